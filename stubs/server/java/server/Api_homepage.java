// Backend stand-in (stubs/server): its c=homepage actions.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** c=homepage: the home feed (posts, paged) and feedback/reports. */
public class Api_homepage {
	static final JsonObject SEED = Store.seed("homepage").getAsJsonObject();
	/** Feedback and reports received: {"user_id", "contact", "content", "type", "content_id", "time"}. */
	public static final List<Object> advice = new ArrayList<>();

	public static Resp init(Req r) {
		Map<String, Object> blog = Resp.map();
		List<Object> items = new ArrayList<>();
		for (Blog b : Resp.page(Blog.visible(r.user()), r, 20, blog))
			items.add(b.item(r.user()));
		blog.put("blog_list", items);
		return Resp.ok("", Resp.map("phone_400", SEED.get("phone_400").getAsString(),
				"video_notice", SEED.get("video_notice").getAsString(),
				"update", Resp.map("msg", "", "data", Api_version.info(r)),
				"blog", blog));
	}

	/** Feedback (contact, content) or a report of a post (type, content_id). */
	public static Resp advise(Req r) {
		boolean report = !r.get("content_id").isEmpty();
		if (!report && r.get("content").trim().isEmpty())
			return Resp.fail("请填写内容");
		Store.User u = r.user();
		advice.add(Resp.map("user_id", u == null ? "" : u.user_id, "contact", r.get("contact"), "content", r.get("content"),
				"type", r.get("type"), "content_id", r.get("content_id"), "time", Store.now()));
		return Resp.ok(report ? "举报成功，我们会尽快处理" : "提交成功，感谢您的建议");
	}
}
