// Stand-in for the CFML function IsDate(value): whether it stands for a date.
package railo.runtime.functions.decision;

import java.util.Date;
import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

public final class IsDate {
	public static boolean call(PageContext pc, Object value) {
		if (value instanceof Date) return true;
		if (!(value instanceof String) || Caster.toString(value).trim().matches("[+-]?\\d+(\\.\\d+)?")) return false;
		try {
			Caster.toDate(value, pc.getTimeZone());
			return true;
		} catch (PageException e) {
			return false;
		}
	}
}
