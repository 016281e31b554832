// Stand-in for the CFML engine's declared function argument: name, type and whether it is required.
package railo.runtime.type;

public final class FunctionArgumentImpl implements FunctionArgument {
	private final Collection.Key name;
	private final boolean required;

	public FunctionArgumentImpl(Collection.Key name, String type, short typeId, boolean required, int defaultType,
			boolean passByReference, String displayName, String hint, Struct meta) {
		this.name = name;
		this.required = required;
	}

	public Collection.Key getName() { return name; }

	public boolean isRequired() { return required; }
}
