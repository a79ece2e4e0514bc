package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** c=blog: replies (floors) to a post, and likes. */
public class Api_blog__content {
	private static int lastPostId;

	/** type 1: text "content" (most callers encode it once more); type 2: a picture in part "pic". */
	public static Resp post_add(Req r) throws IOException {
		Store.User u = r.user();
		Blog b = Blog.find(decoded(r.get("blog_id")));
		if (u == null)
			return Resp.fail("请先登录");
		if (b == null)
			return Resp.fail("内容不存在");
		Map<String, Object> block;
		if (decoded(r.get("type")).equals("2")) {
			byte[] pic = r.files.get("pic");
			BufferedImage img = pic == null ? null : ImageIO.read(new ByteArrayInputStream(pic));
			if (img == null)
				return Resp.fail("请选择图片");
			block = Resp.map("type", "2", "content", Store.putUpload("jpg", pic), "width", String.valueOf(img.getWidth()),
					"height", String.valueOf(img.getHeight()));
		} else {
			String content = decoded(r.get("content")).trim();
			if (content.isEmpty())
				return Resp.fail("回复内容不能为空");
			block = Resp.map("type", "1", "content", content);
		}
		Map<String, Object> post = Resp.map("post_id", String.valueOf(++lastPostId), "user_id", u.user_id, "avatar", u.avatar,
				"nickname", u.nickname, "certificate", u.certificate, "level_name", u.level,
				"user_desc", Api_user.accountTypeName(u.account_type), "signature", u.signature, "time", Store.now(),
				"floor", String.valueOf(b.posts.size() + 1), "is_op", u.user_id.equals(b.user_id) ? "2" : "1",
				"post_content", List.of(block));
		b.posts.add(post);
		return Resp.ok("回复成功", Resp.map("post", post));
	}

	private static String decoded(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	public static Resp praise(Req r) {
		return praise(r, true);
	}

	public static Resp cancel_praise(Req r) {
		return praise(r, false);
	}

	private static Resp praise(Req r, boolean add) {
		Store.User u = r.user();
		Blog b = Blog.find(r.get("blog_id"));
		if (u == null)
			return Resp.fail("请先登录");
		if (b == null)
			return Resp.fail("内容不存在");
		if (add)
			b.praise.add(u.user_id);
		else
			b.praise.remove(u.user_id);
		return Resp.ok(add ? "点赞成功" : "已取消点赞", Resp.map("praise_user", Api_blog__moments.praisers(b)));
	}
}
