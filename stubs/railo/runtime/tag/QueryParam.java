// Stand-in for the CFML engine's cfqueryparam: writes a placeholder into the query's SQL and binds the value.
package railo.runtime.tag;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import railo.runtime.op.Caster;

public final class QueryParam extends BaseTag {
	private Object value;
	private String type = "CF_SQL_VARCHAR";

	public void setValue(Object value) { this.value = value; }

	public void setCfsqltype(String type) { this.type = type; }

	/**
	 * Ignored here; the engine's cfqueryparam rejects a value longer than maxlength.
	 */
	public void setMaxlength(double maxlength) {}

	public int doEndTag() {
		((Query) pageContext.getParentTag()).addParam(value, type);
		pageContext.write("?");
		return EVAL_PAGE;
	}

	static void bind(PreparedStatement ps, int i, Object value, String type) throws SQLException {
		String t = type.toUpperCase().replace("CF_SQL_", "");
		if (t.matches("INTEGER|BIGINT|SMALLINT|TINYINT")) ps.setLong(i, (long) Caster.toDoubleValue(value));
		else if (t.matches("NUMERIC|DECIMAL|FLOAT|DOUBLE|REAL|MONEY")) ps.setDouble(i, Caster.toDoubleValue(value));
		else if (t.equals("BIT")) ps.setBoolean(i, Caster.toBooleanValue(value));
		else if (t.matches("DATE|TIMESTAMP|TIME")) ps.setTimestamp(i, new Timestamp(Caster.toDate(value, null).getTime()));
		else ps.setString(i, Caster.toString(value));
	}
}
