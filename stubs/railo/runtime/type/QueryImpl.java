// Stand-in for the CFML engine's query result: named columns, rows, and the row a loop stands on.
package railo.runtime.type;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import railo.runtime.exp.PageException;

public class QueryImpl implements Query {
	private static final Key RECORDCOUNT = KeyImpl.getInstance("RECORDCOUNT");
	private static final Key CURRENTROW = KeyImpl.getInstance("CURRENTROW");
	private static final Key COLUMNLIST = KeyImpl.getInstance("COLUMNLIST");

	final List<Key> columns = new ArrayList<Key>();
	final List<Object[]> rows = new ArrayList<Object[]>();
	private int current = 1;

	public QueryImpl(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		for (int i = 1; i <= n; i++) columns.add(KeyImpl.getInstance(md.getColumnLabel(i)));
		while (rs.next()) {
			Object[] row = new Object[n];
			for (int i = 0; i < n; i++) row[i] = value(rs.getObject(i + 1));
			rows.add(row);
		}
	}

	public QueryImpl(String[] columnNames) {
		for (String c : columnNames) columns.add(KeyImpl.getInstance(c.trim()));
	}

	public void addRow() {
		Object[] row = new Object[columns.size()];
		java.util.Arrays.fill(row, "");
		rows.add(row);
	}

	public void setAt(Key key, int row, Object value) {
		int c = column(key);
		if (c < 0 || row < 1 || row > rows.size()) throw new PageException("expression", "can't set [" + key.getString() + "] in row " + row);
		rows.get(row - 1)[c] = value;
	}

	/** Writes the query as a table of that name: a column of numbers, dates or booleans keeps its type. */
	public void copyTo(java.sql.Connection con, String table) throws SQLException {
		StringBuilder ddl = new StringBuilder(), marks = new StringBuilder();
		String[] types = new String[columns.size()];
		for (int c = 0; c < types.length; c++) {
			types[c] = null;
			for (Object[] row : rows) {
				Object v = row[c];
				String t = "".equals(v) ? null : v instanceof Double ? "DOUBLE" : v instanceof java.util.Date ? "TIMESTAMP" : v instanceof Boolean ? "BOOLEAN" : "VARCHAR";
				if (t != null) types[c] = types[c] == null || types[c].equals(t) ? t : "VARCHAR";
			}
			if (types[c] == null) types[c] = "VARCHAR";
			ddl.append(c > 0 ? ", " : "").append('"').append(columns.get(c).getUpperString()).append("\" ").append(types[c]);
			marks.append(c > 0 ? ", " : "").append('?');
		}
		try (java.sql.Statement st = con.createStatement()) {
			st.execute("CREATE TABLE \"" + table.toUpperCase() + "\" (" + ddl + ")");
		}
		try (java.sql.PreparedStatement ps = con.prepareStatement("INSERT INTO \"" + table.toUpperCase() + "\" VALUES (" + marks + ")")) {
			for (Object[] row : rows) {
				for (int c = 0; c < types.length; c++) {
					Object v = row[c];
					if ("".equals(v) && !types[c].equals("VARCHAR")) ps.setObject(c + 1, null);
					else if (v instanceof java.util.Date) ps.setTimestamp(c + 1, new java.sql.Timestamp(((java.util.Date) v).getTime()));
					else if (types[c].equals("VARCHAR")) ps.setString(c + 1, railo.runtime.op.Caster.toString(v));
					else ps.setObject(c + 1, v);
				}
				ps.executeUpdate();
			}
		}
	}

	/** JDBC values as the pages see them: numbers as doubles, texts as strings, NULL as "". */
	private static Object value(Object o) throws SQLException {
		if (o == null) return "";
		if (o instanceof Number) return Double.valueOf(((Number) o).doubleValue());
		if (o instanceof java.util.Date) return new java.util.Date(((java.util.Date) o).getTime());
		if (o instanceof Clob) return ((Clob) o).getSubString(1, (int) ((Clob) o).length());
		if (o instanceof Blob) return ((Blob) o).getBytes(1, (int) ((Blob) o).length());
		return o;
	}

	public int getRecordcount() { return rows.size(); }

	/**
	 * The pid argument is ignored, so all callers share one current row, whereas the engine keeps
	 * a separate current row for each pid.
	 */
	public int getCurrentrow(int pid) { return current; }

	public boolean go(int row, int pid) {
		if (row < 1 || row > rows.size()) return false;
		current = row;
		return true;
	}

	public void reset(int pid) { current = 1; }

	/** The column's values, row by row, as text. */
	public java.util.List<String> columnValues(Key key) {
		java.util.List<String> values = new ArrayList<String>();
		int c = column(key);
		if (c < 0) throw new PageException("expression", "column [" + key.getString() + "] doesn't exist in query");
		for (Object[] row : rows) values.add(railo.runtime.op.Caster.toString(row[c]));
		return values;
	}

	/** query.column as a collection (query.column[row]): its keys are the row numbers; a row it lacks reads as "". */
	public Collection getColumn(Key key) {
		final int c = column(key);
		if (c < 0) throw new PageException("expression", "column [" + key.getString() + "] doesn't exist in query");
		return new Collection() {
			public Object get(Key row) {
				int r = (int) railo.runtime.op.Caster.toDoubleValue(row.getString());
				return r < 1 || r > rows.size() ? "" : rows.get(r - 1)[c];
			}
			public Object get(Key row, Object defaultValue) { return containsKey(row) ? get(row) : defaultValue; }
			public Object set(Key row, Object value) {
				setAt(key, (int) railo.runtime.op.Caster.toDoubleValue(row.getString()), value);
				return value;
			}
			public boolean containsKey(Key row) {
				return row.getString().matches("\\d+") && Integer.parseInt(row.getString()) >= 1 && Integer.parseInt(row.getString()) <= rows.size();
			}
			public Object remove(Key row) { throw new PageException("expression", "can't remove a row"); }
			public Key[] keys() {
				Key[] k = new Key[rows.size()];
				for (int i = 0; i < k.length; i++) k[i] = KeyImpl.getInstance(String.valueOf(i + 1));
				return k;
			}
		};
	}

	private int column(Key key) { return columns.indexOf(key); }

	public Object get(Key key) {
		Object v = get(key, this);
		if (v == this) throw new PageException("expression", "column [" + key.getString() + "] doesn't exist in query");
		return v;
	}

	public Object get(Key key, Object defaultValue) {
		if (key.equals(RECORDCOUNT)) return Double.valueOf(rows.size());
		if (key.equals(CURRENTROW)) return Double.valueOf(current);
		if (key.equals(COLUMNLIST)) {
			StringBuilder sb = new StringBuilder();
			for (Key k : columns) sb.append(sb.length() > 0 ? "," : "").append(k.getUpperString());
			return sb.toString();
		}
		int c = column(key);
		if (c < 0) return defaultValue;
		return current <= rows.size() ? rows.get(current - 1)[c] : "";
	}

	public Object set(Key key, Object value) {
		int c = column(key);
		if (c < 0 || current > rows.size()) throw new PageException("expression", "can't set column [" + key.getString() + "]");
		return rows.get(current - 1)[c] = value;
	}

	public boolean containsKey(Key key) { return column(key) >= 0; }

	public Object remove(Key key) { throw new PageException("expression", "can't remove a query column"); }

	public Key[] keys() { return columns.toArray(new Key[0]); }
}
