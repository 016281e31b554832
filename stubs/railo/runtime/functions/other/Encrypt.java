// Stand-in for the CFML function Encrypt(text, key) with its default algorithm: this stand-in's own
// scheme, the text's bytes mixed with the key's and written in Base64.
package railo.runtime.functions.other;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import railo.runtime.PageContext;

public final class Encrypt {
	public static String call(PageContext pc, String text, String key) {
		byte[] t = text.getBytes(StandardCharsets.UTF_8), k = key.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < t.length && k.length > 0; i++) t[i] ^= k[i % k.length];
		return Base64.getEncoder().encodeToString(t);
	}
}
