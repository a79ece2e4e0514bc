// Backend stand-in (stubs/server): its c=blog actions.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * c=blog, a post's content page (a 朋友圈 post or, with route_m=bar, a forum thread): its floors, replying with text or a
 * picture, praise, the comments on a floor, and deleting floors and posts.
 */
public class Api_blog__content {
	/** Item 0 and one page of floors, in the asked order, all floors or the original poster's only. */
	@SuppressWarnings("unchecked")
	public static Resp blog_content(Req r) {
		Store.User u = r.user();
		Blog b = Blog.find(r.get("blog_id"));
		if (b == null || !b.permission.equals("1") && (u == null || !u.user_id.equals(b.user_id)))
			return Resp.json(200, Resp.map("errno", "1", "msg", "内容不存在或已被删除", "data", Resp.map()));
		List<Map<String, Object>> floors = new ArrayList<>();
		for (Map<String, Object> f : b.posts)
			if (!r.get("op_only").equals("2") || b.user_id.equals(f.get("user_id")))
				floors.add(f);
		if (r.get("post_order").equals("2"))
			Collections.reverse(floors);
		Map<String, Object> data = Resp.map();
		List<Object> items = new ArrayList<>();
		if (r.getInt("page", 1) <= 1)
			items.add(b.head(u));
		for (Map<String, Object> f : Resp.page(floors, r, 20, data))
			items.add(b.floorItem(f));
		boolean thread = b.cat_id != null, own = u != null && u.user_id.equals(b.user_id);
		String rule = thread ? Bar.isModerator(u) ? "2" : "1" : own ? "2" : "1";
		String thumb = Store.user(b.user_id).avatar;
		for (Map<String, Object> c : (List<Map<String, Object>>) b.head(u).get("post_content"))
			if ("2".equals(c.get("type"))) {
				thumb = (String) c.get("content");
				break;
			}
		data.putAll(Resp.map("post_list", items,
				"share_info", Resp.map("share_id", b.blog_id, "title", thread ? b.title : Store.user(b.user_id).nickname + "的分享",
						"description", b.title.length() > 50 ? b.title.substring(0, 50) : b.title, "thumb", thumb,
						"url", Store.BASE + "index.php?m=app&c=blog&a=blog_content&blog_id=" + b.blog_id),
				"privilege", Resp.map("user_del", own ? "2" : "1", "can_del", rule, "can_elite", thread ? rule : "1",
						"can_move", thread ? rule : "1"),
				"is_login", u == null ? "1" : "2", "is_fav", Api_user__fav.has(u, thread ? "6" : "15", b.blog_id) ? "2" : "1",
				"can_save", "2"));
		return Resp.ok("", data);
	}

	/** A reply (a new floor): type 1 with content (sent URL-encoded), or type 2 with the picture file pic. */
	public static Resp post_add(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		Blog b = Blog.find(Req.decode(r.get("blog_id")));
		if (b == null)
			return Resp.fail("内容不存在或已被删除");
		Map<String, Object> block;
		if (r.get("type").equals("2")) {
			if (r.files.get("pic") == null || r.files.get("pic").length == 0)
				return Resp.fail("请选择图片");
			block = picture(r.files.get("pic"));
		} else {
			String content = Req.decode(r.get("content")).trim();
			if (content.isEmpty())
				return Resp.fail("回复内容不能为空");
			block = Resp.map("type", "1", "content", content);
		}
		return Resp.ok("回复成功", Resp.map("post", b.floorItem(b.addFloor(u, new ArrayList<>(List.of(block))))));
	}

	public static Resp praise(Req r) {
		return praise(r, true);
	}

	public static Resp cancel_praise(Req r) {
		return praise(r, false);
	}

	private static Resp praise(Req r, boolean add) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		Blog b = Blog.find(r.get("blog_id"));
		if (b == null)
			return Resp.fail("内容不存在或已被删除");
		if (add ? !b.praise.add(u.user_id) : !b.praise.remove(u.user_id))
			return Resp.fail(add ? "您已经赞过了" : "您还没有赞过");
		return Resp.ok(add ? "点赞成功" : "已取消点赞", Resp.map("praise_user", b.praisers()));
	}

	public static Resp praise_users(Req r) {
		Blog b = Blog.find(r.get("blog_id"));
		if (b == null)
			return Resp.fail("内容不存在或已被删除");
		Map<String, Object> data = Resp.map("title", b.praise.size() + "人赞过");
		data.put("users", Resp.page(b.praisers(), r, 60, data));
		return Resp.ok("", data);
	}

	/** The comments on a floor, with the floor itself as their header. */
	@SuppressWarnings("unchecked")
	public static Resp reply_list(Req r) {
		Object[] found = Blog.floor(r.get("post_id"));
		if (found == null)
			return Resp.fail("回帖不存在或已被删除");
		Blog b = (Blog) found[0];
		Map<String, Object> f = (Map<String, Object>) found[1], head = b.floorItem(f);
		List<Map<String, Object>> replies = (List<Map<String, Object>>) f.get("replies");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> c : Resp.page(replies, r, 20, head))
			list.add(reply(c));
		String text = Blog.text(f);
		head.putAll(Resp.map("reply", list, "title", head.get("floor"),
				"content", text.isEmpty() ? "[图片]" : text));
		return Resp.ok("", head);
	}

	/** A comment on a floor (post_id and content sent URL-encoded). */
	@SuppressWarnings("unchecked")
	public static Resp reply_add(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		Object[] found = Blog.floor(Req.decode(r.get("post_id")));
		String content = Req.decode(r.get("content")).trim();
		if (found == null)
			return Resp.fail("回帖不存在或已被删除");
		if (content.isEmpty())
			return Resp.fail("回复内容不能为空");
		Map<String, Object> c = Resp.map("user_id", u.user_id, "content", content, "time", Store.now());
		((List<Map<String, Object>>) ((Map<String, Object>) found[1]).get("replies")).add(c);
		return Resp.ok("评论成功", Resp.map("reply", reply(c)));
	}

	/** Deletes a floor: its writer, a moderator (forum) or the post's writer (朋友圈). */
	public static Resp post_del(Req r) {
		Store.User u = r.user();
		Object[] found = Blog.floor(r.get("post_id"));
		if (found == null)
			return Resp.fail("回帖不存在或已被删除");
		Blog b = (Blog) found[0];
		if (u == null || !u.user_id.equals(((Map<?, ?>) found[1]).get("user_id"))
				&& !(b.cat_id != null ? Bar.isModerator(u) : u.user_id.equals(b.user_id)))
			return Resp.fail("您没有删除权限");
		b.posts.remove(found[1]);
		return Resp.ok("删除成功");
	}

	/** Deletes a post: its writer, or a moderator for a forum thread. */
	public static Resp blog_del(Req r) {
		Store.User u = r.user();
		Blog b = Blog.find(r.get("blog_id"));
		if (b == null)
			return Resp.fail("内容不存在或已被删除");
		if (u == null || !u.user_id.equals(b.user_id) && !(b.cat_id != null && Bar.isModerator(u)))
			return Resp.fail("您没有删除权限");
		Blog.all.remove(b);
		return Resp.ok("删除成功");
	}

	/** An uploaded picture as a PostContent block. */
	static Map<String, Object> picture(byte[] data) {
		Map<String, Object> block = Resp.map("type", "2");
		block.putAll(Blog.picture(data, false));
		return block;
	}

	private static Map<String, Object> reply(Map<String, Object> c) {
		Store.User u = Store.user((String) c.get("user_id"));
		return Resp.map("nickname", u.nickname, "certificate", u.certificate, "content", c.get("content"), "time", c.get("time"));
	}
}
