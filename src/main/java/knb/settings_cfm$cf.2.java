/*
 * Renders a settings page for a logged-in session and stores the choices posted from it. A request
 * without session.userid is redirected to index.cfm and stopped. Otherwise every query runs
 * against the datasource named by the unscoped variable tads, in this order: a cached read of the
 * user's uidTEMPX row (getD), an optional sysconf.share update from the URL, a check for an
 * isec=10000 row (chkBuy), an update of all sysconf flags when the form was posted, then reads of
 * sysconf (getSettings) and studygrp (getGroup). The unscoped variables saved and inline carry
 * decisions made near the top into the HTML written at the end. Each tag is borrowed with
 * pageContext.use and handed back with reuse in a finally block, and every outputStart is paired
 * with an outputEnd in a finally block; any new tag code needs the same pairing.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * The page's whole response comes from call; the static keys are built once per class so scope
 * reads in each request reuse the same Key objects.
 */
public final class settings_cfm$cf extends Page {
 
	/**
	 * Names the unscoped variable whose string value is the datasource for every query on this
	 * page, so all reads and updates go to the same database.
	 */
	private static final railo.runtime.type.Collection.Key tadsKey = railo.runtime.type.KeyImpl.getInstance("TADS");
	private static final railo.runtime.type.Collection.Key useridKey = railo.runtime.type.KeyImpl.getInstance("USERID");
	private static final railo.runtime.type.Collection.Key shareKey = railo.runtime.type.KeyImpl.getInstance("SHARE");
	private static final railo.runtime.type.Collection.Key mode2Key = railo.runtime.type.KeyImpl.getInstance("MODE2");
	private static final railo.runtime.type.Collection.Key screenKey = railo.runtime.type.KeyImpl.getInstance("SCREEN");
	private static final railo.runtime.type.Collection.Key savedKey = railo.runtime.type.KeyImpl.getInstance("SAVED");
	private static final railo.runtime.type.Collection.Key getSettingsKey = railo.runtime.type.KeyImpl.getInstance("GETSETTINGS");
	private static final railo.runtime.type.Collection.Key defaultFancyNoteKey = railo.runtime.type.KeyImpl.getInstance("DEFAULTFANCYNOTE");
	private static final railo.runtime.type.Collection.Key inlineKey = railo.runtime.type.KeyImpl.getInstance("INLINE");
	private static final railo.runtime.type.Collection.Key drawKey = railo.runtime.type.KeyImpl.getInstance("DRAW");
	private static final railo.runtime.type.Collection.Key getDKey = railo.runtime.type.KeyImpl.getInstance("GETD");
	private static final railo.runtime.type.Collection.Key itriKey = railo.runtime.type.KeyImpl.getInstance("ITRI");
	private static final railo.runtime.type.Collection.Key scriptNameKey = railo.runtime.type.KeyImpl.getInstance("SCRIPT_NAME");
	private static final railo.runtime.type.Collection.Key noteOfNoteKey = railo.runtime.type.KeyImpl.getInstance("NOTEOFNOTE");
	private static final railo.runtime.type.Collection.Key conMapKey = railo.runtime.type.KeyImpl.getInstance("CONMAP");
	private static final railo.runtime.type.Collection.Key getGroupKey = railo.runtime.type.KeyImpl.getInstance("GETGROUP");

	/**
	 * Constant values reported to the runtime about this page; nothing in call depends on them.
	 */
	public final int getVersion() {return 3010201;}
	public final long getSourceLastModified() {return 1373678670000L;}
	public final long getCompileTime() {return 1373678688177L;}

	/**
	 * Runs top to bottom for each request, with no early return: it ends early only when a tag's
	 * doEndTag reports SKIP_PAGE and an Abort exception is thrown.
	 */
	public final void call(PageContext pageContext) throws Throwable {
pageContext.write("\r\n");
// The variable name is passed as a string and resolved at run time, so a session that exists but
// lacks userid is treated the same as having no session.
if(!railo.runtime.functions.decision.IsDefined.call(pageContext, "session.userid")) {
pageContext.write("\r\n\t");
railo.runtime.tag.Location railoTag = (railo.runtime.tag.Location) pageContext.use("railo.runtime.tag.Location");
try {
railoTag.setUrl("index.cfm");
// Passing false keeps session tokens out of the redirect URL.
railoTag.setAddtoken(false);
railoTag.doStartTag();
// SKIP_PAGE is turned into an Abort exception, which stops the rest of call; the finally block
// still returns the tag to the pool.
if(railoTag.doEndTag()==railo.runtime.tag.Location.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(railoTag);}
pageContext.write("\r\n\t");
// This explicit abort guarantees nothing below runs for a visitor without userid, even if the
// redirect tag did not end the page itself.
railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
try {
abortTag.doStartTag();
if(abortTag.doEndTag()==railo.runtime.tag.Abort.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(abortTag);}
pageContext.write("\r\n");
}
pageContext.write("\r\n\r\n");
// Output is switched on for the query block; the matching outputEnd in the finally block keeps the
// output state balanced if the query throws.
pageContext.outputStart();
try{
railo.runtime.tag.Query railoTag = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
try {
railoTag.setName("getD");
railoTag.setDatasource(railo.runtime.op.Caster.toString((pageContext.us().get(tadsKey))));
// The span is 0 days, 3 hours, 0 minutes, 0 seconds, so an identical getD query can be answered
// from cache for up to three hours and may show stale values.
railoTag.setCachedwithin(railo.runtime.functions.dateTime.CreateTimeSpan.call(pageContext, 0D, 3D, 0D, 0D));
int railoTagEvalBody=railoTag.doStartTag();
// Unless the tag skips its body, initBody captures everything written inside the loop as the SQL
// text rather than sending it to the browser.
if(railoTagEvalBody!=railo.runtime.tag.Query.SKIP_BODY) {
pageContext.initBody(railoTag,railoTagEvalBody);
try {
do {
// Only rows with iknbd above 0 qualify, and top 1 keeps at most one; the user id follows as a
// bound parameter.
pageContext.write("\r\n\tselect top 1 itri, iknbd \r\n\tfrom uidTEMPX\r\n\twhere iknbd > 0\r\n\t\t\t\tand tmpUid = \r\n\t\t\t\t");
railo.runtime.tag.QueryParam paramTag = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
try {
// The session user id is sent as a varchar bind value capped at 128 characters instead of being
// pasted into the SQL text.
paramTag.setValue((Object)(pageContext.sessionScope().get((useridKey))));
paramTag.setCfsqltype("CF_SQL_VARCHAR");
paramTag.setMaxlength(128D);
paramTag.doStartTag();
if(paramTag.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(paramTag);}
pageContext.write("\r\n");
// The body repeats only when doAfterBody returns EVAL_BODY_AGAIN; any other result leaves the loop
// with the SQL already captured.
if(!(railoTag.doAfterBody() == railo.runtime.tag.Query.EVAL_BODY_AGAIN))break;
} while(true);
}
catch(Throwable t){railoTag.doCatch(t);}
finally{ 
// A separate body buffer exists only when the mode was not EVAL_BODY_INCLUDE, so popBody runs only
// then and the output stack stays balanced.
if(railoTagEvalBody!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
pageContext.popBody();
railoTag.doFinally();
}}
if(railoTag.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(railoTag);}
}
finally {
pageContext.outputEnd();}
pageContext.write("\r\n\r\n");
// Defines bought as 0 only if it is not already defined; an existing value is left alone.
pageContext.param("any", "bought", "0");
pageContext.write("\r\n\r\n");
// The update runs only when the URL carries a share parameter, whatever its value.
if(railo.runtime.functions.struct.StructKeyExists.call(pageContext, Caster.toStruct(pageContext.urlScope()), "share")) {
pageContext.write(" \r\n   ");
pageContext.outputStart();
try{
railo.runtime.tag.Query railoTag = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
try {
// No result name is set, so this update stores no result variable.
railoTag.setDatasource(railo.runtime.op.Caster.toString((pageContext.us().get(tadsKey))));
int railoTagEvalBody=railoTag.doStartTag();
if(railoTagEvalBody!=railo.runtime.tag.Query.SKIP_BODY) {
pageContext.initBody(railoTag,railoTagEvalBody);
try {
do {
pageContext.write("\r\n    \t update sysconf\r\n\t\t\t ");
// Only a value that compares equal to 1 stores 1: share=1 stores 1, while share=0 or share=5
// stores 0.
if(Operator.compare((pageContext.urlScope().get((shareKey))), 1D) == 0) {
pageContext.write("\r\n\t\t\t \t\t\t set share=1\r\n\t\t\t ");
}
else {
pageContext.write("\r\n\t\t\t \t\t\t\t set share=0\r\n\t\t\t ");
}
pageContext.write("\r\n\t ");
if(!(railoTag.doAfterBody() == railo.runtime.tag.Query.EVAL_BODY_AGAIN))break;
} while(true);
}
catch(Throwable t){railoTag.doCatch(t);}
finally{ 
if(railoTagEvalBody!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
pageContext.popBody();
railoTag.doFinally();
}}
if(railoTag.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(railoTag);}
}
finally {
pageContext.outputEnd();}
pageContext.write("\t \t\t \r\n");
}
pageContext.write("\r\n\r\n");
pageContext.outputStart();
try{
railo.runtime.tag.Query railoTag = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
try {
// Looks for an isec=10000 row for this user and stores the result as chkBuy.
railoTag.setName("chkBuy");
railoTag.setDatasource(railo.runtime.op.Caster.toString((pageContext.us().get(tadsKey))));
int railoTagEvalBody=railoTag.doStartTag();
if(railoTagEvalBody!=railo.runtime.tag.Query.SKIP_BODY) {
pageContext.initBody(railoTag,railoTagEvalBody);
try {
do {
pageContext.write("\r\n\tselect top 1 isec\r\n\tfrom uidTEMPX\r\n\twhere isec=10000 \r\n\t\t\t\tand tmpUid = ");
railo.runtime.tag.QueryParam paramTag = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
try {
paramTag.setValue((Object)(pageContext.sessionScope().get((useridKey))));
paramTag.setCfsqltype("CF_SQL_VARCHAR");
paramTag.setMaxlength(128D);
paramTag.doStartTag();
if(paramTag.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(paramTag);}
pageContext.write("\r\n\torder by isec DESC\t\t\t\t\t\t\t \r\n");
if(!(railoTag.doAfterBody() == railo.runtime.tag.Query.EVAL_BODY_AGAIN))break;
} while(true);
}
catch(Throwable t){railoTag.doCatch(t);}
finally{ 
if(railoTagEvalBody!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
pageContext.popBody();
railoTag.doFinally();
}}
if(railoTag.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(railoTag);}
}
finally {
pageContext.outputEnd();}
pageContext.write("\r\n\t\t\t\r\n");
// saved starts at 0 and becomes 1 only after the form update below, which is what shows the Saved!
// message.
pageContext.param("any", "saved", "0");
pageContext.write("\r\n");
// inline starts at 1 and is set to 0 below when the stored settings have defaultFancyNote or draw
// equal to 1.
pageContext.param("any", "inline", "1");
pageContext.write("\r\n");
// Because this defines FORM.squareInterface whenever it is absent, the IsDefined test in the
// update below is always true and squareInterface is written as 1.
pageContext.param("any", "FORM.squareInterface", "1");
pageContext.write("\r\n");
// The submit button is named send, so its presence in the form scope marks a posted save.
if(railo.runtime.functions.struct.StructKeyExists.call(pageContext, Caster.toStruct(pageContext.formScope()), "send")) {
pageContext.write("  \r\n    ");
pageContext.outputStart();
try{
railo.runtime.tag.Query railoTag = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
try {
railoTag.setDatasource(railo.runtime.op.Caster.toString((pageContext.us().get(tadsKey))));
int railoTagEvalBody=railoTag.doStartTag();
if(railoTagEvalBody!=railo.runtime.tag.Query.SKIP_BODY) {
pageContext.initBody(railoTag,railoTagEvalBody);
try {
do {
// Unchecked checkboxes are not posted, so each flag is 1 when its field is present and 0 when it
// is absent; for example, posting only noteofnote and send gives noteofnote=1, conMap=0 and the
// other flags 0, apart from squareInterface and mode2.
pageContext.write("\r\n    \t update sysconf\r\n\t\t\t set conMap=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.conMap")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t inlineEditing=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.inlineEditing")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t defaultFancyNote=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.defaultFancyNote")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t draw=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.draw")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t noteofnote=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.noteofnote")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t IEspell=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.IEspell")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t squareInterface=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.squareInterface")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t menuLean=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.menuLean")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n \t\t\t summarization=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.summarization")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t conMap2=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.conMap2")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t assess=");
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.assess")) {
pageContext.write("1");
}
else {
pageContext.write("0");
}
pageContext.write(",\r\n\t\t\t mode2=");
// mode2 takes the posted value as a number, or 1 when the field is absent.
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.mode2")) {
// unquoted in the SQL, so only a number may be written here
pageContext.write(Caster.toString(Caster.toDoubleValue(pageContext.formScope().get((mode2Key)))));
}
else {
pageContext.write("1");
}
pageContext.write("\r\n\t\t\t ");
// The screen column is changed only when conMap2 was posted; otherwise the stored screen value
// stays as it was.
if(railo.runtime.functions.decision.IsDefined.call(pageContext, "FORM.conMap2")) {
pageContext.write("\r\n\t\t\t ,screen='");
// The posted screen value goes inside the single-quoted SQL literal through writePSQ rather than a
// plain write.
pageContext.writePSQ((pageContext.formScope().get((screenKey))));
pageContext.write("'\r\n\t\t\t ");
}
pageContext.write(" \r\n    ");
if(!(railoTag.doAfterBody() == railo.runtime.tag.Query.EVAL_BODY_AGAIN))break;
} while(true);
}
catch(Throwable t){railoTag.doCatch(t);}
finally{ 
if(railoTagEvalBody!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
pageContext.popBody();
railoTag.doFinally();
}}
if(railoTag.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(railoTag);}
}
finally {
pageContext.outputEnd();}
pageContext.write("\r\n\t");
// Marks this request as having saved, so the confirmation block is written further down.
pageContext.us().set(savedKey,Caster.toDouble(1D));
pageContext.write("\r\n");
}
pageContext.write("\r\n\t\t\t \r\n");
pageContext.outputStart();
try{
railo.runtime.tag.Query railoTag = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
try {
railoTag.setName("getSettings");
railoTag.setDatasource(railo.runtime.op.Caster.toString((pageContext.us().get(tadsKey))));
int railoTagEvalBody=railoTag.doStartTag();
if(railoTagEvalBody!=railo.runtime.tag.Query.SKIP_BODY) {
pageContext.initBody(railoTag,railoTagEvalBody);
try {
do {
// sysconf is read without a filter and top 1 keeps a single row, which is treated as the one
// settings record.
pageContext.write("\r\n  select top 1 *\r\n  from sysconf\r\n");
if(!(railoTag.doAfterBody() == railo.runtime.tag.Query.EVAL_BODY_AGAIN))break;
} while(true);
}
catch(Throwable t){railoTag.doCatch(t);}
finally{ 
if(railoTagEvalBody!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
pageContext.popBody();
railoTag.doFinally();
}}
if(railoTag.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(railoTag);}
}
finally {
pageContext.outputEnd();}
pageContext.write("\r\n\r\n");
// The column is read from the current row of getSettings; a value of 1 turns inline off.
if(Operator.compare(pageContext.get(pageContext.us().getCollection((getSettingsKey)), (defaultFancyNoteKey)), 1D) == 0) {
pageContext.write("\r\n\t\t\t");
pageContext.us().set(inlineKey,Caster.toDouble(0D));
pageContext.write("\r\n");
}
pageContext.write("\t\t\t\r\n");
// draw equal to 1 has the same effect, so either flag alone is enough to set inline to 0.
if(Operator.compare(pageContext.get(pageContext.us().getCollection((getSettingsKey)), (drawKey)), 1D) == 0) {
pageContext.write("\r\n\t\t\t");
pageContext.us().set(inlineKey,Caster.toDouble(0D));
pageContext.write("\r\n");
}
pageContext.write("\r\n");
// With inline at 0 this writes inlineEditing=0 after the form update, so it wins over a value just
// posted; for example, defaultFancyNote=1 with inlineEditing checked still ends with
// inlineEditing=0.
if(Operator.compare(pageContext.us().get((inlineKey)), 0D) == 0) {
pageContext.write("\r\n    ");
pageContext.outputStart();
try{
railo.runtime.tag.Query railoTag = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
try {
railoTag.setDatasource(railo.runtime.op.Caster.toString((pageContext.us().get(tadsKey))));
int railoTagEvalBody=railoTag.doStartTag();
if(railoTagEvalBody!=railo.runtime.tag.Query.SKIP_BODY) {
pageContext.initBody(railoTag,railoTagEvalBody);
try {
do {
pageContext.write("\r\n    \t update sysconf\r\n\t\t\t set inlineEditing=0\r\n\t\t");
if(!(railoTag.doAfterBody() == railo.runtime.tag.Query.EVAL_BODY_AGAIN))break;
} while(true);
}
catch(Throwable t){railoTag.doCatch(t);}
finally{ 
if(railoTagEvalBody!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
pageContext.popBody();
railoTag.doFinally();
}}
if(railoTag.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(railoTag);}
}
finally {
pageContext.outputEnd();}
pageContext.write("\r\n");
}
pageContext.write("\r\n\r\n");
// With no sysconf row the page writes a notice and aborts, so the settings form and the HTML head
// are never written.
if(Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection((getSettingsKey))), 0D) == 0) {
pageContext.write("\r\n<p>\r\n\t Your Knowledge NoteBook configuration is not available at this time.   \r\n\t Please try the support forum or contact support@mail.example for assistance.\r\n</p>\r\n<div align=\"center\">\r\n<form><input type=\"button\" value=\"Re-start\" onclick=\"document.location='/knb/'\" style=\"background-color:#DFE8F6;\" />&nbsp;\r\n</form>\r\n</div>\r\n\t \r\n   ");
railo.runtime.tag.Abort railoTag = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
try {
railoTag.doStartTag();
if(railoTag.doEndTag()==railo.runtime.tag.Abort.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(railoTag);}
pageContext.write("\r\n");
}
pageContext.write("\r\n\r\n");
pageContext.outputStart();
try{
railo.runtime.tag.Query railoTag = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
try {
// The result is used later only for its record count, to decide whether the edit study group link
// appears.
railoTag.setName("getGroup");
railoTag.setDatasource(railo.runtime.op.Caster.toString((pageContext.us().get(tadsKey))));
int railoTagEvalBody=railoTag.doStartTag();
if(railoTagEvalBody!=railo.runtime.tag.Query.SKIP_BODY) {
pageContext.initBody(railoTag,railoTagEvalBody);
try {
do {
pageContext.write("\r\n\tselect *\r\n\tfrom studygrp\r\n");
if(!(railoTag.doAfterBody() == railo.runtime.tag.Query.EVAL_BODY_AGAIN))break;
} while(true);
}
catch(Throwable t){railoTag.doCatch(t);}
finally{ 
if(railoTagEvalBody!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
pageContext.popBody();
railoTag.doFinally();
}}
if(railoTag.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);} finally {
pageContext.reuse(railoTag);}
}
finally {
pageContext.outputEnd();}
// The script sizes an Ext window to the browser viewport less 50 pixels and uses the knsetting div
// as its content; ssgroup and ssgroupedit load the create and edit pages into the grp cell.
pageContext.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<html>\r\n<head>\r\n<title>Knowledge NoteBook Settings</title>\r\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\r\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\r\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\r\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\r\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\r\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\r\n  \r\n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\r\n  \r\n<script type=\"text/javascript\">\r\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\r\nExt.ns(\"Ext.ux\");\r\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\r\n    frame: false,\r\n\r\n    shadowOffset: 7,\r\n\r\n    baseCls: 'x-window-blue',\r\n\r\n    onRender: function() {\r\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\r\n        this.corner = this.el.insertFirst({\r\n            cls: 'x-window-blue-header-corner',\r\n            cn: [{\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 5px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 3px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 2px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 1px;height:2px'\r\n            }]\r\n        });\r\n    },\r\n\r\n    makeFloating: function() {\r\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\r\n        this.el.shadow.adjusts.t = 3;\r\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\r\n    },\r\n\r\n    getFrameHeight: function() {\r\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\r\n    }\r\n});\r\n\r\nExt.onReady(function() {\r\n\t\tvar wid,heit;\r\n\t\tif (navigator.appName == \"Netscape\") {\r\n        wid = window.innerWidth - 50 ;\r\n\t\t\t\theit = window.innerHeight - 50; \r\n\t\t\t }\t\r\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\r\n\t\t\t\twid = document.body.offsetWidth - 50;\r\n\t\t\t\theit = document.body.offsetHeight - 50;\r\n\t\t\t}\t \r\n    w = new Ext.ux.BlueWindow({\r\n        title: 'Knowledge NoteBook',\r\n        x: 22, y: 20,\r\n        height:heit,\r\n\t\t\t\twidth:wid,\r\n        autoScroll: true,\r\n\t\t\t\tclosable:false,\r\n\t\t\t\tcontentEl:'knsetting',\r\n        bodyStyle: {\r\n            padding: '10px'\r\n        }\t\t\t\t\t\t\t\r\n    });\r\n    w.show();\r\n});\r\n\r\n\t\r\n\tfunction ssgroup() \r\n\t{\r\n\t\t$(\"#grp\").load(\"createstudygrp.cfm\");\r\n\t}\r\n\t\r\n\tfunction ssgroupedit() \r\n\t{\r\n\t\t$(\"#grp\").load(\"editstudygrp.cfm\");\r\n\t}\r\n\t\r\n");
pageContext.write("</script>\r\n\r\n</head>\r\n\r\n<body>\r\n<div id=\"knsetting\">\r\n\r\n");
// saved is 1 only when this same request ran the form update.
if(Operator.compare((pageContext.us().get((savedKey))), 1D) == 0) {
pageContext.write("\t\r\n\t\t<p><b>Saved!</b></p><br/>\r\n\t\t<p>For the new settings to take effect please click the [<b>Re-start Knowledge NoteBook</b>] button below.</p><br/>\r\n\t\t<p><form><input type=\"button\" value=\"Re-start Knowledge NoteBook\" onclick=\"document.location='/knb/'\" style=\"background-color:lightblue\"/>&nbsp;</form></p>\r\n\t\t<br/>\r\n");
}
pageContext.write("\r\n\r\n<h1>Knowledge NoteBook Settings</h1>\r\nGeneration 2 Version 5.00 (Beta, id of <b>");
pageContext.outputStart();
try {
// The itri column of getD from its current row is written as the id shown in the heading.
pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection((getDKey)), (itriKey))));
}
finally {
pageContext.outputEnd();}
pageContext.write("</b>)<br/><br/>\r\n\r\n<form action=\"");
pageContext.outputStart();
try {
// The form posts back to the script's own SCRIPT_NAME, so a save re-enters this page with send
// set.
pageContext.write(Caster.toString(pageContext.cgiScope().get((scriptNameKey))));
}
finally {
pageContext.outputEnd();}
pageContext.write("\" method=\"post\" onSubmit=\"document.getElementById('screen').value = window.innerWidth;\">\r\n<table>\r\n<tr>\r\n<td valign=\"bottom\">\r\n<table style=\"background-color:#DFE8F6; width:400px\"> \r\n<tr><td colspan=\"3\" height=\"8\"></td></tr>\r\n");
pageContext.outputStart();
try{
railo.runtime.type.Query getSettings=pageContext.getQuery( "getSettings" );
QueryImpl getSettingsImpl=(QueryImpl) getSettings;
// The earlier abort means getSettings has at least one row here; the test is what guards the loop
// when that is not so.
if(getSettings.getRecordcount() > 0) {
int getSettings_recordcount=getSettings.getRecordcount();
// the current row's columns become visible to unscoped lookups while looping
pageContext.us().addCollection(getSettings);
try {
// Rows are numbered from 1 up to and including the record count.
for(int getSettings_currentrow=1;getSettings_currentrow<=getSettings_recordcount;getSettings_currentrow++) {
// go moves the query's current row for this request id; if it fails, the loop stops and no further
// rows are written.
if(!getSettingsImpl.go(getSettings_currentrow,pageContext.getId()))
break;
pageContext.write("\r\n\r\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\r\n<tr>\r\n<td colspan=\"3\"><b>Learning Tools</b></td>\r\n</tr>\r\n<tr valign=\"top\"><td width=\"3%\"></td><td> Flash Card Creation:</td> <td>Yes<input type=\"checkbox\" name=\"noteofnote\" value=\"1\" ");
// A checkbox is pre-checked only when its column compares equal to 1, matching the 1 or 0 the
// update stores.
if(Operator.compare(pageContext.us().get((noteOfNoteKey)), 1D) == 0) {
pageContext.write("checked");
}
pageContext.write("></td></tr> \r\n<tr valign=\"top\"><td width=\"3%\"></td><td> Notes Association:</td> <td>Yes<input type=\"checkbox\" name=\"conMap\" value=\"1\" ");
if(Operator.compare(pageContext.us().get((conMapKey)), 1D) == 0) {
pageContext.write("checked");
}
// The Save button carries the name send, which selects the update branch on the next request.
pageContext.write("></td></tr>\r\n\r\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\r\n\r\n<tr><td colspan=\"3\" align=\"right\"><input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='/knb/index.cfm?more=1'\">&nbsp;&nbsp;<input type=\"submit\" name=\"send\" value=\"Save\"></td></tr>\r\n\r\n");
}
}
finally {
// Resetting the row pointer and removing the query from unscoped lookup in finally keeps its
// columns from shadowing other variables, even after an error.
getSettingsImpl.reset(pageContext.getId());
pageContext.us().removeCollection();
}
}
}
finally {
pageContext.outputEnd();}
pageContext.write("\r\n\r\n</table>\r\n\r\n<br/>\r\n<td valign=\"top\" width=\"5\"></td>\r\n<td id=\"magicWork\" valign=\"bottom\" style=\"display:none\">\r\n</td>\r\n<td id=\"grp\" style=\"vertical-align:top\"></td>\r\n</tr>\r\n</table>\r\n<form>\r\n<input type=\"hidden\" id=\"screen\" name=\"screen\">\r\n</form>\r\n\r\n<br/>\r\n<div> \r\n<a href=\"#\" onclick=\"ssgroup();\" style=\"background-color:#DFE8F6; width:77px; padding:5px;\"><b>Create Study Group</b></a> ");
// The edit link appears only when studygrp returned at least one row.
if(Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection((getGroupKey))), 0D) > 0) {
pageContext.write(" / <a href=\"#\" onclick=\"ssgroupedit();\" style=\"background-color:#DFE8F6; width:77px; padding:5px;\">edit study group</a> ");
}
// Static help text and closing markup end the page.
pageContext.write("\r\n</div>\r\n\r\n<br/>\r\n\r\n<table style=\"background-color:#DFE8F6; width:80%\">\r\n \r\n<tr><td> \r\n<p><b> Flash Card Creation</b>:<br/> \r\nOne note may have multiple flash cards.  Each could be one concept, idea or key information.  Handy for remembering stuff and test memory.\r\n</p><br/>\r\n<p><b> Notes Association</b>:<br/> \r\nTo associate one note with another by mapping to a common \"parent\" (tag).  In other words, hook several notes into one group.  View them by any child tag with Tag View.  One use case is for law students, to map relevant cases together...\r\n</p><br/>\r\n</td></tr>\r\n\r\n<tr><td> \r\n<p>Feel free to contact us if you have any questions, info@mail.example.</p><br/>\r\n</td></tr>\r\n\r\n</table>\r\n\r\n</body>\r\n</html>");
}
}
