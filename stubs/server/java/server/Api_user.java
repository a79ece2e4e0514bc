// Backend stand-in (stubs/server): its c=user actions.
package server;

import com.google.gson.JsonElement;

/** c=user: accounts (SMS codes, register, login, passwords, phone binding), the own profile and its settings. */
public class Api_user {
	static final String[][] ACCOUNT_TYPES = { { "10", "普通用户" }, { "15", "服务商" }, { "20", "从业者" }, { "28", "医院" } };

	public static Resp get_sms_verifycode(Req r) {
		String phone = r.get("mobile_phone").trim();
		if (!phone.matches("\\d{5,15}"))
			return Resp.fail("请输入正确的手机号");
		Store.User owner = Store.userByPhone(phone);
		String from = r.get("from");
		if (from.equals("register") && owner != null)
			return Resp.fail("该手机号已注册");
		if (from.equals("register_mp") && owner != null && owner != r.user())
			return Resp.fail("该手机号已被其他帐号绑定");
		if (from.isEmpty() && owner == null)
			return Resp.fail("该手机号未注册");
		Store.newSmsCode(phone);
		return Resp.ok("验证码已发送");
	}

	public static Resp register(Req r) {
		String phone = r.get("mobile_phone").trim(), password = r.get("password"), area = areaCode(r);
		if (!phone.matches("\\d{5,15}") || password.length() < 6)
			return Resp.fail("请输入正确的手机号和至少6位的密码");
		if (Store.userByPhone(phone) != null)
			return Resp.fail("该手机号已注册");
		if (wrongCode(r, phone))
			return Resp.fail("验证码错误");
		Store.useSmsCode(phone);
		Store.addUser(area, phone, password);
		return Resp.ok("注册成功");
	}

	public static Resp login(Req r) {
		Store.User u = Store.userByPhone(r.get("mobile_phone").trim());
		if (u == null)
			return Resp.fail("该帐号不存在");
		if (!u.password.equals(r.get("password")))
			return Resp.fail("密码错误");
		if (People.forbidden.contains(u.user_id))
			return Resp.fail("该帐号已被禁止登录");
		return Resp.ok("登录成功").cookie("auth=" + Store.login(u) + "; path=/");
	}

	public static Resp logout(Req r) {
		Store.logout(r.cookie("auth"));
		return Resp.ok("已退出登录").cookie("auth=; expires=Thu, 01 Jan 1970 00:00:00 GMT; path=/");
	}

	public static Resp find_pwd(Req r) {
		if (r.get("password").length() < 6)
			return Resp.fail("密码至少6位");
		Store.User u = Store.userByPhone(Store.smsPhone(r.get("verify_code")));
		if (u == null)
			return Resp.fail("验证码错误");
		Store.useSmsCode(u.phone);
		u.password = r.get("password");
		return Resp.ok("密码已重置，请重新登录");
	}

	public static Resp chang_pwd(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		if (!u.password.equals(r.get("pwd")))
			return Resp.fail("原密码错误");
		if (r.get("new_pwd").length() < 6)
			return Resp.fail("新密码至少6位");
		u.password = r.get("new_pwd");
		return Resp.ok("密码修改成功");
	}

	public static Resp binding_mobile(Req r) {
		Store.User u = r.user();
		String phone = r.get("mobile_phone").trim();
		if (u == null)
			return Resp.fail("请先登录");
		if (Store.userByPhone(phone) != null && Store.userByPhone(phone) != u)
			return Resp.fail("该手机号已被其他帐号绑定");
		if (wrongCode(r, phone))
			return Resp.fail("验证码错误");
		if (u.password.isEmpty() && r.get("password").length() < 6)
			return Resp.fail("请设置至少6位的密码");
		Store.useSmsCode(phone);
		u.phone = phone;
		u.area_code = areaCode(r);
		if (!r.get("password").isEmpty())
			u.password = r.get("password");
		return Resp.ok("手机绑定成功");
	}

	/** The own profile (the app reads it as TheUserInfo, id 230, and as the user state UserStatus, id 111: id, sound, vibration). */
	public static Resp my_info(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		return Resp.ok("", Resp.map("nickname", u.nickname, "user_id", u.user_id, "phone", u.phone,
				"account_type_name", accountTypeName(u.account_type), "level", u.level, "point", String.valueOf(u.point),
				"vip", u.vip, "sex_name", sexName(u.sex),
				"district_name", districtName(u.district), "signature", u.signature, "account_type", u.account_type,
				"avatar", u.avatar, "id", u.user_id, "sound", u.sound, "vibration", u.vibration));
	}

	public static Resp edit_one_info(Req r) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		switch (r.get("type")) {
		case "avatar":
			if (r.files.get("file") == null || r.files.get("file").length == 0)
				return Resp.fail("请选择头像图片");
			u.avatar = Store.putUpload("jpg", r.files.get("file"));
			return Resp.ok("头像修改成功", Resp.map("url", u.avatar));
		case "nickname":
			if (r.get("nickname").trim().isEmpty())
				return Resp.fail("昵称不能为空");
			u.nickname = r.get("nickname").trim();
			break;
		case "signature":
			u.signature = r.get("signature");
			break;
		case "sex":
			if (!r.get("sex").matches("[12]"))
				return Resp.fail("性别错误");
			u.sex = r.get("sex");
			break;
		case "district":
			if (districtName(r.get("district")).isEmpty())
				return Resp.fail("地区不存在");
			u.district = r.get("district");
			break;
		case "account_type":
			if (accountTypeName(r.get("account_type")).isEmpty())
				return Resp.fail("帐户类型错误");
			u.account_type = r.get("account_type");
			break;
		default:
			return Resp.fail("参数错误");
		}
		return Resp.ok("修改成功");
	}

	public static Resp sound(Req r) {
		return setting(r, "sound");
	}

	public static Resp vibration(Req r) {
		return setting(r, "vibration");
	}

	/** Switches "2" on, "1" off. */
	private static Resp setting(Req r, String name) {
		Store.User u = r.user();
		if (u == null)
			return Resp.fail("请先登录");
		if (!r.get(name).matches("[12]"))
			return Resp.fail("参数错误");
		if (name.equals("sound"))
			u.sound = r.get(name);
		else
			u.vibration = r.get(name);
		return Resp.ok("设置成功");
	}

	/** A code is needed for +86, and checked in any area when one is sent. */
	private static boolean wrongCode(Req r, String phone) {
		return (areaCode(r).equals("86") || !r.get("verify_code").isEmpty()) && !phone.equals(Store.smsPhone(r.get("verify_code")));
	}

	private static String areaCode(Req r) {
		return r.get("area_code").isEmpty() ? "86" : r.get("area_code").replace("+", "");
	}

	/** The label of a sex as the profiles show it (2 male, 1 female, else undisclosed). */
	static String sexName(String sex) {
		return sex.equals("2") ? "男" : sex.equals("1") ? "女" : "保密";
	}

	public static String accountTypeName(String type) {
		for (String[] t : ACCOUNT_TYPES)
			if (t[0].equals(type))
				return t[1];
		return "";
	}

	/** The name of a province or city id of the app's region list (seed section "districts"), or "". */
	public static String districtName(String id) {
		JsonElement name = Store.seed("districts").getAsJsonObject().get(id);
		return name == null ? "" : name.getAsString();
	}
}
