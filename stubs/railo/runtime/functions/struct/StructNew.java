// Stand-in for the CFML function StructNew().
package railo.runtime.functions.struct;

import railo.runtime.PageContext;
import railo.runtime.type.Struct;

public final class StructNew {
	public static Struct call(PageContext pc) { return new Struct(); }
}
