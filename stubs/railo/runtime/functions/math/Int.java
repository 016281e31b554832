// Stand-in for the CFML function Int(number): the closest whole number not greater.
package railo.runtime.functions.math;

import railo.runtime.PageContext;

public final class Int {
	public static double call(PageContext pc, double number) { return Math.floor(number); }
}
