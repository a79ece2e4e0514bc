// Backend stand-in (stubs/server): its c=message actions.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** c=message: private messages to the user, public messages to all, and the counts of what is new for him. */
public class Api_message {
	public static Resp private_message(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		return list(r, u, u.user_id);
	}

	public static Resp public_message(Req r) {
		return list(r, r.user(), "");
	}

	/** Newest first, a page of the messages to "to" ("" = public); listing one marks it read for the user. */
	private static Resp list(Req r, Store.User u, String to) {
		List<People.Message> all = new ArrayList<>();
		for (People.Message m : People.messages)
			if (m.to.equals(to))
				all.add(0, m);
		Map<String, Object> data = Resp.map("count", String.valueOf(all.size()));
		List<Map<String, Object>> list = new ArrayList<>();
		for (People.Message m : Resp.page(all, r, 20, data)) {
			Store.User sender = Store.user(m.from);
			list.add(Resp.map("messageid", m.messageid, "is_read", u != null && m.read.contains(u.user_id) ? "2" : "1",
					"subject", m.subject, "time", m.time, "content", m.content, "thumb", m.thumb,
					"avatar", sender == null ? null : sender.avatar,
					"user_desc", sender == null ? null : Api_user.accountTypeName(sender.account_type)));
			if (u != null)
				m.read.add(u.user_id);
		}
		data.put("msg_list", list);
		return Resp.ok("", data);
	}

	/** unread_num and me: unread messages; contact: friend requests waiting; friend: friends' moments not yet seen in the feed. */
	public static Resp get_unread_num(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		int unread = 0, moments = 0;
		for (People.Message m : People.messages)
			if ((m.to.isEmpty() || m.to.equals(u.user_id)) && !m.read.contains(u.user_id))
				unread++;
		for (Blog b : People.feed(u))
			if (!b.user_id.equals(u.user_id) && Integer.parseInt(b.blog_id) > People.feedSeen.getOrDefault(u.user_id, 0))
				moments++;
		return Resp.ok("", Resp.map("unread_num", String.valueOf(unread), "me", String.valueOf(unread),
				"contact", String.valueOf(Api_user__friends.waiting(u)), "friend", String.valueOf(moments), "order", String.valueOf(Api_service.unseenOrders(u))));
	}
}
