/*
 * Runs a fixed query into testSym, writes a debug label, then dumps the result through a
 * component-backed Dump tag.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class test_cfm$cf extends Page  {
	
	private static final Collection.Key TESTSYM_KEY = KeyImpl.getInstance("TESTSYM");

	@Override
	public final int getVersion() {
		return 3010201;
	}
	
	@Override
	public final long getSourceLastModified() { 
		return 1409105192000L; 
	}
	
	@Override
	public final long getCompileTime() { 
		return 1409105202964L; 
	}
	
	public final void call(PageContext pc ) throws Throwable{
		pc.write("\n");

		pc.outputStart();
		try {
			// Borrows a pooled Query tag; the finally block returns it with reuse, and outputEnd
			// closes the output section.
			Query query=(Query)pc.use("railo.runtime.tag.Query");
			try {
				query.setName("testSym");
				
				int doStartTag=query.doStartTag();
				if(doStartTag!=Tag.SKIP_BODY){
					pc.initBody(query, doStartTag);
					try {
						do {
							// The body text is the SQL; it matches rows whose field1 contains
							// "capital" anywhere.
							pc.write("\n\tselect *\n\tfrom wm4l\n\twhere field1 LIKE '%capital%'\n");
						} while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}
					catch (Throwable t) {
						// Query errors go to the tag's doCatch, and doFinally always runs after
						// it.
						query.doCatch(t);
					}
					finally {
						if(doStartTag!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
						query.doFinally();
					}
				}
				if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(query);
			}
		}
		finally {
			pc.outputEnd();
		}

		pc.write("\nDEBUG: testSym\n");

		// Configures the generic component tag to render Dump.cfc with no body.
		CFTagCore cfTagCore=(CFTagCore)pc.use("railo.runtime.tag.CFTagCore");
		try {
			cfTagCore.hasBody(false);

			// Passes the testSym result from the variables scope as the var attribute.
			cfTagCore.setDynamicAttribute(null,"var",pc.us().get(TESTSYM_KEY));
			cfTagCore.set__isweb(false);

			cfTagCore.set__name("Dump");
          
			cfTagCore.set__filename("Dump.cfc");
			cfTagCore.doStartTag();
			if (cfTagCore.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		}
		finally {
			pc.reuse(cfTagCore);
		}

		pc.write("");
	}
	
}
