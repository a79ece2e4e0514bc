package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stands in for the backend's posts (朋友圈 blogs; seed section "blogs"), shown by the home feed and the blog screens. */
public class Blog {
	/** Longer texts are cut in lists and marked with more "2". */
	static final int LIST_TEXT = 100;

	public String blog_id, user_id, time, title = "", type = "1", permission = "1", h_thumb, h_title, h_id, h_id_additional,
			jump_type;
	/** Pictures: {"content": url, "width", "height"}. */
	public List<Map<String, String>> pic = new ArrayList<>();
	/** Ids of the users who praised it, in order. */
	public Set<String> praise = new LinkedHashSet<>();
	/** Its floors (replies), each a PostItem-shaped object. */
	public List<Map<String, Object>> posts = new ArrayList<>();

	public static final List<Blog> all = Store.seedList("blogs", Blog.class);

	public static Blog find(String id) {
		for (Blog b : all)
			if (b.blog_id.equals(id))
				return b;
		return null;
	}

	/** Newest first: the public posts and the viewer's own. */
	public static List<Blog> visible(Store.User viewer) {
		List<Blog> list = new ArrayList<>();
		for (Blog b : all)
			if (b.permission.equals("1") || viewer != null && viewer.user_id.equals(b.user_id))
				list.add(b);
		list.sort(Comparator.comparingInt((Blog b) -> Integer.parseInt(b.blog_id)).reversed());
		return list;
	}

	/** The list item (Blog_list) as the viewer sees it. */
	public Map<String, Object> item(Store.User viewer) {
		Store.User author = Store.user(user_id);
		boolean cut = title.length() > LIST_TEXT;
		return Resp.map("blog_id", blog_id, "user_id", user_id, "avatar", author.avatar, "nickname", author.nickname,
				"certificate", author.certificate, "level_name", author.level, "user_desc", Api_user.accountTypeName(author.account_type),
				"time", time, "title", cut ? title.substring(0, LIST_TEXT) + "…" : title, "more", cut ? "2" : "1", "type", type,
				"pic", pic, "pic_desc", "共" + pic.size() + "张", "h_thumb", h_thumb, "h_title", h_title, "h_id", h_id,
				"h_id_additional", h_id_additional, "jump_type", jump_type, "permission", permission,
				"is_praise", viewer != null && praise.contains(viewer.user_id) ? "2" : "1",
				"praise_num", String.valueOf(praise.size()), "comment_num", String.valueOf(posts.size()));
	}
}
