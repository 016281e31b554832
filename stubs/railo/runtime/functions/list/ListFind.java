// Stand-in for the CFML function ListFind(list, value [, delimiters]): the 1-based place of the value (case counts), or 0.
package railo.runtime.functions.list;

import railo.runtime.PageContext;

public final class ListFind {
	public static double call(PageContext pc, String list, String value) { return call(pc, list, value, ","); }

	public static double call(PageContext pc, String list, String value, String delimiters) {
		return ListLen.items(list, delimiters).indexOf(value) + 1;
	}
}
