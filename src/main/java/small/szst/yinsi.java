/*
 * Privacy policy screen: sets the url and title extras on its launch Intent, then hands over to
 * BaseWebActivity.
 */
package small.szst;

import android.os.Bundle;

import com.solvelix.koreacosmetic.Activity.BaseWebActivity;

/**
 * 隐私政策
 */
public class yinsi extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", "https://app.service.example/index.php?m=content&c=index&a=show&catid=63&id=1000")
				.putExtra("title", "隐私政策");
		super.onCreate(savedInstanceState);
	}
}
