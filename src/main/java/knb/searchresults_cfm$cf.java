/*
 * Renders an HTML list of up to 50 of the session user's entries whose project, tag or notes
 * contain the url SearchTerm. call registers the page functions fullLeft, getKids and getKid,
 * stops with a message when the term is missing or empty, then runs the getData query; a database
 * error becomes a one-row placeholder and success 0. Inside a whitespace-suppressing block it
 * either prints a no-results notice and aborts, or loops over the rows writing date, subject
 * button, icons, tag, notes and images. udfCall runs the three functions by index, and the shared
 * counters flag, map2 and graf are reset after every row.
 */
package knb;

import java.net.URLEncoder;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;

import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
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

/**
 * Page subclass whose instance holds the three function descriptors, while all lookup keys are
 * static constants created once for the class and shared by every request. call renders one
 * request and reaches back into this class through udfCall whenever the rendered body calls
 * fullLeft, getKids or getKid. The index values 0, 1 and 2 given to the descriptors match the case
 * labels in udfCall. All per-request data lives in the PageContext scopes, not in fields.
 */
public final class searchresults_cfm$cf extends railo.runtime.Page {
    /**
     * Descriptor for fullLeft, whose body is case 0 of udfCall; the 0 after the argument array is
     * that index, just as udf1 and udf2 carry 1 and 2. It declares the two arguments STR and
     * COUNT, both typed any, which the body reads back through pc.us(). udfDefaultValue returns
     * null for both argument positions of function 0, so no default value is supplied for either.
     */
    private final UDFProperties  udf0    = new UDFProperties(this,
                                                 new FunctionArgument[] {
                                                     new FunctionArgumentImpl(STR,
                                                         "any",
                                                         (short) 0,
                                                         true,
                                                         0,
                                                         true,
                                                         "",
                                                         "",
                                                         null),
                                                     new FunctionArgumentImpl(COUNT,
                                                         "any",
                                                         (short) 0,
                                                         true,
                                                         0,
                                                         true,
                                                         "",
                                                         "",
                                                         null) }, 0,
                                                 "fullLeft", (short) 0, null,
                                                 true, false, 1, "", "", "",
                                                 null, null, null);

    /**
     * This method and the two below only hand fixed constants back to the runtime; none of the
     * page logic in this class reads them, so changes to the rendering do not involve them.
     */
    public final int             getVersion()               {
                                                                return 3010201;
                                                            }

    public final long            getSourceLastModified()    {
                                                                return 1369580160000L;
                                                            }

    public final long            getCompileTime()           {
                                                                return 1369664439997L;
                                                            }

    /**
     * Escapes the five HTML-significant characters one character at a time, so an entity written
     * for one character is never scanned again: Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;.
     * Every other character, including non-ASCII ones, is copied unchanged. value must be non-null
     * because its length is read before anything else. The builder is presized to the input length
     * and only grows when escaping adds characters. The page applies it to project, tag and
     * imageLink values before they are placed in attribute values or element text.
     */
    private static String htmlEncode(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Renders the whole page for one request, and the order of steps matters. The three functions
     * are stored first so every later getFunction lookup finds them; the SearchTerm check runs
     * before any query; and getData must exist, either as a real result or as the placeholder,
     * before the whitespace-suppressed block reads its record count. Aborts leave as
     * railo.runtime.exp.Abort exceptions, which the database catch block rethrows rather than
     * swallowing, so an abort anywhere still ends the page.
     */
    public final void call(railo.runtime.PageContext pc) throws Throwable {
        // Each UDFImpl wraps a descriptor whose index routes calls into udfCall. Storing them
        // under FULLLEFT, GETKIDS and GETKID in the variables scope is what lets
        // pc.getFunction(pc.us(), key, args) find them later, including from inside the row loop.
        // Calling any of them before these three lines would find nothing under those keys.
        pc.variablesScope().set(FULL_LEFT, new UDFImpl(udf0));
        pc.variablesScope().set(GET_KIDS, new UDFImpl(udf1));
        pc.variablesScope().set(GET_KID, new UDFImpl(udf2));
        pc.write("\r\n\r\n");
        // The page stops unless url.SearchTerm exists and has at least one character. The test
        // short-circuits: a missing key makes the first operand true, so Len is never applied to
        // an absent value. For SearchTerm= (present but empty) Len gives 0 and the second operand
        // becomes true. A term made of a single space still passes, because only the length is
        // checked, not the content.
        if (((StructKeyExists.call(pc, Caster.toStruct(pc
                .urlScope()), "SearchTerm") ? false : true)
                || (Operator.compare(Len.call(pc, Caster.toString(pc
                        .urlScope().get(SEARCH_TERM))), 0D) != 0
                    ? (false)
                    : true) ? true : false)) {
            // Message and Home button are written before the abort, so for an empty search they
            // are the only visible content of the response; the button sends the browser to
            // index.cfm with more=1.
            pc.write("\r\n\t\t\tNothing to search for! <br/><br/> <form><input type=\"button\" onclick=\"document.location.href='index.cfm?more=1'\" value=\"Home\" style=\"background-color:#BDD3FF;\"></form>\r\n");
            {
                // Simple tag handling used for every body-less tag in this class: the tag instance
                // is obtained with pc.use, started and ended, and handed back with pc.reuse in
                // finally even when an exception escapes. When doEndTag reports SKIP_PAGE the
                // result is turned into an Abort exception scoped to the page, so nothing after
                // this point runs for the request.
                Abort t = (Abort) pc.use("railo.runtime.tag.Abort");
                try {
                    t.doStartTag();
                    // 5 = SKIP_PAGE
                    if (t.doEndTag() == Tag.SKIP_PAGE) {
                        throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                    }
                }
                finally {
                    pc.reuse(t);
                }
            }
            pc.write("\r\n");
        }
        pc.write("\r\n\r\n");
        // cfparam-style defaults: each pc.param call assigns its value only when the variable is
        // not yet defined, and leaves an existing value alone. session.userID falls back to a
        // fixed default string, and that value is what gets bound as the uid parameter of getData
        // below, so a session without a user id still runs the query with that default.
        pc.param("any", "session.userID", "pass");
        pc.write("\r\n\r\n");
        // success starts as the string 1 and is lowered to 0 only by the database catch below.
        // Later tests compare it with 0 through Operator.compare, which treats the numeric string
        // and the number alike, so the string 1 counts as a non-zero success.
        pc.param("any", "success", "1");
        pc.write("\t\r\n  ");
        // Acts as a try with a database-typed catch around the getData query only. Errors of that
        // type are absorbed, while errors of any other type are recorded as the current catch and
        // rethrown, so they still fail the request. The whitespace writes inside the try belong to
        // the page output as usual.
        try {
            pc.write("\t\r\n    ");
            // outputStart and outputEnd bracket the query tag like an output block; the finally
            // below closes it even when the query throws, keeping the page context's output
            // nesting balanced for the rest of the page.
            pc.outputStart();
            try {
                // getData is the name the rest of the page reads the result under. The datasource
                // name is taken from the variable TADS, read at the moment the tag is configured.
                // maxrows 50 caps the result, so the listing, the total shown later and row-based
                // ids such as dateTD50 never go past 50.
                Query t3 = (Query) pc.use("railo.runtime.tag.Query");
                try {
                    t3.setName("getData");
                    t3.setDatasource(Caster.toString(pc.us().get(
                        DATASOURCE)));
                    t3.setMaxrows(50D);
                    // Body-tag protocol used for every query in this class: unless doStartTag
                    // returns SKIP_BODY, initBody prepares the body, the do/while writes the SQL
                    // text into it and repeats while doAfterBody returns EVAL_BODY_AGAIN, doCatch
                    // receives any failure, and finally pops the pushed body before doFinally. The
                    // SQL text is only complete once the body loop has ended, which is why the
                    // tag's work is checked through doEndTag afterwards.
                    int doStartTag3 = t3.doStartTag();
                    // 0 = SKIP_BODY, 1 = EVAL_BODY_INCLUDE, 2 = EVAL_BODY_AGAIN
                    if (doStartTag3 != Tag.SKIP_BODY) {
                        // initBody takes the start result so it knows whether a separate body was
                        // pushed; the finally below pops it only in that case, when the start
                        // result was not EVAL_BODY_INCLUDE, so the pushes and pops stay matched.
                        pc.initBody(t3, doStartTag3);
                        try {
                            do {
                                // The statement is assembled as text: the select list includes an
                                // empty hours_spent column alongside the stored fields, and the
                                // where clause is completed by the bound uid parameter and the
                                // LIKE fragments written right after, in this exact order. Moving,
                                // dropping or reordering any of these writes changes the statement
                                // that reaches the database.
                                pc.write("\r\n       select taID, uid, ddate, project, priority_level, tag, start, stop, future, dataMode, buddyYN, imageLink, imageYN, svgFile,   \r\n  \t\t '' as hours_spent, notes\r\n  \t from myTAmain \r\n    \t where uid = ");
                                {
                                    // uid is bound as a varchar parameter of at most 128
                                    // characters taken from session.userID, so that value is sent
                                    // apart from the SQL text rather than written into it.
                                    QueryParam t4 = (QueryParam) pc
                                        .use("railo.runtime.tag.QueryParam");
                                    try {
                                        t4.setValue(pc.sessionScope().get(USER_ID));
                                        t4.setCfsqltype("CF_SQL_VARCHAR");
                                        t4.setMaxlength(128D);
                                        t4.doStartTag();
                                        if (t4.doEndTag() == Tag.SKIP_PAGE) {
                                            throw railo.runtime.exp.Abort
                                                .newInstance(0);
                                        }
                                    }
                                    finally {
                                        pc.reuse(t4);
                                    }
                                }
                                // The same url.SearchTerm is written into three LIKE patterns with
                                // % on both sides, so it matches anywhere inside project, tag or
                                // notes: for the term net, a project named Internet matches. The
                                // three alternatives are grouped in parentheses so the ORs stay
                                // inside one condition and cannot widen the uid filter written
                                // before them.
                                pc.write("\r\n  \t\t\t\t\t\t\tand (project LIKE '%");
                                pc.writePSQ(pc.urlScope().get(
                                    SEARCH_TERM));
                                pc.write(
                                    "%' or tag LIKE '%");
                                pc.writePSQ(pc.urlScope().get(
                                    SEARCH_TERM));
                                pc.write(
                                    "%' or notes LIKE '%");
                                pc.writePSQ(pc.urlScope().get(
                                    SEARCH_TERM));
                                // Newest entries come first, so when more than 50 rows match, the
                                // 50 latest by ddate are the ones kept by maxrows.
                                pc.write("%')\t\r\n    \t order by ddate DESC\r\n    ");
                            }
                            while (t3.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                        }
                        catch (Throwable t) {
                            t3.doCatch(t);
                        }
                        finally {
                            // Only a body that was actually pushed is popped; with
                            // EVAL_BODY_INCLUDE the SQL text went straight to the current writer
                            // and there is nothing to pop.
                            if (doStartTag3 != Tag.EVAL_BODY_INCLUDE) pc
                                .popBody();
                            t3.doFinally();
                        }
                    }
                    // A SKIP_PAGE answer from the query's end tag becomes a page-scoped Abort,
                    // which the catch below passes on unchanged.
                    if (t3.doEndTag() == Tag.SKIP_PAGE) {
                        throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                    }
                }
                finally {
                    // The query tag is handed back in finally whether it succeeded, failed or
                    // aborted, so the next use of the Query tag on this page context gets a usable
                    // instance.
                    pc.reuse(t3);
                }
            }
            finally {
                // Closes the output block opened before the query even when the query threw,
                // before control reaches the catch below.
                pc.outputEnd();
            }
            pc.write("\r\n\r\n  \t\r\n  ");
        }
        catch (Throwable t) {
            // Aborts are passed through untouched so an Abort raised inside the query block still
            // ends the page instead of being handled as an error.
            if (railo.runtime.exp.Abort.isAbort(t)) throw t;
            // The current catch value is saved so that, after exposing this error as the catch
            // during handling, the previous value can be put back; the lasting visible effect of a
            // database error is therefore only success set to 0.
            railo.runtime.exp.PageException previous = ((PageContextImpl) pc)
                .getCatch();
            railo.runtime.exp.PageException pe = Caster.toPageException(t);
            // a database error is swallowed and flagged through success = 0
            if (pe.typeEqual("database")) {
                ((PageContextImpl) pc).setCatch(pe, true, true);
                // Stored as the number 0 so the later comparisons with 0 hold; that both triggers
                // the placeholder query below and routes rendering to the no-results notice.
                pc.us().set(SUCCESS, Caster.toDouble(0D));
                ((PageContextImpl) pc).setCatch(previous);
            }
            else {
                ((PageContextImpl) pc).setCatch(pe, false, true);
                // Any error that is not of the database type, for example a failed cast,
                // propagates out of call after being recorded as the current catch.
                throw pe;
            }
        }
        pc.write("\r\n\r\n");
        // on failure, build a single placeholder row so the page can go on
        if (((Operator.compare(pc.us().get(SUCCESS), 0D) != 0 ? (false)
                : true))) {
            pc.write("\r\n   ");
            // The placeholder replaces getData with a query that has the columns recordcount and
            // future and one row whose cells are both the string 0. The no-results test further
            // down reads the record count of getData before it looks at success, so it needs a
            // query under that name even after a failure; with success 0 that test is true and the
            // page ends with the notice.
            pc.us().set(GET_DATA,
                QueryNew.call(pc, "recordcount,future"));
            pc.write("\r\n\t ");
            // QueryAddRow and QuerySetCell are called for their effect on getData, and their
            // return values are parked in TMP. The cell writes below address row 1, which is the
            // row added here, so this call has to come first.
            pc.us().set(TMP,
                Caster.toRef(QueryAddRow.call(pc, Caster
                    .toQuery(pc.us().get(GET_DATA)), 1D)));
            pc.write("\r\n\t ");
            // Fills the recordcount column of the placeholder row with the string 0; the future
            // cell is filled the same way by the next statement.
            pc.us().set(
                TMP,
                Caster.toRef(QuerySetCell.call(pc, Caster
                    .toQuery(pc.us().get(GET_DATA)),
                    "recordcount", "0", 1D)));
            pc.write("\r\n   ");
            pc.us().set(
                TMP,
                Caster.toRef(QuerySetCell.call(pc, Caster
                    .toQuery(pc.us().get(GET_DATA)), "future",
                    "0", 1D)));
            pc.write("\t\r\n");
        }
        pc.write("\r\n\r\n");
        pc.write("\r\n\r\n");
        pc.write("\r\n");
        pc.write("\r\n\t\t\t\t\t\t\t\r\n");
        // More page defaults, each set only when undefined: height 150 and project Edit, and the
        // counters graf, flag and map2, which start at 0 before the first row. The two session
        // switches below default to 0 as well.
        pc.param("any", "height", "150");
        pc.write("\t\t\t\t\t\t\t\r\n");
        pc.param("any", "project", "Edit");
        pc.write("\t\r\n");
        pc.param("any", "graf", "0");
        pc.write("\r\n");
        pc.param("any", "flag", "0");
        pc.write("\r\n");
        pc.param("any", "map2", "0");
        pc.write("\r\n");
        // With conMap2 at its default 0, neither ConMap button appears, since both paths need
        // conMap2 equal to 1; with noteofnote at 0, the head of a long note is written without
        // subnote links.
        pc.param("any", "session.conMap2", "0");
        pc.write("\r\n");
        pc.param("any", "session.noteofnote", "0");
        pc.write("\r\n\t\t\t\t\t\t\r\n\r\n\r\n");
        {
            // Everything from here to the end of the page is the body of a ProcessingDirective
            // with whitespace suppression on, following the same body-tag protocol as the query:
            // its body runs inside the do/while, and its end tag may still end the page. An abort
            // raised inside the body, such as the no-results abort, is handed to doCatch, and the
            // finally still pops the body and calls doFinally.
            ProcessingDirective t12 = (ProcessingDirective) pc
                .use("railo.runtime.tag.ProcessingDirective");
            try {
                t12.hasBody(true);
                // Suppressing whitespace trims the many tab and newline runs the body writes
                // between markup, which is why those writes can be left as they are.
                t12.setSuppresswhitespace(true);
                int doStartTag12 = t12.doStartTag();
                if (doStartTag12 != Tag.SKIP_BODY) {
                    pc.initBody(t12, doStartTag12);
                    try {
                        do {
                            // The container div, outer table and Home button are written before
                            // the no-results test, so the notice appears inside the mybody div and
                            // its table cell.
                            pc.write("\r\n\t\t\r\n\t<DIV id=\"mybody\">\r\n\t<table>\r\n\t\r\n\t<tr><td width=\"90%\" colspan=\"2\" align=\"right\" style=\"height:10; valign:top; font-size:-2;\">\t\r\n\t<form>\r\n  \t<input type=\"button\" id=\"goHome\" name=\"goHome\" value=\"Home\" onclick=\"document.location.href='index.cfm?more=1'\" style=\"background-color:#BDD3FF;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  \r\n \t</form>\r\n\t</td>\r\n\t</tr>  \r\n\t\t\t\t\r\n\t\t\t<tr><td width=\"90%\" colspan=\"2\">\t\t\t\t\t\r\n\t\t\t<table cellpadding=\"0\" cellspacing=\"0\">\r\n\t\t\t<tr><td>\r\n    \t\t\t");
                            // True when getData has no rows or success is 0; the page goes on to
                            // the listing only when both values are non-zero. A search with 0
                            // matches gives recordcount 0, and a failed query gives success 0 even
                            // though its placeholder has one row. Because the record count is read
                            // first, getData has to exist at this point.
                            if (((Operator.compare(VariableUtilImpl.recordcount(
                                pc, pc.us().getCollection(GET_DATA)),
                                0D) != 0 && Operator.compare(pc.us().get(SUCCESS), 0D) != 0 ? (false) : true))) {
                                pc
                                    .write("\t\r\n    \t\t\t<table> \r\n    \t\t\t\t<tr><td colspan=\"3\" height=\"5\" bgcolor=\"yellow\">No matching results have been found.<br/></td></tr>\r\n        \t</table> \t\r\n\t\t\t\t\t   ");
                                {
                                    // This abort ends the request right after the notice, so
                                    // nothing below, including the results table and the totals,
                                    // is written when there is nothing to show.
                                    Abort t = (Abort) pc
                                        .use("railo.runtime.tag.Abort");
                                    try {
                                        t.doStartTag();
                                        if (t.doEndTag() == Tag.SKIP_PAGE) {
                                            throw railo.runtime.exp.Abort
                                                .newInstance(0);
                                        }
                                    }
                                    finally {
                                        pc.reuse(t);
                                    }
                                }
                                pc.write("\r\n    \t\t\t");
                            }
                            pc.write("\t\t\t\t\t\r\n\t\t\t\t </td></tr>\r\n\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t");
                            pc.us().set(TOTAL, Caster.toDouble(0D));
                            pc.write("\r\n\t\t\t");
                            pc.param("any", "HOURS_SPENT", "1");
                            pc.write("\r\n\t\t\t");
                            // COL holds 8, the number of header cells in the results table (four
                            // labelled cells and four spacers), matching the eight td cells each
                            // row writes. It is written as the colspan of the rule row and of the
                            // spacer row after each entry, so those rows span the full table
                            // width.
                            pc.us().set(COL, Caster.toDouble(8D));
                            pc.write("\r\n\t\t\t \t\t\t\t\r\n\t\t\t<tr><td colspan=\"2\">\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t<table summary=\"easyDataViewO\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"98%\">\r\n        <tr>\r\n        <td width=\"2.5%\"></td>\r\n\t\t\t\t    <td align=\"left\">\r\n\t\t\t\t\t\t<table summary=\"easyDataViewI\" cellpadding=\"0\" cellspacing=\"0\" border=0 align=\"left\">\r\n            <tr>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"dateTH\" title=\"Click to Hide Date; Use Refresh to Restore\">Date &nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"6\">&nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"projTH\" valign=\"top\" width=\"12%\" title=\"Click to Hide Activity/Note; Use Refresh to Restore\" nowrap>Subject &nbsp;&nbsp;</th>\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\">Tag&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"8\"></th>\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" width=\"70%\">Notes</th>\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t<tr/>\r\n\t\t\t\t\t\t\t\t\t\t\t\t \t\t\t\t\t\t\r\n\t\t\t\t\t\t<tr><td colspan=\"");
                            // The colspan value is written inside its own output block, which is
                            // how the variable is expanded in the middle of the surrounding
                            // literal markup.
                            pc.outputStart();
                            try {
                                pc.write(Caster.toString(pc.us().get(
                                    COL)));
                            }
                            finally {
                                pc.outputEnd();
                            }
                            pc.write("\"><hr></td></tr>\t\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t");
                            pc.outputStart();
                            try {
                                // Loop over getData row by row. The query is fetched by name from
                                // the page context, which finds the real result or the
                                // placeholder, and the loop runs only when it has rows, so an
                                // empty result skips addCollection and the matching cleanup
                                // entirely.
                                railo.runtime.type.Query data = pc
                                    .getQuery("getData");
                                QueryImpl dataImpl = (QueryImpl) data;
                                if (((data.getRecordcount() > 0) ? true
                                    : false)) {
                                    // NumberIterator walks row numbers 1 through the record count;
                                    // for 3 rows it yields 1, 2 and 3. dataImpl.go sets the
                                    // query's current row for this page context's id, and the loop
                                    // stops early if go returns false or the iterator runs out.
                                    NumberIterator it = NumberIterator.load(
                                        1D, data.getRecordcount());
                                    // addCollection puts the query on the undefined-scope search
                                    // path, which is why unscoped reads below such as IMAGELINK,
                                    // TAID, NOTES and CURRENTROW return the current row's values,
                                    // while FLAG, MAP2 and GRAF, which are not columns of getData,
                                    // are read and written as page variables.
                                    pc.us().addCollection(data);
                                    try {
                                        while (it.isValid()
                                                && dataImpl.go(
                                                    it.current(),
                                                    pc.getId())) {
                                            // The row number is copied before the body runs and
                                            // the iterator is moved on from that copy at the end
                                            // of the body, so each pass of the while handles
                                            // exactly one row and the next pass moves to the
                                            // following one.
                                            int __cfml_counter = it
                                                .current();
                                            pc
                                                .write("\r\n  \t\t\t\t\t\t");
                                            // flag counts evidence that imageLink names a drawing:
                                            // +1 when imageLink is non-empty, +1 when it ends in
                                            // png, and -1 when imageYN is 1. Only flag 2 shows the
                                            // drawing further down. For imageLink sketch.png and
                                            // imageYN 0 the total is 1 + 1 = 2, imageYN 1 brings
                                            // it to 1, and a jpg name stays at 1, so neither of
                                            // those draws.
                                            if (((Operator
                                                .compare(
                                                    pc.us().get(
                                                        IMAGE_LINK),
                                                    "") == 0
                                                    ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n              \t\t\t");
                                                pc
                                                    .us()
                                                    .set(
                                                        FLAG,
                                                        Caster
                                                            .toDouble((Caster
                                                                .toDoubleValue(pc
                                                                    .us()
                                                                    .get(
                                                                        FLAG)) + 1D)));
                                                pc
                                                    .write("\r\n              ");
                                            }
                                            pc
                                                .write("\t\t\t\r\n              ");
                                            // The png test compares the last three characters of
                                            // imageLink with png; the identical test appears again
                                            // below for graf, so a png name raises both counters.
                                            if (((Operator
                                                .compare(
                                                    Right
                                                        .call(
                                                            pc,
                                                            Caster
                                                                .toString(pc
                                                                    .us()
                                                                    .get(
                                                                        IMAGE_LINK)),
                                                            3D),
                                                    "png") != 0 ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n              \t\t\t");
                                                pc
                                                    .us()
                                                    .set(
                                                        FLAG,
                                                        Caster
                                                            .toDouble((Caster
                                                                .toDoubleValue(pc
                                                                    .us()
                                                                    .get(
                                                                        FLAG)) + 1D)));
                                                pc
                                                    .write("\r\n              ");
                                            }
                                            pc
                                                .write("\r\n              ");
                                            // A row with imageYN 1 loses one point here, so the
                                            // drawing shown for flag 2 is limited to rows whose
                                            // imageYN is anything other than 1.
                                            if (((Operator
                                                .compare(
                                                    pc.us().get(
                                                        IMAGE_YN),
                                                    1D) != 0
                                                    ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n              \t\t\t");
                                                pc
                                                    .us()
                                                    .set(
                                                        FLAG,
                                                        Caster
                                                            .toDouble((Caster
                                                                .toDoubleValue(pc
                                                                    .us()
                                                                    .get(
                                                                        FLAG)) - 1D)));
                                                pc
                                                    .write("\r\n              ");
                                            }
                                            pc
                                                .write("\r\n\t\t\t\t\t\t\t");
                                            // map2 decides which ConMap button appears: +1 when
                                            // session conMap2 is 1 and +1 when svgFile is
                                            // non-empty. With conMap2 1 and an svgFile, map2 is 2
                                            // and the button passes the svg name built from taid;
                                            // with conMap2 1 and no svgFile, map2 is 1 and the
                                            // taid-only button shows. With conMap2 0 neither
                                            // shows, because the map2 = 1 branch also rechecks
                                            // conMap2.
                                            if (((Operator
                                                .compare(
                                                    pc.sessionScope().get(
                                                        CONMAP2),
                                                    1D) != 0 ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n              \t\t\t");
                                                pc
                                                    .us()
                                                    .set(
                                                        MAP2,
                                                        Caster
                                                            .toDouble((Caster
                                                                .toDoubleValue(pc
                                                                    .us()
                                                                    .get(
                                                                        MAP2)) + 1D)));
                                                pc
                                                    .write("\r\n              ");
                                            }
                                            pc
                                                .write("\r\n              ");
                                            // An svgFile alone, with conMap2 not 1, brings map2
                                            // only to 1, and the later conMap2 recheck then
                                            // rejects the taid-only button, so no ConMap button is
                                            // written for that row.
                                            if (((Operator
                                                .compare(
                                                    pc.us().get(
                                                        SVG_FILE),
                                                    "") == 0
                                                    ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n              \t\t\t");
                                                pc
                                                    .us()
                                                    .set(
                                                        MAP2,
                                                        Caster
                                                            .toDouble((Caster
                                                                .toDoubleValue(pc
                                                                    .us()
                                                                    .get(
                                                                        MAP2)) + 1D)));
                                                pc
                                                    .write("\r\n              ");
                                            }
                                            // Each row's element ids are built by appending
                                            // CURRENTROW, for example dateTD3 for the third row,
                                            // so the ids stay unique within the page as long as
                                            // row numbers do.
                                            pc
                                                .write("\r\n  \t\t\t\t\t\t<tr> \r\n              \t<td valign=\"top\" id=\"dateTD");
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(
                                                            CURRENT_ROW)));
                                            pc
                                                .write(
                                                    "\">");
                                            // ddate is written as month/day/year through
                                            // DateFormat's mm/dd/yyyy mask, followed by two
                                            // non-breaking spaces as padding.
                                            pc
                                                .write(DateFormat
                                                    .call(pc, pc
                                                        .us()
                                                        .get(DDATE),
                                                        "mm/dd/yyyy"));
                                            pc
                                                .write("&nbsp;&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td width=\"6\"></td>\t\t\r\n\t\t\t\t\t\t\t\t<td id=\"proj");
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(
                                                            CURRENT_ROW)));
                                            pc
                                                .write(
                                                    "\" valign=\"top\">\t\r\n    \t\t\t\t\t\t\t  <div id=\"srch");
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(
                                                            CURRENT_ROW)));
                                            // The subject button opens editMeNote.cfm for this
                                            // row's taid in a window named editEntry plus the row
                                            // number, sized 50 pixels smaller than the screen in
                                            // each direction; because the name is per row,
                                            // clicking the same row's button again targets the
                                            // same named window.
                                            pc
                                                .write(
                                                    "\" style=\"color:blue\">\r\n\t\t\t\t\t\t\t\t\t\t\t<input type=\"button\" onclick=\"window.open('editMeNote.cfm?taid=");
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(TAID)));
                                            pc
                                                .write("','editEntry");
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(
                                                            CURRENT_ROW)));
                                            pc
                                                .write("','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" value=\"");
                                            // project is HTML-escaped before it becomes the
                                            // button's value attribute, so a quote inside a
                                            // subject stays part of the text: a"b is written as
                                            // a&quot;b, and an ampersand becomes &amp;.
                                            pc
                                                .write(htmlEncode(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(
                                                            PROJECT))));
                                            pc
                                                .write("\">&nbsp;\r\n                  \t\t");
                                            // graf decides whether the clickable icon appears: +1
                                            // when imageLink ends in png, and +1 when imageYN is 0
                                            // and the user agent lacks the browser token the code
                                            // tests. Both must hold to reach 2. For imageLink
                                            // plan.png, imageYN 0 and a non-matching agent it
                                            // reaches 2, while imageYN 1 caps it at 1 and a jpg
                                            // name caps it at 1 as well.
                                            if (((Operator
                                                .compare(
                                                    Right
                                                        .call(
                                                            pc,
                                                            Caster
                                                                .toString(pc
                                                                    .us()
                                                                    .get(
                                                                        IMAGE_LINK)),
                                                            3D),
                                                    "png") != 0 ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n                  \t\t\t\t\t");
                                                pc
                                                    .us()
                                                    .set(
                                                        GRAF,
                                                        Caster
                                                            .toDouble((Caster
                                                                .toDoubleValue(pc
                                                                    .us()
                                                                    .get(
                                                                        GRAF)) + 1D)));
                                                pc
                                                    .write("\r\n                  \t\t");
                                            }
                                            pc
                                                .write("\r\n                  \t\t");
                                            // Operator.nct is the does-not-contain test on the CGI
                                            // user agent string, so the second point is withheld
                                            // from agents whose string contains the tested token.
                                            if (((((Operator
                                                .compare(
                                                    pc.us().get(
                                                        IMAGE_YN),
                                                    0D) != 0 ? (false)
                                                    : true)) && (Operator
                                                .nct(
                                                    pc
                                                        .cgiScope()
                                                        .get(
                                                            HTTP_USER_AGENT),
                                                    "MSIE") ? true : false)))) {
                                                pc
                                                    .write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n                  \t\t\t\t\t");
                                                pc
                                                    .us()
                                                    .set(
                                                        GRAF,
                                                        Caster
                                                            .toDouble((Caster
                                                                .toDoubleValue(pc
                                                                    .us()
                                                                    .get(
                                                                        GRAF)) + 1D)));
                                                pc
                                                    .write("\r\n                  \t\t");
                                            }
                                            pc
                                                .write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n                  \t\t");
                                            // At graf 2 an icon image is written whose click calls
                                            // the client function drawView with this row's taid
                                            // and the value 1, placed right after the subject
                                            // button inside the srch div.
                                            if (((Operator
                                                .compare(
                                                    pc.us().get(
                                                        GRAF),
                                                    2D) != 0 ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t<img src='/image/icon.jpg' valign='bottom' onclick=\"drawView(");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                TAID)));
                                                pc
                                                    .write(
                                                        ",");
                                                if (((Operator
                                                    .compare(
                                                        pc.us().get(GRAF),
                                                        2D) != 0
                                                        ? (false)
                                                        : true))) {
                                                    pc
                                                        .write(
                                                            "1");
                                                }
                                                else {
                                                    pc
                                                        .write(
                                                            "0");
                                                }
                                                pc
                                                    .write(");\">\r\n\t\t\t\t\t\t\t\t\t\t\t");
                                            }
                                            pc
                                                .write("\r\n  \t\t\t\t\t\t\t\t\t\t");
                                            // At most one ConMap variant is written per row,
                                            // because map2 holds a single value of 0, 1 or 2 when
                                            // these two tests run. The map2 2 variant opens the
                                            // conmap page with url set to taid followed by .svg
                                            // plus the taid itself; the next variant passes only
                                            // the taid.
                                            if (((Operator
                                                .compare(
                                                    pc.us().get(MAP2),
                                                    2D) != 0 ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n                    \t\t\t\t\t<br/><br/><input type=\"button\" name=\"conmap\" value=\"ConMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?url=");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                TAID)));
                                                pc
                                                    .write(
                                                        ".svg&taid=");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                TAID)));
                                                pc
                                                    .write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\"ConMap\">&nbsp;\r\n                    \t");
                                            }
                                            pc
                                                .write("\r\n                  \t\t");
                                            // Requires map2 1 together with session conMap2 1,
                                            // which means the conMap2 point was earned and svgFile
                                            // was empty; an svgFile-only row also has map2 1 but
                                            // fails the second test.
                                            if (((((Operator
                                                .compare(
                                                    pc.us().get(MAP2),
                                                    1D) != 0 ? (false)
                                                    : true)) && (Operator
                                                .compare(
                                                    pc.sessionScope().get(
                                                        CONMAP2),
                                                    1D) != 0 ? (false)
                                                    : true)))) {
                                                pc
                                                    .write("\r\n                    \t\t\t\t\t<br/><br/><input type=\"button\" name=\"conmap\" value=\"ConMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?taid=");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                TAID)));
                                                pc
                                                    .write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\"ConMap\">\r\n                    \t");
                                            }
                                            // Closes the srch div opened in the subject cell, then
                                            // opens the tag cell after a narrow spacer cell.
                                            pc
                                                .write("\r\n\t\t\t\t\t\t\t\t\t\t</div>&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</td>\t\r\n\t\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n  \t\t\t\t\t\t\t<td valign=\"top\">\r\n\t\t\t\t\t\t\t\t");
                                            // When project is empty, the tag text becomes the
                                            // clickable element that opens the edit window, using
                                            // the same editMeNote address and editEntry window
                                            // name as the subject button; otherwise the tag is
                                            // written as plain escaped text. Len of an empty
                                            // string is 0, while a project of one space has length
                                            // 1 and counts as non-empty.
                                            if (((Operator
                                                .compare(
                                                    Len
                                                        .call(
                                                            pc,
                                                            Caster
                                                                .toString(pc
                                                                    .us()
                                                                    .get(
                                                                        PROJECT))),
                                                    0D) != 0 ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n\t\t\t\t\t\t\t\t\t\t\t<div id=\"srch");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                CURRENT_ROW)));
                                                pc
                                                    .write("\" onclick=\"window.open('editMeNote.cfm?taid=");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                TAID)));
                                                pc
                                                    .write("','editEntry");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                CURRENT_ROW)));
                                                pc
                                                    .write("','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\">");
                                                // tag is escaped before it is written as the
                                                // clickable div's text, just like the plain-text
                                                // branch below.
                                                pc
                                                    .write(htmlEncode(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                TAG))));
                                                pc
                                                    .write("&nbsp;</div>&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t");
                                            }
                                            else {
                                                pc
                                                    .write("\r\n\t\t\t\t\t\t\t\t\t\t\t");
                                                // Plain branch: project is non-empty, so the subject
                                                // button already gives access to editing and the tag
                                                // is only shown, escaped.
                                                pc
                                                    .write(htmlEncode(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                TAG))));
                                                pc
                                                    .write("&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t");
                                            }
                                            pc
                                                .write("\t\t\t\t\r\n  \t\t\t\t\t\t\t</td>\r\n  \t\t\t\t\t\t\t<td width=\"8\">&nbsp;&nbsp;</td>\r\n     \t\t\t\t\t\t<td id=\"Desc");
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(
                                                            CURRENT_ROW)));
                                            pc
                                                .write("\" valign=\"top\" width=\"70%\" ");
                                            // Even rows get a light blue notes cell: CURRENTROW %
                                            // 2 is 0 for rows 2, 4 and 6, and 1 for rows 1, 3 and
                                            // 5, which keep the default background. Only the notes
                                            // cell is coloured, not the whole row.
                                            if (((Operator
                                                .compare(
                                                    Caster
                                                        .toDoubleValue(pc
                                                            .us()
                                                            .get(
                                                                CURRENT_ROW)) % 2D,
                                                    0D) != 0 ? (false)
                                                    : true))) {
                                                pc
                                                    .write("bgcolor=\"lightblue\"");
                                            }
                                            pc
                                                .write(">\r\n  \t\t\t\t\t\t\t\t<div id=\"dRow");
                                            // The inner div is named dRow followed by taid rather
                                            // than the row number, so it identifies the stored
                                            // entry itself; its id and name attribute carry the
                                            // same value.
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(
                                                            TAID)));
                                            pc
                                                .write("\" name=\"dRow");
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(
                                                            TAID)));
                                            pc
                                                .write("\">\r\n\t\t\t\t\t\t\t\t\t");
                                            // long notes: show the first 500 characters and a "more" toggle
                                            if (((Operator
                                                .compare(
                                                    Len
                                                        .call(
                                                            pc,
                                                            Caster
                                                                .toString(pc
                                                                    .us()
                                                                    .get(
                                                                        NOTES))),
                                                    500D) <= 0 ? (false)
                                                    : true))) {
                                                // Notes longer than 500 characters are split into a
                                                // shown head, cut by fullLeft at a word boundary no
                                                // later than character 500, and a hidden tail in the
                                                // more span. For a 620-character note whose head
                                                // comes back with 497 characters, the tail is the
                                                // remaining 123 characters starting at position 498,
                                                // so the two parts together cover the whole note.
                                                pc
                                                    .write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
                                                // Links in the head are added only when session
                                                // noteofnote is non-zero; with its default of 0 the
                                                // head is written as plain fullLeft text through the
                                                // else branch below.
                                                if (((Operator
                                                    .compare(
                                                        pc
                                                            .sessionScope()
                                                            .get(
                                                                NOTE_OF_NOTE),
                                                        0D) == 0
                                                        ? (false)
                                                        : true))) {
                                                    pc
                                                        .write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // NOTESY starts as the head and is rewritten once
                                                    // per subnote by the loop below, each pass working
                                                    // on the result of the previous one.
                                                    pc
                                                        .us()
                                                        .set(
                                                            NOTESY,
                                                            pc.getFunction(
                                                                pc
                                                                    .us(),
                                                                FULL_LEFT,
                                                                new Object[] {
                                                                    pc
                                                                        .us()
                                                                        .get(
                                                                            NOTES),
                                                                    Caster
                                                                        .toDouble(500D) }));
                                                    pc
                                                        .write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    {
                                                        // getKids returns a comma list of subnote ids for
                                                        // this taid; listToArrayRemoveEmpty drops empty
                                                        // items, so an empty list gives zero passes and
                                                        // 12,,15 gives two. Each pass stores the id in the
                                                        // variable i through a variable reference, and the
                                                        // code inside reads it back under the key I.
                                                        Array arr = List
                                                            .listToArrayRemoveEmpty(
                                                                Caster
                                                                    .toString(pc.getFunction(
                                                                        pc
                                                                            .us(),
                                                                        GET_KIDS,
                                                                        new Object[] { pc
                                                                            .us()
                                                                            .get(
                                                                                TAID) })),
                                                                ',');
                                                        int len = arr
                                                            .size();
                                                        // The reference is resolved once before the loop and
                                                        // reused for every pass, so each set overwrites the
                                                        // same variable i.
                                                        VariableReference i = VariableInterpreter
                                                            .getVariableReference(
                                                                pc, "i");
                                                        // link every subnote name found in the text
                                                        for (int index = 1; index <= len; index++) {
                                                            i.set(pc, arr.getE(index));
                                                            {
                                                                pc
                                                                    .write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                                // SUBVIEW holds the script that opens
                                                                // getsubnote2.cfm for subnote i in a window named
                                                                // expandKnow at a fixed position and size. The
                                                                // subnote name is URL-encoded before it is appended
                                                                // as txt, so spaces and ampersands in the name do
                                                                // not split the query string.
                                                                pc
                                                                    .us()
                                                                    .set(
                                                                        SUBVIEW,
                                                                        "window.open(\"getsubnote2.cfm?subnoteid="
                                                                            + Caster
                                                                                .toString(pc
                                                                                    .us()
                                                                                    .get(
                                                                                        VAR_I))
                                                                            + "&txt="
                                                                            + railo.runtime.functions.other.URLEncodedFormat.call(pc, Caster
                                                                                .toString(pc.getFunction(
                                                                                    pc
                                                                                        .us(),
                                                                                    GET_KID,
                                                                                    new Object[] { pc
                                                                                        .us()
                                                                                        .get(
                                                                                            VAR_I) })))
                                                                            + "\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
                                                                pc
                                                                    .write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t    ");
                                                                // Replace without a scope argument changes only the
                                                                // first occurrence of the subnote name, so a name
                                                                // mentioned twice is linked once, and a name not
                                                                // found leaves NOTESY unchanged. getKid runs its own
                                                                // query for each of its three uses per subnote here
                                                                // (once for SUBVIEW, twice in this call), on top of
                                                                // the getKids query.
                                                                pc
                                                                    .us()
                                                                    .set(
                                                                        NOTESY,
                                                                        Replace
                                                                            .call(
                                                                                pc,
                                                                                Caster
                                                                                    .toString(pc
                                                                                        .us()
                                                                                        .get(
                                                                                            NOTESY)),
                                                                                Caster
                                                                                    .toString(pc.getFunction(
                                                                                        pc
                                                                                            .us(),
                                                                                        GET_KID,
                                                                                        new Object[] { pc
                                                                                            .us()
                                                                                            .get(
                                                                                                VAR_I) })),
                                                                                "<a href='#' onclick='"
                                                                                    + Caster
                                                                                        .toString(pc
                                                                                            .us()
                                                                                            .get(
                                                                                                SUBVIEW))
                                                                                    + "'>"
                                                                                    + Caster
                                                                                        .toString(pc.getFunction(
                                                                                            pc
                                                                                                .us(),
                                                                                            GET_KID,
                                                                                            new Object[] { pc
                                                                                                .us()
                                                                                                .get(
                                                                                                    VAR_I) }))
                                                                                    + "</a>"));
                                                                pc
                                                                    .write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                            }
                                                        }
                                                    }
                                                    pc
                                                        .write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // After linking, every /wiki occurrence is expanded
                                                    // (scope all) to an absolute path on the Wikipedia
                                                    // site, so relative wiki paths written in notes
                                                    // point there. This step runs after the subnote
                                                    // loop, so text inserted by the links is expanded
                                                    // too.
                                                    pc
                                                        .us()
                                                        .set(
                                                            GOOD_NOTES,
                                                            Replace
                                                                .call(
                                                                    pc,
                                                                    Caster
                                                                        .toString(pc
                                                                            .us()
                                                                            .get(
                                                                                NOTESY)),
                                                                    "/wiki",
                                                                    "http://www.wikipedia.org/wiki",
                                                                    "all"));
                                                    pc
                                                        .write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // GOODNOTES is written without escaping, which is
                                                    // what keeps the inserted anchors working as links
                                                    // in the page.
                                                    pc
                                                        .write(Caster
                                                            .toString(pc
                                                                .us()
                                                                .get(
                                                                    GOOD_NOTES)));
                                                    pc
                                                        .write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
                                                }
                                                else {
                                                    pc
                                                        .write("\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // Without noteofnote the head is written exactly as
                                                    // fullLeft returns it, with no subnote links and no
                                                    // /wiki expansion.
                                                    pc
                                                        .write(Caster
                                                            .toString(pc.getFunction(
                                                                pc
                                                                    .us(),
                                                                FULL_LEFT,
                                                                new Object[] { pc
                                                                    .us()
                                                                    .get(
                                                                        NOTES),
                                                                    Caster
                                                                        .toDouble(500D) })));
                                                    pc
                                                        .write(" \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
                                                }
                                                // The more link hides its own span m plus row number
                                                // and reveals the span more plus row number, which
                                                // starts hidden; ids such as m4 and more4 pair them
                                                // within one row. The hidden span holds only the
                                                // tail, so after the click the head and the tail
                                                // together show the whole note.
                                                pc
                                                    .write("\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"m");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                CURRENT_ROW)));
                                                pc
                                                    .write("\"><a href=\"#\" onclick=\"document.getElementById('more");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                CURRENT_ROW)));
                                                pc
                                                    .write("').style.display='inline';document.getElementById('m");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                CURRENT_ROW)));
                                                pc
                                                    .write("').style.display='none';\">more</a></span>\r\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"more");
                                                pc
                                                    .write(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                CURRENT_ROW)));
                                                pc
                                                    .write("\" style=\"display:none\">\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
                                                // NOTESN repeats the head computation so its length
                                                // tells where the tail begins: Mid(notes,
                                                // Len(notesN) + 1, Len(notes) - Len(notesN)) is
                                                // everything after the head, with no gap and no
                                                // overlap.
                                                pc
                                                    .us()
                                                    .set(
                                                        NOTES_N,
                                                        pc.getFunction(
                                                            pc.us(),
                                                            FULL_LEFT,
                                                            new Object[] { pc
                                                                .us()
                                                                .get(
                                                                    NOTES),
                                                                Caster
                                                                    .toDouble(500D) }));
                                                pc
                                                    .write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
                                                // The tail gets subnote links and /wiki expansion
                                                // only when getKids returns a non-empty list;
                                                // otherwise it goes through ParagraphFormat, the
                                                // single place on this page where note text is run
                                                // through paragraph formatting.
                                                if (((Operator
                                                    .compare(
                                                        pc.getFunction(
                                                            pc.us(),
                                                            GET_KIDS,
                                                            new Object[] { pc
                                                                .us()
                                                                .get(
                                                                    TAID) }),
                                                        "") == 0
                                                        ? (false)
                                                        : true))) {
                                                    pc
                                                        .write("\t\t\t\t\t\t\t\t\t\t\t\t\t      \t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // NOTESX is the tail on its own, and links are
                                                    // applied to it alone, so a subnote name appearing
                                                    // only in the head is linked there and only when
                                                    // noteofnote is on, while a name in the tail is
                                                    // linked here regardless of noteofnote.
                                                    pc
                                                        .us()
                                                        .set(
                                                            NOTES_X,
                                                            Mid
                                                                .call(
                                                                    pc,
                                                                    Caster
                                                                        .toString(pc
                                                                            .us()
                                                                            .get(
                                                                                NOTES)),
                                                                    Len
                                                                        .call(
                                                                            pc,
                                                                            Caster
                                                                                .toString(pc
                                                                                    .us()
                                                                                    .get(
                                                                                        NOTES_N))) + 1D,
                                                                    Len
                                                                        .call(
                                                                            pc,
                                                                            Caster
                                                                                .toString(pc
                                                                                    .us()
                                                                                    .get(
                                                                                        NOTES)))
                                                                        - Len.call(pc, Caster.toString(pc.us().get(NOTES_N)))));
                                                    pc
                                                        .write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    {
                                                        // Same linking loop as for the head, reading and
                                                        // rewriting NOTESX instead of NOTESY; getKids runs
                                                        // again here, so a long note with subnotes and
                                                        // noteofnote on triggers three getKids queries for
                                                        // its row.
                                                        Array arr = List
                                                            .listToArrayRemoveEmpty(
                                                                Caster
                                                                    .toString(pc.getFunction(
                                                                        pc
                                                                            .us(),
                                                                        GET_KIDS,
                                                                        new Object[] { pc
                                                                            .us()
                                                                            .get(
                                                                                TAID) })),
                                                                ',');
                                                        int len = arr
                                                            .size();
                                                        VariableReference i = VariableInterpreter
                                                            .getVariableReference(
                                                                pc, "i");
                                                        for (int index = 1; index <= len; index++) {
                                                            i.set(pc, arr.getE(index));
                                                            {
                                                                pc
                                                                    .write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                                pc
                                                                    .us()
                                                                    .set(
                                                                        SUBVIEW,
                                                                        "window.open(\"getsubnote2.cfm?subnoteid="
                                                                            + Caster
                                                                                .toString(pc
                                                                                    .us()
                                                                                    .get(
                                                                                        VAR_I))
                                                                            + "&txt="
                                                                            + railo.runtime.functions.other.URLEncodedFormat.call(pc, Caster
                                                                                .toString(pc.getFunction(
                                                                                    pc
                                                                                        .us(),
                                                                                    GET_KID,
                                                                                    new Object[] { pc
                                                                                        .us()
                                                                                        .get(
                                                                                            VAR_I) })))
                                                                            + "\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
                                                                pc
                                                                    .write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");
                                                                pc
                                                                    .us()
                                                                    .set(
                                                                        NOTES_X,
                                                                        Replace
                                                                            .call(
                                                                                pc,
                                                                                Caster
                                                                                    .toString(pc
                                                                                        .us()
                                                                                        .get(
                                                                                            NOTES_X)),
                                                                                Caster
                                                                                    .toString(pc.getFunction(
                                                                                        pc
                                                                                            .us(),
                                                                                        GET_KID,
                                                                                        new Object[] { pc
                                                                                            .us()
                                                                                            .get(
                                                                                                VAR_I) })),
                                                                                "<a href='#' onclick='"
                                                                                    + Caster
                                                                                        .toString(pc
                                                                                            .us()
                                                                                            .get(
                                                                                                SUBVIEW))
                                                                                    + "'>"
                                                                                    + Caster
                                                                                        .toString(pc.getFunction(
                                                                                            pc
                                                                                                .us(),
                                                                                            GET_KID,
                                                                                            new Object[] { pc
                                                                                                .us()
                                                                                                .get(
                                                                                                    VAR_I) }))
                                                                                    + "</a>"));
                                                                pc
                                                                    .write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                            }
                                                        }
                                                    }
                                                    pc
                                                        .write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // /wiki expansion of the linked tail, with the same
                                                    // all-occurrences scope as for the head, just before
                                                    // the tail is written.
                                                    pc
                                                        .us()
                                                        .set(
                                                            GOOD_NOTES,
                                                            Replace
                                                                .call(
                                                                    pc,
                                                                    Caster
                                                                        .toString(pc
                                                                            .us()
                                                                            .get(
                                                                                NOTES_X)),
                                                                    "/wiki",
                                                                    "http://www.wikipedia.org/wiki",
                                                                    "all"));
                                                    pc
                                                        .write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    pc
                                                        .write(Caster
                                                            .toString(pc
                                                                .us()
                                                                .get(
                                                                    GOOD_NOTES)));
                                                    pc
                                                        .write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                }
                                                else {
                                                    pc
                                                        .write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // Tail without subnotes: the same Mid arithmetic as
                                                    // NOTESX, passed through ParagraphFormat instead of
                                                    // the linking and wiki steps.
                                                    pc
                                                        .write(ParagraphFormat
                                                            .call(
                                                                pc,
                                                                Mid
                                                                    .call(
                                                                        pc,
                                                                        Caster
                                                                            .toString(pc
                                                                                .us()
                                                                                .get(
                                                                                    NOTES)),
                                                                        Len
                                                                            .call(
                                                                                pc,
                                                                                Caster
                                                                                    .toString(pc
                                                                                        .us()
                                                                                        .get(
                                                                                            NOTES_N))) + 1D,
                                                                        Len
                                                                            .call(
                                                                                pc,
                                                                                Caster
                                                                                    .toString(pc
                                                                                        .us()
                                                                                        .get(
                                                                                            NOTES)))
                                                                            - Len.call(pc, Caster.toString(pc.us().get(NOTES_N))))));
                                                    pc
                                                        .write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
                                                }
                                                pc
                                                    .write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t</span>\r\n\t\t\t\t\t\t\t\t\t");
                                            }
                                            else {
                                                // Notes of 500 characters or fewer are shown whole:
                                                // fullLeft returns Left(str, count) when count is at
                                                // least the length, so fullLeft(notes, 500) on a
                                                // 300-character note returns all 300. Here subnote
                                                // linking depends only on getKids being non-empty,
                                                // not on noteofnote, and no more span is written.
                                                pc
                                                    .write("\r\n  \t\t\t\t\t\t\t\t\t\t\t \t");
                                                if (((Operator
                                                    .compare(
                                                        pc.getFunction(
                                                            pc.us(),
                                                            GET_KIDS,
                                                            new Object[] { pc
                                                                .us()
                                                                .get(
                                                                    TAID) }),
                                                        "") == 0
                                                        ? (false)
                                                        : true))) {
                                                    pc
                                                        .write(" \r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // NOTESX starts as the full short note and is
                                                    // rewritten once per subnote by the loop below.
                                                    pc
                                                        .us()
                                                        .set(
                                                            NOTES_X,
                                                            pc.getFunction(
                                                                pc
                                                                    .us(),
                                                                FULL_LEFT,
                                                                new Object[] { pc
                                                                    .us()
                                                                    .get(
                                                                        NOTES),
                                                                    Caster
                                                                        .toDouble(500D) }));
                                                    pc
                                                        .write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    {
                                                        // Third copy of the linking loop, with the same
                                                        // steps and the same getKid lookups as the head
                                                        // loop, applied to the short note held in NOTESX.
                                                        Array arr = List
                                                            .listToArrayRemoveEmpty(
                                                                Caster
                                                                    .toString(pc.getFunction(
                                                                        pc
                                                                            .us(),
                                                                        GET_KIDS,
                                                                        new Object[] { pc
                                                                            .us()
                                                                            .get(
                                                                                TAID) })),
                                                                ',');
                                                        int len = arr
                                                            .size();
                                                        VariableReference i = VariableInterpreter
                                                            .getVariableReference(
                                                                pc, "i");
                                                        for (int index = 1; index <= len; index++) {
                                                            i.set(pc, arr.getE(index));
                                                            {
                                                                pc
                                                                    .write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                                pc
                                                                    .us()
                                                                    .set(
                                                                        SUBVIEW,
                                                                        "window.open(\"getsubnote2.cfm?subnoteid="
                                                                            + Caster
                                                                                .toString(pc
                                                                                    .us()
                                                                                    .get(
                                                                                        VAR_I))
                                                                            + "&txt="
                                                                            + railo.runtime.functions.other.URLEncodedFormat.call(pc, Caster
                                                                                .toString(pc.getFunction(
                                                                                    pc
                                                                                        .us(),
                                                                                    GET_KID,
                                                                                    new Object[] { pc
                                                                                        .us()
                                                                                        .get(
                                                                                            VAR_I) })))
                                                                            + "\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
                                                                pc
                                                                    .write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");
                                                                pc
                                                                    .us()
                                                                    .set(
                                                                        NOTES_X,
                                                                        Replace
                                                                            .call(
                                                                                pc,
                                                                                Caster
                                                                                    .toString(pc
                                                                                        .us()
                                                                                        .get(
                                                                                            NOTES_X)),
                                                                                Caster
                                                                                    .toString(pc.getFunction(
                                                                                        pc
                                                                                            .us(),
                                                                                        GET_KID,
                                                                                        new Object[] { pc
                                                                                            .us()
                                                                                            .get(
                                                                                                VAR_I) })),
                                                                                "<a href='#' onclick='"
                                                                                    + Caster
                                                                                        .toString(pc
                                                                                            .us()
                                                                                            .get(
                                                                                                SUBVIEW))
                                                                                    + "'>"
                                                                                    + Caster
                                                                                        .toString(pc.getFunction(
                                                                                            pc
                                                                                                .us(),
                                                                                            GET_KID,
                                                                                            new Object[] { pc
                                                                                                .us()
                                                                                                .get(
                                                                                                    VAR_I) }))
                                                                                    + "</a>"));
                                                                pc
                                                                    .write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                            }
                                                        }
                                                    }
                                                    pc
                                                        .write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // /wiki expansion of the linked short note before it
                                                    // is written unescaped.
                                                    pc
                                                        .us()
                                                        .set(
                                                            GOOD_NOTES,
                                                            Replace
                                                                .call(
                                                                    pc,
                                                                    Caster
                                                                        .toString(pc
                                                                            .us()
                                                                            .get(
                                                                                NOTES_X)),
                                                                    "/wiki",
                                                                    "http://www.wikipedia.org/wiki",
                                                                    "all"));
                                                    pc
                                                        .write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    pc
                                                        .write(Caster
                                                            .toString(pc
                                                                .us()
                                                                .get(
                                                                    GOOD_NOTES)));
                                                    pc
                                                        .write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                }
                                                else {
                                                    pc
                                                        .write("\r\n    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                                    // Short note without subnotes, written exactly as
                                                    // fullLeft returns it, which for these lengths is
                                                    // the whole note.
                                                    pc
                                                        .write(Caster
                                                            .toString(pc.getFunction(
                                                                pc
                                                                    .us(),
                                                                FULL_LEFT,
                                                                new Object[] { pc
                                                                    .us()
                                                                    .get(
                                                                        NOTES),
                                                                    Caster
                                                                        .toDouble(500D) })));
                                                    pc
                                                        .write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
                                                }
                                                pc
                                                    .write("\t\r\n\t\t\t\t\t\t\t\t\t");
                                            }
                                            pc
                                                .write("\r\n\t\t\t\t\t\t\t\t\t");
                                            // IMAGEATBOTTOM is 1 only when notes contain neither
                                            // an <img src=" nor an <img src=' tag pointing into
                                            // ./images/, matched case-insensitively by FindNoCase
                                            // with either quote style. Notes that embed such an
                                            // image themselves get 0, which skips the image module
                                            // below for that row.
                                            if (((((Caster
                                                .toBooleanValue(FindNoCase
                                                    .call(
                                                        pc,
                                                        "<img src=\"./images/",
                                                        Caster
                                                            .toString(pc
                                                                .us()
                                                                .get(
                                                                    NOTES)))) ? (false)
                                                : true)) && (Caster
                                                .toBooleanValue(FindNoCase
                                                    .call(
                                                        pc,
                                                        "<img src='./images/",
                                                        Caster
                                                            .toString(pc
                                                                .us()
                                                                .get(
                                                                    NOTES)))) ? (false)
                                                : true)))) {
                                                pc
                                                    .write("\r\n\t\t\t\t\t\t\t\t\t    ");
                                                pc
                                                    .us()
                                                    .set(
                                                        IMAGE_AT_BOTTOM,
                                                        Caster
                                                            .toDouble(1D));
                                                pc
                                                    .write("\r\n\t\t\t\t\t\t\t\t\t");
                                            }
                                            else {
                                                pc
                                                    .write("\r\n\t\t\t\t\t\t\t\t\t\t\t");
                                                pc
                                                    .us()
                                                    .set(
                                                        IMAGE_AT_BOTTOM,
                                                        Caster
                                                            .toDouble(0D));
                                                pc
                                                    .write("\r\n\t\t\t\t\t\t\t\t\t");
                                            }
                                            pc
                                                .write("\r\n\t\t\t\t\t\t\t\t\t");
                                            // The image module runs only when imageYN is 1 and the
                                            // notes embed no images. When imageYN is 1 but the
                                            // notes do embed an image, the else-if below applies
                                            // instead, because it accepts any non-zero imageYN.
                                            if (((((Operator
                                                .compare(
                                                    pc.us().get(
                                                        IMAGE_YN),
                                                    1D) != 0 ? (false)
                                                    : true)) && (Operator
                                                .compare(
                                                    pc
                                                        .us()
                                                        .get(
                                                            IMAGE_AT_BOTTOM),
                                                    1D) != 0 ? (false)
                                                    : true)))) {
                                                pc
                                                    .write("\r\n  \t\t\t\t\t\t\t\t\t<br/>");
                                                {
                                                    // Custom module called by name with dynamic
                                                    // attributes: dsx receives the value of TADS and
                                                    // taid this row's id. It has no body and, like the
                                                    // other simple tags, is handed back with pc.reuse in
                                                    // finally.
                                                    Module t = (Module) pc
                                                        .use("railo.runtime.tag.Module");
                                                    try {
                                                        t.hasBody(false);
                                                        t.setDynamicAttribute(
                                                            null,
                                                            "name",
                                                            "qualerel.getImages2");
                                                        t.setDynamicAttribute(
                                                            null,
                                                            "dsx",
                                                            pc
                                                                .us()
                                                                .get(
                                                                    DATASOURCE));
                                                        t.setDynamicAttribute(
                                                            null,
                                                            "taid",
                                                            pc
                                                                .us()
                                                                .get(
                                                                    TAID));
                                                        t.doStartTag();
                                                        if (t.doEndTag() == Tag.SKIP_PAGE) {
                                                            throw railo.runtime.exp.Abort
                                                                .newInstance(0);
                                                        }
                                                    }
                                                    finally {
                                                        pc.reuse(t);
                                                    }
                                                }
                                                pc
                                                    .write("\r\n\t\t\t\t\t\t\t\t\t");
                                            }
                                            else if (((Operator
                                                .compare(
                                                    pc.us().get(
                                                        IMAGE_YN),
                                                    0D) == 0 ? (false)
                                                    : true))) {
                                                // Reached when imageYN is non-zero and the module
                                                // case did not apply, for example imageYN 2, or
                                                // imageYN 1 with an image embedded in the notes; the
                                                // escaped imageLink is appended to the images path.
                                                pc
                                                    .write("\r\n            \t\t\t  ");
                                                // any error while writing the image is ignored
                                                try {
                                                    pc
                                                        .write("\r\n            \t\t\t  <img src=\"/knb/images/");
                                                    pc
                                                        .write(htmlEncode(Caster
                                                            .toString(pc
                                                                .us()
                                                                .get(
                                                                    IMAGE_LINK))));
                                                    pc
                                                        .write("\" alt=\"\">\r\n            \t\t\t\t\r\n            \t\t\t\t");
                                                }
                                                catch (Throwable t) {
                                                    // Aborts are rethrown; any other error is set as the
                                                    // catch and immediately replaced by the previous
                                                    // one, so rendering continues with the next part of
                                                    // the row.
                                                    if (railo.runtime.exp.Abort
                                                        .isAbort(t))
                                                        throw t;
                                                    railo.runtime.exp.PageException previous = ((PageContextImpl) pc)
                                                        .getCatch();
                                                    railo.runtime.exp.PageException pe = Caster
                                                        .toPageException(t);
                                                    ((PageContextImpl) pc)
                                                        .setCatch(pe,
                                                            true,
                                                            true);
                                                    ((PageContextImpl) pc)
                                                        .setCatch(previous);
                                                }
                                                pc
                                                    .write("\r\n            \t\t\t");
                                            }
                                            pc
                                                .write("\t\r\n            \t\t\t");
                                            // flag 2 means a non-empty png imageLink on a row
                                            // whose imageYN is not 1; the drawing is shown from
                                            // the draw folder with the escaped tag as its alt
                                            // text.
                                            if (((Operator
                                                .compare(
                                                    pc.us().get(FLAG),
                                                    2D) != 0 ? (false)
                                                    : true))) {
                                                pc
                                                    .write("\r\n            \t\t\t\t\t\t<br/><img src=\"/knb/draw/");
                                                pc
                                                    .write(htmlEncode(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                IMAGE_LINK))));
                                                pc
                                                    .write("\" alt=\"");
                                                pc
                                                    .write(htmlEncode(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                TAG))));
                                                pc
                                                    .write("\"><br/> \r\n\t\t\t\t\t\t\t\t\t");
                                            }
                                            pc
                                                .write("\t\t\t\r\n             \t\t\t");
                                            // A link to the image file is offered only if the file
                                            // exists on the server's disk: the draw folder under a
                                            // fixed directory is checked first and the images
                                            // folder only when the draw copy is missing, so a name
                                            // present in both is linked to the draw copy. Both the
                                            // link target and its text are the escaped imageLink,
                                            // and the link opens in a window named _new.
                                            if (FileExists
                                                .call(
                                                    pc,
                                                    ("C:\\Program Files\\Railo\\webapps\\ROOT\\KNB2\\draw\\" + Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                IMAGE_LINK))))) {
                                                pc
                                                    .write("\r\n            \t\t\t\t\t\t\t<br/><a href=\"/knb/draw/");
                                                pc
                                                    .write(htmlEncode(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                IMAGE_LINK))));
                                                pc
                                                    .write("\" target=\"_new\">");
                                                pc
                                                    .write(htmlEncode(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                IMAGE_LINK))));
                                                pc
                                                    .write("</a><br/>\r\n            \t\t\t");
                                            }
                                            else if (FileExists
                                                .call(
                                                    pc,
                                                    ("C:\\Program Files\\Railo\\webapps\\ROOT\\KNB2\\images\\" + Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                IMAGE_LINK))))) {
                                                pc
                                                    .write("\r\n            \t\t\t\t\t\t\t<br/><a href=\"/knb/images/");
                                                pc
                                                    .write(htmlEncode(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                IMAGE_LINK))));
                                                pc
                                                    .write("\" target=\"_new\">");
                                                pc
                                                    .write(htmlEncode(Caster
                                                        .toString(pc
                                                            .us()
                                                            .get(
                                                                IMAGE_LINK))));
                                                pc
                                                    .write("</a><br/>\r\n            \t\t\t");
                                            }
                                            pc
                                                .write("\r\n  \t\t\t\t\t\t\t  ");
                                            if (((Operator
                                                .compare(
                                                    Len
                                                        .call(
                                                            pc,
                                                            Caster
                                                                .toString(pc
                                                                    .us()
                                                                    .get(
                                                                        PROJECT))),
                                                    0D) <= 0 ? (false)
                                                    : true))) {
                                                pc.write("</div>");
                                            }
                                            // A 5-pixel separator div closes the notes cell,
                                            // followed by a spacer row two pixels high spanning
                                            // COL columns that separates one entry from the next.
                                            pc
                                                .write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t<div id=\"sep");
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(
                                                            CURRENT_ROW)));
                                            pc
                                                .write("\" style=\"height:5\"/></div>\t\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n              </tr>\t\r\n\t\t\t\t\t\t  <tr><td colspan=\"");
                                            pc
                                                .write(Caster
                                                    .toString(pc
                                                        .us()
                                                        .get(COL)));
                                            pc
                                                .write("\" height=\"2\"></td></tr>\t\t\r\n\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
                                            // The per-row counters are reset before the next row;
                                            // without this, flag, map2 and graf would carry over,
                                            // and a second png row would reach flag 4 and never
                                            // show its drawing.
                                            pc.us().set(FLAG,
                                                Caster.toDouble(0D));
                                            pc
                                                .write("\r\n\t\t\t\t\t\t\t");
                                            pc.us().set(MAP2,
                                                Caster.toDouble(0D));
                                            pc
                                                .write("\r\n\t\t\t\t\t\t\t");
                                            pc.us().set(GRAF,
                                                Caster.toDouble(0D));
                                            pc
                                                .write("\t\t\t\r\n\t\t\t\t\t\t");
                                            // Moves the iterator one past the row just rendered;
                                            // the while test then calls go for that row number or
                                            // ends the loop.
                                            it.setCurrent(__cfml_counter + 1);
                                        }
                                    }
                                    finally {
                                        // Cleanup runs even if a row throws, undoing the setup in
                                        // reverse: the query's row pointer for this page context
                                        // is reset, the query is taken off the undefined-scope
                                        // search path, and the iterator is released.
                                        dataImpl.reset(pc.getId());
                                        pc.us().removeCollection();
                                        NumberIterator.release(it);
                                    }
                                }
                            }
                            finally {
                                pc.outputEnd();
                            }
                            pc
                                .write("\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td width=\"2.5%\"></td>\r\n        </tr>\r\n      \t</table>\r\n\t\t\t</td></tr>\t\t\t\r\n\t\t\t\r\n\t\t\t  \r\n\t\t\t  </td></tr>\r\n     \t</TABLE>\r\n\t\t\t\r\n\t\t\t");
                            // The total line appears only for more than four rows: 5 rows shows
                            // Total Matching Records: 5, while 4 rows shows nothing. The count
                            // comes from getData, so it never goes past the 50-row cap.
                            if (((Operator
                                .compare(
                                    VariableUtilImpl.recordcount(
                                        pc,
                                        pc
                                            .us()
                                            .getCollection(GET_DATA)),
                                    4D) <= 0 ? (false) : true))) {
                                pc
                                    .write("\r\n  \t\t\t<table width=\"98%\">\r\n  \t\t\t<tr><th width=\"1.5%\"><td><hr></td><td width=\"2.5%\"></td>\r\n  \t\t\t<tr><th width=\"1.5%\"></th><th>Total Matching Records: ");
                                pc.outputStart();
                                try {
                                    pc
                                        .write(Caster
                                            .toString(VariableUtilImpl
                                                .recordcount(
                                                    pc,
                                                    pc
                                                        .us()
                                                        .getCollection(GET_DATA))));
                                }
                                finally {
                                    pc.outputEnd();
                                }
                                pc
                                    .write("</th><td width=\"2.5%\"></td></tr>\r\n  \t\t\t<tr><td colspan=\"3\" height=\"5\"></td>\r\n  \t\t\t</table>\r\n\t\t\t");
                            }
                            pc
                                .write("\r\n\t\t\t\r\n\t\t\t");
                            // With more than two rows a combine button is offered; for two rows or
                            // fewer it is omitted. User agents containing the token this test
                            // checks get a disabled button with an explanation, and all others get
                            // a button that opens ONEworkingDoc.cfm with the search term and
                            // col2=1 in a window sized like the edit windows.
                            if (((Operator
                                .compare(
                                    VariableUtilImpl.recordcount(
                                        pc,
                                        pc
                                            .us()
                                            .getCollection(GET_DATA)),
                                    2D) <= 0 ? (false) : true))) {
                                pc
                                    .write("\r\n\t\t\t\t<table width=\"98%\">\r\n      \t\t\t<tr>\r\n\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n\t\t\t\t\t\t\t<td><hr></td>\r\n\t\t\t\t\t\t\t<td width=\"2.5%\"></td>\r\n\t\t\t\t\t</tr>\t\t\t\t\r\n      \t\t\t<tr><td width=\"1.5%\"></td>\r\n\t\t\t\t\t\t\t<td>\t\t\r\n\t\t\t\t\t\t\t");
                                // Operator.ct is the contains test on the CGI user agent string,
                                // the opposite of the nct test used for the icon.
                                if ((Operator
                                    .ct(
                                        pc
                                            .cgiScope()
                                            .get(HTTP_USER_AGENT),
                                        "IE") ? true : false)) {
                                    pc
                                        .write("\r\n\t\t\t\t\t\t\t\t\t\t<input type=\"button\" disabled value=\"Combine them into ONE 'Working Doc'\" style=\"color:blue\"> (<font color=\"red\">Sorry IE browser does not support this capability</font>)\r\n\t\t\t\t\t\t\t\t");
                                }
                                else {
                                    pc
                                        .write(" \t\t\r\n      \t\t\t\t\t\t");
                                    pc.outputStart();
                                    try {
                                        pc
                                            .write("\r\n      \t\t\t\t\t\t<input type=\"button\" onclick=\"window.open('ONEworkingDoc.cfm?SearchTerm=");
                                        // The term is URL-encoded as UTF-8 with the standard Java
                                        // encoder, so a term such as a b&c is written as a+b%26c
                                        // and the ampersand cannot start a new parameter.
                                        pc
                                            .write(URLEncoder.encode(Caster
                                                .toString(pc
                                                    .urlScope()
                                                    .get(SEARCH_TERM)), "UTF-8"));
                                        pc
                                            .write("&col2=1','oneworkingdoc','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" value=\"Combine them into ONE 'Working Doc'\" style=\"color:blue\">\r\n      \t\t\t\t\t\t");
                                    }
                                    finally {
                                        pc.outputEnd();
                                    }
                                    pc
                                        .write("\r\n\t\t\t\t\t\t\t");
                                }
                                pc
                                    .write("\r\n\t\t\t\t\t\t\t</td>\r\n    \t\t\t\t\t\t<td width=\"2.5%\"></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t");
                            }
                            // Closes the mybody div; this is the last output written inside the
                            // whitespace-suppressed body.
                            pc.write(
                                "\r\n\r\n\t\t\t</DIV>\r\n\t\t\r\n\t\t \t\t\t\r\n");
                        }
                        while (t12.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    catch (Throwable t) {
                        t12.doCatch(t);
                    }
                    finally {
                        if (doStartTag12 != Tag.EVAL_BODY_INCLUDE) pc
                            .popBody();
                        t12.doFinally();
                    }
                }
                // The directive's end tag can still end the page with a page-scoped Abort;
                // afterwards the tag is handed back in finally.
                if (t12.doEndTag() == Tag.SKIP_PAGE) {
                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                }
            }
            finally {
                pc.reuse(t12);
            }
        }
        pc.write("\r\n\r\n");
    }

    // user defined functions
    public final Object udfCall(PageContext pc, UDF udf,
            int index) throws Throwable {
        // Single entry point for the three page functions: index 0 is fullLeft, 1 is getKids and 2
        // is getKid, matching the indexes given in udf0, udf1 and udf2. fullLeft reads its
        // arguments unscoped through pc.us(), while the two query functions bind theirs from
        // pc.argumentsScope(). Each case returns its own result, so none falls through, and an
        // index with no case returns null.
        switch (index) {
            // fullLeft(str, count): left part of str, cut back to a word boundary
            case 0:
                // Rules in order: no whitespace in str, or count at least its length, gives
                // Left(str, count); whitespace right after position count also gives Left(str,
                // count); otherwise the cut moves before the last whitespace in the first count
                // characters, found by REFind on the reversed prefix. For hello world foo and
                // count 8, the prefix hello wo reversed is ow olleh, whitespace at 3, so Left(str,
                // 5) is hello. A prefix without whitespace gives count - 0, keeping the plain cut;
                // a difference of 0 returns one character.
                if (((Caster.toBooleanValue(REFind.call(pc, "[[:space:]]",
                        Caster.toString(pc.us().get(STR)))) ? (false) : true)
                        || (Operator.compare(pc.us().get(COUNT), Len.call(pc,
                                Caster.toString(pc.us().get(STR)))) < 0
                                ? (false) : true)))
                    return Left.call(pc, Caster.toString(pc.us().get(
                        STR)), Caster.toDoubleValue(pc.us().get(
                        COUNT)));
                else 
                if (Caster.toBooleanValue(REFind.call(pc, "[[:space:]]",
                    Mid.call(pc, Caster.toString(pc.us().get(STR)),
                        Caster.toDoubleValue(pc.us().get(COUNT))
                                + 1D, 1D))))
                    return Left.call(pc, Caster.toString(pc.us().get(
                        STR)), Caster.toDoubleValue(pc.us().get(
                        COUNT)));
                else 
                if (Caster.toBooleanValue(Caster.toDoubleValue(pc.us().get(
                    COUNT))
                        - Caster.toDoubleValue(REFind.call(pc,
                            "[[:space:]]",
                            Reverse.call(pc, (Mid.call(pc, Caster
                                    .toString(pc.us().get(STR)), 1D,
                                    Caster.toDoubleValue(pc.us().get(
                                        COUNT)))))))))
                    return Left.call(
                        pc,
                        Caster.toString(pc.us().get(STR)),
                        Caster.toDoubleValue(pc.us().get(COUNT))
                                - Caster.toDoubleValue(REFind.call(pc,
                                    "[[:space:]]",
                                    Reverse.call(pc, Mid.call(pc,
                                        Caster.toString(pc.us().get(STR)),
                                        1D,
                                        Caster.toDoubleValue(pc.us().get(COUNT)))))));
                else return Left
                    .call(pc, Caster.toString(pc.us().get(
                        STR)), 1D);
            // getKids(taid): list of the subnote ids below an entry
            case 1:
                // getKids returns the subnoteid values whose parentid equals the taid argument,
                // joined by ValueList as a comma-separated string such as 12,15; when no row
                // matches the result is an empty string, which is what the callers test for before
                // linking.
                pc.write("\r\n\t\r\n\t\t\t");
                // DATA is set in the local scope before the query so that the query named data
                // below belongs to this call and not to the page variables, and each call starts
                // from a fresh value.
                pc.localScope().set(DATA, "");
                pc.write("\t\t\r\n      ");
                pc.outputStart();
                try {
                    // Same body-tag query protocol as getData, using the same TADS datasource, but
                    // with no row limit, so every subnote of the entry is returned.
                    Query t15 = (Query) pc.use("railo.runtime.tag.Query");
                    try {
                        t15.setName("data");
                        t15.setDatasource(Caster.toString(pc.us().get(
                            DATASOURCE)));
                        int doStartTag15 = t15.doStartTag();
                        if (doStartTag15 != Tag.SKIP_BODY) {
                            pc.initBody(t15, doStartTag15);
                            try {
                                do {
                                    pc
                                        .write(
                                            "\r\n          SELECT subnoteid\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere parentid=");
                                    {
                                        QueryParam t17 = (QueryParam) pc
                                            .use("railo.runtime.tag.QueryParam");
                                        try {
                                            // parentid is bound as an integer taken from the taid
                                            // argument, matching the numeric type declared for
                                            // that argument in udf1.
                                            t17.setValue(pc.argumentsScope().get(TAID));
                                            t17.setCfsqltype("CF_SQL_INTEGER");
                                            t17.doStartTag();
                                            if (t17.doEndTag() == Tag.SKIP_PAGE) {
                                                throw railo.runtime.exp.Abort
                                                    .newInstance(0);
                                            }
                                        }
                                        finally {
                                            pc.reuse(t17);
                                        }
                                    }
                                    pc.write("\r\n      ");
                                }
                                while (t15.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                            }
                            catch (Throwable t) {
                                t15.doCatch(t);
                            }
                            finally {
                                if (doStartTag15 != Tag.EVAL_BODY_INCLUDE) pc
                                    .popBody();
                                t15.doFinally();
                            }
                        }
                        if (t15.doEndTag() == Tag.SKIP_PAGE) {
                            throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                        }
                    }
                    finally {
                        pc.reuse(t15);
                    }
                }
                finally {
                    pc.outputEnd();
                }
                pc.write("\r\n\t\t\t");
                // ValueList reads the subnoteid column of the data query produced by this call;
                // nothing is cached, so each call runs the query again.
                return ValueList.call(pc, "DATA.SUBNOTEID");
            // getKid(subnoteid): name of one subnote
            case 2:
                // getKid looks up subnotename for one subnoteid and returns that column of the kid
                // query; the callers convert the result to a string and use it both as search text
                // and as link text.
                pc.write("\r\n\t\r\n\t\t\t");
                // KID is set in the local scope first, the same way DATA is in getKids, so the
                // query named kid below belongs to this call.
                pc.localScope().set(KID, "");
                pc.write("\t\t\r\n      ");
                pc.outputStart();
                try {
                    Query t16 = (Query) pc.use("railo.runtime.tag.Query");
                    try {
                        t16.setName("kid");
                        t16.setDatasource(Caster.toString(pc.us().get(
                            DATASOURCE)));
                        int doStartTag16 = t16.doStartTag();
                        if (doStartTag16 != Tag.SKIP_BODY) {
                            pc.initBody(t16, doStartTag16);
                            try {
                                do {
                                    pc
                                        .write(
                                            "\r\n          SELECT subnotename\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere subnoteid=");
                                    {
                                        QueryParam t18 = (QueryParam) pc
                                            .use("railo.runtime.tag.QueryParam");
                                        try {
                                            // subnoteid is bound as an integer from the argument
                                            // declared numeric in udf2, so the id reaches the
                                            // database as a parameter rather than as text.
                                            t18.setValue(pc.argumentsScope().get(SUBNOTE_ID));
                                            t18.setCfsqltype("CF_SQL_INTEGER");
                                            t18.doStartTag();
                                            if (t18.doEndTag() == Tag.SKIP_PAGE) {
                                                throw railo.runtime.exp.Abort
                                                    .newInstance(0);
                                            }
                                        }
                                        finally {
                                            pc.reuse(t18);
                                        }
                                    }
                                    pc.write("\r\n      ");
                                }
                                while (t16.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                            }
                            catch (Throwable t) {
                                t16.doCatch(t);
                            }
                            finally {
                                if (doStartTag16 != Tag.EVAL_BODY_INCLUDE) pc
                                    .popBody();
                                t16.doFinally();
                            }
                        }
                        if (t16.doEndTag() == Tag.SKIP_PAGE) {
                            throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                        }
                    }
                    finally {
                        pc.reuse(t16);
                    }
                }
                finally {
                    pc.outputEnd();
                }
                pc.write("\r\n\t\t\t");
                // Reads subnotename from kid at its current row, which for this freshly run query
                // is its first row.
                return pc.get(pc.us().getCollection(KID),
                    SUBNOTE_NAME);
        }
        return null;
    }

    /**
     * Supplies default argument values by function index and argument index. Every branch returns
     * null, so neither of fullLeft's two arguments nor the single argument of getKids or getKid
     * has a default, and any other index pair also yields null.
     */
    public final Object udfDefaultValue(railo.runtime.PageContext pc,
            int functionIndex, int argIndex) throws railo.runtime.exp.PageException {
        if ((functionIndex == 0 ? true : false))
        {
            if ((argIndex == 0 ? true : false))
            {
                return null;
            }
            if ((argIndex == 1 ? true : false))
            {
                return null;
            }
        }
        else if ((functionIndex == 1 ? true : false))
        {
            if ((argIndex == 0 ? true : false))
            {
                return null;
            }
        }
        else if ((functionIndex == 2 ? true : false))
        {
            if ((argIndex == 0 ? true : false))
            {
                return null;
            }
        }
        return null;
    }

    /**
     * Descriptor for getKids, index 1: one numeric argument named taid, whose value the body reads
     * from the arguments scope to bind the parentid parameter.
     */
    private final UDFProperties udf1 = new UDFProperties(this,
                                         new FunctionArgument[] {
                                             new FunctionArgumentImpl(ARG_TAID,
                                                 "numeric",
                                                 (short) 5,
                                                 true,
                                                 0,
                                                 true,
                                                 "",
                                                 "",
                                                 null) }, 1, "getKids",
                                         (short) 7, null, false, false, 1, "",
                                         "", "", null, null, null);
    /**
     * Descriptor for getKid, index 2: one numeric argument named subnoteid, bound as the integer
     * parameter of the kid query.
     */
    private final UDFProperties udf2 = new UDFProperties(this,
                                         new FunctionArgument[] {
                                             new FunctionArgumentImpl(ARG_SUBNOTEID,
                                                 "numeric",
                                                 (short) 5,
                                                 true,
                                                 0,
                                                 true,
                                                 "",
                                                 "",
                                                 null) }, 2, "getKid",
                                         (short) 7, null, false, false, 1, "",
                                         "", "", null, null, null);

    /**
     * Keys for scope and query access, built once for the class. The key text, not the constant's
     * name, is what gets matched: DATASOURCE looks up the variable TADS, and VAR_I looks up I, the
     * loop variable set by the subnote loops.
     */
    private final static Collection.Key FULL_LEFT         = KeyImpl
                                                              .getInstance("FULLLEFT");
    private final static Collection.Key STR              = KeyImpl
                                                              .getInstance("STR");
    private final static Collection.Key COUNT            = KeyImpl
                                                              .getInstance("COUNT");
    private final static Collection.Key GET_KIDS          = KeyImpl
                                                              .getInstance("GETKIDS");
    /**
     * Key naming the declared argument of getKids; the body reads the value under the key TAID.
     */
    private final static Collection.Key ARG_TAID         = KeyImpl
                                                              .getInstance("taid");
    private final static Collection.Key GET_KID           = KeyImpl
                                                              .getInstance("GETKID");
    private final static Collection.Key ARG_SUBNOTEID   = KeyImpl
                                                              .getInstance("subnoteid");
    /**
     * Read only from the url scope: for the emptiness check, the three LIKE patterns and the
     * combine link.
     */
    private final static Collection.Key SEARCH_TERM      = KeyImpl
                                                              .getInstance("SEARCHTERM");
    /**
     * The datasource name for getData, getKids, getKid and the image module is read from the
     * variable under this key every time it is needed.
     */
    private final static Collection.Key DATASOURCE       = KeyImpl
                                                              .getInstance("TADS");
    private final static Collection.Key USER_ID           = KeyImpl
                                                              .getInstance("USERID");
    /**
     * Shared by the database catch, the placeholder test and the no-results test; only the catch
     * sets it to 0.
     */
    private final static Collection.Key SUCCESS           = KeyImpl
                                                              .getInstance("SUCCESS");
    private final static Collection.Key GET_DATA          = KeyImpl
                                                              .getInstance("GETDATA");
    private final static Collection.Key TMP               = KeyImpl
                                                              .getInstance("TMP");
    private final static Collection.Key TOTAL             = KeyImpl
                                                              .getInstance("TOTAL");
    private final static Collection.Key COL               = KeyImpl
                                                              .getInstance("COL");
    private final static Collection.Key IMAGE_LINK       = KeyImpl
                                                              .getInstance("IMAGELINK");
    /**
     * Page variable, not a column of getData, so its per-row increments accumulate until the reset
     * at the end of the row; MAP2 and GRAF behave the same way.
     */
    private final static Collection.Key FLAG              = KeyImpl
                                                              .getInstance("FLAG");
    private final static Collection.Key IMAGE_YN         = KeyImpl
                                                              .getInstance("IMAGEYN");
    private final static Collection.Key CONMAP2           = KeyImpl
                                                              .getInstance("CONMAP2");
    /**
     * Reaches 2 only with session conMap2 1 and a non-empty svgFile.
     */
    private final static Collection.Key MAP2              = KeyImpl
                                                              .getInstance("MAP2");
    private final static Collection.Key SVG_FILE         = KeyImpl
                                                              .getInstance("SVGFILE");
    /**
     * Resolved through the query added to the search path, giving the 1-based row number used in
     * element ids and in the even-row test.
     */
    private final static Collection.Key CURRENT_ROW       = KeyImpl
                                                              .getInstance("CURRENTROW");
    private final static Collection.Key DDATE            = KeyImpl
                                                              .getInstance("DDATE");
    private final static Collection.Key TAID              = KeyImpl
                                                              .getInstance("TAID");
    private final static Collection.Key PROJECT          = KeyImpl
                                                              .getInstance("PROJECT");
    /**
     * Reaches 2 only with a png imageLink, imageYN 0 and a user agent without the tested token.
     */
    private final static Collection.Key GRAF              = KeyImpl
                                                              .getInstance("GRAF");
    /**
     * Read from the CGI scope by both the icon test and the combine-button test.
     */
    private final static Collection.Key HTTP_USER_AGENT  = KeyImpl
                                                              .getInstance("HTTP_USER_AGENT");
    private final static Collection.Key TAG               = KeyImpl
                                                              .getInstance("TAG");
    private final static Collection.Key NOTES             = KeyImpl
                                                              .getInstance("NOTES");
    private final static Collection.Key NOTE_OF_NOTE    = KeyImpl
                                                              .getInstance("NOTEOFNOTE");
    /**
     * Working copy of a long note's head while subnote links are added.
     */
    private final static Collection.Key NOTESY    = KeyImpl
                                                              .getInstance("NOTESY");
    private final static Collection.Key SUBVIEW    = KeyImpl
                                                              .getInstance("SUBVIEW");
    /**
     * Name under which each pass of the subnote loops reads the id stored through the variable
     * reference for i.
     */
    private final static Collection.Key VAR_I             = KeyImpl
                                                              .getInstance("I");
    private final static Collection.Key GOOD_NOTES      = KeyImpl
                                                              .getInstance("GOODNOTES");
    /**
     * Head of a long note, kept only so its length marks where the tail begins.
     */
    private final static Collection.Key NOTES_N    = KeyImpl
                                                              .getInstance("NOTESN");
    /**
     * Working copy of either a long note's tail or a whole short note while subnote links are
     * added.
     */
    private final static Collection.Key NOTES_X    = KeyImpl
                                                              .getInstance("NOTESX");
    /**
     * Set to 1 or 0 for every row before the image tests read it, so no value carries over from
     * the previous row.
     */
    private final static Collection.Key IMAGE_AT_BOTTOM  = KeyImpl
                                                              .getInstance("IMAGEATBOTTOM");
    /**
     * Local names for the query results inside getKids (DATA) and getKid (KID below).
     */
    private final static Collection.Key DATA              = KeyImpl
                                                              .getInstance("DATA");
    private final static Collection.Key KID               = KeyImpl
                                                              .getInstance("KID");
    private final static Collection.Key SUBNOTE_ID      = KeyImpl
                                                              .getInstance("SUBNOTEID");
    private final static Collection.Key SUBNOTE_NAME    = KeyImpl
                                                              .getInstance("SUBNOTENAME");
}
