/*
 * Serves a license activation page. It loads a copy ID (itri) from table uidTEMPX and stops with
 * an error unless a row exists and its value has four or five characters. It then writes an HTML
 * page framed by an Ext window. The URL parameter keyRequest selects between activation
 * instructions (1) and a form that posts a license code back to this page (0). When that form's
 * setLic field arrives and the URL copyID matches itri, the page computes an expected code from
 * the copy ID's digits. On a match it sets cookies, runs three queries and redirects; on a
 * mismatch it aborts with a message. The private query methods each run one SQL statement through
 * a pooled Query tag, in the order call invokes them.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.other.Encrypt;
import railo.runtime.functions.other.URLEncodedFormat;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Cookie;
import railo.runtime.tag.Form;
import railo.runtime.tag.Input;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

/**
 * License activation page.
 */
public final class keeyknb2_cfm$cf extends Page {

	/**
	 * Keys are built once per class and shared by every request. GETCOPYID is the result name set
	 * in _queryTagA0 and ITRI its column; the other keys name page variables or URL and form
	 * fields read in call.
	 */
	private static final Collection.Key getCopyIdKey = KeyImpl
			.getInstance("GETCOPYID");
	private static final Collection.Key itriKey = KeyImpl.getInstance("ITRI");
	private static final Collection.Key copyIdKey = KeyImpl
			.getInstance("COPYID");
	private static final Collection.Key keyRequestKey = KeyImpl
			.getInstance("KEYREQUEST");
	private static final Collection.Key iKey = KeyImpl.getInstance("I");
	private static final Collection.Key dcKey = KeyImpl.getInstance("DC");
	private static final Collection.Key licKey = KeyImpl.getInstance("LIC");
	private static final Collection.Key ran5Key = KeyImpl.getInstance("RAN5");
	/**
	 * The key name KY differs from the field name; it names the variable that holds the encryption
	 * key set in call.
	 */
	private static final Collection.Key keyKey = KeyImpl.getInstance("KY");
	private static final Collection.Key tranKey = KeyImpl.getInstance("TRAN");
	
	@Override
	public int getVersion() {
		return 3010201;
	}

	@Override
	public long getSourceLastModified() {
		return 1402080050000l;
	}

	@Override
	public long getCompileTime() {
		return 1402080328393l;
	}

	@Override
	public void call(PageContext context) throws Throwable {
		context.write("\n\n\n\n\t\n\t");
		// outputStart and outputEnd bracket the query, and the finally keeps the pair balanced
		// even when the query throws.
		context.outputStart();
		try {
			_queryTagA0(context);
		} finally {
			context.outputEnd();
		}
		// The copy ID is accepted only when the query returned rows and itri has length 5 or 4.
		// With zero rows the recordcount is false and the && short-circuits, so itri is never
		// read. Example: itri 12345 passes, while 123 or 123456 fail.
		if (Caster.toBooleanValue(VariableUtilImpl.recordcount(context,
				context.us().getCollection(getCopyIdKey)))
				&& (Operator.compare(
						Len.call(context,
								Caster.toString(context.get(context.us()
										.getCollection(getCopyIdKey), itriKey))),
						5.0) == 0
						|| Operator.compare(
								Len.call(context,
										Caster.toString(context.get(context.us()
												.getCollection(getCopyIdKey),
												itriKey))), 4.0) == 0)) {
			context.write("\n\t\t\t");
			// The stored copyId feeds only the keyRequest branch below; the activation check reads
			// the copyID URL parameter and itri instead.
			context.us().set(copyIdKey,
					context.get(context.us().getCollection(getCopyIdKey), itriKey));
			context.write("\n");
		} else {
			context.write("\n\t\t\tProblem found.  Please contact info@vendor.example for support.\n\t\t\t");
			// Abort ends the request here, so none of the page below, including the HTML head, is
			// written; the tag goes back to the pool in finally either way.
			railo.runtime.tag.Abort tag1 = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
			try {
				/*start tag*/
				tag1.doStartTag();
				/*end tag*/
				if (tag1.doEndTag() == Tag.SKIP_PAGE)
					throw Abort.newInstance(0);
			} finally {
				context.reuse(tag1);
			}
			context.write("\n");
		}
		// The script sizes the window to the viewport minus 50 pixels. It reads window.innerWidth
		// and innerHeight when navigator.appName is Netscape, and document.body offsets when the
		// name contains Microsoft. The knsetting div written next becomes the window content.
		context.write("\t\t\t\t\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Idea Ledger Settings</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n  \n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n  \n<script type=\"text/javascript\">\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Idea Ledger',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t\t\t\tcontentEl:'knsetting',\n        bodyStyle: {\n            padding: '10px'\n        }\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n\t\t\n");
		context.write("</script>\n\n</head>\n<body>\n<div id=\"knsetting\">\n\n\n");
		// This branch and the setLic branch below are independent tests on different scopes. The
		// activation form posts with activat and copyID in its URL but no keyRequest, so its
		// submission runs only the setLic branch.
		if (StructKeyExists.call(context, Caster
				.toStruct(context.urlScope()), "keyRequest")) {
			context.write("\n\n");
			// keyRequest is compared numerically: 1 shows instructions, 0 shows the form, and any
			// other value writes neither, leaving the section empty.
			if (Operator.compare(context.urlScope().get(keyRequestKey), 1.0) == 0) {
				context.write("\n<br/>\t\n<p>Please email your key code of <b>");
				context.outputStart();
				try {
					context.write(Caster.toString(context.us().get(copyIdKey)));
				} finally {
					context.outputEnd();
				}
				context.write("</b> to info@vendor.example to receive a license code.\n</p>\n\n<p>\nOnce you receive a license code open this URL to apply it to your Idea Ledger installation:<br/>   \n<b>");
				context.outputStart();
				try {
					// The printed link points back to this page with keyRequest=0, so following it
					// later shows the license form; the copy ID is URL-encoded for that query
					// string.
					context.write("http://127.0.0.1:8888/knb/keeyknb2.cfm?copyID=");
					context.write(URLEncodedFormat.call(context,
							Caster.toString(context.us().get(copyIdKey))));
					context.write("&keyRequest=0");
				} finally {
					context.outputEnd();
				}
				context.write("</b> <br>\nPlease save this info for later use and <b>please do so within 5 days</b>.\n</p>\n\n<p>\n<br/>\nIn the meantime, you can <a href=\"http://127.0.0.1:8888/knb/\">start to use Idea Ledger now</a>.\n</p>\n");
			}
			context.write("\n\n");
			if (Operator.compare(context.urlScope().get(keyRequestKey), 0.0) == 0) {
				context.write("\n<br>\n");
				// The form posts to this page with activat=1 and the stored copyId appended; that
				// copyID value is what the setLic branch compares against itri.
				Form tag2 = (Form) context.use("railo.runtime.tag.Form");
				try {
					/*properties*/
					tag2.setAction("http://127.0.0.1:8888/knb/keeyknb2.cfm?activat=1&copyID="
									.concat(Caster.toString(context.us().get(copyIdKey))));
					tag2.setMethod("POST");
					/*start tag*/
					int status = tag2.doStartTag();
					// Body output runs only when doStartTag asks for it. When the tag buffers its
					// body (status other than EVAL_BODY_INCLUDE), the pushed body must be popped
					// in finally, or later output would go to the wrong writer.
					if(status!=Tag.SKIP_BODY) {
						context.initBody(tag2,status);
						try {
							do {
								// The text input named lic supplies the value compared with dc on
								// submit, and the submit input named setLic is the field the
								// setLic branch tests for.
								context.write("\nPlease enter license code: <input type=\"text\" name=\"lic\" size=\"30\"> &nbsp;&nbsp;\n");
								Input tag3 = (Input) context.use("railo.runtime.tag.Input");
								try {
									/*properties*/
									tag3.setType("submit");
									tag3.setName("setLic");
									tag3.setValue("Activate");
									/*start tag*/
									tag3.doStartTag();
									/*end tag*/
									if (tag3.doEndTag() == Tag.SKIP_PAGE)
										throw Abort.newInstance(0);
								} finally {
									context.reuse(tag3);
								}
								context.write(" <br>\n");
							} while(tag2.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}
						finally {
							if(status!=Tag.EVAL_BODY_INCLUDE)
								context.popBody();
						}
					}
					/*end tag*/
					if (tag2.doEndTag() == Tag.SKIP_PAGE)
						throw Abort.newInstance(0);
				} finally {
					context.reuse(tag2);
				}
				context.write("\n");
			}
			context.write("\n\n");
		}
		context.write("\n\n\n");
		if (StructKeyExists.call(context, Caster
				.toStruct(context.formScope()), "setLic")) {
			context.write("\n");
			// dc gets an empty default so it exists even when the loop below does not run; when
			// the loop does run, position 1 overwrites it.
			context.param("any", "dc", "");
			context.write("\n\n\t");
			// The check needs itri to be numeric and the copyID URL parameter to compare equal to
			// it. A request whose copyID differs falls to the invalid trial message.
			if (IsNumeric.call(context, context
					.get(context.us().getCollection(getCopyIdKey), itriKey))
					&& Operator.compare(context.urlScope().get(copyIdKey),
							context.get(context.us().getCollection(getCopyIdKey),
									itriKey)) == 0) {
				context.write("\n     \n     ");
				// derive the expected license code from the first five digits of the copy ID
				double from = 1.0;
				// The loop bound is the length of the URL copyID, so a four-character ID visits
				// positions 1 to 4 and never adds the fifth product.
				double to = Len.call(context,
						Caster.toString(context.urlScope().get(copyIdKey)));
				double step = 1.0;
				// step is fixed at 1, so ascending is always true and index runs from 1 to the
				// bound inclusive; the zero-step guard and the descending test never apply here.
				boolean ascending = step > 0d ? true : false;
				if (!(step == 0d)) {
					// Each pass copies the loop index into the page variable i, because the body
					// reads i through variable lookup rather than the Java local.
					VariableReference indexRef = VariableInterpreter
							.getVariableReference(context, "i");
					indexRef.set(context, new Double(from));
					double index = from;
					for (; ascending ? index > to ? false : true
							: index >= to; index += step) {
						indexRef.set(context, new Double(index));
						context.write("\n         ");
						// Only positions 1 to 5 contribute. Each takes one digit, multiplies it by
						// a fixed factor (76, 59, 7, 28, 41) and appends the product's text to dc.
						// Example: copyID 12345 gives products 76, 118, 21, 112 and 205, joined in
						// that order.
						if (Operator.compare(context.us().get(iKey), 6.0) < 0) {
							context.write("\n         ");
							if (Operator.compare(context.us().get(iKey), 1.0) == 0) {
								context.write("\n         \t\t");
								// Position 1 uses Left with length i, which is one character, and
								// stores a number; later positions turn dc into text before
								// concatenating.
								context.us().set(
										dcKey,
										Caster.toDouble(Caster
												.toDoubleValue(Left
														.call(context,
																Caster.toString(context
																		.urlScope()
																		.get(copyIdKey)),
																Caster.toDoubleValue(context.us()
																		.get(iKey))))
												* 76.0));
								context.write("\n         ");
							}
							context.write("\n         ");
							if (Operator.compare(context.us().get(iKey), 2.0) == 0) {
								context.write("\n         \t\t");
								context.us().set(
										dcKey,
										Caster.toString(context.us().get(
												dcKey))
												.concat(Caster
														.toString(Caster
																.toDoubleValue(Mid
																		.call(context,
																				Caster.toString(context
																						.urlScope()
																						.get(copyIdKey)),
																				Caster.toDoubleValue(context.us()
																						.get(iKey)),
																				1.0))
																* 59.0)));
								context.write("\n         ");
							}
							context.write("\n      \t");
							if (Operator.compare(context.us().get(iKey), 3.0) == 0) {
								context.write("\n             \t\t");
								context.us().set(
										dcKey,
										Caster.toString(context.us().get(
												dcKey))
												.concat(Caster
														.toString(Caster
																.toDoubleValue(Mid
																		.call(context,
																				Caster.toString(context
																						.urlScope()
																						.get(copyIdKey)),
																				Caster.toDoubleValue(context.us()
																						.get(iKey)),
																				1.0))
																* 7.0)));
								context.write("\n             ");
							}
							context.write("   \n      \t");
							if (Operator.compare(context.us().get(iKey), 4.0) == 0) {
								context.write("\n             \t\t");
								context.us().set(
										dcKey,
										Caster.toString(context.us().get(
												dcKey))
												.concat(Caster
														.toString(Caster
																.toDoubleValue(Mid
																		.call(context,
																				Caster.toString(context
																						.urlScope()
																						.get(copyIdKey)),
																				Caster.toDoubleValue(context.us()
																						.get(iKey)),
																				1.0))
																* 28.0)));
								context.write("\n             ");
							}
							context.write("\n      \t");
							if (Operator.compare(context.us().get(iKey), 5.0) == 0) {
								context.write("\n             \t\t");
								context.us().set(
										dcKey,
										Caster.toString(context.us().get(
												dcKey))
												.concat(Caster
														.toString(Caster
																.toDoubleValue(Mid
																		.call(context,
																				Caster.toString(context
																						.urlScope()
																						.get(copyIdKey)),
																				Caster.toDoubleValue(context.us()
																						.get(iKey)),
																				1.0))
																* 41.0)));
								context.write("\n             ");
							}
							context.write("\n             ");
						}
						context.write("\n      ");
					}
					// After the loop, i holds one past the bound, and that value stays visible to
					// later code.
					indexRef.set(context, new Double(index));
				}
				context.write("\n\t\t\t\t\t\t\t \t\t\t \n     ");
				// The submitted lic must compare equal to the computed dc; a mismatch shows the
				// invalid message and aborts.
				if (Operator.compare(context.formScope().get(licKey),
						context.us().get(dcKey)) == 0) {
					context.write("\n\t\t \n\t\t");
					// The knbb cookie is written with expiry NOW, which removes it from the
					// browser.
					Cookie tag5 = (Cookie) context.use("railo.runtime.tag.Cookie");
					try {
						/*properties*/
						tag5.setName("knbb");
						tag5.setValue("UWOE7292");
						tag5.setExpires("NOW");
						/*start tag*/
						tag5.doStartTag();
						/*end tag*/
						if (tag5.doEndTag() == Tag.SKIP_PAGE)
							throw Abort.newInstance(0);
					} finally {
						context.reuse(tag5);
					}
					context.write("\n\t\t \n      \t");
					// ran5 is the last five characters of the random number's string form, so it
					// is at most five characters long.
					context.us().set(
							ran5Key,
							Right.call(context,
									Caster.toString(Caster.toRef(Rand.call(context))), 5.0));
					context.write("\n        ");
					// ky holds the key passed to Encrypt in the next step.
					context.us().set(keyKey, "ENCRYPTION_KEY_PLACEHOLDER");
					context.write("\t\n\t\t");
					// tran is ran5 encrypted with ky; the plain ran5 and tran are then stored in
					// two cookies that never expire.
					context.us().set(
							tranKey,
							Encrypt.call(context,
									Caster.toString(context.us().get(ran5Key)),
									Caster.toString(context.us().get(keyKey))));
					context.write("\t\n    \t\t");
					Cookie tag6 = (Cookie) context.use("railo.runtime.tag.Cookie");
					try {
						/*properties*/
						tag6.setName("kaConv3License");
						tag6.setValue(Caster
								.toString(context.us().get(tranKey)));
						tag6.setExpires("NEVER");
						/*start tag*/
						tag6.doStartTag();
						/*end tag*/
						if (tag6.doEndTag() == Tag.SKIP_PAGE)
							throw Abort.newInstance(0);
					} finally {
						context.reuse(tag6);
					}
					context.write("\n  \t\t\t");
					Cookie tag7 = (Cookie) context.use("railo.runtime.tag.Cookie");
					try {
						/*properties*/
						tag7.setName("kasrc");
						tag7.setValue(Caster
								.toString(context.us().get(ran5Key)));
						tag7.setExpires("NEVER");
						/*start tag*/
						tag7.doStartTag();
						/*end tag*/
						if (tag7.doEndTag() == Tag.SKIP_PAGE)
							throw Abort.newInstance(0);
					} finally {
						context.reuse(tag7);
					}
					// The three statements run in order: an insert of a 'pass' row into uidTEMPX,
					// which the getCopyID query filters on, then updates of prun and paug in
					// sysconf. An exception from any of them stops the page before the redirect.
					context.write("\n\t\t\t\t\n\t\t\t\t");
					context.outputStart();
					try {
						_queryTagA2(context);
					} finally {
						context.outputEnd();
					}
					context.write("\n\t\t\t\t\n\t\t\t\t");
					context.outputStart();
					try {
						_queryTagA3(context);
					} finally {
						context.outputEnd();
					}
					context.write("\n\t\t\t\t");
					context.outputStart();
					try {
						_queryTagA4(context);
					} finally {
						context.outputEnd();
					}
					context.write("\n\t\t\t\t\n      \t");
					// Location sends the browser to the application root without adding a session
					// token to the URL.
					Location tag8 = (Location) context.use("railo.runtime.tag.Location");
					try {
						/*properties*/
						tag8.setUrl("http://127.0.0.1:8888/knb/");
						tag8.setAddtoken(false);
						/*start tag*/
						tag8.doStartTag();
						/*end tag*/
						if (tag8.doEndTag() == Tag.SKIP_PAGE)
							throw Abort.newInstance(0);
					} finally {
						context.reuse(tag8);
					}
					context.write("\n  \t\t\t\n     ");
				} else {
					// The message is written, then Abort ends the request before the closing HTML.
					context.write("\n             <p>License code is invalid.  Please use the <b>Back</b> button to return to previous page to try again.</p>\n            ");
					railo.runtime.tag.Abort tag8 = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
					try {
						/*start tag*/
						tag8.doStartTag();
						/*end tag*/
						if (tag8.doEndTag() == Tag.SKIP_PAGE)
							throw Abort.newInstance(0);
					} finally {
						context.reuse(tag8);
					}
					context.write("\n     ");
				}
				context.write("\n\n  ");
			} else {
				// Reached when itri is not numeric or the URL copyID differs from it.
				context.write("\n\t   The trial copyID is invalid.  \n\t\t <p>Please contact <b>Idea Ledger, LLC</b> at info@vendor-ca.example for support.</p>\n \t\t");
				railo.runtime.tag.Abort tag5 = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
				try {
					/*start tag*/
					tag5.doStartTag();
					/*end tag*/
					if (tag5.doEndTag() == Tag.SKIP_PAGE)
						throw Abort.newInstance(0);
				} finally {
					context.reuse(tag5);
				}
				context.write("\n\t");
			}
			context.write("\n");
		}
		// The closing markup is written only when no Abort above ended the request.
		context.write("\n\n</div>\n</body>\n</html>");
	}

	/**
	 * tag initializer for <cfquery name="getCopyID">
	 */

	private void _queryTagA0(PageContext context) throws Throwable {
		// The query is named getCopyID so that call finds its result under getCopyIdKey. The SQL
		// is the tag body and returns at most one itri above zero, from a row whose tmpUid is
		// 'pass'.
		Query tag0 = (Query) context.use("railo.runtime.tag.Query");
		try {
			/*properties*/
			tag0.setName("getCopyID");
			/*start tag*/
			int status = tag0.doStartTag();
			// The body loop repeats while doAfterBody asks, writing the SQL text into the tag's
			// body buffer.
			if (status != Tag.SKIP_BODY) {
				/*run body*/
				context.initBody(tag0, status);
				try {
					do {
						context.write("\n\t\tselect top 1 itri\n  \tfrom uidTEMPX\n\t\twhere itri > 0\n\t\t\t\t\tand tmpUid = 'pass'\n\t");
					} while (tag0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				} catch (Throwable t) {
					// Exceptions from the body go to doCatch, and doFinally runs after the body in
					// every case.
					tag0.doCatch(t);
				} finally {
					if (status != Tag.EVAL_BODY_INCLUDE)
						context.popBody();
					tag0.doFinally();
				}

			}
			/*end tag*/
			if (tag0.doEndTag() == Tag.SKIP_PAGE)
				throw Abort.newInstance(0);
		} finally {
			// reuse returns the pooled tag instance in every case, including failure.
			context.reuse(tag0);
		}
	}

	/**
	 * tag initializer for <cfquery>
	 */

	private void _queryTagA2(PageContext context) throws Throwable {
		// This unnamed insert adds a 'pass' row with isec 10000 to uidTEMPX. It follows the same
		// tag pattern as _queryTagA0 and runs only after a license code matches.
		Query tag0 = (Query) context.use("railo.runtime.tag.Query");
		try {
			/*start tag*/
			int status = tag0.doStartTag();
			if (status != Tag.SKIP_BODY) {
				/*run body*/
				context.initBody(tag0, status);
				try {
					do {
						context.write("\n\t\t\t\t\t\tinsert into uidTEMPX(tmpUid,isec)\n\t\t\t\t\t\tvalues ('pass',10000);\n\t\t\t\t");
					} while (tag0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				} catch (Throwable t) {
					tag0.doCatch(t);
				} finally {
					if (status != Tag.EVAL_BODY_INCLUDE)
						context.popBody();
					tag0.doFinally();
				}

			}
			/*end tag*/
			if (tag0.doEndTag() == Tag.SKIP_PAGE)
				throw Abort.newInstance(0);
		} finally {
			context.reuse(tag0);
		}
	}

	/**
	 * tag initializer for <cfquery>
	 */

	private void _queryTagA3(PageContext context) throws Throwable {
		// Sets prun to 1 in every sysconf row, since the statement has no where clause.
		Query tag0 = (Query) context.use("railo.runtime.tag.Query");
		try {
			/*start tag*/
			int status = tag0.doStartTag();
			if (status != Tag.SKIP_BODY) {
				/*run body*/
				context.initBody(tag0, status);
				try {
					do {
						context.write("\n\t\t\t\t\t update sysconf\n\t\t\t\t\t set prun = 1\n\t\t\t\t");
					} while (tag0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				} catch (Throwable t) {
					tag0.doCatch(t);
				} finally {
					if (status != Tag.EVAL_BODY_INCLUDE)
						context.popBody();
					tag0.doFinally();
				}

			}
			/*end tag*/
			if (tag0.doEndTag() == Tag.SKIP_PAGE)
				throw Abort.newInstance(0);
		} finally {
			context.reuse(tag0);
		}
	}

	/**
	 * tag initializer for <cfquery>
	 */

	private void _queryTagA4(PageContext context) throws Throwable {
		// Sets paug to 1 in every sysconf row; it runs after _queryTagA3, inside the matching-code
		// branch.
		Query tag0 = (Query) context.use("railo.runtime.tag.Query");
		try {
			/*start tag*/
			int status = tag0.doStartTag();
			if (status != Tag.SKIP_BODY) {
				/*run body*/
				context.initBody(tag0, status);
				try {
					do {
						context.write("\n\t\t\t\t\tupdate sysconf \n\t\t\t\t\tset paug = 1\n\t\t\t\t");
					} while (tag0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				} catch (Throwable t) {
					tag0.doCatch(t);
				} finally {
					if (status != Tag.EVAL_BODY_INCLUDE)
						context.popBody();
					tag0.doFinally();
				}

			}
			/*end tag*/
			if (tag0.doEndTag() == Tag.SKIP_PAGE)
				throw Abort.newInstance(0);
		} finally {
			context.reuse(tag0);
		}
	}

}
