/*
 * Robolectric test that reaches an article through the Find tab's encyclopedia, switches to the
 * eye category and opens a row from it. It checks that the news screen renders the article's HTML
 * and toggles it as a favourite on the server and back. It also checks that sharing goes through a
 * chooser.
 */
package com.solvelix.koreacosmetic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.Tool.BaikeListView;
import com.solvelix.koreacosmetic.My.IFoundFragment;
import com.solvelix.network.SETJSON;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Api_user__article;

@RunWith(RobolectricTestRunner.class)
public class NewsWebShowActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void readAnArticleOfACategoryFavouriteUnfavouriteAndShareIt() {
		Net.login("13800000001", "123456");
		// the Find tab's "手术百科"
		FragmentActivity tab = Net.host(new IFoundFragment());
		tab.findViewById(3490107).performClick();
		BaikeListView baike = Net.next(tab, BaikeListView.class);
		ListView list = (ListView) baike.findViewById(R.id.base_custonlist);
		// The first category fills three rows and the eye category two, which is how the waits
		// tell the two lists apart.
		Net.until(() -> Net.count(list) == 3); // the first category button (新闻) loads by itself
		TextView eyes = (TextView) baike.findViewById(R.id.expert_list_eye);
		assertEquals("眼部", eyes.getText().toString());
		eyes.performClick();
		Net.until(() -> Net.count(list) == 2);
		list.performItemClick(null, 2, 0);
		Intent open = shadowOf(baike).getNextStartedActivity();
		assertEquals("双眼皮手术的三种方式", open.getStringExtra("Title"));

		NewsWebShowActivity news = Robolectric.buildActivity(NewsWebShowActivity.class, open).setup().get();
		// The article arrives over the network, so the test waits until loadDataWithBaseURL has
		// been called and then inspects the HTML it was given.
		Net.until(() -> shadowOf(news.wv).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(news.wv).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("<h1>双眼皮手术的三种方式</h1>") && page.contains("埋线法恢复快"));

		// Each tap flips the favourite: afterwards the server either has or no longer has article
		// 4 for this user, and SETJSON.contentis_fav is non-empty or empty to match.
		news.findViewById(R.id.btn_Collect).performClick();
		Net.until(() -> !SETJSON.contentis_fav.isEmpty());
		assertEquals("4", Api_user__article.find(server.Store.userByPhone("13800000001"), "4").article_id);
		news.findViewById(R.id.btn_Collect).performClick();
		Net.until(() -> SETJSON.contentis_fav.isEmpty());
		assertEquals(null, Api_user__article.find(server.Store.userByPhone("13800000001"), "4"));

		// The share intent is wrapped in a chooser; the inner intent under EXTRA_INTENT carries
		// text naming the article.
		news.findViewById(R.id.btn_Share).performClick();
		Intent chooser = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("双眼皮手术的三种方式"));
	}
}
