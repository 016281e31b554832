/*
 * Shows the notes_p text of one myTAmain row as HTML. URL.taid defaults to 1 and is bound as an
 * integer into a query on a datasource named by a string literal, and the result is kept as
 * getMyNote. Newline characters in notes_p are turned into <br/> tags and the result is stored in
 * the variable nt. That variable is then written to the response. The query, the replacement and
 * the output must run in that order.
 */
package knb;

public final class gettwo2_cfm$cf extends railo.runtime.Page  {

	private static final railo.runtime.type.Collection.Key TAID = railo.runtime.type.KeyImpl.getInstance("TAID");
	private static final railo.runtime.type.Collection.Key NT = railo.runtime.type.KeyImpl.getInstance("NT");
	private static final railo.runtime.type.Collection.Key GETMYNOTE = railo.runtime.type.KeyImpl.getInstance("GETMYNOTE");
	private static final railo.runtime.type.Collection.Key NOTES_P = railo.runtime.type.KeyImpl.getInstance("NOTES_P");
	
	private static final int VERSION=3010201;  
	
	@Override
	public final int getVersion() {
		return VERSION;
	}
	
	@Override
	public final long getSourceLastModified() {
		return 1406685020000L;
	}

	@Override
	public final long getCompileTime() {
		return 1407105156693L;
	}
	
	@Override
	public final void call(railo.runtime.PageContext pageContext) throws Throwable { 
		pageContext.write("\n");
		// Param
		pageContext.param("any", "URL.taid", "1");
		pageContext.write("\n");
		// Query
		pageContext.outputStart();
		try { 
			railo.runtime.tag.Query query=(railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");
			try { 
				query
				.setName("getMyNote");
				
				query
				.setDatasource("myTA917DSx");
				int startResult = query.doStartTag(); 
				if(startResult!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {  
					// Starts the body buffer so that the SQL and the bound taid reach the query
					// tag.
					pageContext.initBody(query,startResult); 
					try {
						do { 
							// CVALUE
							pageContext.write("\n  select notes_p \n\tfrom myTAmain\n\twhere taID = ");
							// QueryParam
							railo.runtime.tag.QueryParam param=(railo.runtime.tag.QueryParam)pageContext.use("railo.runtime.tag.QueryParam");
							try {
								// taid is sent as a CF_SQL_INTEGER parameter and is not
								// concatenated into the SQL.
								param.setValue(pageContext.urlScope().get(TAID));
								param.setCfsqltype("CF_SQL_INTEGER");
								param.doStartTag();
								if(param.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE)	throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
							}
							finally {
								pageContext.reuse(param);
							}
							pageContext.write("\n");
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

				// The query executes here, and SKIP_PAGE ends the page with an Abort.
				if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)	throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			} 
			finally { 
				pageContext.reuse(query);
			}
		} 
		finally {
			pageContext.outputEnd();
		}

		pageContext.write("\n");
		// set
		pageContext.us().set(NT,railo.runtime.functions.string.REReplace.call(pageContext, railo.runtime.op.Caster.toString(pageContext.get(pageContext.us().getCollection(GETMYNOTE),NOTES_P)), "\\n", "<br/>", "all"));
		pageContext.write("\n");
		// CVALUE
		 { 
			pageContext.outputStart();
			try { 
				// TEXT
				pageContext.write(railo.runtime.op.Caster.toString(pageContext.us().get(NT)));
			} 
			finally { 
				pageContext.outputEnd();
			}
		} 
		// CVALUE
		pageContext.write("\n\n");
	}

	

}
