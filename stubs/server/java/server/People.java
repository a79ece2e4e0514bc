// Backend stand-in (stubs/server): the state of People, from the seed data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's social state (seed section "people"): app admins and users forbidden to log in, friendships and
 * friend requests, who hides his moments from whom and who does not read whose, black lists, positions, moments covers, and
 * private (to one user) and public messages with who has read them.
 */
public class People {
	public static class Request {
		public String from, to, greetings;
	}

	public static class Message {
		public String messageid, from, to = "", subject = "", content = "", time, thumb;
		/** Users who have listed it. */
		public Set<String> read = new HashSet<>();
	}

	static final JsonObject SEED = Store.seed("people").getAsJsonObject();
	static final Set<String> admins = strings(SEED.get("admins"));
	static final Set<String> forbidden = new HashSet<>();
	/** "a,b" with a < b. */
	static final Set<String> friends = new LinkedHashSet<>();
	static final List<Request> requests = Store.seedList(SEED.getAsJsonArray("requests"), Request.class);
	/** "a>b": a does not let b see a's moments. */
	static final Set<String> hidden = new HashSet<>();
	/** "a>b": a does not read b's moments. */
	static final Set<String> skipped = new HashSet<>();
	/** "a>b": a has put b on his black list. */
	static final Set<String> blacklisted = new HashSet<>();
	/** User id → {longitude, latitude}. */
	static final Map<String, double[]> positions = new HashMap<>();
	static final Map<String, String> covers = new HashMap<>();
	/** User id → the newest blog id he has seen in his moments feed. */
	static final Map<String, Integer> feedSeen = new HashMap<>();
	static final List<Message> messages = Store.seedList(SEED.getAsJsonArray("messages"), Message.class);

	static {
		for (JsonElement pair : SEED.getAsJsonArray("friends"))
			befriend(pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString());
		for (Map.Entry<String, JsonElement> e : SEED.getAsJsonObject("positions").entrySet())
			positions.put(e.getKey(), new double[] { e.getValue().getAsJsonArray().get(0).getAsDouble(),
					e.getValue().getAsJsonArray().get(1).getAsDouble() });
	}

	private static Set<String> strings(JsonElement array) {
		Set<String> set = new HashSet<>();
		for (JsonElement e : (JsonArray) array)
			set.add(e.getAsString());
		return set;
	}

	private static String pair(String a, String b) {
		return a.compareTo(b) < 0 ? a + "," + b : b + "," + a;
	}

	static boolean areFriends(String a, String b) {
		return friends.contains(pair(a, b));
	}

	static void befriend(String a, String b) {
		friends.add(pair(a, b));
		requests.removeIf(q -> q.from.equals(a) && q.to.equals(b) || q.from.equals(b) && q.to.equals(a));
	}

	static List<Store.User> friendsOf(String id) {
		List<Store.User> list = new ArrayList<>();
		for (Store.User u : Store.users)
			if (!u.user_id.equals(id) && areFriends(id, u.user_id))
				list.add(u);
		return list;
	}

	static Request request(String from, String to) {
		for (Request q : requests)
			if (q.from.equals(from) && q.to.equals(to))
				return q;
		return null;
	}

	/** Whether the viewer (null: a guest) sees the blog in a feed or an album. */
	static boolean sees(Store.User viewer, Blog b) {
		if (viewer != null && viewer.user_id.equals(b.user_id))
			return true;
		return b.permission.equals("1") && (viewer == null || !hidden.contains(b.user_id + ">" + viewer.user_id));
	}

	/** Newest first: the viewer's own moments and those of his friends that he reads and may see. */
	static List<Blog> feed(Store.User viewer) {
		List<Blog> list = new ArrayList<>();
		for (Blog b : Blog.visible(viewer))
			if (b.user_id.equals(viewer.user_id)
					|| areFriends(viewer.user_id, b.user_id) && sees(viewer, b) && !skipped.contains(viewer.user_id + ">" + b.user_id))
				list.add(b);
		return list;
	}

	/** Newest first: one user's moments that the viewer sees. */
	static List<Blog> album(String userId, Store.User viewer) {
		List<Blog> list = new ArrayList<>();
		for (Blog b : Blog.all)
			if (b.user_id.equals(userId) && sees(viewer, b))
				list.add(b);
		list.sort((x, y) -> Integer.parseInt(y.blog_id) - Integer.parseInt(x.blog_id));
		return list;
	}

	/** The index letter of a name: A-Z by the first letter or (Chinese) its pinyin initial, else "#". */
	static String initial(String name) {
		if (name.isEmpty())
			return "#";
		char c = Character.toUpperCase(name.charAt(0));
		if (c >= 'A' && c <= 'Z')
			return String.valueOf(c);
		if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN)
			return "#";
		String firsts = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝", letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
		Collator collator = Collator.getInstance(Locale.CHINA);
		String s = String.valueOf(c);
		if (collator.compare(s, firsts.substring(0, 1)) < 0 || collator.compare(s, "座") > 0)
			return "#";
		int i = firsts.length() - 1;
		while (collator.compare(s, firsts.substring(i, i + 1)) < 0)
			i--;
		return letters.substring(i, i + 1);
	}

	/** The position given by the request's j (longitude) and w (latitude), which also becomes the user's own; else his last one. */
	static double[] position(Req r, Store.User u) {
		try {
			double[] p = { Double.parseDouble(r.get("j")), Double.parseDouble(r.get("w")) };
			if (u != null)
				positions.put(u.user_id, p);
			return p;
		} catch (NumberFormatException e) {
			return u == null ? null : positions.get(u.user_id);
		}
	}

	/** Great-circle distance in km. */
	static double km(double[] a, double[] b) {
		double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]), dlo = Math.toRadians(b[0] - a[0]);
		double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dlo);
		return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
	}

	/** The user fields most lists show. */
	static Map<String, Object> brief(Store.User u) {
		return Resp.map("user_id", u.user_id, "nickname", u.nickname, "avatar", u.avatar,
				"user_desc", Api_user.accountTypeName(u.account_type), "certificate", u.certificate);
	}
}
