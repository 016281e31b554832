/*
 * Writes a math-symbol palette and superscript and subscript controls as HTML. A style block first
 * sets link box widths for each span. Each symbol link then passes its character entity to
 * showSym2, and the Sup and Sub links call doRichText with superscript or subscript. Neither
 * script function is defined here.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;

public final class mint2e_html$cf extends Page {
	
	public final int getVersion() { return 3010201; }
	public final long getSourceLastModified() { return 1392569500000L; }
	public final long getCompileTime() { return 1395235374024L; }

	public final void call(PageContext pc) throws Throwable {
		// Box widths per span are 15px for symbols in #mmain, 26px in #moreW, 20px for the #sp2
		// spacer and 12px for the #sp spacer. The &minusps; link sits in an HTML comment that
		// opens at the end of this write and closes in the next, so the two writes must stay
		// together and in order.
		pc.write("\n<style>\t\n\t#mmain a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:15px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t #moreW a:link {\n\tfont-weight: bold; \n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left;\t\n\t// height:25px; \n\twidth:26px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\n\t#sp2 a:link {\n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left; \n\twidth:20px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}  \n\t\n\t #sp a:link {\n\tbackground-color: #D3D3D3;\n\tdisplay:inline-block;\n\tfloat: left; \n\twidth:12px; \n\ttext-align:center;\n\ttext-decoration:none;  /* unvisited link */\n\t}   \n\t\n</style>\n\n<span id=\"mmain\">\n<a href=\"#\" onclick=\"showSym2('&ne;')\">&ne;</a>\n<a href=\"#\" onclick=\"showSym2('&ge;')\">&ge;</a>\n<a href=\"#\" onclick=\"showSym2('&le;')\">&le;</a>\n<a href=\"#\" onclick=\"showSym2('&plusmn;')\">&plusmn;</a>&nbsp;&nbsp;\n<!--a href=\"#\" onclick=\"showSym2('&minusps;')\">&minusps;");
		// Sup and Sub each sit in a moreW span and take its 26px width, with blank #sp2 and #sp
		// links set between them as spacers.
		pc.write("</a>&nbsp;&nbsp; -->\n\n<a href=\"#\" onclick=\"showSym2('&prod;')\">&prod;</a>\n<a href=\"#\" onclick=\"showSym2('&isin;')\">&isin;</a>\n<a href=\"#\" onclick=\"showSym2('&frasl;')\">&frasl;</a>\n<a href=\"#\" onclick=\"showSym2('&radic;')\">&radic;</a>\n<a href=\"#\" onclick=\"showSym2('&infin;')\">&infin;</a>&nbsp;&nbsp;\n\n<a href=\"#\" onclick=\"showSym2('&sub;')\">&sub;</a>\n<a href=\"#\" onclick=\"showSym2('&sup;')\">&sup;</a>\n<a href=\"#\" onclick=\"showSym2('&cap;')\">&cap;</a>\n<a href=\"#\" onclick=\"showSym2('&cup;')\">&cup;</a>\n<a href=\"#\" onclick=\"showSym2('&int;')\">&int;</a>\n<a href=\"#\" onclick=\"showSym2('&asymp;')\">&asymp;</a>\n<a href=\"#\" onclick=\"showSym2('&forall;')\">&forall;</a>\n<a href=\"#\" onclick=\"showSym2('&part;')\">&part;</a>\n<a href=\"#\" onclick=\"showSym2('&deg;')\">&deg;</a>&nbsp;&nbsp;\n\n<a href=\"#\" onclick=\"showSym2('&#x3C0;')\">&#x3C0;</a>\n<a href=\"#\" onclick=\"showSym2('&sum;')\">&sum;</a>\n<a href=\"#\" onclick=\"showSym2('&#x3B5;')\">&#x3B5;</a>\n<a href=\"#\" onclick=\"showSym2('&#x3B4;')\">&#x3B4;</a>\n<a href=\"#\" onclick=\"showSym2('&#x3B8;')\">&#x3B8;</a> \n</span>\n\n<span id=\"sp2\">\n<a href=\"#\">&nbsp;</a>\n</span>\n<span id=\"moreW\">\n<a href=\"#\" onclick=\"doRichText('superscript')\">Sup&nbsp;</a> &nbsp;\n</span>\n<span id=\"sp\">\n<a href=\"#\">&nbsp;</a>\n</span>\n<span id=\"moreW\">\n<a href=\"#\" onclick=\"doRichText('subscript')\">Sub&nbsp;</a> \n</span>");
	}
}
