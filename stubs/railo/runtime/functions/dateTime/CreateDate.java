// Stand-in for the CFML function CreateDate(year, month, day); an impossible date (month 13, 30 February) throws.
package railo.runtime.functions.dateTime;

import java.util.Calendar;
import java.util.Date;
import railo.runtime.PageContext;

public final class CreateDate {
	public static Date call(PageContext pc, double year, double month, double day) {
		Calendar c = Calendar.getInstance(pc.getTimeZone());
		c.clear();
		c.setLenient(false);
		c.set((int) year, (int) month - 1, (int) day);
		return c.getTime();
	}
}
