// Stand-in host of the CFML engine: serves the web root over HTTP (Jetty; names looked up ignoring case),
// runs a .cfm page (after the nearest Application.cfm) through its compiled class, keeps sessions and client
// variables per browser, and opens the datasources as embedded H2 databases. Start: java host.Host; settings
// are -D properties.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.h2.jdbcx.JdbcConnectionPool;

import railo.runtime.PageContextImpl;
import railo.runtime.type.Struct;

public final class Host extends AbstractHandler {
	/** The datasource that queries naming none use. */
	public static final String DEFAULT_DATASOURCE = "myTA917DSx";

	private final int port;
	private final File webRoot, dataDir, spoolDir;
	private final Map<String, Struct> sessions = new ConcurrentHashMap<String, Struct>();
	private final Map<String, Struct> clients = new ConcurrentHashMap<String, Struct>();
	private final Map<String, JdbcConnectionPool> datasources = new ConcurrentHashMap<String, JdbcConnectionPool>();
	private final Map<String, Object[]> queryCache = new ConcurrentHashMap<String, Object[]>();
	private Server server;

	/** Settings: port (8888), webroot (webroot), data (data), spool (mail-spool). */
	public Host(int port, File webRoot, File dataDir, File spoolDir) {
		this.port = port;
		this.webRoot = webRoot.getAbsoluteFile();
		this.dataDir = dataDir.getAbsoluteFile();
		this.spoolDir = spoolDir.getAbsoluteFile();
	}

	public static void main(String[] args) throws Exception {
		Host host = new Host(Integer.getInteger("port", 8888), new File(System.getProperty("webroot", "webroot")),
				new File(System.getProperty("data", "data")), new File(System.getProperty("spool", "mail-spool")));
		host.serve();
		System.out.println("serving " + host.webRoot + " on http://localhost:" + host.getPort() + "/knb/index.cfm");
		host.server.join();
	}

	public void serve() throws Exception {
		webRoot.mkdirs();
		dataDir.mkdirs();
		spoolDir.mkdirs();
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setPort(port);
		server.addConnector(connector);
		server.setHandler(this);
		server.start();
	}

	public void shutdown() throws Exception {
		server.stop();
		for (JdbcConnectionPool pool : datasources.values()) pool.dispose();
	}

	public int getPort() { return ((ServerConnector) server.getConnectors()[0]).getLocalPort(); }

	public File getWebRoot() { return webRoot; }

	public File getSpoolDir() { return spoolDir; }

	/** A file the pages name: the engine folders they name (a setting) stand for the web root; \\ is a separator. */
	public File file(String path) {
		String p = path.replace('\\', '/');
		for (String folder : System.getProperty("enginefolders", "C:/Program Files/Railo/webapps/ROOT/,/Library/Railo/webroot/").split(","))
			if (p.toLowerCase().startsWith(folder.toLowerCase())) return new File(webRoot, p.substring(folder.length())).toPath().normalize().toFile();
		return new File(p).toPath().normalize().toFile();
	}

	public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse rsp) throws IOException {
		base.setHandled(true);
		if (String.valueOf(req.getContentType()).startsWith("multipart/form-data"))
			req.setAttribute(Request.MULTIPART_CONFIG_ELEMENT, new javax.servlet.MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		String path = req.getRequestURI();
		Class<?> page = pageClass(path);
		if (page != null) {
			new PageContextImpl(this, req, rsp, path).execute(page);
			return;
		}
		if (UpdateServer.answer(req, webRoot, rsp)) return;
		File file = webRoot;
		for (String name : path.split("/")) { // each name looked up ignoring case, as for the page classes
			File exact = new File(file, name);
			File[] same = exact.exists() ? null : file.listFiles((d, n) -> n.equalsIgnoreCase(name));
			file = same != null && same.length > 0 ? same[0] : exact;
		}
		if (!file.getCanonicalPath().startsWith(webRoot.getCanonicalPath()) || !file.isFile()) {
			rsp.sendError(404, "not found: " + path);
			return;
		}
		String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
		rsp.setContentType(type == null ? "application/octet-stream" : type);
		Files.copy(file.toPath(), rsp.getOutputStream());
	}

	/** The class of the template at that web path (case ignored), or null: /knb/index.cfm is knb.index_cfm$cf. */
	public static Class<?> pageClass(String path) {
		String p = path.replace('\\', '/').replaceAll("/+", "/").replaceAll("^/", "").toLowerCase();
		if (p.isEmpty() || p.contains("..")) return null;
		int slash = p.lastIndexOf('/');
		String name = p.substring(0, slash + 1).replace('/', '.') + p.substring(slash + 1).replace('.', '_') + "$cf";
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException | LinkageError e) {
			return null;
		}
	}

	/** The Application.cfm of the template's folder or the nearest parent, or null. */
	public Class<?> applicationPage(String templatePath) {
		String dir = templatePath.substring(0, templatePath.lastIndexOf('/') + 1);
		while (true) {
			Class<?> c = pageClass(dir + "Application.cfm");
			if (c != null || dir.length() <= 1) return c;
			dir = dir.substring(0, dir.lastIndexOf('/', dir.length() - 2) + 1);
		}
	}

	public Struct session(String application, String cfid) {
		return sessions.computeIfAbsent(application + "/" + cfid, k -> new Struct("session"));
	}

	/** Client variables, with TIMECREATED, LASTVISIT, HITCOUNT, CFID and CFTOKEN kept up. */
	public Struct client(String application, String cfid, String cftoken) {
		Struct c = clients.computeIfAbsent(application + "/" + cfid, k -> {
			Struct s = new Struct("client");
			s.set("TIMECREATED", new Date());
			s.set("HITCOUNT", 0d);
			s.set("CFID", cfid);
			s.set("CFTOKEN", cftoken);
			return s;
		});
		c.set("LASTVISIT", new Date());
		c.set("HITCOUNT", (Double) c.get("HITCOUNT", 0d) + 1);
		return c;
	}

	/** A connection to the datasource (an H2 file database in the data folder, opened with the schema). */
	public Connection connection(String datasource) throws SQLException {
		String name = datasource == null || datasource.isEmpty() ? DEFAULT_DATASOURCE : datasource;
		JdbcConnectionPool pool = datasources.computeIfAbsent(name.toLowerCase(), k -> {
			JdbcConnectionPool p = JdbcConnectionPool.create("jdbc:h2:" + new File(dataDir, name).getPath()
					+ ";MODE=MSSQLServer", "sa", "");
			try {
				applySchema(p.getConnection());
				fillWordLists(p.getConnection());
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
			return p;
		});
		return pool.getConnection();
	}

	/** Creates what the schema file holds and the database lacks; what is there stays. */
	public static void applySchema(Connection con) throws SQLException {
		try (Connection c = con; Statement st = c.createStatement(); InputStream in = Host.class.getResourceAsStream("/schema.sql")) {
			st.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new SQLException(e);
		}
	}

	/** A cached query result no older than maxAge milliseconds, or null. */
	public railo.runtime.type.QueryImpl cached(String key, long maxAge) {
		Object[] entry = queryCache.get(key);
		return entry != null && System.currentTimeMillis() - (Long) entry[0] <= maxAge ? (railo.runtime.type.QueryImpl) entry[1] : null;
	}

	public void cache(String key, railo.runtime.type.QueryImpl result) {
		queryCache.put(key, new Object[] { System.currentTimeMillis(), result });
	}

	/** The URL with its host (and port, when the remotehost setting names one) pointed at the remotehost setting
	 *  (this machine) unless it names this machine already. */
	public java.net.URL remote(java.net.URL url) throws java.net.MalformedURLException {
		String h = url.getHost();
		if (h.equals("localhost") || h.startsWith("127.")) return url;
		String[] to = System.getProperty("remotehost", "127.0.0.1").split(":");
		return new java.net.URL(url.getProtocol(), to[0], to.length > 1 ? Integer.parseInt(to[1]) : url.getPort(), url.getFile());
	}

	/** Fills the empty word lists: nwlist from the system word list (the words setting), stoplist2 from stopwords.txt. */
	private static void fillWordLists(Connection con) throws SQLException {
		try (Connection c = con; Statement st = c.createStatement(); InputStream stop = Host.class.getResourceAsStream("/stopwords.txt")) {
			java.nio.file.Path words = java.nio.file.Paths.get(System.getProperty("words", "/usr/share/dict/words"));
			java.sql.ResultSet rs = st.executeQuery("select (select count(*) from nwlist), (select count(*) from stoplist2)");
			rs.next();
			if (rs.getInt(1) == 0 && Files.isRegularFile(words))
				insertLines(c, "insert into nwlist(Field1) values (?)", Files.readAllLines(words, StandardCharsets.UTF_8));
			if (rs.getInt(2) == 0)
				insertLines(c, "insert into stoplist2(sword) values (?)", java.util.Arrays.asList(new String(stop.readAllBytes(), StandardCharsets.UTF_8).split("\n")));
		} catch (IOException e) {
			throw new SQLException(e);
		}
	}

	/** Runs the insert once for each non-empty line. */
	private static void insertLines(Connection c, String insert, java.util.List<String> lines) throws SQLException {
		try (java.sql.PreparedStatement ps = c.prepareStatement(insert)) {
			for (String line : lines) {
				if (line.isBlank()) continue;
				ps.setString(1, line.trim());
				ps.addBatch();
			}
			ps.executeBatch();
		}
	}

	public void log(String message, Throwable t) {
		System.err.println(message + ": " + t);
		for (StackTraceElement e : t.getStackTrace())
			if (!e.getClassName().startsWith("org.eclipse.jetty")) System.err.println("\tat " + e);
	}
}
