// Backend stand-in (stubs/server): its c=report actions.
package server;

import java.util.ArrayList;
import java.util.List;

/** c=report: feedback that a pushed message was opened. */
public class Api_report {
	/** {"messageid", "from_push", "user_id", "time"} per report. */
	public static final List<Object> pushFeedback = new ArrayList<>();

	public static Resp push_feedback(Req r) {
		Store.User u = r.user();
		pushFeedback.add(Resp.map("messageid", r.get("messageid"), "from_push", r.get("from_push"),
				"user_id", u == null ? "" : u.user_id, "time", Store.now()));
		return Resp.ok("ok");
	}
}
