// Backend stand-in (stubs/server): its c=hospital_n actions.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** c=hospital_n: hospital lists and pages, circles (join, quit, members, create), plaza posts, consultations, the
 * editors' changes, price categories, quotes and coupons. State in Hospital. */
public class Api_hospital_n {
	static final String[] MEMBER_TYPES = { "28", "20", "10", "15" };

	public static Resp hospital_list(Req r) {
		String district = r.get("district_id").equals("null") ? "" : r.get("district_id"), word = r.get("word").trim();
		List<Hospital> found = new ArrayList<>();
		for (int i = Hospital.all.size() - 1; i >= 0; i--) {
			Hospital h = Hospital.all.get(i);
			if (h.inDistrict(district) && (h.name.contains(word) || h.additional_name.contains(word)))
				found.add(h);
		}
		Map<String, Object> data = Resp.map();
		List<Object> rows = new ArrayList<>();
		for (Hospital h : Resp.page(found, r, 20, data)) {
			List<Object> thumbs = new ArrayList<>();
			for (int j = h.plaza.size() - 1; j >= 0 && thumbs.size() < 4; j--) {
				Blog b = Blog.find(h.plaza.get(j));
				if (b != null && !b.pic.isEmpty())
					thumbs.add(Resp.map("blog_id", b.blog_id, "thumb", b.pic.get(0).get("content")));
			}
			rows.add(Resp.map("hospital_id", h.hospital_id, "name", h.name, "additional_name", h.additional_name, "avatar", h.avatar,
					"certificate", h.certificate, "msg_num", String.valueOf(h.plaza.size()), "person_num", String.valueOf(joined(h).size()),
					"coupon_num", String.valueOf(offers(Hospital.coupons, h).size()), "dialog", h.dialog, "dialog_url", h.dialog_url,
					"blog", thumbs));
		}
		data.putAll(Resp.map("is_login", r.user() == null ? "1" : "2", "hospital_list", rows));
		return Resp.json(200, Resp.map("errno", "0", "msg", "", "empty_list", found.isEmpty() ? "2" : "1", "data", data));
	}

	public static Resp hospital_content(Req r) {
		Hospital h = Hospital.find(r.get("hospital_id"));
		if (h == null)
			return Resp.json(200, Resp.map("errno", "1", "msg", "该医院不存在", "data", Resp.map()));
		Store.User u = r.user();
		int page = Math.max(1, r.getInt("page", 1)), size = Math.max(1, r.getInt("pagesize", 20));
		List<Object> blogs = new ArrayList<>();
		for (int i = h.plaza.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--) {
			Blog b = Blog.find(h.plaza.get(i));
			if (b != null && (b.permission.equals("1") || u != null && (u.user_id.equals(b.user_id) || h.status(u).equals("10")))) {
				blogs.add(Api_blog__moments.item(b, u));
				n++;
			}
		}
		List<Object> coupons = new ArrayList<>();
		for (Hospital.Offer c : offers(Hospital.coupons, h))
			coupons.add(0, couponRow(c, u));
		List<Object> price = new ArrayList<>();
		for (int cat = 1; cat <= 12; cat++) {
			int n = 0;
			for (Hospital.Offer p : offers(Hospital.prices, h))
				if (Hospital.item(p.classification_id) != null && Hospital.item(p.classification_id).parent.equals(String.valueOf(cat)))
					n++;
			price.add(Resp.map("classification_id", String.valueOf(cat), "num", String.valueOf(n)));
		}
		List<Object> members = new ArrayList<>();
		for (String type : MEMBER_TYPES) {
			List<Object> users = members(h, type);
			members.add(Resp.map("account_type", type, "count", String.valueOf(users.size()),
					"user_list", users.size() > 20 ? users.subList(0, 20) : users));
		}
		return Resp.ok("", Resp.map("hospital_id", h.hospital_id, "name", h.name, "additional_name", h.additional_name,
				"avatar", h.avatar, "certificate", h.certificate, "group_id", h.hospital_id, "group_status", h.status(u),
				"account_type", u == null ? "" : u.account_type, "menu", u != null && h.managers.contains(u.user_id) ? "2" : "1",
				"can_edit", h.canEdit(u) ? "2" : "1", "is_login", u == null ? "1" : "2",
				"is_fav", Api_user__fav.has(u, "8", h.hospital_id) ? "2" : "1", "dialog", h.dialog,
				"dialog_url", h.dialog_url, "telephone", h.telephone, "additional_telephone", h.additional_telephone,
				"address", h.address, "additional_address", h.additional_address, "commitment", h.commitment,
				"has_next", h.plaza.size() > page * size ? "1" : "0", "blog_list", blogs, "coupon", Resp.map("coupon_list", coupons),
				"join_coupon", h.join_coupon, "price", price, "group_member", members, "share_info", share(h.name, h.additional_name,
						h.avatar, "hospital_id=" + h.hospital_id, h.hospital_id)));
	}

	public static Resp join_group(Req r) {
		Store.User u = r.user();
		Hospital h = Hospital.find(r.get("group_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (h == null)
			return Resp.fail("该圈子不存在");
		if (!h.status(u).equals("1"))
			return Resp.ok(h.status(u).equals("5") ? "您的申请正在审核中" : "您已经是圈子成员", Resp.map("group_status", h.status(u)));
		if (u.account_type.equals("28")) {
			if (r.get("identity_card_text").trim().isEmpty() || r.get("business_license_text").trim().isEmpty())
				return Resp.fail("请填写身份证号和营业执照号");
			Map<String, String> a = new java.util.LinkedHashMap<>();
			a.put("user_id", u.user_id);
			a.put("identity_card_text", r.get("identity_card_text").trim());
			a.put("business_license_text", r.get("business_license_text").trim());
			for (String pic : new String[] { "identity_card_pic", "business_license_pic" })
				if (r.files.get(pic) != null && r.files.get(pic).length > 0)
					a.put(pic, Store.putUpload("jpg", r.files.get(pic)));
			h.applications.add(a);
			h.members.put(u.user_id, "5");
			return Resp.ok("申请已提交，请等待审核", Resp.map("group_status", "5"));
		}
		h.members.put(u.user_id, "10");
		return Resp.ok("加入圈子成功", Resp.map("group_status", "10"));
	}

	public static Resp quit_group(Req r) {
		Store.User u = r.user();
		Hospital h = Hospital.find(r.get("group_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (h == null || !h.status(u).equals("10"))
			return Resp.fail("您不是该圈子的成员");
		if (h.managers.contains(u.user_id))
			return Resp.fail("管理员不能退出圈子");
		h.members.remove(u.user_id);
		return Resp.ok("已退出圈子", Resp.map("group_status", "1"));
	}

	public static Resp group_member(Req r) {
		Hospital h = Hospital.find(r.get("group_id"));
		if (h == null)
			return Resp.fail("该圈子不存在");
		Map<String, Object> data = Resp.map();
		data.put("users", Resp.page(members(h, r.get("account_type")), r, 60, data));
		return Resp.ok("", data);
	}

	/** The online consultation form of a hospital page (https). */
	public static Resp hospital_order(Req r) {
		Hospital h = Hospital.find(r.get("hospital_id"));
		if (h == null)
			return Resp.fail("该医院不存在");
		if (r.get("name").trim().isEmpty() || !r.get("mobilephone").trim().matches("\\+?\\d{5,15}"))
			return Resp.fail("请填写姓名和正确的手机号");
		StringBuilder message = new StringBuilder();
		for (int i = 0; r.p.containsKey("text[" + i + "]") || r.p.containsKey("pic[" + i + "]") || r.files.containsKey("pic[" + i + "]"); i++) {
			message.append(r.get("text[" + i + "]"));
			if (r.files.get("pic[" + i + "]") != null)
				message.append(" ").append(Store.putUpload("jpg", r.files.get("pic[" + i + "]")));
			message.append("\n");
		}
		order("hospital_id", h.hospital_id, r, message.toString().trim());
		return Resp.ok("提交成功，医院会尽快与您联系");
	}

	static void order(String key, String id, Req r, String message) {
		Map<String, String> o = new java.util.LinkedHashMap<>();
		o.put(key, id);
		o.put("user_id", r.user() == null ? "" : r.user().user_id);
		o.put("name", r.get("name").trim());
		o.put("mobilephone", r.get("mobilephone").trim());
		o.put("message", message);
		o.put("time", Store.now());
		Hospital.orders.add(o);
	}

	public static Resp edit_phone(Req r) {
		return edit(r, "telephone", "additional_telephone", "联系电话");
	}

	public static Resp edit_address(Req r) {
		return edit(r, "address", "additional_address", "地址");
	}

	/** The commitment of a hospital, or (hospital_id naming a price category, from "add surgery") a new surgery item. */
	public static Resp edit_commitment(Req r) {
		if (Hospital.find(r.get("hospital_id")) == null && r.get("hospital_id").matches("[1-9]|1[0-2]")) {
			if (r.user() == null)
				return Resp.fail("请先登录");
			String name = Req.decode(r.get("commitment")).trim(), kr = Req.decode(r.get("commitment_address")).trim();
			if (name.isEmpty() && kr.isEmpty())
				return Resp.fail("项目名称不能同时为空");
			Hospital.Item item = new Hospital.Item();
			item.classification_id = String.valueOf(100 + Hospital.items.size() + 1);
			item.parent = r.get("hospital_id");
			item.name = name.isEmpty() ? kr : name;
			item.additional_name = kr;
			Hospital.items.add(item);
			return Resp.ok("项目添加成功");
		}
		Hospital h = editable(r);
		if (h == null)
			return Resp.fail(r.user() == null ? "请先登录" : "您没有编辑该医院的权限");
		if (Req.decode(r.get("commitment")).trim().isEmpty())
			return Resp.fail("保证承诺不能为空");
		h.commitment = Req.decode(r.get("commitment"));
		return Resp.ok("修改成功");
	}

	static Resp edit(Req r, String key, String key2, String label) {
		Hospital h = editable(r);
		if (h == null)
			return Resp.fail(r.user() == null ? "请先登录" : "您没有编辑该医院的权限");
		String one = Req.decode(r.get(key)).trim(), two = Req.decode(r.get(key2)).trim();
		if (one.isEmpty() && two.isEmpty())
			return Resp.fail(label + "不能同时为空");
		if (key.equals("telephone")) {
			h.telephone = one;
			h.additional_telephone = two;
		} else {
			h.address = one;
			h.additional_address = two;
		}
		return Resp.ok("修改成功");
	}

	static Hospital editable(Req r) {
		Hospital h = Hospital.find(Req.decode(r.get("hospital_id")));
		return h != null && h.canEdit(r.user()) ? h : null;
	}

	public static Resp price_classfication(Req r) {
		Hospital h = Hospital.find(r.get("hospital_id"));
		List<Object> list = new ArrayList<>();
		for (Hospital.Item i : Hospital.items)
			if (i.parent.equals(r.get("classification_id"))) {
				int n = 0;
				for (Hospital.Offer p : Hospital.prices)
					if (p.classification_id.equals(i.classification_id) && (h == null || p.hospital_id.equals(h.hospital_id)))
						n++;
				list.add(Resp.map("name", i.name, "additional_name", i.additional_name, "num", String.valueOf(n),
						"classification_id", i.classification_id));
			}
		return Resp.ok("", Resp.map("exchange_rate", Hospital.EXCHANGE_RATE, "price", list));
	}

	public static Resp price_list(Req r) {
		Hospital h = Hospital.find(r.get("hospital_id"));
		if (h == null)
			return Resp.json(200, Resp.map("errno", "1", "msg", "该医院不存在", "data", Resp.map()));
		List<Hospital.Offer> found = new ArrayList<>();
		for (Hospital.Offer p : offers(Hospital.prices, h))
			if (p.classification_id.equals(r.get("classification_id")))
				found.add(0, p);
		Map<String, Object> data = Resp.map("avatar", h.avatar, "price", avg(found, false), "additional_price", avg(found, true));
		List<Object> rows = new ArrayList<>();
		for (Hospital.Offer p : Resp.page(found, r, 20, data)) {
			Map<String, Object> row = Api_blog__moments.item(Blog.find(p.blog_id), r.user());
			row.put("price", p.price);
			row.put("additional_price", p.additional_price);
			rows.add(row);
		}
		Hospital.Item item = Hospital.item(r.get("classification_id"));
		data.putAll(Resp.map("price_list", rows,
				"share_info", share(h.name + (item == null ? "" : " " + item.name), "报价", h.avatar, "hospital_id=" + h.hospital_id, h.hospital_id)));
		return Resp.ok("", data);
	}

	public static Resp hospital_price_list(Req r) {
		List<Object> rows = new ArrayList<>();
		for (Hospital h : Hospital.all) {
			List<Hospital.Offer> found = new ArrayList<>();
			for (Hospital.Offer p : offers(Hospital.prices, h))
				if (p.classification_id.equals(r.get("classification_id")))
					found.add(p);
			if (!found.isEmpty())
				rows.add(Resp.map("hospital_id", h.hospital_id, "avatar", h.avatar, "avg_price", avg(found, false),
						"avg_additional_price", avg(found, true)));
		}
		Map<String, Object> data = Resp.map();
		data.put("hospital_list", Resp.page(rows, r, 20, data));
		return Resp.ok("", data);
	}

	public static Resp price_add(Req r) {
		Store.User u = r.user();
		Hospital h = Hospital.find(r.get("hospital_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (h == null || Hospital.item(r.get("classification_id")) == null)
			return Resp.fail("医院或项目不存在");
		if (!r.get("price").trim().matches("\\d+") && !r.get("additional_price").trim().matches("\\d+"))
			return Resp.fail("请至少填写一个价格");
		Blog b = Hospital.blocks(r, u, "1");
		if (b == null)
			return Resp.fail("报价内容不能为空");
		Hospital.prices.add(offer(r, h, b));
		return Resp.ok("报价发布成功");
	}

	/** A price quote or coupon of hospital h, its text the post b: the item and prices the form sends. */
	private static Hospital.Offer offer(Req r, Hospital h, Blog b) {
		Hospital.Offer o = new Hospital.Offer();
		o.blog_id = b.blog_id;
		o.hospital_id = h.hospital_id;
		o.classification_id = r.get("classification_id");
		o.price = r.get("price").trim();
		o.additional_price = r.get("additional_price").trim();
		return o;
	}

	public static Resp price_content(Req r) {
		Hospital.Offer p = Hospital.offer(Hospital.prices, r.get("blog_id"));
		return content(r, p, false);
	}

	public static Resp price_del(Req r) {
		return delete(r, Hospital.prices, "报价");
	}

	public static Resp coupon_add(Req r) {
		Store.User u = r.user();
		Hospital h = Hospital.find(r.get("hospital_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (h == null || !h.canEdit(u))
			return Resp.fail("您不是该医院圈的认证医院帐号");
		if (Hospital.item(r.get("classification_id")) == null)
			return Resp.fail("项目不存在");
		if (!r.get("person_limit").trim().matches("\\d+"))
			return Resp.fail("请填写名额");
		Blog b = Hospital.blocks(r, u, "1");
		if (b == null)
			return Resp.fail("优惠内容不能为空");
		Hospital.Offer c = offer(r, h, b);
		c.original_price = r.get("original_price").trim();
		c.additional_original_price = r.get("additional_original_price").trim();
		c.person_limit = r.get("person_limit").trim();
		c.expiry_date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 90L * 86400000));
		Hospital.coupons.add(c);
		return Resp.ok("优惠发布成功");
	}

	public static Resp coupon_content(Req r) {
		return content(r, Hospital.offer(Hospital.coupons, r.get("blog_id")), true);
	}

	public static Resp coupon_del(Req r) {
		return delete(r, Hospital.coupons, "优惠");
	}

	/** The district of the user's profile. */
	public static Resp location(Req r) {
		Store.User u = r.user();
		if (u == null || Api_user.districtName(u.district).isEmpty())
			return Resp.fail("未能获取您的位置");
		return Resp.ok("", Resp.map("district_id", u.district, "district_name", Api_user.districtName(u.district)));
	}

	public static Resp create_group(Req r) {
		Store.User u = r.user();
		String name = r.get("name").trim(), kr = r.get("additional_name").trim();
		if (u == null)
			return Resp.fail("请先登录");
		if (name.isEmpty() && kr.isEmpty())
			return Resp.fail("医院名称不能为空");
		if (Api_user.districtName(r.get("district_id")).isEmpty())
			return Resp.fail("请选择医院所在地区");
		for (Hospital x : Hospital.all)
			if (!name.isEmpty() && x.name.equals(name) || !kr.isEmpty() && x.additional_name.equals(kr))
				return Resp.fail("该医院圈已存在");
		Hospital h = new Hospital();
		h.hospital_id = String.valueOf(Hospital.all.stream().mapToInt(x -> Integer.parseInt(x.hospital_id)).max().orElse(0) + 1);
		h.name = name.isEmpty() ? kr : name;
		h.additional_name = kr;
		h.district_id = r.get("district_id");
		h.avatar = r.files.get("avatar") != null ? Store.putUpload("jpg", r.files.get("avatar")) : Store.BASE + "pic/hospital" + h.hospital_id + ".png";
		h.members.put(u.user_id, "10");
		h.managers.add(u.user_id);
		h.editors.add(u.user_id);
		Hospital.all.add(h);
		return Resp.ok("医院圈创建成功");
	}

	/** A plaza post of a hospital circle (members only). */
	public static Resp blog_add(Req r) {
		Store.User u = r.user();
		Hospital h = Hospital.find(r.get("group_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (h == null)
			return Resp.fail("该圈子不存在");
		if (!h.status(u).equals("10"))
			return Resp.fail("加入圈子后才能发布");
		Blog b = Hospital.blocks(r, u, r.get("permission").equals("3") ? "3" : "1");
		if (b == null)
			return Resp.fail("内容不能为空");
		h.plaza.add(b.blog_id);
		return Resp.ok("发布成功");
	}

	static List<Hospital.Offer> offers(List<Hospital.Offer> list, Hospital h) {
		List<Hospital.Offer> found = new ArrayList<>();
		for (Hospital.Offer f : list)
			if (f.hospital_id.equals(h.hospital_id) && Blog.find(f.blog_id) != null)
				found.add(f);
		return found;
	}

	static List<Store.User> joined(Hospital h) {
		List<Store.User> list = new ArrayList<>();
		for (Map.Entry<String, String> e : h.members.entrySet())
			if (e.getValue().equals("10") && Store.user(e.getKey()) != null)
				list.add(Store.user(e.getKey()));
		return list;
	}

	static List<Object> members(Hospital h, String type) {
		List<Object> list = new ArrayList<>();
		for (Store.User m : joined(h))
			if (m.account_type.equals(type))
				list.add(Resp.map("user_id", m.user_id, "avatar", m.avatar, "nickname", m.nickname));
		return list;
	}

	static Map<String, Object> couponRow(Hospital.Offer c, Store.User u) {
		Map<String, Object> row = Api_blog__moments.item(Blog.find(c.blog_id), u);
		boolean bought = u != null && c.buyers.contains(u.user_id);
		Hospital.Item item = Hospital.item(c.classification_id);
		row.putAll(Resp.map("pl_name", item == null ? "" : item.name, "price", c.price, "original_price", c.original_price,
				"additional_price", c.additional_price, "additional_original_price", c.additional_original_price,
				"person_limit", c.person_limit, "is_purchase", bought ? "2" : "1", "purchase", bought ? "已购买" : "购买",
				"expiry_date", c.expiry_date, "name", u == null ? "" : u.nickname, "mobile", u == null ? "" : u.phone));
		return row;
	}

	/** The content page (ContentPage) of a quote or a coupon: the post, then its floors. */
	static Resp content(Req r, Hospital.Offer f, boolean coupon) {
		Blog b = f == null ? null : Blog.find(f.blog_id);
		if (b == null)
			return Resp.json(200, Resp.map("errno", "1", "msg", coupon ? "该优惠已删除" : "该报价已删除", "data", Resp.map()));
		Store.User u = r.user();
		Hospital h = Hospital.find(f.hospital_id);
		List<Object> all = new ArrayList<>();
		Map<String, Object> head = b.head(u);
		if (coupon) {
			Map<String, Object> row = couponRow(f, u);
			for (String k : new String[] { "price", "original_price", "additional_price", "additional_original_price", "person_limit",
					"is_purchase", "purchase" })
				head.put(k, row.get(k));
		}
		all.add(head);
		List<Map<String, Object>> floors = new ArrayList<>(b.posts);
		if (r.get("post_order").equals("2"))
			java.util.Collections.reverse(floors);
		for (Map<String, Object> floor : floors)
			all.add(b.floorItem(floor));
		boolean mine = u != null && (u.user_id.equals(b.user_id) || h.canEdit(u));
		Map<String, Object> data = Resp.map();
		data.put("post_list", Resp.page(all, r, 20, data));
		data.putAll(Resp.map("share_info", share(h.name, b.title, h.avatar, "blog_id=" + b.blog_id, b.blog_id),
				"privilege", Resp.map("user_del", mine ? "2" : "1", "can_del", mine ? "2" : "1", "can_elite", "1", "can_move", "1"),
				"is_login", u == null ? "1" : "2", "is_fav", Api_user__fav.has(u, coupon ? "22" : "21", b.blog_id) ? "2" : "1",
				"can_save", "2"));
		return Resp.ok("", data);
	}

	static Resp delete(Req r, List<Hospital.Offer> list, String what) {
		Store.User u = r.user();
		Hospital.Offer f = Hospital.offer(list, r.get("blog_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (f == null)
			return Resp.fail("该" + what + "不存在");
		Blog b = Blog.find(f.blog_id);
		if (!(b != null && u.user_id.equals(b.user_id)) && !Hospital.find(f.hospital_id).canEdit(u))
			return Resp.fail("您没有删除权限");
		list.remove(f);
		Blog.all.remove(b);
		return Resp.ok(what + "已删除");
	}

	static String avg(List<Hospital.Offer> list, boolean korean) {
		long sum = 0;
		int n = 0;
		for (Hospital.Offer p : list) {
			String v = korean ? p.additional_price : p.price;
			if (v.matches("\\d+")) {
				sum += Long.parseLong(v);
				n++;
			}
		}
		return n == 0 ? "" : String.valueOf(sum / n);
	}

	static Map<String, Object> share(String title, String description, String thumb, String query, String id) {
		return Resp.map("share_id", id, "title", title, "description", description, "thumb", thumb,
				"url", Store.BASE + "index.php?m=app&c=share&a=show&" + query);
	}
}
