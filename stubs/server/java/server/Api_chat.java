package server;

/** c=chat: the chat (EaseMob) account of the logged-in user. */
public class Api_chat {
	public static Resp chat_id(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		if (u.chat_id == null) {
			u.chat_id = "zrmnsq" + u.user_id;
			u.chat_password = Store.randomHex(6);
		}
		return Resp.ok("", Resp.map("chat_id", u.chat_id, "password", u.chat_password));
	}
}
