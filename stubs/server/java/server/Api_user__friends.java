// Backend stand-in (stubs/server): its c=user actions.
package server;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** c=user: contacts, finding users, friend requests, and people nearby. */
public class Api_user__friends {
	/** Friends grouped by the index letter of their nickname, A-Z then "#", and the number of requests waiting for me. */
	public static Resp contacts(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		Collator collator = Collator.getInstance(Locale.CHINA);
		TreeMap<String, List<Store.User>> groups = new TreeMap<>((a, b) -> a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b));
		for (Store.User f : People.friendsOf(u.user_id))
			groups.computeIfAbsent(People.initial(f.nickname), k -> new ArrayList<>()).add(f);
		List<Map<String, Object>> friend = new ArrayList<>();
		for (Map.Entry<String, List<Store.User>> g : groups.entrySet()) {
			g.getValue().sort((a, b) -> collator.compare(a.nickname, b.nickname));
			List<Map<String, Object>> data = new ArrayList<>();
			for (Store.User f : g.getValue())
				data.add(People.brief(f));
			friend.add(Resp.map("key", g.getKey(), "data", data));
		}
		return Resp.ok("", Resp.map("new_friend", String.valueOf(waiting(u)), "friend", friend));
	}

	static int waiting(Store.User u) {
		int n = 0;
		for (People.Request q : People.requests)
			if (q.to.equals(u.user_id))
				n++;
		return n;
	}

	/** Users whose nickname holds the text, or whose id or phone it is. */
	public static Resp user_search(Req r) {
		Store.User u = r.user();
		String word = r.get("content").trim();
		if (word.isEmpty())
			return Resp.fail("请输入搜索内容");
		List<Map<String, Object>> found = new ArrayList<>();
		for (Store.User x : Store.users)
			if (x != u && (x.nickname.contains(word) || x.user_id.equals(word) || x.phone.equals(word))) {
				Map<String, Object> item = People.brief(x);
				item.put("signature", x.signature);
				item.put("is_friend", u != null && People.areFriends(u.user_id, x.user_id) ? "2" : "1");
				found.add(item);
			}
		Map<String, Object> data = Resp.map();
		data.put("user", Resp.page(found, r, 20, data));
		return Resp.ok("", data);
	}

	public static Resp friend_add(Req r) {
		Store.User u = r.user(), other = Store.user(r.get("user_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (other == null)
			return Resp.fail("用户不存在");
		if (other == u)
			return Resp.fail("不能添加自己为好友");
		if (People.areFriends(u.user_id, other.user_id))
			return Resp.fail("你们已经是好友了");
		if (People.blacklisted.contains(other.user_id + ">" + u.user_id))
			return Resp.fail("对方拒绝了你的请求");
		if (r.get("greetings").trim().isEmpty())
			return Resp.fail("请填写招呼语");
		People.Request q = People.request(u.user_id, other.user_id);
		if (q == null) {
			q = new People.Request();
			q.from = u.user_id;
			q.to = other.user_id;
			People.requests.add(q);
		}
		q.greetings = r.get("greetings").trim();
		return Resp.ok("好友请求已发送");
	}

	/** Requests to me (friend_type "3": may be accepted) and mine still waiting ("1"). */
	public static Resp new_friend(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Map<String, Object>> list = new ArrayList<>();
		for (People.Request q : People.requests)
			if (q.to.equals(u.user_id) || q.from.equals(u.user_id)) {
				boolean toMe = q.to.equals(u.user_id);
				Map<String, Object> item = People.brief(Store.user(toMe ? q.from : q.to));
				item.put("greetings", q.greetings);
				item.put("friend_type", toMe ? "3" : "1");
				list.add(item);
			}
		return Resp.json(200, Resp.map("errno", "0", "msg", "", "empty_list", list.isEmpty() ? "2" : "1",
				"data", Resp.map("friend", list)));
	}

	/** Accepts the request of user_id: both become friends, also as chat contacts. */
	public static Resp friend_agree(Req r) {
		Store.User u = r.user(), other = Store.user(r.get("user_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (other == null || People.request(other.user_id, u.user_id) == null)
			return Resp.fail("没有这个好友请求");
		People.befriend(u.user_id, other.user_id);
		com.easemob.chat.EMAccounts.addContact(Api_chat.account(u), Api_chat.account(other));
		return Resp.ok("已添加为好友");
	}

	/** Users with a known position, nearest first, as seen from the request's position (j, w) or the user's last one. */
	public static Resp near_users(Req r) {
		Store.User u = r.user();
		double[] here = People.position(r, u);
		List<Store.User> near = new ArrayList<>();
		for (Store.User x : Store.users)
			if (x != u && People.positions.containsKey(x.user_id))
				near.add(x);
		if (here != null)
			near.sort((a, b) -> Double.compare(People.km(here, People.positions.get(a.user_id)),
					People.km(here, People.positions.get(b.user_id))));
		Map<String, Object> data = Resp.map();
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.User x : Resp.page(near, r, 20, data)) {
			Map<String, Object> item = People.brief(x);
			item.put("signature", x.signature);
			item.put("distance", here == null ? "" : String.format(Locale.ROOT, "%.1fkm", People.km(here, People.positions.get(x.user_id))));
			list.add(item);
		}
		data.put("user", list);
		return Resp.ok("", data);
	}
}
