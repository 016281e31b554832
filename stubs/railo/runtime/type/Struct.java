// Stand-in for the CFML engine's struct and scope: an ordered map whose keys ignore case.
package railo.runtime.type;

import java.util.LinkedHashMap;
import java.util.Map;

import railo.runtime.exp.PageException;

public class Struct implements Collection {
	/**
	 * Keys come back in the order they were last set, since set removes the key and puts it again
	 * at the end; the engine's structs promise no order.
	 */
	private final Map<Key, Object> map = new LinkedHashMap<Key, Object>();
	private final String name;

	public Struct() { this("struct"); }

	public Struct(String name) { this.name = name; }

	public synchronized Object get(Key key) {
		Object v = map.get(key);
		if (v == null && !map.containsKey(key))
			throw new PageException("expression", "key [" + key.getString() + "] doesn't exist in " + name);
		return v;
	}

	public synchronized Object get(Key key, Object defaultValue) {
		return map.containsKey(key) ? map.get(key) : defaultValue;
	}

	public synchronized Object set(Key key, Object value) {
		map.remove(key);
		map.put(key, value);
		return value;
	}

	public synchronized boolean containsKey(Key key) { return map.containsKey(key); }

	public synchronized Object remove(Key key) { return map.remove(key); }

	public synchronized Key[] keys() { return map.keySet().toArray(new Key[0]); }

	public Object set(String key, Object value) { return set(KeyImpl.getInstance(key), value); }

	public Object get(String key, Object defaultValue) { return get(KeyImpl.getInstance(key), defaultValue); }
}
