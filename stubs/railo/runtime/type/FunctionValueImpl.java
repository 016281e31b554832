// Stand-in for the CFML engine's named argument value (f(name=value)).
package railo.runtime.type;

public final class FunctionValueImpl {
	final String name;
	final Object value;

	private FunctionValueImpl(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public static FunctionValueImpl newInstance(String name, Object value) { return new FunctionValueImpl(name, value); }

	/** The named values as the arguments of a call. */
	public static Struct toStruct(Object[] values) {
		Struct s = new Struct("arguments");
		for (Object o : values) s.set(((FunctionValueImpl) o).name, ((FunctionValueImpl) o).value);
		return s;
	}
}
