// Stand-in for the CFML function ImageSetAntialiasing(image, "on"|"off").
package railo.runtime.functions.image;

import java.awt.RenderingHints;
import railo.runtime.PageContext;

public final class ImageSetAntialiasing {
	public static String call(PageContext pc, Object image, String onOff) {
		ImageNew.image(image).g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				onOff.equalsIgnoreCase("on") ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		return null;
	}
}
