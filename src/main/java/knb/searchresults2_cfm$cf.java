/*
 * Renders a search-results page for the signed-in user. It checks the SearchTerm URL value, runs
 * one query for up to 50 matching rows, and writes each row as an HTML table row with a date, a
 * subject button, the tag, the notes and an optional image or drawing link. call drives
 * everything. It first registers three page functions (fullLeft, getKids, getKid) in the variables
 * scope, because the row loop invokes them by name through the page context and the runtime routes
 * those calls back to udfCall by function index. Page variables such as success, flag, map2 and
 * getData are shared between the query step, the error fallback and the row loop, so the order of
 * steps in call matters.
 */
package knb;

import java.net.URLEncoder;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.image.IsImageFile;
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
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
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
 * The runtime runs call once per request; udfCall and udfDefaultValue serve the three page
 * functions described by the UDFProperties fields below.
 */
public final class searchresults2_cfm$cf extends Page {
	/**
	 * Describes fullLeft at function index 0, with two arguments str and count, both typed any.
	 * The index is what udfCall switches on, so it must stay in step with case 0 there.
	 */
	private final UDFProperties fullLeftUdf = new UDFProperties(this, new FunctionArgument[] { new FunctionArgumentImpl(searchresults2_cfm$cf.STR_KEY, "any", (short)0, true, 0, true, "", "", null), new FunctionArgumentImpl(searchresults2_cfm$cf.COUNT_KEY, "any", (short)0, true, 0, true, "", "", null) }, 0, "fullLeft", (short)0, null, true, false, 1, "", "", "", null, null, null);

	/**
	 * Describes getKids at index 1, with one numeric argument taid; it must match case 1 of
	 * udfCall.
	 */
	private final UDFProperties getKidsUdf = new UDFProperties(this, new FunctionArgument[] { new FunctionArgumentImpl(searchresults2_cfm$cf.TAID_ARG_KEY, "numeric", (short)5, true, 0, true, "", "", null) }, 1, "getKids", (short)7, null, false, false, 1, "", "", "", null, null, null);

	/**
	 * Describes getKid at index 2, with one numeric argument subnoteid; it must match case 2 of
	 * udfCall.
	 */
	private final UDFProperties getKidUdf = new UDFProperties(this, new FunctionArgument[] { new FunctionArgumentImpl(searchresults2_cfm$cf.SUBNOTE_ID_ARG_KEY, "numeric", (short)5, true, 0, true, "", "", null) }, 2, "getKid", (short)7, null, false, false, 1, "", "", "", null, null, null);
	/**
	 * Keys are built once and reused for every scope lookup and assignment. CFML names are
	 * case-insensitive, so an upper-case key such as IMAGELINK still reaches the imageLink column
	 * of the current row.
	 */
	private static final Collection.Key FULL_LEFT_KEY = KeyImpl.getInstance("FULLLEFT");
	private static final Collection.Key STR_KEY = KeyImpl.getInstance("STR");
	private static final Collection.Key COUNT_KEY = KeyImpl.getInstance("COUNT");
	private static final Collection.Key GET_KIDS_KEY = KeyImpl.getInstance("GETKIDS");
	private static final Collection.Key TAID_ARG_KEY = KeyImpl.getInstance("taid");
	private static final Collection.Key GET_KID_KEY = KeyImpl.getInstance("GETKID");
	private static final Collection.Key SUBNOTE_ID_ARG_KEY = KeyImpl.getInstance("subnoteid");
	private static final Collection.Key SEARCH_TERM_KEY = KeyImpl.getInstance("SEARCHTERM");
	private static final Collection.Key TADS_KEY = KeyImpl.getInstance("TADS");
	private static final Collection.Key USER_ID_KEY = KeyImpl.getInstance("USERID");
	private static final Collection.Key SUCCESS_KEY = KeyImpl.getInstance("SUCCESS");
	private static final Collection.Key GET_DATA_KEY = KeyImpl.getInstance("GETDATA");
	private static final Collection.Key TMP_KEY = KeyImpl.getInstance("TMP");
	private static final Collection.Key TOTAL_KEY = KeyImpl.getInstance("TOTAL");
	private static final Collection.Key COL_KEY = KeyImpl.getInstance("COL");
	private static final Collection.Key IMAGE_LINK_KEY = KeyImpl.getInstance("IMAGELINK");
	private static final Collection.Key FLAG_KEY = KeyImpl.getInstance("FLAG");
	private static final Collection.Key IMAGE_YN_KEY = KeyImpl.getInstance("IMAGEYN");
	private static final Collection.Key CON_MAP2_KEY = KeyImpl.getInstance("CONMAP2");
	private static final Collection.Key MAP2_KEY = KeyImpl.getInstance("MAP2");
	private static final Collection.Key SVG_FILE_KEY = KeyImpl.getInstance("SVGFILE");
	/**
	 * While getData is pushed onto the lookup in the row loop, CURRENTROW resolves to the row the
	 * query cursor is on, which keeps the element ids of each row distinct.
	 */
	private static final Collection.Key CURRENT_ROW_KEY = KeyImpl.getInstance("CURRENTROW");
	private static final Collection.Key DDATE_KEY = KeyImpl.getInstance("DDATE");
	private static final Collection.Key TAID_KEY = KeyImpl.getInstance("TAID");
	private static final Collection.Key PROJECT_KEY = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key TAG_KEY = KeyImpl.getInstance("TAG");
	private static final Collection.Key NOTES_KEY = KeyImpl.getInstance("NOTES");
	private static final Collection.Key NOTE_OF_NOTE_KEY = KeyImpl.getInstance("NOTEOFNOTE");
	private static final Collection.Key NOTES_Y_KEY = KeyImpl.getInstance("NOTESY");
	private static final Collection.Key SUB_VIEW_KEY = KeyImpl.getInstance("SUBVIEW");
	/**
	 * Reads back the loop variable i that the subnote loops assign through a variable reference.
	 */
	private static final Collection.Key I_KEY = KeyImpl.getInstance("I");
	private static final Collection.Key GOOD_NOTES_KEY = KeyImpl.getInstance("GOODNOTES");
	private static final Collection.Key NOTES_N_KEY = KeyImpl.getInstance("NOTESN");
	private static final Collection.Key NOTES_X_KEY = KeyImpl.getInstance("NOTESX");
	private static final Collection.Key IMAGE_AT_BOTTOM_KEY = KeyImpl.getInstance("IMAGEATBOTTOM");
	private static final Collection.Key GRAF_KEY = KeyImpl.getInstance("GRAF");
	private static final Collection.Key DATA_KEY = KeyImpl.getInstance("DATA");
	private static final Collection.Key KID_KEY = KeyImpl.getInstance("KID");

	private static final Collection.Key SUBNOTE_ID_KEY = KeyImpl.getInstance("SUBNOTEID");

	private static final Collection.Key SUBNOTE_NAME_KEY = KeyImpl.getInstance("SUBNOTENAME");

	/**
	 * Fixed metadata values that the runtime reads for this page; nothing in this class calls
	 * them.
	 */
	public final int getVersion() {
		return 3010201;
	}

	public final long getSourceLastModified() {
		return 1369622474000L;
	}

	public final long getCompileTime() {
		return 1369666741176L;
	}

	/**
	 * Replaces the five HTML-significant characters with entities so that database text can go
	 * into element content and into quoted attributes. For example, Tom's <b> becomes Tom&#39;s
	 * &lt;b&gt;. Any other character is copied unchanged.
	 */
	private static String escapeHtml(String s) {
		// The input length is only a starting capacity; the builder grows when entities lengthen
		// the text.
		StringBuilder sb = new StringBuilder(s.length());
		for (int n = 0; n < s.length(); n++) {
			char c = s.charAt(n);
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

	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int n = 0; n < s.length(); n++) {
			char c = s.charAt(n);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				// A Java char is 16-bit, so four hex digits from %04x always cover it.
				sb.append(String.format("\\u%04x", (int)c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Handles one request from top to bottom: layout, search-term check, search query with error
	 * fallback, then the row loop. An Abort thrown anywhere here ends the page early without
	 * reporting an error.
	 */
	public final void call(PageContext pageContext) throws Throwable {
		// The functions must sit in the variables scope before the row loop looks them up by key
		// through getFunction. Each UDFImpl wraps properties whose index routes back to udfCall.
		pageContext.variablesScope().set(FULL_LEFT_KEY, new UDFImpl(fullLeftUdf));

		pageContext.variablesScope().set(GET_KIDS_KEY, new UDFImpl(getKidsUdf));

		pageContext.variablesScope().set(GET_KID_KEY, new UDFImpl(getKidUdf));

		pageContext.write("\r\n<div id=\"leftNav\" style=\"width: 1%; float:left\">\r\n</div>\r\n\r\n<div id=\"rightNav\" style=\"width: 48%; float:left; background-color:#DFE8F6\">\r\n\t");

		// The included page writes into the right-hand column, between the opening and closing div
		// written around the include.
		pageContext.doInclude("coreDataUIa_simpler.cfm");

		pageContext.write("\t\r\n</div>\r\n\r\n<DIV id=\"zone\" style=\"width: 51%; float:right\">\r\n\r\n\r\n");

		// No search term given (or an empty one): show a home button and stop
		if (!StructKeyExists.call(pageContext, Caster.toStruct(pageContext.urlScope()), "SearchTerm")
				|| Operator.compare(Len.call(pageContext, Caster.toString(pageContext.urlScope().get(SEARCH_TERM_KEY))), 0.0) == 0) {
			// Example: ?SearchTerm= with no value has length 0 and reaches this branch just like a
			// missing key.
			pageContext.write("\r\n\t\t\tNothing to search for! <br/><br/> <form><input type=\"button\" onclick=\"document.location.href='index.cfm?more=1'\" value=\"Home\" style=\"background-color:#BDD3FF;\"></form>\r\n");
			// If doEndTag reports SKIP_PAGE, the page is stopped by throwing a page-scope Abort.
			// The finally hands the pooled tag back through reuse whatever happens.
			Abort abortTag = (Abort)pageContext.use("railo.runtime.tag.Abort");
			try {
				abortTag.doStartTag();
				if (abortTag.doEndTag() == Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			} finally {
				pageContext.reuse(abortTag);
			}
			pageContext.write("\r\n");
		}

		pageContext.write("\r\n\r\n");

		// cfparam rule: session.userID is set to "pass" only when it is not already defined, so
		// the query below always has a value to bind.
		pageContext.param("any", "session.userID", "pass");

		pageContext.write("\r\n\r\n");

		// success starts as 1 when not already set, and only the database-error handler below
		// lowers it to 0; the fallback and the no-results check both test it.
		pageContext.param("any", "success", "1");

		pageContext.write("\t\r\n  ");

		// Works like a cftry block: only errors of type database are absorbed, and everything else
		// propagates to the caller.
		try
		{
			pageContext.write("\t\r\n    ");

			pageContext.outputStart();
			try {
				// Tags come from a pool through use and must be returned with reuse, which is why
				// each tag sits in its own try/finally.
				Query query = (Query)pageContext.use("railo.runtime.tag.Query");
				try {
					query.setName("getData");

					query.setDatasource(Caster.toString(pageContext.us().get(TADS_KEY)));

					// Caps getData at 50 rows, so the total printed near the end never exceeds 50.
					query.setMaxrows(50.0);

					// Standard JSP body protocol. Unless the body is skipped, initBody captures
					// its writes, the loop repeats while doAfterBody asks for EVAL_BODY_AGAIN, and
					// the captured body is popped afterwards.
					int queryStart = query.doStartTag();

					if (queryStart != Tag.SKIP_BODY) {
						pageContext.initBody(query, queryStart);
						try {
							do {
								// The SQL statement is built by writing text into the query tag's
								// body. The user id goes in as a bound parameter, while the search
								// term is written into the text.
								pageContext.write("\r\n       select taID, uid, ddate, project, priority_level, tag, start, stop, future, dataMode, buddyYN, imageLink, imageYN, svgFile,   \r\n  \t\t '' as hours_spent, notes\r\n  \t from myTAmain \r\n    \t where uid = ");

								QueryParam userParam = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");
								try {
									// Binds the session user id as VARCHAR of up to 128
									// characters, so only that user's rows can match.
									userParam.setValue(pageContext.sessionScope().get(USER_ID_KEY));

									userParam.setCfsqltype("CF_SQL_VARCHAR");

									userParam.setMaxlength(128.0);

									userParam.doStartTag();

									if (userParam.doEndTag() == Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
								} finally {
									pageContext.reuse(userParam);
								}
								pageContext.write("\r\n  \t\t\t\t\t\t\tand (project LIKE '%");

								// The same URL value is used for project, tag and notes, so a row
								// matches when any one of the three columns contains it.
								pageContext.writePSQ(pageContext.urlScope().get(SEARCH_TERM_KEY));

								pageContext.write("%' or tag LIKE '%");

								pageContext.writePSQ(pageContext.urlScope().get(SEARCH_TERM_KEY));

								pageContext.write("%' or notes LIKE '%");

								pageContext.writePSQ(pageContext.urlScope().get(SEARCH_TERM_KEY));

								pageContext.write("%')\t\t\t\t\t\t\t\r\n    \t order by ddate DESC\r\n    ");
							} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						} catch (Throwable t) {
							// doCatch lets the query tag handle or rethrow an error from the body;
							// doFinally always runs so the tag can clean up.
							query.doCatch(t);
						} finally {
							// A body buffer was pushed by initBody only when the start result was
							// not EVAL_BODY_INCLUDE, so it is popped only in that case.
							if (queryStart != Tag.EVAL_BODY_INCLUDE) pageContext.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				} finally {
					pageContext.reuse(query);
				}
			} finally {
				pageContext.outputEnd();
			}
			pageContext.write("\r\n\r\n  \t\r\n  ");
		}
		catch (Throwable t) {
			// Aborts are page control flow rather than errors, so they pass through unchanged.
			if (railo.runtime.exp.Abort.isAbort(t)) throw t;

			// Saves the current cfcatch value so it can be restored once the handler body has run.
			PageException currentCatch = ((PageContextImpl)pageContext).getCatch();

			PageException pe = Caster.toPageException(t);
			// For a database error, cfcatch is set while the handler runs, success becomes 0, and
			// the earlier cfcatch is then restored. A failed connection to the datasource, for
			// example, ends up here.
			if (pe.typeEqual("database")) {
				((PageContextImpl)pageContext).setCatch(pe, true, true);
				pageContext.us().set(SUCCESS_KEY, Caster.toDouble(0.0));
				((PageContextImpl)pageContext).setCatch(currentCatch);
			} else {
				((PageContextImpl)pageContext).setCatch(pe, false, true);
				// Any other error is recorded as cfcatch and rethrown, which ends the request with
				// that error.
				throw pe;
			}
		}

		pageContext.write("\r\n\r\n");

		// On a database error fall back to an empty result with one zero row
		if ((Operator.compare(pageContext.us().get(SUCCESS_KEY), 0.0) != 0 ? 0 : 1) != 0) {
			pageContext.write("\r\n   ");

			// Gives later code a getData query to read even though the real query failed. Its
			// single row makes recordcount 1, yet the results section still stops with the
			// no-results message because it also tests success.
			pageContext.us().set(GET_DATA_KEY, QueryNew.call(pageContext, "recordcount,future"));

			pageContext.write("\r\n\t ");

			// The return values of QueryAddRow and QuerySetCell are parked in TMP only to discard
			// them; the calls change the getData query itself.
			pageContext.us().set(TMP_KEY, Caster.toRef(QueryAddRow.call(pageContext, Caster.toQuery(pageContext.us().get(GET_DATA_KEY)), 1.0)));

			pageContext.write("\r\n\t ");

			pageContext.us().set(TMP_KEY, Caster.toRef(QuerySetCell.call(pageContext, Caster.toQuery(pageContext.us().get(GET_DATA_KEY)), "recordcount", "0", 1.0)));

			pageContext.write("\r\n   ");

			pageContext.us().set(TMP_KEY, Caster.toRef(QuerySetCell.call(pageContext, Caster.toQuery(pageContext.us().get(GET_DATA_KEY)), "future", "0", 1.0)));

			pageContext.write("\t\r\n");
		}

		pageContext.write("\r\n\r\n");

		pageContext.write("\r\n\r\n");

		pageContext.write("\r\n");

		pageContext.write("\r\n\t\t\t\t\t\t\t\r\n");

		// These defaults apply only to names that are not already defined, for example by the
		// included page or by the URL and form scopes.
		pageContext.param("any", "height", "150");

		pageContext.write("\t\t\t\t\t\t\t\r\n");

		pageContext.param("any", "project", "Edit");

		pageContext.write("\t\r\n");

		// graf, flag and map2 start at 0. The row loop adds to flag and map2 and sets all three
		// back to 0 at the end of each row.
		pageContext.param("any", "graf", "0");

		pageContext.write("\r\n");

		pageContext.param("any", "flag", "0");

		pageContext.write("\r\n");

		pageContext.param("any", "map2", "0");

		pageContext.write("\r\n");

		// Session defaults: conMap2 decides whether each row bumps map2, and noteofnote decides
		// whether long notes get subnote links or plain text.
		pageContext.param("any", "session.conMap2", "0");

		pageContext.write("\r\n");

		pageContext.param("any", "session.noteofnote", "0");

		pageContext.write("\r\n\t\t\t\t\t\t\r\n\r\n\r\n");

		// The whole result area is written inside a processing directive with suppresswhitespace
		// turned on. It uses the same start, body and end protocol as the query tag.
		ProcessingDirective directive = (ProcessingDirective)pageContext.use("railo.runtime.tag.ProcessingDirective");
		try {
			directive.hasBody(true);
			directive.setSuppresswhitespace(true);
			int directiveStart = directive.doStartTag();

			if (directiveStart != Tag.SKIP_BODY) {
				pageContext.initBody(directive, directiveStart);
				try {
					do {
						pageContext.write("\r\n\t\t\r\n\t<DIV id=\"mybody\">\r\n\t<table>\r\n\t\r\n\t<tr><td width=\"90%\" colspan=\"2\" align=\"right\" style=\"height:10; valign:top; font-size:-2;\">\t\r\n\t<form>\r\n  \t<input type=\"button\" id=\"goHome\" name=\"goHome\" value=\"Home\" onclick=\"document.location.href='index.cfm?more=1'\" style=\"background-color:#BDD3FF;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  \r\n \t</form>\r\n\t</td>\r\n\t</tr>  \r\n\t\t\t\t\r\n\t\t\t<tr><td width=\"90%\" colspan=\"2\">\t\t\t\t\t\r\n\t\t\t<table cellpadding=\"0\" cellspacing=\"0\">\r\n\t\t\t<tr><td>\r\n    \t\t\t");

						// True when getData has no rows or the query failed. In either case the
						// message is shown and the page aborts, so the row loop never sees the
						// fallback row.
						if ((Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(GET_DATA_KEY)), 0.0) != 0 && Operator.compare(pageContext.us().get(SUCCESS_KEY), 0.0) != 0 ? 0 : 1) != 0) {
							pageContext.write("\t\r\n    \t\t\t<table> \r\n    \t\t\t\t<tr><td colspan=\"3\" height=\"5\" bgcolor=\"yellow\">No matching results have been found.<br/></td></tr>\r\n        \t</table> \t\r\n\t\t\t\t\t   ");

							Abort abortTag = (Abort)pageContext.use("railo.runtime.tag.Abort");
							try {
								abortTag.doStartTag();
								if (abortTag.doEndTag() == Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
							} finally {
								pageContext.reuse(abortTag);
							}
							pageContext.write("\r\n    \t\t\t");
						}

						pageContext.write("\t\t\t\t\t\r\n\t\t\t\t </td></tr>\r\n\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t");

						pageContext.us().set(TOTAL_KEY, Caster.toDouble(0.0));

						pageContext.write("\r\n\t\t\t");

						pageContext.param("any", "HOURS_SPENT", "1");

						pageContext.write("\r\n\t\t\t");

						// col is the column count of the results table, matching the eight header
						// cells written below. It is reused as the colspan of the divider and
						// spacer rows, so it must change whenever the header does.
						pageContext.us().set(COL_KEY, Caster.toDouble(8.0));

						pageContext.write("\r\n\t\t\t \t\t\t\t\r\n\t\t\t<tr><td colspan=\"2\">\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t<table summary=\"easyDataViewO\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"98%\">\r\n        <tr>\r\n        <td width=\"2.5%\"></td>\r\n\t\t\t\t    <td align=\"left\">\r\n\t\t\t\t\t\t<table summary=\"easyDataViewI\" cellpadding=\"0\" cellspacing=\"0\" border=0 align=\"left\">\r\n            <tr>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"dateTH\" title=\"Click to Hide Date; Use Refresh to Restore\">Date &nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"6\">&nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"projTH\" valign=\"top\" width=\"12%\" title=\"Click to Hide Activity/Note; Use Refresh to Restore\" nowrap>Subject &nbsp;&nbsp;</th>\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\">Tag&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"8\"></th>\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" width=\"70%\">Notes</th>\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t<tr/>\r\n\t\t\t\t\t\t\t\t\t\t\t\t \t\t\t\t\t\t\r\n\t\t\t\t\t\t<tr><td colspan=\"");

						pageContext.outputStart();
						try {
							pageContext.write(Caster.toString(pageContext.us().get(COL_KEY)));
						} finally {
							pageContext.outputEnd();
						}
						pageContext.write("\"><hr></td></tr>\t\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t");

						pageContext.outputStart();
						try {
							// getData is looked up by name, so it is either the search result or
							// the fallback query built after a database error.
							QueryImpl rows = (QueryImpl)pageContext.getQuery("getData");

							// An empty query skips the loop, along with the scope push and the
							// cleanup.
							if ((rows.getRecordcount() <= 0 ? 0 : 1) != 0) {
								NumberIterator rowIterator = NumberIterator.load(1.0, rows.getRecordcount());

								// Pushes the query onto the lookup so that unqualified names such
								// as NOTES, TAID and CURRENTROW read columns of the current row.
								// The finally pops it, resets the cursor and releases the pooled
								// iterator even when a row throws.
								pageContext.us().addCollection(rows);
								try {
									// go moves the query cursor to the iterator's row for this
									// page context. The loop stops when the iterator passes the
									// last row or go fails.
									while (rowIterator.isValid() && (rows.go(rowIterator.current(), pageContext.getId()) ? 0 : 1) == 0) {
										int currentRow = rowIterator.current();

										pageContext.write("\r\n  \t\t\t\t\t\t");

										// flag scores image hints for the current row: +1 for a
										// non-empty imageLink, +1 for a name ending in png, and -1
										// when imageYN is 1. For example, "plan.png" with imageYN
										// 1 gives 0+1+1-1 = 1.
										if ((Operator.compare(pageContext.us().get(IMAGE_LINK_KEY), "") == 0 ? 0 : 1) != 0) {
											pageContext.write("\r\n              \t\t\t");

											pageContext.us().set(FLAG_KEY, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(FLAG_KEY)) + 1.0));

											pageContext.write("\r\n              ");
										}

										pageContext.write("\t\t\t\r\n              ");

										// Right takes the last three characters. CFML string
										// comparison ignores case, so a name ending in PNG counts
										// too.
										if ((Operator.compare(Right.call(pageContext, Caster.toString(pageContext.us().get(IMAGE_LINK_KEY)), 3.0), "png") != 0 ? 0 : 1) != 0) {
											pageContext.write("\r\n              \t\t\t");

											pageContext.us().set(FLAG_KEY, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(FLAG_KEY)) + 1.0));

											pageContext.write("\r\n              ");
										}

										pageContext.write("\r\n              ");

										if ((Operator.compare(pageContext.us().get(IMAGE_YN_KEY), 1.0) != 0 ? 0 : 1) != 0) {
											pageContext.write("\r\n              \t\t\t");

											pageContext.us().set(FLAG_KEY, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(FLAG_KEY)) - 1.0));

											pageContext.write("\r\n              ");
										}

										pageContext.write("\r\n\t\t\t\t\t\t\t");

										// map2 gets +1 when session.conMap2 is 1 and another +1
										// when svgFile is non-empty, so it ends each row between 0
										// and 2 before being reset.
										if ((Operator.compare(pageContext.sessionScope().get(CON_MAP2_KEY), 1.0) != 0 ? 0 : 1) != 0) {
											pageContext.write("\r\n              \t\t\t");

											pageContext.us().set(MAP2_KEY, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(MAP2_KEY)) + 1.0));

											pageContext.write("\r\n              ");
										}

										pageContext.write("\r\n              ");

										if ((Operator.compare(pageContext.us().get(SVG_FILE_KEY), "") == 0 ? 0 : 1) != 0) {
											pageContext.write("\r\n              \t\t\t");

											pageContext.us().set(MAP2_KEY, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(MAP2_KEY)) + 1.0));

											pageContext.write("\r\n              ");
										}

										// The row number is appended to each id (dateTD, proj,
										// srch, Desc, m, more, sep) so that every row's elements
										// can be addressed separately.
										pageContext.write("\r\n  \t\t\t\t\t\t<tr> \r\n              \t<td valign=\"top\" id=\"dateTD");

										pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

										pageContext.write("\">");

										pageContext.write(DateFormat.call(pageContext, pageContext.us().get(DDATE_KEY), "mm/dd/yyyy"));

										pageContext.write("&nbsp;&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td width=\"6\"></td>\t\t\r\n\t\t\t\t\t\t\t\t<td id=\"proj");

										pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

										pageContext.write("\" valign=\"top\">\t\r\n    \t\t\t\t\t\t\t  <div id=\"srch");

										pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

										// The subject shows as a button that calls edit2 with the
										// row's taID. The project text is HTML-escaped because it
										// sits inside a double-quoted value attribute.
										pageContext.write("\" style=\"color:blue\">\r\n\t\t\t\t\t\t\t\t\t\t\t<input type=\"button\" onclick=\"edit2(");

										pageContext.write(Caster.toString(pageContext.us().get(TAID_KEY)));

										pageContext.write(")\" value=\"");

										pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(PROJECT_KEY))));

										pageContext.write("\">&nbsp;                  \t\t\r\n\t\t\t\t\t\t\t\t\t</div>&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</td>\t\r\n\t\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n  \t\t\t\t\t\t\t<td valign=\"top\">\r\n\t\t\t\t\t\t\t\t");

										// With a non-empty project, the tag is wrapped in a
										// clickable div that also calls edit2. Without a project,
										// the escaped tag is written as plain text.
										if ((Operator.compare(Len.call(pageContext, Caster.toString(pageContext.us().get(PROJECT_KEY))), 0.0) != 0 ? 0 : 1) != 0) {
											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t<div id=\"srch");

											pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

											pageContext.write("\" onclick=\"edit2(");

											pageContext.write(Caster.toString(pageContext.us().get(TAID_KEY)));

											pageContext.write(")\">");

											pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(TAG_KEY))));

											pageContext.write("&nbsp;</div>&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t");
										} else {
											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t");

											pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(TAG_KEY))));

											pageContext.write("&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t");
										}

										pageContext.write("\t\t\t\t\r\n  \t\t\t\t\t\t\t</td>\r\n  \t\t\t\t\t\t\t<td width=\"8\">&nbsp;&nbsp;</td>\r\n     \t\t\t\t\t\t<td id=\"Desc");

										pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

										pageContext.write("\" valign=\"top\" width=\"70%\" ");

										// Even row numbers get a light-blue notes cell, for
										// example rows 2 and 4, which gives alternating shading.
										if ((Operator.compare(Caster.toDoubleValue(pageContext.us().get(CURRENT_ROW_KEY)) % 2.0, 0.0) != 0 ? 0 : 1) != 0) {
											pageContext.write("bgcolor=\"lightblue\"");
										}

										// The notes div is named by taID rather than by row
										// number, so it stays tied to the record itself.
										pageContext.write(">\r\n  \t\t\t\t\t\t\t\t<div id=\"dRow");

										pageContext.write(Caster.toString(pageContext.us().get(TAID_KEY)));

										pageContext.write("\" name=\"dRow");

										pageContext.write(Caster.toString(pageContext.us().get(TAID_KEY)));

										pageContext.write("\">\r\n\t\t\t\t\t\t\t\t\t");

										// Long notes: show the first part and put the rest behind a "more" link
										if ((Operator.compare(Len.call(pageContext, Caster.toString(pageContext.us().get(NOTES_KEY))), 500.0) <= 0 ? 0 : 1) != 0) {
											pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");

											// Runs only for notes longer than 500 characters. A
											// non-zero session.noteofnote selects the branch that
											// links subnote names in the visible part; otherwise
											// that part is written exactly as fullLeft returns it.
											if ((Operator.compare(pageContext.sessionScope().get(NOTE_OF_NOTE_KEY), 0.0) != 0 ? 0 : 1) == 0) {
												pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");

												// fullLeft cuts at a word break at or before 500.
												// Example: if the last space before the cut is at
												// position 497, notesY holds the first 496
												// characters.
												pageContext.us().set(NOTES_Y_KEY, pageContext.getFunction(pageContext.us(), FULL_LEFT_KEY, new Object[] { pageContext.us().get(NOTES_KEY), Caster.toDouble(500.0) }));

												pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");

												// getKids returns a comma list of subnote ids, and
												// listToArrayRemoveEmpty drops empty items, so a
												// record without subnotes gives zero passes. Each
												// getKids call runs its query again.
												Array kidIds = List.listToArrayRemoveEmpty(Caster.toString(pageContext.getFunction(pageContext.us(), GET_KIDS_KEY, new Object[] { pageContext.us().get(TAID_KEY) })), ',');

												int kidCount = kidIds.size();

												// i is bound through a variable reference, so each
												// pass assigns the variable that the loop body reads
												// back as I.
												VariableReference iRef = VariableInterpreter.getVariableReference(pageContext, "i");

												// Turn each subnote name in the text into a link that opens the subnote
												for (int i = 1; i <= kidCount; i++) {
													iRef.set(pageContext, kidIds.getE(i));

													pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

													// Builds a window.open call for getsubnote2.cfm with
													// the subnote id and name URL-encoded as UTF-8. For
													// example, the name a b&c is sent as a+b%26c.
													pageContext.us().set(SUB_VIEW_KEY, "window.open(\"getsubnote2.cfm?subnoteid=".concat(URLEncoder.encode(Caster.toString(pageContext.us().get(I_KEY)), "UTF-8")).concat("&txt=").concat(URLEncoder.encode(Caster.toString(pageContext.getFunction(pageContext.us(), GET_KID_KEY, new Object[] { pageContext.us().get(I_KEY) })), "UTF-8")).concat("\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")"));

													pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t    ");

													// Replace is called without a scope argument, so
													// only the first occurrence of the subnote name
													// becomes an anchor. The onclick text is
													// HTML-escaped because it sits in a single-quoted
													// attribute, and the browser decodes it before
													// running it. getKid queries the database again on
													// each call.
													pageContext.us().set(NOTES_Y_KEY, Replace.call(pageContext, Caster.toString(pageContext.us().get(NOTES_Y_KEY)), Caster.toString(pageContext.getFunction(pageContext.us(), GET_KID_KEY, new Object[] { pageContext.us().get(I_KEY) })), "<a href='#' onclick='".concat(escapeHtml(Caster.toString(pageContext.us().get(SUB_VIEW_KEY)))).concat("'>").concat(escapeHtml(Caster.toString(pageContext.getFunction(pageContext.us(), GET_KID_KEY, new Object[] { pageContext.us().get(I_KEY) })))).concat("</a>")));

													pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
												}

												pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												// Runs after the subnote links are inserted and
												// rewrites every site-relative /wiki path with the
												// Wikipedia prefix (scope all).
												pageContext.us().set(GOOD_NOTES_KEY, Replace.call(pageContext, Caster.toString(pageContext.us().get(NOTES_Y_KEY)), "/wiki", "http://www.wikipedia.org/wiki", "all"));

												pageContext.write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");

												pageContext.write(Caster.toString(pageContext.us().get(GOOD_NOTES_KEY)));

												pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
											} else {
												pageContext.write("\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												// Plain branch: the cut text is written with no link
												// handling and no escaping.
												pageContext.write(Caster.toString(pageContext.getFunction(pageContext.us(), FULL_LEFT_KEY, new Object[] { pageContext.us().get(NOTES_KEY), Caster.toDouble(500.0) })));

												pageContext.write(" \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
											}

											// The m span holds the "more" link; clicking it shows
											// the matching more span inline and hides the link
											// itself. Row-numbered ids keep several long notes on
											// one page apart.
											pageContext.write("\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"m");

											pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

											pageContext.write("\"><a href=\"#\" onclick=\"document.getElementById('more");

											pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

											pageContext.write("').style.display='inline';document.getElementById('m");

											pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

											pageContext.write("').style.display='none';\">more</a></span>\r\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"more");

											pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

											pageContext.write("\" style=\"display:none\">\r\n\t\t\t\t\t\t\t\t\t\t\t\t");

											// notesN repeats the same fullLeft cut, so its length
											// marks where the hidden remainder begins.
											pageContext.us().set(NOTES_N_KEY, pageContext.getFunction(pageContext.us(), FULL_LEFT_KEY, new Object[] { pageContext.us().get(NOTES_KEY), Caster.toDouble(500.0) }));

											pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");

											// True when getKids returned a non-empty list, that
											// is, when the record has subnotes.
											if ((Operator.compare((Object)pageContext.getFunction(pageContext.us(), GET_KIDS_KEY, new Object[] { pageContext.us().get(TAID_KEY) }), "") != 0 ? 0 : 1) == 0) {
												pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t      \t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												// The remainder is the text after the cut: Mid
												// starts at len(notesN)+1 and takes
												// len(notes)-len(notesN) characters. Example:
												// 620-character notes cut to 496 give Mid(notes,
												// 497, 124), which begins with the space that
												// fullLeft stopped before.
												pageContext.us().set(NOTES_X_KEY, Mid.call(pageContext, Caster.toString(pageContext.us().get(NOTES_KEY)), Len.call(pageContext, Caster.toString(pageContext.us().get(NOTES_N_KEY))) + 1.0, Len.call(pageContext, Caster.toString(pageContext.us().get(NOTES_KEY))) - Len.call(pageContext, Caster.toString(pageContext.us().get(NOTES_N_KEY)))));

												pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												Array kidIds = List.listToArrayRemoveEmpty(Caster.toString(pageContext.getFunction(pageContext.us(), GET_KIDS_KEY, new Object[] { pageContext.us().get(TAID_KEY) })), ',');

												int kidCount = kidIds.size();

												VariableReference iRef = VariableInterpreter.getVariableReference(pageContext, "i");

												for (int i = 1; i <= kidCount; i++) {
													iRef.set(pageContext, kidIds.getE(i));

													pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

													pageContext.us().set(SUB_VIEW_KEY, "window.open(\"getsubnote2.cfm?subnoteid=".concat(URLEncoder.encode(Caster.toString(pageContext.us().get(I_KEY)), "UTF-8")).concat("&txt=").concat(URLEncoder.encode(Caster.toString(pageContext.getFunction(pageContext.us(), GET_KID_KEY, new Object[] { pageContext.us().get(I_KEY) })), "UTF-8")).concat("\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")"));

													pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");

													// Same first-occurrence linking as for the visible
													// part, applied to the hidden remainder, so a
													// subnote name found in both parts is linked in
													// each.
													pageContext.us().set(NOTES_X_KEY, Replace.call(pageContext, Caster.toString(pageContext.us().get(NOTES_X_KEY)), Caster.toString(pageContext.getFunction(pageContext.us(), GET_KID_KEY, new Object[] { pageContext.us().get(I_KEY) })), "<a href='#' onclick='".concat(escapeHtml(Caster.toString(pageContext.us().get(SUB_VIEW_KEY)))).concat("'>").concat(escapeHtml(Caster.toString(pageContext.getFunction(pageContext.us(), GET_KID_KEY, new Object[] { pageContext.us().get(I_KEY) })))).concat("</a>")));

													pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
												}

												pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												pageContext.us().set(GOOD_NOTES_KEY, Replace.call(pageContext, Caster.toString(pageContext.us().get(NOTES_X_KEY)), "/wiki", "http://www.wikipedia.org/wiki", "all"));

												pageContext.write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");

												pageContext.write(Caster.toString(pageContext.us().get(GOOD_NOTES_KEY)));

												pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
											} else {
												pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												// Without subnotes, the remainder goes through
												// ParagraphFormat, which turns its line breaks into
												// paragraph markup.
												pageContext.write(ParagraphFormat.call(pageContext, Mid.call(pageContext, Caster.toString(pageContext.us().get(NOTES_KEY)), Len.call(pageContext, Caster.toString(pageContext.us().get(NOTES_N_KEY))) + 1.0, Len.call(pageContext, Caster.toString(pageContext.us().get(NOTES_KEY))) - Len.call(pageContext, Caster.toString(pageContext.us().get(NOTES_N_KEY))))));

												pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
											}

											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t</span>\r\n\t\t\t\t\t\t\t\t\t");
										} else {
											pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t \t");

											// Notes of 500 characters or fewer: with subnotes, the
											// names are linked, and otherwise the text is written
											// unchanged.
											if ((Operator.compare((Object)pageContext.getFunction(pageContext.us(), GET_KIDS_KEY, new Object[] { pageContext.us().get(TAID_KEY) }), "") != 0 ? 0 : 1) == 0) {
												pageContext.write(" \r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												// With count 500 at least as large as the length,
												// fullLeft returns the whole notes text, so notesX
												// is the complete note.
												pageContext.us().set(NOTES_X_KEY, pageContext.getFunction(pageContext.us(), FULL_LEFT_KEY, new Object[] { pageContext.us().get(NOTES_KEY), Caster.toDouble(500.0) }));

												pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												Array kidIds = List.listToArrayRemoveEmpty(Caster.toString(pageContext.getFunction(pageContext.us(), GET_KIDS_KEY, new Object[] { pageContext.us().get(TAID_KEY) })), ',');

												int kidCount = kidIds.size();

												VariableReference iRef = VariableInterpreter.getVariableReference(pageContext, "i");

												for (int i = 1; i <= kidCount; i++) {
													iRef.set(pageContext, kidIds.getE(i));

													pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

													pageContext.us().set(SUB_VIEW_KEY, "window.open(\"getsubnote2.cfm?subnoteid=".concat(URLEncoder.encode(Caster.toString(pageContext.us().get(I_KEY)), "UTF-8")).concat("&txt=").concat(URLEncoder.encode(Caster.toString(pageContext.getFunction(pageContext.us(), GET_KID_KEY, new Object[] { pageContext.us().get(I_KEY) })), "UTF-8")).concat("\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")"));

													pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");

													pageContext.us().set(NOTES_X_KEY, Replace.call(pageContext, Caster.toString(pageContext.us().get(NOTES_X_KEY)), Caster.toString(pageContext.getFunction(pageContext.us(), GET_KID_KEY, new Object[] { pageContext.us().get(I_KEY) })), "<a href='#' onclick='".concat(escapeHtml(Caster.toString(pageContext.us().get(SUB_VIEW_KEY)))).concat("'>").concat(escapeHtml(Caster.toString(pageContext.getFunction(pageContext.us(), GET_KID_KEY, new Object[] { pageContext.us().get(I_KEY) })))).concat("</a>")));

													pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
												}

												pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												pageContext.us().set(GOOD_NOTES_KEY, Replace.call(pageContext, Caster.toString(pageContext.us().get(NOTES_X_KEY)), "/wiki", "http://www.wikipedia.org/wiki", "all"));

												pageContext.write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");

												pageContext.write(Caster.toString(pageContext.us().get(GOOD_NOTES_KEY)));

												pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
											} else {
												pageContext.write("\r\n    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

												pageContext.write(Caster.toString(pageContext.getFunction(pageContext.us(), FULL_LEFT_KEY, new Object[] { pageContext.us().get(NOTES_KEY), Caster.toDouble(500.0) })));

												pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
											}

											pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t");
										}

										pageContext.write("\r\n\t\t\t\t\t\t\t\t\t");

										// imageAtBottom becomes 1 only when FindNoCase finds no
										// inline image tag pointing into ./images, checking both
										// the double-quoted and the single-quoted src forms.
										pageContext.us().set(IMAGE_AT_BOTTOM_KEY, Caster.toDouble(0.0));

										// Notes without an inline image get the linked image shown below them
										if (!Caster.toBooleanValue(FindNoCase.call(pageContext, "<img src=\"./images/", Caster.toString(pageContext.us().get(NOTES_KEY))))
												&& !Caster.toBooleanValue(FindNoCase.call(pageContext, "<img src='./images/", Caster.toString(pageContext.us().get(NOTES_KEY))))) {
											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t    ");

											pageContext.us().set(IMAGE_AT_BOTTOM_KEY, Caster.toDouble(1.0));

											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t");
										}

										pageContext.write("\r\n\t\t\t\t\t\t\t\t\t");

										// There are three outcomes. imageYN 1 with no inline image
										// draws a 150x120 thumbnail. Otherwise, a non-empty
										// imageLink that is an image file under ./images draws the
										// same thumbnail. A non-empty imageLink that is not an
										// image file becomes a link under /knb/draw/.
										if ((Operator.compare(pageContext.us().get(IMAGE_YN_KEY), 1.0) != 0 ? 0 : 1) != 0
												&& (Operator.compare(pageContext.us().get(IMAGE_AT_BOTTOM_KEY), 1.0) != 0 ? 0 : 1) != 0) {
											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t");

											// An error while writing the thumbnail sets cfcatch,
											// restores the previous one and is dropped, so one bad
											// row does not end the list; aborts still pass
											// through.
											try {
												pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t<img src=\"/knb/images/");

												pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(IMAGE_LINK_KEY))));

												pageContext.write("\" alt=\"\" height=\"120\" width=\"150\" onclick=\"window.open('/knb/images/");

												// The name is JavaScript-escaped first and
												// HTML-escaped second, because the browser
												// HTML-decodes the onclick attribute before the
												// script runs. The fullimg window name carries the
												// row number, so each row opens its own popup.
												pageContext.write(escapeHtml(escapeJsString(Caster.toString(pageContext.us().get(IMAGE_LINK_KEY)))));

												pageContext.write("','fullimg");

												pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

												pageContext.write("','width=500,height=500,resizable=yes')\">\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t");
											} catch (Throwable t) {
												if (railo.runtime.exp.Abort.isAbort(t)) throw t;
												PageException currentCatch = ((PageContextImpl)pageContext).getCatch();
												PageException pe = Caster.toPageException(t);
												((PageContextImpl)pageContext).setCatch(pe, true, true);
												((PageContextImpl)pageContext).setCatch(currentCatch);
											}

											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t");
										} else if ((Operator.compare((Object)pageContext.us().get(IMAGE_LINK_KEY), "") == 0 ? 0 : 1) != 0
												&& IsImageFile.call(pageContext, ExpandPath.call(pageContext, "./images/".concat(Caster.toString(pageContext.us().get(IMAGE_LINK_KEY)))))) {
											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t");

											try {
												pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t<img src=\"/knb/images/");

												pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(IMAGE_LINK_KEY))));

												pageContext.write("\" alt=\"\" height=\"120\" width=\"150\" onclick=\"window.open('/knb/images/");

												pageContext.write(escapeHtml(escapeJsString(Caster.toString(pageContext.us().get(IMAGE_LINK_KEY)))));

												pageContext.write("','fullimg");

												pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

												pageContext.write("','width=500,height=500,resizable=yes')\">\r\n\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t");
											} catch (Throwable t) {
												if (railo.runtime.exp.Abort.isAbort(t)) throw t;
												PageException currentCatch = ((PageContextImpl)pageContext).getCatch();
												PageException pe = Caster.toPageException(t);
												((PageContextImpl)pageContext).setCatch(pe, true, true);
												((PageContextImpl)pageContext).setCatch(currentCatch);
											}

											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t");
										} else if ((Operator.compare((Object)pageContext.us().get(IMAGE_LINK_KEY), "") == 0 ? 0 : 1) != 0
												&& (Operator.compare(IsImageFile.call(pageContext, ExpandPath.call(pageContext, "./images/".concat(Caster.toString(pageContext.us().get(IMAGE_LINK_KEY))))), false) != 0 ? 0 : 1) != 0) {
											pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t<a href=\"/knb/draw/");

											pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(IMAGE_LINK_KEY))));

											pageContext.write("\" target=\"_new\">");

											pageContext.write(escapeHtml(Caster.toString(pageContext.us().get(IMAGE_LINK_KEY))));

											pageContext.write("</a>\r\n\t\t\t\t\t\t\t\t\t");
										}

										pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t  ");

										if ((Operator.compare(Len.call(pageContext, Caster.toString(pageContext.us().get(PROJECT_KEY))), 0.0) <= 0 ? 0 : 1) != 0) {
											pageContext.write("</div>");
										}

										pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t<div id=\"sep");

										pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW_KEY)));

										pageContext.write("\" style=\"height:5\"/></div>\t\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n              </tr>\t\r\n\t\t\t\t\t\t  <tr><td colspan=\"");

										pageContext.write(Caster.toString(pageContext.us().get(COL_KEY)));

										pageContext.write("\" height=\"2\"></td></tr>\t\t\r\n\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");

										// The per-row counters go back to 0 so the next row's
										// scoring starts fresh.
										pageContext.us().set(FLAG_KEY, Caster.toDouble(0.0));

										pageContext.write("\r\n\t\t\t\t\t\t\t");

										pageContext.us().set(MAP2_KEY, Caster.toDouble(0.0));

										pageContext.write("\r\n\t\t\t\t\t\t\t");

										pageContext.us().set(GRAF_KEY, Caster.toDouble(0.0));

										pageContext.write("\t\t\t\r\n\t\t\t\t\t\t");

										// The iterator is advanced by hand from the row number
										// saved at the top of the pass.
										rowIterator.setCurrent(currentRow + 1);
									}
								} finally {
									// Cleanup for every outcome: reset moves this page context's
									// cursor back, and removeCollection undoes the addCollection
									// so later names resolve normally again.
									rows.reset(pageContext.getId());
									pageContext.us().removeCollection();
									NumberIterator.release(rowIterator);
								}
							}
						} finally {
							pageContext.outputEnd();
						}

						pageContext.write("\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td width=\"2.5%\"></td>\r\n        </tr>\r\n      \t</table>\r\n\t\t\t</td></tr>\t\t\t\r\n\t\t\t\r\n\t\t\t  \r\n\t\t\t  </td></tr>\r\n     \t</TABLE>\r\n\t\t\t\r\n\t\t\t");

						// The total line appears only when there are more than 4 rows, which with
						// the 50-row cap means 5 to 50.
						if ((Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(GET_DATA_KEY)), 4.0) <= 0 ? 0 : 1) != 0) {
							pageContext.write("\r\n  \t\t\t<table width=\"98%\">\r\n  \t\t\t<tr><th width=\"1.5%\"><td><hr></td><td width=\"2.5%\"></td>\r\n  \t\t\t<tr><th width=\"1.5%\"></th><th>Total Matching Records: ");

							pageContext.outputStart();
							try {
								pageContext.write(Caster.toString(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(GET_DATA_KEY))));
							} finally {
								pageContext.outputEnd();
							}
							pageContext.write("</th><td width=\"2.5%\"></td></tr>\r\n  \t\t\t<tr><td colspan=\"3\" height=\"5\"></td>\r\n  \t\t\t</table>\r\n\t\t\t");
						}

						pageContext.write("\r\n\t\t\t\r\n\t\t\t</DIV>\r\n\t\t\r\n\t\t \t\t\t\r\n");
					} while (directive.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				} catch (Throwable t) {
					directive.doCatch(t);
				} finally {
					if (directiveStart != Tag.EVAL_BODY_INCLUDE) pageContext.popBody();
					directive.doFinally();
				}
			}
			if (directive.doEndTag() == Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
		} finally {
			pageContext.reuse(directive);
		}
		// Closes the zone div opened before the search-term check.
		pageContext.write("\r\n\r\n</DIV>\r\n\r\n");
	}

	/**
	 * Runs one of the three page functions, chosen by the index stored in its UDFProperties.
	 * Arguments are read through us(), the unqualified-name lookup, which finds them in the
	 * function call. Any other index returns null.
	 */
	public final Object udfCall(PageContext pageContext, UDF udf, int functionIndex) throws Throwable
	{
		switch (functionIndex)
		{
		case 0:
			// fullLeft(str, count): the first count characters, cut back to a whitespace where possible
			if (!Caster.toBooleanValue(REFind.call(pageContext, "[[:space:]]", Caster.toString(pageContext.us().get(STR_KEY))))
					|| Operator.compare(pageContext.us().get(COUNT_KEY), Len.call(pageContext, Caster.toString(pageContext.us().get(STR_KEY)))) >= 0)
				return Left.call(pageContext, Caster.toString(pageContext.us().get(STR_KEY)), Caster.toDoubleValue(pageContext.us().get(COUNT_KEY)));

			// Reached when whitespace exists and count is below the length. If the character right
			// after the cut is whitespace, the cut already ends a word: "hello world" with count 5
			// returns "hello".
			if (Caster.toBooleanValue(REFind.call(pageContext, "[[:space:]]", Mid.call(pageContext, Caster.toString(pageContext.us().get(STR_KEY)), Caster.toDoubleValue(pageContext.us().get(COUNT_KEY)) + 1.0, 1.0))))
				return Left.call(pageContext, Caster.toString(pageContext.us().get(STR_KEY)), Caster.toDoubleValue(pageContext.us().get(COUNT_KEY)));
			// Otherwise the first count characters are reversed, and REFind gives p, the distance
			// from the cut back to the last whitespace; the result is Left(str, count - p) when
			// that difference is non-zero. Example: "hello world foo" with count 8 reverses "hello
			// wo" to "ow olleh", so p is 3 and the result is "hello". With no whitespace in those
			// characters, p is 0 and all count characters are kept.
			if (Caster.toBooleanValue(Caster.toDoubleValue(pageContext.us().get(COUNT_KEY)) - Caster.toDoubleValue(REFind.call(pageContext, "[[:space:]]", Reverse.call(pageContext, Mid.call(pageContext, Caster.toString(pageContext.us().get(STR_KEY)), 1.0, Caster.toDoubleValue(pageContext.us().get(COUNT_KEY)))))))) {
				return Left.call(pageContext, Caster.toString(pageContext.us().get(STR_KEY)), Caster.toDoubleValue(pageContext.us().get(COUNT_KEY)) - Caster.toDoubleValue(REFind.call(pageContext, "[[:space:]]", Reverse.call(pageContext, Mid.call(pageContext, Caster.toString(pageContext.us().get(STR_KEY)), 1.0, Caster.toDoubleValue(pageContext.us().get(COUNT_KEY))))))); }
			// Reached only when count - p is 0, meaning the sole whitespace in the first count
			// characters is the very first character; a single character is returned then.
			return Left.call(pageContext, Caster.toString(pageContext.us().get(STR_KEY)), 1.0);
		case 1:
		{
			// getKids(taid): comma list of the ids of the subnotes under taid
			pageContext.write("\r\n\t\r\n\t\t\t");

			pageContext.localScope().set(DATA_KEY, "");

			pageContext.write("\t\t\r\n      ");

			pageContext.outputStart();
			try {
				Query query = (Query)pageContext.use("railo.runtime.tag.Query");
				try {
					// No maxrows is set, so every child id under the parent is returned.
					query.setName("data");

					query.setDatasource(Caster.toString(pageContext.us().get(TADS_KEY)));

					int queryStart = query.doStartTag();

					if (queryStart != Tag.SKIP_BODY) {
						pageContext.initBody(query, queryStart);
						try {
							do {
								pageContext.write("\r\n          SELECT subnoteid\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere parentid=");

								QueryParam param = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");
								try {
									// taid is bound as INTEGER against parentid.
									param.setValue(pageContext.argumentsScope().get(TAID_KEY));

									param.setCfsqltype("CF_SQL_INTEGER");

									param.doStartTag();

									if (param.doEndTag() == Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
								} finally {
									pageContext.reuse(param);
								}
								pageContext.write("\r\n      ");
							} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						} catch (Throwable t) {
							query.doCatch(t);
						} finally {
							if (queryStart != Tag.EVAL_BODY_INCLUDE) pageContext.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				} finally {
					pageContext.reuse(query);
				}
			} finally {
				pageContext.outputEnd();
			}
			pageContext.write("\r\n\t\t\t");

			// ValueList joins the subnoteid column with commas, for example "12,15". No rows give
			// an empty string, which the row loop tests to tell records with subnotes from those
			// without.
			return ValueList.call(pageContext, "DATA.SUBNOTEID");
		}
		case 2:
		{
			// getKid(subnoteid): the name of that subnote
			pageContext.write("\r\n\t\r\n\t\t\t");

			pageContext.localScope().set(KID_KEY, "");

			pageContext.write("\t\t\r\n      ");

			pageContext.outputStart();
			try {
				Query query = (Query)pageContext.use("railo.runtime.tag.Query");
				try {
					query.setName("kid");

					query.setDatasource(Caster.toString(pageContext.us().get(TADS_KEY)));

					int queryStart = query.doStartTag();

					if (queryStart != Tag.SKIP_BODY) {
						pageContext.initBody(query, queryStart);
						try {
							do {
								pageContext.write("\r\n          SELECT subnotename\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere subnoteid=");

								QueryParam param = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");
								try {
									// subnoteid is bound as INTEGER, so the lookup matches exactly
									// one id value.
									param.setValue(pageContext.argumentsScope().get(SUBNOTE_ID_KEY));

									param.setCfsqltype("CF_SQL_INTEGER");

									param.doStartTag();

									if (param.doEndTag() == Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
								} finally {
									pageContext.reuse(param);
								}
								pageContext.write("\r\n      ");
							} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						} catch (Throwable t) {
							query.doCatch(t);
						} finally {
							if (queryStart != Tag.EVAL_BODY_INCLUDE) pageContext.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				} finally {
					pageContext.reuse(query);
				}
			} finally {
				pageContext.outputEnd();
			}
			pageContext.write("\r\n\t\t\t");

			// Returns the subnotename value read from the kid result. The caller uses it both as
			// the text to find in the notes and as the visible link text.
			return pageContext.get(pageContext.us().getCollection(KID_KEY), SUBNOTE_NAME_KEY);
		}
		default:
			return null;
		}
	}

	/**
	 * Returns null for every function and argument index, including unknown ones, so no argument
	 * of the three functions gets a default value.
	 */
	public final Object udfDefaultValue(PageContext pageContext, int functionIndex, int argIndex) throws PageException
	{
		if (functionIndex == 0) {
			if (argIndex == 0) return null;
			if (argIndex == 1) return null;
		} else if (functionIndex == 1) {
			if (argIndex == 0) return null;
		} else if (functionIndex == 2 && argIndex == 0) {
			return null;
		}

		return null;
	}
}
