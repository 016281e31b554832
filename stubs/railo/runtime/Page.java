// Stand-in for the CFML engine's compiled template: each page class runs through call().
package railo.runtime;

public abstract class Page {
	public abstract int getVersion();

	public abstract long getSourceLastModified();

	public abstract long getCompileTime();

	public abstract void call(PageContext pc) throws Throwable;
}
