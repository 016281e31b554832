// Stand-in for the CFML engine's cffile: write (the output, text or bytes), upload (a form field's file into
// a folder), copy and delete; paths go through the host's folder mapping.
package railo.runtime.tag;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Struct;

public final class FileTag extends BaseTag {
	private String action = "", file, source, destination, filefield, nameconflict = "error";
	private Object output;

	public void setAction(String action) { this.action = action; }

	public void setFile(String file) { this.file = file; }

	public void setOutput(Object output) { this.output = output; }

	public void setDestination(String destination) { this.destination = destination; }

	public void setSource(String source) { this.source = source; }

	public void setFilefield(String filefield) { this.filefield = filefield; }

	/** error, skip, overwrite or makeunique: what an upload does when the file is there already. */
	public void setNameconflict(String nameconflict) { this.nameconflict = nameconflict.toLowerCase(); }

	public int doEndTag() throws IOException {
		if (action.equalsIgnoreCase("upload")) return upload();
		if (action.equalsIgnoreCase("delete")) {
			Files.delete(pageContext.getHost().file(file).toPath());
			return EVAL_PAGE;
		}
		if (action.equalsIgnoreCase("copy")) {
			File from = pageContext.getHost().file(source), to = pageContext.getHost().file(destination);
			if (!to.exists() && !to.getName().contains(".")) to.mkdirs(); // a folder the empty web root lacks
			if (to.isDirectory()) to = new File(to, from.getName());
			Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			return EVAL_PAGE;
		}
		File f = pageContext.getHost().file(file);
		// Read, append, move and rename, which the engine's cffile offers, are rejected by this
		// stub.
		if (!action.equalsIgnoreCase("write")) throw new PageException("application", "cffile action [" + action + "] is not supported");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), output instanceof byte[] ? (byte[]) output : Caster.toString(output).getBytes(StandardCharsets.UTF_8));
		return EVAL_PAGE;
	}

	/** Saves the form field's uploaded file into the destination folder; the result is the cffile struct. */
	private int upload() throws IOException {
		String[] up = pageContext.getUpload(filefield);
		if (up == null) throw new PageException("application", "the form field [" + filefield + "] holds no uploaded file");
		File dir = pageContext.getHost().file(destination);
		dir.mkdirs();
		String client = new File(up[1].replace('\\', '/')).getName();
		int dot = client.lastIndexOf('.');
		String base = dot < 0 ? client : client.substring(0, dot), ext = dot < 0 ? "" : client.substring(dot + 1);
		File target = new File(dir, client);
		boolean saved = true;
		if (target.exists()) {
			if (nameconflict.equals("error")) throw new PageException("application", "the file [" + target + "] exists already");
			if (nameconflict.equals("skip")) saved = false;
			for (int i = 1; nameconflict.equals("makeunique") && target.exists(); i++)
				target = new File(dir, base + i + (ext.isEmpty() ? "" : "." + ext));
		}
		if (saved) Files.copy(new File(up[0]).toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The engine's upload struct also holds keys such as FILEEXISTED, FILEWASOVERWRITTEN and
		// FILESIZE, which this stub never sets.
		Struct result = new Struct("cffile");
		String name = target.getName();
		result.set("SERVERFILE", name);
		result.set("SERVERFILENAME", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
		result.set("SERVERFILEEXT", ext);
		result.set("SERVERDIRECTORY", dir.getPath());
		result.set("CLIENTFILE", client);
		result.set("FILEWASSAVED", saved);
		result.set("CONTENTTYPE", up[2].contains("/") ? up[2].substring(0, up[2].indexOf('/')) : up[2]);
		result.set("CONTENTSUBTYPE", up[2].contains("/") ? up[2].substring(up[2].indexOf('/') + 1) : "");
		pageContext.variablesScope().set(KeyImpl.getInstance("CFFILE"), result);
		return EVAL_PAGE;
	}
}
