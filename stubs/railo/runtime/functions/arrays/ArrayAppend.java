// Stand-in for the CFML function ArrayAppend(array, value).
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.type.Array;

public final class ArrayAppend {
	public static boolean call(PageContext pc, Array array, Object value) { return array.add(value); }
}
