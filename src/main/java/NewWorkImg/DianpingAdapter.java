/*
 * Binds a list of Dianping reviews to item_dianping rows, reusing recycled rows and refilling the
 * text, time and star rating on every getView call.
 */
package NewWorkImg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvelix.bean.Dianping;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 网友点评列表：点评内容、星级(level)和时间
 */
public class DianpingAdapter extends BaseAdapter {
	private Activity act;
	private List<Dianping> data;

	public DianpingAdapter(Activity act, List<Dianping> data) {
		this.act = act;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list has none to recycle; passing parent with false
			// gives it the parent's layout params without attaching it.
			convertView = act.getLayoutInflater().inflate(R.layout.item_dianping, parent, false);
		}
		Dianping item = data.get(position);
		((TextView) convertView.findViewById(R.id.txtusernameandsay)).setText(item.content);
		((TextView) convertView.findViewById(R.id.txttime)).setText(item.addtime);
		// The level arrives as text; null or non-numeric values are caught below and show zero
		// stars, while "3.5" sets a rating of 3.5.
		float level = 0;
		try {
			level = Float.parseFloat(item.level);
		} catch (Exception e) {
		}
		((RatingBar) convertView.findViewById(R.id.ratingbar)).setRating(level);
		return convertView;
	}
}
