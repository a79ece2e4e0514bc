/*
 * Lets the user reorder or delete the entries held in PublicPreferentialActivity.listThreadData.
 * It copies each entry into a JazzArtist, shows them in a DragSortListView, and writes the new
 * order back on the back key or either title button. Each row carries its original position as a
 * string key in albums; the delete button uses that key to find its item even after drags.
 * SaveContent rebuilds the shared static list, clears the other screen's container and raises
 * ISMJUmp before finishing.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ThreadData;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.utility.TheThumbnail;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/************************************************************************
 * PublicPreferentialOrderActivity.java	
 * Description:优惠个数R.layout.activity_tieba_publication_order
 * 
 ************************************************************************ 
 */
public class PublicPreferentialOrderActivity extends BaseActivity implements HandlerCallback {
	private int screenWidth = 0;
	private int screenHeight = 0;
	int startY;
	int startX;
	private int index = 4;
	MatrixCursor cursor;
	/* 是否已排序完成并返回 */
	public static boolean ISMJUmp = false;
	Hashtable<String, String> numbers = new Hashtable<String, String>();
	Hashtable<String, String> Hindextolocation = new Hashtable<String, String>();

	int point1, point2;
	/**
	 * Replaced after drops and deletions; the listeners read this field, so they always act on the
	 * current adapter.
	 */
	private JazzAdapter adapter;

	DragSortListView lins;
	/**
	 * 重新對列表調位的回調，除去(from)位置加在(to)位置上
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Example, list [A,B,C] with from=0 and to=2: the list moves to [B,C,A]; the new
			// adapter wraps that same list, so remove/insert take A out and put it back at 2,
			// leaving [B,C,A].
			JazzArtist item = adapter.getItem(from);
			// 删除表的数据
			mArtists.remove(item);
			mArtists.add(to, item);
			adapter = new JazzAdapter(mArtists);
			lins.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			adapter.remove(item);
			adapter.insert(item, to);
		}
	};
	/**
	 * 刪除數據通知
	 */
	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			// The adapter wraps mArtists, so this removes the entry from mArtists as well.
			adapter.remove(adapter.getItem(which));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba_publication_order);

		Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.Publication));
		LinearLayout ibtnback = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
		ibtnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveContent();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ini runs only while mArtists is null, so returning to this screen does not reload the
		// list and lose the user's order.
		if (mArtists == null) {
			ini();
		}
	}

	private void ini() {
		lins = (DragSortListView) this.findViewById(R.id.publication_lins);
		lins.setDropListener(onDrop);
		lins.setRemoveListener(onRemove);
		Button editor = (Button) PublicPreferentialOrderActivity.this.findViewById(R.id.btn_titleMesg_submit);
		editor.setText(getResources().getString(R.string.Finish));
		editor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveContent();
			}
		});
		mArtists = new ArrayList<JazzArtist>();
		for (int j = 0; j < PublicPreferentialActivity.listThreadData.size(); j++) {
			JazzArtist jaz = new JazzArtist();
			jaz.name = PublicPreferentialActivity.listThreadData.get(j).strtxt;
			jaz.strbitmap = PublicPreferentialActivity.listThreadData.get(j).StrBit;
			// The original index, as a string, is the unique row key used for deletion.
			jaz.albums = j + "";
			mArtists.add(jaz);
		}
		adapter = new JazzAdapter(mArtists);
		lins.setAdapter(adapter);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {

	}

	// 重寫物理按鍵返回路徑
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		// Back saves the order and is consumed by returning true; other keys go to the default
		// handling.
		case KeyEvent.KEYCODE_BACK:
			SaveContent();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * 保存内容
	 */
	public void SaveContent() {
		// 刪除數據在重新添加
		PublicPreferentialActivity.listThreadData.clear();
		// The other screen's container is emptied and the shared list refilled in the new order,
		// so that screen can rebuild from it.
		PublicPreferentialActivity.lin.removeAllViews();
		for (int i = 0; i < mArtists.size(); i++) {
			ThreadData td = new ThreadData();
			td.StrBit = mArtists.get(i).strbitmap;
			td.strtxt = mArtists.get(i).name;
			PublicPreferentialActivity.listThreadData.add(td);
		}
		// Runs after the copy-back; the adapter shares this list, so it is emptied too.
		mArtists.clear();
		ISMJUmp = true;
		PublicPreferentialOrderActivity.this.finish();
	}

	private List<JazzArtist> mArtists;
	private String[] mArtistNames;
	private Bitmap[] mArtistAlbums;

	/**
	 * class will hold our icon and our text
	 */
	private class JazzArtist {
		/**
		 * Original position key, also set as the row image's tag.
		 */
		public String albums;
		public String name;
		public String strbitmap;

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * Adapter that simply returns our rows
	 */
	private class JazzAdapter extends ArrayAdapter<JazzArtist> {
		private LayoutInflater mInflater;

		public JazzAdapter(List<JazzArtist> artists) {
			super(PublicPreferentialOrderActivity.this, R.layout.item_publicationorder, R.id.item_publication_order_text,
					artists);
			mInflater = LayoutInflater.from(PublicPreferentialOrderActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			// Rows are inflated once and reused through the ViewHolder stored as the view's tag.
			if (v == null) {
				holder = new ViewHolder();
				v = mInflater.inflate(R.layout.item_publicationorder, null);
				ImageView img = (ImageView) v.findViewById(R.id.item_publication_order_img);
				CheckBox check = (CheckBox) v.findViewById(R.id.item_publication_order_checkbox);
				TextView et = (TextView) v.findViewById(R.id.item_publication_order_text);
				Button dell = (Button) v.findViewById(R.id.click_remove);
				ImageView handle = (ImageView) v.findViewById(R.id.drag_handle);
				holder.et = et;
				holder.img = img;
				holder.check = check;
				holder.dell = dell;
				holder.handle = handle;
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// The row's key is stored so the delete handler can find its item after reordering.
			holder.img.setTag(getItem(position).albums);// 打標記
			final ViewHolder holderwork = holder;
			holderwork.dell.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 按標記找到對應的數據並刪除
					ImageView imageView = holderwork.img;

					String tag = (String) imageView.getTag();
					// Scans from the end so a removal cannot shift entries not yet checked; keys
					// are unique, so at most one item matches.
					for (int i = mArtists.size() - 1; i >= 0; i--) {
						if (mArtists.get(i).albums.equals(tag)) {
							// 删除表的数据
							mArtists.remove(i);
							adapter = new JazzAdapter(mArtists);
							lins.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
			// The checkbox swaps between delete mode (delete button shown, drag handle hidden) and
			// drag mode.
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (holderwork.check.isChecked()) {
						holderwork.dell.setVisibility(View.VISIBLE);
						holderwork.handle.setVisibility(View.GONE);
					} else {
						holderwork.dell.setVisibility(View.GONE);
						holderwork.handle.setVisibility(View.VISIBLE);
					}
				}
			});
			// Runs after the listener is attached, so a reused row resets to drag mode; the next
			// two lines also set that state directly.
			holderwork.check.setChecked(false);
			holderwork.dell.setVisibility(View.GONE);
			holderwork.handle.setVisibility(View.VISIBLE);
			String albums = getItem(position).albums;
			// A 300x400 thumbnail is decoded on every bind; when decoding yields null, the image
			// is cleared so a reused row does not show the old picture.
			Bitmap bp = TheThumbnail.getImageThumbnail(mArtists.get(position).strbitmap, 300, 400);
			holderwork.et.setText(mArtists.get(position).name);
			holderwork.img.setPadding(5, 5, 5, 5);
			if (bp != null) {
				holderwork.img.setImageBitmap(bp);
			} else {
				holderwork.img.setImageDrawable(null);
			}
			return v;
		}
	}

	private class ViewHolder {
		public ImageView img;
		public TextView et;
		public CheckBox check;
		public Button dell;
		public ImageView handle;
	}
}
