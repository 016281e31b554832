package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;

public final class fancynotewrapper_cfm$cf extends Page {
	
	public final int getVersion(){
		return 3010201;
	}
	
	public final long getSourceLastModified(){
		return 1369582190000L;
	}
	
	public final long getCompileTime(){
		return 1369667272438L;
	}
	
	public final void call(PageContext pc) throws Throwable{
		pc.write("\r\n\r\n");
		// All output comes from coreDataUIa_simpler.cfm, preceded only by two line breaks.
		pc.doInclude("coreDataUIa_simpler.cfm");
	}
	
}
