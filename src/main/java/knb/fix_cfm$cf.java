/*
 * Runs one query tag, with no name or datasource set, whose body creates the table wf with an
 * auto-increment tid, the text columns sword and source, an integer frequ and a one-character
 * dtype, and writes only three line breaks around it.
 */
package knb;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.tag.Query;

public final class fix_cfm$cf extends Page {
	
	public final int getVersion(){
		return 3010201;
	}
	
	public final long getSourceLastModified(){
		return 1409196880000L;
	}
	
	public final long getCompileTime(){
		return 1409196891254L;
	}
	
	public final void call(PageContext pc) throws Throwable{
		pc.write("\n\n\n");
			pc.outputStart();
		try{{
			Query q0=(Query) pc.use ("railo.runtime.tag.Query");
			try{
			// The tag body is the DDL text; its first line is an SQL comment, so no drop statement
			// runs.
			int status=q0.doStartTag();
			if(status!=BodyTag.SKIP_BODY){
				pc.initBody(q0,status);try{do{
			pc.write("\n-- DROP TABLE IF EXISTS wf;\n\nCREATE TABLE wf(\n  tid int auto_increment,\n  sword varchar(240) NULL,\n  source varchar(240) NULL,\n  frequ int null,\n  dtype char(1) NULL\n) ;\n");
						}while(q0.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);}
				catch(Throwable t){q0.doCatch(t);}
				finally{if(status!=BodyTag.EVAL_BODY_INCLUDE)pc.popBody();q0.doFinally();}
			}
			// A SKIP_PAGE result from the end tag aborts the rest of the page.
			if(q0.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);		}
			finally {
				pc.reuse(q0);
			}
		}
		}
		finally {
			pc.outputEnd();
		}
	}
	
}
