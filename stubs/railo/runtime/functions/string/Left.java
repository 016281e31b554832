// Stand-in for the CFML function Left(text, count).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Left {
	public static String call(PageContext pc, String s, double count) { return s.substring(0, Math.min(s.length(), (int) count)); }
}
