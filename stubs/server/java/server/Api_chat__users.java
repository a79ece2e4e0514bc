// Backend stand-in (stubs/server): its c=chat actions.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** c=chat: the app users behind chat ids, and the black list. */
public class Api_chat__users {
	/** chat_id: comma-joined chat ids; or user_id: one user, whose chat account is made if he has none. */
	public static Resp user_info(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		if (!r.get("user_id").isEmpty()) {
			Store.User u = Store.user(r.get("user_id"));
			if (u == null)
				return Resp.fail("用户不存在");
			Api_chat.account(u);
			list.add(info(u));
		}
		for (String id : r.get("chat_id").split(","))
			for (Store.User u : Store.users)
				if (id.equals(u.chat_id))
					list.add(info(u));
		return Resp.ok("", Resp.map("user_list", list));
	}

	private static Map<String, Object> info(Store.User u) {
		return Resp.map("chat_id", u.chat_id, "user_id", u.user_id, "nickname", u.nickname, "avatar", u.avatar,
				"user_desc", Api_user.accountTypeName(u.account_type), "vip", u.certificate);
	}

	public static Resp add_blacklist(Req r) {
		Store.User u = r.user(), other = Store.user(r.get("user_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (other == null || other == u)
			return Resp.fail("用户不存在");
		People.blacklisted.add(u.user_id + ">" + other.user_id);
		com.easemob.chat.EMAccounts.addToBlackList(Api_chat.account(u), Api_chat.account(other));
		return Resp.ok("已加入黑名单");
	}
}
