// Backend stand-in (stubs/server): its c=face actions.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** c=face: selfie scores (upload_pic), their ranking, a selfie's replies, and the score page's shared screenshot. */
public class Api_face {
	static final String[][] REMARKS = { { "90", "倾国倾城，颜值爆表！" }, { "80", "五官精致，气质出众！" }, { "70", "清新自然，越看越耐看。" },
			{ "0", "底子不错，稍加打扮会更美哦！" } };

	/** The picture to be scored (file "file"): kept in the ranking with the score its bytes give. */
	public static Resp upload_pic(Req r) throws Exception {
		Selfie s = Selfie.add(r.files.get("file"), r.user(), r.get("deviceid"));
		if (s == null)
			return Resp.fail("请上传照片");
		String band = REMARKS[REMARKS.length - 1][0], remark = REMARKS[REMARKS.length - 1][1];
		for (String[] x : REMARKS)
			if (s.score >= Integer.parseInt(x[0])) {
				band = x[0];
				remark = x[1];
				break;
			}
		return Resp.ok("", Resp.map("selfie_id", s.selfie_id, "score", String.valueOf(s.score), "comment", remark,
				"pic", Store.BASE + "pic/score" + band + ".png", "share_info", Resp.map("share_id", s.selfie_id,
						"title", "我的颜值得分" + s.score + "分", "description", remark + "排名第" + s.rank() + "名", "thumb", s.path, "url", s.path)));
	}

	/** The score page's screenshot, for the share. */
	public static Resp upload_pic_share(Req r) {
		if (r.files.get("file") == null)
			return Resp.fail("请上传图片");
		return Resp.ok("", Resp.map("url", Store.putUpload("jpg", r.files.get("file"))));
	}

	/** The ranking, a page of it: order "2" highest score first, "1" lowest first; my_ranking is the viewer's best place. */
	public static Resp selfie_list(Req r) {
		List<Selfie> ranked = Selfie.ranked(), list = new ArrayList<>(ranked);
		if (r.get("order").equals("1"))
			Collections.reverse(list);
		Store.User me = r.user();
		String mine = "暂无排名，快去自拍打分吧！";
		for (Selfie s : ranked)
			if (me != null ? s.user_id.equals(me.user_id) : !s.deviceid.isEmpty() && s.deviceid.equals(r.get("deviceid"))) {
				mine = "我的排名：第" + s.rank() + "名";
				break;
			}
		List<Object> items = new ArrayList<>();
		for (Selfie s : Resp.page(list, r, 20, null)) {
			Store.User u = s.owner();
			items.add(Resp.map("selfie_id", s.selfie_id, "user_id", s.user_id, "path", s.path, "score", String.valueOf(s.score),
					"nickname", u.nickname, "avatar", u.avatar, "width", s.width, "height", s.height, "ranking", "第" + s.rank() + "名",
					"level", u.level, "level_name", "LV" + u.level, "certificate_name", u.certificate, "is_login", u.user_id.isEmpty() ? "1" : "2"));
		}
		String top = ranked.isEmpty() ? null : ranked.get(0).path;
		return Resp.json(200, Resp.map("errno", "0", "msg", "", "selfiedata", Resp.map("selfie_list", items,
				"my_ranking", Resp.map("ranking", mine), "count", String.valueOf(Selfie.all.size()), "waterfall_num", "2",
				"share_info", Resp.map("share_id", "selfie", "title", "颜值排行榜", "description", "快来看看谁的颜值最高！", "thumb", top, "url", top))));
	}

	/** A selfie: its owner's row (its picture and score) first, then the replies, by pages. */
	public static Resp selfie_content(Req r) {
		Selfie s = Selfie.find(r.get("selfie_id"));
		if (s == null)
			return Resp.fail("该自拍不存在");
		Store.User o = s.owner();
		List<Object> rows = new ArrayList<>();
		rows.add(row("0", o, "颜值得分" + s.score + "分，排名第" + s.rank() + "名", s.time, s));
		for (Map<String, String> x : s.replies)
			rows.add(row(x.get("reply_id"), Store.user(x.get("user_id")), x.get("content"), x.get("time"), s));
		int page = Math.max(1, r.getInt("page", 1)), size = Math.max(1, r.getInt("pagesize", 20));
		List<String> quick = new ArrayList<>();
		Store.seed("tools").getAsJsonObject().get("selfie_quick_post").getAsJsonArray().forEach(e -> quick.add(e.getAsString()));
		return Resp.ok("", Resp.map("has_next", rows.size() > page * size ? "1" : "2", "count", String.valueOf(s.replies.size()),
				"can_reply", r.user() != null ? "2" : "1", "quick_post", quick,
				"share_info", Resp.map("share_id", s.selfie_id, "title", o.nickname + "的颜值得分" + s.score + "分", "description", "快来评价TA的颜值吧！",
						"thumb", s.path, "url", s.path),
				"selfie_content", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
	}

	private static Map<String, Object> row(String id, Store.User u, String content, String time, Selfie s) {
		return Resp.map("reply_id", id, "user_id", u.user_id, "nickname", u.nickname, "avatar", u.avatar, "content", content, "time", time,
				"is_login", u.user_id.isEmpty() ? "1" : "2", "selfie", s.path, "width", s.width, "height", s.height);
	}

	/** A reply (content url-encoded by the app before the form encodes it again). */
	public static Resp selfie_reply(Req r) {
		Store.User u = r.user();
		Selfie s = Selfie.find(r.get("selfie_id"));
		String content = Req.decode(r.get("content")).trim();
		if (u == null)
			return Resp.fail("请先登录");
		if (s == null)
			return Resp.fail("该自拍不存在");
		if (content.isEmpty())
			return Resp.fail("没有评价内容！");
		Map<String, String> x = Map.of("reply_id", String.valueOf(s.replies.size() + 1), "user_id", u.user_id, "content", content,
				"time", Store.now());
		s.replies.add(x);
		return Resp.ok("评论成功", row(x.get("reply_id"), u, content, x.get("time"), s));
	}
}
