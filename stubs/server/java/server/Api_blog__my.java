package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** c=blog&a=my_blog: one user's posts (user_id, or "" for the signed-in user's own) as the viewer may see them, with the profile header. */
public class Api_blog__my {
	public static Resp my_blog(Req r) {
		Store.User viewer = r.user(), author = r.get("user_id").isEmpty() ? viewer : Store.user(r.get("user_id"));
		if (author == null)
			return Resp.fail(viewer == null && r.get("user_id").isEmpty() ? "请先登录" : "用户不存在");
		List<Object> items = new ArrayList<>();
		for (Blog b : Blog.visible(viewer))
			if (b.user_id.equals(author.user_id))
				items.add(b.item(viewer));
		Map<String, Object> data = Resp.map("background", "", "avatar", author.avatar, "nickname", author.nickname,
				"signature", author.signature);
		data.put("blog_list", Service.page(items, r, data));
		return Resp.ok("", data);
	}
}
