/*
 * Stores a learning-outcome text or URL from the submitted form as the note for one assessment
 * row, then rebuilds the shared work table wf from it and hands off to further pages. The single
 * call method updates mytamain, reads the row's pptImport flag and takes an exclusive named lock
 * before it clears wf. In the default mode it splits the text into lines, keeps short lines
 * without "." or "?", and files either their dictionary words found in nwlist or the whole
 * single-word line into wf. In the pptImport mode it files each line break-delimited segment and
 * the last line. All state passes through page, form and session variables, and any cfabort ends
 * the request before the lock is reached.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.arrays.ArrayLen;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.list.ListAppend;
import railo.runtime.functions.list.ListLast;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.string.Chr;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.REMatch;
import railo.runtime.functions.string.REReplace;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.string.UCase;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Lock;
import railo.runtime.tag.Query;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

public final class processassessment_cfm$cf extends Page {
	
	/**
	 * Each key names one form field, session field or page variable that call reads or writes;
	 * they are built once and reused on every request.
	 */
	private static final 	Collection.Key expectedTextKey=KeyImpl.getInstance("EXPECTEDTEXT");
	private static final 	Collection.Key expectedKey=KeyImpl.getInstance("EXPECTED");
	private static final 	Collection.Key taidKey=KeyImpl.getInstance("TAID");
	private static final 	Collection.Key textUrlKey=KeyImpl.getInstance("TEXTURL");
	private static final 	Collection.Key getNoteKey=KeyImpl.getInstance("GETNOTE");
	private static final 	Collection.Key pptImportKey=KeyImpl.getInstance("PPTIMPORT");
	private static final 	Collection.Key pptNoteKey=KeyImpl.getInstance("PPTNOTE");
	private static final 	Collection.Key freqKey=KeyImpl.getInstance("FREQ");
	private static final 	Collection.Key strKey=KeyImpl.getInstance("STR");
	private static final 	Collection.Key nstrKey=KeyImpl.getInstance("NSTR");
	private static final 	Collection.Key lastLineKey=KeyImpl.getInstance("LASTLINE");
	private static final 	Collection.Key eKey=KeyImpl.getInstance("E");
	private static final 	Collection.Key iKey=KeyImpl.getInstance("I");
	private static final 	Collection.Key nonCoreKey=KeyImpl.getInstance("NONCORE");
	private static final 	Collection.Key wKey=KeyImpl.getInstance("W");
	private static final 	Collection.Key chkwKey=KeyImpl.getInstance("CHKW");
	private static final 	Collection.Key vwKey=KeyImpl.getInstance("VW");
	private static final 	Collection.Key chkKey=KeyImpl.getInstance("CHK");
	private static final 	Collection.Key successKey=KeyImpl.getInstance("SUCCESS");
	

	/**
	 * This override and the next two return fixed literals to the Page base class; call never
	 * reads them.
	 */
	@Override
	public int getVersion() {
		return 3010201;
	}

	@Override
	public long getSourceLastModified() {
		return 1412026374000L;
	}

	@Override
	public long getCompileTime() {
		return 1412027135321L;
	}

	/**
	 * Runs top to bottom with no return value: every result is either text written to the
	 * response, a row changed in mytamain or wf, a session or page variable, or the output of an
	 * included page.
	 */
	@Override
	public void call(PageContext pc) throws Throwable {
	// Each cfparam below sets its variable only when it is not yet defined; expected stays empty
	// unless one of the three branches fills it, and the length test after those branches depends
	// on that.
	pc.write("\n\n\n\n\n\n\n\n");
	// <cfparam name="done" default="0">
		pc.param("any","done","0");
	pc.write("\n");
	// <cfparam name="validURL" default="1">
		pc.param("any","validURL","1");
	pc.write("\n");
	// <cfparam name="expected" default="">
		pc.param("any","expected","");
	// The branches are exclusive and checked in order: expectedText is trimmed before its length
	// is measured, so 60 characters of which 15 are surrounding spaces count as 45 and reach the
	// second branch, which aborts; textURL is only consulted when expectedText is absent.
	pc.write("\n\n<!-- prepare -->\n");
	// <cfif isDefined('FORM.expectedText') AND len(trim(FORM.expectedText)) gte 50>
		if((IsDefined.call(pc,"FORM.expectedText") && (Operator.compare(Len.call(pc,Trim.call(pc,Caster.toString(pc.formScope().get(expectedTextKey)))),50D)<0?false:true)?true:false)){
		pc.write("\n  ");
			// <cfset expected = FORM.expectedText   >
			pc.us().set(expectedKey,pc.formScope().get(expectedTextKey));
        pc.write("  \n\t");
		// <cfquery>
			pc.outputStart();try {
			// The query tag is taken from the context's tag pool; the body loop writes the SQL
			// text into a buffer and doEndTag is where the statement is sent, so the three tag
			// calls must stay in this order.
			Query qry=(Query) pc.use("railo.runtime.tag.Query");
			try{
			int count=qry.doStartTag();
			if(count!=Tag.SKIP_BODY){
				pc.initBody(qry,count);
				try{
				do {
					pc.write("\n   \tupdate mytamain\n\t\tset notes_p = '");
					// #expected#
					pc.writePSQ(pc.us().get(expectedKey));
					// taid is cast to a number before it is written, so a non-numeric FORM.taid
					// raises a cast error inside the body, which goes to the tag's doCatch before
					// any statement is sent.
					pc.write("'\n  \twhere taid = ");
					// #FORM.taid#
					pc.writePSQ(Caster.toDouble(pc.formScope().get(taidKey)));
					pc.write("\n  ");
				} while(qry.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
				}catch(Throwable t){
					qry.doCatch(t);
				}finally{
				// A body is pushed by initBody only when the start result asks for buffering, so
				// popBody is skipped for EVAL_BODY_INCLUDE to keep the body stack balanced.
				if(count!=Tag.EVAL_BODY_INCLUDE)
					pc.popBody();
				qry.doFinally();
				}
			}
			// A SKIP_PAGE result ends the whole page through a page-scope Abort; the finally still
			// returns the tag to the pool.
			if(qry.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}finally{
			pc.reuse(qry);
			}}finally{pc.outputEnd();}
        pc.write("\n");
	// <cfelseif isDefined('FORM.expectedText') AND len(trim(FORM.expectedText)) lt 50>
	} else if((IsDefined.call(pc,"FORM.expectedText") && (Operator.compare(Len.call(pc,Trim.call(pc,Caster.toString(pc.formScope().get(expectedTextKey)))),50D)>=0?false:true)?true:false)){
		pc.write("\n\t<p>\n\tSorry. The expected answer/text is neither too short or missing.\t\n\t</p>\n\t");
		// <cfabort>
		railo.runtime.tag.Abort abort_tag = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
		try{
		// When the abort tag's end returns SKIP_PAGE, the thrown page-scope Abort ends call here,
		// so nothing after this point runs for this request.
		abort_tag.doStartTag();
		if(abort_tag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
		}finally{
		pc.reuse(abort_tag);
		}pc.write("\n");
	} else if(IsDefined.call(pc,"FORM.textURL")){
	// The textURL branch has no length test, so the URL string itself becomes expected and is
	// written to notes_p as is.
	pc.write("  \n\t");
		// <cfset expected = FORM.textURL   >
		pc.us().set(expectedKey,pc.formScope().get(textUrlKey));
        pc.write("\n\t");
		// <cfquery>
			pc.outputStart();try {
			Query qry=(Query) pc.use("railo.runtime.tag.Query");
			try{
			int count=qry.doStartTag();
			if(count!=Tag.SKIP_BODY){
				pc.initBody(qry,count);
				try{
				do {
					pc.write("\n\t\tupdate mytamain\n\t\t\tset notes_p = '");
					// #expected#
					pc.writePSQ(pc.us().get(expectedKey));
					pc.write("'\n\t\twhere taid = ");
					// #FORM.taid#
					pc.writePSQ(Caster.toDouble(pc.formScope().get(taidKey)));
					pc.write("\n\t ");
				} while(qry.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
				}catch(Throwable t){
					qry.doCatch(t);
				}finally{
				if(count!=Tag.EVAL_BODY_INCLUDE)
					pc.popBody();
				qry.doFinally();
				}
			}
			if(qry.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}finally{
			pc.reuse(qry);
			}}finally{pc.outputEnd();}
        pc.write("\n");
	}
        // Catches the case where no branch ran, since expected keeps its empty default, and also
        // an empty textURL; either way the request stops before the lock is taken.
        pc.write("\n\t\n\n");
	// <cfif  len(expected) eq 0 >
		if((Operator.compare(Len.call(pc,Caster.toString(pc.us().get(expectedKey))),0D)!=0?false:true)){
		pc.write("\t\t\n  Either you have not entered an expected learning outcome text or the URL you provided has a problem.\n\t");
		// <cfabort>
		railo.runtime.tag.Abort abort_tag_ = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
		try{
		abort_tag_.doStartTag();
		if(abort_tag_.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
		}finally{
		pc.reuse(abort_tag_);
		}pc.write("\n");
	}
	// <cflock name="wf" type="exclusive" timeout="3600">: the work table wf holds one run at a time
	Lock wfLock=(Lock) pc.use("railo.runtime.tag.Lock");
	// The timeout is in seconds, so a request waits up to an hour for another run to release wf;
	// the lock is released through doFinally and doEndTag below even when the body throws.
	try{
	wfLock.setName("wf");
	wfLock.setType("exclusive");
	wfLock.setTimeout("3600");
	wfLock.doStartTag();
	try{
	// The delete has no where clause, so every row of wf is removed, not only rows of this taid;
	// the lock above keeps another request from filling wf at the same time.
	pc.write("\n\n<!--\n-- proccess B (primary File process) <br/>\n--- clean up for this run only<br/>\n-->\n");
	// <cfquery>
		pc.outputStart();try {
			Query deleteWordsQuery=(Query) pc.use("railo.runtime.tag.Query");
			try{
			int deleteWordsStart=deleteWordsQuery.doStartTag();
			if(deleteWordsStart!=Tag.SKIP_BODY){
				pc.initBody(deleteWordsQuery,deleteWordsStart);
				try{
				do {
					pc.write("\n\tdelete \n\tfrom wf \n");
				} while(deleteWordsQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
				}catch(Throwable t){
					deleteWordsQuery.doCatch(t);
				}finally{
				if(deleteWordsStart!=Tag.EVAL_BODY_INCLUDE)
					pc.popBody();
				deleteWordsQuery.doFinally();
				}
			}
			if(deleteWordsQuery.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}finally{
			pc.reuse(deleteWordsQuery);
			}}finally{pc.outputEnd();}
        pc.write("\n\n\n\n");
		// pptNote defaults to 0 and becomes 1 only when the fetched row has pptImport equal to 1.
		pc.param("any","pptNote","0");
	pc.write("\n");
	// <cfquery name="getNote">
		pc.outputStart();try {
			// Named getNote so the result lands in the page variables, where the record count and
			// pptImport are read next.
			Query getNoteQuery=(Query) pc.use("railo.runtime.tag.Query");
			try{
			getNoteQuery.setName("getNote");
			int getNoteStart=getNoteQuery.doStartTag();
			if(getNoteStart!=Tag.SKIP_BODY){
				pc.initBody(getNoteQuery,getNoteStart);
				try{
				do {
					pc.write("\n  select pptImport, notes\n  from mytamain\n  where taid = ");
					// #FORM.TAID#
					pc.writePSQ(Caster.toDouble(pc.formScope().get(taidKey)));
					pc.write("\n");
				} while(getNoteQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
				}catch(Throwable t){
					getNoteQuery.doCatch(t);
				}finally{
				if(getNoteStart!=Tag.EVAL_BODY_INCLUDE)
					pc.popBody();
				getNoteQuery.doFinally();
				}
			}
			if(getNoteQuery.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}finally{
			pc.reuse(getNoteQuery);
			}}finally{pc.outputEnd();}
        // With no matching row the request stops with wf already emptied, and session.taid is left
        // unchanged.
        pc.write("\n");
	//<cfif  getNote.recordCount lt 1 >
	if((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(getNoteKey)),1D)>=0?false:true)){
		pc.write("\n\t\t\tFailed to retrieve your note.\n\t\t\t");
		// <cfabort>
		railo.runtime.tag.Abort abort_tag__ = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
		try{
		abort_tag__.doStartTag();
		if(abort_tag__.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
		}finally{
		pc.reuse(abort_tag__);
		}pc.write("\n");
	}
	// session.taid is set only after the row is found, so later pages in the session see the taid
	// whose note was just stored.
	pc.write("\t\t\t\n");
	// <cfset session.taid = FORM.taid  >
	pc.sessionScope().set(taidKey,pc.formScope().get(taidKey));
    pc.write("\n");
	// <cfif getNote.pptImport eq 1 >
		if((Operator.compare(pc.get(pc.us().getCollection(getNoteKey),pptImportKey),1D)!=0?false:true)){
		pc.write("\n\t");
			// <cfset pptNote = 1>
			pc.us().set(pptNoteKey,Caster.toDouble(1D));
            pc.write("\n");
		//  </cfif> 
}
	// freq is the frequ value written for phrase rows in both modes below; single-word lines use a
	// literal instead.
	pc.write("\n\t\n");
	// <cfset freq = 0 >
	pc.us().set(freqKey,Caster.toDouble(0D));
    pc.write("\n");
		// nonCore counts "." and "?" hits for the current line only; it is reset to 0 after each
		// line.
		pc.param("any","nonCore","0");
	// pptNote decides the mode: anything but 1 runs the per-line word analysis, 1 runs the
	// line-break segment path in the else branch.
	pc.write("\n\n");
	// <cfif pptNote ne 1 >
		if(!(Operator.compare(pc.us().get(pptNoteKey),1D)!=0?false:true)){
		// Both CR and LF act as separators and empty items are dropped, so "Define
		// photosynthesis\r\nExplain light." yields two lines and blank lines never reach the loop.
		pc.write("\t\n\t");
		
		// <cfloop list="#expected#" index="i" delimiters="#chr(13)##chr(10)#">
		Array arr = List.listToArrayRemoveEmpty(Caster.toString(pc.us().get(expectedKey)),
				Chr.call(pc,13D).concat(Chr.call(pc,10D)));
		// The count is taken once and items are read by 1-based position, matching the array's
		// indexing.
		int lenArr = arr.size();
		// Assigning through the reference writes each line into the page variable i, which the
		// body reads by key.
		VariableReference ref= VariableInterpreter.getVariableReference(pc,"i");
		
		for(int item=1;item<=lenArr;item++){
			
		ref.set(pc,arr.getE(item));
		
		// contains is a substring test, so "e.g" or "3.5" counts as a hit just as a full stop
		// does; a line with both "." and "?" reaches nonCore 2.
		pc.write("\n\t\t\n\t\t");
		// <cfif i contains ".">
			if(Operator.ct(pc.us().get(iKey),".")){
			pc.write("\n\t\t\t");
				// <cfset nonCore = nonCore + 1 >		
				pc.us().set(nonCoreKey,Caster.toDouble(Caster.toDoubleValue(pc.us().get(nonCoreKey))+1D));
                pc.write("\n\t\t");
			//  </cfif>
		}
		pc.write("\n\t\t");
		// <cfif i contains "?">
			if(Operator.ct(pc.us().get(iKey),"?")){
			pc.write("\n\t\t\t");
				// <cfset nonCore = nonCore + 1 >		
				pc.us().set(nonCoreKey,Caster.toDouble(Caster.toDoubleValue(pc.us().get(nonCoreKey))+1D));
                pc.write("\n\t\t");
			//  </cfif>
		}
		// Only lines under 48 characters with no "." or "?" are processed; for example "Explain
		// the role of light." has a "." and is skipped entirely.
		pc.write("\n\t\t\n\t\t\t\n\t\t");
		// <cfif len(i) lt 48  AND nonCore lt 1>
			if(((Operator.compare(Len.call(pc,Caster.toString(pc.us().get(iKey))),48D)>=0?false:true) && (Operator.compare(pc.us().get(nonCoreKey),1D)>=0?false:true)?true:false)){
			// A line with a space is split into words and matched against nwlist; a single-word
			// line goes to the else branch and is stored whole.
			pc.write("\t\t\n\t\t\t");
			// <cfif i contains " ">
				if(Operator.ct(pc.us().get(iKey)," ")){
				pc.write("\n\t\t\t\t");
					// vw collects the kept words of this line; it is cleared after each multi-word
					// line, so it is empty when the next one starts.
					pc.param("any","vw","");
				// Empty items are dropped, so double spaces between words do not produce an empty
				// w.
				pc.write("\n\t\t\t\t");
				
				// <cfloop list="#i#" index="w" delimiters=" ">
				Array arr_ = List.listToArrayRemoveEmpty(Caster.toString(pc.us().get(iKey)),
						" ");
				int lenArr_ = arr_.size();
				VariableReference ref_= VariableInterpreter.getVariableReference(pc,"w");
				
				for(int item_=1;item_<=lenArr_;item_++){
					
				ref_.set(pc,arr_.getE(item_));
				
		pc.write("\n\t\t\t\t\t");
		// <cfquery name="chkw">
					pc.outputStart();try {
				// Matches the word against nwlist with both sides upper-cased, and drops it when
				// it appears in stoplist2, so a stop word never yields a row.
				Query chkwQuery=(Query) pc.use("railo.runtime.tag.Query");
				try{
				chkwQuery.setName("chkw");
				int chkwStart=chkwQuery.doStartTag();
				if(chkwStart!=Tag.SKIP_BODY){
					pc.initBody(chkwQuery,chkwStart);
					try{
					do {
						pc.write("\n\t\t\t\t\t\tSELECT FIELD1\n\t\t\t\t\t\tFROM nwlist\n\t\t\t\t\t\tWHERE Upper(Field1) = '");
						// #UCase(w)#
						pc.writePSQ(UCase.call(pc,Caster.toString(pc.us().get(wKey))));
						pc.write("' \n\t\t\t\t\t\t\tAND Upper(Field1) NOT IN \n\t\t\t\t\t\t\t(select Upper(sword) from stoplist2)\n\t\t\t\t\t");
					} while(chkwQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}catch(Throwable t){
						chkwQuery.doCatch(t);
					}finally{
					if(chkwStart!=Tag.EVAL_BODY_INCLUDE)
						pc.popBody();
					chkwQuery.doFinally();
					}
				}
				if(chkwQuery.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}finally{
				pc.reuse(chkwQuery);
				}}finally{pc.outputEnd();}
        // A word is kept when nwlist returned at least one row and it is not "need"; eq and neq
        // compare strings without regard to case, so "Need" is excluded too.
        pc.write("\n\t\t\t\t\t\n\t\t\t\t\t");
		// <cfif  chkw.recordcount gt 0 AND w neq "need" >
					if((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(chkwKey)),0D)<=0?false:true) && (Operator.compare((Object) pc.us().get(wKey),"need")==0?false:true)?true:false){
		// ListAppend adds no leading space to an empty list, so keeping "photosynthesis" then
		// "light" gives vw "photosynthesis light".
		pc.write("\n\t\t\t\t\t\t");
			// <cfset vw = ListAppend(vw, W, " ") >
			pc.us().set(vwKey,ListAppend.call(pc,Caster.toString(pc.us().get(vwKey)),Caster.toString(pc.us().get(wKey)), " "));
            pc.write("\t\t\t\n\t\t\t\t\t");
		//  </cfif>		
}     pc.write("\n\t\t\t\t");
				// </cfloop> 
				}
				
				// Nothing is stored for a line none of whose words were kept.
				pc.write("\n\t\t\t\t\t\t\t\t\t\n\t\t\t\t");
				// <cfif  ListLen(VW, " ") gt 0 >
					if((Operator.compare(ListLen.call(pc,Caster.toString(pc.us().get(vwKey)), " "),0D)<=0?false:true)){
					pc.write("\n\t\t\t\t\t");
					// <cfquery name="chk">
							pc.outputStart();try {
											// Looks for an identical phrase already stored as
											// dtype 'p' in this run, so a repeated line or word
											// set is stored only once.
											Query chkQuery=(Query) pc.use("railo.runtime.tag.Query");
											try{
											chkQuery.setName("chk");
											int chkStart=chkQuery.doStartTag();
											if(chkStart!=Tag.SKIP_BODY){
												pc.initBody(chkQuery,chkStart);
												try{
												do {
													pc.write("\n\t\t\t\t\t\tselect sword \n\t\t\t\t\t\tfrom wf \n\t\t\t\t\t\twhere sword = '");
													// #vw#
													pc.writePSQ(pc.us().get(vwKey));
													pc.write("' \n\t\t\t\t\t\t\tand dtype='p'\n\t\t\t\t\t");
												} while(chkQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
												}catch(Throwable t){
													chkQuery.doCatch(t);
												}finally{
												if(chkStart!=Tag.EVAL_BODY_INCLUDE)
													pc.popBody();
												chkQuery.doFinally();
												}
											}
											if(chkQuery.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
											}finally{
											pc.reuse(chkQuery);
											}}finally{pc.outputEnd();}
                    // The insert runs only when the duplicate check found no row.
                    pc.write("\n\t\t\t\t\t");
					// <cfif chk.recordcount eq 0>
						if((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(chkKey)),0D)!=0?false:true)){
						// Database errors from the insert are absorbed and flagged in SUCCESS; any
						// other error type is rethrown.
						pc.write("\t\n\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t");
                          	// <cftry>
							try{
							pc.write("\n\t\t\t\t\t\t");
							// <cfquery>
												pc.outputStart();try {
											Query insertWordQuery=(Query) pc.use("railo.runtime.tag.Query");
											try{
											int insertWordStart=insertWordQuery.doStartTag();
											if(insertWordStart!=Tag.SKIP_BODY){
												pc.initBody(insertWordQuery,insertWordStart);
												try{
												do {
													// Stores the kept-word phrase with frequ freq (0
													// here) and the full line i as source.
													pc.write("\n\t\t\t\t\t\t\t   insert into wf (sword, frequ, dtype,source)\n\t\t\t\t\t\t\t   values ('");
													// #vw#
													pc.writePSQ(pc.us().get(vwKey));
													pc.write("',");
													// #freq#
													pc.writePSQ(pc.us().get(freqKey));
													pc.write(",'p','");
													// #i#
													pc.writePSQ(pc.us().get(iKey));
													pc.write("')\n\t\t\t\t\t\t");
												} while(insertWordQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
												}catch(Throwable t){
													insertWordQuery.doCatch(t);
												}finally{
												if(insertWordStart!=Tag.EVAL_BODY_INCLUDE)
													pc.popBody();
												insertWordQuery.doFinally();
												}
											}
											if(insertWordQuery.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
											}finally{
											pc.reuse(insertWordQuery);
											}}finally{pc.outputEnd();}
                            pc.write("\t\n\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t");
							} catch (Throwable __cfcatch){
								// An Abort thrown inside the try is passed on untouched, so a
								// cfabort in the body still ends the page.
								if(Abort.isAbort(__cfcatch))
									throw __cfcatch;
								// The previous cfcatch is saved so it can be restored when this
								// handler finishes.
								PageException cfcatch=((PageContextImpl) pc).getCatch();
								// A non-database error is recorded as the current cfcatch and
								// rethrown, leaving the line loop and reaching the lock's doCatch.
								PageException e = Caster.toPageException(__cfcatch);
								// <cfcatch type="database">
								if(!(e.typeEqual("database"))){
									((PageContextImpl) pc).setCatch(e,false,true);
									throw e;
								}
								((PageContextImpl) pc).setCatch(e,true,true);
							// SUCCESS is only set, to 0, and nothing in call reads it; the loop
							// goes on with the next line.
							pc.write("\n\t\t\t\t\t\t\t\t");
							// <cfset SUCCESS = 0 >
										pc.us().set(successKey,Caster.toDouble(0D));
							pc.write("\n\t\t\t\t\t\t\t");
							((PageContextImpl) pc).setCatch(cfcatch);
						}//</cftry>
                        pc.write("\t\n\t\t\t\t\t");
					//  </cfif> 
} 
					pc.write("\t\n\t\t\t\t\t\n\t\t\t\t");
				//  </cfif> 
} 
				// Clearing vw here keeps one line's words from being added to the next line's
				// phrase.
				pc.write("\n\t\t\t\t\n\t\t\t\t");
				// <cfset vw = "" >
										pc.us().set(vwKey,"");
                pc.write("\n\t\t\t\t\n\t\t\t");
	//<cfelse>
	}else{
	// Handles a short line with no space: the whole line is stored as both sword and source.
	pc.write("\n\t\t\t\t\n\t\t\t\t");
	// <cfif i neq "" >
		if((Operator.compare((Object) pc.us().get(iKey),"")==0?false:true)){
		pc.write("\n\t\t\t\t");
			// <cftry>
			try{
			pc.write("\n\t\t\t\t");
			// <cfquery>
								pc.outputStart();try {
							Query insertLineQuery=(Query) pc.use("railo.runtime.tag.Query");
							try{
							int insertLineStart=insertLineQuery.doStartTag();
							if(insertLineStart!=Tag.SKIP_BODY){
								pc.initBody(insertLineQuery,insertLineStart);
								try{
								do {
									// Uses the literal frequ 49 instead of freq, so single-word
									// rows carry a different frequ than phrase rows.
									pc.write("\n\t\t\t\t   insert into wf (sword, frequ, dtype,source)\n\t\t\t\t   values ('");
									// #i#
									pc.writePSQ(pc.us().get(iKey));
									pc.write("',49,'p','");
									// #i#
									pc.writePSQ(pc.us().get(iKey));
									pc.write("')\n\t\t\t\t");
								} while(insertLineQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
								}catch(Throwable t){
									insertLineQuery.doCatch(t);
								}finally{
								if(insertLineStart!=Tag.EVAL_BODY_INCLUDE)
									pc.popBody();
								insertLineQuery.doFinally();
								}
							}
							if(insertLineQuery.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
							}finally{
							pc.reuse(insertLineQuery);
							}}finally{pc.outputEnd();}
            pc.write("\t\n\t\t\t\t\t\t\n\t\t\t\t");
			} catch (Throwable __cfcatch){
				// Same handling as the phrase insert: Abort passes through, non-database errors
				// are rethrown, database errors set SUCCESS to 0.
				if(Abort.isAbort(__cfcatch))
					throw __cfcatch;
				PageException cfcatch=((PageContextImpl) pc).getCatch();
				PageException e = Caster.toPageException(__cfcatch);
				// <cfcatch type="database">
				if(!(e.typeEqual("database"))){
					((PageContextImpl) pc).setCatch(e,false,true);
					throw e;
				}
				((PageContextImpl) pc).setCatch(e,true,true);
			pc.write("\n\t\t\t\t\t\t");
			// <cfset SUCCESS = 0 >
						pc.us().set(successKey,Caster.toDouble(0D));
			pc.write("\n\t\t\t\t\t");
			((PageContextImpl) pc).setCatch(cfcatch);
		}//</cftry>
            pc.write("\n\t\t\t\t");
		//  </cfif> 
}     pc.write("\t\t\n\t\t\t\t\n\t\t\t");
	//  </cfif> 
}     pc.write("\t\n\t\t\n\t\t");
	//  </cfif> 
}     pc.write("\n\t\t");
	// <cfset nonCore=0>
	pc.us().set(nonCoreKey,Caster.toDouble(0D));
    pc.write("\n\t");
//</cfloop>
}
		pc.write("\n\n");
	//<cfelse>
	}else{
		// Each LF, together with any CRLF pairs right after it, becomes one <br/>, so several
		// blank lines collapse into a single break marker.
		pc.write("\n\t");
		// <cfset str = REReplace(expected, "\n(\r\n)*", "<br/>", "all")>
		pc.us().set(strKey,REReplace.call(pc,Caster.toString(pc.us().get(expectedKey)),"\\n(\\r\\n)*","<br/>","all"));
		// The lazy pattern yields one match per <br/>, each ending with the marker; text after the
		// last <br/> is not matched.
		pc.write("\n\t");
		// <cfset nstr = REMatch(".*?(<br/>)", str)>
		pc.us().set(nstrKey,REMatch.call(pc,".*?(<br/>)",Caster.toString(pc.us().get(strKey))));
		pc.write("\n\t");
		pc.param("any","lastline","");
		// ListLast takes the final CR/LF-separated item, which covers the trailing segment REMatch
		// leaves out.
		pc.write("\n\t\n\t\t\n\t");
		// <cfset lastline = ListLast(expected, chr(13) & chr(10))>
		pc.us().set(lastLineKey,ListLast.call(pc,Caster.toString(pc.us().get(expectedKey)),
				Chr.call(pc,13D).concat(Chr.call(pc,10D))));
		// With no <br/> in str, as for one-line text, only the lastline insert below runs.
		pc.write("\n\t\n\t\n\t\n\t\n\t");
		// <cfif ArrayLen(nstr) gt 0>
		if((Operator.compare(ArrayLen.call(pc,Caster.toArray(pc.us().get(nstrKey))),0D)<=0?false:true)){
			pc.write("\t\t\t\t\n\t\t");
			// <cfloop from="1" to="#ArrayLen(nstr)#" index="e">
			double to=ArrayLen.call(pc,Caster.toArray(pc.us().get(nstrKey)));
			VariableReference ref= VariableInterpreter.getVariableReference(pc,"e");
			// The loop variable e is a Double, and its string form is used below as the array key
			// into nstr.
			ref.set(pc,new Double(1D));
			double idx;
			for(idx=1D;idx<=to;idx+=1D){
				ref.set(pc,new Double(idx));
				pc.write("\n\t\t\t");
				// <cftry>
				try{
				pc.write("\n\t\t\t");
				// <cfquery>
				pc.outputStart();try {
					Query insertPointQuery=(Query) pc.use("railo.runtime.tag.Query");
					try{
					int insertPointStart=insertPointQuery.doStartTag();
					if(insertPointStart!=Tag.SKIP_BODY){
						pc.initBody(insertPointQuery,insertPointStart);
						try{
						do {
							// Each stored segment keeps its trailing <br/>, and the same text goes
							// into both sword and source.
							pc.write("\n\t\t\t   insert into wf (sword, frequ, dtype,source)\n\t\t\t   values ('");
							// #nstr[e]#
							pc.writePSQ(pc.get(pc.us().getCollection(nstrKey),Caster.toString(pc.us().get(eKey))));
							pc.write("',");
							// #freq#
							pc.writePSQ(pc.us().get(freqKey));
							pc.write(",'p','");
							// #nstr[e]#
							pc.writePSQ(pc.get(pc.us().getCollection(nstrKey),Caster.toString(pc.us().get(eKey))));
							pc.write("');\t\n\t\t\t");
						} while(insertPointQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}catch(Throwable t){
							insertPointQuery.doCatch(t);
						}finally{
						if(insertPointStart!=Tag.EVAL_BODY_INCLUDE)
							pc.popBody();
						insertPointQuery.doFinally();
						}
					}
					if(insertPointQuery.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
					}finally{
					pc.reuse(insertPointQuery);
					}}finally{pc.outputEnd();}
				pc.write("\t\n\t\t\t\t\n\t\t\t");
				} catch (Throwable __cfcatch){
					if(Abort.isAbort(__cfcatch))
						throw __cfcatch;
					PageException cfcatch=((PageContextImpl) pc).getCatch();
					PageException e = Caster.toPageException(__cfcatch);
					// <cfcatch type="database">
					if(!(e.typeEqual("database"))){
						((PageContextImpl) pc).setCatch(e,false,true);
						throw e;
					}
					((PageContextImpl) pc).setCatch(e,true,true);
					((PageContextImpl) pc).setCatch(cfcatch);
				}//</cftry>
				pc.write("\t\t\t   \n\t\t");
			//</cfloop>
			}
			// Leaves e one past the range, for example 4 after three segments.
			ref.set(pc,new Double(idx));
			pc.write("\t\t\n\t");
		//</cfif>
		}
		// This insert has no try, so a database error reaches the lock's doCatch instead of being
		// absorbed.
		pc.write("\n\n\t");
		// <cfif lastline neq "">
		if((Operator.compare((Object) pc.us().get(lastLineKey),"")==0?false:true)){
			pc.write("\n\t\t");
			// <cfquery>
			pc.outputStart();try {
				Query insertLastLineQuery=(Query) pc.use("railo.runtime.tag.Query");
				try{
				int insertLastLineStart=insertLastLineQuery.doStartTag();
				if(insertLastLineStart!=Tag.SKIP_BODY){
					pc.initBody(insertLastLineQuery,insertLastLineStart);
					try{
					do {
						pc.write("\n\t\t   insert into wf (sword, frequ, dtype,source)\n\t\t   values ('");
						// #lastline#
						pc.writePSQ(pc.us().get(lastLineKey));
						pc.write("',");
						// #freq#
						pc.writePSQ(pc.us().get(freqKey));
						pc.write(",'p','");
						// #lastline#
						pc.writePSQ(pc.us().get(lastLineKey));
						pc.write("');\t\n\t\t");
					} while(insertLastLineQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}catch(Throwable t){
						insertLastLineQuery.doCatch(t);
					}finally{
					if(insertLastLineStart!=Tag.EVAL_BODY_INCLUDE)
						pc.popBody();
					insertLastLineQuery.doFinally();
					}
				}
				if(insertLastLineQuery.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}finally{
				pc.reuse(insertLastLineQuery);
				}}finally{pc.outputEnd();}
			pc.write("\t\n\t");
		//</cfif>
		}
		pc.write("\n\t\t\n");
	//</cfif>
	}
	// Picks the note page that matches the mode used to fill wf; it runs while the lock is still
	// held.
	pc.write("\n\n\n\t\n");
	// <cfif pptNote eq 1 >
		if((Operator.compare(pc.us().get(pptNoteKey),1D)!=0?false:true)){
		pc.write("\n\t");
			// <cfinclude template="mynote_ppt.cfm">
					pc.doInclude("mynote_ppt.cfm");
			pc.write("\n");
	//<cfelse>
		}else {
pc.write("\n\t");
			// <cfinclude template="mynote.cfm">
					pc.doInclude("mynote.cfm");
			pc.write("\n\t\n");
		//</cfif>		
}     pc.write("\n \n\n\n");
		// <cfinclude template="compare.cfm">
			pc.doInclude("compare.cfm");
	}catch(Throwable t){
		// Any error from the body, including a rethrown query error, is passed to the lock tag's
		// doCatch.
		wfLock.doCatch(t);
	}finally{
		// doFinally runs on both normal exit and error.
		wfLock.doFinally();
	}
	// As with the other tags, SKIP_PAGE from the lock's end stops the page.
	if(wfLock.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
	}finally{
	// The lock tag goes back to the pool even when doEndTag throws.
	pc.reuse(wfLock);
	}
    pc.write("\n\n");
	}

}
