/*
 * Serves a note-entry page on the Railo runtime. call() first turns away user agents that lack a
 * tested token, gives the session a default user id, and fills in defaults for every form field it
 * reads. When the posted form carries SaveLazy, it normalizes the notes, subject and tag fields.
 * It then either updates the user's myTAmain row (when session copyWord is 0 and udataID holds an
 * entry for the user) or inserts a new one; database errors are shown inline and other errors are
 * rethrown. Flags in the variables scope (fproj, ftag, b, success) carry decisions between these
 * steps, and a successful save ends with a redirect to index.cfm. Every request that is not
 * aborted or redirected then looks up the user's active rows and renders the editor form, whose
 * layout depends on user-agent and session flags.
 */
package knb;

import java.net.URLEncoder;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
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
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class coredatauia_simpler_d_cfm$cf extends Page {
	/**
	 * Keys are created once when the class loads and reused for every scope lookup, so each read
	 * or write below names its variable through one of these constants instead of building a key
	 * per call.
	 */
	private static final railo.runtime.type.Collection.Key KEY_HTTP_USER_AGENT=KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final railo.runtime.type.Collection.Key KEY_USERID=KeyImpl.getInstance("USERID");
	private static final railo.runtime.type.Collection.Key KEY_COPYWORD=KeyImpl.getInstance("COPYWORD");
	private static final railo.runtime.type.Collection.Key KEY_NOTES=KeyImpl.getInstance("NOTES");
	private static final railo.runtime.type.Collection.Key KEY_PROJECT=KeyImpl.getInstance("PROJECT");
	private static final railo.runtime.type.Collection.Key KEY_PROJECTX=KeyImpl.getInstance("PROJECTX");
	private static final railo.runtime.type.Collection.Key KEY_FPROJ=KeyImpl.getInstance("FPROJ");
	private static final railo.runtime.type.Collection.Key KEY_TAG=KeyImpl.getInstance("TAG");
	private static final railo.runtime.type.Collection.Key KEY_TAGX=KeyImpl.getInstance("TAGX");
	private static final railo.runtime.type.Collection.Key KEY_TAGY=KeyImpl.getInstance("TAGY");
	private static final railo.runtime.type.Collection.Key KEY_FTAG=KeyImpl.getInstance("FTAG");
	private static final railo.runtime.type.Collection.Key KEY_CHKAUTOSAV=KeyImpl.getInstance("CHKAUTOSAV");
	private static final railo.runtime.type.Collection.Key KEY_TITLE=KeyImpl.getInstance("TITLE");
	private static final railo.runtime.type.Collection.Key KEY_GETTAID=KeyImpl.getInstance("GETTAID");
	private static final railo.runtime.type.Collection.Key KEY_MTAID=KeyImpl.getInstance("MTAID");
	private static final railo.runtime.type.Collection.Key KEY_SUCCESS=KeyImpl.getInstance("SUCCESS");
	private static final railo.runtime.type.Collection.Key KEY_B=KeyImpl.getInstance("B");
	private static final railo.runtime.type.Collection.Key KEY_CFCATCH=KeyImpl.getInstance("CFCATCH");
	private static final railo.runtime.type.Collection.Key KEY_MESSAGE=KeyImpl.getInstance("MESSAGE");
	private static final railo.runtime.type.Collection.Key KEY_TAID=KeyImpl.getInstance("TAID");
	private static final railo.runtime.type.Collection.Key KEY_GETID=KeyImpl.getInstance("GETID");
	private static final railo.runtime.type.Collection.Key KEY_MATH=KeyImpl.getInstance("MATH");
	private static final railo.runtime.type.Collection.Key KEY_SEARCH=KeyImpl.getInstance("SEARCH");
	private static final railo.runtime.type.Collection.Key KEY_FORMAT=KeyImpl.getInstance("FORMAT");
	private static final railo.runtime.type.Collection.Key KEY_TMP=KeyImpl.getInstance("TMP");
	private static final railo.runtime.type.Collection.Key KEY_DATAENTRYMODE=KeyImpl.getInstance("DATAENTRYMODE");
	
	/**
	 * Fixed values handed back to the runtime; call() reads none of them.
	 */
	public final int getVersion(){return 3010201;}
	public final long getSourceLastModified(){return 1432127156000L;}
	public final long getCompileTime(){return 1432129624302L;}
	/**
	 * Renders the whole response in one pass. The page stops early only by throwing Abort
	 * exceptions, from explicit aborts and from redirects, so later steps run only when no earlier
	 * step aborted or redirected.
	 */
	public final void call(final PageContext pageContext) throws Throwable{
		// Client-side helpers for the rich-text editor: doRichText applies an editing command to
		// the document inside the textbox1 iframe, which getIFrameDocument returns when the
		// browser exposes contentDocument and otherwise leaves undefined.
		pageContext.write(" \n\n\n<script type=\"text/javascript\">\n  function doRichText(aName,aArg) {\n\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\n\t// document.getElementById('textbox1').contentWindow.focus();\n\t}\n\t\n\tfunction getIFrameDocument(aID) {\n\tif (document.getElementById(aID).contentDocument) {\n\t\t return document.getElementById(aID).contentDocument;\n\t  }\n\t}\n</script>\t\n\t\n");
		// A user-agent string without the tested token gets a notice and nothing else, because the
		// Abort below ends the request before any session, database or form work.
		if(Operator.nct(pageContext.cgiScope().get(KEY_HTTP_USER_AGENT),"Gecko")){
			pageContext.write(" \n\t<p style=\"background-color:#e6f0ea\">\n\tSorry, this learning tool, Knowledge NoteBook, supports Gecko compliant modern browser such as <font color=\"blue\">Chrome</font>.<br/>\n\t</p>\n\t");
			// Tags are borrowed with use() and handed back with reuse() in finally, so an
			// exception cannot keep the instance. A SKIP_PAGE result from doEndTag becomes an
			// Abort exception that unwinds the rest of call().
			Abort targ = (Abort) pageContext.use("railo.runtime.tag.Abort");
			try{
				targ.doStartTag();
				if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ);
			}
			pageContext.write("\n");
		}
		pageContext.write("\n\n");
		// Without a session.userID, every such session gets the fixed id "pass", which then keys
		// all the udataID and myTAmain queries below.
		if(!IsDefined.call(pageContext, "session.userID")){
			pageContext.write("\n\t");
			pageContext.sessionScope().set(KEY_USERID,"pass");
			pageContext.write("\n");
		}
		pageContext.write("\n\t\n\n");
		// param assigns a default only when the variable is missing. A plain GET with no form
		// posted therefore sees empty strings here, and the trims and comparisons below never fail
		// on an absent field.
		pageContext.param("any", "FORM.notes", "");
		pageContext.write("\n");
		pageContext.param("any", "FORM.tag", "");
		pageContext.write("\n");
		pageContext.param("any", "FORM.tagX", "");
		pageContext.write("\n");
		pageContext.param("any", "FORM.tagY", "");
		pageContext.write("\n");
		pageContext.param("any", "FORM.project", "");
		pageContext.write("\n");
		pageContext.param("any", "FORM.projectX", "");
		pageContext.write("\n");
		// copyWord defaults to 0 in both scopes, so the numeric comparisons against 1 and 0 work
		// even on a first visit.
		pageContext.param("any", "session.copyWord", "0");
		pageContext.write("\n");
		pageContext.param("any", "URL.copyWord", "0");
		pageContext.write("\n\n");
		// A URL with copyWord=1 switches the session into copy mode. Nothing in this page sets it
		// back to 0, so the insert-only branch further down is used for the rest of the session.
		if(Operator.compare(pageContext.urlScope().get(KEY_COPYWORD),1D)==0){
			pageContext.write("\n\t\t\t");
			pageContext.sessionScope().set(KEY_COPYWORD,Caster.toDouble(1D));
			pageContext.write("\n");
		}
		pageContext.write("\n\n");
		// The form rendered at the end of this page posts a hidden SaveLazy field, so submitting
		// it lands in this save branch; any other request goes straight to the lookup and form
		// output.
		if(StructKeyExists.call(pageContext,Caster.toStruct(pageContext.formScope()),"SaveLazy")){
		pageContext.write("\n\n  ");
		// fproj and ftag start at 0 and become 1 below only when some subject or tag field has
		// content; the update statement reads them to decide which columns to write.
		pageContext.param("any", "fproj", "0");
		pageContext.write("\n  ");
		pageContext.param("any", "ftag", "0");
		pageContext.write("\t \n  ");
		pageContext.param("any", "FORM.title", " ");
		pageContext.write("\n  \n  ");
		if(IsDefined.call(pageContext, "FORM.notes")){
		pageContext.write("\t\n    ");
		// Turns the four entity texts back into characters, one pair at a time in list order. So
		// &amp;lt; ends as &lt; rather than <: the &lt; pass finds nothing, then the &amp; pass
		// yields &lt;. FORM.notes got a default above, so this IsDefined test holds here.
		pageContext.formScope().set(KEY_NOTES,ReplaceList.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_NOTES)),"&lt;,&gt;,&amp;,&quot;","<,>,&,\""));
		pageContext.write("\n  ");
		}
		pageContext.write("\n  \n  ");
		// Trim makes whitespace-only input count as empty, so a subject of "  " leaves fproj at 0.
		if(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_PROJECT))),"")!=0
				|| Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_PROJECTX))),"")!=0){
		pageContext.write("\n  \t\t\t");
		pageContext.us().set(KEY_FPROJ,Caster.toDouble(1D));
		pageContext.write("\n  ");
		}
		pageContext.write("\n  ");
		// Any one non-blank field among tag, tagX and tagY marks the tag as supplied.
		if(Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_TAG))),"")!=0
				|| Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_TAGX))),"")!=0
				|| Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_TAGY))),"")!=0){
		pageContext.write("\n  \t\t\t");
		pageContext.us().set(KEY_FTAG,Caster.toDouble(1D));
		pageContext.write("\n  ");
		}
		pageContext.write("\n\t \n  ");
		pageContext.param("any", "proj", "0");
		pageContext.write("\n  \t\n  ");
		// projectX replaces project when it has content; the copied value is what gets saved and
		// what the redirect URL carries.
		if(IsDefined.call(pageContext, "FORM.projectX") && Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_PROJECTX))),"")!=0){
		pageContext.write("\n  \t\t ");
		pageContext.formScope().set(KEY_PROJECT,pageContext.formScope().get(KEY_PROJECTX));
		pageContext.write("\n  ");
		}
		pageContext.write("\n  ");
		// tagX and then tagY overwrite tag when non-blank, so with tagX "a" and tagY "b" the saved
		// tag is "b".
		if(IsDefined.call(pageContext, "FORM.tagX") && Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_TAGX))),"")!=0){
		pageContext.write("\n  \t");
		pageContext.formScope().set(KEY_TAG,pageContext.formScope().get(KEY_TAGX));
		pageContext.write("\n  ");
		}
		pageContext.write("\n\t");
		if(IsDefined.call(pageContext, "FORM.tagY") && Operator.compare(Trim.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_TAGY))),"")!=0){
		pageContext.write("\n  \t");
		pageContext.formScope().set(KEY_TAG,pageContext.formScope().get(KEY_TAGY));
		pageContext.write("\n  ");
		}
		pageContext.write("\n\n ");
		// Runs after the entity decoding above, so these 23 math symbols are stored as entities.
		// The two lists pair by position, so the less-or-equal sign becomes &le;, and an edit to
		// one list needs the matching entry in the other.
		pageContext.formScope().set(KEY_NOTES,ReplaceList.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_NOTES)),"\u2260,\u2265,\u2264,\u00b1,\u220f,\u2208,\u2044,\u221a,\u221e,\u2282,\u2283,\u2229,\u222a,\u222b,\u2248,\u2200,\u2202,\u00b0,\u03c0,\u2211,\u03b5,\u03b4,\u03b8","&ne;,&ge;,&le;,&plusmn;,&prod;,&isin;,&frasl;,&radic;,&infin;,&sub;,&sup;,&cap;,&cup;,&int;,&asymp;,&forall;,&part;,&deg;,&#x3C0;,&sum;,&#x3B5;,&#x3B4;,&#x3B8;"));
		pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t \t\n  ");
		// success starts at 1. Each database-error handler sets it to 0, and only a value still at
		// 1 lets the final cleanup delete and redirect run.
		pageContext.param("any", "success", "1");
		pageContext.write("  \t\n \t\n\t\t \t \n  ");
		// Outside copy mode, an existing udataID entry for the user means a stored row is updated
		// in place; without one, a new row is inserted.
		if(Operator.compare(pageContext.sessionScope().get(KEY_COPYWORD),0D)==0){
			pageContext.write("\n\t\t");
			// outputStart and outputEnd are paired through try/finally so the end call runs even
			// when the query throws.
			pageContext.outputStart();
			try {
				// A Query tag runs the SQL written into its body. initBody routes output into the
				// tag, the literal text and each QueryParam build the statement, and the result
				// set is stored under the name set here.
				Query targ = (Query) pageContext.use("railo.runtime.tag.Query");
				try{
					targ.setName("chkAutoSav");
					int count = targ.doStartTag();
					if(count!=Tag.SKIP_BODY){
						pageContext.initBody(targ,count);
						try{
							do {
								pageContext.write("\n\t\t\tselect * \n\t\t\tfrom udataID \n\t\t\twhere uid =  ");
								QueryParam targ2 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
								try{
									// The user id is bound as a VARCHAR parameter of at most 128
									// characters rather than written into the SQL text.
									targ2.setValue(pageContext.sessionScope().get(KEY_USERID));
									targ2.setCfsqltype("CF_SQL_VARCHAR");
									targ2.setMaxlength(128D);
									targ2.doStartTag();
									if(targ2.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
								}finally {
									pageContext.reuse(targ2);
								}
								pageContext.write("\n\t\t");
							} while(targ.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable t){targ.doCatch(t);
						} finally{
							// popBody is skipped for EVAL_BODY_INCLUDE, matching initBody, which
							// sets up a separate body buffer only for other start results.
							if(count!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
							targ.doFinally();
						}
					}
					if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				}finally {
					pageContext.reuse(targ);
				}
			}finally {
				pageContext.outputEnd();
			}
			pageContext.write("\n\t\t");
		// A recordcount above 0 means udataID already has an entry for this user, so the id it
		// holds is fetched and that myTAmain row is updated.
		if(Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(KEY_CHKAUTOSAV)),0D)>0){
			pageContext.write("\n  \t\t");
			pageContext.outputStart();
			try {
				Query targ = (Query) pageContext.use("railo.runtime.tag.Query");
				try{
					// getTaid exposes udataID.did as mtaid, which is read below as the taid to
					// update.
					targ.setName("getTaid");
					int count = targ.doStartTag();
					if(count!=Tag.SKIP_BODY){
						pageContext.initBody(targ,count);
						try{
							do {
								pageContext.write("\n  \t\t   select did as mtaid\n\t\t\t\t from udataID\n\t\t\t   where uid = ");
								QueryParam targ2 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
								try{
									targ2.setValue(pageContext.sessionScope().get(KEY_USERID));
									targ2.setCfsqltype("CF_SQL_VARCHAR");
									targ2.setMaxlength(128D);
									targ2.doStartTag();
									if(targ2.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
								}finally {
									pageContext.reuse(targ2);
								}
								pageContext.write("\n  \t\t");
							} while(targ.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable t){targ.doCatch(t);
						} finally{
							if(count!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
							targ.doFinally();
						}
					}
					if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				}finally {
					pageContext.reuse(targ);
				}
			}finally {
				pageContext.outputEnd();
			}
			pageContext.write("\t\n\t\t\t\n\t\t  ");
			// The outer try only rethrows; the inner try/catch handles database failures of the
			// update.
			try{
				try
		{
		pageContext.write("\t\t\n      ");
		pageContext.outputStart();
		try {
			Query targ = (Query) pageContext.use("railo.runtime.tag.Query");
			try{
				int count = targ.doStartTag();
				if(count!=Tag.SKIP_BODY){
					pageContext.initBody(targ,count);
					try{
						do {
							pageContext.write("\n\t\t \t\t\t\t update myTAmain\n  \t\t\t\t\t set project = \n\t\t\t\t\t\t   ");
		// When no subject was supplied, the literal 'Place holder' is written into the SQL in
		// place of a bound value.
		if(Operator.compare(pageContext.us().get(KEY_FPROJ),1D)==0){
			pageContext.write("  \t\t\t\t\t\t\t\t \n              \t\t ");
			QueryParam targ2 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
			try{
				targ2.setValue(pageContext.formScope().get(KEY_PROJECT));
				targ2.setCfsqltype("CF_SQL_VARCHAR");
				targ2.setMaxlength(80D);
				targ2.doStartTag();
				if(targ2.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ2);
			}
			pageContext.write("\n\t\t\t\t\t\t\t\t");
		}
			else{		
			pageContext.write("\n\t\t\t\t\t\t\t\t 'Place holder' \n\t\t\t\t\t\t\t\t");
		}
			pageContext.write("\n\t\t\t\t\t\t\t\t , \n\t\t\t\t\t\t\t\t ");
		// The tag assignment and its trailing comma appear only when a tag was supplied. Otherwise
		// the tag column keeps its stored value and the SET list goes straight from project to
		// title.
		if(Operator.compare(pageContext.us().get(KEY_FTAG),1D)==0){
			pageContext.write("\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t \t\t \t tag = \n\t\t\t\t\t\t\t\t\t\t ");
			QueryParam targ2 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
			try{
				targ2.setValue(pageContext.formScope().get(KEY_TAG));
				targ2.setCfsqltype("CF_SQL_VARCHAR");
				targ2.setMaxlength(80D);
				targ2.doStartTag();
				if(targ2.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ2);
			}
			pageContext.write(",\n\t\t\t\t\t\t\t\t ");
		}
		pageContext.write(" \n\t\t\t\t\t\t\t\t title = '");
		// title, notes and the user id go into the SQL text through writePSQ, between the single
		// quotes written around them, rather than through QueryParam.
		pageContext.writePSQ(pageContext.formScope().get(KEY_TITLE));
		pageContext.write("',\n\t\t\t\t\t\t\t\tnotes = '");
		pageContext.writePSQ(pageContext.formScope().get(KEY_NOTES));
		pageContext.write("'\n    \t\t\t   where uid =  '");
		pageContext.writePSQ(pageContext.sessionScope().get(KEY_USERID));
		pageContext.write("'\n  \t\t\t\t\t\t\t\tand taid = ");
		// Reads mtaid from getTaid's current row, which is its first row right after the query
		// ran.
		pageContext.writePSQ(pageContext.get(pageContext.us().getCollection(KEY_GETTAID),KEY_MTAID));
		pageContext.write("\n\t\t\t\t");
					} while(targ.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
				} catch(Throwable t){targ.doCatch(t);
				} finally{
					if(count!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
					targ.doFinally();
				}
			}
			if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
		}finally {
			pageContext.reuse(targ);
		}
	}finally {
		pageContext.outputEnd();
	}
		pageContext.write(" \n  \t\t\n  \t\t");
	}
		catch(Throwable t){
		// Abort exceptions pass through first, so an abort or redirect raised inside the try is
		// never reported as an error.
		if(railo.runtime.exp.Abort.isAbort(t))throw t;
		// only database errors are handled here, everything else is rethrown
		PageException oldCatch = ((PageContextImpl) pageContext).getCatch();
		// Caster.toPageException wraps any Throwable so that its type can be tested against
		// database.
		PageException pe = Caster.toPageException(t);
		if(!pe.typeEqual("database")){
			((PageContextImpl) pageContext).setCatch(pe,false,true);
			throw pe;
		}
		((PageContextImpl) pageContext).setCatch(pe,true,true);
		pageContext.write("\n\t\t\t\t\t\t\t");
		// success 0 marks the save as failed. The notes are echoed so the user can copy them, and
		// the Abort below ends the request there.
		pageContext.us().set(KEY_SUCCESS,Caster.toDouble(0D));
		pageContext.write("\n\t\t\t\t  \t\t<p>Sorry for the database glitch.  Update error.\n\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\n\t\t\t \t\t\t\t\t<p>");
		pageContext.outputStart();
		try {
			// ParagraphFormat turns the line breaks in the notes into paragraph markup for
			// display.
			String parStr = ParagraphFormat.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_NOTES)));
			pageContext.write(parStr);
		}finally {
			pageContext.outputEnd();
		}
		pageContext.write("</p>\n\t\t\t\t\t\t\t");
		Abort targ = (Abort) pageContext.use("railo.runtime.tag.Abort");
		try{
			targ.doStartTag();
			if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
		}finally {
			pageContext.reuse(targ);
		}
		pageContext.write("\n  \t\t");
		((PageContextImpl) pageContext).setCatch(oldCatch);
		}
			} catch(Throwable t){
				throw t;
			}
			pageContext.write("\n\t\t\t\n\t\t  ");
		}else{		
			pageContext.write("\n\t\t\t\t\t");
			// b records whether the insert failed. It stays 0 on success and the handler sets it
			// to 1, which decides whether the new row's id is looked up.
			pageContext.us().set(KEY_B,Caster.toDouble(0D));
			pageContext.write("\t\t\n\t\t    ");
			try{
				try
		{
		pageContext.write("\t\t\n    \t\t\t");
		pageContext.outputStart();
		try {
			Query targ = (Query) pageContext.use("railo.runtime.tag.Query");
			try{
				int count = targ.doStartTag();
				if(count!=Tag.SKIP_BODY){
					pageContext.initBody(targ,count);
					try{
						do {
							// The new row gets dataMode 'k'; every value goes into the SQL text
							// through writePSQ.
							pageContext.write("\n        \tinsert into myTAmain(uid,project,tag,title,notes,dataMode)\n      \t\tvalues('");
							pageContext.writePSQ(pageContext.sessionScope().get(KEY_USERID));
							pageContext.write("',\t\n\t\t\t\t\t'");
							pageContext.writePSQ(pageContext.formScope().get(KEY_PROJECT));
							pageContext.write("',\n       \t\t '");
							pageContext.writePSQ(pageContext.formScope().get(KEY_TAG));
							pageContext.write("', '");
							pageContext.writePSQ(pageContext.formScope().get(KEY_TITLE));
							pageContext.write("',\n        \t\t'");
							pageContext.writePSQ(pageContext.formScope().get(KEY_NOTES));
							pageContext.write("',\n             'k')\n         ");
						} while(targ.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					} catch(Throwable t){targ.doCatch(t);
					} finally{
						if(count!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
						targ.doFinally();
					}
				}
				if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ);
			}
		}finally {
			pageContext.outputEnd();
		}
		pageContext.write("\t\n\t\t\t\t \n\t\t\t");
	}
		catch(Throwable t){
		if(railo.runtime.exp.Abort.isAbort(t))throw t;
		PageException oldCatch = ((PageContextImpl) pageContext).getCatch();
		PageException pe = Caster.toPageException(t);
		if(!pe.typeEqual("database")){
			((PageContextImpl) pageContext).setCatch(pe,false,true);
			throw pe;
		}
		((PageContextImpl) pageContext).setCatch(pe,true,true);
		// Unlike the update handler, this one does not abort: it shows cfcatch.message and lets
		// the page go on to render the form.
		pageContext.write("\n\t\t\t\t Sorry, an error has occurred. <br/>\n\t\t\t\t ");
		pageContext.outputStart();
		try {
			pageContext.write("\n\t\t\t\t\t");
			pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(KEY_CFCATCH),KEY_MESSAGE)));
			pageContext.write("\n\t\t\t\t ");
		}finally {
			pageContext.outputEnd();
		}
		pageContext.write("\n\t\t\t\t ");
		// b set to 1 skips the id lookup and redirect, and success set to 0 skips the final
		// cleanup, so the user stays on this page with the error text.
		pageContext.us().set(KEY_B,Caster.toDouble(1D));
		pageContext.us().set(KEY_SUCCESS,Caster.toDouble(0D));
		pageContext.write("\n\t\t\t\t ");
		((PageContextImpl) pageContext).setCatch(oldCatch);
		}
			} catch(Throwable t){
				throw t;
			}
			pageContext.write("\n\t\t\t\n\t\t\t");
		// After a successful insert, the highest taid for the user is taken as the id of the row
		// just added.
		if(Operator.compare(pageContext.us().get(KEY_B),0D)==0){
			pageContext.write("\n\t\t\t\t\n\t\t\t\t<!-- get taid -->\n\t\t\t\t");
			pageContext.outputStart();
			try {
				Query targ = (Query) pageContext.use("railo.runtime.tag.Query");
				try{
					targ.setName("getid");
					int count = targ.doStartTag();
					if(count!=Tag.SKIP_BODY){
						pageContext.initBody(targ,count);
						try{
							do {
								pageContext.write("\n\t\t\t\t\t select Max(taid) as mtaid\n\t\t\t\t\t from mytamain\n\t\t\t\t\t where uid = ");
								QueryParam targ2 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
								try{
									targ2.setValue(pageContext.sessionScope().get(KEY_USERID));
									targ2.setCfsqltype("CF_SQL_VARCHAR");
									targ2.setMaxlength(128D);
									targ2.doStartTag();
									if(targ2.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
								}finally {
									pageContext.reuse(targ2);
								}
								pageContext.write("\n\t\t\t\t");
							} while(targ.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable t){targ.doCatch(t);
						} finally{
							if(count!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
							targ.doFinally();
						}
					}
					if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				}finally {
					pageContext.reuse(targ);
				}
			}finally {
				pageContext.outputEnd();
			}
			pageContext.write("\t\t\t\t\t\t\t\t\n\t\t\t\t");
			// taid is set in the variables scope before autogen.cfm is included, so the included
			// page runs in the same context with taid available.
			pageContext.us().set(KEY_TAID,pageContext.get(pageContext.us().getCollection(KEY_GETID),KEY_MTAID));
			pageContext.write("\n\t\t\t\t\n\t\t\t\t\n\t\t\t\t");
			pageContext.doInclude("autogen.cfm");
			pageContext.write("\n\t\t\t\t\n\t\t\t\t ");
			Location targ = (Location) pageContext.use("railo.runtime.tag.Location");
			try{
				// URLEncoder encodes the subject as UTF-8 form data, so a project of "Math notes"
				// yields proj=Math+notes. setAddtoken(false) leaves session tokens off the URL,
				// and a SKIP_PAGE from doEndTag stops the page before the success check further
				// down.
				targ.setUrl("index.cfm?more=1&proj="
								.concat(URLEncoder.encode(Caster.toString(pageContext.formScope().get(KEY_PROJECT)),"UTF-8")));
				targ.setAddtoken(false);
				targ.doStartTag();
				if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ);
			}
			pageContext.write("\n\t\t\t");
		}
		pageContext.write(" \n\t\t\t\n\t\t");
		}
		pageContext.write("\n\t\t\t\n\t\n\t");

		}
		else{		
			// Copy mode, where session copyWord is not 0, always inserts; the udataID entry is not
			// consulted.
			pageContext.write("\t\t    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t");
			try{
				try
		{
		pageContext.write("\n\t\t");
		pageContext.outputStart();
		try {
			Query targ = (Query) pageContext.use("railo.runtime.tag.Query");
			try{
				int count = targ.doStartTag();
				if(count!=Tag.SKIP_BODY){
					pageContext.initBody(targ,count);
					try{
						do {
							pageContext.write("\n\t\tinsert into myTAmain(uid,project,tag,title,notes,dataMode)\n\t\t\tvalues('");
							pageContext.writePSQ(pageContext.sessionScope().get(KEY_USERID));
							pageContext.write("',\t\n\t\t\t\t\t\t'");
							pageContext.writePSQ(pageContext.formScope().get(KEY_PROJECT));
							pageContext.write("',\n\t\t\t\t '");
							pageContext.writePSQ(pageContext.formScope().get(KEY_TAG));
							pageContext.write("', '");
							pageContext.writePSQ(pageContext.formScope().get(KEY_TITLE));
							pageContext.write("',\n\t\t\t\t\t'");
							pageContext.writePSQ(pageContext.formScope().get(KEY_NOTES));
							pageContext.write("',\n\t\t\t\t 'k')\n\t\t ");
						} while(targ.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					} catch(Throwable t){targ.doCatch(t);
					} finally{
						if(count!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
						targ.doFinally();
					}
				}
				if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ);
			}
		}finally {
			pageContext.outputEnd();
		}
		pageContext.write("\t\t\n   \n  \t\t \n  \t \n\t\t");
	}
		catch(Throwable t){
		if(railo.runtime.exp.Abort.isAbort(t))throw t;
		PageException oldCatch = ((PageContextImpl) pageContext).getCatch();
		PageException pe = Caster.toPageException(t);
		if(!pe.typeEqual("database")){
			((PageContextImpl) pageContext).setCatch(pe,false,true);
			throw pe;
		}
		((PageContextImpl) pageContext).setCatch(pe,true,true);
		pageContext.write("<br/>\n  \t\t \t\t ");
		pageContext.us().set(KEY_SUCCESS,Caster.toDouble(0D));
		// A failed first insert drops success to 0 and leads to one retry, without the dataMode
		// column and with a blank subject replaced by 'Place holder'.
		pageContext.write("\n      \t\t <p>Sorry for the glitch.\t\tError Code: I6677.\t\n      \t\t ");
		if(Operator.compare(Len.call(pageContext,Trim.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_PROJECT)))),0D)==0){
			pageContext.write("\n      \t\t \t\t\t ");
			pageContext.formScope().set(KEY_PROJECT,"Place holder");
			pageContext.write("\n      \t\t ");
		}
		pageContext.write("\t\n    \t\t\t ");
		// The nested try isolates the retry, so its own database error gets a separate handler and
		// a separate saved catch.
		try{
			try{
			pageContext.write("\t\t\t\t \n    \t\t\t\t \t\t");
			pageContext.outputStart();
			try {
				Query targ = (Query) pageContext.use("railo.runtime.tag.Query");
				try{
					int count = targ.doStartTag();
					if(count!=Tag.SKIP_BODY){
						pageContext.initBody(targ,count);
						try{
							do {
								pageContext.write("\n          \t\t\t\t\tinsert into myTAmain(uid,project,tag,title,notes)\n          \t\t\t    values('");
								pageContext.writePSQ(pageContext.sessionScope().get(KEY_USERID));
								pageContext.write("',\t\n              \t\t\t\t\t'");
								pageContext.writePSQ(pageContext.formScope().get(KEY_PROJECT));
								pageContext.write("',\n                     \t\t '");
								pageContext.writePSQ(pageContext.formScope().get(KEY_TAG));
								pageContext.write("', '");
								pageContext.writePSQ(pageContext.formScope().get(KEY_TITLE));
								pageContext.write("',\n                      \t\t'");
								pageContext.writePSQ(pageContext.formScope().get(KEY_NOTES));
								pageContext.write("')\n          \t\t\t\t");
							} while(targ.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable t2){targ.doCatch(t2);
						} finally{
							if(count!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
							targ.doFinally();
						}
					}
					if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				}finally {
					pageContext.reuse(targ);
				}
			}finally {
				pageContext.outputEnd();
			}
			pageContext.write("\t\n      \t\t\t  \t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t");
			}
			catch(Throwable t2){
			if(railo.runtime.exp.Abort.isAbort(t2))throw t2;
			PageException innerOldCatch = ((PageContextImpl) pageContext).getCatch();
			PageException innerPe = Caster.toPageException(t2);
			if(!innerPe.typeEqual("database")){
				((PageContextImpl) pageContext).setCatch(innerPe,false,true);
				throw innerPe;
			}
			((PageContextImpl) pageContext).setCatch(innerPe,true,true);
			pageContext.write("\n      \t\t\t\t\t\t\t\t\t");
			pageContext.us().set(KEY_SUCCESS,Caster.toDouble(0D));
			// A failing retry echoes the notes and the database message and then aborts, so the
			// redirect below follows only a successful retry.
			pageContext.write("\n      \t\t\t\t\t\t  \t\t<p>Sorry for the database glitch.\n      \t\t\t\t\t\t\t\t\tPlease copy your following note to a NotePad and go <a href=\"#\" onclick=\"history.back()\">Back</a> to try again.<br><br>\n        \t\t\t \t\t\t\t\t<p>\n\t\t\t\t\t\t\t\t\t\t");
			pageContext.outputStart();
			try {
				pageContext.write("\n\t\t\t\t\t\t\t\t\t\t");
				String parStr = ParagraphFormat.call(pageContext,Caster.toString(pageContext.formScope().get(KEY_NOTES)));
				pageContext.write(parStr);
				pageContext.write(" <br/>\n\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t");
				// cfcatch here is the retry's error, since innerPe was registered as the current
				// catch just above.
				pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(KEY_CFCATCH),KEY_MESSAGE)));
				pageContext.write("\n\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t");
			}finally {
				pageContext.outputEnd();
			}
			pageContext.write("</p>\n\t\t\t\t\t\t\t\t\t\t\n      \t\t\t\t\t\t\t\t\t");
			Abort targ = (Abort) pageContext.use("railo.runtime.tag.Abort");
			try{
				targ.doStartTag();
				if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ);
			}
			pageContext.write("\n  \t\t\t\t\t\t\t\t");
			((PageContextImpl) pageContext).setCatch(innerOldCatch);
			}
		} catch(Throwable t2){
			throw t2;
		}
			pageContext.write("\n  \t\t\t\t\t\t");
			// After a successful retry the user is sent to index.cfm with the subject that was
			// saved, which may be 'Place holder'.
			Location targ = (Location) pageContext.use("railo.runtime.tag.Location");
			try{
				targ.setUrl("index.cfm?more=1&proj="
								.concat(URLEncoder.encode(Caster.toString(pageContext.formScope().get(KEY_PROJECT)),"UTF-8")));
				targ.setAddtoken(false);
				targ.doStartTag();
				if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ);
			}
			pageContext.write("\n  \t\t\t\t ");
			((PageContextImpl) pageContext).setCatch(oldCatch);
		}
			} catch(Throwable t){
				throw t;
			}
			pageContext.write("\t\t \n\t ");

		}
		pageContext.write("\n\t \t  \n  ");
		// Reached with success still 1 after an update of an existing row, or after a first-try
		// insert in copy mode. It clears the user's udataID entries and redirects; the insert
		// outside copy mode redirects before reaching this point.
		if(Operator.compare(pageContext.us().get(KEY_SUCCESS),1D)==0){
			pageContext.write("\n\t\t\n\t\t");
			pageContext.outputStart();
			try {
				Query targ = (Query) pageContext.use("railo.runtime.tag.Query");
				try{
					int count = targ.doStartTag();
					if(count!=Tag.SKIP_BODY){
						pageContext.initBody(targ,count);
						try{
							do {
								// The delete is keyed on the user id written into the SQL text and
								// removes every udataID entry for that user.
								pageContext.write("\n\t\t\tdelete from udataID where uid = '");
								pageContext.writePSQ(pageContext.sessionScope().get(KEY_USERID));
								pageContext.write("'\n\t\t");
							} while(targ.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable t){targ.doCatch(t);
						} finally{
							if(count!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
							targ.doFinally();
						}
					}
					if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
				}finally {
					pageContext.reuse(targ);
				}
			}finally {
				pageContext.outputEnd();
			}
			pageContext.write("\n  \t\t");
			Location targ = (Location) pageContext.use("railo.runtime.tag.Location");
			try{
				targ.setUrl("index.cfm?more=1&proj=".concat(URLEncoder.encode(Caster.toString(pageContext.formScope().get(KEY_PROJECT)),"UTF-8")));
				targ.setAddtoken(false);
				targ.doStartTag();
				if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ);
			}
			pageContext.write("\n  ");
		}
		pageContext.write("\n\t\t\t\t\t\t\t\t\t\t\t\n");
		}
		pageContext.write("\n\n\n");
		// Runs on every request that was not aborted or redirected, including a plain GET. It
		// stores as getData up to 11 taID values of the user's rows whose active bit matches the
		// bound "-1".
		pageContext.outputStart();
		try {
			Query targ = (Query) pageContext.use("railo.runtime.tag.Query");
			try{
				targ.setName("getData");
				int count = targ.doStartTag();
				if(count!=Tag.SKIP_BODY){
					pageContext.initBody(targ,count);
					try{
						do {
							pageContext.write("\n       select top 11 taID\n  \t   from myTAmain\n    \t where uid = ");
							QueryParam targ2 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
							try{
								targ2.setValue(pageContext.sessionScope().get(KEY_USERID));
								targ2.setCfsqltype("CF_SQL_VARCHAR");
								targ2.setMaxlength(128D);
								targ2.doStartTag();
								if(targ2.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
							}finally {
								pageContext.reuse(targ2);
							}
							pageContext.write("\n\t\t\t\t\tand active = ");
							QueryParam targ3 = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
							try{
								targ3.setValue("-1");
								targ3.setCfsqltype("CF_SQL_BIT");
								targ3.doStartTag();
								if(targ3.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
							}finally {
								pageContext.reuse(targ3);
							}
							pageContext.write("\n");
						} while(targ.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					} catch(Throwable t){targ.doCatch(t);
					} finally{
						if(count!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
						targ.doFinally();
					}
				}
				if(targ.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			}finally {
				pageContext.reuse(targ);
			}
		}finally {
			pageContext.outputEnd();
		}
		// Writes the page styles and opens the nui container, which is closed at the end of
		// call().
		pageContext.write("\t\n\n<style>\n\t #leftNav a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:15px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t #moreW a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:26px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t #sp a:link {\n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left; \n\twidth:12px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\t\n  #rightNav a:link {\n\tbackground-color: white;\n\t}\n\n\t.button\n\t{\n\t\tborder: none;\n\t\tbackground: transparent;\n\t\tcursor: pointer;\n\t}\t\n\n\t// 5/10/2015, not sure\n\t.coolText {\n\t\tfont-family: verdana, times, Times New Roman, times-roman, georgia, serif;\n\t\tcolor: #444;\n\t\tmargin: 0;\n\t\tpadding: 0px 0px 6px 0px;\n\t\tfont-size: 15px;\n\t\tline-height: 9px;\n\t\tletter-spacing: -1px;\n\t\t// font-weight: bold;\n\t}\n\t\n</style>\n\t\n<div id=\"nui\" style=\"background-color:#e7e7e7\"> ");
		pageContext.write("<!-- added style, 5/17/2015 -->\n \n\n");
		// Editor size defaults depend on the user-agent: with the tested token they are 855 by 310
		// with 14 rows, and the other branch sets its own values. param leaves any value that is
		// already defined untouched.
		if(Operator.ct(pageContext.cgiScope().get(KEY_HTTP_USER_AGENT),"MSIE")){		
			pageContext.write("\n  ");
			pageContext.param("any", "tWidth", "855");
			pageContext.write("\n  ");
			pageContext.param("any", "tHeight", "310");
			pageContext.write("\n  ");
			pageContext.param("any", "rowNum", "14");
			pageContext.write("\n");
		}
		else{		
			pageContext.write("\n  <!-- 5/9/2015\t\n  ");
			pageContext.param("any", "tWidth", "855");
			pageContext.write("\n  -->\n  ");
			pageContext.param("any", "tWidth", "800");
			pageContext.write("\n  ");
			pageContext.param("any", "tHeight", "325");
			pageContext.write("\n  ");
			pageContext.param("any", "rowNum", "25");
			pageContext.write("\n");
		}
		// The form posts back to this page. Before the browser sends the fields, its onSubmit
		// copies tagX into tag and projectX into project when those are empty.
		pageContext.write("\n   \n  <form name=\"frm1\" id=\"frm1\" action=\"coreDataUIa_simpler.cfm\" method=\"post\" onSubmit=\"if (document.getElementById('tag').value==''){document.getElementById('tag').value = document.getElementById('tagX').value};if (document.getElementById('project').value == ''){document.getElementById('project').value = document.getElementById('projectX').value};\"> \n\t  <input type=\"hidden\" name=\"ht\" id=\"ht\" value=\"310\">\n\t\t\t<input type=\"hidden\" name=\"entryType\" value=\"uok\">\n\t\t\t<table valign=\"top\" style=\"background-color:#e7e7e7\"> <!-- good color:#e7e7e7 Lnk: #E7E9EC width=\"48%\" -->\n\t\t\t   <tr>\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t");
		if(Operator.ct(pageContext.cgiScope().get(KEY_HTTP_USER_AGENT),"Chrome")){		
			pageContext.write("\n\t\t\t\t\t<td valign=\"top\" style=\"width:25px; white-space: nowrap; margin-bottom: -15px;\">Subject:&nbsp; </td> \n  \t\t\t\t\t<td colspan=\"2\">\n\t\t\t\t\t\t<input type=\"text\" name=\"projectX\" id=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\" required=\"required\" disabled>\t\n\t\t\t\t\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn\" style=\"background-image: url('exp.png');background-repeat: no-repeat; background-position: center; border:none; width:22px;height:23px; float:right;margin-bottom: -15px; background-color:#DFE8F6 ;\">  <!-- #DFE8F6 -->\n\t\t\t\t\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn2\" style=\"background-image: url('shrink.png');background-repeat: no-repeat; background-position: center; border:none; width:21px;height:21px; float:right;margin-bottom: -15px; background-color:#DFE8F6 ; display:none;\">\n\t\t\t\t\t</td>\n\t\t\t\t");
		}
		else{		
			pageContext.write("\t\n\t\t\t\t\t<td style=\"width:25px; vertical-align:top; margin-bottom: -15px;\">Subject:&nbsp; </td>\n\t\t\t\t\t<td colspan=\"2\">\n\t\t\t\t\t\t<input type=\"text\" id=\"projectX\" name=\"projectX\" class=\"projectX\" size=\"45\" maxlength=\"60\" tabindex=\"1\" required=\"required\" disabled>\n\t\t\t\t\t\t<!--span id=\"msg\" style=\"float:right;margin-bottom: -15px; background-color:#DFE8F6 \"-->\n\t\t\t\t\t\t<!-- &nbsp; <input type=\"button\" onclick=\"doRichText('indent')\" style=\"background-image: url('indent.png');width:22;height:23; background-repeat: no-repeat; border:none; margin-bottom: -15px; background-color:#DFE8F6 ;\">\n\t\t\t\t\t\t-->\n\t\t\t\t\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn\" style=\"background-image: url('exp.png');background-repeat: no-repeat; background-position: center; border:none; float:right;margin-bottom: -15px; background-color:#DFE8F6 \">\n\t\t\t\t\t\t<input type=\"button\" onclick=\"if (document.getElementById('leftNav').style.width == '48%'){resizeL()}else{shrink()}\" id=\"scn2\" style=\"background-image: url('shrink.png');background-repeat: no-repeat; background-position: center; border:none; float:right;margin-bottom: -15px; background-color:#DFE8F6 ; display:none;\">\n\t\t\t\t\t\t");
			pageContext.write("<!--/span-->\t\t\t\t\t\n\t\t\t\t\t</td> \n\t\t\t\t");
		}
		pageContext.write("\t\n\t\t\t</tr>\t\n\t\t");
		// The title row appears only when session TITLE equals 1.
		if(Operator.compare(pageContext.sessionScope().get(KEY_TITLE),1D)==0){		
			pageContext.write("\n\t\t\t<tr>\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t");
		if(Operator.ct(pageContext.cgiScope().get(KEY_HTTP_USER_AGENT),"Chrome")){		
			pageContext.write("\n\t\t\t\t\t<td valign=\"top\" style=\"width:25px; white-space: nowrap; margin-bottom: -15px;\">Title:&nbsp;</td>\n\t\t\t\t\t<td colspan=\"2\"><input type=\"text\" name=\"title\" id=\"title\" size=\"45\" maxlength=\"60\" tabindex=\"1\" disabled>&nbsp; \n\t\t\t\t\t</td>\n\t\t\t\t");
		}
		else{		
			pageContext.write("\t\n\t\t\t\t\t<td style=\"width:25px; vertical-align:top; margin-bottom: -15px;\">Title:</span> </td>\n\t\t\t\t\t<td colspan=\"2\"><input type=\"text\" id=\"title\" name=\"title\" size=\"45\" maxlength=\"60\" tabindex=\"1\" disabled>&nbsp;\n\t\t\t\t");
		}
		pageContext.write("\t\n\t\t\t</tr>\n\t\t");
	}
		pageContext.write("\t\n\t\t");
		// mint.html is included only when session MATH is 1 and SEARCH is 0.
		if(Operator.compare(pageContext.sessionScope().get(KEY_MATH),1D)==0 && Operator.compare(pageContext.sessionScope().get(KEY_SEARCH),0D)==0){		
			pageContext.write("\t\t\n\t\t\t<tr style=\"height:3px\"><td colspan=\"4\"></td></tr>\n\t\t\t<tr>\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t<td colspan=\"3\" style=\"vertical-align:bottom\">\n\t\t\t\t");
			pageContext.doInclude("mint.html");
			pageContext.write("\n\t\t\t\t</td>\n\t\t\t</tr>\t\n\t\t");
	}
		// Notes are edited in the textbox1 iframe, which is switched to design mode on load; the
		// hidden notes input is the field the server reads.
		pageContext.write("\t\t\t\t\n\t\t\t<tr height=\"3\">\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t<td colspan=3>Notes:</td>\n\t\t\t</tr>\n    \t\t<tr>\n\t\t\t\t\t <td width=\"3%\"></td>\n\t\t\t\t\t <td colspan=\"3\" style=\"vertical-align:top\">\t\t\n\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"setFrm2();document.getElementById('textbox1').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px;background-color:white;float:left; width:450;height:320\" tabindex=\"2\" disabled></iframe><br/> \n\t\t\t\t\t\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\" />\n\t\t\t\t\t </td>\n\t\t\t\t</tr>\t\t\t\t\t\n\t\t\t\t<tr height=\"3\"><td colspan=4></td></tr>\n\t\t\t\t<tr>\n\t\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t");
		if(Operator.ct(pageContext.cgiScope().get(KEY_HTTP_USER_AGENT),"Chrome")){		
			pageContext.write("\n\t\t\t\t\t<td valign=\"top\" colspan=2>Tag:\n\t\t\t\t\t \t <input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"40\" maxlength=\"50\" tabindex=\"3\" disabled>\n\t\t\t\t\t</td>\n\t\t\t\t");
		}
		else{		
			pageContext.write("\n\t\t\t\t\t<td style=\"vertical-valign:top;\">Tag:</td>\n\t\t\t\t\t<td><input type=\"text\" name=\"tagX\" id=\"tagX\" size=\"35\" maxlength=\"50\" tabindex=\"3\" disabled>&nbsp;&nbsp;\t</td>\n\t\t\t\t");
		}
		pageContext.write("\n\t\t\t\t\t<td>\t\n\t\t\t\t\t</td>\t\t\t\t\t\n\t\t\t\t</tr>\n\t\t\t\n\t\t\t\t<!-- 5/14/2015 -->\n\t\t\t\t<tr height=\"3\"><td colspan=4></td></tr>\n\t\t\t\n\t\t\t\t<tr>\n\t\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t\t<td>\n\t\t\t\t\t");
		// The bold, italic, underline and strikethrough buttons need session FORMAT 1. The list
		// buttons are always shown, and each button calls doRichText from the script at the top.
		if(Operator.compare(pageContext.sessionScope().get(KEY_FORMAT),1D)==0){		
			pageContext.write("\n\t\t\t\t\t<span onclick=\"doRichText('bold')\"><img src=\"icons/ic_bold.png\" width=\"25\" height=\"23\"></span>\n\t\t\t\t\t<span onclick=\"doRichText('italic')\"><img src='icons/ic_italic.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t<span onclick=\"doRichText('Underline')\"><img src='icons/ic_underline.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t<span onclick=\"doRichText('Strikethrough')\"><img src='icons/ic_strikethrough.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t");
		}
		// The hidden SaveLazy input makes every submit take the save branch. The button copies the
		// iframe body's innerHTML into notes and cancels the submit with an alert when the result
		// is empty.
		pageContext.write("\t\n\t\t\t\t\t<span onclick=\"doRichText('InsertOrderedList')\"><img src='icons/ic_numbering.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t<span onclick=\"doRichText('InsertUnorderedList')\"><img src='icons/ic_bullets.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t\t\t&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t\t\t\t</td>\n\t\t\t\t\t<td colspan=\"2\" align=\"right\">\t\n\t\t\t\t\t<input type=\"hidden\" id=\"SaveLazy\" name=\"SaveLazy\" value=\"Save\">\n\t\t\t\t\t<button type=\"submit\" class=\"button\" onclick=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;onsub(); if (notes.value == '') {alert('Content is required');return false;}\" disabled>\n\t\t\t\t\t<img src='icons/ic_save.png' border=0> &nbsp;\t\n\t\t\t\t\t</button>\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t\n\t\t\t\t<input type=\"hidden\" name=\"autostart\" value=\"1\">\t\n\t\t\t\t");
		pageContext.outputStart();
		try {
			pageContext.write("\t\n\t\t\t\t  <input type=\"hidden\" name=\"userID\" value=\"");
			// The session user id is echoed into a hidden field as a plain string.
			pageContext.write(Caster.toString(pageContext.sessionScope().get(KEY_USERID)));
			pageContext.write("\">\n\t\t\t\t");
		}finally {
			pageContext.outputEnd();
		}
		pageContext.write("\t\t\n\t\t\t\t<input type=\"hidden\" id=\"upnormal\">\n\t\t\t</table>\n\t\t</form>\t\t\t\t\t\t\t\n\t \n\t ");
		// Removes any uid key from the URL scope and keeps StructDelete's result in tmp.
		pageContext.us().set(KEY_TMP,Caster.toRef(StructDelete.call(pageContext,Caster.toStruct(pageContext.urlScope()),"uid")));
		pageContext.write(" \n\t ");
		// dataEntryMode is reset to 0 in the variables scope once the form has been written.
		pageContext.us().set(KEY_DATAENTRYMODE,Caster.toDouble(0D));
		pageContext.write("\n\t \n\t </div>\t\n\t ");
	}
}
