// Stand-in for the CFML engine's cfmail: there is no mail server here, so each message is written as one
// file into the mail spool folder (headers, a blank line, the body). With no recipient it fails at its start.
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
	private String server = "", from = "", to = "", replyto = "", subject = "", type = "text";
	private final java.util.List<File> attachments = new java.util.ArrayList<File>();
	private double port = 25;

	public void setServer(String server) { this.server = server; }

	public void setFrom(String from) { this.from = from; }

	public void setTo(String to) { this.to = to; }

	public void setReplyto(String replyto) { this.replyto = replyto; }

	/** A file of a cfmailparam in the body: written into the message as a Base64 part. */
	void attach(File file) { attachments.add(file); }

	public void setUsername(String username) {}

	public void setPassword(String password) {}

	public void setPort(double port) { this.port = port; }

	public void setType(String type) { this.type = type; }

	public void setSubject(String subject) { this.subject = subject; }

	public int doStartTag() {
		if (to.isEmpty()) throw new railo.runtime.exp.PageException("application", "attribute [to] of cfmail is required");
		pageContext.setParentTag(this);
		return BodyTag.EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws IOException {
		pageContext.setParentTag(null);
		StringBuilder message = new StringBuilder("Server: " + server + ":" + Caster.toString(port) + "\nFrom: " + from
				+ "\nTo: " + to + (replyto.isEmpty() ? "" : "\nReply-To: " + replyto) + "\nSubject: " + subject
				+ "\nContent-Type: text/" + ("html".equalsIgnoreCase(type) ? "html" : "plain") + "\n\n" + body().trim() + "\n");
		for (File a : attachments)
			message.append("\n--attachment: ").append(a.getName()).append("\n")
					.append(java.util.Base64.getMimeEncoder().encodeToString(Files.readAllBytes(a.toPath()))).append("\n");
		File file = new File(pageContext.getHost().getSpoolDir(), System.currentTimeMillis() + "-" + COUNT.incrementAndGet() + ".eml");
		Files.write(file.toPath(), message.toString().getBytes(StandardCharsets.UTF_8));
		return EVAL_PAGE;
	}
}
