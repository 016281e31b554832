// Stand-in for the CFML function HTMLEditFormat(text), as the one in string.
package railo.runtime.functions.displayFormatting;

import railo.runtime.PageContext;

public final class HTMLEditFormat {
	public static String call(PageContext pc, String s) { return railo.runtime.functions.string.HTMLEditFormat.call(pc, s); }
}
