// Stand-in for the CFML engine's compiled template: each page class runs through call().
package railo.runtime;

public abstract class Page {
	public abstract int getVersion();

	public abstract long getSourceLastModified();

	public abstract long getCompileTime();

	public abstract void call(PageContext pc) throws Throwable;

	/** The body of the page's function number index (pages that declare functions override this). */
	public Object udfCall(PageContext pc, railo.runtime.type.UDF udf, int index) throws Throwable { return null; }

	/** The default value of an argument of function number index, or null when it has none. */
	public Object udfDefaultValue(PageContext pc, int index, int argument) throws Throwable { return null; }
}
