// Stand-in for the CFML engine's compiled component (.cfc): makes instances; a request for the .cfc
// itself calls one of its remote functions.
package railo.runtime;

public abstract class ComponentPage extends Page {
	public abstract ComponentImpl newInstance(PageContext pc, String name, boolean isExtendedComponent) throws Throwable;

	public void call(PageContext pc) throws Throwable {}
}
