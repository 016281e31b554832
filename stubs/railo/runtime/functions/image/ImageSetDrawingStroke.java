// Stand-in for the CFML function ImageSetDrawingStroke(image, {width, endcaps, dashArray}).
package railo.runtime.functions.image;

import java.awt.BasicStroke;
import railo.runtime.PageContext;
import railo.runtime.op.Caster;
import railo.runtime.type.Struct;

public final class ImageSetDrawingStroke {
	public static String call(PageContext pc, Object image, Struct attr) {
		float width = (float) Caster.toDoubleValue(attr.get("width", 1d));
		String caps = Caster.toString(attr.get("endcaps", "square"));
		int cap = caps.equalsIgnoreCase("round") ? BasicStroke.CAP_ROUND : caps.equalsIgnoreCase("butt") ? BasicStroke.CAP_BUTT : BasicStroke.CAP_SQUARE;
		float[] dash = null;
		Object d = attr.get("dashArray", null);
		if (d instanceof java.util.List && !((java.util.List<?>) d).isEmpty()) {
			java.util.List<?> l = (java.util.List<?>) d;
			dash = new float[l.size()];
			for (int i = 0; i < dash.length; i++) dash[i] = (float) Caster.toDoubleValue(l.get(i));
		}
		ImageNew.image(image).g.setStroke(new BasicStroke(width, cap, BasicStroke.JOIN_ROUND, 10f, dash, 0f));
		return null;
	}
}
