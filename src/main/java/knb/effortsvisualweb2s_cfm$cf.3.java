/*
 * Renders one HTML page that shows the user's note subjects as colored bars whose widths follow
 * each subject's note count, and each bar reveals a panel of sub-notes and a module view when
 * clicked. The call method runs top to bottom: it sets request and session defaults, deletes rows
 * with an empty uid, queries at most 36 subjects with their counts into getVisual, sums those
 * counts, and then picks a width and color for each row. A user-agent check either ends the page
 * with a notice or lets rendering go on. Steps share state through the variables scope, mainly
 * sum, wid, widthV, flow and firstEntryBig, so the summing loop must finish before the bar loop
 * reads sum. When session conMap is 1, two tag queries feed a related-notes dropdown at the end.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.dynamicEvaluation.Evaluate;
import railo.runtime.functions.other.URLEncodedFormat;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.list.ListGetAt;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.query.QueryAddRow;
import railo.runtime.functions.query.QueryNew;
import railo.runtime.functions.query.QuerySetCell;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Module;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * Page subclass whose call method produces the whole response. The class keeps no instance state,
 * only the static keys below, so each request works through the scopes it reaches from the
 * PageContext.
 */
public final class effortsvisualweb2s_cfm$cf extends Page {
    /**
     * Keys are created once when the class loads and reused for every scope lookup in call,
     * instead of building a key on each access. Each one names a variable, query column or scope
     * entry that call reads or writes.
     */
    private static final Collection.Key keyT1 = KeyImpl.getInstance("T1");
    private static final Collection.Key keyT2 = KeyImpl.getInstance("T2");
    private static final Collection.Key keyDemo = KeyImpl.getInstance("DEMO");
    private static final Collection.Key keyPwd = KeyImpl.getInstance("PWD");
    private static final Collection.Key keyTads = KeyImpl.getInstance("TADS");
    private static final Collection.Key keyUserId = KeyImpl.getInstance("USERID");
    private static final Collection.Key keyUid = KeyImpl.getInstance("UID");
    private static final Collection.Key keySum = KeyImpl.getInstance("SUM");
    private static final Collection.Key keyEntry = KeyImpl.getInstance("ENTRY");
    private static final Collection.Key keyGetVisual = KeyImpl.getInstance("GETVISUAL");
    /**
     * This key and the "2" key below are row indices into the ENTRY column of getVisual, so
     * getVisual.entry[1] is the first subject's count and entry[2] is the second's.
     */
    private static final Collection.Key keyOne = KeyImpl.getInstance("1");
    private static final Collection.Key keyFirstEntryBig = KeyImpl.getInstance("FIRSTENTRYBIG");
    private static final Collection.Key keyWid = KeyImpl.getInstance("WID");
    private static final Collection.Key keyDraw = KeyImpl.getInstance("DRAW");
    private static final Collection.Key keyHttpUserAgent = KeyImpl.getInstance("HTTP_USER_AGENT");
    private static final Collection.Key keyBrowser = KeyImpl.getInstance("BROWSER");
    private static final Collection.Key keyFlow = KeyImpl.getInstance("FLOW");
    private static final Collection.Key keyStat = KeyImpl.getInstance("STAT");
    private static final Collection.Key keyColorList = KeyImpl.getInstance("COLORLIST");
    private static final Collection.Key keyCurrentRow = KeyImpl.getInstance("CURRENTROW");
    private static final Collection.Key keyWidthV = KeyImpl.getInstance("WIDTHV");
    private static final Collection.Key keyTwo = KeyImpl.getInstance("2");
    private static final Collection.Key keyProject = KeyImpl.getInstance("PROJECT");
    private static final Collection.Key keyNoteOfNote = KeyImpl.getInstance("NOTEOFNOTE");
    private static final Collection.Key keyGetSubNotes = KeyImpl.getInstance("GETSUBNOTES");
    private static final Collection.Key keySubNoteId = KeyImpl.getInstance("SUBNOTEID");
    private static final Collection.Key keySubNoteName = KeyImpl.getInstance("SUBNOTENAME");
    private static final Collection.Key keyConMap = KeyImpl.getInstance("CONMAP");
    private static final Collection.Key keyConMap2Cols = KeyImpl.getInstance("CONMAP2COLS");
    private static final Collection.Key keyGetT = KeyImpl.getInstance("GETT");
    private static final Collection.Key keyTmp = KeyImpl.getInstance("TMP");
    private static final Collection.Key keyGetT2 = KeyImpl.getInstance("GETT2");
    private static final Collection.Key keyTag = KeyImpl.getInstance("TAG");

    /**
     * Fixed metadata that the Page contract exposes; call never reads these values.
     */
    public final int getVersion() {
        return 3010201;
    }

    public final long getSourceLastModified() {
        return 1369407776000L;
    }

    public final long getCompileTime() {
        return 1373633348289L;
    }

    /**
     * Output follows call order: each write is appended to the page output, except text written
     * inside a query tag body, which becomes that query's SQL. An Abort thrown after any tag end
     * stops the request, keeping the output written so far.
     */
    public final void call(PageContext context) throws Throwable {
        context.write("\r\n<!-- last update, 6/8/2012 -->\r\n");
        // Each param sets its variable only when it is not yet defined, so values already present,
        // such as session entries from earlier requests, are kept.
        context.param("any", "session.userID", "");
        context.write("\r\n\r\n");
        context.param("any", "session.QVsample", "1");
        context.write("\r\n");
        context.param("any", "session.noteofnote", "0");
        context.write("\r\n");
        context.param("any", "session.conMap", "0");
        context.write("\r\n");
        context.param("any", "session.conMap2", "0");
        context.write("\r\n");
        context.param("any", "session.demo", "1");
        context.write("\r\n\r\n");
        context.param("any", "browser", "");
        context.write("\r\n");
        context.param("any", "stat", "0");
        context.write("\r\n");
        context.param("any", "flow", "0");
        context.write("\r\n");
        context.param("any", "incorrect", "0");
        context.write("\r\n\r\n");
        // t1 is written later as the width of each bar's outer cell; the two default percentages
        // add up to 100%.
        context.param("any", "t1", "83%");
        context.write("\r\n");
        context.param("any", "t2", "17%");
        context.write("\r\n");
        // A client-scope key named rem replaces both percentages after the params have run, giving
        // 88% and 12%. Only the presence of the key matters, not its value.
        if (StructKeyExists.call(context, Caster.toStruct(context.clientScope()), "rem")) {
            context.write("\r\n\t");
            context.us().set(keyT1, "88%");
            context.write("\r\n\t");
            context.us().set(keyT2, "12%");
            context.write("\r\n");
        }

        context.write("\r\n\r\n");
        // Any client-scope usr key forces session demo to 0 on every request, overriding the
        // default of 1 set above.
        if (StructKeyExists.call(context, Caster.toStruct(context.clientScope()), "usr")) {
            context.write("\r\n\t");
            context.sessionScope().set(keyDemo, Caster.toDouble(0.0D));
            context.write("\r\n");
        }

        context.write("\r\n\r\n");
        context.param("any", "uid", "");
        context.write("\r\n\r\n");
        context.param("any", "pwd", "0");
        context.write("\r\n");
        // The ternary yields 0 when rem exists, so pwd is raised to 1 only when the client scope
        // lacks that key; otherwise pwd keeps its default of 0.
        if ((StructKeyExists.call(context, Caster.toStruct(context.clientScope()), "rem") ? 0 : 1) != 0) {
            context.write("\r\n\t");
            context.us().set(keyPwd, Caster.toDouble(1.0D));
            context.write("\r\n");
        }

        context.write("\t\r\n");
        context.param("any", "logout", "0");
        context.write("\r\n\r\n<!-- clean up bad data -->\r\n");
        // outputStart and outputEnd bracket an output region. The finally keeps them paired even
        // when the query throws, so later writes are not left inside an open region.
        context.outputStart();

        try {
            // Runs before any read, so rows stored with an empty uid never reach the subject
            // counts below. The datasource comes from variables tads, which this page reads but
            // never sets, so it must already exist when call runs.
            Query deleteQuery = (Query) context.use("railo.runtime.tag.Query");

            // Tag lifecycle shared by every query block here. A doStartTag result of 0 skips the
            // body; otherwise the body text is captured as SQL and repeated while doAfterBody
            // returns 2. The pushed body is popped unless the start result was 1, and a doEndTag
            // result of 5 ends the page through Abort. reuse in the finally hands the tag back to
            // the context.
            try {
                deleteQuery.setDatasource(Caster.toString(context.us().get(keyTads)));
                int startResult = deleteQuery.doStartTag();
                if (startResult != 0) {
                    context.initBody(deleteQuery, startResult);

                    try {
                        while (true) {
                            context.write(" \r\n  delete\t\t\t\t\t \r\n  from mytamain \r\n  where uid =  ''\r\n");
                            if (deleteQuery.doAfterBody() != 2) {
                                break;
                            }
                        }
                    } catch (Throwable e) {
                        deleteQuery.doCatch(e);
                    } finally {
                        if (startResult != 1) {
                            context.popBody();
                        }
                        deleteQuery.doFinally();
                    }
                }

                if (deleteQuery.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                context.reuse(deleteQuery);
            }

        } finally {
            context.outputEnd();
        }

        context.write("\r\n\r\n");
        context.outputStart();

        try {
            Query visualTag = (Query) context.use("railo.runtime.tag.Query");

            try {
                // Groups the user's rows by project and counts them as entry, keeping at most 36
                // groups. Rows match either the session userID or the uid variable, which defaults
                // to an empty string. The result is stored as the query getVisual that the rest of
                // the page reads.
                visualTag.setName("getVisual");
                visualTag.setDatasource(Caster.toString(context.us().get(keyTads)));
                int startResult = visualTag.doStartTag();
                if (startResult != 0) {
                    context.initBody(visualTag, startResult);

                    try {
                        while (true) {
                            context.write(" \r\n  select top 36 project, count(*) as entry\t\t\t\t\t \r\n  from mytamain \r\n  where (uid =  '");
                            // The session userID and the uid value are written into the SQL text
                            // between the single quotes of each literal.
                            context.writePSQ(context.sessionScope().get(keyUserId));
                            context.write("' or uid = '");
                            context.writePSQ(context.us().get(keyUid));
                            context.write("')\r\n  group by project\t  \r\n");
                            if (visualTag.doAfterBody() != 2) {
                                break;
                            }
                        }
                    } catch (Throwable e) {
                        visualTag.doCatch(e);
                    } finally {
                        if (startResult != 1) {
                            context.popBody();
                        }
                        visualTag.doFinally();
                    }
                }

                if (visualTag.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                context.reuse(visualTag);
            }

        } finally {
            context.outputEnd();
        }

        context.write("\r\n\r\n");
        // firstEntryBig starts at 0 unless it is already set. sum is reset to 0 on each call, so
        // totals never carry over from earlier values.
        context.param("any", "firstEntryBig", "0");
        context.write("\r\n");
        context.us().set(keySum, Caster.toDouble(0.0D));
        context.write("\r\n");
        // add up the note counts of all subjects
        railo.runtime.type.Query visualQuery = context.getQuery("getVisual");
        QueryImpl visualImpl = (QueryImpl) visualQuery;
        int savedRow = visualImpl.getCurrentrow(context.getId());
        context.us().addCollection(visualQuery);

        try {
            for (int row = 1; visualImpl.go(row, context.getId()); ++row) {
                context.write("\r\n  ");
                context.us().set(keySum, Caster.toDouble(Caster.toDoubleValue(context.us().get(keySum)) + Caster.toDoubleValue(context.us().get(keyEntry))));
                context.write("\r\n");
            }
        } finally {
            context.us().removeCollection();
            visualImpl.go(savedRow, context.getId());
        }

        context.write("\r\n\r\n<!-- 5/8/2012 -->\r\n");
        // When the first subject has more than 10 notes, it is flagged and its count is taken out
        // of sum, so the other bars are sized against the remaining total. Continuing the example,
        // 12 > 10 sets firstEntryBig to 1 and sum becomes 20 − 12 = 8. A first count of exactly 10
        // changes neither value.
        if ((Operator.compare(context.get(context.getCollection(context.us().getCollection(keyGetVisual), keyEntry), keyOne), 10.0D) <= 0 ? 0 : 1) != 0) {
            context.write("\r\n  ");
            context.us().set(keyFirstEntryBig, Caster.toDouble(1.0D));
            context.write("\r\n\t");
            context.us().set(keySum, Caster.toDouble(Caster.toDoubleValue(context.us().get(keySum)) - Caster.toDoubleValue(context.get(context.getCollection(context.us().getCollection(keyGetVisual), keyEntry), keyOne))));
            context.write("\r\n");
        }

        context.write("\r\n");
        // A wid URL parameter always replaces the width. Otherwise wid keeps any value it already
        // has and falls back to 800. wid then sets the table's max-width and caps the bar widths
        // below.
        if (IsDefined.call(context, "URL.wid")) {
            context.write("\r\n\t");
            context.us().set(keyWid, context.urlScope().get(keyWid));
            context.write("\r\n");
        } else {
            context.write("\r\n   ");
            context.param("any", "wid", "800");
            context.write("\r\n");
        }

        // Starts the document. The head loads jQuery UI and, once the DOM is ready, turns the
        // element with id menu into a menu widget; the style block fixes the menu width and the
        // list font size.
        context.write("\t\r\n\r\n<html>\r\n<head>\r\n<title>Notes by Subject</title>\r\n  <link rel=\"stylesheet\" href=\"http://code.jquery.com/ui/1.10.3/themes/smoothness/jquery-ui.css\" />\r\n  <script src=\"http://code.jquery.com/jquery-1.9.1.js\"></script>\r\n  <script src=\"http://code.jquery.com/ui/1.10.3/jquery-ui.js\"></script>\r\n \r\n<script>\r\n  $(function() {\r\n    $( \"#menu\" ).menu();\r\n  });\r\n  </script>\r\n  <style>\r\n  .ui-menu { width: 55px; }\r\n  li {font-size:10px;}\r\n  </style>\r\n  \r\n</head>\r\n\r\n<body>\r\n\r\n<table id=\"toplevel\" ");
        context.outputStart();

        try {
            context.write("style=\"max-width:");
            // The width is HTML-escaped before it goes into the style attribute, and it is written
            // as given, with no unit added.
            context.write(HTMLEditFormat.call(context, Caster.toString(context.us().get(keyWid))));
            context.write("\"");
        } finally {
            context.outputEnd();
        }

        context.write(">\r\n<tr>\r\n<td nowrap=\"true\" style=\"float:left; vertical-align:top; font: bold 120% verdana; color:#3366CC;\">Notes by Subject</td>\r\n");
        // A session draw value equal to 1 selects a 30% spacer cell; any other value selects 70%.
        if ((Operator.compare(context.sessionScope().get(keyDraw), 1.0D) != 0 ? 0 : 1) != 0) {
            context.write("\r\n\t<td width=\"30%\"></td> \r\n");
        } else {
            context.write("\r\n\t<td width=\"70%\"></td> \r\n");
        }

        context.write("\r\n");
        // menu2.cfm is included inside the heading row, after the spacer cell and before the row's
        // closing tag.
        context.doInclude("menu2.cfm");
        context.write("\r\n</tr>\r\n\r\n");
        railo.runtime.tag.Abort abortTag;
        // User-agent substrings are tested in order and the first match wins, so an agent string
        // holding several markers takes the earliest matching branch. The first branch and the
        // final fallback write a notice with a screenshot and then end the page through an abort
        // tag, so nothing below them is rendered. The three middle branches record a short browser
        // code, set flow to 5 and close the heading table.
        if (Operator.ct(context.cgiScope().get(keyHttpUserAgent), "MSIE")) {
            context.write(" \r\n    ");
            context.us().set(keyBrowser, "IE");
            context.write("\r\n\t");
            context.us().set(keyFlow, Caster.toDouble(1.0D));
            context.write("\t\r\n\t<tr>\r\n\t<td colspan=\"2\">\r\n\tFor best results please use <font color=\"red\">Firefox browser</font> for this <b>super simple note-taking web app</b>. <br/>\r\n\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t<td colspan=\"2\">\t\r\n\t<p>\r\n\tBtw, this is how it looks like: <br/>\r\n\t<img src=\"http://www.jotterpad.example/Screenshots/lazymode.png\" alt=\"simple note taking\">\r\n\t</p> \r\n\t</td>\r\n\t</tr>\r\n\t");
            // The abort tag has no body; an end result of 5 raises Abort, and the finally still
            // runs reuse as that exception passes.
            abortTag = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");

            try {
                abortTag.doStartTag();
                if (abortTag.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                context.reuse(abortTag);
            }

            context.write("\r\n");
        } else if (Operator.ct(context.cgiScope().get(keyHttpUserAgent), "Firefox")) {
            context.write("\r\n    ");
            context.us().set(keyBrowser, "FF");
            context.write("\r\n\t");
            context.us().set(keyFlow, Caster.toDouble(5.0D));
            context.write("\t\r\n\t</table>\r\n\t\r\n");
        } else if (Operator.ct(context.cgiScope().get(keyHttpUserAgent), "Chrome")) {
            context.write("\r\n    ");
            context.us().set(keyBrowser, "Chr");
            context.write("\r\n\t");
            context.us().set(keyFlow, Caster.toDouble(5.0D));
            context.write("\t\r\n\t</table>\r\n");
        } else if (Operator.ct(context.cgiScope().get(keyHttpUserAgent), "Safari")) {
            context.write("\r\n    ");
            context.us().set(keyBrowser, "Saf");
            context.write("\r\n\t");
            context.us().set(keyFlow, Caster.toDouble(5.0D));
            context.write("\t\r\n\t</table>\r\n");
        } else {
            context.write("\r\n\t<p>Jotter Pad works best with Firefox browser.  We suggest you spend two minutes to download and install Firefox browser for this <b>super simple note-taking web app</b>.<br/><br/>\r\n\t</p>\r\n\t<p>\r\n\tBtw, this is how it looks like: <br/>\r\n\t<img src=\"http://www.jotterpad.example/Screenshots/lazymode.png\" alt=\"simple note taking\">\r\n\t</p> \r\n\t");
            abortTag = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");

            try {
                abortTag.doStartTag();
                if (abortTag.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                context.reuse(abortTag);
            }

            context.write("\r\n");
        }

        context.write("\r\n\t\r\n");
        // For a non-empty session userID, stat becomes 1 and flow rises by 1.
        if ((Operator.compare((Object) context.sessionScope().get(keyUserId), "") == 0 ? 0 : 1) != 0) {
            context.write("\r\n    ");
            context.us().set(keyStat, Caster.toDouble(1.0D));
            context.write("\r\n\t");
            context.us().set(keyFlow, Caster.toDouble(Caster.toDoubleValue(context.us().get(keyFlow)) + 1.0D));
            context.write("\r\n");
        }

        context.write("\r\n");
        // flow then adds stat, and a client rem key adds one more. Example: flow 5 from the agent
        // branch with a non-empty userID becomes 6, then 7 after adding stat, then 8 when rem is
        // present.
        context.us().set(keyFlow, Caster.toDouble(Caster.toDoubleValue(context.us().get(keyFlow)) + Caster.toDoubleValue(context.us().get(keyStat))));
        context.write("\r\n");
        if (StructKeyExists.call(context, Caster.toStruct(context.clientScope()), "rem")) {
            context.write("\r\n\t");
            context.us().set(keyFlow, Caster.toDouble(Caster.toDoubleValue(context.us().get(keyFlow)) + 1.0D));
            context.write("\r\n");
        }

        context.write("\r\n \r\n");
        // When both the session userID and uid are empty strings, flow is reset to 5, discarding
        // whatever the steps above added.
        if (((Operator.compare((Object) context.sessionScope().get(keyUserId), "") != 0 ? 0 : 1) != 0 && (Operator.compare((Object) context.us().get(keyUid), "") != 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
            context.write("\r\n\t");
            context.us().set(keyFlow, Caster.toDouble(5.0D));
            context.write("\r\n");
        }

        context.write("\r\n\r\n");
        // Bar colors as one comma list of 35 entries. Only commas separate the items, so the line
        // breaks in the literal stay inside some of them.
        context.us().set(keyColorList, "\r\n#E2F3C7,#ACE1AF,#9BDDFF,#FFDEAD,#FFB7C5,\r\n#B57EDC,#7FFF00,#EB4C42,#CD5C5C,#EB14CC,\r\n#FBEC5D,#F07B00,#DFFF00,#CC7722,#FF8232,\r\n#FF8C69,#C5B358,#F5DEB3,#E2F3C7,#FFB7C5,\r\n#EB4C42,#7FFF00,#DFFF00,#CD5C5C,#9BDDFF,\r\n#FBEC5D,#DC143C,#00A86B,#B57EDC,#FFDEAD,\r\n#CC7722,#B7410E,#FF8C69,#C5B358,#F5DEB3");
        context.write("\r\n\r\n<table width=\"99%\">\r\n<tr>\r\n\t<td valign=\"top\">\t\r\n\t");
        // With at least one subject, this branch writes only an HTML comment holding the
        // instructions, so nothing visible appears. The second test can hold only when there are
        // no rows; the intro paragraph then appears unless the client scope has a reg key.
        if ((Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(keyGetVisual)), 0.0D) <= 0 ? 0 : 1) != 0) {
            context.write("\t\r\n\t\t<!--\r\n\t\t<table style=\"float:left\">\r\n\t\t<tr>\r\n\t\t<td colspan=\"3\" onclick=\"document.getElementById('help').style.display='inline';\" ondblclick=\"document.getElementById('help').style.display='none';\" style=\"background:#BDD3FF\">\r\n\t\tClick here to View Instructions: <br/>\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr height=10>\r\n\t\t<td colspan=\"3\"></td>\r\n\t\t</tr>\r\n\t\t<tr id=\"help\" style=\"display:none\">\r\n\t\t<td colspan=\"3\">\r\n\t\ta) Click on a bar to view notes for that subject. <br/>\r\n\t\tb) Double click on a bar to close it. <br/>\r\n\t\tc) The number indicates number of notes under a subject. <br/><br/>\r\n\t\t</td></tr>\r\n\t\t<tr height=\"10\"><td colspan=\"3\"/></tr>\r\n\t\t</table>\r\n\t\t-->\r\n\t");
        } else if (((Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(keyGetVisual)), 1.0D) >= 0 ? 0 : 1) != 0 && (StructKeyExists.call(context, Caster.toStruct(context.clientScope()), "reg") ? 0 : 1) != 0 ? 1 : 0) != 0) {
            context.write("\t\r\n\t\t<p style=\"background-color: #EFF9FC\">This is a <b>super simple note-taking web app</b>.  It works either you're online or offline.  We hope you'll enjoy it.<br/><br/></p>\r\n\t");
        }

        context.write("\r\n\r\n\t<table style=\"float:left\">\r\n\t");
        // Walks getVisual row by row with a NumberIterator from 1 to the record count. The loop
        // ends when the iterator runs out or go fails to move to the row. Each pass writes three
        // table rows: the bar, a hidden detail panel and a hidden close control.
        context.outputStart();

        try {
            railo.runtime.type.Query listQuery = context.getQuery("getVisual");
            QueryImpl listImpl = (QueryImpl) listQuery;
            if ((listQuery.getRecordcount() <= 0 ? 0 : 1) != 0) {
                NumberIterator rowIterator = NumberIterator.load(1.0D, listQuery.getRecordcount());
                context.us().addCollection(listQuery);

                try {
                    while (rowIterator.isValid() && (listImpl.go(rowIterator.current(), context.getId()) ? 0 : 1) == 0) {
                        // currentRow keeps the index, so setCurrent can step to the next row at
                        // the end of the pass, after the nested queries have run.
                        int currentRow = rowIterator.current();
                        context.write("\r\n\t");
                        // These width tests combine three conditions: the firstEntryBig flag,
                        // whether this is the first row (CURRENTROW read from the pushed query),
                        // and whether getVisual holds more than one row. When all three hold, the
                        // width comes from the second row's count instead of the current one.
                        if (((Operator.compare(context.us().get(keyFirstEntryBig), 0.0D) != 0 ? 0 : 1) != 0 && (Operator.compare(context.us().get(keyCurrentRow), 1.0D) != 0 ? 0 : 1) != 0 ? 1 : 0) != 0 && (Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(keyGetVisual)), 1.0D) <= 0 ? 0 : 1) != 0) {
                            context.write("\r\n\t\t");
                            context.us().set(keyWidthV, Evaluate.call(context, new Object[]{Caster.toDouble((Caster.toDoubleValue(context.get(context.getCollection(context.us().getCollection(keyGetVisual), keyEntry), keyTwo)) / Caster.toDoubleValue(context.us().get(keySum)) * 100.0D + 30.0D) * 20.0D)}));
                            context.write("\r\n\t");
                        } else {
                            context.write("\r\n\t\t");
                            context.us().set(keyWidthV, Evaluate.call(context, new Object[]{Caster.toDouble((Caster.toDoubleValue(context.us().get(keyEntry)) / Caster.toDoubleValue(context.us().get(keySum)) * 100.0D + 30.0D) * 15.0D)}));
                            context.write("\r\n\t");
                        }

                        context.write("\r\n\t");
                        // Width formula: the row's share of sum in percent, plus 30, times a
                        // factor. Continuing the example (entries 12, 5 and 3, sum 8,
                        // firstEntryBig 1), row 1 uses entry[2]: (5 / 8 × 100 + 30) × 10 = 925.
                        // Row 2 gives (62.5 + 30) × 5 = 462.5 and row 3 gives (37.5 + 30) × 5 =
                        // 337.5.
                        if (((Operator.compare(context.us().get(keyFirstEntryBig), 1.0D) != 0 ? 0 : 1) != 0 && (Operator.compare(context.us().get(keyCurrentRow), 1.0D) != 0 ? 0 : 1) != 0 ? 1 : 0) != 0 && (Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(keyGetVisual)), 1.0D) <= 0 ? 0 : 1) != 0) {
                            context.write("\r\n\t\t");
                            context.us().set(keyWidthV, Evaluate.call(context, new Object[]{Caster.toDouble((Caster.toDoubleValue(context.get(context.getCollection(context.us().getCollection(keyGetVisual), keyEntry), keyTwo)) / Caster.toDoubleValue(context.us().get(keySum)) * 100.0D + 30.0D) * 10.0D)}));
                            context.write("\r\n\t");
                        } else {
                            context.write("\r\n\t\t");
                            context.us().set(keyWidthV, Evaluate.call(context, new Object[]{Caster.toDouble((Caster.toDoubleValue(context.us().get(keyEntry)) / Caster.toDoubleValue(context.us().get(keySum)) * 100.0D + 30.0D) * 5.0D)}));
                            context.write("\r\n\t");
                        }

                        context.write("\r\n\t");
                        // A single subject ignores the formulas and takes a third of wid, for
                        // example 800 / 3 ≈ 266.67.
                        if ((Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(keyGetVisual)), 1.0D) != 0 ? 0 : 1) != 0) {
                            context.write("\r\n\t\t");
                            context.us().set(keyWidthV, Caster.toDouble(Caster.toDoubleValue(context.us().get(keyWid)) / 3.0D));
                            context.write("\r\n\t");
                        }

                        context.write("\r\n\t");
                        // Any width above wid is cut to 88% of it. In the example, row 1's 925
                        // exceeds 800 and becomes 704, while 462.5 and 337.5 stay as they are.
                        if ((Operator.compare((Object) context.us().get(keyWidthV), (Object) context.us().get(keyWid)) <= 0 ? 0 : 1) != 0) {
                            context.write("\r\n\t\t");
                            context.us().set(keyWidthV, Caster.toDouble(Caster.toDoubleValue(context.us().get(keyWid)) * 0.88D));
                            context.write("\r\n\t");
                        }

                        context.write("\r\n\r\n\t");
                        // A project name shorter than one character is given the label Place
                        // Holder, so the bar never shows an empty caption.
                        if ((Operator.compare(Len.call(context, Caster.toString(context.us().get(keyProject))), 1.0D) >= 0 ? 0 : 1) != 0) {
                            context.write("\r\n\t\t");
                            context.us().set(keyProject, "Place Holder");
                            context.write("\t\r\n\t");
                        }

                        // The row number builds matching ids cat n, catDetail n and close n. The
                        // bar's click handler shows the detail panel and its close control, and a
                        // double click hides both.
                        context.write("\r\n\t\r\n\t<tr id=\"cat");
                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                        context.write("\">\r\n\t<td width=\"");
                        // The outer cell's width is the t1 percentage, HTML-escaped.
                        context.write(HTMLEditFormat.call(context, Caster.toString(context.us().get(keyT1))));
                        context.write("\" style=\"float:left\">\r\n\t<table style=\"float:left\" bgcolor=\"");
                        // Colors cycle through the list by row using index (row − 1) mod 35 + 1.
                        // Row 1 gets item 1, row 35 gets item 35, and row 36 wraps back to item 1.
                        context.write(ListGetAt.call(context, Caster.toString(context.us().get(keyColorList)), (Caster.toDoubleValue(context.us().get(keyCurrentRow)) - 1.0D) % ListLen.call(context, Caster.toString(context.us().get(keyColorList))) + 1.0D));
                        context.write("\" onclick=\"var e=document.getElementById('catDetail");
                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                        context.write("');e.style.display='inline';document.getElementById('close");
                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                        context.write("').style.display='inline';\" ondblclick=\"document.getElementById('catDetail");
                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                        context.write("').style.display='none';document.getElementById('close");
                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                        context.write("').style.display='none';\" width=\"");
                        context.write(Caster.toString(context.us().get(keyWidthV)));
                        context.write("\">\r\n\t<tr><td>");
                        if ((Operator.compare((Object) context.us().get(keyProject), "") != 0 ? 0 : 1) != 0) {
                            context.write("Place Holder");
                        } else {
                            context.write(HTMLEditFormat.call(context, Caster.toString(context.us().get(keyProject))));
                        }

                        context.write("</td><td bgcolor=\"white\" width=\"10\" align=\"right\">");
                        // The note count is shown in a small white cell to the right of the
                        // subject name.
                        context.write(Caster.toString(context.us().get(keyEntry)));
                        context.write("</td></tr></table></td> \r\n\t<td colspan=\"2\"></td></tr>\r\n\t<tr><td colspan=\"3\">\r\n\t<div id=\"catDetail");
                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                        context.write("\" style=\"display:none\">\r\n\t<!-- 11/03/09 -->\r\n\t");
                        // With session noteofnote equal to 1, each subject row runs its own
                        // getSubNotes query, so up to 36 extra queries run per page. The query
                        // joins sub-notes to their parent rows by id for this project and the
                        // session user, sorted by sub-note name.
                        if ((Operator.compare(context.sessionScope().get(keyNoteOfNote), 1.0D) != 0 ? 0 : 1) != 0) {
                            context.write("\r\n\t  ");
                            context.outputStart();

                            try {
                                Query subNotesTag = (Query) context.use("railo.runtime.tag.Query");

                                try {
                                    subNotesTag.setName("getSubNotes");
                                    subNotesTag.setDatasource(Caster.toString(context.us().get(keyTads)));
                                    int startResult = subNotesTag.doStartTag();
                                    if (startResult != 0) {
                                        context.initBody(subNotesTag, startResult);

                                        try {
                                            while (true) {
                                                context.write("\r\n\t\tselect s.subnoteid, s.subnotename\r\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\r\n\t\twhere m.project = '");
                                                context.writePSQ(context.us().get(keyProject));
                                                context.write("'\r\n\t\t\tand uid =  '");
                                                context.writePSQ(context.sessionScope().get(keyUserId));
                                                context.write("'\r\n\t\t\torder by s.subnotename\r\n\t  ");
                                                if (subNotesTag.doAfterBody() != 2) {
                                                    break;
                                                }
                                            }
                                        } catch (Throwable e) {
                                            subNotesTag.doCatch(e);
                                        } finally {
                                            if (startResult != 1) {
                                                context.popBody();
                                            }
                                            subNotesTag.doFinally();
                                        }
                                    }

                                    if (subNotesTag.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                } finally {
                                    context.reuse(subNotesTag);
                                }
                            } finally {
                                context.outputEnd();
                            }

                            context.write("\r\n\t\t");
                            // The link row is written only for a non-empty result. Each link opens
                            // getsubnote2.cfm with the sub-note id and the URL-encoded name, in a
                            // window named expandDef plus a number, so clicks that share that name
                            // reuse one window. Link text is HTML-escaped.
                            if ((Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(keyGetSubNotes)), 0.0D) <= 0 ? 0 : 1) != 0) {
                                context.write("\r\n\t\t\t\t<table style=\"float:left\">\r\n\t\t\t\t<tr>\t\r\n\t\t  ");
                                railo.runtime.type.Query subNotesQuery = context.getQuery("getSubNotes");
                                QueryImpl subNotesImpl = (QueryImpl) subNotesQuery;
                                // The sub-note query's current row is saved and restored around
                                // the inner loop, and the query is pushed onto the scope, so
                                // SUBNOTEID and SUBNOTENAME resolve to its columns inside the
                                // loop.
                                int savedSubNoteRow = subNotesImpl.getCurrentrow(context.getId());
                                context.us().addCollection(subNotesQuery);

                                try {
                                    for (int subNoteRow = 1; subNotesImpl.go(subNoteRow, context.getId()); ++subNoteRow) {
                                        context.write("\t\t\r\n\t\t\t<td><a href=\"#\" onclick='window.open(\"getsubnote2.cfm?subnoteid=");
                                        context.write(Caster.toString(context.us().get(keySubNoteId)));
                                        context.write("&txt=");
                                        context.write(URLEncodedFormat.call(context, Caster.toString(context.us().get(keySubNoteName))));
                                        context.write("\",\"expandDef");
                                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                                        context.write("\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")'>");
                                        context.write(HTMLEditFormat.call(context, Caster.toString(context.us().get(keySubNoteName))));
                                        context.write("</a>&nbsp;&nbsp;</td>\r\n\t\t\t");
                                    }
                                } finally {
                                    context.us().removeCollection();
                                    subNotesImpl.go(savedSubNoteRow, context.getId());
                                }

                                context.write("\r\n\t\t\t\t<td width=\"3%\"></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t<p/>\r\n\t\t");
                            }

                            context.write("\t\r\n\t");
                        }

                        context.write("\r\n\r\n\t");
                        // Calls the projects.cfm custom tag without a body, passing the subject as
                        // proj and the datasource as ds. Its output lands inside this row's hidden
                        // detail panel.
                        Module projectsModule = (Module) context.use("railo.runtime.tag.Module");

                        try {
                            projectsModule.hasBody(false);
                            projectsModule.setDynamicAttribute(null, "template", "projects.cfm");
                            projectsModule.setDynamicAttribute(null, "proj", context.us().get(keyProject));
                            projectsModule.setDynamicAttribute(null, "ds", context.us().get(keyTads));
                            projectsModule.doStartTag();
                            if (projectsModule.doEndTag() == 5) {
                                throw Abort.newInstance(0);
                            }
                        } finally {
                            context.reuse(projectsModule);
                        }

                        context.write("\r\n\t</div>\r\n\t</td></tr>\r\n\t<tr><td colspan=\"3\">\r\n\t<div id=\"close");
                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                        context.write("\" onclick=\"document.getElementById('catDetail");
                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                        context.write("').style.display='none';document.getElementById('close");
                        context.write(Caster.toString(context.us().get(keyCurrentRow)));
                        context.write("').style.display='none';\" align=\"right\" style=\"display:none\">[<font color=\"red\">x</font>]&nbsp;&nbsp;</div>\r\n\t</td></tr>\r\n\t");
                        // Advances to the next row. The finally then resets getVisual, pops it
                        // from the scope and hands the iterator back.
                        rowIterator.setCurrent(currentRow + 1);
                    }
                } finally {
                    listImpl.reset(context.getId());
                    context.us().removeCollection();
                    NumberIterator.release(rowIterator);
                }
            }
        } finally {
            context.outputEnd();
        }

        context.write("\r\n\t</table>\r\n\t\r\n</td>\r\n\r\n<td></td>\t\r\n</tr>\r\n</table>\r\n\r\n<!-- support notes association, 5/21/2013 -->\r\n");
        // With session conMap equal to 1, two queries load this user's tags. getT holds each
        // distinct non-empty tag from rows with a non-empty parentid, and getT2 holds the same
        // rows without removing duplicates. session conMap2Cols is then set to 1.
        if ((Operator.compare(context.sessionScope().get(keyConMap), 1.0D) != 0 ? 0 : 1) != 0) {
            context.write("\r\n\t");
            context.outputStart();

            try {
                Query tagQuery = (Query) context.use("railo.runtime.tag.Query");

                try {
                    tagQuery.setName("getT");
                    tagQuery.setDatasource(Caster.toString(context.us().get(keyTads)));
                    int startResult = tagQuery.doStartTag();
                    if (startResult != 0) {
                        context.initBody(tagQuery, startResult);

                        try {
                            while (true) {
                                context.write("  \r\n\t\tselect distinct tag\r\n\t\tfrom myTAmain \r\n\t\twhere uid = ");
                                // The user id is bound through a query parameter as a VARCHAR of
                                // at most 128 characters, instead of being written into the SQL
                                // text as in the queries above.
                                QueryParam userParam = (QueryParam) context.use("railo.runtime.tag.QueryParam");

                                try {
                                    userParam.setValue(context.sessionScope().get(keyUserId));
                                    userParam.setCfsqltype("CF_SQL_VARCHAR");
                                    userParam.setMaxlength(128.0D);
                                    userParam.doStartTag();
                                    if (userParam.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                } finally {
                                    context.reuse(userParam);
                                }

                                context.write("\r\n\t\tand tag <> ''\r\n\t\tand parentid <> ''\r\n\t");
                                if (tagQuery.doAfterBody() != 2) {
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            tagQuery.doCatch(e);
                        } finally {
                            if (startResult != 1) {
                                context.popBody();
                            }
                            tagQuery.doFinally();
                        }
                    }

                    if (tagQuery.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    context.reuse(tagQuery);
                }
            } finally {
                context.outputEnd();
            }

            context.write("\r\n\t\r\n\t");
            context.outputStart();

            try {
                Query tag2Query = (Query) context.use("railo.runtime.tag.Query");

                try {
                    tag2Query.setName("getT2");
                    tag2Query.setDatasource(Caster.toString(context.us().get(keyTads)));
                    int startResult = tag2Query.doStartTag();
                    if (startResult != 0) {
                        context.initBody(tag2Query, startResult);

                        try {
                            while (true) {
                                context.write("  \r\n\t\tselect tag\r\n\t\tfrom myTAmain \r\n\t\twhere uid = ");
                                QueryParam userParam = (QueryParam) context.use("railo.runtime.tag.QueryParam");

                                try {
                                    userParam.setValue(context.sessionScope().get(keyUserId));
                                    userParam.setCfsqltype("CF_SQL_VARCHAR");
                                    userParam.setMaxlength(128.0D);
                                    userParam.doStartTag();
                                    if (userParam.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                } finally {
                                    context.reuse(userParam);
                                }

                                context.write("\r\n\t\tand tag <> ''\r\n\t\tand parentid <> ''\r\n\t");
                                if (tag2Query.doAfterBody() != 2) {
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            tag2Query.doCatch(e);
                        } finally {
                            if (startResult != 1) {
                                context.popBody();
                            }
                            tag2Query.doFinally();
                        }
                    }

                    if (tag2Query.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    context.reuse(tag2Query);
                }
            } finally {
                context.outputEnd();
            }

            context.write("\r\n\t\r\n\t");
            context.sessionScope().set(keyConMap2Cols, Caster.toDouble(1.0D));
            context.write("\r\n");
        } else {
            context.write("\r\n\t");
            // Otherwise, getT and getT2 become one-row queries with a single column named
            // recordcount holding "0", so both names exist as queries on every path. tmp only
            // receives the return values of the add and set calls.
            context.us().set(keyGetT, QueryNew.call(context, "recordcount"));
            context.write("\r\n\t");
            context.us().set(keyTmp, Caster.toRef(QueryAddRow.call(context, Caster.toQuery(context.us().get(keyGetT)), 1.0D)));
            context.write("\r\n\t");
            context.us().set(keyTmp, Caster.toRef(QuerySetCell.call(context, Caster.toQuery(context.us().get(keyGetT)), "recordcount", "0", 1.0D)));
            context.write("\r\n\t");
            context.us().set(keyGetT2, QueryNew.call(context, "recordcount"));
            context.write("\r\n\t");
            context.us().set(keyTmp, Caster.toRef(QueryAddRow.call(context, Caster.toQuery(context.us().get(keyGetT2)), 1.0D)));
            context.write("\r\n\t");
            context.us().set(keyTmp, Caster.toRef(QuerySetCell.call(context, Caster.toQuery(context.us().get(keyGetT2)), "recordcount", "0", 1.0D)));
            context.write("\t\r\n");
        }

        context.write(" \r\n");
        // The related-notes form appears only when conMap is 1 and getT2 returned rows. The
        // dropdown is filled from getT, so each tag appears once, after a leading empty option.
        if (((Operator.compare(context.sessionScope().get(keyConMap), 1.0D) != 0 ? 0 : 1) != 0 && (Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(keyGetT2)), 0.0D) <= 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
            context.write("\r\n\t\t<form name=\"tagForm\" id=\"tagform\"> \t\t\t\t\r\n\t\t\tRelated Notes:<select name=\"tagCat\" id=\"tagCat\"><option>");
            context.outputStart();

            try {
                railo.runtime.type.Query tagsQuery = context.getQuery("getT");
                QueryImpl tagsImpl = (QueryImpl) tagsQuery;
                if ((tagsQuery.getRecordcount() <= 0 ? 0 : 1) != 0) {
                    NumberIterator tagIterator = NumberIterator.load(1.0D, tagsQuery.getRecordcount());
                    context.us().addCollection(tagsQuery);

                    try {
                        while (tagIterator.isValid() && (tagsImpl.go(tagIterator.current(), context.getId()) ? 0 : 1) == 0) {
                            int currentTag = tagIterator.current();
                            // Each tag starts a new option whose text is HTML-escaped; the options
                            // are written without closing tags.
                            context.write("<option>");
                            context.write(HTMLEditFormat.call(context, Caster.toString(context.us().get(keyTag))));
                            tagIterator.setCurrent(currentTag + 1);
                        }
                    } finally {
                        tagsImpl.reset(context.getId());
                        context.us().removeCollection();
                        NumberIterator.release(tagIterator);
                    }
                }
            } finally {
                context.outputEnd();
            }

            // The View button reads the selected option's text and opens noteAssociation.cfm with
            // it as tag and d set to 0, in a window named conmap sized to the screen.
            context.write("</select>&nbsp;           \r\n<input type=\"button\" name=\"getTag\" value=\"View\" onClick=\"var tagX = document.getElementById('tagCat');var tg = tagX.options[tagX.selectedIndex].text; var t=0;window.open('noteAssociation.cfm?tag='+tg+'&d='+t,'conmap','width='+screen.width+',height='+screen.height+',resizable=yes,scrollbars=yes');\" style=\"background-color:#BDD3FF;\">&nbsp; \r\n\t  </form>\r\n");
        }

        // Closes the body and the document after either tag branch.
        context.write("\r\n\r\n</body>\r\n</html>\r\n\t");
    }
}
