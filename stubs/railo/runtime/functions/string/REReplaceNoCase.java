// Stand-in for the CFML function REReplaceNoCase(string, regex, substring [, scope]).
package railo.runtime.functions.string;

import java.util.regex.Pattern;
import railo.runtime.PageContext;

public final class REReplaceNoCase {
	public static String call(PageContext pc, String s, String regex, String sub, String scope) {
		return REReplace.replace(s, Pattern.compile(REReplace.java(regex), Pattern.CASE_INSENSITIVE), sub, scope);
	}
}
