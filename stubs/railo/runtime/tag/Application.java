// Stand-in for the CFML engine's cfapplication: names the application whose session and client
// variables the request uses (they are kept per browser by the CFID/CFTOKEN cookies).
package railo.runtime.tag;

public final class Application extends BaseTag {
	private String name = "";

	public void setName(String name) { this.name = name; }

	public void setSessionmanagement(boolean on) {}

	public void setClientmanagement(boolean on) {}

	public int doStartTag() {
		pageContext.setApplication(name);
		return SKIP_BODY;
	}
}
