// Stand-in for the CFML function CreateObject(type, name): type "component" makes a component instance,
// type "java" a Java object of the class (built by its init).
package railo.runtime.functions.other;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;

public final class CreateObject {
	public static Object call(PageContext pc, String type, String name) throws Throwable {
		if (type.equalsIgnoreCase("component")) return pc.createComponent(name);
		if (type.equalsIgnoreCase("java")) return new railo.runtime.java.JavaObject(Class.forName(name));
		throw new PageException("application", "CreateObject of type [" + type + "] is not supported");
	}
}
