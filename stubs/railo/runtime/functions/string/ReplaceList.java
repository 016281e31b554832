// Stand-in for the CFML function ReplaceList(string, list1, list2): each item of list1 by the item of list2 at its place.
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class ReplaceList {
	public static String call(PageContext pc, String s, String list1, String list2) {
		String[] from = list1.split(","), to = list2.split(",", -1);
		for (int i = 0; i < from.length; i++) if (!from[i].isEmpty()) s = s.replace(from[i], i < to.length ? to[i] : "");
		return s;
	}
}
