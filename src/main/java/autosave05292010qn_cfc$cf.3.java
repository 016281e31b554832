/*
 * Defines a component with one function, saveDraft, that stores a user's draft note in a database,
 * either inserting a new mytamain row or updating a recent one. newInstance builds the component,
 * and initComponent registers saveDraft and stores the datasource name in the this scope. Every
 * query in udfCall reads that name back, so initComponent must run before any call. udfCall first
 * normalises the arguments, then picks one of three paths: insert or update when notes are
 * non-empty and no taid is given, an update by taid when taid is defined, and no query otherwise.
 * The tables mytamain and udataID are shared state, and udataID links a uid to the taid of that
 * user's current draft row.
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

public final class autosave05292010qn_cfc$cf extends ComponentPage {
	/**
	 * These three overrides return fixed constants, and no other code in this class reads them.
	 */
	@Override
	public final int getVersion() {return 3010201;}
	@Override
	public final long getSourceLastModified() {return 1277228340000L;}
	@Override
	public final long getCompileTime() {return 1394137021135L;}

	/**
	 * Declares saveDraft's seven string arguments in the order project, projectX, tag, tagX,
	 * notes, userID, entryType, which matches argument indexes 0 to 6 in udfDefaultValue. The
	 * keyArg* keys used here are static, so they are already set when this instance field is
	 * built, even though they are declared at the end of the class.
	 */
	private final UDFProperties saveDraftProperties = new UDFProperties
		(
			this,
			new FunctionArgument[]{
				new FunctionArgumentImpl(keyArgProject,"string",(short)7,false,0,true,"","",null)
				,new FunctionArgumentImpl(keyArgProjectX,"string",(short)7,false,0,true,"","",null)
				,new FunctionArgumentImpl(keyArgTag,"string",(short)7,false,0,true,"","",null)
				,new FunctionArgumentImpl(keyArgTagX,"string",(short)7,false,0,true,"","",null)
				,new FunctionArgumentImpl(keyArgNotes,"string",(short)7,false,0,true,"","",null)
				,new FunctionArgumentImpl(keyArgUserId,"string",(short)7,false,0,true,"","",null)
				,new FunctionArgumentImpl(keyArgEntryType,"string",(short)7,false,0,true,"","",null)
			},
			0,
			"saveDraft",
			(short)0,
			null,
			true,
			false,
			0,
			"",
			"",
			"",
			null,
			null,
			null
		);

	/**
	 * Builds a component bound to this page, passing callPath and isRealPath through, and runs
	 * initComponent on it before returning, so callers get an initialised instance.
	 */
	public final ComponentImpl newInstance(PageContext pc, String callPath, boolean isRealPath) throws PageException	{
		ComponentImpl c=new ComponentImpl
			(
				this,Caster.toBoolean(false),false,"","","","",callPath,isRealPath,"",null
			);
		initComponent(pc,c);
		return c;
	}

	public final void initComponent(PageContext pc, ComponentImpl c) throws PageException	{
		// When the component's output flag is off, a body buffer is pushed so that text written
		// during initialisation is captured. Otherwise bc stays null, and the BodyContentUtil
		// calls below receive that null.
		BodyContent bc=(c.getOutput())?null:pc.pushBody();
		Variables var=null;
		c.init(pc,this);
		// The previous mode is saved so that the finally block can restore it whether or not
		// initialisation throws.
		int oldMode = pc.us().setMode(0);
		try{
			// beforeCall returns the variables scope that afterConstructor receives in the finally
			// block. If beforeCall itself throws, afterConstructor gets null.
			var=c.beforeCall(pc);

			//	<cffunction name="saveDraft">
			c.registerUDF(keySaveDraft,saveDraftProperties);

			c.checkInterface(pc,this);

			//	<cfset this.dsn="myTA917DSx">
			pc.write("\n");
			// Stores the datasource name under DSN in the component's this scope. Each query in
			// udfCall reads it back through keyThis and keyDsn, so this line is the single place
			// that sets the datasource.
			pc.set(pc.touch(pc.us(),keyThis),keyDsn,"myTA917DSx");
			pc.write("\n\n\t");
			pc.write("\n");
		}
		catch(Throwable t){
			// On failure, any buffered output is flushed rather than discarded, and the error is
			// then rethrown as a PageException.
			BodyContentUtil.flushAndPop(pc,bc);
			throw Caster.toPageException(t);
		}
		finally {
			pc.us().setMode(oldMode);
			c.afterConstructor(pc,var);
		}
		// On success, the buffered initialisation text is cleared and popped instead of flushed.
		BodyContentUtil.clearAndPop(pc,bc);
	}

	/**
	 * Each of the seven saveDraft argument indexes, and any other function or argument index,
	 * yields null, so this method supplies no default value for any argument.
	 */
	public final Object udfDefaultValue(PageContext pc, int functionIndex, int argumentIndex) throws PageException {
		if(functionIndex==0){
			if(argumentIndex==0)return null;
			if(argumentIndex==1)return null;
			if(argumentIndex==2)return null;
			if(argumentIndex==3)return null;
			if(argumentIndex==4)return null;
			if(argumentIndex==5)return null;
			if(argumentIndex==6)return null;
		}
		return null;
	}

	/**
	 * Runs saveDraft against the arguments scope of pc and does not read functionIndex. It returns
	 * true once the chosen queries have finished.
	 */
	public final Object udfCall(PageContext pc, UDF udf,int functionIndex) throws Throwable{
		pc.write("\n\t\n\t\n\t\n\t\n\t\n\t\n\t\n\n\t");

		//	<cfif arguments.projectX neq "">
		if (Operator.compare(pc.argumentsScope().get(keyProjectX),"")!=0)	{
			//	<cfset Arguments.project=Arguments.projectX >
			pc.write("\n\t\t");
			// A non-empty projectX replaces project. For example, project "A" with projectX "B"
			// makes project "B" for every query below.
			pc.argumentsScope().set(keyProject,pc.argumentsScope().get(keyProjectX));
			pc.write("\n\t");
		}
		pc.write("\n\t");

		//	<cfif arguments.project eq "">
		if(Operator.compare(pc.argumentsScope().get(keyProject),"")==0)	{
			//	<cfset Arguments.project="Place holder" >
			pc.write("\n\t\t");
			// This runs after the projectX override, so project becomes "Place holder" only when
			// both project and projectX were empty.
			pc.argumentsScope().set(keyProject,"Place holder");
			pc.write("\n\t");
		}
		pc.write("\n\t");

		//	<cfif arguments.tagX neq "">
		if(Operator.compare(pc.argumentsScope().get(keyTagX),"")!=0)	{
			//	<cfset Arguments.tag=Arguments.tagX >
			pc.write("\n\t\t");
			// tagX overrides tag in the same way, but an empty tag gets no placeholder and is
			// stored as it is.
			pc.argumentsScope().set(keyTag,pc.argumentsScope().get(keyTagX));
			pc.write("\n\t");
		}
		pc.write("\n\t\t\t\n\t");

		//	<cfif not(isDefined("arguments.userID"))>
		if(!(IsDefined.call(pc,"arguments.userID")))	{
			//	<cfset Arguments.userID="pass" >
			pc.write("\n\t   ");
			// userID defaults to "pass" only when the argument is not defined at all. A defined
			// empty string is kept, and every query filters on this value.
			pc.argumentsScope().set(keyUserId,"pass");
			pc.write("\n\t");
		}
		pc.write("\n\t");

		//	<cfif isDefined("arguments.projectZ")>
		if(IsDefined.call(pc,"arguments.projectZ"))	{
			//	<cfset Arguments.project=Arguments.projectZ >
			pc.write("\n\t   ");
			// projectZ is not among the declared arguments, yet it is honoured when passed.
			// Because this check comes last, it wins over projectX and the placeholder: project
			// "", projectX "B" and projectZ "C" ends as "C".
			pc.argumentsScope().set(keyProject,pc.argumentsScope().get(keyProjectZ));
			pc.write("\n\t");
		}
		pc.write("\n\t\t\n\t");

		//	<cfif len(arguments.notes) gt 0 and not(isDefined("arguments.taid"))>
		if(((Operator.compare(Len.call(pc,Caster.toString(pc.argumentsScope().get(keyNotes))),0.0)>0)&&(!(IsDefined.call(pc,"arguments.taid"))))){

			//	<cfquery name="chkData" datasource="#this.dsn#">
			pc.write("\t\t\t\t\n\t  ");
			// This branch runs only when notes are non-empty and no taid was passed. Whenever a
			// taid is defined, the else-if below runs instead, whatever notes hold. Each query tag
			// is bracketed by outputStart and outputEnd, with outputEnd in a finally block.
			pc.outputStart();
			try {
				// Every query below uses the same tag lifecycle. pc.use hands out a Query tag,
				// which pc.reuse takes back in finally. doStartTag decides whether the body runs,
				// and the body loop writes SQL text, with QueryParam tags adding bound values,
				// until doAfterBody stops asking for another pass. doCatch and doFinally handle
				// errors and cleanup, and a SKIP_PAGE result from doEndTag becomes an Abort.
				Query chkDataQuery = (Query)pc.use("railo.runtime.tag.Query");
				try{
					chkDataQuery.setName("chkData");
					// The datasource is read from this.DSN for each query, as set in
					// initComponent.
					chkDataQuery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
					int doStartTag=chkDataQuery.doStartTag();
					if(doStartTag!=Tag.SKIP_BODY){
						pc.initBody(chkDataQuery,doStartTag);
						try{
							do {
								// chkData looks for a mytamain row of this user and project whose
								// ddate lies within the window that dateadd('n',-4.01,NOW())
								// yields on the database, and whose notes begin with the same 80
								// characters.
								pc.write("\n  \t  select taid from mytamain\n  \t  where uid = ");
								QueryParam userIdParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
								try{
									userIdParam.setValue(pc.argumentsScope().get(keyUserId));
									userIdParam.setCfsqltype("CF_SQL_VARCHAR");
									// The length limits are 128 for userID, 80 for project and
									// tag, and 6000 for notes, and they are repeated in every
									// query that binds these values.
									userIdParam.setMaxlength(128.0D);
									userIdParam.doStartTag();
									// Each nested QueryParam goes through the same use, set,
									// start, end and reuse cycle, and it is handed back to pc in
									// finally even when an Abort is thrown.
									if(userIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
								}
								finally {
									pc.reuse(userIdParam);
								}
								pc.write(" \n  \t      and dateadd('n',-4.01,NOW())<=ddate\n\t\t\t\t\tand project = ");
								QueryParam projectParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
								try{
									projectParam.setValue(pc.argumentsScope().get(keyProject));
									projectParam.setCfsqltype("CF_SQL_VARCHAR");
									projectParam.setMaxlength(80.0D);
									projectParam.doStartTag();
									if(projectParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
								}
								finally {
									pc.reuse(projectParam);
								}
								pc.write("\n\t\t\t\t\tand Left(notes,80) = '");
								// Only the first 80 characters of notes are compared, matching
								// Left(notes,80) on the column. A 200-character draft edited only
								// after character 80 still matches its earlier row, while one
								// edited at character 10 does not.
								pc.writePSQ(Left.call(pc,Caster.toString(pc.argumentsScope().get(keyNotes)),80.0D));
								pc.write("'\n\t\t");
							} while(chkDataQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable t){
							chkDataQuery.doCatch(t);
						} finally {
							// initBody may push a buffer for the body, so popBody is called only
							// when doStartTag did not return EVAL_BODY_INCLUDE.
							if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							chkDataQuery.doFinally();
						}
					}
					if(chkDataQuery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
				}
				finally {
					pc.reuse(chkDataQuery);
				}
			} finally {
				pc.outputEnd();
			}
			pc.write("\t\n\t\t");

			//	<cfquery name="chkData2" datasource="#this.dsn#">
			pc.outputStart();
			try {
				Query chkData2Query = (Query)pc.use("railo.runtime.tag.Query");
				try{
					chkData2Query.setName("chkData2");
					chkData2Query.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
					int doStartTag=chkData2Query.doStartTag();
					if(doStartTag!=Tag.SKIP_BODY){
						pc.initBody(chkData2Query,doStartTag);
						try{
							do {
								// chkData2 looks for a udataID row of this user whose
								// lastUpdateTime falls in the same window, regardless of project
								// or notes.
								pc.write("\n  \t  select did from udataID\n\t\t\twhere uid = ");
								QueryParam userIdParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
								try{
									userIdParam.setValue(pc.argumentsScope().get(keyUserId));
									userIdParam.setCfsqltype("CF_SQL_VARCHAR");
									userIdParam.setMaxlength(128.0D);
									userIdParam.doStartTag();
									if(userIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
								}
								finally {
									pc.reuse(userIdParam);
								}
								pc.write("\n  \t      and dateadd('n',-4.01,NOW())<=lastUpdateTime\n\t\t");
							} while(chkData2Query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable t){
							chkData2Query.doCatch(t);
						} finally {
							if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							chkData2Query.doFinally();
						}
					}
					if(chkData2Query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
				}
				finally {
					pc.reuse(chkData2Query);
				}
			} finally {
				pc.outputEnd();
			}
			pc.write("\t\t\n\t\t");

			//	<cfif chkData.recordcount eq 0 and chkData2.recordcount eq 0>
			if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(keyChkData)),0.0)==0&&Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(keyChkData2)),0.0)==0)	{

				//	<cfquery datasource="#this.dsn#">
				pc.write("\t\t\t\n\t\t\t\t");
				pc.outputStart();
				try {
					Query insertQuery = (Query)pc.use("railo.runtime.tag.Query");
					try{
						insertQuery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int doStartTag=insertQuery.doStartTag();
						if(doStartTag!=Tag.SKIP_BODY){
							pc.initBody(insertQuery,doStartTag);
							try{
								do {
									// Inserts the draft with the normalised project, tag, notes
									// and userID. taid is not among the inserted columns, and
									// getID reads it back below as the largest taid for this user.
									pc.write("  \t\t\t   \t\t\t\n    \t\t\tinsert into mytamain(project,tag,notes,uid)\n    \t    values(\n\t\t\t\t\t");
									QueryParam projectParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										projectParam.setValue(pc.argumentsScope().get(keyProject));
										projectParam.setCfsqltype("CF_SQL_VARCHAR");
										projectParam.setMaxlength(80.0D);
										projectParam.doStartTag();
										if(projectParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(projectParam);
									}
									pc.write(",\n\t\t\t\t\t\t\t\t\t\t ");
									QueryParam tagParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										tagParam.setValue(pc.argumentsScope().get(keyTag));
										tagParam.setCfsqltype("CF_SQL_VARCHAR");
										tagParam.setMaxlength(80.0D);
										tagParam.doStartTag();
										if(tagParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(tagParam);
									}
									pc.write(",\n  \t\t\t\t\t\t\t\t\t ");
									QueryParam notesParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										notesParam.setValue(pc.argumentsScope().get(keyNotes));
										notesParam.setCfsqltype("CF_SQL_VARCHAR");
										notesParam.setMaxlength(6000.0D);
										notesParam.doStartTag();
										if(notesParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(notesParam);
									}
									pc.write(",\n\t\t\t\t\t\t\t\t\t\t ");
									QueryParam userIdParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										userIdParam.setValue(pc.argumentsScope().get(keyUserId));
										userIdParam.setCfsqltype("CF_SQL_VARCHAR");
										userIdParam.setMaxlength(128.0D);
										userIdParam.doStartTag();
										if(userIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(userIdParam);
									}
									pc.write(")\n  \t\t\t\t");
								} while(insertQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable t){
								insertQuery.doCatch(t);
							} finally {
								if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								insertQuery.doFinally();
							}
						}
						if(insertQuery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
					}
					finally {
						pc.reuse(insertQuery);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write("\t\n\t\t\t\t\t");

				//	<cfquery  datasource="#this.dsn#">
				pc.outputStart();
				try {
					Query deleteQuery = (Query)pc.use("railo.runtime.tag.Query");
					try{
						deleteQuery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int doStartTag=deleteQuery.doStartTag();
						if(doStartTag!=Tag.SKIP_BODY){
							pc.initBody(deleteQuery,doStartTag);
							try{
								do {
									// Removes every udataID row of this user, so that after
									// insertIdQuery runs, the user has one link row, pointing at
									// the new draft.
									pc.write("\n  \t\t\t\t\t\t\t\t delete from udataID \n\t\t\t\t\t\t\t\t\t where uid = \n\t\t\t\t\t\t\t\t \t\t");
									QueryParam userIdParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										userIdParam.setValue(pc.argumentsScope().get(keyUserId));
										userIdParam.setCfsqltype("CF_SQL_VARCHAR");
										userIdParam.setMaxlength(128.0D);
										userIdParam.doStartTag();
										if(userIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(userIdParam);
									}
									pc.write("\t\t\t\n  \t\t\t\t");
								} while(deleteQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable t){
								deleteQuery.doCatch(t);
							} finally {
								if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								deleteQuery.doFinally();
							}
						}
						if(deleteQuery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
					}
					finally {
						pc.reuse(deleteQuery);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write("\t\n\t\t\t\t\t");

				//	<cfquery datasource="#this.dsn#" name="getID">
				pc.outputStart();
				try {
					Query getIdQuery = (Query)pc.use("railo.runtime.tag.Query");
					try{
						getIdQuery.setName("getID");
						getIdQuery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int doStartTag=getIdQuery.doStartTag();
						if(doStartTag!=Tag.SKIP_BODY){
							pc.initBody(getIdQuery,doStartTag);
							try{
								do {
									// Order matters here. getID must run after the insert so that
									// Max(taid) for this uid includes the row just added, and
									// before insertIdQuery, which reads getID.tid.
									pc.write("\t\t\t\n\t\t\t\t\t  select Max(taid) as tid from mytamain\n\t\t\t\t\t  where uid = ");
									QueryParam userIdParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										userIdParam.setValue(pc.argumentsScope().get(keyUserId));
										userIdParam.setCfsqltype("CF_SQL_VARCHAR");
										userIdParam.setMaxlength(128.0D);
										userIdParam.doStartTag();
										if(userIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(userIdParam);
									}
									pc.write("\n\t\t\t\t\t");
								} while(getIdQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable t){
								getIdQuery.doCatch(t);
							} finally {
								if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								getIdQuery.doFinally();
							}
						}
						if(getIdQuery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
					}
					finally {
						pc.reuse(getIdQuery);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write("\n\t\t\t\t\t");

				//	<cfquery datasource="#this.dsn#" >
				pc.outputStart();
				try {
					Query insertIdQuery = (Query)pc.use("railo.runtime.tag.Query");
					try{
						insertIdQuery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int doStartTag=insertIdQuery.doStartTag();
						if(doStartTag!=Tag.SKIP_BODY){
							pc.initBody(insertIdQuery,doStartTag);
							try{
								do {
									pc.write(" \n    \t\t\t\t\t\t\t insert into udataID(did, uid, lastUpdateTime) values (");
									// getID.tid is written straight into the SQL text through
									// writePSQ, not bound through a QueryParam.
									pc.writePSQ(pc.get(pc.us().getCollection(keyGetId),keyTid));
									pc.write(",\n\t\t\t\t\t\t\t\t \t\t\t");
									QueryParam userIdParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										userIdParam.setValue(pc.argumentsScope().get(keyUserId));
										userIdParam.setCfsqltype("CF_SQL_VARCHAR");
										userIdParam.setMaxlength(128.0D);
										userIdParam.doStartTag();
										if(userIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(userIdParam);
									}
									// lastUpdateTime is set to the database's NOW(), which is what
									// chkData2's window compares against on the next call.
									pc.write(",NOW())\n  \t\t\t \t");
								} while(insertIdQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable t){
								insertIdQuery.doCatch(t);
							} finally {
								if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								insertIdQuery.doFinally();
							}
						}
						if(insertIdQuery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
					}
					finally {
						pc.reuse(insertIdQuery);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write("\n  \t ");
			}
			//	<cfelse>
			else {
				pc.write("\n  \t \t\t");
				pc.outputStart();
				try {
					Query updateMainQuery = (Query)pc.use("railo.runtime.tag.Query");
					try{
						updateMainQuery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int doStartTag=updateMainQuery.doStartTag();
						if(doStartTag!=Tag.SKIP_BODY){
							pc.initBody(updateMainQuery,doStartTag);
							try{
								do {
									// The update path rewrites project, tag and notes on the
									// mytamain row whose taid equals the did linked to this user
									// in udataID. notes goes in as literal text through writePSQ
									// rather than through a QueryParam.
									pc.write("\t  \t  \t\t\t \n    \t\t  update mytamain\n    \t\t\tset project = ");
									QueryParam projectParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										projectParam.setValue(pc.argumentsScope().get(keyProject));
										projectParam.setCfsqltype("CF_SQL_VARCHAR");
										projectParam.setMaxlength(80.0D);
										projectParam.doStartTag();
										if(projectParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(projectParam);
									}
									pc.write(",\n\t\t\t\t\t\t\ttag = ");
									QueryParam tagParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										tagParam.setValue(pc.argumentsScope().get(keyTag));
										tagParam.setCfsqltype("CF_SQL_VARCHAR");
										tagParam.setMaxlength(80.0D);
										tagParam.doStartTag();
										if(tagParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(tagParam);
									}
									pc.write(",\t\t\t\t \n    \t\t\t\t\tnotes = '");
									pc.writePSQ(pc.argumentsScope().get(keyNotes));
									pc.write("'\n    \t\t\twhere taid = (select did\n            \t\t\t\t\tfrom udataID\n            \t\t\t\t\twhere uid = \n  \t\t\t\t\t\t");
									QueryParam userIdParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										userIdParam.setValue(pc.argumentsScope().get(keyUserId));
										userIdParam.setCfsqltype("CF_SQL_VARCHAR");
										userIdParam.setMaxlength(128.0D);
										userIdParam.doStartTag();
										if(userIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(userIdParam);
									}
									pc.write(")\t\n\t\t\t\t");
								} while(updateMainQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable t){
								updateMainQuery.doCatch(t);
							} finally {
								if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								updateMainQuery.doFinally();
							}
						}
						if(updateMainQuery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
					}
					finally {
						pc.reuse(updateMainQuery);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write("\t\t\t\t\t\t \n\t\t\t\t");

				//	<cfquery datasource="#this.dsn#" >
				pc.outputStart();
				try {
					Query updateTimeQuery = (Query)pc.use("railo.runtime.tag.Query");
					try{
						updateTimeQuery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
						int doStartTag=updateTimeQuery.doStartTag();
						if(doStartTag!=Tag.SKIP_BODY){
							pc.initBody(updateTimeQuery,doStartTag);
							try{
								do {
									// Refreshes the user's udataID timestamp, so that the next
									// call within the window finds a chkData2 row and takes this
									// update path again instead of inserting.
									pc.write("\t\t\t\t\t\t\t \n    \t\t\tupdate udataID\n    \t\t\tset lastUpdateTime = NOW()\n    \t\t\twhere uid = \n  \t\t\t\t");
									QueryParam userIdParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
									try{
										userIdParam.setValue(pc.argumentsScope().get(keyUserId));
										userIdParam.setCfsqltype("CF_SQL_VARCHAR");
										userIdParam.setMaxlength(128.0D);
										userIdParam.doStartTag();
										if(userIdParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
									}
									finally {
										pc.reuse(userIdParam);
									}
									pc.write("\t\n  \t\t\t");
								} while(updateTimeQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							} catch(Throwable t){
								updateTimeQuery.doCatch(t);
							} finally {
								if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								updateTimeQuery.doFinally();
							}
						}
						if(updateTimeQuery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
					}
					finally {
						pc.reuse(updateTimeQuery);
					}
				} finally {
					pc.outputEnd();
				}
				pc.write("\n  \t");
			}
			//	</cfif>
			pc.write("\n\t\n\t\n\t");
		}
		//	<cfelseif isDefined("arguments.taid")>
		else if(IsDefined.call(pc,"arguments.taid")) {
			pc.write("\n\t\t \t \t\t");
			pc.outputStart();
			try {
				Query updateByTaidQuery = (Query)pc.use("railo.runtime.tag.Query");
				try{
					updateByTaidQuery.setDatasource(Caster.toString(pc.get(pc.us().getCollection(keyThis),keyDsn)));
					int doStartTag=updateByTaidQuery.doStartTag();
					if(doStartTag!=Tag.SKIP_BODY){
						pc.initBody(updateByTaidQuery,doStartTag);
						try{
							do {
								// The taid path updates only project and notes on the row named by
								// taid. tag is not written here, udataID is left untouched, and
								// taid is bound as VARCHAR with a maximum length of 128, like
								// userID.
								pc.write("\t  \t  \t\t\t \n    \t\t  update mytamain\n    \t\t\tset project = ");
								QueryParam projectParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
								try{
									projectParam.setValue(pc.argumentsScope().get(keyProject));
									projectParam.setCfsqltype("CF_SQL_VARCHAR");
									projectParam.setMaxlength(80.0D);
									projectParam.doStartTag();
									if(projectParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
								}
								finally {
									pc.reuse(projectParam);
								}
								pc.write(",\t \n    \t\t\t\t\tnotes = '");
								pc.writePSQ(pc.argumentsScope().get(keyNotes));
								pc.write("'\n    \t\t\twhere taid = \n  \t\t\t\t\t\t\t\t\t ");
								QueryParam taidParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
								try{
									taidParam.setValue(pc.argumentsScope().get(keyTaid));
									taidParam.setCfsqltype("CF_SQL_VARCHAR");
									taidParam.setMaxlength(128.0D);
									taidParam.doStartTag();
									if(taidParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
								}
								finally {
									pc.reuse(taidParam);
								}
								pc.write("\n\t\t\t\t");
							} while(updateByTaidQuery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						} catch(Throwable t){
							updateByTaidQuery.doCatch(t);
						} finally {
							if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							updateByTaidQuery.doFinally();
						}
					}
					if(updateByTaidQuery.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(0);
				}
				finally {
					pc.reuse(updateByTaidQuery);
				}
			} finally {
				pc.outputEnd();
			}
			pc.write("\t\t\t\t\n\t");
		}
		//	</cfif>
		pc.write("\n\t\t\n\t");
		// Every path that reaches this line returns true, including the case where notes are
		// empty, no taid is given and no query runs.
		return Caster.toBoolean(true);
	}

	/**
	 * These keys name the values read or written at run time. The keyArg* set keeps the declared
	 * argument spelling, while the others are upper-cased forms used for scope lookups.
	 */
	private static final Collection.Key keySaveDraft=KeyImpl.getInstance("SAVEDRAFT");
	private static final Collection.Key keyArgProject=KeyImpl.getInstance("project");
	private static final Collection.Key keyArgProjectX=KeyImpl.getInstance("projectX");
	private static final Collection.Key keyArgTag=KeyImpl.getInstance("tag");
	private static final Collection.Key keyArgTagX=KeyImpl.getInstance("tagX");
	private static final Collection.Key keyArgNotes=KeyImpl.getInstance("notes");
	private static final Collection.Key keyArgUserId=KeyImpl.getInstance("userID");
	private static final Collection.Key keyArgEntryType=KeyImpl.getInstance("entryType");
	private static final Collection.Key keyThis=KeyImpl.getInstance("THIS");
	private static final Collection.Key keyDsn=KeyImpl.getInstance("DSN");
	private static final Collection.Key keyProjectX=KeyImpl.getInstance("PROJECTX");
	private static final Collection.Key keyProject=KeyImpl.getInstance("PROJECT");
	private static final Collection.Key keyTagX=KeyImpl.getInstance("TAGX");
	private static final Collection.Key keyTag=KeyImpl.getInstance("TAG");
	private static final Collection.Key keyUserId=KeyImpl.getInstance("USERID");
	private static final Collection.Key keyProjectZ=KeyImpl.getInstance("PROJECTZ");
	private static final Collection.Key keyNotes=KeyImpl.getInstance("NOTES");
	private static final Collection.Key keyChkData=KeyImpl.getInstance("CHKDATA");
	private static final Collection.Key keyChkData2=KeyImpl.getInstance("CHKDATA2");
	/**
	 * GETID and TID together read the tid column of the getID query result in insertIdQuery.
	 */
	private static final Collection.Key keyGetId=KeyImpl.getInstance("GETID");
	private static final Collection.Key keyTid=KeyImpl.getInstance("TID");
	private static final Collection.Key keyTaid=KeyImpl.getInstance("TAID");
}
