/*
 * Renders a fixed HTML fragment. It is a row of links that each pass a math or Greek symbol entity
 * to a client-side showSym2 function, followed by Sup and Sub links that call doRichText with
 * 'superscript' or 'subscript'. The Railo runtime calls call with the request's PageContext, and
 * the page reads and keeps no state.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;

public final class minte_html$cf extends Page {


	public final int getVersion() {return 3010201;}
	/**
	 * Both timestamps are constants in milliseconds since the epoch, written into the class rather
	 * than read from the source file at run time.
	 */
	public final long getSourceLastModified() {return 1392524396000L;}
	public final long getCompileTime() {return 1394158184716L;}

	public final void call(PageContext pc) throws Throwable {
		// A single write emits the whole fragment. The link for minusps sits inside an HTML
		// comment, so it is sent but not shown. Every symbol link uses href '#', so the click's
		// effect comes from its onclick handler.
		pc.write("\n<span id=\"mmain\">\n<a href=\"#\" onclick=\"showSym2('&ne;')\">&ne;</a>\n<a href=\"#\" onclick=\"showSym2('&ge;')\">&ge;</a>\n<a href=\"#\" onclick=\"showSym2('&le;')\">&le;</a>\n<a href=\"#\" onclick=\"showSym2('&plusmn;')\">&plusmn;</a>&nbsp;&nbsp;\n<!--a href=\"#\" onclick=\"showSym2('&minusps;')\">&minusps;</a>&nbsp;&nbsp; -->\n\n<a href=\"#\" onclick=\"showSym2('&prod;')\">&prod;</a>\n<a href=\"#\" onclick=\"showSym2('&isin;')\">&isin;</a>\n<a href=\"#\" onclick=\"showSym2('&frasl;')\">&frasl;</a>\n<a href=\"#\" onclick=\"showSym2('&radic;')\">&radic;</a>\n<a href=\"#\" onclick=\"showSym2('&infin;')\">&infin;</a>&nbsp;&nbsp;\n\n<a href=\"#\" onclick=\"showSym2('&sub;')\">&sub;</a>\n<a href=\"#\" onclick=\"showSym2('&sup;')\">&sup;</a>\n<a href=\"#\" onclick=\"showSym2('&cap;')\">&cap;</a>\n<a href=\"#\" onclick=\"showSym2('&cup;')\">&cup;</a>\n<a href=\"#\" onclick=\"showSym2('&int;')\">&int;</a>\n<a href=\"#\" onclick=\"showSym2('&asymp;')\">&asymp;</a>\n<a href=\"#\" onclick=\"showSym2('&forall;')\">&forall;</a>\n<a href=\"#\" onclick=\"showSym2('&part;')\">&part;</a>\n<a href=\"#\" onclick=\"showSym2('&deg;')\">&deg;</a>&nbsp;&nbsp;\n\n<a href=\"#\" onclick=\"showSym2('&#x3C0;')\">&#x3C0;</a>\n<a href=\"#\" onclick=\"showSym2('&sum;')\">&sum;</a>\n<a href=\"#\" onclick=\"showSym2('&#x3B5;')\">&#x3B5;</a>\n<a href=\"#\" onclick=\"showSym2('&#x3B4;')\">&#x3B4;</a>\n<a href=\"#\" onclick=\"showSym2('&#x3B8;')\">&#x3B8;</a> \n</span>\n<a href=\"#\">&nbsp;&nbsp;</a>\n<a href=\"#\">&nbsp;</a>\n<span id=\"moreW\">\n<a href=\"#\" onclick=\"doRichText('superscript')\">Sup&nbsp;</a> &nbsp;\n</span>\n<span id=\"sp\">\n<a href=\"#\">&nbsp;</a>\n</span>\n<span id=\"moreW\">\n<a href=\"#\" onclick=\"doRichText('subscript')\">Sub&nbsp;</a> &nbsp;\n</span>");
	}
}
