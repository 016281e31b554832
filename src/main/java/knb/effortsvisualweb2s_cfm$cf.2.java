/*
 * Renders a page that lists the current user's note subjects as clickable coloured bars, where
 * each bar's width reflects that subject's share of all notes. The single call method first sets
 * defaults in the session and variables scopes and deletes rows with an empty uid. It then runs
 * the getVisual grouping query, sums its counts into sum and picks a page width. It then checks
 * the browser, and for some browsers it writes a message and stops the request. Each row then gets
 * a bar, a hidden detail panel filled by the projects.cfm module and, optionally, subnote links. A
 * related-notes tag picker closes the page. All of these steps share state through the variables
 * scope (sum, firstEntryBig, wid, t1, colorList). sum has to be computed before any bar width is
 * derived from it.
 */
package knb;

import java.net.URLEncoder;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.dynamicEvaluation.Evaluate;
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
 * A Railo page class whose call method writes the whole response in document order; an Abort
 * exception ends the request early.
 */
public final class effortsvisualweb2s_cfm$cf extends Page {

	/**
	 * Keys are interned once and reused for every scope and query-column lookup below; a key's
	 * text is the case-insensitive variable or column name it reads.
	 */
	private static final Collection.Key KEY_T1 = KeyImpl.getInstance("T1");
	private static final Collection.Key KEY_T2 = KeyImpl.getInstance("T2");
	private static final Collection.Key KEY_DEMO = KeyImpl.getInstance("DEMO");
	private static final Collection.Key KEY_PWD = KeyImpl.getInstance("PWD");
	private static final Collection.Key KEY_TADS = KeyImpl.getInstance("TADS");
	private static final Collection.Key KEY_USERID = KeyImpl.getInstance("USERID");
	private static final Collection.Key KEY_UID = KeyImpl.getInstance("UID");
	private static final Collection.Key KEY_SUM = KeyImpl.getInstance("SUM");
	private static final Collection.Key KEY_ENTRY = KeyImpl.getInstance("ENTRY");
	private static final Collection.Key KEY_GETVISUAL = KeyImpl.getInstance("GETVISUAL");
	private static final Collection.Key KEY_1 = KeyImpl.getInstance("1");
	private static final Collection.Key KEY_FIRSTENTRYBIG = KeyImpl.getInstance("FIRSTENTRYBIG");
	private static final Collection.Key KEY_WID = KeyImpl.getInstance("WID");
	private static final Collection.Key KEY_DRAW = KeyImpl.getInstance("DRAW");
	private static final Collection.Key KEY_HTTP_USER_AGENT = KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final Collection.Key KEY_BROWSER = KeyImpl.getInstance("BROWSER");
	private static final Collection.Key KEY_FLOW = KeyImpl.getInstance("FLOW");
	private static final Collection.Key KEY_STAT = KeyImpl.getInstance("STAT");
	private static final Collection.Key KEY_COLORLIST = KeyImpl.getInstance("COLORLIST");
	private static final Collection.Key KEY_CURRENTROW = KeyImpl.getInstance("CURRENTROW");
	private static final Collection.Key KEY_WIDTHV = KeyImpl.getInstance("WIDTHV");
	private static final Collection.Key KEY_2 = KeyImpl.getInstance("2");
	private static final Collection.Key KEY_PROJECT = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key KEY_NOTEOFNOTE = KeyImpl.getInstance("NOTEOFNOTE");
	private static final Collection.Key KEY_GETSUBNOTES = KeyImpl.getInstance("GETSUBNOTES");
	private static final Collection.Key KEY_SUBNOTEID = KeyImpl.getInstance("SUBNOTEID");
	private static final Collection.Key KEY_SUBNOTENAME = KeyImpl.getInstance("SUBNOTENAME");
	private static final Collection.Key KEY_CONMAP = KeyImpl.getInstance("CONMAP");
	private static final Collection.Key KEY_CONMAP2COLS = KeyImpl.getInstance("CONMAP2COLS");
	private static final Collection.Key KEY_GETT = KeyImpl.getInstance("GETT");
	private static final Collection.Key KEY_TMP = KeyImpl.getInstance("TMP");
	private static final Collection.Key KEY_GETT2 = KeyImpl.getInstance("GETT2");
	private static final Collection.Key KEY_TAG = KeyImpl.getInstance("TAG");

	public final int getVersion() {
		return 3010201;
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies every other character
	 * unchanged, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. It reads s.length() at once,
	 * so the argument must not be null.
	 */
	private static String escapeHtml(String s) {
		// Capacity starts at the input length; the builder grows by itself when entities make the
		// output longer.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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

	public final long getSourceLastModified() {
		return 1373658776000L;
	}

	public final long getCompileTime() {
		return 1373675443601L;
	}

	/**
	 * The body runs from top to bottom, and each pageContext.write emits the literal text or value
	 * in that position. Tag-based steps (queries, module, abort) follow the get from pool, start
	 * tag, body, end tag, return to pool sequence. An Abort thrown from an end tag returning 5
	 * ends the whole response.
	 */
	public final void call(PageContext pageContext) throws Throwable {
		String str;
		double value;
		str = ("\r\n<!-- last update, 6/8/2012 -->\r\n");
		pageContext.write(str);
		// Each param call sets its name to the default only when that name is not already defined,
		// so values already held in the session or set earlier survive later requests.
		pageContext.param("any", "session.userID", "");
		str = ("\r\n\r\n");
		pageContext.write(str);
		pageContext.param("any", "session.QVsample", "1");
		str = ("\r\n");
		pageContext.write(str);
		pageContext.param("any", "session.noteofnote", "0");
		str = ("\r\n");
		pageContext.write(str);
		pageContext.param("any", "session.conMap", "0");
		str = ("\r\n");
		pageContext.write(str);
		pageContext.param("any", "session.conMap2", "0");
		str = ("\r\n");
		pageContext.write(str);
		pageContext.param("any", "session.demo", "1");
		str = ("\r\n\r\n");
		pageContext.write(str);
		// browser, stat and flow start at their defaults here and are overwritten by the
		// user-agent and login checks further down.
		pageContext.param("any", "browser", "");
		str = ("\r\n");
		pageContext.write(str);
		pageContext.param("any", "stat", "0");
		str = ("\r\n");
		pageContext.write(str);
		pageContext.param("any", "flow", "0");
		str = ("\r\n");
		pageContext.write(str);
		pageContext.param("any", "incorrect", "0");
		str = ("\r\n\r\n");
		pageContext.write(str);
		// t1 is written later as the width of the cell holding each bar; t2 gets a default but is
		// not written by any line of this page.
		pageContext.param("any", "t1", "83%");
		str = ("\r\n");
		pageContext.write(str);
		pageContext.param("any", "t2", "17%");
		str = ("\r\n");
		pageContext.write(str);
		// When the client scope holds rem, both percentages are replaced with 88% and 12%, which
		// widens the bar cells.
		if (StructKeyExists.call(pageContext, Caster.toStruct(pageContext.clientScope()), "rem")) {
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_T1, ("88%"));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_T2, ("12%"));
			str = ("\r\n");
			pageContext.write(str);
		}
		str = ("\r\n\r\n");
		pageContext.write(str);
		// A client-scope usr key turns session.demo into the number 0, replacing the string
		// default 1 set by the param above.
		if (StructKeyExists.call(pageContext, Caster.toStruct(pageContext.clientScope()), "usr")) {
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.sessionScope().set(KEY_DEMO, Caster.toDouble(0.0D));
			str = ("\r\n");
			pageContext.write(str);
		}
		str = ("\r\n\r\n");
		pageContext.write(str);
		pageContext.param("any", "uid", "");
		str = ("\r\n\r\n");
		pageContext.write(str);
		pageContext.param("any", "pwd", "0");
		str = ("\r\n");
		pageContext.write(str);
		// pwd stays at its param default unless rem is absent, in which case it becomes the number
		// 1.
		if (!StructKeyExists.call(pageContext, Caster.toStruct(pageContext.clientScope()), "rem")) {
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_PWD, Caster.toDouble(1.0D));
			str = ("\r\n");
			pageContext.write(str);
		}
		str = ("\t\r\n");
		pageContext.write(str);
		pageContext.param("any", "logout", "0");
		str = ("\r\n\r\n<!-- clean up bad data -->\r\n");
		pageContext.write(str);
		// outputStart and outputEnd bracket each tag so that output is enabled while it runs; the
		// finally blocks keep the calls balanced even when the query throws.
		pageContext.outputStart();
		try {
			// The Query tag instance comes from a pool through use and must go back through reuse,
			// which the finally below makes certain.
			Query query = (Query) pageContext.use("railo.runtime.tag.Query");
			try {
				query.setDatasource(Caster.toString(pageContext.us().get(KEY_TADS)));
				// By the JSP tag contract, 0 skips the body, 1 includes it directly and 2 buffers
				// it. The text written in the body becomes the SQL statement, and the loop repeats
				// only while doAfterBody returns 2.
				int startResult = query.doStartTag();
				if (startResult != 0) {
					pageContext.initBody(query, startResult);
					try {
						do {
							// Runs on every request before any reading and removes rows whose uid
							// is the empty string, so that no group built from such rows is
							// counted below.
							str = (" \r\n  delete\t\t\t\t\t \r\n  from mytamain \r\n  where uid =  ''\r\n");
							pageContext.write(str);
						} while (query.doAfterBody() == 2);
					} catch (Throwable t) {
						query.doCatch(t);
					} finally {
						// Only a buffered body (start result 2) pushed a body writer, so only that
						// case pops one.
						if (startResult != 1)
							pageContext.popBody();
						query.doFinally();
					}
				}
				// An end-tag result of 5 means skip the rest of the page, which is turned into an
				// Abort so that nothing after this point is written.
				if (query.doEndTag() == 5)
					throw Abort.newInstance(0);
			} finally {
				pageContext.reuse(query);
			}
		} finally {
			pageContext.outputEnd();
		}
		str = ("\r\n\r\n");
		pageContext.write(str);
		pageContext.outputStart();
		try {
			Query query = (Query) pageContext.use("railo.runtime.tag.Query");
			try {
				// The result is stored as getVisual, and every later loop and recordcount test
				// reads it by that name.
				query.setName("getVisual");
				query.setDatasource(Caster.toString(pageContext.us().get(KEY_TADS)));
				int startResult = query.doStartTag();
				if (startResult != 0) {
					pageContext.initBody(query, startResult);
					try {
						do {
							// The query groups the user's rows by project, with the count per
							// group returned as entry. It matches either session.userID or
							// variables uid, and top 36 caps the bar count. With no order by, the
							// database decides which group is row 1.
							str = (" \r\n  select top 36 project, count(*) as entry\t\t\t\t\t \r\n  from mytamain \r\n  where (uid =  '");
							pageContext.write(str);
							// writePSQ writes each value into the SQL text between the quote marks
							// of the literal, passing it through the runtime's single-quote
							// handling.
							pageContext.writePSQ(pageContext.sessionScope().get(KEY_USERID));
							str = ("' or uid = '");
							pageContext.write(str);
							pageContext.writePSQ(pageContext.us().get(KEY_UID));
							str = ("')\r\n  group by project\t  \r\n");
							pageContext.write(str);
						} while (query.doAfterBody() == 2);
					} catch (Throwable t) {
						query.doCatch(t);
					} finally {
						if (startResult != 1)
							pageContext.popBody();
						query.doFinally();
					}
				}
				if (query.doEndTag() == 5)
					throw Abort.newInstance(0);
			} finally {
				pageContext.reuse(query);
			}
		} finally {
			pageContext.outputEnd();
		}
		str = ("\r\n\r\n");
		pageContext.write(str);
		pageContext.param("any", "firstEntryBig", "0");
		str = ("\r\n");
		pageContext.write(str);
		// sum must be reset to 0 before the loop adds to it, because the variables scope can
		// already hold a value by this name.
		pageContext.us().set(KEY_SUM, Caster.toDouble(0.0D));
		str = ("\r\n");
		pageContext.write(str);
		// total number of entries over all subjects
		railo.runtime.type.Query visualQuery;
		QueryImpl visualImpl = (QueryImpl) (visualQuery = pageContext.getQuery("getVisual"));
		// The current row is saved so that the finally block can return the query to it once the
		// loop has moved the cursor.
		int savedRow = visualImpl.getCurrentrow(pageContext.getId());
		int firstRow = 1;
		// Pushing the query onto the variables scope makes the unscoped ENTRY lookup below read
		// the current row's column.
		pageContext.us().addCollection(visualQuery);
		try {
			// go returns false once row passes the record count, so with 3 rows the loop runs for
			// rows 1, 2 and 3 and stops at 4; with 0 rows it does not run.
			for (int row = firstRow; visualImpl.go(row, pageContext.getId()); row++) {
				str = ("\r\n  ");
				pageContext.write(str);
				// Each row's count is added in turn, e.g. counts 12, 5 and 3 give sum 20.
				value = Caster.toDoubleValue(pageContext.us().get(KEY_SUM))
						+ Caster.toDoubleValue(pageContext.us().get(KEY_ENTRY));
				pageContext.us().set(KEY_SUM, Caster.toDouble(value));
				str = ("\r\n");
				pageContext.write(str);
			}
		} finally {
			pageContext.us().removeCollection();
			// The query is popped before the cursor is restored, so later unscoped lookups no
			// longer resolve to getVisual columns.
			visualImpl.go(savedRow, pageContext.getId());
		}
		str = ("\r\n\r\n<!-- 5/8/2012 -->\r\n");
		pageContext.write(str);
		// a first subject with more than 10 entries is left out of the total
		if (Operator.compare(
				pageContext.get(
						pageContext.getCollection(pageContext.us().getCollection(KEY_GETVISUAL),
								KEY_ENTRY), KEY_1), 10.0D) > 0
				&& Operator.compare(VariableUtilImpl.recordcount(pageContext,
						pageContext.us().getCollection(KEY_GETVISUAL)), 1.0D) > 0) {
			str = ("\r\n  ");
			pageContext.write(str);
			pageContext.us().set(KEY_FIRSTENTRYBIG, Caster.toDouble(1.0D));
			str = ("\r\n\t");
			pageContext.write(str);
			// Continuing the example, counts 12, 5 and 3 set firstEntryBig to 1 and reduce sum
			// from 20 to 8. A single subject with 12 notes is kept, because at least two rows are
			// needed.
			value = Caster.toDoubleValue(pageContext.us().get(KEY_SUM))
					- Caster
					.toDoubleValue(pageContext.get(
							pageContext.getCollection(
									pageContext.us().getCollection(KEY_GETVISUAL), KEY_ENTRY),
							KEY_1));
			pageContext.us().set(KEY_SUM, Caster.toDouble(value));
			str = ("\r\n");
			pageContext.write(str);
		}
		str = ("\r\n");
		pageContext.write(str);
		// A wid in the URL replaces the page width; otherwise wid defaults to 800. The bar-width
		// math below treats it as a number.
		if (IsDefined.call(pageContext, "URL.wid")) {
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_WID, pageContext.urlScope().get(KEY_WID));
			str = ("\r\n");
			pageContext.write(str);
		} else {
			str = ("\r\n   ");
			pageContext.write(str);
			pageContext.param("any", "wid", "800");
			str = ("\r\n");
			pageContext.write(str);
		}
		str = ("\t\r\n\r\n<html>\r\n<head>\r\n<title>Notes by Subject</title>\r\n  <link rel=\"stylesheet\" href=\"http://code.jquery.com/ui/1.10.3/themes/smoothness/jquery-ui.css\" />\r\n  <script src=\"http://code.jquery.com/jquery-1.9.1.js\"></script>\r\n  <script src=\"http://code.jquery.com/ui/1.10.3/jquery-ui.js\"></script>\r\n ");
		pageContext.write(str);
		str = ("\r\n<script>\r\n  $(function() {\r\n    $( \"#menu\" ).menu();\r\n  });\r\n  </script>\r\n  <style>\r\n  .ui-menu { width: 55px; }\r\n  li {font-size:10px;}\r\n  </style>\r\n  \r\n</head>\r\n\r\n<body>\r\n\r\n<table id=\"toplevel\" ");
		pageContext.write(str);
		pageContext.outputStart();
		try {
			pageContext.write(str = ("style=\"maxWidth:"));
			// wid goes through escapeHtml because a URL-supplied value is written here inside a
			// quoted attribute.
			pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(KEY_WID))));
			pageContext.write(str = ("\""));
		} finally {
			pageContext.outputEnd();
		}
		str = (">\r\n<tr>\r\n<td nowrap=\"true\" style=\"float:left; vertical-align:top; font: bold 120% verdana; color:#3366CC;\">Notes by Subject</td>\r\n");
		pageContext.write(str);
		// A session draw value equal to 1 gives a narrower spacer cell (30%) next to the title
		// than any other value (70%).
		if (Operator.compare(pageContext.sessionScope().get(KEY_DRAW), 1.0D) == 0) {
			str = ("\r\n\t<td width=\"30%\"></td> \r\n");
			pageContext.write(str);
		} else {
			str = ("\r\n\t<td width=\"70%\"></td> \r\n");
			pageContext.write(str);
		}
		str = ("\r\n");
		pageContext.write(str);
		// menu2.cfm is included at this point, so its output lands inside the top-level table row.
		pageContext.doInclude("menu2.cfm");
		str = ("\r\n</tr>\r\n\r\n");
		pageContext.write(str);
		// The substring checks run in this order because one user agent can contain several of
		// these strings; Chrome's, for example, also contains Safari, so Chrome has to be tested
		// before Safari.
		if (Operator.ct(pageContext.cgiScope().get(KEY_HTTP_USER_AGENT), "MSIE")) {
			str = (" \r\n    ");
			pageContext.write(str);
			pageContext.us().set(KEY_BROWSER, ("IE"));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_FLOW, Caster.toDouble(1.0D));
			// For a user agent containing MSIE, the page writes a recommendation and a screenshot
			// and then aborts, so neither the bars nor the closing tags are written.
			str = ("\t\r\n\t<tr>\r\n\t<td colspan=\"2\">\r\n\tFor best results please use <font color=\"red\">Firefox browser</font> for this <b>super simple note-taking web app</b>. <br/>\r\n\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t<td colspan=\"2\">\t\r\n\t<p>\r\n\tBtw, this is how it looks like: <br/>\r\n\t<img src=\"http://www.jotterhub.example/Screenshots/lazymode.png\" alt=\"simple note taking\">\r\n\t</p> \r\n\t</td>\r\n\t</tr>\r\n\t");
			pageContext.write(str);
			// The Abort tag ends the request; the end-result check only covers the case where it
			// reports 5 instead of throwing.
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if (abort.doEndTag() == 5)
					throw Abort.newInstance(0);
			} finally {
				pageContext.reuse(abort);
			}
			str = ("\r\n");
			pageContext.write(str);
		} else if (Operator.ct(
				pageContext.cgiScope().get(KEY_HTTP_USER_AGENT), "Firefox")) {
			str = ("\r\n    ");
			pageContext.write(str);
			pageContext.us().set(KEY_BROWSER, ("FF"));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_FLOW, Caster.toDouble(5.0D));
			// Each branch that lets the page continue closes the top-level table itself, so the
			// order of these branches decides the markup.
			str = ("\t\r\n\t</table>\r\n\t\r\n");
			pageContext.write(str);
		} else if (Operator.ct(
				pageContext.cgiScope().get(KEY_HTTP_USER_AGENT), "Chrome")) {
			str = ("\r\n    ");
			pageContext.write(str);
			pageContext.us().set(KEY_BROWSER, ("Chr"));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_FLOW, Caster.toDouble(5.0D));
			str = ("\t\r\n\t</table>\r\n");
			pageContext.write(str);
		} else if (Operator.ct(pageContext.cgiScope().get(KEY_HTTP_USER_AGENT), "Safari")) {
			str = ("\r\n    ");
			pageContext.write(str);
			pageContext.us().set(KEY_BROWSER, ("Saf"));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_FLOW, Caster.toDouble(5.0D));
			str = ("\t\r\n\t</table>\r\n");
			pageContext.write(str);
		} else {
			// Any user agent that matches none of the four strings gets this message and the
			// request ends here too.
			str = ("\r\n\t<p>Jotter Hub works best with Firefox browser.  We suggest you spend two minutes to download and install Firefox browser for this <b>super simple note-taking web app</b>.<br/><br/>\r\n\t</p>\r\n\t<p>\r\n\tBtw, this is how it looks like: <br/>\r\n\t<img src=\"http://www.jotterhub.example/Screenshots/lazymode.png\" alt=\"simple note taking\">\r\n\t</p> \r\n\t");
			pageContext.write(str);
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if (abort.doEndTag() == 5)
					throw Abort.newInstance(0);
			} finally {
				pageContext.reuse(abort);
			}
			str = ("\r\n");
			pageContext.write(str);
		}
		str = ("\r\n\t\r\n");
		pageContext.write(str);
		// A non-empty session user id marks the visitor as logged in, sets stat to 1 and adds 1 to
		// flow.
		if (Operator
				.compare((Object) pageContext.sessionScope().get(KEY_USERID), "") != 0) {
			str = ("\r\n    ");
			pageContext.write(str);
			pageContext.us().set(KEY_STAT, Caster.toDouble(1.0D));
			str = ("\r\n\t");
			pageContext.write(str);
			value = Caster.toDoubleValue(pageContext.us().get(KEY_FLOW)) + 1.0D;
			pageContext.us().set(KEY_FLOW, Caster.toDouble(value));
			str = ("\r\n");
			pageContext.write(str);
		}
		str = ("\r\n");
		pageContext.write(str);
		// stat is added on top of that, e.g. a logged-in visitor with a matching user agent goes
		// 5, then 6, then 7; with stat left at its default 0, flow stays 5.
		value = Caster.toDoubleValue(pageContext.us().get(KEY_FLOW))
				+ Caster.toDoubleValue(pageContext.us().get(KEY_STAT));
		pageContext.us().set(KEY_FLOW, Caster.toDouble(value));
		str = ("\r\n");
		pageContext.write(str);
		// Holding rem in the client scope adds one more, e.g. 7 becomes 8.
		if (StructKeyExists.call(pageContext, Caster.toStruct(pageContext.clientScope()), "rem")) {
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_FLOW, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(KEY_FLOW)) + 1.0D));
			str = ("\r\n");
			pageContext.write(str);
		}
		str = ("\r\n \r\n");
		pageContext.write(str);
		// When neither session.userID nor variables uid is set, flow is forced back to 5 no matter
		// what the earlier steps did.
		if (Operator.compare((Object) pageContext.sessionScope().get(KEY_USERID), "") == 0
				&& Operator.compare((Object) pageContext.us().get(KEY_UID), "") == 0) {
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_FLOW, Caster.toDouble(5.0D));
			str = ("\r\n");
			pageContext.write(str);
		}
		str = ("\r\n\r\n");
		pageContext.write(str);
		// The list has 35 comma-separated colours, and the line breaks are part of the string, so
		// some items begin with a CR LF pair. Repeats in the list give some bars the same colour.
		pageContext.us()
				.set(KEY_COLORLIST, (str = ("\r\n#E2F3C7,#ACE1AF,#9BDDFF,#FFDEAD,#FFB7C5,\r\n#B57EDC,#7FFF00,#EB4C42,#CD5C5C,#EB14CC,\r\n#FBEC5D,#F07B00,#DFFF00,#CC7722,#FF8232,\r\n#FF8C69,#C5B358,#F5DEB3,#E2F3C7,#FFB7C5,\r\n#EB4C42,#7FFF00,#DFFF00,#CD5C5C,#9BDDFF,\r\n#FBEC5D,#DC143C,#00A86B,#B57EDC,#FFDEAD,\r\n#CC7722,#B7410E,#FF8C69,#C5B358,#F5DEB3")));
		str = ("\r\n\r\n<table width=\"99%\">\r\n<tr>\r\n\t<td valign=\"top\">\t\r\n\t");
		pageContext.write(str);
		// With any rows, the page writes an instructions panel that sits inside an HTML comment,
		// so browsers do not show it.
		if (Operator.compare(
				VariableUtilImpl.recordcount(pageContext,
						pageContext.us().getCollection(KEY_GETVISUAL)),
				0.0D) > 0) {
			str = ("\t\r\n\t\t<!--\r\n\t\t<table style=\"float:left\">\r\n\t\t<tr>\r\n\t\t<td colspan=\"3\" onclick=\"document.getElementById('help').style.display='inline';\" ondblclick=\"document.getElementById('help').style.display='none';\" style=\"background:#BDD3FF\">\r\n\t\tClick here to View Instructions: <br/>\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr height=10>\r\n\t\t<td colspan=\"3\"></td>\r\n\t\t</tr>\r\n\t\t<tr id=\"help\" style=\"display:none\">\r\n\t\t<td colspan=\"3\">\r\n\t\ta) Click on a bar to view notes for that subject. <br/>\r\n\t\tb) Double click on a bar to close it. <br/>\r\n\t\tc) The number indicates number of notes under a subject. <br/><br/>\r\n\t\t</td></tr>\r\n\t\t<tr height=\"10\"><td colspan=\"3\"/></tr>\r\n\t\t</table>\r\n\t\t-->\r\n\t");
			pageContext.write(str);
		} else if (Operator.compare(
				VariableUtilImpl.recordcount(pageContext,
						pageContext.us().getCollection(KEY_GETVISUAL)),
				1.0D) < 0
				&& !StructKeyExists.call(pageContext,
						Caster.toStruct(pageContext.clientScope()), "reg")) {
			// With no rows and no client reg key, the page shows an intro paragraph; with no rows
			// but reg set, nothing is written here.
			str = ("\t\r\n\t\t<p style=\"background-color: #EFF9FC\">This is a <b>super simple note-taking web app</b>.  It works either you're online or offline.  We hope you'll enjoy it.<br/><br/></p>\r\n\t");
			pageContext.write(str);
		}
		str = ("\r\n\r\n\t<table style=\"float:left\">\r\n\t");
		pageContext.write(str);
		pageContext.outputStart();
		try {
			railo.runtime.type.Query visualRows;
			QueryImpl visualRowsImpl = (QueryImpl) (visualRows = pageContext.getQuery("getVisual"));
			// The iterator visits rows 1 to recordcount; with no rows the loop, the collection
			// push and the iterator load are all skipped.
			if (visualRows.getRecordcount() > 0) {
				NumberIterator iterator = NumberIterator.load(1.0D, visualRows.getRecordcount());
				pageContext.us().addCollection(visualRows);
				try {
					// The loop ends when the iterator runs past recordcount or go fails to
					// position the query on the iterator's row.
					while (iterator.isValid() && visualRowsImpl.go(iterator.current(), pageContext.getId())) {
						int current = iterator.current();
						str = ("\r\n\t");
						pageContext.write(str);
						// bar width, scaled by the subject's share of all entries
						if (Operator.compare(pageContext.us().get(KEY_FIRSTENTRYBIG), 0.0D) == 0
								&& Operator.compare(pageContext.us().get(KEY_CURRENTROW), 1.0D) == 0
								&& Operator.compare(
										VariableUtilImpl.recordcount(pageContext,
												pageContext.us().getCollection(KEY_GETVISUAL)),
										1.0D) > 0) {
							str = ("\r\n\t\t");
							pageContext.write(str);
							pageContext.us()
									.set(
											KEY_WIDTHV,
											Evaluate
													.call(pageContext,
															new Object[] {
																	Caster.toDouble((Caster
																			.toDoubleValue(
																					pageContext.get(pageContext.getCollection(
																							pageContext.us()
																									.getCollection(
																											KEY_GETVISUAL),
																							KEY_ENTRY),
																							KEY_2))
																			/ Caster.toDoubleValue(
																					pageContext.us().get(
																							KEY_SUM))
																			* 100.0D + 30.0D) * 20.0D) }));
							str = ("\r\n\t");
							pageContext.write(str);
						} else {
							str = ("\r\n\t\t");
							pageContext.write(str);
							pageContext.us()
									.set(
											KEY_WIDTHV,
											Evaluate
													.call(pageContext,
															new Object[] {
																	Caster.toDouble((Caster.toDoubleValue(pageContext.us()
																			.get(KEY_ENTRY))
																			/ Caster.toDoubleValue(pageContext.us()
																			.get(KEY_SUM)) * 100.0D
																			+ 30.0D) * 15.0D) }));
							str = ("\r\n\t");
							pageContext.write(str);
						}
						str = ("\r\n\t");
						pageContext.write(str);
						// This block sets widthV in every case. For the first row when
						// firstEntryBig is 1, it uses row 2's count times 10, e.g. counts 12, 5
						// and 3 with sum 8 give (5/8*100+30)*10 = 925. Otherwise it uses the row's
						// own count times 5, e.g. 5 of 20 gives (25+30)*5 = 275. sum is at least 1
						// here, because each group counts at least one row and the subtraction
						// needs a second row.
						if (Operator.compare(pageContext.us().get(KEY_FIRSTENTRYBIG), 1.0D) == 0
								&& Operator.compare(pageContext.us().get(KEY_CURRENTROW), 1.0D) == 0
								&& Operator.compare(
										VariableUtilImpl.recordcount(pageContext,
												pageContext.us().getCollection(KEY_GETVISUAL)),
										1.0D) > 0) {
							str = ("\r\n\t\t");
							pageContext.write(str);
							pageContext.us()
									.set(
											KEY_WIDTHV,
											Evaluate
													.call(pageContext,
															new Object[] {
																	Caster.toDouble((Caster
																			.toDoubleValue(
																					pageContext.get(pageContext.getCollection(
																							pageContext.us()
																									.getCollection(
																											KEY_GETVISUAL),
																							KEY_ENTRY),
																							KEY_2))
																			/ Caster.toDoubleValue(
																					pageContext.us().get(
																							KEY_SUM))
																			* 100.0D + 30.0D) * 10.0D) }));
							str = ("\r\n\t");
							pageContext.write(str);
						} else {
							str = ("\r\n\t\t");
							pageContext.write(str);
							pageContext.us()
									.set(KEY_WIDTHV, Evaluate.call(
											pageContext,
											new Object[] {
													Caster.toDouble((Caster.toDoubleValue(pageContext.us().get(KEY_ENTRY))
															/ Caster.toDoubleValue(pageContext.us().get(
																	KEY_SUM)) * 100.0D
															+ 30.0D)
															* 5.0D) }));
							str = ("\r\n\t");
							pageContext.write(str);
						}
						str = ("\r\n\t");
						pageContext.write(str);
						// When only one subject exists, the share math is replaced by a third of
						// the page width, e.g. wid 800 gives about 266.67.
						if (Operator.compare(
								VariableUtilImpl.recordcount(pageContext,
										pageContext.us().getCollection(KEY_GETVISUAL)),
								1.0D) == 0) {
							str = ("\r\n\t\t");
							pageContext.write(str);
							pageContext.us().set(KEY_WIDTHV, Caster.toDouble(Caster
									.toDoubleValue(pageContext.us().get(KEY_WID))
											/ 3.0D));
							str = ("\r\n\t");
							pageContext.write(str);
						}
						str = ("\r\n\t");
						pageContext.write(str);
						// A width above wid is clamped to 88% of wid, e.g. 925 against 800 becomes
						// 704. Widths at or below wid are left as they are.
						if (Operator.compare((Object) pageContext.us().get(KEY_WIDTHV),
								(Object) pageContext.us().get(KEY_WID)) > 0) {
							str = ("\r\n\t\t");
							pageContext.write(str);
							pageContext.us().set(KEY_WIDTHV,
									Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(KEY_WID)) * 0.88D));
							str = ("\r\n\t");
							pageContext.write(str);
						}
						str = ("\r\n\r\n\t");
						pageContext.write(str);
						// Len below 1 means the project name is empty, and Place Holder is then
						// stored under project.
						if (Operator.compare(
								Len.call(pageContext,
										Caster.toString(pageContext.us().get(KEY_PROJECT))),
								1.0D) < 0) {
							str = ("\r\n\t\t");
							pageContext.write(str);
							pageContext.us().set(KEY_PROJECT, ("Place Holder"));
							str = ("\t\r\n\t");
							pageContext.write(str);
						}
						// The ids cat, catDetail and close all end with the same currentrow
						// number, which is how the inline click handlers find a row's own panel
						// and close button.
						str = ("\r\n\t\r\n\t<tr id=\"cat");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
						str = ("\">\r\n\t<td width=\"");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_T1)));
						str = ("\" style=\"float:left\">\r\n\t<table style=\"float:left\" bgcolor=\"");
						pageContext.write(str);
						// The colour index wraps around the list length, e.g. with 35 colours row
						// 1 picks item 1, row 35 item 35 and row 36 item 1 again.
						pageContext.write(ListGetAt.call(pageContext,
								Caster.toString(pageContext.us().get(KEY_COLORLIST)),
								(Caster.toDoubleValue(pageContext.us().get(KEY_CURRENTROW)) - 1.0D)
										% ListLen.call(pageContext, Caster.toString(pageContext.us().get(KEY_COLORLIST)))
										+ 1.0D));
						// A single click shows the row's detail panel and its close button, and a
						// double click hides both.
						str = ("\" onclick=\"var e=document.getElementById('catDetail");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
						str = ("');e.style.display='inline';document.getElementById('close");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
						str = ("').style.display='inline';\" ondblclick=\"document.getElementById('catDetail");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
						str = ("').style.display='none';document.getElementById('close");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
						str = ("').style.display='none';\" width=\"");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_WIDTHV)));
						str = ("\">\r\n\t\r\n\t<tr><td>");
						pageContext.write(str);
						if (Operator
								.compare((Object) pageContext.us().get(KEY_PROJECT), "") == 0)
							pageContext.write(str = ("Place Holder"));
						else
							pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(KEY_PROJECT))));
						str = ("</td><td bgcolor=\"white\" width=\"10\" align=\"right\">");
						pageContext.write(str);
						// The note count for the subject appears in a narrow white cell to the
						// right of the name.
						pageContext.write(Caster.toString(pageContext.us().get(KEY_ENTRY)));
						str = ("</td></tr></table></td> \r\n\t<td colspan=\"2\"></td></tr>\r\n\t<tr><td colspan=\"3\">\r\n\t<div id=\"catDetail");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
						str = ("\" style=\"display:none\">\r\n\t<!-- 11/03/09 -->\r\n\t");
						pageContext.write(str);
						// Subnote links are built only when session.noteofnote equals 1, and the
						// getSubNotes query then runs once for every subject row.
						if (Operator
								.compare(pageContext.sessionScope().get(KEY_NOTEOFNOTE), 1.0D) == 0) {
							str = ("\r\n\t  ");
							pageContext.write(str);
							pageContext.outputStart();
							try {
								Query query = (Query) pageContext.use("railo.runtime.tag.Query");
								try {
									query.setName("getSubNotes");
									query.setDatasource(
											Caster.toString(pageContext.us().get(KEY_TADS)));
									int startResult = query.doStartTag();
									if (startResult != 0) {
										pageContext.initBody(query, startResult);
										try {
											do {
												// The query joins subnotes to their parent rows
												// through parentID = taid and keeps those under this
												// project that belong to the session user, sorted by
												// subnote name.
												str = ("\r\n\t\tselect s.subnoteid, s.subnotename\r\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\r\n\t\twhere m.project = '");
												pageContext.write(str);
												pageContext.writePSQ(pageContext.us().get(KEY_PROJECT));
												str = ("'\r\n\t\t\tand uid =  '");
												pageContext.write(str);
												pageContext
														.writePSQ(
																pageContext.sessionScope().get(KEY_USERID));
												str = ("'\r\n\t\t\torder by s.subnotename\r\n\t  ");
												pageContext.write(str);
											} while (query.doAfterBody() == 2);
										} catch (Throwable t) {
											query.doCatch(t);
										} finally {
											if (startResult != 1)
												pageContext.popBody();
											query.doFinally();
										}
									}
									if (query.doEndTag() == 5)
										throw Abort.newInstance(0);
								} finally {
									pageContext.reuse(query);
								}
							} finally {
								pageContext.outputEnd();
							}
							str = ("\r\n\t\t");
							pageContext.write(str);
							// The link block is written only when this subject has subnotes, so a
							// subject without any gets no empty div.
							if (Operator.compare(
									VariableUtilImpl.recordcount(pageContext,
											pageContext.us().getCollection(KEY_GETSUBNOTES)),
									0.0D) > 0) {
								str = ("\r\n\t\t\t<div style=\"float:left\">\r\n\t\t  ");
								pageContext.write(str);
								railo.runtime.type.Query subNotes;
								QueryImpl subNotesImpl = (QueryImpl) (subNotes = pageContext
										.getQuery("getSubNotes"));
								// The subnote loop saves and restores its own cursor and pushes
								// its query on top of getVisual. Unscoped SUBNOTEID and
								// SUBNOTENAME lookups therefore resolve to it, while CURRENTROW
								// lookups can still reach the outer row.
								int savedSubRow = subNotesImpl.getCurrentrow(pageContext.getId());
								int firstSubRow = 1;
								pageContext.us().addCollection(subNotes);
								try {
									for (int subRow = firstSubRow; subNotesImpl.go(subRow,
											pageContext.getId()); subRow++) {
										str = ("\t\t\r\n\t\t\t<a href=\"#\" onclick='window.open(\"getsubnote2.cfm?subnoteid=");
										pageContext.write(str);
										pageContext.write(
												Caster.toString(pageContext.us().get(KEY_SUBNOTEID)));
										str = ("&txt=");
										pageContext.write(str);
										// The name is URL-encoded for the query string and then
										// HTML-escaped for the attribute, e.g. Q&A notes becomes
										// Q%26A+notes.
										pageContext.write(escapeHtml(URLEncoder.encode(
												Caster.toString(pageContext.us().get(KEY_SUBNOTENAME)), "UTF-8")));
										// The popup window name carries the subject's row number,
										// so every subnote of one subject opens in the same
										// window.
										str = ("\",\"expandDef");
										pageContext.write(str);
										pageContext.write(
												Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
										str = ("\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")'>");
										pageContext.write(str);
										pageContext.write(escapeHtml(
												Caster.toString(pageContext.us().get(KEY_SUBNOTENAME))));
										pageContext.write(str = ("</a>&nbsp;&nbsp;\r\n\t\t\t"));
									}
								} finally {
									pageContext.us().removeCollection();
									subNotesImpl.go(savedSubRow, pageContext.getId());
								}
								str = ("\r\n\t\t\t<br/>\r\n\t\t\t</div>\r\n\t\t");
								pageContext.write(str);
							}
							str = ("\t\r\n\t");
							pageContext.write(str);
						}
						str = ("\r\n    <br/>\r\n\t\r\n\t");
						pageContext.write(str);
						// projects.cfm runs as a module once per subject, with the project name
						// and the datasource, and its output fills the hidden detail panel.
						Module module = (Module) pageContext.use("railo.runtime.tag.Module");
						try {
							module.hasBody(false);
							module.setDynamicAttribute(null, "template",
									"projects.cfm");
							module.setDynamicAttribute(null, "proj",
									pageContext.us().get(KEY_PROJECT));
							module.setDynamicAttribute(null, "ds",
									pageContext.us().get(KEY_TADS));
							module.doStartTag();
							if (module.doEndTag() == 5)
								throw Abort.newInstance(0);
						} finally {
							pageContext.reuse(module);
						}
						str = ("\r\n\t\t\r\n\t</div>\r\n\t</td></tr>\r\n\t<tr><td colspan=\"3\">\r\n\t<div id=\"close");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
						str = ("\" onclick=\"document.getElementById('catDetail");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
						str = ("').style.display='none';document.getElementById('close");
						pageContext.write(str);
						pageContext.write(Caster.toString(pageContext.us().get(KEY_CURRENTROW)));
						str = ("').style.display='none';\" align=\"right\" style=\"display:none\">[<font color=\"red\">x</font>]&nbsp;&nbsp;</div>\r\n\t</td></tr>\r\n\t");
						pageContext.write(str);
						// Advancing the iterator by hand is what moves the loop; without this
						// line, the same row would be drawn again.
						iterator.setCurrent(current + 1);
					}
				} finally {
					// The finally block resets the query cursor, pops the query from the scope and
					// returns the iterator to its pool, even if a row throws.
					visualRowsImpl.reset(pageContext.getId());
					pageContext.us().removeCollection();
					NumberIterator.release(iterator);
				}
			}
		} finally {
			pageContext.outputEnd();
		}
		str = ("\r\n\t</table>\r\n\t\r\n</td>\r\n\r\n<td></td>\t\r\n</tr>\r\n</table>\r\n\r\n<!-- support notes association, 5/21/2013 -->\r\n");
		pageContext.write(str);
		if (Operator.compare(pageContext.sessionScope().get(KEY_CONMAP), 1.0D) == 0) {
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.outputStart();
			try {
				Query query = (Query) pageContext.use("railo.runtime.tag.Query");
				try {
					query.setName("getT");
					query.setDatasource(Caster.toString(pageContext.us().get(KEY_TADS)));
					int startResult = query.doStartTag();
					if (startResult != 0) {
						pageContext.initBody(query, startResult);
						try {
							do {
								// getT lists each distinct non-empty tag of the user's rows that
								// have a parentid, and feeds the options of the picker.
								str = ("  \r\n\t\tselect distinct tag\r\n\t\tfrom myTAmain \r\n\t\twhere uid = ");
								pageContext.write(str);
								QueryParam queryparam = (QueryParam) pageContext
										.use("railo.runtime.tag.QueryParam");
								try {
									// The user id is passed as a bound VARCHAR parameter of at
									// most 128 characters instead of being written into the SQL
									// text.
									queryparam.setValue(
											pageContext.sessionScope().get(KEY_USERID));
									queryparam.setCfsqltype("CF_SQL_VARCHAR");
									queryparam.setMaxlength(128D);
									queryparam.doStartTag();
									if (queryparam.doEndTag() == 5)
										throw Abort.newInstance(0);
								} finally {
									pageContext.reuse(queryparam);
								}
								str = ("\r\n\t\tand tag <> ''\r\n\t\tand parentid <> ''\r\n\t");
								pageContext.write(str);
							} while (query.doAfterBody() == 2);
						} catch (Throwable t) {
							query.doCatch(t);
						} finally {
							if (startResult != 1)
								pageContext.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == 5)
						throw Abort.newInstance(0);
				} finally {
					pageContext.reuse(query);
				}
			} finally {
				pageContext.outputEnd();
			}
			str = ("\r\n\t\r\n\t");
			pageContext.write(str);
			pageContext.outputStart();
			try {
				Query query = (Query) pageContext.use("railo.runtime.tag.Query");
				try {
					query.setName("getT2");
					query.setDatasource(Caster.toString(pageContext.us().get(KEY_TADS)));
					int startResult = query.doStartTag();
					if (startResult != 0) {
						pageContext.initBody(query, startResult);
						try {
							do {
								// getT2 reads the same rows as getT but without distinct; the page
								// uses it only to test whether any tagged rows exist.
								str = ("  \r\n\t\tselect tag\r\n\t\tfrom myTAmain \r\n\t\twhere uid = ");
								pageContext.write(str);
								QueryParam queryparam = (QueryParam) pageContext
										.use("railo.runtime.tag.QueryParam");
								try {
									queryparam.setValue(
											pageContext.sessionScope().get(KEY_USERID));
									queryparam.setCfsqltype("CF_SQL_VARCHAR");
									queryparam.setMaxlength(128D);
									queryparam.doStartTag();
									if (queryparam.doEndTag() == 5)
										throw Abort.newInstance(0);
								} finally {
									pageContext.reuse(queryparam);
								}
								str = ("\r\n\t\tand tag <> ''\r\n\t\tand parentid <> ''\r\n\t");
								pageContext.write(str);
							} while (query.doAfterBody() == 2);
						} catch (Throwable t) {
							query.doCatch(t);
						} finally {
							if (startResult != 1)
								pageContext.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == 5)
						throw Abort.newInstance(0);
				} finally {
					pageContext.reuse(query);
				}
			} finally {
				pageContext.outputEnd();
			}
			str = ("\r\n\t\r\n\t");
			pageContext.write(str);
			// Setting session.conMap2cols to 1 keeps the flag in the session for later requests.
			pageContext.sessionScope().set(KEY_CONMAP2COLS, Caster.toDouble(1.0D));
			str = ("\r\n");
			pageContext.write(str);
		} else {
			// empty stand-ins so that later recordcount checks see zero
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_GETT, QueryNew.call(pageContext, "recordcount"));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us()
					.set(KEY_TMP,
							Caster.toRef(QueryAddRow.call(pageContext,
									Caster.toQuery(pageContext.us().get(KEY_GETT)),
									1.0D)));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us()
					.set(KEY_TMP,
							Caster.toRef(QuerySetCell.call(pageContext,
									Caster.toQuery(pageContext.us().get(KEY_GETT)),
									"recordcount", "0", 1.0D)));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us().set(KEY_GETT2, QueryNew.call(pageContext, "recordcount"));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us()
					.set(KEY_TMP,
							Caster.toRef(QueryAddRow.call(pageContext,
									Caster.toQuery(pageContext.us().get(KEY_GETT2)),
									1.0D)));
			str = ("\r\n\t");
			pageContext.write(str);
			pageContext.us()
					.set(KEY_TMP,
							Caster.toRef(QuerySetCell.call(pageContext,
									Caster.toQuery(pageContext.us().get(KEY_GETT2)),
									"recordcount", "0", 1.0D)));
			str = ("\t\r\n");
			pageContext.write(str);
		}
		str = (" \r\n");
		pageContext.write(str);
		if (Operator.compare(pageContext.sessionScope().get(KEY_CONMAP), 1.0D) == 0
				&& Operator.compare(VariableUtilImpl.recordcount(pageContext,
						pageContext.us().getCollection(KEY_GETT2)),
						0.0D) > 0) {
			// The option written first has no text, so the select starts out blank.
			str = ("\r\n\t\t<form name=\"tagForm\" id=\"tagform\"> \t\t\t\t\r\n\t\t\tRelated Notes:<select name=\"tagCat\" id=\"tagCat\"><option>");
			pageContext.write(str);
			pageContext.outputStart();
			try {
				railo.runtime.type.Query tagQuery;
				QueryImpl tagImpl = (QueryImpl) (tagQuery = pageContext.getQuery("getT"));
				if (tagQuery.getRecordcount() > 0) {
					NumberIterator iterator = NumberIterator.load(1.0D, tagQuery.getRecordcount());
					pageContext.us().addCollection(tagQuery);
					try {
						while (iterator.isValid() && tagImpl.go(iterator.current(), pageContext.getId())) {
							int current = iterator.current();
							str = ("<option>");
							pageContext.write(str);
							// Each tag opens a new option element without a closing tag, which
							// HTML allows; the tag value is escaped because it comes from stored
							// data.
							pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(KEY_TAG))));
							iterator.setCurrent(current + 1);
						}
					} finally {
						tagImpl.reset(pageContext.getId());
						pageContext.us().removeCollection();
						NumberIterator.release(iterator);
					}
				}
			} finally {
				pageContext.outputEnd();
			}
			// View opens noteAssociation.cfm in a window named conmap, sized to the screen, with
			// the selected option's text as tag and d set to 0.
			str = ("</select>&nbsp;           \r\n<input type=\"button\" name=\"getTag\" value=\"View\" onClick=\"var tagX = document.getElementById('tagCat');var tg = tagX.options[tagX.selectedIndex].text; var t=0;window.open('noteAssociation.cfm?tag='+tg+'&d='+t,'conmap','width='+screen.width+',height='+screen.height+',resizable=yes,scrollbars=yes');\" style=\"background-color:#BDD3FF;\">&nbsp; \r\n\t  </form>\r\n");
			pageContext.write(str);
		}
		// This closing markup is written only when no abort ran earlier in the request.
		str = ("\r\n\r\n</body>\r\n</html>\r\n\t");
		pageContext.write(str);
	}
}
