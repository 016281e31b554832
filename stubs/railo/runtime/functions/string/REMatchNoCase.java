// Stand-in for the CFML function REMatchNoCase(regex, string).
package railo.runtime.functions.string;

import java.util.regex.Pattern;
import railo.runtime.PageContext;
import railo.runtime.type.Array;

public final class REMatchNoCase {
	public static Array call(PageContext pc, String regex, String s) {
		return REMatch.matches(Pattern.compile(REReplace.java(regex), Pattern.CASE_INSENSITIVE), s);
	}
}
