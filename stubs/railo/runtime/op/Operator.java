// Stand-in for the CFML engine's comparisons: numbers as numbers, dates as dates, else text without case.
package railo.runtime.op;

import java.util.Date;

public final class Operator {
	private Operator() {}

	public static int compare(Object left, Object right) {
		Double l = Caster.number(left), r = Caster.number(right);
		if (l != null && r != null) return Double.compare(l, r);
		if (left instanceof Date || right instanceof Date) {
			try {
				return Caster.toDate(left, null).compareTo(Caster.toDate(right, null));
			} catch (RuntimeException e) { /* not both dates: compare as text */ }
		}
		return Integer.signum(Caster.toString(left).compareToIgnoreCase(Caster.toString(right)));
	}

	public static boolean toBoolean(Object o) { return Caster.toBooleanValue(o); }

	/** CONTAINS: the right text stands in the left, case ignored. */
	public static boolean ct(Object left, Object right) {
		return Caster.toString(left).toLowerCase().contains(Caster.toString(right).toLowerCase());
	}

	public static boolean nct(Object left, Object right) { return !ct(left, right); }
}
