package server;

/**
 * c=hospital_n, buying a hospital's coupon: the order form's data, then the order (unpaid) and its pay sign. A coupon
 * is the buyer's (Hospital.Offer.buyers) only once the payment provider tells the backend it was paid, which this
 * stand-in never hears of.
 */
public class Api_hospital_n__coupon {
	public static Resp coupon_purchase_init(Req r) {
		Store.User u = r.user();
		Hospital.Offer c = Hospital.offer(Hospital.coupons, r.get("blog_id"));
		Resp refused = refused(u, c);
		if (refused != null)
			return refused;
		String name = "";
		for (Wallet.Order o : Wallet.orders)
			if (o.user_id.equals(u.user_id) && !o.name.isEmpty())
				name = o.name;
		return Resp.ok("", Resp.map("commodity_id", c.blog_id, "code", Store.randomHex(8), "name", name, "mobile", u.phone,
				"price", c.price, "notice", Wallet.seedText("coupon_notice").replace("{expiry_date}", c.expiry_date)));
	}

	/** The form's values come URL-encoded once more. */
	public static Resp coupon_order(Req r) {
		Store.User u = r.user();
		Hospital.Offer c = Hospital.offer(Hospital.coupons, Wallet.field(r, "commodity_id"));
		Resp refused = refused(u, c);
		if (refused != null)
			return refused;
		String name = Wallet.field(r, "name"), mobile = Wallet.field(r, "mobile"),
				payType = Wallet.field(r, "pay_type"), code = Wallet.field(r, "code");
		if (name.isEmpty())
			return Resp.fail("请填写真实姓名");
		if (!mobile.matches("\\d{6,15}"))
			return Resp.fail("请填写正确的手机号码");
		if (!payType.matches("[34]"))
			return Resp.fail("请选择支付方式");
		if (code.isEmpty())
			return Resp.fail("订单已失效，请重新进入");
		Wallet.Order o = Wallet.order(u, c.blog_id, code, c.price);
		o.name = name;
		o.mobile = mobile;
		o.pay_type = payType;
		Hospital.Item item = Hospital.item(c.classification_id);
		String title = Hospital.find(c.hospital_id).name + (item == null ? "" : " " + item.name) + "优惠券";
		return Resp.ok("", Api_pay__service.sign(o.order_id, title, title, o.price + ".00", payType));
	}

	private static Resp refused(Store.User u, Hospital.Offer c) {
		if (u == null)
			return Resp.fail("请先登录");
		if (c == null || Blog.find(c.blog_id) == null)
			return Resp.fail("该优惠已删除");
		if (c.buyers.contains(u.user_id))
			return Resp.fail("您已经购买过了");
		if (c.person_limit.matches("\\d+") && c.buyers.size() >= Integer.parseInt(c.person_limit))
			return Resp.fail("名额已满");
		if (c.expiry_date.compareTo(Wallet.today()) < 0)
			return Resp.fail("该优惠已过期");
		return null;
	}
}
