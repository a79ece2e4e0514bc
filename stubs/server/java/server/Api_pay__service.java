package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * c=pay: creates a service order (unpaid) and answers the pay sign the app hands to Alipay (pay_type 4: the whole
 * order string) or WeChat Pay (pay_type 3). It marks nothing paid: that is the payment provider's notice, which this
 * stand-in never receives.
 */
public class Api_pay__service {
	/** Books a service (commodity_id, num days, mobile); the order_init code names the booking, so paying again reuses it. */
	public static Resp pay(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		Service s = Service.find(r.get("commodity_id"));
		if (s == null || !s.sales_status.equals("2"))
			return Resp.fail("无此服务");
		if (s.user_id.equals(u.user_id))
			return Resp.fail("不能预约自己发布的服务");
		int num = s.service_list == null ? Service.toInt(r.get("num")) : 1;
		if (num < 1)
			return Resp.fail("请选择服务天数");
		if (!r.get("pay_type").matches("[34]"))
			return Resp.fail("请选择支付方式");
		Service.Order o = null;
		for (Service.Order x : Service.orders)
			if (!r.get("code").isEmpty() && r.get("code").equals(x.code) && x.user_id.equals(u.user_id) && x.state.equals("unpaid"))
				o = x;
		if (o == null) {
			o = new Service.Order();
			o.order_id = String.valueOf(Service.orders.stream().mapToInt(x -> Service.toInt(x.order_id)).max().orElse(1000) + 1);
			o.commodity_id = s.commodity_id;
			o.user_id = u.user_id;
			o.code = r.get("code");
			o.time = Store.now();
			o.seen.add(u.user_id);
			Service.orders.add(o);
		}
		o.num = String.valueOf(num);
		o.mobile = r.get("mobile");
		o.pay_type = r.get("pay_type");
		return Resp.ok("", sign(o));
	}

	/** The pay sign of an unpaid order again. */
	public static Resp repay(Req r) {
		Store.User u = r.user();
		Service.Order o = Service.order(r.get("order_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (o == null || !o.user_id.equals(u.user_id))
			return Resp.fail("订单不存在");
		if (!o.state.equals("unpaid"))
			return Resp.fail("该订单无需付款");
		if (!r.get("pay_type").matches("[34]"))
			return Resp.fail("请选择支付方式");
		o.pay_type = r.get("pay_type");
		return Resp.ok("", sign(o));
	}

	private static Object sign(Service.Order o) {
		return sign(o.order_id, o.service().commodity_name, o.service().commodity_name + " x" + o.num, o.total() + ".00", o.pay_type);
	}

	/** The pay sign of an order: Alipay's order string (pay_type 4) or WeChat Pay's request fields (3). */
	static Object sign(String orderId, String subject, String body, String total, String payType) {
		if (payType.equals("4")) {
			String info = "partner=\"2088000000000000\"&seller_id=\"pay@app.example\"&out_trade_no=\"" + orderId
					+ "\"&subject=\"" + subject + "\"&body=\"" + body
					+ "\"&total_fee=\"" + total + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
			return Resp.map("order_id", orderId, "sign", info + "&sign=\"" + digest(info) + "\"&sign_type=\"SHA256\"");
		}
		String nonce = Store.randomHex(16), prepay = "wx" + Store.randomHex(14), time = String.valueOf(System.currentTimeMillis() / 1000);
		return Resp.map("order_id", orderId, "noncestr", nonce, "package", "Sign=WXPay", "packageValue", "Sign=WXPay",
				"partnerid", "1900000000", "prepayid", prepay, "timestamp", time,
				"sign", digest("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay + "&timestamp=" + time));
	}

	private static String digest(String s) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
