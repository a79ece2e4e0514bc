// Backend stand-in (stubs/server): its c=vip actions.
package server;

/** c=vip: buying VIP membership: the order form's data, then the order (unpaid, state in Wallet) and its pay sign. */
public class Api_vip {
	public static Resp purchase_init(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		return Resp.ok("", Resp.map("commodity_id", "vip", "code", Store.randomHex(8), "name", u.nickname, "mobile", u.phone,
				"price", Wallet.SEED.getAsJsonObject("vip").get("price").getAsString(),
				"notice", Wallet.SEED.getAsJsonObject("vip").get("notice").getAsString()));
	}

	/** The form's values come URL-encoded once more. */
	public static Resp vip_order(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		String payType = Wallet.field(r, "pay_type"), code = Wallet.field(r, "code");
		if (!Wallet.field(r, "commodity_id").equals("vip") || code.isEmpty())
			return Resp.fail("订单已失效，请重新进入");
		if (!payType.matches("[34]"))
			return Resp.fail("请选择支付方式");
		Wallet.Order o = Wallet.order(u, "vip", code, Wallet.SEED.getAsJsonObject("vip").get("price").getAsString());
		o.pay_type = payType;
		return Resp.ok("", Api_pay__service.sign(o.order_id, "VIP会员", "VIP会员一年", o.price + ".00", payType));
	}
}
