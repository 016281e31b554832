/*
 * Handles create, edit and delete of a flash card (a subnote row whose parentid points to a
 * myTAmain row) for the user held in session USERID, running the request through a fixed sequence
 * of checks in one call. A URL action of del deletes a card and ends the request. A posted
 * SaveSubNote inserts a parent row, reads its id back as the user's highest taid, inserts the card
 * under it and removes the parent again if that insert fails with a database error, then ends the
 * request. A posted SaveSubEditing updates a card and prints the outcome, after which the blank
 * card form is written and the request is aborted. Later code counts which taid and subnote
 * identifiers arrived to decide whether to render an edit form for one card; success, msg, taid
 * and flag are unscoped variables shared between these steps.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class createcard_cfm$cf extends Page  {
	
	/**
	 * Keys are built once per class and reused for every scope lookup; the ACTION key is matched
	 * against the URL scope to detect a delete request.
	 */
	private static final Collection.Key KEY_ACTION = KeyImpl.getInstance("ACTION");

	private static final Collection.Key KEY_SUBNOTEID = KeyImpl.getInstance("SUBNOTEID");

	private static final Collection.Key KEY_USERID = KeyImpl.getInstance("USERID");

	private static final Collection.Key KEY_PROJ = KeyImpl.getInstance("PROJ");

	private static final Collection.Key KEY_TAID = KeyImpl.getInstance("TAID");

	private static final Collection.Key KEY_GETID = KeyImpl.getInstance("GETID");

	private static final Collection.Key KEY_MTAID = KeyImpl.getInstance("MTAID");

	private static final Collection.Key KEY_SUBNOTENAME = KeyImpl.getInstance("SUBNOTENAME");

	private static final Collection.Key KEY_SUBNOTES = KeyImpl.getInstance("SUBNOTES");

	private static final Collection.Key KEY_SUCCESS = KeyImpl.getInstance("SUCCESS");

	private static final Collection.Key KEY_MSG = KeyImpl.getInstance("MSG");

	/**
	 * Read only after setCatch has exposed the caught database error, so its MESSAGE can be copied
	 * into msg.
	 */
	private static final Collection.Key KEY_CFCATCH = KeyImpl.getInstance("CFCATCH");

	private static final Collection.Key KEY_MESSAGE = KeyImpl.getInstance("MESSAGE");

	private static final Collection.Key KEY_SCRIPT_NAME = KeyImpl.getInstance("SCRIPT_NAME");

	private static final Collection.Key KEY_TWIDTH = KeyImpl.getInstance("TWIDTH");

	private static final Collection.Key KEY_THEIGHT = KeyImpl.getInstance("THEIGHT");

	private static final Collection.Key KEY_FLAG = KeyImpl.getInstance("FLAG");

	private static final Collection.Key KEY_GETSUBNOTE = KeyImpl.getInstance("GETSUBNOTE");

	/**
	 * Holds the card's mastered mark, compared against 1 to pre-check the checkbox and add the
	 * hidden done field.
	 */
	private static final Collection.Key KEY_CHK = KeyImpl.getInstance("CHK");




	
	/**
	 * Returns a fixed value to the Page base class.
	 */
	@Override
	public final int getVersion() {
		return 3010201;
	}
	
	/**
	 * Returns a fixed millisecond timestamp to the Page base class.
	 */
	@Override
	public final long getSourceLastModified() {
		return 1431900054000L;
	}

	/**
	 * Returns a fixed millisecond timestamp to the Page base class.
	 */
	@Override
	public final long getCompileTime() {
		return 1431987229062L;
	}
	
	/**
	 * Serves one request; the branches run top to bottom, and each abort tag ends the response by
	 * throwing Abort, so any branch that aborts prevents everything below it from being written.
	 */
	@Override
	public final void call(PageContext __pc) throws Throwable {
		__pc.write("\n\n\n"); 
		
		//default values
		__pc.param("any", "tWidth", "600");
		// Each param only assigns when the variable is not already defined, so a value from the
		// request takes precedence over the default; for example tWidth stays 600 unless the
		// request supplies its own.
		__pc.write("\n");
		__pc.param("any", "tHeight", "300");
		__pc.write("\n");
		__pc.param("any", "rowNum", "20");
		__pc.write("\n");
		// URL.proj defaults to a single space, so the hidden proj field written later always has a
		// value to carry into the insert and redirect.
		__pc.param("any", "URL.proj", " ");
		__pc.write("\n\n");
		

		
		//delete
		
		if (StructKeyExists.call(__pc, Caster.toStruct(__pc.urlScope()), "action") && Operator.compare(__pc.urlScope().get(KEY_ACTION),"del")==0) {
			__pc.write("\n\t");
			
			// outputStart and outputEnd bracket the evaluated block, with outputEnd in finally so
			// the bracket closes even when the query throws.
			__pc.outputStart();
			try {
				// use borrows a pooled tag instance; the matching reuse in finally hands it back
				// whether or not the query succeeds.
				railo.runtime.tag.Query _cffquery9 = (railo.runtime.tag.Query) __pc.use("railo.runtime.tag.Query"); 
				try {
					int _t = _cffquery9.doStartTag();
					if(_t!=Tag.SKIP_BODY) {
						// When the start tag asks for a buffered body, the text written inside the
						// loop is collected as the SQL statement, and each queryparam tag adds a
						// bound value at its position.
						__pc.initBody(_cffquery9,_t);
						try {
							do {
								__pc.write("\n\t  delete\n\t  from subnote \n\t where parentid in (select taid from myTAmain where uid = ");
								railo.runtime.tag.QueryParam _cfgqueryparamU1 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam");
								try {
									_cfgqueryparamU1.setValue(__pc.sessionScope().get(KEY_USERID));
									_cfgqueryparamU1.setCfsqltype("CF_SQL_VARCHAR");
									_cfgqueryparamU1.doStartTag();
									// An end tag returning SKIP_PAGE is turned into a page Abort
									// so the request stops at this point.
									if(_cfgqueryparamU1.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									__pc.reuse(_cfgqueryparamU1);
								}
								__pc.write(")\n\t and subnoteid = ");
								
								railo.runtime.tag.QueryParam _cfgqueryparam3 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam"); 
								try {
									// The subnote id is bound as an integer, so a URL value that
									// cannot be read as an integer makes the query fail.
									_cfgqueryparam3.setValue(__pc.urlScope().get(KEY_SUBNOTEID));
									_cfgqueryparam3.setCfsqltype("CF_SQL_INTEGER");
									_cfgqueryparam3.doStartTag();
									if(_cfgqueryparam3.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									__pc.reuse(_cfgqueryparam3);
								}
								__pc.write("\n\t");
							} while(_cffquery9.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable __cffexc) {
							_cffquery9.doCatch(__cffexc);
						}
						finally {
							// The buffer is popped only when one was pushed, which happens for any
							// start result other than EVAL_BODY_INCLUDE.
							if(_t!=Tag.EVAL_BODY_INCLUDE)__pc.popBody();
							_cffquery9.doFinally();
						}
					}
					// The query itself executes at the end tag, after the body has supplied its
					// SQL.
					if(_cffquery9.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					__pc.reuse(_cffquery9);
				}
			}
			finally {
				__pc.outputEnd();
			}
			// Sends a page that closes its own window once loaded.
			__pc.write("\t\n\t<html>\n\t<body onload=\"self.close();\">\n\t<!--&nbsp; Gone!-->\n\t</body>\n\t</html>\n\t");
			
			// Ends the request here so the create, edit and form markup below is never written
			// after a delete.
			railo.runtime.tag.Abort _cftabort7 = (railo.runtime.tag.Abort) __pc.use("railo.runtime.tag.Abort"); 
			try {
				_cftabort7.doStartTag();
				if(_cftabort7.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				__pc.reuse(_cftabort7);
			}
			__pc.write("\t\t\t\t\t\t \n");
		}
		
			
		__pc.write("\n\n\n");
		
		
		
		// Only the presence of SaveSubNote matters; the blank form sends it as an empty hidden
		// field on every submit.
		if (StructKeyExists.call(__pc, Caster.toStruct(__pc.formScope()), "SaveSubNote")) {
			__pc.write("\n\t\n\t");
			
			__pc.outputStart();
			try {
				railo.runtime.tag.Query _cffquery10 = (railo.runtime.tag.Query) __pc.use("railo.runtime.tag.Query"); 
				try {
					int _t = _cffquery10.doStartTag();
					if(_t!=Tag.SKIP_BODY) {
						__pc.initBody(_cffquery10,_t);
						try {
							do {
								// Creates the parent row from the session user and the posted
								// project, with notes set to a single space.
								__pc.write("\n        \tinsert into myTAmain(uid,project,notes)\n      \t\tvalues('");
								__pc.writePSQ(__pc.sessionScope().get(KEY_USERID));
								__pc.write("',\t\n\t\t\t\t\t'");
								__pc.writePSQ(__pc.formScope().get(KEY_PROJ));
								__pc.write("',\n\t\t\t\t\t' ')\n    ");
							} while(_cffquery10.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable __cffexc) {
							_cffquery10.doCatch(__cffexc);
						}
						finally {
							if(_t!=Tag.EVAL_BODY_INCLUDE)__pc.popBody();
							_cffquery10.doFinally();
						}
					}
					if(_cffquery10.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					__pc.reuse(_cffquery10);
				}
			}
			finally {
				__pc.outputEnd();
			}
			__pc.write("\n\t  ");
			
			__pc.outputStart();
			try {
				railo.runtime.tag.Query _cffquery11 = (railo.runtime.tag.Query) __pc.use("railo.runtime.tag.Query");
				try {
					// Naming the query stores its result set under getid for the lookup that
					// follows.
					_cffquery11.setName("getid");  
					int _t = _cffquery11.doStartTag();
					if(_t!=Tag.SKIP_BODY) {
						__pc.initBody(_cffquery11,_t);
						try {
							do {
								// Reads back the user's highest taid, relying on the parent row
								// inserted just before being the newest one for this user.
								__pc.write("\n\t\t\t select Max(taid) as mtaid\n\t\t\t from mytamain\n\t\t\t where uid = ");
								railo.runtime.tag.QueryParam _cfgqueryparamU2 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam");
								try {
									_cfgqueryparamU2.setValue(__pc.sessionScope().get(KEY_USERID));
									_cfgqueryparamU2.setCfsqltype("CF_SQL_VARCHAR");
									_cfgqueryparamU2.doStartTag();
									if(_cfgqueryparamU2.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									__pc.reuse(_cfgqueryparamU2);
								}
								__pc.write("\n\t  ");
							} while(_cffquery11.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable __cffexc) {
							_cffquery11.doCatch(__cffexc);
						}
						finally {
							if(_t!=Tag.EVAL_BODY_INCLUDE)__pc.popBody();
							_cffquery11.doFinally();
						}
					}
					if(_cffquery11.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					__pc.reuse(_cffquery11);
				}
			}
			finally {
				__pc.outputEnd();
			}
			__pc.write("\n\t  ");
			// taid takes mtaid from the first row of getid and becomes the parent id for the card
			// insert and for the cleanup delete.
			__pc.us().set(KEY_TAID, __pc.get(__pc.us().getCollection(KEY_GETID), KEY_MTAID));
			__pc.write("\n\n\t");
			// success starts as the string 1 unless already defined; a database error below
			// overwrites it with 0.
			__pc.param("any", "success", "1");
			__pc.write("\n\t\t\n\t");
			
			// The outer try has an empty finally; all handling sits in the inner catch.
			try {
				try {  
					__pc.write("\n\t");
					
					__pc.outputStart();
					try {
						railo.runtime.tag.Query _cffquery12 = (railo.runtime.tag.Query) __pc.use("railo.runtime.tag.Query"); 
						try {
							int _t = _cffquery12.doStartTag();
							if(_t!=Tag.SKIP_BODY) {
								__pc.initBody(_cffquery12,_t);
								try {
									do {
										__pc.write("\n\t\t\tinsert into subnote (subnotename,subnotes,parentid)\n\t\t\tvalues (\n\t\t\t");
										
										railo.runtime.tag.QueryParam _cfgqueryparam4 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam"); 
										try {
											_cfgqueryparam4.setValue(__pc.formScope().get(KEY_SUBNOTENAME));
											_cfgqueryparam4.setCfsqltype("CF_SQL_VARCHAR");
											// Declares a maximum length of 90 for the card name
											// parameter.
											_cfgqueryparam4.setMaxlength(90.0D);
											_cfgqueryparam4.doStartTag();
											if(_cfgqueryparam4.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											__pc.reuse(_cfgqueryparam4);
										}
										__pc.write(",'");
										// The card body HTML is written directly into the SQL text
										// between quotes, while the name and parent id are bound
										// parameters.
										__pc.writePSQ(__pc.formScope().get(KEY_SUBNOTES));
										__pc.write("',\n\t\t\t\t\t\t\t\t\t\t ");
										
										railo.runtime.tag.QueryParam _cfgqueryparam5 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam"); 
										try {
											// Binds the parent id obtained at the getid lookup, so
											// the card links to the parent row created in this
											// request.
											_cfgqueryparam5.setValue(__pc.us().get(KEY_TAID));
											_cfgqueryparam5.setCfsqltype("CF_SQL_INTEGER");
											_cfgqueryparam5.doStartTag();
											if(_cfgqueryparam5.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											__pc.reuse(_cfgqueryparam5);
										}
										__pc.write("\n\t\t\t)\t\t\t\t\t\t\t \n\t");
									} while(_cffquery12.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
								}
								catch(Throwable __cffexc) {
									_cffquery12.doCatch(__cffexc);
								}
								finally {
									if(_t!=Tag.EVAL_BODY_INCLUDE)__pc.popBody();
									_cffquery12.doFinally();
								}
							}
							if(_cffquery12.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						finally {
							__pc.reuse(_cffquery12);
						}
					}
					finally {
						__pc.outputEnd();
					}
					__pc.write("\n\t\n\t\n\t");
				} catch (Throwable __cfcatch) {
					// An Abort thrown inside the block is rethrown untouched so abort tags still
					// end the request.
					if(Abort.isAbort(__cfcatch)) throw __cfcatch;
					// The catch active before this one is kept so it can be restored once handling
					// finishes.
					PageException previousCatch = ((PageContextImpl) __pc).getCatch();
					PageException pageException = Caster.toPageException(__cfcatch);
					// only database errors are handled here
					if (!pageException.typeEqual("database")) {
						((PageContextImpl) __pc).setCatch(pageException, false, true);
						// Errors of any type other than database are registered and rethrown, so
						// only database failures reach the recovery steps below.
						throw pageException;
					}
					((PageContextImpl) __pc).setCatch(pageException, true, true);
					
					__pc.write("\n\t\t\t\t\t ");
					// Marks the save as failed; the success test after this block then takes the
					// instructions branch.
					__pc.us().set(KEY_SUCCESS, Caster.toDouble(0.0));
					__pc.write("\n\t\t\t\t\t ");
					// Copies the error message out of cfcatch, which setCatch made visible just
					// above.
					__pc.us().set(KEY_MSG, __pc.get(__pc.us().getCollection(KEY_CFCATCH), KEY_MESSAGE));
					__pc.write("\t \n\t");
					// Undoes the parent insert by deleting the myTAmain row with this taid,
					// matched on the session user as well, so a failed card insert leaves no empty
					// parent behind.
					railo.runtime.tag.Query _cffquery15 = (railo.runtime.tag.Query) __pc.use("railo.runtime.tag.Query"); 
					try {
						int _t = _cffquery15.doStartTag();
						if(_t!=Tag.SKIP_BODY) {
							__pc.initBody(_cffquery15,_t);
							try {
								do {
									__pc.write("\n\t\t\tdelete from myTAmain\n\t\t\twhere taid = ");
									
									railo.runtime.tag.QueryParam _cfgqueryparam11 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam"); 
									try {
										_cfgqueryparam11.setValue(__pc.us().get(KEY_TAID));
										_cfgqueryparam11.setCfsqltype("CF_SQL_INTEGER");
										_cfgqueryparam11.doStartTag();
										if(_cfgqueryparam11.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										__pc.reuse(_cfgqueryparam11);
									}
									__pc.write(" and uid = ");
									railo.runtime.tag.QueryParam _cfgqueryparamU3 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam");
									try {
										_cfgqueryparamU3.setValue(__pc.sessionScope().get(KEY_USERID));
										_cfgqueryparamU3.setCfsqltype("CF_SQL_VARCHAR");
										_cfgqueryparamU3.doStartTag();
										if(_cfgqueryparamU3.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										__pc.reuse(_cfgqueryparamU3);
									}
									__pc.write("\n\t");
								} while(_cffquery15.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable __cffexc) {
								_cffquery15.doCatch(__cffexc);
							}
							finally {
								if(_t!=Tag.EVAL_BODY_INCLUDE)__pc.popBody();
								_cffquery15.doFinally();
							}
						}
						if(_cffquery15.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						__pc.reuse(_cffquery15);
					}
					((PageContextImpl) __pc).setCatch(previousCatch);
				}
			}
			finally {
			}
			__pc.write("\t\n\t\n\t");
			
			
			// Operator.compare reads the default string 1 as the number 1, so compare returns 0
			// and this branch runs; after a database error success is 0.0 and the else branch runs
			// instead.
			if (Operator.compare(__pc.us().get(KEY_SUCCESS),1.0)==0) {
				__pc.write("\t\n\t\t<!--\n\t\t<body onload=\"self.close();window.opener.location.reload(false);\"></body>\n\t\t-->\n\t\t\n\t\t");
				__pc.outputStart();
				try {
					__pc.write("\n\t\t<body onload=\"self.close();window.opener.location.href='index.cfm?more=1&proj=");
					// The project is URL-encoded as UTF-8 before being put into the opener's
					// address; for example My Notes becomes My+Notes.
					__pc.write(java.net.URLEncoder.encode(Caster.toString(__pc.formScope().get(KEY_PROJ)), "UTF-8"));
					__pc.write("';\"></body>\n\t\t");
				}
				finally {
					__pc.outputEnd();
				}
				__pc.write("\n\t\t\n\t");
			}
			else {
				__pc.write("\n\t   <p>This is not the correct way to create a flash card with Knowledge NoteBook.  And this is how to:<br/>\n\t\t (1) Highlight a term or concept.<br/>\n\t\t (2) Click on the [+card] button. <br/>\n\t\t (3) Input info into the card with the newly opened window and save it... <br/>\n\t\t \n\t\t <a href=\"help.html#flashcard\">Please click here to see the more detailed instructions</a>.</p>\n\t\t <br/>\n\t\t <p>Or from the main screen and click on the [New Card] button under a subject.</p>\n\t\t ");
				
				// Ends the request after showing the instructions, so the blank form is not
				// appended to them.
				railo.runtime.tag.Abort _cftabort8 = (railo.runtime.tag.Abort) __pc.use("railo.runtime.tag.Abort"); 
				try {
					_cftabort8.doStartTag();
					if(_cftabort8.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					__pc.reuse(_cftabort8);
				}
				__pc.write("\n\t");
			}
					
			__pc.write("\t\t\n\t");
			
			// Ends the request on the success path as well, so a create always stops after its
			// response.
			railo.runtime.tag.Abort _cftabort9 = (railo.runtime.tag.Abort) __pc.use("railo.runtime.tag.Abort"); 
			try {
				_cftabort9.doStartTag();
				if(_cftabort9.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				__pc.reuse(_cftabort9);
			}
			__pc.write("\t\n");
		}
		
		__pc.write("\n\n\n");
		// Unlike the create branch, the edit branch never aborts; after the result message the
		// page goes on to write the blank card form.
		if (StructKeyExists.call(__pc, Caster.toStruct(__pc.formScope()), "SaveSubEditing")) {
			__pc.write("\n\n\t");
			__pc.param("any", "success", "1");
			__pc.write("\n\t\t\n\t");
			
			try {
				try {  
					__pc.write("\n\t");
					
					__pc.outputStart();
					try {
						railo.runtime.tag.Query _cffquery13 = (railo.runtime.tag.Query) __pc.use("railo.runtime.tag.Query"); 
						try {
							int _t = _cffquery13.doStartTag();
							if(_t!=Tag.SKIP_BODY) {
								__pc.initBody(_cffquery13,_t);
								try {
									do {
										__pc.write("\n\t\t\tupdate subnote\n\t\t\tset\tsubnotename = ");
										
										railo.runtime.tag.QueryParam _cfgqueryparam6 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam"); 
										try {
											_cfgqueryparam6.setValue(__pc.formScope().get(KEY_SUBNOTENAME));
											_cfgqueryparam6.setCfsqltype("CF_SQL_VARCHAR");
											_cfgqueryparam6.setMaxlength(90.0D);
											_cfgqueryparam6.doStartTag();
											if(_cfgqueryparam6.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											__pc.reuse(_cfgqueryparam6);
										}
										__pc.write(",\t\t\n\t\t\t\t\tsubnotes = '");
										__pc.writePSQ(__pc.formScope().get(KEY_SUBNOTES));
										__pc.write("'\n\t\t\t\t\t");
										// chk becomes 1 when the checkbox was sent, otherwise 0
										// when the hidden done field was sent, and stays unchanged
										// when neither is present; the edit form adds done only
										// for cards already marked, so clearing the checkbox on
										// such a card sends done alone and resets chk to 0.
										if (IsDefined.call(__pc, "FORM.chk")) {
										__pc.write("\n\t\t\t\t\t, chk=1 \n\t\t\t\t\t");
										}
										else if (IsDefined.call(__pc, "FORM.done")) {
										__pc.write("\n\t\t\t\t\t, chk=0\n\t\t\t\t\t");
										}
										// The update is limited to cards whose parent belongs to
										// the session user, matching the delete rule.
										__pc.write("\t\n\t\t\t\twhere parentid in (select taid from myTAmain where uid = ");
										railo.runtime.tag.QueryParam _cfgqueryparamU4 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam");
										try {
											_cfgqueryparamU4.setValue(__pc.sessionScope().get(KEY_USERID));
											_cfgqueryparamU4.setCfsqltype("CF_SQL_VARCHAR");
											_cfgqueryparamU4.doStartTag();
											if(_cfgqueryparamU4.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											__pc.reuse(_cfgqueryparamU4);
										}
										__pc.write(")\n\t\t\t\tand subnoteID = ");
										
										railo.runtime.tag.QueryParam _cfgqueryparam7 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam"); 
										try {
											// The card id comes from the form here, from the
											// hidden subnoteid field of the edit form, whereas the
											// delete reads it from the URL.
											_cfgqueryparam7.setValue(__pc.formScope().get(KEY_SUBNOTEID));
											_cfgqueryparam7.setCfsqltype("CF_SQL_INTEGER");
											_cfgqueryparam7.doStartTag();
											if(_cfgqueryparam7.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
										finally {
											__pc.reuse(_cfgqueryparam7);
										}
										__pc.write("\n\t");
									} while(_cffquery13.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
								}
								catch(Throwable __cffexc) {
									_cffquery13.doCatch(__cffexc);
								}
								finally {
									if(_t!=Tag.EVAL_BODY_INCLUDE)__pc.popBody();
									_cffquery13.doFinally();
								}
							}
							if(_cffquery13.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						finally {
							__pc.reuse(_cffquery13);
						}
					}
					finally {
						__pc.outputEnd();
					}
					__pc.write("\n\t\n\t\n\t");
				} catch (Throwable __cfcatch) {
					if(Abort.isAbort(__cfcatch)) throw __cfcatch;
					PageException previousCatch = ((PageContextImpl) __pc).getCatch();
					PageException pageException = Caster.toPageException(__cfcatch);
					// only database errors are handled here
					if (!pageException.typeEqual("database")) {
						((PageContextImpl) __pc).setCatch(pageException, false, true);
						throw pageException;
					}
					((PageContextImpl) __pc).setCatch(pageException, true, true);
					
					__pc.write("\n\t\t\t\t\t ");
					// A database error records failure and the message, and no rows are rolled
					// back in this branch.
					__pc.us().set(KEY_SUCCESS, Caster.toDouble(0.0));
					__pc.us().set(KEY_MSG, __pc.get(__pc.us().getCollection(KEY_CFCATCH), KEY_MESSAGE));
					__pc.write("\t\t \n\t");
					((PageContextImpl) __pc).setCatch(previousCatch);
				}
			}
			finally {
			}
			__pc.write("\t\n\t\n\t");
			
			
			// Prints Saved! on success and otherwise the captured error message, then continues to
			// the default screen.
			if (Operator.compare(__pc.us().get(KEY_SUCCESS),1.0)==0) {
				__pc.write("\n\t\t &nbsp;<b>Saved!</b> <br/>\n\t");
			}
			else {
				__pc.write("\n\t   Access has a problem in saving data.  Error message: ");
				__pc.outputStart();
				try {
					__pc.write(Caster.toString(__pc.us().get(KEY_MSG)));
				}
				finally {
					__pc.outputEnd();
				}
				__pc.write(".<br>\n\t");
			}
					
			__pc.write("\t\t\t\t\t\t\t\t\t \n");
		}
		// The blank card form posts back to this same script, taken from CGI SCRIPT_NAME.
		__pc.write("\n\n\n<!-- default screen -->\n<html>\n<head>\n<title>Add a flash card</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n\t<script type=\"text/javascript\">\n\t  function doRichText(aName,aArg) {\n\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\n\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t}\n\t\t\n\t\tfunction getIFrameDocument(aID) {\n\t\tif (document.getElementById(aID).contentDocument) {\n\t\t\t return document.getElementById(aID).contentDocument;\n\t\t  }\n\t\t}\n\t</script>\t\n\t\n\t<style type=\"text/css\">\n\t.button\n\t{\n\t\tborder: none;\n\t\tbackground: transparent;\n\t\tcursor: pointer;\n\t}\n\t\n\t// input type text; 5/14/2015\n\t/*\n\tinput[type=text] {\n\t\tborder:1px dotted skyblue; \n\t\theight:26px;\n\t}\n\t*/\n\t\n\t</style>\n\t\n</head>\n<body>\n<h2>Flashcard</h2>\n<!--\n<table width=\"670\" height=\"620\" style=\"background-color:#c8c8c8\"> -- #c8c8c8 --\n<tr>\n<td valign=top>\n-->\n  <form name=\"subn\" id=\"subn\" action=\"");
		__pc.outputStart();
		try {
			__pc.write(Caster.toString(__pc.cgiScope().get(KEY_SCRIPT_NAME)));
		}
		finally {
			__pc.outputEnd();
		}
		__pc.write("\" method=\"post\"> \n\t\t\t<table summary=\"subnote\" valign=\"top\" width=\"600\" style=\"background-color:#e7e7e7\">\n \n\t\t   <tr>\n\t\t\t  <td valign=\"top\" colspan=\"5\">Name:&nbsp;\n\t\t\t\t<input type=\"text\" name=\"subnotename\" id=\"subnotename\" size=\"35\" style=\"height:28px;\" required=\"required\">\n\t\t\t  </td>\n\t\t\t</tr>\t\t\t\n\t\t\t<tr>\n\t\t\t\t<td colspan=\"5\">\n\t\t\t\t\t\t\t\t");
		__pc.outputStart();
		try {
			__pc.write("\n\t\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"document.getElementById('textbox1').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"background-color:white; flow:right; border:2px; width:");
			// Width and height are HTML-escaped before going into the style; with the defaults the
			// editor is 600 by 300 pixels.
			__pc.write(HTMLEditFormat.call(__pc, Caster.toString(__pc.us().get(KEY_TWIDTH))));
			__pc.write("px;height:");
			__pc.write(HTMLEditFormat.call(__pc, Caster.toString(__pc.us().get(KEY_THEIGHT))));
			__pc.write("px;\"><font size=\"-1\"></font></iframe><br/>       \t\t\n\t\t\t\t\t\t\t\t");
		}
		finally {
			__pc.outputEnd();
		}
		__pc.write("\n\t\t\t\t\t\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\" />\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t</td>\n\t\t\t</tr>\t\t\n\t\t\n\t\t\t");
		__pc.outputStart();
		try {
			__pc.write("<input type=\"hidden\" name=\"proj\" value=\"");
			// Copies URL.proj into a hidden field so that it arrives as form proj for the insert
			// and the redirect.
			__pc.write(HTMLEditFormat.call(__pc, Caster.toString(__pc.urlScope().get(KEY_PROJ))));
			__pc.write("\">");
		}
		finally {
			__pc.outputEnd();
		}
		// The hidden SaveSubNote field routes the post to the create branch; the submit handler
		// copies the editor frame's body HTML into subnotes and cancels the submit when it is
		// empty.
		__pc.write("\t\n\t\t\t\n  \t\t\t<tr>\n\t\t\t\t<td colspan=\"4\">\t\t\t\t\n\t\t\t\t<span onclick=\"doRichText('bold')\"><img src=\"icons/ic_bold.png\" width=\"25\" height=\"23\"></span>\n          \t\t<span onclick=\"doRichText('italic')\"><img src='icons/ic_italic.png' width=\"25\" height=\"23\"></span>\n          \t\t<span onclick=\"doRichText('Underline')\"><img src='icons/ic_underline.png' width=\"25\" height=\"23\"></span>\n          \t\t<span onclick=\"doRichText('Strikethrough')\"><img src='icons/ic_strikethrough.png' width=\"25\" height=\"23\"></span>\t\t\t\t\t\t\t\n \t\t\t\t<span onclick=\"doRichText('InsertOrderedList')\"><img src='icons/ic_numbering.png' width=\"25\" height=\"23\"></span>\n      \t\t\t<span onclick=\"doRichText('InsertUnorderedList')\"><img src='icons/ic_bullets.png' width=\"25\" height=\"23\"></span>\n\t\t\t\t\t\t\t&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t\t\t</td>\n\t\t\t\t<td align=\"right\">\t\t\t\t\t\t\t\n\t\t\t\t\t<span onclick=\"self.close();\"><img src=\"icons/ic_cancel.png\"></span> &nbsp;&nbsp; \n\t\t\t\t\t<input type=\"hidden\" id=\"SaveSubNote\" name=\"SaveSubNote\">\t\n\t\t\t\t\t<button type=\"submit\" class=\"button\" onclick=\"var Editor1 = document.getElementById('textbox1').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML; if (notes.value == '') {alert('Card Content is required');return false;}\">\n\t\t\t\t\t");__pc.write("<img src='icons/ic_save.png' border=0> &nbsp;\t\n\t\t\t\t\t</button>\n  \t\t\t\t</td>\n  \t\t\t</tr>\t\t\n\t\t\t</table>\n\t\t</form>\t\t\t\t\t\t\t\n<!--\n\t</td>\n\t</tr>\n\t</table>\n-->\t\n\t\t</body>\n\t\t</html>\n    ");
		
		// Unconditional abort: the response ends after the blank card form.
		railo.runtime.tag.Abort _cftabort10 = (railo.runtime.tag.Abort) __pc.use("railo.runtime.tag.Abort"); 
		try {
			_cftabort10.doStartTag();
			if(_cftabort10.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
		}
		finally {
			__pc.reuse(_cftabort10);
		}
		__pc.write("\n\t\t\t\t\t\n\n");
		// flag counts the identifier sets that arrived: one for form taid with form subnotename,
		// one for URL taid with URL subnoteid; for example both sets give 2 and neither gives 0.
		__pc.param("any", "flag", "0");
		__pc.write("\n");
		if (IsDefined.call(__pc, "FORM.taid") && IsDefined.call(__pc, "FORM.subnotename")) {
			__pc.write("\n\t");
			__pc.us().set(KEY_FLAG, Caster.toDouble(Caster.toDoubleValue(__pc.us().get(KEY_FLAG))+1.0));
			__pc.write("\n");
		}
		__pc.write("\t\n");
		if (IsDefined.call(__pc, "URL.taid") && IsDefined.call(__pc, "URL.subnoteid")) {
			__pc.write("\n\t");
			__pc.us().set(KEY_FLAG, Caster.toDouble(Caster.toDoubleValue(__pc.us().get(KEY_FLAG))+1.0));
			__pc.write("\n");
		}
		__pc.write("\t\n<!-- right after first time saving -->\n");
		
		// The card lookup and edit form follow only when exactly one set arrived, so a flag of 2
		// or 0 skips them.
		if (Operator.compare(__pc.us().get(KEY_FLAG),1.0)==0) {
			__pc.write("\n\n\t");
			if (IsDefined.call(__pc, "FORM.taid") && IsDefined.call(__pc, "FORM.subnotename")) {
				__pc.write("\n\t  ");
				// Assigned before the URL check, so when URL.taid is also present it overwrites
				// this value.
				__pc.us().set(KEY_TAID, __pc.formScope().get(KEY_TAID));
				__pc.write("\n\t");
			}
			__pc.write("\n\t");
			if (IsDefined.call(__pc, "URL.taid")) {
				__pc.write("\n\t\t");
				__pc.us().set(KEY_TAID, __pc.urlScope().get(KEY_TAID));
				__pc.write("\n\t");
			}
			__pc.write("\n\n\t");
			
			__pc.outputStart();
			try {
				// Selects cards under taid, narrowed by the posted name when one was sent and by
				// the URL card id when one was sent.
				railo.runtime.tag.Query _cffquery14 = (railo.runtime.tag.Query) __pc.use("railo.runtime.tag.Query");
				try {
					_cffquery14.setName("getSubNote");  
					int _t = _cffquery14.doStartTag();
					if(_t!=Tag.SKIP_BODY) {
						__pc.initBody(_cffquery14,_t);
						try {
							do {
								__pc.write("\n    select *\n  \tfrom subnote\n  \twhere parentID = ");
								
								railo.runtime.tag.QueryParam _cfgqueryparam8 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam"); 
								try {
									_cfgqueryparam8.setValue(__pc.us().get(KEY_TAID));
									_cfgqueryparam8.setCfsqltype("CF_SQL_INTEGER");
									_cfgqueryparam8.doStartTag();
									if(_cfgqueryparam8.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									__pc.reuse(_cfgqueryparam8);
								}
								__pc.write("\t\n\t\t\t\t\t");
								if (IsDefined.call(__pc, "FORM.subnotename")) {
									__pc.write("\n\t\t\t\t\t  and subnotename =  ");
									
									railo.runtime.tag.QueryParam _cfgqueryparam9 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam"); 
									try {
										_cfgqueryparam9.setValue(__pc.formScope().get(KEY_SUBNOTENAME));
										_cfgqueryparam9.setCfsqltype("CF_SQL_VARCHAR");
										_cfgqueryparam9.setMaxlength(90.0D);
										_cfgqueryparam9.doStartTag();
										if(_cfgqueryparam9.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										__pc.reuse(_cfgqueryparam9);
									}
									__pc.write("\n\t\t\t\t\t");
								}
								__pc.write("\n\t\t\t\t\t");
								if (IsDefined.call(__pc, "URL.subnoteid")) {
									__pc.write("\n\t\t\t\t\t and subnoteID = ");
									
									railo.runtime.tag.QueryParam _cfgqueryparam10 = (railo.runtime.tag.QueryParam) __pc.use("railo.runtime.tag.QueryParam"); 
									try {
										_cfgqueryparam10.setValue(__pc.urlScope().get(KEY_SUBNOTEID));
										_cfgqueryparam10.setCfsqltype("CF_SQL_INTEGER");
										_cfgqueryparam10.doStartTag();
										if(_cfgqueryparam10.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
									}
									finally {
										__pc.reuse(_cfgqueryparam10);
									}
									__pc.write("\n\t\t\t\t\t");
								}
								__pc.write("\t\t\t\t\t \n\t");
							} while(_cffquery14.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}
						catch(Throwable __cffexc) {
							_cffquery14.doCatch(__cffexc);
						}
						finally {
							if(_t!=Tag.EVAL_BODY_INCLUDE)__pc.popBody();
							_cffquery14.doFinally();
						}
					}
					if(_cffquery14.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					__pc.reuse(_cffquery14);
				}
			}
			finally {
				__pc.outputEnd();
			}
			__pc.write("\t\n\n\t\n\t");
			// The edit form is written only when getSubNote returned at least one row and a
			// SUBNOTEID variable resolves in some scope.
			if (Operator.compare(VariableUtilImpl.recordcount(__pc, __pc.us().getCollection(KEY_GETSUBNOTE)),0.0)>0 && IsDefined.call(__pc, "SUBNOTEID")) {
				__pc.write("\t\t\t\n\t\t<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\t\t<head>\n\t\t<title>Editing</title>\n\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n\t\t</head>\n\t\t\n\t\t<body>\n\t\t\t\n\t\t<table width=\"90%\" background-color=\"#c8c8c8\">\n\t\t<tr>\n\t\t<td width=\"5%\"></td>\n\t\t<td>\n\t\t");
				railo.runtime.tag.Form _cfform1_thismap = (railo.runtime.tag.Form) __pc.use("railo.runtime.tag.Form"); 
				try {
					_cfform1_thismap.setName("edit");
					_cfform1_thismap.setAction(Caster.toString(__pc.cgiScope().get(KEY_SCRIPT_NAME)));
					_cfform1_thismap.setId("edit");
					_cfform1_thismap.setMethod("post");
					int _t = _cfform1_thismap.doStartTag();
					if(_t!=Tag.SKIP_BODY) {
						__pc.initBody(_cfform1_thismap,_t);
						try {
							do {
								__pc.write("\n\t\t<div style=\"flow: right\">\n\t\t\tName:  ");
								__pc.outputStart();
								try {
									__pc.write("<input type=\"text\" name=\"subnotename\" id=\"subnotename\" value=\"");
									// Name, id, body and chk are all read from the first row of
									// getSubNote.
									__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(KEY_GETSUBNOTE), KEY_SUBNOTENAME)));
									__pc.write("\" size=32 style=\"border:1px dotted skyblue; height:28px;\"> ");
								}
								finally {
									__pc.outputEnd();
								}
								__pc.write("\n\t\t</div>\n\t\t\n\t\t<div align=\"right\">\n\t\t  <script type=\"text/javascript\">\n\t\t\t  function doRichText(aName,aArg) {\n\t\t\t\tgetIFrameDocument('textbox').execCommand(aName,false,aArg);\n\t\t\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t\t\t}\n\t\t\t\t\n\t\t\t\tfunction getIFrameDocument(aID) {\n\t\t\t\tif (document.getElementById(aID).contentDocument) {\n\t\t\t\t\t return document.getElementById(aID).contentDocument;\n\t\t\t\t  }\n\t\t\t\t}\n\t\t\t</script>\t\n\t\t\t<input type=\"button\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23\" />\n\t\t\t  <input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23\" />\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23\" />\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23\" />\t\t\t\t\t\t\t\n\t\t\t  <input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23\" />\n\t\t\t  ");__pc.write("<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23\" />\n\t\t\t<br/>\t\n\t\t</div>\t\n\t\t\n\t\t");
								__pc.outputStart();
								try {
									// The editing frame loads its content from getSubNote.cfm for
									// the card id, then is switched into design mode on load.
									__pc.write("\t\n\t\t<iframe id=\"textbox\" name=\"textbox\" src=\"getSubNote.cfm?subnoteid=");
									__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(KEY_GETSUBNOTE), KEY_SUBNOTEID)));
									__pc.write("\" onload=\"document.getElementById('textbox').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:2px solid skyblue;width:");
									__pc.write(HTMLEditFormat.call(__pc, Caster.toString(__pc.us().get(KEY_TWIDTH))));
									__pc.write("px; height:");
									__pc.write(HTMLEditFormat.call(__pc, Caster.toString(__pc.us().get(KEY_THEIGHT))));
									__pc.write("px;\"><font size=\"-1\">");
									__pc.write(HTMLEditFormat.call(__pc, Caster.toString(__pc.get(__pc.us().getCollection(KEY_GETSUBNOTE), KEY_SUBNOTES))));
									__pc.write("</font></iframe><br/>\n\t\t\t<b>I've got it!</b> <input type=\"checkbox\" id=\"chk\" name=\"chk\" value=1 ");
									// The checkbox is pre-checked when the stored chk compares
									// equal to 1.
									if (Operator.compare(__pc.get(__pc.us().getCollection(KEY_GETSUBNOTE), KEY_CHK),1.0)==0) {
										__pc.write("checked");
									}
									__pc.write(" title=\"Check to indicate you've mastered it!\">\n\t\t\t");
									// The hidden done field goes with already-mastered cards so
									// that unchecking the box can reset chk in the update.
									if (Operator.compare(__pc.get(__pc.us().getCollection(KEY_GETSUBNOTE), KEY_CHK),1.0)==0) {
										__pc.write("\n\t\t\t\t<input type=\"hidden\" name=\"done\">\n\t\t\t");
									}
									__pc.write("\t\n\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\"/>\t\n\t\t\t\t\n\t\t\t<div align=\"right\"> \n\t\t\t\t\t  <span onclick=\"self.close();\"><img src=\"icons/ic_cancel.png\"></span> &nbsp;&nbsp;  \t\n\t\t\t\t\t\t<input type=\"button\" name=\"view\" value=\"View\" onclick=\"document.location='getSubnote2.cfm?subnoteid=");
									__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(KEY_GETSUBNOTE), KEY_SUBNOTEID)));
									__pc.write("&txt=");
									__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(KEY_GETSUBNOTE), KEY_SUBNOTENAME)));
									// The Save button carries the SaveSubEditing name that selects
									// the update branch; its handler copies the frame's HTML into
									// subnotes and also into the opener's notes element.
									__pc.write("'\" style=\"background-color:#ECECFF;color:black\">&nbsp;&nbsp; \n\t\t\t\t\t\t<input name=\"SaveSubEditing\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;opener.document.getElementById('notes').innerHTML=document.getElementById('subnotes').value;\" style=\"background-color:#ECECFF;color:black\">\t\n\t\t\t</div>\n\t\t\t<input type=\"hidden\" name=\"subnoteid\" value=\"");
									__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(KEY_GETSUBNOTE), KEY_SUBNOTEID)));
									// taid and the name field return as form values on save, which
									// make flag 1 on that request.
									__pc.write("\">\t\n\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
									__pc.write(Caster.toString(__pc.us().get(KEY_TAID)));
									__pc.write("\" />\t\n\t\t\t\n\t\t");
								}
								finally {
									__pc.outputEnd();
								}
								__pc.write("\n\t\t");
							} while (_cfform1_thismap.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						}
						finally {
							if(_t!=Tag.EVAL_BODY_INCLUDE)__pc.popBody();
						}
					}
					if(_cfform1_thismap.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					__pc.reuse(_cfform1_thismap);
				}
				__pc.write("\n\t\t</td>\n\t\t</tr>\n\t\t</table>\n\t\t\n\t\t</body>\n\t\t</html>\n\t");
			}
			__pc.write("\n\t\n");
		}
		__pc.write("\t\t");
		
	}
}
