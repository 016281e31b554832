// Stand-in for the CFML engine's cfquery: runs its body text as SQL on JDBC (cfqueryparam values bound
// as parameters) against the named datasource or the default one, and names the result.
package railo.runtime.tag;

import java.sql.Connection;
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
	private String name, datasource;
	private final List<Object[]> params = new ArrayList<Object[]>();

	public void setName(String name) { this.name = name; }

	public void setDatasource(String datasource) { this.datasource = datasource; }

	/** A cfqueryparam of the body: its value and CF_SQL type, bound in order. */
	void addParam(Object value, String type) { params.add(new Object[] { value, type }); }

	public int doStartTag() {
		pageContext.setActiveQuery(this);
		return BodyTag.EVAL_BODY_BUFFERED;
	}

	public int doEndTag() {
		pageContext.setActiveQuery(null);
		String sql = body().trim().replaceAll(";+$", "");
		QueryImpl result = null;
		Host host = pageContext.getHost();
		try (Connection con = host.connection(datasource); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) QueryParam.bind(ps, i + 1, params.get(i)[0], (String) params.get(i)[1]);
			if (ps.execute()) result = new QueryImpl(ps.getResultSet());
			if (sql.matches("(?is).*\\b(create|drop|alter)\\s+table\\b.*")) Host.applySchema(host.connection(datasource));
		} catch (SQLException e) {
			throw new PageException("database", e.getMessage(), e);
		}
		if (name != null && result != null) pageContext.us().set(KeyImpl.getInstance(name), result);
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
		name = datasource = null;
		params.clear();
	}
}
