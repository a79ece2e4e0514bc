// Backend stand-in (stubs/server): its c=promotion actions.
package server;

/** c=promotion: the daily red envelope (state in Wallet): after sharing, one of three envelopes gives an Alipay
 * red-envelope code, once a day. */
public class Api_promotion {
	public static Resp lottery_init(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		return Resp.ok("", Resp.map("is_share", Wallet.today().equals(Wallet.envelopeDay.get(u.user_id)) ? "2" : "1",
				"share_info", Wallet.share("envelope_share")));
	}

	public static Resp lottery(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		if (!r.get("order").matches("[123]"))
			return Resp.fail("请选择一个红包");
		if (Wallet.today().equals(Wallet.envelopeDay.get(u.user_id)))
			return Resp.fail("今天的红包已经拆过了，明天再来吧");
		if (Wallet.envelopeCodes.isEmpty())
			return Resp.fail("今天的红包已经被抢完了");
		Wallet.envelopeDay.put(u.user_id, Wallet.today());
		return Resp.ok("", Resp.map("code", Wallet.envelopeCodes.remove(0), "lottery_info", Wallet.seedText("envelope_info"),
				"share_info", Wallet.share("envelope_share")));
	}
}
