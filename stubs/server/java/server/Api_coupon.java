// Backend stand-in (stubs/server): its c=coupon actions.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** c=coupon: a hospital's lucky-draw wheel (state in Wallet): the spins left, and a spin that may win a coupon ticket. */
public class Api_coupon {
	public static Resp init(Req r) {
		Store.User u = r.user();
		Wallet.Wheel w = Wallet.wheel(r.get("hospital_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (w == null)
			return Resp.fail("该医院暂时没有开启活动");
		// the ticker: who won what lately, else what can be won
		List<String> news = new ArrayList<>();
		for (Wallet.Ticket t : Wallet.tickets)
			if (t.hospital_id.equals(w.hospital_id) && t.time != null)
				news.add(0, Store.user(t.user_id).nickname + " 抽中了" + t.discount + "元优惠券");
		if (news.isEmpty())
			for (Wallet.Prize p : w.sectors)
				if (p.discount != null)
					news.add(p.discount + "元优惠券（" + p.amount + "）");
		return Resp.ok("", Resp.map("count", String.valueOf(Wallet.spinsLeft(u, w)), "coupon_list", news,
				"share_info", Wallet.share("wheel_share")));
	}

	/** A spin: the wheel stops at one of its six sectors (position 1-6, 60° each); a prize there is the user's ticket. */
	public static Resp get_coupon(Req r) {
		Store.User u = r.user();
		Wallet.Wheel w = Wallet.wheel(r.get("hospital_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (w == null)
			return Resp.fail("该医院暂时没有开启活动");
		if (Wallet.spinsLeft(u, w) <= 0)
			return Resp.fail("您的抽奖次数已用完");
		Wallet.spent(u, w);
		int sector = Store.RANDOM.nextInt(w.sectors.size());
		Wallet.Prize p = w.sectors.get(sector);
		if (p.discount == null)
			return Resp.ok("", Resp.map("position", String.valueOf(sector + 1), "is_win", "1", "msg", "很遗憾，没有抽中"));
		Wallet.Ticket t = new Wallet.Ticket();
		t.user_id = u.user_id;
		t.hospital_id = w.hospital_id;
		t.discount = p.discount;
		t.amount = p.amount;
		t.validity = "有效期至" + LocalDate.now().plusDays(w.validity_days);
		t.time = Store.now();
		Wallet.tickets.add(t);
		return Resp.ok("", Resp.map("position", String.valueOf(sector + 1), "is_win", "2", "name", Hospital.find(w.hospital_id).name,
				"validity", t.validity, "discount", t.discount, "amount", t.amount, "msg", "恭喜您获得" + t.discount + "元优惠券"));
	}
}
