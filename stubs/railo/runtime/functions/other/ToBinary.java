// Stand-in for the CFML function ToBinary(base64): the bytes.
package railo.runtime.functions.other;

import java.util.Base64;
import railo.runtime.PageContext;
import railo.runtime.op.Caster;

public final class ToBinary {
	public static byte[] call(PageContext pc, Object o) {
		if (o instanceof byte[]) return (byte[]) o;
		return Base64.getMimeDecoder().decode(Caster.toString(o).trim());
	}
}
