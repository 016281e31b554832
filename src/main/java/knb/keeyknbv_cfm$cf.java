/*
 * Serves a settings page that activates a licence for one copy id. It first reads a single itri
 * value from uidTEMPX, and it stops with a support message unless a row exists and that value has
 * four or five characters. That value becomes copyID, which the two URL-driven branches share.
 * When keyRequest and av=1 are in the URL, the page posts copyID to a remote server and redirects
 * back to itself with the returned lic. When lic is in the URL, it rebuilds the expected code from
 * copyID's digits. On a match it sets cookies, writes marker rows and flags, and redirects to the
 * application.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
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
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

public final class keeyknbv_cfm$cf extends Page {

	/**
	 * Interned keys for the scope and query-column lookups below, so each access skips building a
	 * key from a string.
	 */
	private static final Collection.Key GETCOPYID = KeyImpl.getInstance("GETCOPYID");
	private static final Collection.Key ITRI = KeyImpl.getInstance("ITRI");
	private static final Collection.Key COPYID = KeyImpl.getInstance("COPYID");
	private static final Collection.Key AV = KeyImpl.getInstance("AV");
	private static final Collection.Key CALLSUCCESS = KeyImpl.getInstance("CALLSUCCESS");
	private static final Collection.Key LIC = KeyImpl.getInstance("LIC");
	private static final Collection.Key CFHTTP = KeyImpl.getInstance("CFHTTP");
	private static final Collection.Key FILECONTENT = KeyImpl.getInstance("FILECONTENT");
	private static final Collection.Key I = KeyImpl.getInstance("I");
	private static final Collection.Key DC = KeyImpl.getInstance("DC");
	private static final Collection.Key RAN5 = KeyImpl.getInstance("RAN5");
	private static final Collection.Key KY = KeyImpl.getInstance("KY");
	private static final Collection.Key TRAN = KeyImpl.getInstance("TRAN");

	/**
	 * Fixed metadata values that the Page base type exposes to the runtime; they take no part in
	 * the request logic.
	 */
	public final int getVersion() {
		return 3010201;
	}
	public final long getSourceLastModified() {
		return 1406144676000L;
	}
	public final long getCompileTime() {
		return 1406145058401L;
	}

	/**
	 * Runs the whole request top to bottom, writing literal markup between tag calls. An abort tag
	 * or a location redirect ends processing by throwing Abort, so nothing after that point is
	 * written.
	 */
	public final void call(PageContext pc) throws Throwable {
		pc.write("\n\n\n\n\t\n\t");
		
		// outputStart is paired with outputEnd in the finally below, so output state is restored
		// even if the query tag throws.
		pc.outputStart();
		try {
			//QUERY
			Query query = (Query) pc.use("railo.runtime.tag.Query");
			try {
				query.setName("getCopyID");
				// These return codes follow the JSP tag protocol: 0 skips the body, 1 includes it
				// directly, and 2 buffers it. Here the written text is the SQL the query tag runs.
				int doStartTag = query.doStartTag();
				if (doStartTag != 0) {
					// initBody pushes a body buffer only when the body is buffered, which is why
					// popBody below runs only when doStartTag was not 1.
					pc.initBody(query, doStartTag);
					try {
						do {
							pc.write("\n\t\tselect top 1 itri\n  \tfrom uidTEMPX\n\t\twhere itri > 0\n\t\t\t\t\tand tmpUid = 'pass'\n\t");
						} while (query.doAfterBody() == 2);
					}
					catch(Throwable t) {
						// A failure while the body is written is passed to the query tag's own
						// doCatch instead of escaping unhandled.
						query.doCatch(t);
					}
					finally {
						if (doStartTag != 1) pc.popBody();
						query.doFinally();
					}
				}
				// A doEndTag result of 5 means skip the rest of the page, which is turned into an
				// Abort so the remaining code does not run.
				if (query.doEndTag() == 5) throw Abort.newInstance(0);
			} finally {
				pc.reuse(query);
			}
		} finally {
			pc.outputEnd();
		}

		pc.write("\n\n");
		
		//IF
		if (Caster.toBooleanValue(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GETCOPYID)))
				&& (Operator.compare(Len.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETCOPYID), ITRI))), 5.0) == 0
				|| Operator.compare(Len.call(pc, Caster.toString(pc.get(pc.us().getCollection(GETCOPYID), ITRI))), 4.0) == 0)) {
			
			pc.write("\n\t\t\t");
			// copyID holds the raw itri value. Both later branches read it: the HTTP post sends
			// it, and the licence branch compares the URL's copyID against itri directly.
			pc.us().set(COPYID, pc.get(pc.us().getCollection(GETCOPYID), ITRI));
			pc.write("\n");
		}
		//ELSE
		else {
			
			// Without a usable copy id the page cannot activate anything, so it prints a support
			// message and aborts before any HTML shell is sent.
			pc.write("\n\t\t\tProblem found.  Please contact support@examplepad.example for support.\n\t\t\t");
			
			//ABORT
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if (abort.doEndTag() == 5) throw Abort.newInstance(0);
			}
			finally {
			pc.reuse(abort);
			}
			
			pc.write("\n");
		}
		pc.write("\t\t\t\t\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Example Pad Settings</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n  \n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n  \n<script type=\"text/javascript\">\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Example Pad',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t\t\t\tcontentEl:'knsetting',\n        bodyStyle: {\n            padding: '10px'\n        }\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n\t\t\n");
		
		pc.write("</script>\n\n</head>\n<body>\n<div id=\"knsetting\">\n\n\n");
		
		//IF
		if (StructKeyExists.call(pc, Caster.toStruct(pc.urlScope()), "keyRequest")
				&& StructKeyExists.call(pc, Caster.toStruct(pc.urlScope()), "av")
				&& Operator.compare(pc.urlScope().get(AV), 1.0) == 0) {
			
			pc.write("\n\t\t\n\t\t");
			
			//PARAM
			pc.param("any", "callSuccess", "1");
			pc.write("\n\t\t");
			
			//TRY
			try {
				pc.write("\n\t\t");
				
				//HTTP
				Http http = (Http) pc.use("railo.runtime.tag.Http");
				try {
					// hasBody(true) lets the nested httpparam tags attach to this request while
					// the body runs.
					http.hasBody(true);
					http.setUrl("http://203.0.113.10/mw2/beitH.cfm");
					http.setMethod("post");
					int doStartTag = http.doStartTag();
					if (doStartTag != 0) {
						pc.initBody(http, doStartTag);
						try {
							do {
								pc.write("\n\t\t\t");
								
								//HTTPPARAM
								HttpParam httpparam = (HttpParam) pc.use("railo.runtime.tag.HttpParam");
								try {
									httpparam.setType("formfield");
									httpparam.setName("copyid");
									// Sends copyID as a form field, so the remote server
									// identifies the install by the same value that the licence
									// check later compares.
									httpparam.setValue(pc.us().get(COPYID));
									httpparam.doStartTag();
									if (httpparam.doEndTag() == 5) throw Abort.newInstance(0);
								}
								finally {
								pc.reuse(httpparam);
								}
								
								pc.write("\n\t\t");
							} while (http.doAfterBody() == 2);
						}
						finally {
							if (doStartTag != 1) pc.popBody();
						}
					}
					// After doEndTag the response is available as cfhttp, and its fileContent is
					// read further down.
					if (http.doEndTag() == 5) throw Abort.newInstance(0);
				}
				finally {
				pc.reuse(http);
				}
				
				pc.write("\n\t\t\t\n\t\t");
			}
			//CATCH
			catch(Throwable __cfcatch) {
				// An Abort raised inside the try must pass through unchanged; otherwise an
				// intentional stop would be reported as an HTTP error.
				if (Abort.isAbort(__cfcatch)) throw __cfcatch;
				// The previous catch is saved and the current exception is installed as the active
				// cfcatch while the handler runs. The saved catch is put back after the handler's
				// output.
				PageException previousCatch = ((PageContextImpl) pc).getCatch();
				PageException _cfcatch = Caster.toPageException(__cfcatch);
				((PageContextImpl) pc).setCatch(_cfcatch, true, true);
				pc.write("\n\t\t\t\tSorry, an error has occured, please contact support@examplepad.example about the issue. <br/>\n\t\t\t\t");
				
				//CFSET
				pc.us().set(CALLSUCCESS, Caster.toDouble(0.0D));
				pc.write("\n\t\t\t\t");
				
				//ABORT
				railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
				try {
					abort.doStartTag();
					if (abort.doEndTag() == 5) throw Abort.newInstance(0);
				}
				finally {
				pc.reuse(abort);
				}
				
				pc.write("\n\t\t\t");
				((PageContextImpl) pc).setCatch(previousCatch);
			}
			pc.write("\t\n\t\t\n\t\t");
			
			//IF
			if (Operator.compare(pc.us().get(CALLSUCCESS), 1.0) == 0) {
				
				pc.write("\t\t\n\t\t\t");
				
				//CFSET
				pc.us().set(LIC, Trim.call(pc, Caster.toString(pc.get(pc.us().getCollection(CFHTTP), FILECONTENT))));
				pc.write("\t\t\n\t\t\t");
				
				//LOCATION
				Location location = (Location) pc.use("railo.runtime.tag.Location");
				try {
					// Redirects back to this page with activat=1, copyID and lic in the query
					// string. The next request then enters the lic branch further down with those
					// values.
					location.setUrl("http://127.0.0.1:8888/KNB/keeyknbV.cfm?activat=1&copyID=" .concat(Caster.toString(pc.us().get(COPYID))).concat("&lic=") .concat(Caster.toString(pc.us().get(LIC))));
					location.doStartTag();
					if (location.doEndTag() == 5) throw Abort.newInstance(0);
				}
				finally {
				pc.reuse(location);
				}
				
				pc.write("\n\t\t\t");
				
				//ABORT
				railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
				try {
					abort.doStartTag();
					if (abort.doEndTag() == 5) throw Abort.newInstance(0);
				}
				finally {
				pc.reuse(abort);
				}
				
				pc.write("\n\t\t");
			}
			
			pc.write("\n\t\n\t");
			
			//ABORT
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if (abort.doEndTag() == 5) throw Abort.newInstance(0);
			}
			finally {
			pc.reuse(abort);
			}
			
			pc.write("\n");
		}
		pc.write("\n\n\n");
		
		//IF
		if (StructKeyExists.call(pc, Caster.toStruct(pc.urlScope()), "lic")) {
			
			pc.write("\n\t");
			
			//PARAM
			pc.param("any", "dc", "");
			pc.write("\n\n\t");
			
			//IF
			if (IsNumeric.call(pc, pc.get(pc.us().getCollection(GETCOPYID), ITRI))
					&& Operator.compare(pc.urlScope().get(COPYID), pc.get(pc.us().getCollection(GETCOPYID), ITRI)) == 0) {
				
				pc.write("\n     \n     ");
				
				//LOOP: build the expected license code from the first five digits of the copy id
				double from = 1.0;
				double to = Len.call(pc, Caster.toString(pc.urlScope().get(COPYID)));
				double step = 1.0;
				boolean ascending = step > 0.0;
				if (step != 0.0) {
					// The index is written into the variable i through a reference, so the body
					// reads it back as i like any page variable.
					VariableReference ref = VariableInterpreter.getVariableReference(pc, "i");
					ref.set(pc, new Double(from));
					double index;
					for (index = from; ascending ? !(index > to) : index >= to; index += step) {
						ref.set(pc, new Double(index));
						
						pc.write("\n         ");
						
						//IF
						if (Operator.compare(pc.us().get(I), 6.0) < 0) {
							
							pc.write("\n         ");
							
							//IF
							if (Operator.compare(pc.us().get(I), 1.0) == 0) {
								
								pc.write("\n         \t\t");
								// The first position starts dc as a number: the first digit times
								// 76. Left with length i, which is 1 here, takes that digit.
								pc.us().set(DC, Caster.toDouble(Caster.toDoubleValue(Left.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)))) * 76.0));
								pc.write("\n         ");
							}
							
							pc.write("\n         ");
							
							//IF
							if (Operator.compare(pc.us().get(I), 2.0) == 0) {
								
								pc.write("\n         \t\t");
								// Each later position appends its digit times a fixed factor as
								// text. The factors are 59, 7, 28 and 41 for positions 2 through
								// 5. For copyID 12345 the parts are 76, 118, 21, 112 and 205,
								// joined in that order.
								pc.us().set(DC, Caster.toString(pc.us().get(DC)).concat(Caster.toString(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)), 1.0)) * 59.0)));
								pc.write("\n         ");
							}
							
							pc.write("\n      \t");
							
							//IF
							if (Operator.compare(pc.us().get(I), 3.0) == 0) {
								
								pc.write("\n             \t\t");
								pc.us().set(DC, Caster.toString(pc.us().get(DC)).concat(Caster.toString(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)), 1.0)) * 7.0)));
								pc.write("\n             ");
							}
							
							pc.write("   \n      \t");
							
							//IF
							if (Operator.compare(pc.us().get(I), 4.0) == 0) {
								
								pc.write("\n             \t\t");
								pc.us().set(DC, Caster.toString(pc.us().get(DC)).concat(Caster.toString(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)), 1.0)) * 28.0)));
								pc.write("\n             ");
							}
							
							pc.write("\n      \t");
							
							//IF
							if (Operator.compare(pc.us().get(I), 5.0) == 0) {
								
								pc.write("\n             \t\t");
								pc.us().set(DC, Caster.toString(pc.us().get(DC)).concat(Caster.toString(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.urlScope().get(COPYID)), Caster.toDoubleValue(pc.us().get(I)), 1.0)) * 41.0)));
								pc.write("\n             ");
							}
							
							pc.write("\n             ");
						}
						
						pc.write("\n      ");
					}
					// After the loop i holds the first value past the end. For a five-digit id
					// that value is 6, which matches CFML index-loop behaviour.
					ref.set(pc, new Double(index));
				}
				
				pc.write("\n\t\t\t\t\t\t\t \t\t\t \n     ");
				
				//IF
				if (Operator.compare(pc.urlScope().get(LIC), pc.us().get(DC)) == 0) {
					
					pc.write("\n\t\t \n\t\t");
					
					//COOKIE
					Cookie cookie = (Cookie) pc.use("railo.runtime.tag.Cookie");
					try {
						// Expiring knbb with NOW removes any existing cookie of that name from the
						// browser.
						cookie.setName("knbb");
						cookie.setValue("UWOE7292");
						cookie.setExpires("NOW");
						cookie.doStartTag();
						if (cookie.doEndTag() == 5) throw Abort.newInstance(0);
					}
					finally {
					pc.reuse(cookie);
					}
					
					pc.write("\n\t\t \n      \t");
					
					//CFSET
					pc.us().set(RAN5, Right.call(pc, Caster.toString(Caster.toRef(Rand.call(pc))), 5.0));
					pc.write("\n        ");
					
					//CFSET
					pc.us().set(KY, "ENCRYPTION_KEY");
					pc.write("\t\n\t\t");
					
					//CFSET
					pc.us().set(TRAN, Encrypt.call(pc, Caster.toString(pc.us().get(RAN5)), Caster.toString(pc.us().get(KY))));
					pc.write("\t\n    \t\t");
					
					//COOKIE
					Cookie cookie1 = (Cookie) pc.use("railo.runtime.tag.Cookie");
					try {
						cookie1.setName("kaConv3License");
						cookie1.setValue(Caster.toString(pc.us().get(TRAN)));
						// Both licence cookies are set with NEVER, so they persist across browser
						// sessions.
						cookie1.setExpires("NEVER");
						cookie1.doStartTag();
						if (cookie1.doEndTag() == 5) throw Abort.newInstance(0);
					}
					finally {
					pc.reuse(cookie1);
					}
					
					pc.write("\n  \t\t\t");
					
					//COOKIE
					Cookie cookie2 = (Cookie) pc.use("railo.runtime.tag.Cookie");
					try {
						cookie2.setName("kasrc");
						cookie2.setValue(Caster.toString(pc.us().get(RAN5)));
						cookie2.setExpires("NEVER");
						cookie2.doStartTag();
						if (cookie2.doEndTag() == 5) throw Abort.newInstance(0);
					}
					finally {
					pc.reuse(cookie2);
					}
					
					pc.write("\n\t\t\t\t\n\t\t\t\t");
					
					//BEGIN QUERY
					pc.outputStart();
					try {
						//QUERY
						Query query = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int doStartTag = query.doStartTag();
							if (doStartTag != 0) {
								pc.initBody(query, doStartTag);
								try {
									do {
										// Inserts a pass row into uidTEMPX. This has the same
										// tmpUid value that the opening query filters on.
										pc.write("\n\t\t\t\t\t\tinsert into uidTEMPX(tmpUid,isec)\n\t\t\t\t\t\tvalues ('pass',10000);\n\t\t\t\t");
									} while (query.doAfterBody() == 2);
								}
								catch(Throwable t) {
									query.doCatch(t);
								}
								finally {
									if (doStartTag != 1) pc.popBody();
									query.doFinally();
								}
							}
							if (query.doEndTag() == 5) throw Abort.newInstance(0);
						} finally {
							pc.reuse(query);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\n\t\t\t\t\n\t\t\t\t");
					
					//BEGIN QUERY
					pc.outputStart();
					try {
						//QUERY
						Query query = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int doStartTag = query.doStartTag();
							if (doStartTag != 0) {
								pc.initBody(query, doStartTag);
								try {
									do {
										// The three updates set the prun, paug and assess flags to
										// 1. None has a where clause, so each applies to every row
										// in sysconf.
										pc.write("\n\t\t\t\t\t update sysconf\n\t\t\t\t\t set prun = 1\n\t\t\t\t");
									} while (query.doAfterBody() == 2);
								}
								catch(Throwable t) {
									query.doCatch(t);
								}
								finally {
									if (doStartTag != 1) pc.popBody();
									query.doFinally();
								}
							}
							if (query.doEndTag() == 5) throw Abort.newInstance(0);
						} finally {
							pc.reuse(query);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\n\t\t\t\t");
					
					//BEGIN QUERY
					pc.outputStart();
					try {
						//QUERY
						Query query = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int doStartTag = query.doStartTag();
							if (doStartTag != 0) {
								pc.initBody(query, doStartTag);
								try {
									do {
										pc.write("\n\t\t\t\t\tupdate sysconf \n\t\t\t\t\tset paug = 1\n\t\t\t\t");
									} while (query.doAfterBody() == 2);
								}
								catch(Throwable t) {
									query.doCatch(t);
								}
								finally {
									if (doStartTag != 1) pc.popBody();
									query.doFinally();
								}
							}
							if (query.doEndTag() == 5) throw Abort.newInstance(0);
						} finally {
							pc.reuse(query);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\n\t\t\t\t");
					
					//BEGIN QUERY
					pc.outputStart();
					try {
						//QUERY
						Query query = (Query) pc.use("railo.runtime.tag.Query");
						try {
							int doStartTag = query.doStartTag();
							if (doStartTag != 0) {
								pc.initBody(query, doStartTag);
								try {
									do {
										pc.write("\n\t\t\t\t\tupdate sysconf \n\t\t\t\t\tset assess = 1\n\t\t\t\t");
									} while (query.doAfterBody() == 2);
								}
								catch(Throwable t) {
									query.doCatch(t);
								}
								finally {
									if (doStartTag != 1) pc.popBody();
									query.doFinally();
								}
							}
							if (query.doEndTag() == 5) throw Abort.newInstance(0);
						} finally {
							pc.reuse(query);
						}
					} finally {
						pc.outputEnd();
					}
					pc.write("\n\t\t\t\t\t\t  \n\t\t\t");
					
					//LOCATION
					Location location = (Location) pc.use("railo.runtime.tag.Location");
					try {
						location.setUrl("http://127.0.0.1:8888/knb/");
						// addtoken false keeps session tokens out of the redirect URL.
						location.setAddtoken(false);
						location.doStartTag();
						if (location.doEndTag() == 5) throw Abort.newInstance(0);
					}
					finally {
					pc.reuse(location);
					}
					
					pc.write("\n  \t\t\t\n     ");
				}
				//ELSE
				else {
					
					// A wrong code prints a message and aborts, so no cookies or database changes
					// happen.
					pc.write("\n             <p>License code is invalid.  Please use the <b>Back</b> button to return to previous page to try again.</p>\n            ");
					
					//ABORT
					railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
					try {
						abort.doStartTag();
						if (abort.doEndTag() == 5) throw Abort.newInstance(0);
					}
					finally {
					pc.reuse(abort);
					}
					
					pc.write("\n     ");
				}
				pc.write("\n\n  ");
			}
			//ELSE
			else {
				
				// Reached when itri is not numeric or the URL copyID differs from it. The page
				// stops after the support message.
				pc.write("\n\t   The copyID is invalid.  \n\t\t <p>Please contact <b>Example Pad, Inc.</b> at support@examplepad.example for support.</p>\n \t\t");
				
				//ABORT
				railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
				try {
					abort.doStartTag();
					if (abort.doEndTag() == 5) throw Abort.newInstance(0);
				}
				finally {
				pc.reuse(abort);
				}
				
				pc.write("\n\t");
			}
			
			pc.write("\n");
		}
		
		// Closes the markup. Every branch above that reaches a redirect or abort stops before this
		// point.
		pc.write("\n\n</div>\n</body>\n</html>");
	}
}
