// Stand-in for the CFML function DateFormat(date, mask): the mask's d, m, yy parts in CFML style.
package railo.runtime.functions.displayFormatting;

import java.text.SimpleDateFormat;
import java.util.Locale;
import railo.runtime.PageContext;
import railo.runtime.op.Caster;

public final class DateFormat {
	public static String call(PageContext pc, Object date, String mask) {
		String m = mask.replace("mmmm", "MMMM").replace("mmm", "MMM").replace("mm", "MM").replaceAll("(?<!M)m(?!M)", "M")
				.replace("dddd", "EEEE").replace("ddd", "EEE");
		return new SimpleDateFormat(m, Locale.US).format(Caster.toDate(date, pc.getTimeZone()));
	}
}
