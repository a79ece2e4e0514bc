// Backend stand-in (stubs/server): its c=blog actions.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** c=blog: moments (朋友圈): the feed of me and my friends, one user's album, publishing a moment, and the feed's cover. */
public class Api_blog__moments {
	public static Resp blog_list(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Blog> feed = People.feed(u);
		if (r.getInt("page", 1) == 1 && !feed.isEmpty())
			People.feedSeen.put(u.user_id, Integer.parseInt(feed.get(0).blog_id));
		return page(r, feed, u, u);
	}

	/** user_id: whose album; empty: my own. */
	public static Resp my_blog(Req r) {
		Store.User viewer = r.user(), owner = r.get("user_id").isEmpty() ? viewer : Store.user(r.get("user_id"));
		if (owner == null)
			return Resp.fail(viewer == null ? "请先登录" : "用户不存在");
		return page(r, People.album(owner.user_id, viewer), viewer, owner);
	}

	/** A page of blogs, with the header of the owner of the feed or album. */
	private static Resp page(Req r, List<Blog> blogs, Store.User viewer, Store.User owner) {
		Map<String, Object> data = Resp.map();
		List<Map<String, Object>> list = new ArrayList<>();
		for (Blog b : Resp.page(blogs, r, 20, data))
			list.add(item(b, viewer));
		data.putAll(Resp.map("blog_list", list, "background", People.covers.getOrDefault(owner.user_id, ""), "avatar", owner.avatar,
				"nickname", owner.nickname, "signature", owner.signature));
		return Resp.ok("", data);
	}

	/** The list item with its first comments and its likers. */
	static Map<String, Object> item(Blog b, Store.User viewer) {
		Map<String, Object> item = b.item(viewer);
		List<Map<String, Object>> comments = new ArrayList<>();
		for (Map<String, Object> post : b.posts) {
			if (comments.size() == 6)
				break;
			List<?> content = (List<?>) post.get("post_content");
			Map<?, ?> first = content == null || content.isEmpty() ? null : (Map<?, ?>) content.get(0);
			comments.add(Resp.map("content", first != null && "1".equals(first.get("type")) ? first.get("content") : "[图片]",
					"nickname", Store.user((String) post.get("user_id")).nickname, "user_id", post.get("user_id")));
		}
		item.put("comment_user", Resp.map("list", comments, "more", b.posts.size() > comments.size() ? "2" : "1"));
		item.put("praise_user", Resp.map("praise_user", b.praisers()));
		return item;
	}

	/** Blocks text[i] and pic[i] (a file, or empty text): the texts make the title, the pictures its pictures in order. */
	public static Resp blog_add(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		StringBuilder title = new StringBuilder();
		List<Map<String, String>> pics = Blog.form(r, title, true);
		if (pics == null)
			return Resp.fail("图片格式错误");
		if (title.length() == 0 && pics.isEmpty())
			return Resp.fail("内容不能为空");
		Blog b = Blog.add(u.user_id, title.toString(), pics, r.get("permission").equals("3") ? "3" : "1");
		return Resp.ok("发布成功", Resp.map("blog_id", b.blog_id));
	}

	/** The cover of my moments: the picture in part "file". */
	public static Resp background(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		byte[] file = r.files.get("file");
		if (file == null || file.length == 0)
			return Resp.fail("请选择图片");
		People.covers.put(u.user_id, Store.putUpload("jpg", file));
		return Resp.ok("背景修改成功");
	}
}
