// Backend stand-in (stubs/server): the state of Wallet, from the seed data.
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's wallet and points (seed section "wallet"): the hospitals' lucky-draw wheels and each user's
 * spins left, the coupon tickets won there, the coupon and VIP orders (unpaid: paying is the payment provider's notice
 * to the backend, which this stand-in never receives), each user's points (Store.User.point) with their bills, the points
 * mall's commodities and the exchanges made, the daily red envelopes (Alipay codes) and the ranking's daily rewards.
 */
public class Wallet {
	static final JsonObject SEED = Store.seed("wallet").getAsJsonObject();

	/** A sector of a wheel: a coupon of discount yuan, or no prize when discount is null. */
	public static class Prize {
		public String discount, amount;
	}

	public static class Wheel {
		public String hospital_id;
		/** Spins each user has. */
		public int chances;
		/** Days a coupon won stays valid. */
		public int validity_days;
		/** The six 60° sectors, in the order the wheel turns (position 1 to 6). */
		public List<Prize> sectors = new ArrayList<>();
	}

	/** A coupon ticket won on a wheel. */
	public static class Ticket {
		public String user_id, hospital_id, discount, amount, validity, time;
	}

	/** A coupon (commodity_id = the coupon's blog_id) or VIP (commodity_id "vip") order. */
	public static class Order {
		public String order_id, commodity_id, user_id, name = "", mobile = "", pay_type, code, price, time, state = "unpaid";
	}

	public static class Bill {
		public String user_id, title, desc, thumb = "", time;
	}

	public static class Commodity {
		public String commodity_id, title, pre_title = "", price, thumb;
		/** The pictures of its slide show: {"pic", "text"}. */
		public List<Map<String, String>> pics = new ArrayList<>();
	}

	public static class Exchange {
		public String user_id, commodity_id, name, mobilephone, postcode, address, time;
	}

	public static final List<Wheel> wheels = Store.seedList(SEED.getAsJsonArray("wheels"), Wheel.class);
	public static final List<Ticket> tickets = Store.seedList(SEED.getAsJsonArray("tickets"), Ticket.class);
	public static final List<Order> orders = new ArrayList<>();
	public static final List<Bill> bills = Store.seedList(SEED.getAsJsonArray("bills"), Bill.class);
	public static final List<Commodity> commodities = Store.seedList(SEED.getAsJsonArray("commodities"), Commodity.class);
	public static final List<Exchange> exchanges = Store.seedList(SEED.getAsJsonArray("exchanges"), Exchange.class);
	/** Alipay red-envelope codes not yet handed out. */
	public static final List<String> envelopeCodes = new ArrayList<>();
	/** user_id + "/" + hospital_id → spins left (a wheel's chances before the first spin). */
	static final Map<String, Integer> spins = new HashMap<>();
	/** user_id → the day of the last red envelope opened, and of the last ranking reward. */
	static final Map<String, String> envelopeDay = new HashMap<>(), rewardDay = new HashMap<>();
	/** The number of the last order; its order_id (out_trade_no) is "W" and the number, unlike the service orders'. */
	static int lastOrder = 1000;

	static {
		SEED.getAsJsonArray("envelope_codes").forEach(e -> envelopeCodes.add(e.getAsString()));
	}

	static String seedText(String key) {
		return SEED.get(key).getAsString();
	}

	static Map<String, Object> share(String key) {
		JsonObject s = SEED.getAsJsonObject(key);
		return Resp.map("share_id", s.get("share_id").getAsString(), "title", s.get("title").getAsString(), "description",
				s.get("description").getAsString(), "thumb", s.get("thumb").getAsString(), "url", s.get("url").getAsString());
	}

	static Wheel wheel(String hospitalId) {
		Hospital h = Hospital.find(hospitalId);
		if (h == null || !h.join_coupon.equals("2"))
			return null;
		for (Wheel w : wheels)
			if (w.hospital_id.equals(hospitalId))
				return w;
		return null;
	}

	static int spinsLeft(Store.User u, Wheel w) {
		return spins.getOrDefault(u.user_id + "/" + w.hospital_id, w.chances);
	}

	static void spent(Store.User u, Wheel w) {
		spins.put(u.user_id + "/" + w.hospital_id, spinsLeft(u, w) - 1);
	}

	static List<Ticket> tickets(Store.User u) {
		List<Ticket> mine = new ArrayList<>();
		for (Ticket t : tickets)
			if (t.user_id.equals(u.user_id))
				mine.add(0, t);
		return mine;
	}

	/** Changes the user's points and writes the bill. */
	static void points(Store.User u, int change, String title) {
		u.point += change;
		Bill b = new Bill();
		b.user_id = u.user_id;
		b.title = title;
		b.desc = (change > 0 ? "+" : "") + change + "积分";
		b.time = Store.now();
		bills.add(b);
	}

	static Commodity commodity(String id) {
		for (Commodity c : commodities)
			if (c.commodity_id.equals(id))
				return c;
		return null;
	}

	static boolean exchanged(Store.User u, Commodity c) {
		for (Exchange x : exchanges)
			if (x.user_id.equals(u.user_id) && x.commodity_id.equals(c.commodity_id))
				return true;
		return false;
	}

	/** Users by points, most first (the ranking). */
	static List<Store.User> ranking() {
		List<Store.User> list = new ArrayList<>(Store.users);
		list.sort((a, b) -> b.point - a.point);
		return list;
	}

	/** The unpaid order of this code (an order screen's), or a new one. */
	static Order order(Store.User u, String commodityId, String code, String price) {
		for (Order o : orders)
			if (o.user_id.equals(u.user_id) && o.commodity_id.equals(commodityId) && o.code.equals(code) && o.state.equals("unpaid"))
				return o;
		Order o = new Order();
		o.order_id = "W" + ++lastOrder;
		o.commodity_id = commodityId;
		o.user_id = u.user_id;
		o.code = code;
		o.price = price;
		o.time = Store.now();
		orders.add(o);
		return o;
	}

	/** A field of the form body that the app URL-encoded before its form encoding ("" when the body lacks it). */
	static String field(Req r, String name) {
		return Req.decode(r.form.getOrDefault(name, "")).trim();
	}

	static String today() {
		return LocalDate.now().toString();
	}
}
