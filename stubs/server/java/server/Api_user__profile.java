// Backend stand-in (stubs/server): its c=user actions.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** c=user: another user's profile, the two moments switches between friends, and an app admin's login ban. */
public class Api_user__profile {
	public static Resp profile(Req r) {
		Store.User viewer = r.user(), u = Store.user(r.get("user_id"));
		if (u == null) // the screen reads is_self and is_friend even then
			return Resp.json(200, Resp.map("errno", "1", "msg", "用户不存在", "data", Resp.map("is_self", "1", "is_friend", "1")));
		boolean self = viewer == u, friend = viewer != null && People.areFriends(viewer.user_id, u.user_id);
		List<Map<String, Object>> thumbs = new ArrayList<>();
		for (Blog b : People.album(u.user_id, viewer))
			if (!b.pic.isEmpty() && thumbs.size() < 3)
				thumbs.add(Resp.map("blog_id", b.blog_id, "thumb", b.pic.get(0).get("content")));
		String mine = viewer == null ? "" : viewer.user_id + ">" + u.user_id;
		Map<String, Object> data = Resp.map("user_id", u.user_id, "nickname", u.nickname, "avatar", u.avatar,
				"user_desc", Api_user.accountTypeName(u.account_type), "signature", u.signature,
				"sex", Api_user.sexName(u.sex), "district", Api_user.districtName(u.district),
				"certificate", u.certificate, "level_name", u.level, "blog", thumbs,
				"is_app_admin", viewer != null && People.admins.contains(viewer.user_id) ? "2" : "1",
				"can_access", People.forbidden.contains(u.user_id) ? "1" : "2",
				// here "1" means: he may not read my moments / I do not read his (the switch requests send "2" for that)
				"read_mb", People.hidden.contains(mine) ? "1" : "2", "read_hb", People.skipped.contains(mine) ? "1" : "2",
				"is_self", self ? "2" : "1", "is_friend", friend ? "2" : "1");
		return Resp.ok("", data);
	}

	/** read_mb "2": he may not read my moments, "1": he may. */
	public static Resp read_mb(Req r) {
		return setting(r, "read_mb", People.hidden);
	}

	/** read_hb "2": I do not read his moments, "1": I do. */
	public static Resp read_hb(Req r) {
		return setting(r, "read_hb", People.skipped);
	}

	private static Resp setting(Req r, String name, Set<String> set) {
		Store.User u = r.user(), other = Store.user(r.get("user_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (other == null || !People.areFriends(u.user_id, other.user_id))
			return Resp.fail("只能对好友设置");
		if (!r.get(name).matches("[12]"))
			return Resp.fail("参数错误");
		if (r.get(name).equals("2"))
			set.add(u.user_id + ">" + other.user_id);
		else
			set.remove(u.user_id + ">" + other.user_id);
		return Resp.ok("设置成功");
	}

	/** The users I hide my moments from. */
	public static Resp read_mb_users(Req r) {
		return users(r, People.hidden);
	}

	/** The users whose moments I do not read. */
	public static Resp read_hb_users(Req r) {
		return users(r, People.skipped);
	}

	private static Resp users(Req r, Set<String> set) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.User other : Store.users)
			if (set.contains(u.user_id + ">" + other.user_id))
				list.add(Resp.map("user_id", other.user_id, "avatar", other.avatar));
		return Resp.ok("", Resp.map("has_next", "0", "user", list));
	}

	public static Resp disallow_login(Req r) {
		return access(r, false);
	}

	public static Resp allow_login(Req r) {
		return access(r, true);
	}

	/** can_access "2": may log in, "1": may not. */
	private static Resp access(Req r, boolean allow) {
		Store.User u = r.user(), other = Store.user(r.get("user_id"));
		if (u == null || !People.admins.contains(u.user_id))
			return Resp.fail("没有权限");
		if (other == null || other == u)
			return Resp.fail("用户不存在");
		if (allow)
			People.forbidden.remove(other.user_id);
		else
			People.forbidden.add(other.user_id);
		return Resp.ok(allow ? "已允许该用户登录" : "已禁止该用户登录", Resp.map("can_access", allow ? "2" : "1"));
	}
}
