// Stand-in for the CFML function IsNumeric(value).
package railo.runtime.functions.decision;

import railo.runtime.PageContext;
import railo.runtime.op.Caster;

public final class IsNumeric {
	public static boolean call(PageContext pc, Object value) {
		return (value instanceof Number) || (value instanceof String && Caster.toString(value).trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"));
	}
}
