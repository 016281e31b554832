// Stand-in for the CFML function StructKeyExists(struct, key).
package railo.runtime.functions.struct;

import railo.runtime.PageContext;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Struct;

public final class StructKeyExists {
	public static boolean call(PageContext pc, Struct struct, String key) { return struct.containsKey(KeyImpl.getInstance(key)); }
}
