// Stand-in for the CFML engine's cfhttpparam: a form field, URL value or header of the enclosing cfhttp.
package railo.runtime.tag;

import railo.runtime.op.Caster;

public final class HttpParam extends BaseTag {
	private String type = "formfield", name = "", value = "";

	public void setType(String type) { this.type = type; }

	public void setName(String name) { this.name = name; }

	public void setValue(Object value) { this.value = Caster.toString(value); }

	public int doEndTag() {
		((Http) pageContext.getParentTag()).addParam(type, name, value);
		return EVAL_PAGE;
	}
}
