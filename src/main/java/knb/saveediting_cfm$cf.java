/*
 * Saves edits to a note row in myTAmain and stores files uploaded for a note, writing HTML or
 * script back to the browser. Visitors without session.userID are redirected to /knb/ and the
 * request stops. A form holding SaveEditingExit can resolve a parent tag to a taid, then updates
 * the row's subject, tag, title, notes and parentid; it redirects to index.cfm on success, and
 * otherwise writes an error paragraph and aborts. A form holding fileUpload stores the file under
 * ./draw/ or ./images/ depending on FORM.imageYN, records its server name against URL.taid, then
 * writes a script that reports the result and moves to index.cfm. Variables-scope flags (success,
 * conMap, uploadStatus) start as defaults through pc.param and are lowered by the failure paths
 * before the final checks read them.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.ReplaceList;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.FileTag;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

/**
 * Holds no instance fields, so the static keys below are the only data shared between requests;
 * all work happens in call.
 */
public final class saveediting_cfm$cf extends Page {

	public final int getVersion(){return 3010201;}
	public final long getSourceLastModified(){return 1402339366000L;}
	public final long getCompileTime(){return 1402339474326L;}

	/**
	 * Each key is built once when the class loads and reused for every scope lookup in call,
	 * instead of building a key from a string at each access.
	 */
	private static final Collection.Key TAID_KEY=KeyImpl.getInstance("TAID");
	private static final Collection.Key CKNET_KEY=KeyImpl.getInstance("CKNET");
	private static final Collection.Key PARENT_KEY=KeyImpl.getInstance("PARENT");
	private static final Collection.Key TAG_KEY=KeyImpl.getInstance("TAG");
	private static final Collection.Key NOTES_KEY=KeyImpl.getInstance("NOTES");
	private static final Collection.Key CONMAP_KEY=KeyImpl.getInstance("CONMAP");
	private static final Collection.Key SUBJECT_KEY=KeyImpl.getInstance("SUBJECT");
	private static final Collection.Key TITLE_KEY=KeyImpl.getInstance("TITLE");
	private static final Collection.Key GETP_KEY=KeyImpl.getInstance("GETP");
	private static final Collection.Key SUCCESS_KEY=KeyImpl.getInstance("SUCCESS");
	private static final Collection.Key MSG_KEY=KeyImpl.getInstance("MSG");
	private static final Collection.Key CFCATCH_KEY=KeyImpl.getInstance("CFCATCH");
	private static final Collection.Key MESSAGE_KEY=KeyImpl.getInstance("MESSAGE");
	private static final Collection.Key CFFILE_KEY=KeyImpl.getInstance("CFFILE");
	private static final Collection.Key SERVERFILE_KEY=KeyImpl.getInstance("SERVERFILE");
	private static final Collection.Key UPLOADSTATUS_KEY=KeyImpl.getInstance("UPLOADSTATUS");
	private static final Collection.Key SERVERFILEEXT_KEY=KeyImpl.getInstance("SERVERFILEEXT");

	/**
	 * Runs the whole request top to bottom: login check, taid copy, save branch, upload branch.
	 * Any tag whose doEndTag returns SKIP_PAGE becomes a page-scope Abort exception, which every
	 * catch here rethrows, so a redirect or abort always ends the page.
	 */
	public final void call(PageContext pc) throws Throwable {
		pc.write("\n\n");
		// For anonymous visitors the Location tag sends the redirect, and if that does not already
		// end the page, the Abort tag does; nothing after this block runs for them.
		if (!IsDefined.call(pc, "session.userID")) {
			pc.write("\n\t");
			Location locationTag = (Location) pc.use("railo.runtime.tag.Location");
			try {
				locationTag.setUrl("/knb/");
				locationTag.setAddtoken(false);
				locationTag.doStartTag();
				if (locationTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			} finally {
				// The finally gives the tag instance back to the page context even when the abort
				// exception is thrown out of the try.
				pc.reuse(locationTag);
			}
			pc.write("\n\t");
			railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try {
				abortTag.doStartTag();
				if (abortTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			} finally {
				pc.reuse(abortTag);
			}
			pc.write("\n");
		}
		pc.write("\n\n");
		// pc.param assigns only when the name is not defined yet, so an existing
		// session.noteofnote value is kept and only a fresh session gets 0.
		pc.param("any", "session.noteofnote", "0");
		pc.write("\n\n");
		if (IsDefined.call(pc, "FORM.taid")) {
			pc.write("\n");
			// FORM.taid is copied first and URL.taid second, so when both are sent the URL value
			// is the one left in variables.taid.
			pc.us().set(TAID_KEY, pc.formScope().get(TAID_KEY));
			pc.write("\n");
		}
		pc.write("\n");
		if (IsDefined.call(pc, "URL.taid")) {
			pc.write("\n");
			pc.us().set(TAID_KEY, pc.urlScope().get(TAID_KEY));
			pc.write("\n");
		}
		pc.write("\n\n");
		// cknet starts as 1 unless already defined; the save branch below sets it to 0.
		pc.param("any", "cknet", "1");
		pc.write("\n");
		// Runs whenever the posted form has a SaveEditingExit field, whatever its value, even an
		// empty one.
		if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "SaveEditingExit")) {
			pc.write("\n\t");
			// A missing FORM.title gets a single space, so the title parameter in the update
			// always has a value to bind.
			pc.param("any", "FORM.title", " ");
			pc.write("\n\t\t\t");
			pc.us().set(CKNET_KEY, Caster.toDouble(0.0));
			pc.write("\n\t");
			// A non-empty "Mapped to" parent with an empty tag is rejected before any database
			// work: the message is written and the page aborts. Example: parent 'food' with tag ''
			// stops here; parent '' with tag '' goes on.
			if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "parent")
					&& Operator.compare(pc.formScope().get(PARENT_KEY), "") != 0
					&& Operator.compare(pc.formScope().get(TAG_KEY), "") == 0) {
				pc.write("\n    \t<p style=\"background-color:#e6f0ea\">In order to map the current note to another it must have a tag.  Currently it does not have one.  Please add a tag.</p>\n\t\t\t<p><a href=\"http://127.0.0.1:8888/knb/help.html#noteasso\">Here're the instructions on how to use Notes Association feature</a>.</p>\n\t\t");
				railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
				try {
					abortTag.doStartTag();
					if (abortTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					pc.reuse(abortTag);
				}
				pc.write("\n\t");
			}
			// ReplaceList pairs its two lists by position, so the n-th symbol becomes the n-th
			// entity; both lists hold 23 items and must keep the same count and order. The result
			// overwrites FORM.notes, which the update writes later.
			pc.write("\n\n");
			// math symbols in the notes are stored as HTML entities
			pc.formScope().set(NOTES_KEY, ReplaceList.call(pc, Caster.toString(pc.formScope().get(NOTES_KEY)),
					"≠,≥,≤,±,∏,∈,⁄,√,∞,⊂,⊃,∩,∪,∫,≈,∀,∂,°,π,∑,ε,δ,θ",
					"&ne;,&ge;,&le;,&plusmn;,&prod;,&isin;,&frasl;,&radic;,&infin;,&sub;,&sup;,&cap;,&cup;,&int;,&asymp;,&forall;,&part;,&deg;,&#x3C0;,&sum;,&#x3B5;,&#x3B4;,&#x3B8;"));
			pc.write("\n\t\t\t\n\t");
			// success stays 1 unless the database catch below sets it to 0; the redirect check
			// after the update reads it.
			pc.param("any", "success", "1");
			pc.write("\n\t");
			pc.param("any", "conMap", "0");
			pc.write("\n\t");
			// The comparison with 1.0 is numeric, so a posted string "1" matches; any other value
			// leaves conMap at its earlier value.
			if (IsDefined.call(pc, "FORM.conMap") && Operator.compare(pc.formScope().get(CONMAP_KEY), 1.0) == 0) {
				pc.write("\n\t\t\t\t");
				pc.us().set(CONMAP_KEY, Caster.toDouble(1.0));
				pc.write("\n\t");
			}
			pc.write("\n\t");
			// Finds the note whose tag equals the parent text and keeps at most one row as getP;
			// its taid becomes parentid in the update. When no note has that tag, getP has no row,
			// and the error paragraph after the update is written for that case.
			if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "parent")
					&& Operator.compare(pc.formScope().get(PARENT_KEY), "") != 0) {
				pc.write("\n\t\t");
				pc.outputStart();
				try {
					Query queryTag = (Query) pc.use("railo.runtime.tag.Query");
					try {
						queryTag.setName("getP");
						// The Query tag runs the text written inside its body as SQL; initBody
						// sends pc.write output into the tag's body, and the loop repeats the body
						// only while doAfterBody asks for it.
						int doStartTag = queryTag.doStartTag();
						if (doStartTag != Tag.SKIP_BODY) {
							pc.initBody(queryTag, doStartTag);
							try {
								do {
									pc.write("\n\t\t  select top 1 taid, tag\n\t\t\tfrom myTAmain\n\t\t\twhere tag = '");
									pc.writePSQ(pc.formScope().get(PARENT_KEY));
									pc.write("'\n\t\t");
								} while (queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
							} catch (Throwable e) {
								// Errors raised while writing the body go to the tag's doCatch,
								// and doFinally runs in every case.
								queryTag.doCatch(e);
							} finally {
								// popBody undoes initBody only for a buffered body; with
								// EVAL_BODY_INCLUDE nothing was pushed, so popping would remove
								// the wrong writer.
								if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
									pc.popBody();
								}
								queryTag.doFinally();
							}
						}
						if (queryTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(queryTag);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write("\n\t");
			}
			pc.write("\n\t\n\t");
			// Only the update sits inside this try; the getP lookup above is outside it, so an
			// error there is not handled by this catch.
			try {
				pc.write("\n\t");
				pc.outputStart();
				try {
					Query queryTag = (Query) pc.use("railo.runtime.tag.Query");
					try {
						int doStartTag = queryTag.doStartTag();
						if (doStartTag != Tag.SKIP_BODY) {
							pc.initBody(queryTag, doStartTag);
							try {
								do {
									// The subject field goes into the project column. Subject and
									// tag are bound as VARCHAR of at most 80 characters and title
									// of at most 180, while notes and the parent taid are written
									// into the SQL text through writePSQ.
									pc.write("\n\t\t\tupdate myTAmain\n\t\t\tset\tproject = ");
									QueryParam queryParamTag = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try {
										queryParamTag.setValue(pc.formScope().get(SUBJECT_KEY));
										queryParamTag.setCfsqltype("CF_SQL_VARCHAR");
										queryParamTag.setMaxlength(80.0D);
										queryParamTag.doStartTag();
										if (queryParamTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									} finally {
										pc.reuse(queryParamTag);
									}
									pc.write(",\t\t\t\n\t\t\t\t\ttag = ");
									queryParamTag = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try {
										queryParamTag.setValue(pc.formScope().get(TAG_KEY));
										queryParamTag.setCfsqltype("CF_SQL_VARCHAR");
										queryParamTag.setMaxlength(80.0D);
										queryParamTag.doStartTag();
										if (queryParamTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									} finally {
										pc.reuse(queryParamTag);
									}
									pc.write(",\t\t\n\t\t\t\t\ttitle = ");
									queryParamTag = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try {
										queryParamTag.setValue(pc.formScope().get(TITLE_KEY));
										queryParamTag.setCfsqltype("CF_SQL_VARCHAR");
										queryParamTag.setMaxlength(180.0D);
										queryParamTag.doStartTag();
										if (queryParamTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									} finally {
										pc.reuse(queryParamTag);
									}
									pc.write(",\t\t\t\t\t\t \n\t\t\t\t\tnotes = '");
									pc.writePSQ(pc.formScope().get(NOTES_KEY));
									pc.write("'\n\t\t\t\t\t");
									// parentid has three cases: a non-empty parent sets it to
									// getP.taid, a present but empty parent sets it to NULL, and a
									// form with no parent field leaves the column as it was.
									if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "parent")
											&& Operator.compare(pc.formScope().get(PARENT_KEY), "") != 0) {
										pc.write("\n\t\t\t\t\t\t\t\t,parentid = ");
										pc.writePSQ(pc.get(pc.us().getCollection(GETP_KEY), TAID_KEY));
										pc.write("\n\t\t\t\t\t");
									} else if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "parent")
											&& Operator.compare(pc.formScope().get(PARENT_KEY), "") == 0) {
										pc.write("\n\t\t\t\t\t\t\t\t,parentid = NULL\t\t\n\t\t\t\t\t");
									}
									pc.write("\t\t\t\t\t\n\t\t\t\twhere taID = ");
									queryParamTag = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try {
										// The row is chosen by FORM.taid bound as an integer, not
										// by the variables.taid copied earlier, so a URL taid does
										// not change which row is updated.
										queryParamTag.setValue(pc.formScope().get(TAID_KEY));
										queryParamTag.setCfsqltype("CF_SQL_INTEGER");
										queryParamTag.doStartTag();
										if (queryParamTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									} finally {
										pc.reuse(queryParamTag);
									}
									pc.write("\n\t");
								} while (queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
							} catch (Throwable e) {
								queryTag.doCatch(e);
							} finally {
								if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
									pc.popBody();
								}
								queryTag.doFinally();
							}
						}
						if (queryTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(queryTag);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write("\n\t\n\t\n\t");
			} catch (Throwable t) {
				// An Abort is how a redirect or abort ends the page, so it passes through
				// unchanged rather than counting as an error.
				if (Abort.isAbort(t)) throw t;
				// only database errors are handled here; anything else is rethrown
				PageException catchSaveEditing = ((PageContextImpl) pc).getCatch();
				PageException rethrowSaveEditing = Caster.toPageException(t);
				// Only errors of type database are handled; any other error is registered and
				// rethrown, so it ends the request instead of setting success to 0.
				if (!rethrowSaveEditing.typeEqual("database")) {
					((PageContextImpl) pc).setCatch(rethrowSaveEditing, false, true);
					throw rethrowSaveEditing;
				}
				((PageContextImpl) pc).setCatch(rethrowSaveEditing, true, true);
				pc.write("\n\t\t\t\t\t ");
				// Marks the save as failed and keeps the database message from cfcatch in msg.
				pc.us().set(SUCCESS_KEY, Caster.toDouble(0.0));
				pc.write("\n\t\t\t\t\t ");
				pc.us().set(MSG_KEY, pc.get(pc.us().getCollection(CFCATCH_KEY), MESSAGE_KEY));
				pc.write("\t\t \n\t");
				((PageContextImpl) pc).setCatch(catchSaveEditing);
			}
			pc.write("\n\t\t\t\t\t\t\t\t\t \n\t");
			// A success value still equal to 1 means the update raised no database error, and the
			// browser goes to index.cfm. Otherwise the fixed paragraph about a missing parent tag
			// is shown whatever the actual error was, and the page aborts.
			if (Operator.compare(pc.us().get(SUCCESS_KEY), 1.0) == 0) {
				pc.write("\t\t\n\t\t");
				Location locationTag = (Location) pc.use("railo.runtime.tag.Location");
				try {
					locationTag.setUrl("index.cfm");
					locationTag.setAddtoken(false);
					locationTag.doStartTag();
					if (locationTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					pc.reuse(locationTag);
				}
				pc.write("\n\t");
			} else {
				pc.write("\t\n\t   <p style=\"background-color:#e6f0ea\">An error has occured.  Most likely it is because you've entered something in the \"Mapped to\" field that\n\t\t does not exist already. Say, your current tag is 'banana', and you just entered 'food' in the \"Mapped to\" field \n\t\t but you don't have a note with the tag of 'food', it won't work.  It does not work this way.  </p>\n\t\t\t<p><a href=\"http://127.0.0.1:8888/knb/help.html#noteasso\">Here're the instructions on how to use Notes Association feature</a>.</p>\n\t\t ");
				railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
				try {
					abortTag.doStartTag();
					if (abortTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					pc.reuse(abortTag);
				}
				pc.write("\t\n\t");
			}
			pc.write("\t\n\n\t\t\t\t \n");
		}
		pc.write("\t\n\n");
		// Upload branch, tested separately from the save branch; the file always comes from the
		// form field yourFile.
		if (StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "fileUpload")) {
			pc.write("\n  ");
			// uploadStatus starts at 1, and each failure path below sets it to 0; the closing
			// script reads it.
			pc.param("any", "uploadStatus", "1");
			pc.write("\n  ");
			// Without FORM.imageYN the file is stored as a drawing under ./draw/; with it, the
			// else branch stores it under ./images/.
			if (!IsDefined.call(pc, "FORM.imageYN")) {
				pc.write("\n\t\t ");
				try {
					pc.write("\t\n\t\t\t");
					FileTag fileTag = (FileTag) pc.use("railo.runtime.tag.FileTag");
					try {
						fileTag.setAction("upload");
						// ExpandPath turns the relative folder into a server path. MakeUnique
						// renames the stored file when the name is taken, so later steps use
						// cffile.serverFile, not the client's file name.
						fileTag.setDestination(ExpandPath.call(pc, "./draw/"));
						fileTag.setFilefield("yourFile");
						fileTag.setNameconflict("MakeUnique");
						fileTag.doStartTag();
						if (fileTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(fileTag);
					}
					pc.write("\n\t\t\t");
					// CFML string comparison ignores case, so an upload ending in .CFM or .Cfc is
					// caught here just like one ending in .cfm.
					if (Operator.compare(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "cfm") == 0
							|| Operator.compare(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "cfml") == 0
							|| Operator.compare(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "cfc") == 0) {
					// a page the engine would run: it leaves the served folder again
					FileTag deleteTag = (FileTag) pc.use("railo.runtime.tag.FileTag");
					try {
						deleteTag.setAction("delete");
						// The path to delete joins ./draw/ with the stored name, and uploadStatus
						// 0 makes the closing alert report a failed upload.
						deleteTag.setFile(ExpandPath.call(pc, "./draw/".concat(Caster.toString(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILE_KEY)))));
						deleteTag.doStartTag();
						if (deleteTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(deleteTag);
					}
					pc.us().set(UPLOADSTATUS_KEY, Caster.toDouble(0.0));
					} else {
					pc.outputStart();
					try {
						Query queryTag = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int doStartTag = queryTag.doStartTag();
							if (doStartTag != Tag.SKIP_BODY) {
								pc.initBody(queryTag, doStartTag);
								try {
									do {
										// The stored name goes into imageLink for the row given by
										// URL.taid. A missing or non-integer URL taid fails inside
										// the try, so it ends as a failed upload.
										pc.write("\t\n\t\t\t\t  update myTAmain\n\t\t\t\t\tset imageLink = '");
										pc.writePSQ(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILE_KEY));
										pc.write("'\n\t\t\t\t\twhere taid = ");
										QueryParam queryParamTag = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
										try {
											queryParamTag.setValue(pc.urlScope().get(TAID_KEY));
											queryParamTag.setCfsqltype("CF_SQL_INTEGER");
											queryParamTag.doStartTag();
											if (queryParamTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										} finally {
											pc.reuse(queryParamTag);
										}
										pc.write(";\n\t\t\t");
									} while (queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
								} catch (Throwable e) {
									queryTag.doCatch(e);
								} finally {
									if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
										pc.popBody();
									}
									queryTag.doFinally();
								}
							}
							if (queryTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						} finally {
							pc.reuse(queryTag);
						}
					} finally {
						pc.outputEnd();
					}
					}
					pc.write("\t\n\t\t\t\n\t\t");
				} catch (Throwable t) {
					if (Abort.isAbort(t)) throw t;
					PageException catchUploadErrorSaveEditing = ((PageContextImpl) pc).getCatch();
					PageException rethrowUploadErrorSaveEditing = Caster.toPageException(t);
					((PageContextImpl) pc).setCatch(rethrowUploadErrorSaveEditing, true, true);
					pc.us().set(UPLOADSTATUS_KEY, Caster.toDouble(0.0));
					((PageContextImpl) pc).setCatch(catchUploadErrorSaveEditing);
				}
				pc.write("\t\n\n\t\t");
				// After a successful drawing upload whose extension contains png, gif, jpg, jpeg
				// or bmp, imageLink for that row is set back to empty. ct is a substring test, so
				// an extension such as jpeg also matches jpg.
				if (Operator.compare(pc.us().get(UPLOADSTATUS_KEY), 1.0) == 0
						&& (Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "png")
						|| Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "gif")
						|| Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "jpg")
						|| Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "jpeg")
						|| Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "bmp"))) {
					pc.write("\n\t\t\t");
					pc.outputStart();
					try {
						Query queryTag = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int doStartTag = queryTag.doStartTag();
							if (doStartTag != Tag.SKIP_BODY) {
								pc.initBody(queryTag, doStartTag);
								try {
									do {
										pc.write("\t\n\t\t\t\t  update myTAmain\n\t\t\t\t\tset imageLink = ''\n\t\t\t\t\twhere taid = ");
										QueryParam queryParamTag = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
										try {
											queryParamTag.setValue(pc.urlScope().get(TAID_KEY));
											queryParamTag.setCfsqltype("CF_SQL_INTEGER");
											queryParamTag.doStartTag();
											if (queryParamTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										} finally {
											pc.reuse(queryParamTag);
										}
										pc.write(";\n\t\t\t");
									} while (queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
								} catch (Throwable e) {
									queryTag.doCatch(e);
								} finally {
									if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
										pc.popBody();
									}
									queryTag.doFinally();
								}
							}
							if (queryTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						} finally {
							pc.reuse(queryTag);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\t\n\t\t");
				}
				pc.write("\n\t\t\n\t");
			} else {
				pc.write("\n\t\t ");
				try {
					pc.write("\n\t\t\t");
					FileTag fileTag = (FileTag) pc.use("railo.runtime.tag.FileTag");
					try {
						fileTag.setAction("upload");
						fileTag.setDestination(ExpandPath.call(pc, "./images/"));
						fileTag.setFilefield("yourFile");
						fileTag.setNameconflict("MakeUnique");
						fileTag.doStartTag();
						if (fileTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(fileTag);
					}
					pc.write("\n\t\t\t\t\n\t\t\t");
				} catch (Throwable t) {
					if (Abort.isAbort(t)) throw t;
					PageException catchUploadErrorSaveEditing = ((PageContextImpl) pc).getCatch();
					PageException rethrowUploadErrorSaveEditing = Caster.toPageException(t);
					((PageContextImpl) pc).setCatch(rethrowUploadErrorSaveEditing, true, true);
					pc.us().set(UPLOADSTATUS_KEY, Caster.toDouble(0.0));
					((PageContextImpl) pc).setCatch(catchUploadErrorSaveEditing);
				}
				pc.write("\n\t\n\t\t");
				// For an image extension the row is updated first, setting imageYN to 1 and
				// imageLink to the stored name, then a link row is inserted; both statements use
				// URL.taid.
				if (Operator.compare(pc.us().get(UPLOADSTATUS_KEY), 1.0) == 0
						&& (Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "png")
						|| Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "gif")
						|| Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "jpg")
						|| Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "jpeg")
						|| Operator.ct(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILEEXT_KEY), "bmp"))) {
					pc.write("\n\t\t\t");
					pc.outputStart();
					try {
						Query queryTag = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int doStartTag = queryTag.doStartTag();
							if (doStartTag != Tag.SKIP_BODY) {
								pc.initBody(queryTag, doStartTag);
								try {
									do {
										pc.write("\t\n\t\t\t\t  update myTAmain\n\t\t\t\t\tset imageYN = 1,\n\t\t\t\t\t\t\timageLink = '");
										pc.writePSQ(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILE_KEY));
										pc.write("'\n\t\t\t\t\twhere taid = ");
										QueryParam queryParamTag = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
										try {
											queryParamTag.setValue(pc.urlScope().get(TAID_KEY));
											queryParamTag.setCfsqltype("CF_SQL_INTEGER");
											queryParamTag.doStartTag();
											if (queryParamTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										} finally {
											pc.reuse(queryParamTag);
										}
										pc.write(";\n\t\t\t");
									} while (queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
								} catch (Throwable e) {
									queryTag.doCatch(e);
								} finally {
									if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
										pc.popBody();
									}
									queryTag.doFinally();
								}
							}
							if (queryTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						} finally {
							pc.reuse(queryTag);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\t\t\t\t\n\t\t\t");
					pc.outputStart();
					try {
						Query queryTag = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int doStartTag = queryTag.doStartTag();
							if (doStartTag != Tag.SKIP_BODY) {
								pc.initBody(queryTag, doStartTag);
								try {
									do {
										// Each successful image upload adds another imageFileLink
										// row, so repeated uploads for one taid build up several
										// rows.
										pc.write("\t\n\t\t\t\tinsert into imageFileLink (imagefileName,taid)\n\t\t\t\tvalues ('");
										pc.writePSQ(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILE_KEY));
										pc.write("',");
										QueryParam queryParamTag = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
										try {
											queryParamTag.setValue(pc.urlScope().get(TAID_KEY));
											queryParamTag.setCfsqltype("CF_SQL_INTEGER");
											queryParamTag.doStartTag();
											if (queryParamTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										} finally {
											pc.reuse(queryParamTag);
										}
										pc.write(")\n\t\t\t");
									} while (queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
								} catch (Throwable e) {
									queryTag.doCatch(e);
								} finally {
									if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
										pc.popBody();
									}
									queryTag.doFinally();
								}
							}
							if (queryTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						} finally {
							pc.reuse(queryTag);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\n\t\t");
				} else if (Operator.compare(pc.us().get(UPLOADSTATUS_KEY), 1.0) == 0) {
					// not an image: the stored file leaves the served folder again
					FileTag deleteTag = (FileTag) pc.use("railo.runtime.tag.FileTag");
					try {
						deleteTag.setAction("delete");
						deleteTag.setFile(ExpandPath.call(pc, "./images/".concat(Caster.toString(pc.get(pc.us().getCollection(CFFILE_KEY), SERVERFILE_KEY)))));
						deleteTag.doStartTag();
						if (deleteTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(deleteTag);
					}
				}
				pc.write("\n\t\t\n\t");
			}
			pc.write("\t\n\t\n\t\t\t\t\t\t\n\t<script>\t\n\t\t");
			// Example: a .cfm file sent without imageYN leaves uploadStatus at 0 and the script
			// shows the failure alert; a .png sent with imageYN leaves it at 1 and shows the
			// success alert.
			if (Operator.compare(pc.us().get(UPLOADSTATUS_KEY), 1.0) == 0) {
				pc.write("\n\t\t\talert('File Upload Successful');\t\n\t\t");
			} else {
				pc.write("\n\t\t\talert('File Upload Failed');\n\t\t");
			}
			// the browser goes on to index.cfm after the message: a redirect here would drop it
			pc.write("\n\t\tdocument.location.href = 'index.cfm';\n\t</script>\n\t\n\t");
			pc.write("\n");
		}
	}
}
