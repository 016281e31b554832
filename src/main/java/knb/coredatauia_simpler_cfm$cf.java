/*
 * Serves a note-entry page: it rejects browsers whose user agent lacks a required token, gives the
 * session a default user ID, and defaults the posted fields. A post carrying SaveLazy normalizes
 * the notes HTML, resolves project and tag from their alternative inputs, and then either updates
 * the myTAmain row that udataID points to, inserts a new row, or (in copy-word mode) inserts with
 * a fallback retry. Page-level flags fproj, ftag, success and b carry decisions between steps. A
 * successful save redirects to index.cfm, while a failed save shows an error. Without a redirect
 * or abort, the page goes on to query recent active notes and render the entry form, which posts
 * back here.
 */
package knb;

import java.net.URLEncoder;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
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
import railo.runtime.tag.Abort;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * All request handling happens in call. The static keys below are reused for every scope lookup,
 * so a renamed form field or session variable has to change both here and in the markup.
 */
public final class coredatauia_simpler_cfm$cf extends Page {
	
	/**
	 * Read three or more times per request: once for the browser guard at the top and again to
	 * choose the layout variants in the form.
	 */
	private static final  Collection.Key USER_AGENT = KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final  Collection.Key USERID = KeyImpl.getInstance("USERID");
	private static final  Collection.Key COPYWORD = KeyImpl.getInstance("COPYWORD");
	private static final  Collection.Key NOTES = KeyImpl.getInstance("NOTES");
	private static final  Collection.Key PROJECT = KeyImpl.getInstance("PROJECT");
	private static final  Collection.Key PROJECTX = KeyImpl.getInstance("PROJECTX");
	private static final  Collection.Key FPROJ = KeyImpl.getInstance("FPROJ");
	private static final  Collection.Key TAG = KeyImpl.getInstance("TAG");
	private static final  Collection.Key TAGX = KeyImpl.getInstance("TAGX");
	private static final  Collection.Key TAGY = KeyImpl.getInstance("TAGY");
	private static final  Collection.Key FTAG = KeyImpl.getInstance("FTAG");
	private static final  Collection.Key CHKAUTOSAV = KeyImpl.getInstance("CHKAUTOSAV");
	private static final  Collection.Key TITLE = KeyImpl.getInstance("TITLE");
	/**
	 * GETTAID is the name of the query result and MTAID is its column alias. Together they select
	 * the taid used in the WHERE clause of the update.
	 */
	private static final  Collection.Key GETTAID = KeyImpl.getInstance("GETTAID");
	private static final  Collection.Key MTAID = KeyImpl.getInstance("MTAID");
	/**
	 * Starts at 1 through a param and is lowered to 0 by each database error handler. Only a value
	 * still at 1 reaches the delete-and-redirect step.
	 */
	private static final  Collection.Key SUCCESS = KeyImpl.getInstance("SUCCESS");
	/**
	 * Marks the no-row insert path: 0 before the insert, 1 if it fails. It gates the id lookup and
	 * redirect that follow.
	 */
	private static final  Collection.Key B = KeyImpl.getInstance("B");
	private static final  Collection.Key CFCATCH = KeyImpl.getInstance("CFCATCH");
	private static final  Collection.Key MESSAGE = KeyImpl.getInstance("MESSAGE");
	private static final  Collection.Key TAID = KeyImpl.getInstance("TAID");
	private static final  Collection.Key GETID = KeyImpl.getInstance("GETID");
	private static final  Collection.Key MATH = KeyImpl.getInstance("MATH");
	private static final  Collection.Key SEARCH = KeyImpl.getInstance("SEARCH");
	private static final  Collection.Key FORMAT = KeyImpl.getInstance("FORMAT");
	private static final  Collection.Key TMP = KeyImpl.getInstance("TMP");
	private static final  Collection.Key DATAENTRYMODE = KeyImpl.getInstance("DATAENTRYMODE");
	
	/**
	 * These overrides return fixed values that the Railo runtime reads about this page. Nothing in
	 * the request logic depends on them.
	 */
	@Override
	public final int getVersion() { return 3010201; }

	@Override
	public final long getSourceLastModified() { return 1431910028000l; }

	@Override
	public final long getCompileTime() { return 1431974442151l; }
	
	@Override
	public final void call(PageContext pageContext) throws Throwable {
		// The doRichText helper runs execCommand on the textbox1 iframe document. The toolbar
		// spans further down depend on it being defined first. Operator.nct is a case-insensitive
		// "does not contain" test, so a user agent without the token gets the notice and then the
		// abort.
		pageContext.write(" \n\n\n<script type=\"text/javascript\">\n  function doRichText(aName,aArg) {\n\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\n\t// document.getElementById('textbox1').contentWindow.focus();\n\t}\n\t\n\tfunction getIFrameDocument(aID) {\n\tif (document.getElementById(aID).contentDocument) {\n\t\t return document.getElementById(aID).contentDocument;\n\t  }\n\t}\n</script>\t\n\t\n");if(Operator.nct(pageContext.cgiScope().get( USER_AGENT),"Gecko")){
pageContext.write(" \n\t<p style=\"background-color:#e6f0ea\">\n\tSorry, this learning tool, Knowledge NoteBook, supports Gecko compliant modern browser such as <font color=\"blue\">Chrome</font>.<br/>\n\t</p>\n\t");
{
// Abort ends the whole page here, so an unsupported browser never reaches the form handling, the
// queries or the form.
Abort _tag_4 = (Abort) pageContext.use("railo.runtime.tag.Abort");
try{
_tag_4.doStartTag();
if(_tag_4.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_4);}
}
pageContext.write("\n");}
// A visitor without session.userID gets the literal "pass". All later queries filter or write by
// this session value, so such visitors share one uid.
pageContext.write("\n\n");if((!IsDefined.call(pageContext,"session.userID"))){
pageContext.write("\n\t");
pageContext.sessionScope().set(USERID,( "pass"));
pageContext.write("\n");
}
pageContext.write("\n\t\n\n");
// These params create empty strings for fields the form may not post. Later Trim, ReplaceList and
// Caster calls can then read them without an undefined-variable error.
pageContext.param("any","FORM.notes","");
pageContext.write("\n");
pageContext.param("any","FORM.tag","");
pageContext.write("\n");
pageContext.param("any","FORM.tagX","");
pageContext.write("\n");
pageContext.param("any","FORM.tagY","");
pageContext.write("\n");
pageContext.param("any","FORM.project","");
pageContext.write("\n");
pageContext.param("any","FORM.projectX","");
pageContext.write("\n");
// session.copyWord starts at "0", and this page only ever raises it to 1. Once a request carries
// URL.copyWord=1, every later save in the session takes the direct-insert branch.
pageContext.param("any","session.copyWord","0");
pageContext.write("\n");
pageContext.param("any","URL.copyWord","0");
// The doubled negation reads as "URL.copyWord equals 1". With the default "0" nothing changes.
pageContext.write("\n\n");if(!(Operator.compare(pageContext.urlScope().get( COPYWORD),(double)1)!=0)){
pageContext.write("\n\t\t\t");
pageContext.sessionScope().set(COPYWORD,Caster.toDouble(( (double)1)));
pageContext.write("\n");
}
// The form below always posts a hidden SaveLazy input, so any submit of that form enters this
// branch. A plain GET skips straight to rendering.
pageContext.write("\n\n");if(StructKeyExists.call(pageContext,Caster.toStruct(pageContext.formScope()),"SaveLazy")){
pageContext.write("\n\n  ");
// fproj and ftag start at 0 in the page scope. The SQL builder later compares them to 1 to decide
// whether project and tag get real values.
pageContext.param("any","fproj","0");
pageContext.write("\n  ");
pageContext.param("any","ftag","0");
pageContext.write("\t \n  ");
// A form without a Title row still yields a title of one space, so the quoted title value in the
// SQL is never missing.
pageContext.param("any","FORM.title"," ");
pageContext.write("\n  \n  ");if(IsDefined.call(pageContext,"FORM.notes")){
pageContext.write("\t\n    ");
// Reverses entity escaping so the stored notes hold raw markup. ReplaceList pairs the lists by
// position, for example "&lt;b&gt;" becomes "<b>". FORM.notes is always defined after the param
// above, so this runs on every save.
pageContext.formScope().set(NOTES,( ReplaceList.call(pageContext,Caster.toString(pageContext.formScope().get( NOTES)),"&lt;,&gt;,&amp;,&quot;","<,>,&,\"")));
pageContext.write("\n  ");
}
// The nested ternaries reduce to "project or projectX is non-blank after trimming". For example,
// project "" and projectX "Algebra" sets fproj to 1, while both blank leaves it at 0.
pageContext.write("\n  \n  ");if(((!(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get( PROJECT))),"")==0)?1:0)==0 && (!(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get( PROJECTX))),"")==0)?1:0)==0?0:1)!=0){
pageContext.write("\n  \t\t\t");
pageContext.us().set(FPROJ,Caster.toDouble(( (double)1)));
pageContext.write("\n  ");
}
// The same pattern over three fields: ftag becomes 1 when any of tag, tagX or tagY is non-blank
// after trimming.
pageContext.write("\n  ");if((((!(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get( TAG))),"")==0)?1:0)==0 && (!(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get( TAGX))),"")==0)?1:0)==0?0:1)==0 && (!(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get( TAGY))),"")==0)?1:0)==0?0:1)!=0){
pageContext.write("\n  \t\t\t");
pageContext.us().set(FTAG,Caster.toDouble(( (double)1)));
pageContext.write("\n  ");
}
pageContext.write("\n\t \n  ");
pageContext.param("any","proj","0");
// A non-blank projectX replaces project. For example, project "A" and projectX "B" leaves
// FORM.project as "B", which is also the value later used in the redirect URL.
pageContext.write("\n  \t\n  ");if((IsDefined.call(pageContext,"FORM.projectX") && (!(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get( PROJECTX))),"")==0)?1:0)!=0?1:0)!=0){
pageContext.write("\n  \t\t ");
pageContext.formScope().set(PROJECT,pageContext.formScope().get( PROJECTX));
pageContext.write("\n  ");
}
// tagX overrides tag here, and the tagY check that follows runs afterwards. When both are filled,
// tagY wins.
pageContext.write("\n  ");if((IsDefined.call(pageContext,"FORM.tagX") && (!(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get( TAGX))),"")==0)?1:0)!=0?1:0)!=0){
pageContext.write("\n  \t");
pageContext.formScope().set(TAG,pageContext.formScope().get( TAGX));
pageContext.write("\n  ");
}
pageContext.write("\n\t");if((IsDefined.call(pageContext,"FORM.tagY") && (!(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get( TAGY))),"")==0)?1:0)!=0?1:0)!=0){
pageContext.write("\n  \t");
pageContext.formScope().set(TAG,pageContext.formScope().get( TAGY));
pageContext.write("\n  ");
}
pageContext.write("\n\n ");
// Replaces each symbol in the first list with the entity at the same position, for example the
// not-equal sign becomes "&ne;". This runs after the decoding step, so these symbols are stored as
// entities while <, > and & stay raw.
pageContext.formScope().set(NOTES,( ReplaceList.call(pageContext,Caster.toString(pageContext.formScope().get( NOTES)),"\u2260,\u2265,\u2264,\u00b1,\u220f,\u2208,\u2044,\u221a,\u221e,\u2282,\u2283,\u2229,\u222a,\u222b,\u2248,\u2200,\u2202,\u00b0,\u03c0,\u2211,\u03b5,\u03b4,\u03b8","&ne;,&ge;,&le;,&plusmn;,&prod;,&isin;,&frasl;,&radic;,&infin;,&sub;,&sup;,&cap;,&cup;,&int;,&asymp;,&forall;,&part;,&deg;,&#x3C0;,&sum;,&#x3B5;,&#x3B4;,&#x3B8;")));
pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t \t\n  ");
// From here, success stays 1 unless a database handler lowers it. That decides whether the udataID
// cleanup and redirect below run.
pageContext.param("any","success","1");
// Again a doubled negation: this branch runs when session.copyWord equals 0. It looks for a
// pending udataID row and either updates the note it points to or inserts a new one. Any other
// value falls to the direct-insert branch.
pageContext.write("  \t\n \t\n\t\t \t \n  ");if(!(Operator.compare(pageContext.sessionScope().get( COPYWORD),(double)0)!=0)){
pageContext.write("\n\t\t");
pageContext.outputStart();
try{{
// Each query follows the same tag protocol. doStartTag opens the body, the body writes the SQL
// text, QueryParam binds a typed value, doAfterBody may repeat the body, and doEndTag executes the
// query and stores the result under the given name. use and reuse pool the tag instance, and the
// finally blocks return it even when the query throws.
Query _tag_5 = (Query) pageContext.use("railo.runtime.tag.Query");
try{
_tag_5.setName("chkAutoSav");
int _eval_5 = _tag_5.doStartTag();
if(_eval_5!=Tag.SKIP_BODY){
pageContext.initBody(_tag_5,_eval_5);
try{
do{
pageContext.write("\n\t\t\tselect * \n\t\t\tfrom udataID \n\t\t\twhere uid =  ");
{
QueryParam _tag_6 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
try{
// The user ID is bound as VARCHAR with a 128-character limit rather than written into the SQL
// text.
_tag_6.setValue(( pageContext.sessionScope().get( USERID)));
_tag_6.setCfsqltype("CF_SQL_VARCHAR");
_tag_6.setMaxlength((double)128);
_tag_6.doStartTag();
if(_tag_6.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_6);}
}
pageContext.write("\n\t\t");
}
while(_tag_5.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
catch(Throwable t){_tag_5.doCatch(t);}
finally{
// popBody undoes the buffer that initBody pushed. It is skipped when the body was included
// directly, which keeps the output stack balanced.
if(_eval_5!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
_tag_5.doFinally();}
}
if(_tag_5.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_5);}
}}
finally{pageContext.outputEnd();}
// When chkAutoSav has at least one row, the existing note is updated. With zero rows the else
// branch inserts a new note instead.
pageContext.write("\n\t\t");if(Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection( CHKAUTOSAV)),(double)0)>0){
pageContext.write("\n  \t\t");
pageContext.outputStart();
try{{
Query _tag_7 = (Query) pageContext.use("railo.runtime.tag.Query");
try{
// The did column of udataID is aliased to mtaid and later matched against myTAmain.taid, so
// udataID supplies which note to overwrite.
_tag_7.setName("getTaid");
int _eval_7 = _tag_7.doStartTag();
if(_eval_7!=Tag.SKIP_BODY){
pageContext.initBody(_tag_7,_eval_7);
try{
do{
pageContext.write("\n  \t\t   select did as mtaid\n\t\t\t\t from udataID\n\t\t\t   where uid = ");
{
QueryParam _tag_8 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
try{
_tag_8.setValue(( pageContext.sessionScope().get( USERID)));
_tag_8.setCfsqltype("CF_SQL_VARCHAR");
_tag_8.setMaxlength((double)128);
_tag_8.doStartTag();
if(_tag_8.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_8);}
}
pageContext.write("\n  \t\t");
}
while(_tag_7.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
catch(Throwable t){_tag_7.doCatch(t);}
finally{
if(_eval_7!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
_tag_7.doFinally();}
}
if(_tag_7.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_7);}
}}
finally{pageContext.outputEnd();}
pageContext.write("\t\n\t\t\t\n\t\t  ");
// Only errors whose type is "database" are handled in the catch below. Any other error is recorded
// as the current catch and rethrown.
try {pageContext.write("\t\t\n      ");
pageContext.outputStart();
try{{
Query _tag_9 = (Query) pageContext.use("railo.runtime.tag.Query");
try{
int _eval_9 = _tag_9.doStartTag();
if(_eval_9!=Tag.SKIP_BODY){
pageContext.initBody(_tag_9,_eval_9);
try{
do{
// The SET list is built conditionally. With fproj equal to 1 the posted project is bound as
// VARCHAR(80); otherwise the literal 'Place holder' is written.
pageContext.write("\n\t\t \t\t\t\t update myTAmain\n  \t\t\t\t\t set project = \n\t\t\t\t\t\t   ");if(!(Operator.compare(pageContext.us().get( FPROJ),(double)1)!=0)){
pageContext.write("  \t\t\t\t\t\t\t\t \n              \t\t ");
{
QueryParam _tag_10 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
try{
_tag_10.setValue(( pageContext.formScope().get( PROJECT)));
_tag_10.setCfsqltype("CF_SQL_VARCHAR");
_tag_10.setMaxlength((double)80);
_tag_10.doStartTag();
if(_tag_10.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_10);}
}
pageContext.write("\n\t\t\t\t\t\t\t\t");
}
else{
pageContext.write("\n\t\t\t\t\t\t\t\t 'Place holder' \n\t\t\t\t\t\t\t\t");
}
// The tag assignment is emitted only when ftag is 1, so a save without any tag input leaves the
// stored tag unchanged. The trailing commas keep the SET list valid in both cases.
pageContext.write("\n\t\t\t\t\t\t\t\t , \n\t\t\t\t\t\t\t\t ");if(!(Operator.compare(pageContext.us().get( FTAG),(double)1)!=0)){
pageContext.write("\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t \t\t \t tag = \n\t\t\t\t\t\t\t\t\t\t ");
{
QueryParam _tag_11 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
try{
_tag_11.setValue(( pageContext.formScope().get( TAG)));
_tag_11.setCfsqltype("CF_SQL_VARCHAR");
_tag_11.setMaxlength((double)80);
_tag_11.doStartTag();
if(_tag_11.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_11);}
}
pageContext.write(",\n\t\t\t\t\t\t\t\t ");
}
// Unlike the bound parameters above, title, notes and uid are written into the SQL text between
// single quotes through writePSQ.
pageContext.write(" \n\t\t\t\t\t\t\t\t title = '");
pageContext.writePSQ( pageContext.formScope().get( TITLE));
pageContext.write("',\n\t\t\t\t\t\t\t\tnotes = '");
pageContext.writePSQ( pageContext.formScope().get( NOTES));
pageContext.write("'\n    \t\t\t   where uid =  '");
pageContext.writePSQ( pageContext.sessionScope().get( USERID));
pageContext.write("'\n  \t\t\t\t\t\t\t\tand taid = ");
// Reads mtaid from the getTaid result without a row index, so the current row of that query
// supplies the taid.
pageContext.writePSQ( pageContext.get(pageContext.us().getCollection( GETTAID), MTAID));
pageContext.write("\n\t\t\t\t");
}
while(_tag_9.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
catch(Throwable t){_tag_9.doCatch(t);}
finally{
if(_eval_9!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
_tag_9.doFinally();}
}
if(_tag_9.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_9);}
}}
finally{pageContext.outputEnd();}
pageContext.write(" \n  \t\t\n  \t\t");
}
catch (Throwable cfcatch) {
// Abort signals are rethrown first, so an abort raised inside the try is not mistaken for an
// error.
if(railo.runtime.exp.Abort.isAbort(cfcatch))throw cfcatch;
// The previous catch is saved in _cfcatch and restored at the end of the handler. This handler's
// error becomes current only while it runs.
PageException _cfcatch = ((PageContextImpl)pageContext).getCatch();PageException _tmp=Caster.toPageException(cfcatch);if(!_tmp.typeEqual("database")){((PageContextImpl)pageContext).setCatch(_tmp,false,true);throw _tmp;}((PageContextImpl)pageContext).setCatch(_tmp,true,true);
pageContext.write("\n\t\t\t\t\t\t\t");
// Setting success to 0 blocks the cleanup and redirect. The posted notes are echoed through
// ParagraphFormat so the user can copy them, and the abort then ends the page.
pageContext.us().set(SUCCESS,( (double)0 ));
pageContext.write("\n\t\t\t\t  \t\t<p>Sorry for the database glitch.  Update error.\n\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\n\t\t\t \t\t\t\t\t<p>");
pageContext.outputStart();
try{
pageContext.write(( ParagraphFormat.call(pageContext,Caster.toString(pageContext.formScope().get( NOTES)))));}
finally{pageContext.outputEnd();}
pageContext.write("</p>\n\t\t\t\t\t\t\t");
{
Abort _tag_12 = (Abort) pageContext.use("railo.runtime.tag.Abort");
try{
_tag_12.doStartTag();
if(_tag_12.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_12);}
}
pageContext.write("\n  \t\t");
((PageContextImpl)pageContext).setCatch(_cfcatch);}
pageContext.write("\n\t\t\t\n\t\t  ");
}
else{
pageContext.write("\n\t\t\t\t\t");
// b starts at 0 so that the id lookup and redirect after the insert run unless the catch sets it
// to 1.
pageContext.us().set(B,( (double)0 ));
pageContext.write("\t\t\n\t\t    ");
try {pageContext.write("\t\t\n    \t\t\t");
pageContext.outputStart();
try{{
Query _tag_13 = (Query) pageContext.use("railo.runtime.tag.Query");
try{
int _eval_13 = _tag_13.doStartTag();
if(_eval_13!=Tag.SKIP_BODY){
pageContext.initBody(_tag_13,_eval_13);
try{
do{
// This insert tags the row with dataMode 'k'. The fallback insert in the copy-word branch omits
// that column.
pageContext.write("\n        \tinsert into myTAmain(uid,project,tag,title,notes,dataMode)\n      \t\tvalues('");
pageContext.writePSQ( pageContext.sessionScope().get( USERID));
pageContext.write("',\t\n\t\t\t\t\t'");
pageContext.writePSQ( pageContext.formScope().get( PROJECT));
pageContext.write("',\n       \t\t '");
pageContext.writePSQ( pageContext.formScope().get( TAG));
pageContext.write("', '");
pageContext.writePSQ( pageContext.formScope().get( TITLE));
pageContext.write("',\n        \t\t'");
pageContext.writePSQ( pageContext.formScope().get( NOTES));
pageContext.write("',\n             'k')\n         ");
}
while(_tag_13.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
catch(Throwable t){_tag_13.doCatch(t);}
finally{
if(_eval_13!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
_tag_13.doFinally();}
}
if(_tag_13.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_13);}
}}
finally{pageContext.outputEnd();}
pageContext.write("\t\n\t\t\t\t \n\t\t\t");
}
catch (Throwable cfcatch) {
if(railo.runtime.exp.Abort.isAbort(cfcatch))throw cfcatch;
PageException _cfcatch = ((PageContextImpl)pageContext).getCatch();PageException _tmp=Caster.toPageException(cfcatch);if(!_tmp.typeEqual("database")){((PageContextImpl)pageContext).setCatch(_tmp,false,true);throw _tmp;}((PageContextImpl)pageContext).setCatch(_tmp,true,true);
// On a database error the message is shown and both flags are set, but nothing aborts. The page
// skips the id lookup, skips the success step, and goes on to render the form below the message.
pageContext.write("\n\t\t\t\t Sorry, an error has occurred. <br/>\n\t\t\t\t ");
pageContext.outputStart();
try{
pageContext.write("\n\t\t\t\t\t");
pageContext.write(Caster.toString( pageContext.get(pageContext.us().getCollection( CFCATCH), MESSAGE)));
pageContext.write("\n\t\t\t\t ");}
finally{pageContext.outputEnd();}
pageContext.write("\n\t\t\t\t ");
pageContext.us().set(B,( (double)1 ));
pageContext.us().set(SUCCESS,( (double)0 ));
pageContext.write("\n\t\t\t\t ");
((PageContextImpl)pageContext).setCatch(_cfcatch);}
// Runs only when the insert above did not fail. It finds the new row's id, runs autogen.cfm, and
// then redirects.
pageContext.write("\n\t\t\t\n\t\t\t");if(!(Operator.compare(pageContext.us().get( B),(double)0)!=0)){
pageContext.write("\n\t\t\t\t\n\t\t\t\t<!-- get taid -->\n\t\t\t\t");
pageContext.outputStart();
try{{
Query _tag_14 = (Query) pageContext.use("railo.runtime.tag.Query");
try{
_tag_14.setName("getid");
int _eval_14 = _tag_14.doStartTag();
if(_eval_14!=Tag.SKIP_BODY){
pageContext.initBody(_tag_14,_eval_14);
try{
do{
// Takes the largest taid stored for this user. The next lines treat that value as the id of the
// row just inserted.
pageContext.write("\n\t\t\t\t\t select Max(taid) as mtaid\n\t\t\t\t\t from mytamain\n\t\t\t\t\t where uid = ");
{
QueryParam _tag_25 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
try{
_tag_25.setValue(( pageContext.sessionScope().get( USERID)));
_tag_25.setCfsqltype("CF_SQL_VARCHAR");
_tag_25.setMaxlength((double)128);
_tag_25.doStartTag();
if(_tag_25.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_25);}
}
pageContext.write("\n\t\t\t\t");
}
while(_tag_14.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
catch(Throwable t){_tag_14.doCatch(t);}
finally{
if(_eval_14!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
_tag_14.doFinally();}
}
if(_tag_14.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_14);}
}}
finally{pageContext.outputEnd();}
pageContext.write("\t\t\t\t\t\t\t\t\n\t\t\t\t");
// taid is placed in the page scope just before the include, so autogen.cfm, which runs in the same
// page context, can read it.
pageContext.us().set(TAID,pageContext.get(pageContext.us().getCollection( GETID), MTAID));
pageContext.write("\n\t\t\t\t\n\t\t\t\t\n\t\t\t\t");
pageContext.doInclude("autogen.cfm");
pageContext.write("\n\t\t\t\t\n\t\t\t\t ");
{
Location _tag_15 = (Location) pageContext.use("railo.runtime.tag.Location");
try{
// Redirects with the resolved project URL-encoded as UTF-8. For example, "My Notes" becomes
// proj=My+Notes. addtoken false keeps session tokens out of the URL, and the redirect ends this
// request, so the success step below is not reached.
_tag_15.setUrl(( "index.cfm?more=1&proj=".concat(URLEncoder.encode(Caster.toString(pageContext.formScope().get( PROJECT)),"UTF-8"))));
_tag_15.setAddtoken(false);
_tag_15.doStartTag();
if(_tag_15.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_15);}
}
pageContext.write("\n\t\t\t");
}
pageContext.write(" \n\t\t\t\n\t\t");
}
pageContext.write("\n\t\t\t\n\t\n\t");
}
else{
// Copy-word mode inserts directly, without consulting udataID. If the insert succeeds, success
// stays 1 and the step after this branch deletes udataID rows and redirects.
pageContext.write("\t\t    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t");
try {pageContext.write("\n\t\t");
pageContext.outputStart();
try{{
Query _tag_16 = (Query) pageContext.use("railo.runtime.tag.Query");
try{
int _eval_16 = _tag_16.doStartTag();
if(_eval_16!=Tag.SKIP_BODY){
pageContext.initBody(_tag_16,_eval_16);
try{
do{
pageContext.write("\n\t\tinsert into myTAmain(uid,project,tag,title,notes,dataMode)\n\t\t\tvalues('");
pageContext.writePSQ( pageContext.sessionScope().get( USERID));
pageContext.write("',\t\n\t\t\t\t\t\t'");
pageContext.writePSQ( pageContext.formScope().get( PROJECT));
pageContext.write("',\n\t\t\t\t '");
pageContext.writePSQ( pageContext.formScope().get( TAG));
pageContext.write("', '");
pageContext.writePSQ( pageContext.formScope().get( TITLE));
pageContext.write("',\n\t\t\t\t\t'");
pageContext.writePSQ( pageContext.formScope().get( NOTES));
pageContext.write("',\n\t\t\t\t 'k')\n\t\t ");
}
while(_tag_16.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
catch(Throwable t){_tag_16.doCatch(t);}
finally{
if(_eval_16!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
_tag_16.doFinally();}
}
if(_tag_16.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_16);}
}}
finally{pageContext.outputEnd();}
pageContext.write("\t\t\n   \n  \t\t \n  \t \n\t\t");
}
catch (Throwable cfcatch) {
if(railo.runtime.exp.Abort.isAbort(cfcatch))throw cfcatch;
// First-level database failure: success drops to 0 and a retry is attempted. Any non-database
// error is rethrown instead.
PageException _cfcatch = ((PageContextImpl)pageContext).getCatch();PageException _tmp=Caster.toPageException(cfcatch);if(!_tmp.typeEqual("database")){((PageContextImpl)pageContext).setCatch(_tmp,false,true);throw _tmp;}((PageContextImpl)pageContext).setCatch(_tmp,true,true);
pageContext.write("<br/>\n  \t\t \t\t ");
pageContext.us().set(SUCCESS,( (double)0 ));
// A project that is empty after trimming is replaced with "Place holder" before the retry. For
// example, "   " gives length 0 and is replaced.
pageContext.write("\n      \t\t <p>Sorry for the glitch.\t\tError Code: I6677.\t\n      \t\t ");if((Operator.compare((((double)Len.call(pageContext,Trim.call(pageContext,Caster.toString(pageContext.formScope().get( PROJECT)))))),(double)0)==0)){
pageContext.write("\n      \t\t \t\t\t ");
pageContext.formScope().set(PROJECT,"Place holder");
pageContext.write("\n      \t\t ");
}
pageContext.write("\t\n    \t\t\t ");
try {pageContext.write("\t\t\t\t \n    \t\t\t\t \t\t");
pageContext.outputStart();
try{{
Query _tag_17 = (Query) pageContext.use("railo.runtime.tag.Query");
try{
int _eval_17 = _tag_17.doStartTag();
if(_eval_17!=Tag.SKIP_BODY){
pageContext.initBody(_tag_17,_eval_17);
try{
do{
// The retry inserts five columns and leaves dataMode out, unlike the first attempt.
pageContext.write("\n          \t\t\t\t\tinsert into myTAmain(uid,project,tag,title,notes)\n          \t\t\t    values('");
pageContext.writePSQ( pageContext.sessionScope().get( USERID));
pageContext.write("',\t\n              \t\t\t\t\t'");
pageContext.writePSQ( pageContext.formScope().get( PROJECT));
pageContext.write("',\n                     \t\t '");
pageContext.writePSQ( pageContext.formScope().get( TAG));
pageContext.write("', '");
pageContext.writePSQ( pageContext.formScope().get( TITLE));
pageContext.write("',\n                      \t\t'");
pageContext.writePSQ( pageContext.formScope().get( NOTES));
pageContext.write("')\n          \t\t\t\t");
}
while(_tag_17.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
catch(Throwable t){_tag_17.doCatch(t);}
finally{
if(_eval_17!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
_tag_17.doFinally();}
}
if(_tag_17.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_17);}
}}
finally{pageContext.outputEnd();}
pageContext.write("\t\n      \t\t\t  \t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t");
}
catch (Throwable cfcatch2) {
if(railo.runtime.exp.Abort.isAbort(cfcatch2))throw cfcatch2;
// The nested handler saves and restores under separate names (_cfcatch2, _tmp2). The outer saved
// catch is still restored correctly at the end of the outer handler.
PageException _cfcatch2 = ((PageContextImpl)pageContext).getCatch();PageException _tmp2=Caster.toPageException(cfcatch2);if(!_tmp2.typeEqual("database")){((PageContextImpl)pageContext).setCatch(_tmp2,false,true);throw _tmp2;}((PageContextImpl)pageContext).setCatch(_tmp2,true,true);
pageContext.write("\n      \t\t\t\t\t\t\t\t\t");
pageContext.us().set(SUCCESS,( (double)0 ));
pageContext.write("\n      \t\t\t\t\t\t  \t\t<p>Sorry for the database glitch.\n      \t\t\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\n        \t\t\t \t\t\t\t\t<p>\n\t\t\t\t\t\t\t\t\t\t");
pageContext.outputStart();
try{
pageContext.write("\n\t\t\t\t\t\t\t\t\t\t");
// If the retry also fails, the notes are echoed for copying along with the current error's
// message, and the abort below stops the page.
pageContext.write(( ParagraphFormat.call(pageContext,Caster.toString(pageContext.formScope().get( NOTES)))));
pageContext.write(" <br/>\n\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t");
pageContext.write(Caster.toString( pageContext.get(pageContext.us().getCollection( CFCATCH), MESSAGE)));
pageContext.write("\n\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t");}
finally{pageContext.outputEnd();}
pageContext.write("</p>\n\t\t\t\t\t\t\t\t\t\t\n      \t\t\t\t\t\t\t\t\t");
{
Abort _tag_18 = (Abort) pageContext.use("railo.runtime.tag.Abort");
try{
_tag_18.doStartTag();
if(_tag_18.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_18);}
}
pageContext.write("\n  \t\t\t\t\t\t\t\t");
((PageContextImpl)pageContext).setCatch(_cfcatch2);}
pageContext.write("\n  \t\t\t\t\t\t");
{
// Reached only when the retry succeeded. Because success is already 0, this redirect is the only
// way out of that path.
Location _tag_19 = (Location) pageContext.use("railo.runtime.tag.Location");
try{
_tag_19.setUrl(( "index.cfm?more=1&proj=".concat(URLEncoder.encode(Caster.toString(pageContext.formScope().get( PROJECT)),"UTF-8"))));
_tag_19.setAddtoken(false);
_tag_19.doStartTag();
if(_tag_19.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_19);}
}
pageContext.write("\n  \t\t\t\t ");
((PageContextImpl)pageContext).setCatch(_cfcatch);}
pageContext.write("\t\t \n\t ");
}
// Runs when no handler lowered success. That covers a completed update, a zero-row update, and a
// successful first insert in copy-word mode. The user's udataID rows are deleted before the
// redirect, so a following save finds none and inserts.
pageContext.write("\n\t \t  \n  ");if(!(Operator.compare(pageContext.us().get( SUCCESS),(double)1)!=0)){
pageContext.write("\n\t\t\n\t\t");
pageContext.outputStart();
try{{
Query _tag_20 = (Query) pageContext.use("railo.runtime.tag.Query");
try{
int _eval_20 = _tag_20.doStartTag();
if(_eval_20!=Tag.SKIP_BODY){
pageContext.initBody(_tag_20,_eval_20);
try{
do{
pageContext.write("\n\t\t\tdelete from udataID where uid = '");
pageContext.writePSQ( pageContext.sessionScope().get( USERID));
pageContext.write("'\n\t\t");
}
while(_tag_20.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
catch(Throwable t){_tag_20.doCatch(t);}
finally{
if(_eval_20!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
_tag_20.doFinally();}
}
if(_tag_20.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_20);}
}}
finally{pageContext.outputEnd();}
pageContext.write("\n  \t\t");
{
Location _tag_21 = (Location) pageContext.use("railo.runtime.tag.Location");
try{
_tag_21.setUrl(( "index.cfm?more=1&proj=".concat(URLEncoder.encode(Caster.toString(pageContext.formScope().get( PROJECT)),"UTF-8"))));
_tag_21.setAddtoken(false);
_tag_21.doStartTag();
if(_tag_21.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_21);}
}
pageContext.write("\n  ");
}
pageContext.write("\n\t\t\t\t\t\t\t\t\t\t\t\n");
}
pageContext.write("\n\n\n");
pageContext.outputStart();
try{{
Query _tag_22 = (Query) pageContext.use("railo.runtime.tag.Query");
try{
// This runs on every request that was not redirected or aborted, after a save and on a plain visit
// alike. getData holds at most 11 taID values for this user.
_tag_22.setName("getData");
int _eval_22 = _tag_22.doStartTag();
if(_eval_22!=Tag.SKIP_BODY){
pageContext.initBody(_tag_22,_eval_22);
try{
do{
pageContext.write("\n       select top 11 taID\n  \t   from myTAmain\n    \t where uid = ");
{
QueryParam _tag_23 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
try{
_tag_23.setValue(( pageContext.sessionScope().get( USERID)));
_tag_23.setCfsqltype("CF_SQL_VARCHAR");
_tag_23.setMaxlength((double)128);
_tag_23.doStartTag();
if(_tag_23.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_23);}
}
pageContext.write("\n\t\t\t\t\tand active = ");
{
QueryParam _tag_24 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
try{
_tag_24.setValue(("-1"));
// The value "-1" is bound as a bit parameter for the active filter.
_tag_24.setCfsqltype("CF_SQL_BIT");
_tag_24.doStartTag();
if(_tag_24.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_24);}
}
pageContext.write("\n");
}
while(_tag_22.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
catch(Throwable t){_tag_22.doCatch(t);}
finally{
if(_eval_22!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
_tag_22.doFinally();}
}
if(_tag_22.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);}
finally{pageContext.reuse(_tag_22);}
}}
finally{pageContext.outputEnd();}
pageContext.write("\t\n\n<style>\n\t #leftNav a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:15px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t #moreW a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:26px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t #sp a:link {\n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left; \n\twidth:12px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\t\n  #rightNav a:link {\n\tbackground-color: white;\n\t}\n\n\t.button\n\t{\n\t\tborder: none;\n\t\tbackground: transparent;\n\t\tcursor: pointer;\n\t}\t\n\n\t// 5/10/2015, not sure\n\t.coolText {\n\t\tfont-family: verdana, times, Times New Roman, times-roman, georgia, serif;\n\t\tcolor: #444;\n\t\tmargin: 0;\n\t\tpadding: 0px 0px 6px 0px;\n\t\tfont-size: 15px;\n\t\tline-height: 9px;\n\t\tletter-spacing: -1px;\n\t\t// font-weight: bold;\n\t}\n\t\n</style>\n\t\n<div id=\"nui\" style=\"background-color:#e7e7e7\"> ");
// Operator.ct is a case-insensitive contains test. The first branch sets a 855 by 310 size with 14
// rows, and the other sets 800 by 325 with 25 rows. Each param sets a value only if the variable
// is not already defined.
pageContext.write("<!-- added style, 5/17/2015 -->\n \n\n");if(Operator.ct(pageContext.cgiScope().get( USER_AGENT),"MSIE")){
pageContext.write("\n  ");
pageContext.param("any","tWidth","855");
pageContext.write("\n  ");
pageContext.param("any","tHeight","310");
pageContext.write("\n  ");
pageContext.param("any","rowNum","14");
pageContext.write("\n");}
else{
pageContext.write("\n  <!-- 5/9/2015\t\n  ");
// pageContext.param("any","tWidth","855");
pageContext.write("\n  -->\n  ");
pageContext.param("any","tWidth","800");
pageContext.write("\n  ");
pageContext.param("any","tHeight","325");
pageContext.write("\n  ");
pageContext.param("any","rowNum","25");
pageContext.write("\n");}
// The form posts back to this same page. Its onSubmit copies tagX and projectX into tag and
// project when those are empty, which mirrors the override rules of the save branch.
pageContext.write("\n   \n  <form name=\"frm1\" id=\"frm1\" action=\"coreDataUIa_simpler.cfm\" method=\"post\" onSubmit=\"if (document.getElementById('tag').value==''){document.getElementById('tag').value = document.getElementById('tagX').value};if (document.getElementById('project').value == ''){document.getElementById('project').value = document.getElementById('projectX').value};\"> \n\t  <input type=\"hidden\" name=\"ht\" id=\"ht\" value=\"310\">\n\t\t\t<input type=\"hidden\" name=\"entryType\" value=\"uok\">\n\t\t\t<table valign=\"top\" style=\"background-color:#e7e7e7\"> <!-- good color:#e7e7e7 Lnk: #E7E9EC width=\"48%\" -->\n\t\t\t   <tr>\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t");if(Operator.ct(pageContext.cgiScope().get( USER_AGENT),"Chrome")){
pageContext.write("\n\t\t\t\t\t<td valign=\"top\" style=\"width:25px; white-space: nowrap; margin-bottom: -15px;\">Subject:&nbsp; </td> \n  \t\t\t\t\t<td colspan=\"2\">\n\t\t\t\t\t\t<input type=\"text\" name=\"projectX\" id=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\" required=\"required\">\t\n\t\t\t\t\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn\" style=\"background-image: url('exp.png');background-repeat: no-repeat; background-position: center; border:none; width:22px;height:23px; float:right;margin-bottom: -15px; background-color:#DFE8F6 ;\">  <!-- #DFE8F6 -->\n\t\t\t\t\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn2\" style=\"background-image: url('shrink.png');background-repeat: no-repeat; background-position: center; border:none; width:21px;height:21px; float:right;margin-bottom: -15px; background-color:#DFE8F6 ; display:none;\">\n\t\t\t\t\t</td>\n\t\t\t\t");}
else{
pageContext.write("\t\n\t\t\t\t\t<td style=\"width:25px; vertical-align:top; margin-bottom: -15px;\">Subject:&nbsp; </td>\n\t\t\t\t\t<td colspan=\"2\">\n\t\t\t\t\t\t<input type=\"text\" id=\"projectX\" name=\"projectX\" class=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\" required=\"required\">\n\t\t\t\t\t\t<!--span id=\"msg\" style=\"float:right;margin-bottom: -15px; background-color:#DFE8F6 \"-->\n\t\t\t\t\t\t<!-- &nbsp; <input type=\"button\" onclick=\"doRichText('indent')\" style=\"background-image: url('indent.png');width:22;height:23; background-repeat: no-repeat; border:none; margin-bottom: -15px; background-color:#DFE8F6 ;\">\n\t\t\t\t\t\t-->\n\t\t\t\t\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn\" style=\"background-image: url('exp.png');background-repeat: no-repeat; background-position: center; border:none; float:right;margin-bottom: -15px; background-color:#DFE8F6 \">\n\t\t\t\t\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn2\" style=\"background-image: url('shrink.png');background-repeat: no-repeat; background-position: center; border:none; float:right;margin-bottom: -15px; background-color:#DFE8F6 ; display:none;\">\n\t\t\t\t\t\t");
pageContext.write("<!--/span-->\t\t\t\t\t\n\t\t\t\t\t</td> \n\t\t\t\t");}
// The Title row appears only when session.title equals 1. Without it no title is posted, and the
// save uses the one-space default.
pageContext.write("\t\n\t\t\t</tr>\t\n\t\t");if(!(Operator.compare(pageContext.sessionScope().get( TITLE),(double)1)!=0)){
pageContext.write("\n\t\t\t<tr>\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t");if(Operator.ct(pageContext.cgiScope().get( USER_AGENT),"Chrome")){
pageContext.write("\n\t\t\t\t\t<td valign=\"top\" style=\"width:25px; white-space: nowrap; margin-bottom: -15px;\">Title:&nbsp;</td>\n\t\t\t\t\t<td colspan=\"2\"><input type=\"text\" name=\"title\" id=\"title\" size=\"45\" maxlength=\"60\" tabindex=\"1\">&nbsp; \n\t\t\t\t\t</td>\n\t\t\t\t");}
else{
pageContext.write("\t\n\t\t\t\t\t<td style=\"width:25px; vertical-align:top; margin-bottom: -15px;\">Title:</span> </td>\n\t\t\t\t\t<td colspan=\"2\"><input type=\"text\" id=\"title\" name=\"title\" size=\"45\" maxlength=\"60\" tabindex=\"1\">&nbsp;\n\t\t\t\t");}
pageContext.write("\t\n\t\t\t</tr>\n\t\t");}
// The mint.html include is added only when session.math is 1 and session.search is 0, both read
// from the session scope.
pageContext.write("\t\n\t\t");if((Operator.compare(pageContext.sessionScope().get( MATH),(double)1)==0 && Operator.compare(pageContext.sessionScope().get( SEARCH),(double)0)==0?1:0)!=0){
pageContext.write("\t\t\n\t\t\t<tr style=\"height:3px\"><td colspan=\"4\"></td></tr>\n\t\t\t<tr>\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t<td colspan=\"3\" style=\"vertical-align:bottom\">\n\t\t\t\t");
pageContext.doInclude("mint.html");
pageContext.write("\n\t\t\t\t</td>\n\t\t\t</tr>\t\n\t\t");}
// Notes are typed into an iframe switched to designMode. The hidden notes input is filled from the
// iframe body's HTML at submit time, which is why the save branch decodes entities.
pageContext.write("\t\t\t\t\n\t\t\t<tr height=\"3\">\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t<td colspan=3>Notes:</td>\n\t\t\t</tr>\n    \t\t<tr>\n\t\t\t\t\t <td width=\"3%\"></td>\n\t\t\t\t\t <td colspan=\"3\" style=\"vertical-align:top\">\t\t\n\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"setFrm2();document.getElementById('textbox1').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px;background-color:white;float:left; width:450;height:320\" tabindex=\"2\"></iframe><br/> \n\t\t\t\t\t\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\" />\n\t\t\t\t\t </td>\n\t\t\t\t</tr>\t\t\t\t\t\n\t\t\t\t<tr height=\"3\"><td colspan=4></td></tr>\n\t\t\t\t<tr>\n\t\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t");if(Operator.ct(pageContext.cgiScope().get( USER_AGENT),"Chrome")){
pageContext.write("\n\t\t\t\t\t<td valign=\"top\" colspan=2>Tag:\n\t\t\t\t\t \t <input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"40\" maxlength=\"50\" tabindex=\"3\">\n\t\t\t\t\t</td>\n\t\t\t\t");}
else{
pageContext.write("\n\t\t\t\t\t<td style=\"vertical-valign:top;\">Tag:</td>\n\t\t\t\t\t<td><input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"35\" maxlength=\"50\" tabindex=\"3\">&nbsp;&nbsp;\t</td>\n\t\t\t\t");}
// Bold, italic, underline and strikethrough buttons appear only when session.format equals 1. The
// list buttons below are always shown.
pageContext.write("\n\t\t\t\t\t<td>\t\n\t\t\t\t\t</td>\t\t\t\t\t\n\t\t\t\t</tr>\n\t\t\t\n\t\t\t\t<!-- 5/14/2015 -->\n\t\t\t\t<tr height=\"3\"><td colspan=4></td></tr>\n\t\t\t\n\t\t\t\t<tr>\n\t\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t\t<td>\n\t\t\t\t\t");if(!(Operator.compare(pageContext.sessionScope().get( FORMAT),(double)1)!=0)){
pageContext.write("\n\t\t\t\t\t<span onclick=\"doRichText('bold')\"><img src=\"icons/ic_bold.png\" width=\"25\" height=\"23\"></span>\n\t\t\t\t\t<span onclick=\"doRichText('italic')\"><img src='icons/ic_italic.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t<span onclick=\"doRichText('Underline')\"><img src='icons/ic_underline.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t<span onclick=\"doRichText('Strikethrough')\"><img src='icons/ic_strikethrough.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t");}
// The hidden SaveLazy input is what routes a submit into the save branch. The button's script
// copies the editor HTML into notes and cancels the submit with an alert when it is empty.
pageContext.write("\t\n\t\t\t\t\t<span onclick=\"doRichText('InsertOrderedList')\"><img src='icons/ic_numbering.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t<span onclick=\"doRichText('InsertUnorderedList')\"><img src='icons/ic_bullets.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t\t\t&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t\t\t\t</td>\n\t\t\t\t\t<td colspan=\"2\" align=\"right\">\t\n\t\t\t\t\t<input type=\"hidden\" id=\"SaveLazy\" name=\"SaveLazy\" value=\"Save\">\n\t\t\t\t\t<button type=\"submit\" class=\"button\" onclick=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;onsub(); if (notes.value == '') {alert('Content is required');return false;}\">\n\t\t\t\t\t<img src='icons/ic_save.png' border=0> &nbsp;\t\n\t\t\t\t\t</button>\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t\n\t\t\t\t<input type=\"hidden\" name=\"autostart\" value=\"1\">\t\n\t\t\t\t");
pageContext.outputStart();
try{
pageContext.write("\t\n\t\t\t\t  <input type=\"hidden\" name=\"userID\" value=\"");
pageContext.write(Caster.toString( pageContext.sessionScope().get( USERID)));
pageContext.write("\">\n\t\t\t\t");}
finally{pageContext.outputEnd();}
pageContext.write("\t\t\n\t\t\t\t<input type=\"hidden\" id=\"upnormal\">\n\t\t\t</table>\n\t\t</form>\t\t\t\t\t\t\t\n\t \n\t ");
// Removes any uid key from the URL scope. The value returned by StructDelete is kept in tmp.
pageContext.us().set(TMP, Caster.toRef(StructDelete.call(pageContext,Caster.toStruct(pageContext.urlScope()),"uid" )));
pageContext.write(" \n\t ");
// dataEntryMode is reset to 0 at the end of every rendered page.
pageContext.us().set(DATAENTRYMODE,Caster.toDouble(( (double)0)));
pageContext.write("\n\t \n\t </div>\t\n\t ");
		}
		
}
