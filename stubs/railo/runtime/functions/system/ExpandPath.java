// Stand-in for the CFML function ExpandPath(path): the file system path in the web root.
package railo.runtime.functions.system;

import java.io.File;
import railo.runtime.PageContext;

public final class ExpandPath {
	public static String call(PageContext pc, String path) {
		path = path.replace('\\', '/');
		String dir = pc.getTemplatePath().substring(0, pc.getTemplatePath().lastIndexOf('/') + 1);
		return new File(pc.getHost().getWebRoot(), path.startsWith("/") ? path : dir + path).toPath().normalize().toString();
	}
}
