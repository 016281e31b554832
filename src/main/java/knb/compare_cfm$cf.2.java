/*
 * Compares the rows of table wf tagged dtype 'p' (the key points) with those tagged dtype 's' (the
 * student's words), then renders an HTML assessment page. Queries run in a fixed order and pass
 * results to each other by name through the page's variable scope. getP holds the matched points
 * and getM the missed ones, and later steps rerun or overwrite both. When a missed point and an
 * unmatched student word both appear in a wm4l row, a synonym row is inserted into wf and both
 * lists are rebuilt. When fewer than two points match, div blocks in the student sources are
 * matched against points by shared words, and the score is getP's count over the sum of both
 * counts.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.arrays.ArrayLen;
import railo.runtime.functions.list.ListAppend;
import railo.runtime.functions.list.ListFind;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.math.Int;
import railo.runtime.functions.query.QueryAddRow;
import railo.runtime.functions.query.QuerySetCell;
import railo.runtime.functions.query.ValueList;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.REMatch;
import railo.runtime.functions.string.REMatchNoCase;
import railo.runtime.functions.string.REReplace;
import railo.runtime.functions.string.Trim;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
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
 * A single page whose call method runs top to bottom once per request; every value it works with
 * lives in PageContext scopes, and the only fields are constant lookup keys.
 */
public final class compare_cfm$cf extends Page {

	/**
	 * Keys for variable and column lookups; CFML names are matched without regard to case, so
	 * SWORD reads the sword column and GETTMPP reads the getTMPp query.
	 */
	private static final  Collection.Key swordKey = KeyImpl.getInstance("SWORD");
	private static final  Collection.Key getP2Key = KeyImpl.getInstance("GETP2");
	private static final  Collection.Key iKey = KeyImpl.getInstance("I");
	private static final  Collection.Key cntKey = KeyImpl.getInstance("CNT");
	private static final  Collection.Key wdKey = KeyImpl.getInstance("WD");
	private static final  Collection.Key getSynomKey = KeyImpl.getInstance("GETSYNOM");
	private static final  Collection.Key ratioKey = KeyImpl.getInstance("RATIO");
	private static final  Collection.Key getPKey = KeyImpl.getInstance("GETP");
	private static final  Collection.Key getMKey = KeyImpl.getInstance("GETM");
	private static final  Collection.Key getTmpPKey = KeyImpl.getInstance("GETTMPP");
	private static final  Collection.Key currentRowKey = KeyImpl.getInstance("CURRENTROW");
	private static final  Collection.Key continueKey = KeyImpl.getInstance("CONTINUE");
	private static final  Collection.Key allDKey = KeyImpl.getInstance("ALLD");
	private static final  Collection.Key findDivsKey = KeyImpl.getInstance("FINDDIVS");
	private static final  Collection.Key brawKey = KeyImpl.getInstance("BRAW");
	private static final  Collection.Key replaceAllKey = KeyImpl.getInstance("REPLACEALL");
	private static final  Collection.Key matchListKey = KeyImpl.getInstance("MATCHLIST");
	private static final  Collection.Key elKey = KeyImpl.getInstance("EL");
	private static final  Collection.Key tKey = KeyImpl.getInstance("T");
	private static final  Collection.Key llenKey = KeyImpl.getInstance("LLEN");
	private static final  Collection.Key ctKey = KeyImpl.getInstance("CT");
	private static final  Collection.Key getCKey = KeyImpl.getInstance("GETC");
	/**
	 * Key 1 is used as a row number, to read the first row of getC.
	 */
	private static final  Collection.Key oneKey = KeyImpl.getInstance("1");
	private static final  Collection.Key tidKey = KeyImpl.getInstance("TID");
	private static final  Collection.Key pListKey = KeyImpl.getInstance("PLIST");
	private static final  Collection.Key tmpKey = KeyImpl.getInstance("TMP");
	private static final  Collection.Key getEKey = KeyImpl.getInstance("GETE");
	private static final  Collection.Key totalPKey = KeyImpl.getInstance("TOTALP");
	private static final  Collection.Key gpKey = KeyImpl.getInstance("GP");
	private static final  Collection.Key pptNoteKey = KeyImpl.getInstance("PPTNOTE");
	private static final  Collection.Key sourceKey = KeyImpl.getInstance("SOURCE");
	
	
	@Override public int getVersion() {return 3010201;}
	@Override public long getSourceLastModified(){return 1409271514000L;}
	@Override public long getCompileTime(){return 1409271960524L;}
	

	/**
	 * Writes the HTML to the PageContext as it goes; each query is stored under its name, and
	 * later steps read it back from the undefined scope by that name.
	 */
	public void  call(PageContext __pc) throws Throwable {
		
		
__pc.write("\n");
// param defines the variable with the given default only when it is not already set, so values
// supplied before this page are kept.
__pc.param("any", "special", "0");
__pc.write("\n");
__pc.param("any", "y", "0");
__pc.write("\n");
__pc.param("any", "y_n_score", "0");
__pc.write("\n");
__pc.param("any", "M1", "1");
__pc.write("\n");
__pc.param("any", "N1", "1");
__pc.write("\n");
__pc.param("any", "y_n_rwords", "0");
__pc.write("\n\n");
__pc.param("any", "rvv", "0");
__pc.write("\n\n");

// outputStart and the outputEnd in the finally block stay paired even when the tag throws.
__pc.outputStart();
try {
	// The tag instance comes from a pool via use and must be handed back with reuse, which the
	// finally block below always does.
	Query __tag0=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag0.setName("getTMPp");
		__tag0.setDatasource("myTA917DSx");
		// Tag lifecycle: a start result of 0 skips the body; otherwise the body writes the SQL
		// text into the tag's buffer and repeats while doAfterBody returns 2, and the query runs
		// at doEndTag.
		int __eval=__tag0.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag0,__eval);
			try{
			    do{
// The ten dtype 'p' rows with the lowest frequ; later code reads only its row count and its sword
// column, to judge whether the point list is usable.
__pc.write("\n\tselect top 10 * \n\tfrom wf \n\twhere dtype='p'\n\torder by frequ\n");
			    }
			    while(__tag0.doAfterBody()==2);
			}
			catch(Throwable t){__tag0.doCatch(t);}
		finally
				{
			        // A start result of 1 writes the body through without pushing a buffer, so
			        // only other results pop one; popping in that case would unbalance the body
			        // stack.
			        if(__eval!=1)
			            __pc.popBody();
					__tag0.doFinally();
				}
		}

		// An end result of 5 asks to skip the rest of the page, which is carried out by throwing
		// Abort.
		if (__tag0.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag0);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n");

__pc.outputStart();
try {
	Query __tag1=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag1.setName("getTMPs");
		__tag1.setDatasource("myTA917DSx");
		int __eval=__tag1.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag1,__eval);
			try{
			    do{
// Up to 2000 dtype 's' rows ordered by frequ, stored as getTMPs.
__pc.write("\n\tselect top 2000 * \n\tfrom wf \n\twhere dtype='s'\n\torder by frequ\n");
			    }
			    while(__tag1.doAfterBody()==2);
			}
			catch(Throwable t){__tag1.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag1.doFinally();
				}
		}

		if (__tag1.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag1);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\n\n");

__pc.outputStart();
try {
	Query __tag2=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag2.setName("getSs");
		__tag2.setDatasource("myTA917DSx");
		int __eval=__tag2.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag2,__eval);
			try{
			    do{
// Distinct student words with frequ 0 and a non-blank source.
__pc.write("\n\tselect distinct sword \n\tfrom wf \n\twhere \n\t\tdtype='s'\n\t\tand frequ = 0\n\t\tand trim(source) <> ''\n");
			    }
			    while(__tag2.doAfterBody()==2);
			}
			catch(Throwable t){__tag2.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag2.doFinally();
				}
		}

		if (__tag2.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag2);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\n\n");

__pc.outputStart();
try {
	Query __tag3=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag3.setName("getP");
		__tag3.setDatasource("myTA917DSx");
		int __eval=__tag3.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag3,__eval);
			try{
			    do{
// Matched points: student words, lowercased and deduplicated, whose uppercase form equals some
// point's uppercase sword, so the match ignores case; rows with a blank source are left out.
__pc.write("\n\tselect distinct lower(sword) as sword\n\tfrom wf \n\twhere \n\t\tdtype='s'\n\t\tand trim(source) <> ''\n\t\tand upper(sword) IN\n\t\t(select upper(sword)\t\n\t\tfrom wf\n\t\twhere dtype='p'\n\t\t)\n\t\t\n");
			    }
			    while(__tag3.doAfterBody()==2);
			}
			catch(Throwable t){__tag3.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag3.doFinally();
				}
		}

		if (__tag3.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag3);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\n\n\n\n\n\n");

QueryImpl getTMPp=(QueryImpl)__pc.getQuery("getTMPp");
// The query's current row is saved so the finally block can put it back after the loop has moved
// it.
int getTMPp_currRow=getTMPp.getCurrentrow(__pc.getId());
int getTMPp_startRow=1;

// Pushing the query onto the undefined scope makes its columns, such as sword, resolve by bare
// name to the current row inside the loop.
__pc.us().addCollection(getTMPp);
try{
	// go returns false once the row number passes the record count, which ends the loop; an empty
	// query runs no iteration.
	for(int getTMPp_row=getTMPp_startRow;getTMPp.go(getTMPp_row,__pc.getId());getTMPp_row++){
__pc.write("\n\t");

__pc.outputStart();
try {
	Query __tag4=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag4.setName("getP2");
		__tag4.setDatasource("myTA917DSx");
		int __eval=__tag4.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag4,__eval);
			try{
			    do{
// LIKE '%word%' finds the student words that contain the current point's sword anywhere.
__pc.write("\n\t\tselect distinct sword \n\t\tfrom wf \n\t\twhere \n\t\t\tdtype='s'\n\t\t\tand sword LIKE '%");
__pc.writePSQ(__pc.us().get(swordKey));
__pc.write("%'\n\t");
			    }
			    while(__tag4.doAfterBody()==2);
			}
			catch(Throwable t){__tag4.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag4.doFinally();
				}
		}

		if (__tag4.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag4);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t");
if(Caster.toBooleanValue(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getP2Key)))) {
__pc.write("\n\t\t\n\t");
}
__pc.write("\n");
}}
finally{
	// The query is popped from the scope before its row is restored, so bare names stop resolving
	// to its columns after the loop.
	__pc.us().removeCollection();
	getTMPp.go(getTMPp_currRow,__pc.getId());
}
__pc.write("\n\n\n");

__pc.outputStart();
try {
	Query __tag5=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag5.setName("getM");
		__tag5.setDatasource("myTA917DSx");
		int __eval=__tag5.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag5,__eval);
			try{
			    do{
// Missed points: dtype 'p' rows whose lowercased sword is not among getP's words, which are
// already lowercase.
__pc.write("\n\tselect tid,source,sword\n\tfrom wf \n\twhere \n\t\tdtype='p'\n\t\tand lower(sword) NOT IN\n\t\t(");
// ValueList joins getP's sword column with commas, and each non-empty item is written quoted and
// followed by a comma. The closing 'X' completes the list, so it stays valid when getP is empty.
// Example: words a and b give ('a','b','X'); no words give ('X').
String GETP_COLUMNLIST=(String)ValueList.call(__pc,"GETP.SWORD");
Array iArr=List.listToArrayRemoveEmpty(GETP_COLUMNLIST,',');
int iLen=iArr.size();
// The loop variable i is written through a reference, and the next lines read it back as a plain
// variable.
VariableReference i=VariableInterpreter.getVariableReference(__pc, "i");
for(int row=1;row<=iLen;row++) {
	i.set(__pc,iArr.getE(row));
__pc.write("'");
__pc.writePSQ(__pc.us().get(iKey));
__pc.write("',");
}
__pc.write("'X')\n");
			    }
			    while(__tag5.doAfterBody()==2);
			}
			catch(Throwable t){__tag5.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag5.doFinally();
				}
		}

		if (__tag5.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag5);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\n");

__pc.outputStart();
try {
	Query __tag6=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag6.setName("getNotP");
		__tag6.setDatasource("myTA917DSx");
		int __eval=__tag6.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag6,__eval);
			try{
			    do{
// Student words, apart from those with frequ 10, that match no point's sword exactly; the column
// is named wd so it does not hide sword in the nested loop below.
__pc.write("\n\tselect distinct sword as wd\n\tfrom wf \n\twhere \n\t\tdtype='s'\n\t\tand frequ <> 10\n\t\tand sword NOT IN\n    (select sword\t\n\tfrom wf\n\twhere dtype='p'\n\t)\n");
			    }
			    while(__tag6.doAfterBody()==2);
			}
			catch(Throwable t){__tag6.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag6.doFinally();
				}
		}

		if (__tag6.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag6);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t\t\n");
// cnt counts the synonym rows inserted by the nested loops, and it decides below whether getP and
// getM are rebuilt.
__pc.us().set(cntKey,Caster.toDouble(0.0));
__pc.write("\n");

QueryImpl getM=(QueryImpl)__pc.getQuery("getM");
int getM_currRow=getM.getCurrentrow(__pc.getId());
int getM_startRow=1;

__pc.us().addCollection(getM);
try{
	for(int getM_row=getM_startRow;getM.go(getM_row,__pc.getId());getM_row++){
__pc.write("\n\t");

QueryImpl getNotP=(QueryImpl)__pc.getQuery("getNotP");
int getNotP_currRow=getNotP.getCurrentrow(__pc.getId());
int getNotP_startRow=1;

// getNotP is pushed above getM, so wd comes from getNotP, while sword, which getNotP lacks, still
// resolves to the current getM row.
__pc.us().addCollection(getNotP);
try{
	for(int getNotP_row=getNotP_startRow;getNotP.go(getNotP_row,__pc.getId());getNotP_row++){
__pc.write("\n\t\t");

__pc.outputStart();
try {
	Query __tag7=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag7.setName("getSynom");
		int __eval=__tag7.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag7,__eval);
			try{
			    do{
// Looks for wm4l rows whose field1 contains both the student word and the missed point; any hit
// makes the block below pair the two.
__pc.write("\n\t\t\tselect *\n\t\t\tfrom wm4l\n\t\t\twhere field1 LIKE '%");
__pc.writePSQ(__pc.us().get(wdKey));
__pc.write("%' \n\t\t\t\tAND field1 LIKE '%");
__pc.writePSQ(__pc.us().get(swordKey));
__pc.write("%'\n\t\t");
			    }
			    while(__tag7.doAfterBody()==2);
			}
			catch(Throwable t){__tag7.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag7.doFinally();
				}
		}

		if (__tag7.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag7);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t\t\t\n\t\t");
// This lookup runs once for every pair of missed point and unmatched word. With m missed points
// and n words it issues m times n queries; for example, 30 and 200 give 6000.
if((Operator.compare(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getSynomKey)),0.0)>0?true:false)) {
__pc.write("\n\t\t\t");

__pc.outputStart();
try {
	Query __tag8=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		int __eval=__tag8.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag8,__eval);
			try{
			    do{
// Adds a student row that carries the missed point as sword and the matching word as source, with
// frequ 20. Because its source is non-blank and its sword equals a point's sword, the rebuilt getP
// below counts that point as matched.
__pc.write("\n\t\t\t   insert into wf (sword, dtype,source,frequ)\n\t\t\t   values ('");
__pc.writePSQ(__pc.us().get(swordKey));
__pc.write("','s','");
__pc.writePSQ(__pc.us().get(wdKey));
__pc.write("',20)\n\t\t\t");
			    }
			    while(__tag8.doAfterBody()==2);
			}
			catch(Throwable t){__tag8.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag8.doFinally();
				}
		}

		if (__tag8.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag8);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\t\n\t\t\t");
__pc.us().set(cntKey,Caster.toDouble(Caster.toDoubleValue(__pc.us().get(cntKey))+1.0));
__pc.write("\t\n\t\t");
}
__pc.write("\n\t");
}}
finally{
	__pc.us().removeCollection();
	getNotP.go(getNotP_currRow,__pc.getId());
}
__pc.write("\n");
}}
finally{
	__pc.us().removeCollection();
	getM.go(getM_currRow,__pc.getId());
}
__pc.write("\n\n");
// Both lists are rebuilt only when at least one synonym row was added, so the inserted rows take
// effect within this same request.
if((Operator.compare(__pc.us().get(cntKey),0.0)>0?true:false)) {
__pc.write("\n\t");

__pc.outputStart();
try {
	Query __tag9=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag9.setName("getP");
		__tag9.setDatasource("myTA917DSx");
		int __eval=__tag9.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag9,__eval);
			try{
			    do{
// This rebuild compares sword values directly rather than through upper and lower, and it returns
// them without lowercasing.
__pc.write("\n\t\tselect distinct sword \n\t\tfrom wf \n\t\twhere \n\t\t\tdtype='s'\n\t\t\tand trim(source) <> ''\n\t\t\tand sword IN\n\t\t(select sword\t\n\t\tfrom wf\n\t\twhere dtype='p'\n\t\t)\n\t");
			    }
			    while(__tag9.doAfterBody()==2);
			}
			catch(Throwable t){__tag9.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag9.doFinally();
				}
		}

		if (__tag9.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag9);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\t\n\t");

__pc.outputStart();
try {
	Query __tag10=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag10.setName("getM");
		__tag10.setDatasource("myTA917DSx");
		int __eval=__tag10.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag10,__eval);
			try{
			    do{
// Uses the same NOT IN list as before, but matches it against sword as stored, without lower.
__pc.write("\n\t\tselect tid,source,sword\n\t\tfrom wf \n\t\twhere \n\t\t\tdtype='p'\n\t\t\tand sword NOT IN\n\t\t\t(");
String GETP_COLUMNLIST=(String)ValueList.call(__pc,"GETP.SWORD");
Array iArr=List.listToArrayRemoveEmpty(GETP_COLUMNLIST,',');
int iLen=iArr.size();
VariableReference i=VariableInterpreter.getVariableReference(__pc, "i");
for(int row=1;row<=iLen;row++) {
	i.set(__pc,iArr.getE(row));
__pc.write("'");
__pc.writePSQ(__pc.us().get(iKey));
__pc.write("',");
}
__pc.write("'X')\n\t");
			    }
			    while(__tag10.doAfterBody()==2);
			}
			catch(Throwable t){__tag10.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag10.doFinally();
				}
		}

		if (__tag10.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag10);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n");
}
__pc.write("\n\n");
__pc.us().set(ratioKey,Caster.toDouble(Caster.toDoubleValue(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getPKey)))/Caster.toDoubleValue(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getMKey)))));
__pc.write("\n");
// continue starts at 1 unless it is already defined; the one-point warning below sets it to 0,
// which hides the score section.
__pc.param("any", "continue", "1");
__pc.write("\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Knowledge NoteBook - Learning Assessment Engine</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n</head>\n\n<body>\t\n<br/>\n<table bgcolor=\"#EFF9FC\" align=\"center\"> \n<tr>\n\t<td width=\"2%\"></td>\n\t<td colspan=2><h2>Here's the Results of Your Learning Assessment</h2></td>\n</tr>\n<tr height=7>\n\t<td colspan=3></td>\n</tr>\t\n<tr>\n<td width=\"2%\"></td>\n<td colspan=\"2\">\n\n\t\n\t");
// Record counts are whole numbers, so being above 0 and below 2 holds only when there is exactly
// one point row.
if(((Operator.compare(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getTmpPKey)),0.0)>0?true:false) && (Operator.compare(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getTmpPKey)),2.0)<0?true:false)?true:false)) {
__pc.write("\n\t\t<font color=\"red\">We are not sure if the professor's or teacher's note is in good format because it has only ");

__pc.outputStart();
try {
	__pc.write(Caster.toString(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getTmpPKey))));
}
finally {
	__pc.outputEnd();
}
__pc.write(" major points for this lecture/class.\n\t\tAnd it is: ");

__pc.outputStart();
try {
	QueryImpl getTMPpOut=(QueryImpl)__pc.getQuery("getTMPp");
	if(getTMPpOut.getRecordcount()>0) {
		NumberIterator _cfoutput_it=NumberIterator.load(1.0, getTMPpOut.getRecordcount());
		__pc.us().addCollection(getTMPpOut);
		try{
		while(_cfoutput_it.isValid() && getTMPpOut.go(_cfoutput_it.current(),__pc.getId())) {
			int _cfoutput_rowodd_current=_cfoutput_it.current();
		
__pc.write(Caster.toString(__pc.us().get(swordKey)));
__pc.write(" ");
// A comma follows every item except the last, because currentrow equals the record count only on
// the final row.
if((Operator.compare(__pc.us().get(currentRowKey),VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getTmpPKey)))<0?true:false)) {
__pc.write(",");
}
			_cfoutput_it.setCurrent(_cfoutput_rowodd_current+1);
		}
		}
		finally	{
			// reset puts the row pointer back after the output loop, and the collection and the
			// iterator are released however the body ends.
			getTMPpOut.reset(__pc.getId());
			__pc.us().removeCollection();
			NumberIterator.release(_cfoutput_it);
		}
	}

}
finally {
	__pc.outputEnd();
}
__pc.write(".</font> <br/><br/>\t\n\t\t");
__pc.us().set(continueKey,Caster.toDouble(0.0));
__pc.write("\n\t\t\n\t");
}
else if((Operator.compare(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getTmpPKey)),0.0)==0?true:false)) {
// Reached only when there are zero point rows; the message is written, and then the abort tag
// below stops the page, so nothing after this block is sent.
__pc.write("\n\t\t<font color=\"red\">It appears that the professor's or teacher's note is in poor format because it has ");

__pc.outputStart();
try {
	__pc.write(Caster.toString(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getTmpPKey))));
}
finally {
	__pc.outputEnd();
}
__pc.write(" major point for this lecture/class.</font><br/><br/>\n\t\tPlease inform him/her to contact info@sample-site.example for a sample note that is in good format.\n\t\t<br/><br/>\n\t\t<p><form><input type=\"button\" name=\"cls\" value=\" Return Home \" onclick=\"document.location.href='index.cfm';\">&nbsp;&nbsp;</form></p>\n\t\t");
railo.runtime.tag.Abort tag_abort = (railo.runtime.tag.Abort) __pc.use("railo.runtime.tag.Abort");
try {
	tag_abort.doStartTag();
	if (tag_abort.doEndTag() == 5) {
		throw Abort.newInstance(0);
	}
} finally {
	__pc.reuse(tag_abort);
}
__pc.write("\n\t");
}
__pc.write("\n\t\n\t\n\t");
// Fewer than two matched points switches to block matching: the student's sources are split into
// div blocks, and each block is compared word by word with the points.
if((Operator.compare(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getPKey)),2.0)<0?true:false)) {
__pc.write("\n\t\t\n\t\t\n\t\t\n\t\t\n\t\t");

__pc.outputStart();
try {
	Query __tag14=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag14.setName("getS");
		int __eval=__tag14.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag14,__eval);
			try{
			    do{
// getS holds every student row's tid and source, ordered by tid so that the joined text below
// follows tid order.
__pc.write("\n\t\t\tselect tid, source \n\t\t\tfrom wf \n\t\t\twhere \n\t\t\t\tdtype='s'\n\t\t\torder by tid\t\n\t\t");
			    }
			    while(__tag14.doAfterBody()==2);
			}
			catch(Throwable t){__tag14.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag14.doFinally();
				}
		}

		if (__tag14.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag14);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t\t\n\t\t\n\t\t");
// allD is the sources of all getS rows joined with commas, in tid order.
__pc.us().set(allDKey,(String)ValueList.call(__pc,"GETS.SOURCE"));
__pc.write("\t\n\n\t\t");
// Collects each <div>...</div> block non-greedily, or a block that is cut off at </d; (?s) lets a
// block span line breaks. Example: <div>Intro</div><div>Goals</div> yields two elements.
__pc.us().set(findDivsKey,(Array)REMatch.call(__pc,"(?s)<div>.*?</div>|(?s)<div>.*?</d",Caster.toString(__pc.us().get(allDKey))));
__pc.write("\n\t\t\n\n\t\t\n\t\t");
// With no div blocks, every tag other than <div> and </div> is stripped, and the text is then
// split into runs that each end at a <div>. Example: a<b>x</b><div>y becomes ax<div>y, which gives
// one element, ax<div>.
if((Operator.compare(ArrayLen.call(__pc,Caster.toArray(__pc.us().get(findDivsKey))),0.0)==0?true:false)) {
__pc.write("\n\t\t\t");
__pc.us().set(brawKey,__pc.getFunction(__pc.us().getCollection(allDKey),replaceAllKey,new Object[]{"(?!</?div>)<[^<>]++>",""}));
__pc.write("\n\t\t\t");
__pc.us().set(findDivsKey,(Array)REMatchNoCase.call(__pc,".*?(<div>)",Caster.toString(__pc.us().get(brawKey))));
__pc.write("\n\t\t\t\n\t\t");
}
__pc.write("\n\t\t\n\t\t");
// matchList collects, comma-separated, the tids of the points matched by any block.
__pc.us().set(matchListKey,"");
__pc.write("\n\t\t");
if((Operator.compare(ArrayLen.call(__pc,Caster.toArray(__pc.us().get(findDivsKey))),0.0)>0?true:false)) {
__pc.write("\n\t\t\t");
// t runs from 1 to the element count in steps of 1; with a step of 0 the loop would not run at
// all.
double __ccFrom15=1.0;
double __ccTo15=ArrayLen.call(__pc,Caster.toArray(__pc.us().get(findDivsKey)));
double __ccStep15=1.0;
boolean __ccUp15=__ccStep15>0.0;
if(__ccStep15!=0.0) {
VariableReference tRef=VariableInterpreter.getVariableReference(__pc, "t");
tRef.set(__pc,new Double(__ccFrom15));
double __ccT15;
for(__ccT15=__ccFrom15;__ccUp15?!(__ccT15>__ccTo15):__ccT15>=__ccTo15;__ccT15+=__ccStep15){
tRef.set(__pc,new Double(__ccT15));

__pc.write("\n\t\t\t\t");
// el is block t with its div tags and any trailing </d removed; the all flag replaces every
// occurrence, not only the first.
__pc.us().set(elKey,(String)REReplace.call(__pc,Caster.toString(__pc.get(__pc.us().getCollection(findDivsKey),Caster.toString(__pc.us().get(tKey)))),"<div>|</div>|</div><div>|</d","","all"));
__pc.write("\n\t\t\t\t");

__pc.outputStart();
try {
	Query __tag15=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag15.setName("getC");
		int __eval=__tag15.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag15,__eval);
			try{
			    do{
__pc.write("\n\t\t\t\t\tselect tid, sword\n\t\t\t\t\tfrom wf \n\t\t\t\t\twhere \n\t\t\t\t\t\tdtype='p'\n\t\t\t\t\t\tand sword LIKE '%");
// Candidate points are those whose sword contains the block's first 10 characters; a shorter block
// uses its whole text.
__pc.writePSQ((String)Left.call(__pc,Caster.toString(__pc.us().get(elKey)),10.0));
__pc.write("%'\n\t\t\t\t");
			    }
			    while(__tag15.doAfterBody()==2);
			}
			catch(Throwable t){__tag15.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag15.doFinally();
				}
		}

		if (__tag15.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag15);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t\t\t\t\n\t\t\t\t");
__pc.us().set(llenKey,Caster.toRef(ListLen.call(__pc,Caster.toString(__pc.us().get(elKey))," ")));
__pc.write("\n\t\t\t\t");
__pc.us().set(ctKey,Caster.toDouble(0.0));
__pc.write("\n\t\t\t\t");
// ct counts the block's space-separated words that appear, with matching case, as a
// space-separated item in the sword of getC's first row. ListFind returns a position or 0, and
// only a nonzero result counts.
String ELEMENT_LIST=Caster.toString(__pc.us().get(elKey));
Array iArr=List.listToArrayRemoveEmpty(ELEMENT_LIST," ");
int iLen=iArr.size();
VariableReference i=VariableInterpreter.getVariableReference(__pc, "i");
for(int row=1;row<=iLen;row++) {
	i.set(__pc,iArr.getE(row));
__pc.write("\t\n\t\t\t\t\t");
if(Caster.toBooleanValue(ListFind.call(__pc,Caster.toString(__pc.get(__pc.getCollection(__pc.us().getCollection(getCKey),swordKey),oneKey)),Caster.toString(__pc.us().get(iKey))," "))) {
__pc.write("\n\t\t\t\t\t\t");
__pc.us().set(ctKey,Caster.toDouble(Caster.toDoubleValue(__pc.us().get(ctKey))+1.0));
__pc.write("\n\t\t\t\t\t");
}
__pc.write("\n\t\t\t\t");
}
__pc.write("\n\t\t\t\t");
// When no word matched, the first row's sword is tried again as a comma-separated list, so a point
// stored as a,b,c can still match.
if((Operator.compare(__pc.us().get(ctKey),0.0)==0?true:false)) {
__pc.write("\n\t\t\t\t\t");
String ELEMENT_LIST2=Caster.toString(__pc.us().get(elKey));
Array iArr2=List.listToArrayRemoveEmpty(ELEMENT_LIST2," ");
int iLen2=iArr2.size();
VariableReference i2=VariableInterpreter.getVariableReference(__pc, "i");
for(int row=1;row<=iLen2;row++) {
	i2.set(__pc,iArr2.getE(row));
__pc.write("\t\n\t\t\t\t\t\t");
if(Caster.toBooleanValue(ListFind.call(__pc,Caster.toString(__pc.get(__pc.getCollection(__pc.us().getCollection(getCKey),swordKey),oneKey)),Caster.toString(__pc.us().get(iKey)),","))) {
__pc.write("\n\t\t\t\t\t\t\t");
__pc.us().set(ctKey,Caster.toDouble(Caster.toDoubleValue(__pc.us().get(ctKey))+1.0));
__pc.write("\n\t\t\t\t\t\t");
}
__pc.write("\n\t\t\t\t\t");
}
__pc.write("\t\t\t\t\n\t\t\t\t");
}
__pc.write("\n\t\t\t\t\n\t\t\t\t");
// The share of matched words must exceed 0.5, or 0.4 for blocks of fewer than three words.
// Example: 2 of 3 words gives 0.67 and matches; 1 of 2 gives 0.5, which passes only because the
// threshold drops to 0.4.
__pc.us().set(ratioKey,Caster.toDouble(0.5));
__pc.write("\n\t\t\t\t");
if((Operator.compare(ListLen.call(__pc,Caster.toString(__pc.us().get(elKey))," "),3.0)<0?true:false)) {
__pc.write("\n\t\t\t\t\t");
__pc.us().set(ratioKey,Caster.toDouble(0.4));
__pc.write("\n\t\t\t\t");
}
__pc.write("\t\n\t\t\t\t\n\t\t\t\t");
// The ct > 0 test is evaluated first, so an empty block, whose word count is 0, never reaches the
// division.
if(((Operator.compare(__pc.us().get(ctKey),0.0)>0?true:false) && (Operator.compare(Caster.toDoubleValue(__pc.us().get(ctKey))/ListLen.call(__pc,Caster.toString(__pc.us().get(elKey))," "),__pc.us().get(ratioKey))>0?true:false)?true:false)) {
__pc.write("\n\t\t\t\t\t");
// Only the tid of getC's first row is added, even when several points matched the prefix.
__pc.us().set(matchListKey,(String)ListAppend.call(__pc,Caster.toString(__pc.us().get(matchListKey)),Caster.toString(__pc.get(__pc.getCollection(__pc.us().getCollection(getCKey),tidKey),oneKey))));
__pc.write("\n\t\t\t\t");
}
__pc.write("\n\t\t\t\t\n\t\t\t");
}
tRef.set(__pc,new Double(__ccT15));
}
__pc.write("\n\t\t");
}
__pc.write("\n\t\t\n\t\t\n\t\t\n\t\t");
// getP and getM are rebuilt from the tid list only when some block matched.
if((Operator.compare(ListLen.call(__pc,Caster.toString(__pc.us().get(matchListKey))),0.0)>0?true:false)) {
__pc.write("\t\n\t\t\t\t\t\n\t\t\t");
__pc.param("any", "pList", "");
__pc.write("\n\t\t\t");
if((Operator.compare(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getPKey)),0.0)>0?true:false)) {
__pc.write("\n\t\t\t\t");
// pList keeps the sword at getP's current row, because the next query replaces getP.
__pc.us().set(pListKey,__pc.get(__pc.us().getCollection(getPKey),swordKey));
__pc.write("\n\t\t\t");
}
__pc.write("\t\t\t\n\t\t\t");

__pc.outputStart();
try {
	Query __tag16=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag16.setName("getP");
		int __eval=__tag16.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag16,__eval);
			try{
			    do{
// The new getP holds the distinct swords of the rows whose tid is in matchList; for example, 12,40
// gives tid IN (12,40).
__pc.write("\n\t\t\t\tselect distinct sword\n\t\t\t\tfrom wf \n\t\t\t\twhere tid IN (");
__pc.writePSQ(__pc.us().get(matchListKey));
__pc.write(")\n\t\t\t");
			    }
			    while(__tag16.doAfterBody()==2);
			}
			catch(Throwable t){__tag16.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag16.doFinally();
				}
		}

		if (__tag16.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag16);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t\t\t");
// A non-empty pList is appended as one extra row, so the point matched before the rebuild is still
// listed and counted.
if((Operator.compare((Object)__pc.us().get(pListKey),(Object)"")!=0?true:false)) {
__pc.write("\n\t\t\t\t");
__pc.us().set(tmpKey,Caster.toRef(QueryAddRow.call(__pc,Caster.toQuery(__pc.us().get(getPKey)),1.0)));
__pc.write("\n\t\t\t\t");
__pc.us().set(tmpKey,Caster.toRef(QuerySetCell.call(__pc,Caster.toQuery(__pc.us().get(getPKey)),"sword",__pc.us().get(pListKey))));
__pc.write("\n\t\t\t");
}
__pc.write("\n\n\t\t\t");

// dbtype query runs this SQL against the getM result in memory; getE holds the tids of missed
// points with a blank sword, so it has to run before getM is replaced.
__pc.outputStart();
try {
	Query __tag17=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag17.setName("getE");
		__tag17.setDbtype("query");
		int __eval=__tag17.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag17,__eval);
			try{
			    do{
__pc.write("\n\t\t\t\tselect tid\n\t\t\t\tfrom getM\n\t\t\t\twhere trim(sword) = ''\n\t\t\t");
			    }
			    while(__tag17.doAfterBody()==2);
			}
			catch(Throwable t){__tag17.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag17.doFinally();
				}
		}

		if (__tag17.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag17);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t\t\t\n\t\t\t\n\t\t\t");

__pc.outputStart();
try {
	Query __tag18=(Query)__pc.use("railo.runtime.tag.Query");
	try {
		__tag18.setName("getM");
		__tag18.setDbtype("query");
		int __eval=__tag18.doStartTag();
		if(__eval!=0){
			__pc.initBody(__tag18,__eval);
			try{
			    do{
// Rebuilds getM from itself, dropping matched tids, swords equal to <br/> and, when getE has rows,
// the blank-sword tids. The getE clause is left out when getE is empty, because its IN list would
// have no values.
__pc.write("\n\t\t\t\tselect tid,sword,source \n\t\t\t\tfrom getM\n\t\t\t\twhere tid NOT IN (");
__pc.writePSQ(__pc.us().get(matchListKey));
__pc.write(")\n\t\t\t\t\tand sword NOT LIKE '<br/>'\n\t\t\t\t\t");
if((Operator.compare(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getEKey)),0.0)>0?true:false)) {
__pc.write("\n\t\t\t\t\t\tand tid NOT IN (");
__pc.writePSQ(ValueList.call(__pc,"GETE.TID"));
__pc.write(")\n\t\t\t\t\t");
}
__pc.write("\n\t\t\t");
			    }
			    while(__tag18.doAfterBody()==2);
			}
			catch(Throwable t){__tag18.doCatch(t);}
		finally
				{
			        if(__eval!=1)
			            __pc.popBody();
					__tag18.doFinally();
				}
		}

		if (__tag18.doEndTag()== 5)
			throw Abort.newInstance(0);
		}
	finally {
		__pc.reuse(__tag18);
	}
}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t\t");
}
__pc.write("\t\n\t\t\n\t");
}
__pc.write("\t\t\n\t\n\t\n\t");
if((Operator.compare(__pc.us().get(continueKey),1.0)==0?true:false)) {
__pc.write("\n\t\n\t\t");
// Score example: 3 matched and 5 missed give 3 / 8 * 100 = 37.5, which Int cuts to 37.
__pc.us().set(totalPKey,Caster.toDouble(Caster.toDoubleValue(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getPKey)))+Caster.toDoubleValue(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getMKey)))));
__pc.write("\n\t\t");
__pc.us().set(gpKey,Caster.toDouble(Caster.toDoubleValue(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getPKey)))/Caster.toDoubleValue(__pc.us().get(totalPKey))*100.0));
__pc.write("\n\t\t");
__pc.us().set(gpKey,Caster.toRef(Int.call(__pc,Caster.toDoubleValue(__pc.us().get(gpKey)))));
__pc.write("\n\t\t\n\t\t");

__pc.outputStart();
try {
	__pc.write("\n\t\tThe Points you've grapsed vs. the Points you've missed: ");
__pc.write(Caster.toString(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getPKey))));
__pc.write(" / ");
__pc.write(Caster.toString(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getMKey))));
__pc.write(" <br/>\n\t\t");
// Above 59 the score is printed; otherwise only the encouragement text appears. The tiers below
// add Excellent above 90 and Not bad above 80, so a score of 85 prints the score followed by Not
// bad.
if((Operator.compare(__pc.us().get(gpKey),59.0)>0?true:false)) {
__pc.write("\n\t\t\tAnd your score is <span id=\"score\">");
__pc.write(Caster.toString(__pc.us().get(gpKey)));
__pc.write("</span>. \n\t\t");
}
else {
__pc.write("\n\t\t\tYou have a way to go in understanding the major points for this lecture/class.\n\t\t");
}
__pc.write("\t\n\t\t");
if((Operator.compare(__pc.us().get(gpKey),90.0)>0?true:false)) {
__pc.write("\n\t\t\tExcellent.\t\t\n\t\t");
}
else if((Operator.compare(__pc.us().get(gpKey),80.0)>0?true:false)) {
__pc.write("\n\t\t\tNot bad.\n\t\t");
}
__pc.write(" \n\t\t");
}
finally {
	__pc.outputEnd();
}
__pc.write(" \n\t\t<br/><br/>\n\n\t\t<b>The key points you've grasped:</b> <br/>\n\t\t");
if((Operator.compare(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getPKey)),0.0)>0?true:false)) {
__pc.write("\t\t\t\n\t\t\t");

__pc.outputStart();
try {
	QueryImpl getP=(QueryImpl)__pc.getQuery("getP");
	if(getP.getRecordcount()>0) {
		NumberIterator _cfoutput_it=NumberIterator.load(1.0, getP.getRecordcount());
		__pc.us().addCollection(getP);
		try{
		while(_cfoutput_it.isValid() && getP.go(_cfoutput_it.current(),__pc.getId())) {
			int _cfoutput_rowodd_current=_cfoutput_it.current();
		
__pc.write("\n\t\t\t\t");
__pc.write(Caster.toString(__pc.us().get(swordKey)));
__pc.write(" ");
// <br/> separates the entries, and none follows the last one.
if((Operator.compare(__pc.us().get(currentRowKey),VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getPKey)))<0?true:false)) {
__pc.write("<br/>");
}
__pc.write("\n\t\t\t");
			_cfoutput_it.setCurrent(_cfoutput_rowodd_current+1);
		}
		}
		finally	{
			getP.reset(__pc.getId());
			__pc.us().removeCollection();
			NumberIterator.release(_cfoutput_it);
		}
	}

}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t\t\t<br/><br/>\n\t\t\n\t\t");
}
else {
__pc.write("\n\t\t\t\t<b>None.</b> <br/><br/>\n\t\t\t\t\n\t\t\t\t<font color=\"red\">Are you sure you've read relevant chapter(s) and have paid attention to the professor/teacher during the lecture/class?</font><br/><br/>\n\t\t\t\t\n\t\t\t\t");
// A pptNote equal to 0 selects the general advice on note format; any other value selects the
// steps for PowerPoint imports.
if((Operator.compare(__pc.us().get(pptNoteKey),0.0)==0?true:false)) {
__pc.write("\n\t\t\t\t\tIn addition, make sure you follow the recommended note format.  That is, <b>put a header (vital info) on top of each paragraph</b>.<br/>\n\t\t\t\t\tFor instance, the following is a part of a student's notes in a good format (\"Marketing Strategy\" is a header):<br/>\n\t\t\t\t\t<span style=\"bgcolor:yellow\">\n\t\t\t\t\tMarketing Strategy<br/>\n\t\t\t\t\tThis element is vital to any start-up because if you don't do marketing right you'll get nowhere no matter what.<br/> \n\t\t\t\t\tSo, you should contemplate and devise a marketing strategy that has a high probability of returning results and <br/>  \n\t\t\t\t\tyou need to give yourself time and sources to test it out prior to full implementation...\n\t\t\t\t\t</span>\n\t\t\t\t");
}
else {
__pc.write("\n\t\t\t\t\t<b>This is how Knowledge NoteBook's Learning Assessment engine works for notes imported from a PowerPoint file</b>: <br/>\n\t\t\t\t\t(1) Create a simple note for the class and then go into the Editing mode <br/>\n\t\t\t\t\t(2) Click on the [Import PPT] button to import your professor's/teacher's PowerPoint file (it has to be .ppt not .pptx) <br/>\n\t\t\t\t\t(3) Highlight the key points for this class either during the class or after (then Save it) <br/>\n\t\t\t\t\t(4) Click on the [Assess] button to let the Learning Assessment engine inform you how you're doing <br/>\n\t\t\t\t");
}
__pc.write("\n\t\t\t<br/><br/>\n\t\t");
}
__pc.write("\n\t\t\n\t\t");
if((Operator.compare(VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getMKey)),0.0)>0?true:false)) {
__pc.write("\n\t\t\t<b>The key points that you've missed:</b> <br/>\n\t\t\t");

__pc.outputStart();
try {
	QueryImpl getMOut=(QueryImpl)__pc.getQuery("getM");
	if(getMOut.getRecordcount()>0) {
		NumberIterator _cfoutput_it=NumberIterator.load(1.0, getMOut.getRecordcount());
		__pc.us().addCollection(getMOut);
		try{
		while(_cfoutput_it.isValid() && getMOut.go(_cfoutput_it.current(),__pc.getId())) {
			int _cfoutput_rowodd_current=_cfoutput_it.current();
		
__pc.write("\n\t\t\t\t<font color=\"red\">");
// Each missed point is shown in red as its trimmed source text, with <br/> between entries but not
// after the last.
__pc.write(Trim.call(__pc,Caster.toString(__pc.us().get(sourceKey))));
__pc.write("</font>");
if((Operator.compare(__pc.us().get(currentRowKey),VariableUtilImpl.recordcount(__pc,__pc.us().getCollection(getMKey)))<0?true:false)) {
__pc.write("<br/>");
}
__pc.write("\n\t\t\t");
			_cfoutput_it.setCurrent(_cfoutput_rowodd_current+1);
		}
		}
		finally	{
			getMOut.reset(__pc.getId());
			__pc.us().removeCollection();
			NumberIterator.release(_cfoutput_it);
		}
	}

}
finally {
	__pc.outputEnd();
}
__pc.write("\n\t\t");
}
__pc.write("\n\t\t\n\t\t<br/><br/>\n\t\t<span id=\"support\"></span>\n\t\t\n\t\t\n\t\t\t\n\t\t");
}
__pc.write("\n\t\t\n  \t\t<br/><br/>\n    \t\t<p><a href=\"viewSideBySide.cfm\">Click here to view these two sets of notes side by side</a></p>\n    \t<br/>\n\t\n<br/>\n<p><form><input type=\"button\" name=\"cls\" value=\" Return Home \" onclick=\"document.location.href='index.cfm';\">&nbsp;&nbsp;</form></p>\n<br/>\n</td>\n</tr>\n</table>\n\n</body>\n</html>\n");
	}

}
