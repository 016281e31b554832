// Stand-in for the CFML engine's row counter of a query loop.
package railo.runtime.util;

public final class NumberIterator {
	private int current;
	private final int last;

	private NumberIterator(int from, int last) {
		this.current = from;
		this.last = last;
	}

	public static NumberIterator load(double from, int last) { return new NumberIterator((int) from, last); }

	public static void release(NumberIterator it) {}

	public boolean isValid() { return current <= last; }

	public int current() { return current; }

	public void setCurrent(int current) { this.current = current; }
}
