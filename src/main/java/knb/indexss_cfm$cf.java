/*
 * Renders the notebook's main HTML shell for a CFML request. It first defaults session.userID. It
 * sends the browser to index.cfm?more=1 and stops when session.math is missing or a redirect URL
 * variable is present. Otherwise it writes a head full of script and style references. The single
 * call method streams text with pageContext.write in document order, and tag handlers are borrowed
 * with pageContext.use and handed back with reuse in finally blocks. The body element is left
 * empty because the visible content is loaded into an Ext window from interfaceC.cfm once the page
 * is ready.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.op.Operator;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Location;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

 /**
  * Session.math sets three height factors inside the emitted JavaScript. When it compares equal to
  * 1, resizeL gets 0.77 and setFrm2 gets 0.72; otherwise both get 0.80. setFrm3 tests equality
  * with 0 instead and chooses 0.7, or else 0.625. For example, when navigator.appName is Netscape
  * and the window is 900 pixels tall, heit is 900 minus 180, so 720. resizeL then sets the editor
  * height to 554.4px when math is 1, and to 576px for any other value. The drawView function is
  * written only according to the outcome of the CGI user agent test against MSIE.
  */
 public final class indexss_cfm$cf extends Page  {
 
 	/**
 	 * Key for reading math from the session scope in the three height branches; it is built once
 	 * for the class instead of on each request.
 	 */
 	private static final Collection.Key mathKey = KeyImpl.getInstance("MATH");
 	/**
 	 * Key for the CGI user agent header, which is tested against the MSIE substring to decide
 	 * whether drawView is written into the script.
 	 */
 	private static final Collection.Key userAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");

 	/**
 	 * These three accessors return fixed values; nothing in this class reads them, and changing
 	 * them does not change what call writes.
 	 */
 	public int getVersion () { return 3010201; }
 	public long getSourceLastModified() { return 1431870214000L; }
 	public long getCompileTime() { return 1431974441599L; }

 	// a doEndTag() result of 5 means the rest of the page is skipped
 	public void call( PageContext pageContext ) throws Throwable { 
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n\t\n");
 		//END TEXT BLOCK
 		//BEGIN CF TAG: cfparam
		 	pageContext.param("any", "session.userID", "pass");
 		//END CF TAG: cfparam
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n");
 		//END TEXT BLOCK
 		//BEGIN CF IF TAG
		if ((IsDefined.call(pageContext, "session.math") ? false : true) ) { 
			//BEGIN TEXT BLOCK
			pageContext.write("\n    ");
			//END TEXT BLOCK
			//BEGIN CF TAG: cflocation
			Location __cflocation = ((Location)pageContext.use("railo.runtime.tag.Location"));
		// The try/finally hands the Location handler back through reuse even when the Abort below
		// is thrown, so it is not left checked out of the page context.
		try {
		// This is the same target as the redirect-parameter branch, so both guards land on
		// index.cfm with more=1.
		__cflocation.setUrl("index.cfm?more=1");
		// False keeps client session tokens off the query string, so the redirect URL stays
		// exactly as given.
		__cflocation.setAddtoken(false);
		// The url and addtoken setters must run before doStartTag, which is where the tag acts on
		// them.
		__cflocation.doStartTag();
		// Turning the end-tag signal into a page-scoped Abort exception is what stops call from
		// writing anything further; the finally block still runs while it propagates.
		if(__cflocation.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		} finally {pageContext.reuse(__cflocation);}
		//END CF TAG: cflocation
		//BEGIN TEXT BLOCK
		pageContext.write("\n    ");
		//END TEXT BLOCK
		//BEGIN CF TAG: cfabort
		railo.runtime.tag.Abort __cfabort = ((railo.runtime.tag.Abort)pageContext.use("railo.runtime.tag.Abort"));
		// The explicit abort follows the redirect so that, if the location tag did not end the
		// page, no head or script text is sent after the redirect.
		try {
		__cfabort.doStartTag();
		if(__cfabort.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		} finally {pageContext.reuse(__cfabort);}
		//END CF TAG: cfabort
		//BEGIN TEXT BLOCK
		pageContext.write("\n");
		//END TEXT BLOCK
		}
		//END CF IF TAG
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n");
 		//END TEXT BLOCK
 		//BEGIN CF IF TAG
		if (IsDefined.call(pageContext, "URL.redirect") ) { 
			//BEGIN TEXT BLOCK
			pageContext.write("\n    ");
			//END TEXT BLOCK
			//BEGIN CF TAG: cflocation
			Location __cflocation = ((Location)pageContext.use("railo.runtime.tag.Location"));
		// Second guard: any request that carries a redirect URL variable, whatever its value, goes
		// to the same target even when session.math exists.
		try {
		__cflocation.setUrl("index.cfm?more=1");
		__cflocation.setAddtoken(false);
		__cflocation.doStartTag();
		if(__cflocation.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		} finally {pageContext.reuse(__cflocation);}
		//END CF TAG: cflocation
		//BEGIN TEXT BLOCK
		pageContext.write("\n    ");
		//END TEXT BLOCK
		//BEGIN CF TAG: cfabort
		railo.runtime.tag.Abort __cfabort = ((railo.runtime.tag.Abort)pageContext.use("railo.runtime.tag.Abort"));
		// Same abort pattern as the first guard; without it the remaining markup would be written
		// after the redirect.
		try {
		__cfabort.doStartTag();
		if(__cfabort.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		} finally {pageContext.reuse(__cfabort);}
		//END CF TAG: cfabort
		//BEGIN TEXT BLOCK
		pageContext.write("\n");
		//END TEXT BLOCK
		}
		//END CF IF TAG
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n\t\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n\t<script type=\"text/javascript\" src=\"/js/autoSaveEveryMinute.js\"></script>\n\t<script type=\"text/javascript\"> \n\t  setTimeout('autoSaveEveryOneM(20000)',1000);\n\t</script>\n\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\n\t \n\t<!-- add following css call to make button smaller, 5/9/2015 -->\t \n\t<link href=\"smallerBtn.css\" rel=\"stylesheet\" />\n\t\n\t<link href=\"../jQuery/css/ui-lightness/jquery-ui-1.8.23.custom.css\" rel=\"stylesheet\" /> \n\t \n\t<script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n\t<script src=\"../jQuery/ui/jquery.ui.core.js\">");
 		//END TEXT BLOCK
 		//BEGIN TEXT BLOCK
 		pageContext.write("</script>\n\t<script src=\"../jQuery/ui/jquery.ui.widget.js\"></script>\n\t<script src=\"../jQuery/ui/jquery.ui.position.js\"></script>\t\n\t<script src=\"../jQuery/ui/jquery.ui.datepicker.min.js\"></script>\n\t<script src=\"../jQuery/ui/jquery.ui.autocomplete.js\"></script>\n\n<!-- following line added, 03/08/2015 -->\n<script type=\"text/javascript\" src=\"/js/autoUpdateMay282008.js\"></script>\n\t\n<script type=\"text/javascript\">\n\t// var sKnStop = true;\n\n\t// jQuery\n\tfunction edit(id)\n\t{\t\n\t\t$(\"#leftNav\").load(\"editMeNoteDetail_ff3ss_m.cfm?taid=\"+id);\n\t\tdocument.getElementById('leftNav').scrollIntoView();\n\t\t\n\t\t// do auto updating 3/8/2015;\n\t\tautoSaveUpdateEvery(60000);\n\t}\n\t\t\t\n\tfunction edit2(id)\n\t{\t\t\n\twindow.open('editMeNote.cfm?taid='+id,'editanote','width=730,height=610');\t\t\n\t}\n\t\n\tfunction srch() \n\t{\n\t\t$(\"#rightNav\").load(\"KNB_main_s2.cfm\");\n\t}\n\t\n\tfunction setting() \n\t{\n\t\t$(\"#rightNav\").load(\"settings.cfm\");\n\t}\n\t\n\tfunction sgroup() \n\t{\n\t\t$(\"#rightNav\").load(\"createstudygrp.cfm\");\n\t}\n\tfunction sgroupedit() \n\t{\n\t\t$(\"#rightNav\").load(\"editstudygrp.cfm\");\n\t}\n\t\n\tfunction redo() {\n\t\t$(\"#leftNav\").load(\"coreDataUIa_simpler.cfm\");\t\n\t\t// $(\"#zone\").load('zone.html');\n\t\t$(\"#rightNav\").load(\"effortsVisualWeb2s.cfm\");\t\t\t\n\t}\n\t\n\tfunction delLink(url) {\n\t var c = confirm(\"Are you sure you want to delete?\"); \n\t if (c) \n\t   {\n\t   document.location.href=url;\n\t   }\n\t }\n \n\n\t // 05/29/2010\n\t// global vars\n\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 160 ;\n\t\t\t// \theit = window.innerHeight - 160; \n\t\t\theit = window.innerHeight - 180;  // 2/14/2014\n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 160;\n\t\t\t\theit = document.body.offsetHeight - 160;\n\t\t\t}\n\t\n\t// use dynamic image for navigation of window size\t\n\tvar b = 0;\t\n\t// alert(b);\n\t\n\tfunction shrink() {\n\t\tlef = document.getElementById('leftNav');\n\t\tlef.style.width = '48%'; \n\t\tlef.style.float = 'left';\n\t\t// shrink iframe\n\t\tsetFrm2();\n\t\t\n\t\tdocument.getElementById('zone').style.width = '2%';\n\t\t\n\t\trig = document.getElementById('rightNav');\n\t\trig.style.width = '50%'; \n\t\trig.style.float = 'right';\n\t\trig.style.visibility = 'visible';\n\t\t\n\t\t// hide and display resize navigation elements\n\t\tdocument.getElementById('scn').style.display = 'inline';\n\t\tdocument.getElementById('scn2').style.display = 'none';\n\t\t\n\t}\n\t\n\tfunction resizeL() {\n\t\tvar b = 1;\t\n\t\t// alert(b);\n\t\t\t\t\n\t\t// hide and display resize navigation elements\n\t\tdocument.getElementById('scn').style.display = 'none';\n\t\tdocument.getElementById('scn2').style.display = 'inline';\n\t\t\n\t\t// document.getElementById('scn').src = 'shrink.png';\n\t\t\t\t\n\t\t// hide right nav\n\t\tdocument.getElementById('rightNav').style.visibility = 'hidden';\n\t\t\n\t\t// expand left nav\n\t\tdocument.getElementById('leftNav').style.height = '93.5vh';\n\t\tdocument.getElementById('leftNav').style.width = '93.5vw';\n\t\t\n\t\t// width + height\n\t\t// shorten editing height, 5/8/2015\n\t\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.985)+\"px\";\n\t\t\t// fh.style.width = (wid * 0.9)+\"vw\";\n\t\t\t");
 		//END TEXT BLOCK
 		//BEGIN CF IF TAG
		if ((Operator.compare(pageContext.sessionScope().get( mathKey ), 1.0) != 0 ? false : true) ) { 
			//BEGIN TEXT BLOCK
			pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.77)+\"px\";\n\t\t\t");
			//END TEXT BLOCK
			} 
		else {
			//BEGIN TEXT BLOCK
			pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.80)+\"px\";\n\t\t\t");
			//END TEXT BLOCK
			}
		//END CF IF TAG
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n\t\t\t\t\t\n\t}\n\t\t\n\tfunction setFrm() {\n\t\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.65)+\"px\";\n\t\t\tfh.style.height = (heit * 0.635)+\"px\";\n\t\t\t// fh.style.allowtransparency = true;\n\t}\n\t\n\t// shorten editing height, 5/8/2015\n\tfunction setFrm2() {\n\t\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.5)+\"px\";\n\t\t\t");
 		//END TEXT BLOCK
 		//BEGIN CF IF TAG
		if ((Operator.compare(pageContext.sessionScope().get( mathKey ), 1.0) != 0 ? false : true) ) { 
			//BEGIN TEXT BLOCK
			pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.72)+\"px\";\n\t\t\t");
			//END TEXT BLOCK
			} 
		else {
			//BEGIN TEXT BLOCK
			pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.80)+\"px\";\n\t\t\t");
			//END TEXT BLOCK
			}
		//END CF IF TAG
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n\t}\n\t\n\t// shorten height, 5/9/2015\n\tfunction setFrm3() {\n\t\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.5)+\"px\";\n\t\t\t");
 		//END TEXT BLOCK
 		//BEGIN CF IF TAG
		if ((Operator.compare(pageContext.sessionScope().get( mathKey ), 0.0) != 0 ? false : true) ) { 
			//BEGIN TEXT BLOCK
			pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.7)+\"px\";\n\t\t\t");
			//END TEXT BLOCK
			} 
		else {
			//BEGIN TEXT BLOCK
			pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.625)+\"px\";\n\t\t\t");
			//END TEXT BLOCK
			}
		//END CF IF TAG
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n\t}\n\n\t function onsub() {\n    \tif (!document.getElementById('project')){\n    \t\t \tvar p = document.getElementById('projectX').form.appendChild(document.createElement('input')); p.type = 'hidden'; p.id = p.name = 'project';\n\t\t\t\t\tdocument.getElementById('project').value = document.getElementById('projectX').value;\n    \t\t }\n    \tif (document.getElementById('project').value == ''){\n    \t   document.getElementById('project').value = document.getElementById('projectX').value;\n    \t}\n    \tdocument.getElementById('tagY').value=document.getElementById('tagX').value;\n\t\t\tvar Editor1 = document.getElementById('textbox1');\n\t\t\tvar EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);\n\t\t\tvar notes = document.getElementById('notes');\n\t\t\tnotes.value = EditorDoc.body.innerHTML;\n\t}\n\t\n\t\t // formatting features support\n\t\tfunction doRichText(aName,aArg) {\n\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\n\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t}\n\t\t\n\t\tfunction getIFrameDocument(aID) {\n\t\tif (document.getElementById(aID).contentDocument) {\n\t\t\t return document.getElementById(aID).contentDocument;\n\t\t  }\n\t\t}\n\t\t\n\t\tfunction showSym(ms) {\t\t\n\t\t\t\tvar f = document.getElementById('textbox1');\n\t\t\t\tvar Ed = (f.contentDocument || f.contentWindow.document);\n\t\t\t\tif (Ed) {\n\t\t\t\tEd.body.innerHTML = Ed.body.innerHTML + ' ' + ms + ' ';\n\t\t\t\t}\n\t\t\t}\n\t\t\t\n\t\tfunction showSym2(ms) {\t\n\t\t\t\tvar f = document.getElementById('textbox1');\n\t\t\t\tvar Ed = (f.contentDocument || f.contentWindow.document);\n\t\t\t\tif (Ed) {\n\t\t\t\t// \tEd.body.innerHTML = Ed.body.innerHTML + ' ' + ms;\n\t\t\t\t\tEd.execCommand('insertText', false, ' ');\n\t\t\t\t\tEd.execCommand('insertText', false, ms);\n\t\t\t\t\tEd.execCommand('insertText', false, ' ');\n\t\t\t\t\t}\n\t\t\t}\n\t\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\n    w = new Ext.ux.BlueWindow({\n\t\t// + backgroun-color; 5/15/2015\n\t\t// background-color: '#e7e7e7',\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\twidth:wid,\n        autoScroll: true,\t\t\t\t\n\t\t\t\tclosable:false,\n\t// contentEl:'mybody',\n        bodyStyle: {\n            padding: '10px'\n        },\n\t\tautoLoad:{url: \"interfaceC.cfm?wid=\"+wid}\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n \t");
 		//END TEXT BLOCK
 		//BEGIN CF IF TAG
		if (Operator.nct(pageContext.cgiScope().get( userAgentKey ),"MSIE") ) { 
			//BEGIN TEXT BLOCK
			pageContext.write(" \n  function drawView(did,im) {\n    window.open('/KNB2/drawEdit.cfm?taid='+did+'&img='+im,'drawvw','location=160,width=520,height=540,resizable=yes');\n  }\n\t");
			//END TEXT BLOCK
			}
		//END CF IF TAG
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n\t\t\t\t\n</script>\t\n\n</head>\n\n");
 		//END TEXT BLOCK
 		//BEGIN CF TAG: cfajaxproxy
 		{
 		// The ajaxproxy tag runs through the generic CFTagCore handler, which is told below the
 		// tag name and the component file that implements it.
 		CFTagCore _autoSaveProxy = (CFTagCore)pageContext.use("railo.runtime.tag.CFTagCore");
 		try {
 			// Marking the tag as having a body makes the start, after-body and end sequence below
 			// apply, even though nothing sits between its tags.
 			_autoSaveProxy.hasBody(true);
 			// The cfc and jsclassname values go in as dynamic attributes: the component to proxy
 			// and the JavaScript class name DraftObjA under which the proxy is exposed.
 			_autoSaveProxy.setDynamicAttribute(null,"cfc","autoSave05292010qn");
 			_autoSaveProxy.setDynamicAttribute(null,"jsclassname","DraftObjA");
 			_autoSaveProxy.set__isweb(false);
 			_autoSaveProxy.set__name("ajaxproxy");
 			_autoSaveProxy.set__filename("ajaxproxy.cfc");
 			// The start result decides body handling. SKIP_BODY bypasses the body,
 			// EVAL_BODY_INCLUDE writes it straight through, and any other value means a buffered
 			// body is set up that must be popped later.
 			int _evalBody = _autoSaveProxy.doStartTag();
 			if ( _evalBody != Tag.SKIP_BODY ) {
 				// initBody receives the start result so it can tell buffered body output from
 				// direct output.
 				pageContext.initBody(_autoSaveProxy,_evalBody);
 				try	{
 					// The loop body is empty because the tag has no content; it keeps calling
 					// doAfterBody until the tag stops asking for another pass.
 					while ( _autoSaveProxy.doAfterBody() == IterationTag.EVAL_BODY_AGAIN ) {}
 				} catch ( Throwable e ) {
 					// Throwables from the body phase go to the tag's own doCatch instead of
 					// propagating directly, so the tag decides whether to rethrow.
 					_autoSaveProxy.doCatch(e);
 				} finally {
 					// Popping only when the mode was not EVAL_BODY_INCLUDE mirrors the buffered
 					// case set up by initBody and keeps the body stack balanced.
 					if ( _evalBody != Tag.EVAL_BODY_INCLUDE )
 						pageContext.popBody();
 					// doFinally runs whether or not the body threw, completing the catch and
 					// finally sequence the tag takes part in.
 					_autoSaveProxy.doFinally();
 				}}
 			// doEndTag runs only if no exception escaped doCatch; a SKIP_PAGE result here aborts
 			// the page before the second proxy is written.
 			if (_autoSaveProxy.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
 			} finally{
 				// Reuse sits in the outer finally, so the handler is returned on abort or failure
 				// as well.
 				pageContext.reuse(_autoSaveProxy);
 			}
 		}
 		//END CF TAG: cfajaxproxy
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n\n<!-- following line added, 03/08/2015 -->\n");
 		//END TEXT BLOCK
 		//BEGIN CF TAG: cfajaxproxy
 		{
 		// The second proxy follows the same protocol as the first; only the component and the
 		// JavaScript class name, here UpdateObj2, differ.
 		CFTagCore _autoUpdateProxy = (CFTagCore)pageContext.use("railo.runtime.tag.CFTagCore");
 		try {
 			_autoUpdateProxy.hasBody(true);
 			_autoUpdateProxy.setDynamicAttribute(null,"cfc","autosave05262008");
 			_autoUpdateProxy.setDynamicAttribute(null,"jsclassname","UpdateObj2");
 			_autoUpdateProxy.set__isweb(false);
 			_autoUpdateProxy.set__name("ajaxproxy");
 			_autoUpdateProxy.set__filename("ajaxproxy.cfc");
 			// _evalBody is scoped to this braced block, which is why the name can repeat from the
 			// first proxy without clashing.
 			int _evalBody = _autoUpdateProxy.doStartTag();
 			if ( _evalBody != Tag.SKIP_BODY ) {
 				pageContext.initBody(_autoUpdateProxy,_evalBody);
 				try	{
 					while ( _autoUpdateProxy.doAfterBody() == IterationTag.EVAL_BODY_AGAIN ) {}
 				} catch ( Throwable e ) {
 					_autoUpdateProxy.doCatch(e);
 				} finally {
 					if ( _evalBody != Tag.EVAL_BODY_INCLUDE )
 						pageContext.popBody();
 					_autoUpdateProxy.doFinally();
 				}}
 			// A SKIP_PAGE result here stops the page before the empty body and the closing html
 			// markup are written.
 			if (_autoUpdateProxy.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
 			} finally{
 				pageContext.reuse(_autoUpdateProxy);
 			}
 		}
 		//END CF TAG: cfajaxproxy
 		//BEGIN TEXT BLOCK
 		pageContext.write("\n\n<body>\n\n</body>\n</html>\n\n\n");
 		//END TEXT BLOCK
 	}

}
