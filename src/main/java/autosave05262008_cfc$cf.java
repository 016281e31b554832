/*
 * Backs a component with one function, saveDraft, which records a user's draft note in the
 * datasource named in the component's THIS scope. newInstance builds the component and calls
 * initComponent, which registers saveDraft with its argument metadata and stores the datasource
 * name under THIS.DSN; every query in udfCall later reads that key. udfCall runs the function
 * body: it adjusts the arguments, then, for non-empty notes, either inserts a new mytamain row or
 * updates the one tracked in udataID. The choice depends on whether anything was saved for the
 * user within the last 4.01 minutes. udfDefaultValue supplies null as the default for every
 * argument.
 */
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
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
 * Extends ComponentPage so the runtime can create instances of the component and call the
 * saveDraft body through udfCall.
 */
public final class autosave05262008_cfc$cf extends ComponentPage {

	// Version
	public final int getVersion() {
		return 3010117;
	}

	// LastModified
	public final long getSourceLastModified() {
		return 1274804260115l;
	}

	// Compiletime
	public final long getCompileTime() {
		return 1274804289748l;
	}

	// compFactory
	public final ComponentImpl newInstance(PageContext pc, String callPath, boolean isreal) throws PageException {
		// The callPath and isreal arguments are passed straight through. initComponent must run
		// before the instance is returned, so that saveDraft is registered and THIS.DSN is set.
		ComponentImpl ci = new ComponentImpl(this, Caster.toBoolean(false), false,"","","","",callPath,isreal,"",null);
		initComponent(pc,ci);
		return ci;
	}

	public final void initComponent(PageContext pc, ComponentImpl ci) throws PageException {
		Variables var=null;
		// When the component's output flag is off, a body buffer is pushed so that text written
		// during construction is captured instead of sent. When output is on, bc is null and
		// nothing is pushed.
		BodyContent bc=ci.getOutput()?null:pc.pushBody();
		ci.init(pc,this);
		// Switches the undefined-scope mode to 0 for the constructor body and keeps the old mode,
		// so the finally block can restore it even when a step throws.
		int oldMode = pc.us().setMode(0);

		try{
			// beforeCall returns the variables scope that afterConstructor receives in the finally
			// block. If beforeCall itself throws, var stays null and afterConstructor is handed
			// that null.
			var=ci.beforeCall(pc);
			// Registers saveDraft under its upper-case key with the argument metadata held in
			// saveDraftProperties.
			ci.registerUDF(SAVE_DRAFT,saveDraftProperties);
			ci.checkInterface(pc,this);

			pc.write("\r\n");

			// touch fetches or creates the THIS collection, then the fixed datasource name is
			// stored under DSN. Every query in udfCall reads its datasource from this key, so it
			// has to be set before saveDraft is called.
			pc.set(pc.touch(pc.us(), THIS_SCOPE), DSN, "myTA917DSx");

			pc.write("\r\n\r\n\t");

			pc.write("\r\n");
		}
		catch(Throwable t){
			// On failure the buffered output is flushed and popped, and any Throwable is rethrown
			// wrapped as a PageException.
			BodyContentUtil.flushAndPop(pc,bc);
			throw Caster.toPageException(t);
		}
		finally{
			pc.us().setMode(oldMode);
			ci.afterConstructor(pc,var);
		}
		// Reached only when the try block finishes normally: whatever the constructor body wrote
		// is discarded along with the buffer.
		BodyContentUtil.clearAndPop(pc,bc);
	}

	// body of saveDraft: inserts a new draft unless one was saved recently, otherwise updates it
	public final Object udfCall(PageContext pc,UDF __udf,int __condition) throws Throwable {
		// Arguments are read and overwritten through pc.argumentsScope(), so the substitutions
		// below change the values that every later query binds.
		pc.write("\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t");
		// A non-empty projectX replaces project for the rest of the call. For example, project 'A'
		// with projectX 'B' saves under 'B', while projectX '' keeps 'A'. Operator.compare returns
		// 0 only on equality.
		if(Operator.compare(pc.argumentsScope().get(PROJECT_X),"")!=0) {
			pc.write("\r\n\t\t");
			pc.argumentsScope().set(PROJECT, pc.argumentsScope().get(PROJECT_X));
			pc.write("\r\n\t");
		}
		pc.write("\r\n\t\t\t\r\n\t");
		// IsDefined takes the variable path as a string. When userID was not passed it is set to
		// the literal 'pass', so the queries below have a user id to bind.
		if(!IsDefined.call(pc, "arguments.userID")) {
			pc.write("\r\n\t   ");
			pc.argumentsScope().set(USER_ID, "pass");
			pc.write("\r\n\t");
		}
		pc.write("\r\n\t\t\r\n\t");
		// The database is touched only when notes has at least one character. With empty notes
		// every query is skipped and the function still returns true.
		if(Operator.compare(Len.call(pc, Caster.toString( pc.argumentsScope().get(NOTES))), 0D) > 0) {
			pc.write("\r\n  \t");

			// Each query runs between outputStart and outputEnd. The Query tag is taken with
			// pc.use and handed back with pc.reuse in finally, so the tag is returned even when
			// the query throws.
			pc.outputStart();
			try{
				Query _tag0=((Query) pc.use("railo.runtime.tag.Query")); 
				try{
					// The datasource comes from THIS.DSN as set in initComponent.
					_tag0.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

					// body
					int status=_tag0.doStartTag();
					// When the tag asks for its body, the text written inside the loop forms the
					// SQL statement, and each QueryParam adds a bound parameter at its position.
					// doAfterBody decides whether the body is evaluated again.
					if(status!=Tag.SKIP_BODY){
						pc.initBody(_tag0,status);
						try{
							do{
								// Marks the user's uidTemp row with autostart = 1 before the
								// checks. Only the insert path below sets it back to 0; the update
								// path leaves it at 1.
								pc.write("\t\r\n  \t\t\tupdate uidTemp\r\n  \t\t\tset autostart = 1\r\n  \t\t\twhere tmpUid = \r\n\t\t\t\t");
								{
									QueryParam _tag1=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
									try{
										_tag1.setValue((pc.argumentsScope().get(USER_ID)));
										_tag1.setCfsqltype("CF_SQL_VARCHAR");
										// The user id is bound as VARCHAR with a 128-character
										// limit. The same binding is used for every userID
										// parameter in this method.
										_tag1.setMaxlength(128D);
										_tag1.doStartTag();
										// A SKIP_PAGE result from a nested tag ends the page by
										// throwing Abort.
										if(_tag1.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(_tag1);
									}
								}
								pc.write("\r\n  \t");
							}while(_tag0.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable t){
							// Errors from the body go to the Query tag's doCatch. The finally
							// block pops the body buffer only when one was pushed, that is for any
							// status other than EVAL_BODY_INCLUDE, and then runs doFinally.
							_tag0.doCatch(t);
						}
						finally{
							if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							_tag0.doFinally();
						}
					}
					if(_tag0.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(_tag0);
				}
			}
			finally{
				pc.outputEnd();
			}
			pc.write("\r\n\t\t\t\t\r\n\t\t");

			pc.outputStart();
			try{
				Query _tag2=((Query) pc.use("railo.runtime.tag.Query")); 
				try{
					// chkData finds mytamain rows for this user and project that are recent,
					// meaning ddate falls within the last 4.01 minutes, and whose first 80 note
					// characters match the first 80 of the incoming notes.
					_tag2.setName("chkData");_tag2.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

					// body
					int status=_tag2.doStartTag();
					if(status!=Tag.SKIP_BODY){
						pc.initBody(_tag2,status);
						try{
							do{
								pc.write("\r\n  \t  select taid from mytamain\r\n  \t  where uid = ");
								{
									QueryParam _tag3=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
									try{
										_tag3.setValue((pc.argumentsScope().get(USER_ID)));
										_tag3.setCfsqltype("CF_SQL_VARCHAR");
										_tag3.setMaxlength(128D);
										_tag3.doStartTag();
										if(_tag3.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(_tag3);
									}
								}
								// dateadd with 'n' subtracts 4.01 minutes from NOW(). A draft
								// stamped 4 minutes ago satisfies the bound <= ddate; one stamped
								// 5 minutes ago does not.
								pc.write(" \r\n  \t      and dateadd('n',-4.01,NOW())<=ddate\r\n\t\t\t\t\tand project = ");
								{
									QueryParam _tag4=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
									try{
										_tag4.setValue((pc.argumentsScope().get(PROJECT)));
										_tag4.setCfsqltype("CF_SQL_VARCHAR");
										_tag4.setMaxlength(80D);
										_tag4.doStartTag();
										if(_tag4.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(_tag4);
									}
								}
								pc.write("\r\n\t\t\t\t\tand Left(notes,80) = '");
								// Left cuts the notes to 80 characters before writePSQ writes them
								// into the SQL text between the quotes. For example, 100-character
								// notes are compared on their first 80 characters, while
								// 30-character notes are compared whole.
								pc.writePSQ(Left.call(pc, Caster.toString(pc.argumentsScope().get(NOTES)), 80D));
								pc.write("'\r\n\t\t");
							}while(_tag2.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable t){
							_tag2.doCatch(t);
						}
						finally{
							if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							_tag2.doFinally();
						}
					}
					if(_tag2.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(_tag2);
				}
			}
			finally{
				pc.outputEnd();
			}
			pc.write("\t\r\n\t\t");

			pc.outputStart();
			try{
				Query _tag5=((Query) pc.use("railo.runtime.tag.Query")); 
				try{
					// chkData2 finds udataID rows for this user whose lastUpdateTime falls within
					// the same 4.01-minute window.
					_tag5.setName("chkData2");_tag5.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

					// body
					int status=_tag5.doStartTag();
					if(status!=Tag.SKIP_BODY){
						pc.initBody(_tag5,status);
						try{
							do{
								pc.write("\r\n  \t  select did from udataID\r\n\t\t\twhere uid = ");
								{
									QueryParam _tag6=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
									try{
										_tag6.setValue((pc.argumentsScope().get(USER_ID)));
										_tag6.setCfsqltype("CF_SQL_VARCHAR");
										_tag6.setMaxlength(128D);
										_tag6.doStartTag();
										if(_tag6.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										pc.reuse(_tag6);
									}
								}
								pc.write("\r\n  \t      and dateadd('n',-4.01,NOW())<=lastUpdateTime\r\n\t\t");
							}while(_tag5.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable t){
							_tag5.doCatch(t);
						}
						finally{
							if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							_tag5.doFinally();
						}
					}
					if(_tag5.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(_tag5);
				}
			}
			finally{
				pc.outputEnd();
			}
			pc.write("\t\t\r\n\t\t");

			// Both checks empty means nothing recent exists for the user, so a new draft is
			// inserted. If either check returns a row, the existing draft is updated instead. For
			// example, chkData with 0 rows and chkData2 with 1 row takes the update path.
			if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(CHK_DATA)),0D)==0 && Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(CHK_DATA2)),0D)==0) {
				pc.write("\t\t\t\r\n\t\t\t\t");

				pc.outputStart();
				try{
					Query _tag7=((Query) pc.use("railo.runtime.tag.Query")); 
					try{
						_tag7.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

						// body
						int status=_tag7.doStartTag();
						if(status!=Tag.SKIP_BODY){
							pc.initBody(_tag7,status);
							try{
								do{
									// Inserts the draft row. project and tag are bound with an
									// 80-character limit, notes with 6000, and uid with 128.
									pc.write("  \t\t\t   \t\t\t\r\n    \t\t\tinsert into mytamain(project,tag,notes,uid)\r\n    \t    values(\r\n\t\t\t\t\t");
									{
										QueryParam _tag8=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag8.setValue((pc.argumentsScope().get(PROJECT)));
											_tag8.setCfsqltype("CF_SQL_VARCHAR");
											_tag8.setMaxlength(80D);
											_tag8.doStartTag();
											if(_tag8.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag8);
										}
									}
									pc.write(",\r\n\t\t\t\t\t\t\t\t\t\t ");
									{
										QueryParam _tag9=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag9.setValue((pc.argumentsScope().get(TAG)));
											_tag9.setCfsqltype("CF_SQL_VARCHAR");
											_tag9.setMaxlength(80D);
											_tag9.doStartTag();
											if(_tag9.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag9);
										}
									}
									pc.write(",\r\n  \t\t\t\t\t\t\t\t\t ");
									{
										QueryParam _tag10=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag10.setValue((pc.argumentsScope().get(NOTES)));
											_tag10.setCfsqltype("CF_SQL_VARCHAR");
											_tag10.setMaxlength(6000D);
											_tag10.doStartTag();
											if(_tag10.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag10);
										}
									}
									pc.write(",\r\n\t\t\t\t\t\t\t\t\t\t ");
									{
										QueryParam _tag11=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag11.setValue((pc.argumentsScope().get(USER_ID)));
											_tag11.setCfsqltype("CF_SQL_VARCHAR");
											_tag11.setMaxlength(128D);
											_tag11.doStartTag();
											if(_tag11.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag11);
										}
									}
									pc.write(")\r\n  \t\t\t\t");
								}while(_tag7.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable t){
								_tag7.doCatch(t);
							}
							finally{
								if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								_tag7.doFinally();
							}
						}
						if(_tag7.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(_tag7);
					}
				}
				finally{
					pc.outputEnd();
				}
				pc.write("\t\r\n\t\t\t\t\t");

				pc.outputStart();
				try{
					Query _tag12=((Query) pc.use("railo.runtime.tag.Query")); 
					try{
						_tag12.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

						// body
						int status=_tag12.doStartTag();
						if(status!=Tag.SKIP_BODY){
							pc.initBody(_tag12,status);
							try{
								do{
									// Removes the user's udataID rows before the new pointer is
									// inserted. After this branch, the user has only the one row
									// added below.
									pc.write("\r\n  \t\t\t\t\t\t\t\t delete from udataID \r\n\t\t\t\t\t\t\t\t\t where uid = \r\n\t\t\t\t\t\t\t\t \t\t");
									{
										QueryParam _tag13=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag13.setValue((pc.argumentsScope().get(USER_ID)));
											_tag13.setCfsqltype("CF_SQL_VARCHAR");
											_tag13.setMaxlength(128D);
											_tag13.doStartTag();
											if(_tag13.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag13);
										}
									}
									pc.write("\t\t\t\r\n  \t\t\t\t");
								}while(_tag12.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable t){
								_tag12.doCatch(t);
							}
							finally{
								if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								_tag12.doFinally();
							}
						}
						if(_tag12.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(_tag12);
					}
				}
				finally{
					pc.outputEnd();
				}
				pc.write("\t\r\n\t\t\t\t\t");

				pc.outputStart();
				try{
					Query _tag14=((Query) pc.use("railo.runtime.tag.Query")); 
					try{
						// getID returns the largest taid among the user's mytamain rows, aliased
						// as tid. It runs after the insert, so the new row is included in that
						// maximum.
						_tag14.setName("getID");_tag14.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

						// body
						int status=_tag14.doStartTag();
						if(status!=Tag.SKIP_BODY){
							pc.initBody(_tag14,status);
							try{
								do{
									pc.write("\t\t\t\r\n\t\t\t\t\t  select Max(taid) as tid from mytamain\r\n\t\t\t\t\t  where uid = ");
									{
										QueryParam _tag25=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag25.setValue((pc.argumentsScope().get(USER_ID)));
											_tag25.setCfsqltype("CF_SQL_VARCHAR");
											_tag25.setMaxlength(128D);
											_tag25.doStartTag();
											if(_tag25.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag25);
										}
									}
									pc.write("\r\n\t\t\t\t\t");
								}while(_tag14.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable t){
								_tag14.doCatch(t);
							}
							finally{
								if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								_tag14.doFinally();
							}
						}
						if(_tag14.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(_tag14);
					}
				}
				finally{
					pc.outputEnd();
				}
				pc.write("\r\n\t\t\t\t\t");

				pc.outputStart();
				try{
					Query _tag15=((Query) pc.use("railo.runtime.tag.Query")); 
					try{
						_tag15.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

						// body
						int status=_tag15.doStartTag();
						if(status!=Tag.SKIP_BODY){
							pc.initBody(_tag15,status);
							try{
								do{
									pc.write(" \r\n    \t\t\t\t\t\t\t insert into udataID(did, uid, lastUpdateTime) values (");
									// getID.tid is written into the SQL text directly. The new
									// udataID row points did at that taid, and lastUpdateTime is
									// set to NOW(), so a call within the next 4.01 minutes finds
									// it through chkData2 and takes the update path.
									pc.writePSQ(pc.get( pc.us().getCollection(GET_ID), TID));
									pc.write(",\r\n\t\t\t\t\t\t\t\t \t\t\t");
									{
										QueryParam _tag16=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag16.setValue((pc.argumentsScope().get(USER_ID)));
											_tag16.setCfsqltype("CF_SQL_VARCHAR");
											_tag16.setMaxlength(128D);
											_tag16.doStartTag();
											if(_tag16.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag16);
										}
									}
									pc.write(",NOW())\r\n  \t\t\t \t");
								}while(_tag15.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable t){
								_tag15.doCatch(t);
							}
							finally{
								if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								_tag15.doFinally();
							}
						}
						if(_tag15.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(_tag15);
					}
				}
				finally{
					pc.outputEnd();
				}
				pc.write("\t\t\t\t\r\n  \t\t\t\t");

				pc.outputStart();
				try{
					Query _tag17=((Query) pc.use("railo.runtime.tag.Query")); 
					try{
						_tag17.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

						// body
						int status=_tag17.doStartTag();
						if(status!=Tag.SKIP_BODY){
							pc.initBody(_tag17,status);
							try{
								do{
									// Clears the autostart flag that was set to 1 at the start of
									// this branch of work.
									pc.write("\t\r\n      \t\t\t\tupdate uidTemp\r\n        \t\t\tset autostart = 0\r\n        \t\t\twhere tmpUid = \r\n    \t\t\t\t\t");
									{
										QueryParam _tag18=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag18.setValue((pc.argumentsScope().get(USER_ID)));
											_tag18.setCfsqltype("CF_SQL_VARCHAR");
											_tag18.setMaxlength(128D);
											_tag18.doStartTag();
											if(_tag18.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag18);
										}
									}
									pc.write("\r\n    \t\t\t");
								}while(_tag17.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable t){
								_tag17.doCatch(t);
							}
							finally{
								if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								_tag17.doFinally();
							}
						}
						if(_tag17.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(_tag17);
					}
				}
				finally{
					pc.outputEnd();
				}
				pc.write("\r\n  \t ");
			}
			else {
				pc.write("\r\n  \t \t\t");

				pc.outputStart();
				try{
					Query _tag19=((Query) pc.use("railo.runtime.tag.Query")); 
					try{
						_tag19.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

						// body
						int status=_tag19.doStartTag();
						if(status!=Tag.SKIP_BODY){
							pc.initBody(_tag19,status);
							try{
								do{
									// Update path: overwrites project, tag and notes on the
									// mytamain row whose taid equals the did recorded for this
									// user in udataID.
									pc.write("\t  \t  \t\t\t \r\n    \t\t  update mytamain\r\n    \t\t\tset project = ");
									{
										QueryParam _tag20=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag20.setValue((pc.argumentsScope().get(PROJECT)));
											_tag20.setCfsqltype("CF_SQL_VARCHAR");
											_tag20.setMaxlength(80D);
											_tag20.doStartTag();
											if(_tag20.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag20);
										}
									}
									pc.write(",\r\n    \t\t\t\t\ttag =  ");
									{
										QueryParam _tag21=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag21.setValue((pc.argumentsScope().get(TAG)));
											_tag21.setCfsqltype("CF_SQL_VARCHAR");
											_tag21.setMaxlength(80D);
											_tag21.doStartTag();
											if(_tag21.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag21);
										}
									}
									pc.write(",\r\n    \t\t\t\t\tnotes = '");
									// Here the full notes, not only the first 80 characters, are
									// written into the quoted SQL text.
									pc.writePSQ(pc.argumentsScope().get(NOTES));
									pc.write("'\r\n    \t\t\twhere taid = (select did\r\n            \t\t\t\t\tfrom udataID\r\n            \t\t\t\t\twhere uid = \r\n  \t\t\t\t\t\t");
									{
										QueryParam _tag22=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag22.setValue((pc.argumentsScope().get(USER_ID)));
											_tag22.setCfsqltype("CF_SQL_VARCHAR");
											_tag22.setMaxlength(128D);
											_tag22.doStartTag();
											if(_tag22.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag22);
										}
									}
									pc.write(")\t\r\n\t\t\t\t");
								}while(_tag19.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable t){
								_tag19.doCatch(t);
							}
							finally{
								if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								_tag19.doFinally();
							}
						}
						if(_tag19.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(_tag19);
					}
				}
				finally{
					pc.outputEnd();
				}
				pc.write("\t\t\t\t\t\t \r\n\t\t\t\t");

				pc.outputStart();
				try{
					Query _tag23=((Query) pc.use("railo.runtime.tag.Query")); 
					try{
						_tag23.setDatasource(Caster.toString(pc.get( pc.us().getCollection(THIS_SCOPE), DSN)));

						// body
						int status=_tag23.doStartTag();
						if(status!=Tag.SKIP_BODY){
							pc.initBody(_tag23,status);
							try{
								do{
									// Refreshes lastUpdateTime, so further saves within 4.01
									// minutes of this one keep updating the same row rather than
									// inserting.
									pc.write("\t\t\t\t\t\t\t \r\n    \t\t\tupdate udataID\r\n    \t\t\tset lastUpdateTime = NOW()\r\n    \t\t\twhere uid = \r\n  \t\t\t\t");
									{
										QueryParam _tag24=((QueryParam) pc.use("railo.runtime.tag.QueryParam")); 
										try{
											_tag24.setValue((pc.argumentsScope().get(USER_ID)));
											_tag24.setCfsqltype("CF_SQL_VARCHAR");
											_tag24.setMaxlength(128D);
											_tag24.doStartTag();
											if(_tag24.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											pc.reuse(_tag24);
										}
									}
									pc.write("\t\r\n  \t\t\t");
								}while(_tag23.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable t){
								_tag23.doCatch(t);
							}
							finally{
								if(status!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
								_tag23.doFinally();
							}
						}
						if(_tag23.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(_tag23);
					}
				}
				finally{
					pc.outputEnd();
				}
				pc.write("\r\n  \t");
			}
			pc.write("\r\n\t\t\r\n\t");
		}
		pc.write("\r\n\t\t\r\n\t");
		// Returns true on every path that completes, including the empty-notes case.
		return  Caster.toBoolean(true);
	}

	/**
	 * Supplies default values by UDF index and argument position. Index 0 is saveDraft, and
	 * positions 0 to 5 are its six arguments in declaration order. Every case, and any other
	 * index, yields null.
	 */
	public final Object udfDefaultValue(PageContext pc,int index,int requestedIndex) throws PageException {
		if (index == 0) {
			if (requestedIndex == 0) {
				 return null; 
			}
			if (requestedIndex == 1) {
				 return null; 
			}
			if (requestedIndex == 2) {
				 return null; 
			}
			if (requestedIndex == 3) {
				 return null; 
			}
			if (requestedIndex == 4) {
				 return null; 
			}
			if (requestedIndex == 5) {
				 return null; 
			}
		}
		return null; 
	}
	
	
	/**
	 * Metadata for saveDraft. It lists six string arguments in positional order: project, tag,
	 * notes, userID, entryType, projectX, which is the order requestedIndex follows in
	 * udfDefaultValue. As an instance field it is initialised after the static keys below, which
	 * are set when the class loads.
	 */
	private final UDFProperties saveDraftProperties = new UDFProperties(
		this,
		new FunctionArgument[] {
			new FunctionArgumentImpl(PROJECT_ARG,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(TAG_ARG,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(NOTES_ARG,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(USER_ID_ARG,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(ENTRY_TYPE_ARG,"string",(short)7,false,0,true,"","",null),
			new FunctionArgumentImpl(PROJECT_X_ARG,"string",(short)7,false,0,true,"","",null)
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
		null)
	;



	// Collection.Key
	private static final Collection.Key SAVE_DRAFT=KeyImpl.getInstance("SAVEDRAFT");
	/**
	 * The *_ARG keys keep the arguments' declared spelling for saveDraftProperties. The upper-case
	 * keys further down are the ones udfCall uses to read and write scopes.
	 */
	private static final Collection.Key PROJECT_ARG=KeyImpl.getInstance("project");
	private static final Collection.Key TAG_ARG=KeyImpl.getInstance("tag");
	private static final Collection.Key NOTES_ARG=KeyImpl.getInstance("notes");
	private static final Collection.Key USER_ID_ARG=KeyImpl.getInstance("userID");
	private static final Collection.Key ENTRY_TYPE_ARG=KeyImpl.getInstance("entryType");
	private static final Collection.Key PROJECT_X_ARG=KeyImpl.getInstance("projectX");
	/**
	 * Names the component's THIS scope, where DSN is stored by initComponent and read by every
	 * query.
	 */
	private static final Collection.Key THIS_SCOPE = KeyImpl.getInstance("THIS");
	private static final Collection.Key DSN = KeyImpl.getInstance("DSN");
	private static final Collection.Key PROJECT_X = KeyImpl.getInstance("PROJECTX");
	private static final Collection.Key PROJECT = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key USER_ID = KeyImpl.getInstance("USERID");
	private static final Collection.Key NOTES = KeyImpl.getInstance("NOTES");
	/**
	 * CHK_DATA, CHK_DATA2 and GET_ID match the names given to the queries, so their results can be
	 * read back through pc.us() after each query runs. TID matches the column alias in the getID
	 * select.
	 */
	private static final Collection.Key CHK_DATA = KeyImpl.getInstance("CHKDATA");
	private static final Collection.Key CHK_DATA2 = KeyImpl.getInstance("CHKDATA2");
	private static final Collection.Key TAG = KeyImpl.getInstance("TAG");
	private static final Collection.Key GET_ID = KeyImpl.getInstance("GETID");
	private static final Collection.Key TID = KeyImpl.getInstance("TID");

}
