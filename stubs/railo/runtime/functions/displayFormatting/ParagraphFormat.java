// Stand-in for the CFML function ParagraphFormat(text): blank lines become paragraph marks.
package railo.runtime.functions.displayFormatting;

import railo.runtime.PageContext;

public final class ParagraphFormat {
	public static String call(PageContext pc, String s) {
		return s.replace("\r\n", "\n").replaceAll("\n\n", "<P>\n").replaceAll("(?<!<P>)\n", " ");
	}
}
