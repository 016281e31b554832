package host;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the host on a free port with fresh data, web-root and spool folders; a browser with cookies. */
public abstract class PageTestSupport {
	protected Host host;
	protected Path dir;
	protected HttpClient browser;

	@BeforeEach
	void startHost() throws Exception {
		System.setProperty("remotehost", "127.0.0.1:1"); // every remote host the pages name: nothing answers
		dir = Files.createTempDirectory("notebook");
		host = new Host(0, dir.resolve("webroot").toFile(), dir.resolve("data").toFile(), dir.resolve("spool").toFile());
		host.serve();
		browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NEVER).build();
	}

	@AfterEach
	void stopHost() throws Exception {
		System.clearProperty("remotehost");
		host.shutdown();
		try (Stream<Path> files = Files.walk(dir)) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	private static final String AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120 Safari/537.36";

	protected HttpResponse<String> get(String path) throws Exception {
		return browser.send(request(path).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** Posts the form fields name, value, name, value … */
	protected HttpResponse<String> post(String path, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2)
			body.append(i > 0 ? "&" : "").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		return browser.send(request(path).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
	}

	private HttpRequest.Builder request(String path) {
		return HttpRequest.newBuilder(URI.create("http://localhost:" + host.getPort() + path)).header("User-Agent", AGENT);
	}

	/** Posts a multipart form: the fields name, value … and one file. */
	protected HttpResponse<String> upload(String path, String fileField, String fileName, byte[] content, String... fields) throws Exception {
		String b = "----nb";
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		for (int i = 0; i < fields.length; i += 2)
			body.writeBytes(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		body.writeBytes(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.writeBytes(content);
		body.writeBytes(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return browser.send(request(path).header("Content-Type", "multipart/form-data; boundary=" + b)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
	}

	protected HttpResponse<String> install() throws Exception { return get("/knb/onetimesetup.cfm"); }

	/** Installs again until the copy id the install draws has the 4 or 5 digits the pages accept, as a user
	 *  who meets the pages' "Problem found" would; answers the copy id. */
	protected String installWithCopyId() throws Exception {
		for (int i = 0; ; i++) {
			install();
			String id = sql("select itri from uidTEMPX");
			if (id != null && id.matches("\\d{4,5}") || i == 5) return id;
		}
	}

	/** Installs, then opens the start page as a user does first (it sets the session's defaults). */
	protected void installAndStart() throws Exception {
		install();
		get("/knb/index.cfm");
	}

	/** Installs, marks the copy registered in the test database (sysconf prun = 1), then opens the start page
	 *  as a user does (it loads the settings into the session); answers the start page's redirect. */
	protected HttpResponse<String> installRegisteredAndStart() throws Exception {
		install();
		sql("update sysconf set prun = 1");
		return get("/knb/index.cfm");
	}

	protected String location(HttpResponse<?> r) { return r.headers().firstValue("Location").orElse(""); }

	/** The first column of the first row the SQL gives, as text; null when there is no row. */
	protected String sql(String sql) throws Exception {
		try (Connection c = host.connection(null); Statement st = c.createStatement()) {
			if (!st.execute(sql)) return null;
			ResultSet rs = st.getResultSet();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	protected long mails() throws Exception {
		try (Stream<Path> files = Files.list(dir.resolve("spool"))) {
			return files.count();
		}
	}
}
