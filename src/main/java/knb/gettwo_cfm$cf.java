/*
 * Looks up one record by the URL parameter taid and writes either its notes_p or its notes column,
 * depending on whether the URL parameter type equals "p". The Query tag is driven through its
 * start, body, after-body, catch, finally and end calls, with the SQL text written as the tag
 * body. The result, named getMyNote, is read back in the second block.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class gettwo_cfm$cf extends Page {

	private static final Collection.Key TAID_KEY = KeyImpl.getInstance("TAID");
	private static final Collection.Key TYPE_KEY = KeyImpl.getInstance("TYPE");
	private static final Collection.Key GETMYNOTE_KEY = KeyImpl
			.getInstance("GETMYNOTE");
	private static final Collection.Key NOTES_P_KEY = KeyImpl
			.getInstance("NOTES_P");
	private static final Collection.Key NOTES_KEY = KeyImpl.getInstance("NOTES");

	public final int getVersion() {
		return 3010201;
	}

	public final long getSourceLastModified() {
		return 1294775354000L;
	}

	public final long getCompileTime() {
		return 1405801242226L;
	}

	public final void call(PageContext pc) throws Throwable {
		{
			pc.write("\n");

			pc.param("any", "URL.taid", "1");
			pc.write("\n");

			pc.outputStart();

			try {
				Query query = (Query) pc.use("railo.runtime.tag.Query");
				try {
					query.setName("getMyNote");
					query.setDatasource("myTA917DSx");
					int startResult = query.doStartTag();
					if (startResult != Tag.SKIP_BODY) {
						pc.initBody(query, startResult);
						try {
							_loop: for (;;) {

								{
									pc.write("\n  select notes,notes_p \n\tfrom myTAmain\n\twhere taID = ");

									// taid is converted to a number and back to text before
									// writePSQ adds it to the query, so only numeric input gets
									// through.
									pc.writePSQ(Caster.toString(Caster.toDoubleValue(pc.urlScope().get(TAID_KEY))));
									pc.write("\n");
								}

								int afterBodyResult = query.doAfterBody();
								if (afterBodyResult != IterationTag.EVAL_BODY_AGAIN)
									break _loop;
							}
						} catch (Throwable t) {

							query.doCatch(t);
						} finally {
							// Pops the body buffer that initBody pushed, which it does for any
							// start result other than EVAL_BODY_INCLUDE.
							if (startResult != Tag.EVAL_BODY_INCLUDE) {
								pc.popBody();
							}
							query.doFinally();
						}
					}
					// the tag asked to stop processing the rest of the page
					if (query.doEndTag() == Tag.SKIP_PAGE) {
						// The outer finally blocks still run, so the tag is returned and output is
						// closed.
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
				} finally {
					pc.reuse(query);
				}
			} finally {
				pc.outputEnd();
			}
		}

		{
			pc.write("\n");

			// A value of "p" selects notes_p; any other value writes notes.
			if (Operator.compare(pc.urlScope().get(TYPE_KEY), "p") == 0) {
				pc.write("\n");

				pc.outputStart();

				try {
					// Relies on the getMyNote query above having run.
					pc
							.write(Caster.toString(pc.get(pc.us().getCollection(
									GETMYNOTE_KEY), NOTES_P_KEY)));
				} finally {
					pc.outputEnd();
				}

				pc.write("\n");
			} else {
				pc.write("\n");

				pc.outputStart();

				try {
					pc.write(Caster.toString(pc.get(pc.us().getCollection(
							GETMYNOTE_KEY), NOTES_KEY)));
				} finally {
					pc.outputEnd();
				}

				pc.write("\n");
			}
			pc.write("\n\n");
		}
	}
}
