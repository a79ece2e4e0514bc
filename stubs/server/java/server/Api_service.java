// Backend stand-in (stubs/server): its c=service actions.
package server;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** c=service: the marketplace (Service): lists, showcase, booking form, publishing, orders and their after-sales steps. */
public class Api_service {
	static final String[] C2 = { "生活翻译", "医疗翻译", "接机送机", "术后陪护", "不含住宿", "含住宿费", "自定义" };
	static final String[] C3 = { "经济", "实惠", "豪华" };

	/** Listed services of one classification, sorted by order 1 distance, 2 price, 3 sales, 4 appraisals. */
	public static Resp service_list(Req r) {
		List<Service> list = new ArrayList<>();
		for (Service s : Service.all)
			if (s.sales_status.equals("2") && s.classification_id.equals(r.get("classification_id")))
				list.add(s);
		switch (r.get("order")) {
		case "2":
			list.sort(Comparator.comparingInt(Service::price));
			break;
		case "3":
			list.sort(Comparator.comparingInt(Service::sales).reversed());
			break;
		case "4":
			list.sort(Comparator.comparingInt(Service::appraisals).reversed());
			break;
		default:
			list.sort(Comparator.comparingDouble(s -> Double.parseDouble(s.distance)));
		}
		Store.User u = r.user();
		Map<String, Object> data = Resp.map("sp_type", Service.spType(u), "is_login", u == null ? "1" : "2",
				"slide_info", Service.SEED.get("slides"));
		data.put("commodity_list", items(Resp.page(list, r, 20, data)));
		return Resp.ok("", data);
	}

	/** A provider's listed services (user_id, or "" for the signed-in provider's own). */
	public static Resp sp_service_list(Req r) {
		Store.User u = r.user(), p = r.get("user_id").isEmpty() ? u : Store.user(r.get("user_id"));
		if (p == null)
			return Resp.fail(u == null ? "请先登录" : "服务商不存在");
		List<Service> list = new ArrayList<>();
		for (Service s : Service.all)
			if (s.user_id.equals(p.user_id) && s.sales_status.equals("2"))
				list.add(s);
		Map<String, Object> data = Resp.map("user_id", p.user_id, "sp_type", Service.spType(u), "is_login", u == null ? "1" : "2",
				"show_url", Store.BASE + "index.php?m=app&c=service&a=show_page&user_id=" + p.user_id);
		data.put("commodity_list", items(Resp.page(list, r, 20, data)));
		return Resp.ok("", data);
	}

	public static Resp service_show(Req r) {
		return sp_service_list(r);
	}

	/** The provider's description page that the showcase opens (show_url). */
	public static Resp show_page(Req r) {
		Store.User p = Store.user(r.get("user_id"));
		if (p == null || !Service.SEED.getAsJsonObject("providers").has(p.user_id))
			return Resp.html(p == null ? 404 : 200, "服务商介绍", p == null ? "<p>服务商不存在</p>" : "<p>" + p.signature + "</p>");
		return Resp.html(200, p.nickname, Service.SEED.getAsJsonObject("providers").getAsJsonObject(p.user_id).get("show").getAsString());
	}

	/** The appraisals of a provider's services, newest first; rating 1, 2 or 3 keeps only those, any other all. */
	public static Resp sp_comment_list(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		String rating = r.get("rating");
		for (Service.Comment c : Service.comments)
			if (c.user_id.equals(r.get("user_id")) && (!rating.matches("[123]") || rating.equals(c.rating))) {
				String phone = Store.user(c.from).phone;
				list.add(0, Resp.map("rating", c.rating, "time", c.time, "content", c.content,
						"mobile", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone));
			}
		Map<String, Object> data = Resp.map();
		data.put("comment_list", Resp.page(list, r, 20, data));
		return Resp.ok("", data);
	}

	public static Resp order_init(Req r) {
		Service s = Service.find(r.get("commodity_id"));
		if (s == null || !s.sales_status.equals("2"))
			return Resp.fail("无此服务");
		Store.User u = r.user(), p = Store.user(s.user_id);
		boolean own = u != null && u.user_id.equals(s.user_id);
		List<Object> items = new ArrayList<>();
		if (s.service_list != null)
			items.addAll(s.service_list);
		return Resp.ok("", Resp.map("title", s.commodity_name + "预约单", "code", Store.randomHex(8), "vip", s.item().get("vip"),
				"can_order", own ? "1" : "2", "order_msg", own ? "不能预约自己发布的服务" : "",
				"is_bundling", s.service_list == null ? "1" : "2", "brief", s.unit, "service_list", items,
				"sum", Resp.map("original_price", String.valueOf(s.originalPrice()), "order_price", String.valueOf(s.price())),
				"avatar", p.avatar, "nickname", p.nickname, "commodity_name", s.commodity_name,
				"order_price", s.item().get("order_price"), "original_price", s.item().get("original_price"),
				"total_price", String.valueOf(s.price()), "pay", s.item().get("pay"), "comment", s.item().get("comment"),
				"service_terms", Service.SEED.get("terms").getAsString(), "distance", s.item().get("distance"),
				"certificate", p.certificate, "commodity_id", s.commodity_id, "order_name", s.commodity_name,
				"sales_status", s.sales_status));
	}

	public static Resp publish_init(Req r) {
		return Resp.ok("", Resp.map("service_terms", Service.SEED.get("terms").getAsString(),
				"commodity_id", String.valueOf(nextId()), "is_vip", Service.isVip(r.user()) ? "2" : "1"));
	}

	/** c1 classification; c2 kind (ids of the app's labels, from 5); a package (c1 4) lists its items in commodity_list. */
	public static Resp publish(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		int c1 = Service.toInt(r.get("c1")), c2 = Service.toInt(r.get("c2")), c3 = Service.toInt(r.get("c3"));
		if (c1 < 1 || c1 > 4 || c2 < 5 || c2 > 11 || (c1 == 4) != (c2 >= 9))
			return Resp.fail("请选择服务类型");
		if (r.get("sp_name").trim().isEmpty() || r.get("mobile").trim().isEmpty()
				|| r.get("webchat").trim().isEmpty() && r.get("alipay").trim().isEmpty())
			return Resp.fail("收款信息不够详尽！请填写详细！");
		if ((c1 == 4 || c2 == 6) && !Service.isVip(u))
			return Resp.fail("发布套餐和医疗翻译需要先申请VIP");
		Service s = new Service();
		s.user_id = u.user_id;
		s.classification_id = String.valueOf(c1);
		s.c2 = String.valueOf(c2);
		s.commodity_name = C2[c2 - 5];
		if (c1 == 4) {
			s.service_list = new ArrayList<>();
			try {
				JsonParser.parseString(r.get("commodity_list")).getAsJsonArray()
						.forEach(e -> s.service_list.add(Store.GSON.fromJson(e, Map.class)));
			} catch (RuntimeException e) {
				return Resp.fail("服务项目格式错误");
			}
			if (s.service_list.isEmpty())
				return Resp.fail("请添加套餐包含的服务");
			if (c2 == 9 && (c3 < 12 || c3 > 14) || c2 == 10 && (Service.toInt(r.get("day")) < 1 || r.get("night").isEmpty())
					|| c2 == 11 && r.get("commodity_name").trim().isEmpty())
				return Resp.fail(c2 == 9 ? "请选择套餐档次" : c2 == 10 ? "请填写天数和晚数" : "请填写套餐名称");
			s.commodity_name = c2 == 9 ? "不含住宿套餐(" + C3[c3 - 12] + ")"
					: c2 == 10 ? "含住宿套餐(" + r.get("day") + "天" + r.get("night") + "晚)" : r.get("commodity_name").trim();
			s.unit = "套";
		} else {
			if (Service.toInt(r.get("order_price")) <= 0)
				return Resp.fail("请填写售价");
			s.order_price = String.valueOf(Service.toInt(r.get("order_price")));
			s.original_price = String.valueOf(Math.max(Service.toInt(r.get("original_price")), Service.toInt(s.order_price)));
			s.unit = c1 == 2 ? "次" : "天";
		}
		s.commodity_id = String.valueOf(nextId());
		s.sp_name = r.get("sp_name").trim();
		s.mobile = r.get("mobile").trim();
		s.webchat = r.get("webchat").trim();
		s.alipay = r.get("alipay").trim();
		Service.all.add(s);
		return Resp.ok("上架成功");
	}

	public static Resp service_del(Req r) {
		Store.User u = r.user();
		Service s = Service.find(r.get("commodity_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (s == null || !s.user_id.equals(u.user_id) || !s.sales_status.equals("2"))
			return Resp.fail("无此服务");
		s.sales_status = "1";
		return Resp.ok("已下架");
	}

	/** The signed-in user's orders: a provider's are those of its services (with user_id: of that buyer), a buyer's those it placed. */
	public static Resp order_list(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		boolean provider = Service.isProvider(u);
		List<Service.Order> list = new ArrayList<>();
		for (Service.Order o : Service.orders)
			if (!o.deleted.contains(u.user_id) && (provider ? o.service().user_id.equals(u.user_id)
					&& (r.get("user_id").isEmpty() || o.user_id.equals(r.get("user_id"))) : o.user_id.equals(u.user_id)))
				list.add(0, o);
		Map<String, Object> data = Resp.map("sp_type", Service.spType(u));
		List<Object> items = new ArrayList<>();
		for (Service.Order o : Resp.page(list, r, 20, data)) {
			Service s = o.service();
			Store.User other = Store.user(provider ? o.user_id : s.user_id);
			o.seen.add(u.user_id);
			items.add(Resp.map("order_id", o.order_id, "order_desc", o.desc(), "order_status", o.status(),
					"user_id", other.user_id, "avatar", other.avatar, "nickname", other.nickname, "commodity_name", s.commodity_name,
					"order_price", s.item().get("order_price"), "original_price", s.item().get("original_price"),
					"num", s.service_list == null ? o.num + s.unit : "1" + s.unit, "total_price", o.total() + "元",
					"qr_code", Store.BASE + "pic/qr_" + o.order_id + ".png"));
		}
		data.put("order_list", items);
		return Resp.ok("", data);
	}

	/** Orders changed since the user last listed them. */
	static int unseenOrders(Store.User u) {
		int n = 0;
		for (Service.Order o : Service.orders)
			if ((o.user_id.equals(u.user_id) || o.service().user_id.equals(u.user_id)) && !o.deleted.contains(u.user_id)
					&& !o.seen.contains(u.user_id))
				n++;
		return n;
	}

	public static Resp refund(Req r) {
		return step(r, false, "paid", "refund", "已申请退款，请等待服务商处理", "该订单不能申请退款", null);
	}

	public static Resp complaint_refund(Req r) {
		if (r.get("content").trim().isEmpty())
			return Resp.fail("请填写投诉原因");
		return step(r, false, "refund", "complained", "投诉已提交，客服会尽快处理", "该订单不能投诉退款", null);
	}

	public static Resp complaint_Additional(Req r) {
		if (r.get("content").trim().isEmpty())
			return Resp.fail("请填写补充说明");
		return step(r, false, "complained", "complained", "补充说明已提交", "该订单没有进行中的投诉", null);
	}

	/** The provider agrees to refund a share (percentage) of an order whose buyer asked for a refund. */
	public static Resp sp_refund(Req r) {
		if (!r.get("percentage").matches("100|50|25"))
			return Resp.fail("请选择退款比例");
		return step(r, true, "refund|complained", "refunded", "已同意退款", "该订单没有退款申请", o -> o.percentage = r.get("percentage"));
	}

	/** level 5 good, 3 fair, 1 poor: kept as an appraisal of the provider. */
	public static Resp service_evaluation(Req r) {
		return step(r, false, "finished|refunded", "evaluated", "评价成功", "该订单不能评价", o -> {
			Service.Comment c = new Service.Comment();
			c.user_id = o.service().user_id;
			c.commodity_id = o.commodity_id;
			c.from = o.user_id;
			c.rating = r.get("level").equals("1") ? "3" : r.get("level").equals("3") ? "2" : "1";
			c.content = Req.decode(r.get("content")); // the app encodes it once more
			c.time = Store.now();
			Service.comments.add(c);
		});
	}

	/** Takes a finished order off the user's list. */
	public static Resp sp_order_del(Req r) {
		Store.User u = r.user();
		return step(r, u != null && Service.order(r.get("order_id")) != null
				&& Service.order(r.get("order_id")).service().user_id.equals(u.user_id), FINISHED, null, "订单已删除",
				"订单未完成，不能删除", o -> o.deleted.add(u.user_id));
	}

	/** The provider reports the buyer of a finished order, once. */
	public static Resp sp_complaint(Req r) {
		Service.Order o = Service.order(r.get("order_id"));
		if (o != null && o.notes.stream().anyMatch(n -> n.get("kind").equals("sp_complaint")))
			return Resp.fail("您已投诉过该用户");
		return step(r, true, FINISHED, null, "投诉已提交", "该订单不能投诉", null);
	}

	static final String FINISHED = "refunded|finished|evaluated";

	/**
	 * One after-sales step by the buyer (or the provider) of an order in a state matching from: keeps the request's note,
	 * moves the order to state to (null: stays) and runs then.
	 */
	private static Resp step(Req r, boolean byProvider, String from, String to, String ok, String wrongState,
			Consumer<Service.Order> then) {
		Store.User u = r.user();
		Service.Order o = Service.order(r.get("order_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (o == null || !u.user_id.equals(byProvider ? o.service().user_id : o.user_id) || o.deleted.contains(u.user_id))
			return Resp.fail("订单不存在");
		if (!o.state.matches(from))
			return Resp.fail(wrongState);
		o.notes.add(Resp.map("kind", r.get("a"), "mobile", r.get("mobile"), "webchat", r.get("webchat"),
				"content", r.get("content"), "time", Store.now()));
		if (to != null)
			o.to(to, u);
		if (then != null)
			then.accept(o);
		return Resp.ok(ok);
	}

	static int nextId() {
		int max = 0;
		for (Service s : Service.all)
			max = Math.max(max, Service.toInt(s.commodity_id));
		return max + 1;
	}

	private static List<Object> items(List<Service> list) {
		List<Object> items = new ArrayList<>();
		for (Service s : list)
			items.add(s.item());
		return items;
	}
}
