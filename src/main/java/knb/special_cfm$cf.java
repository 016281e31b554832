/*
 * Handles an order-reference form. When a submit field is posted, it checks the reference number
 * against a fixed list, emails a notice and redirects, or shows an error and stops. Without a
 * submission, it queries one itri value, keeps it as copyID and renders an HTML page whose form
 * posts back to the same script with that value hidden. State passes through the form scope, the
 * variables scope (LS, getCopyID, copyID) and the page context's output buffers. Each
 * outputStart/outputEnd and initBody/popBody pair must stay balanced, so every one is closed in a
 * finally block.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.list.ListFind;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Location;
import railo.runtime.tag.Mail;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * The page has one entry point, call, which writes the whole response through the PageContext and
 * borrows tag handlers from it for each use.
 */
public final class special_cfm$cf extends Page   {
	
	/**
	 * Lookup keys for form, variables and CGI scope reads, built once per class instead of on
	 * every request.
	 */
	private static final Collection.Key REF_NUM_KEY = KeyImpl.getInstance("REF_NUM");
	private static final Collection.Key LS_KEY = KeyImpl.getInstance("LS");
	private static final Collection.Key GETCOPYID_KEY = KeyImpl.getInstance("GETCOPYID");
	private static final Collection.Key ITRI_KEY = KeyImpl.getInstance("ITRI");
	private static final Collection.Key COPYID_KEY = KeyImpl.getInstance("COPYID");
	private static final Collection.Key SCRIPT_NAME_KEY = KeyImpl.getInstance("SCRIPT_NAME");
	
	
	@Override
	public final int getVersion() {
		// Returns a fixed integer constant, not a computed value.
		return 3010201;
	}
	
	@Override
	public final long getSourceLastModified() { 
		// Returns a fixed epoch-millisecond value instead of reading any file attribute.
		return 1409006350000L; 
	}
	
	@Override
	public final long getCompileTime() { 
		// Returns a fixed epoch-millisecond value, like getSourceLastModified.
		return 1409013894605L; 
	}
	
	/**
	 * Runs top to bottom on each request: first the submit branch, which ends in an abort or
	 * redirect, then the query check and the form page.
	 */
	public final void call(PageContext pc) throws Throwable{
		pc.write("\n");
		// Form field lookups ignore case in CFML, so the button named "Submit" at the end of the
		// page triggers this branch.
		if (IsDefined.call(pc, "FORM.submit")) {
			pc.write("\n\t");

			// the order reference number must be numeric and exactly 8 characters long
			if ( (IsNumeric.call(pc, pc.formScope().get(REF_NUM_KEY)) && 
                    ((Operator.compare( Len.call(pc, Caster.toString(pc.formScope().get(REF_NUM_KEY)))
                            , 8D) == 0)
                            )))
            {
				 			pc.write(" \n\t\t\n\t\t\n\t\t");
				 			// Rewritten into the variables scope on every submission, as a
				 			// comma-delimited list of eight 8-character entries.
				 			pc.us().set(LS_KEY, "62829492,68935929,61784902,00279573,87616842,57839204,67782324,27784392");
				 			pc.write("\n\t\t");
							// ListFind returns the 1-based position of an exact element match, or
							// 0 if there is none, and a nonzero result casts to true. A value like
							// "1234.567" is numeric and 8 characters long, so it passes the
							// earlier check, but it matches no entry here. An entry with leading
							// zeros matches only when the zeros are typed.
							if ((Caster.toBooleanValue(ListFind.call(pc, Caster.toString(pc.us().get(LS_KEY)), Caster.toString(pc.formScope().get(REF_NUM_KEY)))))) {
								
								pc.write("\n\t\t\t\n\t\t\t");
								// errors while sending the notices are caught and ignored
								try 
								{
									pc.write("\n\t\t\t  ");
									// Opens an output section that outputEnd in the finally block
									// closes, even if sending fails.
									pc.outputStart();

									try {
										// Borrows a pooled Mail tag handler; the finally block at
										// the end returns it with reuse.
										Mail mail=(Mail)pc.use("railo.runtime.tag.Mail");
										try {
											mail.setServer("mail.mailhost.example");
											mail.setFrom("sender@mailhost.example");
											mail.setTo("recipient@mailhost.example");
											mail.setUsername("sender@mailhost.example");
											mail.setPassword("PASSWORD_PLACEHOLDER");
											// Both sends sit in one try, so an exception from this
											// first send skips the port-25 send and goes straight
											// to the catch.
											mail.setPort(587D);

											mail.setType("text");
											mail.setSubject("id of ".concat(Caster.toString(pc.formScope().get(REF_NUM_KEY))).concat(" - knb_g2v7 - Mac special"));
											
											// Unless the tag asks to skip its body, initBody
											// buffers the text written in the loop, so that text
											// becomes the plain-text mail body.
											int doStartTag=mail.doStartTag();
											if(doStartTag!=Tag.SKIP_BODY)
											{
												pc.initBody(mail,doStartTag);
												try {
													do{
														pc.write("\n\t\t\t\t\t\tid of ");
														pc.write(Caster.toString(pc.formScope().get(REF_NUM_KEY)));
														pc.write("\t\t\t\t\t\n\t\t\t  ");
													} while(mail.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
												}
												finally {
													// A buffer is pushed only when the body is not
													// included directly, so it is popped only in that
													// case.
													if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
												}
											}
											// The Abort thrown here reaches the catch below, which
											// rethrows it and does not swallow it.
											if (mail.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

										}
										finally {
											pc.reuse(mail);
										}
									}
									finally {
										pc.outputEnd();
									}
									pc.write(" \n\t\t\t\t\t\t");
									// the same notice is sent again over port 25
									pc.outputStart();
									try {
										Mail mail=(Mail)pc.use("railo.runtime.tag.Mail");
										try {
											mail.setServer("mail.mailhost.example");
											mail.setFrom("sender@mailhost.example");
											mail.setTo("recipient@mailhost.example");
											mail.setUsername("sender@mailhost.example");
											mail.setPassword("PASSWORD_PLACEHOLDER");
											mail.setPort(25D);
											
											mail.setType("text");
											mail.setSubject("id of ".concat(Caster.toString(pc.formScope().get(REF_NUM_KEY))).concat(" - knb_g2v7 - Mac special"));
											
											int doStartTag=mail.doStartTag();
											if(doStartTag!=Tag.SKIP_BODY)
											{
												pc.initBody(mail, doStartTag);
												try {
													do{
														pc.write("\n\t\t\t\t\t\tid of ");
														pc.write(Caster.toString(pc.formScope().get(REF_NUM_KEY)));
														pc.write("\t\t\t\t\n\t\t\t  ");
													} while(mail.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
												}
												finally {
													if(doStartTag!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
												}
											}
											if (mail.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

										}
										finally {
											pc.reuse(mail);
										}
									}
									finally {
										pc.outputEnd();
									}
									pc.write(" \n\t\t\t  \n\t\t\t  ");
								}
								catch (Throwable t) {
									// Aborts must pass through, or a page stop raised inside
									// either mail tag would be ignored.
									if (Abort.isAbort(t)) throw t;
									// Saves the current catch value, records this error as the
									// caught exception, then restores the saved value. Processing
									// then continues to the redirect.
									PageException pe=((PageContextImpl)pc).getCatch();
									PageException current=Caster.toPageException(t);
									((PageContextImpl)pc).setCatch(current,true,true);
									((PageContextImpl)pc).setCatch(pe);
								}
								pc.write("\n\t\t  \n\t\t\t");

								// The redirect runs whether or not the mails were sent.
								Location location=(Location)pc.use("railo.runtime.tag.Location");
								try {
									location.setUrl("keeyknbp.cfm?keyRequest=1&av=1");

									// addtoken appends the session tokens to the redirect URL.
									location.setAddtoken(true);

									location.doStartTag();
									if (location.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

								}
								finally {
									pc.reuse(location);
								}
								
								pc.write("\n\t\t");
							}
							else {
								// Reached when the number is well formed but not in the list.
								pc.write("\n\t\t\t<p>\n\t\t\tSorry.  The order reference number is incorrect. Hit your browser's <strong>Back</strong> button to try again.\n\t\t\t</p>\n\t\t\t");

								// A standalone abort tag; if its end tag returns SKIP_PAGE, an
								// Abort exception stops the page before anything below is written.
								railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
								try {
									abort.doStartTag();
									if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

								}
								finally {
									pc.reuse(abort);
								}
								
								pc.write("\t\t\t\n\t\t");
							}
							pc.write("\t\n\t");
						}
						else {
							// Reached when the reference number is not numeric or is not exactly 8
							// characters long.
							pc.write("\n\t\t<p>\n\t\tSorry.  The order reference number is incorrect. Hit your browser's <strong>Back</strong> button to try again.\n\t\t</p>\n\t\t");

							railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
							try {
								abort.doStartTag();
								if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

							}
							finally {
								pc.reuse(abort);
							}

							pc.write("\n\t");
						}
						pc.write("\n\t");

						// Runs after every submit path that did not already stop, so the query and
						// form below serve only requests without a submit field.
						railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
						try {
							abort.doStartTag();
							if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

						}
						finally {
							pc.reuse(abort);
						}
						
						pc.write("\n");
					}
					
					// Runs a named query whose result is stored in the variables scope as
					// getCopyID.
					pc.write("\n\n\t\n\t");
					pc.outputStart();

					try {
						Query query=(Query)pc.use("railo.runtime.tag.Query");
						try {
							query.setName("getCopyID");
							
							int doStartTag=query.doStartTag();
							if(doStartTag!=Tag.SKIP_BODY)
							{
								pc.initBody(query,doStartTag);
								try {
									do {
										// The body text becomes the SQL statement; it asks for at
										// most one row with a positive itri and a tmpUid of
										// 'pass'.
										pc.write("\n\t\tselect top 1 itri\n\tfrom uidTEMPX\n\t\twhere itri > 0\n\t\t\t\t\tand tmpUid = 'pass'\n\t");
									} while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
								}
								catch (Throwable t) {
									// Errors while the body runs go to the tag's own doCatch, and
									// doFinally always runs after it.
									query.doCatch(t);
								}
								finally {
									if(doStartTag!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
									query.doFinally();
								}
							}
							if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

						}

						finally {
							pc.reuse(query);
						}

					}
					finally {
						pc.outputEnd();
					}

					pc.write("\n\n");
					// a record must exist and its itri value must be 4 or 5 characters long
					if ((Caster.toBooleanValue(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GETCOPYID_KEY))) 
							&& ((Operator.compare( Len.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETCOPYID_KEY), ITRI_KEY)))
                                    , 5D) == 0) || (Operator.compare( Len.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETCOPYID_KEY), ITRI_KEY)))
                                    , 4D) == 0)))) {

			              pc.write("\n\t\t\t");
			              // Stores itri from the first row, for example "12345" (5 characters),
			              // for the hidden form field. A 3-character value fails the check and
			              // takes the else branch.
			              pc.us().set(COPYID_KEY, pc.get(pc.us().getCollection(GETCOPYID_KEY), ITRI_KEY));
			              pc.write("\n");
					
					}
					else {
						// Reached when there are no rows or itri has the wrong length; the page
						// aborts before the form is written.
						pc.write("\n\t\tProblem found.  Please contact support@mailhost.example for support.\n\t\t");

						railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
						try {
							abort.doStartTag();
							if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

						}
						finally {
							pc.reuse(abort);
						}
						
						pc.write("\n");
					}
					// Static head: the script builds one non-closable window sized to the browser,
					// 50 pixels smaller than the viewport, with the knsetting div as its content.
					pc.write("\t\t\t\t\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Knowledge NoteBook Settings</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n  \n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n  \n<script type=\"text/javascript\">\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t\t\t\tcontentEl:'knsetting',\n        bodyStyle: {\n            padding: '10px'\n        }\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n\t\t\n");
					pc.write("</script>\n\n<style>\n\t.grey-btn {\n\t// font-weight: bold; \n\tbackground-color: #DDDDDD;\n\tborder-color:#BDD3FF;\n\theight:25px; \n\twidth:130px; \n\t// color: #407dc7;\n\ttext-align:center;\n\t}\n</style>\n\t\n</head>\n<body>\n<div id=\"knsetting\">\n\n<h1>One Simple Step to Complete the Installation Process</h1>\n<br/>\n<p><font color=\"red\">Make sure you're online!</font> because it's required for completing this process. </p>\n<br/>\n<table>\n<tr>\n\t<td colspan=\"2\">Please enter the Order Reference Number below</td>\t\n</tr>\n<tr>\t\n\t<td colspan=\"2\">\n\t<form action=\"");
					pc.outputStart();
					try {
						// The form posts back to this same script; the script name is HTML-escaped
						// before it goes into the attribute.
						pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.cgiScope().get(SCRIPT_NAME_KEY))));
					}
					finally {
						pc.outputEnd();
					}
					pc.write("\" method=\"post\">\n\tOrder Reference Number: <input type=\"text\" name=\"ref_num\" value=\"\" size=\"8\" required=\"required\">\n\t");
					pc.outputStart();
					try {
						pc.write("\n\t<input type=\"hidden\" name=\"copyID\" value=\"");
						// Writes the copyID stored at the itri check above, so the next submission
						// carries it as a hidden field.
						pc.write(Caster.toString(pc.us().get(COPYID_KEY)));
						pc.write("\">\n\t");
					}
					finally {
						pc.outputEnd();
					}
					// The submit button named "Submit" is what makes FORM.submit defined on the
					// next request.
					pc.write("\n\t<input type=\"submit\" name=\"Submit\" value=\" Go\" class=\"grey-btn\">\n\t</form>\n\t</td>\n</tr>\n<tr height=3>\n\t<td colspan=2></td>\n</tr>\n</table>\n\n</div>\n</body>\n</html>");
				}
	}
