/*
 * Adds a bit column named dict to sysconf by running a single ALTER TABLE statement through a
 * pooled Railo query tag.
 */
package knb;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.tag.Query;

public final class schema_update_cfm$cf extends Page {


	public final int getVersion() {
		return 3010201;
	}

	public final long getSourceLastModified() {
		return 1400621163000L;
	}

	public final long getCompileTime() {
		return 1400637615466L;
	}

	public final void call(PageContext pageContext) throws Throwable {
		pageContext.write("\n");
		pageContext.outputStart();
		try{
			// No datasource is set on this tag, unlike the pages that read TADS.
			Query _t_query = (Query)pageContext.use("railo.runtime.tag.Query");
			try{
				int _eval = _t_query.doStartTag();
				if(_eval!=Tag.SKIP_BODY){
					pageContext.initBody(_t_query,_eval);
					try {
						do {
							
							pageContext.write("\n    alter table sysconf add dict bit;\n");
						}while(_t_query.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
					}
					catch(Throwable _t){
						_t_query.doCatch(_t);
					}
					finally {
						
						if(_eval!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
						
						_t_query.doFinally();
					}
				}
				if(_t_query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				// reuse hands the tag back to the page context pool inside a finally block, so a
				// failed query does not leave it checked out.
				pageContext.reuse(_t_query);
			}
		}
		finally {
			pageContext.outputEnd();
		}
		pageContext.write("\t");
	}

}
