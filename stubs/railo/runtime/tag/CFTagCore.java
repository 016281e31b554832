// Stand-in for the CFML engine's tags that it writes in CFML itself (cfajaxproxy), kept small and plain:
// cfajaxproxy writes a JavaScript class whose calls go to the component over HTTP.
package railo.runtime.tag;

import java.util.HashMap;
import java.util.Map;

import railo.runtime.op.Caster;

public final class CFTagCore extends BaseTag {
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private String name = "";

	public void setDynamicAttribute(String namespace, String key, Object value) { attributes.put(key.toLowerCase(), value); }

	public void set__isweb(boolean isweb) {}

	public void set__name(String name) { this.name = name; }

	public void set__filename(String filename) {}

	public int doEndTag() {
		if (name.equalsIgnoreCase("ajaxproxy")) ajaxProxy();
		return EVAL_PAGE;
	}

	/** A class named jsclassname; obj.call(method, args) posts to the component and returns its JSON answer. */
	private void ajaxProxy() {
		String cls = Caster.toString(attributes.get("jsclassname"));
		String dir = pageContext.getTemplatePath().substring(0, pageContext.getTemplatePath().lastIndexOf('/') + 1);
		String cfc = Caster.toString(attributes.get("cfc")).replace('.', '/') + ".cfc";
		String url = host.Host.pageClass(dir + cfc) != null ? dir + cfc : "/" + cfc;
		pageContext.write("<script type=\"text/javascript\">\nvar " + cls + " = function() {};\n" + cls
				+ ".prototype.call = function(method, args) {\n  var x = new XMLHttpRequest(), f = new FormData();\n"
				+ "  for (var k in args) f.append(k, args[k]);\n  x.open('POST', '" + url + "?method=' + method, false);\n"
				+ "  x.send(f);\n  return JSON.parse(x.responseText || 'null');\n};\n</script>\n");
	}

	public void release() {
		super.release();
		attributes.clear();
	}
}
