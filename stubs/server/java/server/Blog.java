package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stands in for the backend's posts (朋友圈 blogs; seed section "blogs"), shown by the home feed and the blog screens, and the
 * forum's threads (seed section "bar", see Bar), which share their ids, floors, praise and favourites.
 */
public class Blog {
	/** Longer texts are cut in lists and marked with more "2". */
	static final int LIST_TEXT = 100;

	public String blog_id, user_id, time, title = "", type = "1", permission = "1", h_thumb, h_title, h_id, h_id_additional,
			jump_type;
	/** Pictures: {"content": url, "width", "height"}. */
	public List<Map<String, String>> pic = new ArrayList<>();
	/** Ids of the users who praised it, in order. */
	public Set<String> praise = new LinkedHashSet<>();
	/**
	 * Its floors (replies): {"post_id", "user_id", "time", "floor", "post_content": [PostContent], "replies": [{"user_id",
	 * "content", "time"}]}.
	 */
	public List<Map<String, Object>> posts = new ArrayList<>();
	/** A thread's forum category; null for a 朋友圈 post. "2" marks a top or elite thread. */
	public String cat_id, is_top = "1", is_elite = "1";
	/** A thread's blocks after its title, PostContent-shaped: {"type", "content", "width", "height", "video", "video_type"}. */
	public List<Map<String, Object>> content = new ArrayList<>();
	/** WeChat ids left on it (user&a=contact): {"user_id", "contact", "time"}. */
	public List<Map<String, Object>> contacts = new ArrayList<>();

	public static final List<Blog> all = Store.seedList("blogs", Blog.class);
	static {
		all.addAll(Store.seedList(Store.seed("bar").getAsJsonObject().getAsJsonArray("threads"), Blog.class));
	}

	public static Blog find(String id) {
		for (Blog b : all)
			if (b.blog_id.equals(id))
				return b;
		return null;
	}

	/** Newest first: the public posts and the viewer's own (forum threads are listed by the forum). */
	public static List<Blog> visible(Store.User viewer) {
		List<Blog> list = new ArrayList<>();
		for (Blog b : all)
			if (b.cat_id == null && (b.permission.equals("1") || viewer != null && viewer.user_id.equals(b.user_id)))
				list.add(b);
		list.sort(Comparator.comparingInt((Blog b) -> Integer.parseInt(b.blog_id)).reversed());
		return list;
	}

	/** The list item (Blog_list) as the viewer sees it. */
	public Map<String, Object> item(Store.User viewer) {
		Store.User author = Store.user(user_id);
		boolean cut = title.length() > LIST_TEXT;
		return Resp.map("blog_id", blog_id, "user_id", user_id, "avatar", author.avatar, "nickname", author.nickname,
				"certificate", author.certificate, "level_name", author.level, "user_desc", Api_user.accountTypeName(author.account_type),
				"time", time, "title", cut ? title.substring(0, LIST_TEXT) + "…" : title, "more", cut ? "2" : "1", "type", type,
				"pic", pic, "pic_desc", "共" + pic.size() + "张", "h_thumb", h_thumb, "h_title", h_title, "h_id", h_id,
				"h_id_additional", h_id_additional, "jump_type", jump_type, "permission", permission,
				"is_praise", viewer != null && praise.contains(viewer.user_id) ? "2" : "1",
				"praise_num", String.valueOf(praise.size()), "comment_num", String.valueOf(posts.size()));
	}

	/** A new post's id: one more than the highest held. */
	public static String nextId() {
		int max = 0;
		for (Blog b : all)
			max = Math.max(max, Integer.parseInt(b.blog_id));
		return String.valueOf(max + 1);
	}

	/** Stores a new post of the user (type "2" when it has pictures) and gives it. */
	static Blog add(String userId, String title, List<Map<String, String>> pics, String permission) {
		Blog b = new Blog();
		b.blog_id = nextId();
		b.user_id = userId;
		b.time = Store.now();
		b.title = title;
		b.pic = pics;
		b.type = pics.isEmpty() ? "1" : "2";
		b.permission = permission;
		all.add(b);
		return b;
	}

	/**
	 * The blocks text[i] and pic[i] (a file, or empty) of a publication form: the texts, joined by line breaks, go to title;
	 * the pictures are kept and given in order. Null when strict and a picture is no image ImageIO reads.
	 */
	static List<Map<String, String>> form(Req r, StringBuilder title, boolean strict) {
		List<Map<String, String>> pics = new ArrayList<>();
		for (int i = 0; r.p.containsKey("text[" + i + "]") || r.p.containsKey("pic[" + i + "]") || r.files.containsKey("pic[" + i + "]"); i++) {
			String text = r.get("text[" + i + "]").trim();
			if (!text.isEmpty())
				title.append(title.length() == 0 ? "" : "\n").append(text);
			byte[] pic = r.files.get("pic[" + i + "]");
			if (pic != null && pic.length > 0) {
				Map<String, String> kept = picture(pic, strict);
				if (kept == null)
					return null;
				pics.add(kept);
			}
		}
		return pics;
	}

	/**
	 * An uploaded picture kept, as a post's picture {"content", "width", "height"} of the size ImageIO reads; one it does
	 * not read gets the 600x800 of the app's crops, or with strict is refused (null).
	 */
	static Map<String, String> picture(byte[] data, boolean strict) {
		BufferedImage img = null;
		try {
			img = ImageIO.read(new ByteArrayInputStream(data));
		} catch (Exception e) {
			// not an image ImageIO reads
		}
		if (img == null && strict)
			return null;
		Map<String, String> m = new LinkedHashMap<>();
		m.put("content", Store.putUpload("jpg", data));
		m.put("width", String.valueOf(img == null ? 600 : img.getWidth()));
		m.put("height", String.valueOf(img == null ? 800 : img.getHeight()));
		return m;
	}

	/** The floor with this post_id and, first, the post holding it; null when there is none. */
	public static Object[] floor(String postId) {
		for (Blog b : all)
			for (Map<String, Object> f : b.posts)
				if (f.get("post_id").equals(postId))
					return new Object[] { b, f };
		return null;
	}

	/** Adds a floor by the user with the given blocks and gives it. */
	public Map<String, Object> addFloor(Store.User u, List<Map<String, Object>> blocks) {
		int max = 0, floor = 1;
		for (Blog b : all)
			for (Map<String, Object> f : b.posts)
				max = Math.max(max, Integer.parseInt((String) f.get("post_id")));
		for (Map<String, Object> f : posts)
			floor = Math.max(floor, Integer.parseInt((String) f.get("floor")));
		Map<String, Object> f = Resp.map("post_id", String.valueOf(max + 1), "user_id", u.user_id, "time", Store.now(),
				"floor", String.valueOf(floor + 1), "post_content", blocks, "replies", new ArrayList<Object>());
		posts.add(f);
		return f;
	}

	/** The text of its first text block (a thread's or post's title). */
	@SuppressWarnings("unchecked")
	static String text(Map<String, Object> floor) {
		for (Map<String, Object> c : (List<Map<String, Object>>) floor.get("post_content"))
			if ("1".equals(c.get("type")))
				return (String) c.get("content");
		return "";
	}

	/** The post itself as item 0 of its content page (PostItem). */
	public Map<String, Object> head(Store.User viewer) {
		Store.User author = Store.user(user_id);
		List<Map<String, Object>> blocks = new ArrayList<>();
		if (!title.isEmpty())
			blocks.add(Resp.map("type", "1", "content", title));
		for (Map<String, String> p : pic)
			blocks.add(Resp.map("type", "2", "content", p.get("content"), "width", p.get("width"), "height", p.get("height")));
		blocks.addAll(content);
		Map<String, Object> item = People.brief(author);
		item.putAll(Resp.map("level_name", author.level, "signature", author.signature, "time", time, "floor", "楼主", "is_op", "2", "post_content", type.equals("5") ? null : blocks,
				"h_thumb", h_thumb, "h_title", h_title, "h_id", h_id, "h_id_additional", h_id_additional, "jump_type", jump_type,
				"is_praise", viewer != null && praise.contains(viewer.user_id) ? "2" : "1",
				"praise_user", Resp.map("praise_user", praisers())));
		return item;
	}

	/** Who praised it, in order: [{"user_id", "avatar"}]. */
	public List<Object> praisers() {
		List<Object> list = new ArrayList<>();
		for (String id : praise)
			list.add(Resp.map("user_id", id, "avatar", Store.user(id).avatar));
		return list;
	}

	/** A floor as its content page shows it (PostItem, with its first five comments). */
	@SuppressWarnings("unchecked")
	public Map<String, Object> floorItem(Map<String, Object> f) {
		List<Map<String, Object>> replies = (List<Map<String, Object>>) f.get("replies");
		List<Object> comments = new ArrayList<>();
		for (Map<String, Object> c : replies.subList(0, Math.min(5, replies.size())))
			comments.add(Resp.map("content", c.get("content"), "nickname", Store.user((String) c.get("user_id")).nickname, "user_id",
					c.get("user_id")));
		Store.User writer = Store.user((String) f.get("user_id"));
		Map<String, Object> item = People.brief(writer);
		item.putAll(Resp.map("level_name", writer.level, "signature", writer.signature, "post_id", f.get("post_id"), "time", f.get("time"), "floor", f.get("floor") + "楼",
				"is_op", user_id.equals(f.get("user_id")) ? "2" : "1", "post_content", f.get("post_content"),
				"comment_user", Resp.map("list", comments, "more", replies.size() > 5 ? "2" : "1")));
		return item;
	}
}
