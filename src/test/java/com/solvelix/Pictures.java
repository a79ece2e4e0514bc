package com.solvelix;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.king.photo.activity.AlbumActivity;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Test support: the device's pictures (MediaStore) hold one JPEG, which the album picker lists and picks. */
public final class Pictures extends ContentProvider {
	private static String path;

	/** Writes a width x height JPEG and makes it the device's only picture. */
	public static File one(Activity act, int width, int height) throws IOException {
		File file = new File(act.getExternalFilesDir(null), "photo" + width + "x" + height + ".jpg");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		path = file.getPath();
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		return file;
	}

	/** In the album picker that the intent opens, picks the picture (and taps done when it takes more than one). */
	public static void pick(Intent album) {
		AlbumActivity act = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
		ViewGroup picker = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		GridView grid = (GridView) picker.getChildAt(1);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		if (!act.isFinishing()) {
			picker.getChildAt(0).performClick();
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { path });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
