// Stand-in for the CFML function JSStringFormat(text): the text escaped for a JavaScript string.
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class JSStringFormat {
	public static String call(PageContext pc, String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
	}
}
