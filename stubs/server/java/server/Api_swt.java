// Backend stand-in (stubs/server): its c=swt actions.
package server;

/** c=swt&a=swt: the customer-service (online consultation) web page, with the hotline and the visitor's name. */
public class Api_swt {
	public static Resp swt(Req r) {
		String phone = Store.seed("homepage").getAsJsonObject().get("phone_400").getAsString();
		Store.User u = r.user();
		return Resp.html(200, "在线咨询", "<h3>在线咨询</h3><p>" + (u == null ? "您好" : u.nickname + "，您好")
				+ "！客服在线时间 9:00-21:00，请留下您的问题，我们会尽快回复。</p><p>客服热线：<a href=\"tel:" + phone + "\">" + phone
				+ "</a></p>");
	}
}
