// Stand-in for the CFML function IsImageFile(path): whether the file holds an image.
package railo.runtime.functions.image;

import java.io.IOException;
import javax.imageio.ImageIO;
import railo.runtime.PageContext;

public final class IsImageFile {
	public static boolean call(PageContext pc, String path) {
		try {
			return ImageIO.read(pc.getHost().file(path)) != null;
		} catch (IOException e) {
			return false;
		}
	}
}
