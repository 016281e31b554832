// Stand-in for the CFML engine's cfquery: runs its body text as SQL on JDBC (cfqueryparam values bound
// as parameters) against the named datasource or the default one, and names the result.
package railo.runtime.tag;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.tagext.BodyTag;

import host.Host;
import railo.runtime.exp.PageException;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;

public final class Query extends BaseTag {
	private String name, datasource, dbtype = "";
	private double cachedwithin, maxrows = -1;
	private final List<Object[]> params = new ArrayList<Object[]>();

	public void setName(String name) { this.name = name; }

	public void setDatasource(String datasource) { this.datasource = datasource; }

	/** "query": a query of queries, run on the queries it names. */
	public void setDbtype(String dbtype) { this.dbtype = dbtype; }

	/** A result no older than this many days is taken from the host's cache instead. */
	public void setCachedwithin(double days) { this.cachedwithin = days; }

	public void setMaxrows(double maxrows) { this.maxrows = maxrows; }

	/** A cfqueryparam of the body: its value and CF_SQL type, bound in order. */
	void addParam(Object value, String type) { params.add(new Object[] { value, type }); }

	public int doStartTag() {
		pageContext.setParentTag(this);
		return BodyTag.EVAL_BODY_BUFFERED;
	}

	public int doEndTag() {
		pageContext.setParentTag(null);
		String sql = body().trim().replaceAll(";+$", "");
		QueryImpl result = null;
		Host host = pageContext.getHost();
		String cacheKey = datasource + "\n" + sql + "\n" + java.util.Arrays.deepToString(params.toArray());
		if (cachedwithin > 0) result = host.cached(cacheKey, (long) (cachedwithin * 86400000L));
		if (result == null) {
			try (Connection con = dbtype.equalsIgnoreCase("query") ? queryOfQueries(sql) : host.connection(datasource);
					PreparedStatement ps = con.prepareStatement(sql)) {
				for (int i = 0; i < params.size(); i++) QueryParam.bind(ps, i + 1, params.get(i)[0], (String) params.get(i)[1]);
				if (maxrows >= 0) ps.setMaxRows((int) maxrows);
				if (ps.execute()) result = new QueryImpl(ps.getResultSet());
				if (sql.matches("(?is).*\\b(create|drop|alter)\\s+table\\b.*")) Host.applySchema(host.connection(datasource));
			} catch (SQLException e) {
				throw new PageException("database", e.getMessage(), e);
			}
			if (cachedwithin > 0 && result != null) host.cache(cacheKey, result);
		}
		if (name != null && result != null) pageContext.us().set(KeyImpl.getInstance(name), result);
		return EVAL_PAGE;
	}

	/** An in-memory database holding, as tables, the queries that the SQL names. */
	private Connection queryOfQueries(String sql) throws SQLException {
		Connection con = DriverManager.getConnection("jdbc:h2:mem:;MODE=MSSQLServer");
		java.util.Set<String> done = new java.util.HashSet<String>();
		for (String word : sql.split("[^A-Za-z0-9_]+")) {
			Object q = word.isEmpty() ? null : pageContext.us().get(KeyImpl.getInstance(word), null);
			if (q instanceof QueryImpl && done.add(word.toUpperCase())) ((QueryImpl) q).copyTo(con, word);
		}
		return con;
	}
}
