// Stand-in for the CFML engine's variable helpers: the record count of a query.
package railo.runtime.util;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.type.Query;

public final class VariableUtilImpl {
	public static Object recordcount(PageContext pc, Object query) {
		if (query instanceof Query) return Double.valueOf(((Query) query).getRecordcount());
		throw new PageException("expression", "can't get the record count of a value that is no query");
	}
}
