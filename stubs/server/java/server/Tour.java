package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stands in for the backend's group trips (组团; settings in seed "tools"."tour"): each launched tour and its members. */
public class Tour {
	public String group_id, departure_city, beginning_date, ending_date, same_sex_limit, sex;
	public int person_limit;
	/** Members, the launcher first: {"name", "mobilephone", "sex", "beginning_date", "ending_date", "user_id"}. */
	public final List<Map<String, String>> members = new ArrayList<>();

	public static final List<Tour> all = new ArrayList<>();

	public static Tour find(String id) {
		for (Tour t : all)
			if (t.group_id.equals(id))
				return t;
		return null;
	}
}
