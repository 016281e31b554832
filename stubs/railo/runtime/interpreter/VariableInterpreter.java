// Stand-in for the CFML engine's variable lookup by name: a reference a loop sets its index through.
package railo.runtime.interpreter;

import railo.runtime.PageContext;
import railo.runtime.type.ref.VariableReference;

public final class VariableInterpreter {
	public static VariableReference getVariableReference(PageContext pc, String name) { return new VariableReference(name); }
}
