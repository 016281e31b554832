/*
 * Renders a search-results page: a request is sent back to index.cfm?more=1 and stopped if it
 * carries a URL redirect parameter or lacks a posted SearchTerm form field. Otherwise the page
 * writes HTML and script, with some sizing factors picked by the CGI user agent. The script opens
 * a floating window whose body autoLoads searchResults2.cfm with the URL-encoded term. All output
 * comes from the single call method, in order, with the two static keys used for the CGI and form
 * lookups.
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

public final class knb_main_s2_cfm$cf extends Page
{
	 /**
	  * Key into the CGI scope, read by the three user-agent checks that choose which script text
	  * is written.
	  */
	 private final static Collection.Key userAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
	 /**
	  * Key into the form scope; it is read only after the guard at the second redirect check has
	  * confirmed FORM.SearchTerm is defined.
	  */
	 private final static Collection.Key searchTermKey = KeyImpl.getInstance("SEARCHTERM");
	 
	 @Override
	 public final int getVersion()
	 {
	 	return 3010201;
	 }

	 @Override
	 public final long getSourceLastModified()
	 {
	 	return 1431438688000L;
	 }

	 @Override
	 public final long getCompileTime()
	 {
	 	return 1431439846735L;
	 }

	 @Override
	 public final void call(PageContext _Context) throws Throwable
	 {
	 	_Context.write("\n\t\n");
	 	
	 	
	 	// Declares session.userID with default "pass" when it is not already set; this page never
	 	// reads it afterwards.
	 	_Context.param("any", "session.userID", "pass");
	 	_Context.write("\n\n");
	 	
	 	// Only definedness is tested, so any URL.redirect value, even an empty one, sends the
	 	// request away.
	 	if(IsDefined.call(_Context, "URL.redirect"))
	 	{
	 		_Context.write("\n    ");
	 		
	 		// The tag instance comes from the context's pool; the finally block returns it even
	 		// when an Abort is thrown.
	 		Location locationTag = (Location) _Context.use("railo.runtime.tag.Location");
	 		try
	 		{
	 			locationTag.setUrl("index.cfm?more=1");
	 			// Keeps session tokens off the redirect URL.
	 			locationTag.setAddtoken(false);
	 			locationTag.doStartTag();
	 			// SKIP_PAGE from the end tag is turned into a page-scope Abort, so nothing later
	 			// in call is written.
	 			if(locationTag.doEndTag() == Tag.SKIP_PAGE)
	 				throw Abort.newInstance(Abort.SCOPE_PAGE);
	 		}
	 		finally
	 		{
	 			_Context.reuse(locationTag);
	 		}
	 		
	 		_Context.write("\n    ");
	 		
	 		// Reached only when the location tag did not return SKIP_PAGE, so this abort tag is
	 		// what then stops the page.
	 		railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) _Context.use("railo.runtime.tag.Abort");
	 		try
	 		{
	 			abortTag.doStartTag();
	 			if(abortTag.doEndTag() == Tag.SKIP_PAGE)
	 				throw Abort.newInstance(Abort.SCOPE_PAGE);
	 		}
	 		finally
	 		{
	 			_Context.reuse(abortTag);
	 		}
	 		
	 		_Context.write("\n");
	 	}
	 	_Context.write("\n");
	 	
	 	// A request without a posted SearchTerm, such as a plain GET, is redirected the same way,
	 	// which keeps the later form read from running on a missing value.
	 	if(!IsDefined.call(_Context, "FORM.SearchTerm"))
	 	{
	 		_Context.write("\n\t");
	 		
	 		Location locationTag = (Location) _Context.use("railo.runtime.tag.Location");
	 		try
	 		{
	 			locationTag.setUrl("index.cfm?more=1");
	 			locationTag.setAddtoken(false);
	 			locationTag.doStartTag();
	 			if(locationTag.doEndTag() == Tag.SKIP_PAGE)
	 				throw Abort.newInstance(Abort.SCOPE_PAGE);
	 		}
	 		finally
	 		{
	 			_Context.reuse(locationTag);
	 		}
	 		
	 		_Context.write("\n    ");
	 		
	 		railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) _Context.use("railo.runtime.tag.Abort");
	 		try
	 		{
	 			abortTag.doStartTag();
	 			if(abortTag.doEndTag() == Tag.SKIP_PAGE)
	 				throw Abort.newInstance(Abort.SCOPE_PAGE);
	 		}
	 		finally
	 		{
	 			_Context.reuse(abortTag);
	 		}
	 		
	 		_Context.write("\n");
	 	}
	 	// The setFrm2 script body is left open here so that one of the next two branches writes
	 	// its height line inside it.
	 	_Context.write("\n\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\n\n  <link href=\"../jQuery/css/ui-lightness/jquery-ui-1.8.23.custom.css\" rel=\"stylesheet\" /> \n \n<script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n<script src=\"../jQuery/ui/jquery.ui.core.js\"></script>\n<script src=\"../jQuery/ui/jquery.ui.widget.js\"></script>\n<script src=\"../jQuery/ui/jquery.ui.position.js\"></script>\t\n<script src=\"../jQuery/ui/jquery.ui.datepicker.min.js\"></script>\n<script src=\"../jQuery/ui/jquery.ui.autocomplete.js\"></script>\n\t\t\n<script type=\"text/javascript\">\n\n// jQuery\n\tfunction edit2(id)\n\t{\t\n\t\t$(\"#leftNav\").load(\"editMeNoteDetail_ff3ss_m.cfm?srch=1&taid=\"+id);\t\t\n\t}\n\n\t// global vars\n\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 150 ;\n\t\t\t\theit = window.innerHeight - 150; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 150;\n\t\t\t\theit = document.body.offsetHeight - 150;\n\t\t\t}\t \n\t\t\t\n\tfunction setFrm() {\n\t\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.65)+\"px\";\n\t\t\tfh.style.height = (heit * 0.635)+\"px\";\n\t\t\t// fh.style.allowtransparency = true;\n\t}\n\t\n\tfunction setFrm2() {\n\t\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.5)+\"px\";\n\t\t\t");
	 	
	 	// Operator.ct tests whether the user agent contains "Chrome"; for heit 850 the written
	 	// height is 765px with 0.90 and 782px with 0.92.
	 	if(Operator.ct(_Context.cgiScope().get(userAgentKey), "Chrome"))
	 	{
	 		_Context.write("\n\t\t\t\tfh.style.height = (heit * 0.90)+\"px\";\n\t\t\t");
	 	}
	 	else
	 	{
	 		_Context.write("\n\t\t\t\tfh.style.height = (heit * 0.92)+\"px\";\n\t\t\t");
	 	}
	 	_Context.write("\n\t}\n\t\t\n\tfunction setFrm3() {\n\t\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.5)+\"px\";\n\t\t\t");
	 	
	 	// Same test for setFrm3, choosing 0.88 against 0.89.
	 	if(Operator.ct(_Context.cgiScope().get(userAgentKey), "Chrome"))
	 	{
	 		_Context.write("\n\t\t\t\tfh.style.height = (heit * 0.88)+\"px\";\n\t\t\t");
	 	}
	 	else
	 	{
	 		_Context.write("\n\t\t\t\tfh.style.height = (heit * 0.89)+\"px\";\n\t\t\t");
	 	}
	 	_Context.write("\n\t}\n\t\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\n    w = new Ext.ux.BlueWindow({\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\t\t\t\t\n\t\t\t\tclosable:false,\n\t// contentEl:'mybody',\n        bodyStyle: {\n            padding: '10px'\n        },\n\t");
	 	
	 	// outputStart and outputEnd bracket the dynamic section; the finally ensures outputEnd
	 	// runs even if reading or encoding the term throws.
	 	_Context.outputStart();
	 	try
	 	{
	 		// The term is appended to this URL; with UTF-8 encoding a term such as a b&c becomes
	 		// a+b%26c, so the ampersand cannot start a new parameter.
	 		_Context.write("\n\tautoLoad: 'searchResults2.cfm?searchTerm=");
	 		// URL-encoded so the term can't break out of the script string
	 		_Context.write(URLEncoder.encode(Caster.toString(_Context.formScope().get(searchTermKey)), "UTF-8"));
	 		_Context.write("'\n\t");
	 	}
	 	finally
	 	{
	 		_Context.outputEnd();
	 	}
	 	// Closes the window config and shows the window once Ext is ready.
	 	_Context.write("\n\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n \t");
	 	
	 	// Operator.nct is the negated contains test, so drawView is defined only for user agents
	 	// without "MSIE" in them.
	 	if(Operator.nct(_Context.cgiScope().get(userAgentKey), "MSIE"))
	 	{
	 		_Context.write(" \n  function drawView(did,im) {\n    window.open('/KNB/drawEdit.cfm?taid='+did+'&img='+im,'drawvw','location=160,width=520,height=540,resizable=yes');\n  }\n\t");
	 	}
	 	// The body stays empty because the visible content arrives through the window's autoLoad
	 	// request.
	 	_Context.write("\n\t\t\t\t\n</script>\t\n\n</head>\n<body>\n</body>\n</html>\n\n\n");
	 	
	 }

}
