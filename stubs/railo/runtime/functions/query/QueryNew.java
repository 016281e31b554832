// Stand-in for the CFML function QueryNew(columnList): an empty query.
package railo.runtime.functions.query;

import railo.runtime.PageContext;
import railo.runtime.type.QueryImpl;

public final class QueryNew {
	public static QueryImpl call(PageContext pc, String columns) { return new QueryImpl(columns.split(",")); }
}
