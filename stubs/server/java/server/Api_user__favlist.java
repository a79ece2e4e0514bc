package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * c=user, the favourites page (收藏): all of a user's favourites, newest first, and removing one. Article favourites
 * (type 1, content_id = the article's id) are kept by Api_user__article; the others (posts, threads, prices, coupons by
 * the app's jump types) by the forum's favourites, read through forumFavs().
 */
public class Api_user__favlist {
	/** The forum's favourites, {"user_id", "type", "content_id", "time"}, newest last (c=user fav_add, request 280). */
	static List<Map<String, Object>> forumFavs() {
		return FORUM;
	}

	private static final List<Map<String, Object>> FORUM = new ArrayList<>();

	public static Resp fav_list(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Map<String, Object>> mine = new ArrayList<>();
		for (Api_user__article.Fav f : Api_user__article.favs)
			if (f.user_id.equals(u.user_id)) {
				Article a = Article.find(f.article_id);
				mine.add(Resp.map("type", "1", "content_id", f.article_id, "avatar", "", "thumb", a.thumb, "subject", f.title,
						"content", a.description, "user_desc", category(a.catid), "time", f.time));
			}
		for (Map<String, Object> f : forumFavs())
			if (f.get("user_id").equals(u.user_id)) {
				Map<String, Object> row = Resp.map("type", f.get("type"), "content_id", f.get("content_id"), "thumb", "",
						"time", f.get("time"));
				Blog b = Blog.find((String) f.get("content_id"));
				if (b != null) {
					Store.User author = Store.user(b.user_id);
					row.putAll(Resp.map("avatar", author.avatar, "thumb", b.pic.isEmpty() ? "" : b.pic.get(0).get("content"),
							"subject", author.nickname, "content", b.title, "user_desc", Api_user.accountTypeName(author.account_type)));
				}
				mine.add(row);
			}
		mine.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
		Map<String, Object> data = new java.util.LinkedHashMap<>();
		data.put("fav_list", Service.page(mine, r, data));
		Map<String, Object> answer = Resp.map("errno", "0", "msg", "", "data", data);
		if (mine.isEmpty())
			answer.put("empty_list", "2");
		return Resp.json(200, answer);
	}

	/** Removes a favourite by type and content_id. */
	public static Resp fav_del(Req r) {
		Store.User u = r.user();
		String type = r.get("type"), id = r.get("content_id");
		if (u == null)
			return Resp.fail("请先登录");
		boolean removed = type.equals("1")
				? Api_user__article.favs.removeIf(f -> f.user_id.equals(u.user_id) && f.article_id.equals(id))
				: forumFavs().removeIf(f -> f.get("user_id").equals(u.user_id) && f.get("type").equals(type) && f.get("content_id").equals(id));
		return removed ? Resp.ok("已取消收藏", Resp.map("is_fav", "1")) : Resp.fail("您还没有收藏");
	}

	private static String category(String catid) {
		for (Object c : Article.categories)
			if (((Map<?, ?>) c).get("id").equals(catid))
				return (String) ((Map<?, ?>) c).get("title");
		return "";
	}
}
