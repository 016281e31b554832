// Stand-in for the CFML engine's cfinvoke webservice=: a plain HTTP call (through the host's remote-host
// setting) of the service's method with the attributes as URL values; its answer text goes into the
// return variable, a JSON object's as a struct of its values. When nothing answers it fails as a web-service call does.
package railo.runtime.tag;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.type.KeyImpl;

public final class Invoke extends BaseTag {
	private String webservice, method, returnvariable;
	private final StringBuilder query = new StringBuilder();

	public void setWebservice(String webservice) { this.webservice = webservice; }

	public void setMethod(String method) { this.method = method; }

	public void setReturnvariable(String returnvariable) { this.returnvariable = returnvariable; }

	public void setDynamicAttribute(String namespace, String key, Object value) {
		query.append('&').append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(Caster.toString(value), StandardCharsets.UTF_8));
	}

	public int doEndTag() {
		String url = webservice.replaceAll("(?i)\\?wsdl$", "") + "?method=" + URLEncoder.encode(method, StandardCharsets.UTF_8) + query;
		try {
			HttpURLConnection con = (HttpURLConnection) pageContext.getHost().remote(new URL(url)).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			if (con.getResponseCode() >= 400) throw new IOException("status " + con.getResponseCode());
			try (InputStream in = con.getInputStream()) {
				Object result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				if (((String) result).startsWith("{")) {
					railo.runtime.type.Struct struct = new railo.runtime.type.Struct();
					java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"(\\w+)\":(\"([^\"]*)\"|[^,}]*)").matcher((String) result);
					while (m.find()) struct.set(m.group(1), m.group(3) != null ? m.group(3) : m.group(2));
					result = struct;
				}
				if (returnvariable != null) pageContext.us().set(KeyImpl.getInstance(returnvariable), result);
			}
		} catch (IOException e) {
			throw new PageException("application", "could not call the web service [" + webservice + "]: " + e.getMessage(), e);
		}
		return EVAL_PAGE;
	}
}
