// Stand-in for the CFML engine's cfinput (inside cfform): a plain HTML input.
package railo.runtime.tag;

import railo.runtime.op.Caster;

public final class Input extends BaseTag {
	private String type = "text", name = "", value = "";

	public void setType(String type) { this.type = type; }

	public void setName(String name) { this.name = name; }

	public void setValue(Object value) { this.value = Caster.toString(value); }

	public int doEndTag() {
		pageContext.write("<input type=\"" + type + "\" name=\"" + name + "\" value=\"" + value.replace("\"", "&quot;") + "\">");
		return EVAL_PAGE;
	}
}
