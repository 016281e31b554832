/*
 * Lists the database's tables by querying information_schema.tables into getTBLs, then renders
 * that result with the Dump tag. No datasource attribute is set on this query. The dump reads
 * getTBLs, so it has to follow the query.
 */
package knb;

public final class gettables_cfm$cf extends railo.runtime.Page  {

	private static final railo.runtime.type.Collection.Key GETTBLS = railo.runtime.type.KeyImpl.getInstance("GETTBLS");
	
	private static final int VERSION=3010201;  
	
	@Override
	public final int getVersion() {
		return VERSION;
	}
	
	@Override
	public final long getSourceLastModified() {
		return 1409587774000L;
	}

	@Override
	public final long getCompileTime() {
		return 1409587937066L;
	}
	
	@Override
	public final void call(railo.runtime.PageContext pageContext) throws Throwable { 
		pageContext.write("\n");
		// Query
		pageContext.outputStart();
		try { 
			railo.runtime.tag.Query query=(railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");
			try { 
				query
				.setName("getTBLs");
				
				int startResult = query.doStartTag(); 
				if(startResult!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {  
					// Buffers the tag body so the fixed SQL text reaches the query tag.
					pageContext.initBody(query,startResult); 
					try {
						do { 
							// CVALUE
							pageContext.write("\n\tselect *\n\tfrom information_schema.tables\n");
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

				// The statement runs here, and a SKIP_PAGE result aborts the page.
				if(query.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE)	throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			} 
			finally { 
				pageContext.reuse(query);
			}
		} 
		finally {
			pageContext.outputEnd();
		}

		pageContext.write("\n\n");
		// Dump
		 { 
			railo.runtime.tag.CFTagCore dump=(railo.runtime.tag.CFTagCore)pageContext.use("railo.runtime.tag.CFTagCore");try { 
				// The dump tag has no body, so only its start and end tags run.
				dump.hasBody(false);
				// Attribute
				dump.setDynamicAttribute(null,"var", pageContext.us().get(GETTBLS));
				dump.set__isweb(false);
				// The tag is backed by the Dump.cfc component, and its name and file are set here.
				dump.set__name("Dump");
				dump.set__filename("Dump.cfc");
				dump.doStartTag(); 
				if(dump.doEndTag()==railo.runtime.tag.CFTagCore.SKIP_PAGE)	throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
			} 
			finally { 
				pageContext.reuse(dump);
			}
		} 
		// CVALUE
		pageContext.write("\t");
	}

	

}
