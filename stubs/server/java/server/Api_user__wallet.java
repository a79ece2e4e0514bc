// Backend stand-in (stubs/server): its c=user actions.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** c=user, the user's wallet (state in Wallet): coupons bought, coupon tickets won, points and their bills, the points
 * ranking and its daily reward. */
public class Api_user__wallet {
	/** The hospital coupons bought, as rows of the hospital's coupon list with the hospital's contact. */
	public static Resp my_coupon(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Object> rows = new ArrayList<>();
		for (Hospital.Offer c : Hospital.coupons)
			if (c.buyers.contains(u.user_id) && Blog.find(c.blog_id) != null) {
				Hospital h = Hospital.find(c.hospital_id);
				Map<String, Object> row = Api_hospital_n.couponRow(c, u);
				row.putAll(Resp.map("name", h.name, "mobile", h.telephone, "permission", "1"));
				rows.add(0, row);
			}
		Map<String, Object> data = new LinkedHashMap<>(Resp.map("type", "1"));
		data.put("coupon_list", Resp.page(rows, r, 20, data));
		return Resp.ok("", data);
	}

	public static Resp coupon_ticket(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Object> rows = new ArrayList<>();
		for (Wallet.Ticket t : Wallet.tickets(u))
			rows.add(Resp.map("name", Hospital.find(t.hospital_id).name, "validity", t.validity, "discount", t.discount, "amount", t.amount));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("coupon_list", Resp.page(rows, r, 20, data));
		Map<String, Object> answer = Resp.map("errno", "0", "msg", "", "data", data);
		if (rows.isEmpty())
			answer.put("empty_list", "2");
		return Resp.json(200, answer);
	}

	/** Points, and the coupon tickets held (the badge of the coupons row). */
	public static Resp property(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		return Resp.ok("", Resp.map("point", String.valueOf(u.point), "hospital_coupon", String.valueOf(Wallet.tickets(u).size())));
	}

	/** The bills, newest first. */
	public static Resp point_list(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Object> rows = new ArrayList<>();
		for (Wallet.Bill b : Wallet.bills)
			if (b.user_id.equals(u.user_id))
				rows.add(0, Resp.map("title", b.title, "desc", b.desc, "thumb", b.thumb, "time", b.time));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("point", Resp.page(rows, r, 20, data));
		return Resp.ok("", data);
	}

	/** The twenty users with most points, and the user's own place. */
	public static Resp point_ranking(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Store.User> all = Wallet.ranking();
		List<Object> rows = new ArrayList<>();
		for (int i = 0; i < Math.min(20, all.size()); i++) {
			Store.User x = all.get(i);
			rows.add(Resp.map("ranking", String.valueOf(i + 1), "user_id", x.user_id, "avatar", x.avatar, "nickname", x.nickname,
					"signature", x.signature, "bar_point", x.point + "积分"));
		}
		return Resp.ok("", Resp.map("my_rank", "第" + (all.indexOf(u) + 1) + "名", "user_list", rows));
	}

	/** Once a day the first ten of the ranking take (11 - place) × 5 points. */
	public static Resp point_reward(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		int place = Wallet.ranking().indexOf(u) + 1;
		if (place > 10)
			return Resp.fail("进入前十名才能领取奖励，继续加油！");
		if (Wallet.today().equals(Wallet.rewardDay.get(u.user_id)))
			return Resp.fail("今天已经领取过奖励了，明天再来吧");
		Wallet.rewardDay.put(u.user_id, Wallet.today());
		int reward = (11 - place) * 5;
		Wallet.points(u, reward, "名人堂第" + place + "名奖励");
		return Resp.ok("领取成功，获得" + reward + "积分");
	}
}
