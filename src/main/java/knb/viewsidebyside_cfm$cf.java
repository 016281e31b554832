/*
 * Shows two notes side by side for the note id kept in the session, and saves the edited note when
 * the page posts back to itself. call runs top to bottom: it aborts unless session.taid is
 * defined, defaults stat to 0, runs an update when a notes form field arrived and then sets stat
 * to 1, selects the row into getNote, and aborts with a message when no row came back. The
 * remaining output is the HTML form, whose Save button copies the editable frame's body into the
 * hidden notes field, so the next request takes the update path.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.Query;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class viewsidebyside_cfm$cf extends Page {
	
	/**
	 * lookup keys for scope and query-column reads, built once and shared by every call.
	 */
	private final static railo.runtime.type.Collection.Key notesKey=KeyImpl.getInstance("NOTES");
	private final static railo.runtime.type.Collection.Key taidKey=KeyImpl.getInstance("TAID");
	private final static railo.runtime.type.Collection.Key statKey=KeyImpl.getInstance("STAT");
	private final static railo.runtime.type.Collection.Key getNoteKey=KeyImpl.getInstance("GETNOTE");
	private final static railo.runtime.type.Collection.Key scriptNameKey=KeyImpl.getInstance("SCRIPT_NAME");
	private final static railo.runtime.type.Collection.Key notesPKey=KeyImpl.getInstance("NOTES_P");

	public final int getVersion(){return 3010201;}

	public final long getSourceLastModified(){return 1406684078000L; }
	public final long getCompileTime(){return 1407105156654L; }

	@SuppressWarnings({ "unused", "unchecked" })
	public final void call(PageContext pc) throws Throwable {
	           
		pc.write("\n");
		
		// abort when no note is selected in the session
		if(IsDefined.call(pc,"session.taid")?false:true) {
			pc.write("\n\t");
			// the Abort tag comes from pc.use and goes back through pc.reuse in finally, so it is
			// released even when the abort throws.
			Abort abort2=(Abort)pc.use("railo.runtime.tag.Abort");
			try {
				abort2.doStartTag();
				// a SKIP_PAGE result becomes a page-scoped Abort exception, so nothing after this
				// point runs for the request.
				if(abort2.doEndTag()==Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			} finally {
				pc.reuse(abort2);
			}
			pc.write("\n");
		}
		
		pc.write("\n\t\n");
		
		// stat defaults to "0" only when it is not already defined; the Saved! check compares it
		// against 1.
		pc.param("any","stat","0");
		pc.write("\n");
		
		// save the submitted note
		if(StructKeyExists.call(pc,Caster.toStruct(pc.formScope()),"notes")) {
			pc.write("\n\t");
			// outputStart and outputEnd always pair through finally, including when the query
			// throws.
			pc.outputStart();
			try {
				Query query2=(Query)pc.use("railo.runtime.tag.Query");
				try {
					query2.setDatasource("myTA917DSx");
					// the body loop writes the SQL text that the Query tag collects, repeating
					// only while doAfterBody asks for another pass.
					int doStartTag=query2.doStartTag();
					if(doStartTag!=Tag.SKIP_BODY){
						pc.initBody(query2,doStartTag);
						try {
							do {
								pc.write("\n   \tupdate mytamain\n\t\tset notes = '");
								// the posted notes value is placed between the single quotes of
								// the SQL string literal.
								pc.writePSQ(pc.formScope().get(notesKey));
								pc.write("'\n  \twhere taid = ");
								pc.writePSQ(pc.sessionScope().get(taidKey));
								pc.write("\n  ");
							} while( query2.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable t){
							query2.doCatch(t);
						} finally {
							// a body is popped only when initBody pushed one, which is when the
							// start tag did not return EVAL_BODY_INCLUDE.
							if(doStartTag!=Tag.EVAL_BODY_INCLUDE)
				pc.popBody();
							query2.doFinally();
						}
					}
					if(query2.doEndTag()==Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
					
				} finally {
					pc.reuse(query2);
				}
			} finally {
				pc.outputEnd();
			}
			pc.write("\n\t");
			
			// stat becomes 1 only on the save path, which makes the header print Saved! further
			// down.
			pc.us().set(statKey,Caster.toDouble(1.0));
			pc.write("\n");
		}
		pc.write("\n\n");
		
		pc.outputStart();
		try {
			Query query3=(Query)pc.use("railo.runtime.tag.Query");
			try {
				// the result is stored as getNote and read back later through getNoteKey.
				query3.setName("getNote");
				int doStartTag2=query3.doStartTag();
				if(doStartTag2!=Tag.SKIP_BODY){
					pc.initBody(query3,doStartTag2);
					try {
						do {
							// the select runs after any update, so the frames show the text that
							// was just saved.
							pc.write("\n  select taid,notes,notes_p \n\tfrom myTAmain\n\twhere taID = ");
							pc.writePSQ(pc.sessionScope().get(taidKey));
							pc.write("\n");
						} while( query3.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					} catch(Throwable t){
						query3.doCatch(t);
					} finally {
						if(doStartTag2!=Tag.EVAL_BODY_INCLUDE)
				pc.popBody();
						query3.doFinally();
					}
				}
				if(query3.doEndTag()==Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				
			} finally {
				pc.reuse(query3);
			}
		} finally {
			pc.outputEnd();
		}
		pc.write("\n");
		
		// abort when the note was not found
		if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(getNoteKey)),0.0)==0?true:false) {
			// the message is written before the abort, so it is what the user sees instead of the
			// form.
			pc.write("\n  The note no longer exists.\n  ");
			Abort abort3=(Abort)pc.use("railo.runtime.tag.Abort");
			try {
				abort3.doStartTag();
				if(abort3.doEndTag()==Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			} finally {
				pc.reuse(abort3);
			}
			pc.write("\n");
		}
		// setFrm gives each frame 48% of the width and 92% of the height left after subtracting
		// 150, e.g. a 1150-pixel-wide window gives frames 480 pixels wide.
		pc.write("\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n\n<html>\n<head>\n<title>Knowledge NoteBook - Notes side by side</title>\n<script type=\"text/javascript\">\n\tfunction setFrm() {\n\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 150 ;\n\t\t\t\theit = window.innerHeight - 150; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 150;\n\t\t\t\theit = document.body.offsetHeight - 150;\n\t\t\t}\t \n\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.48); //+\"px\";\n\t\t\tfh.style.height = (heit * 0.92); //+\"px\";\n\t\t\t// fh.style.allowtransparency = true;\n\t\t\t\n\tvar fh2 = document.getElementById('textbox2');\n\t\t\tfh2.style.width = (wid * 0.48)+\"px\";\n\t\t\tfh2.style.height = (heit * 0.92)+\"px\";\t\t\t\n\t}\n</script>\t\n</head>\n\n<body onload=\"setFrm();\">\n\n<h2 align=\"center\">Notes Side by Side</h2>\n<form action=\"");
		pc.outputStart();
		try {
			// the form action is this script's own name, HTML-escaped, so Save posts back here.
			pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.cgiScope().get(scriptNameKey))));
		} finally {
			pc.outputEnd();
		}
		pc.write("\" method=\"post\">\n<table align=\"center\"> \n<tr>\n<td valign=\"top\">Professor's Note (Expected Learning)</td>\n<td valign=\"top\">Your Note ");
		// stat equals 1 only when this same request ran the update.
		if(Operator.compare( pc.us().get(statKey),1.0)==0?true:false) {
			pc.write("<font color=\"red\">Saved!</font>");
		}
		pc.write("</td>\n</tr>\n<tr>\n");
		pc.outputStart();
		try {
			// the left frame loads getTwo2.cfm for the same taid and is not editable; notes_p is
			// written as the frame's inner content.
			pc.write("\n<td valign=\"top\"> \n\t<div align=\"left\">\n\t<iframe id=\"textbox1\" name=\"textbox1\" src=\"getTwo2.cfm?taid=");
			pc.write(Caster.toString(pc.sessionScope().get(taidKey)));
			pc.write("\" onload=\"setFrm();\" contenteditable=\"false\" style=\"border:1px solid;background-color:#EFF9FC\" tabindex=\"2\">");
			pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.get(pc.us().getCollection(getNoteKey),notesPKey))));
			pc.write("</iframe><br/>      \n\t</div>   \t\t\n</td>\n<td valign=\"top\">\n<div align=\"right\">\n\t<iframe id=\"textbox2\" name=\"textbox2\" src=\"getTwo.cfm?taid=");
			pc.write(Caster.toString(pc.sessionScope().get(taidKey)));
			// the right frame is made editable on load by switching its document to designMode.
			pc.write("&type='s'\" onload=\"setFrm();document.getElementById('textbox2').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px solid;background-color:#EFF9FC\" tabindex=\"2\">");
			pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.get(pc.us().getCollection(getNoteKey),notesKey))));
			// Save copies the editable frame's body HTML into the hidden notes input, which
			// supplies the notes form field that triggers the update branch.
			pc.write("</iframe><br/>         \t\t\n\t<input type=\"hidden\" id=\"notes\" name=\"notes\"/>\n\t<input type=\"button\" name=\"rtnMain\" value=\"Return to Main Screen\" onclick=\"document.location='index.cfm'\">&nbsp;&nbsp;\n\t<input name=\"Save\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox2');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;onsub();\">\n\n</div>\n</td>\n");
		} finally {
			pc.outputEnd();
		}
		pc.write("\n</tr>\n</table>\n</form>\n\n</body>\n</html>");
	}
}
