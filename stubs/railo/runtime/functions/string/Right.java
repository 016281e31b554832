// Stand-in for the CFML function Right(text, count).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Right {
	public static String call(PageContext pc, String s, double count) {
		return s.substring(Math.max(0, s.length() - (int) count));
	}
}
