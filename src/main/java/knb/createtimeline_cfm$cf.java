/*
 * Serves a popup page for timeline entries. On each request it may delete an entry named in the
 * URL, create a project row and an entry from a posted form, or update an entry from a posted edit
 * form, and it then renders an entry form. Every branch works through the PageContext: values come
 * from the URL, FORM, session and CGI scopes, queries run through pooled Query and QueryParam
 * tags, and all output is written to the response in order. The delete branch, the create branch
 * and the default form each end with an abort, while the update branch falls through to the form.
 * After the form, a flag that counts which id pairs arrived decides whether an existing entry is
 * loaded into an editing form, and that form posts back as an update.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDate;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Form;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * A Railo Page whose single call method produces the whole response; the three getters below only
 * report fixed values to the runtime.
 */
public final class createtimeline_cfm$cf extends Page {

	/**
	 * Keys are built once and reused for every scope and query-column lookup below; CFML key
	 * matching ignores case, so upper-case names match lower-case form fields and columns such as
	 * subnoteid.
	 */
	private static final Collection.Key KEY_ACTION=KeyImpl.getInstance("ACTION");
	private static final Collection.Key KEY_SUBNOTE_ID=KeyImpl.getInstance("SUBNOTEID");
	private static final Collection.Key KEY_SUBNOTE_NAME=KeyImpl.getInstance("SUBNOTENAME");
	private static final Collection.Key KEY_USER_ID=KeyImpl.getInstance("USERID");
	private static final Collection.Key KEY_PROJ=KeyImpl.getInstance("PROJ");
	private static final Collection.Key KEY_TA_ID=KeyImpl.getInstance("TAID");
	private static final Collection.Key KEY_GET_ID=KeyImpl.getInstance("GETID");
	private static final Collection.Key KEY_MTA_ID=KeyImpl.getInstance("MTAID");
	private static final Collection.Key KEY_SUBNOTES=KeyImpl.getInstance("SUBNOTES");
	private static final Collection.Key KEY_SUCCESS=KeyImpl.getInstance("SUCCESS");
	private static final Collection.Key KEY_MSG=KeyImpl.getInstance("MSG");
	private static final Collection.Key KEY_CFCATCH=KeyImpl.getInstance("CFCATCH");
	private static final Collection.Key KEY_MESSAGE=KeyImpl.getInstance("MESSAGE");
	private static final Collection.Key KEY_SCRIPT_NAME=KeyImpl.getInstance("SCRIPT_NAME");
	private static final Collection.Key KEY_TWIDTH=KeyImpl.getInstance("TWIDTH");
	private static final Collection.Key KEY_THEIGHT=KeyImpl.getInstance("THEIGHT");
	private static final Collection.Key KEY_FLAG=KeyImpl.getInstance("FLAG");
	private static final Collection.Key KEY_GET_SUBNOTE=KeyImpl.getInstance("GETSUBNOTE");
	private static final Collection.Key KEY_CHK=KeyImpl.getInstance("CHK");

	/**
	 * Constant metadata returned to the Page runtime; nothing in call reads these values.
	 */
	@Override
	public final int getVersion() { return 3010201; }
	@Override
	public final long getSourceLastModified() { return 1431710524000L; }
	@Override
	public final long getCompileTime() { return 1431987299938L; }

	/**
	 * Runs top to bottom in a single pass, writing static markup as it goes, so the order of the
	 * branches below is the order in which their output appears in the response.
	 */
	@Override
	public final void call(PageContext context) throws Throwable {

		// Client-side check bound to the form's onSubmit: input longer than 4 characters passes
		// untouched, and shorter input must be numeric. For example "1742" passes, while "abc"
		// triggers the alert and cancels the submit.
		context.write("\n<script type=\"text/javascript\">\n\tfunction chkTL() {\n\t\t// alert(isNaN(document.getElementById('subnotename').value)); \n\t\tif (document.getElementById('subnotename').value.length > 4) {\n\t\t\t// no action or know better\n\t\t\t/*\n\t\t\tvar dt = new Date();\n\t\t\tvar d = document.getElementById('subnotename').value;\t\n\t\t\t\tdt = d;\n\t\t\talert(dt instanceof Date);\t\t\t\t\t\n\t\t\treturn false;\t\n\t\t\t*/\t\t\t\t\t\n\t\t\t}\n\t\telse {\n\t\t\tif (isNaN(document.getElementById('subnotename').value) == true) {\n\t\t\talert('Timeline must be either a year or a date');\n\t\t\treturn false;\n\t\t\t}\n\t\t}\n\t}\n\t\n  function doRichText(aName,aArg) {\n\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\n\t// document.getElementById('textbox1').contentWindow.focus();\n\t}\n\t\n\tfunction getIFrameDocument(aID) {\n\tif (document.getElementById(aID).contentDocument) {\n\t\t return document.getElementById(aID).contentDocument;\n\t  }\n\t}\n\t\t\t\t\t\t\t\t\n</script>\n\n<style type=\"text/css\">\n\t.button\n\t{\n\t\tborder: none;\n\t\tbackground: transparent;\n\t\tcursor: pointer;\n\t}\n</style>\n\t\n\n\n\n");
		// Each param assigns its default only when the variable is not yet defined, so values
		// already present win over 600, 300 and 20.
		context.param("any","tWidth","600");
		context.write("\n");
		context.param("any","tHeight","300");
		context.write("\n");
		context.param("any","rowNum","20");
		context.write("\n");
		// Gives URL.proj a single-space default so the hidden proj field written near the end of
		// the page always has a value to format.
		context.param("any","URL.proj"," ");
		context.write("\n\n");
		// The delete branch runs only when URL.action exists and compares equal to "del";
		// StructKeyExists is tested first so a missing key never reaches the comparison.
		if (StructKeyExists.call(context,Caster.toStruct(context.urlScope()),"action")
				&& Operator.compare(context.urlScope().get(KEY_ACTION),"del") == 0) {
			context.write("\n\t");
			context.outputStart();
			try {
				// Tags are taken from the context's pool by use() and handed back by reuse() in
				// the finally below, so each tag instance is returned even when its body throws.
				Query query=(Query) context.use("railo.runtime.tag.Query");
				try {
					int startResult = query.doStartTag();
					// SKIP_BODY means the tag wants no body, so neither the SQL text nor the
					// params are produced.
					if (startResult != Tag.SKIP_BODY) {
						// initBody sets up body handling for the tag, so the SQL text written in
						// the loop goes to the query rather than to the page response.
						context.initBody(query,startResult);
						try {
							// the body is evaluated again while doAfterBody returns EVAL_BODY_AGAIN (2)
							do {
								context.write("\n\t  delete\n\t  from subnote \n\t where subnoteid = ");
								// A QueryParam binds its value as a typed placeholder inside the
								// surrounding query's SQL instead of pasting it as text.
								QueryParam subnoteIdParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
								try {
									// The row to delete comes straight from URL.subnoteid, bound
									// as an integer.
									subnoteIdParam.setValue(context.urlScope().get(KEY_SUBNOTE_ID));
									subnoteIdParam.setCfsqltype("CF_SQL_INTEGER");
									subnoteIdParam.doStartTag();
									// A param whose end tag returns SKIP_PAGE stops the whole page
									// by throwing Abort, which the catch handlers further down
									// rethrow untouched.
									if (subnoteIdParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									context.reuse(subnoteIdParam);
								}
								// The subquery limits the delete to rows whose parent belongs to
								// the logged-in session user, so an id owned by another user
								// matches nothing and deletes zero rows.
								context.write("\n\t and parentid in (select taid from mytamain where uid = ");
								QueryParam uidParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
								try {
									uidParam.setValue(context.sessionScope().get(KEY_USER_ID));
									uidParam.setCfsqltype("CF_SQL_VARCHAR");
									uidParam.doStartTag();
									if (uidParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									context.reuse(uidParam);
								}
								context.write(")\n\t");
							} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						}
						catch (Throwable t) { query.doCatch(t); }
						finally {
							// The body is popped only when it was buffered; with EVAL_BODY_INCLUDE
							// nothing was pushed, and popping would unbalance the context's body
							// stack.
							if (startResult != Tag.EVAL_BODY_INCLUDE) context.popBody();
							query.doFinally();
						}
					}
					// 5 = SKIP_PAGE
					if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					// Returns the Query tag to the pool whether doEndTag succeeded or threw.
					context.reuse(query);
				}
			}
			finally {
				// outputEnd is paired with outputStart through finally so the output mode is
				// closed even when the query fails.
				context.outputEnd();
			}
			// This minimal page closes its own window as soon as it loads, so a successful delete
			// shows nothing to the user.
			context.write("\t\n\t<html>\n\t<body onload=\"self.close();\">\n\t<!--&nbsp; Gone!-->\n\t</body>\n\t</html>\n\t");
			// The abort tag stops the request here, so a delete request never reaches the forms
			// below.
			railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				context.reuse(abort);
			}
			context.write("\t\t\t\t\t\t \n");
		}
		context.write("\n\n\n");
		// The create branch is keyed on the presence of SaveSubNote; the default form always sends
		// that field through a hidden input.
		if (StructKeyExists.call(context,Caster.toStruct(context.formScope()),"SaveSubNote")) {
			context.write("\n\t\n\t");
			// Input longer than 4 characters must parse as a date. For example "2015-05-15" (10
			// characters) passes, while "Columbus landed" (15 characters) prints the message and
			// aborts.
			if (Operator.compare(Len.call(context,Caster.toString(context.formScope().get(KEY_SUBNOTE_NAME))),4.0) > 0
					&& !IsDate.call(context,context.formScope().get(KEY_SUBNOTE_NAME))) {
				context.write("\n\t\t<P>\n\t\tTimeline Date/Year must be either a year or a date.\n\t\t</p>\n\t\t<p><a href=\"javascript:history.go(-1);\">Return</a></p>\n\t\t");
				railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
				try {
					abort.doStartTag();
					if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					context.reuse(abort);
				}
				context.write("\n\t");
			}
			context.write("\n\t");
			// Input of 4 characters or fewer must be numeric. For example "1742" passes, while
			// "12ab" prints the same message and aborts, so only years or dates reach the inserts.
			if (Operator.compare(Len.call(context,Caster.toString(context.formScope().get(KEY_SUBNOTE_NAME))),4.0) <= 0
					&& !IsNumeric.call(context,context.formScope().get(KEY_SUBNOTE_NAME))) {
				context.write("\n\t\t<P>\n\t\tTimeline Date/Year must be either a year or a date.\n\t\t</p>\n\t\t<p><a href=\"javascript:history.go(-1);\">Return</a></p>\n\t\t");
				railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
				try {
					abort.doStartTag();
					if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					context.reuse(abort);
				}
				context.write("\n\t");
			}
			context.write("\n\t\n\t");
			context.outputStart();
			try {
				// First insert: a new project row for the session user, with notes set to one
				// space.
				Query query=(Query) context.use("railo.runtime.tag.Query");
				try {
					int startResult = query.doStartTag();
					if (startResult != Tag.SKIP_BODY) {
						context.initBody(query,startResult);
						try {
							do {
								context.write("\n        \tinsert into myTAmain(uid,project,notes)\n      \t\tvalues('");
								// writePSQ places the session user id directly into the SQL text
								// between the literal quotes, rather than binding it as a
								// QueryParam.
								context.writePSQ(context.sessionScope().get(KEY_USER_ID));
								context.write("',\t\n\t\t\t\t\t'");
								// The project name comes from the posted proj field, which the
								// default form fills from URL.proj.
								context.writePSQ(context.formScope().get(KEY_PROJ));
								context.write("',\n\t\t\t\t\t' ')\n    ");
							} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						}
						catch (Throwable t) { query.doCatch(t); }
						finally {
							if (startResult != Tag.EVAL_BODY_INCLUDE) context.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					context.reuse(query);
				}
			}
			finally {
				context.outputEnd();
			}
			context.write("\n\t  ");
			context.outputStart();
			try {
				// The second query reads back the id of the project row just inserted, so it must
				// run after the insert above.
				Query query=(Query) context.use("railo.runtime.tag.Query");
				try {
					// Naming the query stores its result as the variable getid, which is read
					// right after the query closes.
					query.setName("getid");
					int startResult = query.doStartTag();
					if (startResult != Tag.SKIP_BODY) {
						context.initBody(query,startResult);
						try {
							do {
								// Takes the highest taid belonging to this user as the new row's
								// id; Max always returns one row, so mtaid can be read without
								// checking the count.
								context.write("\n\t\t\t select Max(taid) as mtaid\n\t\t\t from mytamain\n\t\t\t where uid = ");
								QueryParam uidParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
								try {
									uidParam.setValue(context.sessionScope().get(KEY_USER_ID));
									uidParam.setCfsqltype("CF_SQL_VARCHAR");
									uidParam.doStartTag();
									if (uidParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									context.reuse(uidParam);
								}
								context.write("\n\t  ");
							} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						}
						catch (Throwable t) { query.doCatch(t); }
						finally {
							if (startResult != Tag.EVAL_BODY_INCLUDE) context.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					context.reuse(query);
				}
			}
			finally {
				context.outputEnd();
			}
			context.write("\n\t  ");
			// Copies the first row's mtaid into taid; the entry insert below uses it as parentid.
			context.us().set(KEY_TA_ID,context.get(context.us().getCollection(KEY_GET_ID),KEY_MTA_ID));
			context.write("\n\n\t");
			// success starts at 1, and only the database catch below lowers it to 0.
			context.param("any","success","1");
			context.write("\n\t\t\n\t");
			// Only the entry insert is wrapped in this try; failures in the two project queries
			// above are not caught here.
			try {
				context.write("\n\t");
				context.outputStart();
				try {
					Query query=(Query) context.use("railo.runtime.tag.Query");
					try {
						int startResult = query.doStartTag();
						if (startResult != Tag.SKIP_BODY) {
							context.initBody(query,startResult);
							try {
								do {
									// subnotetype is bound to the constant 2 further down, marking
									// every row created here as a timeline entry.
									context.write("\n\t\t\tinsert into subnote (subnotename,subnotes,parentid,subnotetype)\n\t\t\tvalues (\n\t\t\t");
									QueryParam nameParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
									try {
										nameParam.setValue(context.formScope().get(KEY_SUBNOTE_NAME));
										nameParam.setCfsqltype("CF_SQL_VARCHAR");
										// Limits the bound name to 90 characters.
										nameParam.setMaxlength(90.0);
										nameParam.doStartTag();
										if (nameParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										context.reuse(nameParam);
									}
									context.write(",'");
									// The rich-text body from the hidden subnotes field goes into
									// the SQL text through writePSQ, unlike the bound name and
									// parent id.
									context.writePSQ(context.formScope().get(KEY_SUBNOTES));
									context.write("',\n\t\t\t\t\t\t\t\t\t\t ");
									QueryParam parentIdParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
									try {
										// Links the entry to the project row found through
										// getid.mtaid above.
										parentIdParam.setValue(context.us().get(KEY_TA_ID));
										parentIdParam.setCfsqltype("CF_SQL_INTEGER");
										parentIdParam.doStartTag();
										if (parentIdParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										context.reuse(parentIdParam);
									}
									context.write(",\n\t\t\t\t\t\t\t\t\t ");
									QueryParam typeParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
									try {
										// The type is passed as the string "2" and cast by the
										// INTEGER sql type.
										typeParam.setValue("2");
										typeParam.setCfsqltype("CF_SQL_INTEGER");
										typeParam.doStartTag();
										if (typeParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										context.reuse(typeParam);
									}
									context.write("\n\t\t\t)\t\t\t\t\t\t\t \n\t");
								} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
							}
							catch (Throwable t) { query.doCatch(t); }
							finally {
								if (startResult != Tag.EVAL_BODY_INCLUDE) context.popBody();
								query.doFinally();
							}
						}
						if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						context.reuse(query);
					}
				}
				finally {
					context.outputEnd();
				}
				context.write("\n\t\n\t\n\t");
			}
			catch (Throwable t) {
				// Aborts, including those thrown by a SKIP_PAGE end tag, pass through unchanged so
				// they are not treated as errors.
				if (Abort.isAbort(t)) throw t;
				// The current catch is saved so it can be restored once this handler finishes.
				PageException oldCatch=((PageContextImpl) context).getCatch();
				PageException cfcatch=Caster.toPageException(t);
				// only database errors are handled here
				if (!cfcatch.typeEqual("database")) {
					((PageContextImpl) context).setCatch(cfcatch,false,true);
					// Any error that is not of type database is registered and rethrown, so it
					// fails the request rather than landing in msg.
					throw cfcatch;
				}
				((PageContextImpl) context).setCatch(cfcatch,true,true);
				context.write("\n\t\t\t\t\t ");
				// Marks failure; the check after this handler reads it to choose between closing
				// the window and showing instructions.
				context.us().set(KEY_SUCCESS,Caster.toDouble(0.0));
				context.write("\n\t\t\t\t\t ");
				// Reads CFCATCH.message, which resolves to the database exception registered just
				// above, and stores it as msg.
				context.us().set(KEY_MSG,context.get(context.us().getCollection(KEY_CFCATCH),KEY_MESSAGE));
				context.write("\t \n\t");
				((PageContextImpl) context).setCatch(oldCatch);
			}
			context.write("\t\n\t\n\t");
			// success still holds the string "1" on the normal path; Operator.compare treats "1"
			// and 1.0 as equal, so the comparison returns 0.
			if (Operator.compare(context.us().get(KEY_SUCCESS),1.0) == 0) {
				context.write("\t\n\t\t<!--\n\t\t<body onload=\"self.close();window.opener.location.reload(false);\"></body>\n\t\t-->\n\t\t\n\t\t");
				context.outputStart();
				try {
					context.write("\n\t\t<body onload=\"self.close();window.opener.location.href='index.cfm?more=1&proj=");
					// Encodes the project name for the query string with UTF-8, so "My Notes"
					// becomes "My+Notes" in the opener's new address.
					context.write(java.net.URLEncoder.encode(Caster.toString(context.formScope().get(KEY_PROJ)),"UTF-8"));
					context.write("';\"></body>\n\t\t");
				}
				finally {
					context.outputEnd();
				}
				context.write("\n\t\t\n\t");
			}
			else {
				// On a database failure the user sees usage instructions instead of the error
				// text, and the nested abort stops the page at once.
				context.write("\n\t   <p>This is not the correct way to create a timeline with Knowledge NoteBook.  And this is how to:<br/>\n\t\t Enter a year or a date followed by two dashes.  For instance, 1742: Columbia found the new land, North America... <br/>\n\t\t \n\t\t <a href=\"help.html#timeline\">Please click here to see the more detailed instructions</a>.</p>\n\t\t <br/>\n\t\t <p>Or from the main screen and click on the [New Timeline] button under a subject.</p>\n\t\t ");
				railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
				try {
					abort.doStartTag();
					if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					context.reuse(abort);
				}
				context.write("\n\t");
			}
			context.write("\t\t\n\t");
			// Reached only on success; it ends the request after the window-closing body, so the
			// default form is never appended.
			railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				context.reuse(abort);
			}
			context.write("\t\n");
		}
		context.write("\n\n\n");
		// The update branch is keyed on SaveSubEditing, the name of the submit button in the
		// editing form further down.
		if (StructKeyExists.call(context,Caster.toStruct(context.formScope()),"SaveSubEditing")) {
			context.write("\n\n\t");
			// Same success and msg handling as the create branch, but the outcome is printed
			// inline instead of closing the window.
			context.param("any","success","1");
			context.write("\n\t\t\n\t");
			try {
				context.write("\n\t");
				context.outputStart();
				try {
					Query query=(Query) context.use("railo.runtime.tag.Query");
					try {
						int startResult = query.doStartTag();
						if (startResult != Tag.SKIP_BODY) {
							context.initBody(query,startResult);
							try {
								do {
									// Updates the name and body of one entry; the chk column is
									// changed only in the two cases chosen below.
									context.write("\n\t\t\tupdate subnote\n\t\t\tset\tsubnotename = ");
									QueryParam nameParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
									try {
										nameParam.setValue(context.formScope().get(KEY_SUBNOTE_NAME));
										nameParam.setCfsqltype("CF_SQL_VARCHAR");
										nameParam.setMaxlength(90.0);
										nameParam.doStartTag();
										if (nameParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										context.reuse(nameParam);
									}
									context.write(",\t\t\n\t\t\t\t\tsubnotes = '");
									context.writePSQ(context.formScope().get(KEY_SUBNOTES));
									context.write("'\n\t\t\t\t\t");
									// A ticked checkbox posts chk and sets chk to 1. An unticked
									// box posts nothing, so the hidden done field, which the
									// editing form adds only when chk was already 1, is what
									// resets chk to 0. If neither field arrives, chk is left
									// unchanged.
									if (IsDefined.call(context,"FORM.chk")) {
										context.write("\n\t\t\t\t\t, chk=1 \n\t\t\t\t\t");
									}
									else if (IsDefined.call(context,"FORM.done")) {
										context.write("\n\t\t\t\t\t, chk=0\n\t\t\t\t\t");
									}
									context.write("\t\n\t\t\t\twhere subnoteID = ");
									QueryParam idParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
									try {
										// The entry id comes from the hidden subnoteid field of
										// the editing form.
										idParam.setValue(context.formScope().get(KEY_SUBNOTE_ID));
										idParam.setCfsqltype("CF_SQL_INTEGER");
										idParam.doStartTag();
										if (idParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										context.reuse(idParam);
									}
									// As with the delete, the update only touches entries whose
									// parent project belongs to the session user; for any other id
									// it changes zero rows.
									context.write("\n\t\t\t\tand parentid in (select taid from mytamain where uid = ");
									QueryParam uidParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
									try {
										uidParam.setValue(context.sessionScope().get(KEY_USER_ID));
										uidParam.setCfsqltype("CF_SQL_VARCHAR");
										uidParam.doStartTag();
										if (uidParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										context.reuse(uidParam);
									}
									context.write(")\n\t");
								} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
							}
							catch (Throwable t) { query.doCatch(t); }
							finally {
								if (startResult != Tag.EVAL_BODY_INCLUDE) context.popBody();
								query.doFinally();
							}
						}
						if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						context.reuse(query);
					}
				}
				finally {
					context.outputEnd();
				}
				context.write("\n\t\n\t\n\t");
			}
			catch (Throwable t) {
				// Same handling as the create branch: aborts pass through, non-database errors are
				// rethrown, and database errors set success to 0 and copy their message into msg.
				if (Abort.isAbort(t)) throw t;
				PageException oldCatch=((PageContextImpl) context).getCatch();
				PageException cfcatch=Caster.toPageException(t);
				if (!cfcatch.typeEqual("database")) {
					((PageContextImpl) context).setCatch(cfcatch,false,true);
					throw cfcatch;
				}
				((PageContextImpl) context).setCatch(cfcatch,true,true);
				context.write("\n\t\t\t\t\t ");
				context.us().set(KEY_SUCCESS,Caster.toDouble(0.0));
				context.us().set(KEY_MSG,context.get(context.us().getCollection(KEY_CFCATCH),KEY_MESSAGE));
				context.write("\t\t \n\t");
				((PageContextImpl) context).setCatch(oldCatch);
			}
			context.write("\t\n\t\n\t");
			// The result line is written above the default form, which follows because this branch
			// does not abort.
			if (Operator.compare(context.us().get(KEY_SUCCESS),1.0) == 0) {
				context.write("\n\t\t &nbsp;<b>Saved!</b> <br/>\n\t");
			}
			else {
				// The stored database message is printed as text without HTML formatting.
				context.write("\n\t   Access has a problem in saving data.  Error message: ");
				context.outputStart();
				try {
					context.write(Caster.toString(context.us().get(KEY_MSG)));
				}
				finally {
					context.outputEnd();
				}
				context.write(".<br>\n\t");
			}
			context.write("\t\t\t\t\t\t\t\t\t \n");
		}
		// Default screen: a blank entry form that posts back to the same script, since its action
		// is the CGI SCRIPT_NAME.
		context.write("\n\n\n<!-- default screen -->\n<html>\n<head>\n<title>Add a time line</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n</head>\n<body>\n\t<h2>Timeline</h2>\n\t\t\n  <form name=\"subn\" id=\"subn\" action=\"");
		context.outputStart();
		try {
			context.write(Caster.toString(context.cgiScope().get(KEY_SCRIPT_NAME)));
		}
		finally {
			context.outputEnd();
		}
		// The onSubmit hook runs chkTL before the browser sends the form.
		context.write("\" method=\"post\" onSubmit=\"return chkTL()\"> \n\t<table summary=\"createtimeline\" valign=\"top\" width=\"600\" style=\"background-color:#e7e7e7\">\t<!-- width=\"90%\" -->\n \t\t   <tr>\n\t\t\t\t<td valign=\"top\" colspan=\"5\">Year:&nbsp;\n\t\t\t\t<input type=\"text\" name=\"subnotename\" id=\"subnotename\" size=\"15\" style=\"height:28px;\" required=\"required\"> \n\t\t\t\t</td>\n\t\t\t</tr>\t\t\t\n\t\t\t<tr>\n\t\t\t\t<td colspan=\"5\">\n\t\t\t\t\t\t\t\t");
		context.outputStart();
		try {
			context.write("\n\t\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"document.getElementById('textbox1').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"background-color:white; flow:right; border:2px;width:");
			// The editor size comes from tWidth and tHeight, which default to 600 and 300, and
			// each value is HTML-escaped before it goes into the style attribute.
			context.write(HTMLEditFormat.call(context,Caster.toString(context.us().get(KEY_TWIDTH))));
			context.write("px; height:");
			context.write(HTMLEditFormat.call(context,Caster.toString(context.us().get(KEY_THEIGHT))));
			context.write("px;\"><font size=\"-1\"></font></iframe><br/>          \t\t\n\t\t\t\t\t\t\t\t");
		}
		finally {
			context.outputEnd();
		}
		context.write("\n\t\t\t\t\t\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\" />\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t</td>\n\t\t\t</tr>\t\t\n\t\t\n\t\t\n\t\t\t");
		context.outputStart();
		try {
			context.write("<input type=\"hidden\" name=\"proj\" value=\"");
			// Carries the project from the URL into the post, where the create branch reads it as
			// form.proj; HTMLEditFormat escapes quotes so the value stays inside the attribute.
			context.write(HTMLEditFormat.call(context,Caster.toString(context.urlScope().get(KEY_PROJ))));
			context.write("\">");
		}
		finally {
			context.outputEnd();
		}
		context.write("\t\n\t\t\t\n  \t\t\t<tr>\n\t\t\t\t<td colspan=\"4\">\t\t\t\t\n\t\t\t\t<span onclick=\"doRichText('bold')\"><img src=\"icons/ic_bold.png\" width=\"25\" height=\"23\"></span>\n          \t\t<span onclick=\"doRichText('italic')\"><img src='icons/ic_italic.png' width=\"25\" height=\"23\"></span>\n          \t\t<span onclick=\"doRichText('Underline')\"><img src='icons/ic_underline.png' width=\"25\" height=\"23\"></span>\n          \t\t<span onclick=\"doRichText('Strikethrough')\"><img src='icons/ic_strikethrough.png' width=\"25\" height=\"23\"></span>\t\t\t\t\t\t\t\n \t\t\t\t<span onclick=\"doRichText('InsertOrderedList')\"><img src='icons/ic_numbering.png' width=\"25\" height=\"23\"></span>\n      \t\t\t<span onclick=\"doRichText('InsertUnorderedList')\"><img src='icons/ic_bullets.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t\t\t&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t\t\t</td>\n  \t\t\t\t<td align=\"right\">\t\n\t\t\t\t\t<span onclick=\"self.close();\"><img src=\"icons/ic_cancel.png\"></span> &nbsp;&nbsp;\n\t\t\t\t\t<!--\t\t\t\n\t\t\t\t\t<input type=\"submit\" id=\"SaveSubNote\" name=\"SaveSubNote\" value=\"Save\" onclick=\"var Editor1 = document.getElementById('textbox1').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;\">&nbsp;\t\n\t\t\t\t\t-->\n\t\t\t\t\t");
		// The submit button has no name, so this hidden SaveSubNote input is what makes the create
		// branch fire. The button's onclick copies the editor iframe's HTML into subnotes and
		// cancels the submit when that HTML is empty.
		context.write("<input type=\"hidden\" id=\"SaveSubNote\" name=\"SaveSubNote\">\t\n\t\t\t\t\t<button type=\"submit\" class=\"button\" onclick=\"var Editor1 = document.getElementById('textbox1').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML; if (notes.value == '') {alert('Content is required');return false;}\">\n\t\t\t\t\t<img src='icons/ic_save.png' border=0> &nbsp;\t\n\t\t\t\t\t</button>\t\t\t\t\n  \t\t\t\t</td>\n  \t\t\t</tr>\t\t\n\t\t\t</table>\n\t\t</form>\t\t\t\t\t\t\t\n\n\t\t</body>\n\t\t</html>\n    ");
		// The abort tag ends the request after the closing html tag.
		railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
		try {
			abort.doStartTag();
			if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		}
		finally {
			context.reuse(abort);
		}
		context.write("\n\t\t\t\t\t\n\n");
		// flag counts how many of the two id pairs arrived: FORM taid with subnotename, and URL
		// taid with subnoteid.
		context.param("any","flag","0");
		context.write("\n");
		// Each complete pair adds 1, so flag can end as 0, 1 or 2.
		if (IsDefined.call(context,"FORM.taid") && IsDefined.call(context,"FORM.subnotename")) {
			context.write("\n\t");
			context.us().set(KEY_FLAG,Caster.toDouble(Caster.toDoubleValue(context.us().get(KEY_FLAG)) + 1.0));
			context.write("\n");
		}
		context.write("\t\n");
		if (IsDefined.call(context,"URL.taid") && IsDefined.call(context,"URL.subnoteid")) {
			context.write("\n\t");
			context.us().set(KEY_FLAG,Caster.toDouble(Caster.toDoubleValue(context.us().get(KEY_FLAG)) + 1.0));
			context.write("\n");
		}
		context.write("\t\n<!-- right after first time saving -->\n");
		// The entry is loaded only when exactly one pair is present. For example
		// ?taid=5&subnoteid=9 with no posted taid gives flag 1, while both pairs together give 2
		// and skip the block.
		if (Operator.compare(context.us().get(KEY_FLAG),1.0) == 0) {
			context.write("\n\n\t");
			if (IsDefined.call(context,"FORM.taid") && IsDefined.call(context,"FORM.subnotename")) {
				context.write("\n\t  ");
				// taid is taken from the form first; a URL taid assigned just below replaces it.
				context.us().set(KEY_TA_ID,context.formScope().get(KEY_TA_ID));
				context.write("\n\t");
			}
			context.write("\n\t");
			// This check needs only URL.taid, so a URL taid overrides the form's value even
			// without URL.subnoteid.
			if (IsDefined.call(context,"URL.taid")) {
				context.write("\n\t\t");
				context.us().set(KEY_TA_ID,context.urlScope().get(KEY_TA_ID));
				context.write("\n\t");
			}
			context.write("\n\n\t");
			context.outputStart();
			try {
				Query query=(Query) context.use("railo.runtime.tag.Query");
				try {
					// Selects every entry under the project, narrowed by name and by id when those
					// inputs exist; the result is stored as getSubNote.
					query.setName("getSubNote");
					int startResult = query.doStartTag();
					if (startResult != Tag.SKIP_BODY) {
						context.initBody(query,startResult);
						try {
							do {
								context.write("\n    select *\n  \tfrom subnote\n  \twhere parentID = ");
								QueryParam parentIdParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
								try {
									parentIdParam.setValue(context.us().get(KEY_TA_ID));
									parentIdParam.setCfsqltype("CF_SQL_INTEGER");
									parentIdParam.doStartTag();
									if (parentIdParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									context.reuse(parentIdParam);
								}
								context.write("\t\n\t\t\t\t\t");
								// With a posted name, only entries whose name matches exactly are
								// kept.
								if (IsDefined.call(context,"FORM.subnotename")) {
									context.write("\n\t\t\t\t\t  and subnotename =  ");
									QueryParam nameParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
									try {
										nameParam.setValue(context.formScope().get(KEY_SUBNOTE_NAME));
										nameParam.setCfsqltype("CF_SQL_VARCHAR");
										nameParam.setMaxlength(90.0);
										nameParam.doStartTag();
										if (nameParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										context.reuse(nameParam);
									}
									context.write("\n\t\t\t\t\t");
								}
								context.write("\n\t\t\t\t\t");
								// With a URL subnoteid, the result is narrowed to that one entry.
								if (IsDefined.call(context,"URL.subnoteid")) {
									context.write("\n\t\t\t\t\t and subnoteID = ");
									QueryParam idParam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
									try {
										idParam.setValue(context.urlScope().get(KEY_SUBNOTE_ID));
										idParam.setCfsqltype("CF_SQL_INTEGER");
										idParam.doStartTag();
										if (idParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										context.reuse(idParam);
									}
									context.write("\n\t\t\t\t\t");
								}
								context.write("\t\t\t\t\t \n\t");
							} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						}
						catch (Throwable t) { query.doCatch(t); }
						finally {
							if (startResult != Tag.EVAL_BODY_INCLUDE) context.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					context.reuse(query);
				}
			}
			finally {
				context.outputEnd();
			}
			context.write("\t\n\n\t\n\t");
			// The editor appears only when the select returned at least one row and some scope
			// defines SUBNOTEID; otherwise nothing further is written.
			if (Operator.compare(VariableUtilImpl.recordcount(context,context.us().getCollection(KEY_GET_SUBNOTE)),0.0) > 0
					&& IsDefined.call(context,"SUBNOTEID")) {
				context.write("\t\t\t\n\t\t<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\t\t<head>\n\t\t<title>Editing</title>\n\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n\t\t</head>\n\t\t\n\t\t<body>\n\t\t\t\n\t\t<table width=\"90%\">\n\t\t<tr>\n\t\t<td width=\"5%\"></td>\n\t\t<td>\n\t\t");
				// Uses the runtime's Form tag instead of a literal form element; it posts back to
				// this script, where the Save button triggers the update branch.
				Form form=(Form) context.use("railo.runtime.tag.Form");
				try {
					form.setName("edit");
					form.setAction(Caster.toString(context.cgiScope().get(KEY_SCRIPT_NAME)));
					form.setId("edit");
					form.setMethod("post");
					int startResult = form.doStartTag();
					if (startResult != Tag.SKIP_BODY) {
						context.initBody(form,startResult);
						try {
							do {
								context.write("\n\t\t<div style=\"flow: right\">\n\t\t\tName:  ");
								context.outputStart();
								try {
									context.write("<input type=\"text\" name=\"subnotename\" id=\"subnotename\" value=\"");
									// Column reads on getSubNote outside a loop take the first
									// row, so with several matches only the first entry is edited.
									context.write(Caster.toString(context.get(context.us().getCollection(KEY_GET_SUBNOTE),KEY_SUBNOTE_NAME)));
									context.write("\"> ");
								}
								finally {
									context.outputEnd();
								}
								context.write("\n\t\t</div>\n\t\t\n\t\t<div align=\"right\">\n\t\t  <script type=\"text/javascript\">\n\t\t\t  function doRichText(aName,aArg) {\n\t\t\t\tgetIFrameDocument('textbox').execCommand(aName,false,aArg);\n\t\t\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t\t\t}\n\t\t\t\t\n\t\t\t\tfunction getIFrameDocument(aID) {\n\t\t\t\tif (document.getElementById(aID).contentDocument) {\n\t\t\t\t\t return document.getElementById(aID).contentDocument;\n\t\t\t\t  }\n\t\t\t\t}\n\t\t\t</script>\t\n\t\t\t<input type=\"button\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23\" />\n\t\t\t  <input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23\" />\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23\" />\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23\" />\t\t\t\t\t\t\t\n\t\t\t  <input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23\" />\n\t\t\t  ");
								context.write("<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23\" />\n\t\t\t<br/>\t\n\t\t</div>\t\n\t\t\n\t\t");
								context.outputStart();
								try {
									// The iframe loads the stored body from getSubNote.cfm by id;
									// the escaped text between the iframe tags is only the
									// fallback content.
									context.write("\t\n\t\t<iframe id=\"textbox\" name=\"textbox\" src=\"getSubNote.cfm?subnoteid=");
									context.write(Caster.toString(context.get(context.us().getCollection(KEY_GET_SUBNOTE),KEY_SUBNOTE_ID)));
									context.write("\" onload=\"document.getElementById('textbox').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:2px solid skyblue;width:");
									context.write(Caster.toString(context.us().get(KEY_TWIDTH)));
									context.write("px; height:");
									context.write(Caster.toString(context.us().get(KEY_THEIGHT)));
									context.write("px;\"><font size=\"-1\">");
									context.write(HTMLEditFormat.call(context,Caster.toString(context.get(context.us().getCollection(KEY_GET_SUBNOTE),KEY_SUBNOTES))));
									context.write("</font></iframe><br/>\n\t\t\t<b>I've got it!</b> <input type=\"checkbox\" id=\"chk\" name=\"chk\" value=1 ");
									// The checkbox starts ticked when the stored chk is 1.
									if (Operator.compare(context.get(context.us().getCollection(KEY_GET_SUBNOTE),KEY_CHK),1.0) == 0) {
										context.write("checked");
									}
									context.write(" title=\"Check to indicate you've mastered it!\">\n\t\t\t");
									// The hidden done field is emitted only for entries already
									// marked, so unticking the box lets the update branch reset
									// chk to 0.
									if (Operator.compare(context.get(context.us().getCollection(KEY_GET_SUBNOTE),KEY_CHK),1.0) == 0) {
										context.write("\n\t\t\t\t<input type=\"hidden\" name=\"done\">\n\t\t\t");
									}
									context.write("\t\n\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\"/>\t\n\t\t\t\t\n\t\t\t<div align=\"right\"> \n\t\t\t\t\t  <input type=\"button\" name=\"cancel\" value=\"Close\" onclick=\"self.close();\" style=\"background-color:#ECECFF;color:black\">&nbsp;&nbsp;   \t\n\t\t\t\t\t\t<input type=\"button\" name=\"view\" value=\"View\" onclick=\"document.location='getSubnote2.cfm?subnoteid=");
									context.write(Caster.toString(context.get(context.us().getCollection(KEY_GET_SUBNOTE),KEY_SUBNOTE_ID)));
									context.write("&txt=");
									context.write(Caster.toString(context.get(context.us().getCollection(KEY_GET_SUBNOTE),KEY_SUBNOTE_NAME)));
									// On Save, the editor's HTML is copied into subnotes and also
									// into the opener page's notes element before the form posts.
									context.write("'\" style=\"background-color:#ECECFF;color:black\">&nbsp;&nbsp; \n\t\t\t\t\t\t<input name=\"SaveSubEditing\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;opener.document.getElementById('notes').innerHTML=document.getElementById('subnotes').value;\" style=\"background-color:#ECECFF;color:black\">\t\n\t\t\t</div>\n\t\t\t<input type=\"hidden\" name=\"subnoteid\" value=\"");
									context.write(Caster.toString(context.get(context.us().getCollection(KEY_GET_SUBNOTE),KEY_SUBNOTE_ID)));
									// The current taid is posted back so the next request can
									// again form the FORM taid and subnotename pair.
									context.write("\">\t\n\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
									context.write(Caster.toString(context.us().get(KEY_TA_ID)));
									context.write("\" />\t\n\t\t\t\n\t\t");
								}
								finally {
									context.outputEnd();
								}
								context.write("\n\t\t");
							} while (form.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						}
						finally {
							// The Form tag gets no doCatch or doFinally here; only the buffered
							// body is popped.
							if (startResult != Tag.EVAL_BODY_INCLUDE) context.popBody();
						}
					}
					if (form.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					context.reuse(form);
				}
				context.write("\n\t\t</td>\n\t\t</tr>\n\t\t</table>\n\t\t\n\t\t</body>\n\t\t</html>\n\t");
			}
			context.write("\n\t\n");
		}
		context.write("\t\t");
	}
}
