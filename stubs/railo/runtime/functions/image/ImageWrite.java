// Stand-in for the CFML function ImageWrite(image, path): the file type by its extension.
package railo.runtime.functions.image;

import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import railo.runtime.PageContext;

public final class ImageWrite {
	public static String call(PageContext pc, Object image, String path) throws IOException {
		File f = pc.getHost().file(path);
		f.getParentFile().mkdirs();
		String ext = f.getName().contains(".") ? f.getName().substring(f.getName().lastIndexOf('.') + 1) : "png";
		ImageIO.write(ImageNew.image(image).image, ext.equalsIgnoreCase("jpg") ? "jpeg" : ext, f);
		return null;
	}
}
