package com.solvelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.king.photo.activity.AlbumActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * Test support: pictures on the device. The device's media store (this provider) lists the one picture that one()
 * made, which the album picker lists and picks; its scanner, which Android asks when a file:// camera output is sent
 * (targetSdk < 30), finds nothing, so the file:// address stays.
 */
public final class Pictures extends ContentProvider {
	private static String path;

	/** Writes a width x height JPEG, as a camera or the album leaves it. */
	public static File write(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Puts the device's media store in place. */
	public static void store() {
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
	}

	/** Writes a width x height JPEG and makes it the device's only picture. */
	public static File one(Activity act, int width, int height) throws IOException {
		File file = write(new File(act.getExternalFilesDir(null), "photo" + width + "x" + height + ".jpg"), width, height);
		path = file.getPath();
		store();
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

	/** Picks "照相机" in the photo dialog; the camera writes its picture to the file the screen named and hands back. */
	public static void takePhoto(Activity act, Supplier<File> output) throws IOException {
		store();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
		write(output.get(), 60, 80);
		shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		return new Bundle();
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
