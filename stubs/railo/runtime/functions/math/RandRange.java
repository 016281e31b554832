// Stand-in for the CFML function RandRange(from, to): a random whole number in the range.
package railo.runtime.functions.math;

import railo.runtime.PageContext;

public final class RandRange {
	public static double call(PageContext pc, double from, double to) {
		return (int) from + (int) (Math.random() * ((int) to - (int) from + 1));
	}
}
