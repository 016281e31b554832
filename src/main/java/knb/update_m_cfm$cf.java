/*
 * Runs a one-time schema and file update for the application as a Railo page: call writes the
 * output and drives Railo tag objects (Query, Invoke, Http, Zip, Abort) in a fixed order. It first
 * adds the ver and updated columns to sysconf, ignoring database errors, and stamps ver with a
 * fixed value. It then fetches the remote version into variable v through a web service and reads
 * the local row into the query getLocal. Comparing the two decides whether variables.update
 * becomes 1. If it does, the page downloads an archive, unzips it into the page's directory and
 * collects any failures in error and errorMsg, marking sysconf as updated only when no step
 * failed.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * Railo runs this page by calling call with the request's PageContext; the three getters only
 * return fixed constants.
 */
public final class update_m_cfm$cf extends Page {

	/**
	 * Keys are built once, so each scope lookup below reuses the same Collection.Key instead of
	 * building one per access.
	 */
	private static final Collection.Key KEY_GETLOCAL = KeyImpl.getInstance("GETLOCAL");
	private static final Collection.Key KEY_V = KeyImpl.getInstance("V");
	private static final Collection.Key KEY_VER = KeyImpl.getInstance("VER");
	private static final Collection.Key KEY_NEED2UPDATEYN = KeyImpl.getInstance("NEED2UPDATEYN");
	private static final Collection.Key KEY_UPDATE = KeyImpl.getInstance("UPDATE");
	private static final Collection.Key KEY_UPDATED = KeyImpl.getInstance("UPDATED");
	private static final Collection.Key KEY_ERROR = KeyImpl.getInstance("ERROR");
	private static final Collection.Key KEY_ERRORMSG = KeyImpl.getInstance("ERRORMSG");
	private static final Collection.Key KEY_CFCATCH = KeyImpl.getInstance("CFCATCH");
	private static final Collection.Key KEY_MESSAGE = KeyImpl.getInstance("MESSAGE");

	public final int getVersion() {
		return 3010201;
	}

	/**
	 * Both values are fixed epoch-millisecond constants and are not read from the file system at
	 * run time.
	 */
	public final long getSourceLastModified() {
		return 1432123538000L;
	}

	public final long getCompileTime() {
		return 1432129666365L;
	}

	/**
	 * Runs the whole page from top to bottom. Each early stop throws Railo's Abort, which every
	 * catch block rethrows rather than treating it as an error.
	 */
	public final void call(PageContext pageContext) throws Throwable {
		pageContext.write("\n\n\n");

		// Adding a column fails on a database where it already exists. The catch below swallows
		// only database-type errors, so the page can run again while any other error still
		// propagates.
		try {

//<cftry>
			pageContext.write("\n");
			// Output mode is switched on for the tag and off again in the finally, so the pair
			// stays balanced even when the query throws.
			pageContext.outputStart();
			try {
				railo.runtime.tag.Query _query = null;

				// use hands out a pooled Query tag and reuse in the finally returns it, so the tag
				// must not be touched after that call.
				_query = (railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");

				try {

// add version field to config table
					int state = _query.doStartTag();

					// SKIP_BODY means there is no SQL body; otherwise initBody prepares the body,
					// so the text written inside it becomes the query's SQL.
					if (state != Query.SKIP_BODY) {

						pageContext.initBody(_query, state);

						try {

							do {

								// The body text is the SQL statement, and the loop repeats only
								// while the tag asks for EVAL_BODY_AGAIN.
								pageContext.write("\n\talter table sysconf add ver varchar(30)\n");

							} while (_query.doAfterBody() == Query.EVAL_BODY_AGAIN);
						}
						catch (Throwable catchBlock2) {
							// Errors raised while the body is built go to the tag's own doCatch,
							// and doFinally runs after in every case.
							_query.doCatch(catchBlock2);
						} finally {
							// initBody pushed a buffered body unless the state was
							// EVAL_BODY_INCLUDE, so popping only in that case keeps the output
							// stack matched.
							if (state != Query.EVAL_BODY_INCLUDE) pageContext.popBody();
							_query.doFinally();
						}

					}

					// A SKIP_PAGE result from doEndTag is turned into an Abort throw, so the rest
					// of call is skipped.
					if (_query.doEndTag() == Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}

				} finally {

					pageContext.reuse(_query);
				}

			} finally {
				pageContext.outputEnd();
			}

			pageContext.write("\t\n\t\n");
		}


		catch (Throwable catchBlock1) {

//<cfcatch type="database" />

			if (Abort.isAbort(catchBlock1)) {
				// Abort is the page-ending signal, so it passes through untouched instead of being
				// handled as a caught error.
				throw catchBlock1;
			}

			// The current cfcatch is saved here and restored at the end of the handler, so this
			// handler's exception does not stay visible afterward.
			PageException catchStack1 = ((PageContextImpl)pageContext).getCatch();

			PageException cfcatch2 = Caster.toPageException(catchBlock1);

			// For example, a duplicate-column error has type database, so it is recorded and
			// dropped. A type such as expression is recorded and rethrown, which ends the page.
			if (cfcatch2.typeEqual("database")) {
				((PageContextImpl)pageContext).setCatch(cfcatch2, true, true);

			} else {
				((PageContextImpl)pageContext).setCatch(cfcatch2, false, true);
				throw cfcatch2;
			}

			((PageContextImpl)pageContext).setCatch(catchStack1);
		}

		pageContext.write("\n");

//</cftry>

		try {

//<cftry>
			pageContext.write("\t\n");
			// Follows the same pattern as the block above, for the updated column; its database
			// errors are ignored the same way.
			pageContext.outputStart();
			try {
				railo.runtime.tag.Query _query = null;

				_query = (railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");

				try {

// add 'updated' field to config table
					int state = _query.doStartTag();

					if (state != Query.SKIP_BODY) {

						pageContext.initBody(_query, state);

						try {

							do {

								pageContext.write("\n\talter table sysconf add updated bit (1)\n");

							} while (_query.doAfterBody() == Query.EVAL_BODY_AGAIN);
						}
						catch (Throwable catchBlock2) {
							_query.doCatch(catchBlock2);
						} finally {
							if (state != Query.EVAL_BODY_INCLUDE) pageContext.popBody();
							_query.doFinally();
						}

					}

					if (_query.doEndTag() == Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}

				} finally {

					pageContext.reuse(_query);
				}

			} finally {
				pageContext.outputEnd();
			}

			pageContext.write("\n\n");
		}


		catch (Throwable catchBlock1) {

//<cfcatch type="database" />

			if (Abort.isAbort(catchBlock1)) {
				throw catchBlock1;
			}

			PageException catchStack1 = ((PageContextImpl)pageContext).getCatch();

			PageException cfcatch2 = Caster.toPageException(catchBlock1);

			if (cfcatch2.typeEqual("database")) {
				((PageContextImpl)pageContext).setCatch(cfcatch2, true, true);

			} else {
				((PageContextImpl)pageContext).setCatch(cfcatch2, false, true);
				throw cfcatch2;
			}

			((PageContextImpl)pageContext).setCatch(catchStack1);
		}

		pageContext.write("\n\n\n");
		pageContext.outputStart();
		try {
			railo.runtime.tag.Query _query = null;

			_query = (railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");

			try {

// set version attribute to client version
				int state = _query.doStartTag();

				if (state != Query.SKIP_BODY) {

					pageContext.initBody(_query, state);

					try {

						do {

							// There is no WHERE clause, so every sysconf row gets this ver value
							// before getLocal reads it back.
							pageContext.write(" \n\tupdate sysconf\n\tset ver = '9.5'\n");

						} while (_query.doAfterBody() == Query.EVAL_BODY_AGAIN);
					}
					catch (Throwable catchBlock2) {
						_query.doCatch(catchBlock2);
					} finally {
						if (state != Query.EVAL_BODY_INCLUDE) pageContext.popBody();
						_query.doFinally();
					}

				}

				if (_query.doEndTag() == Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}

			} finally {

				pageContext.reuse(_query);
			}

		} finally {
			pageContext.outputEnd();
		}

		pageContext.write("\n\t\t\n\t\n");
		// The default of 0 keeps the later update check valid when none of the comparison branches
		// sets the variable.
		pageContext.param("any", "update", "0");
		pageContext.write("\n\n");
		{
			railo.runtime.tag.Invoke _invoke = null;

			_invoke = (railo.runtime.tag.Invoke)pageContext.use("railo.runtime.tag.Invoke");

			try {

// fetch the current version info from the update web service into "v"
				_invoke.hasBody(true);
				// The web service result is stored in v. The comparisons below read v.ver and
				// v.need2updateYN, so the returned value has to carry both keys.
				_invoke.setWebservice("http://203.0.113.10/kn/getVer.cfc?wsdl");
				_invoke.setMethod("getTheVer");
				_invoke.setReturnvariable("v");
				int state = _invoke.doStartTag();

				if (state != Query.SKIP_BODY) {

					pageContext.initBody(_invoke, state);

					try {

						do {

							pageContext.write(" \n");

						} while (_invoke.doAfterBody() == Query.EVAL_BODY_AGAIN);
					}
					finally {

						// This tag has no doCatch, so an exception from the web service call
						// passes straight out of call.
						if (state != Query.EVAL_BODY_INCLUDE) pageContext.popBody();
					}

				}

				if (_invoke.doEndTag() == Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}

			} finally {

				pageContext.reuse(_invoke);
			}

		}

		pageContext.write(" \n\n");
		pageContext.outputStart();
		try {
			railo.runtime.tag.Query _query = null;

			_query = (railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");

			try {

				// The name getLocal turns the result into a query variable, which the recordcount
				// check and the version comparisons read.
				_query.setName("getLocal");
				int state = _query.doStartTag();

				if (state != Query.SKIP_BODY) {

					pageContext.initBody(_query, state);

					try {

						do {

							pageContext.write("\n\tselect ver, updated\n\tfrom sysconf\n");

						} while (_query.doAfterBody() == Query.EVAL_BODY_AGAIN);
					}
					catch (Throwable catchBlock2) {
						_query.doCatch(catchBlock2);
					} finally {
						if (state != Query.EVAL_BODY_INCLUDE) pageContext.popBody();
						_query.doFinally();
					}

				}

				if (_query.doEndTag() == Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}

			} finally {

				pageContext.reuse(_query);
			}

		} finally {
			pageContext.outputEnd();
		}

		pageContext.write("\n\n");
		// Zero rows in sysconf leave no local version to compare, so the page shows a contact
		// message and stops.
		if (Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(KEY_GETLOCAL)), 0.0) == 0) {

			pageContext.write("\n\t\t<p>There's a problem in determining your version of Knowledge NoteBook.  Contact Knowledge NoteBook support at info@vendor.example for assistance.</p>\n\t\t<p><input type=\"button\" onclick=\"document.location.href='index.cfm';\" value=\"Back to Knowledge NoteBook\" style=\"border:1px solid skyblue;\"></p>\n\t\t");
			railo.runtime.tag.Abort _abort = null;

			_abort = (railo.runtime.tag.Abort)pageContext.use("railo.runtime.tag.Abort");

			try {

				_abort.doStartTag();

				if (_abort.doEndTag() == Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}

			} finally {

				pageContext.reuse(_abort);
			}

			pageContext.write("\n");

		} else {

			pageContext.write("\t\n\t\n\t");

			// compare the remote version ("v") with the local one ("getLocal")
			if (Operator.compare(pageContext.get(pageContext.us().getCollection(KEY_V),KEY_VER),pageContext.get(pageContext.us().getCollection(KEY_GETLOCAL),KEY_VER)) == 0
			 &&
			Operator.compare(pageContext.get(pageContext.us().getCollection(KEY_V),KEY_NEED2UPDATEYN), 0.0) == 0
			) {

				// The versions match and need2updateYN is 0, so the local copy is current and the
				// page stops after this message.
				pageContext.write("\n\t\t<p>Your version of Knowledge NoteBook is current.</p>\n\t\t<p><input type=\"button\" onclick=\"document.location.href='index.cfm';\" value=\"Back to Knowledge NoteBook\" style=\"border:1px solid skyblue;\"></p>\n\t\t");
				railo.runtime.tag.Abort _abort = null;

				_abort = (railo.runtime.tag.Abort)pageContext.use("railo.runtime.tag.Abort");

				try {

					_abort.doStartTag();

					if (_abort.doEndTag() == Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}

				} finally {

					pageContext.reuse(_abort);
				}

				pageContext.write("\n\t");

			} else if (Operator.compare(pageContext.get(pageContext.us().getCollection(KEY_V),KEY_VER),pageContext.get(pageContext.us().getCollection(KEY_GETLOCAL),KEY_VER)) != 0) {

				pageContext.write("\n\t\t");
				// Any difference in ver forces an update, for example a remote 9.6 against the
				// local 9.5; need2updateYN is not checked in this branch.
				pageContext.us().set(KEY_UPDATE, Caster.toDouble(1.0));
				pageContext.write("\n\t");

			} else if (Operator.compare(pageContext.get(pageContext.us().getCollection(KEY_V),KEY_VER),pageContext.get(pageContext.us().getCollection(KEY_GETLOCAL),KEY_VER)) == 0
			 &&
			Operator.compare(pageContext.get(pageContext.us().getCollection(KEY_V),KEY_NEED2UPDATEYN), 1.0) == 0
			 &&
			Operator.compare(pageContext.get(pageContext.us().getCollection(KEY_GETLOCAL),KEY_UPDATED), 0.0) == 0
			) {

				pageContext.write("\n\t\t");
				// ver matches, need2updateYN is 1 and the local updated flag is 0, so the update
				// has not been applied yet. A need2updateYN of, say, 2 matches no branch, leaves
				// update at 0 and ends the page with no message.
				pageContext.us().set(KEY_UPDATE, Caster.toDouble(1.0));
				pageContext.write("\n\t");

			} else if (Operator.compare(pageContext.get(pageContext.us().getCollection(KEY_V),KEY_VER),pageContext.get(pageContext.us().getCollection(KEY_GETLOCAL),KEY_VER)) == 0
			 &&
			Operator.compare(pageContext.get(pageContext.us().getCollection(KEY_V),KEY_NEED2UPDATEYN), 1.0) == 0
			 &&
			Operator.compare(pageContext.get(pageContext.us().getCollection(KEY_GETLOCAL),KEY_UPDATED), 1.0) == 0
			) {

				// ver matches, need2updateYN is 1 and updated is 1, meaning a previous run already
				// succeeded, so the page stops.
				pageContext.write("\t\n\t\t<p>Your version of Knowledge NoteBook has been updated already.</p>\n\t\t<p><input type=\"button\" onclick=\"document.location.href='index.cfm';\" value=\"Back to Knowledge NoteBook\" style=\"border:1px solid skyblue;\"></p>\n\t\t");
				railo.runtime.tag.Abort _abort = null;

				_abort = (railo.runtime.tag.Abort)pageContext.use("railo.runtime.tag.Abort");

				try {

					_abort.doStartTag();

					if (_abort.doEndTag() == Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}

				} finally {

					pageContext.reuse(_abort);
				}

				pageContext.write("\n\t");

			}

			pageContext.write("\n\t\n");

		}

		pageContext.write("\n\n\n");

		// Runs only when a branch above set update to 1; otherwise the param default keeps it at
		// 0.
		if (Operator.compare(pageContext.us().get(KEY_UPDATE), 1.0) == 0) {

			pageContext.write("\n");
			// error and errorMsg start at 0 and empty, and each failing step below sets error to
			// 1, so the final check can tell whether any step failed.
			pageContext.param("any", "error", "0");
			pageContext.write("\n");
			pageContext.param("any", "errorMsg", "");
			pageContext.write("\n\n");

			try {

//<cftry>
				pageContext.write(" \n");
				{
					railo.runtime.tag.Http _http = null;

					_http = (railo.runtime.tag.Http)pageContext.use("railo.runtime.tag.Http");

					try {

						// download the update archive next to this page
						_http.hasBody(false);
						_http.setMethod("Get");
						_http.setUrl("http://updates.example/dev/updates_4mac.zip");
						// ExpandPath of ./ resolves to this page's directory, which is also where
						// the unzip step reads the archive from and extracts into.
						_http.setPath(ExpandPath.call(pageContext,"./"));
						_http.setFile("updates_4mac.zip");
						_http.doStartTag();

						if (_http.doEndTag() == Tag.SKIP_PAGE) {
							throw Abort.newInstance(Abort.SCOPE_PAGE);
						}

					} finally {

						pageContext.reuse(_http);
					}

				}

				pageContext.write("\n\n");
			}


			catch (Throwable catchBlock14) {

//<cfcatch type="any">

				if (Abort.isAbort(catchBlock14)) {
					throw catchBlock14;
				}

				PageException catchStack1 = ((PageContextImpl)pageContext).getCatch();

				PageException cfcatch15 = Caster.toPageException(catchBlock14);

				((PageContextImpl)pageContext).setCatch(cfcatch15, true, true);
				pageContext.write("\n");

				pageContext.write("\t");
				// A failed download is recorded rather than thrown, so the unzip step still runs;
				// errorMsg takes the cfcatch message.
				pageContext.us().set(KEY_ERROR, Caster.toDouble(1.0));
				pageContext.write("\n\t");
				pageContext.us().set(KEY_ERRORMSG, pageContext.get(pageContext.us().getCollection(KEY_CFCATCH),KEY_MESSAGE));
				pageContext.write("\n");

				((PageContextImpl)pageContext).setCatch(catchStack1);
			}

			pageContext.write("\n\n");

			try {

//<cftry>
				pageContext.write("\t\n");
				{
					railo.runtime.tag.Zip _zip = null;

					_zip = (railo.runtime.tag.Zip)pageContext.use("railo.runtime.tag.Zip");

					try {

						// unpack the update archive over the current files
						_zip.hasBody(true);
						// Extracting into the page's directory with overwrite on replaces existing
						// files with the archive's copies.
						_zip.setAction("unzip");
						_zip.setDestination(ExpandPath.call(pageContext,"./"));
						_zip.setFile(ExpandPath.call(pageContext,"./updates_4mac.zip"));
						_zip.setOverwrite(true);
						int state = _zip.doStartTag();

						if (state != Query.SKIP_BODY) {

							pageContext.initBody(_zip, state);

							try {

								while (_zip.doAfterBody() == Query.EVAL_BODY_AGAIN);
							}
							finally {

								if (state != Query.EVAL_BODY_INCLUDE) pageContext.popBody();
							}

						}

						if (_zip.doEndTag() == Tag.SKIP_PAGE) {
							throw Abort.newInstance(Abort.SCOPE_PAGE);
						}

					} finally {

						pageContext.reuse(_zip);
					}

				}

				pageContext.write("\n\n");
			}


			catch (Throwable catchBlock17) {

//<cfcatch type="any">

				if (Abort.isAbort(catchBlock17)) {
					throw catchBlock17;
				}

				PageException catchStack1 = ((PageContextImpl)pageContext).getCatch();

				PageException cfcatch18 = Caster.toPageException(catchBlock17);

				((PageContextImpl)pageContext).setCatch(cfcatch18, true, true);
				pageContext.write("\n");

				pageContext.write("\t");
				pageContext.us().set(KEY_ERROR, Caster.toDouble(1.0));
				pageContext.write("\n\t");
				// The unzip message is appended after a <br/>. A download failing with A and an
				// unzip failing with B give A<br/>B, while an unzip failure alone gives <br/>B
				// because errorMsg started empty.
				pageContext.us().set(KEY_ERRORMSG, Caster.toString(pageContext.us().get(KEY_ERRORMSG)).concat("<br/>").concat(
				Caster.toString(pageContext.get(pageContext.us().getCollection(KEY_CFCATCH),KEY_MESSAGE))) );
				pageContext.write("\n");

				((PageContextImpl)pageContext).setCatch(catchStack1);
			}

			pageContext.write("\n\t\t\n\t");

			pageContext.write("<!-- if success, set updated flag for the local copy -->\n\t");
			// An error of 0 means both steps succeeded. Setting updated to 1 then makes the next
			// run with need2updateYN 1 take the already-updated branch.
			if (Operator.compare(pageContext.us().get(KEY_ERROR), 0.0) == 0) {

				pageContext.write("\n\t\t");
				pageContext.outputStart();
				try {
					railo.runtime.tag.Query _query = null;

					_query = (railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");

					try {

						int state = _query.doStartTag();

						if (state != Query.SKIP_BODY) {

							pageContext.initBody(_query, state);

							try {

								do {

									// There is no WHERE clause, so every sysconf row is flagged as
									// updated.
									pageContext.write(" \n\t\t\tupdate sysconf\n\t\t\tset updated = 1\n\t\t");

								} while (_query.doAfterBody() == Query.EVAL_BODY_AGAIN);
							}
							catch (Throwable catchBlock2) {
								_query.doCatch(catchBlock2);
							} finally {
								if (state != Query.EVAL_BODY_INCLUDE) pageContext.popBody();
								_query.doFinally();
							}

						}

						if (_query.doEndTag() == Tag.SKIP_PAGE) {
							throw Abort.newInstance(Abort.SCOPE_PAGE);
						}

					} finally {

						pageContext.reuse(_query);
					}

				} finally {
					pageContext.outputEnd();
				}

				pageContext.write("\n\t\t\n\t\t<p>Updates Successful! </p>\n\t\t<p><input type=\"button\" onclick=\"document.location.href='index.cfm';\" value=\"Back to Knowledge NoteBook\" style=\"border:1px solid skyblue;\"></p>\n\t");

			} else {

				pageContext.write("\n\t\t<p>Updates have encountered a problem. </p>\n\t\t<p>Please forward the following error message to info@vendor: <br/>\n\t\t");
				pageContext.outputStart();
				try {
					// errorMsg is written into the HTML as is, so its <br/> separators show as
					// line breaks between the messages.
					pageContext.write(Caster.toString(pageContext.us().get(KEY_ERRORMSG)));
				} finally {
					pageContext.outputEnd();
				}

				pageContext.write("\n\t\t</p>\n\t\t<p><input type=\"button\" onclick=\"document.location.href='index.cfm';\" value=\"Back to Knowledge NoteBook\" style=\"border:1px solid skyblue;\"></p>\n\t");

			}

			pageContext.write("\n\t\n");

		}
	}
}
