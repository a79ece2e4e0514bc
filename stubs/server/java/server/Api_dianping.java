// Backend stand-in (stubs/server): its c=dianping actions.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** c=dianping: the reviews of an article (id = its dianping_id), newest first and paged, and writing one with a rating. */
public class Api_dianping {
	public static Resp get_data(Req r) {
		Article a = Article.find(r.get("id"));
		if (a == null)
			return Resp.fail("文章不存在");
		List<Object> newest = new ArrayList<>(a.reviews);
		Collections.reverse(newest);
		return Resp.ok("", Resp.map("lists", Resp.page(newest, r, 10, null)));
	}

	public static Resp init(Req r) {
		Article a = Article.find(r.get("id"));
		if (a == null)
			return Resp.fail("文章不存在");
		String content = r.get("content");
		if (content.trim().isEmpty())
			return Resp.fail("请填写点评内容");
		if (content.trim().length() > 499)
			return Resp.fail("评论应在500字以内~");
		float level;
		try {
			level = Float.parseFloat(r.get("level"));
		} catch (NumberFormatException e) {
			return Resp.fail("请评分");
		}
		if (level < 0 || level > 5)
			return Resp.fail("请评分");
		a.addReview(r.user(), content, String.valueOf(Math.round(level)));
		return Resp.ok("点评成功");
	}
}
