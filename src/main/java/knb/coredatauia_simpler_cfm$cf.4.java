/*
 * Saves a posted note and then renders the note-entry form again. If the user agent fails the
 * "Gecko" test, the page writes an apology and stops. A post that carries SaveLazy is normalized
 * first: entities are unescaped, the X and Y override fields are folded into project and tag, and
 * math symbols are turned into entities. It is then written to myTAmain in one of two ways: by
 * updating the row tied to the user's udataID record, or by inserting a new row, with a retry on
 * one path. Flags link the steps: fproj and ftag shape the UPDATE, while success and b decide
 * cleanup and redirects. Every query binds session.userID, so it is defaulted before any SQL runs.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.ReplaceList;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructDelete;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * A Railo page whose single call method handles the whole request. It reads the CGI, URL, form and
 * session scopes and writes HTML straight to the PageContext. The static keys below are built once
 * and reused for every scope lookup, so no key is re-created per request.
 */
public final class coredatauia_simpler_cfm$cf extends Page {
   /**
    * The user agent string drives both the browser gate at the top and the layout choices in the
    * form markup.
    */
   private static final Collection.Key userAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
   private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");
   private static final Collection.Key copyWordKey = KeyImpl.getInstance("COPYWORD");
   private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
   private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
   private static final Collection.Key projectXKey = KeyImpl.getInstance("PROJECTX");
   private static final Collection.Key fProjKey = KeyImpl.getInstance("FPROJ");
   private static final Collection.Key tagKey = KeyImpl.getInstance("TAG");
   private static final Collection.Key tagXKey = KeyImpl.getInstance("TAGX");
   private static final Collection.Key tagYKey = KeyImpl.getInstance("TAGY");
   private static final Collection.Key fTagKey = KeyImpl.getInstance("FTAG");
   private static final Collection.Key chkAutoSavKey = KeyImpl.getInstance("CHKAUTOSAV");
   private static final Collection.Key titleKey = KeyImpl.getInstance("TITLE");
   private static final Collection.Key getTaidKey = KeyImpl.getInstance("GETTAID");
   private static final Collection.Key mtaidKey = KeyImpl.getInstance("MTAID");
   private static final Collection.Key successKey = KeyImpl.getInstance("SUCCESS");
   /**
    * Key B holds a flag on the plain-insert path. It is set to 0 before the insert and raised to 1
    * only by that insert's database-error handler. A value of 0 is what allows the redirect after
    * the insert.
    */
   private static final Collection.Key bKey = KeyImpl.getInstance("B");
   private static final Collection.Key cfcatchKey = KeyImpl.getInstance("CFCATCH");
   private static final Collection.Key messageKey = KeyImpl.getInstance("MESSAGE");
   private static final Collection.Key paugKey = KeyImpl.getInstance("PAUG");
   private static final Collection.Key mathKey = KeyImpl.getInstance("MATH");
   private static final Collection.Key searchKey = KeyImpl.getInstance("SEARCH");
   private static final Collection.Key tmpKey = KeyImpl.getInstance("TMP");
   private static final Collection.Key dataEntryModeKey = KeyImpl.getInstance("DATAENTRYMODE");

   /**
    * A fixed constant returned to the runtime; this getter and the two below hold no logic.
    */
   public final int getVersion() {
      return 3010201;
   }

   public final long getSourceLastModified() {
      return 1402151264000L;
   }

   public final long getCompileTime() {
      return 1402336551190L;
   }

   /**
    * Emits one bound CF_SQL_VARCHAR parameter into the SQL body of the Query tag that is currently
    * open, so it must only be called from inside a query body loop. The tag comes from the page
    * context pool and is always handed back in finally, even when doEndTag throws. Unlike the
    * inline QueryParams in this page, no maximum length is set, so long titles or notes are bound
    * whole.
    */
   private static void writeVarcharParam(PageContext pc, Object value) throws Throwable {
      QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
      try {
         param.setValue(value);
         param.setCfsqltype("CF_SQL_VARCHAR");
         param.doStartTag();
         // A result of 5 from doEndTag is the JSP tag contract's SKIP_PAGE. It is turned into an
         // Abort so that no more of the page runs; the same check follows every tag in this class.
         if (param.doEndTag() == 5) {
            throw railo.runtime.exp.Abort.newInstance(0);
         }
      } finally {
         pc.reuse(param);
      }
   }

   public final void call(PageContext pc) throws Throwable {
      pc.write(" \n");
      // The browser gate. When the "Gecko" test on the user agent holds, an apology paragraph is
      // written and the Abort tag below ends the request, so no saving and no form rendering
      // happen.
      if (Operator.nct(pc.cgiScope().get(userAgentKey), "Gecko")) {
         pc.write(" \n\t<p style=\"background-color:#e6f0ea\">\n\tSorry, this learning tool, Knowledge NoteBook, supports Gecko compliant modern browser such as <font color=\"blue\">Chrome</font>.<br/>\n\t</p>\n\t");
         // Every tag in this page follows this pattern: it is borrowed with use and returned with
         // reuse in finally. Without the finally, a throwing tag would never go back to the pool.
         Abort abort = (Abort) pc.use("railo.runtime.tag.Abort");
         try {
            abort.doStartTag();
            if (abort.doEndTag() == 5) {
               throw railo.runtime.exp.Abort.newInstance(0);
            }
         } finally {
            pc.reuse(abort);
         }
         pc.write("\n");
      }

      pc.write("\n\n");
      // Every SQL statement below binds session.userID, so a session without one gets the literal
      // "pass" before any query runs.
      if (!IsDefined.call(pc, "session.userID")) {
         pc.write("\n\t");
         pc.sessionScope().set(userIdKey, "pass");
         pc.write("\n");
      }

      pc.write("\n\t\n\n");
      // These defaults let the later Trim, Len and ReplaceList calls read each field even when the
      // posted form lacked it. Each param sets a value only if the variable is not yet defined, so
      // posted values are kept.
      pc.param("any", "FORM.notes", "");
      pc.write("\n");
      pc.param("any", "FORM.tag", "");
      pc.write("\n");
      pc.param("any", "FORM.tagX", "");
      pc.write("\n");
      pc.param("any", "FORM.tagY", "");
      pc.write("\n");
      pc.param("any", "FORM.project", "");
      pc.write("\n");
      pc.param("any", "FORM.projectX", "");
      pc.write("\n");
      // session.copyWord selects the save path further down. A value of 0 takes the udataID lookup
      // with update-or-insert; any other value takes the insert with a fallback retry.
      pc.param("any", "session.copyWord", "0");
      pc.write("\n");
      pc.param("any", "URL.copyWord", "0");
      pc.write("\n\n");
      // URL.copyWord=1 switches the session to the insert-with-retry path for this save and for
      // later ones. Nothing in this page sets it back to 0, and any other URL value leaves the
      // session value unchanged.
      if (Operator.compare(pc.urlScope().get(copyWordKey), 1.0D) == 0) {
         pc.write("\n\t\t\t");
         pc.sessionScope().set(copyWordKey, Caster.toDouble(1.0D));
         pc.write("\n");
      }

      pc.write("\n\n");
      // Save handling runs only when a SaveLazy key is in the form scope, which the Save button of
      // the form rendered below supplies. A plain page load skips straight to the getData query
      // and the markup.
      if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "SaveLazy")) {
         pc.write("\n\n  ");
         // fproj and ftag start at 0 and are raised to 1 below when a project or tag value was
         // typed. The UPDATE statement reads them to decide which columns it sets.
         pc.param("any", "fproj", "0");
         pc.write("\n  ");
         pc.param("any", "ftag", "0");
         pc.write("\t \n  ");
         // The single-space default lets the title parameter bind even when the form had no title
         // field. That field is rendered only when session paug and session title are both 1.
         pc.param("any", "FORM.title", " ");
         pc.write("\n  \n  ");
         // FORM.notes was defaulted at the top, so this unescape runs on every save. The notes
         // arrive as HTML text, and this turns the four entity forms back into characters: for
         // example "a &lt;b&gt;" becomes "a <b>".
         if (IsDefined.call(pc, "FORM.notes")) {
            pc.write("\t\n    ");
            pc.formScope().set(notesKey, ReplaceList.call(pc, Caster.toString(pc.formScope().get(notesKey)), "&lt;,&gt;,&amp;,&quot;", "<,>,&,\""));
            pc.write("\n  ");
         }

         pc.write("\n  \n  ");
         // The test is blank after trimming. Project "  " with projectX "Physics" still sets fproj
         // to 1; if both are blank, fproj stays 0 and the UPDATE writes the 'Place holder' literal
         // instead of a project value.
         if (Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(projectKey))), "") != 0 || Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(projectXKey))), "") != 0) {
            pc.write("\n  \t\t\t");
            pc.us().set(fProjKey, Caster.toDouble(1.0D));
            pc.write("\n  ");
         }

         pc.write("\n  ");
         // Any one of tag, tagX or tagY with a non-blank value raises ftag to 1. If all three are
         // blank, the UPDATE leaves the stored tag column alone.
         if (Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(tagKey))), "") != 0 || Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(tagXKey))), "") != 0 || Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(tagYKey))), "") != 0) {
            pc.write("\n  \t\t\t");
            pc.us().set(fTagKey, Caster.toDouble(1.0D));
            pc.write("\n  ");
         }

         pc.write("\n\t \n  ");
         pc.param("any", "proj", "0");
         pc.write("\n  \t\n  ");
         // projectX holds the required Subject input, so when it is non-blank it replaces whatever
         // FORM.project carried.
         if (IsDefined.call(pc, "FORM.projectX") && Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(projectXKey))), "") != 0) {
            pc.write("\n  \t\t ");
            pc.formScope().set(projectKey, pc.formScope().get(projectXKey));
            pc.write("\n  ");
         }

         pc.write("\n  ");
         // Tag precedence: tagX replaces tag, and then tagY replaces it again. With tagX "x" and
         // tagY "y" the stored tag is "y"; a blank tagY leaves "x" in place.
         if (IsDefined.call(pc, "FORM.tagX") && Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(tagXKey))), "") != 0) {
            pc.write("\n  \t");
            pc.formScope().set(tagKey, pc.formScope().get(tagXKey));
            pc.write("\n  ");
         }

         pc.write("\n\t");
         if (IsDefined.call(pc, "FORM.tagY") && Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(tagYKey))), "") != 0) {
            pc.write("\n  \t");
            pc.formScope().set(tagKey, pc.formScope().get(tagYKey));
            pc.write("\n  ");
         }

         pc.write("\n\n ");
         // Math symbols in the notes are stored as HTML entities
         pc.formScope().set(notesKey, ReplaceList.call(pc, Caster.toString(pc.formScope().get(notesKey)), "\u2260,\u2265,\u2264,\u00b1,\u220f,\u2208,\u2044,\u221a,\u221e,\u2282,\u2283,\u2229,\u222a,\u222b,\u2248,\u2200,\u2202,\u00b0,\u03c0,\u2211,\u03b5,\u03b4,\u03b8", "&ne;,&ge;,&le;,&plusmn;,&prod;,&isin;,&frasl;,&radic;,&infin;,&sub;,&sup;,&cap;,&cup;,&int;,&asymp;,&forall;,&part;,&deg;,&#x3C0;,&sum;,&#x3B5;,&#x3B4;,&#x3B8;"));
         pc.write("\t\t\t\t\t\t\t\t\t\t\t\t \t\n  ");
         // success starts at 1. Any handled database failure below sets it to 0, which skips the
         // udataID delete and the redirect at the end of save handling.
         pc.param("any", "success", "1");
         pc.write("  \t\n \t\n\t\t \t \n  ");
         // copyWord 0, the default, takes the path that first looks for a udataID record for this
         // user.
         if (Operator.compare(pc.sessionScope().get(copyWordKey), 0.0D) == 0) {
            pc.write("\n\t\t");
            pc.outputStart();
            try {
               // This Query lifecycle repeats for every query in the class. A doStartTag of 0
               // skips the body; otherwise the body writes the SQL text and binds parameters. A
               // start result other than 1 means a buffered body that popBody must release.
               // doAfterBody returning 2 repeats the body. doCatch and doFinally give the tag its
               // own error handling, and the rows are stored under the setName value.
               Query query = (Query) pc.use("railo.runtime.tag.Query");
               try {
                  query.setName("chkAutoSav");
                  int doStartTag = query.doStartTag();
                  if (doStartTag != 0) {
                     pc.initBody(query, doStartTag);
                     try {
                        do {
                           pc.write("\n\t\t\tselect * \n\t\t\tfrom udataID \n\t\t\twhere uid =  ");
                           QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                           try {
                              param.setValue(pc.sessionScope().get(userIdKey));
                              param.setCfsqltype("CF_SQL_VARCHAR");
                              // 128 caps the bound user id length in the udataID lookups and the
                              // getData query; the UPDATE's project and tag parameters use 80.
                              param.setMaxlength(128.0D);
                              param.doStartTag();
                              if (param.doEndTag() == 5) {
                                 throw railo.runtime.exp.Abort.newInstance(0);
                              }
                           } finally {
                              pc.reuse(param);
                           }
                           pc.write("\n\t\t");
                        } while (query.doAfterBody() == 2);
                     } catch (Throwable e) {
                        query.doCatch(e);
                     } finally {
                        if (doStartTag != 1) {
                           pc.popBody();
                        }
                        query.doFinally();
                     }
                  }
                  if (query.doEndTag() == 5) {
                     throw railo.runtime.exp.Abort.newInstance(0);
                  }
               } finally {
                  pc.reuse(query);
               }
            } finally {
               pc.outputEnd();
            }

            pc.write("\n\t\t");
            // chkAutoSav is the result set named above. A record count of 0 means no udataID
            // record exists for the user, and the save goes to the plain insert in the else
            // branch.
            if (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(chkAutoSavKey)), 0.0D) > 0) {
               // An auto-saved entry exists: update it
               pc.write("\n  \t\t");
               pc.outputStart();
               try {
                  Query query = (Query) pc.use("railo.runtime.tag.Query");
                  try {
                     // getTaid reads udataID's did column as mtaid, so that the following UPDATE
                     // can match it against myTAmain.taid.
                     query.setName("getTaid");
                     int doStartTag = query.doStartTag();
                     if (doStartTag != 0) {
                        pc.initBody(query, doStartTag);
                        try {
                           do {
                              pc.write("\n  \t\t   select did as mtaid\n\t\t\t\t from udataID\n\t\t\t   where uid = ");
                              QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                              try {
                                 param.setValue(pc.sessionScope().get(userIdKey));
                                 param.setCfsqltype("CF_SQL_VARCHAR");
                                 param.setMaxlength(128.0D);
                                 param.doStartTag();
                                 if (param.doEndTag() == 5) {
                                    throw railo.runtime.exp.Abort.newInstance(0);
                                 }
                              } finally {
                                 pc.reuse(param);
                              }
                              pc.write("\n  \t\t");
                           } while (query.doAfterBody() == 2);
                        } catch (Throwable e) {
                           query.doCatch(e);
                        } finally {
                           if (doStartTag != 1) {
                              pc.popBody();
                           }
                           query.doFinally();
                        }
                     }
                     if (query.doEndTag() == 5) {
                        throw railo.runtime.exp.Abort.newInstance(0);
                     }
                  } finally {
                     pc.reuse(query);
                  }
               } finally {
                  pc.outputEnd();
               }

               pc.write("\t\n\t\t\t\n\t\t  ");
               try {
                  pc.write("\t\t\n      ");
                  pc.outputStart();
                  try {
                     Query query = (Query) pc.use("railo.runtime.tag.Query");
                     try {
                        int doStartTag = query.doStartTag();
                        if (doStartTag != 0) {
                           pc.initBody(query, doStartTag);
                           try {
                              do {
                                 pc.write("\n\t\t \t\t\t\t update myTAmain\n  \t\t\t\t\t set project = \n\t\t\t\t\t\t   ");
                                 // When fproj is 1, the typed project is bound; otherwise the
                                 // literal 'Place holder' is written. The comma that follows
                                 // belongs to the SET list, which is why the optional tag clause
                                 // ends with its own comma before title.
                                 if (Operator.compare(pc.us().get(fProjKey), 1.0D) == 0) {
                                    pc.write("  \t\t\t\t\t\t\t\t \n              \t\t ");
                                    QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                       param.setValue(pc.formScope().get(projectKey));
                                       param.setCfsqltype("CF_SQL_VARCHAR");
                                       param.setMaxlength(80.0D);
                                       param.doStartTag();
                                       if (param.doEndTag() == 5) {
                                          throw railo.runtime.exp.Abort.newInstance(0);
                                       }
                                    } finally {
                                       pc.reuse(param);
                                    }
                                    pc.write("\n\t\t\t\t\t\t\t\t");
                                 } else {
                                    pc.write("\n\t\t\t\t\t\t\t\t 'Place holder' \n\t\t\t\t\t\t\t\t");
                                 }

                                 pc.write("\n\t\t\t\t\t\t\t\t , \n\t\t\t\t\t\t\t\t ");
                                 // The tag column is only assigned when ftag is 1, so a save with
                                 // all tag fields blank keeps the tag already stored on the row.
                                 if (Operator.compare(pc.us().get(fTagKey), 1.0D) == 0) {
                                    pc.write("\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t \t\t \t tag = \n\t\t\t\t\t\t\t\t\t\t ");
                                    QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                       param.setValue(pc.formScope().get(tagKey));
                                       param.setCfsqltype("CF_SQL_VARCHAR");
                                       param.setMaxlength(80.0D);
                                       param.doStartTag();
                                       if (param.doEndTag() == 5) {
                                          throw railo.runtime.exp.Abort.newInstance(0);
                                       }
                                    } finally {
                                       pc.reuse(param);
                                    }
                                    pc.write(",\n\t\t\t\t\t\t\t\t ");
                                 }

                                 pc.write(" \n\t\t\t\t\t\t\t\t title = ");
                                 writeVarcharParam(pc, pc.formScope().get(titleKey));
                                 pc.write(",\n\t\t\t\t\t\t\t\tnotes = ");
                                 writeVarcharParam(pc, pc.formScope().get(notesKey));
                                 pc.write("\n    \t\t\t   where uid =  ");
                                 writeVarcharParam(pc, pc.sessionScope().get(userIdKey));
                                 pc.write("\n  \t\t\t\t\t\t\t\tand taid = ");
                                 // The WHERE clause needs both the session uid and a taid equal to
                                 // getTaid.mtaid. If no row matches, the UPDATE changes nothing
                                 // and raises no error, so success stays 1.
                                 pc.writePSQ(pc.get(pc.us().getCollection(getTaidKey), mtaidKey));
                                 pc.write("\n\t\t\t\t");
                              } while (query.doAfterBody() == 2);
                           } catch (Throwable e) {
                              query.doCatch(e);
                           } finally {
                              if (doStartTag != 1) {
                                 pc.popBody();
                              }
                              query.doFinally();
                           }
                        }
                        if (query.doEndTag() == 5) {
                           throw railo.runtime.exp.Abort.newInstance(0);
                        }
                     } finally {
                        pc.reuse(query);
                     }
                  } finally {
                     pc.outputEnd();
                  }

                  pc.write(" \n  \t\t\n  \t\t");
               } catch (Throwable e) {
                  // Abort exceptions, such as those from the Abort or Location tags, are rethrown
                  // untouched so they still end the request instead of being reported as database
                  // errors.
                  if (railo.runtime.exp.Abort.isAbort(e)) {
                     throw e;
                  }

                  // Only database errors are handled here; anything else is rethrown
                  PageException previousCatch = ((PageContextImpl) pc).getCatch();
                  PageException pageException = Caster.toPageException(e);
                  if (!pageException.typeEqual("database")) {
                     ((PageContextImpl) pc).setCatch(pageException, false, true);
                     throw pageException;
                  }

                  ((PageContextImpl) pc).setCatch(pageException, true, true);
                  pc.write("\n\t\t\t\t\t\t\t");
                  // success 0 together with the Abort below stops the page here. The user sees the
                  // notes, formatted by ParagraphFormat, to copy by hand, and the udataID record
                  // is not deleted because the cleanup further down never runs.
                  pc.us().set(successKey, Caster.toDouble(0.0D));
                  pc.write("\n\t\t\t\t  \t\t<p>Sorry for the database glitch.  Update error.\n\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\n\t\t\t \t\t\t\t\t<p>");
                  pc.outputStart();
                  try {
                     pc.write(ParagraphFormat.call(pc, Caster.toString(pc.formScope().get(notesKey))));
                  } finally {
                     pc.outputEnd();
                  }

                  pc.write("</p>\n\t\t\t\t\t\t\t");
                  Abort abort = (Abort) pc.use("railo.runtime.tag.Abort");
                  try {
                     abort.doStartTag();
                     if (abort.doEndTag() == 5) {
                        throw railo.runtime.exp.Abort.newInstance(0);
                     }
                  } finally {
                     pc.reuse(abort);
                  }

                  pc.write("\n  \t\t");
                  ((PageContextImpl) pc).setCatch(previousCatch);
               }

               pc.write("\n\t\t\t\n\t\t  ");
            } else {
               pc.write("\n\t\t\t\t\t");
               // b is set to 0 before the insert; only the database-error handler raises it to 1.
               pc.us().set(bKey, Caster.toDouble(0.0D));
               pc.write("\t\t\n\t\t    ");
               try {
                  pc.write("\t\t\n    \t\t\t");
                  pc.outputStart();
                  try {
                     Query query = (Query) pc.use("railo.runtime.tag.Query");
                     try {
                        int doStartTag = query.doStartTag();
                        if (doStartTag != 0) {
                           pc.initBody(query, doStartTag);
                           try {
                              do {
                                 // New rows get dataMode 'k'. The uid comes from session.userID,
                                 // not from the hidden userID field posted by the form.
                                 pc.write("\n        \tinsert into myTAmain(uid,project,tag,title,notes,dataMode)\n      \t\tvalues(");
                                 writeVarcharParam(pc, pc.sessionScope().get(userIdKey));
                                 pc.write(",\t\n\t\t\t\t\t");
                                 writeVarcharParam(pc, pc.formScope().get(projectKey));
                                 pc.write(",\n       \t\t ");
                                 writeVarcharParam(pc, pc.formScope().get(tagKey));
                                 pc.write(", ");
                                 writeVarcharParam(pc, pc.formScope().get(titleKey));
                                 pc.write(",\n        \t\t");
                                 writeVarcharParam(pc, pc.formScope().get(notesKey));
                                 pc.write(",\n             'k')\n         ");
                              } while (query.doAfterBody() == 2);
                           } catch (Throwable e) {
                              query.doCatch(e);
                           } finally {
                              if (doStartTag != 1) {
                                 pc.popBody();
                              }
                              query.doFinally();
                           }
                        }
                        if (query.doEndTag() == 5) {
                           throw railo.runtime.exp.Abort.newInstance(0);
                        }
                     } finally {
                        pc.reuse(query);
                     }
                  } finally {
                     pc.outputEnd();
                  }

                  pc.write("\t\n\t\t\t\t \n\t\t\t");
               } catch (Throwable e) {
                  if (railo.runtime.exp.Abort.isAbort(e)) {
                     throw e;
                  }

                  PageException previousCatch = ((PageContextImpl) pc).getCatch();
                  PageException pageException = Caster.toPageException(e);
                  if (!pageException.typeEqual("database")) {
                     ((PageContextImpl) pc).setCatch(pageException, false, true);
                     throw pageException;
                  }

                  ((PageContextImpl) pc).setCatch(pageException, true, true);
                  // Unlike the update path, this handler does not abort. The error message is
                  // shown, b and success are set so that neither redirect fires, and the page goes
                  // on to render the form again below the message.
                  pc.write("\n\t\t\t\t Sorry, an error has occurred. <br/>\n\t\t\t\t ");
                  pc.outputStart();
                  try {
                     pc.write("\n\t\t\t\t\t");
                     // cfcatch.message is read from the exception that setCatch registered just
                     // above, so it shows the database error text of the failed insert.
                     pc.write(Caster.toString(pc.get(pc.us().getCollection(cfcatchKey), messageKey)));
                     pc.write("\n\t\t\t\t ");
                  } finally {
                     pc.outputEnd();
                  }

                  pc.write("\n\t\t\t\t ");
                  pc.us().set(bKey, Caster.toDouble(1.0D));
                  pc.us().set(successKey, Caster.toDouble(0.0D));
                  pc.write("\n\t\t\t\t ");
                  ((PageContextImpl) pc).setCatch(previousCatch);
               }

               pc.write("\n\t\t\t\n\t\t\t");
               // Redirects to index.cfm?more=1 only after a successful insert. Because chkAutoSav
               // found no udataID rows for the user on this path, the final cleanup would have
               // nothing to delete.
               if (Operator.compare(pc.us().get(bKey), 0.0D) == 0) {
                  pc.write("\n\t\t\t\t ");
                  Location location = (Location) pc.use("railo.runtime.tag.Location");
                  try {
                     location.setUrl("index.cfm?more=1");
                     // With addtoken false, no session identifiers are appended to the redirect
                     // URL.
                     location.setAddtoken(false);
                     location.doStartTag();
                     if (location.doEndTag() == 5) {
                        throw railo.runtime.exp.Abort.newInstance(0);
                     }
                  } finally {
                     pc.reuse(location);
                  }
                  pc.write("\n\t\t\t");
               }

               pc.write(" \n\t\t\t\n\t\t");
            }

            pc.write("\n\t\t\t\n\t\n\t");
         } else {
            // A non-zero copyWord skips the udataID lookup, so this path always inserts a new row
            // and never updates one.
            pc.write("\t\t    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t");
            try {
               pc.write("\n\t\t");
               pc.outputStart();
               try {
                  Query query = (Query) pc.use("railo.runtime.tag.Query");
                  try {
                     int doStartTag = query.doStartTag();
                     if (doStartTag != 0) {
                        pc.initBody(query, doStartTag);
                        try {
                           do {
                              pc.write("\n\t\tinsert into myTAmain(uid,project,tag,title,notes,dataMode)\n\t\t\tvalues(");
                              writeVarcharParam(pc, pc.sessionScope().get(userIdKey));
                              pc.write(",\t\n\t\t\t\t\t\t");
                              writeVarcharParam(pc, pc.formScope().get(projectKey));
                              pc.write(",\n\t\t\t\t ");
                              writeVarcharParam(pc, pc.formScope().get(tagKey));
                              pc.write(", ");
                              writeVarcharParam(pc, pc.formScope().get(titleKey));
                              pc.write(",\n\t\t\t\t\t");
                              writeVarcharParam(pc, pc.formScope().get(notesKey));
                              pc.write(",\n\t\t\t\t 'k')\n\t\t ");
                           } while (query.doAfterBody() == 2);
                        } catch (Throwable e) {
                           query.doCatch(e);
                        } finally {
                           if (doStartTag != 1) {
                              pc.popBody();
                           }
                           query.doFinally();
                        }
                     }
                     if (query.doEndTag() == 5) {
                        throw railo.runtime.exp.Abort.newInstance(0);
                     }
                  } finally {
                     pc.reuse(query);
                  }
               } finally {
                  pc.outputEnd();
               }

               pc.write("\t\t\n   \n  \t\t \n  \t \n\t\t");
            } catch (Throwable e) {
               if (railo.runtime.exp.Abort.isAbort(e)) {
                  throw e;
               }

               PageException previousCatch = ((PageContextImpl) pc).getCatch();
               PageException pageException = Caster.toPageException(e);
               if (!pageException.typeEqual("database")) {
                  ((PageContextImpl) pc).setCatch(pageException, false, true);
                  throw pageException;
               }

               ((PageContextImpl) pc).setCatch(pageException, true, true);
               pc.write("<br/>\n  \t\t \t\t ");
               // success is set to 0 as soon as the first insert fails. Even when the retry below
               // succeeds, the udataID delete at the end of save handling is therefore skipped.
               pc.us().set(successKey, Caster.toDouble(0.0D));
               pc.write("\n      \t\t <p>Sorry for the glitch.\t\tError Code: I6677.\t\n      \t\t ");
               // The trimmed length is 0 for an empty or all-space subject, for example "   ". In
               // that case project becomes 'Place holder' before the retry, so the column gets a
               // value.
               if (Operator.compare(Len.call(pc, Trim.call(pc, Caster.toString(pc.formScope().get(projectKey)))), 0.0D) == 0) {
                  pc.write("\n      \t\t \t\t\t ");
                  pc.formScope().set(projectKey, "Place holder");
                  pc.write("\n      \t\t ");
               }

               pc.write("\t\n    \t\t\t ");
               // Retry the insert without the dataMode column
               try {
                  pc.write("\t\t\t\t \n    \t\t\t\t \t\t");
                  pc.outputStart();
                  try {
                     Query query = (Query) pc.use("railo.runtime.tag.Query");
                     try {
                        int doStartTag = query.doStartTag();
                        if (doStartTag != 0) {
                           pc.initBody(query, doStartTag);
                           try {
                              do {
                                 pc.write("\n          \t\t\t\t\tinsert into myTAmain(uid,project,tag,title,notes)\n          \t\t\t    values(");
                                 writeVarcharParam(pc, pc.sessionScope().get(userIdKey));
                                 pc.write(",\t\n              \t\t\t\t\t");
                                 writeVarcharParam(pc, pc.formScope().get(projectKey));
                                 pc.write(",\n                     \t\t ");
                                 writeVarcharParam(pc, pc.formScope().get(tagKey));
                                 pc.write(", ");
                                 writeVarcharParam(pc, pc.formScope().get(titleKey));
                                 pc.write(",\n                      \t\t");
                                 writeVarcharParam(pc, pc.formScope().get(notesKey));
                                 pc.write(")\n          \t\t\t\t");
                              } while (query.doAfterBody() == 2);
                           } catch (Throwable queryError) {
                              query.doCatch(queryError);
                           } finally {
                              if (doStartTag != 1) {
                                 pc.popBody();
                              }
                              query.doFinally();
                           }
                        }
                        if (query.doEndTag() == 5) {
                           throw railo.runtime.exp.Abort.newInstance(0);
                        }
                     } finally {
                        pc.reuse(query);
                     }
                  } finally {
                     pc.outputEnd();
                  }

                  pc.write("\t\n      \t\t\t  \t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t");
               } catch (Throwable retryError) {
                  if (railo.runtime.exp.Abort.isAbort(retryError)) {
                     throw retryError;
                  }

                  // The retry has its own saved catch. Each level restores its own previous
                  // cfcatch value, so the outer handler's state survives the inner one.
                  PageException retryPreviousCatch = ((PageContextImpl) pc).getCatch();
                  PageException retryPageException = Caster.toPageException(retryError);
                  if (!retryPageException.typeEqual("database")) {
                     ((PageContextImpl) pc).setCatch(retryPageException, false, true);
                     throw retryPageException;
                  }

                  ((PageContextImpl) pc).setCatch(retryPageException, true, true);
                  pc.write("\n      \t\t\t\t\t\t\t\t\t");
                  pc.us().set(successKey, Caster.toDouble(0.0D));
                  pc.write("\n      \t\t\t\t\t\t  \t\t<p>Sorry for the database glitch.\n      \t\t\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\n        \t\t\t \t\t\t\t\t<p>\n\t\t\t\t\t\t\t\t\t\t");
                  pc.outputStart();
                  try {
                     pc.write("\n\t\t\t\t\t\t\t\t\t\t");
                     pc.write(ParagraphFormat.call(pc, Caster.toString(pc.formScope().get(notesKey))));
                     pc.write(" <br/>\n\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t");
                     // Both the notes and the message of the retry's database error are shown;
                     // then the Abort below ends the request.
                     pc.write(Caster.toString(pc.get(pc.us().getCollection(cfcatchKey), messageKey)));
                     pc.write("\n\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t");
                  } finally {
                     pc.outputEnd();
                  }

                  pc.write("</p>\n\t\t\t\t\t\t\t\t\t\t\n      \t\t\t\t\t\t\t\t\t");
                  Abort abort = (Abort) pc.use("railo.runtime.tag.Abort");
                  try {
                     abort.doStartTag();
                     if (abort.doEndTag() == 5) {
                        throw railo.runtime.exp.Abort.newInstance(0);
                     }
                  } finally {
                     pc.reuse(abort);
                  }

                  pc.write("\n  \t\t\t\t\t\t\t\t");
                  ((PageContextImpl) pc).setCatch(retryPreviousCatch);
               }

               pc.write("\n  \t\t\t\t\t\t");
               // This redirect is reached only when the retry succeeded. It ends the save without
               // the udataID cleanup, because success is already 0.
               Location location = (Location) pc.use("railo.runtime.tag.Location");
               try {
                  location.setUrl("index.cfm?more=1");
                  location.setAddtoken(false);
                  location.doStartTag();
                  if (location.doEndTag() == 5) {
                     throw railo.runtime.exp.Abort.newInstance(0);
                  }
               } finally {
                  pc.reuse(location);
               }

               pc.write("\n  \t\t\t\t ");
               ((PageContextImpl) pc).setCatch(previousCatch);
            }

            pc.write("\t\t \n\t ");
         }

         pc.write("\n\t \t  \n  ");
         // The cleanup runs only when no database error occurred. It deletes the user's udataID
         // records and sends the browser to index.cfm?more=1. It is reached after the UPDATE path,
         // or after a first-try insert on the copyWord path; the plain insert path has already
         // redirected at the b check.
         if (Operator.compare(pc.us().get(successKey), 1.0D) == 0) {
            pc.write("\n\t\t\n\t\t");
            pc.outputStart();
            try {
               Query query = (Query) pc.use("railo.runtime.tag.Query");
               try {
                  int doStartTag = query.doStartTag();
                  if (doStartTag != 0) {
                     pc.initBody(query, doStartTag);
                     try {
                        do {
                           pc.write("\n\t\t\tdelete from udataID where uid = ");
                           // The DELETE is bound by uid alone, so every udataID record of this
                           // user goes, not only the one used as mtaid.
                           writeVarcharParam(pc, pc.sessionScope().get(userIdKey));
                           pc.write("\n\t\t");
                        } while (query.doAfterBody() == 2);
                     } catch (Throwable e) {
                        query.doCatch(e);
                     } finally {
                        if (doStartTag != 1) {
                           pc.popBody();
                        }
                        query.doFinally();
                     }
                  }
                  if (query.doEndTag() == 5) {
                     throw railo.runtime.exp.Abort.newInstance(0);
                  }
               } finally {
                  pc.reuse(query);
               }
            } finally {
               pc.outputEnd();
            }

            pc.write("\n  \t\t");
            Location location = (Location) pc.use("railo.runtime.tag.Location");
            try {
               location.setUrl("index.cfm?more=1");
               location.setAddtoken(false);
               location.doStartTag();
               if (location.doEndTag() == 5) {
                  throw railo.runtime.exp.Abort.newInstance(0);
               }
            } finally {
               pc.reuse(location);
            }

            pc.write("\n  ");
         }

         pc.write("\n\t\t\t\t\t\t\t\t\t\t\t\n");
      }

      pc.write("\n\n\n");
      pc.outputStart();
      try {
         // Runs on every request that gets this far, whether or not anything was saved. It loads
         // up to 11 taID values from the user's myTAmain rows whose active column matches the bit
         // bound from "-1", and keeps them as getData.
         Query query = (Query) pc.use("railo.runtime.tag.Query");
         try {
            query.setName("getData");
            int doStartTag = query.doStartTag();
            if (doStartTag != 0) {
               pc.initBody(query, doStartTag);
               try {
                  do {
                     pc.write("\n       select top 11 taID\n  \t   from myTAmain\n    \t where uid = ");
                     QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                     try {
                        param.setValue(pc.sessionScope().get(userIdKey));
                        param.setCfsqltype("CF_SQL_VARCHAR");
                        param.setMaxlength(128.0D);
                        param.doStartTag();
                        if (param.doEndTag() == 5) {
                           throw railo.runtime.exp.Abort.newInstance(0);
                        }
                     } finally {
                        pc.reuse(param);
                     }

                     pc.write("\n\t\t\t\t\tand active = ");
                     QueryParam activeParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                     try {
                        activeParam.setValue("-1");
                        activeParam.setCfsqltype("CF_SQL_BIT");
                        activeParam.doStartTag();
                        if (activeParam.doEndTag() == 5) {
                           throw railo.runtime.exp.Abort.newInstance(0);
                        }
                     } finally {
                        pc.reuse(activeParam);
                     }

                     pc.write("\n");
                  } while (query.doAfterBody() == 2);
               } catch (Throwable e) {
                  query.doCatch(e);
               } finally {
                  if (doStartTag != 1) {
                     pc.popBody();
                  }
                  query.doFinally();
               }
            }
            if (query.doEndTag() == 5) {
               throw railo.runtime.exp.Abort.newInstance(0);
            }
         } finally {
            pc.reuse(query);
         }
      } finally {
         pc.outputEnd();
      }

      pc.write("\t\n\n<style>\n\t #leftNav a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:15px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t #moreW a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:26px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t #sp a:link {\n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left; \n\twidth:12px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\t\n  #rightNav a:link {\n\tbackground-color: white;\n\t}\n</style>\n\t\n<!--div id=\"nui\" onload=\"document.getElementById('projectX').focus();\"-->\n<div id=\"nui\">\n  \n\n");
      // Layout sizes depend on the user agent. A match on "MSIE" gives tHeight 310 and rowNum 14;
      // anything else gets 325 and 25. tWidth is 855 either way, and param leaves any value that
      // is already set untouched.
      if (Operator.ct(pc.cgiScope().get(userAgentKey), "MSIE")) {
         pc.write("\n  ");
         pc.param("any", "tWidth", "855");
         pc.write("\n  ");
         pc.param("any", "tHeight", "310");
         pc.write("\n  ");
         pc.param("any", "rowNum", "14");
         pc.write("\n");
      } else {
         pc.write("\n  ");
         pc.param("any", "tWidth", "855");
         pc.write("\n  ");
         pc.param("any", "tHeight", "325");
         pc.write("\n  ");
         pc.param("any", "rowNum", "25");
         pc.write("\n");
      }

      // The form posts back to coreDataUIa_simpler.cfm. Before submit, its onSubmit copies tagX
      // and projectX into the tag and project elements when those are empty.
      pc.write("\n   \n  <form name=\"frm1\" id=\"frm1\" action=\"coreDataUIa_simpler.cfm\" method=\"post\" onSubmit=\"if (document.getElementById('tag').value==''){document.getElementById('tag').value = document.getElementById('tagX').value};if (document.getElementById('project').value == ''){document.getElementById('project').value = document.getElementById('projectX').value};\"> \n\t  <input type=\"hidden\" name=\"ht\" id=\"ht\" value=\"310\">\n\t\t\t<input type=\"hidden\" name=\"entryType\" value=\"uok\">\n\t\t\t<table valign=\"top\">\n\t\t\t   <tr>\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t");
      // For a "Chrome" match the Subject label sits in a nowrap cell; other agents get a
      // fixed-width label cell and an input spanning two columns. Both variants render the
      // required projectX input that save handling folds into project.
      if (Operator.ct(pc.cgiScope().get(userAgentKey), "Chrome")) {
         pc.write("\n\t\t\t\t\t<td valign=\"top\" style=\"white-space: nowrap; margin-bottom: -15px;\">Subject:&nbsp; </td>\n  \t\t\t\t\t<td><input type=\"text\" name=\"projectX\" id=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\" required=\"required\">&nbsp; \n\t\t\t\t\t<span id=\"msg\" style=\"float:right\"></span>\n\t\t\t\t\t</td>\n\t\t\t\t");
      } else {
         pc.write("\t\n\t\t\t\t\t<td style=\"width:25px; vertical-align:top; margin-bottom: -15px;\">Subject:&nbsp; </td>\n\t\t\t<td colspan=\"2\"><input type=\"text\" id=\"projectX\" name=\"projectX\" class=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\" required=\"required\">&nbsp; <span id=\"msg\" style=\"float:right;margin-bottom: -15px;\"></span>\n\t\t\t\t\t</td> \n\t\t\t\t");
      }

      pc.write("\t\n\t\t\t</tr>\t\n\t\t");
      // The optional Title row appears only when session paug and session title are both 1.
      // Without it, a save falls back to the single-space FORM.title default.
      if (Operator.compare(pc.sessionScope().get(paugKey), 1.0D) == 0 && Operator.compare(pc.sessionScope().get(titleKey), 1.0D) == 0) {
         pc.write("\n\t\t\t<tr>\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t");
         if (Operator.ct(pc.cgiScope().get(userAgentKey), "Chrome")) {
            pc.write("\n\t\t\t\t\t<td valign=\"top\" style=\"white-space: nowrap; margin-bottom: -15px;\">Title:&nbsp;</td>\n\t\t\t\t\t<td><input type=\"text\" name=\"title\" id=\"title\" size=\"45\" maxlength=\"60\" tabindex=\"1\">&nbsp; \n\t\t\t\t\t</td>\n\t\t\t\t");
         } else {
            pc.write("\t\n\t\t\t\t\t<td style=\"width:25px; vertical-align:top; margin-bottom: -15px;\">Title:&nbsp; </td>\n\t\t\t\t\t<td colspan=\"2\"><input type=\"text\" id=\"title\" name=\"title\" size=\"45\" maxlength=\"60\" tabindex=\"1\">&nbsp;\n\t\t\t\t");
         }

         pc.write("\t\n\t\t\t</tr>\n\t\t");
      }

      pc.write("\t\n\t\t");
      // mint.html is included inline into this table row when session math is 1 and session search
      // is 0.
      if (Operator.compare(pc.sessionScope().get(mathKey), 1.0D) == 0 && Operator.compare(pc.sessionScope().get(searchKey), 0.0D) == 0) {
         pc.write("\t\t\n\t\t\t<tr style=\"height:3px\"><td colspan=\"4\"></td></tr>\n\t\t\t<tr>\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t<td colspan=\"3\" style=\"vertical-align:bottom\">\n\t\t\t\t");
         pc.doInclude("mint.html");
         pc.write("\n\t\t\t\t</td>\n\t\t\t</tr>\t\n\t\t");
      }

      // The notes editor is an iframe switched to designMode when it loads. Its content reaches
      // the server only through the hidden notes field, which the Save button fills with the
      // iframe body's innerHTML; that is why the save code unescapes entities.
      pc.write("\t\t\t\t\n\t\t\t<tr height=\"3\">\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t<td colspan=3>Notes:</td>\n\t\t\t</tr>\n    \t\t<tr>\n\t\t\t\t\t <td width=\"3%\"></td>\n\t\t\t\t\t <td colspan=\"3\" style=\"vertical-align:top\">\t\t\n\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"setFrm2();document.getElementById('textbox1').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px dotted;background-color:##EFF9FC;float:left; width:450;height:420\" tabindex=\"2\"></iframe><br/> \n\t\t\t\t\t\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\" />\n\t\t\t\t\t </td>\n\t\t\t\t</tr>\t\t\t\t\t\n\t\t\t\t<tr height=\"3\"><td colspan=4></td></tr>\n\t\t\t\t<tr>\n\t\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t");
      if (Operator.ct(pc.cgiScope().get(userAgentKey), "Chrome")) {
         pc.write("\n\t\t\t\t\t<td valign=\"top\" colspan=2>Tag:\n\t\t\t\t\t \t <input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"40\" maxlength=\"50\" tabindex=\"3\">\n\t\t\t\t\t</td>\n\t\t\t\t");
      } else {
         pc.write("\n\t\t\t\t\t<td style=\"vertical-valign:top;\">Tag:</td>\n\t\t\t\t\t<td><input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"35\" maxlength=\"50\" tabindex=\"3\">&nbsp;&nbsp;\t</td>\n\t\t\t\t");
      }

      // The button's name, SaveLazy, is what the server tests to start save handling. tagY starts
      // empty here, so it overrides the tag only if client script sets a value.
      pc.write("\n\t\t\t\t\t<td align=\"right\">\t\n\t\t\t\t\t<input type=\"submit\" id=\"SaveLazy\" name=\"SaveLazy\" value=\"Save\" onclick=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;onsub();\">\n\t\t\t\t\t\t <input type=\"hidden\" name=\"tagY\" id=\"tagY\">\n\t\t\t\t\t</td>\t\t\t\t\t\n\t\t\t\t</tr>\n\t\t\t\n\t\t\t\t<input type=\"hidden\" name=\"autostart\" value=\"1\">\t\n\t\t\t\t");
      pc.outputStart();
      try {
         pc.write("\t\n\t\t\t\t  <input type=\"hidden\" name=\"userID\" value=\"");
         // The session user id is echoed into a hidden userID field; the save queries bind
         // session.userID, not this field.
         pc.write(Caster.toString(pc.sessionScope().get(userIdKey)));
         pc.write("\">\n\t\t\t\t");
      } finally {
         pc.outputEnd();
      }

      pc.write("\t\t\n\t\t\t\t<input type=\"hidden\" id=\"upnormal\">\n\t\t\t</table>\n\t\t</form>\t\t\t\t\t\t\t\n\t \n\t ");
      // Removes uid from the URL scope after the form is written and keeps StructDelete's return
      // value in tmp.
      pc.us().set(tmpKey, Caster.toRef(StructDelete.call(pc, Caster.toStruct(pc.urlScope()), "uid")));
      pc.write(" \n\t ");
      // dataEntryMode is set to 0 at the end of every request that reaches this point, including
      // requests after a failed plain insert.
      pc.us().set(dataEntryModeKey, Caster.toDouble(0.0D));
      pc.write("\n\t \n\t </div>\t");
   }
}
