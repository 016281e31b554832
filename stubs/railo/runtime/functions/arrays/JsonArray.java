// Stand-in for the CFML function array literal [a, b, …].
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.type.Array;

public final class JsonArray {
	public static Array call(PageContext pc, Object[] items) {
		Array a = new Array();
		java.util.Collections.addAll(a, items);
		return a;
	}
}
