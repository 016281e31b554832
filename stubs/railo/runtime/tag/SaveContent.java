// Stand-in for the CFML engine's cfsavecontent: the body's output goes into the named variable.
package railo.runtime.tag;

import javax.servlet.jsp.tagext.BodyTag;

import railo.runtime.type.KeyImpl;

public final class SaveContent extends BaseTag {
	private String variable;

	public void setVariable(String variable) { this.variable = variable; }

	public int doStartTag() { return BodyTag.EVAL_BODY_BUFFERED; }

	public int doEndTag() {
		pageContext.us().set(KeyImpl.getInstance(variable), body());
		return EVAL_PAGE;
	}
}
