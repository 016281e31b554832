// Stand-in for the CFML function IsDefined(name).
package railo.runtime.functions.decision;

import railo.runtime.PageContext;

public final class IsDefined {
	public static boolean call(PageContext pc, String name) { return pc.resolve(name) != null; }
}
