/*
 * Renders a flashcard quiz page for the logged-in user. It stops early when there is no session
 * user id, and it marks a posted card as learned in the subnote table. It then selects the user's
 * unlearned cards for the project named in URL.proj. In random mode one card is picked by a random
 * row number; otherwise cards are walked in creation order, skipping ids collected in
 * session.excList and clearing that list when none remain. The chosen getCards rows are written as
 * HTML cards with Quiz, Answer and Got it controls, plus a reset form when no card remains or
 * last2flag is set. State is shared through the session scope (userid, excList, row) and the
 * variables scope (query results, ran, last2flag).
 */
package knb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.list.ListAppend;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.math.RandRange;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Exit;
import railo.runtime.tag.Form;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * A single page class whose only entry point is call; every request runs the whole body top to
 * bottom, and there are no instance fields to carry state between requests.
 */
public final class quiz_cfm$cf extends Page {
   /**
    * Interned scope keys, built once and reused for every get and set on the form, URL, session
    * and variables scopes, so no key objects are created per request.
    */
   private static final Collection.Key SUBNOTEID = KeyImpl.getInstance("SUBNOTEID");
   private static final Collection.Key RESULT = KeyImpl.getInstance("RESULT");
   private static final Collection.Key CID = KeyImpl.getInstance("CID");
   private static final Collection.Key EXCLIST = KeyImpl.getInstance("EXCLIST");
   private static final Collection.Key PROJ = KeyImpl.getInstance("PROJ");
   private static final Collection.Key USERID = KeyImpl.getInstance("USERID");
   private static final Collection.Key GETCARDSDEBUG = KeyImpl.getInstance("GETCARDSDEBUG");

   private static final Collection.Key GETCARDSALL = KeyImpl.getInstance("GETCARDSALL");
   private static final Collection.Key RAND = KeyImpl.getInstance("RAND");
   private static final Collection.Key RAN = KeyImpl.getInstance("RAN");
   private static final Collection.Key GETCARDS = KeyImpl.getInstance("GETCARDS");
   private static final Collection.Key GETCARDSRAW = KeyImpl.getInstance("GETCARDSRAW");
   private static final Collection.Key ROW = KeyImpl.getInstance("ROW");
   private static final Collection.Key LAST2FLAG = KeyImpl.getInstance("LAST2FLAG");
   private static final Collection.Key SUBNOTENAME = KeyImpl.getInstance("SUBNOTENAME");
   private static final Collection.Key CURRENTROW = KeyImpl.getInstance("CURRENTROW");
   private static final Collection.Key SUBNOTES = KeyImpl.getInstance("SUBNOTES");

   
   public final int getVersion() {
      return 3010201;
   }

   /**
    * Casts any value to a string and URL-encodes it as UTF-8, so the project value can be placed
    * in link query strings and the reset form's action; for example "my proj" becomes "my+proj".
    * UTF-8 is a charset every Java platform must support, so the declared
    * UnsupportedEncodingException does not arise for this name.
    */
   private static String encodeParam(Object value) throws PageException, UnsupportedEncodingException {
      return URLEncoder.encode(Caster.toString(value), "UTF-8");
   }
   
   public final long getSourceLastModified() {
      return 1432314030000L;
   }
   
   public final long getCompileTime() {
      return 1432314109003L;
   }

   /**
    * Writes the whole response. The order of steps matters: the learned-card update runs before
    * any card query, so a card just marked with Got it is already excluded from getCardsAll and
    * getCards in the same request.
    */
   public final void call(PageContext pageContext) throws Throwable {
      pageContext.write("\n\n\n");
      // Every card query filters on session.userid, so a request without it is stopped here before
      // any query or markup beyond the leading whitespace.
      if(!Operator.toBoolean((IsDefined.call(pageContext, "session.userid") ? Boolean.TRUE : Boolean.FALSE))) {
         pageContext.write("\n\t");
         // Runs an exit tag with no attributes. When its doEndTag returns SKIP_PAGE, that is
         // turned into a page-scope Abort, which unwinds call and skips everything after it. The
         // same pattern follows every tag on this page.
         railo.runtime.tag.Exit exit = (railo.runtime.tag.Exit)pageContext.use("railo.runtime.tag.Exit");

         try {
            exit.doStartTag();
            if(exit.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            // Returns the pooled tag instance in finally, so it is released even when the Abort
            // above is thrown.
            pageContext.reuse(exit);
         }

         pageContext.write("\n");
      }

      pageContext.write("\n\n<!-- upon form submission -->\n");
      // FORM.subnoteid comes from the Got it checkbox in form fc further down, which posts back to
      // this same page.
      if(IsDefined.call(pageContext, "FORM.subnoteid")) {
         pageContext.write("\n\t");

         try {
            pageContext.write("\t\n\t\t");
            // outputStart and outputEnd bracket an output section; they are always paired through
            // finally, so an exception cannot leave the output state open.
            pageContext.outputStart();

            try {
               Query query = (Query)pageContext.use("railo.runtime.tag.Query");

               try {
                  // Query tag lifecycle: when the body is not skipped, initBody captures whatever
                  // the body writes as the SQL text, doAfterBody decides whether to repeat,
                  // doCatch receives body errors, popBody restores the writer unless the body was
                  // included directly, and doFinally always runs.
                  int startTag = query.doStartTag();
                  if(startTag != Tag.SKIP_BODY) {
                     pageContext.initBody(query, startTag);

                     try {
                        do {
                           // The statement text is written literally; the card id is supplied only
                           // through the bound parameter that follows, not inlined into the text.
                           pageContext.write("\n\t\t\tupdate subnote\n\t\t\tset chk = 1\n\t\t\twhere subnoteid = ");
                           QueryParam param = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");

                           try {
                              // Binds the posted subnoteid as a CF_SQL_INTEGER parameter, so its
                              // value reaches the database as a typed parameter rather than as
                              // part of the statement string.
                              param.setValue(pageContext.formScope().get(SUBNOTEID));
                              param.setCfsqltype("CF_SQL_INTEGER");
                              param.doStartTag();
                              if(param.doEndTag() == Tag.SKIP_PAGE) {
                                 throw Abort.newInstance(Abort.SCOPE_PAGE);
                              }
                           } finally {
                              pageContext.reuse(param);
                           }

                           pageContext.write("\t\t\t\n\t\t");
                        } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                     } catch (Throwable t) {
                        // Body errors are handed to the tag; anything it rethrows reaches the
                        // surrounding catch, which separates aborts, database errors and other
                        // errors.
                        query.doCatch(t);
                     } finally {
                        if(startTag != Tag.EVAL_BODY_INCLUDE) {
                           pageContext.popBody();
                        }

                        query.doFinally();
                     }
                  }

                  if(query.doEndTag() == Tag.SKIP_PAGE) {
                     throw Abort.newInstance(Abort.SCOPE_PAGE);
                  }
               } finally {
                  pageContext.reuse(query);
               }
            } finally {
               pageContext.outputEnd();
            }

            pageContext.write("\t\n\t\t\n\t");
         } catch (Throwable t) {
            // An Abort must pass through untouched; otherwise an exit or abort raised inside the
            // update would be treated as a failure and the rest of the page would still render.
            if(Abort.isAbort(t)) {
               throw t;
            }

            // Saves the current catch value so it can be restored once a database error has been
            // handled locally.
            PageException previousCatch = ((PageContextImpl)pageContext).getCatch();
            PageException pageException = Caster.toPageException(t);
            // only database errors are handled here, everything else is rethrown
            if(!pageException.typeEqual("database")) {
               ((PageContextImpl)pageContext).setCatch(pageException, false, true);
               // A non-database error is recorded as the current catch and rethrown, which ends
               // the page.
               throw pageException;
            } else {
               ((PageContextImpl)pageContext).setCatch(pageException, true, true);
               // On a database error, variables.result is set to "failed" and a red notice is
               // written, and the page goes on rendering. Because chk was not updated, the same
               // card stays unlearned and can be shown again.
               pageContext.us().set(RESULT, "failed");
               pageContext.write("<p style=\"color:red\">The card could not be marked as learned. Please try again.</p>");
               ((PageContextImpl)pageContext).setCatch(previousCatch);
            }
         }

         pageContext.write("\n");
      }

      pageContext.write("\n\t\t\n");
      // Each param only sets a default when the variable is not yet defined. proj defaults to
      // "placeholder", next to "1" and rand to "false". session.excList defaults to an empty list,
      // session.row to "1", and last2flag to "0", which keeps the last2flag comparison near the
      // end well-defined when neither row check sets it.
      pageContext.param("any", "URL.proj", "placeholder");
      pageContext.write("\n");
      pageContext.param("any", "URL.next", "1");
      pageContext.write("\n");
      pageContext.param("any", "URL.rand", "false");
      pageContext.write("\n");
      // excList lives in the session, so the ids it collects carry over from one request to the
      // next during a sequential pass through the cards.
      pageContext.param("any", "session.excList", "");
      pageContext.write("\n");
      pageContext.param("any", "session.row", "1");
      pageContext.write("\n");
      pageContext.param("any", "last2flag", "0");
      pageContext.write("\n\n");
      // Only a numeric cid is appended, which keeps excList a comma list of numbers. Example: with
      // excList "" and cid=7 it becomes "7"; a following request with cid=12 gives "7,12".
      // Duplicates are not filtered, so repeating cid=7 gives "7,12,7".
      if(Operator.toBoolean((IsDefined.call(pageContext, "URL.cid") && IsNumeric.call(pageContext, pageContext.urlScope().get(CID)) ? Boolean.TRUE : Boolean.FALSE))) {
         pageContext.write("\n\t");
         pageContext.sessionScope().set(EXCLIST, ListAppend.call(pageContext, Caster.toString(pageContext.sessionScope().get(EXCLIST)), Caster.toString(pageContext.urlScope().get(CID))));
         pageContext.write("\n");
      }

      pageContext.write("\n\n");
      // Debug mode runs an extra query that also returns learned cards together with their chk
      // column, and dumps that result and the later query results.
      if(IsDefined.call(pageContext, "URL.debug")) {
         pageContext.write("\n\t");
         pageContext.outputStart();

         try {
            Query query = (Query)pageContext.use("railo.runtime.tag.Query");

            try {
               query.setName("getCardsDebug");
               int startTag = query.doStartTag();
               if(startTag != Tag.SKIP_BODY) {
                  pageContext.initBody(query, startTag);

                  try {
                     do {
                        // The project comes from the URL and the user id from the session; both
                        // are placed inside quoted SQL literals through writePSQ.
                        pageContext.write("\n\t\tselect s.subnoteid, s.chk\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = '");
                        pageContext.writePSQ(pageContext.urlScope().get(PROJ));
                        pageContext.write("'\n\t\t\tand m.uid =  '");
                        pageContext.writePSQ(pageContext.sessionScope().get(USERID));
                        pageContext.write("'\n\t\torder by s.datecreated\n\t");
                     } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable t) {
                     query.doCatch(t);
                  } finally {
                     if(startTag != Tag.EVAL_BODY_INCLUDE) {
                        pageContext.popBody();
                     }

                     query.doFinally();
                  }
               }

               if(query.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pageContext.reuse(query);
            }
         } finally {
            pageContext.outputEnd();
         }

         pageContext.write("\n\t");
         // A dump tag is driven as a body-less custom tag, with the query result passed as its var
         // attribute.
         CFTagCore dump = (CFTagCore)pageContext.use("railo.runtime.tag.CFTagCore");

         try {
            dump.hasBody(false);
            dump.setDynamicAttribute((String)null, "var", pageContext.us().get(GETCARDSDEBUG));
            dump.set__isweb(false);
            dump.set__name("Dump");
            dump.set__filename("Dump.cfc");
            dump.doStartTag();
            if(dump.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pageContext.reuse(dump);
         }

         pageContext.write("\n");
      }

      pageContext.write("\n\n");
      pageContext.outputStart();

      try {
         Query query = (Query)pageContext.use("railo.runtime.tag.Query");

         try {
            // getCardsAll holds every unlearned card (chk null or 0) for this project and user.
            // Its row count later sets session.row and decides whether the Next and Random buttons
            // are shown.
            query.setName("getCardsAll");
            int startTag = query.doStartTag();
            if(startTag != Tag.SKIP_BODY) {
               pageContext.initBody(query, startTag);

               try {
                  do {
                     pageContext.write("\n\tselect s.subnoteid\n\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\twhere m.project = '");
                     pageContext.writePSQ(pageContext.urlScope().get(PROJ));
                     pageContext.write("'\n\t\tand m.uid =  '");
                     pageContext.writePSQ(pageContext.sessionScope().get(USERID));
                     pageContext.write("'\n\t\tand (s.chk IS NULL or s.chk = 0)\n\torder by s.datecreated\n");
                  } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
               } catch (Throwable t) {
                  query.doCatch(t);
               } finally {
                  if(startTag != Tag.EVAL_BODY_INCLUDE) {
                     pageContext.popBody();
                  }

                  query.doFinally();
               }
            }

            if(query.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pageContext.reuse(query);
         }
      } finally {
         pageContext.outputEnd();
      }

      pageContext.write("\t\n");
      if(IsDefined.call(pageContext, "URL.debug")) {
         pageContext.write("\n\t");
         CFTagCore dump = (CFTagCore)pageContext.use("railo.runtime.tag.CFTagCore");

         try {
            dump.hasBody(false);
            dump.setDynamicAttribute((String)null, "var", pageContext.us().get(GETCARDSALL));
            dump.set__isweb(false);
            dump.set__name("Dump");
            dump.set__filename("Dump.cfc");
            dump.doStartTag();
            if(dump.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pageContext.reuse(dump);
         }

         pageContext.write("\n");
      }

      pageContext.write("\n\t\n");
      // URL.rand defaults to "false", so random mode runs only when a link passes rand=true, such
      // as the Random button.
      if(Operator.toBoolean((Operator.compare(pageContext.urlScope().get(RAND), true) == 0 ? Boolean.TRUE : Boolean.FALSE))) {
         pageContext.write("\n\t");
         pageContext.outputStart();

         try {
            Query query = (Query)pageContext.use("railo.runtime.tag.Query");

            try {
               // The first getCards query lists all unlearned cards; in random mode it is used to
               // count the candidates and to look up the id at the random row.
               query.setName("getCards");
               int startTag = query.doStartTag();
               if(startTag != Tag.SKIP_BODY) {
                  pageContext.initBody(query, startTag);

                  try {
                     do {
                        pageContext.write("\n\t\tselect s.subnoteid, s.subnotename,s.subnotes\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = '");
                        pageContext.writePSQ(pageContext.urlScope().get(PROJ));
                        pageContext.write("'\n\t\t\tand m.uid =  '");
                        pageContext.writePSQ(pageContext.sessionScope().get(USERID));
                        pageContext.write("'\n\t\t\tand (s.chk IS NULL or s.chk = 0)\n\t\t\torder by s.datecreated\n\t");
                     } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable t) {
                     query.doCatch(t);
                  } finally {
                     if(startTag != Tag.EVAL_BODY_INCLUDE) {
                        pageContext.popBody();
                     }

                     query.doFinally();
                  }
               }

               if(query.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pageContext.reuse(query);
            }
         } finally {
            pageContext.outputEnd();
         }

         pageContext.write("\n\n\t");
         // With zero unlearned cards the random pick is skipped, and the empty getCards then leads
         // to the all-mastered message.
         if(Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(GETCARDS)), 0.0D) > 0) {
         // RandRange returns an integer from 1 to the row count, both ends included; with 5
         // candidates ran is one of 1 to 5.
         pageContext.us().set(RAN, Caster.toRef(RandRange.call(pageContext, Caster.toDoubleValue(1L), Caster.toDoubleValue(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(GETCARDS))))));
         pageContext.write("\n\t");
         pageContext.outputStart();

         try {
            Query query = (Query)pageContext.use("railo.runtime.tag.Query");

            try {
               // Reassigns getCards to just the chosen card. The body, including the lookup of the
               // previous getCards row, is written before the tag runs the statement in doEndTag,
               // so the old result is still in place while the id is read.
               query.setName("getCards");
               int startTag = query.doStartTag();
               if(startTag != Tag.SKIP_BODY) {
                  pageContext.initBody(query, startTag);

                  try {
                     do {
                        pageContext.write("\n\t\tselect s.subnoteid, s.subnotename,s.subnotes\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = '");
                        pageContext.writePSQ(pageContext.urlScope().get(PROJ));
                        pageContext.write("'\n\t\t\tand m.uid =  '");
                        pageContext.writePSQ(pageContext.sessionScope().get(USERID));
                        pageContext.write("'\n\t\t\tand (s.chk IS NULL or s.chk = 0)\n\t\t\tand s.subnoteid =  ");
                        // Reads subnoteid at row ran of the previous result. Example: rows with
                        // ids 10, 14 and 21 and ran=3 give "and s.subnoteid = 21".
                        pageContext.writePSQ(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS), SUBNOTEID), Caster.toString(pageContext.us().get(RAN))));
                        pageContext.write("\n\t");
                     } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable t) {
                     query.doCatch(t);
                  } finally {
                     if(startTag != Tag.EVAL_BODY_INCLUDE) {
                        pageContext.popBody();
                     }

                     query.doFinally();
                  }
               }

               if(query.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pageContext.reuse(query);
            }
         } finally {
            pageContext.outputEnd();
         }

         }
         pageContext.write("\t\n\t\n");
      } else {
         // Sequential mode: picks the oldest unlearned card that is not yet in excList.
         pageContext.write("\n\n\t");
         pageContext.outputStart();

         try {
            Query query = (Query)pageContext.use("railo.runtime.tag.Query");

            try {
               // The first getCardsRaw query is used only to test whether any unlearned card
               // remains outside excList.
               query.setName("getCardsRaw");
               int startTag = query.doStartTag();
               if(startTag != Tag.SKIP_BODY) {
                  pageContext.initBody(query, startTag);

                  try {
                     do {
                        pageContext.write("\n\t\tselect top 1 s.subnoteid, s.subnotename,s.subnotes\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = '");
                        pageContext.writePSQ(pageContext.urlScope().get(PROJ));
                        pageContext.write("'\n\t\t\tand m.uid =  '");
                        pageContext.writePSQ(pageContext.sessionScope().get(USERID));
                        pageContext.write("'\n\t\t\tand (s.chk IS NULL or s.chk = 0)\n\t\t\t");
                        // excList is used here without a length check. That holds because a
                        // numeric cid was appended to excList earlier in this request, so the NOT
                        // IN list has at least one id.
                        if(Operator.toBoolean((IsDefined.call(pageContext, "URL.cid") && IsNumeric.call(pageContext, pageContext.urlScope().get(CID)) ? Boolean.TRUE : Boolean.FALSE))) {
                           pageContext.write("\n\t\t\t\tand s.subnoteid NOT IN (");
                           pageContext.writePSQ(pageContext.sessionScope().get(EXCLIST));
                           pageContext.write(")\n\t\t\t");
                        }

                        pageContext.write("\n\t\torder by s.datecreated\n\t");
                     } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable t) {
                     query.doCatch(t);
                  } finally {
                     if(startTag != Tag.EVAL_BODY_INCLUDE) {
                        pageContext.popBody();
                     }

                     query.doFinally();
                  }
               }

               if(query.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pageContext.reuse(query);
            }
         } finally {
            pageContext.outputEnd();
         }

         pageContext.write("\t\n\n\t<!-- restart the loop of cards -->\n\t");
         // When every unlearned card is already in excList, the list is cleared so the pass
         // restarts from the oldest card. Example: unlearned ids 10 and 14 with excList "10,14"
         // give zero rows, and excList becomes "".
         if(Operator.toBoolean((Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(GETCARDSRAW)), 0.0D) == 0 ? Boolean.TRUE : Boolean.FALSE))) {
            pageContext.write("\n\t\t");
            pageContext.sessionScope().set(EXCLIST, "");
            pageContext.write("\n\t");
         }

         pageContext.write("\n\t");
         pageContext.outputStart();

         try {
            Query query = (Query)pageContext.use("railo.runtime.tag.Query");

            try {
               // The same query runs again against the possibly cleared list. This time the
               // exclusion is also guarded on ListLen being greater than 0, because an empty
               // excList would otherwise leave the text "NOT IN ()".
               query.setName("getCardsRaw");
               int startTag = query.doStartTag();
               if(startTag != Tag.SKIP_BODY) {
                  pageContext.initBody(query, startTag);

                  try {
                     do {
                        pageContext.write("\n\t\tselect top 1 s.subnoteid, s.subnotename,s.subnotes\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = '");
                        pageContext.writePSQ(pageContext.urlScope().get(PROJ));
                        pageContext.write("'\n\t\t\tand m.uid =  '");
                        pageContext.writePSQ(pageContext.sessionScope().get(USERID));
                        pageContext.write("'\n\t\t\tand (s.chk IS NULL or s.chk = 0)\n\t\t\t");
                        if(Operator.toBoolean((IsDefined.call(pageContext, "URL.cid") && IsNumeric.call(pageContext, pageContext.urlScope().get(CID)) ? Boolean.TRUE : Boolean.FALSE)) && Operator.compare(ListLen.call(pageContext, Caster.toString(pageContext.sessionScope().get(EXCLIST))), 0.0D) > 0) {
                           pageContext.write("\n\t\t\t\tand s.subnoteid NOT IN (");
                           pageContext.writePSQ(pageContext.sessionScope().get(EXCLIST));
                           pageContext.write(")\n\t\t\t");
                        }

                        pageContext.write("\n\t\torder by s.datecreated\n\t");
                     } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable t) {
                     query.doCatch(t);
                  } finally {
                     if(startTag != Tag.EVAL_BODY_INCLUDE) {
                        pageContext.popBody();
                     }

                     query.doFinally();
                  }
               }

               if(query.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pageContext.reuse(query);
            }
         } finally {
            pageContext.outputEnd();
         }

         pageContext.write("\t\n\t\n\t");
         if(IsDefined.call(pageContext, "URL.debug")) {
            pageContext.write("\n\t\t");
            CFTagCore dump = (CFTagCore)pageContext.use("railo.runtime.tag.CFTagCore");

            try {
               dump.hasBody(false);
               dump.setDynamicAttribute((String)null, "var", pageContext.us().get(GETCARDSRAW));
               dump.set__isweb(false);
               dump.set__name("Dump");
               dump.set__filename("Dump.cfc");
               dump.doStartTag();
               if(dump.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pageContext.reuse(dump);
            }

            pageContext.write("\n\t");
         }

         pageContext.write("\n\t\n\t");
         pageContext.outputStart();

         try {
            Query query = (Query)pageContext.use("railo.runtime.tag.Query");

            try {
               // A query of queries over the in-memory getCardsRaw. It applies the same guarded
               // exclusion with excList unchanged, so getCards gets the same row and columns as
               // getCardsRaw. The rendering below then reads one result name in both modes.
               query.setName("getCards");
               query.setDbtype("query");
               int startTag = query.doStartTag();
               if(startTag != Tag.SKIP_BODY) {
                  pageContext.initBody(query, startTag);

                  try {
                     do {
                        pageContext.write("\n\t\tselect top 1 subnoteid, subnotename,subnotes\n\t\tfrom getCardsRaw\n\t\t");
                        if(Operator.toBoolean((IsDefined.call(pageContext, "URL.cid") && IsNumeric.call(pageContext, pageContext.urlScope().get(CID)) ? Boolean.TRUE : Boolean.FALSE)) && Operator.compare(ListLen.call(pageContext, Caster.toString(pageContext.sessionScope().get(EXCLIST))), 0.0D) > 0) {
                           pageContext.write("\n\t\t\twhere subnoteid NOT IN (");
                           pageContext.writePSQ(pageContext.sessionScope().get(EXCLIST));
                           pageContext.write(")\n\t\t");
                        }

                        pageContext.write("\t\t\n\t");
                     } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable t) {
                     query.doCatch(t);
                  } finally {
                     if(startTag != Tag.EVAL_BODY_INCLUDE) {
                        pageContext.popBody();
                     }

                     query.doFinally();
                  }
               }

               if(query.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pageContext.reuse(query);
            }
         } finally {
            pageContext.outputEnd();
         }

         pageContext.write("\t\n\n\t");
         if(IsDefined.call(pageContext, "URL.debug")) {
            pageContext.write("\n\t\t");
            CFTagCore dump = (CFTagCore)pageContext.use("railo.runtime.tag.CFTagCore");

            try {
               dump.hasBody(false);
               dump.setDynamicAttribute((String)null, "var", pageContext.us().get(GETCARDS));
               dump.set__isweb(false);
               dump.set__name("Dump");
               dump.set__filename("Dump.cfc");
               dump.doStartTag();
               if(dump.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pageContext.reuse(dump);
            }

            pageContext.write("\n\t");
         }

         pageContext.write("\n\t\n");
      }

      pageContext.write("\n\n\n");
      // session.row is overwritten with the count of unlearned cards from getCardsAll, replacing
      // its default.
      pageContext.sessionScope().set(ROW, VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(GETCARDSALL)));
      pageContext.write("\n");
      // Sets last2flag when the unlearned count is one more than the excList length. Example: 5
      // unlearned cards and excList "1,2,3,4" give 5 = 4 + 1. ListLen of an empty excList is 0.
      if(Operator.toBoolean((Operator.compare(pageContext.sessionScope().get(ROW), ListLen.call(pageContext, Caster.toString(pageContext.sessionScope().get(EXCLIST))) + 1.0D) == 0 ? Boolean.TRUE : Boolean.FALSE))) {
         pageContext.write("\n\t");
         pageContext.us().set(LAST2FLAG, Caster.toDouble(1.0D));
         pageContext.write("\n");
      }

      pageContext.write("\t\n");
      // Also sets last2flag when the unlearned count is one less than the excList length. Example:
      // 3 unlearned cards and excList "4,7,9,4" give 3 = 4 - 1, which can happen after duplicates
      // or after cards in the list were marked learned.
      if(Operator.toBoolean((Operator.compare(pageContext.sessionScope().get(ROW), ListLen.call(pageContext, Caster.toString(pageContext.sessionScope().get(EXCLIST))) - 1.0D) == 0 ? Boolean.TRUE : Boolean.FALSE))) {
         pageContext.write("\n\t");
         pageContext.us().set(LAST2FLAG, Caster.toDouble(1.0D));
         pageContext.write("\n");
      }

      // Static page head with the card table styles; it is written verbatim and nothing in it
      // depends on request data.
      pageContext.write("\t\n\t\t\n<html>\n<head>\n\t<!--\n\t<script type=\"text/javascript\" src=\"/js/updatefc.js\"></script>\t\n\t-->\n\t<script type=\"text/javascript\">\n\t\tfunction updateStatus(field){\n\t\t\tvar ls ='';\n\t\t\tfor (i=0;i<field.length;i++) {\n\t\t\t\tif (field[i].checked==true)\t\n\t\t\t\t// alert(field[i].value);\n\t\t\t\tls = ls + field[i].value + ',';\t\n\t\t\t}\t\n\t\t\t// alert (ls.length);\n\t\t\tif (ls.length > 2){\n\t\t\t\tajaxObj = new updateFC();\n\t\t\t\treturnVal=ajaxObj.doUpdate(ls);\n\t\t\t}\n\t\t}\n\t</script>\n\t<style type=\"text/css\">\t\t\n\t\ttable.cards {\n\t\t\tborder:2px solid skyblue; \n\t\t\tmargin-left: 14px;\n\t\t\twidth:820px;\n\t\t\theight:310px;\n\t\t}\n\t\ttable.rand {\n\t\t\t// border:2px solid skyblue; \n\t\t\tmargin-left: 14px;\n\t\t\twidth:820px;\n\t\t\theight:20px;\n\t\t}\t\n\t</style>\n</head>\n\n<body>\n\n");
      // An empty getCards, in either mode, means there is no card to show; the page then offers
      // only the reset form and a Close button.
      if(Operator.toBoolean((Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(GETCARDS)), 0.0D) == 0 ? Boolean.TRUE : Boolean.FALSE))) {
         pageContext.write("\n\t<p>\n\tYou seem to have mastered all the cards - nice work!\n\t</p>\n\n\t<table> <!--class=\"cardsTop\"-->\t\n\t\t<tr height=\"20\">\n\t\t\t<td colspan=3>\n\t\t\t");
         Form form = (Form)pageContext.use("railo.runtime.tag.Form");

         try {
            // The reset form posts to uncheck.cfm with the encoded project. Its checkbox submits
            // the form as soon as it is clicked.
            form.setAction("uncheck.cfm?proj=".concat(encodeParam(pageContext.urlScope().get(PROJ))));
            form.setMethod("post");
            int startTag = form.doStartTag();
            if(startTag != Tag.SKIP_BODY) {
               pageContext.initBody(form, startTag);

               try {
                  do {
                     pageContext.write("\n\t\t\t<b>Reset all cards:</b> <input type=\"checkbox\" id=\"unchk\" name=\"unchk\" value=1 onclick=\"form.submit();\"> <br/>\n\t\t\t(When checked all the cards would become available for quiz again)\n\t\t\t");
                  } while(form.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
               } finally {
                  if(startTag != Tag.EVAL_BODY_INCLUDE) {
                     pageContext.popBody();
                  }

               }
            }

            if(form.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pageContext.reuse(form);
         }

         pageContext.write("\n\t\t\t</td>\n\t\t</tr>\n\t\t\n\t</table>\n\t\n\t<p>\n\t<input type=\"button\" name=\"close\" value=\"Close\" onclick=\"self.close();\" style=\"border:1px solid skyblue;\"> \n\t</p> \n\t\n\t");
         // The abort tag ends the page right after the mastered message. The trailing body and
         // html closing tags, the later reset form and the session.row reset at the end are not
         // written on this path.
         railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort)pageContext.use("railo.runtime.tag.Abort");

         try {
            abortTag.doStartTag();
            if(abortTag.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pageContext.reuse(abortTag);
         }

         pageContext.write("\n\n");
      } else {
         pageContext.write("\t\n\n\t<table>\n\t");
         // The Next and Random buttons appear only when more than one unlearned card exists; for
         // example, a getCardsAll with 1 row hides them.
         if(Operator.toBoolean((Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(GETCARDSALL)), 1.0D) <= 0 ? Boolean.FALSE : Boolean.TRUE))) {
            pageContext.write("\n\t\t<tr>\n\t\t\t<td>\n\t\t\t<table class=\"rand\">\n\t\t\t\t<tr>\n\t\t\t\t<td align=\"right\">\n\t\t\t\t");
            pageContext.outputStart();

            try {
               pageContext.write("\n\t\t\t\t\t<!--\n\t\t\t\t\t<input type='button' name=\"all\" value=\"All\" style=\"border:1px solid skyblue;\" onclick=\"document.location.href='quiz.cfm?proj=");
               pageContext.write(encodeParam(pageContext.urlScope().get(PROJ)));
               pageContext.write("';\">\n\t\t\t\t\t&nbsp;\n\t\t\t\t\t-->\n\t\t\t\t\t");
               pageContext.outputStart();

               try {
                  // Next passes the current card's id as cid. On the following request that id is
                  // appended to excList, so the sequential query skips it. Outside a query loop,
                  // getCards.subnoteid reads the first row.
                  pageContext.write("\n\t\t\t\t\t<input type='button' name=\"next\" value=\"Next\" style=\"border:1px solid skyblue;\" onclick=\"document.location.href='quiz.cfm?proj=");
                  pageContext.write(encodeParam(pageContext.urlScope().get(PROJ)));
                  pageContext.write("&next=1&cid=");
                  pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(GETCARDS), SUBNOTEID)));
                  pageContext.write("';\">\n\t\t\t\t\t&nbsp;\n\t\t\t\t\t");
               } finally {
                  pageContext.outputEnd();
               }

               // Random sends rand=true without a cid, so excList is left as it is.
               pageContext.write("\n\t\t\t\t\t<input type='button' name=\"rand\" value=\"Random\" style=\"border:1px solid skyblue;\" onclick=\"document.location.href='quiz.cfm?proj=");
               pageContext.write(encodeParam(pageContext.urlScope().get(PROJ)));
               pageContext.write("&rand=true';\">\n\t\t\t\t");
            } finally {
               pageContext.outputEnd();
            }

            pageContext.write("\n\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t\t</td>\n\t\t</tr>\n\t");
         }

         pageContext.write("\n\t\n\t");
         // The start hint appears only at the beginning of a sequential pass: when excList is
         // empty and rand is still false.
         if(Operator.toBoolean((Operator.compare(pageContext.sessionScope().get(EXCLIST), "") == 0 ? Boolean.TRUE : Boolean.FALSE))) {
            if(Operator.toBoolean((Operator.compare(pageContext.urlScope().get(RAND), false) == 0 ? Boolean.TRUE : Boolean.FALSE))) {
               pageContext.write("\t\n\t\t<tr>\n\t\t\t<td align=\"right\">\n\t\t\t\t<table class=\"cardsTop\">\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td align=\"right\">\n\t\t\t\t\t\t<span style=\"vertical-align:bottom; color:green; font-size:12px\">\n\t\t\t\t\t\tClick on [Quiz] button to start quiz\n\t\t\t\t\t\t</span>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t</table>\t\t\n\t\t\t</td>\n\t\t</tr>\n\t\t<tr height=3>\n\t\t\t<td></td>\n\t\t</tr>\t\t\t\n\t");
            }
         }

         pageContext.write("\n\t<tr height=\"3\">\n\t\t<td></td>\n\t</tr>\n\n\t<form id=\"fc\" name=\"fc\" method=\"post\">\n\t");
         pageContext.outputStart();

         try {
            railo.runtime.type.Query cards;
            // Loops over getCards. addCollection puts the query in front of the variables lookup,
            // so unscoped subnoteid, subnotename, subnotes and currentrow resolve to the current
            // row. reset and removeCollection in finally undo both steps even when rendering
            // throws.
            QueryImpl cardsImpl = (QueryImpl)(cards = pageContext.getQuery("getCards"));
            if(Operator.toBoolean((Operator.compare(cards.getRecordcount(), 0.0D) <= 0 ? Boolean.FALSE : Boolean.TRUE))) {
               NumberIterator iterator = NumberIterator.load(1.0D, cards.getRecordcount());
               pageContext.us().addCollection(cards);

               try {
                  // go moves the query cursor to the iterator's row and returns false when it
                  // cannot, which ends the loop together with isValid.
                  while(iterator.isValid() && cardsImpl.go(iterator.current(), pageContext.getId())) {
                     int current = iterator.current();
                     // Element ids are built from subnoteid (A, k, B, Qz, C, TXT) so each card's
                     // parts stay distinct. The Quiz button hides B and shows Qz; Answer shows
                     // TXT, A and k and hides B and C.
                     pageContext.write("\n\t\t<tr>\n\t\t\t<td>\n\t\t\t<table class=\"cards\">\n\t\t\t\t<tr height=\"10\">\n\t\t\t\t<td colspan=3></td>\n\t\t\t\t</tr>\t\n\t\t\t\t<tr>\n\t\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t\t<td id=\"A");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("\" align=\"center\">\n\t\t\t\t\t\t<table>\n\t\t\t\t\t\t<tr height=\"90%\">\n\t\t\t\t\t\t\t<td>\n\t\t\t\t\t\t\t<table>\n\t\t\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t\t<td nowrap=true><span style=\"font-size:200%;\">");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTENAME)));
                     pageContext.write("</span></td>\n\t\t\t\t\t\t\t\t<td width=\"40\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n\t\t\t\t\t\t\t\t<td id=\"k");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     // The checkbox is named subnoteid, and form fc has no action attribute, so
                     // the browser posts back to the current URL with its query string. This keeps
                     // proj and triggers the learned-card update at the top of the page.
                     pageContext.write("\" style=\"display:none\">\n\t\t\t\t\t\t\t\t<b>Got it!</b>&nbsp;<input type=\"checkbox\" name=\"subnoteid\" value=\"");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("\" onclick=\"form.submit();\" title=\"Check to indicate `I've got it!` and it would disappear from the quiz list\"></td>\n\t\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t</table>\n\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t</tr>\t\t\t\t\t\t\n\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td vertical-align=\"bottom\" id=\"B");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("\">\n\t\t\t\t\t\t\t<input type=\"button\" value=\"Quiz\" style=\"border:1px solid skyblue;\"  onclick=\"document.getElementById('B");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("').style.display='none';document.getElementById('");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("Qz').style.display='block';\">\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t</table>\t\n\t\t\t\t\t</td>\n\t\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t</tr>\n\t\t\t\t\n\t\t\t\t<tr>\n\t\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t\t<td width=\"90%\">\t\t\n\t\t\t\t\t\t<table>\n\t\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t<td id=\"");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     // The iframe id uses the query's currentrow, for example card1 for the first
                     // row; its onload sets designMode on so the frame content can be edited.
                     pageContext.write("Qz\" style=\"display:none; vertical-align:top;\">\t\t\t\t\n\t<iframe id=\"card");
                     pageContext.write(Caster.toString(pageContext.us().get(CURRENTROW)));
                     pageContext.write("\" name=\"card");
                     pageContext.write(Caster.toString(pageContext.us().get(CURRENTROW)));
                     pageContext.write("\" onload=\"document.getElementById('card");
                     pageContext.write(Caster.toString(pageContext.us().get(CURRENTROW)));
                     pageContext.write("').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px dotted;background-color:blueskey;width:380px; height:305px;\">");
                     // The card's notes are written twice: here inside the iframe element and
                     // again in the TXT answer div shown by the Answer button.
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTES)));
                     pageContext.write("</iframe>\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t<br/>\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t<div style=\"float:right; vertical-align:bottom\" id=\"C");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("\">\n\t\t\t\t\t\t<input type=\"button\" value=\"Answer\" style=\"border:1px solid skyblue;\"\tonclick=\"document.getElementById('");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("TXT').style.display='block';document.getElementById('A");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("').style.display='block';document.getElementById('k");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("').style.display='block';document.getElementById('B");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("').style.display='none';document.getElementById('C");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("').style.display='none';\">\n\t\t\t\t\t\t\t</div> \n\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t<td id=\"");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTEID)));
                     pageContext.write("TXT\" style=\"vertical-align:top; display:none;\">\n\t\t\t\t\t\t\t\t<div style=\"border:1px dotted; width:380px;height:305px;background-color:blueskey;overflow:auto;\">");
                     pageContext.write(Caster.toString(pageContext.us().get(SUBNOTES)));
                     pageContext.write("</div>\n\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t</table>\t\t\t\t\t\n\t\t\t\t\t</td>\n\t\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t</tr>\t\n\t\t\t\t\t\n\t\t\t\t<tr height=\"5\">\n\t\t\t\t\t<td colspan=3></td>\n\t\t\t\t</tr>\t\n\t\t\t</table>\n\t\t\t</td>\n\t\t</tr>\n\t\t\n\t\t<tr height=\"20\">\n\t\t\t<td></td>\n\t\t</tr>\n\t");
                     // The iterator is advanced by hand after each row, since the loop condition
                     // only reads its current value.
                     iterator.setCurrent(current + 1);
                  }
               } finally {
                  cardsImpl.reset(pageContext.getId());
                  pageContext.us().removeCollection();
                  NumberIterator.release(iterator);
               }
            }
         } finally {
            pageContext.outputEnd();
         }

         pageContext.write("\t\n\t</table>\t\n\t</td>\n\t</tr>\n\t\n\t</form>\t\n\n</table>\n");
      }

      pageContext.write("\n\n\n");
      // last2flag is 1 only when one of the two excList length checks above matched; its default
      // "0" keeps the form hidden otherwise.
      if(Operator.toBoolean((Operator.compare(pageContext.us().get(LAST2FLAG), 1.0D) == 0 ? Boolean.TRUE : Boolean.FALSE))) {
         pageContext.write("\n\t<br/><br/>\n\t<table align=\"right\"> <!--class=\"cardsTop\"-->\t\n\t\t<tr height=\"20\">\n\t\t\t<td colspan=3 align=\"right\">\n\t\t\t");
         Form form = (Form)pageContext.use("railo.runtime.tag.Form");

         try {
            form.setAction("uncheck.cfm?proj=".concat(encodeParam(pageContext.urlScope().get(PROJ))));
            form.setMethod("post");
            int startTag = form.doStartTag();
            if(startTag != Tag.SKIP_BODY) {
               pageContext.initBody(form, startTag);

               try {
                  do {
                     pageContext.write("\n\t\t\t<b>Reset all cards:</b> <input type=\"checkbox\" id=\"unchk\" name=\"unchk\" value=1 onclick=\"form.submit();\"> <br/>\n\t\t\t(When checked all the cards would become available for quiz again)\n\t\t\t");
                  } while(form.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
               } finally {
                  if(startTag != Tag.EVAL_BODY_INCLUDE) {
                     pageContext.popBody();
                  }

               }
            }

            if(form.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pageContext.reuse(form);
         }

         pageContext.write("\n\t\t\t</td>\n\t\t</tr>\n\n\t\t<tr height=\"10\">\n\t\t<td colspan=3></td>\n\t\t</tr>\n\t\t\n\t</table>\n");
      }

      pageContext.write("\n\n");
      // session.row is set back to 1 on every render that reaches this point, so the count stored
      // earlier in this request does not carry over to the next one.
      pageContext.sessionScope().set(ROW, Caster.toDouble(1.0D));
      pageContext.write("\n");
      pageContext.write("\n\n</body>\n</html>");
   }
}
