// Stand-in for the CFML function ListFirst(list, delimiters).
package railo.runtime.functions.list;

import java.util.List;
import railo.runtime.PageContext;

public final class ListFirst {
	public static String call(PageContext pc, String list, String delimiters) {
		List<String> items = ListLen.items(list, delimiters);
		return items.isEmpty() ? "" : items.get(0);
	}
}
