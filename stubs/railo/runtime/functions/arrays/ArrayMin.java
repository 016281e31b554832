// Stand-in for the CFML function ArrayMin(array): the smallest number, 0 when empty.
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.op.Caster;
import railo.runtime.type.Array;

public final class ArrayMin {
	public static double call(PageContext pc, Array array) {
		double min = array.isEmpty() ? 0 : Double.POSITIVE_INFINITY;
		for (Object o : array) min = Math.min(min, Caster.toDoubleValue(o));
		return min;
	}
}
