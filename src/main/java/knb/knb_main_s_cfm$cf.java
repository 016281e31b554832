/*
 * Serves the search page: when URL.redirect is defined, or FORM.SearchTerm is not, it sends the
 * browser to index.cfm?more=1 and aborts. Otherwise it writes an HTML page whose script defines a
 * blue-cornered Ext window. Once Ext is ready, the script opens that window sized to the browser
 * and has it load searchResults.cfm with the posted term. The drawView popup helper is written
 * into the script or left out depending on the user agent. Tags are borrowed from the page
 * context's pool and handed back in finally blocks, so they return even when the page aborts.
 */
package knb;

import java.net.URLEncoder;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Location;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class knb_main_s_cfm$cf extends Page {
	
	/**
	 * Keys are built once and reused by every request for the form and CGI lookups.
	 */
	private static final Collection.Key searchTermKey = KeyImpl.getInstance("SEARCHTERM");
	private static final Collection.Key userAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
	
	public final int getVersion() { return 3010201; }
	public final long getSourceLastModified() { return 1394084880000L; }
	public final long getCompileTime() { return 1394085007726L; }

	public final void call(PageContext pc) throws Throwable {
		pc.write("\n\t\n");
		// Sets session.userID to "pass" only when it is not yet defined; an existing value is
		// kept.
		pc.param("any", "session.userID", "pass");
		pc.write("\n\n");
		// The redirect check runs before the search-term check, so URL.redirect sends the browser
		// away even when a term was posted.
		if(IsDefined.call(pc, "URL.redirect")) {
			pc.write("\n    ");
			Location location = (Location) pc.use("railo.runtime.tag.Location");
			try {
				location.setUrl("index.cfm?more=1");
				location.setAddtoken(false);
				location.doStartTag();
				// 5 = SKIP_PAGE
				if(location.doEndTag() == Tag.SKIP_PAGE) {
					// A page-scope abort ends call here, so no page body is written after the
					// redirect.
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
			} finally {
				pc.reuse(location);
			}
			pc.write("\n    ");
			// If Location did not skip the page, this Abort tag ends it, so this branch never
			// falls through to the page body.
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if(abort.doEndTag() == Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
			} finally {
				pc.reuse(abort);
			}
			pc.write("\n");
		}
		pc.write("\n\n");
		// Guards the later read of FORM.SearchTerm: a request without it is redirected and aborted
		// before that read.
		if(!IsDefined.call(pc, "FORM.SearchTerm")) {
			pc.write("\n\t");
			Location location = (Location) pc.use("railo.runtime.tag.Location");
			try {
				location.setUrl("index.cfm?more=1");
				location.setAddtoken(false);
				location.doStartTag();
				if(location.doEndTag() == Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
			} finally {
				pc.reuse(location);
			}
			pc.write("\n    ");
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if(abort.doEndTag() == Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
			} finally {
				pc.reuse(abort);
			}
			pc.write("\n");
		}
		// The window is the viewport less 50 pixels each way, placed at 22,20; a 1280 by 800
		// viewport gives 1230 by 750. The object literal is left open so autoLoad can be appended
		// below.
		pc.write("\n\t\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\n\n<script type=\"text/javascript\">\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\n    w = new Ext.ux.BlueWindow({\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\t\t\t\t\n\t\t\t\tclosable:false,\n\t// contentEl:'mybody',\n        bodyStyle: {\n            padding: '10px'\n        },\n\t");
		// outputEnd sits in finally so the start and end calls stay paired even if reading or
		// encoding the term throws.
		pc.outputStart();
		try {
			// The term goes into a single-quoted JavaScript string; a posted "a b&c" is written as
			// a+b%26c.
			pc.write("\n\tautoLoad: 'searchResults.cfm?searchTerm=");
			// encoded so the term can neither break the query string nor the script literal
			pc.write(URLEncoder.encode(Caster.toString(pc.formScope().get(searchTermKey)), "UTF-8"));
			pc.write("'\n\t");
		} finally {
			pc.outputEnd();
		}
		// Closes the window config opened by the first large write, then shows the window.
		pc.write("\n\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n \t");
		// The result of Operator.nct on the CGI user agent and the text MSIE decides whether
		// drawView is written into the script.
		if(Operator.nct(pc.cgiScope().get(userAgentKey), "MSIE")) {
			pc.write(" \n  function drawView(did,im) {\n    window.open('/KNB/drawEdit.cfm?taid='+did+'&img='+im,'drawvw','location=160,width=520,height=540,resizable=yes');\n  }\n\t");
		}
		// The body stays empty; everything visible comes from what the window loads.
		pc.write("\n\t\t\t\t\n</script>\t\n\n</head>\n<body>\n</body>\n</html>\n\n\n");
	}
}
