// Stand-in for the CFML engine's request context, written from what the pages call: output and body
// buffers, the scopes, variable lookup by name, tags by class name, and the run of one request.
package railo.runtime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import javax.servlet.jsp.tagext.BodyContent;

import host.Host;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.tag.BaseTag;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionValueImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Query;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.Struct;
import railo.runtime.type.UDF;
import railo.runtime.type.scope.Undefined;
import railo.runtime.type.scope.Variables;
import railo.runtime.writer.BodyContentImpl;

public abstract class PageContext {
	private static final AtomicInteger IDS = new AtomicInteger();

	protected final Host host;
	protected final HttpServletRequest req;
	protected final HttpServletResponse rsp;
	private final int id = IDS.incrementAndGet();
	private final Deque<BodyContentImpl> bodies = new ArrayDeque<BodyContentImpl>();
	private final Undefined undefined = new Undefined(this);
	protected Variables variables = new Variables();
	private Struct local, arguments, attributes;
	protected final Struct url = new Struct("url"), form = new Struct("form"),
			cookie = new Struct("cookie"), request = new Struct("request"), cgi;
	private Struct session, client;
	protected String applicationName = "";
	protected final String cfid, cftoken;
	/** The template being run, as a path from the web root (e.g. /knb/index.cfm). */
	protected String templatePath;
	protected String redirect;
	private Object parentTag;
	private final Map<String, String[]> uploads = new HashMap<String, String[]>();

	protected PageContext(Host host, HttpServletRequest req, HttpServletResponse rsp, String templatePath) {
		this.host = host;
		this.req = req;
		this.rsp = rsp;
		this.templatePath = templatePath;
		bodies.push(new BodyContentImpl(null));
		cgi = new Struct("cgi") {
			public Object get(Collection.Key key) { return get(key, ""); }
		};
		String[][] cgiValues = { { "SCRIPT_NAME", req.getRequestURI() }, { "QUERY_STRING", req.getQueryString() },
				{ "REQUEST_METHOD", req.getMethod() }, { "REMOTE_ADDR", req.getRemoteAddr() },
				{ "SERVER_NAME", req.getServerName() }, { "SERVER_PORT", String.valueOf(req.getServerPort()) },
				{ "HTTP_HOST", req.getHeader("Host") }, { "HTTP_USER_AGENT", req.getHeader("User-Agent") },
				{ "HTTP_REFERER", req.getHeader("Referer") }, { "PATH_INFO", "" } };
		for (String[] v : cgiValues) cgi.set(v[0], v[1] == null ? "" : v[1]);
		if (req.getCookies() != null) for (Cookie c : req.getCookies()) cookie.set(c.getName(), c.getValue());
		Map<String, List<String>> inUrl = new HashMap<String, List<String>>();
		for (String pair : req.getQueryString() == null ? new String[0] : req.getQueryString().split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			inUrl.computeIfAbsent(k, x -> new ArrayList<String>()).add(v);
			url.set(k, String.join(",", inUrl.get(k)));
		}
		if ("POST".equals(req.getMethod())) {
			List<String> names = new ArrayList<String>();
			for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) {
				List<String> values = new ArrayList<String>(Arrays.asList(e.getValue()));
				values.subList(0, Math.min(values.size(), inUrl.getOrDefault(e.getKey(), List.of()).size())).clear();
				if (values.isEmpty()) continue;
				form.set(e.getKey(), String.join(",", values));
				names.add(e.getKey().toUpperCase());
			}
			if (String.valueOf(req.getContentType()).startsWith("multipart/form-data")) uploads(names);
			form.set("FIELDNAMES", String.join(",", names));
		}
		String id = (String) cookie.get("CFID", null), token = (String) cookie.get("CFTOKEN", null);
		if (id == null || token == null) {
			id = String.valueOf(100000 + new Random().nextInt(900000));
			token = String.valueOf(10000000 + new Random().nextInt(90000000));
			setCookie("CFID", id, -1);
			setCookie("CFTOKEN", token, -1);
		}
		cfid = id;
		cftoken = token;
	}

	/** The uploaded files of a multipart form: each field holds its file's temporary path, as CFML has it. */
	private void uploads(List<String> names) {
		try {
			for (Part part : req.getParts()) {
				if (part.getSubmittedFileName() == null || part.getSubmittedFileName().isEmpty()) continue;
				File tmp = File.createTempFile("upload", ".tmp");
				tmp.deleteOnExit();
				try (InputStream in = part.getInputStream()) {
					Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				form.set(part.getName(), tmp.getPath());
				uploads.put(part.getName().toUpperCase(), new String[] { tmp.getPath(), part.getSubmittedFileName(), String.valueOf(part.getContentType()) });
				if (!names.contains(part.getName().toUpperCase())) names.add(part.getName().toUpperCase());
			}
		} catch (IOException | ServletException e) {
			throw new PageException("application", "can't read the uploaded files: " + e.getMessage(), e);
		}
	}

	/** The upload of a form field: its temporary path, the browser's file name and the content type; or null. */
	public String[] getUpload(String field) { return uploads.get(field.toUpperCase()); }

	private static String decode(String s) {
		return java.net.URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8);
	}

	// output

	public void write(String s) { bodies.peek().write(s); }

	/** Writes a value into SQL text with its single quotes doubled. */
	public void writePSQ(Object o) { write(Caster.toString(o).replace("'", "''")); }

	public BodyContent pushBody() {
		BodyContentImpl bc = new BodyContentImpl(bodies.peek());
		bodies.push(bc);
		return bc;
	}

	public void popBody() { bodies.pop(); }

	public void initBody(BaseTag tag, int state) {
		if (state == 2) tag.setBodyContent(pushBody());
	}

	public void outputStart() {}

	public void outputEnd() {}

	/** What the request wrote so far. */
	protected String output() { return bodies.peekLast().getString(); }

	// tags

	public BaseTag use(String className) throws Exception {
		BaseTag tag = (BaseTag) Class.forName(className).getDeclaredConstructor().newInstance();
		tag.setPageContext(this);
		return tag;
	}

	/** Hands a tag back; each use makes a new one, so there is nothing to keep. */
	public void reuse(BaseTag tag) {}

	/** The tag whose body runs now (cfquery, cfhttp), which a cfqueryparam or cfhttpparam in it joins. */
	public Object getParentTag() { return parentTag; }

	public void setParentTag(Object tag) { parentTag = tag; }

	// scopes

	public Undefined us() { return undefined; }

	public Variables variablesScope() { return variables; }

	/** Makes that the variables scope; answers the one it replaces. */
	public Variables setVariables(Variables v) {
		Variables old = variables;
		variables = v;
		return old;
	}

	public Struct localScope() { return local; }

	public Struct argumentsScope() { return arguments; }

	public Struct argumentsScope(boolean bind) { return arguments; }

	public Struct urlScope() { return url; }

	public Struct formScope() { return form; }

	public Struct cookieScope() { return cookie; }

	public Struct cgiScope() { return cgi; }

	public Struct sessionScope() {
		if (session == null) session = host.session(applicationName, cfid);
		return session;
	}

	public Struct clientScope() {
		if (client == null) client = host.client(applicationName, cfid, cftoken);
		return client;
	}

	public Collection localScopeOrNull() { return local; }

	public Collection argumentsScopeOrNull() { return arguments; }

	/** The scope of that name, or null. */
	public Collection scope(String name) {
		switch (name.toLowerCase()) {
		case "variables": return variables;
		case "url": return url;
		case "form": return form;
		case "cookie": return cookie;
		case "cgi": return cgi;
		case "request": return request;
		case "session": return sessionScope();
		case "client": return clientScope();
		case "local": return localScopeOrNull();
		case "arguments": return argumentsScopeOrNull();
		case "attributes": return attributes;
		default: return null;
		}
	}

	public Object get(Object coll, Collection.Key key) { return toCollection(coll).get(key); }

	/** coll.key where more follows (coll.key[i]): a query's column is taken as a whole. */
	public Object getCollection(Object coll, Collection.Key key) {
		if (coll instanceof QueryImpl && ((QueryImpl) coll).containsKey(key)) return ((QueryImpl) coll).getColumn(key);
		return get(coll, key);
	}

	public Object get(Object coll, String key) { return get(coll, KeyImpl.getInstance(key)); }

	public Object getCollection(Object coll, String key) { return getCollection(coll, KeyImpl.getInstance(key)); }

	public Object touch(Object coll, String key) { return touch(coll, KeyImpl.getInstance(key)); }

	public Object set(Object coll, String key, Object value) { return set(coll, KeyImpl.getInstance(key), value); }

	/** The struct under the key, made when there is none. */
	public Object touch(Object coll, Collection.Key key) {
		Collection c = toCollection(coll);
		Object o = c.get(key, null);
		return o != null ? o : c.set(key, new Struct());
	}

	public Object set(Object coll, Collection.Key key, Object value) { return toCollection(coll).set(key, value); }

	/** obj.name(args…): a function of a component or of the page's variables. */
	public Object getFunction(Object obj, Collection.Key name, Object[] args) throws Throwable {
		if (obj instanceof railo.runtime.java.JavaObject) return ((railo.runtime.java.JavaObject) obj).call(name.getString(), args);
		if (!(obj instanceof Collection) && !(obj instanceof Undefined))
			return railo.runtime.java.JavaObject.invoke(obj.getClass(), obj, name.getString(), args);
		return udf(obj, name).call(this, args, null);
	}

	public Object getFunctionWithNamedValues(Object obj, Collection.Key name, Object[] args) throws Throwable {
		return udf(obj, name).call(this, null, FunctionValueImpl.toStruct(args));
	}

	private UDF udf(Object obj, Collection.Key name) {
		Object f = toCollection(obj).get(name);
		if (f instanceof UDF) return (UDF) f;
		throw new PageException("expression", "[" + name.getString() + "] is no function");
	}

	public interface Body {
		Object run() throws Throwable;
	}

	/** Runs a function body with its arguments, a new local scope and (for a component) its variables. */
	public Object callUDF(UDF udf, ComponentImpl owner, Struct args, boolean output, Body body) throws Throwable {
		Struct oldLocal = local, oldArguments = arguments;
		Variables oldVariables = owner != null ? setVariables(owner.getVariables()) : variables;
		local = new Struct("local");
		arguments = args;
		BodyContent bc = output ? null : pushBody();
		try {
			return body.run();
		} finally {
			if (bc != null) popBody();
			local = oldLocal;
			arguments = oldArguments;
			variables = oldVariables;
		}
	}

	/** Runs the custom tag at that path with its attributes, its own variables scope and CALLER. */
	public void callTag(String path, Struct attrs) throws Throwable {
		Class<?> tag = Host.pageClass(path);
		if (tag == null) throw new PageException("application", "custom tag [" + path + "] not found");
		Struct oldAttributes = attributes;
		String oldPath = templatePath;
		Variables oldVariables = setVariables(new Variables());
		variables.set(KeyImpl.getInstance("CALLER"), oldVariables);
		attributes = attrs;
		templatePath = path;
		try {
			((Page) tag.getDeclaredConstructor().newInstance()).call(this);
		} finally {
			attributes = oldAttributes;
			variables = oldVariables;
			templatePath = oldPath;
		}
	}

	/** The component at that dotted path, from the current template's folder, else from the web root; made anew. */
	public ComponentImpl createComponent(String name) throws Throwable {
		String path = name.replace('.', '/') + ".cfc";
		Class<?> c = Host.pageClass(templatePath.substring(0, templatePath.lastIndexOf('/') + 1) + path);
		if (c == null) c = Host.pageClass("/" + path);
		if (c == null) throw new PageException("application", "invalid component definition, can't find component [" + name + "]");
		return ((ComponentPage) c.getDeclaredConstructor().newInstance()).newInstance(this, name, false);
	}

	/** cfinclude: runs the template at that path (relative to the current template's folder) in this request. */
	public void doInclude(String path) throws Throwable {
		String full = path.startsWith("/") ? path : templatePath.substring(0, templatePath.lastIndexOf('/') + 1) + path;
		Class<?> c = Host.pageClass(full);
		if (c == null) throw new PageException("missinginclude", "Page [" + path + "] not found");
		String old = templatePath;
		templatePath = full;
		try {
			((Page) c.getDeclaredConstructor().newInstance()).call(this);
		} finally {
			templatePath = old;
		}
	}

	private Collection toCollection(Object o) {
		if (o instanceof Collection) return (Collection) o;
		throw new PageException("expression", "Can't cast [" + Caster.toString(o) + "] to a struct");
	}

	public Query getQuery(String name) {
		Object q = us().get(KeyImpl.getInstance(name));
		if (q instanceof Query) return (Query) q;
		throw new PageException("expression", "variable [" + name + "] is not a query");
	}

	/** A dotted variable name (session.userID, variables.flag, age) resolved, or null when undefined. */
	public Object resolve(String name) {
		String[] parts = name.split("\\.");
		Object o = scope(parts[0]);
		int i = 1;
		if (o == null || parts.length == 1) {
			o = us().get(KeyImpl.getInstance(parts[0]), null);
		}
		for (; o != null && i < parts.length; i++) {
			o = o instanceof Collection ? ((Collection) o).get(KeyImpl.getInstance(parts[i]), null) : null;
		}
		return o;
	}

	/** cfparam: sets the variable to the default when it is undefined. */
	public void param(String type, String name, Object defaultValue) {
		if (resolve(name) != null) return;
		int dot = name.lastIndexOf('.');
		Collection target = dot < 0 ? variables : (Collection) resolve(name.substring(0, dot));
		if (target == null) throw new PageException("expression", "can't set [" + name + "]");
		target.set(KeyImpl.getInstance(name.substring(dot + 1)), defaultValue);
	}

	// the request

	public int getId() { return id; }

	public PageContext getConfig() { return this; }

	public TimeZone getTimeZone() { return TimeZone.getDefault(); }

	public Host getHost() { return host; }

	public String getTemplatePath() { return templatePath; }

	public void setApplication(String name) { applicationName = name; }

	public void setCookie(String name, String value, int maxAgeSeconds) {
		Cookie c = new Cookie(name, value);
		c.setPath("/");
		c.setMaxAge(maxAgeSeconds);
		rsp.addCookie(c);
		cookie.set(name, value);
	}

	public String getSessionToken() { return "CFID=" + cfid + "&CFTOKEN=" + cftoken; }

	/** cflocation: the browser is sent there once the page has ended. */
	public void redirect(String url) { redirect = url; }
}
