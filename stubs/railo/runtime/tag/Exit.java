// Stand-in for the CFML engine's cfexit: in a page, the page ends here.
package railo.runtime.tag;

import javax.servlet.jsp.tagext.Tag;

public final class Exit extends BaseTag {
	public int doEndTag() { return Tag.SKIP_PAGE; }
}
