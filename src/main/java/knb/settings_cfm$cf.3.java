/*
 * Serves the settings page. Visitors without a session user id go back to index.cfm. Otherwise the
 * page applies a share toggle from the URL or a posted settings form to the sysconf table, reads
 * the first sysconf row back, and renders an HTML form that posts to this same script. All work
 * happens in call, which runs straight through, and each database step is a Query tag whose body
 * text becomes the SQL statement. The datasource name always comes from the variable TADS, and
 * steps pass results through page variables such as getSettings, getGroup, saved and inline. The
 * updates run before getSettings is read, so the page shows just-saved values.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection.Key;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * Every request to this page runs call, and the class holds no per-request state, only constant
 * lookup keys.
 */
public final class settings_cfm$cf extends Page {

	/**
	 * Keys are created once and reused for every scope and query-column lookup in call.
	 */
	private static final Key DATASOURCE = KeyImpl.getInstance("TADS");
	private static final Key SHARE = KeyImpl.getInstance("SHARE");
	private static final Key USERID = KeyImpl.getInstance("USERID");
	private static final Key MODE2 = KeyImpl.getInstance("MODE2");
	private static final Key SCREEN = KeyImpl.getInstance("SCREEN");
	private static final Key SAVED = KeyImpl.getInstance("SAVED");
	private static final Key GET_SETTINGS = KeyImpl.getInstance("GETSETTINGS");
	private static final Key DEFAULT_FANCY_NOTE = KeyImpl.getInstance("DEFAULTFANCYNOTE");
	private static final Key INLINE = KeyImpl.getInstance("INLINE");
	private static final Key DRAW = KeyImpl.getInstance("DRAW");
	private static final Key SCRIPT_NAME = KeyImpl.getInstance("SCRIPT_NAME");
	private static final Key NOTE_OF_NOTE = KeyImpl.getInstance("NOTEOFNOTE");
	private static final Key CON_MAP = KeyImpl.getInstance("CONMAP");
	private static final Key GET_GROUP = KeyImpl.getInstance("GETGROUP");

	public final int getVersion() {
		return 3010201;
	}
	public final long getCompileTime() {
		return 1373653109518L;
	}
	public final long getSourceLastModified() {
		return 1373653030000L;
	}
	/**
	 * Runs the whole request in one pass. An Abort thrown when any tag's end reports SKIP_PAGE
	 * ends the page at that point, which is how the login redirect and the missing-configuration
	 * message stop all later output.
	 */
	public final void call(PageContext pc) throws Throwable	{
		pc.write("\r\n");
		// Without session.userid there is no signed-in user, so the page redirects to index.cfm
		// without session tokens in the URL and stops before any query runs.
		if(!IsDefined.call(pc, "session.userid")) 
		{
			pc.write("\r\n\t");
			// Tags are borrowed with pc.use and handed back with pc.reuse in finally, so the
			// pooled instance returns even when Abort is thrown.
			Location location = (Location) pc.use("railo.runtime.tag.Location");
			try{
				location.setUrl("index.cfm");
				location.setAddtoken(false);
				{
					location.doStartTag();
					// SKIP_PAGE from doEndTag becomes a page-scoped Abort, which unwinds through
					// the finally blocks and ends output.
					if(location.doEndTag()==railo.runtime.tag.Location.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
				}
			}
			finally {
				pc.reuse(location);
			}
			pc.write("\r\n\t");
			// A separate abort makes processing end here even if the location tag returns without
			// SKIP_PAGE.
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try{
				{
					abort.doStartTag();
					if(abort.doEndTag()==railo.runtime.tag.Abort.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
				}
			}
			finally {
				pc.reuse(abort);
			}
			pc.write("\r\n");
		}
		pc.write("\r\n\r\n");
		// Sets a default only: bought becomes "0" when no variable of that name exists yet, and an
		// existing value is left alone.
		pc.param("any", "bought", "0");
		pc.write("\r\n\r\n");
		// A share key in the URL sets the share column. A value comparing equal to 1 stores 1 and
		// any other stores 0; for example, ?share=1 gives 1 and ?share=2 gives 0.
		if(StructKeyExists.call(pc, Caster.toStruct(pc.urlScope()), "share")) 
		{
			pc.write(" \r\n   ");
			pc.outputStart();
			try {
			{
			Query query = (Query) pc.use("railo.runtime.tag.Query");
			try{
				// The update has no WHERE clause, so it writes share on every sysconf row.
				query.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
				{
					int doStartTag=query.doStartTag();
					if(doStartTag!=railo.runtime.tag.Query.SKIP_BODY) {
						// Unless the tag skips its body, initBody captures the written text as the
						// SQL. The loop repeats while doAfterBody asks for EVAL_BODY_AGAIN, and
						// the finally pops the body buffer only when one was pushed (not
						// EVAL_BODY_INCLUDE), then calls doFinally.
						pc.initBody(query,doStartTag);
						try {
							do {
								pc.write("\r\n    \t update sysconf\r\n\t\t\t ");
								if(Operator.compare(pc.urlScope().get(SHARE),1)==0? true:false) 
								{
									pc.write("\r\n\t\t\t \t\t\t set share=1\r\n\t\t\t ");
								}
								else {
									pc.write("\r\n\t\t\t \t\t\t\t set share=0\r\n\t\t\t ");
								}
								pc.write("\r\n\t ");
								}
							while (query.doAfterBody()==Query.EVAL_BODY_AGAIN);
						}
						catch(Throwable t) {query.doCatch(t);}
						finally	{if(doStartTag!=Query.EVAL_BODY_INCLUDE)pc.popBody();query.doFinally();}
					}
					if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);}
				}
			}
			finally {
				pc.reuse(query);
			}
		}
			} finally {pc.outputEnd();}
			pc.write("\t \t\t \r\n");
		}
		pc.write("\r\n\r\n");
		pc.outputStart();
		try {
		{
		Query query = (Query) pc.use("railo.runtime.tag.Query");
		try{
			// Stores as chkBuy at most one row whose isec equals 10000 for the current session
			// user, matched on tmpUid.
			query.setName("chkBuy");
			query.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
			{
				int doStartTag=query.doStartTag();
				if(doStartTag!=railo.runtime.tag.Query.SKIP_BODY) {
					pc.initBody(query,doStartTag);
					try {
						do {
							pc.write("\r\n\tselect top 1 isec\r\n\tfrom uidTEMPX\r\n\twhere isec=10000 \r\n\t\t\t\tand tmpUid = ");
							QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
							try{
								// The session user id is bound as a VARCHAR parameter of up to 128
								// characters rather than written into the SQL text.
								param.setValue(pc.sessionScope().get(USERID));
								param.setCfsqltype("CF_SQL_VARCHAR");
								param.setMaxlength(128.0);
								{
									param.doStartTag();
									if(param.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) {
										throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
								}
							}
							finally {
								pc.reuse(param);
							}
							pc.write("\r\n\torder by isec DESC\t\t\t\t\t\t\t \r\n");
							}
						while (query.doAfterBody()==Query.EVAL_BODY_AGAIN);
					}
					catch(Throwable t) {query.doCatch(t);}
					finally	{if(doStartTag!=Query.EVAL_BODY_INCLUDE)pc.popBody();query.doFinally();}
				}
				if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);}
			}
		}
		finally {
			pc.reuse(query);
		}
	}
		} finally {pc.outputEnd();}
		pc.write("\r\n\t\t\t\r\n");
		// saved stays 0 unless the save below sets it to 1. inline stays 1 unless the sysconf
		// flags read later clear it.
		pc.param("any", "saved", "0");
		pc.write("\r\n");
		pc.param("any", "inline", "1");
		pc.write("\r\n");
		// FORM.squareInterface gets its default before the save check. IsDefined on it is
		// therefore true whenever the update below runs, so that column is written as 1.
		pc.param("any", "FORM.squareInterface", "1");
		pc.write("\r\n");
		// The Save button is named send, so its presence in the form scope marks a submitted
		// settings form.
		if(StructKeyExists.call(pc, Caster.toStruct(pc.formScope()), "send")) 
		{
			pc.write("  \r\n    ");
			pc.outputStart();
			try {
			{
			Query query = (Query) pc.use("railo.runtime.tag.Query");
			try{
				query.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
				{
					int doStartTag=query.doStartTag();
					if(doStartTag!=railo.runtime.tag.Query.SKIP_BODY) {
						pc.initBody(query,doStartTag);
						try {
							do {
								// Each flag column is written as a literal 1 or 0 depending on
								// whether that checkbox field was posted. Browsers omit unchecked
								// checkboxes, so an unchecked box stores 0.
								pc.write("\r\n    \t update sysconf\r\n\t\t\t set conMap=");
								if(IsDefined.call(pc, "FORM.conMap")) 
								{
									pc.write("1");
								}
								else {
									pc.write("0");
								}

									pc.write(",\r\n\t\t\t inlineEditing=");
								if(IsDefined.call(pc, "FORM.inlineEditing")) 
								{
									pc.write("1");
								}
								else {
									pc.write("0");
								}
								pc.write(",\r\n\t\t\t defaultFancyNote=");
								if(IsDefined.call(pc, "FORM.defaultFancyNote")) 
								{
									pc.write("1");
								}
								else {

									pc.write("0");
								}
								pc.write(",\r\n\t\t\t draw=");if(IsDefined.call(pc, "FORM.draw")) 
								{
									pc.write("1");
								}
								else {

									pc.write("0");
								}
								pc.write(",\r\n\t\t\t noteofnote=");
								if(IsDefined.call(pc, "FORM.noteofnote")) 
								{
									pc.write("1");
								}
								else {
									pc.write("0");
								}
								pc.write(",\r\n\t\t\t IEspell=");
								if(IsDefined.call(pc, "FORM.IEspell")) 
								{
									pc.write("1");
								}
								else {

									pc.write("0");
								}
								pc.write(",\r\n\t\t\t squareInterface=");

								if(IsDefined.call(pc, "FORM.squareInterface")) 
								{
									pc.write("1");
								}
								else {
									pc.write("0");
								}
								pc.write(",\r\n\t\t\t menuLean=");
								if(IsDefined.call(pc, "FORM.menuLean")) 
								{
									pc.write("1");
								}
								else {
									pc.write("0");
								}
								pc.write(",\r\n \t\t\t summarization=");
								if(IsDefined.call(pc, "FORM.summarization")) 
								{
									pc.write("1");
								}
								else {

									pc.write("0");
								}
								pc.write(",\r\n\t\t\t conMap2=");
								if(IsDefined.call(pc, "FORM.conMap2")) 
								{
									pc.write("1");
								}
								else {
									pc.write("0");
								}

								pc.write(",\r\n\t\t\t assess=");if(IsDefined.call(pc, "FORM.assess")) 
								{
									pc.write("1");
								}
								else {
									pc.write("0");
								}
								pc.write(",\r\n\t\t\t mode2=");
								// mode2 differs from the other flags. When it is posted, its own
								// value is bound as a numeric parameter, and when it is absent the
								// column gets 1, not 0.
								if(IsDefined.call(pc, "FORM.mode2")) 
								{
									// bound as a parameter, the value is not quoted in the statement
									QueryParam modeParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										modeParam.setValue(pc.formScope().get(MODE2));
										modeParam.setCfsqltype("CF_SQL_NUMERIC");
										modeParam.doStartTag();
										if(modeParam.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) {
											throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
									}
									finally {
										pc.reuse(modeParam);
									}
								}
								else {
								
									pc.write("1");
								}
								pc.write("\r\n\t\t\t ");
								// screen is updated only when FORM.conMap2 was posted, with its
								// value written through writePSQ between literal single quotes.
								if(IsDefined.call(pc, "FORM.conMap2")) 
								{ 
									pc.write("\r\n\t\t\t ,screen='");
									pc.writePSQ(pc.formScope().get(SCREEN));
									pc.write("'\r\n\t\t\t ");
								}
								pc.write(" \r\n    ");
								}
							while (query.doAfterBody()==Query.EVAL_BODY_AGAIN);
						}
						catch(Throwable t) {query.doCatch(t);}
						finally	{if(doStartTag!=Query.EVAL_BODY_INCLUDE)pc.popBody();query.doFinally();}
					}
					if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);}
				}
			}
			finally {
				pc.reuse(query);
			}
		}
			} finally {pc.outputEnd();}
			pc.write("\r\n\t");
			// Marks this request as a save so the confirmation block at the top of the body is
			// shown.
			pc.us().set(SAVED, Caster.toDouble(1.0));
			pc.write("\r\n");
		}
		pc.write("\r\n\t\t\t \r\n");
		pc.outputStart();
		try {
		{
		Query query = (Query) pc.use("railo.runtime.tag.Query");
		try{
			// Reads the settings after any update above, so getSettings holds the values just
			// saved. Only the first row is taken.
			query.setName("getSettings");
			query.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
			{
				int doStartTag=query.doStartTag();
				if(doStartTag!=railo.runtime.tag.Query.SKIP_BODY) {
					pc.initBody(query,doStartTag);
					try {
						do {
							pc.write("\r\n  select top 1 *\r\n  from sysconf\r\n");
							}
						while (query.doAfterBody()==Query.EVAL_BODY_AGAIN);
					}
					catch(Throwable t) {query.doCatch(t);}
					finally	{if(doStartTag!=Query.EVAL_BODY_INCLUDE)pc.popBody();query.doFinally();}
				}
				if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);}
			}
		}
		finally {
			pc.reuse(query);
		}
	}
		} finally {pc.outputEnd();}
		pc.write("\r\n\r\n");
		// pc.get on the query reads the column from its current row, the first one here. If fancy
		// notes or drawing are enabled, inline is turned off; for example, defaultFancyNote=1 with
		// draw=0 still sets inline to 0.
		if(Operator.compare(pc.get(pc.us().getCollection(GET_SETTINGS),DEFAULT_FANCY_NOTE),1)==0? true:false) 
		{
			pc.write("\r\n\t\t\t");
			pc.us().set(INLINE, Caster.toDouble(0.0));
			pc.write("\r\n");
		}
		pc.write("\t\t\t\r\n");
		if(Operator.compare(pc.get(pc.us().getCollection(GET_SETTINGS),DRAW),1)==0? true:false) 
		{
			pc.write("\r\n\t\t\t");
			pc.us().set(INLINE, Caster.toDouble(0.0));
			pc.write("\r\n");
		}
		pc.write("\r\n");
		// With inline at 0, inlineEditing is cleared in sysconf. getSettings was read before this
		// update, so for this request it still holds the earlier inlineEditing value.
		if(Operator.compare(pc.us().get(INLINE),0)==0? true:false) 
		{
			pc.write("\r\n    ");
			pc.outputStart();
			try {
			{
			Query query = (Query) pc.use("railo.runtime.tag.Query");
			try{
				query.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
				{
					int doStartTag=query.doStartTag();
					if(doStartTag!=railo.runtime.tag.Query.SKIP_BODY) {
						pc.initBody(query,doStartTag);
						try {
							do {
								pc.write("\r\n    \t update sysconf\r\n\t\t\t set inlineEditing=0\r\n\t\t");
								}
							while (query.doAfterBody()==Query.EVAL_BODY_AGAIN);
						}
						catch(Throwable t) {query.doCatch(t);}
						finally	{if(doStartTag!=Query.EVAL_BODY_INCLUDE)pc.popBody();query.doFinally();}
					}
					if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);}
				}
			}
			finally {
				pc.reuse(query);
			}
		}
			} finally {pc.outputEnd();}
			pc.write("\r\n");
		}
		pc.write("\r\n\r\n");
		// An empty sysconf leaves nothing to edit. The page writes a message with a restart button
		// and aborts, so the head and form are never sent.
		if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GET_SETTINGS)),0)==0? true:false) 
		{
			pc.write("\r\n<p>\r\n\t Your Knowledge NoteBook configuration is not available at this time.   \r\n\t Please try the support forum or contact support@app.example for assistance.\r\n</p>\r\n<div align=\"center\">\r\n<form><input type=\"button\" value=\"Re-start\" onclick=\"document.location='/knb/'\" style=\"background-color:#DFE8F6;\" />&nbsp;\r\n</form>\r\n</div>\r\n\t \r\n   ");
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try{
				{
					abort.doStartTag();
					if(abort.doEndTag()==railo.runtime.tag.Abort.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
				}
			}
			finally {
				pc.reuse(abort);
			}
			pc.write("\r\n");
		}
		pc.write("\r\n\r\n");
		pc.outputStart();
		try {
		{
		Query query = (Query) pc.use("railo.runtime.tag.Query");
		try{
			// Loads all study groups. Only the row count is used, to decide whether the edit link
			// appears.
			query.setName("getGroup");
			query.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
			{
				int doStartTag=query.doStartTag();
				if(doStartTag!=railo.runtime.tag.Query.SKIP_BODY) {
					pc.initBody(query,doStartTag);
					try {
						do {
							pc.write("\r\n\tselect *\r\n\tfrom studygrp\r\n");
							}
						while (query.doAfterBody()==Query.EVAL_BODY_AGAIN);
					}
					catch(Throwable t) {query.doCatch(t);}
					finally	{if(doStartTag!=Query.EVAL_BODY_INCLUDE)pc.popBody();query.doFinally();}
				}
				if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);}
			}
		}
		finally {
			pc.reuse(query);
		}
	}
		} finally {pc.outputEnd();}
		// In the head, a BlueWindow subclass of Ext.Window shows the knsetting div, sized 50px
		// smaller than the browser window. ssgroup and ssgroupedit use jQuery to load the create
		// or edit study-group page into the grp cell.
		pc.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<html>\r\n<head>\r\n<title>Knowledge NoteBook Settings</title>\r\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\r\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\r\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\r\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\r\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\r\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\r\n  \r\n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\r\n  \r\n<script type=\"text/javascript\">\r\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\r\nExt.ns(\"Ext.ux\");\r\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\r\n    frame: false,\r\n\r\n    shadowOffset: 7,\r\n\r\n    baseCls: 'x-window-blue',\r\n\r\n    onRender: function() {\r\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\r\n        this.corner = this.el.insertFirst({\r\n            cls: 'x-window-blue-header-corner',\r\n            cn: [{\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 5px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 3px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 2px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 1px;height:2px'\r\n            }]\r\n        });\r\n    },\r\n\r\n    makeFloating: function() {\r\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\r\n        this.el.shadow.adjusts.t = 3;\r\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\r\n    },\r\n\r\n    getFrameHeight: function() {\r\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\r\n    }\r\n});\r\n\r\nExt.onReady(function() {\r\n\t\tvar wid,heit;\r\n\t\tif (navigator.appName == \"Netscape\") {\r\n        wid = window.innerWidth - 50 ;\r\n\t\t\t\theit = window.innerHeight - 50; \r\n\t\t\t }\t\r\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\r\n\t\t\t\twid = document.body.offsetWidth - 50;\r\n\t\t\t\theit = document.body.offsetHeight - 50;\r\n\t\t\t}\t \r\n    w = new Ext.ux.BlueWindow({\r\n        title: 'Knowledge NoteBook',\r\n        x: 22, y: 20,\r\n        height:heit,\r\n\t\t\t\twidth:wid,\r\n        autoScroll: true,\r\n\t\t\t\tclosable:false,\r\n\t\t\t\tcontentEl:'knsetting',\r\n        bodyStyle: {\r\n            padding: '10px'\r\n        }\t\t\t\t\t\t\t\r\n    });\r\n    w.show();\r\n});\r\n\r\n\t\r\n\tfunction ssgroup() \r\n\t{\r\n\t\t$(\"#grp\").load(\"createstudygrp.cfm\");\r\n\t}\r\n\t\r\n\tfunction ssgroupedit() \r\n\t{\r\n\t\t$(\"#grp\").load(\"editstudygrp.cfm\");\r\n\t}\r\n\t\r\n");
		pc.write("</script>\r\n\r\n</head>\r\n\r\n<body>\r\n<div id=\"knsetting\">\r\n\r\n");
		// saved is 1 only when this request ran the save update above.
		if(Operator.compare(pc.us().get(SAVED),1)==0? true:false) 
		{
			pc.write("\t\r\n\t\t<p><b>Saved!</b></p><br/>\r\n\t\t<p>For the new settings to take effect please click the [<b>Re-start Knowledge NoteBook</b>] button below.</p><br/>\r\n\t\t<p><form><input type=\"button\" value=\"Re-start Knowledge NoteBook\" onclick=\"document.location='/knb/'\" style=\"background-color:lightblue\"/>&nbsp;</form></p>\r\n\t\t<br/>\r\n");
		}
			
		pc.write("\r\n\r\n<h1>Knowledge NoteBook Settings</h1>\r\nGeneration 2 Version 5.00 (Beta)<br/><br/>\r\n\r\n<form action=\"");
		pc.outputStart();
		try {
			{
				// The script path is HTML-escaped before going into the action attribute, so the
				// form posts back to this page.
				pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.cgiScope().get(SCRIPT_NAME))));
			}
		} finally {pc.outputEnd();}
		// On submit the browser's inner window width is written into the element with id screen.
		pc.write("\" method=\"post\" onSubmit=\"document.getElementById('screen').value = window.innerWidth;\">\r\n<table>\r\n<tr>\r\n<td valign=\"bottom\">\r\n<table style=\"background-color:#DFE8F6; width:400px\"> \r\n<tr><td colspan=\"3\" height=\"8\"></td></tr>\r\n");
		pc.outputStart();
		try {
		{
		// Loops over the getSettings rows, at most one given top 1. addCollection puts the current
		// row first in unscoped lookups, so NOTE_OF_NOTE and CON_MAP read its columns.
		railo.runtime.type.Query query = pc.getQuery("getSettings");
		QueryImpl impl = (QueryImpl) query;
		if(query.getRecordcount() > 0? true:false) 
		{
			// The iterator runs from row 1 to the record count, and impl.go moves this page
			// context's query cursor. The loop stops if either check fails.
			NumberIterator iter = NumberIterator.load(1,query.getRecordcount());
			pc.us().addCollection(query);
			try{
				while(iter.isValid() && impl.go(iter.current(), pc.getId())){
					int currrow=iter.current();
					// Only the noteofnote and conMap checkboxes are rendered. A save from this
					// form therefore writes 0 to the other flag columns unless the request carries
					// them, while squareInterface and mode2 still receive 1.
					pc.write("\r\n\r\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\r\n<tr>\r\n<td colspan=\"3\"><b>Learning Tools</b></td>\r\n</tr>\r\n<tr valign=\"top\"><td width=\"3%\"></td><td> Flash Card Creation:</td> <td>Yes<input type=\"checkbox\" name=\"noteofnote\" value=\"1\" ");
					if(Operator.compare(pc.us().get(NOTE_OF_NOTE),1)==0? true:false) 
					{
						pc.write("checked");
					}
						pc.write("></td></tr> \r\n<tr valign=\"top\"><td width=\"3%\"></td><td> Notes Association:</td> <td>Yes<input type=\"checkbox\" name=\"conMap\" value=\"1\" ");
					if(Operator.compare(pc.us().get(CON_MAP),1)==0? true:false) 
					{
						pc.write("checked");
					}
						pc.write("></td></tr>\r\n\r\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\r\n\r\n<tr><td colspan=\"3\" align=\"right\"><input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='/knb/index.cfm?more=1'\">&nbsp;&nbsp;<input type=\"submit\" name=\"send\" value=\"Save\"></td></tr>\r\n\r\n");
					// Advances to the next row manually, using currrow, which holds the row taken
					// at the top of this pass.
					iter.setCurrent(currrow+1);
				}
			}
			finally{
				// Resets the cursor, removes the pushed row scope and returns the iterator to its
				// pool, even if rendering threw.
				impl.reset(pc.getId());
				pc.us().removeCollection();
				NumberIterator.release(iter);
			}
		}
		}
	
		} finally {pc.outputEnd();}
		// magicWork stays hidden until the mouse passes over the narrow cell before it.
		pc.write("\r\n\r\n</table>\r\n\r\n<br/>\r\n<td valign=\"top\" width=\"5\" onMouseOver=\"document.getElementById('magicWork').style.display='block';\"></td>\r\n\r\n<td id=\"magicWork\" valign=\"bottom\" style=\"display:none\">\r\n<table><tr><td width=\"20%\" height=\"20\"/><td width=\"15%\"/><td width=\"30%\"><table><tr><td width=\"30%\"></td><td width=\"40%\" bgcolor=\"lightblue\"><center>Grades</center><td width=\"30%\"></td></tr></table></td><td width=\"15%\"/><td width=\"20%\"/></tr>\r\n<tr><td colspan=\"5\" height=\"20\"/></tr>\r\n<tr><td width=\"20%\" height=\"20\"/><td width=\"15%\"/><td width=\"30%\" bgcolor=\"lightblue\"><center>Learning Tools</center></td><td width=\"15%\"/><td width=\"20%\"/></tr>\r\n<tr><td colspan=\"5\" height=\"30\"/></tr>\r\n<tr><td/><td colspan=\"3\" width=\"60%\" bgcolor=\"lightblue\"><center>Knowledge/Information Organization and Access</center></td><td/></tr>\r\n<tr><td colspan=\"5\" height=\"30\"/></tr>\r\n<tr><td colspan=\"5\" height=\"30\" bgcolor=\"lightblue\"><center>Knowledge/Information Gathering</center></td></tr>\r\n</table>\r\n</td>\r\n\r\n<td id=\"grp\" style=\"vertical-align:top\">");

		// The grp cell is written empty and is filled only when ssgroup or ssgroupedit loads a
		// page into it.
		pc.write("</td>\r\n</tr>\r\n</table>\r\n<form>\r\n<input type=\"hidden\" id=\"screen\" name=\"screen\">\r\n</form>\r\n\r\n<br/>\r\n<div> \r\n<a href=\"#\" onclick=\"ssgroup();\" style=\"background-color:#DFE8F6; width:77px; padding:5px;\"><b>Create Study Group</b></a> ");
		// The edit link appears only when getGroup returned at least one row.
		if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GET_GROUP)),0)> 0? true:false) 
		{
			pc.write(" / <a href=\"#\" onclick=\"ssgroupedit();\" style=\"background-color:#DFE8F6; width:77px; padding:5px;\">edit study group</a> ");
		}
		pc.write("\r\n</div>\r\n\r\n<br/>\r\n\r\n<table style=\"background-color:#DFE8F6; width:80%\">\r\n \r\n<tr><td> \r\n<p><b> Flash Card Creation</b>:<br/> \r\nOne note may have multiple flash cards.  Each could be one concept, idea or key information.  Handy for remembering stuff and test memory.\r\n</p><br/>\r\n<p><b> Notes Association</b>:<br/> \r\nTo associate one note with another by mapping to a common \"parent\" (tag).  In other words, hook several notes into one group.  View them by any child tag with Tag View.  One use case is for law students, to map relevant cases together...\r\n</p><br/>\r\n</td></tr>\r\n\r\n<tr><td> \r\n<p>Feel free to contact us if you have any questions, info@app.example.</p><br/>\r\n</td></tr>\r\n\r\n</table>\r\n\r\n</body>\r\n</html>");
	}
}
