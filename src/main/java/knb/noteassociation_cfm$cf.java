/*
 * Renders a notes page for the tag given in URL.tag. It stops early when that tag is missing or
 * empty. Otherwise it finds the newest row carrying the tag and loads that row's family (the
 * parent note and its children, ordered by position) into getNotes; with no match it prints an
 * escaped apology and stops. The head always holds the editor scripts and CSS sized from a session
 * flag, and more than one id in FORM.chk replaces getNotes with up to two ticked notes. The
 * variable many then chooses the body: 0 gives a one- or two-pane rich-text editor, and any other
 * value gives a three-column board of up to twelve notes whose form posts back with many=0.
 */
package knb;

import java.net.URLEncoder;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.image.IsImageFile;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Right;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Form;
import railo.runtime.tag.Query;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

/**
 * Page subclass whose call method writes the whole response from top to bottom. The three private
 * helpers only carry later parts of the board's form body. They read the same getNotes and
 * getParentID results from the variables scope, so they must run inside call, after both queries.
 */
public final class noteassociation_cfm$cf extends Page {
	
	/**
	 * Lookup keys for the URL, variables, session and form scopes and for query columns. Each key
	 * is built once per class, so every lookup in call and the helpers reuses the same instance.
	 */
	private static final Collection.Key KEY_TAG = KeyImpl.getInstance("TAG");
	private static final Collection.Key KEY_MANY = KeyImpl.getInstance("MANY");
	private static final Collection.Key KEY_TADS = KeyImpl.getInstance("TADS");
	private static final Collection.Key KEY_D = KeyImpl.getInstance("D");
	private static final Collection.Key KEY_GETPARENTID = KeyImpl.getInstance("GETPARENTID");
	private static final Collection.Key KEY_PARENTID = KeyImpl.getInstance("PARENTID");
	private static final Collection.Key KEY_TAID = KeyImpl.getInstance("TAID");
	private static final Collection.Key KEY_CONMAP2COLS = KeyImpl.getInstance("CONMAP2COLS");
	private static final Collection.Key KEY_GETNOTES = KeyImpl.getInstance("GETNOTES");
	private static final Collection.Key KEY_CHK = KeyImpl.getInstance("CHK");
	private static final Collection.Key KEY_I = KeyImpl.getInstance("I");
	private static final Collection.Key KEY_CHKLIST = KeyImpl.getInstance("CHKLIST");
	private static final Collection.Key KEY_OUTID = KeyImpl.getInstance("OUTID");
	/**
	 * Keys 1 to 12 index query rows, so getNotes.taid[KEY_4] reads the fourth row. No key above 12
	 * is declared, so the board can show at most twelve notes whatever the record count.
	 */
	private static final Collection.Key KEY_1 = KeyImpl.getInstance("1");
	private static final Collection.Key KEY_PROJECT = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key KEY_NOTES = KeyImpl.getInstance("NOTES");
	private static final Collection.Key KEY_2 = KeyImpl.getInstance("2");
	private static final Collection.Key KEY_IMAGEYN = KeyImpl.getInstance("IMAGEYN");
	private static final Collection.Key KEY_IMAGELINK = KeyImpl.getInstance("IMAGELINK");
	private static final Collection.Key KEY_4 = KeyImpl.getInstance("4");
	private static final Collection.Key KEY_7 = KeyImpl.getInstance("7");
	private static final Collection.Key KEY_10 = KeyImpl.getInstance("10");
	private static final Collection.Key KEY_11 = KeyImpl.getInstance("11");
	private static final Collection.Key KEY_5 = KeyImpl.getInstance("5");
	private static final Collection.Key KEY_8 = KeyImpl.getInstance("8");
	private static final Collection.Key KEY_3 = KeyImpl.getInstance("3");
	private static final Collection.Key KEY_6 = KeyImpl.getInstance("6");
	private static final Collection.Key KEY_9 = KeyImpl.getInstance("9");
	private static final Collection.Key KEY_12 = KeyImpl.getInstance("12");

	/**
	 * Returns a fixed constant; nothing in this class reads it.
	 */
	public final int getVersion() {
		return 3010201;
	}

	/**
	 * Returns a fixed constant; nothing in this class reads it.
	 */
	public final long getSourceLastModified() {
		return 1369410898000L;
	}

	/**
	 * Returns a fixed constant; nothing in this class reads it.
	 */
	public final long getCompileTime() {
		return 1369664628112L;
	}

	/**
	 * Handles one request and writes the response in document order. Every tag it drives (Abort,
	 * Query, ajaxproxy, Form) is borrowed with pc.use and handed back with pc.reuse in a finally
	 * block, so the instance is returned even when the tag throws. A tag whose doEndTag yields
	 * SKIP_PAGE ends the page by throwing a page-scope Abort, which unwinds through those finally
	 * blocks.
	 */
	public final void call(PageContext pc) throws Throwable {
		pc.write("\r\n");
		// nothing to show without a tag
		if(!IsDefined.call(pc, "URL.tag")) {
			pc.write("\r\n\t\t\t");
			// An Abort tag driven through its start and end callbacks. Its SKIP_PAGE result is
			// turned into the exception that leaves call, so none of the HTML below is sent.
			Abort catchAbort = (Abort)pc.use("railo.runtime.tag.Abort");
			try {
				catchAbort.doStartTag();
				if(catchAbort.doEndTag() == Tag.SKIP_PAGE)
					throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(catchAbort);
			}
			pc.write("\r\n");
		}
		pc.write("\r\n");
		// Second guard: URL.tag is present but its length is 0, for example ?tag= with nothing
		// after it. The first guard only tests presence, so an empty tag would otherwise reach the
		// query. The && keeps the URL lookup from running when the key is absent.
		if(IsDefined.call(pc, "URL.tag") && !(Operator.compare(Len.call(pc, Caster.toString(pc.urlScope().get(KEY_TAG))), 0D) != 0)) {
			pc.write("\r\n\t\t\t");
			Abort catchAbort = (Abort)pc.use("railo.runtime.tag.Abort");
			try {
				catchAbort.doStartTag();
				if(catchAbort.doEndTag() == Tag.SKIP_PAGE)
					throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(catchAbort);
			}
			pc.write("\r\n");
		}
		pc.write("\r\n\r\n");
		// Acts as a cfparam. It creates many with the default 1 only when it is not already set,
		// so the board is the default view and the two assignments of 0 below switch to the
		// editor.
		pc.param("any", "many", "1");
		pc.write("\r\n");
		// A col2 in the query string switches to the editor view by setting many to 0 in the
		// variables scope.
		if(IsDefined.call(pc, "URL.col2")) {
			pc.write("\r\n  ");
			pc.us().set(KEY_MANY, Caster.toDouble(0.0D));
			pc.write("\r\n");
		}
		pc.write("\r\n");
		// URL.many of any value sets many to 0, because its value is never read: ?tag=x&many=1
		// also opens the editor. The board's form action carries many=0, so posting the board
		// lands here.
		if(IsDefined.call(pc, "URL.many")) {
			pc.write("\r\n  ");
			pc.us().set(KEY_MANY, Caster.toDouble(0.0D));
			pc.write("\r\n");
		}
		pc.write("\r\n\r\n");
		// outputStart and outputEnd bracket an output region around the query. The finally closes
		// the region even when the query throws, so later writes are not left inside an open
		// region.
		pc.outputStart();
		try {
			// Runs getParentID against the datasource whose name sits in variables TADS. The
			// do/while emits the SQL body once and again only if doAfterBody asks for another
			// pass.
			Query catchQuery = (Query)pc.use("railo.runtime.tag.Query");
			try {
				catchQuery.setName("getParentID");
				catchQuery.setDatasource(Caster.toString(pc.us().get(KEY_TADS)));
				int startTag = catchQuery.doStartTag();
				if(startTag != Tag.SKIP_BODY) {
					pc.initBody(catchQuery, startTag);
					try {
						do {
							// Selects the single newest row whose tag equals URL.tag, using top 1
							// with order by ddate desc. The URL value is written between the
							// quotes that this text opens and the next write closes.
							pc.write("\r\n\tselect top 1 parentid, taid, tag\r\n\t\t\tfrom myTAmain\r\n\t\t\twhere tag = '");
							pc.writePSQ(pc.urlScope().get(KEY_TAG));
							pc.write("'\r\n\t\t\t\t ");
							// The date filter is added only when URL.d equals 1. Example:
							// ?tag=x&d=1 keeps rows whose ddate is after Date() - 8, while
							// ?tag=x&d=2 or no d searches all dates.
							if(IsDefined.call(pc, "URL.d") && !(Operator.compare(pc.urlScope().get(KEY_D), 1D) != 0)) {
								pc.write("\r\n\t\t\t\t\t\t\t and ddate > (Date() - 8)\r\n\t\t\t\t");
							}
							pc.write("\r\n\torder by ddate desc\t\t\t\r\n");
						} while(catchQuery.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
					}
					catch(Throwable throwable) {
						// Any error raised while building the body is handed to the Query tag's
						// doCatch instead of leaving the loop directly.
						catchQuery.doCatch(throwable);
					}
					finally {
						// initBody pushed a buffered body unless the start tag returned
						// EVAL_BODY_INCLUDE. Popping only in that case keeps the writer stack
						// balanced for everything written afterwards.
						if(startTag != Tag.EVAL_BODY_INCLUDE)
							pc.popBody();
						catchQuery.doFinally();
					}
				}
				// The result is read later as getParentID, so the name passed to setName must
				// match those lookups.
				if(catchQuery.doEndTag() == Tag.SKIP_PAGE)
					throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(catchQuery);
			}
		}
		finally {
			pc.outputEnd();
		}
		pc.write("\r\n\r\n\r\n\r\n");
		// Because of top 1, getParentID holds 0 or 1 rows. One row means a note with this tag
		// exists, within the date window when d=1, and its family can be loaded.
		if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETPARENTID)), 0D) > 0) {
			pc.write("\r\n  ");
			pc.outputStart();
			try {
				// Second query, stored as getNotes. It loads the family of the matched row from
				// the same datasource and uses the same do/while, doCatch and pop pattern as
				// getParentID.
				Query catchQuery1 = (Query)pc.use("railo.runtime.tag.Query");
				try {
					catchQuery1.setName("getNotes");
					catchQuery1.setDatasource(Caster.toString(pc.us().get(KEY_TADS)));
					int startTag = catchQuery1.doStartTag();
					if(startTag != Tag.SKIP_BODY) {
						pc.initBody(catchQuery1, startTag);
						try {
							do {
								pc.write("\r\n  \t\t\tselect taid, project, tag, notes, imageYN, imageLink\r\n  \t\t\tfrom myTAmain\r\n  \t\t\twhere \r\n\t\t\t\t");
								// A matched row with a non-empty parentid is a child, so the query
								// loads its parent and all of the parent's children. Example:
								// parentid 40 gives (parentid = 40 and ddate > (Date() - 8)) OR
								// taid = 40 when d=1. The date filter sits inside the parentheses,
								// so the parent row itself is never filtered by date.
								if(Operator.compare(Len.call(pc, Caster.toString(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID))), 0D) > 0) {
									pc.write("\r\n\t\t\t\t  (parentid = ");
									pc.writePSQ(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID));
									pc.write("\r\n\t\t\t\t\t");
									if(IsDefined.call(pc, "URL.d") && !(Operator.compare(pc.urlScope().get(KEY_D), 1D) != 0)) {
										pc.write("\r\n\t\t\t\t\t\t\t\tand ddate > (Date() - 8)\r\n\t\t\t\t  ");
									}
									pc.write("\r\n\t\t\t\t\t)\r\n\t\t\t\t\tOR taid = ");
									pc.writePSQ(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID));
									pc.write("\t\r\n\t\t\t\t");
								} else {
									// An empty parentid means the matched row is itself the root.
									// Example: taid 25 gives (taid = 25 or parentid = 25), which
									// loads the root and its children. This branch adds no date
									// filter even when d=1.
									pc.write("\r\n\t\t\t\t\t(taid = ");
									pc.writePSQ(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_TAID));
									pc.write("\r\n\t\t\t\t\t or parentid = ");
									pc.writePSQ(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_TAID));
									pc.write("\r\n\t\t\t\t\t) \r\n\t\t\t\t");
								}
								// Ordering by position decides which row becomes row 1. That row
								// is the note opened in the editor's left pane and the
								// unconditional first box on the board.
								pc.write("\t\r\n\t\t\t\torder by position\t\t\t\t\t\t\t\t\r\n  ");
							} while(catchQuery1.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable throwable) {
							catchQuery1.doCatch(throwable);
						}
						finally {
							if(startTag != Tag.EVAL_BODY_INCLUDE)
								pc.popBody();
							catchQuery1.doFinally();
						}
					}
					if(catchQuery1.doEndTag() == Tag.SKIP_PAGE)
						throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(catchQuery1);
				}
			}
			finally {
				pc.outputEnd();
			}
			pc.write("\r\n  \t\r\n");
		} else {
			// No row matched, so the page names both possible causes. The tag is echoed through
			// HTMLEditFormat so its characters show as text rather than markup.
			pc.write("\r\n\r\n\tSorry there are either no notes with a tag that matches <b>");
			pc.outputStart();
			try {
				pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.urlScope().get(KEY_TAG))));
			}
			finally {
				pc.outputEnd();
			}
			// The second cause refers to the d=1 filter, which compares ddate with Date() - 8.
			pc.write("</b> or there are no notes found within the last 7 days and with a tag of <b>");
			pc.outputStart();
			try {
				pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.urlScope().get(KEY_TAG))));
			}
			finally {
				pc.outputEnd();
			}
			pc.write("</b>.<br/> \r\n\t\t\r\n\t");
			// Aborting here means the HTML page below is never sent for an unknown tag, and
			// getNotes, which was never queried, is never read.
			Abort catchAbort1 = (Abort)pc.use("railo.runtime.tag.Abort");
			try {
				catchAbort1.doStartTag();
				if(catchAbort1.doEndTag() == Tag.SKIP_PAGE)
					throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(catchAbort1);
			}
			pc.write("\r\n\t\r\n");
		}
		// Static head: title, the drag-and-drop script and findChildren. findChildren walks the
		// child nodes of the given container and appends a 'col,index, id;' triple for each one to
		// the value of the element newStruc. It then opens the container CSS, whose width is
		// chosen next.
		pc.write("\t\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<html>\r\n<head>\r\n<title>Notes Association</title>\r\n  \r\n  <!-- Drag and drop javascript credit of Jordan Sample -->\r\n  <script type=\"text/javascript\" src=\"/js/drag_drop.js\"></script>\t\r\n  <script type=\"text/javascript\">\r\n   function findChildren(col,Container) {\r\n   \t  var oChildren = document.getElementById(Container).childNodes;\r\n  \t for (var i = 0; i < document.getElementById(Container).childNodes.length; i++) {\r\n\t \tvar oChild = oChildren.item(i);\r\n\t \t// alert(col + ' ' + i + ' ' + oChild.id);\r\n\t\t// document.getElementById('newStruc').innerHTML += (col + ': ' + i + ', ' + oChild.id + ';');\r\n\t\tdocument.getElementById('newStruc').value += (col + ',' + i + ', ' + oChild.id + ';');\r\n\t\t// ' save the updated structure ';\r\n\t\t// document.write(i + ' ' + oChild.id);\r\n\t\t}\t\r\n    }  \r\n  </script>\r\n  \r\n\t<style type=\"text/css\">\r\n\t.DragContainer, .OverDragContainer {\r\n\t  float: left;\r\n\t  margin: 3px;\r\n\t  // width: 100px;\r\n\t\t");
		// Container width follows session conMap2cols. The negated != 0 test reads as equals, so a
		// value of 1 gives 440px and any other value gives 295px.
		if(!(Operator.compare(pc.sessionScope().get(KEY_CONMAP2COLS), 1D) != 0)) {
			pc.write("\r\n\t\t\t\t\t// width: 48%; more desirable\r\n\t\t\t\t\twidth: 440px;\r\n\t\t");
		} else {
			pc.write("\r\n\t\t\t\twidth: 295px;\r\n\t\t");
		}
		pc.write("\r\n\t  border: #669999 2px solid;\r\n\t  padding: 5px;\r\n\t}\r\n\r\n\t.DragBox, .OverDragBox, .DragDragBox, .miniDragBox {\r\n\t  border: #000 1px solid;\r\n\t  padding: 2px;\r\n\t  font-size: 10px;\r\n\t  margin-bottom: 5px;\r\n\t // width: 94px;\r\n\t\t");
		// Boxes follow the same flag and stay 5px narrower than their container: 435px when
		// conMap2cols is 1, else 290px.
		if(!(Operator.compare(pc.sessionScope().get(KEY_CONMAP2COLS), 1D) != 0)) {
			pc.write("\r\n\t\t\t\t\t// width: 44%;\r\n\t\t\t\t\twidth: 435px;\r\n\t\t");
		} else {
			pc.write("\r\n\t\t\t\twidth: 290px;\r\n\t\t");
		}
		// Rest of the CSS and the editor scripts. setFrm sizes textbox1 and textbox2 to 48 percent
		// of the window width minus 100 and 95 percent of its height minus 50. doRichText runs
		// execCommand on the first pane's document.
		pc.write("  \r\n\t  cursor: pointer;\r\n\t font-family: verdana, tahoma, arial;\r\n\t  // background-color: #eee;\r\n\t}\r\n\r\n\t.OverDragContainer {\r\n\t\tbackground-color: #eee;\r\n\t}\r\n\r\n\t.OverDragBox, .DragDragBox {\r\n\t  background-color: #ffff99;\r\n\t}\r\n\r\n\t.DragDragBox {\r\n\t  filter: alpha(opacity=50);\r\n\t  background-color: #ff99cc;\r\n\t}\r\n\r\n\tlegend {\r\n\t  font-weight: bold;\r\n\t  font-size: 12px;\r\n\t  color: #666699;\r\n\t  font-family: verdana, tahoma, arial;\r\n\t}\r\n\r\n\tfieldset {\r\n\t  padding: 3px;\r\n\t}\r\n\r\n\t.History {\r\n\t  font-size: 10px;\r\n\t  overflow: auto;\r\n\t  width: 100%;\r\n\t  font-family: verdana, tahoma, arial;\r\n\t  height: 82px;\r\n\t}\r\n\r\n\t#DragContainer8 {\r\n\t  border: #669999 1px solid;\r\n\t  padding: 5px 0 0 5px\r\n\t  width: 110px;\r\n\t  height: 110px;\r\n\t}\r\n\r\n\t.miniDragBox {\r\n\t  float: left;\r\n\t  margin: 0 5px 5px 0;\r\n\t  width: 20px;\r\n\t  height: 20px;\r\n\t}\r\n\r\n\t</style>\r\n\r\n\r\n  <script type=\"text/javascript\">\r\n \r\n   \tfunction setFrm() {\r\n  \tvar wid,heit;\r\n  \t\tif (navigator.appName == \"Netscape\") {\r\n          wid = window.innerWidth - 100 ;\r\n  \t\t\t\theit = window.innerHeight - 50; \r\n  \t\t\t }\t\r\n  \t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\r\n  \t\t\t\twid = document.body.offsetWidth - 100;\r\n  \t\t\t\theit = document.body.offsetHeight - 50;\r\n  \t\t\t}\t \r\n  \tvar fh = document.getElementById('textbox1');\r\n  \t\t\tfh.style.width = (wid * 0.48); //+\"px\";\r\n  \t\t\tfh.style.height = (heit * 0.95); //+\"px\";\r\n  \t\t\t// fh.style.allowtransparency = true;\r\n  \t\t\t\r\n  \tvar fh2 = document.getElementById('textbox2');\r\n  \t\t\tfh2.style.width = (wid * 0.48)+\"px\";\r\n  \t\t\tfh2.style.height = (heit * 0.95)+\"px\";\t\t\t\r\n  \t}\r\n  \r\n\t\r\n\t // Firefox formatting features support\r\n\t\tfunction doRichText(aName,aArg) {\r\n\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\r\n\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t}\r\n\t\t\r\n\t\t");
		// The second pane's formatter is written only when getNotes has two or more rows. This
		// count comes from the family query, because the FORM.chk re-query further down has not
		// run yet.
		if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 1D) > 0) {
			pc.write("\r\n\t\tfunction doRichText2(aName,aArg) {\r\n\t\tgetIFrameDocument('textbox2').execCommand(aName,false,aArg);\r\n\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t}\r\n\t\t");
		}
		// getIFrameDocument returns the contentDocument of the element with the given id when the
		// browser provides one. Both formatter functions go through it.
		pc.write("\r\n\t\t\r\n\t\tfunction getIFrameDocument(aID) {\r\n\t\tif (document.getElementById(aID).contentDocument) {\r\n\t\t\t return document.getElementById(aID).contentDocument;\r\n\t\t  }\r\n\t\t}\t\r\n\t\t\t\t\t\t\t\t\r\n  </script>\r\n\t\t\r\n\t<script type=\"text/javascript\" src=\"/js/saveNote1.js\"></script>\r\n\t");
		// The second save script follows the same rule: it is written only when getNotes has at
		// least two rows.
		if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 1D) > 0) {
			pc.write("\r\n  \t\t\t<script type=\"text/javascript\" src=\"/js/saveNote2.js\"></script>\r\n\t");
		}
		pc.write("\r\n\r\n\t");
		// reload the notes that were checked for side-by-side editing
		if(IsDefined.call(pc, "FORM.chk") && Operator.compare(ListLen.call(pc, Caster.toString(pc.formScope().get(KEY_CHK))), 1D) > 0) {
			pc.write("\t\r\n\t\t");
			pc.outputStart();
			try {
				Query catchQuery2 = (Query)pc.use("railo.runtime.tag.Query");
				try {
					// Reuses the name getNotes, so every later read, in the editor and in the
					// session assignment below, sees this result instead of the family.
					catchQuery2.setName("getNotes");
					catchQuery2.setDatasource(Caster.toString(pc.us().get(KEY_TADS)));
					// maxrows 2 caps the result at the two panes the editor can show. With chk
					// '12,15,20' only the first two rows in parentid order are kept.
					catchQuery2.setMaxrows(2D);
					int startTag = catchQuery2.doStartTag();
					if(startTag != Tag.SKIP_BODY) {
						pc.initBody(catchQuery2, startTag);
						try {
							do {
								pc.write("\r\n\t\t\t\t\tselect *\r\n\t\t\t\t\tfrom myTAmain\r\n\t\t\t\t\twhere taid IN (");
								// Splits the posted list on commas and drops empty items, so
								// '12,,15' yields two ids and 'len' is 2.
								Array items = List.listToArrayRemoveEmpty(Caster.toString(pc.formScope().get(KEY_CHK)), ',');
								int len = items.size();
								VariableReference ref = VariableInterpreter.getVariableReference(pc, "i");
								for(int i = 1; i <= len; i++) {
									ref.set(pc, items.getE(i));
									// ids are written unquoted, so only numbers may pass
									pc.writePSQ(Caster.toDouble(pc.us().get(KEY_I)));
									// Every id is followed by a comma, including the last one. The
									// 00 written after the loop gives that last comma a value, so
									// the list is never left open.
									pc.write(",");
								}

								// Worked example: chk '12,15' produces where taid IN (12,15,00).
								// Sorting by parentid decides which checked note becomes row 1 and
								// so the left pane.
								pc.write("00)  \r\n\t\t\t\t\t\torder by parentid\t\t\t\t\r\n\t\t");
							} while(catchQuery2.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable throwable) {
							catchQuery2.doCatch(throwable);
						}
						finally {
							if(startTag != Tag.EVAL_BODY_INCLUDE)
								pc.popBody();
							catchQuery2.doFinally();
						}
					}
					if(catchQuery2.doEndTag() == Tag.SKIP_PAGE)
						throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(catchQuery2);
				}
			}
			finally {
				pc.outputEnd();
			}
			pc.write("\r\n\t\t\t\t\t\t\r\n\t\t");
			// Keeps the raw posted list, commas included, in session under chkList.
			pc.sessionScope().set(KEY_CHKLIST, pc.formScope().get(KEY_CHK));
			pc.write("\r\n\t\t");
			// Stores the taid of row 1 of the re-queried getNotes as session outID. That is the
			// same note the left pane loads below.
			pc.sessionScope().set(KEY_OUTID, pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1));
			pc.write("\r\n\t");
		}
		// Closes the head; whichever view follows reads the getNotes that is current at this
		// point.
		pc.write("\r\n\t\r\n</head>\r\n\r\n\r\n\r\n");
		// many = 0: editor view, otherwise the drag and drop overview
		if(!(Operator.compare(pc.us().get(KEY_MANY), 0D) != 0)) {
			pc.write("\r\n\r\n\t");
			// Runs the ajaxproxy tag from ajaxproxy.cfc with the attributes cfc SaveNote and
			// jsclassname DraftObjS. Its body has no content, so the while loop only lets the tag
			// run its after-body passes before doEndTag.
			CFTagCore cfTagCore = (CFTagCore)pc.use("railo.runtime.tag.CFTagCore");
			try {
				cfTagCore.hasBody(true);
				cfTagCore.setDynamicAttribute(null, "cfc", "SaveNote");
				cfTagCore.setDynamicAttribute(null, "jsclassname", "DraftObjS");
				cfTagCore.set__isweb(false);
				cfTagCore.set__name("ajaxproxy");
				cfTagCore.set__filename("ajaxproxy.cfc");
				int startTag = cfTagCore.doStartTag();
				if(startTag != Tag.SKIP_BODY) {
					pc.initBody(cfTagCore, startTag);
					try {
						while(cfTagCore.doAfterBody() == IterationTag.EVAL_BODY_AGAIN) {
						}
					}
					catch(Throwable throwable) {
						cfTagCore.doCatch(throwable);
					}
					finally {
						if(startTag != Tag.EVAL_BODY_INCLUDE)
							pc.popBody();
						cfTagCore.doFinally();
					}
				}
				if(cfTagCore.doEndTag() == Tag.SKIP_PAGE)
					throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(cfTagCore);
			}
			// setFrm runs on body load and again in each iframe's onload, so the panes are sized
			// once their documents exist.
			pc.write("\r\n\r\n\t<body onload=\"setFrm();\">\r\n\t");
			pc.outputStart();
			try {
				pc.write("\r\n\t<table align=\"center\">\r\n\t<tr>\r\n\t<td valign=\"top\">\r\n\t  <div align=\"left\">\r\n\t\t  <form id=\"save1\">\r\n\t\t\t<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" value=\"B\" style=\"width:25;height:23\"/> &nbsp;&nbsp;&nbsp;&nbsp;<b>");
				// Left pane from row 1 of getNotes: project in bold, then tag, then an iframe that
				// loads Note1.cfm with taid1 set to that row's taid.
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_PROJECT), KEY_1)));
				pc.write("</b> &nbsp;&nbsp;&nbsp;&nbsp;- ");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_1)));
				pc.write(" <br/>\r\n\t\t<iframe id=\"textbox1\" name=\"textbox1\" src=\"Note1.cfm?taid1=");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1)));
				// Each iframe load sizes the panes again and switches the loaded document's
				// designMode on, which makes it editable in the browser.
				pc.write("\" onload=\"setFrm();document.getElementById('textbox1').contentDocument.designMode='on'\"; contenteditable='true' style=\"border:1px solid;background-color:#EFF9FC\" tabindex=\"2\">");
				// The note text sits between the iframe tags, escaped with HTMLEditFormat.
				// Browsers that show the iframe display the src page instead of this text.
				pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_1))));
				// The hidden taid field carries row 1's id next to the Save button. The notes
				// field is written empty.
				pc.write("</iframe><br/>         \t\t\r\n\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1)));
				pc.write("\">\r\n\t\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\"/>\r\n\t\t\t<span id=\"sstatus\" style=\"color:maroon\"></span><input name=\"Save\" type=\"button\" value=\" Save \" onclick=\"SaveRnote();\">\r\n\t\t\t</form>\r\n\t\t</div>\r\n\t</td>\r\n\t");
				// The right pane appears only with two or more rows and is filled from row 2. Its
				// iframe loads OneDocNote2.cfm with no id in the URL, and its bold button is
				// written disabled.
				if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 1D) > 0) {
					pc.write("\r\n\t<td valign=\"top\">\r\n\t  <div align=\"right\">\r\n\t\t  <form id=\"save2\">\r\n\t\t\t<b>");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_PROJECT), KEY_2)));
					pc.write("</b>... &nbsp;&nbsp;- ");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_2)));
					// The second pane's bold button calls doRichText, the first pane's formatter,
					// and is disabled in the markup.
					pc.write("... &nbsp;&nbsp;&nbsp;&nbsp;<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" value=\"B\" style=\"width:25;height:23\" disabled/><br/>\r\n\t\t<iframe id=\"textbox2\" name=\"textbox2\" src=\"OneDocNote2.cfm\" onload=\"setFrm();document.getElementById('textbox2').contentDocument.designMode='on'\"; contenteditable='true' style=\"border:1px solid;background-color:white\" tabindex=\"2\">");
					// Row 2's notes are escaped the same way as row 1's and serve as the second
					// iframe's fallback content.
					pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_2))));
					pc.write("</iframe><br/>         \t\t\r\n\t\t\t</form>\r\n\t  </div>\r\n\t</td>\r\n\t");
				}
				pc.write("\r\n\t</tr>\r\n\t</table>\r\n\t");
			}
			finally {
				pc.outputEnd();
			}
			pc.write("\r\n\t</body>\r\n\r\n\t</html>\r\n\r\n");
		} else {
			// Board view for every value of many other than 0, which is the default 1 when neither
			// col2 nor many came in the URL.
			pc.write("\r\n\t<body>\r\n\r\n\t<DIV ID=\"knconceptmapping\">\r\n\t<!--  BEGIN CONTAINER DIV  -->\r\n\t<div id=\"container\">\r\n\t \r\n\t<!--  BEGIN CONTENT DIV  -->\r\n\t<div id=\"content\">\r\n\t<h2>Notes Association</h2>\r\n\r\n\t");
			// The form posts back to this page with the tag URL-encoded and many=0, so submitting
			// always opens the editor. Example: tag 'a b' becomes tag=a+b, and the posted chk list
			// then picks the panes.
			Form catchForm1 = (Form)pc.use("railo.runtime.tag.Form");
			try {
				catchForm1.setAction((new StringBuilder()).append("noteAssociation.cfm?tag=").append(URLEncoder.encode(Caster.toString(pc.urlScope().get(KEY_TAG)), "UTF-8")).append("&many=0").toString());
				// The post method puts the ticked checkboxes in FORM.chk, which the head reads on
				// the next request.
				catchForm1.setMethod("post");
				int startTag = catchForm1.doStartTag();
				if(startTag != Tag.SKIP_BODY) {
					pc.initBody(catchForm1, startTag);
					try {
						do {
							// Go submits the form. Each ticked chk box below sends its taid, and
							// the values reach the next request as the comma list in FORM.chk.
							pc.write("\r\n\t  <p>\r\n\t  <b>View and Work on mutiple Notes (side by side)</b>: <input type=\"submit\" name=\"col2\" value=\"Go\" onclick=\"form.submit();\">\r\n\t  </p>\r\n\r\n\t<fieldset id=\"Demo4\">\r\n\r\n\t<div>\r\n\t");
							pc.outputStart();
							try {
								// Container 4, the first column, takes rows 1, 4, 7 and 10. Row 1
								// is written with no row-count check because the family query has
								// just run for a matched tag.
								pc.write("\r\n\t<div class=\"DragContainer\" id=\"DragContainer4\" overclass=\"OverDragContainer\">\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1)));
								pc.write("\" ");
								// The box is pre-ticked when its tag equals URL.tag, so the note
								// that was searched for starts selected.
								if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_1), pc.urlScope().get(KEY_TAG)) != 0))
									pc.write("checked");
								pc.write(" ");
								// The box is also pre-ticked when its taid equals the parentid of
								// the matched row, so a child's parent starts selected as well.
								if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1)) != 0))
									pc.write("checked");
								// The box id is the taid, and a click toggles the hidden span
								// whose id is the taid plus X. Example: taid 17 toggles span 17X
								// between none and inline.
								pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1)));
								pc.write("\" overclass=\"OverDragContainer\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1)));
								pc.write("X').style.display=='none'){document.getElementById('");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1)));
								pc.write("X').style.display='inline'}else{document.getElementById('");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1)));
								pc.write("X').style.display='none';}\"><b>");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_1)));
								pc.write("</b>\r\n\t<span id=\"");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_1)));
								pc.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\r\n\t<br/>");
								// ParagraphFormat turns the line breaks in the note text into
								// paragraph markup before it goes into the hidden span.
								pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_1))));
								pc.write("\r\n\t");
								// Picture choice: imageYN equal to 1 uses /knb/images/. Otherwise
								// a non-empty imageLink is routed by its last three characters. An
								// empty link with imageYN not 1 shows no picture.
								if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_1), 1D) != 0)) {
									pc.write("\r\n\t  <br/>\r\n\t  <img src=\"/knb/images/");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1)));
									pc.write("\" alt=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_1)));
									pc.write("\" width=\"350\" height=\"400\">\r\n\t");
								} else
								if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1)), 3D), "png") == 0) {
									pc.write("  \r\n\t\t");
									// png drawings: try the new folder, fall back to the old one
									try {
										pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_1)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
									}
									catch(Throwable throwable) {
										// An Abort must pass through unchanged so that a cfabort
										// still ends the page.
										if(railo.runtime.exp.Abort.isAbort(throwable))
											throw throwable;
										// Saves the current cfcatch, installs this error while the
										// fallback is written, and restores the saved one
										// afterwards, so the outer catch state is the same as
										// before.
										PageException pe = ((PageContextImpl)pc).getCatch();
										PageException pe1 = Caster.toPageException(throwable);
										((PageContextImpl)pc).setCatch(pe1, true, true);
										// Writes the same image under /knb/draw/. This path runs
										// only when writing the /knb2/draw/ tag throws; the try
										// performs no file check.
										pc.write("<img src=\"/knb/draw/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_1)));
										pc.write("\" width=\"350\" height=\"400\">");
										((PageContextImpl)pc).setCatch(pe);
									}
									pc.write("\r\n\t");
								} else
								if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1)), 3D), "png") != 0) {
									pc.write("\r\n\t  <br/>\r\n\t\t");
									if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1))).toString())) {
										pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_1)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
									} else {
										// When the file is not an image, the page writes a plain
										// link whose visible text is the link value itself.
										pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1)));
										pc.write("\">");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_1)));
										pc.write("</a>\t\r\n\t\t");
									}
									pc.write("\r\n\t");
								}
								// Closes row 1's span and box; the remaining slots of this column
								// follow.
								pc.write("\r\n\t</span></div>\r\n\r\n\t");
								// Row 4 needs a record count above 3. Every later slot repeats row
								// 1's markup with its own row key and the threshold n-1. Rows
								// after 1 use overclass OverDragBox on the box, except row 2.
								if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 3D) > 0) {
									pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_4)));
									pc.write("\" ");
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_4), pc.urlScope().get(KEY_TAG)) != 0))
										pc.write("checked");
									pc.write(" ");
									if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_4)) != 0))
										pc.write("checked");
									pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_4)));
									pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_4)));
									pc.write("X').style.display=='none'){document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_4)));
									pc.write("X').style.display='inline';}else(document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_4)));
									pc.write("X').style.display='none')\"><b>");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_4)));
									pc.write("</b>\r\n\t<span id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_4)));
									pc.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\r\n\t<br/>");
									pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_4))));
									pc.write("\r\n\t");
									// Same three-way picture choice as row 1, applied to row 4's
									// imageYN and imageLink.
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_4), 1D) != 0)) {
										pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_4)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4)), 3D), "png") == 0) {
										pc.write("  \r\n\t\t");
										try {
											pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_4)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
										}
										catch(Throwable throwable1) {
											if(railo.runtime.exp.Abort.isAbort(throwable1))
												throw throwable1;
											// Same save, install and restore of cfcatch as in row
											// 1, here around row 4's fallback tag.
											PageException pe2 = ((PageContextImpl)pc).getCatch();
											PageException pe3 = Caster.toPageException(throwable1);
											((PageContextImpl)pc).setCatch(pe3, true, true);
											pc.write("<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_4)));
											pc.write("\" width=\"350\" height=\"400\">");
											((PageContextImpl)pc).setCatch(pe2);
										}
										pc.write("\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4)), 3D), "png") != 0) {
										pc.write("\r\n\t  <br/>\r\n\t\t");
										// Row 4 non-png link: inline image if IsImageFile accepts
										// the /knb/draw/ path, otherwise a text link.
										if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4))).toString())) {
											pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_4)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
										} else {
											pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4)));
											pc.write("\">");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_4)));
											pc.write("</a>\t\r\n\t\t");
										}
										pc.write("\t\t\r\n\t");
									}
									pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
								}
								pc.write("\r\n\t");
								// Row 7 needs at least 7 rows. Example: with 8 rows, container 4
								// shows rows 1, 4 and 7, and row 10 stays hidden.
								if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 6D) > 0) {
									pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_7)));
									pc.write("\" ");
									// For rows 7 and up, the two pre-tick tests write their words
									// with no space between them.
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_7), pc.urlScope().get(KEY_TAG)) != 0))
										pc.write("checked");
									if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_7)) != 0))
										pc.write("checked");
									pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_7)));
									pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_7)));
									pc.write("X').style.display=='none'){document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_7)));
									pc.write("X').style.display='inline';}else(document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_7)));
									pc.write("X').style.display='none')\"><b>");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_7)));
									pc.write("</b>\r\n\t<span id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_7)));
									pc.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\r\n\t<br/>");
									pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_7))));
									pc.write("\r\n\t");
									// Same picture rules as row 1, with row 7's columns.
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_7), 1D) != 0)) {
										pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_7)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7)), 3D), "png") == 0) {
										pc.write("  \r\n\t\t");
										// Row 7 png link: /knb2/draw/ first, with the /knb/draw/
										// fallback in the catch below.
										try {
											pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_7)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
										}
										catch(Throwable throwable2) {
											if(railo.runtime.exp.Abort.isAbort(throwable2))
												throw throwable2;
											// Keeps the previous cfcatch in pe4 so it can be put
											// back after the fallback tag for row 7 is written.
											PageException pe4 = ((PageContextImpl)pc).getCatch();
											PageException pe5 = Caster.toPageException(throwable2);
											((PageContextImpl)pc).setCatch(pe5, true, true);
											pc.write("<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_7)));
											pc.write("\" width=\"350\" height=\"400\">");
											((PageContextImpl)pc).setCatch(pe4);
										}
										pc.write("\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7)), 3D), "png") != 0) {
										pc.write("\t\r\n\t  <br/>\r\n\t\t");
										// Row 7 non-png link: IsImageFile decides between an img
										// tag and a link whose text is the link value.
										if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7))).toString())) {
											pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_7)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
										} else {
											pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7)));
											pc.write("\">");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_7)));
											pc.write("</a>\t\r\n\t\t");
										}
										pc.write("\r\n\t");
									}
									pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
								}
								pc.write("\r\n\t");
								// Row 10 needs at least 10 rows. It is the last slot of container
								// 4, since row 13 would be the next one in this column.
								if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 9D) > 0) {
									pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_10)));
									pc.write("\" ");
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_10), pc.urlScope().get(KEY_TAG)) != 0))
										pc.write("checked");
									if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_10)) != 0))
										pc.write("checked");
									pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_10)));
									pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_10)));
									pc.write("X').style.display=='none'){document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_10)));
									pc.write("X').style.display='inline';}else(document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_10)));
									pc.write("X').style.display='none')\"><b>");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_10)));
									pc.write("</b>\r\n\t<span id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_10)));
									pc.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\r\n\t<br/>");
									pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_10))));
									pc.write("\r\n\t");
									// Same picture rules as row 1, with row 10's columns.
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_10), 1D) != 0)) {
										pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_10)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10)), 3D), "png") == 0) {
										pc.write("  \r\n\t\t");
										// Row 10 png link: /knb2/draw/ first, falling back to
										// /knb/draw/ only on a thrown error.
										try {
											pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_10)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
										}
										catch(Throwable throwable3) {
											if(railo.runtime.exp.Abort.isAbort(throwable3))
												throw throwable3;
											// Keeps the previous cfcatch in pe6 and restores it
											// after row 10's fallback tag.
											PageException pe6 = ((PageContextImpl)pc).getCatch();
											PageException pe7 = Caster.toPageException(throwable3);
											((PageContextImpl)pc).setCatch(pe7, true, true);
											pc.write("<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_10)));
											pc.write("\" width=\"350\" height=\"400\">");
											((PageContextImpl)pc).setCatch(pe6);
										}
										pc.write("\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10)), 3D), "png") != 0) {
										pc.write("\r\n\t  <br/>\r\n\t\t");
										// Row 10 non-png link: inline image or text link depending
										// on IsImageFile.
										if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10))).toString())) {
											pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_10)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
										} else {
											pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10)));
											pc.write("\">");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_10)));
											pc.write("</a>\t\r\n\t\t");
										}
										pc.write("\t\r\n\t");
									}
									pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
								}
								// Closes container 4 and opens container 5, which takes rows 2, 5,
								// 8 and 11. Example with 5 rows: container 4 shows 1 and 4,
								// container 5 shows 2 and 5, and container 6 shows only 3.
								pc.write("\r\n\r\n\t</div>\r\n\r\n\t<div class=\"DragContainer\" id=\"DragContainer5\" overclass=\"OverDragContainer\">\r\n\t");
								// Row 2 is guarded, unlike row 1, so a one-row family leaves this
								// column empty.
								if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 1D) > 0) {
								pc.write("<input type=\"checkbox\" name=\"chk\" value=\"");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_2)));
								pc.write("\"  ");
								if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_2), pc.urlScope().get(KEY_TAG)) != 0))
									pc.write("checked");
								if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_2)) != 0))
									pc.write("checked");
								pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_2)));
								// Row 2's box uses overclass OverDragContainer, as row 1's does.
								pc.write("\" overclass=\"OverDragContainer\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_2)));
								pc.write("X').style.display=='none'){document.getElementById('");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_2)));
								pc.write("X').style.display='inline';}else(document.getElementById('");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_2)));
								pc.write("X').style.display='none')\"><b>");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_2)));
								pc.write("</b>\r\n\t<span id=\"");
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_2)));
								// Rows in containers 5 and 6 add a font size to the span. In
								// container 5 the span also starts with an extra line break before
								// the text.
								pc.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\r\n\t<br/>");
								pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_2))));
								pc.write("\r\n\t");
								// Same picture rules as row 1, with row 2's columns.
								if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_2), 1D) != 0)) {
									pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2)));
									pc.write("\" alt=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_2)));
									pc.write("\" width=\"350\" height=\"400\">\r\n\t");
								} else
								if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2)), 3D), "png") == 0) {
									pc.write("  \r\n\t\t");
									try {
										pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_2)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
									}
									catch(Throwable throwable4) {
										if(railo.runtime.exp.Abort.isAbort(throwable4))
											throw throwable4;
										// Keeps the previous cfcatch in pe8 and restores it after
										// row 2's fallback tag.
										PageException pe8 = ((PageContextImpl)pc).getCatch();
										PageException pe9 = Caster.toPageException(throwable4);
										((PageContextImpl)pc).setCatch(pe9, true, true);
										pc.write("<img src=\"/knb/draw/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_2)));
										pc.write("\" width=\"350\" height=\"400\">");
										((PageContextImpl)pc).setCatch(pe8);
									}
									pc.write("\r\n\t");
								} else
								if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2)), 3D), "png") != 0) {
									pc.write("\r\n\t  <br/>\r\n\t\t");
									// Row 2 non-png link: an img tag when IsImageFile accepts the
									// /knb/draw/ path, otherwise a link.
									if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2))).toString())) {
										pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_2)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
									} else {
										pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2)));
										pc.write("\">");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_2)));
										pc.write("</a>\t\r\n\t\t");
									}
									pc.write("\t\r\n\t");
								}
								pc.write("\r\n\t</span>\r\n\t</div>\r\n\r\n\t");
								}
								// Row 5 needs at least 5 rows. With exactly 4 rows, container 5
								// shows only row 2.
								if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 4D) > 0) {
									pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_5)));
									pc.write("\" ");
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_5), pc.urlScope().get(KEY_TAG)) != 0))
										pc.write("checked");
									if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_5)) != 0))
										pc.write("checked");
									pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_5)));
									pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_5)));
									pc.write("X').style.display=='none'){document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_5)));
									pc.write("X').style.display='inline';}else(document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_5)));
									pc.write("X').style.display='none')\"><b>");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_5)));
									pc.write("</b>\r\n\t<span id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_5)));
									pc.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\r\n\t<br/>");
									pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_5))));
									pc.write("\r\n\t");
									// Same picture rules as row 1, with row 5's columns.
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_5), 1D) != 0)) {
										pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_5)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5)), 3D), "png") == 0) {
										pc.write("  \r\n\t\t");
										try {
											pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_5)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
										}
										catch(Throwable throwable5) {
											if(railo.runtime.exp.Abort.isAbort(throwable5))
												throw throwable5;
											// Keeps the previous cfcatch in pe10 and restores it
											// after row 5's fallback tag.
											PageException pe10 = ((PageContextImpl)pc).getCatch();
											PageException pe11 = Caster.toPageException(throwable5);
											((PageContextImpl)pc).setCatch(pe11, true, true);
											pc.write("<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_5)));
											pc.write("\" width=\"350\" height=\"400\">");
											((PageContextImpl)pc).setCatch(pe10);
										}
										pc.write("\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5)), 3D), "png") != 0) {
										pc.write("\r\n\t  <br/>\r\n\t\t");
										// Row 5 non-png link: an inline image or a text link,
										// chosen by IsImageFile.
										if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5))).toString())) {
											pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_5)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
										} else {
											pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5)));
											pc.write("\">");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_5)));
											pc.write("</a>\t\r\n\t\t");
										}
										pc.write("\r\n\t");
									}
									pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
								}
								pc.write("\r\n\t");
								// Row 8 needs at least 8 rows and is the third slot of container
								// 5.
								if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 7D) > 0) {
									pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_8)));
									pc.write("\" ");
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_8), pc.urlScope().get(KEY_TAG)) != 0))
										pc.write("checked");
									if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_8)) != 0))
										pc.write("checked");
									pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_8)));
									pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_8)));
									pc.write("X').style.display=='none'){document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_8)));
									pc.write("X').style.display='inline';}else(document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_8)));
									pc.write("X').style.display='none')\"><b>");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_8)));
									pc.write("</b>\r\n\t<span id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_8)));
									pc.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\r\n\t<br/>");
									pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_8))));
									pc.write("\r\n\t");
									// Same picture rules as row 1, with row 8's columns.
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_8), 1D) != 0)) {
										pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_8)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8)), 3D), "png") == 0) {
										pc.write("  \r\n\t\t");
										try {
											pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_8)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
										}
										catch(Throwable throwable6) {
											if(railo.runtime.exp.Abort.isAbort(throwable6))
												throw throwable6;
											// Keeps the previous cfcatch in pe12 and restores it
											// after row 8's fallback tag.
											PageException pe12 = ((PageContextImpl)pc).getCatch();
											PageException pe13 = Caster.toPageException(throwable6);
											((PageContextImpl)pc).setCatch(pe13, true, true);
											pc.write("<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_8)));
											pc.write("\" width=\"350\" height=\"400\">");
											((PageContextImpl)pc).setCatch(pe12);
										}
										pc.write("\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8)), 3D), "png") != 0) {
										pc.write("\r\n\t  <br/>\r\n\t\t");
										// Row 8 non-png link: IsImageFile picks between an img tag
										// and a link.
										if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8))).toString())) {
											pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_8)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
										} else {
											pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8)));
											pc.write("\">");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_8)));
											pc.write("</a>\t\r\n\t\t");
										}
										pc.write("\r\n\t");
									}
									pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
								}
								pc.write("\r\n\t");
								// Row 11 needs at least 11 rows and is the last slot of container
								// 5.
								if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 10D) > 0) {
									pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_11)));
									pc.write("\" ");
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_11), pc.urlScope().get(KEY_TAG)) != 0))
										pc.write("checked");
									if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_11)) != 0))
										pc.write("checked");
									pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_11)));
									pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_11)));
									pc.write("X').style.display=='none'){document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_11)));
									pc.write("X').style.display='inline';}else(document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_11)));
									pc.write("X').style.display='none')\"><b>");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_11)));
									pc.write("</b>\r\n\t<span id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_11)));
									pc.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\r\n\t<br/>");
									pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_11))));
									pc.write("\r\n\t");
									// Same picture rules as row 1, with row 11's columns.
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_11), 1D) != 0)) {
										pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_11)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11)), 3D), "png") == 0) {
										pc.write("  \r\n\t\t");
										try {
											pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_11)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
										}
										catch(Throwable throwable7) {
											if(railo.runtime.exp.Abort.isAbort(throwable7))
												throw throwable7;
											// Keeps the previous cfcatch in pe14 and restores it
											// after row 11's fallback tag.
											PageException pe14 = ((PageContextImpl)pc).getCatch();
											PageException pe15 = Caster.toPageException(throwable7);
											((PageContextImpl)pc).setCatch(pe15, true, true);
											pc.write("<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_11)));
											pc.write("\" width=\"350\" height=\"400\">");
											((PageContextImpl)pc).setCatch(pe14);
										}
										pc.write("\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11)), 3D), "png") != 0) {
										pc.write("\r\n\t  <br/>\r\n\t\t");
										// Row 11 non-png link: an inline image or a text link.
										if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11))).toString())) {
											pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_11)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
										} else {
											pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11)));
											pc.write("\">");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_11)));
											pc.write("</a>\t\r\n\t\t");
										}
										pc.write("\r\n\t");
									}
									pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
								}
								// Closes container 5 and opens container 6, which takes rows 3, 6,
								// 9 and 12. The rule is that row n goes to container ((n-1) mod 3)
								// + 4; for example row 9 gives (8 mod 3) + 4 = 6.
								pc.write("\r\n\t</div>\r\n\r\n\t<div class=\"DragContainer\" id=\"DragContainer6\" overclass=\"OverDragContainer\">\r\n\t");
								// Row 3 needs a record count above 2, so a family of two notes
								// leaves this column empty.
								if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 2D) > 0) {
									pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_3)));
									pc.write("\" ");
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_3), pc.urlScope().get(KEY_TAG)) != 0))
										pc.write("checked");
									if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_3)) != 0))
										pc.write("checked");
									pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_3)));
									pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_3)));
									pc.write("X').style.display=='none'){document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_3)));
									pc.write("X').style.display='inline'}else(document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_3)));
									pc.write("X').style.display='none')\"><b>");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_3)));
									pc.write("</b>\r\n\t<span id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_3)));
									pc.write("X\" style=\"display:none;background-color:white;font-size:10;\">\r\n\t<br/>");
									pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_3))));
									pc.write("\r\n\t");
									// Same picture rules as row 1, with row 3's columns.
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_3), 1D) != 0)) {
										pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_3)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3)), 3D), "png") == 0) {
										pc.write("  \r\n\t\t");
										try {
											pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_3)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
										}
										catch(Throwable throwable8) {
											if(railo.runtime.exp.Abort.isAbort(throwable8))
												throw throwable8;
											// Keeps the previous cfcatch in pe16 and restores it
											// after row 3's fallback tag.
											PageException pe16 = ((PageContextImpl)pc).getCatch();
											PageException pe17 = Caster.toPageException(throwable8);
											((PageContextImpl)pc).setCatch(pe17, true, true);
											pc.write("<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_3)));
											pc.write("\" width=\"350\" height=\"400\">");
											((PageContextImpl)pc).setCatch(pe16);
										}
										pc.write("\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3)), 3D), "png") != 0) {
										pc.write("\r\n\t  <br/>\r\n\t\t");
										// Row 3 non-png link: IsImageFile decides between an img
										// tag and a link.
										if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3))).toString())) {
											pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_3)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
										} else {
											pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3)));
											pc.write("\">");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_3)));
											pc.write("</a>\t\r\n\t\t");
										}
										pc.write("\r\n\t");
									}
									pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
								}
								pc.write("\r\n\t");
								// Row 6 needs at least 6 rows. Its png image tags are finished by
								// the two helper methods below.
								if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 5D) > 0) {
									pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_6)));
									pc.write("\" ");
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_6), pc.urlScope().get(KEY_TAG)) != 0))
										pc.write("checked");
									if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_6)) != 0))
										pc.write("checked");
									pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_6)));
									pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\"  onclick=\"if (document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_6)));
									pc.write("X').style.display=='none'){document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_6)));
									pc.write("X').style.display='inline';}else(document.getElementById('");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_6)));
									pc.write("X').style.display='none')\"><b>");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_6)));
									pc.write("</b>\r\n\t<span id=\"");
									pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_6)));
									pc.write("X\" style=\"display:none;background-color:white;font-size:10;\">\r\n\t<br/>");
									pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_6))));
									pc.write("\r\n\t");
									// Same picture rules as row 1, with row 6's columns.
									if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_6), 1D) != 0)) {
										pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6)));
										pc.write("\" alt=\"");
										pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_6)));
										pc.write("\" width=\"350\" height=\"400\">\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6)), 3D), "png") == 0) {
										pc.write("  \r\n\t\t");
										try {
											pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
											// The rest of row 6's /knb2/draw/ tag is written by
											// _writePart2; the catch path finishes its own tag
											// with _writePart3.
											_writePart2(pc);
										}
										catch(Throwable throwable9) {
											if(railo.runtime.exp.Abort.isAbort(throwable9))
												throw throwable9;
											// Keeps the previous cfcatch in pe18 and restores it
											// after _writePart3 has written the fallback.
											PageException pe18 = ((PageContextImpl)pc).getCatch();
											PageException pe19 = Caster.toPageException(throwable9);
											((PageContextImpl)pc).setCatch(pe19, true, true);
											pc.write("<img src=\"/knb/draw/");
											_writePart3(pc);
											((PageContextImpl)pc).setCatch(pe18);
										}
										pc.write("\r\n\t");
									} else
									if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6)), 3D), "png") != 0) {
										pc.write("\r\n\t  <br/>\r\n\t\t");
										// Row 6 non-png link: an inline image or a text link, as
										// in the other rows.
										if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6))).toString())) {
											pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6)));
											pc.write("\" alt=\"");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_6)));
											pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
										} else {
											pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6)));
											pc.write("\">");
											pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6)));
											pc.write("</a>\t\r\n\t\t");
										}
										pc.write("\t\r\n\t");
									}
									pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
								}
								pc.write("\r\n\t");
								// Rows 9 and 12 and the closing tag of container 6 come from
								// _writePart4. It has to run here, inside the open output region
								// and form body, so its markup lands in the form.
								_writePart4(pc);
							}
							finally {
								// Closes the output region opened for the form body, even if a row
								// throws.
								pc.outputEnd();
							}
							pc.write("\r\n\t");
						} while(catchForm1.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
					}
					finally {
						// Unlike the queries, the form body has no doCatch; the finally only pops
						// the buffered body when one was pushed.
						if(startTag != Tag.EVAL_BODY_INCLUDE)
							pc.popBody();
					}
				}
				// The form's end tag runs after its body is complete; SKIP_PAGE ends the page like
				// the other tags.
				if(catchForm1.doEndTag() == Tag.SKIP_PAGE)
					throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(catchForm1);
			}
			// Writes the closing fieldset, content wrapper and body markup after the form tag has
			// finished.
			pc.write("\r\n\t</div>\r\n\t</fieldset>\r\n\r\n\t\r\n\r\n\t<!--  END CONTENT DIV  -->\r\n\t</div>\r\n\r\n\t</DIV> \r\n\r\n\t</body>\r\n");
		}
		// Written after both views.
		pc.write("\r\n\r\n</html>\r\n");
	}

	/**
	 * Finishes row 6's /knb2/draw/ img tag after call has written its opening text. It reads
	 * getNotes from the variables scope, so it is only valid after the family or chk query.
	 */
	private final void _writePart2(PageContext pc) throws Throwable {
		pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6)));
		pc.write("\" alt=\"");
		pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_6)));
		pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
	}

	/**
	 * Finishes row 6's fallback /knb/draw/ img tag for the catch path in call. It writes the same
	 * image link and alt as _writePart2, with its own closing text.
	 */
	private final void _writePart3(PageContext pc) throws Throwable {
		pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_6)));
		pc.write("\" alt=\"");
		pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_6)));
		pc.write("\" width=\"350\" height=\"400\">");
	}

	/**
	 * Writes rows 9 and 12 of container 6 with the same rules as every other slot, then closes
	 * container 6. call runs it inside the form body, after row 6.
	 */
	private final void _writePart4(PageContext pc) throws Throwable {
		// Row 9 needs at least 9 rows. With exactly 9 rows, container 6 shows rows 3, 6 and 9.
		if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 8D) > 0) {
			pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_9)));
			pc.write("\" ");
			// The box is pre-ticked when row 9's tag equals URL.tag or its taid is the matched
			// row's parentid.
			if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_9), pc.urlScope().get(KEY_TAG)) != 0))
				pc.write("checked");
			if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_9)) != 0))
				pc.write("checked");
			pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_9)));
			pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_9)));
			pc.write("X').style.display=='none'){document.getElementById('");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_9)));
			pc.write("X').style.display='inline';}else(document.getElementById('");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_9)));
			pc.write("X').style.display='none')\"><b>");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_9)));
			pc.write("</b>\r\n\t<span id=\"");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_9)));
			pc.write("X\" style=\"display:none;background-color:white;font-size:10;\">\r\n\t<br/>");
			pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_9))));
			pc.write("\r\n\t");
			// Same picture rules as row 1, with row 9's columns.
			if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_9), 1D) != 0)) {
				pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9)));
				pc.write("\" alt=\"");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_9)));
				pc.write("\" width=\"350\" height=\"400\">\r\n\t");
			} else
			if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9)), 3D), "png") == 0) {
				pc.write("  \r\n\t\t");
				try {
					pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9)));
					pc.write("\" alt=\"");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_9)));
					pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
				}
				catch(Throwable throwable) {
					// An Abort is rethrown so that ending the page still works from inside this
					// helper.
					if(railo.runtime.exp.Abort.isAbort(throwable))
						throw throwable;
					// Keeps the previous cfcatch and restores it once row 9's fallback tag has
					// been written.
					PageException pe = ((PageContextImpl)pc).getCatch();
					PageException pe1 = Caster.toPageException(throwable);
					((PageContextImpl)pc).setCatch(pe1, true, true);
					pc.write("<img src=\"/knb/draw/");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9)));
					pc.write("\" alt=\"");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_9)));
					pc.write("\" width=\"350\" height=\"400\">");
					((PageContextImpl)pc).setCatch(pe);
				}
				pc.write("\r\n\t");
			} else
			if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9)), 3D), "png") != 0) {
				pc.write("\r\n\t  <br/>\r\n\t\t");
				// Row 9 non-png link: IsImageFile on the /knb/draw/ path picks an img tag or a
				// text link.
				if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9))).toString())) {
					pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9)));
					pc.write("\" alt=\"");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_9)));
					pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
				} else {
					pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9)));
					pc.write("\">");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_9)));
					pc.write("</a>\t\r\n\t\t");
				}
				pc.write("\r\n\t");
			}
			pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
		}
		pc.write("\r\n\t");
		// Row 12 needs at least 12 rows. It is the last slot on the board, so a family of 13 or
		// more shows only its first 12 rows.
		if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETNOTES)), 11D) > 0) {
			pc.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_12)));
			pc.write("\" ");
			// Row 12 is pre-ticked by the same two tests, the tag match and the parentid match.
			if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_12), pc.urlScope().get(KEY_TAG)) != 0))
				pc.write("checked");
			if(!(Operator.compare(pc.get(pc.us().getCollection(KEY_GETPARENTID), KEY_PARENTID), pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_12)) != 0))
				pc.write("checked");
			pc.write(">\r\n\t<div class=\"DragBox\" id=\"");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_12)));
			pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_12)));
			pc.write("X').style.display=='none'){document.getElementById('");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_12)));
			pc.write("X').style.display='inline';}else(document.getElementById('");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_12)));
			pc.write("X').style.display='none')\"><b>");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_12)));
			pc.write("</b>\r\n\t<span id=\"");
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAID), KEY_12)));
			pc.write("X\" style=\"display:none;background-color:white;font-size:10;\">\r\n\t<br/>");
			pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_NOTES), KEY_12))));
			pc.write("\r\n\t");
			// Same picture rules as row 1, with row 12's columns.
			if(!(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGEYN), KEY_12), 1D) != 0)) {
				pc.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12)));
				pc.write("\" alt=\"");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_12)));
				pc.write("\" width=\"350\" height=\"400\">\r\n\t");
			} else
			if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12)), 3D), "png") == 0) {
				pc.write("  \r\n\t\t");
				try {
					pc.write("\r\n\t\t\t<img src=\"/knb2/draw/");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12)));
					pc.write("\" alt=\"");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_12)));
					pc.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
				}
				catch(Throwable throwable1) {
					if(railo.runtime.exp.Abort.isAbort(throwable1))
						throw throwable1;
					// Keeps the previous cfcatch in pe2 and restores it after row 12's fallback
					// tag.
					PageException pe2 = ((PageContextImpl)pc).getCatch();
					PageException pe3 = Caster.toPageException(throwable1);
					((PageContextImpl)pc).setCatch(pe3, true, true);
					pc.write("<img src=\"/knb/draw/");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12)));
					pc.write("\" alt=\"");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_12)));
					pc.write("\" width=\"350\" height=\"400\">");
					((PageContextImpl)pc).setCatch(pe2);
				}
				pc.write("\r\n\t");
			} else
			if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12), "") != 0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12)), 3D), "png") != 0) {
				pc.write("\r\n\t  <br/>\r\n\t\t");
				// Row 12 non-png link: an inline image when IsImageFile accepts it, otherwise a
				// link showing the file name.
				if(IsImageFile.call(pc, (new StringBuilder()).append("/knb/draw/").append(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12))).toString())) {
					pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12)));
					pc.write("\" alt=\"");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_TAG), KEY_12)));
					pc.write("\" width=\"350\" height=\"400\">\r\n\t\t");
				} else {
					pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12)));
					pc.write("\">");
					pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETNOTES), KEY_IMAGELINK), KEY_12)));
					pc.write("</a>\t\r\n\t\t");
				}
				pc.write("\r\n\t");
			}
			pc.write("\r\n\t</span>\r\n\t</div>\r\n\t");
		}
		// Closing div of container 6. call writes only whitespace between this and the end of the
		// form body.
		pc.write("\r\n\t</div>\r\n\r\n\t");
	}
}
