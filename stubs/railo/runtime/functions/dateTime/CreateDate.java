// Stand-in for the CFML function CreateDate(year, month, day).
package railo.runtime.functions.dateTime;

import java.util.Calendar;
import java.util.Date;
import railo.runtime.PageContext;

public final class CreateDate {
	public static Date call(PageContext pc, double year, double month, double day) {
		Calendar c = Calendar.getInstance(pc.getTimeZone());
		c.clear();
		c.set((int) year, (int) month - 1, (int) day);
		return c.getTime();
	}
}
