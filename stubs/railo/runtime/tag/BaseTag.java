// Stand-in base of the CFML engine's tags: the JSP tag protocol as the pages drive it
// (doStartTag, a buffered body, doAfterBody, doEndTag, doCatch, doFinally).
package railo.runtime.tag;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.PageContext;

public abstract class BaseTag {
	public static final int SKIP_BODY = Tag.SKIP_BODY, EVAL_BODY_INCLUDE = Tag.EVAL_BODY_INCLUDE,
			EVAL_BODY_AGAIN = IterationTag.EVAL_BODY_AGAIN, SKIP_PAGE = Tag.SKIP_PAGE, EVAL_PAGE = Tag.EVAL_PAGE;
	protected PageContext pageContext;
	protected BodyContent bodyContent;

	public void setPageContext(PageContext pc) { this.pageContext = pc; }

	public void setBodyContent(BodyContent bc) { this.bodyContent = bc; }

	/** The body text the tag collected, "" when it had none. */
	protected String body() { return bodyContent == null ? "" : bodyContent.getString(); }

	public void hasBody(boolean hasBody) {}

	public int doStartTag() throws Throwable { return Tag.SKIP_BODY; }

	public int doAfterBody() throws Throwable { return IterationTag.SKIP_BODY; }

	public int doEndTag() throws Throwable { return Tag.EVAL_PAGE; }

	public void doCatch(Throwable t) throws Throwable { throw t; }

	public void doFinally() {}
}
