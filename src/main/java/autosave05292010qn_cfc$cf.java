/*
 * Defines a component whose constructor stores a fixed datasource name under THIS.DSN and
 * registers one function, saveDraft, that saves a user's draft notes. saveDraft first normalizes
 * its project, tag and userID arguments. When notes are non-empty and no taid argument exists, it
 * checks mytamain for a matching recent draft and udataID for a recent link for the user. If
 * neither is found, it inserts a draft and relinks the user to the newest taid; otherwise it
 * updates the linked row and refreshes the link's timestamp. When a taid argument exists, it
 * updates that row directly. Every query takes its datasource from THIS.DSN, so initComponent must
 * have run before saveDraft is called.
 */
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;
import railo.runtime.util.VariableUtilImpl;
import railo.runtime.writer.BodyContentUtil;

/**
 * Page class for the component: newInstance builds instances, initComponent runs the constructor
 * body, and udfCall holds the body of saveDraft, the only registered function.
 */
public final class autosave05292010qn_cfc$cf extends ComponentPage {
	
	public final int getVersion(){return 3010201;}
	public final long getSourceLastModified(){return 1277221140000L;}
	public final long getCompileTime(){return 1373657230862L;}
	
	/**
	 * Creates the component around this page and runs its constructor body before returning it, so
	 * callers never receive an instance whose THIS.DSN is unset.
	 */
	public final ComponentImpl newInstance(PageContext pc,String name, boolean realPath) throws PageException {
		// Only name and realPath come from the caller; every other constructor argument is a fixed
		// value.
		ComponentImpl cfc=new ComponentImpl((ComponentPage)this,Caster.toBoolean(false),false,"","","","",name,realPath,"",null);
		initComponent(pc,cfc);
		return cfc;
	}
	
	/**
	 * Runs the component's constructor body: it registers saveDraft, checks interfaces and sets
	 * THIS.DSN, buffering any text written along the way.
	 */
	public final void initComponent(PageContext pc,ComponentImpl cfc) throws PageException {
		Variables _oldVariables=null;
		// When the component does not have output enabled, a body buffer is pushed so the
		// whitespace written below is captured; _bc stays null when output is enabled.
		BodyContent _bc=cfc.getOutput()?null:pc.pushBody();
		cfc.init(pc,this);
		// setMode returns the previous mode, which is kept so the finally block can restore it
		// even if the constructor body throws.
		int oldMode=pc.us().setMode(0);
		try{
			// beforeCall is inside the try, so if it throws, _oldVariables is still null when
			// afterConstructor runs in the finally block.
			_oldVariables=cfc.beforeCall(pc);
			// UDF
			cfc.registerUDF(keySaveDraft, saveDraftProperties);
			
			cfc.checkInterface(pc,this); //check interface before constructor call
			pc.write("\r\n");
			// THIS.DSN is the single source of the datasource name for every query in saveDraft,
			// which reads it back through the same THIS key.
			pc.set(pc.touch(pc.us(),keyThis), keyDsn, "myTA917DSx");
			pc.write("\r\n\r\n\t");
			pc.write("\r\n");
		}
		catch(Throwable t){
			// On failure the buffer is flushed and popped, unlike the success path, which clears
			// it; the Throwable is then rethrown as a PageException.
			BodyContentUtil.flushAndPop(pc,_bc);
			throw Caster.toPageException(t);
		}
		finally {
			pc.us().setMode(oldMode);
			// afterConstructor receives the variables scope captured by beforeCall, and it runs on
			// both success and failure.
			cfc.afterConstructor(pc,_oldVariables);
		}
		// On success the buffered constructor output is discarded, so creating the component
		// writes nothing to the page.
		BodyContentUtil.clearAndPop(pc,_bc);
	}
	
	// UDF saveDraft: inserts a new draft or updates the user's current one
	public final Object udfCall(PageContext pc,UDF udf,int ri) throws Throwable{
		// Every input is read from and written back to the arguments scope through the uppercase
		// keys, so the normalizing steps below change the values that the later queries bind.
		pc.write("\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t\r\n\r\n\t");
		// A non-empty projectX overrides project. For example, project "A" with projectX "B"
		// leaves project as "B", while an empty projectX leaves "A" unchanged.
		if((Operator.compare((Object) pc.argumentsScope().get(keyProjectXUpper),"")==0?false:true)){
			pc.write("\r\n\t\t");
			pc.argumentsScope().set(keyProjectUpper,pc.argumentsScope().get(keyProjectXUpper));
			pc.write("\r\n\t");
		}
		pc.write("\r\n\t");
		// If project is still empty after the override, it becomes "Place holder". For example,
		// project "" with projectX "" ends as "Place holder", so no query binds an empty project
		// from this step.
		if((Operator.compare((Object) pc.argumentsScope().get(keyProjectUpper),"")==0?true:false)){
			pc.write("\r\n\t\t");
			pc.argumentsScope().set(keyProjectUpper,"Place holder");
			pc.write("\r\n\t");
		}
		pc.write("\r\n\t");
		// A non-empty tagX overrides tag. Unlike project, tag has no placeholder, so an empty tag
		// and tagX leave tag empty.
		if((Operator.compare((Object) pc.argumentsScope().get(keyTagXUpper),"")==0?false:true)){
			pc.write("\r\n\t\t");
			pc.argumentsScope().set(keyTagUpper,pc.argumentsScope().get(keyTagXUpper));
			pc.write("\r\n\t");
		}
		pc.write("\r\n\t\t\t\r\n\t");
		// With no userID in the arguments scope, the uid value becomes the literal "pass", so
		// every later uid parameter has a value.
		if((IsDefined.call(pc,"arguments.userID")?false:true)){
			pc.write("\r\n\t   ");
			pc.argumentsScope().set(keyUserIdUpper,"pass");
			pc.write("\r\n\t");
		}
		pc.write("\r\n\t");
		// projectZ is not a declared argument, but if a caller passes it, it runs after the
		// placeholder step and so overrides both project and projectX, even when it is empty.
		if(IsDefined.call(pc,"arguments.projectZ")){
			pc.write("\r\n\t   ");
			pc.argumentsScope().set(keyProjectUpper,pc.argumentsScope().get(keyProjectZUpper));
			pc.write("\r\n\t");
		}
		pc.write("\r\n\t\t\r\n\t");
		
		// The draft path needs notes longer than zero characters and no taid argument. For
		// example, notes "x" without taid enters here. Any call with taid goes to the else-if
		// below. Notes "" without taid runs no query at all, yet the function still returns true.
		if(((Operator.compare((double)Len.call(pc,Caster.toString(pc.argumentsScope().get(keyNotesUpper))),0D)<=0?false:true)&&(IsDefined.call(pc,"arguments.taid")?false:true)?true:false)){
			pc.write("\t\t\t\t\r\n\t  ");
			// Each query is bracketed by outputStart and outputEnd, with outputEnd in a finally
			// block so the pairing holds even when the query throws.
			pc.outputStart();
			try {
				// CFQUERY
				Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
				try{
					// The result is stored as chkData, which the record-count test after the
					// second query reads.
					__cfquery.setName("chkData");
					__cfquery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
					// This follows the JSP tag lifecycle. Unless doStartTag returns SKIP_BODY, the
					// body is initialized and repeated while doAfterBody asks for another pass,
					// and the text written inside the loop becomes the SQL statement.
					int __cfquery_rc=__cfquery.doStartTag();
					if(__cfquery_rc!=Tag.SKIP_BODY){
						pc.initBody(__cfquery,__cfquery_rc);
						try {
							do{
								// This looks for a mytamain draft by the same uid, with a recent
								// ddate, the same project and the same first 80 characters of
								// notes.
								pc.write("\r\n  \t  select taid from mytamain\r\n  \t  where uid = ");
								// CFQUERYPARAM
								QueryParam __cfquery_queryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
								try{
									__cfquery_queryparam.setValue(pc.argumentsScope().get(keyUserIdUpper));
									__cfquery_queryparam.setCfsqltype("CF_SQL_VARCHAR");
									// The uid parameter is bound as VARCHAR with a maximum length
									// of 128, the same as every other uid binding in this
									// function.
									__cfquery_queryparam.setMaxlength(128d);
									__cfquery_queryparam.doStartTag();
									// A SKIP_PAGE result from the parameter's end tag aborts the
									// page with page scope instead of continuing to build the
									// statement.
									if(__cfquery_queryparam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									pc.reuse(__cfquery_queryparam);
								}
								// The dateadd with 'n' and -4.01 from NOW() limits the match to
								// rows whose ddate falls within roughly the last four minutes, as
								// computed by the database.
								pc.write(" \r\n  \t      and dateadd('n',-4.01,NOW())<=ddate\r\n\t\t\t\t\tand project = ");
								// CFQUERYPARAM
								QueryParam __cfquery_queryparam_0=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
								try{
									__cfquery_queryparam_0.setValue(pc.argumentsScope().get(keyProjectUpper));
									__cfquery_queryparam_0.setCfsqltype("CF_SQL_VARCHAR");
									__cfquery_queryparam_0.setMaxlength(80d);
									__cfquery_queryparam_0.doStartTag();
									if(__cfquery_queryparam_0.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									pc.reuse(__cfquery_queryparam_0);
								}
								pc.write("\r\n\t\t\t\t\tand Left(notes,80) = '");
								// Left with 80 takes the first 80 characters of notes, so a
								// 100-character note compares on its first 80 and a 30-character
								// note compares whole. The value sits between the literal quotes
								// written around it.
								pc.writePSQ(Left.call(pc, Caster.toString(pc.argumentsScope().get(keyNotesUpper)),80D));
								pc.write("'\r\n\t\t");
							} while (__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable _t){__cfquery.doCatch(_t);
						} finally {
							// The body is popped only when it was buffered, that is, when
							// doStartTag returned something other than EVAL_BODY_INCLUDE;
							// doFinally always runs.
							if(__cfquery_rc!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							__cfquery.doFinally();
						}
					}
					// The query's own end tag is checked the same way as each parameter's,
					// aborting the page on SKIP_PAGE.
					if(__cfquery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(__cfquery);
				}
			}
			finally {
				pc.outputEnd();
			}
			
			pc.write("\t\r\n\t\t");
			
			pc.outputStart();
			try {
				// CFQUERY
				Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
				try{
					// The result is stored as chkData2. It holds the user's udataID links whose
					// lastUpdateTime falls within the same recent window.
					__cfquery.setName("chkData2");
					__cfquery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
					int __cfquery_rc=__cfquery.doStartTag();
					if(__cfquery_rc!=Tag.SKIP_BODY){
						pc.initBody(__cfquery,__cfquery_rc);
						try {
							do{
								pc.write("\r\n  \t  select did from udataID\r\n\t\t\twhere uid = ");
								// CFQUERYPARAM
								QueryParam __cfquery_queryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
								try{
									__cfquery_queryparam.setValue(pc.argumentsScope().get(keyUserIdUpper));
									__cfquery_queryparam.setCfsqltype("CF_SQL_VARCHAR");
									__cfquery_queryparam.setMaxlength(128d);
									__cfquery_queryparam.doStartTag();
									if(__cfquery_queryparam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									pc.reuse(__cfquery_queryparam);
								}
								// This uses the same -4.01 dateadd window as chkData, but tests
								// lastUpdateTime. A link refreshed by a recent call therefore
								// sends the next call to the update path.
								pc.write("\r\n  \t      and dateadd('n',-4.01,NOW())<=lastUpdateTime\r\n\t\t");
							} while (__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable _t){__cfquery.doCatch(_t);
						} finally {
							if(__cfquery_rc!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							__cfquery.doFinally();
						}
					}
					if(__cfquery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(__cfquery);
				}
			}
			finally {
				pc.outputEnd();
			}
			pc.write("\t\t\r\n\t\t");
			// A new draft is inserted only when both checks return zero rows. For example, chkData
			// with 0 rows and chkData2 with 1 row takes the else branch and updates instead.
			if(((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyChkData)),0D)==0?true:false)&&(Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(keyChkData2)),0D)==0?true:false)?true:false)){
				pc.write("\t\t\t\r\n\t\t\t\t");
				pc.outputStart();
				try {
					// CFQUERY
					Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
					try{
						// The insert has no name, so it leaves no result variable behind.
						__cfquery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int __cfquery_rc=__cfquery.doStartTag();
						if(__cfquery_rc!=Tag.SKIP_BODY){
							pc.initBody(__cfquery,__cfquery_rc);
							try {
								do{
									// The new row takes the normalized project and tag, the notes
									// bound with a maximum length of 6000, and the uid, in that
									// column order.
									pc.write("  \t\t\t   \t\t\t\r\n    \t\t\tinsert into mytamain(project,tag,notes,uid)\r\n    \t    values(\r\n\t\t\t\t\t");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam.setValue(pc.argumentsScope().get(keyProjectUpper));
										__cfquery_queryparam.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam.setMaxlength(80d);
										__cfquery_queryparam.doStartTag();
										if(__cfquery_queryparam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam);
									}
									pc.write(",\r\n\t\t\t\t\t\t\t\t\t\t ");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam_0=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam_0.setValue(pc.argumentsScope().get(keyTagUpper));
										__cfquery_queryparam_0.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam_0.setMaxlength(80d);
										__cfquery_queryparam_0.doStartTag();
										if(__cfquery_queryparam_0.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam_0);
									}
									pc.write(",\r\n  \t\t\t\t\t\t\t\t\t ");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam_1=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam_1.setValue(pc.argumentsScope().get(keyNotesUpper));
										__cfquery_queryparam_1.setCfsqltype("CF_SQL_VARCHAR");
										// 6000 is the notes bound here; project and tag are bound
										// at 80 and uid at 128.
										__cfquery_queryparam_1.setMaxlength(6000d);
										__cfquery_queryparam_1.doStartTag();
										if(__cfquery_queryparam_1.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam_1);
									}
									pc.write(",\r\n\t\t\t\t\t\t\t\t\t\t ");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam_2=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam_2.setValue(pc.argumentsScope().get(keyUserIdUpper));
										__cfquery_queryparam_2.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam_2.setMaxlength(128d);
										__cfquery_queryparam_2.doStartTag();
										if(__cfquery_queryparam_2.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam_2);
									}
									pc.write(")\r\n  \t\t\t\t");
								} while (__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable _t){__cfquery.doCatch(_t);
							} finally {
								if(__cfquery_rc!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								__cfquery.doFinally();
							}
						}
						if(__cfquery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(__cfquery);
					}
				}
				finally {
					pc.outputEnd();
				}
				pc.write("\t\r\n\t\t\t\t\t");
				pc.outputStart();
				try {
					// CFQUERY
					Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
					try{
						__cfquery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int __cfquery_rc=__cfquery.doStartTag();
						if(__cfquery_rc!=Tag.SKIP_BODY){
							pc.initBody(__cfquery,__cfquery_rc);
							try {
								do{
									// Existing udataID rows for this uid are deleted before the
									// new link is inserted below, so the link rows this call
									// leaves for the user point to the newly inserted draft.
									pc.write("\r\n  \t\t\t\t\t\t\t\t delete from udataID \r\n\t\t\t\t\t\t\t\t\t where uid = \r\n\t\t\t\t\t\t\t\t \t\t");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam.setValue(pc.argumentsScope().get(keyUserIdUpper));
										__cfquery_queryparam.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam.setMaxlength(128d);
										__cfquery_queryparam.doStartTag();
										if(__cfquery_queryparam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam);
									}
									pc.write("\t\t\t\r\n  \t\t\t\t");
								} while (__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable _t){__cfquery.doCatch(_t);
							} finally {
								if(__cfquery_rc!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								__cfquery.doFinally();
							}
						}
						if(__cfquery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(__cfquery);
					}
				}
				finally {
					pc.outputEnd();
				}
				pc.write("\t\r\n\t\t\t\t\t");
				// Attach the user id with the tab id
				
				pc.outputStart();
				try {
					// CFQUERY
					Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
					try{
						// The highest taid among the user's mytamain rows is taken to be the draft
						// just inserted, and it is stored as getID.tid.
						__cfquery.setName("getID");
						__cfquery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int __cfquery_rc=__cfquery.doStartTag();
						if(__cfquery_rc!=Tag.SKIP_BODY){
							pc.initBody(__cfquery,__cfquery_rc);
							try {
								do{
									pc.write("\t\t\t\r\n\t\t\t\t\t  select Max(taid) as tid from mytamain\r\n\t\t\t\t\t  where uid = ");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam.setValue(pc.argumentsScope().get(keyUserIdUpper));
										__cfquery_queryparam.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam.setMaxlength(128d);
										__cfquery_queryparam.doStartTag();
										if(__cfquery_queryparam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam);
									}
									pc.write("\r\n\t\t\t\t\t");
								} while (__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable _t){__cfquery.doCatch(_t);
							} finally {
								if(__cfquery_rc!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								__cfquery.doFinally();
							}
						}
						if(__cfquery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(__cfquery);
					}
				}
				finally {
					pc.outputEnd();
				}
				pc.write("\r\n\t\t\t\t\t");
				pc.outputStart();
				try {
					// CFQUERY
					Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
					try{
						__cfquery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int __cfquery_rc=__cfquery.doStartTag();
						if(__cfquery_rc!=Tag.SKIP_BODY){
							pc.initBody(__cfquery,__cfquery_rc);
							try {
								do{
									pc.write(" \r\n    \t\t\t\t\t\t\t insert into udataID(did, uid, lastUpdateTime) values (");
									// The value of getID.tid is written into the statement as the
									// did column, and uid is bound as a parameter.
									pc.writePSQ(pc.get(pc.us().getCollection(keyGetId),keyTid));
									pc.write(",\r\n\t\t\t\t\t\t\t\t \t\t\t");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam.setValue(pc.argumentsScope().get(keyUserIdUpper));
										__cfquery_queryparam.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam.setMaxlength(128d);
										__cfquery_queryparam.doStartTag();
										if(__cfquery_queryparam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam);
									}
									// NOW() stamps the new link, so a second call within the
									// window finds it through chkData2 and updates this draft
									// instead of inserting another. For example, an insert at T
									// followed by a call at T plus two minutes takes the update
									// path.
									pc.write(",NOW())\r\n  \t\t\t \t");
								} while (__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable _t){__cfquery.doCatch(_t);
							} finally {
								if(__cfquery_rc!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								__cfquery.doFinally();
							}
						}
						if(__cfquery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(__cfquery);
					}
				}
				finally {
					pc.outputEnd();
				}
				pc.write("\r\n  \t ");
			}
			else{
				pc.write("\r\n  \t \t\t");
				pc.outputStart();
				try {
					// CFQUERY
					Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
					try{
						__cfquery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int __cfquery_rc=__cfquery.doStartTag();
						if(__cfquery_rc!=Tag.SKIP_BODY){
							pc.initBody(__cfquery,__cfquery_rc);
							try {
								do{
									// This updates project, tag and notes on the mytamain row
									// whose taid equals the did linked to this uid in udataID.
									// Notes are written between literal quotes rather than bound
									// as a parameter.
									pc.write("\t  \t  \t\t\t \r\n    \t\t  update mytamain\r\n    \t\t\tset project = ");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam.setValue(pc.argumentsScope().get(keyProjectUpper));
										__cfquery_queryparam.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam.setMaxlength(80d);
										__cfquery_queryparam.doStartTag();
										if(__cfquery_queryparam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam);
									}
									pc.write(",\r\n\t\t\t\t\t\t\ttag = ");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam_0=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam_0.setValue(pc.argumentsScope().get(keyTagUpper));
										__cfquery_queryparam_0.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam_0.setMaxlength(80d);
										__cfquery_queryparam_0.doStartTag();
										if(__cfquery_queryparam_0.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam_0);
									}
									pc.write(",\t\t\t\t \r\n    \t\t\t\t\tnotes = '");
									pc.writePSQ(pc.argumentsScope().get(keyNotesUpper));
									// The subquery picks the linked did by uid alone, without the
									// recent-time condition used in chkData2.
									pc.write("'\r\n    \t\t\twhere taid = (select did\r\n            \t\t\t\t\tfrom udataID\r\n            \t\t\t\t\twhere uid = \r\n  \t\t\t\t\t\t");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam_1=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam_1.setValue(pc.argumentsScope().get(keyUserIdUpper));
										__cfquery_queryparam_1.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam_1.setMaxlength(128d);
										__cfquery_queryparam_1.doStartTag();
										if(__cfquery_queryparam_1.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam_1);
									}
									pc.write(")\t\r\n\t\t\t\t");
								} while (__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable _t){__cfquery.doCatch(_t);
							} finally {
								if(__cfquery_rc!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								__cfquery.doFinally();
							}
						}
						if(__cfquery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(__cfquery);
					}
				}
				finally {
					pc.outputEnd();
				}
				pc.write("\t\t\t\t\t\t \r\n\t\t\t\t");
				pc.outputStart();
				try {
					// CFQUERY
					Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
					try{
						__cfquery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int __cfquery_rc=__cfquery.doStartTag();
						if(__cfquery_rc!=Tag.SKIP_BODY){
							pc.initBody(__cfquery,__cfquery_rc);
							try {
								do{
									// Refreshing lastUpdateTime to NOW() restarts the recent
									// window, so repeated saves within about four minutes of each
									// other keep updating the same draft.
									pc.write("\t\t\t\t\t\t\t \r\n    \t\t\tupdate udataID\r\n    \t\t\tset lastUpdateTime = NOW()\r\n    \t\t\twhere uid = \r\n  \t\t\t\t");
									// CFQUERYPARAM
									QueryParam __cfquery_queryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
									try{
										__cfquery_queryparam.setValue(pc.argumentsScope().get(keyUserIdUpper));
										__cfquery_queryparam.setCfsqltype("CF_SQL_VARCHAR");
										__cfquery_queryparam.setMaxlength(128d);
										__cfquery_queryparam.doStartTag();
										if(__cfquery_queryparam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(__cfquery_queryparam);
									}
									pc.write("\t\r\n  \t\t\t");
								} while (__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable _t){__cfquery.doCatch(_t);
							} finally {
								if(__cfquery_rc!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								__cfquery.doFinally();
							}
						}
						if(__cfquery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(__cfquery);
					}
				}
				finally {
					pc.outputEnd();
				}
				pc.write("\r\n  \t");
			}
			pc.write("\r\n\t\r\n\t\r\n\t");
		}
		else if(IsDefined.call(pc,"arguments.taid")){
			pc.write("\r\n\t\t \t \t\t");
			pc.outputStart();
			try {
				// CFQUERY
				Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
				try{
					__cfquery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
					int __cfquery_rc=__cfquery.doStartTag();
					if(__cfquery_rc!=Tag.SKIP_BODY){
						pc.initBody(__cfquery,__cfquery_rc);
						try {
							do{
								pc.write("\t  \t  \t\t\t \r\n    \t\t  update mytamain\r\n    \t\t\tset project = ");
								// CFQUERYPARAM
								QueryParam __cfquery_queryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
								try{
									__cfquery_queryparam.setValue(pc.argumentsScope().get(keyProjectUpper));
									__cfquery_queryparam.setCfsqltype("CF_SQL_VARCHAR");
									__cfquery_queryparam.setMaxlength(80d);
									__cfquery_queryparam.doStartTag();
									if(__cfquery_queryparam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									pc.reuse(__cfquery_queryparam);
								}
								pc.write(",\t \r\n    \t\t\t\t\tnotes = '");
								pc.writePSQ(pc.argumentsScope().get(keyNotesUpper));
								pc.write("'\r\n    \t\t\twhere taid = \r\n  \t\t\t\t\t\t\t\t\t ");
								// CFQUERYPARAM
								QueryParam __cfquery_queryparam_0=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
								try{
									// taid is bound as VARCHAR with a maximum length of 128, like
									// the uid values.
									__cfquery_queryparam_0.setValue(pc.argumentsScope().get(keyTaid));
									__cfquery_queryparam_0.setCfsqltype("CF_SQL_VARCHAR");
									__cfquery_queryparam_0.setMaxlength(128d);
									__cfquery_queryparam_0.doStartTag();
									if(__cfquery_queryparam_0.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									pc.reuse(__cfquery_queryparam_0);
								}
								pc.write("\r\n\t\t\t\t");
							} while (__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable _t){__cfquery.doCatch(_t);
						} finally {
							if(__cfquery_rc!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							__cfquery.doFinally();
						}
					}
					if(__cfquery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(__cfquery);
				}
			}
			finally {
				pc.outputEnd();
			}
			pc.write("\t\t\t\t\r\n\t");
		}
		pc.write("\r\n\t\t\r\n\t");
		// The function returns true on every path that finishes without an exception, including
		// the case where no query ran.
		return Caster.toBoolean(true);
	}
	/**
	 * This returns null for every argument index and position, so none of saveDraft's seven
	 * arguments has a default value expression here.
	 */
	public final Object udfDefaultValue(PageContext pc, int argIndex, int last) throws PageException {
		switch(argIndex){
			case 0:
				switch(last){
					case 0:
						return null;
					case 1:
						return null;
					case 2:
						return null;
					case 3:
						return null;
					case 4:
						return null;
					case 5:
						return null;
					case 6:
						return null;
				}
				break;
		}
		return null;
	}
	// UDF Properties
	private final UDFProperties saveDraftProperties =new UDFProperties(this,new FunctionArgument[]{
			new FunctionArgumentImpl(keyProject,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(keyProjectX,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(keyTag,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(keyTagX,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(keyNotes,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(keyUserId,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(keyEntryType,"string",(short)7,false,0,true,"","",null),
		},0,"saveDraft",(short)0,null,true,false,0,"","","",null,null,null);
	/**
	 * These keys are static, so they are set when the class loads, before the instance field
	 * saveDraftProperties above reads them even though they are declared after it. SAVEDRAFT is
	 * the name under which initComponent registers the function.
	 */
	private static final Collection.Key keySaveDraft=KeyImpl.getInstance("SAVEDRAFT");
	/**
	 * The mixed-case keys from here through entryType declare saveDraft's arguments in
	 * saveDraftProperties, in the same order as the argument list.
	 */
	private static final Collection.Key keyProject=KeyImpl.getInstance("project");
	private static final Collection.Key keyProjectX=KeyImpl.getInstance("projectX");
	private static final Collection.Key keyTag=KeyImpl.getInstance("tag");
	private static final Collection.Key keyTagX=KeyImpl.getInstance("tagX");
	private static final Collection.Key keyNotes=KeyImpl.getInstance("notes");
	private static final Collection.Key keyUserId=KeyImpl.getInstance("userID");
	private static final Collection.Key keyEntryType=KeyImpl.getInstance("entryType");
	/**
	 * THIS and DSN locate the datasource name that initComponent stores and that every query reads
	 * back.
	 */
	private static final Collection.Key keyThis=KeyImpl.getInstance("THIS");
	private static final Collection.Key keyDsn=KeyImpl.getInstance("DSN");
	/**
	 * The uppercase argument keys from here through NOTES are the ones udfCall uses to read and
	 * overwrite values in the arguments scope.
	 */
	private static final Collection.Key keyProjectXUpper=KeyImpl.getInstance("PROJECTX");
	private static final Collection.Key keyProjectUpper=KeyImpl.getInstance("PROJECT");
	private static final Collection.Key keyTagXUpper=KeyImpl.getInstance("TAGX");
	private static final Collection.Key keyTagUpper=KeyImpl.getInstance("TAG");
	private static final Collection.Key keyUserIdUpper=KeyImpl.getInstance("USERID");
	private static final Collection.Key keyProjectZUpper=KeyImpl.getInstance("PROJECTZ");
	private static final Collection.Key keyNotesUpper=KeyImpl.getInstance("NOTES");
	/**
	 * CHKDATA, CHKDATA2 and GETID name the stored query results. The first two are read by the
	 * record-count test, and GETID supplies the TID column for the link insert.
	 */
	private static final Collection.Key keyChkData=KeyImpl.getInstance("CHKDATA");
	private static final Collection.Key keyChkData2=KeyImpl.getInstance("CHKDATA2");
	private static final Collection.Key keyGetId=KeyImpl.getInstance("GETID");
	private static final Collection.Key keyTid=KeyImpl.getInstance("TID");
	/**
	 * TAID selects the row that the direct update path binds in its where clause.
	 */
	private static final Collection.Key keyTaid=KeyImpl.getInstance("TAID");
}
