/*
 * Runs a license-activation page on the Railo CFML runtime. It first reads a copy id from the
 * uidTEMPX table and aborts unless that id has 4 or 5 characters, then writes an HTML shell and
 * picks an action from the URL parameters. With p=1 it runs the activation sequence at once. With
 * keyRequest it posts the copy id to a remote service and redirects back to itself with the
 * returned code in lic. With lic it recomputes the expected code from the copy id and runs the
 * activation sequence on a match. The activation sequence sets two persistent cookies, inserts a
 * 'pass' row, raises sysconf flags, sends a notice mail and redirects; state flows between steps
 * through the variables scope.
 */
package knb;

import javax.servlet.jsp.tagext.BodyTag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.other.Encrypt;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Cookie;
import railo.runtime.tag.Http;
import railo.runtime.tag.HttpParam;
import railo.runtime.tag.Location;
import railo.runtime.tag.Mail;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

/**
 * Page subclass whose call method renders the whole request; the static keys below are the only
 * fields and are never changed after class load.
 */
public final class keeyknbd_cfm$cf extends Page {

	/**
	 * Each key is created once per class load and reused for every scope read or write in call, so
	 * lookups go by these Collection.Key instances rather than raw strings.
	 */
	private static final Collection.Key GETCOPYID = KeyImpl.getInstance("GETCOPYID");
	private static final Collection.Key ITRI = KeyImpl.getInstance("ITRI");
	private static final Collection.Key COPYID = KeyImpl.getInstance("COPYID");
	private static final Collection.Key P = KeyImpl.getInstance("P");
	private static final Collection.Key RAN5 = KeyImpl.getInstance("RAN5");
	private static final Collection.Key KY = KeyImpl.getInstance("KY");
	private static final Collection.Key TRAN = KeyImpl.getInstance("TRAN");
	private static final Collection.Key KEYREQUEST = KeyImpl.getInstance("KEYREQUEST");
	private static final Collection.Key SECRET = KeyImpl.getInstance("SECRET");
	private static final Collection.Key CALLSUCCESS = KeyImpl.getInstance("CALLSUCCESS");
	private static final Collection.Key LIC = KeyImpl.getInstance("LIC");
	private static final Collection.Key CFHTTP = KeyImpl.getInstance("CFHTTP");
	private static final Collection.Key FILECONTENT = KeyImpl.getInstance("FILECONTENT");
	private static final Collection.Key I = KeyImpl.getInstance("I");
	private static final Collection.Key DC = KeyImpl.getInstance("DC");

	public final int getVersion() { return 3010201; }

	public final long getSourceLastModified() { return 1432128740000L; }

	public final long getCompileTime() { return 1432129596446L; }

	/**
	 * Runs top to bottom writing through pc: the copy-id check always runs first, then the p,
	 * keyRequest and lic branches are tested in that order, and each one ends the request when
	 * entered, so at most one of them does work per request.
	 */
	public final void call(PageContext pc) throws Throwable {

		pc.write("\n\n\n\n\t\n\t");
		pc.outputStart();
		try {
			// Tag instances come from pc.use and must go back through pc.reuse in the matching
			// finally, even when the tag throws or the page aborts.
			Query query = (Query) pc.use("railo.runtime.tag.Query");
			try {
				// Naming the query stores its result in the variables scope as getCopyID, which
				// the record-count check, the copyID assignment and the lic branch all read.
				query.setName("getCopyID");
				int startTag = query.doStartTag();
				if (startTag != BodyTag.SKIP_BODY) {
					// For a buffered body, initBody pushes a new body buffer, so the text written
					// in the loop becomes the SQL the tag runs instead of page output.
					pc.initBody(query, startTag);
					try {
						do {
							// Static SQL with no parameters that selects at most one itri from a
							// row marked 'pass'.
							pc.write("\n\t\tselect top 1 itri\n  \tfrom uidTEMPX\n\t\twhere itri > 0\n\t\t\t\t\tand tmpUid = 'pass'\n\t");
						} while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
					} catch (Throwable t) {
						// doCatch lets the query tag handle or rethrow an error raised while its
						// body was produced.
						query.doCatch(t);
					} finally {
						// With EVAL_BODY_INCLUDE nothing was pushed, so only a pushed buffer is
						// popped; popping otherwise would unbalance the body stack.
						if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
							pc.popBody();
						}
						query.doFinally();
					}
				}
				// SKIP_PAGE from doEndTag means processing must stop, so it is turned into an
				// Abort; every tag below follows the same pattern.
				if (query.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
			} finally {
				pc.reuse(query);
			}
		} finally {
			// outputEnd pairs with outputStart on every path, including an exception from the
			// query.
			pc.outputEnd();
		}
		pc.write("\n\n");
		// a copy id is only accepted with 4 or 5 digits
		if (Caster.toBooleanValue(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GETCOPYID)))
				&& (Operator.compare(Len.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETCOPYID), ITRI))), 5D) == 0
				|| Operator.compare(Len.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETCOPYID), ITRI))), 4D) == 0)) {
			pc.write("\n\t\t\t");
			// copyID is later posted to the remote service and compared against URL.copyID in the
			// lic branch.
			pc.us().set(COPYID, pc.get(pc.us().getCollection(GETCOPYID), ITRI));
			pc.write("\n");
		}
		else {
			// The message is written just before the abort, so it is the only body output; the
			// HTML head and every branch below are skipped.
			pc.write("\n\t\t\tProblem found.  Please contact info@vendor.example for support.\n\t\t\t");
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if (abort.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
			} finally {
				pc.reuse(abort);
			}
			pc.write("\n");
		}
		// Static head that loads the stylesheets and script libraries and defines a window
		// subclass. The subclass inserts rounded-corner elements and adds their height to the
		// frame height; on ready it opens sized 50 pixels smaller than the browser viewport.
		pc.write("\t\t\t\t\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Sample Notes</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n  \n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n  \n<script type=\"text/javascript\">\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Sample Notes',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t\t\t\tcontentEl:'knsetting',\n        bodyStyle: {\n            padding: '10px'\n        }\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n\t\t\n");
		// Opens the div that the final write of the page closes.
		pc.write("</script>\n\n</head>\n<body>\n<div id=\"knpayment\">\n\n\n");
		// IsDefined is checked first so a missing URL.p never reaches the comparison; any p other
		// than 1 skips this branch.
		if (IsDefined.call(pc, "URL.p") && Operator.compare(pc.urlScope().get(P), 1D) == 0) {
			pc.write("\n\t");
			// RAN5 is the last five characters of the string form of a random number between 0 and
			// 1.
			pc.us().set(RAN5, Right.call(pc, Caster.toString(Caster.toRef(Rand.call(pc))), 5D));
			pc.write("\n\t");
			// The same fixed key is set again in the lic branch before the same encryption.
			pc.us().set(KY, "CHANGE_ME_ENCRYPT_KEY");
			pc.write("\t\n\t");
			// TRAN is RAN5 encrypted with KY using Encrypt's default algorithm; the next two
			// cookies store TRAN and RAN5 side by side.
			pc.us().set(TRAN, Encrypt.call(pc, Caster.toString(pc.us().get(RAN5)), Caster.toString(pc.us().get(KY))));
			pc.write("\t\n\t");
			{
				Cookie cookie = (Cookie) pc.use("railo.runtime.tag.Cookie");
				try {
					cookie.setName("kaConv3License");
					cookie.setValue(Caster.toString(pc.us().get(TRAN)));
					// "NEVER" makes the cookie persistent instead of ending with the browser
					// session.
					cookie.setExpires("NEVER");
					cookie.doStartTag();
					if (cookie.doEndTag() == Cookie.SKIP_PAGE) { throw Abort.newInstance(0); }
				} finally {
					pc.reuse(cookie);
				}
			}
			pc.write("\n\t");
			{
				Cookie cookie = (Cookie) pc.use("railo.runtime.tag.Cookie");
				try {
					// kasrc holds the plain RAN5 from which TRAN was made.
					cookie.setName("kasrc");
					cookie.setValue(Caster.toString(pc.us().get(RAN5)));
					cookie.setExpires("NEVER");
					cookie.doStartTag();
					if (cookie.doEndTag() == Cookie.SKIP_PAGE) { throw Abort.newInstance(0); }
				} finally {
					pc.reuse(cookie);
				}
			}
			pc.write("\n\t\t\n\t\t");
			pc.outputStart();
			try {
				Query query = (Query) pc.use("railo.runtime.tag.Query");
				try {
					// Unlike the first query this one has no name, so no result variable is kept;
					// it runs only for its effect on the table.
					int startTag = query.doStartTag();
					if (startTag != BodyTag.SKIP_BODY) {
						pc.initBody(query, startTag);
						try {
							do {
								// Adds a row with tmpUid 'pass', the marker the query at the top
								// of the page filters on.
								pc.write("\n\t\t\t\tinsert into uidTEMPX(tmpUid,isec)\n\t\t\t\tvalues ('pass',10000);\n\t\t");
							} while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
						} catch (Throwable t) {
							query.doCatch(t);
						} finally {
							if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
								pc.popBody();
							}
							query.doFinally();
						}
					}
					if (query.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
				} finally {
					pc.reuse(query);
				}
			} finally {
				pc.outputEnd();
			}
			pc.write("\n\t\t\n\t\t");
			pc.outputStart();
			try {
				Query query = (Query) pc.use("railo.runtime.tag.Query");
				try {
					int startTag = query.doStartTag();
					if (startTag != BodyTag.SKIP_BODY) {
						pc.initBody(query, startTag);
						try {
							do {
								// None of the sysconf updates has a WHERE clause, so each sets its
								// column on every row of the table.
								pc.write("\n\t\t\t update sysconf\n\t\t\t set todo = 1\n\t\t");
							} while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
						} catch (Throwable t) {
							query.doCatch(t);
						} finally {
							if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
								pc.popBody();
							}
							query.doFinally();
						}
					}
					if (query.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
				} finally {
					pc.reuse(query);
				}
			} finally {
				pc.outputEnd();
			}
			pc.write("\n\t\t");
			// Same tag pattern as above; each update is a separate statement, and an error in one
			// goes to that tag's doCatch.
			pc.outputStart();
			try {
				Query query = (Query) pc.use("railo.runtime.tag.Query");
				try {
					int startTag = query.doStartTag();
					if (startTag != BodyTag.SKIP_BODY) {
						pc.initBody(query, startTag);
						try {
							do {
								pc.write("\n\t\t\tupdate sysconf \n\t\t\tset paug = 1\n\t\t");
							} while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
						} catch (Throwable t) {
							query.doCatch(t);
						} finally {
							if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
								pc.popBody();
							}
							query.doFinally();
						}
					}
					if (query.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
				} finally {
					pc.reuse(query);
				}
			} finally {
				pc.outputEnd();
			}
			pc.write("\n\t\t");
			pc.outputStart();
			try {
				Query query = (Query) pc.use("railo.runtime.tag.Query");
				try {
					int startTag = query.doStartTag();
					if (startTag != BodyTag.SKIP_BODY) {
						pc.initBody(query, startTag);
						try {
							do {
								pc.write("\n\t\t\tupdate sysconf\n\t\t\tset prun=1\n\t\t");
							} while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
						} catch (Throwable t) {
							query.doCatch(t);
						} finally {
							if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
								pc.popBody();
							}
							query.doFinally();
						}
					}
					if (query.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
				} finally {
					pc.reuse(query);
				}
			} finally {
				pc.outputEnd();
			}
			pc.write("\t\n\t\t\t\n\t\t");
			// Both mails sit in one try, so a failure in the first skips the second, while the
			// redirect below still runs either way.
			try {
				pc.write("\n\t\t\t");
				pc.outputStart();
				try {
					Mail mail = (Mail) pc.use("railo.runtime.tag.Mail");
					try {
						// Mail settings are fixed here; the plain-text message body is whatever
						// the tag body writes.
						mail.setServer("mail.vendor.example");
						mail.setFrom("sender@vendor.example");
						mail.setTo("owner@recipient.example");
						mail.setUsername("sender@vendor.example");
						mail.setPassword("CHANGE_ME_PASSWORD");
						mail.setPort(26D);
						mail.setType("text");
						mail.setSubject(Caster.toString(pc.us().get(ITRI)).concat(" - knb - g2v9.5 Mac paid"));
						int startTag = mail.doStartTag();
						if (startTag != BodyTag.SKIP_BODY) {
							pc.initBody(mail, startTag);
							try {
								do {
									pc.write("\n\t\t\tg2v9.5 Mac paid\t\t\t\t\t\n\t\t");
								} while (mail.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
							} finally {
								if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
									pc.popBody();
								}
							}
						}
						if (mail.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
					} finally {
						pc.reuse(mail);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write(" \t\t\t\t\n\t\t  ");
				pc.outputStart();
				try {
					Mail mail = (Mail) pc.use("railo.runtime.tag.Mail");
					try {
						mail.setServer("mail.vendor.example");
						mail.setFrom("sender@vendor.example");
						mail.setTo("owner@recipient.example");
						mail.setUsername("sender@vendor.example");
						mail.setPassword("CHANGE_ME_PASSWORD");
						mail.setPort(587D);
						mail.setType("text");
						mail.setSubject("knb -g2v9.5 - Mac paid");
						int startTag = mail.doStartTag();
						if (startTag != BodyTag.SKIP_BODY) {
							pc.initBody(mail, startTag);
							try {
								do {
									pc.write("\n\t\t\t\t\tknb-g2v9.5 Mac paid\t\t\t\n\t\t  ");
								} while (mail.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
							} finally {
								if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
									pc.popBody();
								}
							}
						}
						if (mail.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
					} finally {
						pc.reuse(mail);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write(" \n\t\t  \n\t\t ");
			} catch (Throwable t) {
				// An Abort is rethrown, because swallowing it would keep the page running after a
				// tag asked to stop.
				if (Abort.isAbort(t)) { throw t; }
				// mail failures are ignored
				PageException previousCatch = ((PageContextImpl) pc).getCatch();
				PageException cfcatch = Caster.toPageException(t);
				((PageContextImpl) pc).setCatch(cfcatch, true, true);
				((PageContextImpl) pc).setCatch(previousCatch);
			}
			pc.write("\n  \n\t");
			Location location = (Location) pc.use("railo.runtime.tag.Location");
			try {
				// After the activation sequence the client goes to the local application root;
				// addtoken false keeps session tokens off the URL, and the redirect ends the
				// request.
				location.setUrl("http://127.0.0.1:8888/KNB/");
				location.setAddtoken(false);
				location.doStartTag();
				if (location.doEndTag() == Location.SKIP_PAGE) { throw Abort.newInstance(0); }
			} finally {
				pc.reuse(location);
			}
			pc.write("\n\t\t\n");
		}
		pc.write(" \n\n\n");
		// keyRequest only has to exist to enter this branch; its value and the posted secret then
		// choose between contacting the service and redirecting away.
		if (StructKeyExists.call(pc, Caster.toStruct(pc.urlScope()), "keyRequest")) {
			pc.write("\n\n\t");
			// All three conditions must hold: keyRequest equals 1, a form field secret was posted,
			// and it equals the configured secret. Otherwise the else branch redirects away.
			if (Operator.compare(pc.urlScope().get(KEYREQUEST), 1D) == 0
					&& IsDefined.call(pc, "FORM.secret")
					&& Operator.compare(pc.formScope().get(SECRET), "CHANGE_ME_SECRET") == 0) {
				pc.write("\n\t\t");
				// callSuccess defaults to 1 only if it is not already defined; the catch below
				// sets it to 0.
				pc.param("any", "callSuccess", "1");
				pc.write("\n\t\t");
				try {
					pc.write("\n\t\t");
					// hasBody(true) lets the param tag in the body register its form field before
					// the request is sent.
					Http http = (Http) pc.use("railo.runtime.tag.Http");
					try {
						http.hasBody(true);
						http.setUrl("http://203.0.113.10/mw2/beitH.cfm");
						http.setMethod("post");
						int startTag = http.doStartTag();
						if (startTag != BodyTag.SKIP_BODY) {
							pc.initBody(http, startTag);
							try {
								do {
									pc.write("\n\t\t\t");
									HttpParam httpparam = (HttpParam) pc.use("railo.runtime.tag.HttpParam");
									try {
										httpparam.setType("formfield");
										httpparam.setName("copyid");
										// copyID is defined here, because any request whose
										// copy-id check failed has already aborted at the top of
										// the page.
										httpparam.setValue(pc.us().get(COPYID));
										httpparam.doStartTag();
										if (httpparam.doEndTag() == HttpParam.SKIP_PAGE) { throw Abort.newInstance(0); }
									} finally {
										pc.reuse(httpparam);
									}
									pc.write("\n\t\t");
								} while (http.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
							} finally {
								if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
									pc.popBody();
								}
							}
						}
						// On success the response is left in the variables scope as cfhttp, read
						// below as its filecontent.
						if (http.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
					} finally {
						pc.reuse(http);
					}
					pc.write("\n\t\t\t\n\t\t");
				} catch (Throwable t) {
					// Unlike the mail blocks, an error here writes a message, sets callSuccess to
					// 0 and aborts, so the code after this catch runs only after a post that did
					// not throw.
					if (Abort.isAbort(t)) { throw t; }
					PageException previousCatch = ((PageContextImpl) pc).getCatch();
					PageException cfcatch = Caster.toPageException(t);
					((PageContextImpl) pc).setCatch(cfcatch, true, true);
					pc.write("\n\t\t\t\tSorry, an error has occured, please contact info@vendor.example about the issue. <br/>\n\t\t\t\t");
					pc.us().set(CALLSUCCESS, Caster.toDouble(0D));
					pc.write("\n\t\t\t\t");
					railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
					try {
						abort.doStartTag();
						if (abort.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
					} finally {
						pc.reuse(abort);
					}
					pc.write("\n\t\t\t");
					((PageContextImpl) pc).setCatch(previousCatch);
				}
				pc.write("\t\n\t\t\n\t\t");
				// callSuccess still holds 1 here unless the request defined it before the param.
				if (Operator.compare(pc.us().get(CALLSUCCESS), 1D) == 0) {
					pc.write("\t\t\n\t\t\t");
					// The trimmed response body is taken as the license code.
					pc.us().set(LIC, Trim.call(pc, Caster.toString(pc.get(pc.us().getCollection(CFHTTP), FILECONTENT))));
					pc.write("\t\t\n\t\t\t");
					Location location = (Location) pc.use("railo.runtime.tag.Location");
					try {
						// Redirects to this same page with copyID and lic in the query string, so
						// the follow-up request enters the lic branch below.
						location.setUrl("http://127.0.0.1:8888/knb/keeyknbD.cfm?activat=1&copyID=".concat(Caster.toString(pc.us().get(COPYID))).concat("&lic=").concat(Caster.toString(pc.us().get(LIC))));
						location.doStartTag();
						if (location.doEndTag() == Location.SKIP_PAGE) { throw Abort.newInstance(0); }
					} finally {
						pc.reuse(location);
					}
					pc.write("\n\t\t\t");
					// The abort stops the page even if the Location tag returns normally.
					railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
					try {
						abort.doStartTag();
						if (abort.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
					} finally {
						pc.reuse(abort);
					}
					pc.write("\n\t\t");
				}
				pc.write("\n\t\t\n\t");
			}
			else {
				pc.write("\n\t\t");
				Location location = (Location) pc.use("railo.runtime.tag.Location");
				try {
					// Requests without the right keyRequest value or secret are sent to an
					// external home page; addtoken false keeps session tokens off the URL.
					location.setUrl("http://www.vendor.example/");
					location.setAddtoken(false);
					location.doStartTag();
					if (location.doEndTag() == Location.SKIP_PAGE) { throw Abort.newInstance(0); }
				} finally {
					pc.reuse(location);
				}
				pc.write("\n\t");
			}
			pc.write("\n\n\t");
			// The keyRequest branch always ends here, so a request carrying both keyRequest and
			// lic never reaches the lic check.
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if (abort.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
			} finally {
				pc.reuse(abort);
			}
			pc.write("\n");
		}
		pc.write("\n\n\n");
		// This branch is normally entered from the keyRequest redirect, which supplies copyID and
		// lic.
		if (StructKeyExists.call(pc, Caster.toStruct(pc.urlScope()), "lic")) {
			pc.write("\n\t");
			// dc starts as an empty string so it is defined for the comparison below even if the
			// loop assigns nothing.
			pc.param("any", "dc", "");
			pc.write("\n\n\t");
			// URL.copyID must equal the stored itri under CFML comparison, so only the copy id
			// read from uidTEMPX is accepted.
			if (IsNumeric.call(pc, pc.get(pc.us().getCollection(GETCOPYID), ITRI))
					&& Operator.compare(pc.urlScope().get(COPYID), pc.get(pc.us().getCollection(GETCOPYID), ITRI)) == 0) {
				pc.write("\n     \n     ");

				// builds the expected license code from the first five digits of the copy id
				double loopFrom = 1.0D;
				// The upper bound is the length of URL.copyID, normally 4 or 5 since it matched
				// the itri checked at the top.
				double loopTo = Len.call(pc, Caster.toString(pc.urlScope().get(COPYID)));
				double loopStep = 1.0D;
				// With a fixed step of 1 the loop always ascends, and the zero-step guard below
				// never blocks it.
				boolean loopAscending = loopStep > 0D;

				if (loopStep != 0D) {
					// The index lives in the variables scope as i, and the body reads it back
					// through pc.us() rather than from the Java index.
					VariableReference loopRef = VariableInterpreter.getVariableReference(pc, "i");
					loopRef.set(pc, new Double(loopFrom));
					double index;
					// Runs while index is not greater than the bound, e.g. 1 through 5 for a
					// five-character copy id.
					for (index = loopFrom; loopAscending ? !(index > loopTo) : index >= loopTo; index += loopStep) {
						loopRef.set(pc, new Double(index));

						pc.write("\n         ");
						// Only positions 1 to 5 contribute, so any characters past the fifth are
						// ignored.
						if (Operator.compare(pc.us().get(I), 6D) < 0) {
							pc.write("\n         ");
							if (Operator.compare(pc.us().get(I), 1D) == 0) {
								pc.write("\n         \t\t");
								// Position 1 starts dc as a number: the first character times 76,
								// e.g. 1 gives 76.
								pc.us().set(DC, Caster.toDouble(Caster.toDoubleValue(Left.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)))) * 76D));
								pc.write("\n         ");
							}
							pc.write("\n         ");
							if (Operator.compare(pc.us().get(I), 2D) == 0) {
								pc.write("\n         \t\t");
								// Each later position appends the string form of its digit times a
								// fixed factor, so dc grows by concatenation, not by addition.
								pc.us().set(DC, Caster.toString(pc.us().get(DC)).concat(Caster.toString(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)), 1D)) * 59D)));
								pc.write("\n         ");
							}
							pc.write("\n      \t");
							if (Operator.compare(pc.us().get(I), 3D) == 0) {
								pc.write("\n             \t\t");
								pc.us().set(DC, Caster.toString(pc.us().get(DC)).concat(Caster.toString(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)), 1D)) * 7D)));
								pc.write("\n             ");
							}
							pc.write("   \n      \t");
							if (Operator.compare(pc.us().get(I), 4D) == 0) {
								pc.write("\n             \t\t");
								pc.us().set(DC, Caster.toString(pc.us().get(DC)).concat(Caster.toString(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)), 1D)) * 28D)));
								pc.write("\n             ");
							}
							pc.write("\n      \t");
							if (Operator.compare(pc.us().get(I), 5D) == 0) {
								pc.write("\n             \t\t");
								// Worked trace for copy id 12345: 1*76=76, 2*59=118, 3*7=21,
								// 4*28=112 and 5*41=205 give dc "7611821112205", while a
								// four-character id stops after the 112.
								pc.us().set(DC, Caster.toString(pc.us().get(DC)).concat(Caster.toString(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)), 1D)) * 41D)));
								pc.write("\n             ");
							}
							pc.write("\n             ");
						}
						pc.write("\n      ");
					}
					// After the loop i is left one past the bound, e.g. 6 for a five-character id.
					loopRef.set(pc, new Double(index));
				}
				pc.write("\n\t\t\t\t\t\t\t \t\t\t \n     ");
				// The supplied lic must equal the dc built above; anything else shows an error and
				// aborts.
				if (Operator.compare(pc.urlScope().get(LIC), pc.us().get(DC)) == 0) {
					pc.write("\n\t\t \n\t\t");
					{
						Cookie cookie = (Cookie) pc.use("railo.runtime.tag.Cookie");
						try {
							cookie.setName("knbb");
							cookie.setValue("UWOE7292");
							// Expiring the knbb cookie "NOW" removes it from the client.
							cookie.setExpires("NOW");
							cookie.doStartTag();
							if (cookie.doEndTag() == Cookie.SKIP_PAGE) { throw Abort.newInstance(0); }
						} finally {
							pc.reuse(cookie);
						}
					}
					pc.write("\n\t\t \n      \t");
					// From here the p branch sequence repeats with a fresh RAN5 and TRAN, both
					// cookies, the 'pass' row and the sysconf flags. A single notice mail follows,
					// and its failure is ignored.
					pc.us().set(RAN5, Right.call(pc, Caster.toString(Caster.toRef(Rand.call(pc))), 5D));
					pc.write("\n        ");
					pc.us().set(KY, "CHANGE_ME_ENCRYPT_KEY");
					pc.write("\t\n\t\t");
					pc.us().set(TRAN, Encrypt.call(pc, Caster.toString(pc.us().get(RAN5)), Caster.toString(pc.us().get(KY))));
					pc.write("\t\n    \t\t");
					{
						Cookie cookie = (Cookie) pc.use("railo.runtime.tag.Cookie");
						try {
							cookie.setName("kaConv3License");
							cookie.setValue(Caster.toString(pc.us().get(TRAN)));
							cookie.setExpires("NEVER");
							cookie.doStartTag();
							if (cookie.doEndTag() == Cookie.SKIP_PAGE) { throw Abort.newInstance(0); }
						} finally {
							pc.reuse(cookie);
						}
					}
					pc.write("\n  \t\t\t");
					{
						Cookie cookie = (Cookie) pc.use("railo.runtime.tag.Cookie");
						try {
							cookie.setName("kasrc");
							cookie.setValue(Caster.toString(pc.us().get(RAN5)));
							cookie.setExpires("NEVER");
							cookie.doStartTag();
							if (cookie.doEndTag() == Cookie.SKIP_PAGE) { throw Abort.newInstance(0); }
						} finally {
							pc.reuse(cookie);
						}
					}
					pc.write("\n\t\t\t\t\n\t\t\t\t");
					pc.outputStart();
					try {
						Query query = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int startTag = query.doStartTag();
							if (startTag != BodyTag.SKIP_BODY) {
								pc.initBody(query, startTag);
								try {
									do {
										pc.write("\n\t\t\t\t\t\tinsert into uidTEMPX(tmpUid,isec)\n\t\t\t\t\t\tvalues ('pass',10000);\n\t\t\t\t");
									} while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
								} catch (Throwable t) {
									query.doCatch(t);
								} finally {
									if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
										pc.popBody();
									}
									query.doFinally();
								}
							}
							if (query.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
						} finally {
							pc.reuse(query);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\n\t\t\t\t\n\t\t\t\t");
					pc.outputStart();
					try {
						Query query = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int startTag = query.doStartTag();
							if (startTag != BodyTag.SKIP_BODY) {
								pc.initBody(query, startTag);
								try {
									do {
										pc.write("\n\t\t\t\t update sysconf\n\t\t\t\t set todo = 1\n\t\t\t\t");
									} while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
								} catch (Throwable t) {
									query.doCatch(t);
								} finally {
									if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
										pc.popBody();
									}
									query.doFinally();
								}
							}
							if (query.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
						} finally {
							pc.reuse(query);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\n\t\t\t\t");
					pc.outputStart();
					try {
						Query query = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int startTag = query.doStartTag();
							if (startTag != BodyTag.SKIP_BODY) {
								pc.initBody(query, startTag);
								try {
									do {
										pc.write("\n\t\t\t\t\tupdate sysconf \n\t\t\t\t\tset paug = 1\n\t\t\t\t");
									} while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
								} catch (Throwable t) {
									query.doCatch(t);
								} finally {
									if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
										pc.popBody();
									}
									query.doFinally();
								}
							}
							if (query.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
						} finally {
							pc.reuse(query);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\t\t\t\n\t\t\t\t");
					pc.outputStart();
					try {
						Query query = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int startTag = query.doStartTag();
							if (startTag != BodyTag.SKIP_BODY) {
								pc.initBody(query, startTag);
								try {
									do {
										pc.write("\n\t\t\t\t\t update sysconf\n\t\t\t\t\t set todo = 1\n\t\t\t\t");
									} while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
								} catch (Throwable t) {
									query.doCatch(t);
								} finally {
									if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
										pc.popBody();
									}
									query.doFinally();
								}
							}
							if (query.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
						} finally {
							pc.reuse(query);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\n\t\t\t\t\n\t\t\t\t");
					// A mail failure caught here still lets the redirect below run.
					try {
						pc.write("\n\t\t\t\t  ");
						pc.outputStart();
						try {
							Mail mail = (Mail) pc.use("railo.runtime.tag.Mail");
							try {
								mail.setServer("mail.vendor.example");
								mail.setFrom("sender@vendor.example");
								mail.setTo("owner@recipient.example");
								mail.setUsername("sender@vendor.example");
								mail.setPassword("CHANGE_ME_PASSWORD");
								mail.setPort(587D);
								mail.setType("text");
								mail.setSubject("knb2-g2v9.5 - mac paid");
								int startTag = mail.doStartTag();
								if (startTag != BodyTag.SKIP_BODY) {
									pc.initBody(mail, startTag);
									try {
										do {
											pc.write("\n\t\t\t\t\t\t\tknb2-g2v9.5 mac\t\t\t\n\t\t\t\t  ");
										} while (mail.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
									} finally {
										if (startTag != BodyTag.EVAL_BODY_INCLUDE) {
											pc.popBody();
										}
									}
								}
								if (mail.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
							} finally {
								pc.reuse(mail);
							}
						} finally {
							pc.outputEnd();
						}
						pc.write(" \n\t\t\t\t  \n\t\t\t\t ");
					} catch (Throwable t) {
						if (Abort.isAbort(t)) { throw t; }
						// mail failures are ignored
						PageException previousCatch = ((PageContextImpl) pc).getCatch();
						PageException cfcatch = Caster.toPageException(t);
						((PageContextImpl) pc).setCatch(cfcatch, true, true);
						((PageContextImpl) pc).setCatch(previousCatch);
					}
					pc.write("\n\t\t  \n\t\t\t");
					Location location = (Location) pc.use("railo.runtime.tag.Location");
					try {
						// Sends the client to the local application root; the redirect ends the
						// request.
						location.setUrl("http://127.0.0.1:8888/knb/");
						location.setAddtoken(false);
						location.doStartTag();
						if (location.doEndTag() == Location.SKIP_PAGE) { throw Abort.newInstance(0); }
					} finally {
						pc.reuse(location);
					}
					pc.write("\n  \t\t\t\n     ");
				}
				else {
					// A wrong code gets this message, then the abort stops all further output.
					pc.write("\n             <p>License code is invalid.  Please use the <b>Back</b> button to return to previous page to try again.</p>\n            ");
					railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
					try {
						abort.doStartTag();
						if (abort.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
					} finally {
						pc.reuse(abort);
					}
					pc.write("\n     ");
				}
				pc.write("\n\n  ");
			}
			else {
				// Reached when itri is not numeric or URL.copyID differs from it.
				pc.write("\n\t   The copyID is invalid.  \n\t\t <p>Please contact <b>Sample Notes, Inc.</b> at info@vendor.example for support.</p>\n \t\t");
				railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
				try {
					abort.doStartTag();
					if (abort.doEndTag() == BodyTag.SKIP_PAGE) { throw Abort.newInstance(0); }
				} finally {
					pc.reuse(abort);
				}
				pc.write("\n\t");
			}
			pc.write("\n");
		}
		// Written only when no branch above ended the request, closing the div and document opened
		// earlier.
		pc.write("\n\n</div>\n</body>\n</html>");
	}
}
