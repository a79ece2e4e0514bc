/*
 * A screen for reordering and deleting the entries in PublicationActivity.listThreadData, each a
 * text with an image path. On the first resume, ini copies that list into mArtists, tags each
 * entry with its starting index and shows the entries in a DragSortListView. Dragging, the list's
 * remove gesture and a per-row delete button all change mArtists and rebind the list. SaveContent
 * runs from the back key, the title back area or the Finish button. It writes mArtists back into
 * the shared static list in its new order, empties PublicationActivity.lin, sets ISMJUmp and
 * closes the screen, so it relies on ini having built mArtists.
 */
package com.solvelix.koreacosmetic.My;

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

public class PublicationOrderActivity extends BaseActivity implements
		HandlerCallback {

	private int screenWidth = 0;
	private int screenHeight = 0;
	private int index = 4;

	DragSortListView lins;
	int startX, startY;

	int point1, point2;
	MatrixCursor cursor;

	Hashtable<String, String> numbers = new Hashtable<String, String>();
	Hashtable<String, String> Hindextolocation = new Hashtable<String, String>();
	/**
	 * A static flag that SaveContent sets to true when it leaves this screen; nothing in this
	 * class resets it.
	 */
	public static boolean ISMJUmp = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tieba_publication_order);
		Utility.Titleini(ThisActivity, 101017,
				getResources().getString(R.string.Publication));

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
		// ini builds mArtists from listThreadData on the first resume only, so unsaved changes
		// made on this screen survive a pause.
		if (mArtists == null) {
			ini();
		}
	}

	private void ini() {
		lins = (DragSortListView) findViewById(R.id.publication_lins);
		lins.setDropListener(onDrop);
		lins.setRemoveListener(onRemove);

		Button editor = (Button) findViewById(R.id.btn_titleMesg_submit);
		editor.setText(getResources().getString(R.string.Finish));
		editor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveContent();
			}
		});

		// albums holds the entry's original index as a string, so the third entry gets "2". The
		// row delete button uses it as the key to find the entry again after reordering.
		mArtists = new ArrayList<JazzArtist>();
		if (PublicationActivity.listThreadData != null) {
			for (int i = 0; i < PublicationActivity.listThreadData.size(); i++) {
				JazzArtist ja = new JazzArtist();
				ja.name = PublicationActivity.listThreadData.get(i).strtxt;
				ja.strbitmap = PublicationActivity.listThreadData.get(i).StrBit;
				ja.albums = String.valueOf(i);
				mArtists.add(ja);
			}
		}
		adapter = new JazzAdapter(mArtists);
		lins.setAdapter(adapter);

	}

	private List<JazzArtist> mArtists;

	private JazzAdapter adapter;

	private String[] mArtistNames;
	private Bitmap[] mArtistAlbums;

	/**
	 * Moves the dragged entry within mArtists and binds a new adapter. With [A, B, C], drop(0, 2)
	 * removes A to give [B, C], then adds it at index 2 to give [B, C, A].
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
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
			// Removes the entry at the list position that the remove gesture reports.
			adapter.remove(adapter.getItem(which));
		}
	};

	private class JazzAdapter extends ArrayAdapter<JazzArtist> {
		private LayoutInflater mInflater;

		public JazzAdapter(List<JazzArtist> artists) {
			super(PublicationOrderActivity.this,
					R.layout.item_publicationorder,
					R.id.item_publication_order_text, artists);
			mInflater = LayoutInflater.from(PublicationOrderActivity.this);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;

			// Inflates the row and fills the holder only when no recycled row is given; otherwise
			// it reuses the holder stored in the row's tag.
			if (v == null) {
				holder = new ViewHolder();
				v = mInflater.inflate(R.layout.item_publicationorder, null);

				ImageView img = (ImageView) v
						.findViewById(R.id.item_publication_order_img);
				final CheckBox check = (CheckBox) v
						.findViewById(R.id.item_publication_order_checkbox);
				TextView et = (TextView) v
						.findViewById(R.id.item_publication_order_text);
				Button dell = (Button) v.findViewById(R.id.click_remove);
				final ImageView handle = (ImageView) v
						.findViewById(R.id.drag_handle);

				holder.et = et;
				holder.img = img;
				holder.check = check;
				holder.dell = dell;
				holder.handle = handle;
				holder.img.setTag(getItem(position).albums);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			final ViewHolder holderwork = holder;
			// Set on every bind, not only on inflate, because a recycled row shows a different
			// entry and the delete handler reads its key from this tag.
			holderwork.img.setTag(getItem(position).albums);
			holderwork.dell.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ImageView vv = holderwork.img;
					String str = (String) vv.getTag();
					// Scans from the end so that a removal does not shift the indices still to be
					// checked. Every entry whose key matches is removed, and the list is rebound.
					for (int i = mArtists.size() - 1; i >= 0; i--) {
						if (mArtists.get(i).albums.equals(str)) {
							mArtists.remove(i);
							adapter = new JazzAdapter(mArtists);
							lins.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				}
			});

			holderwork.check
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// A checked row shows its delete button in place of the drag handle;
							// unchecking restores the handle.
							if (holderwork.check.isChecked()) {
								holderwork.dell.setVisibility(View.VISIBLE);
								holderwork.handle.setVisibility(View.GONE);
							} else {
								holderwork.dell.setVisibility(View.GONE);
								holderwork.handle.setVisibility(View.VISIBLE);
							}
						}
					});

			// Runs after the listener is attached, so a recycled row left checked gets unchecked,
			// and its listener hides the delete button and shows the handle again.
			holderwork.check.setChecked(false);

			String albums = getItem(position).albums;
			// Loads a thumbnail of at most 300x400 from the stored path. A null result clears the
			// image view.
			Bitmap bp = TheThumbnail.getImageThumbnail(
					mArtists.get(position).strbitmap, 300, 400);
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

	@Override
	public void UIRefresh(HttpRequestInfo request) {

	}

	private class JazzArtist {
		public String name;
		public String strbitmap;
		public String albums;

		@Override
		public String toString() {
			return name;
		}
	}

	private class ViewHolder {
		public TextView et;
		public Button dell;
		public ImageView handle;
		public ImageView img;
		public CheckBox check;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the system does not finish the activity itself; SaveContent
		// writes the order back and then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SaveContent();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	public void SaveContent() {
		// 根据处理后保存内容。
		PublicationActivity.listThreadData.clear();
		// Clears the container's child views. The shared list is then refilled from mArtists in
		// on-screen order, so after drop(0, 2) on A, B, C it holds B, C, A. Only the text and the
		// image path are carried over.
		PublicationActivity.lin.removeAllViews();

		for (int i = 0; i < mArtists.size(); i++) {
			ThreadData td = new ThreadData();
			td.StrBit = mArtists.get(i).strbitmap;
			td.strtxt = mArtists.get(i).name;
			PublicationActivity.listThreadData.add(td);
		}

		mArtists.clear();
		ISMJUmp = true;
		finish();
	}

}
