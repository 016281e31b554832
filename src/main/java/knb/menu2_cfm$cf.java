/*
 * Writes a search and toolbar fragment: a style block for inputs and blue buttons, then table
 * cells holding a search form and buttons chosen by session flags. Session MODE2 picks the form
 * target and decides whether Add Note shows; session DRAW decides whether Sketch shows. It emits
 * td cells with no enclosing row or table, so the page that includes it must supply them.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.op.Operator;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class menu2_cfm$cf extends Page {
	
	private static final Collection.Key modeKey = KeyImpl.getInstance("MODE2");
	private static final Collection.Key drawKey = KeyImpl.getInstance("DRAW");
	
	public final int getVersion() { return 3010201; }
	public final long getSourceLastModified() { return 1401248140000L; }
	public final long getCompileTime() { return 1401846889171L; }

	public final void call(PageContext pc) throws Throwable {
		pc.write("\n<style>\n\tinput {\n\t\tborder: 2px solid #BDD3FF;\n\t\tpadding: 7.25px 15px;\n\t\t}\n      button.blue-minimal {\n            background: #407dc7;\n\t\t\t// background: #BDD3FF;\n            background-image: -webkit-gradient(linear, 0% 0%, 0% 100%, from(#407dc7), to(#4279b8));\n            background-image: -webkit-linear-gradient(top, #407dc7, #4279b8);\n            background-image:    -moz-linear-gradient(top, #407dc7, #4279b8);\n            background-image:     -ms-linear-gradient(top, #407dc7, #4279b8);\n            background-image:      -o-linear-gradient(top, #407dc7, #4279b8);\n            border-width: 1px;\n            color: white;\n            text-shadow: 0 1px 0 #808080;\n            // padding: 10px 20px;\n\t\t\tpadding: 5px 10px;\n            border-color: white #a1c1e6 #2b4763 #a1c1e6;\n            border-style: solid;\n            border-radius: 5px;\n            box-shadow: 0 1px 7px #080808;\n        }\n        button.blue-minimal:hover {\n            box-shadow: 0 1px 5px #222;\n        }\n        button.blue-minimal:active {\n            box-shadow: inset 0 1px 7px #565656;\n            border-width: 1px;\n            border-color: white #a1c1e6 black #a1c1e6;\n            border-style: solid;\n        }\n");
		pc.write("</style>\n\t\t\n");
		// Defines browser with "0" when it is not already set.
		pc.param("any", "browser", "0");
		pc.write("\n\n<td style=\"vertical-valign:top; white-space:nowrap;\">\n\t<span id=\"srch\">\n\t<form action=");
		// Operator.compare returns 0 on equality, so only a MODE2 of 1 posts to KNB_main_s2.cfm;
		// 0, 2 or any other value posts to KNB_main_s.cfm.
		if(Operator.compare(pc.sessionScope().get(modeKey), 1.0) == 0) {
			pc.write("KNB_main_s2.cfm");
		} else {
			pc.write("KNB_main_s.cfm");
		}
		// The text field is named SearchTerm, which matches the FORM.SearchTerm that the search
		// page checks before using it.
		pc.write(" method=\"post\">\n\t<input TYPE=\"TEXT\" NAME=\"SearchTerm\" required=\"yes\" message=\"Please enter a search term\" size=\"10\" style=\"border-color:lightblue\">\n\t<button class=\"blue-minimal\">Go</button>\n\t</form>\n\t</span>\n</td>\n<td width=\"2%\"></td>\n<td style=\"float:right; vertical-align:top; white-space:nowrap;\"> \n\t");
		// Add Note shows only when MODE2 is exactly 0, so a MODE2 of 1 both switches the search
		// target and hides this button.
		if(Operator.compare(pc.sessionScope().get(modeKey), 0.0) == 0) {
			pc.write("\n\t\t<button class=\"blue-minimal\" onclick=\"document.location.href='fancynote.cfm';\">Add Note</button>\n\t\t&nbsp;\n\t");
		}
		pc.write("\n\t");
		// Sketch does not depend on MODE2 and appears only when DRAW equals 1.
		if(Operator.compare(pc.sessionScope().get(drawKey), 1.0) == 0) {
			pc.write("\n\t\t<button class=\"blue-minimal\" onclick=\"document.location.href='powernote.cfm';\">Sketch</button>\n\t\t&nbsp;\n\t");
		}
		// Settings and Help always show. Help opens a window 280 pixels narrower and 65 shorter
		// than the screen, so a 1920 by 1080 screen gives 1640 by 1015.
		pc.write("\t\n\t<button class=\"blue-minimal\" onclick=\"document.location.href='settings.cfm';\">Settings</button>\n\t&nbsp; \n\t<button class=\"blue-minimal\" onclick=\"window.open('Help.html','help','width='+(screen.width-280)+',height='+(screen.height-65)+',resizable=yes,scrollbars=yes');\" >Help</button>\n\t&nbsp;&nbsp;\n</td>");
	}
}
