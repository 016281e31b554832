// Stand-in for the CFML engine's cflocation: sends the browser to the URL (with the session token when
// addtoken is on, as it is by default); the page ends.
package railo.runtime.tag;

import javax.servlet.jsp.tagext.Tag;

public final class Location extends BaseTag {
	private String url;
	private boolean addtoken = true;

	public void setUrl(String url) { this.url = url; }

	public void setAddtoken(boolean addtoken) { this.addtoken = addtoken; }

	public int doEndTag() {
		pageContext.redirect(addtoken ? url + (url.contains("?") ? "&" : "?") + pageContext.getSessionToken() : url);
		return Tag.SKIP_PAGE;
	}
}
