/*
 * Adds a one-character mode2 column to the sysconf table by running the ALTER TABLE text below as
 * the body of a pooled Railo query tag, on the datasource named by the TADS variable. outputStart
 * and outputEnd bracket the tag, and the end call sits in a finally block so it runs even if the
 * query fails.
 */
package knb;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.op.Caster;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection.Key;
import railo.runtime.type.KeyImpl;

public final class schema_mod_cfm$cf extends Page {

	
	private static final Key tadsKey;
	
	static {
		tadsKey = KeyImpl.getInstance("TADS");
	}
	public final int getVersion() {
		return 3010201;
	}

	public final long getSourceLastModified() {
		return 1367111852000L;
	}

	public final long getCompileTime() {
		return 1369664323438L;
	}

	public final void call(PageContext pageContext) throws Throwable {
		pageContext.write("\r\n");
		pageContext.outputStart();
		try{
			Query _t_query = (Query)pageContext.use("railo.runtime.tag.Query");
			try{
				_t_query.setDatasource(Caster.toString(pageContext.us().get(tadsKey)));
				int _eval = _t_query.doStartTag();
				if(_eval!=Tag.SKIP_BODY){
					pageContext.initBody(_t_query,_eval);
					try {
						do {
							
							pageContext.write("\r\n    alter table sysconf add mode2 char(1)\r\n");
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
				// If the end tag returns SKIP_PAGE, a page-scope abort is thrown; the finally
				// blocks still return the tag to the pool and end the output section.
				if(_t_query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pageContext.reuse(_t_query);
			}
		}
		finally {
			pageContext.outputEnd();
		}
		pageContext.write("\t");
	}

}
