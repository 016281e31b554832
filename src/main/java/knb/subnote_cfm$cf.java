/*
 * Serves a popup for flash-card subnotes filed under a parent record keyed by taid, and picks its
 * work from request fields. A URL action of del deletes a subnote, a posted SaveSubNote inserts
 * one, a posted SaveSubEditing updates one, a URL taid without action shows a blank add form, and
 * a last section reloads one subnote into an edit form. The single method call runs these sections
 * in order. The delete, failed-insert, empty-text and add-form paths stop the request with an
 * abort tag. Sections share unscoped variables (tads, success, msg, taid, flag and the query
 * results) and FORM.taid, which the insert path may overwrite before later sections read it.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.other.URLEncodedFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Form;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class subnote_cfm$cf extends Page {
   /**
    * Keys for scope and query-column lookups, built once when the class loads and then passed to
    * get and set on every request.
    */
   private static final Collection.Key ACTION_KEY = KeyImpl.getInstance("ACTION");
   private static final Collection.Key TADS_KEY = KeyImpl.getInstance("TADS");
   private static final Collection.Key SUBNOTEID_KEY = KeyImpl.getInstance("SUBNOTEID");
   private static final Collection.Key TAID_KEY = KeyImpl.getInstance("TAID");
   private static final Collection.Key GETID_KEY = KeyImpl.getInstance("GETID");
   private static final Collection.Key MTAID_KEY = KeyImpl.getInstance("MTAID");
   private static final Collection.Key SUBNOTENAME_KEY = KeyImpl.getInstance("SUBNOTENAME");
   private static final Collection.Key SUBNOTES_KEY = KeyImpl.getInstance("SUBNOTES");
   private static final Collection.Key SUCCESS_KEY = KeyImpl.getInstance("SUCCESS");
   private static final Collection.Key MSG_KEY = KeyImpl.getInstance("MSG");
   private static final Collection.Key CFCATCH_KEY = KeyImpl.getInstance("CFCATCH");
   private static final Collection.Key MESSAGE_KEY = KeyImpl.getInstance("MESSAGE");
   private static final Collection.Key GETFC_KEY = KeyImpl.getInstance("GETFC");
   private static final Collection.Key TXT_KEY = KeyImpl.getInstance("TXT");
   private static final Collection.Key SCRIPT_NAME_KEY = KeyImpl.getInstance("SCRIPT_NAME");
   private static final Collection.Key TWIDTH_KEY = KeyImpl.getInstance("TWIDTH");
   private static final Collection.Key THEIGHT_KEY = KeyImpl.getInstance("THEIGHT");
   private static final Collection.Key FLAG_KEY = KeyImpl.getInstance("FLAG");
   private static final Collection.Key GETSUBNOTE_KEY = KeyImpl.getInstance("GETSUBNOTE");

   /**
    * Fixed values handed to the runtime about this page class; nothing in call reads them.
    */
   public final int getVersion() {
      return 3010201;
   }

   public final long getSourceLastModified() {
      return 1369003444000L;
   }

   public final long getCompileTime() {
      return 1369664463009L;
   }

   /**
    * Runs once per request. Every literal chunk passed to pc.write between the logic is part of
    * the response, in document order. Each tag is borrowed with pc.use and handed back with
    * pc.reuse in a finally block, so the pooled instance returns even when the body throws or
    * aborts.
    */
   public final void call(PageContext pc) throws Throwable {
      pc.write("\r\n\r\n\r\n");
      // param assigns these defaults only when the name is not already defined, so a value set
      // earlier in the request wins. tWidth and tHeight later size the editor iframes in pixels;
      // rowNum is not read again on this page.
      pc.param("any", "tWidth", "500");
      pc.write("\r\n");
      pc.param("any", "tHeight", "300");
      pc.write("\r\n");
      pc.param("any", "rowNum", "20");
      pc.write("\r\n\r\n");
      // Delete path. StructKeyExists is checked first and short-circuits the &&, so URL.action is
      // only compared to del when it exists. With ?action=del&subnoteid=7, the row with subnoteid
      // 7 is removed, a self-closing page is written and the abort ends the request.
      if (StructKeyExists.call(pc, Caster.toStruct(pc.urlScope()), "action") && Operator.compare((Object)pc.urlScope().get(ACTION_KEY), "del") == 0) {
         pc.write("\r\n\t");
         // outputStart and the matching outputEnd in finally bracket the enclosed tag; the finally
         // keeps the pair balanced if the query throws.
         pc.outputStart();
         try {
            Query query = (Query)pc.use("railo.runtime.tag.Query");

            try {
               // This page never assigns tads; the datasource name is whatever the unscoped lookup
               // finds for it.
               query.setDatasource(Caster.toString(pc.us().get(TADS_KEY)));
               // Tag lifecycle used for every query here. doStartTag decides whether the body
               // runs. initBody sends output into a body buffer, so the literal SQL text and the
               // queryparam placeholders written inside the loop become the statement. doEndTag,
               // reached after the body, runs it.
               int status = query.doStartTag();
               if (status != Tag.SKIP_BODY) {
                  pc.initBody(query, status);

                  try {
                     do {
                        pc.write("\r\n\t  delete\r\n\t  from subnote \r\n\t where subnoteid = ");
                        // queryparam binds URL.subnoteid as an integer parameter instead of
                        // splicing it into the SQL text. A doEndTag result of SKIP_PAGE is turned
                        // into a page abort, as with every other tag here.
                        QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                        try {
                           param.setValue(pc.urlScope().get(SUBNOTEID_KEY));
                           param.setCfsqltype("CF_SQL_INTEGER");
                           param.doStartTag();
                           if(param.doEndTag() == Tag.SKIP_PAGE) {
                              throw Abort.newInstance(Abort.SCOPE_PAGE);
                           }
                        } finally {
                           pc.reuse(param);
                        }

                        pc.write("\r\n\t");
                     } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable e) {
                     // doCatch passes any failure from the body to the query tag itself.
                     query.doCatch(e);
                  } finally {
                     // The body buffer is popped only when one was pushed, that is when doStartTag
                     // did not ask for plain inclusion. Popping unconditionally would unbalance
                     // the output stack.
                     if(status != Tag.EVAL_BODY_INCLUDE) {
                        pc.popBody();
                     }
                     query.doFinally();
                  }
               }

               if(query.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pc.reuse(query);
            }
         } finally {
            pc.outputEnd();
         }

         // After the delete, the response is a page whose onload closes the popup window. The
         // abort tag below stops the request, so none of the later sections add output.
         pc.write("\t\r\n\t<html>\r\n\t<body onload=\"self.close();\">\r\n\t<!--&nbsp; Gone!-->\r\n\t</body>\r\n\t</html>\r\n\t");
         // When the abort tag's doEndTag returns SKIP_PAGE, the page-scoped Abort below ends the
         // request; the finally still returns the tag to the pool as it passes.
         railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");

         try {
            abortTag.doStartTag();
            if(abortTag.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pc.reuse(abortTag);
         }

         pc.write("\t\t\t\t\t\t \r\n");
      }

      pc.write("\r\n\r\n\r\n");
      // Insert path. It is triggered by the add form's Save button, whose name SaveSubNote arrives
      // as a form field.
      if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "SaveSubNote")) {
         pc.write("\r\n\t\r\n\t");
         // An empty FORM.taid means no parent was posted, so the largest taid in mytamain is used
         // instead. It is written into FORM.taid, so the insert, the getFC lookup and the later
         // flag section all see that number. For example, with taids 3, 8 and 12 in mytamain the
         // subnote is filed under 12.
         if (Operator.compare((Object)pc.formScope().get(TAID_KEY), "") == 0) {
            pc.write("\r\n\t  ");
            pc.outputStart();

            try {
               Query query = (Query)pc.use("railo.runtime.tag.Query");

               try {
                  // Naming the query getid stores its result under that unscoped name, which the
                  // assignment after the query reads.
                  query.setName("getid");
                  query.setDatasource(Caster.toString(pc.us().get(TADS_KEY)));
                  int status = query.doStartTag();
                  if (status != Tag.SKIP_BODY) {
                     pc.initBody(query, status);

                     try {
                        do {
                           pc.write("\r\n\t\t\t select Max(taid) as mtaid\r\n\t\t\t from mytamain\r\n\t  ");
                        } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                     } catch (Throwable e) {
                        query.doCatch(e);
                     } finally {
                        if(status != Tag.EVAL_BODY_INCLUDE) {
                           pc.popBody();
                        }
                        query.doFinally();
                     }
                  }

                  if(query.doEndTag() == Tag.SKIP_PAGE) {
                     throw Abort.newInstance(Abort.SCOPE_PAGE);
                  }
               } finally {
                  pc.reuse(query);
               }
            } finally {
               pc.outputEnd();
            }

            pc.write("\r\n\t  ");
            // getid.mtaid reads the column from the first row of the one-row aggregate result.
            pc.formScope().set(TAID_KEY, pc.get(pc.us().getCollection(GETID_KEY), MTAID_KEY));
            pc.write("\r\n\t");
         }

         pc.write("\r\n\r\n\t");
         // success starts at 1 unless already defined. Only the database catch below lowers it to
         // 0. The test after the insert reads it to choose between the confirmation and the help
         // text; the default string 1 compares equal to 1.0 numerically.
         pc.param("any", "success", "1");
         pc.write("\r\n\t\t\r\n\t");

         try {
            try {
               pc.write("\r\n\t");
               pc.outputStart();

               try {
                  Query query = (Query)pc.use("railo.runtime.tag.Query");

                  try {
                     query.setDatasource(Caster.toString(pc.us().get(TADS_KEY)));
                     int status = query.doStartTag();
                     if (status != Tag.SKIP_BODY) {
                        pc.initBody(query, status);

                        try {
                           do {
                              // The first value is bound as a VARCHAR from FORM.subnotename.
                              // subnotes is written into the SQL text between quotes through
                              // writePSQ. parentid is bound as an integer from FORM.taid. The
                              // commas and quotes in the literal chunks must stay in step with
                              // these three writes.
                              pc.write("\r\n\t\t\tinsert into subnote (subnotename,subnotes,parentid)\r\n\t\t\tvalues (\r\n\t\t\t");
                              QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                              try {
                                 param.setValue(pc.formScope().get(SUBNOTENAME_KEY));
                                 param.setCfsqltype("CF_SQL_VARCHAR");
                                 // A name longer than 90 characters is refused by the queryparam
                                 // rather than truncated.
                                 param.setMaxlength(90.0D);
                                 param.doStartTag();
                                 if(param.doEndTag() == Tag.SKIP_PAGE) {
                                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                                 }
                              } finally {
                                 pc.reuse(param);
                              }

                              pc.write(",'");
                              pc.writePSQ(pc.formScope().get(SUBNOTES_KEY));
                              pc.write("',\r\n\t\t\t\t\t\t\t\t\t\t ");
                              QueryParam parentParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                              try {
                                 parentParam.setValue(pc.formScope().get(TAID_KEY));
                                 parentParam.setCfsqltype("CF_SQL_INTEGER");
                                 parentParam.doStartTag();
                                 if(parentParam.doEndTag() == Tag.SKIP_PAGE) {
                                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                                 }
                              } finally {
                                 pc.reuse(parentParam);
                              }

                              pc.write("\r\n\t\t\t)\t\t\t\t\t\t\t \r\n\t");
                           } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                        } catch (Throwable e) {
                           query.doCatch(e);
                        } finally {
                           if(status != Tag.EVAL_BODY_INCLUDE) {
                              pc.popBody();
                           }
                           query.doFinally();
                        }
                     }

                     if(query.doEndTag() == Tag.SKIP_PAGE) {
                        throw Abort.newInstance(Abort.SCOPE_PAGE);
                     }
                  } finally {
                     pc.reuse(query);
                  }
               } finally {
                  pc.outputEnd();
               }

               pc.write("\r\n\t\r\n\t\r\n\t");
            } catch (Throwable e) {
               // Aborts raised by tags inside the try are rethrown untouched, so an abort still
               // ends the request instead of being reported as a failed save.
               if(Abort.isAbort(e)) {
                  throw e;
               }

               // only database errors are caught; they are reported through success and msg
               PageException previousCatch = ((PageContextImpl)(Object)pc).getCatch();
               // The catch saved just above is restored at the end of the handler. setCatch with
               // true exposes the error as cfcatch, which is how the following lines read
               // cfcatch.message.
               PageException pageException = Caster.toPageException(e);
               // typeEqual matches the exception type against database. Any other failure is
               // registered and rethrown, so it surfaces as a page error instead of setting
               // success.
               if(!pageException.typeEqual("database")) {
                  ((PageContextImpl)(Object)pc).setCatch(pageException, false, true);
                  throw pageException;
               }

               ((PageContextImpl)(Object)pc).setCatch(pageException, true, true);
               pc.write("\r\n\t\t\t\t\t ");
               // success becomes 0 and msg takes cfcatch.message, the text of the database error.
               pc.us().set(SUCCESS_KEY, Caster.toDouble(0.0));
               pc.write("\r\n\t\t\t\t\t ");
               pc.us().set(MSG_KEY, pc.get(pc.us().getCollection(CFCATCH_KEY), MESSAGE_KEY));
               pc.write("\t \r\n\t");
               ((PageContextImpl)(Object)pc).setCatch(previousCatch);
            }
         } catch (Throwable e) {
            throw e;
         }

         pc.write("\t\r\n\t\r\n\t");
         // Only a clean insert reaches this branch. A database failure left success at 0 and leads
         // to the help text instead, which does not show msg.
         if (Operator.compare(pc.us().get(SUCCESS_KEY), 1.0D) == 0) {
            pc.write("\r\n\t\t");
            pc.outputStart();

            try {
               Query query = (Query)pc.use("railo.runtime.tag.Query");

               try {
                  // The result is kept as getFC; its subnoteid column feeds the edit link below.
                  query.setName("getFC");
                  query.setDatasource(Caster.toString(pc.us().get(TADS_KEY)));
                  int status = query.doStartTag();
                  if (status != Tag.SKIP_BODY) {
                     pc.initBody(query, status);

                     try {
                        do {
                           // With top 1 and descending order, getFC holds the single highest
                           // subnoteid filed under FORM.taid, and the edit link uses that id.
                           pc.write("\r\n\t\t\tselect top 1 subnoteid\r\n\t\t\tfrom subnote\r\n\t\t\twhere parentid = ");
                           QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                           try {
                              param.setValue(pc.formScope().get(TAID_KEY));
                              param.setCfsqltype("CF_SQL_INTEGER");
                              param.doStartTag();
                              if(param.doEndTag() == Tag.SKIP_PAGE) {
                                 throw Abort.newInstance(Abort.SCOPE_PAGE);
                              }
                           } finally {
                              pc.reuse(param);
                           }

                           pc.write("\r\n\t\t\torder by subnoteid desc\t\t\t\t\t\t\t\r\n\t\t");
                        } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                     } catch (Throwable e) {
                        query.doCatch(e);
                     } finally {
                        if(status != Tag.EVAL_BODY_INCLUDE) {
                           pc.popBody();
                        }
                        query.doFinally();
                     }
                  }

                  if(query.doEndTag() == Tag.SKIP_PAGE) {
                     throw Abort.newInstance(Abort.SCOPE_PAGE);
                  }
               } finally {
                  pc.reuse(query);
               }
            } finally {
               pc.outputEnd();
            }

            pc.write("\r\n\t\t &nbsp;<b>Saved!</b> &nbsp;&nbsp; \r\n\t\t ");
            pc.outputStart();

            try {
               // The edit link reopens this page with taid, subnoteid, txt and action=edit.
               // Because action is present, the add-form section is skipped. URL taid plus
               // subnoteid then push flag to 1, so the edit form is rendered.
               pc.write("\r\n\t<a href=\"subnote.cfm?taid=");
               pc.write(Caster.toString(pc.formScope().get(TAID_KEY)));
               pc.write("&subnoteid=");
               pc.write(Caster.toString(pc.get(pc.us().getCollection(GETFC_KEY), SUBNOTEID_KEY)));
               pc.write("&txt=");
               pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(SUBNOTENAME_KEY))));
               pc.write("&action=edit\">[edit]</a>\r\n\t\t");
            } finally {
               pc.outputEnd();
            }

            pc.write("\r\n\t");
         } else {
            // A failed insert ends here with help text and an abort, so the later sections do not
            // run for this request.
            pc.write("\r\n\t   <p>This is not the correct way to create a flash card with Knowledge NoteBook.  And this is how to:<br/>\r\n\t\t (1) Highlight a term or concept.<br/>\r\n\t\t (2) Click on the [+card] button. <br/>\r\n\t\t (3) Input info into the card with the newly opened window and save it... <br/><br/>\r\n\t\t \r\n\t\t <a href=\"help.htm#flashcard\">Please click here to see the more detailed instructions</a>.</p>\r\n\t\t ");
            railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");

            try {
               abortTag.doStartTag();
               if(abortTag.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pc.reuse(abortTag);
            }

            pc.write("\r\n\t");
         }

         pc.write("\t\t\t\t\t\t\t\t\t \r\n");
      }

      pc.write("\r\n\r\n\r\n");
      // Update path, triggered by the edit form drawn at the end of call. That form also posts
      // subnoteid, taid and subnotename, so after this save the flag section redraws the edit form
      // below the confirmation.
      if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "SaveSubEditing")) {
         pc.write("\r\n\r\n\t");
         pc.param("any", "success", "1");
         pc.write("\r\n\t\t\r\n\t");

         try {
            try {
               pc.write("\r\n\t");
               pc.outputStart();

               try {
                  Query query = (Query)pc.use("railo.runtime.tag.Query");

                  try {
                     query.setDatasource(Caster.toString(pc.us().get(TADS_KEY)));
                     int status = query.doStartTag();
                     if (status != Tag.SKIP_BODY) {
                        pc.initBody(query, status);

                        try {
                           do {
                              // subnotename and subnoteID are bound parameters, while subnotes
                              // goes inline between quotes through writePSQ, the same split as in
                              // the insert.
                              pc.write("\r\n\t\t\tupdate subnote\r\n\t\t\tset\tsubnotename = ");
                              QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                              try {
                                 param.setValue(pc.formScope().get(SUBNOTENAME_KEY));
                                 param.setCfsqltype("CF_SQL_VARCHAR");
                                 param.setMaxlength(90.0D);
                                 param.doStartTag();
                                 if(param.doEndTag() == Tag.SKIP_PAGE) {
                                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                                 }
                              } finally {
                                 pc.reuse(param);
                              }

                              pc.write(",\t\t\r\n\t\t\t\t\tsubnotes = '");
                              pc.writePSQ(pc.formScope().get(SUBNOTES_KEY));
                              pc.write("'\r\n\t\t\t\twhere subnoteID = ");
                              QueryParam idParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                              try {
                                 idParam.setValue(pc.formScope().get(SUBNOTEID_KEY));
                                 idParam.setCfsqltype("CF_SQL_INTEGER");
                                 idParam.doStartTag();
                                 if(idParam.doEndTag() == Tag.SKIP_PAGE) {
                                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                                 }
                              } finally {
                                 pc.reuse(idParam);
                              }

                              pc.write("\r\n\t");
                           } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                        } catch (Throwable e) {
                           query.doCatch(e);
                        } finally {
                           if(status != Tag.EVAL_BODY_INCLUDE) {
                              pc.popBody();
                           }
                           query.doFinally();
                        }
                     }

                     if(query.doEndTag() == Tag.SKIP_PAGE) {
                        throw Abort.newInstance(Abort.SCOPE_PAGE);
                     }
                  } finally {
                     pc.reuse(query);
                  }
               } finally {
                  pc.outputEnd();
               }

               pc.write("\r\n\t\r\n\t\r\n\t");
            } catch (Throwable e) {
               // Same handling as the insert: aborts pass through, database errors set success to
               // 0 and fill msg, and anything else is rethrown.
               if(Abort.isAbort(e)) {
                  throw e;
               }

               // only database errors are caught; they are reported through success and msg
               PageException previousCatch = ((PageContextImpl)(Object)pc).getCatch();
               PageException pageException = Caster.toPageException(e);
               if(!pageException.typeEqual("database")) {
                  ((PageContextImpl)(Object)pc).setCatch(pageException, false, true);
                  throw pageException;
               }

               ((PageContextImpl)(Object)pc).setCatch(pageException, true, true);
               pc.write("\r\n\t\t\t\t\t ");
               pc.us().set(SUCCESS_KEY, Caster.toDouble(0.0));
               pc.us().set(MSG_KEY, pc.get(pc.us().getCollection(CFCATCH_KEY), MESSAGE_KEY));
               pc.write("\t\t \r\n\t");
               ((PageContextImpl)(Object)pc).setCatch(previousCatch);
            }
         } catch (Throwable e) {
            throw e;
         }

         pc.write("\t\r\n\t\r\n\t");
         // Unlike the insert path, a failed update does not abort. The escaped msg is shown and
         // the flag section still runs.
         if (Operator.compare(pc.us().get(SUCCESS_KEY), 1.0D) == 0) {
            pc.write("\r\n\t\t &nbsp;<b>Saved!</b>\r\n\t");
         } else {
            pc.write("\r\n\t   Access has a problem in saving data.  Error message: ");
            pc.outputStart();

            try {
               // HTMLEditFormat escapes the database message before it is placed into the page.
               pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(MSG_KEY))));
            } finally {
               pc.outputEnd();
            }

            pc.write(".<br>\r\n\t");
         }

         pc.write("\t\t\t\t\t\t\t\t\t \r\n");
      }

      pc.write("\r\n\t\r\n");
      // Add-form path: a URL taid with no action. Both of its outcomes, the empty-text warning and
      // the rendered form, end with an abort, so the flag section is not reached on this path.
      if (IsDefined.call(pc, "URL.taid") && !IsDefined.call(pc, "URL.action")) {
         pc.write("\r\n\t");
         // With an empty URL.taid, an unscoped taid of empty string is set for the hidden field.
         // Otherwise nothing is set here, and the hidden field's unscoped read of taid falls back
         // to URL.taid through the engine's scope lookup. An empty value is later replaced by the
         // largest mytamain taid in the insert path.
         if (Operator.compare((Object)pc.urlScope().get(TAID_KEY), "") == 0) {
            pc.write("\r\n\t");
            pc.us().set(TAID_KEY, "");
            pc.write("\r\n");
         }

         pc.write("\r\n\r\n<!-- validation -->\r\n");
         // Trim before Len means a txt of only spaces counts as empty. For txt of three spaces,
         // Trim gives an empty string and Len gives 0, so the warning is written and the abort
         // stops the request before the form.
         if (Operator.compare(Len.call(pc, Trim.call(pc, Caster.toString(pc.urlScope().get(TXT_KEY)))), 0.0D) == 0) {
            pc.write("\r\n\t<span style=\"color:red\">You must select some text within your note as a term or expression for a flash card.</span>\r\n\t");
            railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");

            try {
               abortTag.doStartTag();
               if(abortTag.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pc.reuse(abortTag);
            }

            pc.write("\r\n");
         }

         // The form posts back to this same script, named by CGI SCRIPT_NAME, so its SaveSubNote
         // button lands in the insert path above.
         pc.write("\r\n\r\n<!-- default screen -->\r\n<html>\r\n<head>\r\n<title>Add a subnote</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\r\n</head>\r\n<body bgcolor=\"#EFF9FC\">\r\n  <form name=\"subn\" id=\"subn\" action=\"");
         pc.outputStart();

         try {
            pc.write(Caster.toString(pc.cgiScope().get(SCRIPT_NAME_KEY)));
         } finally {
            pc.outputEnd();
         }

         pc.write("\" method=\"post\"> \r\n\t\t\t<table summary=\"subnote\" valign=\"top\" width=\"90%\">\t\r\n\t\t\t   <tr>\r\n\t\t\t\t  <td width=\"3%\"></td>\r\n        \t<td valign=\"top\" colspan=\"3\" >&nbsp;Name:&nbsp;\r\n\t\t\t\t\t  ");
         pc.outputStart();

         try {
            pc.write("<b>");
            // The selected text becomes the subnote name twice: shown in bold and carried in the
            // hidden subnotename field. Each copy is HTML-escaped, so quotes cannot break the
            // attribute.
            pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.urlScope().get(TXT_KEY))));
            pc.write("</b>\r\n  \t\t\t\t\t<input type=\"hidden\" name=\"subnotename\" id=\"subnotename\" value=\"");
            pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.urlScope().get(TXT_KEY))));
            pc.write("\"> \r\n\t\t\t\t\t\t");
         } finally {
            pc.outputEnd();
         }

         // The toolbar buttons call execCommand on the iframe's document. Formatting stays in the
         // browser until Save copies the result.
         pc.write("\r\n\t\t\t\t\t</td>\r\n        </tr>\t\r\n    \t\t<tr>\r\n\t\t\t\t\t <td width=\"3%\"></td>\r\n\t\t\t\t\t <td colspan=\"3\" valign=\"top\" align=\"right\" >\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n\t\t\t\t\t\t\t  function doRichText(aName,aArg) {\r\n\t\t\t\t\t\t\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\r\n\t\t\t\t\t\t\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\tfunction getIFrameDocument(aID) {\r\n\t\t\t\t\t\t\t\tif (document.getElementById(aID).contentDocument) {\r\n\t\t\t\t\t\t\t\t\t return document.getElementById(aID).contentDocument;\r\n\t\t\t\t\t\t\t\t  }\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t</script>\t\r\n\t\t\t\t\t\t\t<input type=\"button\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23\" />\r\n          \t\t<input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23\" />\r\n          \t\t<input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23\" />\r\n          \t\t<input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23\" />\t\t\t\t\t\t\t\r\n \t\t\t\t\t\t\t");
         pc.write("<input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23\" />\r\n      \t\t\t\t<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23\" />\r\n\t\t\t\t\t\t\t<br/>\t\t\t\r\n\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
         pc.outputStart();

         try {
            // The editor is an iframe switched to design mode on load, sized from tWidth and
            // tHeight in pixels; for the defaults that is 500 by 300.
            pc.write("\r\n\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"document.getElementById('textbox1').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px dotted;background-color:#EFF9FC;width:");
            pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(TWIDTH_KEY))));
            pc.write("px; height:");
            pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(THEIGHT_KEY))));
            pc.write("px;\"><font size=\"-1\"></font></iframe><br/>          \t\t\r\n\t\t\t\t\t\t\t");
         } finally {
            pc.outputEnd();
         }

         pc.write("\r\n\t\t\t\t\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\" />\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t </td>\r\n      \t</tr>\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t<tr>\r\n\t\t\t\t\t<td width=\"3%\"></td>\r\n  \t\t\t\t<td colspan=\"3\" align=\"right\">\t\r\n  \t\t\t\t \t\t<input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"self.close();\">&nbsp;&nbsp;  \t\t\r\n\t\t\t\t\t");
         pc.outputStart();

         try {
            pc.write("\r\n\t\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
            pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(TAID_KEY))));
            pc.write("\" />\t\r\n\t\t\t\t\t");
         } finally {
            pc.outputEnd();
         }

         // The Save button copies textbox1's body innerHTML into the hidden subnotes input just
         // before submit. Without that step the insert would store the hidden field's empty value.
         pc.write("\r\n  \t\t\t\t<input type=\"submit\" id=\"SaveSubNote\" name=\"SaveSubNote\" value=\"Save\" onclick=\"var Editor1 = document.getElementById('textbox1').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;\">&nbsp;\t\r\n  \t\t\t\t</td>\r\n  \t\t\t</tr>\t\t\r\n\t\t\t</table>\r\n\t\t</form>\t\t\t\t\t\t\t\r\n\r\n\t\t</body>\r\n\t\t</html>\r\n    ");
         // This abort keeps the flag section from adding an edit form after the add form.
         railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");

         try {
            abortTag.doStartTag();
            if(abortTag.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pc.reuse(abortTag);
         }

         pc.write("\r\n");
      }

      pc.write("\r\n\t\t\t\t\t\r\n\r\n");
      // flag counts how many of two request shapes are present: posted taid with subnotename, and
      // URL taid with subnoteid. The edit section runs only when exactly one matched. For a post
      // from the edit form, flag goes from 0 to 1; a request carrying both pairs reaches 2 and
      // renders nothing more.
      pc.param("any", "flag", "0");
      pc.write("\r\n");
      if (IsDefined.call(pc, "FORM.taid") && IsDefined.call(pc, "FORM.subnotename")) {
         pc.write("\r\n\t");
         // The default from param is the string 0, so the current flag is converted to a number
         // before adding 1.
         pc.us().set(FLAG_KEY, Caster.toDouble(Caster.toDoubleValue(pc.us().get(FLAG_KEY)) + 1.0D));
         pc.write("\r\n");
      }

      pc.write("\t\r\n");
      if (IsDefined.call(pc, "URL.taid") && IsDefined.call(pc, "URL.subnoteid")) {
         pc.write("\r\n\t");
         pc.us().set(FLAG_KEY, Caster.toDouble(Caster.toDoubleValue(pc.us().get(FLAG_KEY)) + 1.0D));
         pc.write("\r\n");
      }

      pc.write("\t\r\n<!-- right after first time saving -->\r\n");
      if (Operator.compare(pc.us().get(FLAG_KEY), 1.0D) == 0) {
         pc.write("\r\n\r\n\t");
         // taid is copied into an unscoped variable from whichever scope supplied it. When both
         // scopes carry taid, the URL value, assigned second, wins.
         if (IsDefined.call(pc, "FORM.taid") && IsDefined.call(pc, "FORM.subnotename")) {
            pc.write("\r\n\t  ");
            pc.us().set(TAID_KEY, pc.formScope().get(TAID_KEY));
            pc.write("\r\n\t");
         }

         pc.write("\r\n\t");
         if (IsDefined.call(pc, "URL.taid")) {
            pc.write("\r\n\t\t");
            pc.us().set(TAID_KEY, pc.urlScope().get(TAID_KEY));
            pc.write("\r\n\t");
         }

         pc.write("\r\n\r\n\t");
         pc.outputStart();

         try {
            Query query = (Query)pc.use("railo.runtime.tag.Query");

            try {
               // The result is kept as getSubNote, and the edit form reads its first row.
               query.setName("getSubNote");
               query.setDatasource(Caster.toString(pc.us().get(TADS_KEY)));
               int status = query.doStartTag();
               if (status != Tag.SKIP_BODY) {
                  pc.initBody(query, status);

                  try {
                     do {
                        // getSubNote filters by parent, then by the posted subnotename when
                        // present and by URL subnoteID when present. The same query therefore
                        // serves the reload after a save (parent and name) and the edit link
                        // (parent and id). A name shared by several subnotes of one parent returns
                        // several rows, and only the first is shown.
                        pc.write("\r\n    select *\r\n  \tfrom subnote\r\n  \twhere parentID = ");
                        QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                        try {
                           param.setValue(pc.us().get(TAID_KEY));
                           param.setCfsqltype("CF_SQL_INTEGER");
                           param.doStartTag();
                           if(param.doEndTag() == Tag.SKIP_PAGE) {
                              throw Abort.newInstance(Abort.SCOPE_PAGE);
                           }
                        } finally {
                           pc.reuse(param);
                        }

                        pc.write("\t\r\n\t\t\t\t\t");
                        if (IsDefined.call(pc, "FORM.subnotename")) {
                           pc.write("\r\n\t\t\t\t\t  and subnotename =  ");
                           QueryParam nameParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                           try {
                              nameParam.setValue(pc.formScope().get(SUBNOTENAME_KEY));
                              nameParam.setCfsqltype("CF_SQL_VARCHAR");
                              nameParam.setMaxlength(90.0D);
                              nameParam.doStartTag();
                              if(nameParam.doEndTag() == Tag.SKIP_PAGE) {
                                 throw Abort.newInstance(Abort.SCOPE_PAGE);
                              }
                           } finally {
                              pc.reuse(nameParam);
                           }

                           pc.write("\r\n\t\t\t\t\t");
                        }

                        pc.write("\r\n\t\t\t\t\t");
                        if (IsDefined.call(pc, "URL.subnoteid")) {
                           pc.write("\r\n\t\t\t\t\t and subnoteID = ");
                           QueryParam idParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                           try {
                              idParam.setValue(pc.urlScope().get(SUBNOTEID_KEY));
                              idParam.setCfsqltype("CF_SQL_INTEGER");
                              idParam.doStartTag();
                              if(idParam.doEndTag() == Tag.SKIP_PAGE) {
                                 throw Abort.newInstance(Abort.SCOPE_PAGE);
                              }
                           } finally {
                              pc.reuse(idParam);
                           }

                           pc.write("\r\n\t\t\t\t\t");
                        }

                        pc.write("\t\t\t\t\t \r\n\t");
                     } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable e) {
                     query.doCatch(e);
                  } finally {
                     if(status != Tag.EVAL_BODY_INCLUDE) {
                        pc.popBody();
                     }
                     query.doFinally();
                  }
               }

               if(query.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pc.reuse(query);
            }
         } finally {
            pc.outputEnd();
         }

         pc.write("\t\r\n\r\n\t\r\n\t");
         // The edit form needs at least one row and a SUBNOTEID that the unscoped IsDefined can
         // resolve. Examples are the URL subnoteid from the edit link or the hidden subnoteid
         // posted by the edit form. A post from the add form carries no subnoteid field.
         if (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GETSUBNOTE_KEY)), 0.0D) > 0 && IsDefined.call(pc, "SUBNOTEID")) {
            pc.write("\t\t\t\r\n\t\t<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\t\t<head>\r\n\t\t<title>Editing</title>\r\n\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\r\n\t\t</head>\r\n\t\t\r\n\t\t<body bgcolor=\"#EFF9FC\">\r\n\t\t\t\r\n\t\t<table width=\"90%\">\r\n\t\t<tr>\r\n\t\t<td width=\"5%\"></td>\r\n\t\t<td>\r\n\t\t");
            Form form = (Form)pc.use("railo.runtime.tag.Form");

            try {
               form.setName("edit");
               form.setAction(Caster.toString(pc.cgiScope().get(SCRIPT_NAME_KEY)));
               form.setId("edit");
               form.setMethod("post");
               int status = form.doStartTag();
               if (status != Tag.SKIP_BODY) {
                  pc.initBody(form, status);

                  try {
                     do {
                        pc.write("\r\n\t\tName:  ");
                        pc.outputStart();

                        try {
                           pc.write("<b>");
                           // Values come from the first row of getSubNote. The name is
                           // HTML-escaped both for display and for the hidden subnotename field
                           // that the update path binds.
                           pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETSUBNOTE_KEY), SUBNOTENAME_KEY))));
                           pc.write("</b>\r\n\t\t\t\t\t\t<input type=\"hidden\" name=\"subnotename\" id=\"subnotename\" value=\"");
                           pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETSUBNOTE_KEY), SUBNOTENAME_KEY))));
                           pc.write("\"> \r\n\t\t\t\t\t\t\t");
                        } finally {
                           pc.outputEnd();
                        }

                        pc.write("\r\n\t\t\r\n\t\t<div align=\"right\">\r\n\t\t  <script type=\"text/javascript\">\r\n\t\t\t  function doRichText(aName,aArg) {\r\n\t\t\t\tgetIFrameDocument('textbox').execCommand(aName,false,aArg);\r\n\t\t\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\tfunction getIFrameDocument(aID) {\r\n\t\t\t\tif (document.getElementById(aID).contentDocument) {\r\n\t\t\t\t\t return document.getElementById(aID).contentDocument;\r\n\t\t\t\t  }\r\n\t\t\t\t}\r\n\t\t\t</script>\t\r\n\t\t\t<input type=\"button\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23\" />\r\n\t\t\t  <input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23\" />\r\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23\" />\r\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23\" />\t\t\t\t\t\t\t\r\n\t\t\t  <input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23\" />\r\n\t\t\t  ");
                        pc.write("<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23\" />\r\n\t\t\t<br/>\t\r\n\t\t</div>\t\r\n\t\t\r\n\t\t");
                        pc.outputStart();

                        try {
                           // The iframe loads the note from getSubNote.cfm by id. The escaped
                           // subnotes text written inside the iframe element is fallback content
                           // that browsers loading the src do not show.
                           pc.write("\t\r\n\t\t<iframe id=\"textbox\" name=\"textbox\" src=\"getSubNote.cfm?subnoteid=");
                           pc.write(Caster.toString(pc.get(pc.us().getCollection(GETSUBNOTE_KEY), SUBNOTEID_KEY)));
                           pc.write("\" onload=\"document.getElementById('textbox').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px dotted;background-color:#EFF9FC;width:");
                           pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(TWIDTH_KEY))));
                           pc.write("px; height:");
                           pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(THEIGHT_KEY))));
                           pc.write("px;\"><font size=\"-1\">");
                           pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETSUBNOTE_KEY), SUBNOTES_KEY))));
                           // View navigates this window to getSubnote2.cfm, URL-encoding the name
                           // for the txt parameter.
                           pc.write("</font></iframe><br/>\r\n\t\t\t\r\n\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\"/>\t\r\n\t\t\t\t\r\n\t\t\t<div align=\"right\"> \r\n\t\t\t\t\t  <input type=\"button\" name=\"cancel\" value=\"Close\" onclick=\"self.close();\" style=\"background-color:#BDD3FF;color:black\">&nbsp;&nbsp;   \t\r\n\t\t\t\t\t\t<input type=\"button\" name=\"view\" value=\"View\" onclick=\"document.location='getSubnote2.cfm?subnoteid=");
                           pc.write(Caster.toString(pc.get(pc.us().getCollection(GETSUBNOTE_KEY), SUBNOTEID_KEY)));
                           pc.write("&txt=");
                           pc.write(URLEncodedFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETSUBNOTE_KEY), SUBNOTENAME_KEY))));
                           // Besides copying the editor HTML into subnotes, Save writes it into
                           // the opener window's notes element, so the opening page shows the new
                           // text without reloading. This needs the popup to have an opener
                           // containing an element with that id.
                           pc.write("'\" style=\"background-color:#BDD3FF;color:black\">&nbsp;&nbsp; \r\n\t\t\t\t\t\t<input name=\"SaveSubEditing\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;opener.document.getElementById('notes').innerHTML=document.getElementById('subnotes').value;\" style=\"background-color:#BDD3FF;color:black\">\t\r\n\t\t\t</div>\r\n\t\t\t<input type=\"hidden\" name=\"subnoteid\" value=\"");
                           // Hidden subnoteid and taid, together with subnotename above, send the
                           // next post to the update path and set flag to exactly 1, so this form
                           // is drawn again.
                           pc.write(Caster.toString(pc.get(pc.us().getCollection(GETSUBNOTE_KEY), SUBNOTEID_KEY)));
                           pc.write("\">\t\r\n\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
                           pc.write(Caster.toString(pc.us().get(TAID_KEY)));
                           pc.write("\" />\t\r\n\t\t\t\r\n\t\t");
                        } finally {
                           pc.outputEnd();
                        }

                        pc.write("\r\n\t\t");
                     } while(form.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } finally {
                     if(status != Tag.EVAL_BODY_INCLUDE) {
                        // The form loop has no doCatch or doFinally. An exception from the body
                        // leaves after this pop and the pc.reuse below.
                        pc.popBody();
                     }
                  }
               }

               if(form.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               pc.reuse(form);
            }

            pc.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t\t\r\n\t\t</body>\r\n\t\t</html>\r\n\t");
         }

         pc.write("\r\n\t\r\n");
      }

      pc.write("\t\t");
   }
}
