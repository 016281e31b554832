// Stand-in for the CFML function FileExists(path), the path through the host's folder mapping.
package railo.runtime.functions.file;

import railo.runtime.PageContext;

public final class FileExists {
	public static boolean call(PageContext pc, String path) { return pc.getHost().file(path).isFile(); }
}
