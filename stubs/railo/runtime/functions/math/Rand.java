// Stand-in for the CFML function Rand(): a random number from 0 up to 1.
package railo.runtime.functions.math;

import railo.runtime.PageContext;

public final class Rand {
	public static double call(PageContext pc) { return Math.random(); }
}
