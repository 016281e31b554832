// Stand-in for the CFML engine's cfmailparam: a file attached to the enclosing cfmail.
package railo.runtime.tag;

public final class MailParam extends BaseTag {
	private String file;

	public void setFile(String file) { this.file = file; }

	public int doEndTag() {
		((Mail) pageContext.getParentTag()).attach(pageContext.getHost().file(file));
		return EVAL_PAGE;
	}
}
