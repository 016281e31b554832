// Stand-in for the CFML engine's cfform: a plain HTML form around its body.
package railo.runtime.tag;

import javax.servlet.jsp.tagext.BodyTag;

public final class Form extends BaseTag {
	private String action = "", method = "post", name = "", id = "";

	public void setAction(String action) { this.action = action; }

	public void setMethod(String method) { this.method = method; }

	public void setName(String name) { this.name = name; }

	public void setId(String id) { this.id = id; }

	public int doStartTag() { return BodyTag.EVAL_BODY_BUFFERED; }

	public int doEndTag() {
		// No validation script is written, unlike the engine's cfform.
		pageContext.write("<form action=\"" + action.replace("\"", "&quot;") + "\" method=\"" + method + "\""
				+ (name.isEmpty() ? "" : " name=\"" + name + "\"") + (id.isEmpty() ? "" : " id=\"" + id + "\"") + ">" + body() + "</form>");
		return EVAL_PAGE;
	}
}
