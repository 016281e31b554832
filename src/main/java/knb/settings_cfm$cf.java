/*
 * Renders and saves the site-wide settings page of a note-taking web application; the Railo
 * runtime runs call top to bottom once per request. A request with no session user is redirected
 * and aborted. Otherwise the page makes sure sysconf has a format column, handles study-group
 * create and edit posts (each ends the request after its own output), and applies URL and form
 * changes to sysconf. It then reads sysconf, the user's uidTEMPX row and studygrp into named
 * queries, which together with page variables such as saved, inline and browser drive the HTML
 * output. Every tag is borrowed with pc.use and returned with pc.reuse in a finally block, and a
 * doEndTag result of 5, the JSP SKIP_PAGE value, becomes an Abort that ends the request.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * The runtime calls call once per request with that request's PageContext. All per-request state
 * lives in that context and its scopes, so the class holds nothing per request beyond its static
 * keys.
 */
public final class settings_cfm$cf extends Page {

    /**
     * Lookup keys for the form, URL, CGI, session and variables scopes and for query column names.
     * They are built once when the class loads and reused on every lookup instead of creating a
     * key per access.
     */
    private static final Collection.Key gnameKey = KeyImpl.getInstance("GNAME");
    private static final Collection.Key gmemberKey = KeyImpl.getInstance("GMEMBER");
    private static final Collection.Key successKey = KeyImpl.getInstance("SUCCESS");
    private static final Collection.Key getGroupKey = KeyImpl.getInstance("GETGROUP");
    private static final Collection.Key shareKey = KeyImpl.getInstance("SHARE");
    private static final Collection.Key useridKey = KeyImpl.getInstance("USERID");
    private static final Collection.Key mode2Key = KeyImpl.getInstance("MODE2");
    private static final Collection.Key savedKey = KeyImpl.getInstance("SAVED");
    private static final Collection.Key getSettingsKey = KeyImpl.getInstance("GETSETTINGS");
    private static final Collection.Key defaultFancyNoteKey = KeyImpl.getInstance("DEFAULTFANCYNOTE");
    private static final Collection.Key inlineKey = KeyImpl.getInstance("INLINE");
    private static final Collection.Key drawKey = KeyImpl.getInstance("DRAW");
    private static final Collection.Key httpUserAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
    private static final Collection.Key browserKey = KeyImpl.getInstance("BROWSER");
    private static final Collection.Key prunKey = KeyImpl.getInstance("PRUN");
    private static final Collection.Key paugKey = KeyImpl.getInstance("PAUG");
    private static final Collection.Key getdKey = KeyImpl.getInstance("GETD");
    private static final Collection.Key itriKey = KeyImpl.getInstance("ITRI");
    private static final Collection.Key scriptNameKey = KeyImpl.getInstance("SCRIPT_NAME");
    private static final Collection.Key titleKey = KeyImpl.getInstance("TITLE");
    private static final Collection.Key dictKey = KeyImpl.getInstance("DICT");
    private static final Collection.Key formatKey = KeyImpl.getInstance("FORMAT");
    private static final Collection.Key noteOfNoteKey = KeyImpl.getInstance("NOTEOFNOTE");
    private static final Collection.Key timelineKey = KeyImpl.getInstance("TIMELINE");
    private static final Collection.Key conMap2Key = KeyImpl.getInstance("CONMAP2");
    private static final Collection.Key conMapKey = KeyImpl.getInstance("CONMAP");
    private static final Collection.Key bmKey = KeyImpl.getInstance("BM");
    private static final Collection.Key assessKey = KeyImpl.getInstance("ASSESS");
    private static final Collection.Key pptImportKey = KeyImpl.getInstance("PPTIMPORT");

    /**
     * This override and the two below return fixed constants from the Page contract; none of them
     * reads request state or computes anything.
     */
    @Override
    public final int getVersion() {
        return 3010201;
    }

    @Override
    public final long getSourceLastModified() {
        return 1432307216000l;
    }

    @Override
    public final long getCompileTime() {
        return 1432307821613l;
    }

    /**
     * Writes the page output in source order; the literal newline and tab writes between steps are
     * template whitespace. Several branches end the request early through the Abort tag, so the
     * HTML at the end is reached only for a plain view, a share toggle or a settings save.
     */
    @Override
    public final void call(PageContext pc) throws Throwable {
        pc.write("\n\n\n");
        // Not logged in: send back to the start page
        if (!IsDefined.call(pc, "session.userid")) {
            pc.write("\n\t");
            // Location with addtoken false sends the redirect to index.cfm without appending
            // session identifiers to the URL.
            Location location = (Location) pc.use("railo.runtime.tag.Location");
            try {
                location.setUrl("index.cfm");
                location.setAddtoken(false);
                location.doStartTag();
                // A SKIP_PAGE result is rethrown as an Abort so no later page code runs; the
                // finally block still hands the tag back.
                if (location.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                // Returning the tag in finally keeps the context's tag pool balanced even when the
                // tag or the Abort throws.
                pc.reuse(location);
            }
            pc.write("\n\t");
            // An explicit abort follows the redirect so nothing below runs for an anonymous
            // visitor, even when the location tag returns normally.
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                if (abort.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pc.reuse(abort);
            }
            pc.write("\n");
        }
        pc.write("\n\n\n");
        // Adds the format column; database errors (e.g. column already exists) are ignored
        try {
            pc.write("\n");
            // outputStart and the matching outputEnd in the finally block bracket the query tag,
            // so output state is restored even when the statement fails.
            pc.outputStart();
            try {
                Query query = (Query) pc.use("railo.runtime.tag.Query");
                try {
                    // The start result decides how the body is handled: 0 skips it, 1 writes it
                    // straight through, and any other value makes initBody push a buffered body.
                    // In the buffered case the SQL text written in the loop is collected by the
                    // query tag and is not sent to the browser.
                    int doStartTag = query.doStartTag();
                    if (doStartTag != 0) {
                        pc.initBody(query, doStartTag);
                        try {
                            // The loop body is the SQL statement itself. It repeats only while
                            // doAfterBody returns 2, the JSP value for evaluating the body again,
                            // so a plain query writes the statement once.
                            do {
                                pc.write("\n\talter table sysconf add format bit (0)\n");
                            } while (query.doAfterBody() == 2);
                        } catch (Throwable e) {
                            // doCatch hands errors thrown while building the body to the tag, and
                            // doFinally runs afterwards in every case.
                            query.doCatch(e);
                        } finally {
                            // A body was pushed only when the start result was not 1, so only then
                            // is it popped; popping after an include-style start would unbalance
                            // the body stack.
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
            pc.write("\t\n\t\n");
        } catch (Throwable e) {
            // Aborts pass straight through, so a redirect or an explicit abort still ends the
            // request instead of being treated as an error.
            if (Abort.isAbort(e)) {
                throw e;
            }
            // The previous catch value is saved first so it can be restored once this error is
            // handled; toPageException wraps any Throwable that is not already a page exception.
            PageException previousCatch = ((PageContextImpl) pc).getCatch();
            PageException pageException = Caster.toPageException(e);
            // Any failure whose type is not database is recorded as the current catch and
            // rethrown, so only failures raised by the database are silenced. When the column
            // already exists, the statement fails with a database error on every visit and the
            // page simply continues.
            if (!pageException.typeEqual("database")) {
                ((PageContextImpl) pc).setCatch(pageException, false, true);
                throw pageException;
            }
            ((PageContextImpl) pc).setCatch(pageException, true, true);
            ((PageContextImpl) pc).setCatch(previousCatch);
        }
        pc.write("\n\n\n");
        // Sets success to 1 only when no variable of that name exists yet. The study-group
        // handlers below drop it to 0 on failure and test it afterwards.
        pc.param("any", "success", "1");
        pc.write("\n");
        // A create-group post inserts one studygrp row from the posted name and member list,
        // reports the outcome with a browser alert and then aborts, so the settings page is never
        // drawn for this post.
        if (IsDefined.call(pc, "FORM.creategroup")) {
            pc.write("\n\t");
            // Empty-string defaults let the insert run even when a field is missing from the post;
            // a missing name or member list is stored as empty text.
            pc.param("any", "FORM.gname", "");
            pc.write("\n\t");
            pc.param("any", "FORM.gmember", "");
            pc.write("\n\t\n\t");
            try {
                pc.write("\n\t");
                pc.outputStart();
                try {
                    Query query = (Query) pc.use("railo.runtime.tag.Query");
                    try {
                        int doStartTag = query.doStartTag();
                        if (doStartTag != 0) {
                            pc.initBody(query, doStartTag);
                            try {
                                do {
                                    pc.write("\n\t\tinsert into studygrp(gname,gmember)\n\t\tvalues('");
                                    // writePSQ writes the posted value into the SQL text between
                                    // the literal quotes around it, first the name and then the
                                    // member list, in the column order of the insert.
                                    pc.writePSQ(pc.formScope().get(gnameKey));
                                    pc.write("','");
                                    pc.writePSQ(pc.formScope().get(gmemberKey));
                                    pc.write("')\n\t");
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
                pc.write("\n\t\n\t");
            } catch (Throwable e) {
                if (Abort.isAbort(e)) {
                    throw e;
                }
                PageException previousCatch = ((PageContextImpl) pc).getCatch();
                PageException pageException = Caster.toPageException(e);
                ((PageContextImpl) pc).setCatch(pageException, true, true);
                pc.write("\n\t\t");
                // Stored as the number 0.0 so the numeric compare against 1.0 below sees the
                // change.
                pc.us().set(successKey, Caster.toDouble(0.0));
                pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info could not be saved.');\n\t\t</script>\n\t");
                pc.write("\n\t");
                ((PageContextImpl) pc).setCatch(previousCatch);
            }
            pc.write("\n\t\n\t");
            // Operator.compare returns 0 on equality. success is still 1 only when the insert
            // threw nothing, and only then does the script confirm and move the browser to
            // settings.cfm with a plain GET.
            if (Operator.compare(pc.us().get(successKey), 1.0) == 0) {
                pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info has been saved.');\n\t\t\tdocument.location.href=\"settings.cfm\";\n\t\t</script>\t\n\t");
            }
            pc.write("\n\t");
            // Ends the request after the alert script, whether the insert succeeded or failed.
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                if (abort.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pc.reuse(abort);
            }
            pc.write("\t\n");
        }
        pc.write("\n\n");
        // The second edit step sets gmember on every studygrp row whose gname equals the posted
        // name. It follows the same success flag, alert and abort pattern as the create branch
        // above.
        if (IsDefined.call(pc, "FORM.editgroupb")) {
            pc.write("\n\t");
            pc.param("any", "FORM.gname", "");
            pc.write("\n\t");
            pc.param("any", "FORM.gmember", "");
            pc.write("\n\t\n\t");
            try {
                pc.write("\n\t");
                pc.outputStart();
                try {
                    Query query = (Query) pc.use("railo.runtime.tag.Query");
                    try {
                        // A matching name that finds no rows still counts as success, because an
                        // update that touches nothing raises no error.
                        int doStartTag = query.doStartTag();
                        if (doStartTag != 0) {
                            pc.initBody(query, doStartTag);
                            try {
                                do {
                                    pc.write("\n\t\tupdate studygrp\n\t\tset gmember = '");
                                    pc.writePSQ(pc.formScope().get(gmemberKey));
                                    pc.write("'\n\t\twhere gname = '");
                                    pc.writePSQ(pc.formScope().get(gnameKey));
                                    pc.write("'\n\t");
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
                pc.write("\n\t\n\t");
            } catch (Throwable e) {
                if (Abort.isAbort(e)) {
                    throw e;
                }
                PageException previousCatch = ((PageContextImpl) pc).getCatch();
                PageException pageException = Caster.toPageException(e);
                ((PageContextImpl) pc).setCatch(pageException, true, true);
                pc.write("\n\t\t");
                pc.us().set(successKey, Caster.toDouble(0.0));
                pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info could not be saved.');\n\t\t</script>\n\t");
                pc.write("\n\t");
                ((PageContextImpl) pc).setCatch(previousCatch);
            }
            pc.write("\n\t\n\t");
            // Confirms and reloads settings.cfm only when the update threw nothing.
            if (Operator.compare(pc.us().get(successKey), 1.0) == 0) {
                pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info has been saved.');\n\t\t\tdocument.location.href=\"settings.cfm\";\n\t\t</script>\t\n\t");
            }
            pc.write("\n\t");
            // Ends the request after the alert script in both outcomes.
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                if (abort.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pc.reuse(abort);
            }
            pc.write("\t\n");
        }
        pc.write("\n\n");
        // The name getGroup stores the result as a page variable that the edit form reads below.
        // The query lists all study groups, or only the one named by FORM.gname when the first
        // edit step was posted.
        pc.outputStart();
        try {
            Query query = (Query) pc.use("railo.runtime.tag.Query");
            try {
                query.setName("getGroup");
                int doStartTag = query.doStartTag();
                if (doStartTag != 0) {
                    pc.initBody(query, doStartTag);
                    try {
                        do {
                            pc.write("\n\tselect *\n\tfrom studygrp\n\t");
                            // The filter is written into the SQL text only for an editgroupa post;
                            // other requests get the whole table.
                            if (IsDefined.call(pc, "FORM.editgroupa")) {
                                pc.write("\n\t\twhere gname='");
                                pc.writePSQ(pc.formScope().get(gnameKey));
                                pc.write("'\n\t");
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
                    throw Abort.newInstance(0);
                }
            } finally {
                pc.reuse(query);
            }
        } finally {
            pc.outputEnd();
        }
        pc.write("\t\n\n");
        // Draws the study-group edit form, which posts to editstudygrp.cfm. Without editgroupa it
        // offers a select of group names; with it, it shows the chosen group and its members. It
        // finishes with an abort, so the settings page is not drawn after it.
        if (IsDefined.call(pc, "FORM.editgroupa") || IsDefined.call(pc, "FORM.editgroupb")) {
            pc.write("\n\t<form id=\"editgrp\" name=\"editgrp\" action=\"editstudygrp.cfm\" method=\"post\">\n\t<table style=\"background-color:#DFE8F6\">\n\t");
            if (!IsDefined.call(pc, "FORM.editgroupa")) {
                pc.write("\n\t\t<tr>\n\t\t<td align=\"right\" valign=\"top\">Select study group to edit: </td>\n\t\t\t<td valign=\"top\">\n\t\t\t<select name=\"gname\">\n\t\t\t");
                pc.outputStart();
                try {
                    // addCollection pushes the query onto the variables lookup, so the bare name
                    // gname resolves to the current row's column. impl.go moves this context's row
                    // pointer to the row the iterator names.
                    railo.runtime.type.Query query = pc.getQuery("getGroup");
                    QueryImpl impl = (QueryImpl) query;
                    // With zero rows the loop is skipped entirely, and the select is written with
                    // no options.
                    if (query.getRecordcount() > 0) {
                        NumberIterator iterator = NumberIterator.load(1.0, query.getRecordcount());
                        pc.us().addCollection(query);
                        try {
                            while (iterator.isValid() && impl.go(iterator.current(), pc.getId())) {
                                int current = iterator.current();
                                pc.write("\n\t\t\t\t<option>");
                                // HTMLEditFormat escapes markup characters, so a group name
                                // containing angle brackets or quotes shows as text in the option.
                                pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(gnameKey))));
                                pc.write("\n\t\t\t");
                                // The iterator is advanced by hand. The loop stops once it passes
                                // the record count or go fails; for 3 rows, current runs 1, 2, 3
                                // and then the iterator is no longer valid.
                                iterator.setCurrent(current + 1);
                            }
                        } finally {
                            // Resetting the row pointer, popping the query off the lookup and
                            // releasing the pooled iterator all happen in finally, so an exception
                            // inside the loop leaves no query on the scope stack.
                            impl.reset(pc.getId());
                            pc.us().removeCollection();
                            NumberIterator.release(iterator);
                        }
                    }
                } finally {
                    pc.outputEnd();
                }
                pc.write("\n\t\t\t</select>\t\n\t\t\t</td>\n\t\t</tr> \n\t\t<tr><td colspan=\"2\" align=\"right\" valign=\"top\"><input type=\"submit\" name=\"editGroupA\" value=\"Go\"></td></tr>\n\t");
            } else {
                pc.write("\n\t\t<tr>\n\t\t<td align=\"right\" valign=\"top\">Selected study group: </td>\n\t\t\t<td valign=\"top\">\n\t\t\t");
                pc.outputStart();
                try {
                    pc.write("\n\t\t\t");
                    // The chosen name is shown as text and also carried in a hidden gname field,
                    // both escaped, so the second step posts the same group name back.
                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(gnameKey))));
                    pc.write("\n\t\t\t<input type=\"hidden\" name=\"gname\" value=\"");
                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(gnameKey))));
                    pc.write("\">\t\t\n\t\t\t");
                } finally {
                    pc.outputEnd();
                }
                pc.write("\n\t\t\t</td>\n\t\t</tr> \n\t\t<tr>\n\t\t<td align=\"right\" valign=\"top\">Member emails: </td>\n\t\t<td valign=\"top\"><textarea name=\"gmember\" cols=\"25\" rows=\"3\" required=\"yes\" message=\"email is required\">");
                pc.outputStart();
                try {
                    // Read outside a loop, getGroup.gmember yields the value from the query's
                    // current row, which is the first row here. That row is the filtered group
                    // when the name matched, and the value is escaped before it goes into the
                    // textarea.
                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(getGroupKey), gmemberKey))));
                } finally {
                    pc.outputEnd();
                }
                pc.write("</textarea>\n\t\t</td>\n\t\t</tr> \n\t\t<tr><td colspan=\"2\" align=\"right\" valign=\"top\">\n\t\t<input type=\"button\" value=\"Cancel\" onclick=\"document.location.href='index.cfm';\">\n\t\t<input type=\"submit\" name=\"editGroupB\" value=\"Go\">\n\t\t</td>\n\t\t</tr>\n\t");
            }
            pc.write("\t\n\t</table>\n\t</form>\n\t\n\t");
            // Ends the request after the edit form.
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                if (abort.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pc.reuse(abort);
            }
            pc.write("\n");
        }
        pc.write("\n\t\n");
        pc.param("any", "bought", "0");
        pc.write("\n\n");
        // Any share key in the URL triggers the update, whatever its value. A value that compares
        // equal to 1 writes share=1; any other value, empty text included, writes share=0. The
        // statement has no where clause, so it applies to every sysconf row.
        if (StructKeyExists.call(pc, Caster.toStruct(pc.urlScope()), "share")) {
            pc.write(" \n   ");
            pc.outputStart();
            try {
                Query query = (Query) pc.use("railo.runtime.tag.Query");
                try {
                    int doStartTag = query.doStartTag();
                    if (doStartTag != 0) {
                        pc.initBody(query, doStartTag);
                        try {
                            do {
                                pc.write("\n    \t update sysconf\n\t\t\t ");
                                if (Operator.compare(pc.urlScope().get(shareKey), 1.0) == 0) {
                                    pc.write("\n\t\t\t \t\t\t set share=1\n\t\t\t ");
                                } else {
                                    pc.write("\n\t\t\t \t\t\t\t set share=0\n\t\t\t ");
                                }
                                pc.write("\n\t ");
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
            pc.write("\t \t\t \n");
        }
        pc.write("\n\n\n");
        pc.outputStart();
        try {
            Query query = (Query) pc.use("railo.runtime.tag.Query");
            try {
                // getD reads at most one row of itri for the session user, restricted to rows with
                // iknbd above 0. Its itri value is printed later beside the edition label.
                query.setName("getD");
                int doStartTag = query.doStartTag();
                if (doStartTag != 0) {
                    pc.initBody(query, doStartTag);
                    try {
                        do {
                            pc.write(" \n\tselect top 1 itri, iknbd \n\tfrom uidTEMPX\n\twhere iknbd > 0\n\t\t\t\tand tmpUid = \n\t\t\t\t");
                            QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                            try {
                                // The session user id is bound as a VARCHAR parameter with a
                                // maximum length of 128 instead of being written into the SQL
                                // text. It is known to exist here because the redirect branch at
                                // the top aborts otherwise.
                                param.setValue(pc.sessionScope().get(useridKey));
                                param.setCfsqltype("CF_SQL_VARCHAR");
                                param.setMaxlength(128.0);
                                param.doStartTag();
                                if (param.doEndTag() == 5) {
                                    throw Abort.newInstance(0);
                                }
                            } finally {
                                pc.reuse(param);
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
                    throw Abort.newInstance(0);
                }
            } finally {
                pc.reuse(query);
            }
        } finally {
            pc.outputEnd();
        }
        pc.write("\n\t\t\t\n");
        // saved starts at 0 and becomes 1 only after a settings save, which switches on the Saved
        // notice further down. inline starts at 1 and can be cleared by the fancy-note and sketch
        // checks.
        pc.param("any", "saved", "0");
        pc.write("\n");
        pc.param("any", "inline", "1");
        pc.write("\n");
        // Because FORM.squareInterface is given a default here, the IsDefined test in the save
        // statement always finds it, so every save writes squareInterface=1.
        pc.param("any", "FORM.squareInterface", "1");
        pc.write("\n");
        // Save the submitted settings; each checkbox maps to a 0/1 column
        if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "send")) {
            pc.write("  \n    ");
            pc.outputStart();
            try {
                Query query = (Query) pc.use("railo.runtime.tag.Query");
                try {
                    int doStartTag = query.doStartTag();
                    if (doStartTag != 0) {
                        pc.initBody(query, doStartTag);
                        try {
                            do {
                                // Each flag is written as a literal 1 or 0 depending only on
                                // whether its field exists in the post, which matches HTML where
                                // unchecked checkboxes are not submitted. For example, a post
                                // carrying only title and dict writes title=1 and dict=1, writes 0
                                // for the other checkbox columns, and writes 1 for squareInterface
                                // and mode2. The statement has no where clause, so it changes
                                // every sysconf row.
                                pc.write("\n    \t update sysconf\n\t\t\t set conMap=");
                                if (IsDefined.call(pc, "FORM.conMap")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t inlineEditing=");
                                if (IsDefined.call(pc, "FORM.inlineEditing")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t defaultFancyNote=");
                                if (IsDefined.call(pc, "FORM.defaultFancyNote")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t draw=");
                                if (IsDefined.call(pc, "FORM.draw")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t noteofnote=");
                                if (IsDefined.call(pc, "FORM.noteofnote")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t IEspell=");
                                if (IsDefined.call(pc, "FORM.IEspell")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t squareInterface=");
                                if (IsDefined.call(pc, "FORM.squareInterface")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t menuLean=");
                                if (IsDefined.call(pc, "FORM.menuLean")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n \t\t\t summarization=");
                                if (IsDefined.call(pc, "FORM.summarization")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t conMap2=");
                                if (IsDefined.call(pc, "FORM.conMap2")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t assess=");
                                if (IsDefined.call(pc, "FORM.assess")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t mode2=");
                                // mode2 is the only column whose value comes from the post. When
                                // the field is present its value is bound as a VARCHAR parameter;
                                // when it is absent the column is set to 1, not 0.
                                if (IsDefined.call(pc, "FORM.mode2")) {
                                    QueryParam mode2Param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try {
                                        mode2Param.setValue(pc.formScope().get(mode2Key));
                                        mode2Param.setCfsqltype("CF_SQL_VARCHAR");
                                        mode2Param.doStartTag();
                                        if (mode2Param.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    } finally {
                                        pc.reuse(mode2Param);
                                    }
                                } else {
                                    pc.write("1");
                                }
                                pc.write(",\n\t\t\t bm=");
                                if (IsDefined.call(pc, "FORM.bm")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t timeline=");
                                if (IsDefined.call(pc, "FORM.timeline")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t title=");
                                if (IsDefined.call(pc, "FORM.title")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t dict=");
                                if (IsDefined.call(pc, "FORM.dict")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t pptImport=");
                                if (IsDefined.call(pc, "FORM.pptImport")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write(",\n\t\t\t format=");
                                if (IsDefined.call(pc, "FORM.format")) {
                                    pc.write("1");
                                } else {
                                    pc.write("0");
                                }
                                pc.write("\n    ");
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
            pc.write("\n\t");
            // Reached only when the update finished without throwing; a failing update propagates
            // before saved is set, so the Saved notice is never shown for it.
            pc.us().set(savedKey, Caster.toDouble(1.0));
            pc.write("\n");
        }
        pc.write("\n\t\t\t \n");
        pc.outputStart();
        try {
            Query query = (Query) pc.use("railo.runtime.tag.Query");
            try {
                // getSettings is read after any share or settings update above, so the form
                // reflects values written during this request. It takes the first row that top 1
                // returns from sysconf, with no ordering given.
                query.setName("getSettings");
                int doStartTag = query.doStartTag();
                if (doStartTag != 0) {
                    pc.initBody(query, doStartTag);
                    try {
                        do {
                            pc.write("\n  select top 1 *\n  from sysconf\n");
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
        pc.write("\n\n");
        // Fancy notes and sketching both turn inline editing off
        if (Operator.compare(pc.get(pc.us().getCollection(getSettingsKey), defaultFancyNoteKey), 1.0) == 0) {
            pc.write("\n\t\t\t");
            pc.us().set(inlineKey, Caster.toDouble(0.0));
            pc.write("\n");
        }
        pc.write("\t\t\t\n");
        // Both checks write the same value, so their order does not matter; inline stays 1 only
        // when neither column equals 1.
        if (Operator.compare(pc.get(pc.us().getCollection(getSettingsKey), drawKey), 1.0) == 0) {
            pc.write("\n\t\t\t");
            pc.us().set(inlineKey, Caster.toDouble(0.0));
            pc.write("\n");
        }
        pc.write("\n");
        // When inline is 0, inlineEditing is forced to 0 on every sysconf row, overriding a value
        // of 1 that the save above may have just written. getSettings was read before this update,
        // so its inlineEditing value can still be 1 for the rest of the request.
        if (Operator.compare(pc.us().get(inlineKey), 0.0) == 0) {
            pc.write("\n    ");
            pc.outputStart();
            try {
                Query query = (Query) pc.use("railo.runtime.tag.Query");
                try {
                    int doStartTag = query.doStartTag();
                    if (doStartTag != 0) {
                        pc.initBody(query, doStartTag);
                        try {
                            do {
                                pc.write("\n    \t update sysconf\n\t\t\t set inlineEditing=0\n\t\t");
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
            pc.write("\n");
        }
        pc.write("\n\n");
        // A record count of 0 means sysconf had no row. The page then prints a support message
        // with a restart button and aborts rather than render a settings form with no values.
        if (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(getSettingsKey)), 0.0) == 0) {
            pc.write("\n<p>\n\t Your Knowledge NoteBook configuration is not available at this time.   \n\t Please try the support forum or contact support@mail.example for assistance.\n</p>\n<div align=\"center\">\n<form><input type=\"button\" value=\"Re-start\" onclick=\"document.location='/knb/'\"/>&nbsp;\n</form>\n</div>\n\t \n   ");
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                if (abort.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pc.reuse(abort);
            }
            pc.write("\n");
        }
        pc.write("\n\n");
        pc.outputStart();
        try {
            Query query = (Query) pc.use("railo.runtime.tag.Query");
            try {
                // getGroup is queried again with no filter and replaces the earlier result. Its
                // row count decides whether the edit-study-group link appears near the end of the
                // page.
                query.setName("getGroup");
                int doStartTag = query.doStartTag();
                if (doStartTag != 0) {
                    pc.initBody(query, doStartTag);
                    try {
                        do {
                            pc.write("\n\tselect *\n\tfrom studygrp\n");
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
        pc.write("\n\n");
        // browser keeps its default 0 unless the CGI user agent contains Gecko. The value 0 later
        // disables the concept-mapping checkbox.
        pc.param("any", "browser", "0");
        pc.write("\n");
        if (Operator.ct(pc.cgiScope().get(httpUserAgentKey), "Gecko")) {
            pc.write(" \n\t");
            pc.us().set(browserKey, Caster.toDouble(1.0));
            pc.write("\n");
        }
        // The inline script sizes a window to the viewport minus 50 pixels each way; a 1280 by 800
        // viewport gives a 1230 by 750 window. The window shows the knsetting div as its content.
        // ssgroup and ssgroupedit load the create and edit study-group pages into the grp cell
        // with jQuery.
        pc.write("\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Knowledge NoteBook Settings</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n  \n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n  \n<script type=\"text/javascript\">\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t\t\t\tcontentEl:'knsetting',\n        bodyStyle: {\n            padding: '10px'\n        }\t\t\t\t\t\t\t\n    });\n\t// DISABLE for NOW 03/03/2015\n    w.show();\n});\n\n\t\n\tfunction ssgroup() \n\t{\n\t\t$(\"#grp\").load(\"createstudygrp.cfm\");\n\t}\n\t\n\tfunction ssgroupedit() \n\t{\n\t\t$(\"#grp\").load(\"editstudygrp.cfm\");\n\t}\n\t\n");
        pc.write("</script>\n\n<style type=\"text/css\">\n\t/*\n\tinput[type=\"button\"], input[type=\"submit\"] {\n\tcolor: #007fff;\n\tbackground: lightgrey;\n\ttext-shadow: 1px 1px grey;\n\tborder: 0;\t\n\tfont-weight: bold;\n\t}\n\t*/\n\t\n\tbutton.blue-minimal {\n\t\tbackground: #407dc7;\n\t\t// background: #BDD3FF;\n\t\tbackground-image: -webkit-gradient(linear, 0% 0%, 0% 100%, from(#407dc7), to(#4279b8));\n\t\tbackground-image: -webkit-linear-gradient(top, #407dc7, #4279b8);\n\t\tbackground-image:    -moz-linear-gradient(top, #407dc7, #4279b8);\n\t\tbackground-image:     -ms-linear-gradient(top, #407dc7, #4279b8);\n\t\tbackground-image:      -o-linear-gradient(top, #407dc7, #4279b8);\n\t\tborder-width: 1px;\n\t\tcolor: white;\n\t\ttext-shadow: 0 1px 0 #808080;\n\t\t// padding: 10px 20px;\n\t\tpadding: 2.5px 5px;\n\t\tborder-color: white #a1c1e6 #2b4763 #a1c1e6;\n\t\tborder-style: solid;\n\t\tborder-radius: 2.5px;\n\t\tbox-shadow: 0 1px 7px #080808;\n\t}\n\tbutton.blue-minimal:hover {\n\t\tbox-shadow: 0 1px 2.5px #222;\n\t}\n\tbutton.blue-minimal:active {\n\t\tbox-shadow: inset 0 1px 3.5px #565656;\n\t\tborder-width: 1px;\n\t\tborder-color: white #a1c1e6 black #a1c1e6;\n\t\tborder-style: solid;\n\t}\n");
        pc.write("</style>\n\n</head>\n\n<body>\n<div id=\"knsetting\">\n\n");
        // saved equals 1 only on a request that ran the settings update, so the notice and restart
        // button appear just after a save.
        if (Operator.compare(pc.us().get(savedKey), 1.0) == 0) {
            pc.write("\t\n\t\t<p><b>Saved!</b></p><br/>\n\t\t<p>For the new settings to take effect please click the [<b>Re-start Knowledge NoteBook</b>] button below.</p><br/>\n\t\t<p><form><input type=\"button\" value=\"Re-start Knowledge NoteBook\" onclick=\"document.location='/knb/'\" style=\"border:1px solid skyblue;\">&nbsp;</form></p>\n\t\t<br/>\n");
        }
        pc.write("\n\n<h1>Knowledge NoteBook Settings</h1>\n");
        // Only prun and paug both equal to 0 selects the free label. Any other pair, for example
        // prun 1 with paug 0, takes the else branch. The id shown is itri from the first getD row.
        if (Operator.compare(pc.get(pc.us().getCollection(getSettingsKey), prunKey), 0.0) == 0
                && Operator.compare(pc.get(pc.us().getCollection(getSettingsKey), paugKey), 0.0) == 0) {
            pc.write("\n\tGeneration 2 Version 9.5 Free Edition (id of <b>");
            pc.outputStart();
            try {
                pc.write(Caster.toString(pc.get(pc.us().getCollection(getdKey), itriKey)));
            } finally {
                pc.outputEnd();
            }
            pc.write("</b>)<br/><br/>\n");
        } else {
            pc.write("\n\tGeneration 2 Version 9.5 Edition (id of <b>");
            pc.outputStart();
            try {
                pc.write(Caster.toString(pc.get(pc.us().getCollection(getdKey), itriKey)));
            } finally {
                pc.outputEnd();
            }
            pc.write("</b>)<br/><br/>\n");
        }
        pc.write("\n\n<form id=\"main\" name=\"main\" action=\"");
        pc.outputStart();
        try {
            // The form posts back to this same script; its path is escaped before it is placed in
            // the action attribute.
            pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.cgiScope().get(scriptNameKey))));
        } finally {
            pc.outputEnd();
        }
        // Before the form is sent, the submit handler copies window.innerWidth into the element
        // whose id is screen.
        pc.write("\" method=\"post\" onSubmit=\"document.getElementById('screen').value = window.innerWidth;\">\n<table>\n<tr>\n<td valign=top>\n<table style=\"border:2px solid skyblue; width:400px; background-color:#EEEEEE\"> \n<tr><td colspan=\"3\" height=\"8\"></td></tr>\n");
        pc.outputStart();
        try {
            // Each of the three panels loops over getSettings, which has at most one row because
            // of top 1. The loop makes sysconf columns such as title readable as bare names, and a
            // checkbox is written as checked when its column equals 1.
            railo.runtime.type.Query query = pc.getQuery("getSettings");
            QueryImpl impl = (QueryImpl) query;
            if (query.getRecordcount() > 0) {
                NumberIterator iterator = NumberIterator.load(1.0, query.getRecordcount());
                pc.us().addCollection(query);
                try {
                    while (iterator.isValid() && impl.go(iterator.current(), pc.getId())) {
                        int current = iterator.current();
                        pc.write("\n\n<tr>\n<td colspan=\"3\"><b>Note-Taking Tools</b></td>\n</tr>\n<tr valign=\"top\"><td width=\"3%\"></td><td> Title:</td> \n\t<td>\n\tYes<input type=\"checkbox\" name=\"title\" id=\"title\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(titleKey), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write(">\n\t</td>\n</tr>\n<tr valign=\"top\"><td width=\"3%\"></td>\t<td> Dictionary:</td> \n\t<td>\n\t\tYes<input type=\"checkbox\" name=\"dict\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(dictKey), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write(">\n\t</td>\n</tr>\n<tr valign=\"top\"><td width=\"3%\"></td>\t<td> Text Formatting for New Note:</td> \n\t<td>\n\t\tYes<input type=\"checkbox\" name=\"format\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(formatKey), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write(">\n\t</td>\n</tr>  \n<tr><td colspan=\"3\" height=\"5\"></td></tr>\n\n<!--\n<tr><td colspan=\"3\" align=\"right\">\n<input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='/knb/index.cfm?more=1'\" class=\"blue-minimal\">&nbsp;&nbsp;\n<input type=\"submit\" name=\"send\" value=\"Save\" class=\"blue-minimal\"></td></tr>\n-->\n");
                        iterator.setCurrent(current + 1);
                    }
                } finally {
                    // Same cleanup as the group loop: the row pointer is reset, the query is
                    // popped and the iterator is released, even when the loop throws.
                    impl.reset(pc.getId());
                    pc.us().removeCollection();
                    NumberIterator.release(iterator);
                }
            }
        } finally {
            pc.outputEnd();
        }
        pc.write("\n</table>\n</td>\n</tr>\n\n<tr><td height=\"8\"></td></tr>\n\n<tr>\n<td>\n<table style=\"border:2px solid skyblue; width:400px; background-color:#EEEEEE\"> \n<tr><td colspan=\"3\" height=\"8\"></td></tr>\n");
        pc.outputStart();
        try {
            railo.runtime.type.Query query = pc.getQuery("getSettings");
            QueryImpl impl = (QueryImpl) query;
            if (query.getRecordcount() > 0) {
                NumberIterator iterator = NumberIterator.load(1.0, query.getRecordcount());
                pc.us().addCollection(query);
                try {
                    while (iterator.isValid() && impl.go(iterator.current(), pc.getId())) {
                        int current = iterator.current();
                        // The sketch checkbox sits inside an HTML comment, so browsers do not
                        // render it. A save from this form therefore posts no draw field and
                        // writes draw=0.
                        pc.write("\n\n<tr>\n<td colspan=\"3\"><b>Study Tools</b></td>\n</tr>\n<!--\n<tr valign=\"top\"><td width=\"3%\"></td><td valign=\"top\"> Sketch:</td> <td valign=\"top\">Yes<input type=\"checkbox\" name=\"draw\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(drawKey), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write("></td></tr>\n-->\n<tr valign=\"top\"><td width=\"3%\"></td><td> Flash Card:</td> <td>Yes<input type=\"checkbox\" name=\"noteofnote\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(noteOfNoteKey), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write("></td></tr> \n<tr valign=\"top\"><td width=\"3%\"></td><td> Timeline:</td> <td>Yes<input type=\"checkbox\" name=\"timeline\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(timelineKey), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write("></td></tr>\n<tr valign=\"top\"><td width=\"3%\"></td><td> Concept Mapping:</td> <td>Yes<input type=\"checkbox\" name=\"conMap2\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(conMap2Key), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write(" ");
                        // Disabled controls are left out of a form post, so on a browser whose
                        // user agent lacks Gecko any save writes conMap2=0, whatever was stored
                        // before.
                        if (Operator.compare(pc.us().get(browserKey), 0.0) == 0) {
                            pc.write("disabled");
                        }
                        pc.write("></td></tr>\n<tr valign=\"top\"><td width=\"3%\"></td><td> Notes Association:</td> <td>Yes<input type=\"checkbox\" name=\"conMap\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(conMapKey), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write("></td></tr>\n<tr valign=\"top\"><td width=\"3%\"></td><td valign=\"top\"> Math:</td> <td valign=\"top\">Yes<input type=\"checkbox\" name=\"bm\" id=\"bm\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(bmKey), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write("></td></tr>\n\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\n\n<!--\n<tr><td colspan=\"3\" align=\"right\">\n<input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='/knb/index.cfm?more=1'\" class=\"blue-minimal\">&nbsp;&nbsp;\n<input type=\"submit\" name=\"send\" value=\"Save\" class=\"blue-minimal\"></td></tr>\n-->\n");
                        iterator.setCurrent(current + 1);
                    }
                } finally {
                    impl.reset(pc.getId());
                    pc.us().removeCollection();
                    NumberIterator.release(iterator);
                }
            }
        } finally {
            pc.outputEnd();
        }
        pc.write("\n</table>\n</td>\n</tr>\n\n<tr><td height=\"8\"></td></tr>\n\n<tr>\n<td>\n<table style=\"border:2px solid skyblue; width:400px; background-color:#EEEEEE\"> \n<tr><td colspan=\"3\" height=\"8\"></td></tr>\n");
        pc.outputStart();
        try {
            railo.runtime.type.Query query = pc.getQuery("getSettings");
            QueryImpl impl = (QueryImpl) query;
            if (query.getRecordcount() > 0) {
                NumberIterator iterator = NumberIterator.load(1.0, query.getRecordcount());
                pc.us().addCollection(query);
                try {
                    while (iterator.isValid() && impl.go(iterator.current(), pc.getId())) {
                        int current = iterator.current();
                        pc.write("\n\n<tr>\n<td colspan=\"3\"><b>Experimentation</b></td>\n</tr>\n<tr valign=\"top\"><td width=\"3%\"></td><td> Learning Assessment:</td> <td>Yes<input type=\"checkbox\" name=\"assess\" value=\"1\" ");
                        if (Operator.compare(pc.us().get(assessKey), 1.0) == 0) {
                            pc.write("checked");
                        }
                        pc.write("></td></tr>\n\n<tr valign=\"top\"><td width=\"3%\"></td>\t<td> &nbsp;&nbsp;&nbsp;Support PowerPoint File Import:</td> \n\t");
                        // PowerPoint import can only be toggled while assessment is enabled
                        if (Operator.compare(pc.us().get(assessKey), 1.0) == 0) {
                            pc.write("\n\t\t<td>\n\t\t\tYes<input type=\"checkbox\" name=\"pptImport\" value=\"1\" ");
                            if (Operator.compare(pc.us().get(pptImportKey), 1.0) == 0) {
                                pc.write("checked");
                            }
                            pc.write(">\n\t\t</td>\n\t");
                        } else {
                            // A disabled pptImport box is never posted, so while assess is not 1
                            // every save writes pptImport=0; the box keeps its stored state only
                            // when assess is 1.
                            pc.write("\n\t\t<td>\n\t\t\tYes<input type=\"checkbox\" name=\"pptImport\" value=\"1\" disabled>\n\t\t</td>\t\n\t");
                        }
                        pc.write("\n</tr> \n<tr><td colspan=\"3\" height=\"5\"></td></tr>\n");
                        iterator.setCurrent(current + 1);
                    }
                } finally {
                    impl.reset(pc.getId());
                    pc.us().removeCollection();
                    NumberIterator.release(iterator);
                }
            }
        } finally {
            pc.outputEnd();
        }
        pc.write("\n</table>\n</td>\n</tr>\n\n<table style=\"width:400px;\">\n\t<tr><td colspan=\"3\" align=\"right\">\n\t<input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='/knb/index.cfm?more=1'\" class=\"blue-minimal\"> &nbsp;&nbsp;\n\t<input type=\"submit\" name=\"send\" value=\"Save\" class=\"blue-minimal\"></td></tr>\n</table>\n\n<br/>\n");
        // The upgrade button appears under the same rule as the free label: prun and paug both
        // equal to 0.
        if (Operator.compare(pc.get(pc.us().getCollection(getSettingsKey), prunKey), 0.0) == 0
                && Operator.compare(pc.get(pc.us().getCollection(getSettingsKey), paugKey), 0.0) == 0) {
            pc.write("\n\t<input type=\"button\" name=\"upgrade\" value=\"Upgrade to Paid Version for Only $5\" onclick=\"document.location='/knb/payment.cfm'\">\n<br/><br/>\n");
        }
        // The grp cell starts empty and is filled by ssgroup or ssgroupedit. The screen field sits
        // in its own form, separate from the main one.
        pc.write("\n\n<td valign=\"top\" width=\"5\"></td>\n<td></td>\n<td id=\"grp\" style=\"vertical-align:top\"></td>\n</tr>\n</table>\n</form>\n\n<form>\n<input type=\"hidden\" id=\"screen\" name=\"screen\">\n</form>\n\n<div> \n<input type=\"button\" onclick=\"ssgroup();\" value=\"Create Study Group\"> (Mailing List / Send in Assignment etc.) ");
        // The edit link appears only when the unfiltered getGroup query has at least one row; with
        // no study groups only the create button is shown.
        if (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(getGroupKey)), 0.0) > 0) {
            pc.write(" / <a href=\"#\" onclick=\"ssgroupedit();\">edit study group</a> ");
        }
        pc.write("\n</div>\n\n<br/><br/>\n<span style=\"font-family:verdana,arial; font-size:16px\">Information</span>\n<table style=\"border: 2px solid skyblue; width:80%; background-color:#EEEEEE\">\n \n<tr><td> \n<p><b> Text Formatting For New Note</b>:<br/> \n   It provides basic text formatting function while composing a new note.  We discourage you to enable it, instead, focus on capturing as much important information as possible during a lecture/class.<br/>\n  </p>\t\n<br/>\n</td></tr> \n<tr><td> \n<p><b> Math</b>:<br/> \n   It provides WYSIWYG Math symbols to allow super easy math equation creation. <br/>\n  </p>\t\n<br/>\n</td></tr>\n  \n<tr><td> \n<p><b> Flash Card</b>:<br/> \nOne note may have multiple flash cards.  Each could be one concept, idea or key information.  Handy for remembering stuff and test memory.\n</p><br/>\n<p><b> Notes Association</b>:<br/> \nTo associate one note with another by mapping to a common \"parent\" (tag).  In other words, hook several notes into one group.  View them by any child tag with Tag View.  One use case is for law students, to map relevant cases together...\n");
        pc.write("</p><br/>\n<p>\nIt is available under the One Screen mode.\n</p><br/>\n\n<p><b> Concept Mapping:</b>:<br/> \nIt's idea mapping.  You can map/link one idea to another... So, first, come up with all the key ideas/concepts of a topic then, figure out / link them together.  You may find it a fun/visual way to review your notes.\n</p>\n<br/>  \n<p>\nChrome (at least version 31), IE 11 and Safari 5 works well with Concept Mapping, however, Firefox 25 has an issue with it.  Hence, please use a modern browser that works well with Concept Mapping.  Also, we recommend you install multiple modern browsers with your computer.\n</p>\n<br/>\n</td></tr>\n\n<tr><td> \n<p><b> Learning Assessment</b>:<br/> \nThe idea is to circumvent the traditionally stressful and boring method of taking a test answering dozens or so questions to measure our learning,\ninstead, after a lecture or e-learning session and further study of the topic, simply click on a button and let a <b>Learning Assessment Engine</b> tell us what we've mastered and what we've missed for a particular class.\nOf course the traditional tests and quizzes can go on with their business but you would feel so much more confident now that you know what you've learned already. ");
        pc.write("<br/><br/> \n</p>\n<p>\nSome sample notes.  One from a professor and another from a student.  The subject matter (course) is \"entrepreneurship\" and the topic is \"consumer software\".\nYou may try them out to get a feel how the Learning Assessment engine works.  <br/><br/></p>\n<p>\nTo make this technology possible we definitely need professors' or teachers' cooperation.  And if you think your professor/teacher is reasonable and you find this learning assessment tool useful you should inform him/her about it and have them contact us at info@mail.example.\n<br/><br/> </p>\n<p>For qualitative subjects only.</p>\n<br/>\n</td></tr>\n\n<tr><td> \n<p>Feel free to contact us if you have any questions, info@mail.example.</p>\n\n");
        // The update button needs both prun and paug equal to 1. A mixed pair, for example 1 and
        // 0, shows neither this button nor the upgrade button above.
        if (Operator.compare(pc.get(pc.us().getCollection(getSettingsKey), prunKey), 1.0) == 0
                && Operator.compare(pc.get(pc.us().getCollection(getSettingsKey), paugKey), 1.0) == 0) {
            pc.write("\n\t<p align=right><input type=\"button\" onclick=\"document.location.href='update_m.cfm';\" value=\" Update \" style=\"border:1px solid skyblue; background-color:white; font-size:15px; color:blue\" title=\"Click to update your copy of Knowledge NoteBook\">&nbsp;&nbsp;</p>\n");
        }
        // Closes the information table and the document; nothing is written after this.
        pc.write("\n<br/>\n</td></tr>\n\n</table>\n\n</body>\n</html>");
    }
}
