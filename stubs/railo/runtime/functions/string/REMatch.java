// Stand-in for the CFML function REMatch(regex, string): the matches as an array.
package railo.runtime.functions.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import railo.runtime.PageContext;
import railo.runtime.type.Array;

public final class REMatch {
	public static Array call(PageContext pc, String regex, String s) { return matches(Pattern.compile(REReplace.java(regex)), s); }

	static Array matches(Pattern p, String s) {
		Array a = new Array();
		Matcher m = p.matcher(s);
		while (m.find()) a.add(m.group());
		return a;
	}
}
