// Stand-in for the CFML engine's variables scope (of a page, or of a component instance).
package railo.runtime.type.scope;

import railo.runtime.type.Struct;

public final class Variables extends Struct {
	public Variables() { super("variables"); }
}
