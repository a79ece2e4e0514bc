package server;

/** c=message&a=get_unread_num, as far as the service marketplace counts: "order", the user's orders changed since last listed. */
public class Api_message__unread {
	public static Resp get_unread_num(Req r) {
		Store.User u = r.user();
		return Resp.ok("", Resp.map("order", u == null ? "0" : String.valueOf(Api_service.unseenOrders(u))));
	}
}
