// Stand-in for the CFML function RemoveChars(text, start, count).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class RemoveChars {
	public static String call(PageContext pc, String s, double start, double count) {
		int from = Math.min(s.length(), (int) start - 1);
		return s.substring(0, from) + s.substring(Math.min(s.length(), from + (int) count));
	}
}
