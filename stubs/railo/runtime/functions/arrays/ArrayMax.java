// Stand-in for the CFML function ArrayMax(array): the largest number, 0 when empty.
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.op.Caster;
import railo.runtime.type.Array;

public final class ArrayMax {
	public static double call(PageContext pc, Array array) {
		double max = array.isEmpty() ? 0 : Double.NEGATIVE_INFINITY;
		for (Object o : array) max = Math.max(max, Caster.toDoubleValue(o));
		return max;
	}
}
