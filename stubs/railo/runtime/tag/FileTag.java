// Stand-in for the CFML engine's cffile: action="write" writes the output (text or bytes) to the file,
// paths going through the host's folder mapping.
package railo.runtime.tag;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

public final class FileTag extends BaseTag {
	private String action = "", file;
	private Object output;

	public void setAction(String action) { this.action = action; }

	public void setFile(String file) { this.file = file; }

	public void setOutput(Object output) { this.output = output; }

	public int doEndTag() throws IOException {
		File f = pageContext.getHost().file(file);
		if (!action.equalsIgnoreCase("write")) throw new PageException("application", "cffile action [" + action + "] is not supported");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), output instanceof byte[] ? (byte[]) output : Caster.toString(output).getBytes(StandardCharsets.UTF_8));
		return EVAL_PAGE;
	}
}
