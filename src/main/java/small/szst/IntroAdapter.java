/*
 * Feeds a ViewPager from a list of maps. Each map holds a ready-made page view under "View" and an
 * integer drawable resource under "Page_bg". Each stored view is itself the key that
 * instantiateItem returns, so isViewFromObject can match pages by identity.
 */
package small.szst;

import NewWorkImg.NetWorkImage;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.solvelix.zrmnsq.R;

import java.util.HashMap;
import java.util.List;

public class IntroAdapter extends PagerAdapter {
	private Activity ThisActivity;
	private List<HashMap<String, Object>> data;// 集合数据
	private NetWorkImage ImageLoader;

	  public IntroAdapter(Activity act, List<HashMap<String, Object>> mListViews) {  
	        ThisActivity = act;    
	        data=mListViews;
	        ImageLoader=new NetWorkImage(act);
	    }
	  
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)data.get(position).get("View"));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
			return view==object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView img=((ImageView)((View)data.get(position).get("View")).findViewById(R.id.Imageview_intro_img));
		 // "Page_bg" must hold an Integer resource id, or this cast fails.
		 img.setBackgroundResource((Integer) data.get(position).get("Page_bg"));
		((ViewPager) container).addView((View)data.get(position).get("View"), 0);
		return (View)data.get(position).get("View");
	}

}
