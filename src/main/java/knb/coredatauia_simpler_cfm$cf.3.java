/*
 * Serves a note-entry page. When a POST carries SaveLazy, it cleans up the submitted subject, tag
 * and note fields. It then either updates the user's autosaved myTAmain row, found through
 * udataID, or inserts a new row. On a database error it echoes the note back; on success it clears
 * the udataID marker and redirects to index.cfm?more=1. Unless a redirect or abort ends the
 * request first, it then runs getData, sizes fields from the browser's user agent, and writes the
 * entry form, whose Save button posts back here. session.copyWord picks between the autosave path
 * and the plain insert, and page variables fProj, fTag and success carry decisions from the field
 * checks into the SQL and the final cleanup.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.ReplaceList;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructDelete;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * One Page whose call method holds the whole request flow; the static keys below name the
 * variables it reads and writes in the form, URL, session, CGI and page scopes.
 */
public final class coredatauia_simpler_cfm$cf extends Page {

	/**
	 * Keys are built once and shared by every request; COPYWORD is read from both the URL and the
	 * session scope, so one key serves both.
	 */
	private static final Collection.Key COPY_WORD_KEY = KeyImpl.getInstance("COPYWORD");
	private static final Collection.Key NOTES_KEY = KeyImpl.getInstance("NOTES");
	private static final Collection.Key PROJECT_KEY = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key PROJECT_X_KEY = KeyImpl.getInstance("PROJECTX");
	private static final Collection.Key F_PROJ_KEY = KeyImpl.getInstance("FPROJ");
	private static final Collection.Key TAG_KEY = KeyImpl.getInstance("TAG");
	private static final Collection.Key TAG_X_KEY = KeyImpl.getInstance("TAGX");
	private static final Collection.Key TAG_Y_KEY = KeyImpl.getInstance("TAGY");
	private static final Collection.Key F_TAG_KEY = KeyImpl.getInstance("FTAG");
	/**
	 * TADS names the page variable that holds the datasource every query in this page uses.
	 */
	private static final Collection.Key DATASOURCE_KEY = KeyImpl.getInstance("TADS");
	private static final Collection.Key USER_ID_KEY = KeyImpl.getInstance("USERID");
	private static final Collection.Key CHK_AUTO_SAV_KEY = KeyImpl.getInstance("CHKAUTOSAV");
	private static final Collection.Key GET_TAID_KEY = KeyImpl.getInstance("GETTAID");
	private static final Collection.Key MTAID_KEY = KeyImpl.getInstance("MTAID");
	private static final Collection.Key SUCCESS_KEY = KeyImpl.getInstance("SUCCESS");
	private static final Collection.Key B_KEY = KeyImpl.getInstance("B");
	/**
	 * HTTP_USER_AGENT is read from the CGI scope to choose field sizes and table layout per
	 * browser.
	 */
	private static final Collection.Key USER_AGENT_KEY = KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final Collection.Key TMP_KEY = KeyImpl.getInstance("TMP");
	private static final Collection.Key DATA_ENTRY_MODE_KEY = KeyImpl.getInstance("DATAENTRYMODE");

	/**
	 * The Page base class asks for these three values; each method returns the same constant on
	 * every call, independent of the request.
	 */
	public final int getVersion() {
		return 3010201;
	}

	public final long getSourceLastModified() {
		return 1368535280000L;
	}

	public final long getCompileTime() {
		return 1373633348204L;
	}

	/**
	 * Runs once per request from top to bottom; the pc.write calls emit the literal page text
	 * between steps, so their order is the order of the HTML sent.
	 */
	public final void call(PageContext pc) throws Throwable {
		pc.write("    \r\n\r\n");
		// param: <cfparam name="FORM.notes" default="">
		pc.param("any", "FORM.notes", "");
		pc.write("\r\n");
		// param: <cfparam name="FORM.tag" default="">
		pc.param("any", "FORM.tag", "");
		pc.write("\r\n");
		// param: <cfparam name="FORM.tagX" default="">
		pc.param("any", "FORM.tagX", "");
		pc.write("\r\n");
		// param: <cfparam name="FORM.tagY" default="">
		pc.param("any", "FORM.tagY", "");
		pc.write("\r\n");
		// param: <cfparam name="FORM.project" default="">
		pc.param("any", "FORM.project", "");
		pc.write("\r\n");
		// param: <cfparam name="FORM.projectX" default="">
		pc.param("any", "FORM.projectX", "");
		pc.write("\r\n");
		// param: <cfparam name="session.copyWord" default="0">
		pc.param("any", "session.copyWord", "0");
		pc.write("\r\n");
		// param: <cfparam name="URL.copyWord" default="0">
		pc.param("any", "URL.copyWord", "0");
		pc.write("\r\n\r\n");
		// Operator.compare returns 0 for equal values, so only URL.copyWord equal to 1 switches
		// the session flag; the default 0 leaves it alone.
		if (Operator.compare(pc.urlScope().get(COPY_WORD_KEY), 1.0) == 0) {
			pc.write("\r\n\t\t\t");
			// cfset
			pc.sessionScope().set(COPY_WORD_KEY, Caster.toDouble(1.0));
			pc.write("\r\n");
		}

		pc.write("\r\n\r\n");
		// form was submitted with the Save button
		if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "SaveLazy")) {
			pc.write("\r\n\r\n  ");
			// cfparam
			pc.param("any", "fproj", "0");
			pc.write("\r\n  ");
			// cfparam
			pc.param("any", "ftag", "0");
			pc.write("\t \r\n \r\n  ");
			// The Save button copies the editor iframe's innerHTML into the hidden notes field,
			// and innerHTML escapes markup characters, so these four entities are turned back into
			// characters; e.g. 'a &lt;b&gt; &amp; c' becomes 'a <b> & c'.
			if (IsDefined.call(pc, "FORM.notes")) {
				pc.write("\t\r\n    ");
				// cfset
				pc.formScope()
						.set(NOTES_KEY,
								ReplaceList
										.call(pc, Caster.toString(pc.formScope().get(NOTES_KEY)), "&lt;,&gt;,&amp;,&quot;", "<,>,&,\""));
				pc.write("\r\n  ");
			}

			pc.write("\r\n  \r\n  ");
			// fProj becomes 1 when either subject field holds more than blanks; e.g. project '  '
			// with projectX 'Report' gives 1, while both blank leaves it at 0.
			if (Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(PROJECT_KEY))), "") != 0
					|| Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(PROJECT_X_KEY))), "") != 0) {
				pc.write("\r\n  \t\t\t");
				// cfset
				pc.us().set(F_PROJ_KEY, Caster.toDouble(1.0));
				pc.write("\r\n  ");
			}

			pc.write("\r\n  ");
			// fTag is set the same way from tag, tagX and tagY, and it is computed before tagX or
			// tagY are copied into tag.
			if (Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAG_KEY))), "") != 0
					|| Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAG_X_KEY))), "") != 0
					|| Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAG_Y_KEY))), "") != 0) {
				pc.write("\r\n  \t\t\t");
				// cfset
				pc.us().set(F_TAG_KEY, Caster.toDouble(1.0));
				pc.write("\r\n  ");
			}

			pc.write("\r\n\t \r\n  ");
			// cfparam
			pc.param("any", "proj", "0");
			pc.write("\r\n  \t\r\n  ");
			// projectX is the visible Subject input, so a non-blank value replaces form.project,
			// which every SQL statement below reads.
			if (IsDefined.call(pc, "FORM.projectX")
					&& Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(PROJECT_X_KEY))), "") != 0) {
				pc.write("\r\n  \t\t ");
				// cfset
				pc.formScope().set(PROJECT_KEY, pc.formScope().get(PROJECT_X_KEY));
				pc.write("\r\n  ");
			}

			pc.write("\r\n  ");
			// tagX and then tagY are copied into form.tag in that order, so when both are filled
			// tagY wins; e.g. tagX 'a' and tagY 'b' leave tag = 'b'.
			if (IsDefined.call(pc, "FORM.tagX")
					&& Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAG_X_KEY))), "") != 0) {
				pc.write("\r\n  \t");
				// cfset
				pc.formScope().set(TAG_KEY, pc.formScope().get(TAG_X_KEY));
				pc.write("\r\n  ");
			}

			pc.write("\r\n\t");
			if (IsDefined.call(pc, "FORM.tagY")
					&& Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAG_Y_KEY))), "") != 0) {
				pc.write("\r\n  \t");
				// cfset
				pc.formScope().set(TAG_KEY, pc.formScope().get(TAG_Y_KEY));
				pc.write("\r\n  ");
			}

			pc.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t \t\r\n  ");
			// cfparam
			pc.param("any", "success", "1");
			pc.write("  \t\r\n  \t\r\n\t\t \t \r\n  ");
			// copyWord 0 takes the autosave path, where an existing udataID row for this user
			// means a draft row in myTAmain to update; any other value always inserts.
			if (Operator.compare(pc.sessionScope().get(COPY_WORD_KEY), 0.0) == 0) {
				pc.write("\r\n\t\t");
				// cfquery name="chkAutoSav"
				pc.outputStart();
				try {
					Query query = (Query) pc.use("railo.runtime.tag.Query");
					try {
						// Naming the query stores its result under chkAutoSav in the page scope,
						// which the recordcount check below reads.
						query.setName("chkAutoSav");
						query.setDatasource(Caster.toString(pc.us().get(DATASOURCE_KEY)));
						int doStartTag = query.doStartTag();
						if (doStartTag != 0) {
							pc.initBody(query, doStartTag);
							try {
								do {
									pc.write("\r\n\t\t\tselect * \r\n\t\t\tfrom udataID \r\n\t\t\twhere uid =  ");
									// The user id goes in as a bound VARCHAR parameter of at most
									// 128 characters, not as part of the SQL text.
									QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try {
										param.setValue(pc.sessionScope().get(USER_ID_KEY));
										param.setCfsqltype("CF_SQL_VARCHAR");
										param.setMaxlength(128.0);
										param.doStartTag();
										if (param.doEndTag() == 5) {
											throw Abort.newInstance(0);
										}
									} finally {
										pc.reuse(param);
									}
									pc.write("\r\n\t\t");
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
				pc.write("\r\n\t\t");
				// A recordcount above 0 means this user has an autosave marker in udataID, so the
				// existing row is updated; a count of 0 inserts a new row instead.
				if (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(CHK_AUTO_SAV_KEY)), 0.0) > 0) {
					pc.write("\r\n  \t\t");
					// cfquery name="getTaid"
					pc.outputStart();
					try {
						Query query = (Query) pc.use("railo.runtime.tag.Query");
						try {
							query.setName("getTaid");
							query.setDatasource(Caster.toString(pc.us().get(DATASOURCE_KEY)));
							int doStartTag = query.doStartTag();
							if (doStartTag != 0) {
								pc.initBody(query, doStartTag);
								try {
									do {
										// getTaid renames the udataID column did to mtaid; the
										// update's taid condition reads that column.
										pc.write("\r\n  \t\t   select did as mtaid\r\n\t\t\t\t from udataID\r\n\t\t\t   where uid = ");
										QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
										try {
											param.setValue(pc.sessionScope().get(USER_ID_KEY));
											param.setCfsqltype("CF_SQL_VARCHAR");
											param.setMaxlength(128.0);
											param.doStartTag();
											if (param.doEndTag() == 5) {
												throw Abort.newInstance(0);
											}
										} finally {
											pc.reuse(param);
										}
										pc.write("\r\n  \t\t");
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
					pc.write("\t\r\n\t\t\t\r\n\t\t  ");
					// cftry around the update
					try {
						try {
							pc.write("\t\t\r\n      ");
							pc.outputStart();
							try {
								Query query = (Query) pc.use("railo.runtime.tag.Query");
								try {
									query.setDatasource(Caster.toString(pc.us().get(DATASOURCE_KEY)));
									int doStartTag = query.doStartTag();
									if (doStartTag != 0) {
										pc.initBody(query, doStartTag);
										try {
											do {
												pc.write("\r\n\t\t \t\t\t\t update myTAmain\r\n  \t\t\t\t\t set project = \r\n\t\t\t\t\t\t   ");
												// With fProj 1 the subject is bound as a VARCHAR of
												// at most 80 characters; otherwise the literal
												// 'Place holder' is written, so a blank subject
												// never reaches the project column.
												if (Operator.compare(pc.us().get(F_PROJ_KEY), 1.0) == 0) {
													pc.write("  \t\t\t\t\t\t\t\t \r\n              \t\t ");
													QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
													try {
														param.setValue(pc.formScope().get(PROJECT_KEY));
														param.setCfsqltype("CF_SQL_VARCHAR");
														param.setMaxlength(80.0);
														param.doStartTag();
														if (param.doEndTag() == 5) {
															throw Abort.newInstance(0);
														}
													} finally {
														pc.reuse(param);
													}
													pc.write("\r\n\t\t\t\t\t\t\t\t");
												} else {
													pc.write("\r\n\t\t\t\t\t\t\t\t 'Place holder' \r\n\t\t\t\t\t\t\t\t");
												}
												pc.write("\r\n\t\t\t\t\t\t\t\t , \r\n\t\t\t\t\t\t\t\t ");
												// The tag assignment and its trailing comma are
												// written only when fTag is 1, so a blank tag leaves
												// the stored tag unchanged while notes still follows
												// the comma after project.
												if (Operator.compare(pc.us().get(F_TAG_KEY), 1.0) == 0) {
													pc.write("\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t \t\t \t tag = \r\n\t\t\t\t\t\t\t\t\t\t ");
													QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
													try {
														param.setValue(pc.formScope().get(TAG_KEY));
														param.setCfsqltype("CF_SQL_VARCHAR");
														param.setMaxlength(80.0);
														param.doStartTag();
														if (param.doEndTag() == 5) {
															throw Abort.newInstance(0);
														}
													} finally {
														pc.reuse(param);
													}
													pc.write(",\r\n\t\t\t\t\t\t\t\t ");
												}
												pc.write(" \r\n\t\t\t\t\t\t\t\tnotes = '");
												// Unlike the bound parameters, notes, user id and
												// mtaid are written into the SQL text by writePSQ;
												// the first two sit inside literal quotes, and mtaid
												// does not.
												pc.writePSQ(pc.formScope().get(NOTES_KEY));
												pc.write("'\r\n    \t\t\t   where uid =  '");
												pc.writePSQ(pc.sessionScope().get(USER_ID_KEY));
												pc.write("'\r\n  \t\t\t\t\t\t\t\tand taid = ");
												// pc.get reads the mtaid column from the getTaid
												// result, so the update targets the row id recorded
												// in udataID for this user.
												pc.writePSQ(pc.get(pc.us().getCollection(GET_TAID_KEY), MTAID_KEY));
												pc.write("\r\n\t\t\t\t");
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
							pc.write(" \r\n  \t\t\r\n  \t\t");
						} catch (Throwable e) {
							// Abort is how cfabort, SKIP_PAGE and redirects end the request, so it
							// is rethrown untouched instead of being handled as an error.
							if (Abort.isAbort(e)) {
								throw e;
							}
							// The earlier catch is saved so it can be restored after the handler;
							// setCatch makes the current error the visible cfcatch while the
							// handler runs.
							PageException previousCatch = ((PageContextImpl) pc).getCatch();
							PageException cfcatch = Caster.toPageException(e);
							if (!cfcatch.typeEqual("database")) {
								((PageContextImpl) pc).setCatch(cfcatch, false, true);
								throw cfcatch;
							}
							((PageContextImpl) pc).setCatch(cfcatch, true, true);
							pc.write("\r\n\t\t\t\t\t\t\t");
							// cfset
							pc.us().set(SUCCESS_KEY, Caster.toDouble(0.0));
							pc.write("\r\n\t\t\t\t  \t\t<p>Sorry for the database glitch.  Update error.\r\n\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\r\n\t\t\t \t\t\t\t\t<p>");
							pc.outputStart();
							try {
								// HTMLEditFormat escapes the decoded note before ParagraphFormat
								// turns its line breaks into paragraph markup, so the note shows
								// as text rather than as markup.
								pc.write(ParagraphFormat.call(pc, HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(NOTES_KEY)))));
							} finally {
								pc.outputEnd();
							}
							pc.write("</p>\r\n\t\t\t\t\t\t\t");
							// cfabort
							railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
							try {
								abort.doStartTag();
								if (abort.doEndTag() == 5) {
									throw Abort.newInstance(0);
								}
							} finally {
								pc.reuse(abort);
							}
							pc.write("\r\n  \t\t");
							((PageContextImpl) pc).setCatch(previousCatch);
						}
					} catch (Throwable e) {
						throw e;
					}
					pc.write("\r\n\t\t\t\r\n\t\t  ");
				} else {
					pc.write("\r\n\t\t\t\t\t");
					// cfset
					pc.us().set(B_KEY, Caster.toDouble(0.0));
					pc.write("\t\t\r\n\t\t\t\t\t");
					// cftry around the insert
					try {
						try {
							pc.write("\t\t\r\n    \t\t\t");
							pc.outputStart();
							try {
								Query query = (Query) pc.use("railo.runtime.tag.Query");
								try {
									query.setDatasource(Caster.toString(pc.us().get(DATASOURCE_KEY)));
									int doStartTag = query.doStartTag();
									if (doStartTag != 0) {
										pc.initBody(query, doStartTag);
										try {
											do {
												pc.write("\r\n        \tinsert into myTAmain(uid,project,tag,notes,dataMode)\r\n      \t\tvalues('");
												pc.writePSQ(pc.sessionScope().get(USER_ID_KEY));
												pc.write("',\t\r\n\t\t\t\t\t'");
												pc.writePSQ(pc.formScope().get(PROJECT_KEY));
												pc.write("',\r\n       \t\t '");
												pc.writePSQ(pc.formScope().get(TAG_KEY));
												pc.write("',\r\n        \t\t'");
												pc.writePSQ(pc.formScope().get(NOTES_KEY));
												pc.write("',\r\n             'k')\r\n         ");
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
							pc.write("\t\r\n\t\t\t\t \r\n\t\t\t\t ");
						} catch (Throwable e) {
							if (Abort.isAbort(e)) {
								throw e;
							}
							PageException previousCatch = ((PageContextImpl) pc).getCatch();
							PageException cfcatch = Caster.toPageException(e);
							// Same database-only filter as the update's handler: non-database
							// errors are recorded and rethrown.
							if (!cfcatch.typeEqual("database")) {
								((PageContextImpl) pc).setCatch(cfcatch, false, true);
								throw cfcatch;
							}
							((PageContextImpl) pc).setCatch(cfcatch, true, true);
							// Throwing Abort here stops the request right after the echoed note,
							// so neither the redirect below nor the form is reached.
							pc.us().set(SUCCESS_KEY, Caster.toDouble(0.0));
							pc.write("<p>Sorry for the database glitch.  Insert error.\r\n\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\r\n\t\t\t\t\t\t\t<p>");
							pc.outputStart();
							try {
								pc.write(ParagraphFormat.call(pc, HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(NOTES_KEY)))));
							} finally {
								pc.outputEnd();
							}
							pc.write("</p>\r\n");
							throw Abort.newInstance(0);
						}
					} catch (Throwable e) {
						throw e;
					}
					pc.write("\r\n\t\t\t\t ");
					// cflocation
					Location location = (Location) pc.use("railo.runtime.tag.Location");
					try {
						location.setUrl("index.cfm?more=1");
						location.setAddtoken(false);
						location.doStartTag();
						if (location.doEndTag() == 5) {
							throw Abort.newInstance(0);
						}
					} finally {
						pc.reuse(location);
					}
					pc.write("\r\n\t\t\t");
				}
				pc.write("\r\n\t\t\t\r\n\t\r\n\t");
			} else {
				// When copyWord is not 0, the udataID lookup is skipped and the note is always
				// inserted as a new row.
				pc.write("\t\t    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n    ");
				// cftry around the insert
				try {
					try {
						pc.write("\r\n    ");
						pc.outputStart();
						try {
							Query query = (Query) pc.use("railo.runtime.tag.Query");
							try {
								query.setDatasource(Caster.toString(pc.us().get(DATASOURCE_KEY)));
								int doStartTag = query.doStartTag();
								if (doStartTag != 0) {
									pc.initBody(query, doStartTag);
									try {
										do {
											pc.write("\r\n    insert into myTAmain(uid,project,tag,notes,dataMode)\r\n  \t\tvalues('");
											pc.writePSQ(pc.sessionScope().get(USER_ID_KEY));
											pc.write("',\t\r\n\t\t\t\t\t'");
											pc.writePSQ(pc.formScope().get(PROJECT_KEY));
											pc.write("',\r\n       \t\t '");
											pc.writePSQ(pc.formScope().get(TAG_KEY));
											pc.write("',\r\n        \t\t'");
											pc.writePSQ(pc.formScope().get(NOTES_KEY));
											pc.write("',\r\n             'k')\r\n     ");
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
						pc.write("\t\t\r\n   \r\n  \t\t \r\n  \t \r\n   \t ");
					} catch (Throwable e) {
						if (Abort.isAbort(e)) {
							throw e;
						}
						PageException previousCatch = ((PageContextImpl) pc).getCatch();
						PageException cfcatch = Caster.toPageException(e);
						if (!cfcatch.typeEqual("database")) {
							((PageContextImpl) pc).setCatch(cfcatch, false, true);
							throw cfcatch;
						}
						((PageContextImpl) pc).setCatch(cfcatch, true, true);
						pc.write("<br/>\r\n  \t\t \t\t ");
						// cfset
						pc.us().set(SUCCESS_KEY, Caster.toDouble(0.0));
						pc.write("\r\n      \t\t <p>Sorry for the glitch.\t\tError Code: I6677.\t\r\n      \t\t ");
						// Before the retry, a blank subject becomes 'Place holder'; e.g. project '
						// ' trims to length 0 and is replaced, while 'Report' is kept. The 'Error
						// Code: I6677' text is already written even if the retry succeeds.
						if (Operator.compare(Len.call(pc, Trim.call(pc, Caster.toString(pc.formScope().get(PROJECT_KEY)))),
								0.0) == 0) {
							pc.write("\r\n      \t\t \t\t\t ");
							// cfset
							pc.formScope().set(PROJECT_KEY, "Place holder");
							pc.write("\r\n      \t\t ");
						}
						pc.write("\t\r\n    \t\t\t ");
						// retry the insert without the dataMode column
						try {
							try {
								pc.write("\t\t\t\t \r\n    \t\t\t\t \t\t");
								pc.outputStart();
								try {
									Query query = (Query) pc.use("railo.runtime.tag.Query");
									try {
										query.setDatasource(Caster.toString(pc.us().get(DATASOURCE_KEY)));
										int doStartTag = query.doStartTag();
										if (doStartTag != 0) {
											pc.initBody(query, doStartTag);
											try {
												do {
													pc.write("\r\n          \t\t\t\t\tinsert into myTAmain(uid,project,tag,notes)\r\n          \t\t\t    values('");
													pc.writePSQ(pc.sessionScope().get(USER_ID_KEY));
													pc.write("',\t\r\n              \t\t\t\t\t'");
													pc.writePSQ(pc.formScope().get(PROJECT_KEY));
													pc.write("',\r\n                     \t\t '");
													pc.writePSQ(pc.formScope().get(TAG_KEY));
													pc.write("',\r\n                      \t\t'");
													pc.writePSQ(pc.formScope().get(NOTES_KEY));
													pc.write("')\r\n          \t\t\t\t");
												} while (query.doAfterBody() == 2);
											} catch (Throwable innerError) {
												query.doCatch(innerError);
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
								pc.write("\t\r\n      \t\t\t  \t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t");
							} catch (Throwable innerError) {
								if (Abort.isAbort(innerError)) {
									throw innerError;
								}
								PageException innerPreviousCatch = ((PageContextImpl) pc).getCatch();
								PageException innerCfcatch = Caster.toPageException(innerError);
								// Errors of any type other than database raised by the retry are
								// recorded and rethrown, escaping the outer handler as well.
								if (!innerCfcatch.typeEqual("database")) {
									((PageContextImpl) pc).setCatch(innerCfcatch, false, true);
									throw innerCfcatch;
								}
								((PageContextImpl) pc).setCatch(innerCfcatch, true, true);
								pc.write("\r\n      \t\t\t\t\t\t\t\t\t");
								// cfset
								pc.us().set(SUCCESS_KEY, Caster.toDouble(0.0));
								pc.write("\r\n      \t\t\t\t\t\t  \t\t<p>Sorry for the database glitch.\r\n      \t\t\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\r\n        \t\t\t \t\t\t\t\t<p>");
								pc.outputStart();
								try {
									pc.write(ParagraphFormat.call(pc, HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(NOTES_KEY)))));
								} finally {
									pc.outputEnd();
								}
								pc.write("</p>\r\n      \t\t\t\t\t\t\t\t\t");
								// cfabort
								railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
								try {
									abort.doStartTag();
									if (abort.doEndTag() == 5) {
										throw Abort.newInstance(0);
									}
								} finally {
									pc.reuse(abort);
								}
								pc.write("\r\n  \t\t\t\t\t\t\t\t");
								((PageContextImpl) pc).setCatch(innerPreviousCatch);
							}
						} catch (Throwable innerError) {
							throw innerError;
						}
						pc.write("\r\n  \t\t\t\t\t\t");
						// cflocation
						Location location = (Location) pc.use("railo.runtime.tag.Location");
						try {
							location.setUrl("index.cfm?more=1");
							location.setAddtoken(false);
							location.doStartTag();
							if (location.doEndTag() == 5) {
								throw Abort.newInstance(0);
							}
						} finally {
							pc.reuse(location);
						}
						pc.write("\r\n  \t\t\t\t ");
						((PageContextImpl) pc).setCatch(previousCatch);
					}
				} catch (Throwable e) {
					throw e;
				}
				pc.write("\t\t \r\n\t ");
			}
			pc.write("\r\n\t \t  \r\n  ");
			// Runs only while success is still 1. The delete removes the user's udataID rows, so
			// the next save finds no autosave marker and inserts.
			if (Operator.compare(pc.us().get(SUCCESS_KEY), 1.0) == 0) {
				pc.write("\r\n\t\t\r\n\t\t");
				// cfquery
				pc.outputStart();
				try {
					Query query = (Query) pc.use("railo.runtime.tag.Query");
					try {
						query.setDatasource(Caster.toString(pc.us().get(DATASOURCE_KEY)));
						int doStartTag = query.doStartTag();
						if (doStartTag != 0) {
							pc.initBody(query, doStartTag);
							try {
								do {
									pc.write("\r\n\t\t\tdelete from udataID where uid = '");
									pc.writePSQ(pc.sessionScope().get(USER_ID_KEY));
									pc.write("'\r\n\t\t");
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
				pc.write("\r\n  \t\t");
				// cflocation
				Location location = (Location) pc.use("railo.runtime.tag.Location");
				try {
					location.setUrl("index.cfm?more=1");
					location.setAddtoken(false);
					location.doStartTag();
					if (location.doEndTag() == 5) {
						throw Abort.newInstance(0);
					}
				} finally {
					pc.reuse(location);
				}
				pc.write("\r\n  ");
			}
			pc.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\r\n");
		}

		pc.write("\r\n\r\n\r\n");
		// cfquery name="getData"
		pc.outputStart();
		try {
			Query query = (Query) pc.use("railo.runtime.tag.Query");
			try {
				// getData selects up to 11 taID values of the user's rows flagged active; the bit
				// is bound from the string '-1'.
				query.setName("getData");
				query.setDatasource(Caster.toString(pc.us().get(DATASOURCE_KEY)));
				int doStartTag = query.doStartTag();
				if (doStartTag != 0) {
					pc.initBody(query, doStartTag);
					try {
						do {
							pc.write("\r\n       select top 11 taID\r\n  \t   from myTAmain\r\n    \t where uid = ");
							QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
							try {
								param.setValue(pc.sessionScope().get(USER_ID_KEY));
								param.setCfsqltype("CF_SQL_VARCHAR");
								param.setMaxlength(128.0);
								param.doStartTag();
								if (param.doEndTag() == 5) {
									throw Abort.newInstance(0);
								}
							} finally {
								pc.reuse(param);
							}
							pc.write("\r\n\t\t\t\t\tand active = ");
							QueryParam activeParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
							try {
								activeParam.setValue("-1");
								activeParam.setCfsqltype("CF_SQL_BIT");
								activeParam.doStartTag();
								if (activeParam.doEndTag() == 5) {
									throw Abort.newInstance(0);
								}
							} finally {
								pc.reuse(activeParam);
							}
							pc.write("\r\n");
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
		pc.write("\t\r\n\t\r\n<div id=\"nui\" onload=\"document.getElementById('projectX').focus();\">\r\n  \r\n\r\n");
		// User agents containing MSIE get height 310 and 14 rows, all others 325 and 25, with
		// width 855 in both; cfparam keeps any value already set.
		if (Operator.ct(pc.cgiScope().get(USER_AGENT_KEY), "MSIE")) {
			pc.write("\r\n  ");
			// cfparam
			pc.param("any", "tWidth", "855");
			pc.write("\r\n  ");
			// cfparam
			pc.param("any", "tHeight", "310");
			pc.write("\r\n  ");
			// cfparam
			pc.param("any", "rowNum", "14");
			pc.write("\r\n");
		} else {
			pc.write("\r\n  ");
			// cfparam
			pc.param("any", "tWidth", "855");
			pc.write("\r\n  ");
			// cfparam
			pc.param("any", "tHeight", "325");
			pc.write("\r\n  ");
			// cfparam
			pc.param("any", "rowNum", "25");
			pc.write("\r\n");
		}

		// The form posts back to this same page; tabindex values 1 to 3 order the subject, notes
		// and tag inputs.
		pc.write("\r\n   \r\n  <form name=\"frm1\" id=\"frm1\" action=\"coreDataUIa_simpler.cfm\" method=\"post\"> \r\n\t  <input type=\"hidden\" name=\"ht\" id=\"ht\" value=\"310\">\r\n\t\t\t<input type=\"hidden\" name=\"entryType\" value=\"uok\">\r\n\t\t\t<table valign=\"top\">\r\n\t\t\t   <tr>\r\n\t\t\t\t<td width=\"3%\"></td>\r\n\t\t\t\t");
		// Chrome gets the Subject label and input in one nowrap cell spanning three columns; other
		// browsers get the label and input in separate cells.
		if (Operator.ct(pc.cgiScope().get(USER_AGENT_KEY), "Chrome")) {
			pc.write("\r\n\t\t\t\t\t<td valign=\"top\" colspan=\"3\" style=\"white-space: nowrap; margin-bottom: -15px;\">Subject:&nbsp;\r\n  \t\t\t\t\t<input type=\"text\" name=\"projectX\" id=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\">&nbsp; \r\n\t\t\t\t\t<span id=\"msg\" style=\"float:right\"></span>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t");
		} else {
			pc.write("\t\r\n\t\t\t\t\t<td style=\"width:25px; vertical-align:top; margin-bottom: -15px;\">Subject:&nbsp; </td>\r\n\t\t\t\t\t<td colspan=\"2\"><input type=\"text\" id=\"projectX\" name=\"projectX\" class=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\">&nbsp; <span id=\"msg\" style=\"float:right;margin-bottom: -15px;\"></span>\r\n\t\t\t\t\t</td> \r\n\t\t\t\t");
		}

		// The notes editor is an iframe switched to designMode on load; its content reaches the
		// hidden notes input only when Save is clicked, which is why the save branch decodes
		// entities.
		pc.write("\t\r\n\t\t\t</tr>\t\r\n\t\t\t<tr height=\"3\">\r\n\t\t\t\t<td width=\"3%\"></td>\r\n\t\t\t\t<td colspan=3>Notes:</td>\r\n\t\t\t</tr>\r\n    \t\t<tr>\r\n\t\t\t\t\t <td width=\"3%\"></td>\r\n\t\t\t\t\t <td colspan=\"3\" valign=\"top\" align=\"right\" >\t\t\r\n\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"setFrm2();showProj();document.getElementById('textbox1').contentDocument.designMode='on';document.getElementById('textbox1').contentWindow.document.body.style.color='#444';showTag();\" contenteditable=\"true\" style=\"border:1px dotted;background-color:##EFF9FC;float:left; font:11px Tahoma, Geneva, sans-serif; width:450;height:420\" tabindex=\"2\"></iframe><br/> \r\n\t\t\t\t\t\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\" />\r\n\t\t\t\t\t </td>\r\n\t\t\t\t</tr>\t\t\t\t\t\r\n\t\t\t\t<tr height=\"3\"><td colspan=4></td></tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td width=\"3%\"></td>\r\n\t\t\t\t");
		if (Operator.ct(pc.cgiScope().get(USER_AGENT_KEY), "Chrome")) {
			pc.write("\r\n\t\t\t\t\t<td valign=\"top\" colspan=2>Tag:\r\n\t\t\t\t\t \t <input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"40\" maxlength=\"50\" tabindex=\"3\">\r\n\t\t\t\t\t</td>\r\n\t\t\t\t");
		} else {
			pc.write("\r\n\t\t\t\t\t<td style=\"vertical-valign:top;\">Tag:</td>\r\n\t\t\t\t\t<td><input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"35\" maxlength=\"50\" tabindex=\"3\">&nbsp;&nbsp;\t</td>\r\n\t\t\t\t");
		}

		// The Save button's onclick fills the hidden notes field from the editor body before
		// calling onsub; SaveLazy in the posted form is what triggers the save branch.
		pc.write("\r\n\t\t\t\t\t<td align=\"right\">\t\r\n\t\t\t\t\t<input type=\"submit\" id=\"SaveLazy\" name=\"SaveLazy\" value=\"Save\" onclick=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;onsub();\">\r\n\t\t\t\t\t\t <input type=\"hidden\" name=\"tagY\" id=\"tagY\">\r\n\t\t\t\t\t</td>\t\t\t\t\t\r\n\t\t\t\t</tr>\r\n\t\t\t\r\n\t\t\t\t<input type=\"hidden\" name=\"autostart\" value=\"1\">\t\r\n\t\t\t\t");
		// cfoutput
		pc.outputStart();
		try {
			pc.write("\t\r\n\t\t\t\t  <input type=\"hidden\" name=\"userID\" value=\"");
			// The session user id is echoed into the hidden userID field inside cfoutput.
			pc.write(Caster.toString(pc.sessionScope().get(USER_ID_KEY)));
			pc.write("\">\r\n\t\t\t\t");
		} finally {
			pc.outputEnd();
		}
		pc.write("\t\t\r\n\t\t\t\t<input type=\"hidden\" id=\"upnormal\">\r\n\t\t\t</table>\r\n\t\t</form>\t\t\t\t\t\t\t\r\n\t \r\n\t ");
		// cfset
		pc.us().set(TMP_KEY,
				Caster.toRef(StructDelete.call(pc, Caster.toStruct(pc.urlScope()), "uid")));
		pc.write(" \r\n\t ");
		// cfset
		pc.us().set(DATA_ENTRY_MODE_KEY, Caster.toDouble(0.0));
		pc.write("\r\n\t \r\n\t </div>\t");
	}

}
