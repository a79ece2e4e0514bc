/*
 * Backs an alphabetically grouped contacts list in which each row is a map with "key", "title",
 * "id", "avatar" and "user_desc", and rows that share a section letter are expected to sit next to
 * each other. The constructor scans the rows once to record where each letter's group starts. It
 * keeps that in static fields, which the fragment's letter bar reads through the static getters,
 * so the most recently built adapter's index is the one in effect. getView reuses row views
 * through ViewHolder, shows the letter header only on a group's first row, and opens
 * DetailsActivity on tap.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.RoundImageLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.HashMap;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {
	Activity thisActivity;
	List<HashMap<String, String>> data;
	private RoundImageLoader avatarloader;
	/**
	 * Maps a letter to the position of the first row in its group; it is static, so each new
	 * adapter replaces it for every reader.
	 */
	private static HashMap<String, Integer> alphaIndexer;
	/**
	 * Has the same length as the data; only a group's first index holds its letter, and the other
	 * slots stay null.
	 */
	private static String[] sections;

	public ContactsAdapter(Activity act, List<HashMap<String, String>> list) {
		this.thisActivity = act;
		this.data = list;
		this.avatarloader = new RoundImageLoader(thisActivity);
		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[data.size()];
		// With keys A, A, B: i=0 compares "A" against " " and records A→0, i=1 matches its
		// predecessor and is skipped, and i=2 records B→2 with sections[2]="B". The " " sentinel
		// never equals a getAlpha result, so the first row always starts a group.
		for (int i = 0; i < data.size(); i++) {
			String currentStr = getAlpha((data.get(i).get("key")) + "");
			String previewStr = (i - 1) >= 0 ? getAlpha((data.get(i - 1)
					.get("key")) + "") : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getAlpha((data.get(i).get("key")) + "");
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row map.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) thisActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.my_contacts_item, null);
			holder.alpha = (TextView) convertView.findViewById(R.id.my_contacts_alpha);
			holder.avatar_text = (TextView) convertView.findViewById(R.id.my_contacts_avatar_text);
			holder.avatar = (ImageView) convertView.findViewById(R.id.my_contacts_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.my_contacts_name);
			holder.lines = (View) convertView.findViewById(R.id.my_contacts_lines);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.my_contacts_linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.alpha.setTextSize(21);
		holder.name.setTextSize(15);
		avatarloader.DisplayImage((String) data.get(position).get("avatar"),  holder.avatar);
		holder.avatar_text.setVisibility(View.VISIBLE);
		Utility.TypeText((String) data.get(position).get("user_desc"), holder.avatar_text, thisActivity);
		holder.name.setText((data.get(position).get("title")) + "");
		// Repeats the constructor's comparison with the previous row, so the header appears on the
		// same rows that alphaIndexer points to.
		String currentStr = getAlpha((data.get(position).get("key")) + "");
		String previewStr = (position - 1) >= 0 ? getAlpha((data.get(position - 1).get("key")) + "") : " ";
		convertView.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// A row without an "id" becomes "null" here, not "".
				String id = (data.get(position).get("id")) + "";
			  if(!"".equals(id))
					thisActivity.startActivity(new Intent(thisActivity, DetailsActivity.class).putExtra("user_id", id));
			}
		});
		if (!previewStr.equals(currentStr)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(currentStr);
		} else {
			holder.alpha.setVisibility(View.GONE);
			holder.lines.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
    /**
     * Returns the id of the first row whose title equals strname, or "" when no title matches.
     */
    private String GetIDByName(String strname)
    {
    	for(int i=0; i<data.size(); i++)
    		for(int n=0; n<data.size(); n++)
    		{
    			if(strname.equals(data.get(n).get("title")))
    				return (data.get(n).get("id")) + "";
    		}
    	return "";
    }
	@SuppressLint("DefaultLocale")
	private String getAlpha(String str) {
		if (str == null) {
			return "";
		}
		if (str.trim().length() == 0) {
			return "";
		}
		String c = str;
		String array[] = null;
		if(thisActivity==null)
			return "";
		array = thisActivity.getResources().getStringArray(R.array.my_contact);
		boolean exist = contains(array, c);
		if (exist) {
			return (c + "").toUpperCase();
		} else {
			return "";
		}
	}
	public static boolean contains(String[] array, String c) {
		boolean exist = false;
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(c)) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * Holds a row's child views in its tag so that recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		public TextView alpha;
		public TextView avatar_text;
		public ImageView avatar;
		public TextView name;
		public View lines;
		public LinearLayout linear;
	}

	public static HashMap<String, Integer> getalphaIndexer() {
		return alphaIndexer;
	}

	public static void setalphaIndexer(
			HashMap<String, Integer> alphaIndexer) {
		ContactsAdapter.alphaIndexer = alphaIndexer;
	}

	public static String[] getsections() {
		return sections;
	}

	public static void setsections(String[] sections) {
		ContactsAdapter.sections = sections;
	}
}
