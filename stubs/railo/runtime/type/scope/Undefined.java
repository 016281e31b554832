// Stand-in for the CFML engine's unscoped variable lookup: local, arguments, the queries being looped,
// variables, cgi, url, form, cookie, client, in that order; an unscoped set goes to local when the name
// stands there, else to variables.
package railo.runtime.type.scope;

import java.util.ArrayDeque;
import java.util.Deque;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.type.Collection;
import railo.runtime.type.Query;

public final class Undefined implements Collection {
	private final PageContext pc;
	private final Deque<Query> queries = new ArrayDeque<Query>();

	public Undefined(PageContext pc) { this.pc = pc; }

	private Collection[] chain() {
		return new Collection[] { pc.localScopeOrNull(), pc.argumentsScopeOrNull(), null, pc.variablesScope(),
				pc.cgiScope(), pc.urlScope(), pc.formScope(), pc.cookieScope(), pc.clientScope() };
	}

	/** The value, or the default when no scope holds the name. */
	public Object get(Collection.Key key, Object defaultValue) {
		for (Collection c : chain()) {
			if (c == null) {
				for (Query q : queries) {
					Object v = q.get(key, this);
					if (v != this) return v;
				}
				continue;
			}
			if (c.containsKey(key)) return c.get(key);
		}
		Collection scope = pc.scope(key.getString());
		return scope != null ? scope : defaultValue;
	}

	public Object get(Collection.Key key) {
		Object v = get(key, this);
		if (v == this) throw new PageException("expression", "variable [" + key.getString() + "] doesn't exist");
		return v;
	}

	public Object getCollection(Collection.Key key) { return get(key); }

	public Object set(Collection.Key key, Object value) {
		Collection local = pc.localScopeOrNull();
		if (local != null && local.containsKey(key)) return local.set(key, value);
		return pc.variablesScope().set(key, value);
	}

	public boolean containsKey(Collection.Key key) { return get(key, this) != this; }

	public Object remove(Collection.Key key) { return pc.variablesScope().remove(key); }

	public Collection.Key[] keys() { return pc.variablesScope().keys(); }

	private int mode;

	/** Sets the lookup mode; answers the former one. */
	public int setMode(int mode) {
		int old = this.mode;
		this.mode = mode;
		return old;
	}

	public void addCollection(Query query) { queries.push(query); }

	public void removeCollection() { queries.pop(); }
}
