// Stand-in for the CFML engine's component instance: its this scope (functions and public data) and its
// own variables scope, which holds THIS and the functions too.
package railo.runtime;

import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Struct;
import railo.runtime.type.UDFImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;

public final class ComponentImpl extends Struct {
	private final boolean output;
	private final Variables variables = new Variables();

	public ComponentImpl(ComponentPage page, Boolean output, boolean isFinal, String extend, String implement,
			String hint, String displayName, String name, boolean isExtended, String style, Struct meta) {
		super("component " + name);
		this.output = output != null && output;
		variables.set(KeyImpl.getInstance("THIS"), this);
	}

	public boolean getOutput() { return output; }

	public Variables getVariables() { return variables; }

	public void init(PageContext pc, ComponentPage page) {}

	/** Runs the constructor in the component's variables scope; answers the scope to restore after. */
	public Variables beforeCall(PageContext pc) { return pc.setVariables(variables); }

	public void registerUDF(Collection.Key name, UDFProperties properties) {
		UDFImpl udf = new UDFImpl(properties, this);
		set(name, udf);
		variables.set(name, udf);
	}

	public void checkInterface(PageContext pc, ComponentPage page) {}

	public void afterConstructor(PageContext pc, Variables old) {
		if (old != null) pc.setVariables(old);
	}
}
