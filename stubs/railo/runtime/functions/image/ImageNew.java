// Stand-in for the CFML function ImageNew("", width, height, type, color): a blank image (java.awt, headless).
package railo.runtime.functions.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

public final class ImageNew {
	/** The image value of the image functions: the picture and the drawing state. */
	public static final class Img {
		public final BufferedImage image;
		public final Graphics2D g;

		Img(BufferedImage image) {
			this.image = image;
			this.g = image.createGraphics();
			g.setColor(Color.BLACK);
		}
	}

	public static Img call(PageContext pc, String source, String width, String height, String type, String color) {
		Img img = new Img(new BufferedImage((int) Caster.toDoubleValue(width), (int) Caster.toDoubleValue(height), BufferedImage.TYPE_INT_RGB));
		img.g.setColor(color(color));
		img.g.fillRect(0, 0, img.image.getWidth(), img.image.getHeight());
		img.g.setColor(Color.BLACK);
		return img;
	}

	public static Img image(Object o) {
		if (o instanceof Img) return (Img) o;
		throw new PageException("expression", "[" + Caster.toString(o) + "] is no image");
	}

	/** A color by name (black, red …) or as hex digits, with or without #. */
	static Color color(String c) {
		String s = c.trim().replace("#", "");
		if (s.matches("[0-9a-fA-F]{6}")) return new Color(Integer.parseInt(s, 16));
		try {
			return (Color) Color.class.getField(s.toLowerCase()).get(null);
		} catch (ReflectiveOperationException e) {
			throw new PageException("expression", "invalid color [" + c + "]");
		}
	}
}
