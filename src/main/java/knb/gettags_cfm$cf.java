/*
 * Returns the current session user's distinct non-empty tags as a JSON-like list. The query reads
 * the myTAmain table through the TADS datasource, keeps its result for one minute, and filters on
 * the session USERID. When URL.tag is present, rows are also filtered by tag containing that
 * value, and the column is aliased taggie; otherwise it is aliased taggie2. The output then takes
 * the branch that matches the same URL.tag test and wraps one object per row in a results array.
 * The alias and the output branch must keep using the same test, or the rows would read a column
 * the query did not produce.
 */
package knb;

public final class gettags_cfm$cf extends railo.runtime.Page  {

	private static final railo.runtime.type.Collection.Key TADS = railo.runtime.type.KeyImpl.getInstance("TADS");
	private static final railo.runtime.type.Collection.Key USERID = railo.runtime.type.KeyImpl.getInstance("USERID");
	private static final railo.runtime.type.Collection.Key TAG = railo.runtime.type.KeyImpl.getInstance("TAG");
	private static final railo.runtime.type.Collection.Key TAGGIE = railo.runtime.type.KeyImpl.getInstance("TAGGIE");
	private static final railo.runtime.type.Collection.Key CURRENTROW = railo.runtime.type.KeyImpl.getInstance("CURRENTROW");
	private static final railo.runtime.type.Collection.Key GETTAGS = railo.runtime.type.KeyImpl.getInstance("GETTAGS");
	private static final railo.runtime.type.Collection.Key TAGGIE2 = railo.runtime.type.KeyImpl.getInstance("TAGGIE2");
	
	private static final int VERSION=3010201;  
	
	@Override
	public final int getVersion() {
		return VERSION;
	}
	
	@Override
	public final long getSourceLastModified() {
		return 1322617588000L;
	}

	@Override
	public final long getCompileTime() {
		return 1369664566838L;
	}

	/**
	 * Escapes backslashes first and double quotes second. The order matters: for the input x"b,
	 * the result is x\"b. If the quotes were escaped first, the backslash just added would then be
	 * doubled, giving x\\"b.
	 */
	private static String jsonEsc(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	@Override
	public final void call(railo.runtime.PageContext pageContext) throws Throwable { 
		pageContext.write("\r\n");
		// Query
		pageContext.outputStart();
		try { 
			railo.runtime.tag.Query query=(railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");
			try { 
				query
				.setName("getTags");
				
				query
				.setDatasource(railo.runtime.op.Caster.toString(pageContext.us().get(TADS)));
				query
				.setCachedwithin(railo.runtime.functions.dateTime.CreateTimeSpan.call(pageContext, 0D,0D,1D,0D));
				int startResult = query.doStartTag(); 
				if(startResult!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {  
					// Opens the body buffer that collects the SQL text and the parameter for the
					// query tag.
					pageContext.initBody(query,startResult); 
					try {
						do { 
							// CVALUE
							pageContext.write("\r\n    select distinct tag as ");
							// IF
							if(!railo.runtime.functions.decision.IsDefined.call(pageContext, "URL.tag")) { 
								pageContext.write("taggie2");
							}
							// CVALUE
							else{ 
								pageContext.write("taggie");
							}
							pageContext.write("\r\n\t\tfrom myTAmain \r\n\t\twhere uid = ");
							// QueryParam
							 { 
								railo.runtime.tag.QueryParam param=(railo.runtime.tag.QueryParam)pageContext.use("railo.runtime.tag.QueryParam");try { 
									param
									.setValue(pageContext.sessionScope().get(USERID));
									param.setCfsqltype("CF_SQL_VARCHAR");
									param
									.setMaxlength(128D);
									param.doStartTag(); 

									if(param.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE)	throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
								} 
								finally { 
									pageContext.reuse(param);
								}
							} 

							// CVALUE
							pageContext.write("\r\n\t\t");
							// IF
							if(railo.runtime.functions.decision.IsDefined.call(pageContext, "URL.tag")) { 
								pageContext.write("\r\n  \t\t\t\tand tag LIKE '%");
								// writePSQ writes the URL tag value into the SQL text between the
								// wildcards.
								pageContext.writePSQ(pageContext.urlScope().get(TAG));
								pageContext.write("%'\r\n  \t");
							}
							// Empty tags are always excluded, whichever branch was taken.
							pageContext.write("\t\r\n\tand tag <> ''\r\n  ");
							int afterBody = query.doAfterBody();
							if(afterBody!=railo.runtime.tag.Query.EVAL_BODY_AGAIN)break;
						} 
						while(true); 
					}
					catch(Throwable t) {
						query.doCatch(t);
					}
					finally {
						if(startResult!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)pageContext.popBody();
						query.doFinally();
					}
				}

				// Executes the query at doEndTag, and a SKIP_PAGE result aborts the page.
				if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)	throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			} 
			finally { 
				pageContext.reuse(query);
			}
		} 
		finally {
			pageContext.outputEnd();
		}

		pageContext.write("\r\n\t\r\n");
		// IF
		if(railo.runtime.functions.decision.IsDefined.call(pageContext, "URL.tag")) { 
			// CVALUE
			pageContext.write("\r\n{results:\r\n[\r\n");
			// Output
			 { 
				pageContext.outputStart();
				try { 
					// QUERY
					 { 
						railo.runtime.type.Query tags = pageContext.getQuery("getTags");
						railo.runtime.type.QueryImpl tagsImpl = (railo.runtime.type.QueryImpl)tags;
						// When there are no rows, the loop is skipped but the surrounding brackets
						// are still written, giving an empty results array.
						boolean notEmpty = (((tags).getRecordcount()<=0?0:1)!=0);
						if(notEmpty) { 
							railo.runtime.util.NumberIterator rows = railo.runtime.util.NumberIterator.load(1D,tags.getRecordcount());
							// Pushes the query result onto the variable scope so that taggie and
							// currentrow resolve to the current row.
							pageContext.us().addCollection(tags);
							try{ 
								while(rows.isValid()){ 
									int row=rows.current();
									// Moves the query's row pointer for this request. If the move
									// fails, the loop stops early.
									if(!tagsImpl.go(row,pageContext.getId())){ 
										break;
									}
									// CVALUE
									pageContext.write("\r\n{\"taggie\" : \"");
									// TEXT
									pageContext.write(jsonEsc(railo.runtime.op.Caster.toString(pageContext.us().get(TAGGIE))));
									pageContext.write("\"}");
									// IF
									if(((railo.runtime.op.Operator.compare((Object)pageContext.us().get(CURRENTROW),(Object)railo.runtime.util.VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GETTAGS)))>=0?0:1)!=0)) { 
										// CVALUE
										pageContext.write(",");
									}
									// CVALUE
									pageContext.write("\r\n");
									rows.setCurrent(row+1);
								} 
							} 
							finally { 
								// The row pointer, the pushed scope and the iterator are always
								// released, including when a write throws.
								tagsImpl.reset(pageContext.getId());
								pageContext.us().removeCollection();
								railo.runtime.util.NumberIterator.release(rows);
							}
						} 
					} 
				} 
				finally { 
					pageContext.outputEnd();
				}
				// CVALUE
				pageContext.write("\r\n]\r\n}\r\n");
			} 
		}
		// CVALUE
		else{ 
			// CVALUE
			pageContext.write("\r\n{results:\r\n[\r\n");
			// Output
			 { 
				pageContext.outputStart();
				try { 
					// QUERY
					 { 
						railo.runtime.type.Query tags = pageContext.getQuery("getTags");
						railo.runtime.type.QueryImpl tagsImpl = (railo.runtime.type.QueryImpl)tags;
						boolean notEmpty = (((tags).getRecordcount()<=0?0:1)!=0);
						if(notEmpty) { 
							railo.runtime.util.NumberIterator rows = railo.runtime.util.NumberIterator.load(1D,tags.getRecordcount());
							pageContext.us().addCollection(tags);
							try{ 
								while(rows.isValid()){ 
									int row=rows.current();
									if(!tagsImpl.go(row,pageContext.getId())){ 
										break;
									}
									// CVALUE
									pageContext.write("\r\n{\"taggie2\" : \"");
									// TEXT
									pageContext.write(jsonEsc(railo.runtime.op.Caster.toString(pageContext.us().get(TAGGIE2))));
									pageContext.write("\"}");
									// IF
									if(((railo.runtime.op.Operator.compare((Object)pageContext.us().get(CURRENTROW),(Object)railo.runtime.util.VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GETTAGS)))>=0?0:1)!=0)) { 
										// CVALUE
										pageContext.write(",");
									}
									// CVALUE
									pageContext.write("\r\n");
									rows.setCurrent(row+1);
								} 
							} 
							finally { 
								// Restores the query pointer, pops the scope and releases the
								// iterator in the same order as the first branch.
								tagsImpl.reset(pageContext.getId());
								pageContext.us().removeCollection();
								railo.runtime.util.NumberIterator.release(rows);
							}
						} 
					} 
				} 
				finally { 
					pageContext.outputEnd();
				}
				// CVALUE
				pageContext.write("\r\n]\r\n}\r\n");
			} 
		}
	}

	

}
