// Stand-in for the CFML engine's array: 1-based.
package railo.runtime.type;

import java.util.ArrayList;

public final class Array extends ArrayList<Object> {
	public Object getE(int index) { return get(index - 1); }
}
