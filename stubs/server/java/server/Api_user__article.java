// Backend stand-in (stubs/server): its c=user actions.
package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** c=user&a=fav: the logged-in user's article favourites: add (title, url of the article) or remove (ac=del, ids). */
public class Api_user__article {
	public static class Fav {
		public String id, user_id, article_id, title, url, time;
	}

	public static final List<Fav> favs = new ArrayList<>();
	static int lastId;

	static {
		for (JsonElement e : Wallet.SEED.getAsJsonArray("favourites")) { // the articles kept (the wallet's seed)
			Article a = Article.find(e.getAsJsonObject().get("article_id").getAsString());
			Fav f = new Fav();
			f.id = String.valueOf(++lastId);
			f.user_id = e.getAsJsonObject().get("user_id").getAsString();
			f.article_id = a.id;
			f.title = a.title;
			f.url = a.url();
			f.time = Store.now();
			favs.add(f);
		}
	}

	public static Fav find(Store.User u, String articleId) {
		for (Fav f : favs)
			if (u != null && f.user_id.equals(u.user_id) && f.article_id.equals(articleId))
				return f;
		return null;
	}

	public static Resp fav(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		if (r.get("ac").equals("del")) {
			List<String> ids = Arrays.asList(r.get("ids").split(","));
			if (!favs.removeIf(f -> f.user_id.equals(u.user_id) && ids.contains(f.id)))
				return Resp.fail("收藏不存在");
			return Resp.ok("已取消收藏", Resp.map());
		}
		String articleId = articleId(r.get("url"));
		if (Article.find(articleId) == null)
			return Resp.fail("文章不存在");
		Fav f = find(u, articleId);
		if (f == null) {
			f = new Fav();
			f.id = String.valueOf(++lastId);
			f.user_id = u.user_id;
			f.article_id = articleId;
			f.title = r.get("title");
			f.url = r.get("url");
			f.time = Store.now();
			favs.add(f);
		}
		return Resp.ok("收藏成功", Resp.map("id", f.id));
	}

	/** The id parameter of an article URL (c=article&a=show&...&id=N). */
	static String articleId(String url) {
		for (String pair : url.substring(url.indexOf('?') + 1).split("&"))
			if (pair.startsWith("id="))
				return pair.substring(3);
		return "";
	}
}
