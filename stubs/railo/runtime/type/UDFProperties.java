// Stand-in for the CFML engine's function declaration (cffunction): the page that holds its body,
// its arguments, its index in that page's udfCall, its name, output and access (0 is remote).
package railo.runtime.type;

import railo.runtime.Page;

public final class UDFProperties {
	final Page page;
	final FunctionArgument[] arguments;
	final int index;
	final String functionName;
	final boolean output;
	final int access;

	public UDFProperties(Page page, FunctionArgument[] arguments, int index, String functionName, short returnType,
			String strReturnType, boolean output, boolean async, int access, String displayName, String description,
			String hint, Boolean secureJson, Boolean verifyClient, Struct meta) {
		this.page = page;
		this.arguments = arguments;
		this.index = index;
		this.functionName = functionName;
		this.output = output;
		this.access = access;
	}
}
