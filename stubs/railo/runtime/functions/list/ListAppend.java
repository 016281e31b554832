// Stand-in for the CFML function ListAppend(list, value).
package railo.runtime.functions.list;

import railo.runtime.PageContext;

public final class ListAppend {
	public static String call(PageContext pc, String list, String value) {
		return list.isEmpty() ? value : list + "," + value;
	}
}
