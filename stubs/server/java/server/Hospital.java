package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's hospitals (seed section "hospitals"): each hospital is also its circle (group_id =
 * hospital_id) with members (status "5" pending, "10" joined), managers and editors, its plaza posts, price quotes and
 * coupons (all three kept as posts in the shared post store, Blog), the surgery items of the twelve price categories,
 * and the consultation requests received.
 */
public class Hospital {
	static final JsonObject SEED = Store.seed("hospitals").getAsJsonObject();
	/** Korean won per yuan, for the quote and coupon forms. */
	static final float EXCHANGE_RATE = SEED.get("exchange_rate").getAsFloat();

	public String hospital_id, name, additional_name = "", avatar, certificate = "", district_id, telephone = "",
			additional_telephone = "", address = "", additional_address = "", commitment = "", dialog = "1", dialog_url = "",
			join_coupon = "1";
	/** user_id → "5" (pending) or "10" (joined). */
	public Map<String, String> members = new LinkedHashMap<>();
	public Set<String> managers = new LinkedHashSet<>(), editors = new LinkedHashSet<>();
	/** Plaza posts' blog ids, oldest first. */
	public List<String> plaza = new ArrayList<>();
	/** Join requests of hospital accounts: {"user_id", "identity_card_text", "business_license_text", pictures' urls}. */
	public List<Map<String, String>> applications = new ArrayList<>();

	/** A surgery item of a price category (classification_id "1".."12"). */
	public static class Item {
		public String classification_id, parent, name, additional_name = "";
	}

	/** A price quote or a coupon: a post of the shared store with its prices. */
	public static class Offer {
		public String blog_id, hospital_id, classification_id, price = "", additional_price = "", original_price = "",
				additional_original_price = "", person_limit = "", expiry_date = "";
		/** Coupons: ids of the users who bought one. */
		public Set<String> buyers = new LinkedHashSet<>();
	}

	public static final List<Hospital> all = new ArrayList<>();
	public static final List<Item> items = Store.seedList(SEED.getAsJsonArray("items"), Item.class);
	public static final List<Offer> prices = new ArrayList<>(), coupons = new ArrayList<>();
	/** Consultation and reservation requests: {"hospital_id" or "organ_id", "user_id", "name", "mobilephone", "message", "time"}. */
	public static final List<Map<String, String>> orders = new ArrayList<>();

	static {
		for (com.google.gson.JsonElement e : SEED.getAsJsonArray("list")) {
			JsonObject o = e.getAsJsonObject();
			Hospital h = Store.GSON.fromJson(o, Hospital.class);
			for (com.google.gson.JsonElement p : o.getAsJsonArray("plaza_posts")) {
				JsonObject po = p.getAsJsonObject();
				h.plaza.add(Blog.add(po.get("user_id").getAsString(), po.get("title").getAsString(), new ArrayList<>(), "1").blog_id);
			}
			all.add(h);
		}
		for (String kind : new String[] { "prices", "coupons" })
			for (com.google.gson.JsonElement e : SEED.getAsJsonArray(kind)) {
				JsonObject o = e.getAsJsonObject();
				Offer f = Store.GSON.fromJson(o, Offer.class);
				f.blog_id = Blog.add(o.get("user_id").getAsString(), o.get("title").getAsString(), new ArrayList<>(), "1").blog_id;
				(kind.equals("prices") ? prices : coupons).add(f);
			}
		// coupons bought (the wallet's seed)
		for (com.google.gson.JsonElement e : Wallet.SEED.getAsJsonArray("purchases")) {
			JsonObject p = e.getAsJsonObject();
			for (Offer c : coupons)
				if (c.hospital_id.equals(p.get("hospital_id").getAsString())
						&& c.classification_id.equals(p.get("classification_id").getAsString()))
					c.buyers.add(p.get("user_id").getAsString());
		}
	}

	public static Hospital find(String id) {
		for (Hospital h : all)
			if (h.hospital_id.equals(id))
				return h;
		return null;
	}

	public static Item item(String id) {
		for (Item i : items)
			if (i.classification_id.equals(id))
				return i;
		return null;
	}

	static Offer offer(List<Offer> list, String blogId) {
		for (Offer f : list)
			if (f.blog_id.equals(blogId))
				return f;
		return null;
	}

	/** Whether a hospital of this district shows under the region tab (district_id "" all, 5000 Korea, 1 China, 6000
	 * abroad) or the city picked. */
	boolean inDistrict(String id) {
		if (id.isEmpty() || id.equals(district_id))
			return true;
		String region = district_id.matches("50\\d\\d") ? "5000" : district_id.equals("6000") ? "6000" : "1";
		return id.equals(region);
	}

	String status(Store.User u) {
		return u == null ? "1" : members.getOrDefault(u.user_id, "1");
	}

	boolean canEdit(Store.User u) {
		return u != null && (editors.contains(u.user_id) || managers.contains(u.user_id));
	}

	/** A new post of the user from the text[i]/pic[i] blocks of a publication form (Blog.form); null when all are empty. */
	static Blog blocks(Req r, Store.User u, String permission) {
		StringBuilder text = new StringBuilder();
		List<Map<String, String>> pics = Blog.form(r, text, false);
		return text.length() == 0 && pics.isEmpty() ? null : Blog.add(u.user_id, text.toString(), pics, permission);
	}
}
