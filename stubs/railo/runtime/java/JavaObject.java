// Stand-in for the CFML engine's Java object (CreateObject("java", …)): a class whose init(…) builds the
// instance; other methods are called by name (case ignored) on the instance, or statically, by reflection.
package railo.runtime.java;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

public final class JavaObject {
	private final Class<?> clazz;
	private Object instance;

	public JavaObject(Class<?> clazz) { this.clazz = clazz; }

	/** The Java object a value stands for: a JavaObject gives its instance. */
	public static Object unwrap(Object o) { return o instanceof JavaObject ? ((JavaObject) o).instance() : o; }

	private Object instance() {
		if (instance == null) instance = construct(new Object[0]);
		return instance;
	}

	private Object construct(Object[] args) {
		for (Constructor<?> c : clazz.getConstructors()) {
			Object[] a = convert(c, args);
			if (a != null) {
				try {
					return c.newInstance(a);
				} catch (ReflectiveOperationException e) {
					throw new PageException("java", "can't create [" + clazz.getName() + "]: " + cause(e), e);
				}
			}
		}
		throw new PageException("java", "no constructor of [" + clazz.getName() + "] takes these arguments");
	}

	/** obj.name(args): init builds the instance (and answers this object). */
	public Object call(String name, Object[] args) {
		if (name.equalsIgnoreCase("init")) {
			instance = construct(args);
			return this;
		}
		return invoke(clazz, instance, name, args);
	}

	/** Calls the method of that name (case ignored) whose parameters take the arguments. */
	public static Object invoke(Class<?> clazz, Object target, String name, Object[] args) {
		for (Method m : clazz.getMethods()) {
			if (!m.getName().equalsIgnoreCase(name)) continue;
			Object[] a = convert(m, args);
			if (a == null) continue;
			Object on = Modifier.isStatic(m.getModifiers()) ? null : target;
			if (on == null && !Modifier.isStatic(m.getModifiers())) on = new JavaObject(clazz).instance();
			try {
				Object r = m.invoke(on, a);
				return r instanceof Number && !(r instanceof Double) ? Double.valueOf(((Number) r).doubleValue()) : r;
			} catch (ReflectiveOperationException e) {
				throw new PageException("java", "call of [" + name + "] failed: " + cause(e), e);
			}
		}
		throw new PageException("java", "no method [" + name + "] of [" + clazz.getName() + "] takes these arguments");
	}

	private static String cause(Throwable e) {
		while (e.getCause() != null) e = e.getCause();
		return String.valueOf(e.getMessage() == null ? e : e.getMessage());
	}

	/** The arguments as the parameters take them (CFML's simple values converted), or null when they don't fit. */
	private static Object[] convert(Executable e, Object[] args) {
		Class<?>[] types = e.getParameterTypes();
		if (types.length != args.length) return null;
		Object[] out = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Object v = unwrap(args[i]);
			Class<?> t = types[i];
			boolean simple = v instanceof String || v instanceof Number || v instanceof Boolean;
			try {
				if (t.isInstance(v)) out[i] = v;
				else if (!simple) return null;
				else if (t == String.class) out[i] = Caster.toString(v);
				else if (t == boolean.class || t == Boolean.class) out[i] = Caster.toBooleanValue(v);
				else if (t == int.class || t == Integer.class) out[i] = (int) Caster.toDoubleValue(v);
				else if (t == long.class || t == Long.class) out[i] = (long) Caster.toDoubleValue(v);
				else if (t == double.class || t == Double.class) out[i] = Caster.toDoubleValue(v);
				else return null;
			} catch (PageException x) {
				return null;
			}
		}
		return out;
	}
}
