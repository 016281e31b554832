// Stand-in for the CFML function REFind(regex, string): the 1-based place of the first match, or 0.
package railo.runtime.functions.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import railo.runtime.PageContext;

public final class REFind {
	public static double call(PageContext pc, String regex, String s) {
		Matcher m = Pattern.compile(REReplace.java(regex)).matcher(s);
		return m.find() ? m.start() + 1 : 0;
	}
}
