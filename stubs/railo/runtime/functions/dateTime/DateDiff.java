// Stand-in for the CFML function DateDiff(part, from, to): whole units from the first date to the second.
package railo.runtime.functions.dateTime;

import java.util.Calendar;
import java.util.Date;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;

public final class DateDiff {
	public static double call(PageContext pc, String part, Date from, Date to) {
		long ms = to.getTime() - from.getTime();
		switch (part.toLowerCase()) {
		case "s": return ms / 1000;
		case "n": return ms / 60000;
		case "h": return ms / 3600000;
		case "d": case "y": case "w": return ms / 86400000 / ("w".equalsIgnoreCase(part) ? 7 : 1);
		case "ww": return ms / (7 * 86400000L);
		case "m": case "q": case "yyyy":
			Calendar a = Calendar.getInstance(pc.getTimeZone()), b = Calendar.getInstance(pc.getTimeZone());
			a.setTime(from);
			b.setTime(to);
			int months = (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
			a.add(Calendar.MONTH, months);
			if (ms >= 0 && a.after(b)) months--;
			if (ms < 0 && a.before(b)) months++;
			return part.equalsIgnoreCase("m") ? months : months / (part.equalsIgnoreCase("q") ? 3 : 12);
		default: throw new PageException("expression", "invalid datepart [" + part + "]");
		}
	}
}
