// Backend stand-in (stubs/server): the placeholder images and files it serves.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Files the backend serves outside index.php: /pic/NAME.png (placeholder images), /upload/NAME and /download/NAME. */
final class Media {
	static Resp get(String path) throws IOException {
		if (path.startsWith("/pic/") && path.endsWith(".png"))
			return Resp.bytes("image/png", placeholder(path.substring(5)));
		if (path.startsWith("/upload/") && Store.uploads.containsKey(path.substring(8)))
			return Resp.bytes("image/jpeg", Store.uploads.get(path.substring(8)));
		if (path.equals("/download/" + Api_version.file()))
			return Resp.bytes("application/vnd.android.package-archive", Api_version.updatePackage());
		return Resp.notFound("没有这个文件");
	}

	/** A 240x240 PNG of one colour, chosen by the name. */
	static byte[] placeholder(String name) throws IOException {
		BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f));
		g.fillRect(0, 0, 240, 240);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
