package server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stands in for the backend's hospitals (seed section "hospitals"): each hospital is also its circle (group_id =
 * hospital_id) with members (status "5" pending, "10" joined), managers and editors, its plaza posts, price quotes and
 * coupons (all three kept as posts in the shared post store, Blog), the surgery items of the twelve price categories,
 * and the consultation requests received.
 */
public class Hospital {
	static final JsonObject SEED = Store.seed("hospitals").getAsJsonObject();
	/** Korean won per yuan, for the quote and coupon forms. */
	static final float EXCHANGE_RATE = SEED.get("exchange_rate").getAsFloat();

	public String hospital_id, name, additional_name = "", avatar, certificate = "", district_id, telephone = "",
			additional_telephone = "", address = "", additional_address = "", commitment = "", dialog = "1", dialog_url = "",
			join_coupon = "1", creator;
	/** user_id → "5" (pending) or "10" (joined). */
	public Map<String, String> members = new LinkedHashMap<>();
	public Set<String> managers = new LinkedHashSet<>(), editors = new LinkedHashSet<>();
	/** Plaza posts' blog ids, oldest first. */
	public List<String> plaza = new ArrayList<>();
	/** Join requests of hospital accounts: {"user_id", "identity_card_text", "business_license_text", pictures' urls}. */
	public List<Map<String, String>> applications = new ArrayList<>();

	/** A surgery item of a price category (classification_id "1".."12"). */
	public static class Item {
		public String classification_id, parent, name, additional_name = "";
	}

	/** A price quote or a coupon: a post of the shared store with its prices. */
	public static class Offer {
		public String blog_id, hospital_id, classification_id, price = "", additional_price = "", original_price = "",
				additional_original_price = "", person_limit = "", expiry_date = "";
		/** Coupons: ids of the users who bought one. */
		public Set<String> buyers = new LinkedHashSet<>();
	}

	public static final List<Hospital> all = new ArrayList<>();
	public static final List<Item> items = new ArrayList<>();
	public static final List<Offer> prices = new ArrayList<>(), coupons = new ArrayList<>();
	/** Consultation and reservation requests: {"hospital_id" or "organ_id", "user_id", "name", "mobilephone", "message", "time"}. */
	public static final List<Map<String, String>> orders = new ArrayList<>();

	static {
		for (com.google.gson.JsonElement e : SEED.getAsJsonArray("list")) {
			JsonObject o = e.getAsJsonObject();
			Hospital h = Store.GSON.fromJson(o, Hospital.class);
			for (com.google.gson.JsonElement p : o.getAsJsonArray("plaza_posts")) {
				JsonObject po = p.getAsJsonObject();
				h.plaza.add(newBlog(po.get("user_id").getAsString(), po.get("title").getAsString(), new ArrayList<>(), "1").blog_id);
			}
			all.add(h);
		}
		for (com.google.gson.JsonElement e : SEED.getAsJsonArray("items"))
			items.add(Store.GSON.fromJson(e, Item.class));
		for (String kind : new String[] { "prices", "coupons" })
			for (com.google.gson.JsonElement e : SEED.getAsJsonArray(kind)) {
				JsonObject o = e.getAsJsonObject();
				Offer f = Store.GSON.fromJson(o, Offer.class);
				f.blog_id = newBlog(o.get("user_id").getAsString(), o.get("title").getAsString(), new ArrayList<>(), "1").blog_id;
				(kind.equals("prices") ? prices : coupons).add(f);
			}
	}

	public static Hospital find(String id) {
		for (Hospital h : all)
			if (h.hospital_id.equals(id))
				return h;
		return null;
	}

	public static Item item(String id) {
		for (Item i : items)
			if (i.classification_id.equals(id))
				return i;
		return null;
	}

	static Offer offer(List<Offer> list, String blogId) {
		for (Offer f : list)
			if (f.blog_id.equals(blogId))
				return f;
		return null;
	}

	/** Whether a hospital of this district shows under the region tab (district_id "" all, 5000 Korea, 1 China, 6000
	 * abroad) or the city picked. */
	boolean inDistrict(String id) {
		if (id.isEmpty() || id.equals(district_id))
			return true;
		String region = district_id.matches("50\\d\\d") ? "5000" : district_id.equals("6000") ? "6000" : "1";
		return id.equals(region);
	}

	String status(Store.User u) {
		return u == null ? "1" : members.getOrDefault(u.user_id, "1");
	}

	boolean canEdit(Store.User u) {
		return u != null && (editors.contains(u.user_id) || managers.contains(u.user_id));
	}

	/** A new post of the shared store (type "2" when it has pictures). */
	static Blog newBlog(String userId, String title, List<Map<String, String>> pics, String permission) {
		int max = 0;
		for (Blog b : Blog.all)
			max = Math.max(max, Integer.parseInt(b.blog_id));
		Blog b = new Blog();
		b.blog_id = String.valueOf(max + 1);
		b.user_id = userId;
		b.time = Store.now();
		b.title = title;
		b.pic = pics;
		b.type = pics.isEmpty() ? "1" : "2";
		b.permission = permission;
		Blog.all.add(b);
		return b;
	}

	/** The text[i]/pic[i] blocks of a publication form: texts joined, pictures kept. Null when all are empty. */
	static Blog blocks(Req r, Store.User u, String permission) {
		StringBuilder text = new StringBuilder();
		List<Map<String, String>> pics = new ArrayList<>();
		for (int i = 0; r.p.containsKey("text[" + i + "]") || r.p.containsKey("pic[" + i + "]") || r.files.containsKey("pic[" + i + "]"); i++) {
			String t = r.get("text[" + i + "]").trim();
			if (!t.isEmpty())
				text.append(text.length() == 0 ? "" : "\n").append(t);
			byte[] pic = r.files.get("pic[" + i + "]");
			if (pic != null && pic.length > 0)
				pics.add(picture(pic));
		}
		return text.length() == 0 && pics.isEmpty() ? null : newBlog(u.user_id, text.toString(), pics, permission);
	}

	static Map<String, String> picture(byte[] data) {
		int w = 600, h = 800;
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
			if (img != null) {
				w = img.getWidth();
				h = img.getHeight();
			}
		} catch (Exception e) {
			// not an image ImageIO reads: the form's 600x800 crop
		}
		Map<String, String> m = new LinkedHashMap<>();
		m.put("content", Store.putUpload("jpg", data));
		m.put("width", String.valueOf(w));
		m.put("height", String.valueOf(h));
		return m;
	}

	/** A value the app URL-encoded before its form encoding. */
	static String twice(Req r, String name) {
		try {
			return URLDecoder.decode(r.get(name), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return r.get(name);
		}
	}

	/** A list row of a post (Blog_list) with its comments and praisers. */
	static Map<String, Object> row(Blog b, Store.User viewer) {
		Map<String, Object> m = b.item(viewer);
		List<Object> comments = new ArrayList<>();
		for (Map<String, Object> post : b.posts)
			comments.add(Resp.map("content", text(post), "nickname", String.valueOf(post.get("nickname")), "user_id", post.get("user_id")));
		m.put("comment_user", Resp.map("list", comments.size() > 5 ? comments.subList(0, 5) : comments, "more", comments.size() > 5 ? "2" : "1"));
		m.put("praise_user", Resp.map("praise_user", b.praisers()));
		return m;
	}

	/** The first text of a floor. */
	@SuppressWarnings("unchecked")
	static String text(Map<String, Object> post) {
		Object content = post.get("post_content");
		if (content instanceof List)
			for (Object c : (List<Object>) content)
				if (c instanceof Map && "1".equals(String.valueOf(((Map<String, Object>) c).get("type"))))
					return String.valueOf(((Map<String, Object>) c).get("content"));
		return "";
	}

	/** Item 0 of a content page: the post itself, its text and pictures as blocks. */
	static Map<String, Object> head(Blog b, Store.User viewer) {
		Store.User a = Store.user(b.user_id);
		List<Object> blocks = new ArrayList<>();
		if (!b.title.isEmpty())
			blocks.add(Resp.map("type", "1", "content", b.title));
		for (Map<String, String> p : b.pic)
			blocks.add(Resp.map("type", "2", "content", p.get("content"), "width", p.get("width"), "height", p.get("height")));
		return Resp.map("post_id", "0", "user_id", b.user_id, "avatar", a.avatar, "nickname", a.nickname, "certificate", a.certificate,
				"level_name", a.level, "user_desc", Api_user.accountTypeName(a.account_type), "signature", a.signature, "time", b.time,
				"floor", "1", "is_op", "2", "post_content", blocks,
				"is_praise", viewer != null && b.praise.contains(viewer.user_id) ? "2" : "1",
				"praise_user", Resp.map("praise_user", b.praisers()), "comment_user", Resp.map("list", new ArrayList<>(), "more", "1"));
	}
}
