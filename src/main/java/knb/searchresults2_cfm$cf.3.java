/*
 * Renders a search results page in Railo: it checks for a SearchTerm URL parameter, looks up the
 * current session user's active notes whose project, tag or notes contain the term, and writes
 * them as an HTML table with per-row image, drawing, map and subnote links. call() drives the
 * page, and three user-defined functions are served through udfCall by index: fullLeft cuts text
 * at a word boundary, getKids lists a note's subnote ids, and getKid fetches one subnote's name.
 * State passes through the page's unscoped variables (getData, success, flag, map2, graf, notesX
 * and others), which the row loop reads and resets on each record. A database failure in the main
 * query is caught and replaced by an empty placeholder result, so the page shows its "no results"
 * message instead of an error.
 */
package knb;

import java.net.URLEncoder;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.query.QueryAddRow;
import railo.runtime.functions.query.QueryNew;
import railo.runtime.functions.query.QuerySetCell;
import railo.runtime.functions.query.ValueList;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.REFind;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Reverse;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.Module;
import railo.runtime.tag.ProcessingDirective;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

public final class searchresults2_cfm$cf extends Page
{

    /**
     * Builds the metadata for the page's three user-defined functions; the integer given after
     * each argument array (0, 1, 2) is the index udfCall later switches on, so these indexes and
     * the case labels must stay in step.
     */
    public searchresults2_cfm$cf()
    {
        // fullLeft takes two untyped arguments, str and count, which udfCall case 0 reads back by
        // the same keys.
        fullLeftProps = new UDFProperties(this, new FunctionArgument[] {
            new FunctionArgumentImpl(strKey, "any", (short)0, true, 0, true, "", "", null), new FunctionArgumentImpl(countKey, "any", (short)0, true, 0, true, "", "", null)
        }, 0, "fullLeft", (short)0, null, true, false, 1, "", "", "", null, null, null);
        // getKids declares one numeric argument named taid; udfCall case 1 binds it as an integer
        // query parameter.
        getKidsProps = new UDFProperties(this, new FunctionArgument[] {
            new FunctionArgumentImpl(taidArgKey, "numeric", (short)5, true, 0, true, "", "", null)
        }, 1, "getKids", (short)7, null, false, false, 1, "", "", "", null, null, null);
        // getKid declares one numeric argument named subnoteid, read in udfCall case 2 through the
        // case-insensitive SUBNOTEID key.
        getKidProps = new UDFProperties(this, new FunctionArgument[] {
            new FunctionArgumentImpl(subnoteidArgKey, "numeric", (short)5, true, 0, true, "", "", null)
        }, 2, "getKid", (short)7, null, false, false, 1, "", "", "", null, null, null);
    }

    /**
     * Fixed value reported to the runtime; nothing in this class computes or compares it.
     */
    public final int getVersion()
    {
        return 3010201;
    }

    /**
     * Constant epoch-millisecond value handed back to the runtime, not read from disk.
     */
    public final long getSourceLastModified()
    {
        return 1369347872000L;
    }

    /**
     * Another fixed epoch-millisecond constant returned to the runtime.
     */
    public final long getCompileTime()
    {
        return 1373643855698L;
    }

    /**
     * Writes the whole page in order: left and right navigation, the search guard, the
     * parameterised search query, an empty fallback on database error, then the results table
     * inside a whitespace-suppressing block; any Abort thrown along the way ends the output at
     * that point.
     */
    public final void call(PageContext pagecontext)
        throws Throwable
    {
        // The functions are registered in the variables scope before any body code runs, because
        // the row loop later finds them by key through getFunction; moving these lines below their
        // first use would make those lookups fail.
        pagecontext.variablesScope().set(fullLeftKey, new UDFImpl(fullLeftProps));
        pagecontext.variablesScope().set(getKidsKey, new UDFImpl(getKidsProps));
        pagecontext.variablesScope().set(getKidKey, new UDFImpl(getKidProps));
        pagecontext.write("\r\n<div id=\"leftNav\" style=\"width: 1%; float:left\">\r\n</div>\r\n\r\n<div id=\"rightNav\" style=\"width: 48%; float:left; background-color:#DFE8F6\">\r\n\t");
        // Renders another template inside the rightNav div, so that template's output appears
        // before any search logic runs or can abort.
        pagecontext.doInclude("coreDataUIa_simpler.cfm");
        pagecontext.write("\t\r\n</div>\r\n\r\n<DIV id=\"zone\" style=\"width: 51%; float:right\">\r\n\r\n\r\n");
        // True when the URL scope has no SearchTerm key or its value has length zero; either case
        // writes a Home button and aborts, so nothing below is reached without a non-empty term.
        if((StructKeyExists.call(pagecontext, Caster.toStruct(pagecontext.urlScope()), "SearchTerm") ? false : true) || (Operator.compare(Len.call(pagecontext, Caster.toString(pagecontext.urlScope().get(searchTermKey))), 0.0D) != 0 ? false : true))
        {
            pagecontext.write("\r\n\t\t\tNothing to search for! <br/><br/> <form><input type=\"button\" onclick=\"document.location.href='index.cfm?more=1'\" value=\"Home\" style=\"background-color:#BDD3FF;\"></form>\r\n");
            // Tags are borrowed from the page context's pool with use() and must be handed back
            // with reuse() in a finally block, which is why each tag use in this class has the
            // same try/finally shape.
            Abort abort = (Abort)pagecontext.use("railo.runtime.tag.Abort");
            try
            {
                abort.doStartTag();
                // An end-tag result of 5 is the JSP SKIP_PAGE value, meaning the rest of the page
                // must be skipped; that is signalled by throwing an Abort.
                if(abort.doEndTag() == 5)
                    throw railo.runtime.exp.Abort.newInstance(0);
            }
            finally
            {
                pagecontext.reuse(abort);
            }
            pagecontext.write("\r\n");
        }
        pagecontext.write("\r\n\r\n");
        // Gives session.userID a default when it is not already set; this value becomes the uid
        // bound into the search query below.
        pagecontext.param("any", "session.userID", "pass");
        pagecontext.write("\r\n\r\n");
        // success starts at 1 and is set to 0 only by the database-error handler below; later
        // checks compare it with 0 to choose the fallback path.
        pagecontext.param("any", "success", "1");
        pagecontext.write("\t\r\n  ");

        try
        {
            try
            {
                pagecontext.write("\t\r\n    ");
                pagecontext.outputStart();
                try
                {
                    // The search query is named getData, uses the datasource held in the unscoped
                    // TADS variable and returns at most 50 rows, so the results table never shows
                    // more than 50 notes.
                    Query query = (Query)pagecontext.use("railo.runtime.tag.Query");
                    try
                    {
                        query.setName("getData");
                        query.setDatasource(Caster.toString(pagecontext.us().get(tadsKey)));
                        query.setMaxrows(50D);
                        int startTag = query.doStartTag();
                        // A start-tag result of 0 means SKIP_BODY, in which case no SQL body is
                        // written and the query tag receives nothing to run.
                        if(startTag!=0)
                        {
                            pagecontext.initBody(query, startTag);
                            try
                            {
                                do
                                {
                                    // The SQL text is produced by writing into the query tag's
                                    // body buffer, so the literal text and the bound parameters
                                    // must be written in exactly this order to form a valid
                                    // statement.
                                    pagecontext.write("\r\n       select taID, uid, ddate, project, priority_level, tag, start, stop, future, dataMode, buddyYN, imageLink, imageYN, svgFile,   \r\n  \t\t '' as hours_spent, notes\r\n  \t from myTAmain \r\n    \t where uid = ");
                                    QueryParam queryparam = (QueryParam)pagecontext.use("railo.runtime.tag.QueryParam");
                                    try
                                    {
                                        // The user id comes from session.userID and is sent as a
                                        // bound VARCHAR of at most 128 characters instead of being
                                        // pasted into the SQL text.
                                        queryparam.setValue(pagecontext.sessionScope().get(userIdKey));
                                        queryparam.setCfsqltype("CF_SQL_VARCHAR");
                                        queryparam.setMaxlength(128D);
                                        queryparam.doStartTag();
                                        if(queryparam.doEndTag() == 5)
                                            throw railo.runtime.exp.Abort.newInstance(0);
                                    }
                                    finally
                                    {
                                        pagecontext.reuse(queryparam);
                                    }
                                    pagecontext.write("\r\n  \t\t\t\t\t\t\tand (project LIKE ");
                                    // The same search term is bound three times, once for each
                                    // LIKE column, so a match in any one of project, tag or notes
                                    // selects the row; for a term cat each parameter carries
                                    // %cat%.
                                    writeContainsParam(pagecontext, pagecontext.urlScope().get(searchTermKey));
                                    pagecontext.write(" or tag LIKE ");
                                    writeContainsParam(pagecontext, pagecontext.urlScope().get(searchTermKey));
                                    pagecontext.write(" or notes LIKE ");
                                    writeContainsParam(pagecontext, pagecontext.urlScope().get(searchTermKey));
                                    pagecontext.write(")\t\t\t\t\t\t\t\r\n  \t\t\tand active = ");
                                    QueryParam queryparam1 = (QueryParam)pagecontext.use("railo.runtime.tag.QueryParam");
                                    try
                                    {
                                        // Binds the literal "-1" as a BIT for the active column.
                                        queryparam1.setValue("-1");
                                        queryparam1.setCfsqltype("CF_SQL_BIT");
                                        queryparam1.doStartTag();
                                        if(queryparam1.doEndTag() == 5)
                                            throw railo.runtime.exp.Abort.newInstance(0);
                                    }
                                    finally
                                    {
                                        pagecontext.reuse(queryparam1);
                                    }
                                    pagecontext.write("\r\n    \t order by ddate DESC\r\n    ");
                                } while(query.doAfterBody() == 2);
                            }
                            catch(Throwable throwable3)
                            {
                                // Exceptions raised while writing the body go to the tag's own
                                // doCatch, which may rethrow them for the handler below.
                                query.doCatch(throwable3);
                            }
                            finally
                            {
                                // A start-tag result of 1 (EVAL_BODY_INCLUDE) means no body buffer
                                // was pushed, so popBody is called only in the buffered case;
                                // popping unconditionally would unbalance the output stack.
                                if(startTag!=1)
                                    pagecontext.popBody();
                                query.doFinally();
                            }
                        }
                        if(query.doEndTag() == 5)
                            throw railo.runtime.exp.Abort.newInstance(0);
                    }
                    finally
                    {
                        pagecontext.reuse(query);
                    }
                }
                finally
                {
                    pagecontext.outputEnd();
                }
                pagecontext.write("\r\n\r\n  \t\r\n  ");
            }
            catch(Throwable throwable2)
            {
                // Aborts must pass straight through; otherwise an abort raised inside the query
                // would be swallowed as an error.
                if(railo.runtime.exp.Abort.isAbort(throwable2))
                    throw throwable2;
                // The current cfcatch value is saved here and restored after handling, so this
                // handler does not leave its exception visible to code outside it.
                PageException cfcatchdata = ((PageContextImpl)pagecontext).getCatch();
                PageException pageexception = Caster.toPageException(throwable2);
                // Only errors of type "database" are handled; any other error is recorded as
                // cfcatch and rethrown, ending the page with that error.
                if(!pageexception.typeEqual("database"))
                {
                    ((PageContextImpl)pagecontext).setCatch(pageexception, false, true);
                    throw pageexception;
                }
                ((PageContextImpl)pagecontext).setCatch(pageexception, true, true);
                // Marks the search as failed; the check below uses this value to build a
                // placeholder result, and the results block then shows the no-results message.
                pagecontext.us().set(successKey, Caster.toDouble(0.0D));
                ((PageContextImpl)pagecontext).setCatch(cfcatchdata);
            }
        }
        catch(Throwable throwable)
        {
            throw throwable;
        }
        pagecontext.write("\r\n\r\n");
        // Runs only after a database error; getData then does not hold query results, so a one-row
        // query with columns recordcount and future, both set to "0", is built in its place so
        // later references to getData still resolve.
        if(Operator.compare(pagecontext.us().get(successKey), 0.0D) != 0 ? false : true)
        {
            // Database error: fall back to an empty result set
            pagecontext.write("\r\n   ");
            pagecontext.us().set(getDataKey, QueryNew.call(pagecontext, "recordcount,future"));
            pagecontext.write("\r\n\t ");
            // QueryAddRow and QuerySetCell change the getData query directly; tmp only receives
            // their return values and is not read afterwards.
            pagecontext.us().set(tmpKey, Caster.toRef(QueryAddRow.call(pagecontext, Caster.toQuery(pagecontext.us().get(getDataKey)), 1.0D)));
            pagecontext.write("\r\n\t ");
            pagecontext.us().set(tmpKey, Caster.toRef(QuerySetCell.call(pagecontext, Caster.toQuery(pagecontext.us().get(getDataKey)), "recordcount", "0", 1.0D)));
            pagecontext.write("\r\n   ");
            pagecontext.us().set(tmpKey, Caster.toRef(QuerySetCell.call(pagecontext, Caster.toQuery(pagecontext.us().get(getDataKey)), "future", "0", 1.0D)));
            pagecontext.write("\t\r\n");
        }
        pagecontext.write("\r\n\r\n");
        pagecontext.write("\r\n\r\n");
        pagecontext.write("\r\n");
        pagecontext.write("\r\n\t\t\t\t\t\t\t\r\n");
        // These parameters give defaults only when the variables do not exist yet; flag, map2 and
        // graf start at 0 because the row loop adds to them before it first compares them.
        pagecontext.param("any", "height", "150");
        pagecontext.write("\t\t\t\t\t\t\t\r\n");
        pagecontext.param("any", "project", "Edit");
        pagecontext.write("\t\r\n");
        pagecontext.param("any", "graf", "0");
        pagecontext.write("\r\n");
        pagecontext.param("any", "flag", "0");
        pagecontext.write("\r\n");
        pagecontext.param("any", "map2", "0");
        pagecontext.write("\r\n");
        // session.conMap2 and session.noteofnote default to 0, which turns off the session-driven
        // ConMap counter and the subnote-linking path for short views.
        pagecontext.param("any", "session.conMap2", "0");
        pagecontext.write("\r\n");
        pagecontext.param("any", "session.noteofnote", "0");
        pagecontext.write("\r\n\t\t\t\t\t\t\r\n\r\n\r\n");
        // Everything up to the closing zone div is written inside a processing directive with
        // whitespace suppression switched on, which strips surplus whitespace from the large table
        // markup written below.
        ProcessingDirective processingdirective = (ProcessingDirective)pagecontext.use("railo.runtime.tag.ProcessingDirective");
        try
        {
            processingdirective.hasBody(true);
            processingdirective.setSuppresswhitespace(true);
            int directiveStartTag = processingdirective.doStartTag();
            // Same body protocol as the query tag: 0 skips the body, and any other value pushes a
            // body buffer before writing starts.
            if(directiveStartTag!=0)
            {
                pagecontext.initBody(processingdirective, directiveStartTag);
                try
                {
                    do
                    {
                        pagecontext.write("\r\n\t\t\r\n\t<DIV id=\"mybody\">\r\n\t<table>\r\n\t\r\n\t<tr><td width=\"90%\" colspan=\"2\" align=\"right\" style=\"height:10; valign:top; font-size:-2;\">\t\r\n\t<form>\r\n  \t<input type=\"button\" id=\"goHome\" name=\"goHome\" value=\"Home\" onclick=\"document.location.href='index.cfm?more=1'\" style=\"background-color:#BDD3FF;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  \r\n \t</form>\r\n\t</td>\r\n\t</tr>  \r\n\t\t\t\t\r\n\t\t\t<tr><td width=\"90%\" colspan=\"2\">\t\t\t\t\t\r\n\t\t\t<table cellpadding=\"0\" cellspacing=\"0\">\r\n\t\t\t<tr><td>\r\n    \t\t\t");
                        // Shows the no-results message and aborts when the search failed or
                        // getData has zero rows; the placeholder query has one row, so the success
                        // test is what catches the database-error case.
                        if((Operator.compare(pagecontext.us().get(successKey), 0.0D) == 0) || (Operator.compare(VariableUtilImpl.recordcount(pagecontext, pagecontext.us().getCollection(getDataKey)), 0.0D) != 0 ? false : true))
                        {
                            pagecontext.write("\t\r\n    \t\t\t<table> \r\n    \t\t\t\t<tr><td colspan=\"3\" height=\"5\" bgcolor=\"yellow\">No matching results have been found.<br/></td></tr>\r\n        \t</table> \t\r\n\t\t\t\t\t   ");
                            Abort abort1 = (Abort)pagecontext.use("railo.runtime.tag.Abort");
                            try
                            {
                                abort1.doStartTag();
                                if(abort1.doEndTag() == 5)
                                    throw railo.runtime.exp.Abort.newInstance(0);
                            }
                            finally
                            {
                                pagecontext.reuse(abort1);
                            }
                            pagecontext.write("\r\n    \t\t\t");
                        }
                        pagecontext.write("\t\t\t\t\t\r\n\t\t\t\t </td></tr>\r\n\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t");
                        // total and HOURS_SPENT are set here; neither is read again in the row
                        // loop below.
                        pagecontext.us().set(totalKey, Caster.toDouble(0.0D));
                        pagecontext.write("\r\n\t\t\t");
                        pagecontext.param("any", "HOURS_SPENT", "1");
                        pagecontext.write("\r\n\t\t\t");
                        // col holds 8, the number of header cells in the table that follows, and
                        // is used as the colspan of the separator rows so they span every column.
                        pagecontext.us().set(colKey, Caster.toDouble(8D));
                        pagecontext.write("\r\n\t\t\t \t\t\t\t\r\n\t\t\t<tr><td colspan=\"2\">\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t<table summary=\"easyDataViewO\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"98%\">\r\n        <tr>\r\n        <td width=\"2.5%\"></td>\r\n\t\t\t\t    <td align=\"left\">\r\n\t\t\t\t\t\t<table summary=\"easyDataViewI\" cellpadding=\"0\" cellspacing=\"0\" border=0 align=\"left\">\r\n            <tr>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"dateTH\" title=\"Click to Hide Date; Use Refresh to Restore\">Date &nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"6\">&nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"projTH\" valign=\"top\" width=\"12%\" title=\"Click to Hide Activity/Note; Use Refresh to Restore\" nowrap>Subject &nbsp;&nbsp;</th>\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\">Tag&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"8\"></th>\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" width=\"70%\">Notes</th>\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t<tr/>\r\n\t\t\t\t\t\t\t\t\t\t\t\t \t\t\t\t\t\t\r\n\t\t\t\t\t\t<tr><td colspan=\"");
                        pagecontext.outputStart();
                        try
                        {
                            pagecontext.write(Caster.toString(pagecontext.us().get(colKey)));
                        }
                        finally
                        {
                            pagecontext.outputEnd();
                        }
                        pagecontext.write("\"><hr></td></tr>\t\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t");
                        pagecontext.outputStart();
                        try
                        {
                            // The loop walks getData with a number iterator from row 1 to
                            // recordcount; addCollection pushes the query onto the unscoped lookup
                            // chain so bare names such as TAID, NOTES and IMAGELINK read the
                            // current row's columns.
                            railo.runtime.type.Query query1 = pagecontext.getQuery("getData");
                            QueryImpl queryimpl = (QueryImpl)query1;
                            if(query1.getRecordcount() > 0)
                            {
                                NumberIterator numberiterator = NumberIterator.load(1.0D, query1.getRecordcount());
                                pagecontext.us().addCollection(query1);
                                try
                                {
                                    // go() moves the query cursor to the iterator's row for this
                                    // request id; the loop ends when the iterator passes
                                    // recordcount or the cursor cannot move.
                                    while(numberiterator.isValid() && queryimpl.go(numberiterator.current(), pagecontext.getId()))
                                    {
                                        int row = numberiterator.current();
                                        pagecontext.write("\r\n  \t\t\t\t\t\t");
                                        // flag counts image evidence for the row: +1 when
                                        // imageLink is not empty, +1 when it ends in png, and -1
                                        // when imageYN is 1; for imageLink a.png with imageYN 0 it
                                        // reaches 2, which later shows the drawing, while imageYN
                                        // 1 leaves it at 1.
                                        if(Operator.compare(pagecontext.us().get(imageLinkKey), "") == 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n              \t\t\t");
                                            pagecontext.us().set(flagKey, Caster.toDouble(Caster.toDoubleValue(pagecontext.us().get(flagKey)) + 1.0D));
                                            pagecontext.write("\r\n              ");
                                        }
                                        pagecontext.write("\t\t\t\r\n              ");
                                        if(Operator.compare(Right.call(pagecontext, Caster.toString(pagecontext.us().get(imageLinkKey)), 3D), "png") != 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n              \t\t\t");
                                            pagecontext.us().set(flagKey, Caster.toDouble(Caster.toDoubleValue(pagecontext.us().get(flagKey)) + 1.0D));
                                            pagecontext.write("\r\n              ");
                                        }
                                        pagecontext.write("\r\n              ");
                                        if(Operator.compare(pagecontext.us().get(imageYnKey), 1.0D) != 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n              \t\t\t");
                                            pagecontext.us().set(flagKey, Caster.toDouble(Caster.toDoubleValue(pagecontext.us().get(flagKey)) - 1.0D));
                                            pagecontext.write("\r\n              ");
                                        }
                                        pagecontext.write("\r\n\t\t\t\t\t\t\t");
                                        // map2 adds 1 when the session ConMap setting is 1 and 1
                                        // more when svgFile is not empty; 2 means both, and it
                                        // selects the SVG-based ConMap button below.
                                        if(Operator.compare(pagecontext.sessionScope().get(conMap2Key), 1.0D) != 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n              \t\t\t");
                                            pagecontext.us().set(map2Key, Caster.toDouble(Caster.toDoubleValue(pagecontext.us().get(map2Key)) + 1.0D));
                                            pagecontext.write("\r\n              ");
                                        }
                                        pagecontext.write("\r\n              ");
                                        if(Operator.compare(pagecontext.us().get(svgFileKey), "") == 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n              \t\t\t");
                                            pagecontext.us().set(map2Key, Caster.toDouble(Caster.toDoubleValue(pagecontext.us().get(map2Key)) + 1.0D));
                                            pagecontext.write("\r\n              ");
                                        }
                                        pagecontext.write("\r\n  \t\t\t\t\t\t<tr> \r\n              \t<td valign=\"top\" id=\"dateTD");
                                        // currentRow is resolved through the pushed query, so the
                                        // dateTD, proj, srch, Desc and sep element ids are
                                        // numbered by row position, 1 upward.
                                        pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                        pagecontext.write("\">");
                                        // ddate is formatted as month/day/year before being
                                        // written into the date cell.
                                        pagecontext.write(DateFormat.call(pagecontext, pagecontext.us().get(ddateKey), "mm/dd/yyyy"));
                                        pagecontext.write("&nbsp;&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td width=\"6\"></td>\t\t\r\n\t\t\t\t\t\t\t\t<td id=\"proj");
                                        pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                        pagecontext.write("\" valign=\"top\">\t\r\n    \t\t\t\t\t\t\t  <div id=\"srch");
                                        pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                        // The button calls the page's edit2 script with the row's
                                        // taID and uses the project text as its label.
                                        pagecontext.write("\" style=\"color:blue\">\r\n\t\t\t\t\t\t\t\t\t\t\t<input type=\"button\" onclick=\"edit2(");
                                        pagecontext.write(Caster.toString(pagecontext.us().get(taidKey)));
                                        pagecontext.write(")\" value=\"");
                                        pagecontext.write(Caster.toString(pagecontext.us().get(projectKey)));
                                        pagecontext.write("\">&nbsp;\r\n                  \t\t");
                                        // graf gets 1 for a png imageLink and 1 for imageYN equal
                                        // to 0 when the user agent does not contain MSIE; only a
                                        // row meeting both reaches 2 and gets the drawView icon.
                                        if(Operator.compare(Right.call(pagecontext, Caster.toString(pagecontext.us().get(imageLinkKey)), 3D), "png") != 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n                  \t\t\t\t\t");
                                            pagecontext.us().set(grafKey, Caster.toDouble(Caster.toDoubleValue(pagecontext.us().get(grafKey)) + 1.0D));
                                            pagecontext.write("\r\n                  \t\t");
                                        }
                                        pagecontext.write("\r\n                  \t\t");
                                        if((Operator.compare(pagecontext.us().get(imageYnKey), 0.0D) != 0 ? false : true) && Operator.nct(pagecontext.cgiScope().get(httpUserAgentKey), "MSIE"))
                                        {
                                            pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n                  \t\t\t\t\t");
                                            pagecontext.us().set(grafKey, Caster.toDouble(Caster.toDoubleValue(pagecontext.us().get(grafKey)) + 1.0D));
                                            pagecontext.write("\r\n                  \t\t");
                                        }
                                        pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n                  \t\t");
                                        // Inside this branch graf is already 2, so the nested
                                        // comparison always writes 1 as drawView's second
                                        // argument.
                                        if(Operator.compare(pagecontext.us().get(grafKey), 2D) != 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t<img src='/image/icon.jpg' valign='bottom' onclick=\"drawView(");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(taidKey)));
                                            pagecontext.write(",");
                                            if(Operator.compare(pagecontext.us().get(grafKey), 2.0D) != 0 ? false : true)
                                                pagecontext.write("1");
                                            else
                                                pagecontext.write("0");
                                            pagecontext.write(");\">\r\n\t\t\t\t\t\t\t\t\t\t\t");
                                        }
                                        pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t");
                                        // map2 equal to 2 (session ConMap on and an SVG file
                                        // present) opens the ConMap page with the row's taID plus
                                        // ".svg" as the url parameter and the taID again.
                                        if(Operator.compare(pagecontext.us().get(map2Key), 2D) != 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n                    \t\t\t\t\t<br/><br/><input type=\"button\" name=\"conmap\" value=\"ConMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?url=");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(taidKey)));
                                            pagecontext.write(".svg&taid=");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(taidKey)));
                                            pagecontext.write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\"ConMap\">&nbsp;\r\n                    \t");
                                        }
                                        pagecontext.write("\r\n                  \t\t");
                                        // With map2 at 1 and session ConMap at 1, the svgFile is
                                        // empty, so the ConMap window is opened with only the
                                        // taID; with ConMap off and an SVG present, map2 is also 1
                                        // but no button is written.
                                        if((Operator.compare(pagecontext.us().get(map2Key), 1.0D) != 0 ? false : true) && (Operator.compare(pagecontext.sessionScope().get(conMap2Key), 1.0D) != 0 ? false : true))
                                        {
                                            pagecontext.write("\r\n                    \t\t\t\t\t<br/><br/><input type=\"button\" name=\"conmap\" value=\"ConMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?taid=");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(taidKey)));
                                            pagecontext.write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\"ConMap\">\r\n                    \t");
                                        }
                                        pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t</div>&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</td>\t\r\n\t\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n  \t\t\t\t\t\t\t<td valign=\"top\">\r\n\t\t\t\t\t\t\t\t");
                                        // When project is empty, the subject button above has no
                                        // label, so the tag text itself is made clickable with
                                        // edit2; otherwise the tag is written as plain text.
                                        if(Operator.compare(Len.call(pagecontext, Caster.toString(pagecontext.us().get(projectKey))), 0.0D) != 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t<div id=\"srch");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                            pagecontext.write("\" onclick=\"edit2(");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(taidKey)));
                                            pagecontext.write(")\">");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(tagKey)));
                                            pagecontext.write("&nbsp;</div>&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t");
                                        } else
                                        {
                                            pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(tagKey)));
                                            pagecontext.write("&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t");
                                        }
                                        pagecontext.write("\t\t\t\t\r\n  \t\t\t\t\t\t\t</td>\r\n  \t\t\t\t\t\t\t<td width=\"8\">&nbsp;&nbsp;</td>\r\n     \t\t\t\t\t\t<td id=\"Desc");
                                        pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                        pagecontext.write("\" valign=\"top\" width=\"70%\" ");
                                        // currentRow modulo 2 equal to 0 gives even rows (2, 4,
                                        // ...) a light blue background in the notes cell.
                                        if(Operator.compare(Caster.toDoubleValue(pagecontext.us().get(currentRowKey)) % 2D, 0.0D) != 0 ? false : true)
                                            pagecontext.write("bgcolor=\"lightblue\"");
                                        pagecontext.write(">\r\n  \t\t\t\t\t\t\t\t<div id=\"dRow");
                                        pagecontext.write(Caster.toString(pagecontext.us().get(taidKey)));
                                        pagecontext.write("\" name=\"dRow");
                                        pagecontext.write(Caster.toString(pagecontext.us().get(taidKey)));
                                        pagecontext.write("\">\r\n\t\t\t\t\t\t\t\t\t");
                                        // Long notes: show the first 500 characters and put the rest behind a "more" link
                                        if(Operator.compare(Len.call(pagecontext, Caster.toString(pagecontext.us().get(notesKey))), 500D) <= 0 ? false : true)
                                        {
                                            pagecontext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
                                            // A non-zero session noteofnote turns on subnote
                                            // linking in the first 500 characters; otherwise that
                                            // part is written as plain fullLeft output.
                                            if(Operator.compare(pagecontext.sessionScope().get(noteOfNoteKey), 0.0D) != 0)
                                            {
                                                pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                // notesY receives the notes cut at a word boundary
                                                // at or before 500 characters; each subnote name
                                                // found in it is then turned into a link.
                                                pagecontext.us().set(notesYKey, pagecontext.getFunction(pagecontext.us(), fullLeftKey, new Object[] {
                                                    pagecontext.us().get(notesKey), Caster.toDouble(500D)
                                                }));
                                                pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                // getKids returns a comma list of subnote ids; empty
                                                // items are dropped while splitting, so "12,,15"
                                                // gives two ids and an empty string gives none.
                                                Array kids = List.listToArrayRemoveEmpty(Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidsKey, new Object[] {
                                                    pagecontext.us().get(taidKey)
                                                })), ',');
                                                int kidCount = kids.size();
                                                VariableReference variablereference = VariableInterpreter.getVariableReference(pagecontext, "i");
                                                for(int index = 1; index <= kidCount; index++)
                                                {
                                                    variablereference.set(pagecontext, kids.getE(index));
                                                    pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // subView is a window.open script call carrying the
                                                    // subnote id and its name as txt; each getKid call
                                                    // here and below runs a separate database query for
                                                    // the same id.
                                                    pagecontext.us().set(subViewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pagecontext.us().get(iKey))).concat("&txt=").concat(Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidKey, new Object[] {
                                                        pagecontext.us().get(iKey)
                                                    }))).concat("\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")"));
                                                    pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t    ");
                                                    // Replace without a scope argument changes only the
                                                    // first occurrence, so just the first mention of
                                                    // each subnote name in notesY becomes a link.
                                                    pagecontext.us().set(notesYKey, Replace.call(pagecontext, Caster.toString(pagecontext.us().get(notesYKey)), Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidKey, new Object[] {
                                                        pagecontext.us().get(iKey)
                                                    })), "<a href='#' onclick='".concat(Caster.toString(pagecontext.us().get(subViewKey))).concat("'>").concat(Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidKey, new Object[] {
                                                        pagecontext.us().get(iKey)
                                                    }))).concat("</a>")));
                                                    pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                }

                                                pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                // Every "/wiki" occurrence is prefixed with a fixed
                                                // external host so that relative wiki paths in the
                                                // notes point to that site; this uses scope "all",
                                                // unlike the subnote replacement.
                                                pagecontext.us().set(goodNotesKey, Replace.call(pagecontext, Caster.toString(pagecontext.us().get(notesYKey)), "/wiki", "http://www.wikipedia.org/wiki", "all"));
                                                pagecontext.write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                pagecontext.write(Caster.toString(pagecontext.us().get(goodNotesKey)));
                                                pagecontext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
                                            } else
                                            {
                                                pagecontext.write("\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                // Without subnote linking the first part is written
                                                // as-is; fullLeft returns at most 500 characters,
                                                // cut back to the last whitespace.
                                                pagecontext.write(Caster.toString(pagecontext.getFunction(pagecontext.us(), fullLeftKey, new Object[] {
                                                    pagecontext.us().get(notesKey), Caster.toDouble(500D)
                                                })));
                                                pagecontext.write(" \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
                                            }
                                            // The more link hides itself and shows the span moreN,
                                            // whose content is the rest of the note; both ids use
                                            // the same row number so the script targets the right
                                            // row.
                                            pagecontext.write("\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"m");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                            pagecontext.write("\"><a href=\"#\" onclick=\"document.getElementById('more");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                            pagecontext.write("').style.display='inline';document.getElementById('m");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                            pagecontext.write("').style.display='none';\">more</a></span>\r\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"more");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                            pagecontext.write("\" style=\"display:none\">\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
                                            // The cut is recomputed so its length says where the
                                            // remainder starts; for an 800-character note cut
                                            // after character 497, the remainder is Mid(notes,
                                            // 498, 303).
                                            pagecontext.us().set(notesNKey, pagecontext.getFunction(pagecontext.us(), fullLeftKey, new Object[] {
                                                pagecontext.us().get(notesKey), Caster.toDouble(500D)
                                            }));
                                            pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
                                            // Subnote linking of the remainder happens only when
                                            // getKids returns a non-empty list; each call of
                                            // getKids here runs the subnote query again.
                                            if(Operator.compare(pagecontext.getFunction(pagecontext.us(), getKidsKey, new Object[] {
                                                pagecontext.us().get(taidKey)
                                            }), "") != 0)
                                            {
                                                pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t      \t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                // notesX holds the text after the 500-character cut,
                                                // computed as Mid(notes, len(notesN)+1,
                                                // len(notes)-len(notesN)), so the two parts together
                                                // give back the whole note.
                                                pagecontext.us().set(notesXKey, Mid.call(pagecontext, Caster.toString(pagecontext.us().get(notesKey)), Len.call(pagecontext, Caster.toString(pagecontext.us().get(notesNKey))) + 1.0D, Len.call(pagecontext, Caster.toString(pagecontext.us().get(notesKey))) - Len.call(pagecontext, Caster.toString(pagecontext.us().get(notesNKey)))));
                                                pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                Array kids1 = List.listToArrayRemoveEmpty(Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidsKey, new Object[] {
                                                    pagecontext.us().get(taidKey)
                                                })), ',');
                                                int kidCount1 = kids1.size();
                                                VariableReference variablereference1 = VariableInterpreter.getVariableReference(pagecontext, "i");
                                                for(int index1 = 1; index1 <= kidCount1; index1++)
                                                {
                                                    variablereference1.set(pagecontext, kids1.getE(index1));
                                                    pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    pagecontext.us().set(subViewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pagecontext.us().get(iKey))).concat("&txt=").concat(Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidKey, new Object[] {
                                                        pagecontext.us().get(iKey)
                                                    }))).concat("\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")"));
                                                    pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");
                                                    // Same first-occurrence linking as above, applied to
                                                    // the remainder, so a subnote name mentioned in both
                                                    // parts is linked once in each.
                                                    pagecontext.us().set(notesXKey, Replace.call(pagecontext, Caster.toString(pagecontext.us().get(notesXKey)), Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidKey, new Object[] {
                                                        pagecontext.us().get(iKey)
                                                    })), "<a href='#' onclick='".concat(Caster.toString(pagecontext.us().get(subViewKey))).concat("'>").concat(Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidKey, new Object[] {
                                                        pagecontext.us().get(iKey)
                                                    }))).concat("</a>")));
                                                    pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                }

                                                pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                pagecontext.us().set(goodNotesKey, Replace.call(pagecontext, Caster.toString(pagecontext.us().get(notesXKey)), "/wiki", "http://www.wikipedia.org/wiki", "all"));
                                                pagecontext.write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                pagecontext.write(Caster.toString(pagecontext.us().get(goodNotesKey)));
                                                pagecontext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                            } else
                                            {
                                                pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                // With no subnotes the remainder is passed through
                                                // ParagraphFormat, which turns its line breaks into
                                                // paragraph markup, instead of the wiki rewrite.
                                                pagecontext.write(ParagraphFormat.call(pagecontext, Mid.call(pagecontext, Caster.toString(pagecontext.us().get(notesKey)), Len.call(pagecontext, Caster.toString(pagecontext.us().get(notesNKey))) + 1.0D, Len.call(pagecontext, Caster.toString(pagecontext.us().get(notesKey))) - Len.call(pagecontext, Caster.toString(pagecontext.us().get(notesNKey))))));
                                                pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
                                            }
                                            pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t</span>\r\n\t\t\t\t\t\t\t\t\t");
                                        } else
                                        {
                                            pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t \t");
                                            // Notes of 500 characters or fewer follow the same
                                            // choice between linked and plain output but are never
                                            // split; fullLeft returns the whole text when count is
                                            // at least its length.
                                            if(Operator.compare(pagecontext.getFunction(pagecontext.us(), getKidsKey, new Object[] {
                                                pagecontext.us().get(taidKey)
                                            }), "") != 0)
                                            {
                                                pagecontext.write(" \r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                // For a note of 300 characters, count 500 is not
                                                // below the length, so fullLeft returns all 300
                                                // characters and every subnote name is then linked
                                                // in it.
                                                pagecontext.us().set(notesXKey, pagecontext.getFunction(pagecontext.us(), fullLeftKey, new Object[] {
                                                    pagecontext.us().get(notesKey), Caster.toDouble(500D)
                                                }));
                                                pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                Array kids2 = List.listToArrayRemoveEmpty(Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidsKey, new Object[] {
                                                    pagecontext.us().get(taidKey)
                                                })), ',');
                                                int kidCount2 = kids2.size();
                                                VariableReference variablereference2 = VariableInterpreter.getVariableReference(pagecontext, "i");
                                                for(int index2 = 1; index2 <= kidCount2; index2++)
                                                {
                                                    variablereference2.set(pagecontext, kids2.getE(index2));
                                                    pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    pagecontext.us().set(subViewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pagecontext.us().get(iKey))).concat("&txt=").concat(Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidKey, new Object[] {
                                                        pagecontext.us().get(iKey)
                                                    }))).concat("\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")"));
                                                    pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");
                                                    pagecontext.us().set(notesXKey, Replace.call(pagecontext, Caster.toString(pagecontext.us().get(notesXKey)), Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidKey, new Object[] {
                                                        pagecontext.us().get(iKey)
                                                    })), "<a href='#' onclick='".concat(Caster.toString(pagecontext.us().get(subViewKey))).concat("'>").concat(Caster.toString(pagecontext.getFunction(pagecontext.us(), getKidKey, new Object[] {
                                                        pagecontext.us().get(iKey)
                                                    }))).concat("</a>")));
                                                    pagecontext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                }

                                                pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                pagecontext.us().set(goodNotesKey, Replace.call(pagecontext, Caster.toString(pagecontext.us().get(notesXKey)), "/wiki", "http://www.wikipedia.org/wiki", "all"));
                                                pagecontext.write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                pagecontext.write(Caster.toString(pagecontext.us().get(goodNotesKey)));
                                                pagecontext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                            } else
                                            {
                                                pagecontext.write("\r\n    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                pagecontext.write(Caster.toString(pagecontext.getFunction(pagecontext.us(), fullLeftKey, new Object[] {
                                                    pagecontext.us().get(notesKey), Caster.toDouble(500D)
                                                })));
                                                pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
                                            }
                                            pagecontext.write("\t\r\n\t\t\t\t\t\t\t\t\t");
                                        }
                                        pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t");
                                        // FindNoCase gives 0 when a string is absent;
                                        // imageAtBottom becomes 1 only when the notes contain
                                        // neither the double- nor the single-quoted inline image
                                        // form, meaning the images are not already embedded in the
                                        // text.
                                        if((Caster.toBooleanValue(FindNoCase.call(pagecontext, "<img src=\"./images/", Caster.toString(pagecontext.us().get(notesKey)))) ? false : true) && (Caster.toBooleanValue(FindNoCase.call(pagecontext, "<img src='./images/", Caster.toString(pagecontext.us().get(notesKey)))) ? false : true))
                                        {
                                            pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t    ");
                                            pagecontext.us().set(imageAtBottomKey, Caster.toDouble(1.0D));
                                            pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t");
                                        } else
                                        {
                                            pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t");
                                            pagecontext.us().set(imageAtBottomKey, Caster.toDouble(0.0D));
                                            pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t");
                                        }
                                        pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t");
                                        // When imageYN is 1 and no inline images were found, a
                                        // custom-tag module is called with the datasource and the
                                        // row's taID; otherwise any non-zero imageYN writes a
                                        // single image tag from imageLink.
                                        if((Operator.compare(pagecontext.us().get(imageYnKey), 1.0D) != 0 ? false : true) && (Operator.compare(pagecontext.us().get(imageAtBottomKey), 1.0D) != 0 ? false : true))
                                        {
                                            pagecontext.write("\r\n  \t\t\t\t\t\t\t\t\t<br/>");
                                            Module module = (Module)pagecontext.use("railo.runtime.tag.Module");
                                            try
                                            {
                                                module.hasBody(false);
                                                module.setDynamicAttribute(null, "name", "jdoe.getImages2");
                                                module.setDynamicAttribute(null, "dsx", pagecontext.us().get(tadsKey));
                                                module.setDynamicAttribute(null, "taid", pagecontext.us().get(taidKey));
                                                module.doStartTag();
                                                if(module.doEndTag() == 5)
                                                    throw railo.runtime.exp.Abort.newInstance(0);
                                            }
                                            finally
                                            {
                                                pagecontext.reuse(module);
                                            }
                                            pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t");
                                        } else
                                        if(Operator.compare(pagecontext.us().get(imageYnKey), 0.0D) != 0)
                                        {
                                            pagecontext.write("\r\n            \t\t\t  ");
                                            // Errors while writing the image tag are recorded as
                                            // cfcatch and then the earlier cfcatch is put back, so
                                            // a failure here neither stops the row nor shows an
                                            // error; aborts are still rethrown.
                                            try
                                            {
                                                try
                                                {
                                                    pagecontext.write("\r\n            \t\t\t  <img src=\"/knb/images/");
                                                    pagecontext.write(Caster.toString(pagecontext.us().get(imageLinkKey)));
                                                    pagecontext.write("\" alt=\"\">\r\n            \t\t\t\t\r\n            \t\t\t\t");
                                                }
                                                catch(Throwable throwable)
                                                {
                                                    if(railo.runtime.exp.Abort.isAbort(throwable))
                                                        throw throwable;
                                                    PageException cfcatchdata1 = ((PageContextImpl)pagecontext).getCatch();
                                                    PageException pageexception1 = Caster.toPageException(throwable);
                                                    ((PageContextImpl)pagecontext).setCatch(pageexception1, true, true);
                                                    ((PageContextImpl)pagecontext).setCatch(cfcatchdata1);
                                                }
                                            }
                                            catch(Throwable throwable1)
                                            {
                                                throw throwable1;
                                            }
                                            pagecontext.write("\r\n            \t\t\t");
                                        }
                                        pagecontext.write("\t\r\n            \t\t\t");
                                        // flag equal to 2 means imageLink is a non-empty png and
                                        // imageYN is not 1, which adds the drawing image with the
                                        // tag text as alt.
                                        if(Operator.compare(pagecontext.us().get(flagKey), 2D) != 0 ? false : true)
                                        {
                                            pagecontext.write("\r\n            \t\t\t\t\t\t<br/><img src=\"/knb/draw/");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(imageLinkKey)));
                                            pagecontext.write("\" alt=\"");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(tagKey)));
                                            pagecontext.write("\"><br/> \r\n\t\t\t\t\t\t\t\t\t");
                                        }
                                        pagecontext.write("\t\t\t\r\n             \t\t\t");
                                        // The draw directory on disk is checked first and the
                                        // images directory only if that fails, so a file present
                                        // in both is linked from draw.
                                        if(FileExists.call(pagecontext, "C:\\Program Files\\Railo\\webapps\\ROOT\\KNB2\\draw\\".concat(Caster.toString(pagecontext.us().get(imageLinkKey)))))
                                        {
                                            pagecontext.write("\r\n            \t\t\t\t\t\t\t<br/><a href=\"/knb/draw/");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(imageLinkKey)));
                                            pagecontext.write("\" target=\"_new\">");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(imageLinkKey)));
                                            pagecontext.write("</a><br/>\r\n            \t\t\t");
                                        } else
                                        if(FileExists.call(pagecontext, "C:\\Program Files\\Railo\\webapps\\ROOT\\KNB2\\images\\".concat(Caster.toString(pagecontext.us().get(imageLinkKey)))))
                                        {
                                            pagecontext.write("\r\n            \t\t\t\t\t\t\t<br/><a href=\"/knb/images/");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(imageLinkKey)));
                                            pagecontext.write("\" target=\"_new\">");
                                            pagecontext.write(Caster.toString(pagecontext.us().get(imageLinkKey)));
                                            pagecontext.write("</a><br/>\r\n            \t\t\t");
                                        }
                                        pagecontext.write("\r\n  \t\t\t\t\t\t\t  ");
                                        // A project of length above zero writes a closing div tag
                                        // here.
                                        if(Operator.compare(Len.call(pagecontext, Caster.toString(pagecontext.us().get(projectKey))), 0.0D) <= 0 ? false : true)
                                        {
                                            pagecontext.write("</div>");
                                        }
                                        pagecontext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t<div id=\"sep");
                                        pagecontext.write(Caster.toString(pagecontext.us().get(currentRowKey)));
                                        pagecontext.write("\" style=\"height:5\"/></div>\t\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n              </tr>\t\r\n\t\t\t\t\t\t  <tr><td colspan=\"");
                                        pagecontext.write(Caster.toString(pagecontext.us().get(colKey)));
                                        pagecontext.write("\" height=\"2\"></td></tr>\t\t\r\n\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
                                        // flag, map2 and graf are reset at the end of every row;
                                        // without this their counts would carry into the next row
                                        // and push the comparisons with 2 past their intended
                                        // cases.
                                        pagecontext.us().set(flagKey, Caster.toDouble(0.0D));
                                        pagecontext.write("\r\n\t\t\t\t\t\t\t");
                                        pagecontext.us().set(map2Key, Caster.toDouble(0.0D));
                                        pagecontext.write("\r\n\t\t\t\t\t\t\t");
                                        pagecontext.us().set(grafKey, Caster.toDouble(0.0D));
                                        pagecontext.write("\t\t\t\r\n\t\t\t\t\t\t");
                                        // Moves the iterator to the next row; the while condition
                                        // then moves the query cursor to it.
                                        numberiterator.setCurrent(row + 1);
                                    }
                                }
                                finally
                                {
                                    // Runs even on abort or error: resets the query cursor,
                                    // removes getData from the lookup chain and returns the
                                    // iterator to its pool, so unscoped names stop resolving to
                                    // query columns afterwards.
                                    queryimpl.reset(pagecontext.getId());
                                    pagecontext.us().removeCollection();
                                    NumberIterator.release(numberiterator);
                                }
                            }
                        }
                        finally
                        {
                            pagecontext.outputEnd();
                        }
                        pagecontext.write("\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td width=\"2.5%\"></td>\r\n        </tr>\r\n      \t</table>\r\n\t\t\t</td></tr>\t\t\t\r\n\t\t\t\r\n\t\t\t  \r\n\t\t\t  </td></tr>\r\n     \t</TABLE>\r\n\t\t\t\r\n\t\t\t");
                        // The total line is written only for more than 4 records, so with the
                        // 50-row cap it shows counts from 5 to 50.
                        if(Operator.compare(VariableUtilImpl.recordcount(pagecontext, pagecontext.us().getCollection(getDataKey)), 4D) <= 0 ? false : true)
                        {
                            pagecontext.write("\r\n  \t\t\t<table width=\"98%\">\r\n  \t\t\t<tr><th width=\"1.5%\"><td><hr></td><td width=\"2.5%\"></td>\r\n  \t\t\t<tr><th width=\"1.5%\"></th><th>Total Matching Records: ");
                            pagecontext.outputStart();
                            try
                            {
                                pagecontext.write(Caster.toString(VariableUtilImpl.recordcount(pagecontext, pagecontext.us().getCollection(getDataKey))));
                            }
                            finally
                            {
                                pagecontext.outputEnd();
                            }
                            pagecontext.write("</th><td width=\"2.5%\"></td></tr>\r\n  \t\t\t<tr><td colspan=\"3\" height=\"5\"></td>\r\n  \t\t\t</table>\r\n\t\t\t");
                        }
                        pagecontext.write("\r\n\t\t\t\r\n\t\t\t");
                        // The combine button appears for more than 2 records; a user agent
                        // containing IE gets a disabled button with a notice, and any other gets a
                        // working one.
                        if(Operator.compare(VariableUtilImpl.recordcount(pagecontext, pagecontext.us().getCollection(getDataKey)), 2D) <= 0 ? false : true)
                        {
                            pagecontext.write("\r\n\t\t\t\t<table width=\"98%\">\r\n      \t\t\t<tr>\r\n\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n\t\t\t\t\t\t\t<td><hr></td>\r\n\t\t\t\t\t\t\t<td width=\"2.5%\"></td>\r\n\t\t\t\t\t</tr>\t\t\t\t\r\n      \t\t\t<tr><td width=\"1.5%\"></td>\r\n\t\t\t\t\t\t\t<td>\t\t\r\n\t\t\t\t\t\t\t");
                            if(Operator.ct(pagecontext.cgiScope().get(httpUserAgentKey), "IE"))
                            {
                                pagecontext.write("\r\n\t\t\t\t\t\t\t\t\t\t<input type=\"button\" disabled value=\"Combine them into ONE 'Working Doc'\" style=\"color:blue\"> (<font color=\"red\">Sorry IE browser does not support this capability</font>)\r\n\t\t\t\t\t\t\t\t");
                            } else
                            {
                                pagecontext.write(" \t\t\r\n      \t\t\t\t\t\t");
                                pagecontext.outputStart();
                                try
                                {
                                    pagecontext.write("\r\n      \t\t\t\t\t\t<input type=\"button\" onclick=\"window.open('ONEworkingDoc.cfm?SearchTerm=");
                                    // The search term is URL-encoded as UTF-8 before going into
                                    // the ONEworkingDoc link, so spaces and ampersands in the term
                                    // keep the query string intact.
                                    pagecontext.write(URLEncoder.encode(Caster.toString(pagecontext.urlScope().get(searchTermKey)), "UTF-8"));
                                    pagecontext.write("&col2=1','oneworkingdoc','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" value=\"Combine them into ONE 'Working Doc'\" style=\"color:blue\">\r\n      \t\t\t\t\t\t");
                                }
                                finally
                                {
                                    pagecontext.outputEnd();
                                }
                                pagecontext.write("\r\n\t\t\t\t\t\t\t");
                            }
                            pagecontext.write("\r\n\t\t\t\t\t\t\t</td>\r\n    \t\t\t\t\t\t<td width=\"2.5%\"></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t");
                        }
                        pagecontext.write("\r\n\r\n\t\t\t</DIV>\r\n\t\t\r\n\t\t \t\t\t\r\n");
                    } while(processingdirective.doAfterBody() == 2);
                }
                catch(Throwable throwable1)
                {
                    // Errors thrown in the directive body go to the directive's doCatch, which
                    // decides whether they propagate.
                    processingdirective.doCatch(throwable1);
                }
                finally
                {
                    // As with the query tag, the body buffer is popped only when one was pushed
                    // (start result other than 1).
                    if(directiveStartTag!=1)
                        pagecontext.popBody();
                    processingdirective.doFinally();
                }
            }
            if(processingdirective.doEndTag() == 5)
                throw railo.runtime.exp.Abort.newInstance(0);
        }
        finally
        {
            // The directive tag goes back to the pool whether the body finished, threw or aborted.
            pagecontext.reuse(processingdirective);
        }
        // Closes the zone div opened at the top; an abort for a missing term or no results skips
        // this line, so the div is then left open.
        pagecontext.write("\r\n\r\n</DIV>\r\n\r\n");
    }

    /**
     * Runs a user-defined function body selected by index i, matching the index given to each
     * UDFProperties in the constructor; function arguments are read through the unscoped lookup or
     * the arguments scope, and any other index returns null.
     */
    public final Object udfCall(PageContext pagecontext, UDF udf, int i)
        throws Throwable
    {
        // Case 0 is fullLeft, case 1 getKids and case 2 getKid; unknown indexes fall to the null
        // return after the switch.
        switch(i)
        {
        default:
            break;

        case 0:
            // fullLeft: cut STR to COUNT characters, backing up to the last whitespace so no word is split
            if((Caster.toBooleanValue(REFind.call(pagecontext, "[[:space:]]", Caster.toString(pagecontext.us().get(strKey)))) ? false : true) || (Operator.compare(pagecontext.us().get(countKey), Len.call(pagecontext, Caster.toString(pagecontext.us().get(strKey)))) < 0 ? false : true))
                return Left.call(pagecontext, Caster.toString(pagecontext.us().get(strKey)), Caster.toDoubleValue(pagecontext.us().get(countKey)));
            // If the character just after the cut (position count+1) is whitespace, the cut
            // already falls between words and the first count characters are returned.
            if(Caster.toBooleanValue(REFind.call(pagecontext, "[[:space:]]", Mid.call(pagecontext, Caster.toString(pagecontext.us().get(strKey)), Caster.toDoubleValue(pagecontext.us().get(countKey)) + 1.0D, 1.0D))))
                return Left.call(pagecontext, Caster.toString(pagecontext.us().get(strKey)), Caster.toDoubleValue(pagecontext.us().get(countKey)));
            // Otherwise the first count characters are reversed and the first whitespace found
            // there gives the distance back to the last space; for "hello world foo" and count 8,
            // reverse("hello wo") has a space at 3, so 8-3 = 5 returns "hello".
            if(Caster.toBooleanValue(Caster.toDoubleValue(pagecontext.us().get(countKey)) - Caster.toDoubleValue(REFind.call(pagecontext, "[[:space:]]", Reverse.call(pagecontext, Mid.call(pagecontext, Caster.toString(pagecontext.us().get(strKey)), 1.0D, Caster.toDoubleValue(pagecontext.us().get(countKey))))))))
                return Left.call(pagecontext, Caster.toString(pagecontext.us().get(strKey)), Caster.toDoubleValue(pagecontext.us().get(countKey)) - Caster.toDoubleValue(REFind.call(pagecontext, "[[:space:]]", Reverse.call(pagecontext, Mid.call(pagecontext, Caster.toString(pagecontext.us().get(strKey)), 1.0D, Caster.toDoubleValue(pagecontext.us().get(countKey)))))));
            else
                return Left.call(pagecontext, Caster.toString(pagecontext.us().get(strKey)), 1.0D);

        // With no whitespace before the cut, that distance is 0 and the full count is kept; the
        // else branch is taken only when the distance equals count, i.e. the only whitespace is
        // the first character, and then one character is returned.
        case 1:
            // getKids: comma list of the subnote ids under a note
            pagecontext.write("\r\n\t\r\n\t\t\t");
            // The local variable data is cleared before the query named data runs, so the
            // ValueList below reads this call's result.
            pagecontext.localScope().set(dataKey, "");
            pagecontext.write("\t\t\r\n      ");
            pagecontext.outputStart();
            try
            {
                Query query = (Query)pagecontext.use("railo.runtime.tag.Query");
                try
                {
                    // Looks up subnote ids whose parentid equals the taid argument, bound as an
                    // integer, using the datasource in TADS.
                    query.setName("data");
                    query.setDatasource(Caster.toString(pagecontext.us().get(tadsKey)));
                    int startTag = query.doStartTag();
                    if(startTag!=0)
                    {
                        pagecontext.initBody(query, startTag);
                        try
                        {
                            do
                            {
                                // The SQL body is written into the query tag's buffer in the same
                                // way as the page's main search, with the parent id bound and not
                                // pasted into the text.
                                pagecontext.write("\r\n          SELECT subnoteid\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere parentid=");
                                QueryParam queryparam = (QueryParam)pagecontext.use("railo.runtime.tag.QueryParam");
                                try
                                {
                                    queryparam.setValue(pagecontext.argumentsScope().get(taidKey));
                                    queryparam.setCfsqltype("CF_SQL_INTEGER");
                                    queryparam.doStartTag();
                                    if(queryparam.doEndTag() == 5)
                                        throw railo.runtime.exp.Abort.newInstance(0);
                                }
                                finally
                                {
                                    pagecontext.reuse(queryparam);
                                }
                                pagecontext.write("\r\n      ");
                            } while(query.doAfterBody() == 2);
                        }
                        catch(Throwable throwable1)
                        {
                            query.doCatch(throwable1);
                        }
                        finally
                        {
                            if(startTag!=1)
                                pagecontext.popBody();
                            query.doFinally();
                        }
                    }
                    if(query.doEndTag() == 5)
                        throw railo.runtime.exp.Abort.newInstance(0);
                }
                finally
                {
                    pagecontext.reuse(query);
                }
            }
            finally
            {
                pagecontext.outputEnd();
            }
            pagecontext.write("\r\n\t\t\t");
            // ValueList joins the subnoteid column with commas, for example "12,15"; with no
            // matching rows it is an empty string, which the caller compares against "" to decide
            // whether to link subnotes.
            return ValueList.call(pagecontext, "DATA.SUBNOTEID");

        case 2:
            // getKid: name of a single subnote
            pagecontext.write("\r\n\t\r\n\t\t\t");
            // The local kid variable is cleared before the query named kid runs for this subnote
            // id.
            pagecontext.localScope().set(kidKey, "");
            pagecontext.write("\t\t\r\n      ");
            pagecontext.outputStart();
            try
            {
                Query query1 = (Query)pagecontext.use("railo.runtime.tag.Query");
                try
                {
                    query1.setName("kid");
                    query1.setDatasource(Caster.toString(pagecontext.us().get(tadsKey)));
                    int kidStartTag = query1.doStartTag();
                    if(kidStartTag!=0)
                    {
                        pagecontext.initBody(query1, kidStartTag);
                        try
                        {
                            do
                            {
                                // Selects the subnotename of one subnote by id, bound as an
                                // integer; the result is read back from kid after the tag
                                // finishes.
                                pagecontext.write("\r\n          SELECT subnotename\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere subnoteid=");
                                QueryParam queryparam1 = (QueryParam)pagecontext.use("railo.runtime.tag.QueryParam");
                                try
                                {
                                    queryparam1.setValue(pagecontext.argumentsScope().get(subnoteIdKey));
                                    queryparam1.setCfsqltype("CF_SQL_INTEGER");
                                    queryparam1.doStartTag();
                                    if(queryparam1.doEndTag() == 5)
                                        throw railo.runtime.exp.Abort.newInstance(0);
                                }
                                finally
                                {
                                    pagecontext.reuse(queryparam1);
                                }
                                pagecontext.write("\r\n      ");
                            } while(query1.doAfterBody() == 2);
                        }
                        catch(Throwable throwable2)
                        {
                            query1.doCatch(throwable2);
                        }
                        finally
                        {
                            if(kidStartTag!=1)
                                pagecontext.popBody();
                            query1.doFinally();
                        }
                    }
                    if(query1.doEndTag() == 5)
                        throw railo.runtime.exp.Abort.newInstance(0);
                }
                finally
                {
                    pagecontext.reuse(query1);
                }
            }
            finally
            {
                pagecontext.outputEnd();
            }
            pagecontext.write("\r\n\t\t\t");
            // Returns the SUBNOTENAME column read from kid; that value is both the text searched
            // for in the notes and the text of the generated link.
            return pagecontext.get(pagecontext.us().getCollection(kidKey), subnoteNameKey);
        }
        return null;
    }

    /**
     * Binds a search term as a VARCHAR parameter wrapped in percent signs for a contains-style
     * LIKE; the term cat becomes %cat%, and any % or _ inside the term still acts as a wildcard.
     */
    private void writeContainsParam(PageContext pagecontext, Object term)
        throws Throwable
    {
        QueryParam queryparam = (QueryParam)pagecontext.use("railo.runtime.tag.QueryParam");
        try
        {
            // The wrapping is done on the parameter value and not in the SQL text, so the term
            // itself is never inserted into the statement.
            queryparam.setValue("%".concat(Caster.toString(term)).concat("%"));
            queryparam.setCfsqltype("CF_SQL_VARCHAR");
            queryparam.doStartTag();
            if(queryparam.doEndTag() == 5)
                throw railo.runtime.exp.Abort.newInstance(0);
        }
        finally
        {
            pagecontext.reuse(queryparam);
        }
    }

    /**
     * Returns the default value for argument j of function i; every branch returns null, so none
     * of the three functions supplies a default for any argument.
     */
    public final Object udfDefaultValue(PageContext pagecontext, int i, int j)
        throws PageException
    {
        if(i == 0 ? true : false)
        {
            if(j == 0 ? true : false)
                return null;
            if(j == 1 ? true : false)
                return null;
        } else
        if(i == 1 ? true : false)
        {
            if(j == 0 ? true : false)
                return null;
        } else
        if((i == 2 ? true : false) && (j == 0 ? true : false))
            return null;
        return null;
    }

    /**
     * Created once in the constructor and shared by each UDFImpl registered in call, one per
     * function.
     */
    private final UDFProperties fullLeftProps;
    private final UDFProperties getKidsProps;
    private final UDFProperties getKidProps;
    /**
     * Case-insensitive keys for scope and query lookups; FULLLEFT, GETKIDS and GETKID name the
     * registered functions, and the rest name variables, query columns or arguments read in call
     * and udfCall.
     */
    private static final Collection.Key fullLeftKey = KeyImpl.getInstance("FULLLEFT");
    private static final Collection.Key strKey = KeyImpl.getInstance("STR");
    private static final Collection.Key countKey = KeyImpl.getInstance("COUNT");
    private static final Collection.Key getKidsKey = KeyImpl.getInstance("GETKIDS");
    /**
     * This lowercase key is used only in the getKids argument definition; TAID below reads the
     * same argument because key lookup ignores case.
     */
    private static final Collection.Key taidArgKey = KeyImpl.getInstance("taid");
    private static final Collection.Key getKidKey = KeyImpl.getInstance("GETKID");
    private static final Collection.Key subnoteidArgKey = KeyImpl.getInstance("subnoteid");
    private static final Collection.Key searchTermKey = KeyImpl.getInstance("SEARCHTERM");
    private static final Collection.Key tadsKey = KeyImpl.getInstance("TADS");
    private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");
    private static final Collection.Key successKey = KeyImpl.getInstance("SUCCESS");
    private static final Collection.Key getDataKey = KeyImpl.getInstance("GETDATA");
    private static final Collection.Key tmpKey = KeyImpl.getInstance("TMP");
    private static final Collection.Key totalKey = KeyImpl.getInstance("TOTAL");
    private static final Collection.Key colKey = KeyImpl.getInstance("COL");
    private static final Collection.Key imageLinkKey = KeyImpl.getInstance("IMAGELINK");
    private static final Collection.Key flagKey = KeyImpl.getInstance("FLAG");
    private static final Collection.Key imageYnKey = KeyImpl.getInstance("IMAGEYN");
    private static final Collection.Key conMap2Key = KeyImpl.getInstance("CONMAP2");
    private static final Collection.Key map2Key = KeyImpl.getInstance("MAP2");
    private static final Collection.Key svgFileKey = KeyImpl.getInstance("SVGFILE");
    /**
     * CURRENTROW resolves through the pushed getData query to the row being written, which keeps
     * the per-row element ids unique.
     */
    private static final Collection.Key currentRowKey = KeyImpl.getInstance("CURRENTROW");
    private static final Collection.Key ddateKey = KeyImpl.getInstance("DDATE");
    private static final Collection.Key taidKey = KeyImpl.getInstance("TAID");
    private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
    private static final Collection.Key grafKey = KeyImpl.getInstance("GRAF");
    /**
     * Read from the CGI scope to choose browser-specific output: MSIE in the graf count and IE for
     * the combine button.
     */
    private static final Collection.Key httpUserAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
    private static final Collection.Key tagKey = KeyImpl.getInstance("TAG");
    private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
    private static final Collection.Key noteOfNoteKey = KeyImpl.getInstance("NOTEOFNOTE");
    private static final Collection.Key notesYKey = KeyImpl.getInstance("NOTESY");
    private static final Collection.Key subViewKey = KeyImpl.getInstance("SUBVIEW");
    private static final Collection.Key iKey = KeyImpl.getInstance("I");
    private static final Collection.Key goodNotesKey = KeyImpl.getInstance("GOODNOTES");
    private static final Collection.Key notesNKey = KeyImpl.getInstance("NOTESN");
    private static final Collection.Key notesXKey = KeyImpl.getInstance("NOTESX");
    private static final Collection.Key imageAtBottomKey = KeyImpl.getInstance("IMAGEATBOTTOM");
    private static final Collection.Key dataKey = KeyImpl.getInstance("DATA");
    private static final Collection.Key kidKey = KeyImpl.getInstance("KID");
    /**
     * Same name as the lowercase subnoteid argument key; udfCall case 2 reads the argument through
     * this one.
     */
    private static final Collection.Key subnoteIdKey = KeyImpl.getInstance("SUBNOTEID");
    private static final Collection.Key subnoteNameKey = KeyImpl.getInstance("SUBNOTENAME");

}
