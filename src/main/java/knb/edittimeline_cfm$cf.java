/*
 * Serves an editor for one subnote record and saves its edits. A post that carries SaveSubEditing
 * updates the subnote row from the form fields. If the update raises no database error, the page
 * redirects to viewtimeline.cfm at that subnote. Next, a post with taid and subnotename, or a URL
 * with taid and subnoteid, each add one to flag. Only when flag equals 1 is the row loaded by
 * parentID and subnoteID and an edit form written, which posts back here. The variables scope
 * holds the state the steps share: success, flag, taid, subnoteid, getSubNote, tWidth and tHeight.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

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
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class edittimeline_cfm$cf extends Page  {
	
	
	/**
	 * Each key names an entry read from or written to the form, URL, session, CGI or variables
	 * scope; the lookups below go through these keys rather than raw strings.
	 */
	private static final Collection.Key subNoteNameKey=KeyImpl.getInstance("SUBNOTENAME"); 
	private static final Collection.Key subNotesKey=KeyImpl.getInstance("SUBNOTES"); 
	private static final Collection.Key subNoteIdKey=KeyImpl.getInstance("SUBNOTEID"); 
	private static final Collection.Key successKey=KeyImpl.getInstance("SUCCESS"); 
	private static final Collection.Key proKey=KeyImpl.getInstance("PRO"); 
	private static final Collection.Key taIdKey=KeyImpl.getInstance("TAID"); 
	private static final Collection.Key flagKey=KeyImpl.getInstance("FLAG"); 
	private static final Collection.Key getSubNoteKey=KeyImpl.getInstance("GETSUBNOTE");
	private static final Collection.Key scriptNameKey=KeyImpl.getInstance("SCRIPT_NAME");
	private final static Collection.Key tWidthKey = KeyImpl.getInstance("TWIDTH");
	private final static Collection.Key tHeightKey = KeyImpl.getInstance("THEIGHT");
	private static final Collection.Key chkKey=KeyImpl.getInstance("CHK");
	
	@Override
	public final int getVersion() {return 3010201;}
	@Override
	public final long getSourceLastModified() {return 1432308086000L;}
	@Override
	public final long getCompileTime(){return 1432308142652L;}

	@Override
	public final void call(PageContext pageContext) throws Throwable {
		pageContext.write("\n");
		// param
		pageContext.param("any","tWidth","430");
		pageContext.write("\n");
		// param
		pageContext.param("any","tHeight","330");
		pageContext.write("\n\n\n");
		//|| If the edit form was saved ||
		if (Caster.toBooleanValue(StructKeyExists.call(pageContext,Caster.toStruct(pageContext.formScope()),"SaveSubEditing"))){
			pageContext.write("\n\n\t");
			// param
			pageContext.param("any","success","1");
			pageContext.write("\n\t\t\n\t");
			//|| try editing ||
			try {
				pageContext.write("\n\t");
				pageContext.outputStart();
				//|| Update db with subnotes ||
				try {
					// Query
					Query query=(Query) pageContext.use("railo.runtime.tag.Query");
					try {
						int doStartTag=query.doStartTag();
						if(doStartTag!=Tag.SKIP_BODY) {
							pageContext.initBody(query,doStartTag);
							try {
								do {
									pageContext.write("\n\t\t\tupdate subnote\n\t\t\tset\tsubnotename = ");
									// QueryParam
									QueryParam queryParam = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
									try {
										
										queryParam.setValue(pageContext.formScope().get(subNoteNameKey)
												);
										
										queryParam.setCfsqltype("CF_SQL_VARCHAR");
										// The posted subnotename is bound as a VARCHAR with a
										// maximum length of 90.
										queryParam.setMaxlength(90D);
										queryParam.doStartTag();
										if(queryParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pageContext.reuse(queryParam);
									}
									pageContext.write(",\t\t\n\t\t\t\t\tsubnotes = '");
									// The posted subnotes value, the editor HTML copied in by the
									// Save button's onclick, is written into the statement text
									// between the single quotes written around it.
									pageContext.writePSQ(pageContext.formScope().get(subNotesKey));
									pageContext.write("'\n\t\t\t\t\t");
									//|| The checkbox was ticked
									if (Caster.toBooleanValue(IsDefined.call(pageContext, "FORM.chk"))){
										pageContext.write("\n\t\t\t\t\t, chk=1 \n\t\t\t\t\t");
									}
									//|| The checkbox was cleared on a note that had been checked before
									else if (Caster.toBooleanValue(IsDefined.call(pageContext, "FORM.done"))){
										pageContext.write("\n\t\t\t\t\t, chk=0\n\t\t\t\t\t");
									}
									pageContext.write("\t\n\t\t\t\twhere subnoteID = ");
									// QueryParam
									QueryParam idParam = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
									try {
										
										// subnoteid comes from the form's hidden field and is
										// bound as an integer, so it selects the single row being
										// edited.
										idParam.setValue(pageContext.formScope().get(subNoteIdKey)
												);
										
										idParam.setCfsqltype("CF_SQL_INTEGER");
										idParam.doStartTag();
										if(idParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pageContext.reuse(idParam);
									}
									pageContext.write("\n\t");
								}
								while (query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable e) {
								query.doCatch(e);
							}
							finally {
								// popBody is needed only when initBody pushed a buffered body,
								// meaning any start result other than EVAL_BODY_INCLUDE; this
								// keeps the output stack balanced.
								if(doStartTag!=Tag.EVAL_BODY_INCLUDE)
									pageContext.popBody();
								query.doFinally();
							}
						}
						// An end tag that returns SKIP_PAGE stops the rest of the page through an
						// Abort.
						if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pageContext.reuse(query);
					}
				}
				finally {
					pageContext.outputEnd();
				}
				pageContext.write("\n\t\n\t\n\t");
			}
			catch(Throwable t) {
				// Aborts are rethrown unchanged so the handler below does not treat a page abort
				// as an error.
				if(Abort.isAbort(t)) throw t;
				// The current catch is saved so it can be restored once the database handler
				// finishes.
				PageException oldCatch=((PageContextImpl)pageContext).getCatch();
				PageException pe=Caster.toPageException(t);
				// Only database-type errors are handled. They set success to 0, so the page goes
				// on without redirecting and can show the editor again. Any other error is
				// recorded and rethrown.
				if(pe.typeEqual("database")){
					((PageContextImpl)pageContext).setCatch(pe,true,true);
					pageContext.write("\n\t\t\t\t\t ");
					pageContext.us().set(successKey, 
					Caster.toDouble(0D)
					);
					pageContext.write("\t\t \n\t");
					((PageContextImpl)pageContext).setCatch(oldCatch);
				}
				else {
					((PageContextImpl)pageContext).setCatch(pe,false,true);
					throw pe;
				}
			}
			pageContext.write("\t\n\t\n\t");
			//|| If the db update succeeded, return to the timeline at the edited subnote
			if (Operator.compare(pageContext.us().get(successKey), 1D)==0){
				pageContext.write("\n\t   ");
				// Location
				Location location = (Location) pageContext.use("railo.runtime.tag.Location");
				try {
					
					// With session pro 7 and posted subnoteid 12, the URL is
					// "viewtimeline.cfm?proj=7&view=12&#A12": view selects the subnote and the
					// fragment jumps to anchor A12.
					location.setUrl(Caster.toString("viewtimeline.cfm?proj=")+Caster.toString(pageContext.sessionScope().get(proKey))+Caster.toString("&view=")+Caster.toString(pageContext.formScope().get(subNoteIdKey))+Caster.toString("&#A")+Caster.toString(pageContext.formScope().get(subNoteIdKey)));
					// addtoken false keeps session tokens off the redirect URL.
					location.setAddtoken(false);
					location.doStartTag();
					if(location.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pageContext.reuse(location);
				}
				pageContext.write("\n\t");
			}
			pageContext.write("\t\t\t\t\t\t\t\t\t \n");
		}
		pageContext.write("\n\n\n");
		// param
		pageContext.param("any","flag","0");
		pageContext.write("\n");
		//|| posted back from the edit form
		if (Caster.toBooleanValue(IsDefined.call(pageContext, "FORM.taid") && IsDefined.call(pageContext, "FORM.subnotename"))){
			pageContext.write("\n\t");
			// taid from the post overrides any earlier value and becomes the parentID filter for
			// the lookup.
			pageContext.us().set(taIdKey, pageContext.formScope().get(taIdKey));
			pageContext.write("\n\t");
			pageContext.us().set(flagKey, 
			Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(flagKey))+1D)
			);
			pageContext.write("\n");
		}
		pageContext.write("\t\n");
		//|| opened for a particular subnote through the URL
		if (Caster.toBooleanValue(IsDefined.call(pageContext, "URL.taid") && IsDefined.call(pageContext, "URL.subnoteid"))){
			pageContext.write("\n\t");
			pageContext.us().set(taIdKey, pageContext.urlScope().get(taIdKey));
			pageContext.write("\n\t");
			pageContext.us().set(subNoteIdKey, pageContext.urlScope().get(subNoteIdKey));
			pageContext.write("\n\t");
			pageContext.us().set(flagKey, 
			Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(flagKey))+1D)
			);
			pageContext.write("\n");
		}
		pageContext.write("\t\n");
		//||when ta has submitted edit page||
		if (Caster.toBooleanValue(IsDefined.call(pageContext, "FORM.subnoteid"))){
			pageContext.write("\n\t");
			pageContext.us().set(subNoteIdKey, pageContext.formScope().get(subNoteIdKey));
			pageContext.write("\n");
		}
		pageContext.write("\n\n<!-- right after first time saving -->\n");
		//|| when flag is 1, load the record of the selected subnote ||
		if (Operator.compare(pageContext.us().get(flagKey), 1D)==0){
			pageContext.write("\n\t\n\t");
			pageContext.outputStart();
			try {
				// Query
				Query getSubNoteQuery=(Query) pageContext.use("railo.runtime.tag.Query");
				try {
					// The name makes the result available as the variable getSubNote, which
					// getSubNoteKey reads below.
					getSubNoteQuery.setName("getSubNote");
					int doStartTag=getSubNoteQuery.doStartTag();
					if(doStartTag!=Tag.SKIP_BODY) {
						pageContext.initBody(getSubNoteQuery,doStartTag);
						try {
							do {
								pageContext.write("\n\t\tselect *\n\t\tfrom subnote\n\t\twhere parentID = ");
								// QueryParam
								QueryParam parentIdParam = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
								try {
									
									// taid is bound as parentID, so the row must belong to that
									// parent as well as match subnoteID.
									parentIdParam.setValue(pageContext.us().get(taIdKey)
											);
									
									parentIdParam.setCfsqltype("CF_SQL_INTEGER");
									parentIdParam.doStartTag();
									if(parentIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									pageContext.reuse(parentIdParam);
								}
								pageContext.write("\n\t\tand subnoteID = ");
								// QueryParam
								QueryParam subNoteIdParam = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
								try {
									
									// subnoteid comes from the URL or the post, whichever set it
									// last above.
									subNoteIdParam.setValue(pageContext.us().get(subNoteIdKey)
											);
									
									subNoteIdParam.setCfsqltype("CF_SQL_INTEGER");
									subNoteIdParam.doStartTag();
									if(subNoteIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									pageContext.reuse(subNoteIdParam);
								}
								pageContext.write("\t\t\t\t\t\t\t\t\t\t \n\t");
							}
							while (getSubNoteQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable e) {
							getSubNoteQuery.doCatch(e);
						}
						finally {
							if(doStartTag!=Tag.EVAL_BODY_INCLUDE)
								pageContext.popBody();
							getSubNoteQuery.doFinally();
						}
					}
					if(getSubNoteQuery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pageContext.reuse(getSubNoteQuery);
				}
			}
			finally {
				pageContext.outputEnd();
			}
			pageContext.write("\t\n\n\t");
			//|| When the subnote was found ||
			if (Operator.compare(
			// recordcount 
			VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(getSubNoteKey))
			, 
			0D
			)>0){
				// The form is written only when the lookup returned at least one row. A
				// recordcount of 0 falls through to the plain message at the end.
				pageContext.write("\t\n\t<body>\n\t\t<table style=\"border:0\" id=\"ec\">\n\t\t<tr>\n\t\t<td width=\"5%\"></td>\n\t\t<td>\n\t\t");
				// Form
				Form form = (Form) pageContext.use("railo.runtime.tag.Form");
				try {
					
					form.setName("edit");
					// The action is the CGI SCRIPT_NAME, so the form posts back to this same page
					// and reaches the save branch at the top.
					form.setAction(Caster.toString(pageContext.cgiScope().get(scriptNameKey)));
					form.setMethod("post");
					form.setId("edit");
					int doStartTag=form.doStartTag();
					if(doStartTag!=Tag.SKIP_BODY) {
						pageContext.initBody(form,doStartTag);
						try {
							do {
								pageContext.write("\n\t\tYear: <span style=\"font-size:18px\">");
								pageContext.outputStart();
								try {
									// The name is HTML-encoded for display and repeated in the
									// hidden subnotename field. That field lets the post pass the
									// taid and subnotename check above.
									pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.get(pageContext.us().getCollection(getSubNoteKey),subNoteNameKey))));
								}
								finally {
									pageContext.outputEnd();
								}
								pageContext.write("</span>\n\t\t");
								pageContext.outputStart();
								try {
									pageContext.write("\n\t\t<input type=\"hidden\" name=\"subnotename\" id=\"subnotename\" value=\"");
									pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.get(pageContext.us().getCollection(getSubNoteKey),subNoteNameKey))));
									pageContext.write("\">\n\t\t");
								}
								finally {
									pageContext.outputEnd();
								}
								pageContext.write("\n\t\t\n\t\t");
								pageContext.outputStart();
								try {
									// The iframe loads getSubNote.cfm for this subnote, and its
									// onload turns on designMode so the frame's document becomes
									// editable. The stored notes between the iframe tags are
									// encoded as fallback content.
									pageContext.write("\t\n\t\t<iframe id=\"textbox\" name=\"textbox\" src=\"getSubNote.cfm?subnoteid=");
									pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(getSubNoteKey),subNoteIdKey)));
									pageContext.write("\" onload=\"document.getElementById('textbox').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px dotted skyblue; width:");
									pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(tWidthKey))));
									pageContext.write("px; height:");
									pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(tHeightKey))));
									pageContext.write("px;\"><font size=\"-1\">");
									pageContext.write(HTMLEditFormat.call(pageContext, 
									Caster.toString(pageContext.get(pageContext.us().getCollection(getSubNoteKey),subNotesKey) )
									));
									pageContext.write("</font></iframe><br/>\n\t\t\n\t\t\t<b>I've got it!</b> <input type=\"checkbox\" id=\"chk\" name=\"chk\" value=1 ");
									//if the checkmark got checked in sub notes;
									if (Operator.compare(pageContext.get(pageContext.us().getCollection(getSubNoteKey),chkKey ), 
									1D
									)==0){
										pageContext.write("checked");
									}
									pageContext.write(" title=\"Check to indicate you've mastered it!\">\n\t\t\t");
									//|| a note checked before sends "done", so clearing the checkbox can reset it ||
									if (Operator.compare(pageContext.get(pageContext.us().getCollection(getSubNoteKey),chkKey ), 
									1D
									)==0){
										pageContext.write("\n\t\t\t\t<input type=\"hidden\" name=\"done\">\n\t\t\t");
									}
									pageContext.write("\t\n\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\"/>\t\n\t\t\t\t\n\t\t\t<div align=\"right\"> \t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t<input type=\"button\" name=\"close\" value=\"Close\" onclick=\"var e = document.getElementById('ec');e.parentNode.removeChild(e); document.location.href='viewtimeline.cfm?proj=");
									pageContext.write(Caster.toString(pageContext.sessionScope().get(proKey)));
									pageContext.write("';\" style=\"border:1px solid skyblue;\">&nbsp;&nbsp; \n\t\t\t\t\t\t<!--\n\t\t\t\t\t\t<input type=\"button\" name=\"view\" value=\"View\" onclick=\"document.location='getSubnote2.cfm?subnoteid=");
									pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(getSubNoteKey),subNoteIdKey )));
									pageContext.write("&txt=");
									pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.get(pageContext.us().getCollection(getSubNoteKey),subNoteNameKey ))));
									// The Save button's onclick copies the iframe body HTML into
									// the hidden subnotes field before submitting. It also writes
									// that HTML into the opener window's notes element.
									pageContext.write("'\" style=\"background-color:#ECECFF;color:black\">&nbsp;&nbsp; \n\t\t\t\t\t\t-->\n\t\t\t\t\t\t<input name=\"SaveSubEditing\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;opener.document.getElementById('notes').innerHTML=document.getElementById('subnotes').value;\" style=\"border:1px solid skyblue;\">\t\n\t\t\t</div>\n\t\t\t<input type=\"hidden\" name=\"subnoteid\" value=\"");
									pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(getSubNoteKey),subNoteIdKey )));
									pageContext.write("\">\t\n\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
									// taid is posted back with the form, so the next request can
									// find the parent and pass the reload check.
									pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(taIdKey))));
									pageContext.write("\" />\t\n\t\t\t\n\t\t");
								}
								finally {
									pageContext.outputEnd();
								}
								pageContext.write("\n\t\t");
							}
							while (form.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}
						finally {
							// This finally only balances the body stack; unlike the query tags,
							// the form tag gets no doCatch or doFinally calls.
							if(doStartTag!=Tag.EVAL_BODY_INCLUDE)
								pageContext.popBody();
						}
					}
					if(form.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pageContext.reuse(form);
				}
				pageContext.write("\n\t\t</td>\n\t\t</tr>\n\t\t</table>\n\t\t</body>\t\n\t");
			}
			else {
				// Written when no row matches both the parentID and the subnoteID filters.
				pageContext.write("\n\t\tsubnote query did not return record\n\t");
			}
			pageContext.write("\n\t\n");
		}
		pageContext.write("\t\t");
	}
}
