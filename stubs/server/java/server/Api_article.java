// Backend stand-in (stubs/server): its c=article actions.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** c=article: the article list of a category with the category buttons (envelope status "ok"), and one article. */
public class Api_article {
	public static Resp news(Req r) {
		Map<String, Object> data = Resp.map();
		List<Object> lists = new ArrayList<>();
		for (Article a : Resp.page(Article.of(r.get("catid")), r, 20, data))
			lists.add(Resp.map("id", a.id, "title", a.title, "url", a.url(), "imageurl", a.thumb));
		data.putAll(Resp.map("lists", lists, "item", Article.categories));
		return Resp.json(200, Resp.map("status", "ok", "msg", "", "data", data));
	}

	public static Resp show(Req r) {
		Article a = Article.find(r.get("id"));
		if (a == null)
			return Resp.fail("文章不存在");
		List<Object> dianping = new ArrayList<>();
		for (Map<String, String> rv : a.reviews)
			dianping.add(Resp.map("content", rv.get("content"), "addtime", rv.get("addtime")));
		Api_user__article.Fav fav = Api_user__article.find(r.user(), a.id);
		return Resp.ok("", Resp.map("dianping_num", String.valueOf(a.reviews.size()), "dianping_id", a.id, "dianping", dianping,
				"is_fav", fav == null ? "" : fav.id,
				"lists", Resp.map("title", a.title, "content", a.content, "username", a.username, "updatetime", a.updatetime,
						"zhicheng", a.zhicheng),
				"share", Resp.map("num", String.valueOf(a.shares), "share_id", a.id, "title", a.title, "description", a.description,
						"thumb", a.thumb, "url", Store.BASE + "index.php?m=content&c=article&a=show&id=" + a.id)));
	}
}
