// Backend stand-in (stubs/server): its c=bar actions.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** c=bar: the forum's thread lists, search, new threads (text and pictures, a question, a video link) and moving them. */
public class Api_bar {
	public static Resp public_threads(Req r) {
		String cat = r.get("cat_id");
		if (Bar.category(cat) == null)
			return Resp.fail("分类不存在");
		return Bar.page(r, Bar.threads(b -> b.cat_id.equals(cat)), cat);
	}

	/** The hot words offered before a search; the app reads data.tags even on failure. */
	public static Resp threads_search_init(Req r) {
		return Resp.ok("", Resp.map("tags", Bar.hotTags()));
	}

	/** Threads whose title or text holds the word; the app reads data.thread_list even on failure. */
	public static Resp threads_search(Req r) {
		String word = r.get("word").trim();
		if (word.isEmpty())
			return Resp.json(200, Resp.map("errno", "1", "msg", "请填写搜索内容", "data", Resp.map("thread_list", List.of())));
		return Bar.page(r, Bar.threads(b -> {
			if (b.title.contains(word))
				return true;
			for (Map<String, Object> c : b.content)
				if ("1".equals(c.get("type")) && ((String) c.get("content")).contains(word))
					return true;
			return false;
		}), "");
	}

	/**
	 * A new thread: multipart title, cat_id, text[i] and pic[i] (a file, or empty); a question sends name (its title), age,
	 * sex and mobilephone instead of title; a video thread sends title and video (a link) as a form.
	 */
	public static Resp thread_add(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		String cat = r.get("cat_id"), title = r.get("title").trim();
		if (cat.equals("20002"))
			title = r.get("name").trim();
		if (Bar.category(cat) == null)
			return Resp.fail("分类不存在");
		if (title.isEmpty())
			return Resp.fail("标题不能为空");
		List<Map<String, Object>> blocks = new ArrayList<>();
		String asker = (r.get("sex").equals("2") ? "男 " : r.get("sex").equals("1") ? "女 " : "")
				+ (r.get("age").trim().isEmpty() ? "" : r.get("age").trim() + "岁");
		if (cat.equals("20002") && !asker.trim().isEmpty())
			blocks.add(Resp.map("type", "1", "content", asker.trim()));
		for (int i = 0; r.p.containsKey("text[" + i + "]") || r.files.containsKey("pic[" + i + "]"); i++) {
			if (!r.get("text[" + i + "]").trim().isEmpty())
				blocks.add(Resp.map("type", "1", "content", r.get("text[" + i + "]").trim()));
			byte[] pic = r.files.get("pic[" + i + "]");
			if (pic != null && pic.length > 0)
				blocks.add(Api_blog__content.picture(pic));
		}
		String video = r.get("video").trim();
		if (!video.isEmpty())
			blocks.add(Resp.map("type", "4", "content", Store.BASE + "pic/video" + Math.abs(video.hashCode()) + ".png", "width", "640",
					"height", "360", "video", video, "video_type", video.matches("(?i).*\\.(mp4|3gp|m3u8)$") ? "1" : "2"));
		if (blocks.isEmpty())
			return Resp.fail("内容不能为空");
		Blog b = new Blog();
		b.blog_id = Blog.nextId();
		b.user_id = u.user_id;
		b.time = Store.now();
		b.cat_id = cat;
		b.title = title;
		b.content = blocks;
		if (!r.get("mobilephone").trim().isEmpty())
			b.contacts.add(Resp.map("user_id", u.user_id, "contact", r.get("mobilephone").trim(), "time", b.time));
		Blog.all.add(b);
		return Resp.ok("发帖成功", Resp.map("thread_id", b.blog_id));
	}

	/** A moderator moves a thread to another category. */
	public static Resp thread_move(Req r) {
		Blog b = Blog.find(r.get("thread_id"));
		if (!Bar.isModerator(r.user()))
			return Resp.fail("您没有移动帖子的权限");
		if (b == null || b.cat_id == null)
			return Resp.fail("帖子不存在");
		if (Bar.category(r.get("cat_id")) == null)
			return Resp.fail("分类不存在");
		b.cat_id = r.get("cat_id");
		return Resp.ok("已移动到" + Bar.category(b.cat_id));
	}
}
