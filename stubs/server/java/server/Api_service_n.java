// Backend stand-in (stubs/server): its c=service_n actions.
package server;

import com.google.gson.JsonObject;

/** c=service_n: the service pages the home screen opens in a web view (seed section "services", "pages"). */
public class Api_service_n {
	public static Resp visa_init(Req r) {
		return page("visa_init");
	}

	public static Resp hotel_init(Req r) {
		return page("hotel_init");
	}

	public static Resp transfers_init(Req r) {
		return page("transfers_init");
	}

	public static Resp translation_init(Req r) {
		return page("translation_init");
	}

	private static Resp page(String name) {
		JsonObject page = Service.SEED.getAsJsonObject("pages").getAsJsonObject(name);
		return Resp.html(200, page.get("title").getAsString(), page.get("body").getAsString());
	}
}
