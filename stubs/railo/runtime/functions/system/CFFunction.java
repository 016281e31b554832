// Stand-in for the CFML function calls of the engine functions it writes in CFML (writeDump): named __name, then the arguments.
package railo.runtime.functions.system;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.tag.CFTagCore;
import railo.runtime.type.FunctionValueImpl;
import railo.runtime.type.KeyImpl;

public final class CFFunction {
	public static Object call(PageContext pc, Object[] args) {
		String name = "";
		java.util.List<Object> positional = new java.util.ArrayList<Object>();
		for (Object a : args) {
			if (!(a instanceof FunctionValueImpl)) positional.add(a);
			else if (FunctionValueImpl.toStruct(new Object[] { a }).containsKey(KeyImpl.getInstance("__name")))
				name = Caster.toString(FunctionValueImpl.toStruct(new Object[] { a }).get(KeyImpl.getInstance("__name")));
		}
		if (!name.equalsIgnoreCase("writeDump")) throw new PageException("application", "function [" + name + "] is not supported");
		pc.write(CFTagCore.dump(positional.isEmpty() ? "" : positional.get(0)));
		return null;
	}
}
