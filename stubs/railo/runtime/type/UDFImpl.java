// Stand-in for the CFML engine's user-defined function: binds the arguments (with their defaults) and runs
// the body through the declaring page's udfCall, in the variables scope of its page or component.
package railo.runtime.type;

import railo.runtime.ComponentImpl;
import railo.runtime.PageContext;
import railo.runtime.exp.PageException;

public final class UDFImpl implements UDF {
	private final UDFProperties properties;
	private final ComponentImpl owner;

	public UDFImpl(UDFProperties properties) { this(properties, null); }

	public UDFImpl(UDFProperties properties, ComponentImpl owner) {
		this.properties = properties;
		this.owner = owner;
	}

	public int getAccess() { return properties.access; }

	public String getFunctionName() { return properties.functionName; }

	public FunctionArgument[] getArguments() { return properties.arguments; }

	public Object call(PageContext pc, Object[] positional, Struct named) throws Throwable {
		Struct args = new Struct("arguments");
		FunctionArgument[] declared = properties.arguments;
		// Only declared arguments are bound, and no value is checked against a declared type; the
		// engine also keeps positional values beyond the declared ones and checks each against its
		// type.
		for (int i = 0; i < declared.length; i++) {
			Collection.Key name = declared[i].getName();
			Object v = positional != null ? (i < positional.length ? positional[i] : null) : named.get(name, null);
			if (v == null) v = properties.page.udfDefaultValue(pc, properties.index, i);
			if (v == null && declared[i].isRequired())
				throw new PageException("application", "The parameter [" + name.getString() + "] to function ["
						+ properties.functionName + "] is required but was not passed in.");
			if (v != null) args.set(name, v);
		}
		if (named != null) for (Collection.Key k : named.keys()) if (!args.containsKey(k)) args.set(k, named.get(k));
		return pc.callUDF(this, owner, args, properties.output, () -> properties.page.udfCall(pc, this, properties.index));
	}
}
