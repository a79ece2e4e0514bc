// Backend stand-in (stubs/server): the state of Selfie, from the seed data.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/** Stands in for the backend's selfies (自拍打分; seed "tools"."selfies"): each picture with its score, owner and replies. */
public class Selfie {
	public String selfie_id, user_id = "", deviceid = "", path, width, height, time;
	public int score;
	/** Replies: {"reply_id", "user_id", "content", "time"}. */
	public List<Map<String, String>> replies = new ArrayList<>();

	public static final List<Selfie> all = new ArrayList<>();
	static {
		all.addAll(Arrays.asList(Store.GSON.fromJson(Store.seed("tools").getAsJsonObject().get("selfies"), Selfie[].class)));
	}

	public static Selfie find(String id) {
		for (Selfie s : all)
			if (s.selfie_id.equals(id))
				return s;
		return null;
	}

	/** Highest score first, the earlier of equal scores first. */
	public static List<Selfie> ranked() {
		List<Selfie> list = new ArrayList<>(all);
		list.sort(Comparator.comparingInt((Selfie s) -> -s.score));
		return list;
	}

	/** Keeps a picture with the score its bytes give (60 to 99); null when it is no picture. */
	static Selfie add(byte[] picture, Store.User owner, String deviceid) throws IOException {
		BufferedImage img = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
		if (img == null)
			return null;
		CRC32 crc = new CRC32();
		crc.update(picture);
		Selfie s = new Selfie();
		s.selfie_id = String.valueOf(all.size() + 1);
		s.user_id = owner == null ? "" : owner.user_id;
		s.deviceid = deviceid;
		s.path = Store.putUpload("jpg", picture);
		s.width = String.valueOf(img.getWidth());
		s.height = String.valueOf(img.getHeight());
		s.time = Store.now();
		s.score = 60 + (int) (crc.getValue() % 40);
		all.add(s);
		return s;
	}

	int rank() {
		return ranked().indexOf(this) + 1;
	}

	/** Its owner as a row shows him: a user, or a guest. */
	Store.User owner() {
		Store.User u = Store.user(user_id);
		if (u == null) {
			u = new Store.User();
			u.user_id = "";
			u.nickname = "游客";
			u.avatar = Store.BASE + "pic/guest.png";
		}
		return u;
	}
}
