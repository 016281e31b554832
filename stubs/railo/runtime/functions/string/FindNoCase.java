// Stand-in for the CFML function FindNoCase(substring, string).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class FindNoCase {
	public static double call(PageContext pc, String sub, String s) { return s.toLowerCase().indexOf(sub.toLowerCase()) + 1; }
}
