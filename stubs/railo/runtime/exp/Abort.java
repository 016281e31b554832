// Stand-in for the CFML engine's page end (cfabort, cflocation, cfexit): thrown to stop the page.
package railo.runtime.exp;

public class Abort extends PageException {
	public static final int SCOPE_PAGE = 0;
	public static final int SCOPE_REQUEST = 1;

	private final int scope;

	private Abort(int scope) {
		super("abort", "page aborted");
		this.scope = scope;
	}

	public static Abort newInstance(int scope) { return new Abort(scope); }

	public static boolean isAbort(Throwable t) { return t instanceof Abort; }

	public int getScope() { return scope; }
}
