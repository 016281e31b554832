// Stand-in for the CFML engine's cflock: the body runs as it is (one request at a time per session is not kept).
package railo.runtime.tag;

import javax.servlet.jsp.tagext.Tag;

public final class Lock extends BaseTag {
	public void setScope(String scope) {}

	public void setTimeout(String timeout) {}

	public void setId(String id) {}

	public int doStartTag() { return Tag.EVAL_BODY_INCLUDE; }
}
