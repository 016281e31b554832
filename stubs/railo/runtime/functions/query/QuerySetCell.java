// Stand-in for the CFML function QuerySetCell(query, column, value [, row]).
package railo.runtime.functions.query;

import railo.runtime.PageContext;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;

public final class QuerySetCell {
	/** Without a row: the last row. */
	public static boolean call(PageContext pc, railo.runtime.type.Query query, String column, Object value) {
		return call(pc, query, column, value, query.getRecordcount());
	}

	public static boolean call(PageContext pc, railo.runtime.type.Query query, String column, Object value, double row) {
		((QueryImpl) query).setAt(KeyImpl.getInstance(column), (int) row, value);
		return true;
	}
}
