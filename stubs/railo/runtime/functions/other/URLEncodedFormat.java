// Stand-in for the CFML function URLEncodedFormat(text).
package railo.runtime.functions.other;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import railo.runtime.PageContext;

public final class URLEncodedFormat {
	public static String call(PageContext pc, String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}
}
