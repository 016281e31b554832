// Stand-in for the CFML function Replace(string, substring1, substring2 [, scope]): case counts; scope "all" or the first.
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Replace {
	public static String call(PageContext pc, String s, String sub1, String sub2) { return call(pc, s, sub1, sub2, "one"); }

	public static String call(PageContext pc, String s, String sub1, String sub2, String scope) {
		if (sub1.isEmpty()) return s;
		if ("all".equalsIgnoreCase(scope)) return s.replace(sub1, sub2);
		int i = s.indexOf(sub1);
		return i < 0 ? s : s.substring(0, i) + sub2 + s.substring(i + sub1.length());
	}
}
