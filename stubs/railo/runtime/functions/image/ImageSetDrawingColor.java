// Stand-in for the CFML function ImageSetDrawingColor(image, color).
package railo.runtime.functions.image;

import railo.runtime.PageContext;

public final class ImageSetDrawingColor {
	public static String call(PageContext pc, Object image, String color) {
		ImageNew.image(image).g.setColor(ImageNew.color(color));
		return null;
	}
}
