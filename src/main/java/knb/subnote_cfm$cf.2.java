/*
 * Handles a popup page for deleting, adding and editing rows of the subnote table, where each
 * inserted row gets a parentid from a value named taid. One call(pc) runs top to bottom through
 * request-driven sections: a URL delete, a form insert, a form update, an entry form for a new
 * row, and an edit screen chosen by a counter named flag. Sections pass data through FORM and URL
 * values and through entries such as TAID, SUCCESS, MSG and FLAG on pc.us(). Every query takes its
 * datasource name from the TADS entry there. Several sections end the request with an abort tag,
 * so their order decides which later sections can still run for a given request.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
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

public final class subnote_cfm$cf extends Page   {

  /**
   * Each key is the upper-case name of a scope entry or query column that call reads or writes;
   * they are built once and shared by every request.
   */
  private static final Collection.Key actionKey=KeyImpl.getInstance("ACTION");
  private static final Collection.Key tadsKey=KeyImpl.getInstance("TADS");
  private static final Collection.Key subnoteIdKey=KeyImpl.getInstance("SUBNOTEID");
  private static final Collection.Key taidKey=KeyImpl.getInstance("TAID");
  private static final Collection.Key getIdKey=KeyImpl.getInstance("GETID");
  private static final Collection.Key mtaidKey=KeyImpl.getInstance("MTAID");
  private static final Collection.Key subnoteNameKey=KeyImpl.getInstance("SUBNOTENAME");
  private static final Collection.Key subnotesKey=KeyImpl.getInstance("SUBNOTES");
  private static final Collection.Key successKey=KeyImpl.getInstance("SUCCESS");
  private static final Collection.Key msgKey=KeyImpl.getInstance("MSG");
  private static final Collection.Key cfcatchKey=KeyImpl.getInstance("CFCATCH");
  private static final Collection.Key messageKey=KeyImpl.getInstance("MESSAGE");
  private static final Collection.Key getFcKey=KeyImpl.getInstance("GETFC");
  private static final Collection.Key txtKey=KeyImpl.getInstance("TXT");
  private static final Collection.Key scriptNameKey=KeyImpl.getInstance("SCRIPT_NAME");
  private static final Collection.Key tWidthKey=KeyImpl.getInstance("TWIDTH");
  private static final Collection.Key tHeightKey=KeyImpl.getInstance("THEIGHT");
  private static final Collection.Key flagKey=KeyImpl.getInstance("FLAG");
  private static final Collection.Key getSubnoteKey=KeyImpl.getInstance("GETSUBNOTE");

      /**
       * Returns a fixed constant; nothing in call reads it.
       */
      public final int getVersion(){return 3010201;}

      /**
       * This and the next method return fixed long constants that never change at run time.
       */
      public final long getSourceLastModified(){return 1369003444000L;}

      public final long getCompileTime(){return 1373657310353L;}

    /**
     * Runs once per request and tests each section in source order. A section that prints a
     * finished page stops the request with an abort tag, so a delete never reaches the save
     * sections and the add screen never reaches the flag section.
     */
    public final void call(PageContext pc) throws Throwable {
        pc.write("\r\n\r\n\r\n");
        // param assigns these defaults only when the name is not already defined, so a
        // caller-supplied tWidth of 640 stays 640. The two sizes set the editor iframe width and
        // height on both screens; rowNum is not read again in call.
        pc.param("any", "tWidth", "500");
        pc.write("\r\n");
        pc.param("any", "tHeight", "300");
        pc.write("\r\n");
        pc.param("any", "rowNum", "20");
        pc.write("\r\n\r\n");
        // delete request
        if ((StructKeyExists.call(pc, Caster.toStruct(pc.urlScope()), "action")
                && (Operator.compare((Object) pc.urlScope().get(actionKey), "del") != 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
            // Reached only when URL action exists and equals "del". The key check comes first, so
            // the compare never reads a missing action.
            pc.write("\r\n\t");
            // outputStart and outputEnd bracket each tag block and are paired through finally, so
            // an exception inside still closes the output section.
            pc.outputStart();
            try {
                // Tags are taken with pc.use and returned through pc.reuse in finally, so every
                // exit path, including an Abort throw, gives the instance back.
                Query query = (Query) pc.use("railo.runtime.tag.Query");
                try {
                    // The datasource name is read from the TADS entry and converted to a string;
                    // every query in call repeats this same lookup.
                    query.setDatasource(Caster.toString(pc.us().get(tadsKey)));
                    // A start result of 0 skips the body. Otherwise initBody captures the SQL text
                    // written inside the loop, and the loop repeats while doAfterBody returns 2.
                    int doStartTag = query.doStartTag();
                    if (doStartTag != 0) {
                        pc.initBody(query, doStartTag);
                        try {
                            do {
                                pc.write("\r\n\t  delete\r\n\t  from subnote \r\n\t where subnoteid = ");
                                QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                try {
                                    // URL subnoteid is bound as a CF_SQL_INTEGER parameter rather
                                    // than written into the SQL text.
                                    param.setValue(pc.urlScope().get(subnoteIdKey));
                                    param.setCfsqltype("CF_SQL_INTEGER");
                                    param.doStartTag();
                                    // An end result of 5 is turned into an Abort throw, which
                                    // stops the page; the same check follows every tag in call.
                                    if (param.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                } finally {
                                    pc.reuse(param);
                                }
                                pc.write("\r\n\t");
                            } while (query.doAfterBody() == 2);
                        } catch (Throwable e) {
                            // Errors raised while the body is built go to the query tag's doCatch;
                            // doFinally runs afterwards whether or not one occurred.
                            query.doCatch(e);
                        } finally {
                            // The body is popped for every start result except 1; a result of 0
                            // never entered this branch.
                            if (doStartTag != 1) {
                                pc.popBody();
                            }
                            query.doFinally();
                        }
                    }
                    if (query.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pc.reuse(query);
                }
            } finally {
                pc.outputEnd();
            }
            // The reply is a page that closes its own window as soon as it loads.
            pc.write("\t\r\n\t<html>\r\n\t<body onload=\"self.close();\">\r\n\t<!--&nbsp; Gone!-->\r\n\t</body>\r\n\t</html>\r\n\t");
            // The abort tag ends the request, so a delete never falls through into the save or
            // screen sections below.
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                if (abort.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pc.reuse(abort);
            }
            pc.write("\t\t\t\t\t\t \r\n");
        }
        pc.write("\r\n\r\n\r\n");
        // saving a new subnote
        if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "SaveSubNote")) {
            // Runs when the add screen's submit button named SaveSubNote posted the form.
            pc.write("\r\n\t\r\n\t");
            // An empty FORM taid is replaced below by the largest taid in mytamain, so the new row
            // still gets a parentid.
            if ((Operator.compare((Object) pc.formScope().get(taidKey), "") != 0 ? 0 : 1) != 0) {
                pc.write("\r\n\t  ");
                pc.outputStart();
                try {
                    Query query = (Query) pc.use("railo.runtime.tag.Query");
                    try {
                        // The query is named getid so that its MTAID column can be read once the
                        // tag finishes.
                        query.setName("getid");
                        query.setDatasource(Caster.toString(pc.us().get(tadsKey)));
                        int doStartTag = query.doStartTag();
                        if (doStartTag != 0) {
                            pc.initBody(query, doStartTag);
                            try {
                                do {
                                    pc.write("\r\n\t\t\t select Max(taid) as mtaid\r\n\t\t\t from mytamain\r\n\t  ");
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
                            throw Abort.newInstance(0);
                        }
                    } finally {
                        pc.reuse(query);
                    }
                } finally {
                    pc.outputEnd();
                }
                pc.write("\r\n\t  ");
                // Copies MTAID from getid into FORM taid, which the insert and the later lookups
                // both read. For example, a maximum taid of 42 gives the new row parentid 42, and
                // the edit link and flag section also use 42.
                pc.formScope().set(taidKey, pc.get(pc.us().getCollection(getIdKey), mtaidKey));
                pc.write("\r\n\t");
            }
            pc.write("\r\n\r\n\t");
            // success defaults to 1, and only the database catch below sets it to 0. The branch
            // after the try reads it to choose between the saved message and the instructions.
            pc.param("any", "success", "1");
            pc.write("\r\n\t\t\r\n\t");
            // The try wraps the whole insert, so a database failure becomes a success value of 0
            // instead of an error page.
            try {
                pc.write("\r\n\t");
                pc.outputStart();
                try {
                    Query query = (Query) pc.use("railo.runtime.tag.Query");
                    try {
                        query.setDatasource(Caster.toString(pc.us().get(tadsKey)));
                        int doStartTag = query.doStartTag();
                        if (doStartTag != 0) {
                            pc.initBody(query, doStartTag);
                            try {
                                do {
                                    // The columns are listed as subnotename, subnotes, parentid,
                                    // and the values written below follow that order.
                                    pc.write("\r\n\t\t\tinsert into subnote (subnotename,subnotes,parentid)\r\n\t\t\tvalues (\r\n\t\t\t");
                                    QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                        // The name is bound as a VARCHAR with a maximum length of
                                        // 90.
                                        param.setValue(pc.formScope().get(subnoteNameKey));
                                        param.setCfsqltype("CF_SQL_VARCHAR");
                                        param.setMaxlength(90.0);
                                        param.doStartTag();
                                        if (param.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    } finally {
                                        pc.reuse(param);
                                    }
                                    pc.write(",'");
                                    // The subnotes text is written inline between single quotes
                                    // through writePSQ, not through a QueryParam tag.
                                    pc.writePSQ(pc.formScope().get(subnotesKey));
                                    pc.write("',\r\n\t\t\t\t\t\t\t\t\t\t ");
                                    QueryParam param1 = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                        // parentid comes from FORM taid, which may have been
                                        // replaced by the MTAID value above.
                                        param1.setValue(pc.formScope().get(taidKey));
                                        param1.setCfsqltype("CF_SQL_INTEGER");
                                        param1.doStartTag();
                                        if (param1.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    } finally {
                                        pc.reuse(param1);
                                    }
                                    pc.write("\r\n\t\t\t)\t\t\t\t\t\t\t \r\n\t");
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
                            throw Abort.newInstance(0);
                        }
                    } finally {
                        pc.reuse(query);
                    }
                } finally {
                    pc.outputEnd();
                }
                pc.write("\r\n\t\r\n\t\r\n\t");
            } catch (Throwable e) {
                // An abort raised inside the try is rethrown at once, so it is never counted as a
                // failed save.
                if (Abort.isAbort(e)) {
                    throw e;
                }
                // The current catch is saved here and restored at the end of this handler, so
                // catch state outside the handler is left as it was.
                PageException oldCatch = ((PageContextImpl) pc).getCatch();
                PageException cfcatch = Caster.toPageException(e);
                // only database errors are handled here
                if (!cfcatch.typeEqual("database")) {
                    ((PageContextImpl) pc).setCatch(cfcatch, false, true);
                    throw cfcatch;
                }
                ((PageContextImpl) pc).setCatch(cfcatch, true, true);
                pc.write("\r\n\t\t\t\t\t ");
                // Setting success to numeric 0 makes the compare after the try take the else
                // branch.
                pc.us().set(successKey, Caster.toDouble(0.0));
                pc.write("\r\n\t\t\t\t\t ");
                // setCatch runs before this CFCATCH lookup, which copies this exception's MESSAGE
                // into MSG.
                pc.us().set(msgKey, pc.get(pc.us().getCollection(cfcatchKey), messageKey));
                pc.write("\t \r\n\t");
                ((PageContextImpl) pc).setCatch(oldCatch);
            }
            pc.write("\t\r\n\t\r\n\t");
            // param stored the string "1", and this loose CFML compare against 1.0 treats it as
            // equal, so the success branch runs whenever no database error occurred.
            if ((Operator.compare(pc.us().get(successKey), 1.0) != 0 ? 0 : 1) != 0) {
                pc.write("\r\n\t\t");
                pc.outputStart();
                try {
                    Query query = (Query) pc.use("railo.runtime.tag.Query");
                    try {
                        // getFC keeps only the highest subnoteid for this parent. For example,
                        // with ids 7 and 9 under parent 42 it returns 9, and that id goes into the
                        // edit link.
                        query.setName("getFC");
                        query.setDatasource(Caster.toString(pc.us().get(tadsKey)));
                        int doStartTag = query.doStartTag();
                        if (doStartTag != 0) {
                            pc.initBody(query, doStartTag);
                            try {
                                do {
                                    pc.write("\r\n\t\t\tselect top 1 subnoteid\r\n\t\t\tfrom subnote\r\n\t\t\twhere parentid = ");
                                    QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                        param.setValue(pc.formScope().get(taidKey));
                                        param.setCfsqltype("CF_SQL_INTEGER");
                                        param.doStartTag();
                                        if (param.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    } finally {
                                        pc.reuse(param);
                                    }
                                    pc.write("\r\n\t\t\torder by subnoteid desc\t\t\t\t\t\t\t\r\n\t\t");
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
                            throw Abort.newInstance(0);
                        }
                    } finally {
                        pc.reuse(query);
                    }
                } finally {
                    pc.outputEnd();
                }
                // No abort follows Saved!, so the flag section further down still runs for this
                // post.
                pc.write("\r\n\t\t &nbsp;<b>Saved!</b> &nbsp;&nbsp; \r\n\t\t ");
                pc.outputStart();
                try {
                    // The link reopens this page with taid, subnoteid, the name as txt, and
                    // action=edit. The action value keeps the request out of the add screen and
                    // the delete branch, and the URL pair taid plus subnoteid makes flag 1, which
                    // leads to the edit screen.
                    pc.write("\r\n\t<a href=\"subnote.cfm?taid=");
                    // Each value placed into the link is HTML-escaped.
                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(taidKey))));
                    pc.write("&subnoteid=");
                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(getFcKey), subnoteIdKey))));
                    pc.write("&txt=");
                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(subnoteNameKey))));
                    pc.write("&action=edit\">[edit]</a>\r\n\t\t");
                } finally {
                    pc.outputEnd();
                }
                pc.write("\r\n\t");
            } else {
                // Shown whenever success is not 1, meaning the insert raised a database error; the
                // abort that follows ends the request.
                pc.write("\r\n\t   <p>This is not the correct way to create a flash card with Knowledge NoteBook.  And this is how to:<br/>\r\n\t\t (1) Highlight a term or concept.<br/>\r\n\t\t (2) Click on the [+card] button. <br/>\r\n\t\t (3) Input info into the card with the newly opened window and save it... <br/><br/>\r\n\t\t \r\n\t\t <a href=\"help.htm#flashcard\">Please click here to see the more detailed instructions</a>.</p>\r\n\t\t ");
                railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
                try {
                    abort.doStartTag();
                    if (abort.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pc.reuse(abort);
                }
                pc.write("\r\n\t");
            }
            pc.write("\t\t\t\t\t\t\t\t\t \r\n");
        }
        pc.write("\r\n\r\n\r\n");
        // saving an edited subnote
        if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "SaveSubEditing")) {
            // Runs when the edit screen's submit button named SaveSubEditing posted the form.
            pc.write("\r\n\r\n\t");
            // Uses the same success and MSG handling as the insert: the default is 1, and only the
            // database catch sets it to 0.
            pc.param("any", "success", "1");
            pc.write("\r\n\t\t\r\n\t");
            try {
                pc.write("\r\n\t");
                pc.outputStart();
                try {
                    Query query = (Query) pc.use("railo.runtime.tag.Query");
                    try {
                        query.setDatasource(Caster.toString(pc.us().get(tadsKey)));
                        int doStartTag = query.doStartTag();
                        if (doStartTag != 0) {
                            pc.initBody(query, doStartTag);
                            try {
                                do {
                                    // Updates the name and text of the row whose id is FORM
                                    // subnoteid, a hidden field written by the edit screen.
                                    pc.write("\r\n\t\t\tupdate subnote\r\n\t\t\tset\tsubnotename = ");
                                    QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                        param.setValue(pc.formScope().get(subnoteNameKey));
                                        param.setCfsqltype("CF_SQL_VARCHAR");
                                        param.setMaxlength(90.0);
                                        param.doStartTag();
                                        if (param.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    } finally {
                                        pc.reuse(param);
                                    }
                                    pc.write(",\t\t\r\n\t\t\t\t\tsubnotes = '");
                                    // As in the insert, subnotes is written inline in quotes by
                                    // writePSQ.
                                    pc.writePSQ(pc.formScope().get(subnotesKey));
                                    pc.write("'\r\n\t\t\t\twhere subnoteID = ");
                                    QueryParam param1 = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                        param1.setValue(pc.formScope().get(subnoteIdKey));
                                        param1.setCfsqltype("CF_SQL_INTEGER");
                                        param1.doStartTag();
                                        if (param1.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    } finally {
                                        pc.reuse(param1);
                                    }
                                    pc.write("\r\n\t");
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
                            throw Abort.newInstance(0);
                        }
                    } finally {
                        pc.reuse(query);
                    }
                } finally {
                    pc.outputEnd();
                }
                pc.write("\r\n\t\r\n\t\r\n\t");
            } catch (Throwable e) {
                // Aborts pass straight through, as in the insert handler.
                if (Abort.isAbort(e)) {
                    throw e;
                }
                PageException oldCatch = ((PageContextImpl) pc).getCatch();
                PageException cfcatch = Caster.toPageException(e);
                // only database errors are handled here
                if (!cfcatch.typeEqual("database")) {
                    ((PageContextImpl) pc).setCatch(cfcatch, false, true);
                    throw cfcatch;
                }
                ((PageContextImpl) pc).setCatch(cfcatch, true, true);
                pc.write("\r\n\t\t\t\t\t ");
                // Here the saved failure message is shown to the user in the else branch below.
                pc.us().set(successKey, Caster.toDouble(0.0));
                pc.us().set(msgKey, pc.get(pc.us().getCollection(cfcatchKey), messageKey));
                pc.write("\t\t \r\n\t");
                ((PageContextImpl) pc).setCatch(oldCatch);
            }
            pc.write("\t\r\n\t\r\n\t");
            // Neither branch aborts. After Saved!, a post carrying taid, subnotename and subnoteid
            // makes flag 1 below, which can redisplay the edit screen for the same row.
            if ((Operator.compare(pc.us().get(successKey), 1.0) != 0 ? 0 : 1) != 0) {
                pc.write("\r\n\t\t &nbsp;<b>Saved!</b>\r\n\t");
            } else {
                pc.write("\r\n\t   Access has a problem in saving data.  Error message: ");
                pc.outputStart();
                try {
                    // MSG is HTML-escaped before it is written.
                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(msgKey))));
                } finally {
                    pc.outputEnd();
                }
                pc.write(".<br>\r\n\t");
            }
            pc.write("\t\t\t\t\t\t\t\t\t \r\n");
        }
        pc.write("\r\n\t\r\n");
        // default screen for adding a subnote
        if ((IsDefined.call(pc, "URL.taid") && (IsDefined.call(pc, "URL.action") ? 0 : 1) != 0 ? 1 : 0) != 0) {
            // Reached when the URL has taid and no action at all, which is how the add screen is
            // opened; the action=edit link skips this section.
            pc.write("\r\n\t");
            // TAID is set, to an empty string, only when URL taid is empty. An empty posted taid
            // is what makes the save section look up MTAID.
            if ((Operator.compare((Object) pc.urlScope().get(taidKey), "") != 0 ? 0 : 1) != 0) {
                pc.write("\r\n\t");
                pc.us().set(taidKey, "");
                pc.write("\r\n");
            }
            pc.write("\r\n\r\n<!-- validation -->\r\n");
            // The text is trimmed before its length is tested. For example, three spaces trim to
            // "", Len gives 0, and the red message is shown and the request ends.
            if ((Operator.compare(Len.call(pc, Trim.call(pc, Caster.toString(pc.urlScope().get(txtKey)))),
                    0.0) != 0 ? 0 : 1) != 0) {
                pc.write("\r\n\t<span style=\"color:red\">You must select some text within your note as a term or expression for a flash card.</span>\r\n\t");
                railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
                try {
                    abort.doStartTag();
                    if (abort.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pc.reuse(abort);
                }
                pc.write("\r\n");
            }
            // The form posts back to the script's own path taken from CGI SCRIPT_NAME.
            pc.write("\r\n\r\n<!-- default screen -->\r\n<html>\r\n<head>\r\n<title>Add a subnote</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\r\n</head>\r\n<body bgcolor=\"#EFF9FC\">\r\n  <form name=\"subn\" id=\"subn\" action=\"");
            pc.outputStart();
            try {
                pc.write(Caster.toString(pc.cgiScope().get(scriptNameKey)));
            } finally {
                pc.outputEnd();
            }
            pc.write("\" method=\"post\"> \r\n\t\t\t<table summary=\"subnote\" valign=\"top\" width=\"90%\">\t\r\n\t\t\t   <tr>\r\n\t\t\t\t  <td width=\"3%\"></td>\r\n        \t<td valign=\"top\" colspan=\"3\" >&nbsp;Name:&nbsp;\r\n\t\t\t\t\t  ");
            pc.outputStart();
            try {
                pc.write("<b>");
                // The selected text becomes both the bold name shown and the hidden subnotename
                // field, and it is escaped in both places.
                pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.urlScope().get(txtKey))));
                pc.write("</b>\r\n  \t\t\t\t\t<input type=\"hidden\" name=\"subnotename\" id=\"subnotename\" value=\"");
                pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.urlScope().get(txtKey))));
                pc.write("\"> \r\n\t\t\t\t\t\t");
            } finally {
                pc.outputEnd();
            }
            // The toolbar buttons run execCommand on the document inside the iframe textbox1,
            // using the script's two helper functions.
            pc.write("\r\n\t\t\t\t\t</td>\r\n        </tr>\t\r\n    \t\t<tr>\r\n\t\t\t\t\t <td width=\"3%\"></td>\r\n\t\t\t\t\t <td colspan=\"3\" valign=\"top\" align=\"right\" >\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n\t\t\t\t\t\t\t  function doRichText(aName,aArg) {\r\n\t\t\t\t\t\t\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\r\n\t\t\t\t\t\t\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\tfunction getIFrameDocument(aID) {\r\n\t\t\t\t\t\t\t\tif (document.getElementById(aID).contentDocument) {\r\n\t\t\t\t\t\t\t\t\t return document.getElementById(aID).contentDocument;\r\n\t\t\t\t\t\t\t\t  }\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t</script>\t\r\n\t\t\t\t\t\t\t<input type=\"button\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23\" />\r\n          \t\t<input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23\" />\r\n          \t\t<input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23\" />\r\n          \t\t<input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23\" />\t\t\t\t\t\t\t\r\n \t\t\t\t\t\t\t");
            pc.write("<input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23\" />\r\n      \t\t\t\t<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23\" />\r\n\t\t\t\t\t\t\t<br/>\t\t\t\r\n\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
            pc.outputStart();
            try {
                // The iframe switches to design mode on load. Its size comes from tWidth and
                // tHeight, escaped before output.
                pc.write("\r\n\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"document.getElementById('textbox1').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px dotted;background-color:#EFF9FC;width:");
                pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(tWidthKey))));
                pc.write("px; height:");
                pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(tHeightKey))));
                pc.write("px;\"><font size=\"-1\"></font></iframe><br/>          \t\t\r\n\t\t\t\t\t\t\t");
            } finally {
                pc.outputEnd();
            }
            pc.write("\r\n\t\t\t\t\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\" />\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t </td>\r\n      \t</tr>\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t<tr>\r\n\t\t\t\t\t<td width=\"3%\"></td>\r\n  \t\t\t\t<td colspan=\"3\" align=\"right\">\t\r\n  \t\t\t\t \t\t<input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"self.close();\">&nbsp;&nbsp;  \t\t\r\n\t\t\t\t\t");
            pc.outputStart();
            try {
                // The hidden taid field carries the parent id into the post, where the save
                // section reads it as FORM taid.
                pc.write("\r\n\t\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
                pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(taidKey))));
                pc.write("\" />\t\r\n\t\t\t\t\t");
            } finally {
                pc.outputEnd();
            }
            // Before submitting, the Save button copies the iframe body HTML into the hidden
            // subnotes field; this is how the typed text reaches FORM subnotes.
            pc.write("\r\n  \t\t\t\t<input type=\"submit\" id=\"SaveSubNote\" name=\"SaveSubNote\" value=\"Save\" onclick=\"var Editor1 = document.getElementById('textbox1').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;\">&nbsp;\t\r\n  \t\t\t\t</td>\r\n  \t\t\t</tr>\t\t\r\n\t\t\t</table>\r\n\t\t</form>\t\t\t\t\t\t\t\r\n\r\n\t\t</body>\r\n\t\t</html>\r\n    ");
            // The add screen ends the request here, so the flag section never runs for it.
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                if (abort.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pc.reuse(abort);
            }
            pc.write("\r\n");
        }
        pc.write("\r\n\t\t\t\t\t\r\n\r\n");
        // flag counts how many of two parameter pairs are present, and only a count of exactly 1
        // opens the lookup below. For example, a post with FORM taid and subnotename and no URL
        // pair gives 1, and having both pairs gives 2, which skips the lookup.
        pc.param("any", "flag", "0");
        pc.write("\r\n");
        if ((IsDefined.call(pc, "FORM.taid") && IsDefined.call(pc, "FORM.subnotename") ? 1 : 0) != 0) {
            pc.write("\r\n\t");
            // flag is read as a number, incremented, and stored back as a double.
            pc.us().set(flagKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(flagKey)) + 1.0));
            pc.write("\r\n");
        }
        pc.write("\t\r\n");
        if ((IsDefined.call(pc, "URL.taid") && IsDefined.call(pc, "URL.subnoteid") ? 1 : 0) != 0) {
            pc.write("\r\n\t");
            pc.us().set(flagKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(flagKey)) + 1.0));
            pc.write("\r\n");
        }
        pc.write("\t\r\n<!-- right after first time saving -->\r\n");
        // The compare is against 1.0, so a count of 0 or 2 falls through and the page writes
        // nothing further.
        if ((Operator.compare(pc.us().get(flagKey), 1.0) != 0 ? 0 : 1) != 0) {
            pc.write("\r\n\r\n\t");
            // taid is taken from the form first and then from the URL, so when both are defined
            // the URL value is used.
            if ((IsDefined.call(pc, "FORM.taid") && IsDefined.call(pc, "FORM.subnotename") ? 1 : 0) != 0) {
                pc.write("\r\n\t  ");
                pc.us().set(taidKey, pc.formScope().get(taidKey));
                pc.write("\r\n\t");
            }
            pc.write("\r\n\t");
            if (IsDefined.call(pc, "URL.taid")) {
                pc.write("\r\n\t\t");
                pc.us().set(taidKey, pc.urlScope().get(taidKey));
                pc.write("\r\n\t");
            }
            pc.write("\r\n\r\n\t");
            pc.outputStart();
            try {
                Query query = (Query) pc.use("railo.runtime.tag.Query");
                try {
                    // getSubNote filters on the parent id, then narrows by name and by id when
                    // those parameters exist.
                    query.setName("getSubNote");
                    query.setDatasource(Caster.toString(pc.us().get(tadsKey)));
                    int doStartTag = query.doStartTag();
                    if (doStartTag != 0) {
                        pc.initBody(query, doStartTag);
                        try {
                            do {
                                pc.write("\r\n    select *\r\n  \tfrom subnote\r\n  \twhere parentID = ");
                                QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                try {
                                    // The parent id is read from the TAID entry set just above,
                                    // not straight from FORM or URL.
                                    param.setValue(pc.us().get(taidKey));
                                    param.setCfsqltype("CF_SQL_INTEGER");
                                    param.doStartTag();
                                    if (param.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                } finally {
                                    pc.reuse(param);
                                }
                                pc.write("\t\r\n\t\t\t\t\t");
                                // The name filter is added only for requests that posted
                                // subnotename.
                                if (IsDefined.call(pc, "FORM.subnotename")) {
                                    pc.write("\r\n\t\t\t\t\t  and subnotename =  ");
                                    QueryParam param1 = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                        param1.setValue(pc.formScope().get(subnoteNameKey));
                                        param1.setCfsqltype("CF_SQL_VARCHAR");
                                        param1.setMaxlength(90.0);
                                        param1.doStartTag();
                                        if (param1.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    } finally {
                                        pc.reuse(param1);
                                    }
                                    pc.write("\r\n\t\t\t\t\t");
                                }
                                pc.write("\r\n\t\t\t\t\t");
                                // The id filter is added only when URL subnoteid exists, as it
                                // does on the edit link.
                                if (IsDefined.call(pc, "URL.subnoteid")) {
                                    pc.write("\r\n\t\t\t\t\t and subnoteID = ");
                                    QueryParam param1 = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                        param1.setValue(pc.urlScope().get(subnoteIdKey));
                                        param1.setCfsqltype("CF_SQL_INTEGER");
                                        param1.doStartTag();
                                        if (param1.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    } finally {
                                        pc.reuse(param1);
                                    }
                                    pc.write("\r\n\t\t\t\t\t");
                                }
                                pc.write("\t\t\t\t\t \r\n\t");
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
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pc.reuse(query);
                }
            } finally {
                pc.outputEnd();
            }
            pc.write("\t\r\n\r\n\t\r\n\t");
            // editing screen for an existing subnote
            if (((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(getSubnoteKey)), 0.0) <= 0
                    ? 0 : 1) != 0 && IsDefined.call(pc, "SUBNOTEID") ? 1 : 0) != 0) {
                // The edit screen needs at least one row in getSubNote and a SUBNOTEID that is
                // defined. SUBNOTEID is unscoped, so CFML looks for it across scopes, and either
                // the URL or the posted hidden field can satisfy it.
                pc.write("\t\t\t\r\n\t\t<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\t\t<head>\r\n\t\t<title>Editing</title>\r\n\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\r\n\t\t</head>\r\n\t\t\r\n\t\t<body bgcolor=\"#EFF9FC\">\r\n\t\t\t\r\n\t\t<table width=\"90%\">\r\n\t\t<tr>\r\n\t\t<td width=\"5%\"></td>\r\n\t\t<td>\r\n\t\t");
                Form form = (Form) pc.use("railo.runtime.tag.Form");
                try {
                    // The form tag posts to SCRIPT_NAME and gets the name and id edit.
                    form.setName("edit");
                    form.setAction(Caster.toString(pc.cgiScope().get(scriptNameKey)));
                    form.setId("edit");
                    form.setMethod("post");
                    int doStartTag = form.doStartTag();
                    if (doStartTag != 0) {
                        pc.initBody(form, doStartTag);
                        try {
                            do {
                                pc.write("\r\n\t\tName:  ");
                                pc.outputStart();
                                try {
                                    pc.write("<b>");
                                    // Query columns are read without a row index, which in CFML
                                    // gives the first row of getSubNote.
                                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey), subnoteNameKey))));
                                    pc.write("</b>\r\n\t\t\t\t\t\t<input type=\"hidden\" name=\"subnotename\" id=\"subnotename\" value=\"");
                                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey), subnoteNameKey))));
                                    pc.write("\"> \r\n\t\t\t\t\t\t\t");
                                } finally {
                                    pc.outputEnd();
                                }
                                pc.write("\r\n\t\t\r\n\t\t<div align=\"right\">\r\n\t\t  <script type=\"text/javascript\">\r\n\t\t\t  function doRichText(aName,aArg) {\r\n\t\t\t\tgetIFrameDocument('textbox').execCommand(aName,false,aArg);\r\n\t\t\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\tfunction getIFrameDocument(aID) {\r\n\t\t\t\tif (document.getElementById(aID).contentDocument) {\r\n\t\t\t\t\t return document.getElementById(aID).contentDocument;\r\n\t\t\t\t  }\r\n\t\t\t\t}\r\n\t\t\t</script>\t\r\n\t\t\t<input type=\"button\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23\" />\r\n\t\t\t  <input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23\" />\r\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23\" />\r\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23\" />\t\t\t\t\t\t\t\r\n\t\t\t  <input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23\" />\r\n\t\t\t  ");
                                pc.write("<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23\" />\r\n\t\t\t<br/>\t\r\n\t\t</div>\t\r\n\t\t\r\n\t\t");
                                pc.outputStart();
                                try {
                                    // The iframe loads its content from getSubNote.cfm for this
                                    // subnoteid and turns on design mode once loaded. The escaped
                                    // subnotes text is also written between the iframe tags.
                                    pc.write("\t\r\n\t\t<iframe id=\"textbox\" name=\"textbox\" src=\"getSubNote.cfm?subnoteid=");
                                    pc.write(Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey), subnoteIdKey)));
                                    pc.write("\" onload=\"document.getElementById('textbox').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px dotted;background-color:#EFF9FC;width:");
                                    pc.write(Caster.toString(pc.us().get(tWidthKey)));
                                    pc.write("px; height:");
                                    pc.write(Caster.toString(pc.us().get(tHeightKey)));
                                    pc.write("px;\"><font size=\"-1\">");
                                    pc.write(HTMLEditFormat.call(pc,
                                            Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey), subnotesKey))));
                                    // The View button leaves for getSubnote2.cfm with the same id
                                    // and the escaped name as txt.
                                    pc.write("</font></iframe><br/>\r\n\t\t\t\r\n\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\"/>\t\r\n\t\t\t\t\r\n\t\t\t<div align=\"right\"> \r\n\t\t\t\t\t  <input type=\"button\" name=\"cancel\" value=\"Close\" onclick=\"self.close();\" style=\"background-color:#BDD3FF;color:black\">&nbsp;&nbsp;   \t\r\n\t\t\t\t\t\t<input type=\"button\" name=\"view\" value=\"View\" onclick=\"document.location='getSubnote2.cfm?subnoteid=");
                                    pc.write(Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey), subnoteIdKey)));
                                    pc.write("&txt=");
                                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey), subnoteNameKey))));
                                    // Save copies the iframe body into the hidden subnotes field
                                    // and also into the opener window's element with id notes, so
                                    // the calling page shows the new text.
                                    pc.write("'\" style=\"background-color:#BDD3FF;color:black\">&nbsp;&nbsp; \r\n\t\t\t\t\t\t<input name=\"SaveSubEditing\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;opener.document.getElementById('notes').innerHTML=document.getElementById('subnotes').value;\" style=\"background-color:#BDD3FF;color:black\">\t\r\n\t\t\t</div>\r\n\t\t\t<input type=\"hidden\" name=\"subnoteid\" value=\"");
                                    // The hidden subnoteid and taid fields feed the SaveSubEditing
                                    // branch on the next post, and together with subnotename they
                                    // make flag 1 there.
                                    pc.write(Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey), subnoteIdKey)));
                                    pc.write("\">\t\r\n\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
                                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(taidKey))));
                                    pc.write("\" />\t\r\n\t\t\t\r\n\t\t");
                                } finally {
                                    pc.outputEnd();
                                }
                                pc.write("\r\n\t\t");
                            } while (form.doAfterBody() == 2);
                        } finally {
                            // The form tag's body has no catch block, unlike the query tags; only
                            // the pop is guaranteed here.
                            if (doStartTag != 1) {
                                pc.popBody();
                            }
                        }
                    }
                    if (form.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pc.reuse(form);
                }
                // The edit screen closes its HTML without an abort; after it, call writes only
                // whitespace.
                pc.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t\t\r\n\t\t</body>\r\n\t\t</html>\r\n\t");
            }
            pc.write("\r\n\t\r\n");
        }
        pc.write("\t\t");
    }
}
