// Stand-in for the CFML function CreateTimeSpan(days, hours, minutes, seconds): the span in days.
package railo.runtime.functions.dateTime;

import railo.runtime.PageContext;

public final class CreateTimeSpan {
	public static double call(PageContext pc, double days, double hours, double minutes, double seconds) {
		return days + hours / 24 + minutes / 1440 + seconds / 86400;
	}
}
