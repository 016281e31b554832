// Stand-in for the CFML function IsArray(value).
package railo.runtime.functions.decision;

import railo.runtime.PageContext;
import railo.runtime.type.Array;

public final class IsArray {
	public static boolean call(PageContext pc, Object value) { return value instanceof Array; }
}
