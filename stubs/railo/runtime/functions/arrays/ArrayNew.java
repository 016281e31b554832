// Stand-in for the CFML function ArrayNew(dimension).
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.type.Array;

public final class ArrayNew {
	public static Array call(PageContext pc, double dimension) { return new Array(); }
}
