// Stand-in for the CFML function HTMLEditFormat(text): the HTML special characters escaped.
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class HTMLEditFormat {
	public static String call(PageContext pc, String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
