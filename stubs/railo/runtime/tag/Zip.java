// Stand-in for the CFML engine's cfzip action="unzip": the archive's entries written into the destination
// folder (java.util.zip).
package railo.runtime.tag;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import railo.runtime.exp.PageException;

public final class Zip extends BaseTag {
	private String action = "", destination, file;
	private boolean overwrite;

	public void setAction(String action) { this.action = action; }

	public void setDestination(String destination) { this.destination = destination; }

	public void setFile(String file) { this.file = file; }

	public void setOverwrite(boolean overwrite) { this.overwrite = overwrite; }

	public int doEndTag() throws IOException {
		// Only unzip is carried out and any other action throws, whereas the engine's cfzip also
		// zips, lists, reads and deletes.
		if (!action.equalsIgnoreCase("unzip")) throw new PageException("application", "cfzip action [" + action + "] is not supported");
		File dir = pageContext.getHost().file(destination).getCanonicalFile();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(pageContext.getHost().file(file)))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File target = new File(dir, e.getName()).getCanonicalFile();
				if (!target.toPath().startsWith(dir.toPath())) throw new PageException("application", "zip entry [" + e.getName() + "] leaves the folder");
				if (e.isDirectory()) target.mkdirs();
				else if (overwrite || !target.exists()) {
					target.getParentFile().mkdirs();
					Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		return EVAL_PAGE;
	}
}
