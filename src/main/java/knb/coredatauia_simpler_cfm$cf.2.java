/*
 * Processes and renders a note-entry page: a POST that carries SaveLazy stores the submitted
 * subject, tag and editor HTML for the session user in myTAmain, and every request then loads up
 * to 11 of that user's myTAmain ids and writes the entry form. When session.copyWord is 0, the
 * save first looks for the user's udataID rows and, if any exist, updates the matching myTAmain
 * record; otherwise, or when copyWord is not 0, it inserts a new row. Database failures set
 * success to 0, echo the notes back and stop the page, while other exceptions propagate. All state
 * moves through the FORM, URL, session, CGI and page variables scopes, addressed with the cached
 * keys below.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.ReplaceList;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructDelete;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * Page subclass whose call method handles the whole request in one pass; the class keeps no
 * instance state, only the static keys.
 */
public final class coredatauia_simpler_cfm$cf
extends Page {

	/**
	 * Cached scope keys reused for every lookup; TADS names the page variable that holds the
	 * datasource for every query, and GETTAID with MTAID address the value read from the getTaid
	 * result.
	 */
	private static final Collection.Key copyWordKey = KeyImpl.getInstance("COPYWORD");
	private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
	private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key projectXKey = KeyImpl.getInstance("PROJECTX");
	private static final Collection.Key fprojKey = KeyImpl.getInstance("FPROJ");
	private static final Collection.Key tagKey = KeyImpl.getInstance("TAG");
	private static final Collection.Key tagXKey = KeyImpl.getInstance("TAGX");
	private static final Collection.Key tagYKey = KeyImpl.getInstance("TAGY");
	private static final Collection.Key ftagKey = KeyImpl.getInstance("FTAG");
	private static final Collection.Key datasourceKey = KeyImpl.getInstance("TADS");
	private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");
	private static final Collection.Key chkAutoSavKey = KeyImpl.getInstance("CHKAUTOSAV");
	private static final Collection.Key tagLKey = KeyImpl.getInstance("TAGL");
	private static final Collection.Key getTaidKey = KeyImpl.getInstance("GETTAID");
	private static final Collection.Key mtaidKey = KeyImpl.getInstance("MTAID");
	private static final Collection.Key successKey = KeyImpl.getInstance("SUCCESS");
	private static final Collection.Key bKey = KeyImpl.getInstance("B");
	private static final Collection.Key userAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final Collection.Key tmpKey = KeyImpl.getInstance("TMP");
	private static final Collection.Key dataEntryModeKey = KeyImpl.getInstance("DATAENTRYMODE");

	/**
	 * Returns fixed metadata constants that the Railo runtime reads about this page; nothing in
	 * call depends on them.
	 */
	public final int getVersion() {
		return 3010201;
	}

	public final long getSourceLastModified() {
		return 1373677366000L;
	}

	public final long getCompileTime() {
		return 1373677379104L;
	}

	/**
	 * Seeds defaults, handles a save when SaveLazy was posted, then renders the form. Each
	 * pc.write emits literal page text, so only requests not ended earlier by a redirect or
	 * cfabort in the save branch reach the form output.
	 */
	public final void call(PageContext pc) throws Throwable {

pc.write("    \r\n\r\n");
// param assigns only when the variable is undefined, so a GET never fails on these FORM reads; a
// missing field becomes an empty string, which the blank tests below treat as not given.
pc.param("any","FORM.notes","");
pc.write("\r\n");
pc.param("any","FORM.tag","");
pc.write("\r\n");
pc.param("any","FORM.tagX","");
pc.write("\r\n");
pc.param("any","FORM.tagY","");
pc.write("\r\n");
pc.param("any","FORM.project","");
pc.write("\r\n");
pc.param("any","FORM.projectX","");
pc.write("\r\n");
// copyWord defaults to 0 in both session and URL so the numeric comparisons below always have a
// value.
pc.param("any","session.copyWord","0");
pc.write("\r\n");
pc.param("any","URL.copyWord","0");
pc.write("\r\n\r\n");

// URL copyWord=1 turns the session flag on; no branch on this page sets it back, so later saves in
// that session take the plain-insert path instead of the update path.
if((Operator.compare(pc.urlScope().get(copyWordKey),1.0D)==0)){
pc.write("\r\n\t\t\t");
pc.sessionScope().set(copyWordKey,Caster.toDouble(1.0D));
pc.write("\r\n");
}

pc.write("\r\n\r\n");

// The Save button is named SaveLazy, so its key in the form scope marks a posted save; any other
// request goes straight to getData and the form.
if(StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "SaveLazy")){
pc.write("\r\n\r\n  ");
// fproj and ftag land in the page variables scope as 0 and become 1 only when the matching fields
// carry text.
pc.param("any","fproj","0");
pc.write("\r\n  ");
pc.param("any","ftag","0");
pc.write("\t \r\n \r\n  ");

// The Save button copies the editor's innerHTML into the hidden notes field, so entity-escaped
// text arrives here; the pairs are replaced in list order, turning for example x &lt; y into x <
// y.
if(IsDefined.call(pc, "FORM.notes")){
pc.write("\t\r\n    ");
// undo the HTML escaping of the submitted notes
pc.formScope().set(notesKey,ReplaceList.call(pc,Caster.toString(pc.formScope().get(notesKey)),"&lt;,&gt;,&amp;,&quot;","<,>,&,\""));
pc.write("\r\n  ");
}

pc.write("\r\n  \r\n  ");

// A subject counts as given when project or projectX is non-blank after trimming; project "  "
// with projectX "Plan" sets fproj to 1, which later picks the bound subject over the literal
// placeholder in the update.
if((((Operator.compare(Trim.call(pc,Caster.toString(pc.formScope().get(projectKey))),"")==0)?false:true) || ((Operator.compare(Trim.call(pc,Caster.toString(pc.formScope().get(projectXKey))),"")==0)?false:true))){
pc.write("\r\n  \t\t\t");
pc.us().set(fprojKey,Caster.toDouble(1.0D));
pc.write("\r\n  ");
}

pc.write("\r\n  ");

// Any of tag, tagX or tagY holding non-blank text sets ftag to 1.
if((((((Operator.compare(Trim.call(pc,Caster.toString(pc.formScope().get(tagKey))),"")==0)?false:true) || ((Operator.compare(Trim.call(pc,Caster.toString(pc.formScope().get(tagXKey))),"")==0)?false:true))) || ((Operator.compare(Trim.call(pc,Caster.toString(pc.formScope().get(tagYKey))),"")==0)?false:true))){
pc.write("\r\n  \t\t\t");
pc.us().set(ftagKey,Caster.toDouble(1.0D));
pc.write("\r\n  ");
}

pc.write("\r\n\t \r\n  ");
pc.param("any","proj","0");
pc.write("\r\n  \t\r\n  ");

// projectX is the visible Subject input, so a non-blank value replaces FORM.project, which every
// insert and update reads; a blank projectX leaves project as posted.
if(((IsDefined.call(pc, "FORM.projectX") && ((Operator.compare(Trim.call(pc,Caster.toString(pc.formScope().get(projectXKey))),"")==0)?false:true)))){
pc.write("\r\n  \t\t ");
pc.formScope().set(projectKey,pc.formScope().get(projectXKey));
pc.write("\r\n  ");
}

pc.write("\r\n  ");

// tagX and then tagY each overwrite FORM.tag when non-blank, so tagY wins when both have text:
// tagX "a" with tagY "b" leaves FORM.tag as "b". The SQL below reads FORM.tagL, the visible Tag
// input.
if(((IsDefined.call(pc, "FORM.tagX") && ((Operator.compare(Trim.call(pc,Caster.toString(pc.formScope().get(tagXKey))),"")==0)?false:true)))){
pc.write("\r\n  \t");
pc.formScope().set(tagKey,pc.formScope().get(tagXKey));
pc.write("\r\n  ");
}

pc.write("\r\n\t");

if(((IsDefined.call(pc, "FORM.tagY") && ((Operator.compare(Trim.call(pc,Caster.toString(pc.formScope().get(tagYKey))),"")==0)?false:true)))){
pc.write("\r\n  \t");
pc.formScope().set(tagKey,pc.formScope().get(tagYKey));
pc.write("\r\n  ");
}

pc.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t \t\r\n  ");
// success starts at 1 and drops to 0 in every database-error handler; only a value still at 1
// after the save reaches the udataID cleanup.
pc.param("any","success","1");
pc.write("  \t\r\n   \r\n  \t \t \r\n  ");

// With copyWord 0, any udataID row for this user means an entry exists to update; chkAutoSav
// fetches those rows, matching session.userID bound as a VARCHAR of at most 128 characters.
if((Operator.compare(pc.sessionScope().get(copyWordKey),0.0D)==0)){
pc.write("\r\n\t\t");
pc.outputStart();
try {
Query cfQuery=null;
// Tag instances are borrowed from the page context with use and must be returned with reuse, which
// the finally block guarantees even when the query throws.
cfQuery = ((Query) pc.use("railo.runtime.tag.Query"));
try{
cfQuery.setName("chkAutoSav");
cfQuery.setDatasource(Caster.toString(pc.us().get(datasourceKey)));
// A start result of 0 skips the body; otherwise the text written inside the loop becomes the SQL
// statement, with initBody starting that capture.
int startTagResult=cfQuery.doStartTag();
if(startTagResult!=0){
pc.initBody(cfQuery,startTagResult);
try{
do{
pc.write("\r\n\t\t\tselect * \r\n\t\t\tfrom udataID \r\n\t\t\twhere uid =  ");
QueryParam cfQueryParam=null;
// The query param adds a bind placeholder to the captured SQL and supplies the session user id as
// its value.
cfQueryParam = ((QueryParam) pc.use("railo.runtime.tag.QueryParam"));
try{
cfQueryParam.setValue(pc.sessionScope().get(userIdKey));
cfQueryParam.setCfsqltype("CF_SQL_VARCHAR");
cfQueryParam.setMaxlength(128.0D);
cfQueryParam.doStartTag();
	// A doEndTag result of 5 is the JSP SKIP_PAGE code, turned into an Abort so the rest of the
	// page does not run.
	if(cfQueryParam.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQueryParam);
}
pc.write("\r\n\t\t");
}while(cfQuery.doAfterBody()==2);}
catch(Throwable t){
	// Any failure inside the body goes to the query tag's own doCatch handling.
	cfQuery.doCatch(t);
}
finally{
// The body buffer is popped only when a start result other than 1 (EVAL_BODY_INCLUDE) had it
// pushed; popping otherwise would unbalance the output stack.
if(startTagResult!=1)
	pc.popBody();
	cfQuery.doFinally();}
}
	if(cfQuery.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQuery);
}
}
finally {
pc.outputEnd();
}
pc.write("\r\n\t\t");

// A record count above 0 selects the update path; with none, the else branch inserts a fresh row
// instead.
if((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(chkAutoSavKey)),0.0D)>0)){
pc.write("\r\n  \t\t");
pc.outputStart();
try {
Query cfQuery=null;
cfQuery = ((Query) pc.use("railo.runtime.tag.Query"));
try{
// getTaid reads the same udataID rows, renaming did to mtaid so the update can target that
// myTAmain record by taid.
cfQuery.setName("getTaid");
cfQuery.setDatasource(Caster.toString(pc.us().get(datasourceKey)));
int startTagResult=cfQuery.doStartTag();
if(startTagResult!=0){
pc.initBody(cfQuery,startTagResult);
try{
do{
pc.write("\r\n  \t\t   select did as mtaid\r\n\t\t\t\t from udataID\r\n\t\t\t   where uid = ");
QueryParam cfQueryParam=null;
cfQueryParam = ((QueryParam) pc.use("railo.runtime.tag.QueryParam"));
try{
cfQueryParam.setValue(pc.sessionScope().get(userIdKey));
cfQueryParam.setCfsqltype("CF_SQL_VARCHAR");
cfQueryParam.setMaxlength(128.0D);
cfQueryParam.doStartTag();
	if(cfQueryParam.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQueryParam);
}
pc.write("\r\n  \t\t");
}while(cfQuery.doAfterBody()==2);}
catch(Throwable t){
	cfQuery.doCatch(t);
}
finally{
if(startTagResult!=1)
	pc.popBody();
	cfQuery.doFinally();}
}
	if(cfQuery.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQuery);
}
}
finally {
pc.outputEnd();
}
pc.write("\t\r\n\t\t\t\r\n\t\t  ");
// Database errors from the update are handled below; any other error, or an Abort, is rethrown
// unchanged.
try {

{
pc.write("\t\t\r\n      ");
pc.outputStart();
try {
Query cfQuery=null;
cfQuery = ((Query) pc.use("railo.runtime.tag.Query"));
try{
cfQuery.setDatasource(Caster.toString(pc.us().get(datasourceKey)));
int startTagResult=cfQuery.doStartTag();
if(startTagResult!=0){
pc.initBody(cfQuery,startTagResult);
try{
do{
pc.write("\r\n\t\t \t\t\t\t update myTAmain\r\n  \t\t\t\t\t set project = \r\n\t\t\t\t\t\t   ");

// When no subject was given, the literal 'Place holder' goes into the SQL instead of a bound
// value.
if((Operator.compare(pc.us().get(fprojKey),1.0D)==0)){
pc.write("  \t\t\t\t\t\t\t\t \r\n              \t\t ");
QueryParam cfQueryParam=null;
cfQueryParam = ((QueryParam) pc.use("railo.runtime.tag.QueryParam"));
try{
cfQueryParam.setValue(pc.formScope().get(projectKey));
cfQueryParam.setCfsqltype("CF_SQL_VARCHAR");
cfQueryParam.setMaxlength(80.0D);
cfQueryParam.doStartTag();
	if(cfQueryParam.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQueryParam);
}
pc.write("\r\n\t\t\t\t\t\t\t\t");
}
else{
pc.write("\r\n\t\t\t\t\t\t\t\t 'Place holder' \r\n\t\t\t\t\t\t\t\t");
}
pc.write("\r\n\t\t\t\t\t\t\t\t , \t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t \t\t \t tag = \r\n\t\t\t\t\t\t\t\t\t\t ");
QueryParam cfQueryParam=null;
cfQueryParam = ((QueryParam) pc.use("railo.runtime.tag.QueryParam"));
try{
// tag binds FORM.tagL, limited to 80 characters like project.
cfQueryParam.setValue(pc.formScope().get(tagLKey));
cfQueryParam.setCfsqltype("CF_SQL_VARCHAR");
cfQueryParam.setMaxlength(80.0D);
cfQueryParam.doStartTag();
	if(cfQueryParam.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQueryParam);
}
pc.write(",\r\n\t\t\t\t\t\t\t\tnotes = '");
// notes, uid and taid are written straight into the SQL text through writePSQ, the first two
// between literal quotes, rather than as bind parameters.
pc.writePSQ(pc.formScope().get(notesKey));
pc.write("'\r\n    \t\t\t   where uid =  '");
pc.writePSQ(pc.sessionScope().get(userIdKey));
pc.write("'\r\n  \t\t\t\t\t\t\t\tand taid = ");
// taid is compared with the mtaid value read from the getTaid result.
pc.writePSQ(pc.get(pc.us().getCollection(getTaidKey),mtaidKey));
pc.write("\r\n\t\t\t\t");
}while(cfQuery.doAfterBody()==2);}
catch(Throwable t){
	cfQuery.doCatch(t);
}
finally{
if(startTagResult!=1)
	pc.popBody();
	cfQuery.doFinally();}
}
	if(cfQuery.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQuery);
}
}
finally {
pc.outputEnd();
}
pc.write(" \r\n  \t\t\r\n  \t\t");
}}
catch(Throwable t){
	// An Abort from cfabort or a redirect must pass through untouched so the page still stops.
	if (Abort.isAbort(t)) throw t;
	// The previous cfcatch is saved so it can be restored; only exceptions of type database are
	// handled here, others are recorded and rethrown.
	PageException catchBlock = ((PageContextImpl)pc).getCatch();
	PageException cfcatch = Caster.toPageException(t);
	if (!cfcatch.typeEqual("database")){
((PageContextImpl)pc).setCatch(cfcatch,false,true);
		throw cfcatch;
	}
((PageContextImpl)pc).setCatch(cfcatch,true,true);
pc.write("\r\n\t\t\t\t\t\t\t");
// success 0 keeps the later udataID delete from running; the notes are echoed with paragraph
// formatting so the user can copy them before the abort ends the page.
pc.us().set(successKey,Caster.toDouble(0.0D));
pc.write("\r\n\t\t\t\t  \t\t<p>Sorry for the database glitch.  Update error.\r\n\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\r\n\t\t\t \t\t\t\t\t<p>");
pc.outputStart();
try {
pc.write(ParagraphFormat.call(pc,Caster.toString(pc.formScope().get(notesKey))));
}
finally {
pc.outputEnd();
}
pc.write("</p>\r\n\t\t\t\t\t\t\t");
railo.runtime.tag.Abort cfAbort=null;
cfAbort = ((railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort"));
try{
cfAbort.doStartTag();
	if(cfAbort.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfAbort);
}
pc.write("\r\n  \t\t");
((PageContextImpl)pc).setCatch(catchBlock);
}

pc.write("\r\n\t\t\t\r\n\t\t  ");
}
else{
pc.write("\r\n\t\t\t\t\t");
pc.us().set(bKey,Caster.toDouble(0.0D));
pc.write("\t\t\r\n\t\t\t\t\t");
try {
{
pc.write("\t\t\r\n    \t\t\t");
pc.outputStart();
try {
Query cfQuery=null;
cfQuery = ((Query) pc.use("railo.runtime.tag.Query"));
try{
// No udataID row exists, so a new myTAmain row is inserted with dataMode 'k', its values written
// into the SQL through writePSQ.
cfQuery.setDatasource(Caster.toString(pc.us().get(datasourceKey)));
int startTagResult=cfQuery.doStartTag();
if(startTagResult!=0){
pc.initBody(cfQuery,startTagResult);
try{
do{
pc.write("\r\n        \tinsert into myTAmain(uid,project,tag,notes,dataMode)\r\n      \t\tvalues('");
pc.writePSQ(pc.sessionScope().get(userIdKey));
pc.write("',\t\r\n\t\t\t\t\t'");
pc.writePSQ(pc.formScope().get(projectKey));
pc.write("',\r\n       \t\t '");
pc.writePSQ(pc.formScope().get(tagLKey));
pc.write("',\r\n        \t\t'");
pc.writePSQ(pc.formScope().get(notesKey));
pc.write("',\r\n             'k')\r\n         ");
}while(cfQuery.doAfterBody()==2);}
catch(Throwable t){
	cfQuery.doCatch(t);
}
finally{
if(startTagResult!=1)
	pc.popBody();
	cfQuery.doFinally();}
}
	if(cfQuery.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQuery);
}
}
finally {
pc.outputEnd();
}
pc.write("\t\r\n\t\t\t\t \r\n\t\t\t\t ");
}}
catch(Throwable t){
	// Same handling as the update: Abort passes through, non-database errors are rethrown, and a
	// database error shows the notes and aborts.
	if (Abort.isAbort(t)) throw t;
	PageException catchBlock = ((PageContextImpl)pc).getCatch();
	PageException cfcatch = Caster.toPageException(t);
	if (!cfcatch.typeEqual("database")){
((PageContextImpl)pc).setCatch(cfcatch,false,true);
		throw cfcatch;
	}
((PageContextImpl)pc).setCatch(cfcatch,true,true);
pc.us().set(successKey,Caster.toDouble(0.0D));
pc.write("\r\n\t\t\t\t  \t\t<p>Sorry for the database glitch.  Insert error.\r\n\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\r\n\t\t\t \t\t\t\t\t<p>");
pc.outputStart();
try {
pc.write(ParagraphFormat.call(pc,Caster.toString(pc.formScope().get(notesKey))));
}
finally {
pc.outputEnd();
}
pc.write("</p>\r\n\t\t\t\t\t\t\t");
railo.runtime.tag.Abort cfAbort=null;
cfAbort = ((railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort"));
try{
cfAbort.doStartTag();
	if(cfAbort.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfAbort);
}
((PageContextImpl)pc).setCatch(catchBlock);
}
pc.write("\r\n\t\t\t\t ");
railo.runtime.tag.Location cfLocation=null;
cfLocation = ((railo.runtime.tag.Location) pc.use("railo.runtime.tag.Location"));
try{
// Reached only after a successful insert, since the error handler aborts; this redirect ends the
// request here, so the path skips the success check and the udataID delete.
cfLocation.setUrl("index.cfm?more=1");
cfLocation.setAddtoken(false);
cfLocation.doStartTag();
	if(cfLocation.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfLocation);
}
pc.write("\r\n\t\t\t");
}
pc.write("\r\n\t\t\t\r\n\t\r\n\t");
}
else{
// With copyWord set, saves always insert rather than update, again with dataMode 'k'.
pc.write("\t\t    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n    ");
try {
{
pc.write("\r\n    ");
pc.outputStart();
try {
Query cfQuery=null;
cfQuery = ((Query) pc.use("railo.runtime.tag.Query"));
try{
cfQuery.setDatasource(Caster.toString(pc.us().get(datasourceKey)));
int startTagResult=cfQuery.doStartTag();
if(startTagResult!=0){
pc.initBody(cfQuery,startTagResult);
try{
do{
pc.write("\r\n    insert into myTAmain(uid,project,tag,notes,dataMode)\r\n  \t\tvalues('");
pc.writePSQ(pc.sessionScope().get(userIdKey));
pc.write("',\t\r\n\t\t\t\t\t'");
pc.writePSQ(pc.formScope().get(projectKey));
pc.write("',\r\n       \t\t '");
pc.writePSQ(pc.formScope().get(tagLKey));
pc.write("',\r\n        \t\t'");
pc.writePSQ(pc.formScope().get(notesKey));
pc.write("',\r\n             'k')\r\n     ");
}while(cfQuery.doAfterBody()==2);}
catch(Throwable t){
	cfQuery.doCatch(t);
}
finally{
if(startTagResult!=1)
	pc.popBody();
	cfQuery.doFinally();}
}
	if(cfQuery.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQuery);
}
}
finally {
pc.outputEnd();
}
pc.write("\t\t\r\n   \r\n  \t\t \r\n  \t \r\n   \t ");
}}
catch(Throwable t){
	if (Abort.isAbort(t)) throw t;
	PageException catchBlock = ((PageContextImpl)pc).getCatch();
	PageException cfcatch = Caster.toPageException(t);
	if (!cfcatch.typeEqual("database")){
((PageContextImpl)pc).setCatch(cfcatch,false,true);
		throw cfcatch;
	}
((PageContextImpl)pc).setCatch(cfcatch,true,true);
// A failed first insert is not final here: the handler sets success to 0 and retries a simpler
// insert before giving up.
pc.write("<br/>\r\n  \t\t \t\t ");
pc.us().set(successKey,Caster.toDouble(0.0D));
pc.write("\r\n      \t\t <p>Sorry for the glitch.\t\tError Code: I6677.\t\r\n      \t\t ");

// Before the retry a blank subject becomes 'Place holder'; project "   " trims to length 0 and is
// swapped.
if((Operator.compare(Len.call(pc,Trim.call(pc,Caster.toString(pc.formScope().get(projectKey)))),0.0D)==0)){
pc.write("\r\n      \t\t \t\t\t ");
pc.formScope().set(projectKey,"Place holder");
pc.write("\r\n      \t\t ");
}
pc.write("\t\r\n    \t\t\t ");
try {
{
pc.write("\t\t\t\t \r\n    \t\t\t\t \t\t");
pc.outputStart();
try {
Query cfQuery=null;
cfQuery = ((Query) pc.use("railo.runtime.tag.Query"));
try{
cfQuery.setDatasource(Caster.toString(pc.us().get(datasourceKey)));
int startTagResult=cfQuery.doStartTag();
if(startTagResult!=0){
pc.initBody(cfQuery,startTagResult);
try{
do{
// The retry omits the dataMode column, so it differs from the first insert in that column and in
// the placeholder subject.
pc.write("\r\n          \t\t\t\t\tinsert into myTAmain(uid,project,tag,notes)\r\n          \t\t\t    values('");
pc.writePSQ(pc.sessionScope().get(userIdKey));
pc.write("',\t\r\n              \t\t\t\t\t'");
pc.writePSQ(pc.formScope().get(projectKey));
pc.write("',\r\n                     \t\t '");
pc.writePSQ(pc.formScope().get(tagLKey));
pc.write("',\r\n                      \t\t'");
pc.writePSQ(pc.formScope().get(notesKey));
pc.write("')\r\n          \t\t\t\t");
}while(cfQuery.doAfterBody()==2);}
catch(Throwable t2){
	cfQuery.doCatch(t2);
}
finally{
if(startTagResult!=1)
	pc.popBody();
	cfQuery.doFinally();}
}
	if(cfQuery.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQuery);
}
}
finally {
pc.outputEnd();
}
pc.write("\t\r\n      \t\t\t  \t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t");
}}
catch(Throwable t2){
	// The inner handler uses separate names so the outer cfcatch saved in catchBlock stays
	// available to restore.
	if (Abort.isAbort(t2)) throw t2;
	PageException innerCatchBlock = ((PageContextImpl)pc).getCatch();
	PageException innerCfcatch = Caster.toPageException(t2);
	if (!innerCfcatch.typeEqual("database")){
((PageContextImpl)pc).setCatch(innerCfcatch,false,true);
		throw innerCfcatch;
	}
((PageContextImpl)pc).setCatch(innerCfcatch,true,true);
pc.write("\r\n      \t\t\t\t\t\t\t\t\t");
pc.us().set(successKey,Caster.toDouble(0.0D));
pc.write("\r\n      \t\t\t\t\t\t  \t\t<p>Sorry for the database glitch.\r\n      \t\t\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\r\n        \t\t\t \t\t\t\t\t<p>");
pc.outputStart();
try {
pc.write(ParagraphFormat.call(pc,Caster.toString(pc.formScope().get(notesKey))));
}
finally {
pc.outputEnd();
}
pc.write("</p>\r\n      \t\t\t\t\t\t\t\t\t");
railo.runtime.tag.Abort cfAbort=null;
cfAbort = ((railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort"));
try{
cfAbort.doStartTag();
	if(cfAbort.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfAbort);
}
pc.write("\r\n  \t\t\t\t\t\t\t\t");
((PageContextImpl)pc).setCatch(innerCatchBlock);
}
pc.write("\r\n  \t\t\t\t\t\t");
railo.runtime.tag.Location cfLocation=null;
cfLocation = ((railo.runtime.tag.Location) pc.use("railo.runtime.tag.Location"));
try{
// A successful retry redirects directly, leaving success at 0 and the udataID rows in place.
cfLocation.setUrl("index.cfm?more=1");
cfLocation.setAddtoken(false);
cfLocation.doStartTag();
	if(cfLocation.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfLocation);
}
pc.write("\r\n  \t\t\t\t ");
((PageContextImpl)pc).setCatch(catchBlock);
}
pc.write("\t\t \r\n\t ");
}
pc.write("\r\n\t \t  \r\n  ");

// success is still 1 only after a successful update in the copyWord 0 path or a successful first
// insert in the copyWord path; then the user's udataID rows are removed and the browser is
// redirected.
if((Operator.compare(pc.us().get(successKey),1.0D)==0)){
pc.write("\r\n\t\t\r\n\t\t");
pc.outputStart();
try {
Query cfQuery=null;
cfQuery = ((Query) pc.use("railo.runtime.tag.Query"));
try{
cfQuery.setDatasource(Caster.toString(pc.us().get(datasourceKey)));
int startTagResult=cfQuery.doStartTag();
if(startTagResult!=0){
pc.initBody(cfQuery,startTagResult);
try{
do{
pc.write("\r\n\t\t\tdelete from udataID where uid = '");
pc.writePSQ(pc.sessionScope().get(userIdKey));
pc.write("'\r\n\t\t");
}while(cfQuery.doAfterBody()==2);}
catch(Throwable t){
	cfQuery.doCatch(t);
}
finally{
if(startTagResult!=1)
	pc.popBody();
	cfQuery.doFinally();}
}
	if(cfQuery.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQuery);
}
}
finally {
pc.outputEnd();
}
pc.write("\r\n  \t\t");
railo.runtime.tag.Location cfLocation=null;
cfLocation = ((railo.runtime.tag.Location) pc.use("railo.runtime.tag.Location"));
try{
cfLocation.setUrl("index.cfm?more=1");
cfLocation.setAddtoken(false);
cfLocation.doStartTag();
	if(cfLocation.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfLocation);
}
pc.write("\r\n  ");
}
pc.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\r\n");
}
pc.write("\r\n\r\n\r\n");
pc.outputStart();
try {
Query cfQuery=null;
cfQuery = ((Query) pc.use("railo.runtime.tag.Query"));
try{
// getData runs on every request that gets this far, selecting at most 11 taID values for the user,
// with active compared against a bit parameter built from the string "-1".
cfQuery.setName("getData");
cfQuery.setDatasource(Caster.toString(pc.us().get(datasourceKey)));
int startTagResult=cfQuery.doStartTag();
if(startTagResult!=0){
pc.initBody(cfQuery,startTagResult);
try{
do{
pc.write("\r\n       select top 11 taID\r\n  \t   from myTAmain\r\n    \t where uid = ");
QueryParam cfQueryParam=null;
cfQueryParam = ((QueryParam) pc.use("railo.runtime.tag.QueryParam"));
try{
cfQueryParam.setValue(pc.sessionScope().get(userIdKey));
cfQueryParam.setCfsqltype("CF_SQL_VARCHAR");
cfQueryParam.setMaxlength(128.0D);
cfQueryParam.doStartTag();
	if(cfQueryParam.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQueryParam);
}
pc.write("\r\n\t\t\t\t\tand active = ");
cfQueryParam=null;
cfQueryParam = ((QueryParam) pc.use("railo.runtime.tag.QueryParam"));
try{
cfQueryParam.setValue("-1");
cfQueryParam.setCfsqltype("CF_SQL_BIT");
cfQueryParam.doStartTag();
	if(cfQueryParam.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQueryParam);
}
pc.write("\r\n");
}while(cfQuery.doAfterBody()==2);}
catch(Throwable t){
	cfQuery.doCatch(t);
}
finally{
if(startTagResult!=1)
	pc.popBody();
	cfQuery.doFinally();}
}
	if(cfQuery.doEndTag()==5)throw Abort.newInstance(0);}
finally{
pc.reuse(cfQuery);
}
}
finally {
pc.outputEnd();
}
// The div's onload asks the browser to focus the projectX Subject input.
pc.write("\t\r\n\t\r\n<div id=\"nui\" onload=\"document.getElementById('projectX').focus();\">\r\n  \r\n\r\n");

// Operator.ct tests whether the user agent contains MSIE: those browsers get tHeight 310 and
// rowNum 14, others 325 and 25, with tWidth 855 either way. Being params, values already defined
// in the request are kept.
if((Operator.ct(pc.cgiScope().get(userAgentKey),"MSIE"))){
pc.write("\r\n  ");
pc.param("any","tWidth","855");
pc.write("\r\n  ");
pc.param("any","tHeight","310");
pc.write("\r\n  ");
pc.param("any","rowNum","14");
pc.write("\r\n");
}
else{
pc.write("\r\n  ");
pc.param("any","tWidth","855");
pc.write("\r\n  ");
pc.param("any","tHeight","325");
pc.write("\r\n  ");
pc.param("any","rowNum","25");
pc.write("\r\n");
}
// The form posts back to this page; its field names (projectX, notes, tagL, tagY, SaveLazy) are
// the ones the save branch reads.
pc.write("\r\n   \r\n  <form name=\"frm1\" id=\"frm1\" action=\"coreDataUIa_simpler.cfm\" method=\"post\"> \r\n\t  <input type=\"hidden\" name=\"ht\" id=\"ht\" value=\"310\">\r\n\t\t\t<input type=\"hidden\" name=\"entryType\" value=\"uok\">\r\n\t\t\t<table valign=\"top\">\r\n\t\t\t   <tr>\r\n\t\t\t\t<td width=\"3%\"></td>\r\n\t\t\t\t");

// Chrome gets one nowrap cell holding label and input, other browsers a separate label cell; both
// keep the projectX id and name that the save branch and the focus script use.
if((Operator.ct(pc.cgiScope().get(userAgentKey),"Chrome"))){
pc.write("\r\n\t\t\t\t\t<td valign=\"top\" colspan=\"3\" style=\"white-space: nowrap; margin-bottom: -15px;\">Subject:&nbsp;\r\n  \t\t\t\t\t<input type=\"text\" name=\"projectX\" id=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\">&nbsp; \r\n\t\t\t\t\t<span id=\"msg\" style=\"float:right\"></span>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t");
}
else{
pc.write("\t\r\n\t\t\t\t\t<td style=\"width:25px; vertical-align:top; margin-bottom: -15px;\">Subject:&nbsp; </td>\r\n\t\t\t\t\t<td colspan=\"2\"><input type=\"text\" id=\"projectX\" name=\"projectX\" class=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\">&nbsp; <span id=\"msg\" style=\"float:right;margin-bottom: -15px;\"></span>\r\n\t\t\t\t\t</td> \r\n\t\t\t\t");
}
// The iframe editor's onload calls setFrm2, showProj and showTag and turns on designMode so notes
// can be typed into it.
pc.write("\t\r\n\t\t\t</tr>\t\r\n\t\t\t<tr height=\"3\">\r\n\t\t\t\t<td width=\"3%\"></td>\r\n\t\t\t\t<td colspan=3>Notes:</td>\r\n\t\t\t</tr>\r\n    \t\t<tr>\r\n\t\t\t\t\t <td width=\"3%\"></td>\r\n\t\t\t\t\t <td colspan=\"3\" valign=\"top\" align=\"right\" >\t\t\r\n\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"setFrm2();showProj();document.getElementById('textbox1').contentDocument.designMode='on';document.getElementById('textbox1').contentWindow.document.body.style.color='#444';showTag();\" contenteditable=\"true\" style=\"border:1px dotted;background-color:##EFF9FC;float:left; font:11px Tahoma, Geneva, sans-serif; width:450;height:420\" tabindex=\"2\"></iframe><br/> \r\n\t\t\t\t\t\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\" />\r\n\t\t\t\t\t </td>\r\n\t\t\t\t</tr>\t\t\t\t\t\r\n\t\t\t\t<tr height=\"3\"><td colspan=4></td></tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td width=\"3%\"></td>\r\n\t\t\t\t");

// Only tagL is a live input; the tagX inputs sit inside HTML comments, so a submit from this form
// sends no tagX field and FORM.tagX keeps its empty default.
if((Operator.ct(pc.cgiScope().get(userAgentKey),"Chrome"))){
pc.write("\r\n\t\t\t\t\t<td valign=\"top\" colspan=2>Tag:\r\n\t\t\t\t\t \t <!--input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"40\" maxlength=\"50\" tabindex=\"3\"-->\r\n\t\t\t\t\t\t <input type=\"text\" name=\"tagL\" size=\"40\" maxlength=\"50\" tabindex=\"3\">\r\n\t\t\t\t\t</td>\r\n\t\t\t\t");
}
else{
pc.write("\r\n\t\t\t\t\t<td style=\"vertical-valign:top;\">Tag:</td>\r\n\t\t\t\t\t<td><!--input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"35\" maxlength=\"50\" tabindex=\"3\"-->\r\n\t\t\t\t\t<input type=\"text\" name=\"tagL\" size=\"35\" maxlength=\"50\" tabindex=\"3\">\r\n\t\t\t\t\t&nbsp;&nbsp;\t</td>\r\n\t\t\t\t");
}
// The Save onclick copies the editor body's innerHTML into the hidden notes input just before
// submission, which is why notes arrives with entities; tagY is posted with no value set here.
pc.write("\r\n\t\t\t\t\t<td align=\"right\">\t\r\n\t\t\t\t\t<input type=\"submit\" id=\"SaveLazy\" name=\"SaveLazy\" value=\"Save\" onclick=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;\">\r\n\t\t\t\t\t\t <input type=\"hidden\" name=\"tagY\" id=\"tagY\">\r\n\t\t\t\t\t</td>\t\t\t\t\t\r\n\t\t\t\t</tr>\r\n\t\t\t\r\n\t\t\t\t<input type=\"hidden\" name=\"autostart\" value=\"1\">\t\r\n\t\t\t\t");
pc.outputStart();
try {
// The session user id is echoed into a hidden userID field, while the save branch takes the id
// from the session, not from this field.
pc.write("\t\r\n\t\t\t\t  <input type=\"hidden\" name=\"userID\" value=\"");
pc.write(Caster.toString(pc.sessionScope().get(userIdKey)));
pc.write("\">\r\n\t\t\t\t");
}
finally {
pc.outputEnd();
}
pc.write("\t\t\r\n\t\t\t\t<input type=\"hidden\" id=\"upnormal\">\r\n\t\t\t</table>\r\n\t\t</form>\t\t\t\t\t\t\t\r\n\t \r\n\t ");
// StructDelete removes uid from the URL scope and its return value is kept in tmp; dataEntryMode
// is then reset to 0.
pc.us().set(tmpKey,Caster.toRef(StructDelete.call(pc,Caster.toStruct(pc.urlScope()),"uid")));
pc.write(" \r\n\t ");
pc.us().set(dataEntryModeKey,Caster.toDouble(0.0D));
pc.write("\r\n\t \r\n\t </div>\t");
}
}
