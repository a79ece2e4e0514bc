// Backend stand-in (stubs/server): its c=group_activity actions.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** c=group_activity: launch a group trip to Korea (group_add) and join one by its number (group_join). */
public class Api_group_activity {
	static final JsonObject SEED = Store.seed("tools").getAsJsonObject().getAsJsonObject("tour");

	/** The form's settings; with group_id, that tour's departure, dates and same-sex rule. */
	public static Resp group_init(Req r) {
		Map<String, Object> data = Resp.map("date_span", SEED.get("date_span").getAsString(), "person_limit",
				SEED.get("person_limit").getAsString(), "city_list", SEED.get("city_list"), "departure_city", "",
				"beginning_date", "0", "ending_date", "0", "same_sex_limit", "1");
		if (r.p.containsKey("group_id")) {
			Tour t = Tour.find(r.get("group_id"));
			if (t == null)
				return Resp.fail("该团不存在，请核对团号");
			data.put("departure_city", cityName(t.departure_city));
			data.put("beginning_date", t.beginning_date);
			data.put("ending_date", t.ending_date);
			data.put("same_sex_limit", t.same_sex_limit);
			data.put("person_limit", String.valueOf(t.person_limit));
		}
		return Resp.ok("", data);
	}

	/** All fields raw. */
	public static Resp group_add(Req r) {
		String name = r.get("name").trim(), phone = r.get("mobilephone").trim();
		if (name.isEmpty() || phone.isEmpty() || r.get("beginning_date").isEmpty() || r.get("ending_date").isEmpty())
			return Resp.fail("姓名，手机号，登机日期为必填项！");
		if (cityName(r.get("departure_city")) == null)
			return Resp.fail("请选择出发城市");
		int limit = r.getInt("person_limit", 0);
		if (limit < 2 || limit > SEED.get("person_limit").getAsInt())
			return Resp.fail("请选择组团人数");
		Tour t = new Tour();
		t.group_id = String.valueOf(Tour.all.size() + 1001);
		t.departure_city = r.get("departure_city");
		t.beginning_date = r.get("beginning_date");
		t.ending_date = r.get("ending_date");
		t.same_sex_limit = r.get("same_sex_limit").equals("2") ? "2" : "1";
		t.sex = r.get("sex");
		t.person_limit = limit;
		t.members.add(member(r, name, phone, t.beginning_date, t.ending_date));
		Tour.all.add(t);
		return Resp.ok("发起成功！团号：" + t.group_id + "，请告诉同伴凭团号参团");
	}

	/** name, mobilephone and the dates url-encoded by the app before the form encodes them again. */
	public static Resp group_join(Req r) {
		Tour t = Tour.find(r.get("group_id"));
		String name = Req.decode(r.get("name")).trim(), phone = Req.decode(r.get("mobilephone")).trim();
		if (t == null)
			return Resp.fail("该团不存在，请核对团号");
		if (name.isEmpty() || phone.isEmpty())
			return Resp.fail("姓名，手机号，登机日期为必填项！");
		for (Map<String, String> m : t.members)
			if (m.get("mobilephone").equals(phone))
				return Resp.fail("您已在该团中");
		if (t.members.size() >= t.person_limit)
			return Resp.fail("该团人数已满");
		if (t.same_sex_limit.equals("2") && !t.sex.equals(r.get("sex")))
			return Resp.fail("该团仅限同性参加");
		t.members.add(member(r, name, phone, Req.decode(r.get("beginning_date")).trim(),
				Req.decode(r.get("ending_date")).trim()));
		return Resp.ok("参团成功！");
	}

	private static Map<String, String> member(Req r, String name, String phone, String begin, String end) {
		Store.User u = r.user();
		return Map.of("name", name, "mobilephone", phone, "sex", r.get("sex"), "beginning_date", begin, "ending_date", end,
				"user_id", u == null ? "" : u.user_id);
	}

	private static String cityName(String id) {
		for (JsonElement c : SEED.getAsJsonArray("city_list"))
			if (c.getAsJsonObject().get("id").getAsString().equals(id))
				return c.getAsJsonObject().get("city_name").getAsString();
		return null;
	}
}
