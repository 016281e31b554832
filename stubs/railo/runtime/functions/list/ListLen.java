// Stand-in for the CFML function ListLen(list [, delimiters]): empty items do not count.
package railo.runtime.functions.list;

import java.util.ArrayList;
import java.util.List;
import railo.runtime.PageContext;

public final class ListLen {
	public static double call(PageContext pc, String list) { return call(pc, list, ","); }

	public static double call(PageContext pc, String list, String delimiters) { return items(list, delimiters).size(); }

	/** The list's items; each character of delimiters is a delimiter and empty items are left out. */
	static List<String> items(String list, String delimiters) {
		List<String> items = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		for (char c : (list + delimiters.charAt(0)).toCharArray()) {
			if (delimiters.indexOf(c) < 0) sb.append(c);
			else if (sb.length() > 0) {
				items.add(sb.toString());
				sb.setLength(0);
			}
		}
		return items;
	}
}
