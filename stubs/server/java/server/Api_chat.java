// Backend stand-in (stubs/server): its c=chat actions.
package server;

/** c=chat: the chat (EaseMob) account of the logged-in user. */
public class Api_chat {
	public static Resp chat_id(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		account(u);
		return Resp.ok("", Resp.map("chat_id", u.chat_id, "password", u.chat_password));
	}

	/** The user's chat account, made and registered with the chat server on first use, with his friends as its contacts. */
	static String account(Store.User u) {
		if (u.chat_id == null) {
			u.chat_id = "zrmnsq" + u.user_id;
			u.chat_password = Store.randomHex(6);
			com.easemob.chat.EMAccounts.register(u.chat_id, u.chat_password);
			for (Store.User f : People.friendsOf(u.user_id))
				if (f.chat_id != null)
					com.easemob.chat.EMAccounts.addContact(u.chat_id, f.chat_id);
		}
		return u.chat_id;
	}
}
