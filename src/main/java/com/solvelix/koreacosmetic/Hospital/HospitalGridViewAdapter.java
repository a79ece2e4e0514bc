/*
 * Feeds a grid with at most four square thumbnails taken from a list of Blog entries, loading each
 * thumb URL through the shared ImageLoader. getView reuses cells through a ViewHolder kept in the
 * view tag, sizes every cell from the screen width and disables the parent grid so its cells don't
 * react to taps.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvelix.bean.Blog;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class HospitalGridViewAdapter extends BaseAdapter {
    private List<Blog> data;

    private Activity thisActivity;

    public HospitalGridViewAdapter(Activity act, List<Blog> arraylist) {
        data = arraylist;
        thisActivity = act;
        ImageLoader.getInstance();

    }

    public int getCount() {
        // Caps the count at four: a list of 7 shows 4 cells, a list of 2 shows 2.
        return data.size() <= 4 ? data.size() : 4;
    }

    public Object getItem(int position) {
        // Hands back the position itself, not the Blog at that position; read data directly to get
        // the entry.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so only new cells are
        // inflated and searched for the image.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.base_img, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.base_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every getView call and turns off click, pressed and enabled state on the whole
        // grid.
        parent.setClickable(false);
        parent.setPressed(false);
        parent.setEnabled(false);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        thisActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int W = mDisplayMetrics.widthPixels;
        if (position < 4) {
            // Side = (screen width − Utility.dip2px(thisActivity, 40)) / 5; with a 1080px width
            // and 120 returned by dip2px, each cell is 192×192.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams((W - Utility.dip2px(thisActivity, 40)) / 5, (W - Utility.dip2px(thisActivity, 40)) / 5);
            holder.img.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(data.get(position).getThumb(), holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;

    }

}
