// Stand-in for the CFML function ValueList(query.column): the values of the column as a list.
package railo.runtime.functions.query;

import railo.runtime.PageContext;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;

public final class ValueList {
	public static String call(PageContext pc, String column) {
		int dot = column.lastIndexOf('.');
		QueryImpl q = (QueryImpl) pc.getQuery(column.substring(0, dot));
		return String.join(",", q.columnValues(KeyImpl.getInstance(column.substring(dot + 1))));
	}
}
