// Stand-in for the CFML function DatePart(part, date): yyyy, q, m, d, y, w, ww, h, n, s.
package railo.runtime.functions.dateTime;

import java.util.Calendar;
import java.util.Date;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;

public final class DatePart {
	public static double call(PageContext pc, String part, Date date) {
		Calendar c = Calendar.getInstance(pc.getTimeZone());
		c.setTime(date);
		switch (part.toLowerCase()) {
		case "yyyy": return c.get(Calendar.YEAR);
		case "q": return c.get(Calendar.MONTH) / 3 + 1;
		case "m": return c.get(Calendar.MONTH) + 1;
		case "d": return c.get(Calendar.DAY_OF_MONTH);
		case "y": return c.get(Calendar.DAY_OF_YEAR);
		case "w": return c.get(Calendar.DAY_OF_WEEK);
		case "ww": return c.get(Calendar.WEEK_OF_YEAR);
		case "h": return c.get(Calendar.HOUR_OF_DAY);
		case "n": return c.get(Calendar.MINUTE);
		case "s": return c.get(Calendar.SECOND);
		default: throw new PageException("expression", "invalid datepart [" + part + "]");
		}
	}
}
