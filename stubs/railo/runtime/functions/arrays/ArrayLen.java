// Stand-in for the CFML function ArrayLen(array).
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.type.Array;

public final class ArrayLen {
	public static double call(PageContext pc, Array array) { return array.size(); }
}
