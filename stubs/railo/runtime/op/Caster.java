// Stand-in for the CFML engine's value conversions, written from what the pages call:
// strings, doubles (a whole number prints without ".0"), booleans ("yes"/"no"/"true"/"false"), dates.
package railo.runtime.op;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import railo.runtime.exp.PageException;
import railo.runtime.type.Collection;
import railo.runtime.type.Struct;

public final class Caster {
	private Caster() {}

	/**
	 * Only these seven patterns are tried, in this order. Railo's own date casting accepts many
	 * more forms, such as ISO times with a "T".
	 */
	private static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy", "MMMM d, yyyy", "MMM d, yyyy" };

	public static String toString(Object o) {
		if (o == null) return "";
		if (o instanceof String) return (String) o;
		if (o instanceof Double || o instanceof Float) return toString(((Number) o).doubleValue());
		if (o instanceof Number || o instanceof Boolean || o instanceof Character) return o.toString();
		if (o instanceof Date) return "{ts '" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) o) + "'}";
		if (o instanceof byte[]) return new String((byte[]) o, java.nio.charset.StandardCharsets.UTF_8);
		if (o instanceof Collection) throw new PageException("expression", "Can't cast Complex Object Type to String");
		return o.toString();
	}

	public static String toString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
		return new java.math.BigDecimal(d).round(new java.math.MathContext(12)).stripTrailingZeros().toPlainString();
	}

	/** The number a value stands for, or null when it stands for none. */
	static Double number(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof Boolean) return ((Boolean) o) ? 1d : 0d;
		if (o instanceof String) {
			String s = ((String) o).trim();
			if (s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("true")) return 1d;
			if (s.equalsIgnoreCase("no") || s.equalsIgnoreCase("false")) return 0d;
			if (!s.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")) return null;
			return Double.valueOf(s);
		}
		return null;
	}

	public static double toDoubleValue(Object o) {
		Double d = number(o);
		if (d == null) throw new PageException("expression", "Can't cast [" + toString(o) + "] to a value of type [number]");
		return d;
	}

	public static Double toDouble(Object o) { return toDoubleValue(o); }

	/** The value as a whole number, or the default when it is none. */
	public static int toIntValue(Object o, int defaultValue) {
		Double d = number(o);
		return d == null ? defaultValue : d.intValue();
	}

	public static boolean toBooleanValue(Object o) {
		if (o instanceof Boolean) return (Boolean) o;
		Double d = number(o);
		if (d == null) throw new PageException("expression", "Can't cast [" + toString(o) + "] to a value of type [boolean]");
		return d != 0;
	}

	public static Boolean toBoolean(Object o) { return toBooleanValue(o); }

	public static Object toRef(Object o) { return o; }

	public static Struct toStruct(Object o) {
		if (o instanceof Struct) return (Struct) o;
		if (o instanceof railo.runtime.type.Query) { // a query as a struct: its columns and RECORDCOUNT, CURRENTROW, COLUMNLIST
			Collection q = (Collection) o;
			Struct s = new Struct();
			for (Collection.Key k : q.keys()) s.set(k, q.get(k));
			for (String k : new String[] { "RECORDCOUNT", "CURRENTROW", "COLUMNLIST" }) s.set(k, q.get(railo.runtime.type.KeyImpl.getInstance(k)));
			return s;
		}
		throw new PageException("expression", "Can't cast [" + o + "] to a value of type [struct]");
	}

	public static railo.runtime.type.Array toArray(Object o) {
		if (o instanceof railo.runtime.type.Array) return (railo.runtime.type.Array) o;
		throw new PageException("expression", "Can't cast [" + toString(o) + "] to a value of type [array]");
	}

	/** What a for-in loop walks: an array's indexes, a collection's keys. */
	public static java.util.Iterator<Object> toIterator(Object o) {
		java.util.List<Object> items = new java.util.ArrayList<Object>();
		if (o instanceof railo.runtime.type.Array) for (int i = 1; i <= ((railo.runtime.type.Array) o).size(); i++) items.add(Double.valueOf(i));
		else for (Collection.Key k : ((Collection) o).keys()) items.add(k.getString());
		return items.iterator();
	}

	public static railo.runtime.type.Query toQuery(Object o) {
		if (o instanceof railo.runtime.type.Query) return (railo.runtime.type.Query) o;
		throw new PageException("expression", "Can't cast [" + toString(o) + "] to a value of type [query]");
	}

	public static Date toDate(Object o, TimeZone tz) {
		if (o instanceof Date) return (Date) o;
		if (o instanceof Number) return new Date(Math.round((((Number) o).doubleValue() - 25569) * 86400000L));
		String s = toString(o).trim();
		if (s.startsWith("{ts '") && s.endsWith("'}")) s = s.substring(5, s.length() - 2);
		for (String f : DATE_FORMATS) {
			SimpleDateFormat sdf = new SimpleDateFormat(f, java.util.Locale.US);
			if (tz != null) sdf.setTimeZone(tz);
			ParsePosition pp = new ParsePosition(0);
			Date d = sdf.parse(s, pp);
			if (d != null && pp.getIndex() == s.length()) return d;
		}
		throw new PageException("expression", "Can't cast [" + s + "] to a value of type [datetime]");
	}

	public static PageException toPageException(Throwable t) {
		if (t instanceof PageException) return (PageException) t;
		if (t instanceof java.sql.SQLException) return new PageException("database", t.getMessage(), t);
		return new PageException("application", String.valueOf(t.getMessage() == null ? t : t.getMessage()), t);
	}
}
