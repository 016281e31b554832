// Stand-in for the CFML engine's collection type (scopes, structs, queries), written from what the pages call.
package railo.runtime.type;

public interface Collection {

	/** A variable or column name; names compare without regard to case. */
	interface Key {
		String getString();
		String getUpperString();
	}

	/** The value under the key; throws when there is none. */
	Object get(Key key);

	Object get(Key key, Object defaultValue);

	Object set(Key key, Object value);

	boolean containsKey(Key key);

	Object remove(Key key);

	Key[] keys();
}
