// Backend stand-in (stubs/server): its c=mall actions.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** c=mall: the points mall (state in Wallet): commodities, their pictures, and an exchange for points, once per
 * commodity, sent by post. */
public class Api_mall {
	public static Resp commodity_list(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Object> rows = new ArrayList<>();
		for (Wallet.Commodity c : Wallet.commodities) {
			boolean done = Wallet.exchanged(u, c);
			rows.add(Resp.map("commodity_id", c.commodity_id, "title", c.title, "pre_title", c.pre_title, "price", c.price,
					"thumb", c.thumb, "btn_text", done ? "已兑换" : "兑换", "is_exchange", done ? "2" : "1"));
		}
		Map<String, Object> data = new LinkedHashMap<>(Resp.map("bar_point", String.valueOf(u.point), "count",
				String.valueOf(rows.size())));
		data.put("commodity_list", Resp.page(rows, r, 20, data));
		return Resp.ok("", data);
	}

	public static Resp slide_list(Req r) {
		Wallet.Commodity c = Wallet.commodity(r.get("commodity_id"));
		if (c == null)
			return Resp.fail("商品不存在");
		return Resp.ok("", Resp.map("pic_list", c.pics));
	}

	/** The name, phone, postcode and address come URL-encoded once more. */
	public static Resp commodity_exchange(Req r) {
		Store.User u = r.user();
		Wallet.Commodity c = Wallet.commodity(r.form.getOrDefault("commodity_id", ""));
		if (u == null)
			return Resp.fail("请先登录");
		if (c == null)
			return Resp.fail("商品不存在");
		if (Wallet.exchanged(u, c))
			return Resp.fail("一种商品只能兑换一次！");
		Wallet.Exchange x = new Wallet.Exchange();
		x.name = Wallet.field(r, "name");
		x.mobilephone = Wallet.field(r, "mobilephone");
		x.postcode = Wallet.field(r, "postcode");
		x.address = Wallet.field(r, "address");
		if (x.name.isEmpty() || x.mobilephone.isEmpty() || x.postcode.isEmpty() || x.address.isEmpty())
			return Resp.fail("请填写完整的邮寄信息");
		int price = Integer.parseInt(c.price);
		if (u.point < price)
			return Resp.fail("积分不足，还差" + (price - u.point) + "积分");
		x.user_id = u.user_id;
		x.commodity_id = c.commodity_id;
		x.time = Store.now();
		Wallet.exchanges.add(x);
		Wallet.points(u, -price, "兑换" + c.title);
		return Resp.ok("兑换成功，礼品将尽快寄出");
	}
}
