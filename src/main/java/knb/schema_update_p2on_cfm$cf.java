/*
 * Sets paug and then prun to 1 in all sysconf rows, the inverse of the p2off page, through two
 * query tags run in sequence with no datasource set. Each block checks a tag out of the page
 * context pool, buffers its body as the SQL, and returns the tag in a finally block, while
 * outputStart and outputEnd bracket each block.
 */
package knb;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.tag.Query;

public final class schema_update_p2on_cfm$cf extends Page {


	public final int getVersion() {
		return 3010201;
	}

	public final long getSourceLastModified() {
		return 1401846834000L;
	}

	public final long getCompileTime() {
		return 1406145272160L;
	}

	public final void call(PageContext pageContext) throws Throwable {
		pageContext.write("\n");
		pageContext.outputStart();
		try{
			Query _t_query = (Query)pageContext.use("railo.runtime.tag.Query");
			try{
				int _eval = _t_query.doStartTag();
				if(_eval!=Tag.SKIP_BODY){
					pageContext.initBody(_t_query,_eval);
					try {
						do {
							
							pageContext.write("\n\tupdate sysconf\n\tset paug=1;\n");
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
				// The abort is thrown before the second block starts, so a SKIP_PAGE from the
				// first update leaves prun unchanged.
				if(_t_query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pageContext.reuse(_t_query);
			}
		}
		finally {
			pageContext.outputEnd();
		}
		pageContext.write("\t\n\n");
		pageContext.outputStart();
		try{
			Query _t_query = (Query)pageContext.use("railo.runtime.tag.Query");
			try{
				int _eval = _t_query.doStartTag();
				if(_eval!=Tag.SKIP_BODY){
					pageContext.initBody(_t_query,_eval);
					try {
						do {
							
							pageContext.write("\n\tupdate sysconf\n\tset prun=1;\n");
						}while(_t_query.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
					}
					catch(Throwable _t){
						_t_query.doCatch(_t);
					}
					finally {
						
						if(_eval!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
						
						// doFinally runs whether or not the body loop threw, and after popBody, so
						// the buffer is released first.
						_t_query.doFinally();
					}
				}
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
