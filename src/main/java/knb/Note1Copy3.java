/*
 * Fetches the notes text for the taid1 URL value and writes it out. A URL parameter taid1 is
 * declared with default "1", so the query always has a value to read. The query getMyNote selects
 * notes from myTAmain, writing the SQL text and a numeric parameter into a tag body. That body
 * loops while doAfterBody asks for another pass. The stored result's NOTES column is then written
 * as a string.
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

public final class Note1Copy3 extends Page {

	private static final Collection.Key TAID1 = KeyImpl.getInstance("TAID1");
	private static final Collection.Key GETMYNOTE = KeyImpl.getInstance("GETMYNOTE");
	private static final Collection.Key NOTES = KeyImpl.getInstance("NOTES");

	@Override
	public final int getVersion() {
		return 3010201;
	}

	@Override
	public final long getSourceLastModified() {
		return 1391884256000L;
	}

	@Override
	public final long getCompileTime() {
		return 1394163718356L;
	}

	@Override
	public final void call(PageContext pageContext) throws Throwable {
		PageContext _pc = pageContext;

		_pc.write("\n");
		_pc.param("any", "URL.taid1", "1");
		_pc.write("\n");
		_pc.outputStart();
		try {
			{
				Query __cfquery_t;
				// The tag instance comes from the page context's pool; the reuse call in the
				// finally block returns it whether or not the query succeeds.
				__cfquery_t = ( Query) _pc.use("railo.runtime.tag.Query");
				try {
					__cfquery_t.setName("getMyNote");
					int __cfquery_eval = __cfquery_t.doStartTag();
					if (__cfquery_eval != Tag.SKIP_BODY) {
						_pc.initBody(__cfquery_t, __cfquery_eval);
						try {
							do {
								_pc.write("\n  select notes \n\tfrom myTAmain\n\twhere taid = ");
								// taid is numeric; the cast keeps URL input out of the SQL text
								_pc.writePSQ(Caster.toDouble(_pc.urlScope().get(TAID1)));
								_pc.write("\n");
							} while (__cfquery_t.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						} catch (Throwable __cfcatch) {
							__cfquery_t.doCatch(__cfcatch);
						} finally {
							// A body pushed by initBody is popped here; when the start tag
							// returned EVAL_BODY_INCLUDE, no body was pushed.
							if (__cfquery_eval != Tag.EVAL_BODY_INCLUDE)
								_pc.popBody();
							__cfquery_t.doFinally();
						}
					}
					// SKIP_PAGE from doEndTag ends the page by throwing Abort.
					if (__cfquery_t.doEndTag() == Tag.SKIP_PAGE)
						throw Abort.newInstance(0);
				} finally {
					_pc.reuse(__cfquery_t);
				}
			}
		} finally {
			_pc.outputEnd();
		}
		_pc.write("\n");
		_pc.outputStart();
		try {
			// Depends on the query above having stored the getMyNote result under that name.
			_pc.write(Caster.toString(_pc.get(_pc.us().getCollection(GETMYNOTE), NOTES)));
		} finally {
			_pc.outputEnd();
		}
		_pc.write("\n\n\n");
	}
}
