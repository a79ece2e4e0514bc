// Backend stand-in (stubs/server): its c=user actions.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * c=user, favourites (收藏) of posts and other contents by type (6 forum thread, 15 朋友圈 post, 8 hospital, 21 price,
 * 22 coupon, as the app's jump table numbers them): adding, removing, listing. The one server implementation of favourites;
 * the articles' (type 1, content_id = the article's id) are added on the article's page (c=user&a=fav, Api_user__article).
 */
public class Api_user__fav {
	/** Per favourite: {"user_id", "type", "content_id", "time"}, newest last. */
	static final List<Map<String, Object>> favs = new ArrayList<>();

	static boolean has(Store.User u, String type, String contentId) {
		return find(u, type, contentId) != null;
	}

	private static Map<String, Object> find(Store.User u, String type, String contentId) {
		for (Map<String, Object> f : favs)
			if (u != null && f.get("user_id").equals(u.user_id) && f.get("type").equals(type) && f.get("content_id").equals(contentId))
				return f;
		return null;
	}

	public static Resp fav_add(Req r) {
		Store.User u = r.user();
		String type = r.get("type"), id = r.get("content_id");
		if (u == null)
			return Resp.fail("请先登录");
		if (!type.matches("\\d+") || id.isEmpty() || (type.equals("6") || type.equals("15")) && Blog.find(id) == null)
			return Resp.fail("收藏的内容不存在");
		if (!has(u, type, id))
			favs.add(Resp.map("user_id", u.user_id, "type", type, "content_id", id, "time", Store.now()));
		return Resp.ok("收藏成功", Resp.map("is_fav", "2"));
	}

	public static Resp fav_del(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		Map<String, Object> f = find(u, r.get("type"), r.get("content_id"));
		Api_user__article.Fav article = r.get("type").equals("1") ? Api_user__article.find(u, r.get("content_id")) : null;
		if (f == null && article == null)
			return Resp.fail("您还没有收藏");
		favs.remove(f);
		Api_user__article.favs.remove(article);
		return Resp.ok("已取消收藏", Resp.map("is_fav", "1"));
	}

	/** The user's favourites, newest first; a post shows its writer and text. */
	public static Resp fav_list(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Map<String, Object>> mine = new ArrayList<>();
		for (Map<String, Object> f : favs)
			if (f.get("user_id").equals(u.user_id))
				mine.add(0, f);
		for (Api_user__article.Fav f : Api_user__article.favs)
			if (f.user_id.equals(u.user_id))
				mine.add(Resp.map("user_id", f.user_id, "type", "1", "content_id", f.article_id, "time", f.time));
		mine.sort((a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
		Map<String, Object> data = Resp.map();
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> f : Resp.page(mine, r, 20, data)) {
			Blog b = Blog.find((String) f.get("content_id"));
			Map<String, Object> item = Resp.map("type", f.get("type"), "content_id", f.get("content_id"), "thumb", "");
			Article a = f.get("type").equals("1") ? Article.find((String) f.get("content_id")) : null;
			if (a != null)
				item.putAll(Resp.map("avatar", "", "thumb", a.thumb, "subject", a.title, "content", a.description, "user_desc", category(a.catid)));
			if (b != null && (f.get("type").equals("6") || f.get("type").equals("15"))) {
				Store.User author = Store.user(b.user_id);
				for (Map<String, Object> c : b.content)
					if ("2".equals(c.get("type")))
						item.put("thumb", c.get("content"));
				if (!b.pic.isEmpty())
					item.put("thumb", b.pic.get(0).get("content"));
				item.putAll(Resp.map("avatar", author.avatar, "subject", author.nickname, "content", b.title,
						"user_desc", Api_user.accountTypeName(author.account_type)));
			}
			items.add(item);
		}
		data.put("fav_list", items);
		Map<String, Object> answer = Resp.map("errno", "0", "msg", "", "data", data);
		if (mine.isEmpty())
			answer.put("empty_list", "2");
		return Resp.json(200, answer);
	}

	private static String category(String catid) {
		for (Object c : Article.categories)
			if (((Map<?, ?>) c).get("id").equals(catid))
				return (String) ((Map<?, ?>) c).get("title");
		return "";
	}
}
