/*
 * Runs one query that deletes every row of studygrp, using the datasource named by TADS in the
 * current scope. The SQL is the text written inside the query tag's body loop. A Throwable raised
 * there goes to doCatch, and the tag is always handed back to the pool.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.op.Caster;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class cleanup_cfm$cf extends Page    {
	
     private static final Collection.Key TADS = KeyImpl.getInstance("TADS");
    
    @Override
	public final int getVersion() {return 3010201;}
    @Override
	public final long getSourceLastModified(){return 1373678487169L;}
	public final long getCompileTime(){return 1373678532450L;}
    
    
    /* (non-Javadoc)
	 * @see railo.runtime.Page#call(railo.runtime.PageContext)
	 */
	@Override
	public final void call(PageContext pc ) throws Throwable {
		  pc.outputStart();try{ 
		  Query query=(Query)pc.use("railo.runtime.tag.Query");
		   try {
		     // Looks up TADS through pc.us() and converts it to a string to name the datasource.
		     query.setDatasource(Caster.toString(pc.us().get(TADS)));
		    int queryStart=query.doStartTag();
		    if(queryStart!=Tag.SKIP_BODY){
		    pc.initBody(query,queryStart);
		     try{
		     
		    do {
		     
		      pc.write("\r\ndelete\r\nfrom studygrp\r\n");
		    } while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
		     }
		      catch(Throwable e){
		          query.doCatch(e);
		       }
		       finally{
		       // Pops only when initBody pushed a buffered body; doFinally then runs on every path
		       // out of the body.
		       if(queryStart!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
		       query.doFinally();
		      }
		    }
		    if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		   }
		    finally{pc.reuse(query);}
		 }
		 finally {
		   pc.outputEnd();
		 }
		  
		}
   
}
