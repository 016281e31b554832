// Stand-in for the CFML engine's user-defined function value.
package railo.runtime.type;

import railo.runtime.PageContext;

public interface UDF {
	/** Calls the function with positional arguments, or with named ones when positional is null. */
	Object call(PageContext pc, Object[] positional, Struct named) throws Throwable;

	/** 0 is remote: the browser may call it. */
	int getAccess();

	String getFunctionName();

	FunctionArgument[] getArguments();
}
