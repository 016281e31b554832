// Stand-in for the CFML function Chr(code).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Chr {
	public static String call(PageContext pc, double code) { return String.valueOf((char) code); }
}
