/*
 * Writes one subnote as an HTML fragment rather than a full page. URL.subnoteid defaults to 1 and
 * is bound as an integer into a query that reads only the subnotes column, and the result is kept
 * as getSubNote. When URL.txt is present, its escaped value is written in bold, followed by a line
 * break. The subnotes value then follows inside a small font element. The query runs first because
 * the final output reads from its result.
 */
package knb;

public final class getsubnote_cfm$cf extends railo.runtime.Page  {

	private static final railo.runtime.type.Collection.Key TADS = railo.runtime.type.KeyImpl.getInstance("TADS");
	private static final railo.runtime.type.Collection.Key SUBNOTEID = railo.runtime.type.KeyImpl.getInstance("SUBNOTEID");
	private static final railo.runtime.type.Collection.Key TXT = railo.runtime.type.KeyImpl.getInstance("TXT");
	private static final railo.runtime.type.Collection.Key GETSUBNOTE = railo.runtime.type.KeyImpl.getInstance("GETSUBNOTE");
	private static final railo.runtime.type.Collection.Key SUBNOTES = railo.runtime.type.KeyImpl.getInstance("SUBNOTES");
	
	private static final int VERSION=3010201;  
	
	@Override
	public final int getVersion() {
		return VERSION;
	}
	
	@Override
	public final long getSourceLastModified() {
		return 1257020442000L;
	}

	@Override
	public final long getCompileTime() {
		return 1369664463150L;
	}
	
	@Override
	public final void call(railo.runtime.PageContext pageContext) throws Throwable { 
		pageContext.write("\r\n");
		// Param
		pageContext.param("any", "URL.subnoteid", "1");
		pageContext.write("\r\n");
		// Query
		pageContext.outputStart();
		try { 
			railo.runtime.tag.Query query=(railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");
			try { 
				query
				.setName("getSubNote");
				
				query
				.setDatasource(railo.runtime.op.Caster.toString(pageContext.us().get(TADS)));
				int startResult = query.doStartTag(); 
				if(startResult!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {  
					// Opens a buffer for the tag body, so the SQL text and the parameter are
					// collected by the query tag.
					pageContext.initBody(query,startResult); 
					try {
						do { 
							pageContext.write("\r\n  select subnotes\r\n\tfrom subnote\r\n\twhere subnoteid = ");
							// QueryParam
							railo.runtime.tag.QueryParam param=(railo.runtime.tag.QueryParam)pageContext.use("railo.runtime.tag.QueryParam");
							try {
								// The URL value is bound as CF_SQL_INTEGER instead of being joined
								// into the SQL string.
								param.setValue(pageContext.urlScope().get(SUBNOTEID));
								param.setCfsqltype("CF_SQL_INTEGER");
								param.doStartTag();
								if(param.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE)	throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
							}
							finally {
								pageContext.reuse(param);
							}
							pageContext.write("\r\n");
							int afterBody = query.doAfterBody();
							if(afterBody!=railo.runtime.tag.Query.EVAL_BODY_AGAIN)break;
						} 
						while(true); 
					}
					catch(Throwable t) {
						query.doCatch(t);
					}
					finally {
						// The pushed buffer is removed unless the body ran with EVAL_BODY_INCLUDE,
						// and doFinally then lets the tag clean up.
						if(startResult!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)pageContext.popBody();
						query.doFinally();
					}
				}

				// The query executes at doEndTag, and SKIP_PAGE aborts the rest of the page.
				if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)	throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			} 
			finally { 
				pageContext.reuse(query);
			}
		} 
		finally {
			pageContext.outputEnd();
		}

		pageContext.write("\r\n");
		// IF
		if(railo.runtime.functions.decision.IsDefined.call(pageContext, "URL.txt")) { 
			pageContext.write("\r\n\t\t\t");
			// Output
			 { 
				pageContext.outputStart();
				try { 
					pageContext.write("<b>");
					// TEXT
					pageContext.write(railo.runtime.functions.string.HTMLEditFormat.call(pageContext, railo.runtime.op.Caster.toString(pageContext.urlScope().get(TXT))));
					pageContext.write("</b>");
				} 
				finally { 
					pageContext.outputEnd();
				}
				pageContext.write("<br/>\r\n");
			} 
		}
		pageContext.write("\r\n<font size=\"-1\">");
		// CVALUE
		 { 
			pageContext.outputStart();
			try { 
				// TEXT
				pageContext.write(railo.runtime.op.Caster.toString(pageContext.get(pageContext.us().getCollection(GETSUBNOTE),SUBNOTES)));
			} 
			finally { 
				pageContext.outputEnd();
			}
		} 
		// TEXT
		pageContext.write("</font>");
	}

	

}
