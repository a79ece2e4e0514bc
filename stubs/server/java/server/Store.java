package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's shared state: the seed (stubs/server/seed.json, one section per domain), users, login
 * sessions (cookie "auth"), SMS codes and uploaded files. Requests are handled under this class's lock.
 */
public final class Store {
	public static final Gson GSON = new Gson();
	/** Host of the URLs this server hands out (images, uploads, downloads). */
	public static final String BASE = "http://app.example/";
	static final SecureRandom RANDOM = new SecureRandom();
	static final JsonObject SEED = readSeed();

	public static class User {
		public String user_id, area_code = "86", phone = "", password = "", nickname = "", signature = "", sex = "0",
				district = "", account_type = "10", avatar, level = "1", certificate = "", vip = "0", sound = "2",
				vibration = "2", chat_id, chat_password, push_token;
		public int point;
	}

	static final List<User> users = seedList("users", User.class);
	static final Map<String, User> sessions = new HashMap<>();
	static final Map<String, String> smsCodes = new HashMap<>();
	static final Map<String, byte[]> uploads = new HashMap<>();

	private static JsonObject readSeed() {
		try {
			return JsonParser.parseString(Files.readString(Path.of("stubs/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read stubs/server/seed.json (run from the project root)", e);
		}
	}

	/** The seed's section of one domain, or null. */
	public static JsonElement seed(String section) {
		return SEED.get(section);
	}

	public static <T> List<T> seedList(String section, Class<T> type) {
		return seedList((JsonArray) SEED.get(section), type);
	}

	/** The items of a seed array (null: none) as objects of the type. */
	public static <T> List<T> seedList(JsonArray items, Class<T> type) {
		List<T> list = new ArrayList<>();
		if (items != null)
			for (JsonElement item : items)
				list.add(GSON.fromJson(item, type));
		return list;
	}

	public static synchronized User user(String id) {
		for (User u : users)
			if (u.user_id.equals(id))
				return u;
		return null;
	}

	public static synchronized User userByPhone(String phone) {
		for (User u : users)
			if (phone != null && !phone.isEmpty() && u.phone.equals(phone))
				return u;
		return null;
	}

	static User addUser(String areaCode, String phone, String password) {
		User u = new User();
		u.user_id = String.valueOf(users.isEmpty() ? 1 : Integer.parseInt(users.get(users.size() - 1).user_id) + 1);
		u.area_code = areaCode;
		u.phone = phone;
		u.password = password;
		u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
		u.avatar = BASE + "pic/avatar" + u.user_id + ".png";
		users.add(u);
		return u;
	}

	static User session(String token) {
		return token == null ? null : sessions.get(token);
	}

	static String login(User u) {
		String token = randomHex(16);
		sessions.put(token, u);
		return token;
	}

	static void logout(String token) {
		if (token != null)
			sessions.remove(token);
	}

	/** Sends (logs) a fresh code to the phone. */
	static String newSmsCode(String phone) {
		String code;
		do
			code = String.valueOf(100000 + RANDOM.nextInt(900000));
		while (smsCodes.containsValue(code));
		smsCodes.put(phone, code);
		System.setProperty("server.sms." + phone, code);
		System.out.println("SMS " + phone + " " + code);
		return code;
	}

	/** The last code sent to the phone and not yet used, or null. Kept in a system property too, so that a copy of this class
	 * in another class loader (a Robolectric sandbox) reads the running server's codes. */
	public static String lastSmsCode(String phone) {
		return System.getProperty("server.sms." + phone);
	}

	/** The phone a pending code was sent to, or null; no two pending codes are equal. */
	static String smsPhone(String code) {
		for (Map.Entry<String, String> e : smsCodes.entrySet())
			if (e.getValue().equals(code))
				return e.getKey();
		return null;
	}

	static void useSmsCode(String phone) {
		smsCodes.remove(phone);
		System.clearProperty("server.sms." + phone);
	}

	/** Keeps an uploaded file and gives its URL. */
	public static String putUpload(String ext, byte[] data) {
		String name = randomHex(8) + "." + ext;
		uploads.put(name, data);
		return BASE + "upload/" + name;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static String randomHex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++)
			sb.append(String.format("%02x", RANDOM.nextInt(256)));
		return sb.toString();
	}
}
