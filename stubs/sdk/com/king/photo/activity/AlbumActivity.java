// Stand-in for the album picker's AlbumActivity: a grid of the device's images; the picked ones go to Bimp.tempSelectBitmap.
package com.king.photo.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Extras: "type" 999 picks one image that replaces the one the caller clicked (isClick is then true);
 * other types add up to 9 images together with the "AlreadyHave" the caller shows.
 */
public class AlbumActivity extends Activity {
	public static boolean isClick = false;
	private static final int MAX_IMAGES = 9;
	private final List<ImageItem> images = new ArrayList<ImageItem>();
	private final List<ImageItem> selected = new ArrayList<ImageItem>();
	private boolean single;
	private int max;
	private Button done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		single = getIntent().getIntExtra("type", 0) == 999;
		max = single ? 1 : MAX_IMAGES - getIntent().getIntExtra("AlreadyHave", 0);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(new ImageItem(cursor.getString(0)));
			}
			cursor.close();
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		done = new Button(this);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithSelection();
			}
		});
		updateDone();
		root.addView(done);
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView view = convertView == null ? new ImageView(AlbumActivity.this) : (ImageView) convertView;
				view.setLayoutParams(new AbsListView.LayoutParams(size, size));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageItem item = images.get(position);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(item.getImagePath(), options);
				options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
				options.inJustDecodeBounds = false;
				view.setImageBitmap(BitmapFactory.decodeFile(item.getImagePath(), options));
				view.setAlpha(selected.contains(item) ? 0.4f : 1f);
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = images.get(position);
				if (selected.remove(item)) {
					view.setAlpha(1f);
				} else if (selected.size() < max) {
					selected.add(item);
					view.setAlpha(0.4f);
					if (single) {
						finishWithSelection();
						return;
					}
				} else {
					Toast.makeText(AlbumActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
				}
				updateDone();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private void updateDone() {
		done.setText("完成(" + selected.size() + "/" + max + ")");
	}

	private void finishWithSelection() {
		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmap.addAll(selected);
		isClick = single && !selected.isEmpty();
		finish();
	}
}
