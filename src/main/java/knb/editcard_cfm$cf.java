/*
 * Handles a flashcard edit page for one subnote row: it saves a posted edit, then renders the edit
 * form again. If the posted form has SaveSubEditing, it updates the row's name, body and re-study
 * mark. A "database"-type failure sets success to 0. Otherwise it redirects to flashcards.cfm at
 * the edited card. Separately, a flag counter in the variables scope decides whether the row is
 * selected by parent and id and shown in a form that posts back to this script. All state passes
 * through variables, form, URL and session scope entries, addressed by the static keys.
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
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Form;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.util.VariableUtilImpl;

public final class editcard_cfm$cf extends Page  {
	/**
	 * Keys are built once and reused for every scope get and set in call.
	 */
	private static final railo.runtime.type.Collection.Key subNoteNameKey = railo.runtime.type.KeyImpl.getInstance("SUBNOTENAME");
    private static final railo.runtime.type.Collection.Key subNotesKey = railo.runtime.type.KeyImpl.getInstance("SUBNOTES");
    private static final railo.runtime.type.Collection.Key subNoteIdKey = railo.runtime.type.KeyImpl.getInstance("SUBNOTEID");
    private static final railo.runtime.type.Collection.Key successKey = railo.runtime.type.KeyImpl.getInstance("SUCCESS");
    private static final railo.runtime.type.Collection.Key proKey = railo.runtime.type.KeyImpl.getInstance("PRO");
	private static final railo.runtime.type.Collection.Key rowKey = railo.runtime.type.KeyImpl.getInstance("ROW");
	private static final railo.runtime.type.Collection.Key taidKey = railo.runtime.type.KeyImpl.getInstance("TAID");
	private static final railo.runtime.type.Collection.Key flagKey = railo.runtime.type.KeyImpl.getInstance("FLAG");
	private static final railo.runtime.type.Collection.Key getSubNoteKey = railo.runtime.type.KeyImpl.getInstance("GETSUBNOTE");	
	private static final railo.runtime.type.Collection.Key scriptNameKey = railo.runtime.type.KeyImpl.getInstance("SCRIPT_NAME");
	private static final railo.runtime.type.Collection.Key twidthKey = railo.runtime.type.KeyImpl.getInstance("TWIDTH");
	private static final railo.runtime.type.Collection.Key theightKey = railo.runtime.type.KeyImpl.getInstance("THEIGHT");
	private static final railo.runtime.type.Collection.Key chkKey = railo.runtime.type.KeyImpl.getInstance("CHK");

	@Override
	public int getVersion() {
		return 3010201;
	} 
	
	@Override
	public long getSourceLastModified() {
		return 1431610972000L;
	} 
	
	@Override
	public long getCompileTime() {
		return 1431640121333L;
	} 
	
	@Override
	public void call(PageContext pc) throws Throwable {
			pc.write("\n"+
"<script type=\"text/javascript\">\n"+
"  function doRichText(aName,aArg) {\n"+
"\tgetIFrameDocument('textbox').execCommand(aName,false,aArg);\n"+
"\t// document.getElementById('textbox1').contentWindow.focus();\n"+
"\t}\n"+
"\t\n"+
"\tfunction getIFrameDocument(aID) {\n"+
"\tif (document.getElementById(aID).contentDocument) {\n"+
"\t\t return document.getElementById(aID).contentDocument;\n"+
"\t  }\n"+
"\t}\n"+
"</script>\t\n"+
"\t\t\t\n"+
"");pc.param("any","tWidth","430");
// tWidth and tHeight default to 430 and 330 only when not already defined; both are later written
// as the iframe's pixel width and height.
pc.write("\n"+
"");pc.param("any","tHeight","330");
pc.write("\n"+
"\n"+
"\n"+
"");if((StructKeyExists.call(pc, Caster.toStruct(pc.formScope()),"SaveSubEditing"))){
// success starts at 1 and is lowered only by the database catch below, so it alone decides whether
// the redirect runs.
pc.write("\n"+
"\n"+
"\t");pc.param("any","success","1");
pc.write("\n"+
"\t\t\n"+
"\t");
// save the edited card; a database error sets success to 0
try{
pc.write("\n"+
"\t");
// outputStart and outputEnd bracket the tag so its body text is emitted; outputEnd sits in finally
// so the pair stays balanced when the query throws.
pc.outputStart();
try {
	// The tag is taken from the pool by pc.use and must go back through pc.reuse in finally. A
	// SKIP_PAGE from doEndTag is turned into a page-scope Abort.
	Query updateQuery = (Query) pc.use("railo.runtime.tag.Query");
	try {
		int updateQueryStart = updateQuery.doStartTag();
		if(updateQueryStart!=Tag.SKIP_BODY) {
			// initBody sends writes into a body buffer unless start returned EVAL_BODY_INCLUDE,
			// which is why popBody below is guarded by the same test.
			pc.initBody(updateQuery, updateQueryStart);
			try {
				do {
					pc.write("\n"+
"\t\t\tupdate subnote\n"+
"\t\t\tset\tsubnotename = ");
					// The card name is bound as a VARCHAR parameter with maxlength 90 rather than
					// written into the SQL text.
					QueryParam nameParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
					try {
						nameParam.setValue(pc.formScope().get(subNoteNameKey));
						nameParam.setCfsqltype("CF_SQL_VARCHAR");
						nameParam.setMaxlength(90D);
						nameParam.doStartTag();
						if(nameParam.doEndTag()==Tag.SKIP_PAGE)
							throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(nameParam);
					}
					pc.write(",\t\t\n"+
"\t\t\t\t\tsubnotes = '");
					pc.writePSQ(pc.formScope().get(subNotesKey));
					pc.write("'\n"+
"\t\t\t\t\t");
					// Re-study column: a posted chk sets chk=1; otherwise the hidden done field,
					// emitted only for cards already marked, sets chk=0. If neither is posted, chk
					// is left as stored. For example, an unmarked card saved with the box
					// unchecked keeps chk at 0.
					if((IsDefined.call(pc,"FORM.chk"))){
						pc.write("\n"+
"\t\t\t\t\t, chk=1 \n"+
"\t\t\t\t\t");
					}
					else if((IsDefined.call(pc,"FORM.done"))){
						pc.write("\n"+
"\t\t\t\t\t, chk=0\n"+
"\t\t\t\t\t");
					}
					pc.write("\t\n"+
"\t\t\t\twhere subnoteID = ");
					QueryParam idParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
					try {
						// The row is picked by the hidden subnoteid field of the form, bound as
						// INTEGER.
						idParam.setValue(pc.formScope().get(subNoteIdKey));
						idParam.setCfsqltype("CF_SQL_INTEGER");
						idParam.doStartTag();
						if(idParam.doEndTag()==Tag.SKIP_PAGE)
							throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(idParam);
					}
					pc.write("\n"+
"\t");
				} while (updateQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} catch (Throwable t) {
				// A failure inside the body goes to the tag's doCatch, and doFinally then runs in
				// every case.
				updateQuery.doCatch(t);
			} finally {
				if(updateQueryStart!=Tag.EVAL_BODY_INCLUDE) {
					pc.popBody();
				}
				updateQuery.doFinally();
			}
		}
		if(updateQuery.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		pc.reuse(updateQuery);
	}
} finally {
	pc.outputEnd();
}
pc.write("\n"+
"\t\n"+
"\t\n"+
"\t");
}catch(Throwable _t){
	// Aborts pass through untouched. Only exceptions typed "database" are handled here; any other
	// is recorded as the current catch and rethrown.
	if(Abort.isAbort(_t)) throw _t;
	// The earlier catch is saved so it can be restored after this handler, keeping this handler's
	// catch binding from outliving it.
	PageException previousCatch = ((PageContextImpl) pc).getCatch();
	PageException pe = Caster.toPageException(_t);
	if(!pe.typeEqual("database")) {
		((PageContextImpl) pc).setCatch(pe, false, true);
		throw pe;
	}
	((PageContextImpl) pc).setCatch(pe, true, true);
	pc.write("\n"+
"\t\t\t\t\t ");
	// Marks the save as failed, which skips the redirect so the page renders again.
	pc.us().set(successKey, Caster.toDouble(0.0));
	pc.write("\t\t \n"+
"\t");
	((PageContextImpl) pc).setCatch(previousCatch);
}
pc.write("\t\n"+
"\t\n"+
"\t");
// Only a success still equal to 1 redirects. For example, pro 5, subnoteid 42 and row 3 give
// flashcards.cfm?proj=5&view=42&row=3&#A42, which anchors the list at that card.
if( (Operator.compare(pc.us().get(successKey),1D)==0)){	
	pc.write("\n"+
"\t   ");
	// reload the flashcards page to reset the needs re-study state
	Location location = (Location) pc.use("railo.runtime.tag.Location");
	try {
		location.setUrl("flashcards.cfm?"+"proj="+Caster.toString(pc.sessionScope().get(proKey))+"&view="+Caster.toString(pc.formScope().get(subNoteIdKey))+"&row="+Caster.toString(pc.formScope().get(rowKey))+"&#A"+Caster.toString(pc.formScope().get(subNoteIdKey)));
		// addtoken false keeps session tokens out of the redirect URL.
		location.setAddtoken(false);
		location.doStartTag();
		if(location.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		pc.reuse(location);
	}
pc.write("\n"+
"\t");
}
pc.write("\t\t\t\t\t\t\t\t\t \n"+
"");}
// flag starts at 0 unless already set, and each branch below adds 1. It is 1 when exactly one
// source supplied its pair: the form's taid plus subnotename, or the URL's taid plus subnoteid.
// For example, opening via ?taid=7&subnoteid=42 gives 1; supplying both pairs gives 2, and no form
// is rendered.
pc.write("\n"+
"\n"+
"\n"+
"");pc.param("any","flag","0");
pc.write("\n"+
"");if( (IsDefined.call(pc,"FORM.taid") && IsDefined.call(pc,"FORM.subnotename"))){
	// The form path copies only taid here; subnoteid comes from the form in the later check.
	pc.write("\n"+
"\t");pc.us().set(taidKey, pc.formScope().get(taidKey));
pc.write("\n"+
"\t");pc.us().set(flagKey,Caster.toDouble( Caster.toDoubleValue(pc.us().get(flagKey))+1D));
pc.write("\n"+
"");}
pc.write("\t\n"+
"");if( (IsDefined.call(pc,"URL.taid") && IsDefined.call(pc,"URL.subnoteid"))){
	pc.write("\n"+
"\t");pc.us().set(taidKey, pc.urlScope().get(taidKey));
pc.write("\n"+
"\t");pc.us().set(subNoteIdKey, pc.urlScope().get(subNoteIdKey));
pc.write("\n"+
"\t");pc.us().set(flagKey,Caster.toDouble( Caster.toDoubleValue(pc.us().get(flagKey))+1D));
pc.write("\n"+
"");}
pc.write("\t\n"+
"");if(IsDefined.call(pc,"FORM.subnoteid")){
	pc.write("\n"+
"\t");pc.us().set(subNoteIdKey, pc.formScope().get(subNoteIdKey));
pc.write("\n"+
"");}
pc.write("\n"+
"\n"+
"<!-- right after first time saving -->\n"+
"");if( (Operator.compare(pc.us().get(flagKey),1D)==0)){
	// Everything below renders only when flag is exactly 1; otherwise the page ends after the
	// script block.
	pc.write("\n"+
"\t\n"+
"\t");
// retrieve the card to edit
pc.outputStart();
try {
	Query selectQuery = (Query) pc.use("railo.runtime.tag.Query");
	try {
		// The name getSubNote stores the result in the variables scope under GETSUBNOTE, where
		// recordcount and the column reads below find it.
		selectQuery.setName("getSubNote");
		int selectQueryStart = selectQuery.doStartTag();
		if(selectQueryStart!=Tag.SKIP_BODY) {
			pc.initBody(selectQuery, selectQueryStart);
			try {
				do {
					pc.write("\n"+
"\t\tselect *\n"+
"\t\tfrom subnote\n"+
"\t\twhere parentID = ");
					QueryParam parentParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
					try {
						// parentID must equal taid and subnoteID the chosen id, both bound as
						// INTEGER, so a card is found only under its own parent.
						parentParam.setValue(pc.us().get(taidKey));
						parentParam.setCfsqltype("CF_SQL_INTEGER");
						parentParam.doStartTag();
						if(parentParam.doEndTag()==Tag.SKIP_PAGE)
							throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(parentParam);
					}
					pc.write("\n"+
"\t\tand subnoteID = ");
					QueryParam subNoteIdParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
					try {
						subNoteIdParam.setValue(pc.us().get(subNoteIdKey));
						subNoteIdParam.setCfsqltype("CF_SQL_INTEGER");
						subNoteIdParam.doStartTag();
						if(subNoteIdParam.doEndTag()==Tag.SKIP_PAGE)
							throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(subNoteIdParam);
					}
					pc.write("\t\t\t\t\t\t\t\t\t\t \n"+
"\t");
				} while (selectQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} catch (Throwable t) {
				selectQuery.doCatch(t);
			} finally {
				if(selectQueryStart!=Tag.EVAL_BODY_INCLUDE) {
					pc.popBody();
				}
				selectQuery.doFinally();
			}
		}
		if(selectQuery.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		pc.reuse(selectQuery);
	}
} finally {
	pc.outputEnd();
}
pc.write("\t\n"+
"\n"+
"\t");
// The form is drawn only when at least one row matched; pc.get on the query then reads columns
// from its current row.
if( (Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(getSubNoteKey)),0D)>0)){
	pc.write("\t\n"+
"\t<body>\n"+
"\t\t<table style=\"border:0; background-color:#e7e7e7\" id=\"ec\">\n"+
"\t\t<tr>\n"+
"\t\t<td width=\"5%\"></td>\n"+
"\t\t<td>\n"+
"\t\t");
Form editForm = (Form) pc.use("railo.runtime.tag.Form");
try {
editForm.setName("edit");
// The form posts to the running script's CGI SCRIPT_NAME, so the submit is handled by the save
// branch at the top.
editForm.setAction(Caster.toString(pc.cgiScope().get(scriptNameKey)));
editForm.setId("edit");
editForm.setMethod("post");
int editFormStart = editForm.doStartTag();
if(editFormStart!=Tag.SKIP_BODY) {
	pc.initBody(editForm, editFormStart);
	try {
	do {
		pc.write("\n"+
"\t\tName: ");
		pc.outputStart();
		try {
			pc.write("<input type=\"text\" name=\"subnotename\" id=\"subnotename\" value=\"");
			// Row values pass through HTMLEditFormat before going into attribute values and
			// markup.
			pc.write(HTMLEditFormat.call(pc ,Caster.toString(pc.get(pc.us().getCollection(getSubNoteKey),subNoteNameKey))));
			pc.write("\" size=\"35\" style=\"border:1px dotted skyblue; height:28px;\"> ");
}
finally {
			pc.outputEnd();
		}
		pc.write("\n"+
"\t\t\n"+
"\t\t");
		pc.outputStart();
		try {
			pc.write("\t\n"+
"\t\t<iframe id=\"textbox\" name=\"textbox\" src=\"getSubNote.cfm?subnoteid=");
			// The iframe loads the body from getSubNote.cfm by id; onload turns designMode on so
			// doRichText's execCommand can edit it.
			pc.write(Caster.toString(pc.get(pc.us().getCollection(getSubNoteKey),subNoteIdKey)));
			pc.write("\" onload=\"document.getElementById('textbox').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px; background-color:white;  width:");
			pc.write(HTMLEditFormat.call(pc ,Caster.toString(pc.us().get(twidthKey))));
			pc.write("px; height:");
			pc.write(HTMLEditFormat.call(pc ,Caster.toString(pc.us().get(theightKey))));
			pc.write("px;\"><font size=\"-1\">");
			pc.write(HTMLEditFormat.call(pc ,Caster.toString(pc.get(pc.us().getCollection(getSubNoteKey),subNotesKey))));
			pc.write("</font></iframe><br/>\n"+
"\t\t\n"+
"\t\t\t<b>Needs re-study:</b> <input type=\"checkbox\" id=\"chk\" name=\"chk\" value=1 ");
			// The box starts checked when the stored chk equals 1.
			if( (Operator.compare(pc.get(pc.us().getCollection(getSubNoteKey),chkKey),1D)==0)){
			pc.write("checked");
			}
			pc.write(" title=\"Check to indicate this card needs re-study!\">\n"+
"\t\t\t");
			// lets the save clear the re-study mark when the box is unchecked
			if( (Operator.compare(pc.get(pc.us().getCollection(getSubNoteKey),chkKey),1D)==0)){
				pc.write("\n"+
"\t\t\t\t<input type=\"hidden\" name=\"done\">\n"+
"\t\t\t");
			}
			// The hidden subnotes field is filled by the Save button's onclick with the iframe
			// body's innerHTML; that value becomes the subnotes column in the update.
			pc.write("\t\n"+
"\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\"/>\t\n"+
"\t\t\n"+
"\t\t\t<br/><br/>\n"+
"\t\t\t<div>\n"+
"\t\t\t\t<span onclick=\"doRichText('bold')\"><img src=\"icons/ic_bold.png\" width=\"25\" height=\"23\"></span>\n"+
"          \t\t<span onclick=\"doRichText('italic')\"><img src='icons/ic_italic.png' width=\"25\" height=\"23\"></span>\n"+
"          \t\t<span onclick=\"doRichText('Underline')\"><img src='icons/ic_underline.png' width=\"25\" height=\"23\"></span>\n"+
"          \t\t<span onclick=\"doRichText('Strikethrough')\"><img src='icons/ic_strikethrough.png' width=\"25\" height=\"23\"></span>\t\t\t\t\t\t\t\n"+
" \t\t\t\t<span onclick=\"doRichText('InsertOrderedList')\"><img src='icons/ic_numbering.png' width=\"25\" height=\"23\"></span>\n"+
"      \t\t\t<span onclick=\"doRichText('InsertUnorderedList')\"><img src='icons/ic_bullets.png' width=\"25\" height=\"23\"></span>\n"+
"\t\t\t</div>\n"+
"\t\t\t\n"+
"\t\t\t<div align=\"right\"> \t\t\t\n"+
"\t\t\t\t\t\t\t\t\t\t\t\t\n"+
"\t\t<input type=\"button\" name=\"close\" value=\"Close\" onclick=\"var e = document.getElementById('ec');e.parentNode.removeChild(e);\n"+
"\t\tdocument.location.href='flashcards.cfm?proj=");
			// Close returns to the flashcards list for the session's project.
			pc.write(Caster.toString(pc.sessionScope().get(proKey)));
			pc.write("';\"  style=\"border:1px solid skyblue;\">&nbsp;&nbsp; \n"+
"\t\t\t\t\t\t<!--\n"+
"\t\t\t\t\t\t<input type=\"button\" name=\"view\" value=\"View\" onclick=\"document.location='getSubnote2.cfm?subnoteid=");
			pc.write(Caster.toString(pc.get(pc.us().getCollection(getSubNoteKey),subNoteIdKey)));
			pc.write("&txt=");
			pc.write(HTMLEditFormat.call(pc ,Caster.toString(pc.get(pc.us().getCollection(getSubNoteKey),subNoteNameKey))));
			pc.write("'\" style=\"background-color:#ECECFF;color:black\">&nbsp;&nbsp; \n"+
"\t\t\t\t\t\t-->\n"+
"\t\t\t\t\t\t<input name=\"SaveSubEditing\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;opener.document.getElementById('notes').innerHTML=document.getElementById('subnotes').value;\" style=\"border:1px solid skyblue;\">\t\n"+
"\t\t\t</div>\n"+
"\t\t\t<input type=\"hidden\" name=\"subnoteid\" value=\"");
			// The hidden subnoteid and taid feed the update. On a re-render they also satisfy the
			// form-side taid and subnoteid checks.
			pc.write(Caster.toString(pc.get(pc.us().getCollection(getSubNoteKey),subNoteIdKey)));
			pc.write("\">\t\n"+
"\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
			pc.write(HTMLEditFormat.call(pc ,Caster.toString(pc.us().get(taidKey))));
			pc.write("\" />\t\n"+
"\t\t\t\t<input type=\"hidden\" id=\"row\" name=\"row\" value=\"");
			// row prefers the URL value, then the form value, then an empty string; it becomes the
			// redirect's row parameter after a save.
			pc.write(HTMLEditFormat.call(pc ,Caster.toString(pc.urlScope().get(rowKey, pc.formScope().get(rowKey, "")))));
			pc.write("\" />\n"+
"\t\t\t\n"+
"\t\t");
}
finally {
			pc.outputEnd();
		}
		pc.write("\n"+
"\t\t");
	} while (editForm.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
	} finally {
		// popBody mirrors the initBody call and uses the same test as in the queries.
		if(editFormStart!=Tag.EVAL_BODY_INCLUDE) {
			pc.popBody();
		}
	}
	}
if(editForm.doEndTag()==Tag.SKIP_PAGE)
	throw Abort.newInstance(Abort.SCOPE_PAGE);
} finally {
pc.reuse(editForm);
}
pc.write("\n"+
"\t\t</td>\n"+
"\t\t</tr>\n"+
"\t\t</table>\n"+
"\t\t</body>\t\n"+
"\t");
}
else{
	// Reached when flag is 1 but no row matches both parentID and subnoteID.
	pc.write("\n"+
"\t\tsubnote query did not return record\n"+
"\t");
}
pc.write("\n"+
"\t\n"+
"");}
pc.write("\t\t");
	}
	
}
