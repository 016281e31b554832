/*
 * Builds an assessment report by comparing two kinds of rows in table wf: rows with dtype 'p' are
 * the points the report lists as grasped or missed, and rows with dtype 's' are the entries
 * checked against them. The single call method runs straight through. It queries both sets, may
 * insert, delete and rewrite wf rows for synonym and two-word partial matches, and re-runs the
 * grasped query (getP) and the missed query (getM) after each change. When fewer than two points
 * match, it instead matches <div> blocks of the 's' source text. Each query result is stored in
 * the page scope under its name, so later steps read the latest query of that name, and the order
 * of steps decides the counts, score and lists in the HTML.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.arrays.ArrayLen;
import railo.runtime.functions.list.ListAppend;
import railo.runtime.functions.list.ListFind;
import railo.runtime.functions.list.ListFirst;
import railo.runtime.functions.list.ListGetAt;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.math.Int;
import railo.runtime.functions.query.QueryAddRow;
import railo.runtime.functions.query.QuerySetCell;
import railo.runtime.functions.query.ValueList;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.REMatch;
import railo.runtime.functions.string.REMatchNoCase;
import railo.runtime.functions.string.REReplace;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.string.UCase;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Query;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * A page class whose work all happens in call. Every query, loop and HTML fragment runs in source
 * order against the one PageContext passed in.
 */
public final class compare_cfm$cf extends Page {

	/**
	 * Keys are interned once so that scope and column lookups do not rebuild them on every access.
	 * Railo keys compare without regard to case, so KEY_GETTMPP finds the query named getTMPp and
	 * KEY_SWORD finds a sword column from any query.
	 */
	private static final Collection.Key KEY_SWORD = KeyImpl.getInstance("SWORD");
	private static final Collection.Key KEY_GETP2 = KeyImpl.getInstance("GETP2");
	private static final Collection.Key KEY_I = KeyImpl.getInstance("I");
	private static final Collection.Key KEY_CNT = KeyImpl.getInstance("CNT");
	private static final Collection.Key KEY_WD = KeyImpl.getInstance("WD");
	private static final Collection.Key KEY_GETSYNOM = KeyImpl.getInstance("GETSYNOM");
	private static final Collection.Key KEY_RATIO = KeyImpl.getInstance("RATIO");
	private static final Collection.Key KEY_GETP = KeyImpl.getInstance("GETP");
	private static final Collection.Key KEY_GETM = KeyImpl.getInstance("GETM");
	private static final Collection.Key KEY_GETPM = KeyImpl.getInstance("GETPM");
	private static final Collection.Key KEY_PMATCH = KeyImpl.getInstance("PMATCH");
	private static final Collection.Key KEY_GETTMPP = KeyImpl.getInstance("GETTMPP");
	private static final Collection.Key KEY_CURRENTROW = KeyImpl.getInstance("CURRENTROW");
	private static final Collection.Key KEY_CONTINUE = KeyImpl.getInstance("CONTINUE");
	private static final Collection.Key KEY_ALLD = KeyImpl.getInstance("ALLD");
	private static final Collection.Key KEY_FINDDIVS = KeyImpl.getInstance("FINDDIVS");
	private static final Collection.Key KEY_BRAW = KeyImpl.getInstance("BRAW");
	private static final Collection.Key KEY_REPLACEALL = KeyImpl.getInstance("REPLACEALL");
	private static final Collection.Key KEY_MATCHLIST = KeyImpl.getInstance("MATCHLIST");
	private static final Collection.Key KEY_EL = KeyImpl.getInstance("EL");
	private static final Collection.Key KEY_T = KeyImpl.getInstance("T");
	private static final Collection.Key KEY_LLEN = KeyImpl.getInstance("LLEN");
	private static final Collection.Key KEY_CT = KeyImpl.getInstance("CT");
	private static final Collection.Key KEY_GETC = KeyImpl.getInstance("GETC");
	private static final Collection.Key KEY_1 = KeyImpl.getInstance("1");
	private static final Collection.Key KEY_TID = KeyImpl.getInstance("TID");
	private static final Collection.Key KEY_PLIST = KeyImpl.getInstance("PLIST");
	private static final Collection.Key KEY_TMP = KeyImpl.getInstance("TMP");
	private static final Collection.Key KEY_GETE = KeyImpl.getInstance("GETE");
	private static final Collection.Key KEY_TLIST = KeyImpl.getInstance("TLIST");
	private static final Collection.Key KEY_SOURCE = KeyImpl.getInstance("SOURCE");
	private static final Collection.Key KEY_GETPPA = KeyImpl.getInstance("GETPPA");
	private static final Collection.Key KEY_TOTALP = KeyImpl.getInstance("TOTALP");
	private static final Collection.Key KEY_GP = KeyImpl.getInstance("GP");
	private static final Collection.Key KEY_PPTNOTE = KeyImpl.getInstance("PPTNOTE");


	/**
	 * getVersion, getSourceLastModified and getCompileTime only return constants stored with this
	 * page, for the engine to read. Nothing in the page reads them.
	 */
	@Override
	public final int getVersion() { return 3010201; }
	@Override
	public final long getSourceLastModified() { return 1412038694000L; }
	@Override
	public final long getCompileTime() { return 1412038858974L; }

	/**
	 * Entry point for one request. It writes the report to the response through __cfp, keeps all
	 * intermediate state as named variables and queries in the page's undefined scope, and ends
	 * early by throwing Abort.
	 */
	@Override
	public final void call(PageContext __cfp) throws Throwable {
__cfp.write("\n");
// cfparam semantics: each default of "0" or "1" is assigned only when no variable of that name
// exists yet, so a value already supplied for the request is kept.
__cfp.param("any","special","0");
__cfp.write("\n");
__cfp.param("any","y","0");
__cfp.write("\n");
__cfp.param("any","y_n_score","0");
__cfp.write("\n");
__cfp.param("any","M1","1");
__cfp.write("\n");
__cfp.param("any","N1","1");
__cfp.write("\n");
__cfp.param("any","y_n_rwords","0");
__cfp.write("\n\n");
__cfp.param("any","rvv","0");
__cfp.write("\n\n");
// Each query block follows the same tag lifecycle. A Query tag is borrowed from the pool with use,
// named and pointed at a datasource, and its body writes the SQL text. doCatch and doFinally
// always run, and reuse returns the tag to the pool even when the query throws. outputStart and
// outputEnd bracket the block so output state is restored.
__cfp.outputStart();
try {
	Query __ctag0 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		// getTMPp holds at most 10 'p' rows ordered by frequ. Its record count is tested later to
		// decide whether the points are in a usable format, so that check can only ever see 0 to
		// 10 rows.
		__ctag0.setName("getTMPp");
		__ctag0.setDatasource("myTA917DSx");
		int doStartTag0=__ctag0.doStartTag();
		// doStartTag returns SKIP_BODY when the body must not run. Otherwise initBody is needed so
		// that the text written in the do/while loop goes into the SQL buffer rather than the
		// page.
		if(doStartTag0!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag0,doStartTag0);
			try {
				do {
__cfp.write("\n\tselect top 10 * \n\tfrom wf \n\twhere dtype='p'\n\torder by frequ\n");
				} while(__ctag0.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag0.doCatch(__cte);}
			finally {
				// popBody matches the initBody call. It is skipped only for EVAL_BODY_INCLUDE,
				// where no separate body buffer was pushed.
				if(doStartTag0!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag0.doFinally();
			}
		}
		// An end-tag result of SKIP_PAGE stops the rest of the page through an Abort exception.
		// The finally block still returns the tag to the pool.
		if(__ctag0.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag0);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n");
__cfp.outputStart();
try {
	Query __ctag1 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag1.setName("getTMPs");
		__ctag1.setDatasource("myTA917DSx");
		int doStartTag1=__ctag1.doStartTag();
		if(doStartTag1!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag1,doStartTag1);
			try {
				do {
__cfp.write("\n\tselect top 2000 * \n\tfrom wf \n\twhere dtype='s'\n\torder by frequ\n");
				} while(__ctag1.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag1.doCatch(__cte);}
			finally {
				if(doStartTag1!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag1.doFinally();
			}
		}
		if(__ctag1.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag1);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\n\n");
__cfp.outputStart();
try {
	Query __ctag2 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag2.setName("getSs");
		__ctag2.setDatasource("myTA917DSx");
		int doStartTag2=__ctag2.doStartTag();
		if(doStartTag2!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag2,doStartTag2);
			try {
				do {
__cfp.write("\n\tselect distinct sword \n\tfrom wf \n\twhere \n\t\tdtype='s'\n\t\tand frequ = 0\n\t\tand trim(source) <> ''\n");
				} while(__ctag2.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag2.doCatch(__cte);}
			finally {
				if(doStartTag2!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag2.doFinally();
			}
		}
		if(__ctag2.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag2);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\n\n");
__cfp.outputStart();
try {
	Query __ctag3 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag3.setName("getP");
		__ctag3.setDatasource("myTA917DSx");
		int doStartTag3=__ctag3.doStartTag();
		if(doStartTag3!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag3,doStartTag3);
			try {
				do {
// The first getP compares case-insensitively: it uppercases both sides of IN and returns
// lower-cased swords of 's' rows with a non-blank source that also exist as 'p' swords. getM just
// below compares against these lower-case values.
__cfp.write("\n\tselect distinct lower(sword) as sword\n\tfrom wf \n\twhere \n\t\tdtype='s'\n\t\tand trim(source) <> ''\n\t\tand upper(sword) IN\n\t\t(select upper(sword)\t\n\t\tfrom wf\n\t\twhere dtype='p'\n\t\t)\n\t\t\n");
				} while(__ctag3.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag3.doCatch(__cte);}
			finally {
				if(doStartTag3!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag3.doFinally();
			}
		}
		if(__ctag3.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag3);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\n\n\n\n\n\n");
// Query loop over getTMPp. The current row is saved, and addCollection pushes the query so that
// unqualified names such as sword resolve to its columns. go(row) returns false once the row runs
// past the end, which ends the loop.
QueryImpl __qry0=(QueryImpl) __cfp.getQuery("getTMPp");
int currentrow3=__qry0.getCurrentrow(__cfp.getId());
int startrow3=1;
 __cfp.us().addCollection(__qry0);
 try{for(int row_3=startrow3;__qry0.go(row_3,__cfp.getId());row_3++){
__cfp.write("\n\t");
__cfp.outputStart();
try {
	Query __ctag5 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag5.setName("getP2");
		__ctag5.setDatasource("myTA917DSx");
		int doStartTag5=__ctag5.doStartTag();
		if(doStartTag5!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag5,doStartTag5);
			try {
				do {
// For each of the up to ten 'p' words, getP2 finds 's' swords that contain it as a substring.
// getP2 is replaced on every pass, so only the last row's result is left after the loop.
__cfp.write("\n\t\tselect distinct sword \n\t\tfrom wf \n\t\twhere \n\t\t\tdtype='s'\n\t\t\tand sword LIKE '%");
__cfp.writePSQ(__cfp.us().get(KEY_SWORD));
__cfp.write("%'\n\t");
				} while(__ctag5.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag5.doCatch(__cte);}
			finally {
				if(doStartTag5!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag5.doFinally();
			}
		}
		if(__ctag5.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag5);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t");
{
// The record count is cast to boolean, so any nonzero count counts as true.
boolean exp=Caster.toBooleanValue(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETP2)));
if(exp){
__cfp.write("\n\t\t\n\t");
}
}
__cfp.write("\n");
}}finally {
	 // Pops the getTMPp collection and puts the query back on its saved row, so later references
	 // to getTMPp columns outside the loop see the same row as before.
	 __cfp.us().removeCollection();
	 __qry0.go(currentrow3,__cfp.getId());
	}
__cfp.write("\n\n\n");
__cfp.outputStart();
try {
	Query __ctag11 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag11.setName("getM");
		__ctag11.setDatasource("myTA917DSx");
		int doStartTag11=__ctag11.doStartTag();
		if(doStartTag11!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag11,doStartTag11);
			try {
				do {
// getM takes 'p' rows whose lower-cased sword is not among getP's swords, so these are the points
// counted as missed.
__cfp.write("\n\tselect tid,source,sword\n\tfrom wf \n\twhere \n\t\tdtype='p'\n\t\tand lower(sword) NOT IN\n\t\t(");
// ValueList joins getP.sword with commas, and listToArrayRemoveEmpty splits it back and drops
// empty items. A sword that itself contains a comma is therefore split into separate quoted items.
Array array1=List.listToArrayRemoveEmpty(ValueList.call(__cfp,"GETP.SWORD"),',');
int len1=array1.size();
VariableReference i=VariableInterpreter.getVariableReference(__cfp,"i");
for(int i1=1;i1<=len1;i1++){
i.set(__cfp,array1.getE(i1));
__cfp.write("'");
__cfp.writePSQ(__cfp.us().get(KEY_I));
__cfp.write("',");
}
// The trailing 'X' closes the list after the comma left by the last item and keeps the IN list
// non-empty. With getP swords a and b the clause reads ('a','b','X'), and with no getP rows it
// reads ('X').
__cfp.write("'X')\n");
				} while(__ctag11.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag11.doCatch(__cte);}
			finally {
				if(doStartTag11!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag11.doFinally();
			}
		}
		if(__ctag11.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag11);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\n");
__cfp.outputStart();
try {
	Query __ctag14 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag14.setName("getNotP");
		__ctag14.setDatasource("myTA917DSx");
		int doStartTag14=__ctag14.doStartTag();
		if(doStartTag14!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag14,doStartTag14);
			try {
				do {
// Aliasing sword as wd lets the nested loop below refer to both values. Inside that loop, an
// unqualified sword still resolves to getM's column, because getNotP has no sword column.
__cfp.write("\n\tselect distinct sword as wd\n\tfrom wf \n\twhere \n\t\tdtype='s'\n\t\tand frequ <> 10\n\t\tand sword NOT IN\n    (select sword\t\n\tfrom wf\n\twhere dtype='p'\n\t)\n");
				} while(__ctag14.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag14.doCatch(__cte);}
			finally {
				if(doStartTag14!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag14.doFinally();
			}
		}
		if(__ctag14.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag14);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\n");
// cnt counts synonym insertions made by the nested loop. A count above zero triggers a re-query of
// getP and getM.
__cfp.us().set(KEY_CNT,Caster.toDouble(0.0));
__cfp.write("\n");
QueryImpl __qry1=(QueryImpl) __cfp.getQuery("getM");
int currentrow16=__qry1.getCurrentrow(__cfp.getId());
int startrow16=1;
 __cfp.us().addCollection(__qry1);
 // Every getM row is paired with every getNotP row, so getSynom runs (getM rows × getNotP rows)
 // times. Five missed points against forty unmatched entries, for example, run 200 lookups.
 try{for(int row_16=startrow16;__qry1.go(row_16,__cfp.getId());row_16++){
__cfp.write("\n\t");
// getNotP is pushed on top of getM, so wd comes from the inner row while sword falls through to
// the outer getM row.
QueryImpl __qry2=(QueryImpl) __cfp.getQuery("getNotP");
int currentrow17=__qry2.getCurrentrow(__cfp.getId());
int startrow17=1;
 __cfp.us().addCollection(__qry2);
 try{for(int row_17=startrow17;__qry2.go(row_17,__cfp.getId());row_17++){
__cfp.write("\n\t\t");
__cfp.outputStart();
try {
	Query __ctag18 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		// No datasource is set on getSynom, so it relies on the default datasource. It looks for
		// wm4l rows whose field1 contains both the unmatched 's' word and the missed 'p' word.
		__ctag18.setName("getSynom");
		int doStartTag18=__ctag18.doStartTag();
		if(doStartTag18!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag18,doStartTag18);
			try {
				do {
__cfp.write("\n\t\t\tselect *\n\t\t\tfrom wm4l\n\t\t\twhere field1 LIKE '%");
__cfp.writePSQ(__cfp.us().get(KEY_WD));
__cfp.write("%' \n\t\t\t\tAND field1 LIKE '%");
__cfp.writePSQ(__cfp.us().get(KEY_SWORD));
__cfp.write("%'\n\t\t");
				} while(__ctag18.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag18.doCatch(__cte);}
			finally {
				if(doStartTag18!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag18.doFinally();
			}
		}
		if(__ctag18.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag18);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\t\n\t\t");
{
// The condition is true only when at least one wm4l row mentions both words.
boolean exp=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETSYNOM)),0.0)>0);
if(exp){
__cfp.write("\n\t\t\t");
__cfp.outputStart();
try {
	Query __ctag21 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		int doStartTag21=__ctag21.doStartTag();
		if(doStartTag21!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag21,doStartTag21);
			try {
				do {
// Records the pair as a new 's' row with the missed point's sword, the unmatched word as source,
// and frequ 20. Because frequ is not 10, getNotP would still pick these rows up on a later
// request.
__cfp.write("\n\t\t\t   insert into wf (sword, dtype,source,frequ)\n\t\t\t   values ('");
__cfp.writePSQ(__cfp.us().get(KEY_SWORD));
__cfp.write("','s','");
__cfp.writePSQ(__cfp.us().get(KEY_WD));
__cfp.write("',20)\n\t\t\t");
				} while(__ctag21.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag21.doCatch(__cte);}
			finally {
				if(doStartTag21!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag21.doFinally();
			}
		}
		if(__ctag21.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag21);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\t\n\t\t\t");
// cnt is read back as a double and incremented once per pair with a synonym hit, not once per wm4l
// row.
__cfp.us().set(KEY_CNT,(Caster.toDoubleValue(__cfp.us().get(KEY_CNT))+1));
__cfp.write("\t\n\t\t");
}
}
__cfp.write("\n\t");
}
}finally {
	 __cfp.us().removeCollection();
	 // Restores getNotP's row before the outer loop moves on, so the next getM row starts the
	 // inner loop from row 1 again.
	 __qry2.go(currentrow17,__cfp.getId());
	}
__cfp.write("\n");
}}finally {
	 __cfp.us().removeCollection();
	 __qry1.go(currentrow16,__cfp.getId());
	}
__cfp.write("\n\n");
{
// When synonym rows were added, getP and getM are rebuilt so the new 's' rows count as grasped.
// Unlike the first getP, this version compares sword case-sensitively.
boolean exp=(Operator.compare(__cfp.us().get(KEY_CNT),0.0)>0);
if(exp){
__cfp.write("\n\t");
__cfp.outputStart();
try {
	Query __ctag25 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag25.setName("getP");
		__ctag25.setDatasource("myTA917DSx");
		int doStartTag25=__ctag25.doStartTag();
		if(doStartTag25!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag25,doStartTag25);
			try {
				do {
__cfp.write("\n\t\tselect distinct sword \n\t\tfrom wf \n\t\twhere \n\t\t\tdtype='s'\n\t\t\tand trim(source) <> ''\n\t\t\tand sword IN\n\t\t(select sword\t\n\t\tfrom wf\n\t\twhere dtype='p'\n\t\t)\n\t");
				} while(__ctag25.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag25.doCatch(__cte);}
			finally {
				if(doStartTag25!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag25.doFinally();
			}
		}
		if(__ctag25.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag25);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\t\n\t");
__cfp.outputStart();
try {
	Query __ctag28 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag28.setName("getM");
		__ctag28.setDatasource("myTA917DSx");
		int doStartTag28=__ctag28.doStartTag();
		if(doStartTag28!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag28,doStartTag28);
			try {
				do {
__cfp.write("\n\t\tselect tid,source,sword\n\t\tfrom wf \n\t\twhere \n\t\t\tdtype='p'\n\t\t\tand sword NOT IN\n\t\t\t(");
// The list is built the same way as before: each getP sword is quoted, followed by 'X'. This time
// the comparison does not lower-case the swords.
Array array2=List.listToArrayRemoveEmpty(ValueList.call(__cfp,"GETP.SWORD"),',');
int len2=array2.size();
VariableReference i=VariableInterpreter.getVariableReference(__cfp,"i");
for(int i2=1;i2<=len2;i2++){
i.set(__cfp,array2.getE(i2));
__cfp.write("'");
__cfp.writePSQ(__cfp.us().get(KEY_I));
__cfp.write("',");
}
__cfp.write("'X')\n\t");
				} while(__ctag28.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag28.doCatch(__cte);}
			finally {
				if(doStartTag28!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag28.doFinally();
			}
		}
		if(__ctag28.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag28);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n");
}
}
__cfp.write("\n\n");
// ratio is getP's row count divided by getM's row count. The fallback matching further down
// assigns ratio again before using it, so this value is replaced there.
__cfp.us().set(KEY_RATIO,(Caster.toDoubleValue(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETP)))/Caster.toDoubleValue(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETM)))));
__cfp.write("\n");
// continue defaults to 1, which lets the score section run. Only the one-major-point branch
// further down sets it to 0.
__cfp.param("any","continue","1");
__cfp.write("\n\n \n");
__cfp.param("any","pmatch","0");
__cfp.write("\n");
QueryImpl __qry3=(QueryImpl) __cfp.getQuery("getM");
int currentrow34=__qry3.getCurrentrow(__cfp.getId());
int startrow34=1;
 __cfp.us().addCollection(__qry3);
 // Loops over the current getM to look for two-word partial matches. Rows deleted or inserted
 // inside the loop do not change the getM rows already fetched.
 try{for(int row_34=startrow34;__qry3.go(row_34,__cfp.getId());row_34++){
__cfp.write("\n\t\n\t");
{
// ListLen with a space delimiter counts words, so only missed points of two or more words are
// checked. This also ensures ListGetAt(…,2) below has a second item to read.
boolean exp=(Operator.compare(ListLen.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),(" ")),1.0)>0);
if(exp){
__cfp.write("\n\t\t");
__cfp.outputStart();
try {
	Query __ctag35 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag35.setName("getPM");
		int doStartTag35=__ctag35.doStartTag();
		if(doStartTag35!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag35,doStartTag35);
			try {
				do {
// The pattern is the first two words of the missed point, so the sword "supply chain management"
// searches 's' rows with LIKE '%supply chain%'.
__cfp.write("\t\n\t\tselect *\n\t\tfrom wf\n\t\twhere dtype='s'\n\t\t\tand sword LIKE '%");
__cfp.writePSQ(ListFirst.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),(" ")));
__cfp.write(" ");
__cfp.writePSQ(ListGetAt.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),2.0,(" ")));
__cfp.write("%'\n\t\t");
				} while(__ctag35.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag35.doCatch(__cte);}
			finally {
				if(doStartTag35!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag35.doFinally();
			}
		}
		if(__ctag35.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag35);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t");
{
boolean expPartial=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETPM)),0.0)>0);
if(expPartial){
__cfp.write("\n\t\t\t");
// pmatch counts missed points that had a partial 's' match. A count above zero triggers the
// re-query after this loop.
__cfp.us().set(KEY_PMATCH,(Caster.toDoubleValue(__cfp.us().get(KEY_PMATCH))+1));
__cfp.write(" \n\t\t\tfound core partial match: <br/>\n\t\t\t");
// Runs the Dump component without a body and sends getPM to console output, so nothing is added to
// the page here.
CFTagCore __ctag40 = (CFTagCore)__cfp.use("railo.runtime.tag.CFTagCore");
try{
__ctag40.hasBody(false);
__ctag40.setDynamicAttribute(null,"var",__cfp.us().get(KEY_GETPM));
__ctag40.setDynamicAttribute(null,"output","console");
__ctag40.set__isweb(false);
__ctag40.set__name("Dump");
__ctag40.set__filename("Dump.cfc");
__ctag40.doStartTag();
if(__ctag40.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{__cfp.reuse(__ctag40);
}
__cfp.write("\n\t\t\t");
__cfp.outputStart();
try {
	Query __ctag41 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		int doStartTag41=__ctag41.doStartTag();
		if(doStartTag41!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag41,doStartTag41);
			try {
				do {
// These four statements replace every 's' row containing the two-word phrase with one 's' row
// whose sword and source are both that phrase, and then do the same for 'p' rows. The 's' delete
// must run before its insert, or the new row would match the LIKE and be deleted too.
__cfp.write("\n\t\t\t\tdelete from wf\n\t\t\t\twhere sword LIKE '%");
__cfp.writePSQ(ListFirst.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),(" ")));
__cfp.write(" ");
__cfp.writePSQ(ListGetAt.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),2.0,(" ")));
__cfp.write("%'\n\t\t\t\t\tand dtype ='s'\n\t\t\t");
				} while(__ctag41.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag41.doCatch(__cte);}
			finally {
				if(doStartTag41!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag41.doFinally();
			}
		}
		if(__ctag41.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag41);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\t\t\t\n\t\t\t");
__cfp.outputStart();
try {
	Query __ctag44 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		int doStartTag44=__ctag44.doStartTag();
		if(doStartTag44!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag44,doStartTag44);
			try {
				do {
// The inserted row sets only sword, source and dtype, so frequ and any other columns take their
// database defaults.
__cfp.write("\n\t\t\t\tinsert into wf(sword,source,dtype)\n\t\t\t\tvalues('");
__cfp.writePSQ(ListFirst.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),(" ")));
__cfp.write(" ");
__cfp.writePSQ(ListGetAt.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),2.0,(" ")));
__cfp.write("','");
__cfp.writePSQ(ListFirst.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),(" ")));
__cfp.write(" ");
__cfp.writePSQ(ListGetAt.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),2.0,(" ")));
__cfp.write("','s')\n\t\t\t");
				} while(__ctag44.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag44.doCatch(__cte);}
			finally {
				if(doStartTag44!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag44.doFinally();
			}
		}
		if(__ctag44.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag44);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\t");
__cfp.outputStart();
try {
	Query __ctag47 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		int doStartTag47=__ctag47.doStartTag();
		if(doStartTag47!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag47,doStartTag47);
			try {
				do {
// The 'p' side is rewritten the same way, so afterwards both sides hold the identical phrase
// "first second". The equality check in the re-run getP then counts it as grasped.
__cfp.write("\n\t\t\t\tdelete from wf\n\t\t\t\twhere sword LIKE '%");
__cfp.writePSQ(ListFirst.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),(" ")));
__cfp.write(" ");
__cfp.writePSQ(ListGetAt.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),2.0,(" ")));
__cfp.write("%'\n\t\t\t\t\tand dtype ='p'\n\t\t\t");
				} while(__ctag47.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag47.doCatch(__cte);}
			finally {
				if(doStartTag47!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag47.doFinally();
			}
		}
		if(__ctag47.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag47);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\t\t\n\t\t\t");
__cfp.outputStart();
try {
	Query __ctag50 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		int doStartTag50=__ctag50.doStartTag();
		if(doStartTag50!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag50,doStartTag50);
			try {
				do {
__cfp.write("\t\n\t\t\t\tinsert into wf(sword,source,dtype)\n\t\t\t\tvalues('");
__cfp.writePSQ(ListFirst.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),(" ")));
__cfp.write(" ");
__cfp.writePSQ(ListGetAt.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),2.0,(" ")));
__cfp.write("','");
__cfp.writePSQ(ListFirst.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),(" ")));
__cfp.write(" ");
__cfp.writePSQ(ListGetAt.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD)),2.0,(" ")));
__cfp.write("','p')\n\t\t\t");
				} while(__ctag50.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag50.doCatch(__cte);}
			finally {
				if(doStartTag50!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag50.doFinally();
			}
		}
		if(__ctag50.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag50);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\t\n\t\t");
}
}
__cfp.write("\t\n\t");
}
}
__cfp.write("\n");
}}finally {
	 __cfp.us().removeCollection();
	 // Restores getM's saved row after the partial-match loop.
	 __qry3.go(currentrow34,__cfp.getId());
	}
__cfp.write("\n\n");
{
// When any partial match rewrote wf, getP and getM are rebuilt from the changed table and both are
// dumped to console output.
boolean exp=(Operator.compare(__cfp.us().get(KEY_PMATCH),0.0)>0);
if(exp){
__cfp.write("\t\n\t");
__cfp.outputStart();
try {
	Query __ctag53 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag53.setName("getP");
		__ctag53.setDatasource("myTA917DSx");
		int doStartTag53=__ctag53.doStartTag();
		if(doStartTag53!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag53,doStartTag53);
			try {
				do {
__cfp.write("\n\t\tselect distinct sword\n\t\tfrom wf \n\t\twhere \n\t\t\tdtype='s'\n\t\t\tand trim(source) <> ''\n\t\t\tand sword IN\n\t\t\t(select sword\t\n\t\t\tfrom wf\n\t\t\twhere dtype='p'\n\t\t\t)\n\t");
				} while(__ctag53.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag53.doCatch(__cte);}
			finally {
				if(doStartTag53!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag53.doFinally();
			}
		}
		if(__ctag53.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag53);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t");
CFTagCore __ctag56 = (CFTagCore)__cfp.use("railo.runtime.tag.CFTagCore");
try{
__ctag56.hasBody(false);
__ctag56.setDynamicAttribute(null,"var",__cfp.us().get(KEY_GETP));
__ctag56.setDynamicAttribute(null,"output","console");
__ctag56.set__isweb(false);
__ctag56.set__name("Dump");
__ctag56.set__filename("Dump.cfc");
__ctag56.doStartTag();
if(__ctag56.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{__cfp.reuse(__ctag56);
}
__cfp.write("\n\t");
__cfp.outputStart();
try {
	Query __ctag57 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag57.setName("getM");
		__ctag57.setDatasource("myTA917DSx");
		int doStartTag57=__ctag57.doStartTag();
		if(doStartTag57!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag57,doStartTag57);
			try {
				do {
// The same case-sensitive NOT IN construction as earlier, built from the freshly re-queried getP.
__cfp.write("\n\t\tselect tid,source,sword\n\t\tfrom wf \n\t\twhere \n\t\t\tdtype='p'\n\t\t\tand sword NOT IN\n\t\t\t(");
Array array3=List.listToArrayRemoveEmpty(ValueList.call(__cfp,"GETP.SWORD"),',');
int len3=array3.size();
VariableReference i=VariableInterpreter.getVariableReference(__cfp,"i");
for(int i3=1;i3<=len3;i3++){
i.set(__cfp,array3.getE(i3));
__cfp.write("'");
__cfp.writePSQ(__cfp.us().get(KEY_I));
__cfp.write("',");
}
__cfp.write("'X')\n\t");
				} while(__ctag57.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag57.doCatch(__cte);}
			finally {
				if(doStartTag57!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag57.doFinally();
			}
		}
		if(__ctag57.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag57);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\t\n\t");
CFTagCore __ctag61 = (CFTagCore)__cfp.use("railo.runtime.tag.CFTagCore");
try{
__ctag61.hasBody(false);
__ctag61.setDynamicAttribute(null,"var",__cfp.us().get(KEY_GETM));
__ctag61.setDynamicAttribute(null,"output","console");
__ctag61.set__isweb(false);
__ctag61.set__name("Dump");
__ctag61.set__filename("Dump.cfc");
__ctag61.doStartTag();
if(__ctag61.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{__cfp.reuse(__ctag61);
}
__cfp.write("\n");
}
}
// Page output starts here. Everything before it changed data or wrote only whitespace.
__cfp.write("\n\t\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Knowledge NoteBook - Learning Assessment Engine</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n</head>\n\n<body>\t\n<br/>\n<table bgcolor=\"#EFF9FC\" align=\"center\"> \n<tr>\n\t<td width=\"2%\"></td>\n\t<td colspan=2><h2>Here's the Results of Your Learning Assessment</h2></td>\n</tr>\n<tr height=7>\n\t<td colspan=3></td>\n</tr>\t\n<tr>\n<td width=\"2%\"></td>\n<td colspan=\"2\">\n\n\t\n\t");
{
// Both comparisons together admit exactly one getTMPp row: more than zero and fewer than two.
boolean exp=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETTMPP)),0.0)>0&&Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETTMPP)),2.0)<0);
if(exp){
__cfp.write("\n\t\t<font color=\"red\">We are not sure if the professor's or teacher's note is in good format because it has only ");
__cfp.outputStart();
try {
__cfp.write(Caster.toString(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETTMPP))));}finally{
__cfp.outputEnd();
}
__cfp.write(" major points for this lecture/class.\n\t\tAnd it is: ");
__cfp.outputStart();
try {
// cfoutput over getTMPp. A NumberIterator walks rows 1 to recordcount, and the finally block
// resets the query, pops it from the scope and releases the iterator, even if writing throws.
QueryImpl __qry6=(QueryImpl) __cfp.getQuery("getTMPp");
if(__qry6.getRecordcount()>0){
NumberIterator it=NumberIterator.load(1.0,__qry6.getRecordcount());
 __cfp.us().addCollection(__qry6);
 try{
while(it.isValid()&&__qry6.go(it.current(),__cfp.getId())){
int current=it.current();
// HTMLEditFormat escapes the sword before it goes into the page, so markup stored in wf is shown
// as text.
__cfp.write(HTMLEditFormat.call(__cfp,Caster.toString(__cfp.us().get(KEY_SWORD))));
__cfp.write(" ");
{
// A comma follows each sword except the last, because currentrow equals recordcount only on the
// final row. With the single row that reaches this branch, no comma is written.
boolean expNotLast=(Operator.compare(__cfp.us().get(KEY_CURRENTROW),VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETTMPP)))<0);
if(expNotLast){
__cfp.write(",");
}
}
it.setCurrent(current+1);
}
}finally {
	 __qry6.reset(__cfp.getId());
	 __cfp.us().removeCollection();
	 NumberIterator.release(it);
	}
}
}finally{
__cfp.outputEnd();
}
__cfp.write(".</font> <br/><br/>\t\n\t\t");
// Setting continue to 0 skips the whole score and points section below, although the fallback
// matching block still runs.
__cfp.us().set(KEY_CONTINUE,Caster.toDouble(0.0));
__cfp.write("\n\t\t\n\t");
}
else{
// Zero 'p' rows in getTMPp means there are no points to assess at all.
exp=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETTMPP)),0.0)==0);
if(exp){
__cfp.write("\n\t\t<font color=\"red\">It appears that the professor's or teacher's note is in poor format because it has ");
__cfp.outputStart();
try {
__cfp.write(Caster.toString(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETTMPP))));}finally{
__cfp.outputEnd();
}
__cfp.write(" major point for this lecture/class.</font><br/><br/>\n\t\tPlease inform him/her to contact support@learning.example for a sample note that is in good format.\n\t\t<br/><br/>\n\t\t<p><form><input type=\"button\" name=\"cls\" value=\" Return Home \" onclick=\"document.location.href='index.cfm';\">&nbsp;&nbsp;</form></p>\n\t\t");
{
// The abort tag ends the request after the message and button, so the closing HTML at the end of
// the page is never written on this path.
railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort)__cfp.use("railo.runtime.tag.Abort");
try{
abort.doStartTag();
if(abort.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
}
finally{__cfp.reuse(abort);
}
}
__cfp.write("\n\t");
}
}
}
__cfp.write("\n\t\n\t\n\t");
{
// Fallback used when fewer than two points matched directly. It compares <div> blocks of the
// stored 's' text with 'p' swords and may replace getP and getM.
boolean exp=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETP)),2.0)<0);
if(exp){
__cfp.write("\n\t\t\n\t\t\n\t\t\n\t\t\n\t\t");
__cfp.outputStart();
try {
	Query __ctag65 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		// getS relies on the default datasource and loads every 's' row in tid order, so allD
		// covers all stored 's' text.
		__ctag65.setName("getS");
		int doStartTag65=__ctag65.doStartTag();
		if(doStartTag65!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag65,doStartTag65);
			try {
				do {
__cfp.write("\n\t\t\tselect tid, source \n\t\t\tfrom wf \n\t\t\twhere \n\t\t\t\tdtype='s'\n\t\t\torder by tid\t\n\t\t");
				} while(__ctag65.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag65.doCatch(__cte);}
			finally {
				if(doStartTag65!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag65.doFinally();
			}
		}
		if(__ctag65.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag65);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\n\t\t\n\t\t");
// allD is one string holding every 's' source joined with commas.
__cfp.us().set(KEY_ALLD,ValueList.call(__cfp,"GETS.SOURCE"));
__cfp.write("\t\n\n\t\t");
// Each match is a lazily matched <div>…</div> block spanning newlines. The second alternative also
// accepts a block cut short at "</d", so a truncated closing tag still yields a block.
__cfp.us().set(KEY_FINDDIVS,REMatch.call(__cfp,"(?s)<div>.*?</div>|(?s)<div>.*?</d",Caster.toString(__cfp.us().get(KEY_ALLD))));
__cfp.write("\n\t\t\n\n\t\t\n\t\t");
{
// Runs only when no <div> block was found in the stored text.
boolean expNoDivs=(Operator.compare(ArrayLen.call(__cfp,Caster.toArray(__cfp.us().get(KEY_FINDDIVS))),0.0)==0);
if(expNoDivs){
__cfp.write("\n\t\t\t");
// Calls replaceAll on the string in allD with a Java regex. The negative lookahead keeps <div> and
// </div>, and every other tag is removed, with the possessive ++ stopping at the first closing
// bracket.
__cfp.us().set(KEY_BRAW,__cfp.getFunction(__cfp.us().getCollection(KEY_ALLD),KEY_REPLACEALL,new Object[]{"(?!</?div>)<[^<>]++>",""}));
__cfp.write("\n\t\t\t");
// Splits the stripped text into pieces, each ending at a <div>, so "a<div>b<div>c" yields "a<div>"
// and "b<div>", and the trailing "c" is not captured.
__cfp.us().set(KEY_FINDDIVS,REMatchNoCase.call(__cfp,".*?(<div>)",Caster.toString(__cfp.us().get(KEY_BRAW))));
__cfp.write("\n\t\t\t\n\t\t");
}
}
__cfp.write("\n\t\t\n\t\t");
// matchList collects the tid of the first 'p' row for each block counted as a match. It starts
// empty on every request.
__cfp.us().set(KEY_MATCHLIST,"");
__cfp.write("\n\t\t");
{
boolean expDivs=(Operator.compare(ArrayLen.call(__cfp,Caster.toArray(__cfp.us().get(KEY_FINDDIVS))),0.0)>0);
if(expDivs){
__cfp.write("\n\t\t\t");
// t counts from 1 to the number of blocks and serves as a 1-based index into findDivs. The step of
// 1.0 makes up true, so the loop runs only while t has not passed the count.
double q1=1.0;
double q2=ArrayLen.call(__cfp,Caster.toArray(__cfp.us().get(KEY_FINDDIVS)));
double q3=1.0;
boolean up=q3>0;
if(q3!=0D){
VariableReference t=VariableInterpreter.getVariableReference(__cfp,"t");
t.set(__cfp,new Double(q1));
double q;
// walks t from q1 to q2 in steps of q3, in either direction
for(q=q1;up?!(q>q2):q>=q2;q+=q3){
t.set(__cfp,new Double(q));
__cfp.write("\n\t\t\t\t");
// Removes the div tags and any "</d" fragment from block t, leaving the block's plain text in el.
__cfp.us().set(KEY_EL,REReplace.call(__cfp,Caster.toString(__cfp.get(__cfp.us().getCollection(KEY_FINDDIVS),Caster.toString(__cfp.us().get(KEY_T)))),"<div>|</div>|</div><div>|</d","","all"));
__cfp.write("\n\t\t\t\t");
__cfp.outputStart();
try {
	Query __ctag72 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag72.setName("getC");
		int doStartTag72=__ctag72.doStartTag();
		if(doStartTag72!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag72,doStartTag72);
			try {
				do {
__cfp.write("\n\t\t\t\t\tselect tid, sword\n\t\t\t\t\tfrom wf \n\t\t\t\t\twhere \n\t\t\t\t\t\tdtype='p'\n\t\t\t\t\t\tand sword LIKE '%");
// Only the first ten characters of el are used as the LIKE substring, so "Marketing Strategy text"
// searches '%Marketing %'. getC relies on the default datasource.
__cfp.writePSQ(Left.call(__cfp,Caster.toString(__cfp.us().get(KEY_EL)),10.0));
__cfp.write("%'\n\t\t\t\t");
				} while(__ctag72.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag72.doCatch(__cte);}
			finally {
				if(doStartTag72!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag72.doFinally();
			}
		}
		if(__ctag72.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag72);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\t\t\n\t\t\t\t");
// llen keeps the word count of el, split on spaces.
__cfp.us().set(KEY_LLEN,Caster.toRef(ListLen.call(__cfp,Caster.toString(__cfp.us().get(KEY_EL)),(" "))));
__cfp.write("\n\t\t\t\t");
// ct counts words of el that also occur in the sword of getC's first row. It is reset for every
// block.
__cfp.us().set(KEY_CT,Caster.toDouble(0.0));
__cfp.write("\n\t\t\t\t");
Array array4=List.listToArrayRemoveEmpty(Caster.toString(__cfp.us().get(KEY_EL)),(" "));
int len4=array4.size();
VariableReference i=VariableInterpreter.getVariableReference(__cfp,"i");
for(int i4=1;i4<=len4;i4++){
i.set(__cfp,array4.getE(i4));
__cfp.write("\t\n\t\t\t\t\t");
// Only row 1 of getC is checked. ListFind splits that sword on spaces and returns a nonzero
// position on an exact, case-sensitive word match, which casts to true. The record-count test
// comes first and keeps an empty getC from being indexed.
boolean expFound=Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETC)),0.0)>0&&Caster.toBooleanValue(ListFind.call(__cfp,Caster.toString(__cfp.get(__cfp.getCollection(__cfp.us().getCollection(KEY_GETC),KEY_SWORD),KEY_1)),Caster.toString(__cfp.us().get(KEY_I)),(" ")));
if(expFound){
__cfp.write("\n\t\t\t\t\t\t");
__cfp.us().set(KEY_CT,Caster.toDouble((Caster.toDoubleValue(__cfp.us().get(KEY_CT))+1)));
__cfp.write("\n\t\t\t\t\t");
}
__cfp.write("\n\t\t\t\t");
}
__cfp.write("\n\t\t\t\t");
{
boolean expNone=(Operator.compare(__cfp.us().get(KEY_CT),0.0)==0);
// When no word matched on spaces, the count is repeated treating getC's sword as a comma-separated
// list instead. ct can therefore only grow from zero in this second pass.
if(expNone){
__cfp.write("\n\t\t\t\t\t");
Array array5=List.listToArrayRemoveEmpty(Caster.toString(__cfp.us().get(KEY_EL)),(" "));
int len5=array5.size();
VariableReference iRef=VariableInterpreter.getVariableReference(__cfp,"i");
for(int i5=1;i5<=len5;i5++){
iRef.set(__cfp,array5.getE(i5));
__cfp.write("\t\n\t\t\t\t\t\t");
boolean expFoundComma=Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETC)),0.0)>0&&Caster.toBooleanValue(ListFind.call(__cfp,Caster.toString(__cfp.get(__cfp.getCollection(__cfp.us().getCollection(KEY_GETC),KEY_SWORD),KEY_1)),Caster.toString(__cfp.us().get(KEY_I)),(",")));
if(expFoundComma){
__cfp.write("\n\t\t\t\t\t\t\t");
__cfp.us().set(KEY_CT,Caster.toDouble((Caster.toDoubleValue(__cfp.us().get(KEY_CT))+1)));
__cfp.write("\n\t\t\t\t\t\t");
}
__cfp.write("\n\t\t\t\t\t");
}
__cfp.write("\t\t\t\t\n\t\t\t\t");
}
}
__cfp.write("\n\t\t\t\t\n\t\t\t\t");
// The match threshold is 0.5 of el's words, or 0.4 when el has fewer than three words.
__cfp.us().set(KEY_RATIO,Caster.toDouble(0.5));
__cfp.write("\n\t\t\t\t");
{
boolean expShort=(Operator.compare(ListLen.call(__cfp,Caster.toString(__cfp.us().get(KEY_EL)),(" ")),3.0)<0);
if(expShort){
__cfp.write("\n\t\t\t\t\t");
__cfp.us().set(KEY_RATIO,Caster.toDouble(0.4));
__cfp.write("\n\t\t\t\t");
}
}
__cfp.write("\t\n\t\t\t\t\n\t\t\t\t");
{
// ct is tested first, and Java's && skips the division when ct is zero, so an empty el is never
// divided by. Example: "market share growth rate" with three of four words found gives 0.75 > 0.5,
// a match. "net profit" with one word found gives 0.5 > 0.4, also a match.
boolean expMatch=(Operator.compare(__cfp.us().get(KEY_CT),0.0)>0&&Operator.compare((Caster.toDoubleValue(__cfp.us().get(KEY_CT))/ListLen.call(__cfp,Caster.toString(__cfp.us().get(KEY_EL)),(" "))),__cfp.us().get(KEY_RATIO))>0);
if(expMatch){
__cfp.write("\n\t\t\t\t\t");
// Appends getC's first tid with ListAppend's default comma, so matchList reads like "12,40".
__cfp.us().set(KEY_MATCHLIST,ListAppend.call(__cfp,Caster.toString(__cfp.us().get(KEY_MATCHLIST)),Caster.toString(__cfp.get(__cfp.getCollection(__cfp.us().getCollection(KEY_GETC),KEY_TID),KEY_1))));
__cfp.write("\n\t\t\t\t");
}
}
__cfp.write("\n\t\t\t\t\n\t\t\t");
}
// After the loop, t is set to the step past the last index, which is the block count plus one.
t.set(__cfp,new Double(q));
}
__cfp.write("\n\t\t");
}
}
__cfp.write("\n\t\t\n\t\t\n\t\t\n\t\t");
{
// Runs only when at least one block met its threshold. An empty matchList would otherwise produce
// an empty IN list below.
boolean expList=(Operator.compare(ListLen.call(__cfp,Caster.toString(__cfp.us().get(KEY_MATCHLIST))),0.0)>0);
if(expList){
__cfp.write("\t\n\t\t\t\t\t\n\t\t\t");
__cfp.param("any","pList","");
__cfp.write("\n\t\t\t");
boolean expHasP=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETP)),0.0)>0);
if(expHasP){
__cfp.write("\n\t\t\t\t");
// pList keeps the sword of getP's current row before getP is replaced, so that one previously
// grasped point is not lost.
__cfp.us().set(KEY_PLIST,__cfp.get(__cfp.us().getCollection(KEY_GETP),KEY_SWORD));
__cfp.write("\n\t\t\t");
}
__cfp.write("\t\t\t\n\t\t\t");
__cfp.outputStart();
try {
	Query __ctag77 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag77.setName("getP");
		int doStartTag77=__ctag77.doStartTag();
		if(doStartTag77!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag77,doStartTag77);
			try {
				do {
// getP becomes the distinct swords of all wf rows whose tid was collected, of any dtype. The tids
// are written without quotes as a numeric list.
__cfp.write("\n\t\t\t\tselect distinct sword\n\t\t\t\tfrom wf \n\t\t\t\twhere tid IN (");
__cfp.writePSQ(__cfp.us().get(KEY_MATCHLIST));
__cfp.write(")\n\t\t\t");
				} while(__ctag77.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag77.doCatch(__cte);}
			finally {
				if(doStartTag77!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag77.doFinally();
			}
		}
		if(__ctag77.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag77);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\t");
{
// A non-empty pList is added back to the new getP.
boolean expPList=(Operator.compare(__cfp.us().get(KEY_PLIST),"")!=0);
if(expPList){
__cfp.write("\n\t\t\t\t");
// QueryAddRow appends one empty row. QuerySetCell without a row number then fills the last row,
// which is the row just added.
__cfp.us().set(KEY_TMP,Caster.toRef(QueryAddRow.call(__cfp,Caster.toQuery(__cfp.us().get(KEY_GETP)),1.0)));
__cfp.write("\n\t\t\t\t");
__cfp.us().set(KEY_TMP,Caster.toRef(QuerySetCell.call(__cfp,Caster.toQuery(__cfp.us().get(KEY_GETP)),"sword",__cfp.us().get(KEY_PLIST))));
__cfp.write("\n\t\t\t");
}
}
__cfp.write("\n\n\t\t\t");
__cfp.outputStart();
try {
	Query __ctag80 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag80.setName("getE");
		// dbtype query runs this SQL in memory against the getM query object, not the database.
		__ctag80.setDbtype("query");
		int doStartTag80=__ctag80.doStartTag();
		if(doStartTag80!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag80,doStartTag80);
			try {
				do {
// getE collects tids of getM rows whose sword is blank after trimming.
__cfp.write("\n\t\t\t\tselect tid\n\t\t\t\tfrom getM\n\t\t\t\twhere trim(sword) = ''\n\t\t\t");
				} while(__ctag80.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag80.doCatch(__cte);}
			finally {
				if(doStartTag80!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag80.doFinally();
			}
		}
		if(__ctag80.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag80);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\t\n\t\t\t\n\t\t\t");
__cfp.outputStart();
try {
	Query __ctag81 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag81.setName("getM");
		__ctag81.setDbtype("query");
		int doStartTag81=__ctag81.doStartTag();
		if(doStartTag81!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag81,doStartTag81);
			try {
				do {
// The new getM drops points that were matched through a block. A LIKE with no wildcard removes
// only swords equal to '<br/>'.
__cfp.write("\n\t\t\t\tselect tid,sword,source \n\t\t\t\tfrom getM\n\t\t\t\twhere tid NOT IN (");
__cfp.writePSQ(__cfp.us().get(KEY_MATCHLIST));
__cfp.write(")\n\t\t\t\t\tand sword NOT LIKE '<br/>'\n\t\t\t\t\t");
// The blank-sword filter is added only when getE has rows, which keeps the SQL free of an empty IN
// list.
boolean expGetE=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETE)),0.0)>0);
if(expGetE){
__cfp.write("\n\t\t\t\t\t\tand tid NOT IN (");
__cfp.writePSQ(ValueList.call(__cfp,"GETE.TID"));
__cfp.write(")\n\t\t\t\t\t");
}
__cfp.write("\n\t\t\t");
				} while(__ctag81.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag81.doCatch(__cte);}
			finally {
				if(doStartTag81!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag81.doFinally();
			}
		}
		if(__ctag81.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag81);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t");
}
}
__cfp.write("\t\n\t\t\n\t");
}
}
__cfp.write("\t\t\n\t\n\t\n\t");
{
// The score section runs only while continue is still 1, so the single-major-point path shows just
// its warning and the footer.
boolean exp=(Operator.compare(__cfp.us().get(KEY_CONTINUE),1.0)==0);
if(exp){
__cfp.write("\n\t\t\n\t\t");
__cfp.outputStart();
try {
	Query __ctag84 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag84.setName("getPP");
		__ctag84.setDatasource("myTA917DSx");
		int doStartTag84=__ctag84.doStartTag();
		if(doStartTag84!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag84,doStartTag84);
			try {
				do {
// getPP lists each distinct source of 'p' rows whose sword also appears as an 's' sword, with an
// exact and case-sensitive comparison.
__cfp.write("\n\t\t\tselect distinct source\n\t\t\tfrom wf \n\t\t\twhere \n\t\t\t\tdtype='p'\n\t\t\t\tand sword IN\n\t\t\t\t(select sword\t\n\t\t\t\tfrom wf\n\t\t\t\twhere dtype='s'\n\t\t\t\t)\n\t\t");
				} while(__ctag84.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag84.doCatch(__cte);}
			finally {
				if(doStartTag84!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag84.doFinally();
			}
		}
		if(__ctag84.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag84);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\t\t\n\t\t");
// tList gathers one tid per distinct source found in getPP.
__cfp.us().set(KEY_TLIST,"");
__cfp.write("\n\t\t");
QueryImpl __qry10=(QueryImpl) __cfp.getQuery("getPP");
int currentrow87=__qry10.getCurrentrow(__cfp.getId());
int startrow87=1;
 __cfp.us().addCollection(__qry10);
 try{for(int row_87=startrow87;__qry10.go(row_87,__cfp.getId());row_87++){
__cfp.write("\n\t\t\t");
__cfp.outputStart();
try {
	Query __ctag88 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		// getPPa relies on the default datasource and finds every row with exactly that source
		// text, of any dtype.
		__ctag88.setName("getPPa");
		int doStartTag88=__ctag88.doStartTag();
		if(doStartTag88!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag88,doStartTag88);
			try {
				do {
__cfp.write("\n\t\t\t\tselect tid\n\t\t\t\tfrom wf\n\t\t\t\twhere source = '");
__cfp.writePSQ(__cfp.us().get(KEY_SOURCE));
__cfp.write("'\n\t\t\t");
				} while(__ctag88.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag88.doCatch(__cte);}
			finally {
				if(doStartTag88!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag88.doFinally();
			}
		}
		if(__ctag88.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag88);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\t");
{
boolean expPPa=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETPPA)),0.0)>0);
if(expPPa){
__cfp.write("\n\t\t\t\t");
// The tid read without a row index is the current row of getPPa, which is its first row, so each
// source adds at most one tid.
__cfp.us().set(KEY_TLIST,ListAppend.call(__cfp,Caster.toString(__cfp.us().get(KEY_TLIST)),Caster.toString(__cfp.get(__cfp.us().getCollection(KEY_GETPPA),KEY_TID))));
__cfp.write("\n\t\t\t");
}
}
__cfp.write("\n\t\t");
}}finally {
	 __cfp.us().removeCollection();
	 __qry10.go(currentrow87,__cfp.getId());
	}
__cfp.write("\t\t\n\t\t");
__cfp.outputStart();
try {
	Query __ctag91 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag91.setName("getPP2");
		__ctag91.setDatasource("myTA917DSx");
		int doStartTag91=__ctag91.doStartTag();
		if(doStartTag91!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag91,doStartTag91);
			try {
				do {
__cfp.write("\n\t\t\tselect source\n\t\t\tfrom wf \n\t\t\twhere tid IN (");
// Each tList item is written unquoted and followed by a comma. 99999 closes the list, so "4,9"
// becomes IN (4,9,99999), and an empty tList becomes IN (99999).
Array array6=List.listToArrayRemoveEmpty(Caster.toString(__cfp.us().get(KEY_TLIST)),',');
int len6=array6.size();
VariableReference i=VariableInterpreter.getVariableReference(__cfp,"i");
for(int i6=1;i6<=len6;i6++){
i.set(__cfp,array6.getE(i6));
__cfp.writePSQ(__cfp.us().get(KEY_I));
__cfp.write(",");
}
// Only 'p' rows among those tids are kept, ordered by tid.
__cfp.write("99999)\n\t\t\t\tand dtype = 'p'\n\t\t\torder by tid\t\n\t\t");
				} while(__ctag91.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag91.doCatch(__cte);}
			finally {
				if(doStartTag91!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag91.doFinally();
			}
		}
		if(__ctag91.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag91);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t");
__cfp.outputStart();
try {
	Query __ctag92 = (Query)__cfp.use("railo.runtime.tag.Query");
	try {
		__ctag92.setName("getP");
		__ctag92.setDbtype("query");
		int doStartTag92=__ctag92.doStartTag();
		if(doStartTag92!=Tag.SKIP_BODY){
			__cfp.initBody(__ctag92,doStartTag92);
			try {
				do {
// getP is replaced by the distinct sources of getPP2, so from here on its rows carry a source
// column, which the grasped list prints.
__cfp.write("\n\t\t\tselect distinct source\n\t\t\tfrom getPP2\n\t\t");
				} while(__ctag92.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} 
			catch(Throwable __cte){__ctag92.doCatch(__cte);}
			finally {
				if(doStartTag92!=Tag.EVAL_BODY_INCLUDE) __cfp.popBody();
				__ctag92.doFinally();
			}
		}
		if(__ctag92.doEndTag()==Tag.SKIP_PAGE)
			throw Abort.newInstance(Abort.SCOPE_PAGE);
	} finally {
		__cfp.reuse(__ctag92);
	}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\n\t\t");
// totalP is the grasped count plus the missed count, which forms the score's denominator.
__cfp.us().set(KEY_TOTALP,(Caster.toDoubleValue(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETP)))+Caster.toDoubleValue(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETM)))));
__cfp.write("\n\t\t");
// gp is the grasped share as a percentage. Int then rounds it down, so 3 grasped and 2 missed give
// 3/5*100 = 60, and 2 grasped and 1 missed give 66.67, which becomes 66.
__cfp.us().set(KEY_GP,(Caster.toDoubleValue(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETP)))/Caster.toDoubleValue(__cfp.us().get(KEY_TOTALP))*100.0));
__cfp.write("\n\t\t");
__cfp.us().set(KEY_GP,Caster.toRef(Int.call(__cfp,Caster.toDoubleValue(__cfp.us().get(KEY_GP)))));
__cfp.write("\n\t\t\n\t\t");
__cfp.outputStart();
try {
__cfp.write("\n\t\tThe Points you've grasped vs. the Points you've missed: ");
__cfp.write(Caster.toString(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETP))));
__cfp.write(" / ");
__cfp.write(Caster.toString(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETM))));
__cfp.write(" <br/>\n\t\t");
{
// After rounding down, gp above 59 means 60 or more shows the numeric score. Anything lower shows
// a message instead.
boolean expPass=(Operator.compare(__cfp.us().get(KEY_GP),59.0)>0);
if(expPass){
__cfp.write("\n\t\t\tAnd your score is <span id=\"score\">");
__cfp.write(Caster.toString(__cfp.us().get(KEY_GP)));
__cfp.write("</span>. \n\t\t");
}
else{
__cfp.write("\n\t\t\tYou have a way to go in understanding the major points for this lecture/class.\n\t\t");
}
}
__cfp.write("\t\n\t\t");
{
// A second, separate rating: above 90 prints "Excellent.", above 80 prints "Not bad.", and 80 or
// below adds nothing.
boolean expGrade=(Operator.compare(__cfp.us().get(KEY_GP),90.0)>0);
if(expGrade){
__cfp.write("\n\t\t\tExcellent.\t\t\n\t\t");
}
else{
expGrade=(Operator.compare(__cfp.us().get(KEY_GP),80.0)>0);
if(expGrade){
__cfp.write("\n\t\t\tNot bad.\n\t\t");
}
}
}
__cfp.write(" \n\t\t");
}
finally{
__cfp.outputEnd();
}
__cfp.write(" \n\t\t<br/><br/>\n\n\t\t<b>The key points you've grasped:</b> <br/>\n\t\t");
{
// With at least one grasped point, each getP source is listed. Otherwise advice is shown, chosen
// by pptNote.
boolean expGrasped=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETP)),0.0)>0);
if(expGrasped){
__cfp.write("\t\t\t\n\t\t\t");
__cfp.outputStart();
try {
QueryImpl __qry16=(QueryImpl) __cfp.getQuery("getP");
if(__qry16.getRecordcount()>0){
NumberIterator it=NumberIterator.load(1.0,__qry16.getRecordcount());
 __cfp.us().addCollection(__qry16);
 try{
while(it.isValid()&&__qry16.go(it.current(),__cfp.getId())){
int current=it.current();
__cfp.write("\n\t\t\t\t");
// The first character is upper-cased and escaped. The rest is taken by Mid from position 2 with a
// length of the whole string, which reaches the end. A source "market share" prints as "Market
// share".
__cfp.write(HTMLEditFormat.call(__cfp,UCase.call(__cfp,Left.call(__cfp,Caster.toString(__cfp.us().get(KEY_SOURCE)),1.0))));
__cfp.write(HTMLEditFormat.call(__cfp,Mid.call(__cfp,Caster.toString(__cfp.us().get(KEY_SOURCE)),2.0,Len.call(__cfp,Caster.toString(__cfp.us().get(KEY_SOURCE))))));
__cfp.write("  ");
{
// <br/> separates entries but is not written after the last row, where currentrow equals the
// record count.
boolean expNotLast=(Operator.compare(__cfp.us().get(KEY_CURRENTROW),VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETP)))<0);
if(expNotLast){
__cfp.write("<br/>");
}
}
__cfp.write("\n\t\t\t");
it.setCurrent(current+1);
}
}finally {
	 __qry16.reset(__cfp.getId());
	 __cfp.us().removeCollection();
	 NumberIterator.release(it);
	}
}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t\t<br/><br/>\n\t\t\n\t\t");
}
else{
__cfp.write("\n\t\t\t\t<b>None.</b> <br/><br/>\n\t\t\t\t\n\t\t\t\t<font color=\"red\">Are you sure you've read relevant chapter(s) and have paid attention to the professor/teacher during the lecture/class?</font><br/><br/>\n\t\t\t\t\n\t\t\t\t");
{
// pptNote is read here without a cfparam, so it must already be defined. A value of 0 selects the
// note-format advice, and any other value selects the import steps.
boolean expNotPpt=(Operator.compare(__cfp.us().get(KEY_PPTNOTE),0.0)==0);
if(expNotPpt){
__cfp.write("\n\t\t\t\t\tIn addition, make sure you follow the recommended note format.  That is, <b>put a header (vital info) on top of each paragraph</b>.<br/>\n\t\t\t\t\tFor instance, the following is a part of a student's notes in a good format (\"Marketing Strategy\" is a header):<br/>\n\t\t\t\t\t<span style=\"bgcolor:yellow\">\n\t\t\t\t\tMarketing Strategy<br/>\n\t\t\t\t\tThis element is vital to any start-up because if you don't do marketing right you'll get nowhere no matter what.<br/> \n\t\t\t\t\tSo, you should contemplate and devise a marketing strategy that has a high probability of returning results and <br/>  \n\t\t\t\t\tyou need to give yourself time and sources to test it out prior to full implementation...\n\t\t\t\t\t</span>\n\t\t\t\t");
}
else{
__cfp.write("\n\t\t\t\t\t<b>This is how Knowledge NoteBook's Learning Assessment engine works for notes imported from a PowerPoint file</b>: <br/>\n\t\t\t\t\t(1) Create a simple note for the class and then go into the Editing mode <br/>\n\t\t\t\t\t(2) Click on the [Import PPT] button to import your professor's/teacher's PowerPoint file (it has to be .ppt not .pptx) <br/>\n\t\t\t\t\t(3) Highlight the key points for this class either during the class or after (then Save it) <br/>\n\t\t\t\t\t(4) Click on the [Assess] button to let the Learning Assessment engine inform you how you're doing <br/>\n\t\t\t\t");
}
}
__cfp.write("\n\t\t\t<br/><br/>\n\t\t");
}
}
__cfp.write("\n\t\t\n\t\t");
{
// Missed points are listed only when getM still has rows after all the rewrites above.
boolean expMissed=(Operator.compare(VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETM)),0.0)>0);
if(expMissed){
__cfp.write("\n\t\t\t<b>The key points that you've missed:</b> <br/>\n\t\t\t");
__cfp.outputStart();
try {
QueryImpl __qry17=(QueryImpl) __cfp.getQuery("getM");
if(__qry17.getRecordcount()>0){
NumberIterator it=NumberIterator.load(1.0,__qry17.getRecordcount());
 __cfp.us().addCollection(__qry17);
 try{
while(it.isValid()&&__qry17.go(it.current(),__cfp.getId())){
int current=it.current();
__cfp.write("\n\t\t\t\t<font color=\"red\">");
// Each missed source is trimmed and escaped before it is written in red.
__cfp.write(HTMLEditFormat.call(__cfp,Trim.call(__cfp,Caster.toString(__cfp.us().get(KEY_SOURCE)))));
__cfp.write("</font>");
{
// As in the grasped list, the line break goes between rows but not after the last one.
boolean expNotLast=(Operator.compare(__cfp.us().get(KEY_CURRENTROW),VariableUtilImpl.recordcount(__cfp,__cfp.us().getCollection(KEY_GETM)))<0);
if(expNotLast){
__cfp.write("<br/>");
}
}
__cfp.write("\n\t\t\t");
it.setCurrent(current+1);
}
}finally {
	 __qry17.reset(__cfp.getId());
	 __cfp.us().removeCollection();
	 NumberIterator.release(it);
	}
}
}finally{
__cfp.outputEnd();
}
__cfp.write("\n\t\t");
}
}
__cfp.write("\n\t\t\n\t\t<br/><br/>\n\t\t<span id=\"support\"></span>\n\t\t\n\t\t");
// boost defaults to 0 only when it is not already defined. Nothing later in this page reads it.
__cfp.param("any","boost","0");
__cfp.write("\n\t\t\n\t\t\n\t\t\t\n\t\t");
}
}
// The closing links and HTML are written on every path except the zero-points abort, including
// when continue was set to 0.
__cfp.write("\n\t\t\n  \t\t<br/><br/>\n    \t\t<p><a href=\"viewSideBySide.cfm\">Click here to view these two sets of notes side by side</a></p>\n    \t<br/>\n\t\n<br/>\n<p><form><input type=\"button\" name=\"cls\" value=\" Return Home \" onclick=\"document.location.href='index.cfm';\">&nbsp;&nbsp;</form></p>\n<br/>\n</td>\n</tr>\n</table>\n\n</body>\n</html>\n");

	}
}
