// Stand-in for the CFML engine's cfmodule: runs a custom tag, named by a dotted path from the web root
// (name=) or by a template relative to the caller (template=), with the other attributes in its
// attributes scope.
package railo.runtime.tag;

import railo.runtime.op.Caster;
import railo.runtime.type.Struct;

public final class Module extends BaseTag {
	private final Struct attributes = new Struct("attributes");
	private String path;

	public void setDynamicAttribute(String namespace, String key, Object value) {
		if (key.equalsIgnoreCase("name")) path = "/" + Caster.toString(value).replace('.', '/') + ".cfm";
		else if (key.equalsIgnoreCase("template")) {
			String caller = pageContext.getTemplatePath();
			path = caller.substring(0, caller.lastIndexOf('/') + 1) + Caster.toString(value);
		}
		else attributes.set(key, value);
	}

	public int doStartTag() throws Throwable {
		pageContext.callTag(path, attributes);
		return SKIP_BODY;
	}
}
