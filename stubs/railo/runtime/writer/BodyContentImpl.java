// Stand-in for the CFML engine's output buffer: a JSP body that collects what a page or tag body writes.
package railo.runtime.writer;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

public final class BodyContentImpl extends BodyContent {
	private final StringBuilder sb = new StringBuilder();

	public BodyContentImpl(JspWriter enclosing) { super(enclosing); }

	public void write(char[] c, int off, int len) { sb.append(c, off, len); }
	public void write(String s) { sb.append(s); }
	public void newLine() { sb.append('\n'); }
	public void print(boolean b) { sb.append(b); }
	public void print(char c) { sb.append(c); }
	public void print(int i) { sb.append(i); }
	public void print(long l) { sb.append(l); }
	public void print(float f) { sb.append(f); }
	public void print(double d) { sb.append(d); }
	public void print(char[] s) { sb.append(s); }
	public void print(String s) { sb.append(s); }
	public void print(Object o) { sb.append(o); }
	public void println() { newLine(); }
	public void println(boolean x) { print(x); newLine(); }
	public void println(char x) { print(x); newLine(); }
	public void println(int x) { print(x); newLine(); }
	public void println(long x) { print(x); newLine(); }
	public void println(float x) { print(x); newLine(); }
	public void println(double x) { print(x); newLine(); }
	public void println(char[] x) { print(x); newLine(); }
	public void println(String x) { print(x); newLine(); }
	public void println(Object x) { print(x); newLine(); }
	public void clear() { sb.setLength(0); }
	public void clearBuffer() { sb.setLength(0); }
	/**
	 * Both flush and close do nothing here, whereas the JSP BodyContent class throws an
	 * IOException from flush.
	 */
	public void flush() {}
	public void close() {}
	public int getRemaining() { return Integer.MAX_VALUE; }
	public Reader getReader() { return new StringReader(sb.toString()); }
	public String getString() { return sb.toString(); }
	public void writeOut(Writer out) throws IOException { out.write(sb.toString()); }
}
