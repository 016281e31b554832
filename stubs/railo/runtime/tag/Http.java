// Stand-in for the CFML engine's cfhttp: a real HTTP request; every host but this machine is replaced by
// the host's remotehost setting (this machine, where nothing answers unless a stand-in does). The result
// is the cfhttp struct (FileContent, StatusCode, ErrorDetail, Mimetype); path/file save the answer to a file.
package railo.runtime.tag;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.tagext.BodyTag;

import railo.runtime.op.Caster;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Struct;

public final class Http extends BaseTag {
	private String method = "GET", url, path, file;
	private double timeout = 30;
	private final List<String[]> params = new ArrayList<String[]>();

	public void setMethod(String method) { this.method = method.toUpperCase(); }

	public void setUrl(String url) { this.url = url; }

	public void setResolveurl(boolean resolve) {}

	public void setTimeout(double seconds) { this.timeout = seconds; }

	public void setPath(String path) { this.path = path; }

	public void setFile(String file) { this.file = file; }

	/** A cfhttpparam of the body: its type (formfield, url, header), name and value. */
	void addParam(String type, String name, String value) { params.add(new String[] { type.toLowerCase(), name, value }); }

	public int doStartTag() {
		pageContext.setParentTag(this);
		return BodyTag.EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws IOException {
		pageContext.setParentTag(null);
		StringBuilder query = new StringBuilder(), form = new StringBuilder();
		for (String[] p : params) {
			String pair = URLEncoder.encode(p[1], StandardCharsets.UTF_8) + "=" + URLEncoder.encode(p[2], StandardCharsets.UTF_8);
			if (p[0].equals("url")) query.append(query.length() > 0 ? "&" : "").append(pair);
			if (p[0].equals("formfield")) form.append(form.length() > 0 ? "&" : "").append(pair);
		}
		Struct result = new Struct("cfhttp");
		try {
			URL u = pageContext.getHost().remote(new URL(url + (query.length() > 0 ? (url.contains("?") ? "&" : "?") + query : "")));
			HttpURLConnection con = (HttpURLConnection) u.openConnection();
			con.setConnectTimeout((int) (timeout * 1000));
			con.setReadTimeout((int) (timeout * 1000));
			con.setRequestMethod(method);
			for (String[] p : params) if (p[0].equals("header")) con.setRequestProperty(p[1], p[2]);
			if (method.equals("POST")) {
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = con.getOutputStream()) {
					out.write(form.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = con.getResponseCode();
			byte[] body;
			try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
				body = in == null ? new byte[0] : in.readAllBytes();
			}
			if (path != null && file != null && status < 400) { // the folder made when missing (a page's own folder, on the engine)
				Files.createDirectories(pageContext.getHost().file(path).toPath());
				Files.write(new File(pageContext.getHost().file(path), file).toPath(), body);
			}
			result.set("FileContent", new String(body, StandardCharsets.UTF_8));
			result.set("StatusCode", status + " " + Caster.toString(con.getResponseMessage()));
			result.set("Mimetype", Caster.toString(con.getContentType()));
			result.set("ErrorDetail", "");
		} catch (IOException e) {
			result.set("FileContent", "Connection Failure");
			result.set("StatusCode", "Connection Failure. Status code unavailable.");
			result.set("Mimetype", "Unable to determine MIME type of file.");
			result.set("ErrorDetail", "I/O Exception: " + e.getMessage());
		}
		pageContext.variablesScope().set(KeyImpl.getInstance("CFHTTP"), result);
		return EVAL_PAGE;
	}
}
