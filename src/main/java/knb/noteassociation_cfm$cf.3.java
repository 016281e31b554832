/*
 * Renders a note-association page for the tag given in URL.tag, and stops at once when that
 * parameter is missing or empty. A first query finds the newest row carrying the tag, limited to
 * recent dates when URL.d is 1. A second query, getNotes, loads that row's family: its parent and
 * every note sharing that parent, or the row itself and its children when it has no parent. While
 * many keeps its default of 1, the page shows a form that lists up to twelve notes in three
 * containers with checkboxes. Posting that form returns here with many=0, where getNotes is
 * narrowed to at most two checked notes, which appear in one or two editable iframes. Both query
 * results live under page variables and are read by row number, and the posted ids and the first
 * shown id are kept in the session.
 */
package knb;

import java.net.URLEncoder;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.image.IsImageFile;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Right;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Decision;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Form;
import railo.runtime.tag.Query;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

/**
 * Compiled page for noteAssociation.cfm: lists the notes sharing a tag and
 * shows the selected ones side by side for editing.
 */
public final class noteassociation_cfm$cf extends Page {

/**
 * Each key is built once when the class loads and is shared by every request. TAG is used against
 * the URL scope, against getNotes and against getParentID, so one key serves all three lookups.
 */
private static final Collection.Key keyTag = KeyImpl.getInstance("TAG");
private static final Collection.Key keyMany = KeyImpl.getInstance("MANY");
private static final Collection.Key keyD = KeyImpl.getInstance("D");
private static final Collection.Key keyGetParentId = KeyImpl.getInstance("GETPARENTID");
private static final Collection.Key keyParentId = KeyImpl.getInstance("PARENTID");
private static final Collection.Key keyTaid = KeyImpl.getInstance("TAID");
private static final Collection.Key keyConMap2Cols = KeyImpl.getInstance("CONMAP2COLS");
private static final Collection.Key keyGetNotes = KeyImpl.getInstance("GETNOTES");
private static final Collection.Key keyChk = KeyImpl.getInstance("CHK");
private static final Collection.Key keyI = KeyImpl.getInstance("I");
private static final Collection.Key keyChkList = KeyImpl.getInstance("CHKLIST");
private static final Collection.Key keyOutId = KeyImpl.getInstance("OUTID");
/**
 * The numeric keys "1" to "12" are row numbers. For example, pc.get(column, keyCol3) reads row 3
 * of a getNotes column. These twelve keys fix how many notes the page can place.
 */
private static final Collection.Key keyCol1 = KeyImpl.getInstance("1");
private static final Collection.Key keyProject = KeyImpl.getInstance("PROJECT");
private static final Collection.Key keyCol2 = KeyImpl.getInstance("2");
private static final Collection.Key keyNotes = KeyImpl.getInstance("NOTES");
private static final Collection.Key keyUserAgent = KeyImpl.getInstance("HTTP_USER_AGENT");
private static final Collection.Key keyImageYn = KeyImpl.getInstance("IMAGEYN");
private static final Collection.Key keyImageLink = KeyImpl.getInstance("IMAGELINK");
private static final Collection.Key keyCol4 = KeyImpl.getInstance("4");
private static final Collection.Key keyCol7 = KeyImpl.getInstance("7");
private static final Collection.Key keyCol10 = KeyImpl.getInstance("10");
private static final Collection.Key keyCol11 = KeyImpl.getInstance("11");
private static final Collection.Key keyCol5 = KeyImpl.getInstance("5");
private static final Collection.Key keyCol8 = KeyImpl.getInstance("8");
private static final Collection.Key keyCol3 = KeyImpl.getInstance("3");
private static final Collection.Key keyCol6 = KeyImpl.getInstance("6");
private static final Collection.Key keyCol9 = KeyImpl.getInstance("9");
private static final Collection.Key keyCol12 = KeyImpl.getInstance("12");

public final int getVersion() {return 3010201;}

public final long getSourceLastModified() {return 1393469272000L;}

public final long getCompileTime() {return 1393471174961L;}

/**
 * Runs top to bottom once per request. Every early exit is an Abort exception, raised by cfabort
 * or by a tag end result of 5, so a stop never comes back as a normal return.
 */
public final void call(PageContext pc)throws Throwable{
pc.write("\n");
 // Without URL.tag there is nothing to look up, so the request ends after the single newline
 // already written.
 if(!IsDefined.call(pc, "URL.tag")) {
pc.write("\n\t\t\t");
 // pc.use hands out a tag instance and pc.reuse in the finally returns it, even if doEndTag
 // throws. An end result of 5 asks to skip the rest of the page, and it is turned into an Abort
 // exception so the request stops here.
 Abort abort=(Abort) pc.use("railo.runtime.tag.Abort");
try{
abort.doStartTag();
 if(abort.doEndTag()==5) throw railo.runtime.exp.Abort.newInstance(0);
}
finally {
pc.reuse(abort);
}
pc.write("\n");
}
pc.write("\n");
 // A tag of length zero, as from ?tag=, is stopped too. Because IsDefined is tested first, the URL
 // lookup only runs when the key exists.
 if(IsDefined.call(pc, "URL.tag") && Operator.compare(Len.call(pc, Caster.toString(pc.urlScope().get(keyTag))),0D)==0) {
pc.write("\n\t\t\t");
 Abort abort=(Abort) pc.use("railo.runtime.tag.Abort");
try{
abort.doStartTag();
 if(abort.doEndTag()==5) throw railo.runtime.exp.Abort.newInstance(0);
}
finally {
pc.reuse(abort);
}
pc.write("\n");
}
pc.write("\n\n");
// cfparam gives many the value 1 unless a scope it searches already defines it, such as URL.many=0
// from the form action built below. The value 1 selects the checkbox list and 0 selects the
// editor.
pc.param("any", "many", "1");
pc.write("\n");
 // A col2 key in the URL also forces editor mode. It overwrites many with the number 0 in the page
 // variables, after the default has been set.
 if(IsDefined.call(pc, "URL.col2")) {
pc.write("\n  ");
pc.us().set(keyMany, Caster.toDouble(0D));
pc.write("\n");
}
pc.write("\n\n");
// outputStart and outputEnd bracket an output region. outputEnd sits in the finally so the region
// closes even when the query fails.
pc.outputStart();
try{
 // The query's SQL is the text written in its body. initBody only pushes a buffer for a buffered
 // start result, which is why popBody is skipped when the start result is 1. A doAfterBody result
 // of 2 would repeat the body.
 Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
// The result is stored as getParentID in the page variables, where later code reads it through
// pc.us().
query.setName("getParentID");
 int startResult = query.doStartTag();
 if(startResult!=0){
pc.initBody(query,startResult);
try{
do{
// Picks the single most recent row (ddate descending) whose tag equals URL.tag. That row's
// parentid and taid decide which family getNotes loads.
pc.write("\n\tselect top 1 parentid, taid, tag\n\t\t\tfrom myTAmain\n\t\t\twhere tag = '");
// The URL value lands between the quotes already written, so the tag is compared as a string
// literal.
pc.writePSQ(pc.urlScope().get(keyTag));
pc.write("'\n\t\t\t\t ");
 // With d equal to 1, only rows dated after the database's Date() minus 8 qualify, which is the
 // window the not-found message calls the last 7 days. Any other d, or none, leaves dates
 // unrestricted.
 if(IsDefined.call(pc, "URL.d") && Operator.compare(pc.urlScope().get(keyD),1D)==0) {
pc.write("\n\t\t\t\t\t\t\t and ddate > (Date() - 8)\n\t\t\t\t");
}
pc.write("\n\torder by ddate desc\t\t\t\n");
}
while(query.doAfterBody()==2);
}
catch(Throwable t){
// A failure while the SQL body is built goes to the tag's doCatch. doFinally runs in every case,
// before doEndTag is reached.
query.doCatch(t);
}
finally {
 // Mirrors initBody above: only a start result other than 1 pushed a body buffer, so only then is
 // one removed.
 if(startResult != 1) pc.popBody();
query.doFinally();
}
}
// Ends the query tag, which runs the collected SQL. An end result of 5 becomes an Abort, the same
// as the cfabort above.
if(query.doEndTag()==5) throw railo.runtime.exp.Abort.newInstance(0);
}
finally {
pc.reuse(query);
}
}
finally {
pc.outputEnd();
}
pc.write("\n\n");
 // Zero rows means no note carries this tag within the chosen window, so the else branch explains
 // this and aborts. The page itself is only built once a row has been found.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetParentId)),0D)>0) {
pc.write("\n  ");
pc.outputStart();
try{
 Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
// The name getNotes is used again later: when two or more checkboxes are posted, a second query
// replaces this result under the same name.
query.setName("getNotes");
 int startResult = query.doStartTag();
 if(startResult!=0){
pc.initBody(query,startResult);
try{
do{
// The found row itself meets the condition of either branch, so getNotes normally has at least one
// row. The unguarded row-1 reads further down depend on that. Ordering by position fixes which
// note fills which numbered slot.
pc.write("\n  \t\t\tselect taid, project, tag, notes, imageYN, imageLink\n  \t\t\tfrom myTAmain\n  \t\t\twhere \n\t\t\t\t");
 // A non-empty parentid marks the found row as a child. Example: the found row has parentid 42, so
 // the query matches rows with parentid 42 or taid 42, that is, the parent and all of its
 // children.
 if(Operator.compare(Len.call(pc, Caster.toString(pc.get(pc.us().getCollection(keyGetParentId),keyParentId))),0D)>0) {
pc.write("\n\t\t\t\t  (parentid = ");
// The same getParentID row-1 value is written twice, once for the parentid test and once for the
// taid test after the OR.
pc.writePSQ(pc.get(pc.us().getCollection(keyGetParentId),keyParentId));
pc.write("\n\t\t\t\t\t");
 // The date window sits inside the bracket with the parentid test, so it filters only the
 // children. The parent row, matched by taid after the OR, is included whatever its date.
 if(IsDefined.call(pc, "URL.d") && Operator.compare(pc.urlScope().get(keyD),1D)==0) {
pc.write("\n\t\t\t\t\t\t\t\tand ddate > (Date() - 8)\n\t\t\t\t  ");
}
pc.write("\n\t\t\t\t\t)\n\t\t\t\t\tOR taid = ");
pc.writePSQ(pc.get(pc.us().getCollection(keyGetParentId),keyParentId));
pc.write("\t\n\t\t\t\t");
}
 else {
// An empty parentid means the found row is the root. Example: taid 17 matches row 17 itself plus
// every row whose parentid is 17, and this branch adds no date limit.
pc.write("\n\t\t\t\t\t(taid = ");
pc.writePSQ(pc.get(pc.us().getCollection(keyGetParentId),keyTaid));
pc.write("\n\t\t\t\t\t or parentid = ");
pc.writePSQ(pc.get(pc.us().getCollection(keyGetParentId),keyTaid));
pc.write("\n\t\t\t\t\t) \n\t\t\t\t");
}
pc.write("\t\n\t\t\t\torder by position\t\t\t\t\t\t\t\t\n  ");
}
while(query.doAfterBody()==2);
}
catch(Throwable t){
query.doCatch(t);
}
finally {
 if(startResult != 1) pc.popBody();
query.doFinally();
}
}
if(query.doEndTag()==5) throw railo.runtime.exp.Abort.newInstance(0);
}
finally {
pc.reuse(query);
}
}
finally {
pc.outputEnd();
}
pc.write("\n  \t\n");
}
 else {
// Both mentions of URL.tag pass through HTMLEditFormat, so characters such as < and & in the tag
// show as text. The message names both causes because an unknown tag and a tag outside the 7-day
// window give the same empty result.
pc.write("\n\n\tSorry there are either no notes with a tag that matches <b>");
pc.outputStart();
try{
pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.urlScope().get(keyTag)))); }
finally {
pc.outputEnd();
}
pc.write("</b> or there are no notes found within the last 7 days and with a tag of <b>");
pc.outputStart();
try{
pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.urlScope().get(keyTag)))); }
finally {
pc.outputEnd();
}
pc.write("</b>.<br/> \n\t\t\n\t");
 // After the message the request stops, so no head or body markup follows for a tag that was not
 // found.
 Abort abort=(Abort) pc.use("railo.runtime.tag.Abort");
try{
abort.doStartTag();
 if(abort.doEndTag()==5) throw railo.runtime.exp.Abort.newInstance(0);
}
finally {
pc.reuse(abort);
}
pc.write("\n\t\n");
}
// The head is shared by both modes. The container and box widths written next depend on the
// session key conMap2Cols, which is read on every request that gets this far.
pc.write("\t\n\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Notes Association</title>\n\n  \t<style type=\"text/css\">\n\t.DragContainer, .OverDragContainer {\n\t  float: left;\n\t  margin: 3px;\n\t  // width: 100px;\n\t\t");
 // A conMap2Cols value of 1 gives a 440px container. Any other value gives 295px.
 if(Operator.compare(pc.sessionScope().get(keyConMap2Cols),1D)==0) {
pc.write("\n\t\t\t\t\t// width: 48%; more desirable\n\t\t\t\t\twidth: 440px;\n\t\t");
}
 else {
pc.write("\n\t\t\t\twidth: 295px;\n\t\t");
}
pc.write("\n\t  border: #669999 2px solid;\n\t  padding: 5px;\n\t}\n\n\t.DragBox, .OverDragBox, .DragDragBox, .miniDragBox {\n\t  border: #000 1px solid;\n\t  padding: 2px;\n\t  font-size: 10px;\n\t  margin-bottom: 5px;\n\t // width: 94px;\n\t\t");
 // The same session switch sets the box width, always 5px narrower than its container: 435 against
 // 440, or 290 against 295.
 if(Operator.compare(pc.sessionScope().get(keyConMap2Cols),1D)==0) {
pc.write("\n\t\t\t\t\t// width: 44%;\n\t\t\t\t\twidth: 435px;\n\t\t");
}
 else {
pc.write("\n\t\t\t\twidth: 290px;\n\t\t");
}
pc.write("  \n\t  cursor: pointer;\n\t font-family: verdana, tahoma, arial;\n\t  // background-color: #eee;\n\t}\n\n\t.OverDragContainer {\n\t\tbackground-color: #eee;\n\t}\n\n\t.OverDragBox, .DragDragBox {\n\t  background-color: #ffff99;\n\t}\n\n\t.DragDragBox {\n\t  filter: alpha(opacity=50);\n\t  background-color: #ff99cc;\n\t}\n\n\tlegend {\n\t  font-weight: bold;\n\t  font-size: 12px;\n\t  color: #666699;\n\t  font-family: verdana, tahoma, arial;\n\t}\n\n\tfieldset {\n\t  padding: 3px;\n\t}\n\n\t.History {\n\t  font-size: 10px;\n\t  overflow: auto;\n\t  width: 100%;\n\t  font-family: verdana, tahoma, arial;\n\t  height: 82px;\n\t}\n\n\t#DragContainer8 {\n\t  border: #669999 1px solid;\n\t  padding: 5px 0 0 5px\n\t  width: 110px;\n\t  height: 110px;\n\t}\n\n\t.miniDragBox {\n\t  float: left;\n\t  margin: 0 5px 5px 0;\n\t  width: 20px;\n\t  height: 20px;\n\t}\n\n\t</style>\n\n\n  <script type=\"text/javascript\">\n \n   \tfunction setFrm() {\n  \tvar wid,heit;\n  \t\tif (navigator.appName == \"Netscape\") {\n          wid = window.innerWidth - 100 ;\n  \t\t\t\theit = window.innerHeight - 50; \n  \t\t\t }\t\n  \t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n  \t\t\t\twid = document.body.offsetWidth - 100;\n  \t\t\t\theit = document.body.offsetHeight - 50;\n  \t\t\t}\t \n\t\t\t\n  \tvar fh = document.getElementById('textbox1');\n  \t\t\tfh.style.width = (wid * 0.48)+\"px\";\n  \t\t\tfh.style.height = (heit * 0.95)+\"px\";\n\n  \tvar fh2 = document.getElementById('textbox2');\n  \t\t\tfh2.style.width = (wid * 0.48)+\"px\";\n  \t\t\tfh2.style.height = (heit * 0.95)+\"px\";\t\t\t\n  \t}\n  \t\n\t // Firefox formatting features support\n\t\tfunction doRichText(aName,aArg) {\n\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\n\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t}\n\t\t\n\t\t");
 // doRichText2 targets the textbox2 iframe, which exists only when the editor shows two notes. At
 // this point getNotes still holds the family query, because the query for posted checkboxes runs
 // further down.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),1D)>0) {
pc.write("\n\t\tfunction doRichText2(aName,aArg) {\n\t\tgetIFrameDocument('textbox2').execCommand(aName,false,aArg);\n\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t}\n\t\t");
}
pc.write("\n\t\t\n\t\tfunction getIFrameDocument(aID) {\n\t\tif (document.getElementById(aID).contentDocument) {\n\t\t\t return document.getElementById(aID).contentDocument;\n\t\t  }\n\t\t}\t\n\t\t\t\t\t\t\t\t\n  </script>\n\t\t\n\t<script type=\"text/javascript\" src=\"/js/saveNote1.js\"></script>\n\t");
 // saveNote2.js follows the same row-count test as doRichText2, while saveNote1.js above is
 // included unconditionally.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),1D)>0) {
pc.write("\n  \t\t\t<script type=\"text/javascript\" src=\"/js/saveNote2.js\"></script>\n\t");
}
pc.write("\n\n\t");
 // Checked boxes share the name chk, so they arrive as one comma list such as "12,15". A ListLen
 // above 1 means two or more ids. A single checked box leaves getNotes as the family query.
 if(IsDefined.call(pc, "FORM.chk") && Operator.compare(ListLen.call(pc, Caster.toString(pc.formScope().get(keyChk))),1D)>0) {
pc.write("\t\n\t\t");
pc.outputStart();
try{
 Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
query.setName("getNotes");
// A limit of 2 rows matches the two editor panes. With three ids posted, only the first two rows
// in parentid order are kept.
query.setMaxrows(2D);
 int startResult = query.doStartTag();
 if(startResult!=0){
pc.initBody(query,startResult);
try{
do{
// Selecting every column covers project, tag, notes and taid, which the editor reads from the
// narrowed result.
pc.write("\n\t\t\t\t\tselect *\n\t\t\t\t\tfrom myTAmain\n\t\t\t\t\twhere taid IN (");
 // Empty items are dropped, so "12,,15" yields two elements. The array is indexed from 1, which is
 // why idx runs from 1 to size.
 Array array= List.listToArrayRemoveEmpty(Caster.toString(pc.formScope().get(keyChk)),',');
int size = (int)array.size();
// The loop variable is the page variable i. It is set through a reference on each pass, read back
// through pc.us() by the check below, and keeps the last id after the loop.
VariableReference ref = VariableInterpreter.getVariableReference(pc,"i");
for(int idx=1; idx<=size;idx++) {
ref.set(pc,array.getE(idx));
// the ids go unquoted into the IN list, so only numeric ones are written
 if(Decision.isNumeric(pc.us().get(keyI))) {
// Each numeric id is written as a number followed by a comma. Example: for chk "12,x,15" the
// values 12 and 15 are written and x is skipped.
pc.writePSQ(Caster.toDouble(pc.us().get(keyI)));
pc.write(",");
}
}
// The literal 00 follows the last comma and closes the list, so "12,15" reads as IN (12, 15, 00).
// When no id is numeric, the list is just IN (00) and the editor gets whatever rows that matches.
pc.write("00)  \n\t\t\t\t\t\torder by parentid\t\t\t\t\n\t\t");
}
while(query.doAfterBody()==2);
}
catch(Throwable t){
query.doCatch(t);
}
finally {
 if(startResult != 1) pc.popBody();
query.doFinally();
}
}
if(query.doEndTag()==5) throw railo.runtime.exp.Abort.newInstance(0);
}
finally {
pc.reuse(query);
}
}
finally {
pc.outputEnd();
}
pc.write("\n\t\t\t\t\t\t\n\t\t");
// The posted list is kept in the session as chkList exactly as received, including any non-numeric
// items the IN list skipped.
pc.sessionScope().set(keyChkList, pc.formScope().get(keyChk));
pc.write("\n\t\t");
// outId takes row 1's taid from the narrowed result, the same note that fills the textbox1 editor
// below.
pc.sessionScope().set(keyOutId, pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1));
pc.write("\n\t");
}
pc.write("\n\t\n</head>\n\n");
 // many is 0 after a post from the checkbox form or when URL.col2 is present. Any other value,
 // including the default 1, falls through to the checkbox list.
 if(Operator.compare(pc.us().get(keyMany),0D)==0) {
pc.write("\n\n\t");
 // Runs the ajaxproxy tag component with cfc SaveNote and jsclassname DraftObjS. Its body is
 // empty, so the loop only gives the tag its start, after-body and end calls in order.
 CFTagCore core=(CFTagCore) pc.use("railo.runtime.tag.CFTagCore");
try{
core.hasBody(true);
core.setDynamicAttribute(null,"cfc", "SaveNote");
core.setDynamicAttribute(null,"jsclassname", "DraftObjS");
core.set__isweb(false);
core.set__name("ajaxproxy");
core.set__filename("ajaxproxy.cfc");
 int startResult = core.doStartTag();
 if(startResult!=0){
pc.initBody(core,startResult);
try{
do{}
while(core.doAfterBody()==2);
}
catch(Throwable t){
core.doCatch(t);
}
finally {
 if(startResult != 1) pc.popBody();
core.doFinally();
}
}
if(core.doEndTag()==5) throw railo.runtime.exp.Abort.newInstance(0);
}
finally {
pc.reuse(core);
}
pc.write("\n\n\t<body>\n\t\n\t");
pc.outputStart();
try{
pc.write("\n\t<table align=\"center\">\n\t<tr>\n\t");
 // The left cell with the second editor is written only when getNotes has two or more rows.
 // Otherwise the table holds the right cell alone.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),1D)>0) {
pc.write("\n\t<td valign=\"top\">\n\t  <div align=\"right\">\n\t\t  <form id=\"save2\">\n\t\t\t<b>");
// Row 2 fills the left pane: its project and tag head the pane, and its bold button is written
// disabled.
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyProject),keyCol2)));
pc.write("</b>... &nbsp;&nbsp;- ");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol2)));
pc.write("... &nbsp;&nbsp;&nbsp;&nbsp;<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" value=\"B\" style=\"width:25;height:23\" disabled/><br/>\n\t\t<iframe id=\"textbox2\" name=\"textbox2\" src=\"OneDocNote2.cfm\" onload=\"setFrm();document.getElementById('textbox2').contentDocument.designMode='on'\"; contenteditable='true' style=\"border:1px solid;background-color:#EFF9FC\" tabindex=\"2\">");
// Under HTML rules, text between iframe tags is not shown where iframes are supported. The
// editable content comes from the src page, and this escaped copy of the notes is only inline
// content.
pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol2))));
pc.write("</iframe><br/>         \t\t\n\t\t\t</form>\n\t  </div>\n\t</td>\n\t");
}
pc.write("\n\t\n\t<td valign=\"top\">\n\t  <div align=\"left\">\n\t\t  <form id=\"save1\">\n\t\t\t<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" value=\"B\" style=\"width:25;height:23\"/> &nbsp;&nbsp;&nbsp;&nbsp;<b>");
// Row 1 fills the right pane, which is always written, so this reads the first row of whichever
// getNotes is current.
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyProject),keyCol1)));
pc.write("</b> &nbsp;&nbsp;&nbsp;&nbsp;- ");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol1)));
pc.write(" \n&nbsp;&nbsp;&nbsp;&nbsp; ");
 // CONTAINS is a case-insensitive substring test on the user agent. For Chrome the Save button
 // goes on the title line. nct below is its exact negation, so each request gets one Save button
 // and one sstatus span.
 if(Operator.ct(pc.cgiScope().get(keyUserAgent),"Chrome")) {
pc.write("<input name=\"Save\" type=\"button\" value=\" Save \" onclick=\"SaveRnote();\" style=\"color:blue\"><span id=\"sstatus\" style=\"color:maroon\"></span>");
}
// Row 1's taid is passed to Note1.cfm as taid1 and written again into the hidden taid field. Both
// read the same value, so they always name the same note.
pc.write("\t\t\t\n<br/>\n\t\t<iframe id=\"textbox1\" name=\"textbox1\" src=\"Note1.cfm?taid1=");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1)));
pc.write("\" onload=\"setFrm();document.getElementById('textbox1').contentDocument.designMode='on'\"; contenteditable='true' style=\"border:1px solid;background-color:#EFF9FC\" tabindex=\"2\">");
pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol1))));
pc.write("</iframe><br/>         \t\t\n\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1)));
// The notes field is written empty, and nothing on this page gives it a value.
pc.write("\">\n\t\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\"/>\n\t\t\t");
 if(Operator.nct(pc.cgiScope().get(keyUserAgent),"Chrome")) {
pc.write("\n\t\t\t<input name=\"Save\" type=\"button\" value=\" Save \" onclick=\"SaveRnote();\" style=\"color:blue\">\n\t\t\t<span id=\"sstatus\" style=\"color:maroon\"></span>\n\t\t\t");
}
pc.write("\n\t\t\t</form>\n\t\t</div>\n\t\t</td>\t\n\t\t\n\t</tr>\n\t</table>\n\t");
}
finally {
pc.outputEnd();
}
pc.write("\n\t</body>\n\n\t</html>\n\n");
}
 else {
// Selection mode shows the checkbox list inside a form that posts back to noteAssociation.cfm.
pc.write("\n\t<body>\n\n\t<DIV ID=\"knconceptmapping\">\n\t<!--  BEGIN CONTAINER DIV  -->\n\t<div id=\"container\">\n\t \n\t<!--  BEGIN CONTENT DIV  -->\n\t<div id=\"content\">\n\t<h2>Notes Association</h2>\n\n\t");
 Form form=(Form) pc.use("railo.runtime.tag.Form");
try{
// The tag is URL-encoded as UTF-8 before it goes into the query string. For example, "a b&c"
// becomes "a+b%26c", so an ampersand in a tag cannot split the parameters. Appending many=0 makes
// cfparam pick 0 on the post-back.
form.setAction("noteAssociation.cfm?tag=".concat(URLEncoder.encode(Caster.toString(pc.urlScope().get(keyTag)), "UTF-8")).concat("&many=0"));
form.setMethod("post");
 int startResult = form.doStartTag();
 if(startResult!=0){
pc.initBody(form,startResult);
try{
do{
// Submitting sends the checked chk values in the form scope, along with the button's own name,
// col2.
pc.write("\n\t  <p>\n\t  <b>View and Work on mutiple Notes (side by side)</b>: <br/>\n\t  Click on the <b>checkbox(s)</b> for the notes that you want to view, then click on the [Go] button.\n\t  <input type=\"submit\" name=\"col2\" value=\"Go\" onclick=\"form.submit();\">\n\t  </p>\n\n\t<fieldset id=\"Demo4\">\n\n\t<div>\n\t");
pc.outputStart();
try{
// rows are laid out over three containers: 1,4,7,10 / 2,5,8,11 / 3,6,9,12
pc.write("\n\t<div class=\"DragContainer\" id=\"DragContainer4\" overclass=\"OverDragContainer\">\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
// Row 1 has no row-count guard and relies on getNotes having a row. The checkbox value is the
// note's taid, which is what later arrives in FORM.chk.
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1)));
pc.write("\" ");
 // A box starts checked when the row's tag equals URL.tag, compared without regard to case as CFML
 // does for strings. A box also starts checked when the row is the found row's parent.
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol1),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
pc.write(" ");
 // Compares getParentID's parentid with this row's taid. Example: the found row has parentid 42,
 // so the box for taid 42 is pre-checked and the parent is selected along with the tagged notes.
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1))==0) {
pc.write("checked");
}
// The box id is the taid, and the click handler toggles the span whose id is the taid plus X.
// Example: taid 57 gives box 57 and span 57X. Changing one id without the other breaks the toggle.
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1)));
pc.write("\" overclass=\"OverDragContainer\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1)));
pc.write("X').style.display='inline'}else{document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1)));
pc.write("X').style.display='none';}\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol1)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol1)));
pc.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\n\t<br/>");
// The note text goes through ParagraphFormat, which turns double line breaks into paragraph tags,
// and sits inside the span that starts hidden.
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol1))));
pc.write("\n\t");
 // The image choice takes the first match. An imageYN of 1 uses /knb/images/. Otherwise, a
 // non-empty imageLink ending in png uses /knb/draw/. Any other non-empty link is tested with
 // IsImageFile. An empty link with imageYN not 1 shows no image.
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol1),1D)==0) {
pc.write("\n\t  <br/>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol1)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1)),3D),"png")==0) {
// The png case sits in a try whose catch writes the same img markup again, so a failure while
// writing it still leaves an image tag in the page.
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol1)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
// Abort exceptions are rethrown first, so a request stop raised inside the try is never treated as
// an ordinary error here.
if(railo.runtime.exp.Abort.isAbort(t))throw t;
// The current cfcatch value is saved, replaced by this error while the fallback markup is written,
// and then restored. Code after the block sees the earlier value.
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol1)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 // IsImageFile tests the file under /knb/draw/. When it reports an image, an img tag is written.
 // Otherwise a plain link is written, with the file name as its text.
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol1)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
// Example: imageLink "plan.pdf" ends in pdf, not png, and is not an image, so the output is a link
// to /knb/draw/plan.pdf labelled plan.pdf.
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol1)));
pc.write("</a>\t\n\t\t");
}
pc.write("\n\t");
}
// Closes row 1's span and box. The first container stays open for rows 4, 7 and 10.
pc.write("\n\t</span></div>\n\n\t");
 // Row 4 appears only when getNotes has more than 3 rows. With exactly three notes, the first
 // container holds row 1 alone.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),3D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol4)));
pc.write("\" ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol4),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
pc.write(" ");
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol4))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol4)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol4)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol4)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol4)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol4)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol4)));
pc.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol4))));
pc.write("\n\t");
 // Example: a row with imageYN 1 and imageLink "cat.jpg" shows /knb/images/cat.jpg. The png and
 // IsImageFile tests are never reached for it, even if the link ends in png.
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol4),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol4)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol4)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol4)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol4)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol4)));
pc.write("</a>\t\n\t\t");
}
pc.write("\t\t\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
pc.write("\n\t");
 // Row 7 needs more than 6 rows. Example: with 7 notes, the first container holds rows 1, 4 and 7,
 // the second holds 2 and 5, and the third holds 3 and 6.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),6D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol7)));
pc.write("\" ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol7),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
 // This parent test is the same one as in row 1, now applied to row 7's taid, so a parent listed
 // seventh is still pre-checked.
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol7))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol7)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol7)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol7)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol7)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol7)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol7)));
pc.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol7))));
pc.write("\n\t");
 // Row 7 reads its image fields from row 7 only. A note's image never comes from another slot,
 // even when that slot's imageLink is empty.
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol7),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol7)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol7)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol7)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7)),3D),"png")!=0) {
pc.write("\t\n\t  <br/>\n\t\t");
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol7)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol7)));
pc.write("</a>\t\n\t\t");
}
pc.write("\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
pc.write("\n\t");
 // Row 10 needs more than 9 rows. With exactly 10 notes, only the first container reaches four
 // entries.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),9D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol10)));
pc.write("\" ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol10),pc.urlScope().get(keyTag))==0) {
// Tag matching can check several boxes at once. Every listed row whose tag equals URL.tag starts
// checked, so a post without changes sends all of their taids.
pc.write("checked");
}
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol10))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol10)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol10)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol10)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol10)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol10)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol10)));
pc.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol10))));
pc.write("\n\t");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol10),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol10)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol10)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol10)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol10)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol10)));
pc.write("</a>\t\n\t\t");
}
pc.write("\t\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
// Closes the first container and opens the second. Each container's rows are three apart, and row
// n is written only when the row count exceeds n minus 1.
pc.write("\n\n\t</div>\n\n\t<div class=\"DragContainer\" id=\"DragContainer5\" overclass=\"OverDragContainer\">");
 // Row 2 needs more than 1 row. A single note still leaves this container's markup in place, just
 // empty.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),1D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol2)));
pc.write("\"  ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol2),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol2))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol2)));
pc.write("\" overclass=\"OverDragContainer\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol2)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol2)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol2)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol2)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol2)));
// The hidden span here carries its own inline font size rather than the txt class used in the
// first container. Its id still follows the taid-plus-X rule the click handler depends on.
pc.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol2))));
pc.write("\n\t");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol2),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol2)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol2)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol2)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol2)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol2)));
pc.write("</a>\t\n\t\t");
}
pc.write("\t\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\n\t");
}
 // Row 5 needs more than 4 rows. With five notes, the second container holds rows 2 and 5, and the
 // third holds row 3.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),4D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol5)));
pc.write("\" ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol5),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol5))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol5)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol5)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol5)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol5)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol5)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol5)));
pc.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol5))));
pc.write("\n\t");
 // Row 5 uses the same order of image tests as row 1: imageYN, then a png ending, then
 // IsImageFile, each on row 5's fields.
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol5),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol5)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol5)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol5)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol5)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol5)));
pc.write("</a>\t\n\t\t");
}
pc.write("\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
pc.write("\n\t");
 // Row 8 needs more than 7 rows. Eight notes fill the first two containers with three rows each
 // and leave the third with two.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),7D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol8)));
pc.write("\" ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol8),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol8))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol8)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol8)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol8)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol8)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol8)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol8)));
pc.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol8))));
pc.write("\n\t");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol8),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol8)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol8)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol8)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol8)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol8)));
pc.write("</a>\t\n\t\t");
}
pc.write("\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
pc.write("\n\t");
 // Row 11 needs more than 10 rows and is the last slot in the second container.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),10D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol11)));
pc.write("\" ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol11),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol11))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol11)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol11)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol11)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol11)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol11)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol11)));
pc.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol11))));
pc.write("\n\t");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol11),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol11)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol11)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol11)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 // The IsImageFile path is built by joining /knb/draw/ with the stored link, so links are taken
 // relative to that folder.
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol11)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol11)));
pc.write("</a>\t\n\t\t");
}
pc.write("\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
// Opens the third container for rows 3, 6, 9 and 12. It stays open here and is closed inside
// writeRemainingNotes.
pc.write("\n\t</div>\n\n\t<div class=\"DragContainer\" id=\"DragContainer6\" overclass=\"OverDragContainer\">\n\t");
 // Row 3 needs more than 2 rows. Its click handler uses the same toggle as row 1.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),2D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol3)));
pc.write("\" ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol3),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol3))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol3)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol3)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol3)));
pc.write("X').style.display='inline'}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol3)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol3)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol3)));
pc.write("X\" style=\"display:none;background-color:white;font-size:10;\">\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol3))));
pc.write("\n\t");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol3),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol3)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol3)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol3)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol3)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol3)));
pc.write("</a>\t\n\t\t");
}
pc.write("\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
pc.write("\n\t");
// Must run after row 3, while the form body and its output region are still open. The method
// writes rows 6, 9 and 12 and the third container's closing tag, and the markup written after the
// form assumes it ran.
writeRemainingNotes(pc);
}
finally {
// The output region opened in the form body closes here, even when a row's rendering throws.
pc.outputEnd();
}
pc.write("\n\t");
}
while(form.doAfterBody()==2);
}
finally {
 // The form tag has no catch or finally hooks in this code. Only the body buffer pushed for a
 // start result other than 1 is removed.
 if(startResult != 1) pc.popBody();
}
}
// Ending the form tag writes it out with the collected body. An end result of 5 stops the request
// like the other tags.
if(form.doEndTag()==5) throw railo.runtime.exp.Abort.newInstance(0);
}
finally {
pc.reuse(form);
}
// Closes the fieldset and the content and container divs after the form, then this branch's body.
pc.write("\n\t</div>\n\t</fieldset>\n\n\t\n\n\t<!--  END CONTENT DIV  -->\n\t</div>\n\n\t</DIV> \n\n\t</body>\n");
}
// Written in both modes as the last output of the request.
pc.write("\n\n</html>\n");
}

/** Writes rows 6, 9 and 12 of the third container and closes it. */
private final void writeRemainingNotes(PageContext pc)throws Throwable{
 // Row 6 needs more than 5 rows. The method reads getNotes and getParentID from the page
 // variables, so it only works after call has run both queries.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),5D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol6)));
pc.write("\" ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol6),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
 // Pre-checks row 6 when it is the found row's parent. The comparison uses getParentID's row 1,
 // the only row that query can return.
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol6))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol6)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\"  onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol6)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol6)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol6)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol6)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol6)));
pc.write("X\" style=\"display:none;background-color:white;font-size:10;\">\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol6))));
pc.write("\n\t");
 // Row 6's images follow the same order as the other slots. Example: imageLink "mapng" also ends
 // in png, so it takes the /knb/draw/ img path without an IsImageFile test.
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol6),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol6)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol6)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol6)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 // Non-png links still get an img tag when IsImageFile reports an image, such as a jpg under
 // /knb/draw/. Otherwise they get the plain link.
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol6)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol6)));
pc.write("</a>\t\n\t\t");
}
pc.write("\t\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
pc.write("\n\t");
 // Row 9 needs more than 8 rows. Nine notes fill all three containers with three rows each.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),8D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol9)));
pc.write("\" ");
 // Row 9's checkbox is pre-checked under the same tag rule, comparing row 9's tag with URL.tag.
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol9),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol9))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol9)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol9)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol9)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol9)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol9)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol9)));
pc.write("X\" style=\"display:none;background-color:white;font-size:10;\">\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol9))));
pc.write("\n\t");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol9),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol9)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol9)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol9)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol9)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol9)));
pc.write("</a>\t\n\t\t");
}
pc.write("\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
pc.write("\n\t");
 // Row 12 needs more than 11 rows and is the last slot. A thirteenth or later row is never
 // written, so at most twelve notes can be chosen.
 if(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyGetNotes)),11D)>0) {
pc.write("\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol12)));
pc.write("\" ");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol12),pc.urlScope().get(keyTag))==0) {
pc.write("checked");
}
 if(Operator.compare(pc.get(pc.us().getCollection(keyGetParentId),keyParentId),pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol12))==0) {
pc.write("checked");
}
pc.write(">\n\t<div class=\"DragBox\" id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol12)));
pc.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol12)));
pc.write("X').style.display=='none'){document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol12)));
pc.write("X').style.display='inline';}else(document.getElementById('");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol12)));
pc.write("X').style.display='none')\"><b>");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol12)));
pc.write("</b>\n\t<span id=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTaid),keyCol12)));
pc.write("X\" style=\"display:none;background-color:white;font-size:10;\">\n\t<br/>");
pc.write(ParagraphFormat.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyNotes),keyCol12))));
pc.write("\n\t");
 if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageYn),keyCol12),1D)==0) {
pc.write("\n\t  <br>\n\t  <img src=\"/knb/images/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol12)));
pc.write("\" width=\"350\" height=\"400\">\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12)),3D),"png")==0) {
pc.write("  \n\t\t");
try{
pc.write("\n\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol12)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t\n\t\t");
}
catch(Throwable t){
// As in the other slots, an Abort passes straight through. Any other error is recorded as cfcatch
// only while the fallback img tag is written.
if(railo.runtime.exp.Abort.isAbort(t))throw t;
PageException previousCatch = ((PageContextImpl)pc).getCatch();
((PageContextImpl)pc).setCatch(Caster.toPageException(t), true, true);
pc.write("<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol12)));
pc.write("\" width=\"350\" height=\"400\">");
((PageContextImpl)pc).setCatch(previousCatch);
}
pc.write("\n\t");
}
 else  if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12),"")!=0 && Operator.compare(Right.call(pc, Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12)),3D),"png")!=0) {
pc.write("\n\t  <br/>\n\t\t");
 if(IsImageFile.call(pc, "/knb/draw/".concat(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12))))) {
pc.write("\n\t\t\t\t\t<img src=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12)));
pc.write("\" alt=\"");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyTag),keyCol12)));
pc.write("\" width=\"350\" height=\"400\">\n\t\t");
}
 else {
pc.write("\n\t\t\t\t<a href=\"/knb/draw/");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12)));
pc.write("\">");
pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keyGetNotes),keyImageLink),keyCol12)));
pc.write("</a>\t\n\t\t");
}
pc.write("\n\t");
}
pc.write("\n\t</span>\n\t</div>\n\t");
}
// Closes the third container opened in call. After this returns, call closes the form body's
// output region.
pc.write("\n\t</div>\n\n\t");
}

}
