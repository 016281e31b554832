// Stand-in for the CFML function QueryAddRow(query, count): empty rows added; answers the record count.
package railo.runtime.functions.query;

import railo.runtime.PageContext;
import railo.runtime.type.QueryImpl;

public final class QueryAddRow {
	public static double call(PageContext pc, railo.runtime.type.Query query, double count) {
		for (int i = 0; i < count; i++) ((QueryImpl) query).addRow();
		return query.getRecordcount();
	}
}
