// Backend stand-in (stubs/server): its c=push actions.
package server;

/** c=push: registers the device's push token (parameter user_id) for the logged-in user. */
public class Api_push {
	public static Resp receive_info(Req r) {
		if (r.get("user_id").isEmpty())
			return Resp.fail("缺少推送标识");
		if (r.user() != null)
			r.user().push_token = r.get("user_id");
		return Resp.ok("ok");
	}
}
