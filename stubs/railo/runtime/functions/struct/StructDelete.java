// Stand-in for the CFML function StructDelete(struct, key).
package railo.runtime.functions.struct;

import railo.runtime.PageContext;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Struct;

public final class StructDelete {
	public static boolean call(PageContext pc, Struct struct, String key) {
		struct.remove(KeyImpl.getInstance(key));
		return true;
	}
}
