// Stand-in for the CFML function ImageDrawLine(image, x1, y1, x2, y2).
package railo.runtime.functions.image;

import railo.runtime.PageContext;

public final class ImageDrawLine {
	public static String call(PageContext pc, Object image, double x1, double y1, double x2, double y2) {
		ImageNew.image(image).g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
		return null;
	}
}
