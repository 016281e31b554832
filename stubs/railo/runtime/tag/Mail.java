// Stand-in for the CFML engine's cfmail: there is no mail server here, so each message is written as one
// file into the mail spool folder (headers, a blank line, the body).
package railo.runtime.tag;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.jsp.tagext.BodyTag;

import railo.runtime.op.Caster;

public final class Mail extends BaseTag {
	private static final AtomicInteger COUNT = new AtomicInteger();
	private String server = "", from = "", to = "", subject = "", type = "text";
	private double port = 25;

	public void setServer(String server) { this.server = server; }

	public void setFrom(String from) { this.from = from; }

	public void setTo(String to) { this.to = to; }

	public void setUsername(String username) {}

	public void setPassword(String password) {}

	public void setPort(double port) { this.port = port; }

	public void setType(String type) { this.type = type; }

	public void setSubject(String subject) { this.subject = subject; }

	public int doStartTag() { return BodyTag.EVAL_BODY_BUFFERED; }

	public int doEndTag() throws IOException {
		String message = "Server: " + server + ":" + Caster.toString(port) + "\nFrom: " + from + "\nTo: " + to
				+ "\nSubject: " + subject + "\nContent-Type: text/" + ("html".equalsIgnoreCase(type) ? "html" : "plain")
				+ "\n\n" + body().trim() + "\n";
		File file = new File(pageContext.getHost().getSpoolDir(), System.currentTimeMillis() + "-" + COUNT.incrementAndGet() + ".eml");
		Files.write(file.toPath(), message.getBytes(StandardCharsets.UTF_8));
		return EVAL_PAGE;
	}
}
