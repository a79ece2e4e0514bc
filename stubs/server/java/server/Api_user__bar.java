// Backend stand-in (stubs/server): its c=user actions.
package server;

/** c=user, for the post screens: leaving a WeChat id on a post, and whether the user may delete posts. */
public class Api_user__bar {
	/** A WeChat id (contact, sent URL-encoded) left on a post for its writer. */
	public static Resp contact(Req r) {
		Blog b = Blog.find(r.get("blog_id"));
		String contact = Req.decode(r.get("contact")).trim();
		if (b == null)
			return Resp.fail("内容不存在或已被删除");
		if (contact.isEmpty())
			return Resp.fail("提交的微信号不能为空！");
		Store.User u = r.user();
		b.contacts.add(Resp.map("user_id", u == null ? "" : u.user_id, "contact", contact, "time", Store.now()));
		return Resp.ok("提交成功，对方会尽快联系您");
	}

	/** VIP members may delete their posts at once; others are offered to share the app first. */
	public static Resp privilege_del(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		boolean can = !u.vip.equals("0");
		return Resp.ok("", Resp.map("can_del", can ? "2" : "1", "share_info", can ? null
				: Resp.map("share_id", "app", "title", "韩国整形美容社区", "description", "分享变美经历，向医生提问，一起变美！",
						"thumb", Store.BASE + "pic/app.png", "url", Store.BASE)));
	}
}
