/*
 * Renders a note-taking page for a logged-in user: a drawing canvas, plus a floating Ext JS window
 * that holds a rich-text iframe editor, subject and tag comboboxes and a form posting to
 * coreDataUIa_simple_n_draw.cfm. The call method first requires a userID key in the session, and
 * otherwise redirects and aborts. It then defaults copyWord in the session and URL scopes and
 * copies a URL value of 1 into the session. Finally it writes the HTML in one fixed sequence,
 * inserting the session USERID into the emitted JavaScript URLs, load parameters and a hidden
 * field. The CGI user agent picks the canvas height and whether a Spell button appears.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Location;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

/**
 * The runtime drives this page through call with the request's PageContext; the only fields are
 * static keys, so no request state lives on the instance.
 */
public final class powernote_cfm$cf extends Page {

	/**
	 * Used by the URL and session lookups in the copyWord block; the param calls below name the
	 * same variable by dotted string instead of by this key.
	 */
	private static final Collection.Key copyWordKey = KeyImpl.getInstance("COPYWORD");
	/**
	 * Read from the session five times in the emitted script and once for the hidden userID field;
	 * every read depends on the guard at the top of call having passed.
	 */
	private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");
	/**
	 * The CGI user agent, tested by substring for "Chrome" to size the canvas and for "MSIE" to
	 * decide on the Spell button.
	 */
	private static final Collection.Key userAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
	/**
	 * A session flag that, together with an MSIE user agent, adds the Spell button when it
	 * compares equal to 1.
	 */
	private static final Collection.Key ieSpellKey = KeyImpl.getInstance("IESPELL");

	public final int getVersion() { return 3010201; }
	public final long getSourceLastModified() { return 1369347870000L; }
	public final long getCompileTime() { return 1373641984016L; }

	/**
	 * Every write goes straight to the response in call order, so the sequence of write calls is
	 * the sequence of the HTML; any Throwable, including the Abort thrown on redirect, propagates
	 * to the caller.
	 */
	public final void call(PageContext pageContext) throws Throwable {
		pageContext.write("\r\n\r\n");
		// without a user in session, redirect to /knb/ and stop
		if(  !StructKeyExists.call(pageContext,Caster.toStruct(pageContext.sessionScope()),"userID")  ){
			pageContext.write("\r\n   ");
			{
				// The Location tag is borrowed from the page context's pool with use and handed
				// back with reuse in finally, so it returns to the pool even when doEndTag throws;
				// setAddtoken(false) keeps session tokens off the /knb/ URL.
				Location tag = (Location) pageContext.use("railo.runtime.tag.Location");
				try {
					tag.setUrl("/knb/");
					tag.setAddtoken(false);
					tag.doStartTag();
					// When the tag reports SKIP_PAGE, a page-scoped Abort exception stops the rest
					// of call, so none of the page below reaches a visitor without a session user.
					if(tag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pageContext.reuse(tag);
				}
				}
			pageContext.write("\r\n\t ");
			{
				// The Abort tag is run as a second stop in case the Location tag did not skip the
				// page; it is fully qualified because the imported Abort is the exception type,
				// not this tag.
				railo.runtime.tag.Abort tag = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
				try {
					tag.doStartTag();
					if(tag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pageContext.reuse(tag);
				}
				}
			pageContext.write("\r\n");
		}
		pageContext.write("\r\n\r\n");
		(pageContext).param("any","session.copyWord","0");
		pageContext.write("\r\n");
		(pageContext).param("any","URL.copyWord","0");
		pageContext.write("\r\n");
		// Operator.compare returns 0 on equality, so a request with ?copyWord=1 sets the session
		// flag, while 0 or no parameter leaves the session value as it was; nothing in this page
		// ever resets it to 0.
		if(  Operator.compare(pageContext.urlScope().get(copyWordKey),1D)==0  ){
			pageContext.write("\r\n\t\t\t");
			// Stored as a Double 1, not the string the URL carried.
			pageContext.sessionScope().set(copyWordKey,Caster.toDouble(1D )); 
			pageContext.write("\r\n");
		}
		// The static head loads the Ext CSS and scripts and defines BlueWindow. On ready it opens
		// one such window at x 475, taking contentEl 'pnote' so the form's div moves inside it,
		// and sizes it from the browser, e.g. a Netscape-named browser with innerWidth 1000 and
		// innerHeight 800 gets width 520 and height 770. setFrm sizes the iframe at 90% and 70% of
		// similar figures. The text ends mid-string inside showProj's store URL, waiting for the
		// user id.
		pageContext.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\r\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\r\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\r\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\r\n\t\r\n<script type=\"text/javascript\">\r\n\r\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\r\n\r\nExt.ns(\"Ext.ux\");\r\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\r\n    frame: false,\r\n\r\n    shadowOffset: 7,\r\n\r\n    baseCls: 'x-window-blue',\r\n\r\n    onRender: function() {\r\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\r\n        this.corner = this.el.insertFirst({\r\n            cls: 'x-window-blue-header-corner',\r\n            cn: [{\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 5px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 3px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 2px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 1px;height:2px'\r\n            }]\r\n        });\r\n    },\r\n\r\n    makeFloating: function() {\r\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\r\n        this.el.shadow.adjusts.t = 3;\r\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\r\n    },\r\n\r\n    getFrameHeight: function() {\r\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\r\n    }\r\n});\r\n\r\nExt.onReady(function() {\r\n\t\tvar wid,heit;\r\n\t\tif (navigator.appName == \"Netscape\") {\r\n        wid = (window.innerWidth * 0.52);\r\n\t\t\t\theit = (window.innerHeight) - 30; \r\n\t\t\t }\t\r\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\r\n\t\t\t\twid = (document.body.offsetWidth * 0.545);\r\n\t\t\t\theit = (document.body.offsetHeight) - 50;\r\n\t\t\t}\t \r\n    w = new Ext.ux.BlueWindow({\r\n        title: 'Knowledge NoteBook',\r\n        // x: 22, y: 20,\r\n\t\t\t\tx: 475, y: 0,\r\n        height:heit,\r\n\t\t\t\twidth:wid,\r\n        autoScroll: true,\r\n\t\t\t\tclosable:false,\r\n\t\t\t\tcontentEl:'pnote',\r\n        bodyStyle: {\r\n            padding: '10px'\r\n        }\t\t\t\t\t\t\t\r\n    \t\t});\r\n    w.show();\r\n});\r\n\r\n\r\n\tfunction setFrm() {\r\n\t\tvar iWid,iHeit;\r\n\t\tif (navigator.appName == \"Netscape\") {\r\n        iWid = (window.innerWidth * .55);\r\n\t\t\t\tiHeit = window.innerHeight - 120; \r\n\t\t\t }\t\r\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\r\n\t\t\t\tiWid = (document.body.offsetWidth * .575);\r\n\t\t\t\tiHeit = document.body.offsetHeight - 100;\r\n\t\t\t}\t \r\n\tvar fh = document.getElementById('textbox1');\r\n\t\t\tfh.style.width =  (iWid * 0.9)+\"px\";\r\n\t\t\tfh.style.height = (iHeit * 0.7)+\"px\";\r\n\t}\r\n\t\t\t \r\n\t// prepare records for json\r\n\tvar haveRecords = new Ext.data.Record.create([\r\n\t\t\t\t\t\t\t\t\t{name:'projectV'}\r\n\t\t\t\t\t\t\t\t\t])\r\n\t\t\r\n  function showProj() {\r\n  var autos =  new Ext.form.ComboBox({\r\n        xtype: 'combo',\r\n        id: 'getDataNote',\t\r\n\t\t\t\tstore: new Ext.data.Store({\r\n\t\t\t\t\t\t\t\turl: 'getProjects.cfm?userid=");
		// outputStart and outputEnd bracket dynamic output and are always paired through
		// try/finally, so the output state is restored even when the cast or write fails.
		pageContext.outputStart();
		try {
			// The session USERID is cast to a string and written raw into the JavaScript string
			// literal that forms the getProjects.cfm URL.
			pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
		}
		finally {
			pageContext.outputEnd();
		}
		// Closes the URL with &project=, then configures a local-mode combobox applied to the
		// input #projectX with hiddenName 'project', which supplies the hidden project field the
		// save handler reads. The text stops inside the quoted userid value of the store's load
		// params.
		pageContext.write("&project=',\t\r\n          \t\t\treader:new Ext.data.JsonReader({\r\n\t\t\t\t\t\t\t\t\t\t\troot:'results',\r\n\t\t\t\t\t\t\t\t\t\t\tfields:['projectV']},\r\n\t\t\t\t\t\t\t\t\t\t\thaveRecords\r\n\t\t\t\t\t\t\t\t\t\t\t)\r\n\t\t\t\t\t\t\t }),\r\n        mode : 'local',\t\t\r\n\t\t\t\tdisplayField: 'projectV',\r\n\t\t\t\tvalueField: 'projectV', \t\t\t\t\r\n\t\t\t\thiddenName: 'project',\t\t\r\n\t\t\t\ttypeAhead: true,\r\n\t\t\t\tminChars: 2,\r\n\t\t\t\t// queryDelay: 50,\r\n\t\t\t\tforceSelection: false,\t\t\t\t\r\n        editable: true,\r\n\t\t\t\tselectOnFocus: false,\r\n\t\t\t\t// emptyText: 'Type a few letters here to select or enter a new one...',\r\n\t\t\t\tstyle: {background:'#EFF9FC'},\r\n\t\t\t\tapplyTo:'projectX'\r\n    });\r\n\t\t\r\n\tautos.store.load({params:{'userid':'");
		pageContext.outputStart();
		try {
			pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
		}
		finally {
			pageContext.outputEnd();
		}
		// Ends showProj and starts showTag, a combobox over getTags.cfm whose records use the
		// field 'taggie'; the text again stops inside the URL, right after userid=.
		pageContext.write("','project':'','namelike':true}});\r\n\t\t\t\t\t\r\n};\r\n\r\n\tvar haveRecords2 = new Ext.data.Record.create([\r\n\t\t\t\t\t\t\t\t\t{name:'taggie'}\r\n\t\t\t\t\t\t\t\t\t])\r\n\t\t\t\t\t\t\t\t\t\r\n  function showTag() {\r\n  var autoTag =  new Ext.form.ComboBox({\r\n        xtype: 'combo',\r\n        id: 'getDataNote2',\t\r\n\t\t\t\tstore: new Ext.data.Store({\r\n\t\t\t\t\t\t\t\turl: 'getTags.cfm?userid=");
		pageContext.outputStart();
		try {
			pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
		}
		finally {
			pageContext.outputEnd();
		}
		// Same pattern as showProj, but the combobox is applied to #tagX with hiddenName 'tag' and
		// selectOnFocus enabled; the text stops inside the load params' userid value.
		pageContext.write("&tag=',\t\r\n          \t\t\treader:new Ext.data.JsonReader({\r\n\t\t\t\t\t\t\t\t\t\t\troot:'results',\r\n\t\t\t\t\t\t\t\t\t\t\tfields:['taggie']},\r\n\t\t\t\t\t\t\t\t\t\t\thaveRecords2\r\n\t\t\t\t\t\t\t\t\t\t\t)\r\n\t\t\t\t\t\t\t }),\r\n        mode : 'local',\t\t\r\n\t\t\t\tdisplayField: 'taggie',\r\n\t\t\t\tvalueField: 'taggie', \t\t\t\t\r\n\t\t\t\thiddenName: 'tag',\t\t\r\n\t\t\t\ttypeAhead: true,\r\n\t\t\t\tminChars: 2,\r\n\t\t\t\t// queryDelay: 50,\r\n\t\t\t\tforceSelection: false,\t\t\t\t\r\n        editable: true,\r\n\t\t\t\tselectOnFocus: true,\r\n\t\t\t\t// emptyText: 'Type a few letters here to select or enter a new one...',\r\n\t\t\t\tstyle: {background:'#EFF9FC'},\r\n\t\t\t\tapplyTo:'tagX'\r\n    });\r\n\t\t\r\n\t\tautoTag.store.load({params:{'userid':'");
		pageContext.outputStart();
		try {
			pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
		}
		finally {
			pageContext.outputEnd();
		}
		// Ends showTag and starts showTag2, whose records use the field 'taggie2' and whose URL
		// again waits for the user id.
		pageContext.write("','tag':'','namelike':true}});\r\n\r\n }\r\n  \r\n\tvar haveRecords3 = new Ext.data.Record.create([\r\n\t\t\t\t\t\t\t\t\t{name:'taggie2'}\r\n\t\t\t\t\t\t\t\t\t])\r\n\t\t\t\t\t\t\t\t\t\r\n  function showTag2() {\r\n  var autoTag2 =  new Ext.form.ComboBox({\r\n        xtype: 'combo',\r\n        id: 'getDamnData3',\t\r\n\t\t\t\tstore: new Ext.data.Store({\r\n\t\t\t\t\t\t\t\turl: 'getTags.cfm?userid=");
		pageContext.outputStart();
		try {
			pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
		}
		finally {
			pageContext.outputEnd();
		}
		// showTag2 sends a tag2 parameter, is applied to the hidden #tagY and sets no hiddenName;
		// the text stops inside its load params' userid value.
		pageContext.write("&tag2=',\t\r\n          \t\t\treader:new Ext.data.JsonReader({\r\n\t\t\t\t\t\t\t\t\t\t\troot:'results',\r\n\t\t\t\t\t\t\t\t\t\t\tfields:['taggie2']},\r\n\t\t\t\t\t\t\t\t\t\t\thaveRecords3\r\n\t\t\t\t\t\t\t\t\t\t\t)\r\n\t\t\t\t\t\t\t }),\r\n        mode : 'local',\t\t\r\n\t\t\t\tdisplayField: 'taggie2',\r\n\t\t\t\tvalueField: 'taggie2', \t\t\t\t\r\n\t\t\t\t// hiddenName: 'parent',\t\t\r\n\t\t\t\ttypeAhead: true,\r\n\t\t\t\tminChars: 2,\r\n\t\t\t\t// queryDelay: 50,\r\n\t\t\t\tforceSelection: false,\t\t\t\t\r\n        editable: true,\r\n\t\t\t\tselectOnFocus: true,\r\n\t\t\t\t// emptyText: 'Type a few letters here...',\r\n\t\t\t\tstyle: {background:'#EFF9FC'},\r\n\t\t\t\tapplyTo:'tagY'\r\n    });\r\n\t\t\r\n\t\tautoTag2.store.load({params:{'userid':'");
		pageContext.outputStart();
		try {
			pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
		}
		finally {
			pageContext.outputEnd();
		}
		// The rest of the script does three jobs. doRichText runs execCommand on the iframe's
		// contentDocument. loadCanvas paints the canvas white and draws lines while the mouse is
		// down, using clientX minus the canvas offsetLeft plus scrollLeft, e.g. clientX 300,
		// offsetLeft 100 and scroll 0 give x 200. It also sets the SaveLazy click handler, which
		// fills empty project and tag fields from the typed inputs, copies the iframe body HTML
		// into notes, and builds a POST form with proj, nt, tg and bin before submitting
		// document.forms[1].
		pageContext.write("','tag2':'','namelike':true}});\r\n\r\n }\r\n\t\r\n\t\t\r\n\t // Firefox formatting features support\r\n\t\tfunction doRichText(aName,aArg) {\r\n\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\r\n\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t}\r\n\t\t\r\n\t\tfunction getIFrameDocument(aID) {\r\n\t\tif (document.getElementById(aID).contentDocument) {\r\n\t\t\t return document.getElementById(aID).contentDocument;\r\n\t\t  }\r\n\t\t}\t\t\t\r\n\t\t\t\t\r\n</script>\t\r\n\r\n<!--script type=\"text/javascript\" src=\"/js/autoSaveEvery3Minutes.js\"></script-->\r\n<script type=\"text/javascript\" src=\"/js/mytakaUIjs.js\"></script>\r\n<script type=\"text/javascript\" src=\"/js/ieSpell.js\"></script>\r\n\r\n<script type=\"text/javascript\" src=\"/js/shCore.js\"></script>\r\n<script type=\"text/javascript\" src=\"/js/shBrushJScript.js\"></script>\r\n<script type=\"text/javascript\" src=\"/js/shBrushXml.js\"></script>\r\n<script type=\"text/javascript\" src=\"/js/onload.js\"></script>\r\n\r\n<script src=\"/js/base64.js\"></script>\r\n<script src=\"/js/canvas2image.js\"></script>\r\n\r\n<script type=\"text/javascript\">\r\n  //window.onload = function() {\r\n  function loadCanvas() {\r\n\tvar bMouseIsDown = false;\r\n\t\r\n\tvar oCanvas = document.getElementById(\"thecanvas\");\r\n\tvar oCtx = oCanvas.getContext(\"2d\");\r\n\r\n\r\n\tvar iWidth = oCanvas.width;\r\n\tvar iHeight = oCanvas.height;\r\n\r\n\toCtx.fillStyle = \"rgb(255,255,255)\";\r\n\toCtx.fillRect(0,0,iWidth,iHeight);\r\n\t\r\n\toCtx.beginPath();\r\n\t// oCtx.strokeStyle = \"rgb(255,0,255)\";\r\n\t// oCtx.strokeStyle = \"rgb(115,0,115)\";\r\n\toCtx.strokeStyle = \"rgb(00,00,00)\";\r\n\toCtx.strokeWidth = \"1\";\r\n\r\n\toCanvas.onmousedown = function(e) {\r\n\t\tbMouseIsDown = true;\r\n\t\tiLastX = e.clientX - oCanvas.offsetLeft + document.body.scrollLeft;\r\n\t\tiLastY = e.clientY - oCanvas.offsetTop + document.body.scrollTop;\r\n\t}\r\n\toCanvas.onmouseup = function() {\r\n\t\tbMouseIsDown = false;\r\n\t\tiLastX = -1;\r\n\t\tiLastY = -1;\r\n\t}\r\n\toCanvas.onmousemove = function(e) {\r\n\t\tif (bMouseIsDown) {\r\n\t\t\tvar iX = e.clientX - oCanvas.offsetLeft + document.body.scrollLeft;\r\n\t\t\tvar iY = e.clientY - oCanvas.offsetTop + document.body.scrollTop;\r\n\t\t\t// var iX = e.clientX - oCanvas.offsetLeft - (e.clientX * 0.3) + document.body.scrollLeft;\r\n\t\t\t// var iY = e.clientY - oCanvas.offsetTop - (e.clientY * 0.3) + document.body.scrollTop;\r\n\t\t\toCtx.moveTo(iLastX, iLastY);\r\n\t\t\toCtx.lineTo(iX, iY);\r\n\t\t\toCtx.stroke();\r\n\t\t\tiLastX = iX;\r\n\t\t\tiLastY = iY;\r\n\t\t}\r\n\t}\r\n\t\t\r\n\tfunction convertCanvas(strType) {\r\n\t\tif (strType == \"PNG\")\r\n\t\t\tvar oImg = Canvas2Image.saveAsPNG(oCanvas, true);\r\n\t\tif (strType == \"BMP\")\r\n\t\t\tvar oImg = Canvas2Image.saveAsBMP(oCanvas, true);\r\n\t\tif (strType == \"JPEG\")\r\n\t\t\tvar oImg = Canvas2Image.saveAsJPEG(oCanvas, true);\r\n\r\n\t\tif (!oImg) {\r\n\t\t\talert(\"Sorry, this browser is not capable of saving \" + strType + \" files!\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\toImg.id = \"canvasimage\";\r\n\r\n\t\toImg.style.border = oCanvas.style.border;\r\n\t\tdocument.body.replaceChild(oImg, oCanvas);\r\n\r\n\t\t// showDownloadText();\r\n\t}\r\n\t\r\n\tfunction saveCanvas(pCanvas, strType) {\r\n\t\tvar bRes = false;\r\n\t\tif (strType == \"PNG\")\r\n\t\t\tbRes = Canvas2Image.saveAsPNG(oCanvas);\r\n\t\tif (strType == \"BMP\")\r\n\t\t\tbRes = Canvas2Image.saveAsBMP(oCanvas);\r\n\t\tif (strType == \"JPEG\")\r\n\t\t\tbRes = Canvas2Image.saveAsJPEG(oCanvas);\r\n\r\n\t\tif (!bRes) {\r\n\t\t\talert(\"Sorry, this browser is not capable of saving \" + strType + \" files!\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\t\r\n\t\t\t\t\t\r\n\tdocument.getElementById(\"SaveLazy\").onclick = function() {\r\n\t\tsaveCanvas(oCanvas, \"PNG\");\r\n\t\tif (document.getElementById('project').value == ''){\r\n  \t   document.getElementById('project').value = document.getElementById('projectX').value;\r\n  \t}\r\n\t\tif (document.getElementById('tag').value=='')\r\n\t\t{document.getElementById('tag').value = document.getElementById('tagX').value};\r\n\t\t// document.getElementById('tagY').value=document.getElementById('tagX').value;\r\n\t\tvar Editor1 = document.getElementById('textbox1');\r\n\t\tvar EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);\r\n\t\tvar notes = document.getElementById('notes');\r\n\t\tnotes.value = EditorDoc.body.innerHTML;\t\t\r\n\t\t// alert(document.getElementById('notes').value);\r\n\t\t// to test with a new form\r\n\t\tvar nf = document.createElement('FORM');\r\n\t\tdocument.body.appendChild(nf);\r\n\t\tnf.method = \"POST\";\r\n\t\tnf.action = \"coreDataUIa_simple_n_draw.cfm\";\r\n\t\t// get project value\r\n\t\tvar pv = document.getElementById('project').value;\r\n\t\tvar nv = document.getElementById('notes').value;\r\n\t\tvar t = document.getElementById('tag').value;\r\n\t\tvar b = document.getElementById('imgData').value;\t\t\r\n\t\tvar newElement = document.createElement(\"INPUT\");\t\t\r\n\t\tvar newElement2 = document.createElement(\"INPUT\");\r\n\t\tvar newElement3 = document.createElement(\"INPUT\");\r\n\t\tvar newElement4 = document.createElement(\"INPUT\");\r\n\t\tnewElement.type = \"text\";\r\n\t\tnewElement.setAttribute('Name','proj');\r\n\t\tnewElement.setAttribute('Value',pv);\r\n\t\tnewElement2.type = \"text\";\r\n\t\tnewElement2.setAttribute('Name','nt');\r\n\t\tnewElement2.setAttribute('Value',nv);\r\n\t\tnewElement3.type = \"text\";\r\n\t\tnewElement3.setAttribute('Name','tg');\r\n\t\tnewElement3.setAttribute('Value',t);\r\n\t\tnewElement4.type = \"hidden\";\r\n\t\tnewElement4.setAttribute('Name','bin');\r\n\t\tnewElement4.setAttribute('Value',b);\r\n\t\t\r\n\t\tnf.appendChild(newElement);\t\r\n\t\tnf.appendChild(newElement2);\r\n\t\tnf.appendChild(newElement3);\t\r\n\t\tnf.appendChild(newElement4);\t\r\n\t\t\r\n\t\tdocument.forms[1].submit();\r\n\t}\r\n\t\r\n\t\t\t\r\n}\r\n\t\r\n function clearCanvas() { \r\n                                        canvas.started = false; \r\n                                        var ctx = canvas.getContext(\"2d\"); \r\n                                        ctx.fillStyle = \"white\"; \r\n                                        ctx.fillRect(0, 0, 500, 150); \r\n                                } \r\n function reset() {  \r\n \t\t\t\t\tclearCanvas();\r\n        var currentCanvas = document.getElementById(\"thecanvas\"); \r\n        while (currentCanvas.childNodes.length > 0) { \r\n          currentCanvas.removeChild(currentCanvas.childNodes[currentCanvas.childNodes.length - 1]); \r\n        } \r\n} \r\n");
		// The body onload runs loadCanvas only after #thecanvas and #SaveLazy exist further down
		// the page; it also hides four elements by generated Ext id, each only if present.
		pageContext.write("</script>\r\n\r\n</head>\r\n\r\n<body onload=\"loadCanvas();if(document.getElementById('ext-gen8')){document.getElementById('ext-gen8').style.display='none'};if(document.getElementById('ext-gen21')){document.getElementById('ext-gen21').style.display='none'};if(document.getElementById('ext-gen73')){document.getElementById('ext-gen73').style.display='none'};if(document.getElementById('ext-gen85')){document.getElementById('ext-gen85').style.display='none'};\">\r\n");
		// Operator.ct is a substring test on the user agent, so any agent string containing
		// "Chrome" gets a 615-pixel-tall canvas and every other agent gets 585.
		if(   Operator.ct(pageContext.cgiScope().get(userAgentKey),"Chrome")   ){
			pageContext.write("\r\n\t<canvas width=\"465\" height=\"615\" style=\"border:1px solid black;\" id=\"thecanvas\"></canvas>\r\n");
		}
		else{
			pageContext.write("\r\n\t<canvas width=\"465\" height=\"585\" style=\"border:1px solid black;\" id=\"thecanvas\"></canvas>\r\n");
		}
		// The iframe onload runs setFrm, showProj and showTag and then turns designMode on. The
		// comboboxes attach by applyTo to #projectX and #tagX, and the save handler reads
		// #textbox1, #notes, #project and #tag, so these ids must stay in step with the script
		// above.
		pageContext.write("\r\n<form name=\"frm1\" id=\"frm1\" action=\"coreDataUIa_simple_n_draw.cfm\" method=\"post\"> \r\n<table>\r\n<tr>\r\n<td></td>\r\n<td>\r\n<div id=\"pnote\">\r\n\t\t\t<table>\r\n\t\t   <tr>\r\n\t\t\t\t  <td width=\"3%\"></td>\r\n        \t<td valign=\"top\" colspan=\"3\" >Subject:&nbsp;\r\n  \t\t\t\t\t<input type=\"text\" name=\"projectX\" id=\"projectX\" size=\"70\" maxlength=\"80\" tabindex=\"1\"><br/> \r\n\t\t\t\t\t</td>\r\n        </tr>     \t \r\n     \t  <input type=\"hidden\" name=\"ht\" id=\"ht\" value=\"310\">\r\n    \t\t\t<input type=\"hidden\" name=\"entryType\" value=\"uok\">\r\n    \t\t<tr>\r\n\t\t\t\t\t <td width=\"3%\"></td>\r\n\t\t\t\t\t <td colspan=\"3\" valign=\"top\" align=\"right\" >\r\n\t\t\t\t\t \t\t<!-- \t\t\t\t\t\t\r\n\t\t\t\t\t\t\t<input type=\"button\" onclick=\"var c = frames['textbox1'].document;c.execCommand('FontSize','', '+2');c.getSelection();\" value=\"A+\" style=\"\" />&nbsp;\r\n\t\t\t\t\t\t\t-->\r\n\t\t\t\t\t\t\t<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23\" />\r\n          \t\t<input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23\" />\r\n          \t\t");
		pageContext.write("<input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23\" />\r\n          \t\t<input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23\" />\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t<input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23\" />\r\n\t\t\t\t\t\t\t<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23\" />\r\n            \t<br/>\t\r\n\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"setFrm();showProj();showTag();document.getElementById('textbox1').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px solid;background-color:#EFF9FC\" tabindex=\"2\"></iframe><br/>          \t\t\r\n\t\t\t\t\t\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\" />\t\r\n\t\t\t\t\t </td>\r\n        </tr>\r\n\t\t\t\t\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t <td width=\"3%\"></td>\r\n\t\t\t\t\t <td valign=\"top\" colspan=\"3\" >Tag: (optional)\r\n\t\t\t\t\t \t ");
		pageContext.write("<input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"70\" maxlength=\"80\" tabindex=\"3\"><br/>\r\n\t\t\t\t\t\t <input type=\"hidden\" name=\"tagY\" id=\"tagY\">\r\n\t\t\t\t\t\t</td>\r\n        </tr>\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t<tr>\r\n\t\t\t\t\t<td width=\"3%\"></td>\r\n  \t\t\t\t<td colspan=\"3\" align=\"right\">\t\r\n\t\t\t\t\t<input type=\"hidden\" name=\"autostart\" value=\"1\">\t\r\n\t\t\t\t\t");
		// The hidden userID field carries the session USERID into the frm1 post; the Cancel button
		// leaves for index.cfm?more=1 without posting.
		pageContext.outputStart();
		try {
			pageContext.write("\t\r\n\t\t\t\t\t  <input type=\"hidden\" name=\"userID\" value=\"");
			pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
			pageContext.write("\">\r\n  \t\t\t\t  <input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='index.cfm?more=1';\">&nbsp;&nbsp;  \t\t\t\t  \r\n  \t\t\t  ");
		}
		finally {
			pageContext.outputEnd();
		}
		pageContext.write("\r\n\t\t\t\t\t");
		// The && short-circuits, so the session IESPELL lookup happens only for user agents
		// containing "MSIE"; the button calls checkdocspelling from the ieSpell.js script loaded
		// in the head.
		if(   Operator.ct(pageContext.cgiScope().get(userAgentKey),"MSIE") && Operator.compare(pageContext.sessionScope().get(ieSpellKey),1D)==0   ){
			pageContext.write("\r\n\t\t\t\t\t\t\t\t<input type=\"button\" name=\"speller\" value=\"Spell\" onclick=\"javascript:checkdocspelling();\">\r\n\t\t\t\t\t");
		}
		// #imgData is the source of the bin field the save handler posts. SaveLazy is both the
		// submit button of frm1 and the element whose onclick loadCanvas assigns, so a click runs
		// that handler before the form's own submit.
		pageContext.write("\t\t\t\t\t\r\n\t\t\t\t\t<input type=\"hidden\" id=\"upnormal\">\r\n\t\t\t\t\t<input type=\"hidden\" id=\"imgData\">\r\n\t\t\t\t\t<input type=\"submit\" id=\"SaveLazy\" name=\"SaveLazy\" value=\"Save\">\r\n\t\t\t\t\t</td>\r\n  \t\t\t</tr>\t\t\r\n\t\t\t</table>\t\r\n</div>\t\r\n</td>\r\n</tr>\r\n</table>\r\n\r\n</form>\t\t\t\r\n\t\t\r\n</body>\r\n</html>");
	}
}
