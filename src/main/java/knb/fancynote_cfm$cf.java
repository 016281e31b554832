/*
 * Renders the note-taking page for a logged-in session; a request whose session scope lacks userID
 * is redirected to /knb/ and stops there. Otherwise it defaults the copyWord flag in session and
 * URL scope and lets a URL value of 1 switch the session flag on. It then streams one HTML
 * document whose head holds Ext assets, a window that auto-loads coreDataUIa_simpler.cfm, and
 * combo boxes fed by getProjects.cfm and getTags.cfm with the session's userID. The session flags
 * copyWord and math decide whether autosave script and an ajaxproxy tag are emitted and how tall
 * the editor frame gets. Every tag is borrowed from the page context pool and handed back in a
 * finally block.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Location;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class fancynote_cfm$cf extends Page {
  
  /**
   * Pre-built scope keys, so each lookup reuses one key object instead of building it from a
   * string on every request.
   */
  private static final Collection.Key copyWordKey = KeyImpl.getInstance("COPYWORD");
  private static final Collection.Key mathKey = KeyImpl.getInstance("MATH");
  private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");

  /**
   * Fixed constant returned to the runtime; nothing in this page reads it.
   */
  @Override
  public final int getVersion() {
    return 3010201;
  }

  @Override
  public final long getSourceLastModified() {
    return 1393469270000L;
  }

  @Override
  public final long getCompileTime() {
    return 1393471243178L;
  }

  /**
   * Writes the whole response in one pass, top to bottom; literal text and conditional fragments
   * are appended in the order the browser receives them.
   */
  @Override
  public final void call(PageContext pageContext) throws Throwable {
    pageContext.write("\n\n");
    // The (test ? 0 : 1) != 0 shape negates the test, so this branch runs only when session scope
    // has no userID key, i.e. nobody is logged in.
    if ((StructKeyExists.call(pageContext, Caster.toStruct(pageContext.sessionScope()), "userID") ? 0 :1) != 0) {
      pageContext.write("\n   ");
      // Redirects to /knb/ without appending session tokens to the URL.
      Location __tag = (Location)pageContext.use("railo.runtime.tag.Location");
      try {
        __tag.setUrl("/knb/");
        __tag.setAddtoken(false);
        __tag.doStartTag();
        // A SKIP_PAGE result from the end tag becomes a page-scope Abort, so none of the page
        // below is rendered after the redirect.
        if ( __tag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
      }
      finally {
          // Returns the tag to the pool even when an Abort is thrown; skipping this would leak
          // pooled tag instances.
          pageContext.reuse(__tag);
      }
      pageContext.write("\n\t ");
      // Explicit abort after the redirect, so the rest of the page is never written even if the
      // Location tag did not end the page itself.
      railo.runtime.tag.Abort __tag1 = (railo.runtime.tag.Abort)pageContext.use("railo.runtime.tag.Abort");
      try {
        __tag1.doStartTag();
        if ( __tag1.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
      }
      finally {
          pageContext.reuse(__tag1);
      }
      pageContext.write("\n");
    }
    pageContext.write("\n\n\n \n");
    // Creates session.copyWord with "0" only if it does not exist yet, so a value of 1 set earlier
    // in the session survives later requests.
    pageContext.param("any", "session.copyWord", "0");
    pageContext.write("\n");
    // Same default for the URL parameter, so the comparison below always has a value to read.
    pageContext.param("any", "URL.copyWord", "0");
    pageContext.write("\n");
    // Negated inequality, so this runs when URL.copyWord equals 1; for example a request with
    // copyWord=1 stores 1.0 in the session, and nothing on this page sets it back to 0.
    if ((Operator.compare(pageContext.urlScope().get(copyWordKey), 1.0D) != 0 ? 0 :1) != 0) {
      pageContext.write("\n\t\t\t");
      pageContext.sessionScope().set(copyWordKey, Caster.toDouble(1.0D));
      pageContext.write("\n");
    }
    pageContext.write("\n\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" /> \n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\n\n<style>\na:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\t// display:inline-block;\n\tfloat: left;\n\t// spacing:7px;\n\t// height:20px; width:20px;\n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n</style>\n  \n<script type=\"text/javascript\">\n\n");
    // Both tests must hold: autosave scheduling is emitted only when session copyWord and math
    // both compare equal to 0; if either is 1 the setTimeout line is left out.
    if (((Operator.compare(pageContext.sessionScope().get(copyWordKey), 0.0D) != 0 ? 0 :1) != 0 && (Operator.compare(pageContext.sessionScope().get(mathKey), 0.0D) != 0 ? 0 :1) != 0 ? 1 :0) != 0) {
      pageContext.write("\n  setTimeout('autoSaveEvery(18000)',3000);\t\t\t\n");
    }
    // Ext window sized from the browser viewport and loading its content from
    // coreDataUIa_simpler.cfm; setFrm, also written here, sizes the textbox1 editor frame.
    pageContext.write("\n\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\n\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 40 ; // bad\n\t\t\t\theit = window.innerHeight - 40; // good\n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t// contentEl:'mybody',\n        bodyStyle: {\n            padding: '10px'\n        },\n\tautoLoad: 'coreDataUIa_simpler.cfm'\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n\tfunction setFrm() {\n\t\tvar iWid,iHeit;\n\t\tif (navigator.appName == \"Netscape\") {\n        // old iWid = window.innerWidth - 150 ;\n\t\t// new, 5/23/2012\n\t\t\tiWid = window.innerWidth - 80 ;\n\t\t// old iHeit = window.innerHeight - 150; \n\t\t// new, 5/23/2012\n\t\t\tiHeit = window.innerHeight - 160; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\t// 5/23/2012 iWid = document.body.offsetWidth - 150;\n\t\t\t\tiWid = document.body.offsetWidth - 120;\n\t\t\t\tiHeit = document.body.offsetHeight - 150;\n\t\t\t}\t \n\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (iWid * 0.99)+\"px\";\n\t\t\t");
    // Chooses the editor height factor inside setFrm: with math equal to 1 the frame is shorter,
    // e.g. iHeit 500 gives 395px instead of 435px, leaving room for other controls.
    if ((Operator.compare(pageContext.sessionScope().get(mathKey), 1.0D) != 0 ? 0 :1) != 0) {
      pageContext.write("\n\t\t\t\tfh.style.height = (iHeit * 0.790)+\"px\";\n\t\t\t");
    }
    else {
      pageContext.write("\n\t\t\t\tfh.style.height = (iHeit * 0.87)+\"px\";\n\t\t\t");
    }
    // Starts the project combo box; its store URL is completed by the session userID written next.
    pageContext.write("\t\n\t}\n\t\t\t \n\t// prepare records for json\n\tvar haveRecords = new Ext.data.Record.create([\n\t\t\t\t\t\t\t\t\t{name:'projectV'}\n\t\t\t\t\t\t\t\t\t])\n\t\t\n  function showProj() {\n  var autos =  new Ext.form.ComboBox({\n        xtype: 'combo',\n        id: 'getDataNote',\t\n\t\t\t\tstore: new Ext.data.Store({\n\t\t\t\t\t\t\t\turl: 'getProjects.cfm?userid=");
    // outputStart and outputEnd bracket each dynamic value, and the finally keeps them paired even
    // when converting the value to a string throws.
    pageContext.outputStart();
    try {
      // userID is written as its string form straight into the JavaScript text, inside the store
      // URL query.
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    }
    finally {
      pageContext.outputEnd();
    }
    // Closes the project store config and opens the load call whose userid parameter is filled in
    // next.
    pageContext.write("&project=',\t\n          \t\t\treader:new Ext.data.JsonReader({\n\t\t\t\t\t\t\t\t\t\t\troot:'results',\n\t\t\t\t\t\t\t\t\t\t\tfields:['projectV']},\n\t\t\t\t\t\t\t\t\t\t\thaveRecords\n\t\t\t\t\t\t\t\t\t\t\t)\n\t\t\t\t\t\t\t }),\n        mode : 'local',\t\t\n\t\t\t\tdisplayField: 'projectV',\n\t\t\t\tvalueField: 'projectV', \t\t\t\t\n\t\t\t\thiddenName: 'project',\t\t\n\t\t\t\ttypeAhead: true,\n\t\t\t\tminChars: 2,\n\t\t\t\t// queryDelay: 50,\n\t\t\t\tforceSelection: false,\t\t\t\t\n        editable: true,\n\t\t\t\tselectOnFocus: false,\n\t\t\t\t// emptyText: 'Type a few letters here to select or enter a new one...',\n\t\t\t\tstyle: {background:'#EFF9FC'},\n\t\t\t\tapplyTo:'projectX'\n    });\n\t\t\n\tautos.store.load({params:{'userid':'");
    pageContext.outputStart();
    try {
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    }
    finally {
      pageContext.outputEnd();
    }
    // Tag combo box built the same way as the project one, bound to tagX and reading the taggie
    // field.
    pageContext.write("','project':'','namelike':true}});\n\t\t\t\t\t\n};\n\n\tvar haveRecords2 = new Ext.data.Record.create([\n\t\t\t\t\t\t\t\t\t{name:'taggie'}\n\t\t\t\t\t\t\t\t\t])\n\t\t\t\t\t\t\t\t\t\n  function showTag() {\n  var autoTag =  new Ext.form.ComboBox({\n        xtype: 'combo',\n        id: 'getDataNote2',\t\n\t\t\t\tstore: new Ext.data.Store({\n\t\t\t\t\t\t\t\turl: 'getTags.cfm?userid=");
    pageContext.outputStart();
    try {
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    }
    finally {
      pageContext.outputEnd();
    }
    // Loads the tag list for the same user; the next value closes the quoted userid parameter.
    pageContext.write("&tag=',\t\n          \t\t\treader:new Ext.data.JsonReader({\n\t\t\t\t\t\t\t\t\t\t\troot:'results',\n\t\t\t\t\t\t\t\t\t\t\tfields:['taggie']},\n\t\t\t\t\t\t\t\t\t\t\thaveRecords2\n\t\t\t\t\t\t\t\t\t\t\t)\n\t\t\t\t\t\t\t }),\n        mode : 'local',\t\t\n\t\t\t\tdisplayField: 'taggie',\n\t\t\t\tvalueField: 'taggie', \t\t\t\t\n\t\t\t\thiddenName: 'tag',\t\t\n\t\t\t\ttypeAhead: true,\n\t\t\t\tminChars: 2,\n\t\t\t\t// queryDelay: 50,\n\t\t\t\tforceSelection: false,\t\t\t\t\n        editable: true,\n\t\t\t\tselectOnFocus: true,\n\t\t\t\t// emptyText: 'Type a few letters here to select or enter a new one...',\n\t\t\t\tstyle: {background:'#EFF9FC'},\n\t\t\t\tapplyTo:'tagX'\n    });\n\t\t\n\t\tautoTag.store.load({params:{'userid':'");
    pageContext.outputStart();
    try {
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    }
    finally {
      pageContext.outputEnd();
    }
    // Second tag combo bound to tagY; it reads the taggie2 field from getTags.cfm and has no
    // hiddenName, unlike the first two.
    pageContext.write("','tag':'','namelike':true}});\n\n }\n  \n\tvar haveRecords3 = new Ext.data.Record.create([\n\t\t\t\t\t\t\t\t\t{name:'taggie2'}\n\t\t\t\t\t\t\t\t\t])\n\t\t\t\t\t\t\t\t\t\n  function showTag2() {\n  var autoTag2 =  new Ext.form.ComboBox({\n        xtype: 'combo',\n        id: 'getDamnData3',\t\n\t\t\t\tstore: new Ext.data.Store({\n\t\t\t\t\t\t\t\turl: 'getTags.cfm?userid=");
    pageContext.outputStart();
    try {
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    }
    finally {
      pageContext.outputEnd();
    }
    // Load call for the second tag store, again keyed by the session userID.
    pageContext.write("&tag2=',\t\n          \t\t\treader:new Ext.data.JsonReader({\n\t\t\t\t\t\t\t\t\t\t\troot:'results',\n\t\t\t\t\t\t\t\t\t\t\tfields:['taggie2']},\n\t\t\t\t\t\t\t\t\t\t\thaveRecords3\n\t\t\t\t\t\t\t\t\t\t\t)\n\t\t\t\t\t\t\t }),\n        mode : 'local',\t\t\n\t\t\t\tdisplayField: 'taggie2',\n\t\t\t\tvalueField: 'taggie2', \t\t\t\t\n\t\t\t\t// hiddenName: 'parent',\t\t\n\t\t\t\ttypeAhead: true,\n\t\t\t\tminChars: 2,\n\t\t\t\t// queryDelay: 50,\n\t\t\t\tforceSelection: false,\t\t\t\t\n        editable: true,\n\t\t\t\tselectOnFocus: true,\n\t\t\t\t// emptyText: 'Type a few letters here...',\n\t\t\t\tstyle: {background:'#EFF9FC'},\n\t\t\t\tapplyTo:'tagY'\n    });\n\t\t\n\t\tautoTag2.store.load({params:{'userid':'");
    pageContext.outputStart();
    try {
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    }
    finally {
      pageContext.outputEnd();
    }
    // onsub copies the project and tag inputs into the form fields and the iframe editor HTML into
    // notes before the form is sent; it also adds a hidden project input if none exists.
    pageContext.write("','tag2':'','namelike':true}});\n\n }\n\t\n\t  function onsub() {\n    \tif (!document.getElementById('project')){\n    \t\t \tvar p = document.getElementById('projectX').form.appendChild(document.createElement('input')); p.type = 'hidden'; p.id = p.name = 'project';\n\t\t\t\t\tdocument.getElementById('project').value = document.getElementById('projectX').value;\n    \t\t }\n    \tif (document.getElementById('project').value == ''){\n    \t   document.getElementById('project').value = document.getElementById('projectX').value;\n    \t}\n    \tdocument.getElementById('tagY').value=document.getElementById('tagX').value;\n\t\t\tvar Editor1 = document.getElementById('textbox1');\n\t\t\tvar EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);\n\t\t\tvar notes = document.getElementById('notes');\n\t\t\tnotes.value = EditorDoc.body.innerHTML;\n\t}\n\n\t // formatting features support\n\t\tfunction doRichText(aName,aArg) {\n\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\n\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t}\n\t\t\n\t\tfunction getIFrameDocument(aID) {\n\t\tif (document.getElementById(aID).contentDocument) {\n\t\t\t return document.getElementById(aID).contentDocument;\n\t\t  }\n\t\t}\t\n\n\tfunction showSym(ms) {\t\t\n\t\tvar f = document.getElementById('textbox1');\n\t\tvar Ed = (f.contentDocument || f.contentWindow.document);\n\t\tif (Ed) {\n\t\tEd.body.innerHTML = Ed.body.innerHTML + ' ' + ms; // + '&nbsp;';\n\t\t}\n\t}\n\t\n");
    // External scripts, including the autosave script, load after the inline block, so the page's
    // own functions are defined first.
    pageContext.write("</script>\t\n\n<script type=\"text/javascript\" src=\"/js/autoSaveEvery3Minutes.js\"></script>\n<script type=\"text/javascript\" src=\"/js/mytakaUIjs.js\"></script>\n\n</head>\n\n");
    // Emits the ajaxproxy tag only while session copyWord is 0, the same state in which the
    // autosave timer above may be scheduled.
    if ((Operator.compare(pageContext.sessionScope().get(copyWordKey), 0.0D) != 0 ? 0 :1) != 0) {
      pageContext.write("\n  ");
      // Custom-tag wrapper configured as ajaxproxy, exposing the autoSave05262008 component to the
      // browser under the JavaScript class name DraftObj.
      CFTagCore __tag2 = (CFTagCore)pageContext.use("railo.runtime.tag.CFTagCore");
      try {
        __tag2.hasBody(true);
        __tag2.setDynamicAttribute(null, "cfc", "autoSave05262008");
        __tag2.setDynamicAttribute(null, "jsclassname", "DraftObj");
        __tag2.set__isweb(false);
        __tag2.set__name("ajaxproxy");
        __tag2.set__filename("ajaxproxy.cfc");
        // The start tag result decides whether the body runs; SKIP_BODY skips the body block.
        int __doStartTag2 = __tag2.doStartTag();
        if (__doStartTag2 != Tag.SKIP_BODY) {
          // Sets up body output for the tag before the body loop runs.
          pageContext.initBody(__tag2,__doStartTag2);
          try
          {
            // The body is empty, so the loop only asks the tag whether to repeat until it stops
            // returning EVAL_BODY_AGAIN.
            while (__tag2.doAfterBody() == IterationTag.EVAL_BODY_AGAIN) {}
          }
          catch (Throwable __e) {
            // Hands body errors to the tag's own doCatch instead of letting them leave this block
            // directly.
            __tag2.doCatch(__e);
          }
          finally {
            // A buffered body, meaning any start result other than EVAL_BODY_INCLUDE, must be
            // popped so later output goes to the page writer again.
            if (__doStartTag2 != Tag.EVAL_BODY_INCLUDE) {
              pageContext.popBody();
            }
            __tag2.doFinally();
          }
        }
        // As with the other tags, SKIP_PAGE ends the page through an Abort.
        if ( __tag2.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
      }
      finally {
          pageContext.reuse(__tag2);
      }
      pageContext.write("\n");
    }
    // The body stays empty; visible content comes from the Ext window that auto-loads
    // coreDataUIa_simpler.cfm once the DOM is ready.
    pageContext.write("\n\n<body>  \n</body>\n</html>\n");
  }
}
