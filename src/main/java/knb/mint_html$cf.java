/*
 * Writes the same symbol palette as mint2e_html, but each symbol link passes its entity to showSym
 * rather than showSym2. The Sup and Sub links call doRichText. No style block is written, so link
 * sizing comes from whatever styles the including page already has for #mmain, #moreW and #sp.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;

public final class mint_html$cf extends Page {
	
	public final int getVersion() { return 3010201; }
	public final long getSourceLastModified() { return 1392490466000L; }
	public final long getCompileTime() { return 1394157915265L; }

	public final void call(PageContext pc) throws Throwable {
		// Symbols are grouped into runs separated by double &nbsp; gaps. The &minusps; link sits
		// inside an HTML comment and is never shown.
		pc.write("\n<span id=\"mmain\">\n<a href=\"#\" onclick=\"showSym('&ne;')\">&ne;</a>\n<a href=\"#\" onclick=\"showSym('&ge;')\">&ge;</a>\n<a href=\"#\" onclick=\"showSym('&le;')\">&le;</a>\n<a href=\"#\" onclick=\"showSym('&plusmn;')\">&plusmn;</a>&nbsp;&nbsp;\n<!--a href=\"#\" onclick=\"showSym('&minusps;')\">&minusps;</a>&nbsp;&nbsp; -->\n\n<a href=\"#\" onclick=\"showSym('&prod;')\">&prod;</a>\n<a href=\"#\" onclick=\"showSym('&isin;')\">&isin;</a>\n<a href=\"#\" onclick=\"showSym('&frasl;')\">&frasl;</a>\n<a href=\"#\" onclick=\"showSym('&radic;')\">&radic;</a>\n<a href=\"#\" onclick=\"showSym('&infin;')\">&infin;</a>&nbsp;&nbsp;\n\n<a href=\"#\" onclick=\"showSym('&sub;')\">&sub;</a>\n<a href=\"#\" onclick=\"showSym('&sup;')\">&sup;</a>\n<a href=\"#\" onclick=\"showSym('&cap;')\">&cap;</a>\n<a href=\"#\" onclick=\"showSym('&cup;')\">&cup;</a>\n<a href=\"#\" onclick=\"showSym('&int;')\">&int;</a>\n<a href=\"#\" onclick=\"showSym('&asymp;')\">&asymp;</a>\n<a href=\"#\" onclick=\"showSym('&forall;')\">&forall;</a>\n<a href=\"#\" onclick=\"showSym('&part;')\">&part;</a>\n<a href=\"#\" onclick=\"showSym('&deg;')\">&deg;");
		// The split falls inside the &deg; link, whose closing tag starts this write, so the two
		// writes must stay together and in order.
		pc.write("</a>&nbsp;&nbsp;\n\n<a href=\"#\" onclick=\"showSym('&#x3C0;')\">&#x3C0;</a>\n<a href=\"#\" onclick=\"showSym('&sum;')\">&sum;</a>\n<a href=\"#\" onclick=\"showSym('&#x3B5;')\">&#x3B5;</a>\n<a href=\"#\" onclick=\"showSym('&#x3B4;')\">&#x3B4;</a>\n<a href=\"#\" onclick=\"showSym('&#x3B8;')\">&#x3B8;</a> \n</span>\n<a href=\"#\">&nbsp;&nbsp;</a>\n<a href=\"#\">&nbsp;</a>\n<span id=\"moreW\">\n<a href=\"#\" onclick=\"doRichText('superscript')\">Sup&nbsp;</a> &nbsp;\n</span>\n<span id=\"sp\">\n<a href=\"#\">&nbsp;</a>\n</span>\n<span id=\"moreW\">\n<a href=\"#\" onclick=\"doRichText('subscript')\">Sub&nbsp;</a> &nbsp;\n</span>");
	}
}
