// Stand-in for the CFML function Len(text).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Len {
	public static double call(PageContext pc, String s) { return s.length(); }
}
