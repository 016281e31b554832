// Stand-in for the CFML engine's reference to a named variable.
package railo.runtime.type.ref;

import railo.runtime.PageContext;
import railo.runtime.type.KeyImpl;

public final class VariableReference {
	private final String name;

	public VariableReference(String name) { this.name = name; }

	public Object set(PageContext pc, Object value) { return pc.us().set(KeyImpl.getInstance(name), value); }
}
