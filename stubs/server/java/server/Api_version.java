// Backend stand-in (stubs/server): its c=version actions.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** c=version: the newest app version (seed section "version") and its update package, served at /download/FILE. */
public class Api_version {
	static final JsonObject SEED = Store.seed("version").getAsJsonObject();
	/** The newest version; a run may raise it to offer an update. */
	public static String version = SEED.get("version").getAsString();
	public static String description = SEED.get("description").getAsString();

	public static Resp update(Req r) {
		return Resp.ok("", info(r));
	}

	/** {"is_update": "1" when the app's version (parameter v) is older, "description", "url"}. */
	static Object info(Req r) {
		double v;
		try {
			v = Double.parseDouble(r.get("v"));
		} catch (NumberFormatException e) {
			v = 0;
		}
		return Resp.map("is_update", v < Double.parseDouble(version) ? "1" : "0", "description", description,
				"url", Store.BASE + "download/" + file());
	}

	static String file() {
		return "zrmnsq-" + version + ".apk";
	}

	/** The package of the newest version: an archive naming it. */
	static byte[] updatePackage() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write((version + "\n" + description + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}
}
