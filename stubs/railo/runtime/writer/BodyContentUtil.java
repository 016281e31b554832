// Stand-in for the CFML engine's body helpers: pop a pushed body, keeping or dropping what it holds.
package railo.runtime.writer;

import javax.servlet.jsp.tagext.BodyContent;

import railo.runtime.PageContext;

public final class BodyContentUtil {
	public static void flushAndPop(PageContext pc, BodyContent bc) {
		if (bc == null) return;
		pc.popBody();
		pc.write(bc.getString());
	}

	public static void clearAndPop(PageContext pc, BodyContent bc) {
		if (bc != null) pc.popBody();
	}
}
