// Stand-in for the CFML engine's variable name: compares without regard to case.
package railo.runtime.type;

public final class KeyImpl implements Collection.Key {
	private final String name;
	private final String upper;

	private KeyImpl(String name) {
		this.name = name;
		this.upper = name.toUpperCase();
	}

	public static Collection.Key getInstance(String name) {
		return new KeyImpl(name);
	}

	public String getString() { return name; }

	public String getUpperString() { return upper; }

	public boolean equals(Object o) {
		return o instanceof Collection.Key && ((Collection.Key) o).getUpperString().equals(upper);
	}

	public int hashCode() { return upper.hashCode(); }
}
