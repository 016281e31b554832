// Stand-in for the CFML function ListAppend(list, value [, delimiters]).
package railo.runtime.functions.list;

import railo.runtime.PageContext;

public final class ListAppend {
	public static String call(PageContext pc, String list, String value) { return call(pc, list, value, ","); }

	/** The value added after the list's last item, joined by the first delimiter. */
	public static String call(PageContext pc, String list, String value, String delimiters) {
		return list.isEmpty() ? value : list + delimiters.charAt(0) + value;
	}
}
