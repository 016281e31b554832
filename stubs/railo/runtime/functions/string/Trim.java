// Stand-in for the CFML function Trim(text).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Trim {
	public static String call(PageContext pc, String s) { return s.trim(); }
}
