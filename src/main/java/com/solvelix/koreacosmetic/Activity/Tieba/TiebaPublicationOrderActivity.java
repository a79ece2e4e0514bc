/*
 * Lets the user reorder or delete the text and image entries of a thread being composed, then
 * hands the new order back. On the first resume it copies TiebaPublicationActivity.listThreadData
 * into mArtists, one JazzArtist per entry tagged with its original index, and shows them in a
 * DragSortListView through JazzAdapter. Drag-drop, the remove listener and the per-row delete
 * buttons edit mArtists and rebind an adapter over it. SaveContent is reached from the title back
 * button, the Finish button and the Back key. It rewrites listThreadData in the current order,
 * empties the other screen's container, sets ISMJUmp and finishes.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.RelativeLayout;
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

/**
 * 贴吧发表帖子内容排序
 */
public class TiebaPublicationOrderActivity extends BaseActivity implements
		HandlerCallback {

	/**
	 * Set to true by SaveContent just before this screen finishes; being static, it stays true
	 * after the activity is gone.
	 */
	public static boolean ISMJUmp = false;
	
	/**
	 * Working copy of the entries in display order; it is null until the first onResume builds it,
	 * and SaveContent empties it on exit.
	 */
	private List<JazzArtist> mArtists;
	private Bitmap[] mArtistAlbums;
	private String[] mArtistNames;
	private JazzAdapter adapter;
	int Cat_Id;
	DragSortListView lins;

	MatrixCursor cursor;

	int point1;
	int point2;
	int startX;
	int startY;

	private int screenWidth = 0;
	private int screenHeight = 0;

	private int index = 4;

	Hashtable<String, String> numbers = new Hashtable<String, String>();
	Hashtable<String, String> Hindextolocation = new Hashtable<String, String>();
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Moves the dragged item inside mArtists and then binds a fresh adapter over that
			// list; for example, from=0 and to=2 on [A,B,C] gives [B,C,A].
			JazzArtist item = adapter.getItem(from);

			mArtists.remove(item);
			mArtists.add(to, item);

			adapter = new JazzAdapter(mArtists);
			lins.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			adapter.remove(item);
			adapter.insert(item, to);

		}
	};

	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			// ArrayAdapter keeps the list it was built with as its backing store, so removing
			// through the adapter also removes the entry from mArtists.
			adapter.remove(adapter.getItem(which));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only the intent data, title and back button are set up here; the list itself is built in
		// onResume through ini.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba_publication_order);
		InitProperty();
		Utility.Titleini(ThisActivity, 101017, "发表主题");
		LinearLayout ibtnback = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
		ibtnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back arrow saves the current order rather than discarding it.
				SaveContent();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is built from TiebaPublicationActivity.listThreadData on the first resume only,
		// so unsaved changes made on this screen survive a pause.
		if (mArtists == null) {
			ini();
		}
	}

	private void InitProperty() {

		Intent intent = getIntent();
		// getExtras() returns null when the intent carries no extras, so the caller must supply a
		// bundle; a missing cat_id key reads as 0.
		Cat_Id = intent.getExtras().getInt("cat_id");
	}

	/**
	 * Wires the drag and remove listeners and the Finish button, then builds mArtists from the
	 * other screen's data. albums holds the original index as a string, so the third entry gets
	 * "2"; row delete buttons use it to find their item.
	 */
	private void ini() {

		lins = (DragSortListView) findViewById(R.id.publication_lins);
		lins.setDropListener(onDrop);
		lins.setRemoveListener(onRemove);
		Button editor = (Button) findViewById(R.id.btn_titleMesg_submit);
		editor.setText(getResources().getString(R.string.Finish));
		editor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SaveContent();
			}
		});
		mArtists = new ArrayList<JazzArtist>();
		for(int i=0;i<TiebaPublicationActivity.listThreadData.size();i++){
			JazzArtist ja=new JazzArtist();
			ja.name=TiebaPublicationActivity.listThreadData.get(i).strtxt;
			ja.strbitmap=TiebaPublicationActivity.listThreadData.get(i).StrBit;
			ja.albums=i+"";
			mArtists.add(ja);
		}
		
		adapter = new JazzAdapter(mArtists);
		lins.setAdapter(adapter);
	}

	/**
	 * One list entry: name is the text, strbitmap is the image path passed to the thumbnail
	 * decoder, and albums is the original index. toString returns name, which ArrayAdapter's
	 * default row binding would display.
	 */
	private class JazzArtist {

		public String albums;
		public String name;
		public String strbitmap;

		@Override
		public String toString() {
			return name;
		}
	}

	private class JazzAdapter extends ArrayAdapter<JazzArtist> {

		private LayoutInflater mInflater;

		public JazzAdapter(List<JazzArtist> artists) {
			// The text view id is passed to the superclass, but getView below inflates and fills
			// every row itself.
			super(TiebaPublicationOrderActivity.this,
					R.layout.item_publicationorder,
					R.id.item_publication_order_text, artists);
			mInflater = LayoutInflater.from(TiebaPublicationOrderActivity.this);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;
			// The first inflate of a row caches its child views in a ViewHolder stored as the
			// row's tag, and recycled rows reuse them without further lookups.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater
						.inflate(R.layout.item_publicationorder, null);
				ImageView img = (ImageView) convertView
						.findViewById(R.id.item_publication_order_img);
				
				CheckBox check = (CheckBox) convertView
						.findViewById(R.id.item_publication_order_checkbox);
				TextView et = (TextView) convertView
						.findViewById(R.id.item_publication_order_text);
				Button dell = (Button) convertView
						.findViewById(R.id.click_remove);
				ImageView handle = (ImageView) convertView
						.findViewById(R.id.drag_handle);

				holder.et = et;
				holder.img = img;
				holder.check = check;
				holder.dell = dell;
				holder.handle = handle;

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The tag is set on every bind, so a recycled row carries the albums value of the
			// item it currently shows.
			holder.img.setTag(getItem(position).albums);
			final ViewHolder holderwork = holder;
			// A new delete listener is attached on each bind. It reads this row's image tag and
			// scans mArtists from the end for an item with that albums value. On a match it
			// removes the element at this row's position and binds a new adapter.
			holderwork.dell.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ImageView vv = holderwork.img;
					String str = (String) vv.getTag();// 根据为每个父View设置的tag来得到不同ImageBtn的值
					for (int i = mArtists.size() - 1; i >= 0; i--) {
						if (mArtists.get(i).albums.equals(str)) {
							mArtists.remove(position);
							adapter = new JazzAdapter(mArtists);
							lins.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}

					}
				}
			});
			// Checking the box swaps the drag handle for the delete button, and unchecking swaps
			// them back.
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (holderwork.check.isChecked()) {
						holderwork.dell.setVisibility(View.VISIBLE);
						holderwork.handle.setVisibility(View.GONE);
					} else {
						holderwork.dell.setVisibility(View.GONE);
						holderwork.handle.setVisibility(View.VISIBLE);
					}

				}
			});
			// The listener is attached before this call, so when a recycled row was checked,
			// resetting it also runs the listener. The two lines after it set the same unchecked
			// state directly, which covers rows that were already unchecked.
			holderwork.check.setChecked(false);
			holderwork.dell.setVisibility(View.GONE);
			holderwork.handle.setVisibility(View.VISIBLE);
			final String albums = getItem(position).albums;
			// A thumbnail is decoded at 300x400 on every bind. When it comes back null, the
			// ImageView is cleared.
			Bitmap bp = TheThumbnail.getImageThumbnail(mArtists.get(position).strbitmap, 300, 400);

			holderwork.et.setText(mArtists.get(position).name);
			holderwork.img.setPadding(5, 5, 5, 5);
			
			if(bp!=null){
				holderwork.img.setImageBitmap(bp);
			} else {
				holderwork.img.setImageDrawable(null);
			}

			return convertView;
		}

	}

	/**
	 * Child views of one row, cached as the row's tag so getView can rebind without further
	 * lookups.
	 */
	private class ViewHolder {
		public CheckBox check;

		public Button dell;
		public TextView et;
		public ImageView handle;
		public ImageView img;
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {

	}

	/**
	 * 退出编辑提示对话框
	 * */
	public void PromptBuilder() {

		AlertDialog.Builder builder = new AlertDialog.Builder(ThisActivity);
		builder.setMessage(getResources().getString(R.string.ExitEdit));
		builder.setTitle(getResources().getString(R.string.NotBeenSaved));
		builder.setPositiveButton(
				getResources().getString(R.string.Confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						finish();

					}
				});
		builder.setNegativeButton(getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			SaveContent();
			isReturn = true;
			break;
		default:
			isReturn = super.onKeyDown(keyCode, event);
			break;
		}

		return isReturn;
	}

	/**
	 * 清除图片缓存
	 */
	private void CleanBitmapData() {

		for (int i = 0; i < TiebaPublicationActivity.lin.getChildCount(); i++) {
			RelativeLayout re = (RelativeLayout) TiebaPublicationActivity.lin.getChildAt(i).findViewById(
					R.id.my_publictaion_contentlines);

			ThreadData td = new ThreadData();
			ImageView ivtemp = (ImageView) re
					.findViewById(R.id.my_publictaion_img);

			BitmapDrawable bd = (BitmapDrawable) ivtemp.getDrawable();
			if (bd != null) {
				bd.setCallback(null);
				bd.getBitmap().recycle();
			}
		}

	}
	
	/**
	 * The order of steps matters: listThreadData and the container views are cleared first, then
	 * rebuilt from mArtists in its current order, and only then is mArtists emptied. Deleted rows
	 * are dropped, so [A,B,C] reordered to [C,A] after deleting B yields C then A. The albums
	 * index is not copied back.
	 */
	public void SaveContent() {
		

		TiebaPublicationActivity.listThreadData.clear();
		TiebaPublicationActivity.lin.removeAllViews();
		for(int i=0;i<mArtists.size();i++){
			ThreadData td=new ThreadData();
			td.StrBit=mArtists.get(i).strbitmap;
			td.strtxt=mArtists.get(i).name;
			TiebaPublicationActivity.listThreadData.add(td);
		}
		mArtists.clear();
		ISMJUmp=true;
		finish();
	}

}
