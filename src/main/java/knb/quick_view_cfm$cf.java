/*
 * Serves an HTML page whose inline Ext JS script defines a blue-styled window class. Once the DOM
 * is ready, the script opens one such window sized to the browser viewport, and the window loads
 * effortsVisual.cfm into its scrollable body. The markup goes out in two writes in call: the first
 * leaves a script element open and the second closes it, then emits an empty body. A global
 * drawView function opens drawEdit.cfm in a popup, passing taid and img as query parameters.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;

public final class quick_view_cfm$cf extends Page {


	public final int getVersion() {
		return 3010201;
	}

	public final long getSourceLastModified() {
		return 1322623704000L;
	}

	public final long getCompileTime() {
		return 1323227979076L;
	}

	public final void call(PageContext pageContext) throws Throwable {
		// The script subclasses Ext.Window. onRender inserts a stack of four header strips as the
		// element's first child and keeps it as corner, and getFrameHeight adds that corner's
		// height so the layout allows for it. makeFloating sets the shadow's top adjustment to 3
		// and changes its height by -8 on IE or +3 elsewhere. The onReady handler takes the
		// viewport size less 50 pixels, reading window.inner* on Netscape and
		// document.body.offset* on Microsoft browsers.
		pageContext.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\r\n\r\n<script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\r\n<script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\r\n\r\n<script type=\"text/javascript\">\r\nExt.ns(\"Ext.ux\");\r\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\r\n    frame: false,\r\n\r\n    shadowOffset: 7,\r\n\r\n    baseCls: 'x-window-blue',\r\n\r\n    onRender: function() {\r\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\r\n        this.corner = this.el.insertFirst({\r\n            cls: 'x-window-blue-header-corner',\r\n            cn: [{\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 5px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 3px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 2px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 1px;height:2px'\r\n            }]\r\n        });\r\n    },\r\n\r\n    makeFloating: function() {\r\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\r\n        this.el.shadow.adjusts.t = 3;\r\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\r\n    },\r\n\r\n    getFrameHeight: function() {\r\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\r\n    }\r\n});\r\n\r\nExt.onReady(function() {\r\n\t\tvar wid,heit;\r\n\t\tif (navigator.appName == \"Netscape\") {\r\n        wid = window.innerWidth - 50 ;\r\n\t\t\t\theit = window.innerHeight - 50; \r\n\t\t\t }\t\r\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\r\n\t\t\t\twid = document.body.offsetWidth - 50;\r\n\t\t\t\theit = document.body.offsetHeight - 50;\r\n\t\t\t}\r\n    w = new Ext.ux.BlueWindow({\r\n        title: 'Knowledge NoteBook',\r\n        x: 22, y: 20,\r\n        // height: 564,\r\n        // width: 966,\r\n\t\t\t\theight: heit,\r\n        width: wid,\r\n        autoScroll: true,\r\n\t\t\t\tclosable:false,\r\n        bodyStyle: {\r\n            padding: '10px'\r\n        },\r\n\t\t\t \tautoLoad: 'effortsVisual.cfm'\r\n\t\t\t\t\t\t\t\r\n    });\r\n    w.show();\r\n});\r\n\r\n\t \r\n  function drawView(did,im) {\r\n    window.open('/KNB/drawEdit.cfm?taid='+did+'&img='+im,'drawvw','location=160,width=520,height=540,resizable=yes');\r\n  }\r\n\t\r\n");





		// Closes the script element left open by the previous write, so this write must stay after
		// it.
		pageContext.write("</script>\r\n<body>\r\n</body>\r\n</html>");
	}

}
