/*
 * Edits a study group's member list in three steps, chosen by which submit button was posted. With
 * no button, it queries every row of studygrp and fills a select list of group names. Posting
 * editGroupA reruns the query for the chosen name and shows that group's members in a textarea,
 * with the name carried in a hidden field. Posting editGroupB updates gmember for that name,
 * reports the outcome by script alert and aborts before the query or form below is drawn.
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
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;

public final class editstudygrp_cfm$cf extends Page	{
  
	/**
	 * Keys resolved once for scope lookups; GETGROUP is the query result that the select below
	 * stores as getGroup.
	 */
	private static final Collection.Key GMEMBER=KeyImpl.getInstance("GMEMBER");
	private static final Collection.Key GNAME=KeyImpl.getInstance("GNAME");
	private static final Collection.Key SUCCESS=KeyImpl.getInstance("SUCCESS");
	private static final Collection.Key GETGROUP=KeyImpl.getInstance("GETGROUP");

	@Override
	public final int getVersion() {return 3010201;}

	@Override
	public final long getSourceLastModified() {return 1394163484000L;}

	@Override
	public final long getCompileTime() {return 1394163606642L;}
	
	@Override
	public final void call(PageContext pc) throws Throwable {
		pc.write("\n");
		// cfparam sets success only when it is undefined, so a run that reaches no failure counts
		// as saved.
		pc.param("any","success","1");/*<cfparam name="success" default="1">*/
		pc.write("\n");

		if(IsDefined.call(pc, "FORM.editgroupb")){
			pc.write("\n\t");
			// Defaults ensure both fields exist for the update even if the post omitted them.
			pc.param("any","FORM.gname","");/*<cfparam name="FORM.gname" default="">*/
			pc.write("\n\t");
			pc.param("any","FORM.gmember","");/*<cfparam name="FORM.gmember" default="">*/
			pc.write("\n\t\n\t");
			try{/*<cftry>*/
				pc.write("\n\t");
				pc.outputStart();/*<cfoutput>*/
				try {
					// The body loop writes SQL text into the pooled Query tag, which runs it at
					// doEndTag; pc.reuse returns the tag to the pool.
					Query __q=(Query) pc.use("railo.runtime.tag.Query");
					try {
						int __doBranch=__q.doStartTag();
						if(__doBranch!=Tag.SKIP_BODY) {
							pc.initBody(__q,__doBranch);
							try{
								do{
									pc.write("\n\t\tupdate studygrp\n\t\tset gmember = '");
									pc.writePSQ(pc.formScope().get(GMEMBER));
									pc.write("'\n\t\twhere gname = '");
									pc.writePSQ(pc.formScope().get(GNAME));
									pc.write("'\n\t");
								}while(__q.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							}catch(Throwable t){__q.doCatch(t);}
							finally{
								// Pops the body only when initBody pushed a buffer, that is, for
								// any branch except EVAL_BODY_INCLUDE.
								if(__doBranch!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
								__q.doFinally();
							}
						}
						if(__q.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}finally {pc.reuse(__q);}
				}finally {pc.outputEnd();}/*</cfoutput>*/
				pc.write("\n\t\n\t");
			}
			catch(Throwable t){
				// Aborts are rethrown so a page abort is not treated as a failed save.
				if(Abort.isAbort(t)) throw t;
				// The previous cfcatch is kept and restored after the handler, so enclosing try
				// blocks still see their own.
				PageException __oldCatch=((PageContextImpl) pc).getCatch();
				PageException __cfcatch=Caster.toPageException(t);
				((PageContextImpl) pc).setCatch(__cfcatch,true,true);
				pc.write("\n\t\t");
				// success set to 0 makes the check below fail, so only the failure alert is
				// written.
				pc.us().set(SUCCESS,Caster.toDouble(0.0));/*<cfset success=0>*/
				pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info could not be saved.');\n\t\t</script>\n\t");
				((PageContextImpl) pc).setCatch(__oldCatch);
			}/*</cftry>*/
			pc.write("\n\t\n\t");
			// Numeric comparison: the default string "1" equals 1.0, the 0.0 set on failure does
			// not.
			if(Operator.compare(pc.us().get(SUCCESS),1.0)==0){
				pc.write("\n\t\t<script>\n\t\t\talert('Study Group Info has been saved.');\n\t\t\tdocument.location.href=\"index.cfm\";\n\t\t</script>\t\n\t");
			}
			pc.write("\n\t");
			// This abort ends every editGroupB request here, so the script alerts are the last
			// output and the browser leaves through the redirect.
			railo.runtime.tag.Abort __cft=(railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try {
				__cft.doStartTag();
				if(__cft.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}finally {pc.reuse(__cft);}/*</cfabort>*/
			pc.write("\t\n");
		}
		pc.write("\n\n");
		pc.outputStart();/*<cfoutput>*/
		try {
			Query __q=(Query) pc.use("railo.runtime.tag.Query");
			try {
				// The result is stored as getGroup, read by name in the select loop and as
				// GETGROUP for the textarea.
				__q.setName("getGroup");
				int __doBranch=__q.doStartTag();
				if(__doBranch!=Tag.SKIP_BODY) {
					pc.initBody(__q,__doBranch);
					try{
						do{
							pc.write("\n\tselect *\n\tfrom studygrp\n\t");
							// Filtered only on editGroupA; otherwise every row is selected.
							if(IsDefined.call(pc, "FORM.editgroupa")){
								pc.write("\n\t\twhere gname='");
								pc.writePSQ(pc.formScope().get(GNAME));
								pc.write("'\n\t");
							}
							pc.write("\n");
						}while(__q.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}catch(Throwable t){__q.doCatch(t);}
					finally{
						if(__doBranch!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
						__q.doFinally();
					}
				}
				if(__q.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}finally {pc.reuse(__q);}
		}finally {pc.outputEnd();}/*</cfoutput>*/
		pc.write("\n\t\n<form id=\"editgrp\" name=\"editgrp\" action=\"editstudygrp.cfm\" method=\"post\">\n<table style=\"background-color:#DFE8F6\">\n");
		if(!IsDefined.call(pc, "FORM.editgroupa")){
			pc.write("\n\t<tr>\n\t<td align=\"right\" valign=\"top\">Select study group to edit: </td>\n\t\t<td valign=\"top\">\n\t\t<select name=\"gname\">\n\t\t");
			pc.outputStart();/*<cfoutput query="getGroup">*/
			try {
				railo.runtime.type.Query __qry=pc.getQuery("getGroup");
				QueryImpl __qryimp=(QueryImpl) __qry;
				// An empty result leaves the select with no options.
				if(__qry.getRecordcount()>0) {
					NumberIterator i=NumberIterator.load(1.0,__qry.getRecordcount());
					// Pushing the query into scope makes the GNAME lookup below resolve to the
					// current row's column; it is removed in the finally block.
					pc.us().addCollection(__qry);
					try {
						// go moves the row cursor for this page id to row i; with 3 rows, i takes
						// 1, 2, 3 and then stops being valid.
						while(i.isValid() && __qryimp.go(i.current(), pc.getId())){
							int current=i.current();
							pc.write("\n\t\t\t<option>");
							// The option has no value attribute, so the browser posts its text as
							// gname.
							pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(GNAME))));
							pc.write("\n\t\t");
							i.setCurrent(current+1);
						}
					}
					finally{
						// Resets the cursor so later reads of getGroup do not stay on the last
						// row.
						__qryimp.reset(pc.getId());
						pc.us().removeCollection();
						NumberIterator.release(i);
					}
				}
			}finally {pc.outputEnd();}/*</cfoutput>*/
			pc.write("\n\t\t</select>\t\n\t\t</td>\n\t</tr> \n\t<tr><td colspan=\"2\" align=\"right\" valign=\"top\"><input type=\"submit\" name=\"editGroupA\" value=\"Go\"></td></tr>\n");
		}
		else{
			pc.write("\n\t<tr>\n\t<td align=\"right\" valign=\"top\">Selected study group: </td>\n\t\t<td valign=\"top\">\n\t\t");
			pc.outputStart();/*<cfoutput>*/
			try {
				pc.write("\n\t\t");
				pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(GNAME))));
				pc.write("\n\t\t<input type=\"hidden\" name=\"gname\" value=\"");
				// The hidden field carries gname into the editGroupB post, which needs it for the
				// update's where clause.
				pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(GNAME))));
				pc.write("\">\t\t\n\t\t");
			}
			finally{pc.outputEnd();}/*</cfoutput>*/
			pc.write("\n\t\t</td>\n\t</tr> \n\t<tr>\n\t<td align=\"right\" valign=\"top\">Member emails: </td>\n\t<td valign=\"top\"><textarea name=\"gmember\" cols=\"25\" rows=\"3\" required=\"yes\" message=\"email is required\">");
			pc.outputStart();/*<cfoutput>*/
			try {
				// Read outside any loop, so only the current row of getGroup is shown, which is
				// one row when several groups share the name.
				pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETGROUP),GMEMBER))));
			}
			finally{pc.outputEnd();}/*</cfoutput>*/
			// The editGroupB button triggers the update branch on the next post.
			pc.write("</textarea>\n\t</td>\n\t</tr> \n\t<tr><td colspan=\"2\" align=\"right\" valign=\"top\">\n\t<input type=\"button\" value=\"Cancel\" onclick=\"document.location.href='index.cfm';\">\n\t<input type=\"submit\" name=\"editGroupB\" value=\"Go\">\n\t</td>\n\t</tr>\n\n");
		}
		pc.write("\t\n</table>\n</form>");
	}
}
