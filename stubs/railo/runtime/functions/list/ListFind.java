// Stand-in for the CFML function ListFind(list, value): the 1-based place of the value (case counts), or 0.
package railo.runtime.functions.list;

import railo.runtime.PageContext;

public final class ListFind {
	public static double call(PageContext pc, String list, String value) {
		int i = 0;
		for (String item : list.split(",")) {
			if (item.isEmpty()) continue;
			i++;
			if (item.equals(value)) return i;
		}
		return 0;
	}
}
