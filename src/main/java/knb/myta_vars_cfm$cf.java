/*
 * Prepares each request of the note application. It first gives session, FORM and page variables
 * their defaults, then probes an external address to record in session.net whether the network
 * answers, and flags in session.forEditing whether the form carries EditTerm. It then counts which
 * of four save/add buttons are missing from the form in proj. Only when all four are missing does
 * it copy the submitted Project, Project2 or Tag2 filter into the session under session locks.
 * Finally it empties session.project and session.tag again unless the post is a search. The steps
 * depend on this order: the count must be complete before the copy blocks test it, and the
 * clearing comes last.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Http;
import railo.runtime.tag.Lock;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class myta_vars_cfm$cf extends Page {

	
	/**
	 * Names the result struct the http tag leaves behind; it is looked up through the undefined
	 * scope to read its status line.
	 */
	private static final Collection.Key CFHTTP = KeyImpl.getInstance("CFHTTP");
	private static final Collection.Key STATUSCODE = KeyImpl.getInstance("STATUSCODE");
	private static final Collection.Key NET = KeyImpl.getInstance("NET");
	private static final Collection.Key FOREDITING = KeyImpl.getInstance("FOREDITING");
	private static final Collection.Key PROJ = KeyImpl.getInstance("PROJ");
	private static final Collection.Key PROJECT = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key PROJECT2 = KeyImpl.getInstance("PROJECT2");
	private static final Collection.Key TAG = KeyImpl.getInstance("TAG");
	private static final Collection.Key TAG2 = KeyImpl.getInstance("TAG2");
	
	@Override
	public final int getVersion() {return 3010201;}
	
	@Override
	public final long getSourceLastModified() {return 1322765150000L;}
	
	@Override
	public final long getCompileTime() {return 1323227788889L;}

	@Override
	public final void call(PageContext pageContext) throws Throwable {
		
		PageContext pc = pageContext;
	
		pc.write("\r\n\r\n\r\n");
		// A param assigns its default only when the variable does not exist yet, so session values
		// set on an earlier request survive and only a new session starts from these values.
		pc.param("any", "session.DataRows", "0");
		pc.write("\r\n");
		pc.param("any", "session.AppMode", "Easy");
		pc.write("\r\n");
		pc.param("any", "session.mode", "Edit");
		pc.write("\r\n");
		pc.param("any", "session.action", "");
		pc.write("\r\n");
		pc.param("any", "session.Project", "unknown");
		pc.write("\r\n");
		pc.param("any", "session.Tag", "unknown");
		pc.write("\r\n");
		pc.param("any", "session.forEditing", "0");
		pc.write("\r\n");
		// Form defaults let later code read these fields without an existence check when the form
		// was not posted.
		pc.param("any", "FORM.priority_level", "");
		pc.write("\r\n");
		pc.param("any", "FORM.tag", "");
		pc.write("\r\n");
		pc.param("any", "FORM.tagX", "");
		pc.write("\r\n");
		pc.param("any", "FORM.tagY", "");
		pc.write("\r\n");
		pc.param("any", "session.utype", "s");
		pc.write("\r\n");
		pc.param("any", "dateRangeCriteria", "0");
		pc.write("\r\n");
		pc.param("any", "FORM.remember", "0");
		pc.write("\r\n");
		pc.param("any", "FORM.project", "");
		pc.write("\r\n");
		pc.param("any", "FORM.projectX", "");
		pc.write("\r\n");
		pc.param("any", "FORM.includeTimeData", "0");
		pc.write("\r\n");
		pc.param("any", "FORM.buddyYN", "0");
		pc.write("\r\n");
		pc.param("any", "u", "");
		pc.write("\r\n");
		pc.param("any", "c2n", "0");
		pc.write("\r\n");
		pc.param("any", "c2n2", "0");
		pc.write("\r\n\r\n");
		pc.param("any", "session.net", "0");
		pc.write("\r\n");
		pc.param("any", "session.visual", "0");
		pc.write("\r\n");
		pc.param("any", "session.sort", "0");
		pc.write("\r\n");
		pc.param("any", "session.effortsVisual", "0");
		pc.write("\r\n");
		pc.param("any", "session.conMap", "0");
		pc.write("\r\n");
		pc.param("any", "session.conMap2Cols", "2");
		pc.write("\r\n");
		pc.param("any", "session.smartSRCHup", "0");
		pc.write("\r\n");
		pc.param("any", "session.conMap2", "0");
		pc.write("\r\n");
		pc.param("any", "session.assess", "1");
		pc.write("\r\n");
		pc.param("any", "session.share", "0");
		pc.write("\r\n");
		pc.param("any", "session.extendSearch", "0");
		pc.write("\r\n");
		pc.param("any", "session.explore", "0");
		pc.write("\r\n");
		pc.param("any", "session.SquareInterface", "0");
		pc.write("\r\n\r\n");
		pc.param("any", "session.noteofnote", "0");
		pc.write("\r\n");
		pc.param("any", "session.defaultFancyNote", "1");
		pc.write("\r\n");
		pc.param("any", "session.autosaving", "0");
		pc.write("\r\n");
		pc.param("any", "session.IEspell", "0");
		pc.write("\r\n\r\n");
		pc.param("any", "ruby", "0");
		pc.write("\r\n");
		pc.param("any", "FORM.meta", "0");
		pc.write("\r\n");
		pc.param("any", "metaResult", "0");
		pc.write("\r\n");
		pc.param("any", "level", "1");
		pc.write("\r\n");
		pc.param("any", "plevel", "1");
		pc.write("\r\n");
		pc.param("any", "levSpc", "&nbsp;&nbsp;");
		pc.write("\r\n\r\n\t\r\n");
		


//check network
		
		
		try {
			// A failed probe, such as a timeout after 4 seconds or an unreachable host, throws
			// into the catch below, which swallows it. Neither branch then runs, so session.net
			// keeps its earlier value, 0 on a fresh session from the param above.
			pc.write("\r\n  ");
			{
				Http __cfhttp_t;
				__cfhttp_t = (Http) pc.use("railo.runtime.tag.Http");
				try {
					__cfhttp_t.hasBody(true);
					__cfhttp_t.setMethod("get");
					__cfhttp_t.setUrl("http://www.connectivity-check.example/");
					__cfhttp_t.setResolveurl(true);
					__cfhttp_t.setTimeout(4);
					int __cfhttp_eval = __cfhttp_t.doStartTag();
					// The tag has an empty body. The loop only gives doAfterBody its turn, and the
					// body buffer is popped again unless the body was included directly.
					if (__cfhttp_eval != Tag.SKIP_BODY) {
						pc.initBody(__cfhttp_t, __cfhttp_eval);
						try {
							// the tag has no body content
							while (__cfhttp_t.doAfterBody() == IterationTag.EVAL_BODY_AGAIN) {
							}
						} finally {
							if (__cfhttp_eval != Tag.EVAL_BODY_INCLUDE)
								pc.popBody();
						}
					}
					if (__cfhttp_t.doEndTag() == Tag.SKIP_PAGE)
						throw Abort.newInstance(Abort.SCOPE_PAGE);
				} 
				finally {
					pc.reuse(__cfhttp_t);
				} 
			}
			pc.write("\r\n  ");
				
			Object temp = pc.get(pc.us().getCollection(CFHTTP), STATUSCODE);		
			
				if (Operator.compare(temp,"200 OK") == 0){
				
				
				pc.write("\r\n     ");
				pc.sessionScope().set(NET,Caster.toDouble(1.0));
				pc.write("\r\n  ");
			
			} 
			
			else { 
			
			pc.write("\r\n     ");
			pc.sessionScope().set(NET,Caster.toDouble(0.0));
			pc.write("\r\n  ");
}
			pc.write("\r\n  \r\n");
			

		} catch (Throwable t) {
			// Aborts are rethrown so that a page abort still ends the request. Any other error is
			// recorded as the caught exception and the previous one is then restored, the same as
			// an empty catch block.
			if (Abort.isAbort(t))
				throw t;
			PageException _tmpPageException = ((PageContextImpl) pc).getCatch();
			PageException pageexception1 = Caster.toPageException(t);
			((PageContextImpl) pc).setCatch(pageexception1, true, true);
			((PageContextImpl) pc).setCatch(_tmpPageException);
		}
		
//check if is editing
		
		
		pc.write("\r\n\r\n\r\n");
	
		// This runs on every request, so forEditing reflects only whether this submission carries
		// EditTerm.
		if (StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "EditTerm")) {
		 
			pc.write("\r\n  ");
			pc.sessionScope().set(FOREDITING,Caster.toDouble(1.0));
			pc.write("\r\n");
			
		} 
		
		else { 
			
			pc.write("\r\n  ");
			pc.sessionScope().set(FOREDITING,Caster.toDouble(0.0));
			pc.write("\t\r\n");
			
		}
		
		pc.write("\r\n\r\n\r\n");
		pc.param("any", "session.userID", "pass");
		pc.write("\r\n");
		pc.param("any", "uid", "pass");
		pc.write("\r\n");
		pc.param("any", "session.knol", "1");
		pc.write("\r\n");
		pc.param("any", "session.m", "a");
		pc.write("\r\n\r\n\r\n");
		pc.param("any", "userType", "s");
		pc.write("\r\n\r\n\r\n");
		pc.param("any", "proj", "0");
		pc.write("\r\n");
	
		// count the save/add fields missing from the form

		if (!StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "SaveLazy")){
		  pc.write("\r\n   ");
		  pc.us().set(PROJ,Caster.toDouble(Caster.toDoubleValue(pc.us().get(PROJ))+1));
		  pc.write("\r\n");
		}
		
		pc.write("\r\n");
		
		if (!StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "SaveLazyUpdate")){
		  pc.write("\r\n   ");
		  pc.us().set(PROJ,Caster.toDouble(Caster.toDoubleValue(pc.us().get(PROJ))+1));
		  pc.write("\r\n");
		}

		pc.write("\r\n");
		
		if (!StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "SaveLazyUpdateNadd")){
		  pc.write("\r\n   ");
		  pc.us().set(PROJ,Caster.toDouble(Caster.toDoubleValue(pc.us().get(PROJ))+1));
		  pc.write("\r\n");
		}

		pc.write("\r\n");
		
		if (!StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "AddNew")){
		  pc.write("\r\n   ");
		  pc.us().set(PROJ,Caster.toDouble(Caster.toDoubleValue(pc.us().get(PROJ))+1));
		  pc.write("\r\n");
		}
		
		pc.write("\t\r\n");
		

		// Copies the Project field into the session only when it was posted and none of the four
		// save/add buttons was.
		if (StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "Project") && Operator.compare(pc.us().get(PROJ), 4.0) == 0){

			pc.write("\r\n  ");

		{
			Lock __cflock_t;
			__cflock_t = (Lock) pc.use("railo.runtime.tag.Lock");
			try {
				// No lock type is set, so this is the default exclusive session lock, held under
				// its own id with a 3-second timeout. It serialises this write to session.project
				// across concurrent requests of the same session.
				__cflock_t.setScope("session");
				__cflock_t.setTimeout("3");
				__cflock_t.setId("56890");
				int __cflock_eval = __cflock_t.doStartTag();
				if (__cflock_eval != Tag.SKIP_BODY) {
					pc.initBody(__cflock_t, __cflock_eval);
					try {
						do {
							pc.write("\r\n\t   ");
							pc.sessionScope().set(PROJECT,pc.formScope().get(PROJECT));
							pc.write("\r\n\t");
						} while (__cflock_t.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
					} catch (Throwable __cfcatch) {
						__cflock_t.doCatch(__cfcatch);
					} finally {
						if (__cflock_eval != Tag.EVAL_BODY_INCLUDE)
							pc.popBody();
						__cflock_t.doFinally();
					}
				}
				if (__cflock_t.doEndTag() == Tag.SKIP_PAGE)
					throw Abort.newInstance(Abort.SCOPE_PAGE);
			} finally {
				pc.reuse(__cflock_t);
			}
		}
		
				pc.write("\r\n");
		
				}
		
			pc.write("\r\n");		
	
			// Project2 writes to the same session.project key and runs after the Project block, so
			// when both fields arrive Project2's value wins.
			if (StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "Project2") && Operator.compare(pc.us().get(PROJ), 4.0) == 0){

				pc.write("\r\n  ");

			{
				Lock __cflock_t;
				__cflock_t = (Lock) pc.use("railo.runtime.tag.Lock");
				try {
					__cflock_t.setScope("session");
					__cflock_t.setTimeout("3");
					__cflock_t.setId("37149");
					int __cflock_eval = __cflock_t.doStartTag();
					if (__cflock_eval != Tag.SKIP_BODY) {
						pc.initBody(__cflock_t, __cflock_eval);
						try {
							do {
								pc.write("\r\n\t   ");
								pc.sessionScope().set(PROJECT,pc.formScope().get(PROJECT2));
								pc.write("\r\n\t");
							} while (__cflock_t.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						} catch (Throwable __cfcatch) {
							__cflock_t.doCatch(__cfcatch);
						} finally {
							if (__cflock_eval != Tag.EVAL_BODY_INCLUDE)
								pc.popBody();
							__cflock_t.doFinally();
						}
					}
					if (__cflock_t.doEndTag() == Tag.SKIP_PAGE)
						throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					pc.reuse(__cflock_t);
				} 
			}
			pc.write("\r\n");
		}
		
			pc.write("\r\n");
			

			// Tag2 fills session.tag under its own lock id; no block here copies a plain Tag
			// field.
			if(StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "Tag2") && Operator.compare(pc.us().get(PROJ), 4.0) == 0){
				
				pc.write("\r\n  ");
			
				
			{
					Lock __cflock_t;
					__cflock_t = ( Lock) pc.use("railo.runtime.tag.Lock");
					try {
						__cflock_t.setScope("session");
						__cflock_t.setTimeout("3");
						__cflock_t.setId("93950");
						int __cflock_eval = __cflock_t.doStartTag();
						if (__cflock_eval != Tag.SKIP_BODY) {
							pc.initBody(__cflock_t, __cflock_eval);
							try {
								do {
									pc.write("\r\n\t   ");
									pc.sessionScope().set(TAG,pc.formScope().get(TAG2));
									pc.write("\r\n\t");
								} while (__cflock_t.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
							} catch (Throwable __cfcatch) {
								__cflock_t.doCatch(__cfcatch);
							} finally {
								if (__cflock_eval != Tag.EVAL_BODY_INCLUDE)
									pc.popBody();
								__cflock_t.doFinally();
							}
						}
						if (__cflock_t.doEndTag() == Tag.SKIP_PAGE)
							throw Abort.newInstance(Abort.SCOPE_PAGE);
					} finally {
						pc.reuse(__cflock_t);
					} 
				}
			pc.write("\r\n");
		}
		pc.write("\r\n\r\n");
			

		// Unless the post carries DoSearch or AdvSearch, project and tag are emptied again. The
		// values copied above therefore outlast this page only on a search submission.
		if(!StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "DoSearch") && !StructKeyExists.call(pc,Caster.toStruct(pc.formScope()), "AdvSearch")){
			pc.write("\r\n");
			pc.sessionScope().set(PROJECT,"");
			pc.write("\r\n");
			pc.sessionScope().set(TAG,"");
			pc.write("\r\n");
		}
		pc.write("\r\n\r\n");
		pc.param("any", "fproj", "0"); 
		pc.write("\r\n");
		pc.param("any", "ftag", "0");
		pc.write("\t \r\n\r\n");
		
	}
}
