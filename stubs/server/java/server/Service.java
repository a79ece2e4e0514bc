package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's service marketplace (seed section "services"): the providers (users the seed marks so, or
 * who have published a service), their services in four classifications (1 translation, 2 pick-up, 3 post-op care,
 * 4 package), the orders with their states, and the appraisals buyers left.
 */
public class Service {
	static final JsonObject SEED = Store.seed("services").getAsJsonObject();
	static final String[] CLASSIFICATIONS = { "翻译", "接机", "陪护", "套餐" };

	public String commodity_id, user_id, classification_id, c2 = "", commodity_name, order_price = "0",
			original_price = "0", unit = "天", distance = "0", sales_status = "2", sp_name, mobile, webchat, alipay;
	/** Orders done before the seed. */
	public int pay;
	/** A package's items: {"commodity_name", "num", "unit", "order_price", "original_price"}. */
	public List<Map<String, String>> service_list;

	public static final List<Service> all = Store.seedList(SEED.getAsJsonArray("commodities"), Service.class);
	public static final List<Order> orders = Store.seedList(SEED.getAsJsonArray("orders"), Order.class);
	public static final List<Comment> comments = Store.seedList(SEED.getAsJsonArray("comments"), Comment.class);

	static {
		for (Order o : orders)
			o.seen = new HashSet<>(List.of(o.user_id, o.service().user_id));
	}

	public static class Order {
		public String order_id, commodity_id, user_id, num, mobile = "", pay_type = "4", code, time, percentage;
		/** unpaid, paid, refund (asked), complained, refunded, finished, evaluated. */
		public String state = "unpaid";
		/** The buyer's complaints and notes, the provider's complaint: {"kind", "mobile", "webchat", "content", "time"}. */
		public List<Map<String, Object>> notes = new ArrayList<>();
		/** Users who deleted it from their list, and who have seen its last change. */
		public Set<String> deleted = new HashSet<>(), seen = new HashSet<>();

		public Service service() {
			return find(commodity_id);
		}

		/** The state as the order list shows it: order_status and order_desc. */
		String status() {
			switch (state) {
			case "unpaid":
				return "5";
			case "paid":
				return "10";
			case "refund":
				return "15";
			case "complained":
				return "20";
			default:
				return "30";
			}
		}

		String desc() {
			switch (state) {
			case "unpaid":
				return "待付款";
			case "paid":
				return "已付款";
			case "refund":
				return "申请退款中";
			case "complained":
				return "投诉处理中";
			case "refunded":
				return "已退款" + percentage + "%";
			case "evaluated":
				return "已评价";
			default:
				return "已完成";
			}
		}

		/** The state changes; the other party has not seen it yet. */
		void to(String newState, Store.User by) {
			state = newState;
			seen = new HashSet<>(List.of(by.user_id));
		}

		int total() {
			return service().price() * (service().service_list == null ? Math.max(1, toInt(num)) : 1);
		}
	}

	/** An appraisal of a provider's service; rating 1 good, 2 fair, 3 poor. */
	public static class Comment {
		public String user_id, commodity_id, from, rating, content = "", time;
	}

	public static Service find(String id) {
		for (Service s : all)
			if (s.commodity_id.equals(id))
				return s;
		return null;
	}

	public static Order order(String id) {
		for (Order o : orders)
			if (o.order_id.equals(id))
				return o;
		return null;
	}

	public static boolean isProvider(Store.User u) {
		if (u == null)
			return false;
		if (SEED.getAsJsonObject("providers").has(u.user_id))
			return true;
		for (Service s : all)
			if (s.user_id.equals(u.user_id))
				return true;
		return false;
	}

	/** "2" for a provider, "1" for a buyer, as the screens read sp_type. */
	static String spType(Store.User u) {
		return isProvider(u) ? "2" : "1";
	}

	static boolean isVip(Store.User u) {
		JsonObject p = u == null ? null : SEED.getAsJsonObject("providers").getAsJsonObject(u.user_id);
		return p != null && p.get("vip").getAsString().equals("2");
	}

	int price() {
		return total(order_price, "order_price");
	}

	int originalPrice() {
		return total(original_price, "original_price");
	}

	/** The service's own price, or for a package the sum of its items' prices under that key. */
	private int total(String own, String key) {
		if (service_list == null)
			return toInt(own);
		int sum = 0;
		for (Map<String, String> item : service_list)
			sum += toInt(item.get(key));
		return sum;
	}

	int sales() {
		int n = pay;
		for (Order o : orders)
			if (o.commodity_id.equals(commodity_id) && !o.state.equals("unpaid"))
				n++;
		return n;
	}

	int appraisals() {
		int n = 0;
		for (Comment c : comments)
			if (c.commodity_id.equals(commodity_id))
				n++;
		return n;
	}

	/** The list item (Commodity_list). */
	Map<String, Object> item() {
		Store.User p = Store.user(user_id);
		return Resp.map("commodity_id", commodity_id, "user_id", user_id, "avatar", p.avatar, "nickname", p.nickname,
				"vip", isVip(p) ? Store.BASE + "pic/vip.png" : "", "commodity_name", commodity_name,
				"order_price", price() + (service_list == null ? "元/" + unit : "元"), "original_price", originalPrice() + "元",
				"distance", distance + "km", "pay", "已售" + sales(), "comment", "评价" + appraisals());
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
