// Backend stand-in (stubs/server): its m=content&c=article pages.
package server;

/** m=content&c=article: an article as a web page (the link its share carries). */
public class Content_article {
	public static Resp show(Req r) {
		Article a = Article.find(r.get("id"));
		if (a == null)
			return Resp.html(404, "页面不存在", "<p>页面不存在</p>");
		return Resp.html(200, a.title, "<h3>" + a.title + "</h3><p>" + a.username + "</p>" + a.content);
	}
}
