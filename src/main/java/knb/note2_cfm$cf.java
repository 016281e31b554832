/*
 * Writes the notes column of one myTAmain row, chosen by URL.taid (2 when absent), followed by
 * blank lines. Unlike note1.cfm it names the datasource as a literal instead of reading TADS, so
 * it does not rely on the variable that Application.cfm sets.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.op.Caster;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class note2_cfm$cf extends Page {

	private static final Collection.Key TAID = KeyImpl.getInstance("TAID");
	private static final Collection.Key GETMYNOTE = KeyImpl.getInstance("GETMYNOTE");
	private static final Collection.Key NOTES = KeyImpl.getInstance("NOTES");

	@Override
	public final int getVersion() {return 3010201;}
	
	@Override
	public final long getSourceLastModified() {return 1302975378000L;}
	
	@Override
	public final long getCompileTime() {return 1323227827981L;}

	@Override
	public final void call(PageContext pageContext) throws Throwable {

		PageContext pc = pageContext;
		
		pc.write("\r\n");
		pc.param("any", "URL.taid", "2");
		pc.write("\r\n");

pc.outputStart();
try {
		
		{
			Query __cfquery_t;
			__cfquery_t = ( Query) pc.use("railo.runtime.tag.Query");
			try {
				__cfquery_t.setName("getMyNote");
				// This is the same literal that Application.cfm stores in TADS; changing one
				// without the other points the two pages at different databases.
				__cfquery_t.setDatasource("myTA917DSx");
				int __cfquery_eval = __cfquery_t.doStartTag();
				if (__cfquery_eval != Tag.SKIP_BODY) {
					pc.initBody(__cfquery_t, __cfquery_eval);
					try {
						do {
							pc.write("\r\n  select notes\r\n\tfrom myTAmain\r\n\twhere taID = ");
							// taID is numeric; the cast keeps URL input out of the SQL text
							pc.writePSQ(Caster.toDouble(pc.urlScope().get(TAID)));
							pc.write("\r\n");
						} while (__cfquery_t.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
					} catch (Throwable __cfcatch) {
						__cfquery_t.doCatch(__cfcatch);
					} finally {
						if (__cfquery_eval != Tag.EVAL_BODY_INCLUDE)
							pc.popBody();
						__cfquery_t.doFinally();
					}
				}
				if (__cfquery_t.doEndTag() == Tag.SKIP_PAGE)
					throw Abort.newInstance(Abort.SCOPE_PAGE);
			} finally {
				pc.reuse(__cfquery_t);
			}
		}
} finally {
	
	pc.outputEnd();
}		
		pc.write("\r\n");
		
		pc.outputStart();
		try {
			
		// The column is read outside a loop, so it gives the value of the query's first row.
		pc.write(Caster.toString(pc.get(pc.us().getCollection(GETMYNOTE), NOTES)));

		} finally {
			
			pc.outputEnd();
		}
		
		pc.write("\r\n\r\n\r\n");
	}
}
