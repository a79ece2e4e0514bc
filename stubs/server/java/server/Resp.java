// Backend stand-in (stubs/server): an answer as the backend gives it.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An answer: JSON in the backend's envelope {"errno","msg","data"}, an HTML page or bytes. */
public final class Resp {
	final int status;
	final String type;
	final byte[] body;
	final List<String> cookies = new ArrayList<>();

	Resp(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	/** errno "0"; data may be null. */
	public static Resp ok(String msg, Object data) {
		return json(200, map("errno", "0", "msg", msg, "data", data));
	}

	public static Resp ok(String msg) {
		return ok(msg, null);
	}

	public static Resp fail(String msg) {
		return json(200, map("errno", "1", "msg", msg));
	}

	public static Resp notFound(String msg) {
		return json(404, map("errno", "404", "msg", msg));
	}

	/** Compact JSON with every non-ASCII character escaped as PHP's json_encode does (the app decodes 500-byte chunks). */
	public static Resp json(int status, Object value) {
		StringBuilder sb = new StringBuilder();
		for (char ch : Store.GSON.toJson(value).toCharArray())
			sb.append(ch < 0x80 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch));
		return new Resp(status, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.US_ASCII));
	}

	/** A plain page for the app's web views. */
	public static Resp html(int status, String title, String bodyHtml) {
		String page = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title></head><body>" + bodyHtml + "</body></html>";
		return new Resp(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	public static Resp bytes(String type, byte[] body) {
		return new Resp(200, type, body);
	}

	public Resp cookie(String setCookie) {
		cookies.add(setCookie);
		return this;
	}

	/** One page of the list by the request's page (from 1) and pagesize (default size); data (if any) takes has_next: "1"
	 * when more follow, else "0". */
	public static <T> List<T> page(List<T> list, Req r, int size, Map<String, Object> data) {
		int page = Math.max(1, r.getInt("page", 1)), n = Math.max(1, r.getInt("pagesize", size));
		if (data != null)
			data.put("has_next", list.size() > page * n ? "1" : "0");
		return list.subList(Math.min(list.size(), (page - 1) * n), Math.min(list.size(), page * n));
	}

	/** An ordered JSON object from key, value pairs; null values are left out. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
