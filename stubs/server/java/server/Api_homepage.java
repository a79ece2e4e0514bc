// Backend stand-in (stubs/server): its c=homepage actions.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** c=homepage: the home feed (posts, paged) and feedback/reports. */
public class Api_homepage {
	static final JsonObject SEED = Store.seed("homepage").getAsJsonObject();
	/** Feedback and reports received: {"user_id", "contact", "content", "type", "content_id", "time"}. */
	public static final List<Object> advice = new ArrayList<>();

	public static Resp init(Req r) {
		int page = Math.max(1, r.getInt("page", 1)), size = Math.max(1, r.getInt("pagesize", 20));
		List<Blog> blogs = Blog.visible(r.user());
		List<Object> items = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(blogs.size(), page * size); i++)
			items.add(blogs.get(i).item(r.user()));
		return Resp.ok("", Resp.map("phone_400", SEED.get("phone_400").getAsString(),
				"video_notice", SEED.get("video_notice").getAsString(),
				"update", Resp.map("msg", "", "data", Api_version.info(r)),
				"blog", Resp.map("has_next", blogs.size() > page * size ? "1" : "0", "blog_list", items)));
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
