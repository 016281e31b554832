// Stand-in for the CFML function Reverse(text).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Reverse {
	public static String call(PageContext pc, String s) { return new StringBuilder(s).reverse().toString(); }
}
