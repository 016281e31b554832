/*
 * Saves a posted note and its optional drawing for the session user. An optional drawing is
 * written as a PNG file, and the project, tag and notes form fields are settled into final values.
 * The note is then stored in the myTAmain table. With session.copyWord at 0 and a udataID row
 * present for the user, the matching myTAmain row is updated; otherwise a new row is inserted, and
 * the copyWord branch retries once without the dataMode column. Database failures are caught, and
 * each branch either shows the note back and stops, retries, or redirects. After a clean update or
 * copyWord insert, the user's udataID rows are deleted and the browser goes to index.cfm?more=1.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.other.ToBinary;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.ReplaceList;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.string.Trim;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.FileTag;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * The runtime runs call(PageContext) once per request, and all work happens there; the only class
 * state is the static keys below.
 */
public final class coredatauia_simple_n_draw_cfm$cf extends Page {

	/**
	 * Keys are built once and reused for every scope get and set, so lookups do not create a new
	 * key on each call; each one names a variable in the form, URL, session or page scope.
	 */
	private final static railo.runtime.type.Collection.Key EMP = KeyImpl.getInstance("EMP");
	private final static railo.runtime.type.Collection.Key FN = KeyImpl.getInstance("FN");
	private final static railo.runtime.type.Collection.Key BIN = KeyImpl.getInstance("BIN");
	private final static railo.runtime.type.Collection.Key DRAWFILE = KeyImpl.getInstance("DRAWFILE");
	private final static railo.runtime.type.Collection.Key COPYWORD = KeyImpl.getInstance("COPYWORD");
	private final static railo.runtime.type.Collection.Key NOTES = KeyImpl.getInstance("NOTES");
	private final static railo.runtime.type.Collection.Key PROJECT = KeyImpl.getInstance("PROJECT");
	private final static railo.runtime.type.Collection.Key PROJECTX = KeyImpl.getInstance("PROJECTX");
	private final static railo.runtime.type.Collection.Key FPROJ = KeyImpl.getInstance("FPROJ");
	private final static railo.runtime.type.Collection.Key TAG = KeyImpl.getInstance("TAG");
	private final static railo.runtime.type.Collection.Key TAGX = KeyImpl.getInstance("TAGX");
	private final static railo.runtime.type.Collection.Key TAGY = KeyImpl.getInstance("TAGY");
	private final static railo.runtime.type.Collection.Key FTAG = KeyImpl.getInstance("FTAG");
	private final static railo.runtime.type.Collection.Key PROJ = KeyImpl.getInstance("PROJ");
	private final static railo.runtime.type.Collection.Key NT = KeyImpl.getInstance("NT");
	private final static railo.runtime.type.Collection.Key TG = KeyImpl.getInstance("TG");
	private final static railo.runtime.type.Collection.Key TADS = KeyImpl.getInstance("TADS");
	private final static railo.runtime.type.Collection.Key USERID = KeyImpl.getInstance("USERID");
	private final static railo.runtime.type.Collection.Key CHKAUTOSAV = KeyImpl.getInstance("CHKAUTOSAV");
	private final static railo.runtime.type.Collection.Key GETTAID = KeyImpl.getInstance("GETTAID");
	private final static railo.runtime.type.Collection.Key MTAID = KeyImpl.getInstance("MTAID");
	private final static railo.runtime.type.Collection.Key SUCCESS = KeyImpl.getInstance("SUCCESS");
	private final static railo.runtime.type.Collection.Key B = KeyImpl.getInstance("B");

	public int getVersion(){return 3010117;}
	public long getSourceLastModified(){return 1280630603618L;}
	public long getCompileTime(){return 1307730048016L;}
	/**
	 * Runs the whole page top to bottom. Literal writes are the page text, and the tags between
	 * them run in the order they appear.
	 */
	public void call(PageContext pc)throws Throwable{
		pc.write("\r\n\r\n\r\n");
		// Each param sets a value only when the variable is missing, so the Trim and compare calls
		// further down always find a string to work on.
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
		// session.copyWord starts at "0" for a new session. Only URL.copyWord=1 raises it, and
		// this page never sets it back, so later requests in the same session also take the insert
		// branch.
		pc.param("any","session.copyWord","0");
		pc.write("\r\n");
		pc.param("any","URL.copyWord","0");
		// The image link starts empty on every request, so only a drawing posted with this note
		// is stored with it.
		pc.sessionScope().set(DRAWFILE,"");
		pc.write("\r\n\r\n");
		// FORM.bin carries the drawing as a base64 data URL; when it is absent, no file is written
		// and drawFile keeps the empty value set above.
		if(IsDefined.call(pc,"FORM.bin")){
		pc.write("\r\n\t");

////////////////////////// SAVE PIC //////////////////////////////////////////////
										pc.us().set(EMP,"iVBORw0KGgoAAAANSUhEUgAAAdEAAAJ2CAYAAAAAMrhQAAAJV0lEQVR4nO3VMQ0AMAzAsPInvXLIM1WyEeTLPAAgmd8BAHCViQJA");
										pc.write("\t\t\r\n\t");

										// The file name comes from the last 8 characters of a
										// random number's text, e.g. 0.7351920466 gives
										// "51920466".
										pc.us().set(FN,Right.call(pc, Caster.toString(Caster.toRef(Rand.call(pc))), 8D));
										pc.write("\r\n\t");

										// Removes the data URL header so that only base64 text
										// remains for the length test and for ToBinary, which
										// would otherwise receive the header too.
										pc.formScope().set(BIN,Replace.call(pc, Caster.toString(pc.formScope().get(BIN)), "data:image/octet-stream;base64,", ""));
										pc.write("\r\n\t");
// The drawing is written only when the base64 text is longer than 3264 characters and its first
// 100 characters differ from EMP. Otherwise session.drawFile stays empty, and the queries below
// store that empty value.
if(Operator.compare(Len.call(pc, Caster.toString(pc.formScope().get(BIN))), 3.264E+003D) > 0 && Operator.compare(Left.call(pc, Caster.toString(pc.formScope().get(BIN)), 100D), pc.us().get(EMP)) != 0){
		pc.write("\r\n    ");
FileTag filetag=(railo.runtime.tag.FileTag) pc.use("railo.runtime.tag.FileTag");
try{
filetag.setAction("write");
filetag.setFile("C:\\Program Files\\Railo\\webapps\\ROOT\\KNB2\\draw\\".concat(Caster.toString(pc.us().get(FN))).concat(".png"));
// ToBinary decodes the base64 text, so the file holds the image bytes rather than the text.
filetag.setOutput(ToBinary.call(pc, pc.formScope().get(BIN)));
filetag.doStartTag();
if(filetag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(filetag);
}
		pc.write("\r\n    ");

										// Only the file name, e.g. "51920466.png", goes into the
										// session, without the folder; the queries later store
										// this value as imageLink.
										pc.sessionScope().set(DRAWFILE,Caster.toString(pc.us().get(FN)).concat(".png"));
										pc.write("\r\n\t");
}
		pc.write("\r\n");
}
		pc.write("\r\n\r\n");
// URL.copyWord defaults to "0", so only a request that explicitly passes copyWord=1 switches the
// session to the insert branch.
if(Operator.compare(pc.urlScope().get(COPYWORD), 1D) == 0){
		pc.write("\r\n\t\t\t");
										pc.sessionScope().set(COPYWORD,Caster.toDouble(1D));
										pc.write("\r\n");
}
		pc.write("\r\n\r\n\r\n\r\n  ");
										// fproj and ftag start at 0 and become 1 below when any
										// related form field holds non-blank text.
										pc.param("any","fproj","0");
										pc.write("\r\n  ");

										pc.param("any","ftag","0");
										pc.write("\t \r\n \r\n  ");


																// FORM.notes is always defined here because of the
																// default at line 61, so this decoding runs on every
																// request. It turns &lt;, &gt;, &amp; and &quot; back into
																// <, >, & and ".
																if (IsDefined.call(pc,"FORM.notes")) {
										pc.write("\t\r\n    ");
										pc.formScope().set(NOTES,ReplaceList.call(pc, Caster.toString(pc.formScope().get(NOTES)), "&lt;,&gt;,&amp;,&quot;", "<,>,&,\""));
										pc.write("\r\n  ");
 														}
										pc.write("\r\n  \r\n  ");

																// Example: project "  " and projectX "" both trim to
																// "", so fproj stays 0 and the update writes the
																// literal 'Place holder' instead of the posted
																// project.
																if (Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(PROJECT))), "") != 0 || Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(PROJECTX))), "") != 0) {
										pc.write("\r\n  \t\t\t");

																				pc.us().set(FPROJ,Caster.toDouble(1D));
										pc.write("\r\n  ");
 														}
										pc.write("\r\n  ");

																if (Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAG))), "") != 0 || Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAGX))), "") != 0 || Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAGY))), "") != 0) {
										pc.write("\r\n  \t\t\t");

																				pc.us().set(FTAG,Caster.toDouble(1D));
										pc.write("\r\n  ");
 														}
										pc.write("\r\n\t \r\n  ");
										pc.param("any","proj","0");
										pc.write("\r\n  \t\r\n  ");

																// projectX, tagX and tagY replace the plain fields
																// only when they have non-blank text. This check
																// runs after fproj is computed, so it does not
																// change that flag.
																if (IsDefined.call(pc,"FORM.projectX") && Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(PROJECTX))), "") != 0) {
										pc.write("\r\n  \t\t ");

																						pc.formScope().set(PROJECT,pc.formScope().get(PROJECTX));
										pc.write("\r\n  ");
 			}
										pc.write("\r\n  ");

		if (IsDefined.call(pc,"FORM.tagX") && Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAGX))), "") != 0) {
										pc.write("\r\n  \t");
										pc.formScope().set(TAG,pc.formScope().get(TAGX));
										pc.write("\r\n  ");
 			}
										pc.write("\r\n\t");

		// This runs after the tagX step, so if both tagX "x" and tagY "y" are posted, the tag ends
		// as "y".
		if (IsDefined.call(pc,"FORM.tagY") && Operator.compare(Trim.call(pc, Caster.toString(pc.formScope().get(TAGY))), "") != 0) {
										pc.write("\r\n  \t");
										pc.formScope().set(TAG,pc.formScope().get(TAGY));
										pc.write("\r\n  ");
 			}
										pc.write("\r\n\t\r\n\t");

													// FORM.proj, FORM.nt and FORM.tg are applied last,
													// so they win over projectX, tagX and tagY. Because
													// FORM.nt replaces notes after the entity decoding
													// above, its text is stored undecoded.
													if (IsDefined.call(pc,"FORM.proj")) {
										pc.write("\r\n\t\t\t\t\t ");

																						pc.formScope().set(PROJECT,pc.formScope().get(PROJ));
										pc.write("\r\n\t");
 															}
										pc.write("\r\n\t");

													if (IsDefined.call(pc,"FORM.nt")) {
										pc.write("\r\n\t\t\t\t\t ");

																						pc.formScope().set(NOTES,pc.formScope().get(NT));
										pc.write("\r\n\t");
 															}
										pc.write("\r\n\t");

													if (IsDefined.call(pc,"FORM.tg")) {
										pc.write("\r\n\t\t\t\t\t ");

																						pc.formScope().set(TAG,pc.formScope().get(TG));
										pc.write("\r\n\t");
 															}
										pc.write("\r\n\t\t\t\t\t \t\t\t\t\t\t\t \t\r\n  ");

							// success stays 1 unless a catch block below sets it to 0; the final
							// delete and redirect depend on it.
							pc.param("any","success","1");
							pc.write("  \t\r\n  \t\r\n\t\t \t \r\n  ");


		// session.copyWord at 0 means look for an existing udataID row and update or insert. Any
		// other value always inserts a new row.
		if(Operator.compare(pc.sessionScope().get(COPYWORD), 0D) == 0){
		pc.write("\r\n\t\t");
								pc.outputStart();
try{
// The Query tag gathers its body output as the SQL text, with QueryParam values bound into it.
// doEndTag runs the statement and stores the result under the name set here, so chkAutoSav can be
// read as a page variable afterwards.
Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
query.setName("chkAutoSav");
query.setDatasource(Caster.toString(pc.us().get(TADS)));
int __query=query.doStartTag();
if(__query!=Tag.SKIP_BODY){
pc.initBody(query,__query);
try{
do{
										pc.write("\r\n\t\t\tselect * \r\n\t\t\tfrom udataID \r\n\t\t\twhere uid =  ");
QueryParam calltag=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
try{
// The user id is bound as a VARCHAR of at most 128 characters rather than pasted into the SQL
// text.
calltag.setValue(pc.sessionScope().get(USERID));
calltag.setCfsqltype("CF_SQL_VARCHAR");
calltag.setMaxlength(128D);
calltag.doStartTag();
if(calltag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(calltag);
}
										pc.write("\r\n\t\t");
}while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
}
catch(Throwable t){
query.doCatch(t);
}
finally{
if(__query!=Tag.EVAL_BODY_INCLUDE)
pc.popBody();
query.doFinally();
}
}
if(query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(query);
}
}
finally{
pc.outputEnd();
}
		pc.write("\r\n\t\t");
// One or more udataID rows for the user leads to an update of the existing note; zero rows leads
// to an insert.
if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(CHKAUTOSAV)), 0D) > 0){
		pc.write("\r\n  \t\t");
								pc.outputStart();
try{
Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
query.setName("getTaid");
query.setDatasource(Caster.toString(pc.us().get(TADS)));
int __query=query.doStartTag();
if(__query!=Tag.SKIP_BODY){
pc.initBody(query,__query);
try{
do{
										// did is renamed mtaid, and that value picks the myTAmain
										// row in the update below.
										pc.write("\r\n  \t\t   select did as mtaid\r\n\t\t\t\t from udataID\r\n\t\t\t   where uid = ");
QueryParam calltag=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
try{
calltag.setValue(pc.sessionScope().get(USERID));
calltag.setCfsqltype("CF_SQL_VARCHAR");
calltag.setMaxlength(128D);
calltag.doStartTag();
if(calltag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(calltag);
}
										pc.write("\r\n  \t\t");
}while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
}
catch(Throwable t){
query.doCatch(t);
}
finally{
if(__query!=Tag.EVAL_BODY_INCLUDE)
pc.popBody();
query.doFinally();
}
}
if(query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(query);
}
}
finally{
pc.outputEnd();
}
		pc.write("\t\r\n\t\t\t\r\n\t\t  ");
// only database errors are handled here, everything else is rethrown
try{
		pc.write("\t\t\r\n      ");
								pc.outputStart();
try{
Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
query.setDatasource(Caster.toString(pc.us().get(TADS)));
int __query=query.doStartTag();
if(__query!=Tag.SKIP_BODY){
pc.initBody(query,__query);
try{
do{
										pc.write("\r\n\t\t \t\t\t\t update myTAmain\r\n  \t\t\t\t\t set project = \r\n\t\t\t\t\t\t   ");
// With fproj at 1, the project is bound from the form; otherwise the SQL gets the fixed text
// 'Place holder'.
if(Operator.compare(pc.us().get(FPROJ), 1D) == 0){
		pc.write("  \t\t\t\t\t\t\t\t \r\n              \t\t ");
QueryParam calltag=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
try{
calltag.setValue(pc.formScope().get(PROJECT));
calltag.setCfsqltype("CF_SQL_VARCHAR");
calltag.setMaxlength(80D);
calltag.doStartTag();
if(calltag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(calltag);
}
										pc.write("\r\n\t\t\t\t\t\t\t\t");
}else{
		pc.write("\r\n\t\t\t\t\t\t\t\t 'Place holder' \r\n\t\t\t\t\t\t\t\t");
}
		pc.write("\r\n\t\t\t\t\t\t\t\t , \t\t\t\t\t\t\r\n\t\t\t\t\t\t \t\t \t tag = \r\n\t\t\t\t\t\t\t\t\t\t ");
QueryParam calltag=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
try{
calltag.setValue(pc.formScope().get(TAG));
calltag.setCfsqltype("CF_SQL_VARCHAR");
calltag.setMaxlength(80D);
calltag.doStartTag();
if(calltag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(calltag);
}
										pc.write(", \r\n \t\t\t\t\t\t\t\timageLink = ");
QueryParam calltag1=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
try{
// drawFile is empty when this request brought no drawing, so such an update sets imageLink to an
// empty string.
calltag1.setValue(pc.sessionScope().get(DRAWFILE));
calltag1.setCfsqltype("CF_SQL_VARCHAR");
calltag1.setMaxlength(50D);
calltag1.doStartTag();
if(calltag1.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(calltag1);
}
										// notes, the user id and mtaid go into the SQL text
										// through writePSQ instead of being bound through
										// QueryParam like the fields above.
										pc.write(",\t \r\n\t\t\t\t\t\t\t\tnotes = '");
										pc.writePSQ(pc.formScope().get(NOTES));
										pc.write("'\r\n    \t\t\t   where uid =  '");
										pc.writePSQ(pc.sessionScope().get(USERID));
										pc.write("'\r\n  \t\t\t\t\t\t\t\tand taid = ");
										// Reading a column straight off the getTaid result gives
										// the value of its current row, which is the first row
										// here.
										pc.writePSQ(pc.get(pc.us().getCollection(GETTAID),MTAID));
										pc.write("\r\n\t\t\t\t");
}while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
}
catch(Throwable t){
query.doCatch(t);
}
finally{
if(__query!=Tag.EVAL_BODY_INCLUDE)
pc.popBody();
query.doFinally();
}
}
if(query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(query);
}
}
finally{
pc.outputEnd();
}
		pc.write(" \r\n  \t\t\r\n  \t\t");
}
catch(Throwable t){
if(Abort.isAbort(t))throw t;
// The current catch value is saved, the database error is made current while the handler runs, and
// the saved value is restored at the end. Aborts are rethrown first, so a stop or redirect raised
// inside the try passes through untouched.
PageException oldCatch=((PageContextImpl) pc).getCatch();
PageException pe=Caster.toPageException(t);
if(!pe.typeEqual("database")){
((PageContextImpl) pc).setCatch(pe,false,true);
throw pe;
}
((PageContextImpl) pc).setCatch(pe,true,true);

				pc.write("\r\n\t\t\t\t\t\t\t");
										// Marks the save as failed and shows the notes back to the
										// user, so the text can be copied before going back.
										pc.us().set(SUCCESS,Caster.toDouble(0D));
										pc.write("\r\n\t\t\t\t  \t\t<p>Sorry for the database glitch.  Update error.\r\n\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\r\n\t\t\t \t\t\t\t\t<p>");
										pc.outputStart();
try{
										// HTMLEditFormat escapes the decoded notes before
										// ParagraphFormat adds paragraph markup. For example,
										// "<b>hi</b>" shows as literal text instead of bold.
										pc.write(ParagraphFormat.call(pc, HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(NOTES)))));

}
finally{
pc.outputEnd();
}
		pc.write("</p>\r\n\t\t\t\t\t\t\t");
// Stops the page here, so after a failed update no udataID delete and no redirect run.
railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
try{
abort.doStartTag();
if(abort.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(abort);
}
		pc.write("\r\n  \t\t");
((PageContextImpl) pc).setCatch(oldCatch);
}
		pc.write("\r\n\t\t\t\r\n\t\t  ");
}

else{

		pc.write("\r\n\t\t\t\t\t");
										// B records whether the insert below failed; it starts at
										// 0 so that a clean insert leads to index.cfm?more=1.
										pc.us().set(B,Caster.toDouble(0D));
										pc.write("\t\t\r\n\t\t\t\t\t");

try{
		pc.write("\t\t\r\n    \t\t\t");
													pc.outputStart();
try{
Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
query.setDatasource(Caster.toString(pc.us().get(TADS)));
int __query=query.doStartTag();
if(__query!=Tag.SKIP_BODY){
pc.initBody(query,__query);
try{
do{
										// Inserts a new note with dataMode fixed to 'k' and the
										// drawing file name, if one was saved, as imageLink.
										pc.write("\r\n        \tinsert into myTAmain(uid,project,tag,notes,dataMode,imageLink)\r\n      \t\tvalues('");
															pc.writePSQ(pc.sessionScope().get(USERID));
										pc.write("',\t\r\n\t\t\t\t\t'");
															pc.writePSQ(pc.formScope().get(PROJECT));
										pc.write("',\r\n       \t\t '");
															pc.writePSQ(pc.formScope().get(TAG));
										pc.write("',\r\n        \t\t'");
										pc.writePSQ(pc.formScope().get(NOTES));
										pc.write("',\r\n             'k','");
															pc.writePSQ(pc.sessionScope().get(DRAWFILE));
										pc.write("')\r\n         ");
}while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
}
catch(Throwable t){
query.doCatch(t);
}
finally{
if(__query!=Tag.EVAL_BODY_INCLUDE)
pc.popBody();
query.doFinally();
}
}
if(query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(query);
}
}
finally{
pc.outputEnd();
}
		pc.write("\t\r\n\t\t\t\t \r\n\t\t\t\t ");
}
catch(Throwable t){
if(Abort.isAbort(t))throw t;
PageException oldCatch=((PageContextImpl) pc).getCatch();
PageException pe=Caster.toPageException(t);
if(!pe.typeEqual("database")){
((PageContextImpl) pc).setCatch(pe,false,true);
throw pe;
}
((PageContextImpl) pc).setCatch(pe,true,true);

										// A database error only sets B to 1. success is not
										// changed, so the failure shows up as a redirect to
										// fancyNote.cfm rather than as an error message.
										pc.us().set(B,Caster.toDouble(1D));
((PageContextImpl) pc).setCatch(oldCatch);
}

		pc.write("\r\n\t\t\t\t ");
// B at 1 sends the browser to fancyNote.cfm and B at 0 sends it to index.cfm?more=1. Either
// redirect ends the page before the final success check.
if(Operator.compare(pc.us().get(B), 1D) == 0){
		pc.write("\r\n\t\t\t\t \t\t\t ");
Location location=(railo.runtime.tag.Location) pc.use("railo.runtime.tag.Location");
try{
location.setUrl("fancyNote.cfm");
location.setAddtoken(false);
location.doStartTag();
if(location.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(location);
}
		pc.write("\r\n\t\t\t\t ");
}else{
		pc.write("\r\n\t\t\t\t \t\t\t");
Location location=(railo.runtime.tag.Location) pc.use("railo.runtime.tag.Location");
try{
location.setUrl("index.cfm?more=1");
location.setAddtoken(false);
location.doStartTag();
if(location.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(location);
}
		pc.write(" \r\n\t\t\t\t ");
}
		pc.write("\t\t\t\r\n\t\t\t");
}
		pc.write("\r\n\t\t\t\r\n\t\r\n\t");
}else{
		pc.write("\t\t    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n    ");
try{
		pc.write("\r\n    ");
								pc.outputStart();
try{
Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
query.setDatasource(Caster.toString(pc.us().get(TADS)));
int __query=query.doStartTag();
if(__query!=Tag.SKIP_BODY){
pc.initBody(query,__query);
try{
do{
										// Same insert as the no-row branch above, but reached
										// whenever session.copyWord is not 0.
										pc.write("\r\n    insert into myTAmain(uid,project,tag,notes,dataMode,imageLink)\r\n  \t\tvalues('");
															pc.writePSQ(pc.sessionScope().get(USERID));
										pc.write("',\t\r\n\t\t\t\t\t'");
															pc.writePSQ(pc.formScope().get(PROJECT));
										pc.write("',\r\n       \t\t '");
															pc.writePSQ(pc.formScope().get(TAG));
										pc.write("',\r\n        \t\t'");
										pc.writePSQ(pc.formScope().get(NOTES));
										pc.write("',\r\n             'k','");
															pc.writePSQ(pc.sessionScope().get(DRAWFILE));
										pc.write("')\r\n     ");
}while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
}
catch(Throwable t){
query.doCatch(t);
}
finally{
if(__query!=Tag.EVAL_BODY_INCLUDE)
pc.popBody();
query.doFinally();
}
}
if(query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(query);
}
}
finally{
pc.outputEnd();
}
		pc.write("\t\t\r\n   \r\n  \t\t \r\n  \t \r\n   \t ");
}
catch(Throwable t){
if(Abort.isAbort(t))throw t;
PageException oldCatch=((PageContextImpl) pc).getCatch();
PageException pe=Caster.toPageException(t);
if(!pe.typeEqual("database")){
((PageContextImpl) pc).setCatch(pe,false,true);
throw pe;
}
((PageContextImpl) pc).setCatch(pe,true,true);

										pc.write("<br/>\r\n  \t\t \t\t ");
										// The first insert failed: success becomes 0 and an error
										// code is printed before the retry.
										pc.us().set(SUCCESS,Caster.toDouble(0D));
										pc.write("\r\n      \t\t <p>Sorry for the glitch.\t\tError Code: I6677.\t\r\n      \t\t ");

		// An empty or blank project is replaced with "Place holder" only on this retry path; the
		// first attempt stored it as posted.
		if(Operator.compare(Len.call(pc, Trim.call(pc, Caster.toString(pc.formScope().get(PROJECT)))), 0D) == 0){
		pc.write("\r\n      \t\t \t\t\t ");
															pc.formScope().set(PROJECT,"Place holder");
										pc.write("\r\n      \t\t ");
}
		pc.write("\t\r\n    \t\t\t ");
// retry without the dataMode column
try{
		pc.write("\t\t\t\t \r\n    \t\t\t\t \t\t");
													pc.outputStart();
try{
Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
query.setDatasource(Caster.toString(pc.us().get(TADS)));
int __query=query.doStartTag();
if(__query!=Tag.SKIP_BODY){
pc.initBody(query,__query);
try{
do{
										// Uses the same values as the failed insert, apart from
										// the dataMode column and the project replacement above.
										pc.write("\r\n          \t\t\t\t\tinsert into myTAmain(uid,project,tag,notes,imageLink)\r\n          \t\t\t    values('");
															pc.writePSQ(pc.sessionScope().get(USERID));
										pc.write("',\t\r\n              \t\t\t\t\t'");
															pc.writePSQ(pc.formScope().get(PROJECT));
										pc.write("',\r\n                     \t\t '");
															pc.writePSQ(pc.formScope().get(TAG));
										pc.write("',\r\n                      \t\t'");
										pc.writePSQ(pc.formScope().get(NOTES));
										pc.write("',\r\n                           '");
															pc.writePSQ(pc.sessionScope().get(DRAWFILE));
										pc.write("')\r\n          \t\t\t\t");
}while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
}
catch(Throwable t3){
query.doCatch(t3);
}
finally{
if(__query!=Tag.EVAL_BODY_INCLUDE)
pc.popBody();
query.doFinally();
}
}
if(query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(query);
}
}
finally{
pc.outputEnd();
}
		pc.write("\t\r\n      \t\t\t  \t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t");
}
catch(Throwable t2){
if(Abort.isAbort(t2))throw t2;
PageException oldCatch2=((PageContextImpl) pc).getCatch();
PageException pe2=Caster.toPageException(t2);
if(!pe2.typeEqual("database")){
((PageContextImpl) pc).setCatch(pe2,false,true);
throw pe2;
}
((PageContextImpl) pc).setCatch(pe2,true,true);

										// The retry failed too: the notes are shown for copying
										// and the page stops.
										pc.write("\r\n      \t\t\t\t\t\t\t\t\t");
															pc.us().set(SUCCESS,Caster.toDouble(0D));
										pc.write("\r\n      \t\t\t\t\t\t  \t\t<p>Sorry for the database glitch.\r\n      \t\t\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\r\n        \t\t\t \t\t\t\t\t<p>");
										pc.outputStart();
try{
										pc.write(ParagraphFormat.call(pc, HTMLEditFormat.call(pc, Caster.toString(pc.formScope().get(NOTES)))));

}
finally{
pc.outputEnd();
}
		pc.write("</p>\r\n      \t\t\t\t\t\t\t\t\t");
railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
try{
abort.doStartTag();
if(abort.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(abort);
}
		pc.write("\r\n  \t\t\t\t\t\t\t\t");
((PageContextImpl) pc).setCatch(oldCatch2);
}

		pc.write("\r\n  \t\t\t\t\t\t");
// Reached after a successful retry. The redirect runs although success is 0, so the final success
// check and the udataID delete are never reached on this path.
Location location=(railo.runtime.tag.Location) pc.use("railo.runtime.tag.Location");
try{
location.setUrl("index.cfm?more=1");
location.setAddtoken(false);
location.doStartTag();
if(location.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(location);
}
		pc.write("\r\n  \t\t\t\t ");
((PageContextImpl) pc).setCatch(oldCatch);
}
		pc.write("\t\t \r\n\t ");
}
		pc.write("\r\n\t \t  \r\n  ");
// success is still 1 only when no handler above reset it. The user's udataID rows are then removed
// and the browser is sent to index.cfm?more=1.
if(Operator.compare(pc.us().get(SUCCESS), 1D) == 0){
		pc.write("\r\n\t\t\r\n\t\t");
								pc.outputStart();
try{
Query query=(Query) pc.use("railo.runtime.tag.Query");
try{
query.setDatasource(Caster.toString(pc.us().get(TADS)));
int __query=query.doStartTag();
if(__query!=Tag.SKIP_BODY){
pc.initBody(query,__query);
try{
do{
										// The user id is written into the SQL text through
										// writePSQ; every udataID row with that uid is deleted.
										pc.write("\r\n\t\t\tdelete from udataID where uid = '");
																pc.writePSQ(pc.sessionScope().get(USERID));
										pc.write("'\r\n\t\t");
}while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
}
catch(Throwable t){
query.doCatch(t);
}
finally{
if(__query!=Tag.EVAL_BODY_INCLUDE)
pc.popBody();
query.doFinally();
}
}
if(query.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(query);
}
}
finally{
pc.outputEnd();
}
		pc.write("\r\n  \t\t");
Location location=(railo.runtime.tag.Location) pc.use("railo.runtime.tag.Location");
try{
location.setUrl("index.cfm?more=1");
location.setAddtoken(false);
location.doStartTag();
if(location.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{
pc.reuse(location);
}
		pc.write("\r\n\t");
}else{
		// Written only when success is not 1 and no earlier redirect or abort has ended the page.
		pc.write("\r\n\tProblem!\t\t\r\n  ");
}
		pc.write("\r\n\r\n\r\n\r\n\t\t");
	}
}
