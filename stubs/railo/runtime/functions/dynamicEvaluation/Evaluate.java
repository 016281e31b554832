// Stand-in for the CFML function Evaluate(expressions…): the value of the last; the compiler hands in values already worked out.
package railo.runtime.functions.dynamicEvaluation;

import railo.runtime.PageContext;

public final class Evaluate {
	public static Object call(PageContext pc, Object[] expressions) {
		return expressions.length == 0 ? "" : expressions[expressions.length - 1];
	}
}
