// Stand-in for the CFML engine's cfprocessingdirective: the body runs as it is.
package railo.runtime.tag;

import javax.servlet.jsp.tagext.Tag;

public final class ProcessingDirective extends BaseTag {
	public void setSuppresswhitespace(boolean suppress) {}

	public int doStartTag() { return Tag.EVAL_BODY_INCLUDE; }
}
