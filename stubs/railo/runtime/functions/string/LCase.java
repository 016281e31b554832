// Stand-in for the CFML function LCase(text).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class LCase {
	public static String call(PageContext pc, String s) { return s.toLowerCase(); }
}
