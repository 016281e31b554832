/*
 * Handles a study-group page: when the form has been submitted, it inserts the group name and
 * member list into the studygrp table through a query tag, writes a browser alert reporting
 * success or failure, and aborts. Otherwise it renders the blank form. A success flag, defaulted
 * to 1, links the two paths: the catch block lowers it to 0, and it is tested before the success
 * alert.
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
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class createstudygrp_cfm$cf extends Page {

	/**
	 * Keys are built once and reused for the form-field lookups and the success flag.
	 */
	private static final Collection.Key KEY_GNAME = KeyImpl.getInstance("GNAME");
	private static final Collection.Key KEY_GMEMBER = KeyImpl.getInstance("GMEMBER");
	private static final Collection.Key KEY_SUCCESS = KeyImpl.getInstance("SUCCESS");
	public final int getVersion() {
		return 3010201;
	}

	public final long getSourceLastModified() {
		return 1394163484000L;
	}

	public final long getCompileTime() {
		return 1394163617502L;
	}

	public final void call(PageContext pageContext) throws Throwable {

		pageContext.write("\n");
		// Sets success to 1 only if it is not already defined, so a failed insert is the one path
		// here that changes it.
		pageContext.param("any","success","1");pageContext.write("\n");
        // Scope keys ignore case, so the submit button named createGroup defines this field.
        if (IsDefined.call(pageContext, "FORM.creategroup")) {
// Empty defaults mean the insert body can read both fields even when one was not posted.
pageContext.write("\n\t");pageContext.param("any","FORM.gname","");pageContext.write("\n\t");pageContext.param("any","FORM.gmember","");pageContext.write("\n\t\n\t");
		try {
		try {
			pageContext.write("\n\t");
			pageContext.outputStart();
			try {
				Query q=(Query) pageContext.use("railo.runtime.tag.Query");
				try {
					int q$int=q.doStartTag();
					// A zero start result means the tag skips its body, so no SQL is buffered and
					// only doEndTag runs.
					if(q$int!=0) {
						pageContext.initBody(q,q$int);
						try {
							do {
								// Each form value goes through writePSQ instead of plain write,
								// placed inside the quotes of the VALUES list.
								pageContext.write("\n\t\tinsert into studygrp(gname,gmember)\n\t\tvalues('");pageContext.writePSQ(pageContext.formScope().get(KEY_GNAME));pageContext.write("','");pageContext.writePSQ(pageContext.formScope().get(KEY_GMEMBER));pageContext.write("')\n\t");
							} while(q.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							
						} catch(Throwable t) {
							q.doCatch(t);
						} finally {
							// initBody pushed a buffer only when the start result was not 1, so
							// only then is it popped.
							if(q$int!=1)
								pageContext.popBody();
							q.doFinally();
						}
						
					} 
					if(q.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					pageContext.reuse(q);
				}
			} finally {
				pageContext.outputEnd();
			}
			pageContext.write("\n\t\n\t");
		} catch(Throwable $cfcatch) {
			// Aborts pass straight through so they are not reported as a failed save.
			if (Abort.isAbort($cfcatch)) throw $cfcatch;
			// expose the error as cfcatch while the handler runs, then restore the previous one
			PageException oldCatch=((PageContextImpl) pageContext).getCatch();
			PageException pe=Caster.toPageException($cfcatch);
			((PageContextImpl) pageContext).setCatch(pe,true,true);
			pageContext.write("\n\t\t");
			// Any insert error is recorded here and reported with a generic alert instead of the
			// success alert.
			pageContext.us().set(KEY_SUCCESS,Caster.toDouble(0.0));
			// The alert is written inline, and the page still reaches the abort below.
			pageContext.write("<script>\n\t\t\talert('Study Group Info could not be saved.');\n\t\t</script>");
			pageContext.write("\n\t");
			((PageContextImpl) pageContext).setCatch(oldCatch);
		}
	
		} catch(Throwable e){
			throw e;
		}
pageContext.write("\n\t\n\t");
		// The flag is still 1 only when the insert raised nothing, which gives the success alert
		// and the redirect to index.cfm.
		if (Operator.compare(pageContext.us().get(KEY_SUCCESS),1.0)==0){
pageContext.write("\n\t\t<script>\n\t\t\talert('Study Group Info has been saved.');\n\t\t\tdocument.location.href=\"index.cfm\";\n\t\t</script>\t\n\t");
		}
pageContext.write("\n\t");
		// Ending the page here stops the form below from being written after a submission.
		railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
		try {
			abort.doStartTag();
			if(abort.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		} finally {
			pageContext.reuse(abort);
		}
		pageContext.write("\t\n");
		}
// Posts back to this same page, using the button name that the check above looks for.
pageContext.write("\n\t\n<form id=\"studygrp\" name=\"studygrp\" action=\"createstudygrp.cfm\" method=\"post\">\n<table style=\"background-color:#DFE8F6\">\n<tr>\n<td align=\"right\" valign=\"top\">Study Group Name: </td>\n<td valign=\"top\"><input name=\"gname\" size=\"31\">\n</td>\n</tr> \n<tr>\n<td align=\"right\" style=\"vertical-align:top\">Member Emails: <br/>(separate by comma) </td>\n<td valign=\"top\"><textarea name=\"gmember\" cols=\"25\" rows=\"3\" required=\"yes\" message=\"email is required\"></textarea>\n</td>\n</tr> \n<input type=\"hidden\" name=\"hasEmail\" value=\"#hasEmail#\">\n<tr><td colspan=\"2\" align=\"right\" valign=\"top\"><input type=\"submit\" name=\"createGroup\" value=\"Save\"></td></tr>\n</table>\n</form>");
	}
}
