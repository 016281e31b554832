package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;

/**
 * /knb/interfaceC.cfm, the content of indexss.cfm's single-screen window (loaded with ?wid=): the note form
 * (coreDataUIa_simpler.cfm, with the editor textbox1 and the scn/scn2 resize buttons) in leftNav, a narrow
 * zone, and the subjects overview (effortsVisualWeb2s.cfm) in rightNav, laid out as indexss's shrink() sets
 * them; indexss's redo() loads the same two pages back into those divs.
 */
public final class interfacec_cfm$cf extends Page {

	public final int getVersion() { return 3010201; }
	public final long getSourceLastModified() { return 1431789262000L; }
	public final long getCompileTime() { return 1431987551193L; }

	public final void call(PageContext pc) throws Throwable {
		pc.write("\n<div id=\"leftNav\" style=\"width: 48%; float:left; background-color:#DFE8F6\">\n\t");
		pc.doInclude("coreDataUIa_simpler.cfm");
		pc.write("\n</div>\n\n<div id=\"zone\" style=\"width: 2%; float:left\">&nbsp;</div>\n\n"
				+ "<div id=\"rightNav\" style=\"width: 50%; float:right\">\n\t");
		pc.doInclude("effortsVisualWeb2s.cfm");
		pc.write("\n</div>\n");
	}
}
