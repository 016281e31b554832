// Stand-in for the CFML engine's page end (cfabort, cflocation, cfexit): thrown to stop the page.
package railo.runtime.exp;

public class Abort extends PageException {
	public static final int SCOPE_PAGE = 0;
	public static final int SCOPE_REQUEST = 1;

	private Abort() {
		super("abort", "page aborted");
	}

	public static Abort newInstance(int scope) { return new Abort(); }

	public static boolean isAbort(Throwable t) { return t instanceof Abort; }
}
