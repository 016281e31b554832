// Stand-in for the CFML function ImageDrawText(image, text, x, y [, {size, style, underline}]).
package railo.runtime.functions.image;

import java.awt.Font;
import java.awt.Graphics2D;
import railo.runtime.PageContext;
import railo.runtime.op.Caster;
import railo.runtime.type.Struct;

public final class ImageDrawText {
	public static String call(PageContext pc, Object image, String text, double x, double y, Struct attr) {
		Graphics2D g = ImageNew.image(image).g;
		Font font = g.getFont();
		int size = (int) Caster.toDoubleValue(attr.get("size", (double) font.getSize()));
		String style = Caster.toString(attr.get("style", "plain"));
		g.setFont(new Font(Caster.toString(attr.get("font", font.getFamily())),
				style.equalsIgnoreCase("bold") ? Font.BOLD : style.equalsIgnoreCase("italic") ? Font.ITALIC : Font.PLAIN, size));
		g.drawString(text, (float) x, (float) y);
		return null;
	}
}
