/*
 * Renders a settings page and handles its own form posts in one pass, writing HTML, SQL text and
 * script blocks through the PageContext in order. A request without session.userid is sent to
 * index.cfm and stopped. Otherwise a posted study-group create or edit runs an insert or update,
 * writes an alert and stops, and an edit-group request renders an edit form and stops. Failing
 * those, the page applies any URL share flag and posted checkbox settings to sysconf, reloads the
 * first sysconf row, forces inline editing off when fancy notes or sketching are on, and draws the
 * checkbox form from that row. Page variables such as success, saved, inline and browser carry
 * state between these steps, so their defaults must be set before the branches that read them.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * Runs as one Railo page: all request handling lives in call, and the static keys below are
 * created once and reused for every scope and query-column read.
 */
public final class settings_cfm$cf extends Page 	{

	/**
	 * Each key must match the form field, page variable, CGI entry or query column it reads.
	 */
	private static final railo.runtime.type.Collection.Key GNAME_KEY = KeyImpl.getInstance("GNAME");
	
	private static final railo.runtime.type.Collection.Key GMEMBER_KEY = KeyImpl.getInstance("GMEMBER");
	
	private static final railo.runtime.type.Collection.Key SUCCESS_KEY = KeyImpl.getInstance("SUCCESS");
	
	private static final railo.runtime.type.Collection.Key GETGROUP_KEY = KeyImpl.getInstance("GETGROUP");
	
	private static final railo.runtime.type.Collection.Key SHARE_KEY = KeyImpl.getInstance("SHARE");
	
	private static final railo.runtime.type.Collection.Key USERID_KEY = KeyImpl.getInstance("USERID");
	
	private static final railo.runtime.type.Collection.Key MODE2_KEY = KeyImpl.getInstance("MODE2");
	
	private static final railo.runtime.type.Collection.Key SAVED_KEY = KeyImpl.getInstance("SAVED");
	
	private static final railo.runtime.type.Collection.Key GETSETTINGS_KEY = KeyImpl.getInstance("GETSETTINGS");
	
	private static final railo.runtime.type.Collection.Key DEFAULTFANCYNOTE_KEY = KeyImpl.getInstance("DEFAULTFANCYNOTE");
	
	private static final railo.runtime.type.Collection.Key INLINE_KEY = KeyImpl.getInstance("INLINE");
	
	private static final railo.runtime.type.Collection.Key DRAW_KEY = KeyImpl.getInstance("DRAW");
	
	private static final railo.runtime.type.Collection.Key HTTP_USER_AGENT_KEY = KeyImpl.getInstance("HTTP_USER_AGENT");
	
	private static final railo.runtime.type.Collection.Key BROWSER_KEY = KeyImpl.getInstance("BROWSER");
	
	private static final railo.runtime.type.Collection.Key GETD_KEY = KeyImpl.getInstance("GETD");
	
	private static final railo.runtime.type.Collection.Key ITRI_KEY = KeyImpl.getInstance("ITRI");
	
	private static final railo.runtime.type.Collection.Key SCRIPT_NAME_KEY = KeyImpl.getInstance("SCRIPT_NAME");
	
	private static final railo.runtime.type.Collection.Key BM_KEY = KeyImpl.getInstance("BM");
	
	private static final railo.runtime.type.Collection.Key NOTEOFNOTE_KEY = KeyImpl.getInstance("NOTEOFNOTE");
	
	private static final railo.runtime.type.Collection.Key CONMAP2_KEY = KeyImpl.getInstance("CONMAP2");
	
	private static final railo.runtime.type.Collection.Key CONMAP_KEY = KeyImpl.getInstance("CONMAP");
	
	private static final railo.runtime.type.Collection.Key PAUG_KEY = KeyImpl.getInstance("PAUG");
	
	private static final railo.runtime.type.Collection.Key TITLE_KEY = KeyImpl.getInstance("TITLE");
	
	private static final railo.runtime.type.Collection.Key DICT_KEY = KeyImpl.getInstance("DICT");
	
	private static final railo.runtime.type.Collection.Key ASSESS_KEY = KeyImpl.getInstance("ASSESS");
	
	private static final railo.runtime.type.Collection.Key PPTIMPORT_KEY = KeyImpl.getInstance("PPTIMPORT");
	
	public final int getVersion() {return 3010201;}

	public final long getSourceLastModified() {return 1410271834000L;}

	public final long getCompileTime() {return 1410271935547L;}

	/**
	 * Writes the whole response in document order. Any step that ends the request does so by
	 * throwing Abort, and each catch block below rethrows it rather than handling it, so an early
	 * stop never turns into an error message.
	 */
	public final void call(PageContext pc) throws Throwable	{

	pc.write("\n");
	// Unauthenticated requests get a location redirect with no session token added to the URL. The
	// abort tag then ends processing, so none of the queries below run.
	if( (!(railo.runtime.functions.decision.IsDefined.call(pc,"session.userid")))){
		pc.write("\n\t");
		{
			railo.runtime.tag.Location tag = (railo.runtime.tag.Location) pc.use("railo.runtime.tag.Location");
			try	{
				tag.setUrl("index.cfm");
				tag.setAddtoken(false);
				tag.doStartTag();
				// A doEndTag result of 5 is the JSP SKIP_PAGE code. It is turned into an Abort so
				// the rest of the page is skipped.
				if(tag.doEndTag()==5) throw Abort.newInstance(0);
			}
			finally {
				// reuse hands the pooled tag back to the page context. It sits in finally so the
				// tag is released even when doEndTag throws.
				pc.reuse(tag);
			}
		}
		pc.write("\n\t");
		{
			railo.runtime.tag.Abort tag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try	{
				tag.doStartTag();
				if(tag.doEndTag()==5) throw Abort.newInstance(0);
			}
			finally {
				pc.reuse(tag);
			}
		}
		pc.write("\n");
	}
	pc.write("\n\n");
	// Sets success to 1 only if it is not already defined. The catch blocks below lower it to 0,
	// and the saved alert is written only while it is still 1.
	pc.param("any","success","1");
	
	pc.write("\n");
	// Create branch. gname and gmember default to empty strings, so the insert still runs when
	// either field is missing and stores an empty value instead of failing on an undefined
	// variable.
	if(((railo.runtime.functions.decision.IsDefined.call(pc,"FORM.creategroup")))){
		pc.write("\n\t");
		pc.param("any","FORM.gname","");
		pc.write("\n\t");
		pc.param("any","FORM.gmember","");
		
		pc.write("\n\t\n\t");
		// Any non-abort failure inside this block lands in the catch below. There the error is
		// exposed as cfcatch while the handler runs, and the previous catch value is restored
		// afterwards.
		try{
			pc.write("\n\t");
			pc.outputStart();
			try{
				railo.runtime.tag.Query tag = (railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
				try	{
					// doStartTag returns 0 to skip the body, 1 to include it directly or 2 to
					// buffer it. For any nonzero value the SQL text below becomes the tag body,
					// and the loop repeats while doAfterBody returns 2.
					int hasBody=tag.doStartTag();
					if(hasBody!=0) {
						pc.initBody(tag,hasBody);
						try{
							do {
								pc.write("\n\t\tinsert into studygrp(gname,gmember)\n\t\tvalues('");
								// writePSQ places the form value into the SQL text between the
								// single quotes written around it.
								pc.writePSQ(pc.formScope().get(GNAME_KEY));
								pc.write("','");
								pc.writePSQ(pc.formScope().get(GMEMBER_KEY));
								pc.write("')\n\t");
							}
							while( (tag.doAfterBody()==2));
						}
						catch(Throwable t){
							tag.doCatch(t);
						}
						finally{
							// Only a buffered body (hasBody 2) pushed a body writer in initBody,
							// so only then is it popped. doFinally runs in every case.
							if(hasBody!=1) {
								pc.popBody();
							}
							tag.doFinally();
						}
					}
					if(tag.doEndTag()==5) throw Abort.newInstance(0);
				}
				finally {
					pc.reuse(tag);
				}
			}
			finally {
				// outputEnd pairs with the outputStart above. It runs in finally so output state
				// is restored even when the query throws.
				pc.outputEnd();
			}
			pc.write("\n\t\n\t");
		}
		catch(Throwable t){
			// Abort is rethrown first, so a redirect or abort raised inside the block still ends
			// the request.
			if (Abort.isAbort(t)) throw t;
			PageException  __cfcatch=((railo.runtime.PageContextImpl)pc).getCatch();
			PageException  cfcatch=Caster.toPageException(t);
			((railo.runtime.PageContextImpl)pc).setCatch(cfcatch,true,true);
			pc.write("\n\t\t");
			// a failed insert marks the save as unsuccessful
			pc.us().set(SUCCESS_KEY,Caster.toDouble(0.0));
			pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info could not be saved.');\n\t\t</script>\n\t");
			((railo.runtime.PageContextImpl)pc).setCatch(__cfcatch);
		}
	
		pc.write("\n\t\n\t");
		// Operator.compare returns 0 when equal. success is still 1 only if the catch did not run.
		// For example, if the insert throws, success becomes 0, compare(0, 1.0) is nonzero, and
		// only the failure alert is written.
		if ((Operator.compare(pc.us().get(SUCCESS_KEY),1.0) == 0)){
			pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info has been saved.');\n\t\t\tdocument.location.href=\"settings.cfm\";\n\t\t</script>\t\n\t");
		}
		pc.write("\n\t");
		{
			// Stops the request after the alert script, so a create post never renders the
			// settings page itself.
			railo.runtime.tag.Abort tag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try	{
				tag.doStartTag();
				if(tag.doEndTag()==5) throw Abort.newInstance(0);
			}
			finally {
				pc.reuse(tag);
			}
		}
		pc.write("\t\n");
	}
	pc.write("\n\n");
	// Edit-save branch. The update matches rows by the posted gname and replaces their gmember
	// with the posted text. With an empty gname it matches only rows whose gname is empty.
	if(((railo.runtime.functions.decision.IsDefined.call(pc,"FORM.editgroupb")))){
		pc.write("\n\t");
		pc.param("any","FORM.gname","");
		pc.write("\n\t");
		pc.param("any","FORM.gmember","");
		
		pc.write("\n\t\n\t");
		try{
			pc.write("\n\t");
			pc.outputStart();
			try{
				railo.runtime.tag.Query tag = (railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
				try	{
					int hasBody=tag.doStartTag();
					if(hasBody!=0) {
						pc.initBody(tag,hasBody);
						try{
							do {
								pc.write("\n\t\tupdate studygrp\n\t\tset gmember = '");
								pc.writePSQ(pc.formScope().get(GMEMBER_KEY));
								pc.write("'\n\t\twhere gname = '");
								pc.writePSQ(pc.formScope().get(GNAME_KEY));
								pc.write("'\n\t");
							}
							while( (tag.doAfterBody()==2));
						}
						catch(Throwable t){
							tag.doCatch(t);
						}
						finally{
							if(hasBody!=1) {
								pc.popBody();
							}
							tag.doFinally();
						}
					}
					if(tag.doEndTag()==5) throw Abort.newInstance(0);
				}
				finally {
					pc.reuse(tag);
				}
			}
			finally {
				pc.outputEnd();
			}
			pc.write("\n\t\n\t");
		}
		catch(Throwable t){
			if (Abort.isAbort(t)) throw t;
			PageException  __cfcatch=((railo.runtime.PageContextImpl)pc).getCatch();
			PageException  cfcatch=Caster.toPageException(t);
			((railo.runtime.PageContextImpl)pc).setCatch(cfcatch,true,true);
			pc.write("\n\t\t");
			// a failed update marks the save as unsuccessful
			pc.us().set(SUCCESS_KEY,Caster.toDouble(0.0));
			pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info could not be saved.');\n\t\t</script>\n\t");
			((railo.runtime.PageContextImpl)pc).setCatch(__cfcatch);
		}
	
		pc.write("\n\t\n\t");
		// Same success gate as the create branch: a failed update leaves success at 0 and only the
		// failure alert appears.
		if ((Operator.compare(pc.us().get(SUCCESS_KEY),1.0) == 0)){
			pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info has been saved.');\n\t\t\tdocument.location.href=\"settings.cfm\";\n\t\t</script>\t\n\t");
		}
		pc.write("\n\t");
		{
			// Ends the request, so an editgroupb post returns only the alert script.
			railo.runtime.tag.Abort tag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try	{
				tag.doStartTag();
				if(tag.doEndTag()==5) throw Abort.newInstance(0);
			}
			finally {
				pc.reuse(tag);
			}
		}
		pc.write("\t\n");
	}
	pc.write("\n\n");
	pc.outputStart();
	try{
		railo.runtime.tag.Query tag = (railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
		try	{
			// getGroup reads studygrp. When FORM.editgroupa is defined, the rows are limited to
			// the posted gname, and the edit form below reads gmember from that filtered result.
			tag.setName("getGroup");
			int hasBody=tag.doStartTag();
			if(hasBody!=0) {
				pc.initBody(tag,hasBody);
				try{
					do {
						pc.write("\n\tselect *\n\tfrom studygrp\n\t");
						if(((railo.runtime.functions.decision.IsDefined.call(pc,"FORM.editgroupa")))){
							pc.write("\n\t\twhere gname='");
							pc.writePSQ(pc.formScope().get(GNAME_KEY));
							pc.write("'\n\t");
						}
						pc.write("\n");
					}
					while( (tag.doAfterBody()==2));
				}
				catch(Throwable t){
					tag.doCatch(t);
				}
				finally{
					if(hasBody!=1) {
						pc.popBody();
					}
					tag.doFinally();
				}
			}
			if(tag.doEndTag()==5) throw Abort.newInstance(0);
		}
		finally {
			pc.reuse(tag);
		}
	}
	finally {
		pc.outputEnd();
	}
		
	pc.write("\t\n\n");
	// With editgroupa absent, the form lists every group name to choose from and posts back as
	// editGroupA. With it present, the form shows the chosen group and its members for editing and
	// posts as editGroupB. In either case the request stops after the form.
	if(((railo.runtime.functions.decision.IsDefined.call(pc,"FORM.editgroupa") || railo.runtime.functions.decision.IsDefined.call(pc,"FORM.editgroupb")))){
		pc.write("\n\t<form id=\"editgrp\" name=\"editgrp\" action=\"editstudygrp.cfm\" method=\"post\">\n\t<table style=\"background-color:#DFE8F6\">\n\t");
		if ( (!(railo.runtime.functions.decision.IsDefined.call(pc,"FORM.editgroupa")) )){
			pc.write("\n\t\t<tr>\n\t\t<td align=\"right\" valign=\"top\">Select study group to edit: </td>\n\t\t\t<td valign=\"top\">\n\t\t\t<select name=\"gname\">\n\t\t\t");
			pc.outputStart();
			try{
				// Walks rows 1 to recordcount. addCollection makes unqualified names such as GNAME
				// resolve to the current row's columns. The finally block resets the row pointer,
				// removes that lookup layer and releases the iterator. With zero rows the select
				// has no options.
				railo.runtime.type.Query qry=pc.getQuery("getGroup");
				QueryImpl impl=(QueryImpl)qry;
				if(qry.getRecordcount()>0){
					NumberIterator it_=NumberIterator.load(1.0,qry.getRecordcount());
					pc.us().addCollection(qry);
					try{
						while(it_.isValid()){
							int row_=it_.current();
							// go returns false when the row cannot be reached, which ends the loop
							// early.
							if((!impl.go(row_,pc.getId()))) break;
							pc.write("\n\t\t\t\t<option>");
							// HTMLEditFormat escapes each group name before it becomes option
							// text.
							pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc,Caster.toString(pc.us().get(GNAME_KEY))));
							pc.write("\n\t\t\t");
							it_.setCurrent(row_+1);
						}
					}
					finally {
						impl.reset(pc.getId());
						pc.us().removeCollection();
						NumberIterator.release(it_);
					}
				}
			}
			finally {
				pc.outputEnd();
			}
			pc.write("\n\t\t\t</select>\t\n\t\t\t</td>\n\t\t</tr> \n\t\t<tr><td colspan=\"2\" align=\"right\" valign=\"top\"><input type=\"submit\" name=\"editGroupA\" value=\"Go\"></td></tr>\n\t");
		} else {
			pc.write("\n\t\t<tr>\n\t\t<td align=\"right\" valign=\"top\">Selected study group: </td>\n\t\t\t<td valign=\"top\">\n\t\t\t");
			pc.outputStart();
			try{
				pc.write("\n\t\t\t");
				pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc,Caster.toString(pc.formScope().get(GNAME_KEY))));
				pc.write("\n\t\t\t<input type=\"hidden\" name=\"gname\" value=\"");
				// The selected name travels back in a hidden field, so the editgroupb update knows
				// which rows to change.
				pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc,Caster.toString(pc.formScope().get(GNAME_KEY))));
				pc.write("\">\t\t\n\t\t\t");
			}
			finally {
				pc.outputEnd();
			}
			pc.write("\n\t\t\t</td>\n\t\t</tr> \n\t\t<tr>\n\t\t<td align=\"right\" valign=\"top\">Member emails: </td>\n\t\t<td valign=\"top\"><textarea name=\"gmember\" cols=\"25\" rows=\"3\" required=\"yes\" message=\"email is required\">");
			pc.outputStart();
			try{
				// Reads gmember from getGroup outside any loop, which gives the first row of the
				// filtered result, or an empty value when no group matched.
				pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETGROUP_KEY),GMEMBER_KEY))));
			}
			finally {
				pc.outputEnd();
			}
			pc.write("</textarea>\n\t\t</td>\n\t\t</tr> \n\t\t<tr><td colspan=\"2\" align=\"right\" valign=\"top\">\n\t\t<input type=\"button\" value=\"Cancel\" onclick=\"document.location.href='index.cfm';\">\n\t\t<input type=\"submit\" name=\"editGroupB\" value=\"Go\">\n\t\t</td>\n\t\t</tr>\n\t");
		}
		pc.write("\t\n\t</table>\n\t</form>\n\t\n\t");
		{
			railo.runtime.tag.Abort tag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try	{
				tag.doStartTag();
				if(tag.doEndTag()==5) throw Abort.newInstance(0);
			}
			finally {
				pc.reuse(tag);
			}
		}
		pc.write("\n");
	}
	pc.write("\n\t\n");
	pc.param("any","bought","0");
	
	pc.write("\n\n");
	// URL share flag. share=1 writes set share=1, and any other value, including an empty one,
	// writes set share=0. The statement has no where clause, so it applies to every sysconf row.
	if ((StructKeyExists.call(pc,Caster.toStruct(pc.urlScope()),"share"))){
		pc.write(" \n   ");
		pc.outputStart();
		try{
			railo.runtime.tag.Query tag = (railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
			try	{
				int hasBody=tag.doStartTag();
				if(hasBody!=0) {
					pc.initBody(tag,hasBody);
					try{
						do {
							pc.write("\n    \t update sysconf\n\t\t\t ");
							if ((Operator.compare(pc.urlScope().get(SHARE_KEY),1.0) == 0)){
								pc.write("\n\t\t\t \t\t\t set share=1\n\t\t\t ");
							}else{
								pc.write("\n\t\t\t \t\t\t\t set share=0\n\t\t\t ");
							}
							pc.write("\n\t ");
						}
						while( (tag.doAfterBody()==2));
					}
					catch(Throwable t){
						tag.doCatch(t);
					}
					finally{
						if(hasBody!=1) {
							pc.popBody();
						}
						tag.doFinally();
					}
				}
				if(tag.doEndTag()==5) throw Abort.newInstance(0);
			}
			finally {
				pc.reuse(tag);
			}
		}
		finally {
			pc.outputEnd();
		}
		
		pc.write("\t \t\t \n");
	}
	
	pc.write("\n\n\n");
	pc.outputStart();
	try{
		railo.runtime.tag.Query tag = (railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
		try	{
			// getD picks the first uidTEMPX row with iknbd above 0 for the session user. Its itri
			// value is shown in the page heading.
			tag.setName("getD");
			int hasBody=tag.doStartTag();
			if(hasBody!=0) {
				pc.initBody(tag,hasBody);
				try{
					do {
						pc.write(" \n\tselect top 1 itri, iknbd \n\tfrom uidTEMPX\n\twhere iknbd > 0\n\t\t\t\tand tmpUid = \n\t\t\t\t");
						{
							railo.runtime.tag.QueryParam tag1 = (railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
							try	{
								// The user id is bound as a VARCHAR parameter of at most 128
								// characters instead of being written into the SQL text.
								tag1.setValue(pc.sessionScope().get(USERID_KEY));
								tag1.setCfsqltype("CF_SQL_VARCHAR");
								tag1.setMaxlength(128.0);
								tag1.doStartTag();
								if(tag1.doEndTag()==5) throw Abort.newInstance(0);
							}
							finally {
								pc.reuse(tag1);
							}
						}
						pc.write("\n");
					}
					while( (tag.doAfterBody()==2));
				}
				catch(Throwable t){
					tag.doCatch(t);
				}
				finally{
					if(hasBody!=1) {
						pc.popBody();
					}
					tag.doFinally();
				}
			}
			if(tag.doEndTag()==5) throw Abort.newInstance(0);
		}
		finally {
			pc.reuse(tag);
		}
	}
	finally {
		pc.outputEnd();
	}
		
	pc.write("\n\t\t\t\n");
	// saved starts at 0 and becomes 1 only after the settings update block, which gates the saved
	// notice in the body.
	pc.param("any","saved","0");
	
	pc.write("\n");
	// inline starts at 1. The checks after getSettings may lower it to 0.
	pc.param("any","inline","1");
	
	pc.write("\n");
	// This default makes FORM.squareInterface always defined, so the IsDefined test in the update
	// below always succeeds and squareInterface is always written as 1.
	pc.param("any","FORM.squareInterface","1");
	
	pc.write("\n");
	// Runs when the submit button named send is posted. Each setting is written as 1 when its
	// field is present and 0 otherwise, so an unchecked checkbox, which browsers do not submit,
	// turns its setting off. For example, with only bm and dict checked, bm=1 and dict=1 and the
	// rest become 0, apart from squareInterface and mode2.
	if ((StructKeyExists.call(pc,Caster.toStruct(pc.formScope()),"send"))){
		pc.write("  \n    ");
		pc.outputStart();
		try{
			railo.runtime.tag.Query tag = (railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
			try	{
				int hasBody=tag.doStartTag();
				if(hasBody!=0) {
					pc.initBody(tag,hasBody);
					try{
						do {
							pc.write("\n    \t update sysconf\n\t\t\t set conMap=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.conMap")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t inlineEditing=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.inlineEditing")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t defaultFancyNote=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.defaultFancyNote")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t draw=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.draw")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t noteofnote=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.noteofnote")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t IEspell=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.IEspell")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t squareInterface=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.squareInterface")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t menuLean=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.menuLean")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n \t\t\t summarization=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.summarization")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t conMap2=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.conMap2")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t assess=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.assess")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t mode2=");
							// mode2 differs from the other settings: when the field is absent it
							// falls back to 1, not 0.
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.mode2")))
							{ 
								// the unquoted value is bound as a parameter
								railo.runtime.tag.QueryParam tag1 = (railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
								try	{
									tag1.setValue(pc.formScope().get(MODE2_KEY));
									tag1.setCfsqltype("CF_SQL_VARCHAR");
									tag1.doStartTag();
									if(tag1.doEndTag()==5) throw Abort.newInstance(0);
								}
								finally {
									pc.reuse(tag1);
								}
							}
							else{
							pc.write("1");
							}
							
							pc.write(",\n\t\t\t bm=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.bm")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t title=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.title")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t dict=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.dict")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write(",\n\t\t\t pptImport=");
							if( (railo.runtime.functions.decision.IsDefined.call(pc,"FORM.pptImport")))
							{ 
							pc.write("1");
							}
							else{
							pc.write("0");
							}
							
							pc.write("\n    ");
						}
						while( (tag.doAfterBody()==2));
					}
					catch(Throwable t){
						tag.doCatch(t);
					}
					finally{
						if(hasBody!=1) {
							pc.popBody();
						}
						tag.doFinally();
					}
				}
				if(tag.doEndTag()==5) throw Abort.newInstance(0);
			}
			finally {
				pc.reuse(tag);
			}
		}
		finally {
			pc.outputEnd();
		}
		
		pc.write("\n\t");
		// Set once the update block has finished, and read only by the saved notice in the body.
		pc.us().set(SAVED_KEY,Caster.toDouble(1.0));
		
		pc.write("\n");
	}
	
	pc.write("\n\t\t\t \n");
	pc.outputStart();
	try{
		railo.runtime.tag.Query tag = (railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
		try	{
			// getSettings holds the first sysconf row. Its values drive the inline checks, the
			// zero-row check and every checkbox state below.
			tag.setName("getSettings");
			int hasBody=tag.doStartTag();
			if(hasBody!=0) {
				pc.initBody(tag,hasBody);
				try{
					do {
						pc.write("\n  select top 1 *\n  from sysconf\n");
					}
					while( (tag.doAfterBody()==2));
				}
				catch(Throwable t){
					tag.doCatch(t);
				}
				finally{
					if(hasBody!=1) {
						pc.popBody();
					}
					tag.doFinally();
				}
			}
			if(tag.doEndTag()==5) throw Abort.newInstance(0);
		}
		finally {
			pc.reuse(tag);
		}
	}
	finally {
		pc.outputEnd();
	}
		
	pc.write("\n\n");
	// fancy notes and sketching both turn inline editing off
	if ((Operator.compare(pc.get(pc.us().getCollection(GETSETTINGS_KEY),DEFAULTFANCYNOTE_KEY),1.0) == 0)){
		pc.write("\n\t\t\t");
		pc.us().set(INLINE_KEY,Caster.toDouble(0.0));
		pc.write("\n");
	}
	pc.write("\t\t\t\n");
	if ((Operator.compare(pc.get(pc.us().getCollection(GETSETTINGS_KEY),DRAW_KEY),1.0) == 0)){
		pc.write("\n\t\t\t");
		pc.us().set(INLINE_KEY,Caster.toDouble(0.0));
		pc.write("\n");
	}
	pc.write("\n");
	// When inline is 0, the stored inlineEditing flag is forced to 0. For example, if a save wrote
	// draw=1 and inlineEditing=1, getSettings reads draw as 1, inline drops to 0, and this update
	// resets inlineEditing to 0.
	if ((Operator.compare(pc.us().get(INLINE_KEY),0.0) == 0)){
		pc.write("\n    ");
		pc.outputStart();
		try{
			railo.runtime.tag.Query tag = (railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
			try	{
				int hasBody=tag.doStartTag();
				if(hasBody!=0) {
					pc.initBody(tag,hasBody);
					try{
						do {
							pc.write("\n    \t update sysconf\n\t\t\t set inlineEditing=0\n\t\t");
						}
						while( (tag.doAfterBody()==2));
					}
					catch(Throwable t){
						tag.doCatch(t);
					}
					finally{
						if(hasBody!=1) {
							pc.popBody();
						}
						tag.doFinally();
					}
				}
				if(tag.doEndTag()==5) throw Abort.newInstance(0);
			}
			finally {
				pc.reuse(tag);
			}
		}
		finally {
			pc.outputEnd();
		}
		
		pc.write("\n");
	}
	
	pc.write("\n\n");
	// Zero sysconf rows: the page writes a notice with a restart button and stops before the main
	// HTML.
	if ((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GETSETTINGS_KEY)),0.0) == 0)){
		pc.write("\n<p>\n\t Your Knowledge NoteBook configuration is not available at this time.   \n\t Please try the support forum or contact support@studyapp.example for assistance.\n</p>\n<div align=\"center\">\n<form><input type=\"button\" value=\"Re-start\" onclick=\"document.location='/knb/'\"/>&nbsp;\n</form>\n</div>\n\t \n   ");
		{
			railo.runtime.tag.Abort tag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try	{
				tag.doStartTag();
				if(tag.doEndTag()==5) throw Abort.newInstance(0);
			}
			finally {
				pc.reuse(tag);
			}
		}
		pc.write("\n");
	}
	pc.write("\n\n");
	pc.outputStart();
	try{
		railo.runtime.tag.Query tag = (railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
		try	{
			// getGroup is reloaded without a filter. Its row count decides whether the
			// edit-study-group link appears.
			tag.setName("getGroup");
			int hasBody=tag.doStartTag();
			if(hasBody!=0) {
				pc.initBody(tag,hasBody);
				try{
					do {
						pc.write("\n\tselect *\n\tfrom studygrp\n");
					}
					while( (tag.doAfterBody()==2));
				}
				catch(Throwable t){
					tag.doCatch(t);
				}
				finally{
					if(hasBody!=1) {
						pc.popBody();
					}
					tag.doFinally();
				}
			}
			if(tag.doEndTag()==5) throw Abort.newInstance(0);
		}
		finally {
			pc.reuse(tag);
		}
	}
	finally {
		pc.outputEnd();
	}
		
	pc.write("\n\n");
	pc.param("any","browser","0");
	
	pc.write("\n");
	// browser becomes 1 only when the CGI user agent contains Gecko. Otherwise it stays 0, and the
	// concept-mapping checkbox is disabled below.
	if ((Operator.ct(pc.cgiScope().get(HTTP_USER_AGENT_KEY),"Gecko"))){
		pc.write(" \n\t");
		pc.us().set(BROWSER_KEY,Caster.toDouble(1.0));
		pc.write("\n");
	}
	// The head defines a window wrapping the knsetting div, sized to the viewport minus 50 pixels.
	// Those sizes are set only when appName is Netscape or contains Microsoft. It also defines two
	// functions that load the create and edit study-group fragments into the grp cell.
	pc.write("\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Knowledge NoteBook Settings</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n  \n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n  \n<script type=\"text/javascript\">\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t\t\t\tcontentEl:'knsetting',\n        bodyStyle: {\n            padding: '10px'\n        }\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n\t\n\tfunction ssgroup() \n\t{\n\t\t$(\"#grp\").load(\"createstudygrp.cfm\");\n\t}\n\t\n\tfunction ssgroupedit() \n\t{\n\t\t$(\"#grp\").load(\"editstudygrp.cfm\");\n\t}\n\t\n");
	pc.write("</script>\n\n</head>\n\n<body>\n<div id=\"knsetting\">\n\n");
	// Shown only on the request that just ran the save branch.
	if ((Operator.compare(pc.us().get(SAVED_KEY),1.0) == 0)){
		pc.write("\t\n\t\t<p><b>Saved!</b></p><br/>\n\t\t<p>For the new settings to take effect please click the [<b>Re-start Knowledge NoteBook</b>] button below.</p><br/>\n\t\t<p><form><input type=\"button\" value=\"Re-start Knowledge NoteBook\" onclick=\"document.location='/knb/'\" style=\"background-color:lightblue\"/>&nbsp;</form></p>\n\t\t<br/>\n");
	}
	pc.write("\n\n<h1>Knowledge NoteBook Settings</h1>\nGeneration 2 Version 7.0 Special Edition (id of <b>");
	pc.outputStart();
	try{
		// Shows itri from the first getD row.
		pc.write(Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),ITRI_KEY)));
	}
	finally {
		pc.outputEnd();
	}
	pc.write("</b>)<br/><br/>\n\n<form id=\"main\" name=\"main\" action=\"");
	pc.outputStart();
	try{
		// The form posts back to this same script, so pressing Save re-enters the send branch
		// above.
		pc.write(Caster.toString(pc.cgiScope().get(SCRIPT_NAME_KEY)));
	}
	finally {
		pc.outputEnd();
	}
	pc.write("\" method=\"post\" onSubmit=\"document.getElementById('screen').value = window.innerWidth;\">\n<table>\n<tr>\n<td valign=\"bottom\">\n<table style=\"background-color:#DFE8F6; width:400px\"> \n<tr><td colspan=\"3\" height=\"8\"></td></tr>\n");
	pc.outputStart();
	try{
		// Renders the checkbox rows once per getSettings row. The query selects top 1, so this
		// happens at most once, and the zero-row case has already stopped the page. Each checkbox
		// is checked when its column equals 1.
		railo.runtime.type.Query qry=pc.getQuery("getSettings");
		QueryImpl impl=(QueryImpl)qry;
		if(qry.getRecordcount()>0){
			NumberIterator it_=NumberIterator.load(1.0,qry.getRecordcount());
			pc.us().addCollection(qry);
			try{
				while(it_.isValid()){
					int row_=it_.current();
					if((!impl.go(row_,pc.getId()))) break;
					pc.write("\n\n<tr>\n<td colspan=\"3\"><b>Learning Tools</b></td>\n</tr>\n<tr valign=\"top\"><td width=\"3%\"></td><td valign=\"top\"> Math:</td> <td valign=\"top\">Yes<input type=\"checkbox\" name=\"bm\" id=\"bm\" value=\"1\" ");
					if ((Operator.compare(pc.us().get(BM_KEY),1.0) == 0)){
						pc.write("checked");
					}
					// The draw checkbox sits inside an HTML comment, so browsers never submit it
					// and every save writes draw=0.
					pc.write("></td></tr>\n<!--\n<tr valign=\"top\"><td width=\"3%\"></td><td valign=\"top\"> Sketch:</td> <td valign=\"top\">Yes<input type=\"checkbox\" name=\"draw\" value=\"1\" ");
					if ((Operator.compare(pc.us().get(DRAW_KEY),1.0) == 0)){
						pc.write("checked");
					}
					pc.write("></td></tr>\n-->\n<tr valign=\"top\"><td width=\"3%\"></td><td> Flash Card:</td> <td>Yes<input type=\"checkbox\" name=\"noteofnote\" value=\"1\" ");
					if ((Operator.compare(pc.us().get(NOTEOFNOTE_KEY),1.0) == 0)){
						pc.write("checked");
					}
					pc.write("></td></tr> \n<tr valign=\"top\"><td width=\"3%\"></td><td> Concept Mapping:</td> <td>Yes<input type=\"checkbox\" name=\"conMap2\" value=\"1\" ");
					if ((Operator.compare(pc.us().get(CONMAP2_KEY),1.0) == 0)){
						pc.write("checked");
					}
					pc.write(" ");
					// Disabled controls are not submitted, so saving with browser still 0 writes
					// conMap2=0.
					if ((Operator.compare(pc.us().get(BROWSER_KEY),0.0) == 0)){
						pc.write("disabled");
					}
					pc.write("></td></tr>\n<tr valign=\"top\"><td width=\"3%\"></td><td> Notes Association:</td> <td>Yes<input type=\"checkbox\" name=\"conMap\" value=\"1\" ");
					if ((Operator.compare(pc.us().get(CONMAP_KEY),1.0) == 0)){
						pc.write("checked");
					}
					pc.write("></td></tr>\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\n<tr valign=\"top\"><td width=\"3%\"></td><td> Title:</td> \n\t<td>\n\t\t");
					// The title checkbox is editable only when the paug column is 1. Otherwise it
					// is disabled, so a save writes title=0.
					if ((Operator.compare(pc.us().get(PAUG_KEY),1.0) == 0)){
						pc.write("\n\t\t\tYes<input type=\"checkbox\" name=\"title\" id=\"title\" value=\"1\" ");
						if ((Operator.compare(pc.us().get(TITLE_KEY),1.0) == 0)){
							pc.write("checked");
						}
						pc.write(">\n\t\t");
					}else{
						pc.write("\n\t\t\tYes<input type=\"checkbox\" name=\"title\" id=\"title\" value=\"1\" disabled>\n\t\t");
					}
					pc.write("\t\n\t</td>\n</tr>\n<tr valign=\"top\"><td width=\"3%\"></td>\t<td> Dictionary:</td> \n\t<td>\n\t\tYes<input type=\"checkbox\" name=\"dict\" value=\"1\" ");
					if ((Operator.compare(pc.us().get(DICT_KEY),1.0) == 0)){
						pc.write("checked");
					}
					pc.write(">\n\t</td>\n</tr> \n<tr><td colspan=\"3\" height=\"5\"></td></tr>\n\n<tr valign=\"top\"><td width=\"3%\"></td><td> Learning Assessment:</td> <td>Yes<input type=\"checkbox\" name=\"assess\" value=\"1\" ");
					if ((Operator.compare(pc.us().get(ASSESS_KEY),1.0) == 0)){
						pc.write("checked");
					}
					pc.write("></td></tr>\n\n<tr valign=\"top\"><td width=\"3%\"></td>\t<td> &nbsp;&nbsp;&nbsp;Support PowerPoint File Import:</td> \n\t");
					// pptImport is editable only when assess is 1. For example, with assess 0 the
					// box is disabled, is not posted, and a save stores pptImport=0.
					if ((Operator.compare(pc.us().get(ASSESS_KEY),1.0) == 0)){
						pc.write("\n\t\t<td>\n\t\t\tYes<input type=\"checkbox\" name=\"pptImport\" value=\"1\" ");
						if ((Operator.compare(pc.us().get(PPTIMPORT_KEY),1.0) == 0)){
							pc.write("checked");
						}
						pc.write(">\n\t\t</td>\n\t");
					}else{
						pc.write("\n\t\t<td>\n\t\t\tYes<input type=\"checkbox\" name=\"pptImport\" value=\"1\" disabled>\n\t\t</td>\t\n\t");
					}
					// Only the submit named send triggers the save branch. Main Screen and Cancel
					// both navigate away without posting.
					pc.write("\n</tr> \n\n\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\n\n<tr><td colspan=\"3\" align=\"right\">\n<input type=\"button\" name=\"rtnMain\" value=\"Main Screen\" onclick=\"document.location='/knb/index.cfm?more=1'\">&nbsp;&nbsp;\n<input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='/knb/index.cfm?more=1'\">&nbsp;&nbsp;<input type=\"submit\" name=\"send\" value=\"Save\"></td></tr>\n\n");
					it_.setCurrent(row_+1);
				}
			}
			finally {
				impl.reset(pc.getId());
				pc.us().removeCollection();
				NumberIterator.release(it_);
			}
		}
	}
	finally {
		pc.outputEnd();
	}
	pc.write("\n\n</table>\n</form>\n\n<br/>\n\n<td valign=\"top\" width=\"5\"></td>\n<td></td>\n<td id=\"grp\" style=\"vertical-align:top\"></td>\n</tr>\n</table>\n\n<form>\n<input type=\"hidden\" id=\"screen\" name=\"screen\">\n</form>\n\n<br/>\n<div> \n<a href=\"#\" onclick=\"ssgroup();\" style=\"background-color:#DFE8F6; width:77px; padding:5px;\"><b>Create Study Group</b></a> (Mailing List / Send in Assignment etc.) ");
	// The edit link appears only when the unfiltered getGroup query returned at least one row.
	if ((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GETGROUP_KEY)),0.0) > 0)){
		pc.write(" / <a href=\"#\" onclick=\"ssgroupedit();\" style=\"background-color:#DFE8F6; width:77px; padding:5px;\">edit study group</a> ");
	}
	// The remaining output is static help text split across three writes. None of it depends on
	// the queries above.
	pc.write("\n</div>\n\n<br/>\n\n<table style=\"background-color:#DFE8F6; width:80%\">\n  \n<tr><td> \n<p><b> Math</b>:<br/> \n   It provides WYSIWYG Math symbols to allow super easy math equation creation. <br/>\n  </p>\t\n<br/>\n</td></tr>\n  \n<tr><td> \n<p><b> Sketch</b> or <b>SketchPad</b>:<br/> \n   It allows very simple sketching...\n  </p>\t\n<br/>\n</td></tr>\n\n<tr><td> \n<p><b> Flash Card</b>:<br/> \nOne note may have multiple flash cards.  Each could be one concept, idea or key information.  Handy for remembering stuff and test memory.\n</p><br/>\n<p><b> Notes Association</b>:<br/> \nTo associate one note with another by mapping to a common \"parent\" (tag).  In other words, hook several notes into one group.  View them by any child tag with Tag View.  One use case is for law students, to map relevant cases together...\n</p><br/>\n<p>\nIt is available under the One Screen mode.\n</p><br/>\n\n<p><b> Concept Mapping:</b>:<br/> \nIt's idea mapping.  You can map/link one idea to another... So, first, come up with all the key ideas/concepts of a topic then, figure out / link them together.  You may find it a fun/visual way to review your notes.\n");
	pc.write("</p>\n<br/>  \n<p>\nChrome (at least version 31), IE 11 and Safari 5 works well with Concept Mapping, however, Firefox 25 has an issue with it.  Hence, please use a modern browser that works well with Concept Mapping.  Also, we recommend you install multiple modern browsers with your computer.\n</p>\n<br/>\n</td></tr>\n\n<tr><td> \n<p><b> Learning Assessment</b>:<br/> \nThe idea is to circumvent the traditionally stressful and boring method of taking a test answering dozens or so questions to measure our learning,\ninstead, after a lecture or e-learning session and further study of the topic, simply click on a button and let a <b>Learning Assessment Engine</b> tell us what we've mastered and what we've missed for a particular class.\nOf course the traditional tests and quizzes can go on with their business but you would feel so much more confident now that you know what you've learned already. <br/><br/> \n</p>\n<p>\nHere're two sample notes.  <a href=\"p_note.txt\" target=\"_new\">One from a professor</a> and another from a student.  The subject matter (course) is \"entrepreneurship\" and the topic is \"software for consumers\".\nYou may try them out to get a feel how the Learning Assessment engine works.  ");
	pc.write("<br/>\nGo to note Editing mode for the sample student note, click on [Assess] button, then copy/paste the sample professor's note.  The rest is self explanatory. <br/>\nAs you'll see from these sample notes, they focus on most important concepts and ideas.\n<br/><br/> </p>\n<p>\nOf course to make it possible we definitely need professors'/teachers' cooperation.  And if you think your professor/teacher is reasonable and you find this learning assessment tool useful you should inform him/her about it and have them contact us at info@studyapp.example.\n<br/><br/> </p>\n<p>For qualitative subjects only.</p>\n<br/>\n</td></tr>\n\n<tr><td> \n<p>Feel free to contact us if you have any questions, info@studyapp.example.</p><br/>\n</td></tr>\n\n</table>\n\n</body>\n</html>");
	}

}
