// Stand-in for the CFML function ListGetAt(list, position [, delimiters]).
package railo.runtime.functions.list;

import java.util.List;
import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

public final class ListGetAt {
	public static String call(PageContext pc, String list, double position) { return call(pc, list, position, ","); }

	/**
	 * CFML's optional fourth argument, includeEmptyFields, has no overload in this stub.
	 */
	public static String call(PageContext pc, String list, double position, String delimiters) {
		List<String> items = ListLen.items(list, delimiters);
		if (position < 1 || position > items.size())
			throw new PageException("expression", "invalid list index [" + Caster.toString(position) + "]");
		return items.get((int) position - 1);
	}
}
