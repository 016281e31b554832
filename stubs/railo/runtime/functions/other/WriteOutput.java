// Stand-in for the CFML function WriteOutput(text).
package railo.runtime.functions.other;

import railo.runtime.PageContext;

public final class WriteOutput {
	public static boolean call(PageContext pc, String s) {
		pc.write(s);
		return true;
	}
}
