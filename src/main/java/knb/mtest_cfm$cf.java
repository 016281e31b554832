/*
 * Sends two HTML emails through the Railo Mail tag with the same server, addresses, credentials
 * and subject, first on port 587 and then on port 25, with bodies that name the port. Each send
 * runs the tag lifecycle: take an instance with pc.use, set attributes, doStartTag, write the body
 * while doAfterBody asks for another pass, doEndTag, then return the instance with pc.reuse.
 * outputStart and outputEnd bracket each block, and the text between blocks is written straight to
 * the page.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.tag.Mail;

public final class mtest_cfm$cf extends Page {
	
	
	public final int getVersion() {return 3010201;}
	public final long getSourceLastModified() {return 1332127151476L;}
	public final long getCompileTime() {return 1332127199114L;}
	
	public final void call(PageContext pc) throws Throwable {
		pc.write("\r\n");
		pc.outputStart();
		try {
			// The inner finally hands this instance back with pc.reuse even when setup or sending
			// throws.
			Mail __cfmail=(Mail) pc.use("railo.runtime.tag.Mail");
			try {
				
				__cfmail.setServer("smtp.mail.example");
				__cfmail.setFrom("sender@mail.example");
				__cfmail.setTo("recipient@mail.example");
				__cfmail.setUsername("mailer@mail.example");
				__cfmail.setPassword("PASSWORD_PLACEHOLDER");
				__cfmail.setPort(587);
				__cfmail.setType("html");
				__cfmail.setSubject("email from tester march 17");
				
				int ___doStartTag=__cfmail.doStartTag();
				// A SKIP_BODY result leaves out the body entirely; any other result lets initBody
				// set up where the body writes go.
				if(___doStartTag!=Tag.SKIP_BODY){
					pc.initBody(__cfmail, ___doStartTag);
					try {
						do {
							pc.write("\r\nhey you, get it, respond. pt587\r\n");
						} while(__cfmail.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}
					finally {
						// Only a result other than EVAL_BODY_INCLUDE gives the tag its own body
						// buffer, so only then is it popped, which keeps the writer stack balanced
						// even on exceptions.
						if(___doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
					}
				}
				// A SKIP_PAGE result from doEndTag ends the page with a page-scope Abort, so the
				// second mail is not sent.
				if(__cfmail.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(__cfmail);
			}
		}
		finally {
			pc.outputEnd();
		}
		pc.write(" \r\n\r\n");
		pc.outputStart();
		try {
			// Repeats the first block with port 25, taking a new instance because the first was
			// already returned.
			Mail __cfmail=(Mail) pc.use("railo.runtime.tag.Mail");
			try {
				
				__cfmail.setServer("smtp.mail.example");
				__cfmail.setFrom("sender@mail.example");
				__cfmail.setTo("recipient@mail.example");
				__cfmail.setUsername("mailer@mail.example");
				__cfmail.setPassword("PASSWORD_PLACEHOLDER");
				__cfmail.setPort(25);
				__cfmail.setType("html");
				__cfmail.setSubject("email from tester march 17");
				
				int ___doStartTag=__cfmail.doStartTag();
				if(___doStartTag!=Tag.SKIP_BODY){
					pc.initBody(__cfmail, ___doStartTag);
					try {
						do {
							pc.write("\r\nhey you, get it, respond. pt25\r\n");
						} while(__cfmail.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}
					finally {
						if(___doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
					}
				}
				if(__cfmail.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(__cfmail);
			}
		}
		finally {
			pc.outputEnd();
		}
		pc.write(" ");
	}
}
