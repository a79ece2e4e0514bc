// Backend stand-in (stubs/server): its c=tool actions.
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** c=tool: currency conversion between KRW (the app writes "KER") and CNY, from one rate (seed "tools"."exchange"). */
public class Api_tool {
	static final JsonObject SEED = Store.seed("tools").getAsJsonObject().getAsJsonObject("exchange");

	public static Resp change(Req r) {
		BigDecimal money, krwPerCny = new BigDecimal(SEED.get("krw_per_cny").getAsString());
		try {
			money = new BigDecimal(r.get("money").trim());
		} catch (NumberFormatException e) {
			return Resp.fail("请输入正确的金额");
		}
		String from = r.get("from"), to = r.get("to"), result;
		if (from.equals("KER") && to.equals("CNY"))
			result = money.divide(krwPerCny, 2, RoundingMode.HALF_UP).toPlainString();
		else if (from.equals("CNY") && to.equals("KER"))
			result = money.multiply(krwPerCny).setScale(0, RoundingMode.HALF_UP).toPlainString();
		else
			return Resp.fail("不支持的币种");
		return Resp.ok("", Resp.map("data", result, "support", SEED.get("support").getAsString()));
	}
}
