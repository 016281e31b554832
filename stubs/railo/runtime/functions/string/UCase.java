// Stand-in for the CFML function UCase(text).
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class UCase {
	public static String call(PageContext pc, String s) { return s.toUpperCase(); }
}
