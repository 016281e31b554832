// Stand-in for the CFML engine's cfdirectory action="list": a query of the folder's entries (name,
// directory, size, type, datelastmodified), filtered by a * pattern, recursing when asked. A folder that
// isn't there lists nothing.
package railo.runtime.tag;

import java.io.File;
import java.util.Date;

import railo.runtime.exp.PageException;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;

public final class Directory extends BaseTag {
	private String action = "list", name, directory, filter = "*";
	private boolean recurse;

	public void setAction(String action) { this.action = action; }

	public void setName(String name) { this.name = name; }

	public void setDirectory(String directory) { this.directory = directory; }

	public void setFilter(String filter) { this.filter = filter; }

	public void setRecurse(boolean recurse) { this.recurse = recurse; }

	public int doEndTag() {
		// Only listing is done here; the engine's cfdirectory also creates, deletes and renames
		// folders, which this stub rejects.
		if (!action.equalsIgnoreCase("list")) throw new PageException("application", "cfdirectory action [" + action + "] is not supported");
		QueryImpl q = new QueryImpl(new String[] { "name", "directory", "size", "type", "datelastmodified" });
		list(pageContext.getHost().file(directory), q);
		pageContext.us().set(KeyImpl.getInstance(name), q);
		return EVAL_PAGE;
	}

	private void list(File dir, QueryImpl q) {
		File[] files = dir.listFiles();
		if (files == null) return;
		java.util.Arrays.sort(files);
		String glob = "(?i)" + filter.replace(".", "\\.").replace("*", ".*").replace("?", ".");
		for (File f : files) {
			if (f.getName().matches(glob)) {
				q.addRow();
				int r = q.getRecordcount();
				q.setAt(KeyImpl.getInstance("name"), r, f.getName());
				q.setAt(KeyImpl.getInstance("directory"), r, dir.getPath());
				q.setAt(KeyImpl.getInstance("size"), r, (double) f.length());
				q.setAt(KeyImpl.getInstance("type"), r, f.isDirectory() ? "Dir" : "File");
				q.setAt(KeyImpl.getInstance("datelastmodified"), r, new Date(f.lastModified()));
			}
			if (recurse && f.isDirectory()) list(f, q);
		}
	}
}
