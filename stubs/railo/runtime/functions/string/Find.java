// Stand-in for the CFML function Find(substring, string): the 1-based place, case counting, or 0.
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Find {
	public static double call(PageContext pc, String sub, String s) { return s.indexOf(sub) + 1; }
}
