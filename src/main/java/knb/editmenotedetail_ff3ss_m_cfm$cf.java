/*
 * Renders the edit page for one note. Visitors with no session user ID are redirected to the
 * application root. Otherwise the note is loaded by the URL taid, restricted to the session user,
 * and the page stops with a message if no row comes back. With a row, it looks up the parent
 * note's tag when a parent ID is set, sets a browser flag from the user agent and defaults several
 * session flags, then writes an HTML form prefilled from the row. Session flags equal to 1 switch
 * optional fields and buttons on; query and URL values go through escHtml inside attributes and
 * escJs inside inline script strings.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * Page subclass whose call method produces the whole response in order, writing literal markup and
 * tag results to the page context as it goes.
 */
public final class editmenotedetail_ff3ss_m_cfm$cf extends Page {

	/**
	 * Keys are built once and shared by every request, then used for lookups in the variables,
	 * URL, session and CGI scopes and in query rows.
	 */
	private static final Collection.Key taidKey = KeyImpl.getInstance("TAID");
	private static final Collection.Key getNoteKey = KeyImpl.getInstance("GETNOTE");
	private static final Collection.Key parentIdKey = KeyImpl.getInstance("PARENTID");
	/**
	 * Read from the CGI scope; the browser flag and the visibility of the resize buttons are
	 * decided by substrings of this header.
	 */
	private static final Collection.Key userAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final Collection.Key browserKey = KeyImpl.getInstance("BROWSER");
	private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key titleKey = KeyImpl.getInstance("TITLE");
	private static final Collection.Key mathKey = KeyImpl.getInstance("MATH");
	private static final Collection.Key noteOfNoteKey = KeyImpl.getInstance("NOTEOFNOTE");
	private static final Collection.Key dictKey = KeyImpl.getInstance("DICT");
	private static final Collection.Key tagKey = KeyImpl.getInstance("TAG");
	private static final Collection.Key conMapKey = KeyImpl.getInstance("CONMAP");
	private static final Collection.Key getPKey = KeyImpl.getInstance("GETP");
	private static final Collection.Key pptImportKey = KeyImpl.getInstance("PPTIMPORT");
	private static final Collection.Key assessKey = KeyImpl.getInstance("ASSESS");
	private static final Collection.Key imageLinkKey = KeyImpl.getInstance("IMAGELINK");
	private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");
	 
	/**
	 * Replaces each of the five HTML-special characters with its entity and copies all others
	 * unchanged, so the result can sit inside a double-quoted attribute; for example a<"b> becomes
	 * a&lt;&quot;b&gt;. The argument must not be null, because its length is read first.
	 */
	private static String escHtml(String s) {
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

	private static String escJs(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Only these three ranges pass through; accented letters and spaces are escaped too.
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) sb.append(c);
			else sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	/**
	 * Fixed metadata value reported to the runtime; nothing in the page logic reads it.
	 */
	@Override public int getVersion() { return 3010201; }

	@Override public long getSourceLastModified() {
		return 1422376414000L;
	}

	@Override public long getCompileTime() {
		return 1422376791335L;
	}

	@Override 
	public void call(PageContext pageContext) throws Throwable {
		pageContext.write("\n\n\n");
		// IsDefined false means no logged-in user: the Location tag redirects to /knb/ without
		// adding a session token, and the Abort tag that follows stops the rest of the page even
		// if the redirect lets processing continue.
		if(((IsDefined.call(pageContext, "session.userID")?false:true))) {
			pageContext.write("\n\t");
			railo.runtime.tag.Location locationTag = (railo.runtime.tag.Location) pageContext.use("railo.runtime.tag.Location");
			try {
				locationTag.setUrl("/knb/");
				locationTag.setAddtoken(false);
				locationTag.doStartTag();
				
				// A SKIP_PAGE result is turned into a page-scope Abort exception, which unwinds
				// through the finally blocks so the tag is still handed back.
				if(locationTag.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				
			}
			finally {
				// Returns the tag instance to the page context for reuse; doing it in finally
				// keeps the pairing with use even when Abort is thrown.
				pageContext.reuse(locationTag);
			
			}pageContext.write("\n\t");
			railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
			try {
				abortTag.doStartTag();
				
				if(abortTag.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				
			}
			finally {
				pageContext.reuse(abortTag);
			
			}pageContext.write("\n");
		}
		
		
		
		pageContext.write("\n");
		// Copies the taid URL parameter into the page's unscoped variables; every later read of
		// taid, in both SQL and markup, goes through that variable.
		if(((IsDefined.call(pageContext, "URL.taid")?true:false))) {
			pageContext.write("\n\t");
			pageContext.us().set(taidKey, pageContext.urlScope().get(taidKey));
			pageContext.write("\n");
		}
		pageContext.write("\n\n");
		// outputStart and outputEnd bracket an output section and are always paired through
		// finally.
		pageContext.outputStart();
		try {
			railo.runtime.tag.Query getNoteTag = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
			try {
				getNoteTag.setName("getNote");
				int tagEvalRtn = getNoteTag.doStartTag();
				
				
				// The body holds the SQL text. initBody pushes a buffer that captures it, and
				// popBody in finally runs only when a buffer was pushed, that is, when the start
				// result was not EVAL_BODY_INCLUDE.
				if(tagEvalRtn!=Tag.SKIP_BODY) {
					pageContext.initBody(getNoteTag,tagEvalRtn);
					try {
						do {
							pageContext.write("\n  select taid,ddate,project,title,tag,parentid,notes,imagelink,imageYN \n\tfrom myTAmain\n\twhere taID = ");
							// Puts the taid value into the statement text.
							pageContext.writePSQ(pageContext.us().get(taidKey));
							pageContext.write("\n\tand uid = ");
							railo.runtime.tag.QueryParam ownerParam = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
							try {
								// Binds the session user ID as a VARCHAR parameter, so the row
								// matches only when the note belongs to the current user.
								ownerParam.setValue(pageContext.sessionScope().get(userIdKey));
								ownerParam.setCfsqltype("CF_SQL_VARCHAR");
								ownerParam.doStartTag();
								if(ownerParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
							}
							finally {
								pageContext.reuse(ownerParam);
							}
							pageContext.write("\n");
							// The body is repeated only while doAfterBody asks for
							// EVAL_BODY_AGAIN; any other result leaves the loop.
							int au=getNoteTag.doAfterBody();
							if(au!=IterationTag.EVAL_BODY_AGAIN) break;
						    
						}
						while(true);
					}
					catch(Throwable t) {
						// Any failure while writing the body goes to the tag's doCatch, and
						// doFinally runs on every path after the buffer is popped.
						getNoteTag.doCatch(t);
					}
					finally {
						if(tagEvalRtn!=Tag.EVAL_BODY_INCLUDE)
							pageContext.popBody();
						
						
						getNoteTag.doFinally();
						
					}
				}
				
				// doEndTag runs the collected SQL and stores the result as getNote, which the rest
				// of the page reads.
				if(getNoteTag.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				
			}
			finally {
				pageContext.reuse(getNoteTag);
			
			}}
		finally {
			pageContext.outputEnd();
		}
		pageContext.write("\n");
		// compare returns 0 when the record count equals 0. In that case the message is written
		// and the page aborts, so every later read of getNote columns has at least one row; a
		// different user's note also ends here, because the uid filter returns nothing.
		if(((((Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(getNoteKey)),0.0D))!=0?false:true)))) {
			pageContext.write("\n\tThe note no longer exists.\n\t");
			railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
			try {
				abortTag.doStartTag();
				
				if(abortTag.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				
			}
			finally {
				pageContext.reuse(abortTag);
			
			}pageContext.write("\n");
		}
		else {
			pageContext.write("\n  ");
			// A non-empty parentid runs getP, which fetches the parent's tag; when parentid is
			// empty, getP is never created.
			if(((((Operator.compare((Object)(pageContext.get(pageContext.us().getCollection(getNoteKey), parentIdKey)),(Object)""))!=0?true:false)))) {
				pageContext.write("\n    ");
				pageContext.outputStart();
				try {
					railo.runtime.tag.Query getPTag = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
					try {
						getPTag.setName("getP");
						int tagEvalRtn = getPTag.doStartTag();
						
						
						if(tagEvalRtn!=Tag.SKIP_BODY) {
							pageContext.initBody(getPTag,tagEvalRtn);
							try {
								do {
									pageContext.write("\n      select tag\n    \tfrom myTAmain\n    \twhere taID = ");
									// The parent ID taken from the current getNote row becomes the
									// taID value in this lookup.
									pageContext.writePSQ(pageContext.get(pageContext.us().getCollection(getNoteKey), parentIdKey));
									pageContext.write("\n    ");
									int au=getPTag.doAfterBody();
									if(au!=IterationTag.EVAL_BODY_AGAIN) break;
								    
								}
								while(true);
							}
							catch(Throwable t) {
								getPTag.doCatch(t);
							}
							finally {
								if(tagEvalRtn!=Tag.EVAL_BODY_INCLUDE)
									pageContext.popBody();
								
								
								getPTag.doFinally();
								
							}
						}
						
						if(getPTag.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						
					}
					finally {
						pageContext.reuse(getPTag);
					
					}}
				finally {
					pageContext.outputEnd();
				}
				pageContext.write("\n  ");
			}
			pageContext.write("\t\t\t\n");
		}
		pageContext.write("\t\n\n");
		// param sets browser to "0" only when it is not already defined; the checks below raise it
		// to 1 for three user-agent substrings.
		pageContext.param("any", "browser", "0");
		pageContext.write("\n");
		// All three branches assign the same value, so their order does not change the result. The
		// flag gates the list buttons further down.
		if(((Operator.ct(pageContext.cgiScope().get(userAgentKey),"Chrome")))) {
			pageContext.write("\n\t");
			pageContext.us().set(browserKey, Caster.toDouble(1.0D));
			pageContext.write("\n");
		}
		else if(((Operator.ct(pageContext.cgiScope().get(userAgentKey),"Firefox")))) {
			pageContext.write("\n\t");
			pageContext.us().set(browserKey, Caster.toDouble(1.0D));
			pageContext.write("\n");
		}
		else if(((Operator.ct(pageContext.cgiScope().get(userAgentKey),"Safari")))) {
			pageContext.write("\n\t");
			pageContext.us().set(browserKey, Caster.toDouble(1.0D));
			pageContext.write("\n");
		}
		pageContext.write("\t\n\n");
		// Each param defines the variable with "0" or "1" only if it is missing, so later reads of
		// these session flags find a value.
		pageContext.param("any", "netnet", "1");
		pageContext.write("\n");
		pageContext.param("any", "session.noteofnote", "0");
		pageContext.write("\n");
		pageContext.param("any", "session.conMap", "0");
		pageContext.write("\n");
		pageContext.param("any", "session.conMap2", "0");
		pageContext.write("\n");
		pageContext.param("any", "session.assess", "0");
		pageContext.write("\n");
		pageContext.param("any", "session.share", "0");
		// Static script and markup: sendNote and shareNote open small popups for a taid, and the
		// uploadFile div starts hidden until the Upload button reveals it.
		pageContext.write("\n\n<script type=\"text/javascript\">\n\t \n   function sendNote(tid) {\n  \twindow.open('sendNote.cfm?taid='+tid,'sendanote','width=400,height=175');\t\n\t\t}\n   function shareNote(tid) {\n  \twindow.open('shareNote.cfm?taid='+tid,'sendanote','width=400,height=175');\n   }\n</script>\n\n<!--  #leftNav a:link  -->\n<style>\t\n\t #leftNav a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:15px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t #moreW a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:26px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t #sp a:link {\n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left; \n\twidth:12px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\t\n</style>\n\n\n<body bgcolor=\"#ECECFF\">\n  \n<div id=\"test\"></td>\n\n<div id=\"uploadStatus\"></div>\n<div id=\"uploadFile\" style=\"display:none\">\n");
		pageContext.write("<br>\n<form action=\"");
		pageContext.outputStart();
		try {
			pageContext.write("saveEditing.cfm?taid=");
			// The escaped taid ends up in the upload form's query string; for example, taid 42
			// gives saveEditing.cfm?taid=42.
			pageContext.write(escHtml(Caster.toString(pageContext.us().get(taidKey))));
		}
		finally {
			pageContext.outputEnd();
		}
		// On submit, the edit form copies the iframe body's HTML into the hidden notes input and
		// the visible tagE value into the hidden tag input, so the posted fields carry the edited
		// content.
		pageContext.write("\" enctype=\"multipart/form-data\" method=\"post\" >\n<b>Upload file:</b> is it image? yes <input type=\"checkbox\" name=\"imageYN\"> &nbsp;\n<input type=\"file\" name=\"yourFile\">\n<input type=\"submit\" name=\"fileUpload\" value=\"Upload\">\n</form>\n</div>\n\n<table>\n<tr><td colspan=\"2\" height=\"5\"></td></tr>\n<tr>\n<td width=\"5%\"></td>\n<td>\n<form id=\"editN\" name=\"editN\" action=\"saveEditing.cfm\" method=\"post\" onSubmit=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;document.getElementById('tag').value = document.getElementById('tagE').value;\">\n");
		pageContext.outputStart();
		try {
			pageContext.write("\n\t<table>\n\t<tr>\n\t<td>Subject:</td>  <td><input type=\"text\" id=\"subject\" name=\"subject\" value=\"");
			// The Subject field is prefilled from the project column of the first getNote row.
			pageContext.write(escHtml(Caster.toString(pageContext.get(pageContext.us().getCollection(getNoteKey), projectKey))));
			pageContext.write("\" size=\"45\" style=\"border:1px solid;background-color:#EFF9FC\" maxlength=\"70\"></td>\n\t</tr>\n\t");
			// compare equals 0 only when session.title equals 1, so the Title row appears just for
			// users with that flag; the same pattern gates the other optional parts.
			if(((((Operator.compare(pageContext.sessionScope().get(titleKey),1.0D))!=0?false:true)))) {
				pageContext.write("\n\t\t<tr height=3><td colspan=2></td></tr>\n\t\t<tr>\n\t\t<td>Title:</td>  <td><input type=\"text\" id=\"title\" name=\"title\" value=\"");
				pageContext.write(escHtml(Caster.toString(pageContext.get(pageContext.us().getCollection(getNoteKey), titleKey))));
				pageContext.write("\" size=\"45\" style=\"border:1px solid;background-color:#EFF9FC\" maxlength=\"70\"></td>\n\t\t</tr>\n\t");
			}
			pageContext.write("\n\t</table>\n");
		}
		finally {
			pageContext.outputEnd();
		}
		pageContext.write("\n\n<div style=\"height:6px\"></div>\n\t");
		if(((((Operator.compare(pageContext.sessionScope().get(mathKey),1.0D))!=0?false:true)))) {
			pageContext.write("\n\t\t<div style=\"vertical-align:bottom\">\n\t\t");
			// The included fragment is written inline when the math flag is 1.
			pageContext.doInclude("mintE.html");
			pageContext.write("\n\t\t</div>\n\t");
		}
		pageContext.write("\n<div style=\"height:5px\"></div>\n\t\n<div align=\"right\">\n    <input type=\"button\" onclick='var sel = document.getElementById(\"textbox1\").contentWindow;sel.document.execCommand(\"backColor\", false, \"yellow\");' value=\"HiLight\"/ class=\"grey-btn\" style=\"background-color:yellow\">&nbsp;&nbsp;\n\t\n\t");
		// With the note-of-note flag on, the card button opens subnote.cfm for this taid and
		// appends the current iframe selection as txt.
		if(((((Operator.compare(pageContext.sessionScope().get(noteOfNoteKey),1.0D))!=0?false:true)))) {
			pageContext.write("\n  \t");
			pageContext.outputStart();
			try {
				pageContext.write("\n    <input type=\"button\" onclick='var sel = document.getElementById(\"textbox1\").contentWindow.getSelection();window.open(\"subnote.cfm?taid=");
				// escJs is used because taid lands inside a JavaScript string within a
				// single-quoted attribute; its output contains only letters, digits and backslash
				// escapes.
				pageContext.write(escJs(Caster.toString(pageContext.us().get(taidKey))));
				pageContext.write("&txt=\"+sel,\"expandKnow\",\"left=260,top=20,height=430,width=590,resizable=1,scrollbars=1\");' value=\"card\"/ class=\"grey-btn\">&nbsp;&nbsp;\n    ");
			}
			finally {
				pageContext.outputEnd();
			}
			pageContext.write("\n\t");
		}
		// The wiki button is always present and opens the selected text in a popup.
		pageContext.write("\n\t\n    <input type=\"button\" onclick='var sel = document.getElementById(\"textbox1\").contentWindow.getSelection();window.open(\"http://en.wikipedia.org/wiki/\"+sel,\"expandKnow\",\"height=450,width=450,resizable=1,scrollbars=1\");' value=\"wiki\"/ class=\"grey-btn\">&nbsp;&nbsp;\n \t");
		if(((((Operator.compare(pageContext.sessionScope().get(dictKey),1.0D))!=0?false:true)))) {
			pageContext.write("\n    <input type=\"button\" onclick='var sel2 = document.getElementById(\"textbox1\").contentWindow.getSelection();window.open(\"http://www.merriam-webster.com/dictionary/\"+sel2,\"expandKno\",\"height=450,width=450,resizable=1,scrollbars=1\");' value=\"webster\"/ class=\"grey-btn\">&nbsp;&nbsp;\n\t");
		}
		pageContext.write("\n\t\n   <a href=\"#\" onclick=\"doRichText('bold')\"><img src=\"icons/bold.gif\"></a>\n   <a href=\"#\" onclick=\"doRichText('italic')\"><img src=\"icons/italics.gif\"></a>\n   <a href=\"#\" onclick=\"doRichText('Underline')\"><img src=\"icons/underline.gif\"></a>\n   <a href=\"#\" onclick=\"doRichText('Strikethrough')\"><img src=\"icons/strikethrough.gif\"></a>\n   \n   ");
		// browser was defaulted to "0", so the list buttons appear only after one of the
		// user-agent checks set it to 1.
		if(((((Operator.compare(pageContext.us().get(browserKey),1.0D))!=0?false:true)))) {
			pageContext.write("\n     <a href=\"#\" onclick=\"doRichText('InsertOrderedList')\"><img src='icons/list_ordered.gif'></a>\n     <a href=\"#\" onclick=\"doRichText('InsertUnorderedList')\"><img src='icons/list_unordered.gif'></a>\n   ");
		}
		// Copies the iframe HTML into notes before calling onsub, the same step the form's
		// onSubmit performs.
		pageContext.write("\n \t\n\t<input name=\"SaveEditingExit\" id=\"save1\" type=\"submit\" value=\"Save\" onclick=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;onsub();\">\n\t");
		// nct is true when the user agent does not contain this string; only then are the two
		// resize buttons written.
		if(((Operator.nct(pageContext.cgiScope().get(userAgentKey), "Mac OS X 10_6_8")))) {
			pageContext.write("\t\n\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn\" style=\"background-image: url('exp.png');background-repeat: no-repeat; background-position: center; border:none; width:22px;height:23px; float:right;margin-bottom: -15px; background-color:#DFE8F6;\">\n\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn2\" style=\"background-image: url('shrink.png');background-repeat: no-repeat; background-position: center; border:none; width:21px;height:21px; float:right;margin-bottom: -15px; background-color:#DFE8F6; display:none;\">\n\t");
		}
		pageContext.write("\t\n\t<br/>\n</div>\t\n\n");
		pageContext.outputStart();
		try {
			// The iframe loads the note body from getOneNote.cfm, and its onload switches on
			// designMode so the body becomes editable; both save handlers read from it.
			pageContext.write("\n<iframe id=\"textbox1\" name=\"textbox1\" src=\"getOneNote.cfm?taid=");
			pageContext.write(escHtml(Caster.toString(pageContext.us().get(taidKey))));
			pageContext.write("\" onload=\"setFrm3();document.getElementById('textbox1').contentDocument.designMode='on';document.getElementById('textbox1').contentWindow.document.body.style.color='#444';\" contenteditable=\"true\" style=\"border:1px dotted;\"></iframe><br/>\n\t<input type=\"hidden\" id=\"notes\" name=\"notes\"/>\n\t\n  <br> \n  Tag: <input type=\"text\" name=\"tagE\" value=\"");
			// tagE holds the visible tag; the hidden tag field stays empty until submit copies
			// tagE into it.
			pageContext.write(escHtml(Caster.toString(pageContext.get(pageContext.us().getCollection(getNoteKey), tagKey))));
			pageContext.write("\" id=\"tagE\" size=\"30\">\n\t<input type=\"hidden\" name=\"tag\" id=\"tag\" value=\"\">\n\t");
			if(((((Operator.compare(pageContext.sessionScope().get(conMapKey),1.0D))!=0?false:true)))) {
				pageContext.write("\n\t  Map to:\n\t\t");
				// The && checks parentid's length first, so getP, which exists only for a
				// non-empty parentid, is never read otherwise. For example, parentid "" shows an
				// empty field, while parentid "15" with a found parent row prefills that parent's
				// tag.
				if(((((Operator.compare(Len.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(getNoteKey), parentIdKey))),0.0D))<=0)?false:true)) && ((((Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(getPKey)),0.0D))<=0)?false:true))) {
					pageContext.write("\n\t\t\t\t<input type=\"text\" name=\"parent\" id=\"tagX\" value=\"");
					pageContext.write(escHtml(Caster.toString(pageContext.get(pageContext.us().getCollection(getPKey), tagKey))));
					pageContext.write("\" size=\"15\"><br>\n\t\t\t");
				}
				else {
					pageContext.write("\t\t\t\t\n\t\t\t\t<input type=\"text\" name=\"parent\" id=\"tagX\" size=\"15\">\n\t\t");
				}
				pageContext.write("\t\n\t");
			}
			// Cancel leaves for index.cfm, and Delete passes a delNote URL carrying the escaped
			// taid to delLink.
			pageContext.write("\n\t\n\t<div style=\"height:5px\"></div>\n\t\n\t<div align=\"right\">\n\t\t<input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='index.cfm';\" class=\"grey-btn\">&nbsp;\n  \t\t<input type=\"button\" name=\"del\" value=\"Delete\" onclick=\"delLink('delNote.cfm?taid=");
			pageContext.write(escJs(Caster.toString(pageContext.us().get(taidKey))));
			pageContext.write("');\" class=\"grey-btn\" >&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n    \t");
			if(((((Operator.compare(pageContext.sessionScope().get(pptImportKey),1.0D))!=0?false:true)))) {
				pageContext.write("\n\t\t\t<input type=\"button\" name=\"ppt\" value=\"Import PPT\" onclick=\"document.location='importPPT.cfm?taid=");
				pageContext.write(escJs(Caster.toString(pageContext.us().get(taidKey))));
				pageContext.write("';\" class=\"grey-btn\">&nbsp;\n\t\t");
			}
			// Share calls sendNote, which opens sendNote.cfm for this taid in a popup.
			pageContext.write("\n\t\t<input type=\"button\" name=\"share\" value=\"Share\" onclick=\"sendNote('");
			pageContext.write(escJs(Caster.toString(pageContext.us().get(taidKey))));
			pageContext.write("');\" class=\"grey-btn\">&nbsp;\n\t\t");
			if(((((Operator.compare(pageContext.sessionScope().get(assessKey),1.0D))!=0?false:true)))) {
				pageContext.write("\n\t\t\t <input type=\"button\" name=\"ass\" value=\"Assess\" onclick=\"document.location='assessment.cfm?taid=");
				pageContext.write(escJs(Caster.toString(pageContext.us().get(taidKey))));
				pageContext.write("';\" class=\"grey-btn\">&nbsp;\n\t\t");
			}
			pageContext.write("\n");
		}
		finally {
			pageContext.outputEnd();
		}
		pageContext.write("\n\t\t\n\t");
		// The Upload button is shown when the first six characters of imagelink are not numeric.
		// For example, "abc.png" gives "abc.pn" and the button appears, while "123456.jpg" gives
		// "123456" and it stays hidden.
		if(((((Operator.compare(IsNumeric.call(pageContext, Left.call(pageContext, Caster.toString(pageContext.get(pageContext.us().getCollection(getNoteKey), imageLinkKey)), 6.0D)),false))!=0?false:true)))) {
			// Clicking reveals the uploadFile div holding the multipart form and hides this
			// button.
			pageContext.write("\t\n  \t<input type=\"button\" id=\"upnormal\" onclick=\"document.getElementById('uploadFile').style.display='block';document.getElementById('upnormal').style.display='none';\" value=\"Upload\" class=\"grey-btn\"/>&nbsp;&nbsp;\n\t");
		}
		pageContext.write("\n\t\t<input name=\"SaveEditingExit\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;onsub();\" >\t\n\t</div>\n\t");
		pageContext.outputStart();
		try {
			// The edit form's action has no query string, so taid is posted through this hidden
			// field.
			pageContext.write("\n\t<input type=\"hidden\" name=\"taid\" value=\"");
			pageContext.write(escHtml(Caster.toString(pageContext.us().get(taidKey))));
			pageContext.write("\">\t\n\t");
		}
		finally {
			pageContext.outputEnd();
		}
		// Closes the form, layout table and body opened above.
		pageContext.write("\n\t\n</form>\n</td>\n</tr>\n</table>\n\n</body>\n");
	}

}
