// Stand-in for the CFML engine's declared function argument (cfargument).
package railo.runtime.type;

public interface FunctionArgument {
	Collection.Key getName();

	boolean isRequired();
}
