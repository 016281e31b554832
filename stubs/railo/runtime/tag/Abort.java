// Stand-in for the CFML engine's cfabort: the page ends here.
package railo.runtime.tag;

import javax.servlet.jsp.tagext.Tag;

public final class Abort extends BaseTag {
	public int doEndTag() { return Tag.SKIP_PAGE; }
}
