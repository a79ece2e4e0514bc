package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's forum (贴吧; seed section "bar"): its categories, its moderators, the hot search words, and
 * the threads, which are Blogs with a cat_id (their floors, praise and favourites are those of Blog).
 */
public final class Bar {
	static final JsonObject SEED = Store.seed("bar").getAsJsonObject();

	/** The name of a category id, or null when there is no such category. */
	static String category(String catId) {
		JsonElement name = SEED.getAsJsonObject("categories").get(catId);
		return name == null ? null : name.getAsString();
	}

	static boolean isModerator(Store.User u) {
		if (u != null)
			for (JsonElement id : SEED.getAsJsonArray("moderators"))
				if (id.getAsString().equals(u.user_id))
					return true;
		return false;
	}

	static List<Object> hotTags() {
		List<Object> tags = new ArrayList<>();
		for (JsonElement t : SEED.getAsJsonArray("hot_tags"))
			tags.add(t.getAsString());
		return tags;
	}

	/** The threads that match, top threads first, then newest first. */
	static List<Blog> threads(java.util.function.Predicate<Blog> match) {
		List<Blog> list = new ArrayList<>();
		for (Blog b : Blog.all)
			if (b.cat_id != null && match.test(b))
				list.add(b);
		list.sort(Comparator.comparing((Blog b) -> !b.is_top.equals("2"))
				.thenComparing(Comparator.comparingInt((Blog b) -> Integer.parseInt(b.blog_id)).reversed()));
		return list;
	}

	/** One page of threads as the forum lists answer it (TiebaList data). */
	static Resp page(Req r, List<Blog> threads, String catId) {
		Map<String, Object> data = Resp.map();
		List<Object> items = new ArrayList<>();
		for (Blog b : Resp.page(threads, r, 20, data))
			items.add(item(b));
		data.putAll(Resp.map("thread_list", items, "cat_id", catId, "is_login", r.user() == null ? "1" : "2", "title", category(catId)));
		return Resp.ok("", data);
	}

	/** A thread as the forum lists show it (ThreadItem). */
	static Map<String, Object> item(Blog b) {
		Store.User author = Store.user(b.user_id);
		List<Object> pics = new ArrayList<>();
		for (Map<String, Object> c : b.content)
			if ("2".equals(c.get("type")))
				pics.add(Resp.map("content", c.get("content"), "width", c.get("width"), "height", c.get("height")));
		Map<String, Object> last = b.posts.isEmpty() ? null : b.posts.get(b.posts.size() - 1);
		return Resp.map("thread_id", b.blog_id, "cat_id", b.cat_id, "type", pics.isEmpty() ? "1" : "2", "posts", pics,
				"post_num", String.valueOf(b.posts.size()),
				"last_replyer", last == null ? "" : Store.user((String) last.get("user_id")).nickname,
				"nickname", author.nickname, "title", b.title, "is_top", b.is_top, "is_elite", b.is_elite, "avatar", author.avatar,
				"is_offical", author.certificate.isEmpty() ? null : "2",
				"certificate_name", author.certificate.isEmpty() ? null : author.certificate, "level", author.level,
				"user_id", author.user_id, "time", b.time);
	}
}
