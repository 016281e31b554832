// Stand-in for the CFML engine's tags that it writes in CFML itself (cfajaxproxy), kept small and plain:
// cfajaxproxy writes a JavaScript class whose calls go to the component over HTTP.
package railo.runtime.tag;

import java.util.HashMap;
import java.util.Map;

import railo.runtime.ComponentImpl;
import railo.runtime.op.Caster;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.UDF;

public final class CFTagCore extends BaseTag {
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private String name = "";

	public void setDynamicAttribute(String namespace, String key, Object value) { attributes.put(key.toLowerCase(), value); }

	public void set__isweb(boolean isweb) {}

	public void set__name(String name) { this.name = name; }

	/**
	 * The file name is ignored in this stub, unlike Railo, which loads and runs the CFML tag from
	 * that file. Here only ajaxproxy and dump are built in Java, and any other name writes
	 * nothing.
	 */
	public void set__filename(String filename) {}

	public int doEndTag() throws Throwable {
		if (name.equalsIgnoreCase("ajaxproxy")) ajaxProxy();
		if (name.equalsIgnoreCase("dump")) {
			if ("console".equalsIgnoreCase(String.valueOf(attributes.get("output")))) System.out.println(dump(attributes.get("var")));
			else pageContext.write(dump(attributes.get("var")));
		}
		return EVAL_PAGE;
	}

	/** A class named jsclassname with a method for each remote function of the component; each posts its
	 *  arguments to the component and answers the JSON result (or hands it to the callback handler). */
	private void ajaxProxy() throws Throwable {
		String cls = Caster.toString(attributes.get("jsclassname"));
		ComponentImpl component = pageContext.createComponent(Caster.toString(attributes.get("cfc")));
		String dir = pageContext.getTemplatePath().substring(0, pageContext.getTemplatePath().lastIndexOf('/') + 1);
		String cfc = Caster.toString(attributes.get("cfc")).replace('.', '/') + ".cfc";
		String url = host.Host.pageClass(dir + cfc) != null ? dir + cfc : "/" + cfc;
		StringBuilder js = new StringBuilder("<script type=\"text/javascript\">\nvar " + cls + " = function() {};\n" + cls
				+ ".prototype.setCallbackHandler = function(f) { this.callback = f; };\n" + cls
				+ ".prototype.call = function(method, args) {\n  var x = new XMLHttpRequest(), self = this, p = [];\n"
				+ "  for (var k in args) if (args[k] !== undefined) p.push(encodeURIComponent(k) + '=' + encodeURIComponent(args[k]));\n"
				+ "  x.open('POST', '" + url + "?method=' + method, !!this.callback);\n"
				+ "  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
				+ "  x.onload = function() { if (self.callback) self.callback(JSON.parse(x.responseText || 'null')); };\n"
				+ "  x.send(p.join('&'));\n  return this.callback ? null : JSON.parse(x.responseText || 'null');\n};\n");
		for (Collection.Key k : component.keys()) {
			Object f = component.get(k);
			if (!(f instanceof UDF) || ((UDF) f).getAccess() != 0) continue;
			java.util.List<String> names = new java.util.ArrayList<String>(), pairs = new java.util.ArrayList<String>();
			for (FunctionArgument a : ((UDF) f).getArguments()) {
				names.add(a.getName().getString());
				pairs.add(a.getName().getString() + ": " + a.getName().getString());
			}
			js.append(cls + ".prototype." + ((UDF) f).getFunctionName() + " = function(" + String.join(", ", names)
					+ ") { return this.call('" + ((UDF) f).getFunctionName() + "', {" + String.join(", ", pairs) + "}); };\n");
		}
		pageContext.write(js.append("</script>\n").toString());
	}

	/** cfdump: a value as a plain HTML table (queries by rows, structs by keys). */
	public static String dump(Object v) {
		// This writes a bare bordered table, unlike Railo's cfdump, which writes styled,
		// collapsible HTML with its own script.
		StringBuilder sb = new StringBuilder("<table class=\"cfdump\" border=\"1\">");
		if (v instanceof QueryImpl) {
			QueryImpl q = (QueryImpl) v;
			sb.append("<tr><th>query</th>");
			for (Collection.Key k : q.keys()) sb.append("<th>").append(k.getString()).append("</th>");
			sb.append("</tr>");
			for (int r = 1; r <= q.getRecordcount(); r++) {
				q.go(r, 0);
				sb.append("<tr><td>").append(r).append("</td>");
				for (Collection.Key k : q.keys()) sb.append("<td>").append(dump(q.get(k))).append("</td>");
				sb.append("</tr>");
			}
			q.reset(0);
		} else if (v instanceof Collection) {
			for (Collection.Key k : ((Collection) v).keys())
				sb.append("<tr><th>").append(k.getString()).append("</th><td>").append(dump(((Collection) v).get(k))).append("</td></tr>");
		} else if (v instanceof java.util.List) {
			int i = 0;
			for (Object o : (java.util.List<?>) v) sb.append("<tr><th>").append(++i).append("</th><td>").append(dump(o)).append("</td></tr>");
		} else {
			return railo.runtime.functions.string.HTMLEditFormat.call(null, Caster.toString(v));
		}
		return sb.append("</table>").toString();
	}
}
