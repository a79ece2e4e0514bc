// Backend stand-in (stubs/server): its m=content&c=index pages.
package server;

import com.google.gson.JsonObject;

/** m=content&c=index: web pages by id (seed section "pages": {"ID": {"title", "body"}}). */
public class Content_index {
	public static Resp show(Req r) {
		JsonObject page = Store.seed("pages").getAsJsonObject().getAsJsonObject(r.get("id"));
		if (page == null)
			return Resp.html(404, "页面不存在", "<p>页面不存在</p>");
		return Resp.html(200, page.get("title").getAsString(), page.get("body").getAsString());
	}
}
