// Stand-in for the CFML function REReplace(string, regex, substring [, scope]); POSIX classes and \1 back references.
package railo.runtime.functions.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import railo.runtime.PageContext;

public final class REReplace {
	public static String call(PageContext pc, String s, String regex, String sub, String scope) {
		return replace(s, Pattern.compile(java(regex)), sub, scope);
	}

	/** The regex in Java's dialect: only \n ends a line ((?d)), [:space:] and the other POSIX classes. */
	static String java(String regex) {
		return "(?d)" + regex.replace("[:space:]", "\\s").replace("[:alpha:]", "\\p{Alpha}").replace("[:digit:]", "\\d")
				.replace("[:alnum:]", "\\p{Alnum}").replace("[:upper:]", "\\p{Upper}").replace("[:lower:]", "\\p{Lower}")
				.replace("[:punct:]", "\\p{Punct}");
	}

	static String replace(String s, Pattern p, String sub, String scope) {
		String replacement = sub.replace("$", "\\$").replaceAll("\\\\(\\d)", "\\$$1");
		Matcher m = p.matcher(s);
		return "all".equalsIgnoreCase(scope) ? m.replaceAll(replacement) : m.replaceFirst(replacement);
	}
}
