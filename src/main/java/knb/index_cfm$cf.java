/*
 * Sets up a user's session on entry and sends them to another page. First it gives defaults to
 * missing session and URL variables. It then reads the sysconf settings into a query named
 * getDefaults and copies its columns into the session. If prun and paug are both 0, the request
 * goes to special.cfm and aborts. Otherwise it deletes the udataID rows for the session's userID
 * and redirects on mode2. The checks and copies read getDefaults, so they must run after that
 * query.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.dateTime.DateDiff;
import railo.runtime.functions.dateTime.Now;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Exit;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

/**
 * All request work happens in call, and the keys below are shared by every call. They name scope
 * entries and query columns in upper case.
 */
public final class index_cfm$cf extends Page	{
  
	private static final Collection.Key searchKey=KeyImpl.getInstance("SEARCH");
	private static final Collection.Key copyWordKey=KeyImpl.getInstance("COPYWORD");
	private static final Collection.Key xKey=KeyImpl.getInstance("X");
	private static final Collection.Key widthKey=KeyImpl.getInstance("WIDTH");
	private static final Collection.Key ageKey=KeyImpl.getInstance("AGE");
	private static final Collection.Key timeCreatedKey=KeyImpl.getInstance("TIMECREATED");
	private static final Collection.Key getDefaultsKey=KeyImpl.getInstance("GETDEFAULTS");
	private static final Collection.Key prunKey=KeyImpl.getInstance("PRUN");
	private static final Collection.Key paugKey=KeyImpl.getInstance("PAUG");
	private static final Collection.Key drawKey=KeyImpl.getInstance("DRAW");
	private static final Collection.Key noteOfNoteKey=KeyImpl.getInstance("NOTEOFNOTE");
	private static final Collection.Key mode2Key=KeyImpl.getInstance("MODE2");
	private static final Collection.Key conMap2Key=KeyImpl.getInstance("CONMAP2");
	private static final Collection.Key conMapKey=KeyImpl.getInstance("CONMAP");
	private static final Collection.Key assessKey=KeyImpl.getInstance("ASSESS");
	private static final Collection.Key conMap2ColsKey=KeyImpl.getInstance("CONMAP2COLS");
	private static final Collection.Key mathKey=KeyImpl.getInstance("MATH");
	private static final Collection.Key bmKey=KeyImpl.getInstance("BM");
	private static final Collection.Key titleKey=KeyImpl.getInstance("TITLE");
	private static final Collection.Key dictKey=KeyImpl.getInstance("DICT");
	private static final Collection.Key pptImportKey=KeyImpl.getInstance("PPTIMPORT");
	private static final Collection.Key formatKey=KeyImpl.getInstance("FORMAT");
	private static final Collection.Key userIdKey=KeyImpl.getInstance("USERID");

  public final int getVersion(){return 3010201;}
  public final long getSourceLastModified(){return 1408977726000L;}
  public final long getCompileTime(){return 1409013877836L;}
  	public final void call(PageContext pc) throws Throwable {
		pc.write("\n<!-- last update: 2/8/2014 -->\n");
		// Each param call sets its default only when the variable is not yet defined, so values
		// kept in the session from earlier requests survive.
		pc.param("any","age","0");
		pc.write("\n");
		pc.param("any","session.advanced","0");
		pc.write("\n");
		pc.param("any","session.copyWord","0");
		pc.write("\n");
		// Because this defines session.userID whenever it is missing, the IsDefined test before
		// the delete finds it set.
		pc.param("any","session.userID","pass");
		pc.write("\n");
		pc.param("any","session.search","0");
		pc.write("\n");
		pc.param("any","session.title","0");
		pc.write("\n");
		pc.param("any","session.dict","0");
		pc.write("\n");
		pc.param("any","session.paug","0");
		pc.write("\n");
		pc.param("any","session.pptImport","0");
		pc.write("\n");
		pc.param("any","session.format","0");
		pc.write("\n");
		pc.param("any","URL.copyWord","0");
		pc.write("\n\n");
		// Unlike the params above, search is forced to 0 on every request.
		pc.sessionScope().set(searchKey,Caster.toDouble(0.0));
		pc.write("\n");
		// The compare is numeric, so a URL value of "1" matches. Any other value leaves
		// session.copyWord as it was, including a 1 set by an earlier request.
		if((Operator.compare(pc.urlScope().get(copyWordKey),1.0)==0?true:false)){
			pc.write("\n\t\t\t");
			pc.sessionScope().set(copyWordKey,Caster.toDouble(1.0));
			pc.write("\n");
		}
		pc.write("\n\n");
		// x and width go into the page's unscoped variables, not the session.
		pc.us().set(xKey,Caster.toDouble(20.0));
		pc.write("\n");
		pc.us().set(widthKey,Caster.toDouble(970.0));
		pc.write("\n");
		// Only when this cookie exists does age become the whole days from timeCreated to now, for
		// example 3 for a time three days back. Without the cookie, age keeps the default 0.
		if(StructKeyExists.call(pc,Caster.toStruct(pc.cookieScope()),"myTA917DL")){
			pc.write("\n ");
			pc.us().set(ageKey,
					Caster.toRef(DateDiff.call(pc,
						"d",
						Caster.toDate(
							pc.us().get(timeCreatedKey),
							pc.getConfig().getTimeZone()
						)
						, 
						Now.call(pc)
					))
					);
			pc.write("\n");
		}
		pc.write("\n\n\n");
		pc.outputStart();try{
			// The tag body runs as SQL text, and the result is stored under getDefaults for the
			// column reads that follow.
			Query query=(Query) pc.use("railo.runtime.tag.Query");
			try{
				query.setName("getDefaults");
				int doStartTag=query.doStartTag();
				// A start code of 0 skips the body. The loop repeats while doAfterBody asks for
				// the body again with code 2.
				if(doStartTag!=0){
					pc.initBody(query,doStartTag);
					try{
						do {
							pc.write("\n  select defaultFancyNote,squareInterface,mode2,draw,prun,pptImport,noteofnote,conMap2,conMap,assess,CONMAP2COLS,bm,title,dict,paug,format\n  from sysconf\n");
						}while(query.doAfterBody()==2);
					}catch(Throwable t){query.doCatch(t);}
					finally{if(doStartTag!=1)pc.popBody();
					// doFinally runs whether or not the body threw. popBody runs only when the
					// start code was not 1, because only then was a body buffer pushed.
					query.doFinally();
				}}
				// An end code of 5 means the rest of the page must be skipped, so the request
				// aborts here.
				if(query.doEndTag()==5) throw Abort.newInstance(0);
			}finally{pc.reuse(query);}
		}finally{pc.outputEnd();
		}
		pc.write("\n\n\n");
		// Reading a column from the query gives its value in the current row. Only when both prun
		// and paug equal 0 does the request leave for special.cfm.
		if((Operator.compare(pc.get(pc.us().getCollection(getDefaultsKey),prunKey),0.0)==0?true:false)
			&& 
			(Operator.compare(pc.get(pc.us().getCollection(getDefaultsKey),paugKey),0.0)==0?true:false)){
			pc.write("\n\t");
			 Location location=(Location) pc.use("railo.runtime.tag.Location");
			try{
				location.setUrl("special.cfm");
				location.doStartTag();
				if(location.doEndTag()==5) throw Abort.newInstance(0);
			}finally{pc.reuse(location);}
			pc.write("\n\t");
			 // The abort ends the request so that none of the session copying or redirects below
			 // run.
			 railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try{
				abort.doStartTag();
				if(abort.doEndTag()==5) throw Abort.newInstance(0);
			}finally{pc.reuse(abort);}
			pc.write("\n");
		}
		pc.write("\n\t\n");
		// Each setting is copied into the session under its own column name.
		pc.sessionScope().set(drawKey,pc.get(pc.us().getCollection(getDefaultsKey),drawKey));
		pc.write("\n");
		pc.sessionScope().set(noteOfNoteKey,pc.get(pc.us().getCollection(getDefaultsKey),noteOfNoteKey));
		pc.write("\n");
		pc.sessionScope().set(mode2Key,pc.get(pc.us().getCollection(getDefaultsKey),mode2Key));
		pc.write("\n");
		pc.sessionScope().set(conMap2Key,pc.get(pc.us().getCollection(getDefaultsKey),conMap2Key));
		pc.write("\n");
		pc.sessionScope().set(conMapKey,pc.get(pc.us().getCollection(getDefaultsKey),conMapKey));
		pc.write("\n");
		pc.sessionScope().set(assessKey,pc.get(pc.us().getCollection(getDefaultsKey),assessKey));
		pc.write("\n");
		pc.sessionScope().set(conMap2ColsKey,pc.get(pc.us().getCollection(getDefaultsKey),conMap2ColsKey));
		pc.write("\n");
		// The bm column is stored in the session as math, not bm.
		pc.sessionScope().set(mathKey,pc.get(pc.us().getCollection(getDefaultsKey),bmKey));
		pc.write("\n");
		pc.sessionScope().set(titleKey,pc.get(pc.us().getCollection(getDefaultsKey),titleKey));
		pc.write("\n");
		pc.sessionScope().set(dictKey,pc.get(pc.us().getCollection(getDefaultsKey),dictKey));
		pc.write("\n");
		pc.sessionScope().set(paugKey,pc.get(pc.us().getCollection(getDefaultsKey),paugKey));
		pc.write("\n");
		pc.sessionScope().set(pptImportKey,pc.get(pc.us().getCollection(getDefaultsKey),pptImportKey));
		pc.write("\n");
		pc.sessionScope().set(formatKey,pc.get(pc.us().getCollection(getDefaultsKey),formatKey));
		pc.write("\n\t\t\t\n<!-- clean up, 4/27/2013; 5/8/2013 -->\n");
		if(IsDefined.call(pc,"session.userID")){
			pc.write("\n\t");
			pc.outputStart();try{
				Query query=(Query) pc.use("railo.runtime.tag.Query");
				try{
					// This query has no name, so nothing is kept from it. It only removes the
					// udataID rows for the current user.
					int doStartTag=query.doStartTag();
					if(doStartTag!=0){
						pc.initBody(query,doStartTag);
						try{
							do {
								pc.write("\n\t\tdelete from udataID where uid = '");
								// The session's userID is written between the single quotes of the
								// SQL literal.
								pc.writePSQ(pc.sessionScope().get(userIdKey));
								pc.write("'\n\t");
							}while(query.doAfterBody()==2);
						}catch(Throwable t){query.doCatch(t);}
						finally{if(doStartTag!=1)pc.popBody();
						query.doFinally();
					}}
					if(query.doEndTag()==5) throw Abort.newInstance(0);
				}finally{pc.reuse(query);}
			}finally{pc.outputEnd();
			}
			pc.write("\n");
		}
		pc.write("\n\n\n");
		// Only a mode2 equal to 1 goes to indexss.cfm. Any other value goes to KNB_main.cfm.
		if((Operator.compare(pc.get(pc.us().getCollection(getDefaultsKey),mode2Key),1.0)==0?true:false)){
			pc.write("\t\n\t  ");
			 Location location=(Location) pc.use("railo.runtime.tag.Location");
			try{
				location.setUrl("indexss.cfm");
				// addtoken false keeps session tokens out of the redirect URL.
				location.setAddtoken(false);
				location.doStartTag();
				if(location.doEndTag()==5) throw Abort.newInstance(0);
			}finally{pc.reuse(location);}
			pc.write("\n\t  ");
			 // Exit stops the page after the redirect, so nothing more is written.
			 Exit exit=(Exit) pc.use("railo.runtime.tag.Exit");
			try{
				exit.doStartTag();
				if(exit.doEndTag()==5) throw Abort.newInstance(0);
			}finally{pc.reuse(exit);}
			pc.write("\n");
		}
		else {
			pc.write("\n\t\t");
			 Location location=(Location) pc.use("railo.runtime.tag.Location");
			try{
				// This branch also covers the case where mode2 is empty or cannot be compared to 1
				// as equal.
				location.setUrl("KNB_main.cfm");
				location.setAddtoken(false);
				location.doStartTag();
				if(location.doEndTag()==5) throw Abort.newInstance(0);
			}finally{pc.reuse(location);}
			pc.write("\n\t");
			 Exit exit=(Exit) pc.use("railo.runtime.tag.Exit");
			try{
				exit.doStartTag();
				if(exit.doEndTag()==5) throw Abort.newInstance(0);
			}finally{pc.reuse(exit);}
			pc.write("  \n");
		}
		pc.write("\n\n\t");
	}
}
