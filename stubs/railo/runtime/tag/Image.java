// Stand-in for the CFML engine's cfimage: action="writeToBrowser" writes the image into the page as PNG.
package railo.runtime.tag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import railo.runtime.exp.PageException;
import railo.runtime.functions.image.ImageNew;

public final class Image extends BaseTag {
	private Object source;
	private String action = "";

	public void setSource(Object source) { this.source = source; }

	public void setAction(String action) { this.action = action; }

	public int doEndTag() throws IOException {
		// The engine's cfimage also reads, writes, resizes and converts images; this stub rejects
		// those actions.
		if (!action.equalsIgnoreCase("writeToBrowser")) throw new PageException("application", "cfimage action [" + action + "] is not supported");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(ImageNew.image(source).image, "png", png);
		pageContext.write("<img src=\"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()) + "\" />");
		return EVAL_PAGE;
	}
}
