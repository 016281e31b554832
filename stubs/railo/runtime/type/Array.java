// Stand-in for the CFML engine's array: 1-based, and a collection whose keys are the indexes.
package railo.runtime.type;

import java.util.ArrayList;

import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

public final class Array extends ArrayList<Object> implements Collection {
	public Object getE(int index) { return get(index - 1); }

	private int index(Collection.Key key) {
		double d = Caster.toDoubleValue(key.getString());
		if (d < 1 || d != Math.rint(d)) throw new PageException("expression", "invalid array index [" + key.getString() + "]");
		return (int) d;
	}

	public Object get(Collection.Key key) {
		int i = index(key);
		if (i > size()) throw new PageException("expression", "element at position [" + i + "] doesn't exist in array");
		return getE(i);
	}

	public Object get(Collection.Key key, Object defaultValue) { return containsKey(key) ? get(key) : defaultValue; }

	/** Sets the element; an index past the end grows the array. */
	public Object set(Collection.Key key, Object value) {
		// A gap up to the new index is filled with empty strings, whereas in the engine those
		// positions stay undefined elements that throw when read.
		int i = index(key);
		while (size() < i) add("");
		set(i - 1, value);
		return value;
	}

	public boolean containsKey(Collection.Key key) {
		return key.getString().matches("\\d+") && Integer.parseInt(key.getString()) >= 1 && Integer.parseInt(key.getString()) <= size();
	}

	public Object remove(Collection.Key key) { return remove(index(key) - 1); }

	public Collection.Key[] keys() {
		Collection.Key[] k = new Collection.Key[size()];
		for (int i = 0; i < k.length; i++) k[i] = KeyImpl.getInstance(String.valueOf(i + 1));
		return k;
	}
}
