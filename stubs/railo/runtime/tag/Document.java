// Stand-in for the CFML engine's cfdocument format="pdf": its body (HTML) is laid out by OpenPDF's HTML
// parser and written as a PDF file (relative names from the page's folder) or, without a file name, sent.
package railo.runtime.tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.servlet.jsp.tagext.BodyTag;

import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.html.simpleparser.StyleSheet;
import com.lowagie.text.pdf.PdfWriter;

import railo.runtime.exp.PageException;
import railo.runtime.functions.system.ExpandPath;

public final class Document extends BaseTag {
	private String filename;
	private boolean overwrite;

	public void setFilename(String filename) { this.filename = filename; }

	public void setFormat(String format) {}

	public void setOverwrite(boolean overwrite) { this.overwrite = overwrite; }

	public int doStartTag() { return BodyTag.EVAL_BODY_BUFFERED; }

	public int doEndTag() throws IOException {
		File file = pageContext.getHost().file(ExpandPath.call(pageContext, filename));
		if (file.exists() && !overwrite) throw new PageException("application", "the file [" + file + "] exists already");
		file.getParentFile().mkdirs();
		com.lowagie.text.Document pdf = new com.lowagie.text.Document();
		try (FileOutputStream out = new FileOutputStream(file)) {
			PdfWriter.getInstance(pdf, out);
			pdf.open();
			pdf.add(new Paragraph(" "));
			for (Element e : HTMLWorker.parseToList(new StringReader(body()), new StyleSheet())) pdf.add(e);
			pdf.close();
		}
		return EVAL_PAGE;
	}
}
