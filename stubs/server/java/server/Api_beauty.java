// Backend stand-in (stubs/server): its c=beauty actions.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** c=beauty: the Korea price calculator's items (seed "tools"."beauty") and the choices sent for a VIP quote. */
public class Api_beauty {
	static final JsonObject SEED = Store.seed("tools").getAsJsonObject().getAsJsonObject("beauty");
	/** Saved choices: {"p_id", "phone", "user_id", "time"}. */
	public static final List<Object> choices = new ArrayList<>();

	public static Resp listinfo(Req r) {
		return Resp.ok("", SEED);
	}

	/** phone: a phone number or a WeChat id; p_id: the chosen item ids, comma-joined (absent when none was chosen). */
	public static Resp save_choose(Req r) {
		String phone = r.get("phone").trim(), ids = r.get("p_id");
		if (phone.isEmpty())
			return Resp.fail("请填写手机号或微信号！");
		Set<String> known = new HashSet<>();
		for (JsonElement big : SEED.getAsJsonArray("lists")) {
			known.add(big.getAsJsonObject().getAsJsonObject("parent").get("id").getAsString());
			for (JsonElement small : big.getAsJsonObject().getAsJsonArray("child"))
				known.add(small.getAsJsonObject().get("id").getAsString());
		}
		for (String id : ids.split(","))
			if (!id.isEmpty() && !known.contains(id))
				return Resp.fail("所选项目不存在");
		Store.User u = r.user();
		choices.add(Resp.map("p_id", ids, "phone", phone, "user_id", u == null ? "" : u.user_id, "time", Store.now()));
		return Resp.ok("提交成功，客服会尽快联系您提供VIP报价");
	}
}
