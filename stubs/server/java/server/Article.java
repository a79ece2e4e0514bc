package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's articles (news and the surgery encyclopedia; seed section "articles": "categories"
 * {"id", "title"} and "articles", each with its reviews {"content", "level", "addtime"}), their reviews (点评) and
 * share counts.
 */
public class Article {
	public String id, catid, title = "", description = "", thumb = "", username = "", updatetime = "", zhicheng = "",
			content = "";
	public int shares;
	/** Reviews, oldest first: {"id", "content", "level", "addtime", "user_id"}. */
	public List<Map<String, String>> reviews = new ArrayList<>();

	static final JsonObject SEED = Store.seed("articles").getAsJsonObject();
	/** The category buttons of the article list, in order. */
	public static final List<Object> categories = new ArrayList<>();
	public static final List<Article> all = new ArrayList<>();
	static int lastReview;

	static {
		for (var c : SEED.getAsJsonArray("categories"))
			categories.add(Resp.map("id", c.getAsJsonObject().get("id").getAsString(), "title",
					c.getAsJsonObject().get("title").getAsString()));
		for (var a : SEED.getAsJsonArray("articles"))
			all.add(Store.GSON.fromJson(a, Article.class));
		for (Article a : all)
			for (Map<String, String> rv : a.reviews)
				rv.put("id", String.valueOf(++lastReview));
	}

	public static Article find(String id) {
		for (Article a : all)
			if (a.id.equals(id))
				return a;
		return null;
	}

	/** The articles of a category (all when catid is empty), newest first. */
	public static List<Article> of(String catid) {
		List<Article> list = new ArrayList<>();
		for (Article a : all)
			if (catid.isEmpty() || a.catid.equals(catid))
				list.add(a);
		list.sort(Comparator.comparingLong((Article a) -> Long.parseLong(a.updatetime)).reversed());
		return list;
	}

	/** The URL the app fetches the article from (c=article&a=show). */
	public String url() {
		return Store.BASE + "index.php?m=app&c=article&a=show&catid=" + catid + "&id=" + id;
	}

	public Map<String, String> addReview(Store.User u, String content, String level) {
		Map<String, String> rv = new LinkedHashMap<>();
		rv.put("id", String.valueOf(++lastReview));
		rv.put("content", content);
		rv.put("level", level);
		rv.put("addtime", Store.now());
		rv.put("user_id", u == null ? "" : u.user_id);
		reviews.add(rv);
		return rv;
	}
}
