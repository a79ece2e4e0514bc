/*
 * Builds a multi-row post in which each row holds text and an optional photo, then uploads the
 * rows as one multipart request. Rows live as inflated views in the static container lin; photos
 * reach a row from the camera through the crop callbacks of BasePhotoCropActivity, or from
 * AlbumActivity through the static Bimp.tempSelectBitmap list that onResume drains. GetData copies
 * the rows into the static listThreadData, which the editor screen and ini share through the
 * PublicationOrderActivity.ISMJUmp flag. Submitting runs AddThread on a background thread, and
 * UIRefresh handles the response and opens the new post on success. ini must run before AddView
 * because it assigns lin.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.NetWorkImage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;
import com.zendelio.BasePhotoCropActivity;
import com.zendelio.CropHelper;
import com.zendelio.CropParams;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ThreadData;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ImageUtil;
import com.solvelix.utility.TheThumbnail;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Camera crop results arrive through getCropParams and onPhotoCropped, and network results arrive
 * through the HandlerCallback method UIRefresh.
 */
public class PublicationActivity extends BasePhotoCropActivity implements HandlerCallback {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_circle_publication);
		// The static list is replaced on every create, so rows kept by an earlier instance of this
		// screen are dropped.
		listThreadData = new ArrayList<ThreadData>();
		// This handler is passed to MyTask.execute in AddThread, together with this activity as
		// the callback.
		LoadDataHandler = new HandlerCustom(this);
		Utility.Titleini(ThisActivity, 101017,
				getResources().getString(R.string.Publication));
		LinearLayout blacks1 = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
		cacheBit = new HashMap<String, SoftReference<Bitmap>>();
		imageloader = new NetWorkImage(this);
		// While this is false, a cropped camera photo goes into the row stored in ivClickNow
		// instead of starting a new row.
		isCameAddOne = false;
		blacks1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CleanBitmapData();
				ThisActivity.finish();
			}
		});
	}

	/**
	 * Static list of rows that GetData rebuilds from the views; ini reads it back to recreate rows
	 * when PublicationOrderActivity.ISMJUmp is set.
	 */
	public static List<ThreadData> listThreadData;

	@Override
	public CropParams getCropParams() {

		// Returns the shared params object, whose uri is set to the capture file just before the
		// camera is launched.
		return mCropParams;
	}

	@Override
	public void onPhotoCropped(Uri contentUri) {
		// A null uri leaves every row unchanged.
		if (contentUri != null) {
			// A camera shot taken from the add button appends a new row and clears the flag; one
			// taken from a row's image area updates only that row.
			if (isCameAddOne) {
				isCameAddOne = false;
				AddView(new ThreadData("", contentUri.getPath()));
			} else {
				LinearLayout layout = (LinearLayout) ivClickNow
						.findViewById(R.id.my_publictaion_img_linear);
				ImageView img = (ImageView) ivClickNow
						.findViewById(R.id.my_publictaion_img);
				img.setVisibility(View.VISIBLE);
				// Shows a 150 by 200 thumbnail and stores the full path in the tag, which GetData
				// later reads as the row's image path.
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(
						contentUri.getPath(), 150, 200), img);
				img.setTag(contentUri.getPath());
			}
		}
	}

	NetWorkImage imageloader;
	private HashMap<String, SoftReference<Bitmap>> cacheBit;

	@Override
	protected void onResume() {
		super.onResume();
		// ini runs on every resume, so views are looked up again and all listeners are rebound
		// each time the screen returns.
		ini();
		// An empty container always gets one blank row, so the user has a row to type into.
		if (lin.getChildCount() == 0) {
			AddView(null);
		}
		// When AlbumActivity.isClick is set, only the first picked image goes into the row in
		// ivClickNow, and the selection is cleared so the block below adds no rows.
		if (AlbumActivity.isClick) {
			AlbumActivity.isClick = false;
			if (Bimp.tempSelectBitmap.size() != 0) {
				LinearLayout layout = (LinearLayout) ivClickNow
						.findViewById(R.id.my_publictaion_img_linear);
				ImageView img = (ImageView) ivClickNow
						.findViewById(R.id.my_publictaion_img);
				img.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(
						TheThumbnail.getImageThumbnailstr(Bimp.tempSelectBitmap
								.get(0).getImagePath(), 150, 200), img);
				img.setTag(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			Bimp.tempSelectBitmap.clear();
		}
		// Any selection still left, for example from the album opened by the add button, becomes
		// one new row per image.
		if (Bimp.tempSelectBitmap.size() != 0) {
			AddViews();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	CheckBox checkbox;
	public static LinearLayout lin;
	ImageView add;
	Button submit;
	TextView editor;

	/**
	 * Looks up the screen's views and binds the submit, editor and add listeners; if
	 * PublicationOrderActivity.ISMJUmp is set, it appends one row per entry of listThreadData and
	 * clears the flag.
	 */
	private void ini() {
		checkbox = (CheckBox) findViewById(R.id.my_circle_publication_chekbox);
		lin = (LinearLayout) findViewById(R.id.my_pubilcation_lin);
		add = (ImageView) findViewById(R.id.my_pubilcation_addview);
		submit = (Button) findViewById(R.id.btn_titleMesg_submit);
		editor = (TextView) findViewById(R.id.my_circle_publication_editor);
		submit.setText(getResources().getString(R.string.Finish));
		if (PublicationOrderActivity.ISMJUmp) {
			PublicationOrderActivity.ISMJUmp = false;
			if (listThreadData != null)
				for (int i = 0; i < listThreadData.size(); i++) {
					// Each entry is copied into a new ThreadData, so AddView gets only the text
					// and image path.
					ThreadData td = new ThreadData();
					td.StrBit = listThreadData.get(i).StrBit;
					td.strtxt = listThreadData.get(i).strtxt;
					AddView(td);
				}
		}
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling blocks double submission; the button is re-enabled on each validation
				// failure, on cancel, on IOException and in every branch of UIRefresh.
				submit.setEnabled(false);
				GetData();
				// Rejects a single row with blank trimmed text even if it has a photo, and rejects
				// zero rows; for example, one row with text "" and a photo shows
				// ContentCantBeEmpty.
				if (listThreadData.size() == 1
						&& listThreadData.get(0).strtxt.equals("")) {
					ToastUtil.showToast(
							PublicationActivity.this,
							getResources().getString(
									R.string.ContentCantBeEmpty));
					submit.setEnabled(true);
				} else if (listThreadData.size() == 0) {
					ToastUtil.showToast(
							PublicationActivity.this,
							getResources().getString(
									R.string.ContentCantBeEmpty));
					submit.setEnabled(true);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PublicationActivity.this);
					builder.setMessage(getResources().getString(
							R.string.ItsPost));
					builder.setTitle(getResources()
							.getString(R.string.Prompt));
					builder.setPositiveButton(
							getResources().getString(R.string.Confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// The loading dialog is shown on the UI thread before the
									// upload thread starts.
									MyDialog();
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												String s = "";
												// A checked box sends permission "3", otherwise "1".
												if (checkbox.isChecked()) {
													s = "3";
												} else {
													s = "1";
												}
												AddThread(s, listThreadData);
											} catch (IOException e) {
												e.printStackTrace();
												// Failure cleanup touches views, so it is posted
												// back to the UI thread.
												PublicationActivity.this.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (mydialog != null && mydialog.isShowing()) {
															mydialog.cancel();
														}
														submit.setEnabled(true);
													}
												});
											}
										}
									}).start();
								}
							});
					builder.setNegativeButton(
							getResources().getString(R.string.Cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									submit.setEnabled(true);
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		});
		editor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Captures the current rows first, so the order screen works on up-to-date
				// listThreadData.
				GetData();
				Intent intent = new Intent();
				intent.setClass(ThisActivity, PublicationOrderActivity.class);
				startActivity(intent);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network the picker is not offered at all.
				if (!AppUtility.IsNetWorkAvailable(ThisActivity)) {
					ToastUtil.showToast(
							ThisActivity,
							getResources().getString(
									R.string.clickupdaterefresh));
					return;
				}
				// A limit of 19 or fewer existing children allows up to 20 rows; at 20 rows the
				// Upto20 toast is shown instead.
				if (lin.getChildCount() <= 19) {
					// The chooser dialog is built once and reused; its listener reads
					// lin.getChildCount() at click time.
					if (dialog == null) {
						dialog = new AlertDialog.Builder(ThisActivity)
								.setItems(
										new String[] {
												getResources().getString(R.string.Camera),
												getResources().getString(R.string.Album) },
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												try {
													if (which == 0) {
														// The capture goes to a new file under hgzrt/pic on
														// external storage; isCameAddOne makes
														// onPhotoCropped append a row for it.
														mCropParams.uri = Uri
																.fromFile(new File(
																		Environment
																				.getExternalStorageDirectory(),
																		"/hgzrt/pic/"
																				+ getPhotoFileName()));
														isCameAddOne = true;
														CropHelper.isCame = true;
														// On API 19 and later a plain capture intent with
														// EXTRA_OUTPUT is used, otherwise the one from
														// CropHelper; both use request code 127.
														if (Build.VERSION.SDK_INT >= 19) {
															Intent intent = new Intent(
																	MediaStore.ACTION_IMAGE_CAPTURE);
															intent.putExtra(
																	MediaStore.EXTRA_OUTPUT,
																	mCropParams.uri);
															startActivityForResult(intent,
																	127);
														} else {
															Intent intent = CropHelper
																	.buildCaptureIntent(mCropParams.uri);
															startActivityForResult(intent,
																	127);
														}
													} else {
														// Album mode 1 also passes the current row count as
														// AlreadyHave.
														Intent intent = new Intent(
																PublicationActivity.this,
																AlbumActivity.class)
																.putExtra("type", 1)
																.putExtra(
																		"AlreadyHave",
																		lin.getChildCount());
														startActivity(intent);
													}
												} catch (ActivityNotFoundException e) {
													ToastUtil
															.showToast(
																	PublicationActivity.this,
																	getResources()
																			.getString(
																					R.string.CantOpenAlbum));
												}
											}
										}).create();
					}
					if (!dialog.isShowing()) {
						dialog.show();
					}
				} else {
					ToastUtil.showToast(
							PublicationActivity.this,
							getResources().getString(R.string.Upto20));
				}
			}
		});
		View view = getLayoutInflater().inflate(R.layout.my_publication_item,
				null);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.my_publictaion_contentlines);
		ImageView pic = (ImageView) view.findViewById(R.id.my_publictaion_img);
		index++;
		pic.setTag(index + "");
		EditText text = (EditText) view.findViewById(R.id.my_publictaion_edtext);

		Button dell = (Button) view.findViewById(R.id.my_publictaion_dell);
		ImageView imgdell = (ImageView) view
				.findViewById(R.id.my_publictaion_img_dell);

		imgdell.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				pic.setPadding(5, 5, 5, 5);
				pic.setImageBitmap(null);
				pic.setTag(null);
			}
		});
		dell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lin.getChildCount() > 1) {
					lin.removeView(view);
				} else {
					ToastUtil.showToast(ThisActivity,
							getResources().getString(R.string.Least1));
				}
			}
		});
	}

	private static final int CROP_BIG_PICTURE = 4;

	/**
	 * Inflates one row, fills its text and image, wires the row delete, image clear and image pick
	 * buttons, and appends it to lin; the image's tag always ends up holding a file path string,
	 * either the chosen photo or the default image.
	 */
	public void AddView(ThreadData data) {
		View view = getLayoutInflater().inflate(R.layout.my_publication_item,
				null);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		RelativeLayout re = (RelativeLayout) view
				.findViewById(R.id.my_publictaion_contentlines);
		LinearLayout piclinear = (LinearLayout) view
				.findViewById(R.id.my_publictaion_img_linear);
		Utility.SetDrawableBgColor(ThisActivity, piclinear, R.color.white,
				R.color.gray_1);
		final ImageView pic = (ImageView) view
				.findViewById(R.id.my_publictaion_img);
		index++;
		pic.setTag(index + "");
		EditText text = (EditText) view.findViewById(R.id.my_publictaion_edtext);
		Button dell = (Button) view.findViewById(R.id.my_publictaion_dell);
		dell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last remaining row cannot be deleted, so at least one row is always kept.
				if (lin.getChildCount() > 1) {
					lin.removeView(view);
				} else {
					ToastUtil.showToast(ThisActivity,
							getResources().getString(R.string.Least1));
				}
			}
		});
		ImageView imgdell = (ImageView) view
				.findViewById(R.id.my_publictaion_img_dell);
		imgdell.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing a photo resets the row to the default image path, which AddThread
				// treats as having no photo.
				pic.setPadding(3, 3, 3, 3);
				imageloader.DisplayImage(TheThumbnail
						.getImageThumbnailstr(Environment
								.getExternalStorageDirectory().toString()
								+ "/hgzrt/pic" + "/12311.png", 150, 200), pic);
				pic.setTag(Environment.getExternalStorageDirectory().toString()
						+ "/hgzrt/pic" + "/12311.png");
			}
		});
		if (data != null) {
			text.setText(data.strtxt);
			// Only a path longer than 3 characters counts as a real photo; null, "" or "abc" fall
			// back to the default image.
			if (data.StrBit != null && data.StrBit.length() > 3) {
				pic.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(
						data.StrBit, 150, 200), pic);
				pic.setTag(data.StrBit);
			} else {
				imageloader.DisplayImage(
						TheThumbnail.getImageThumbnailstr(Environment
								.getExternalStorageDirectory().toString()
								+ "/hgzrt/pic" + "/12311.png", 150, 200), pic);
				pic.setTag(Environment.getExternalStorageDirectory().toString()
						+ "/hgzrt/pic" + "/12311.png");
			}
		} else {
			imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(
					Environment.getExternalStorageDirectory().toString()
							+ "/hgzrt/pic" + "/12311.png", 150, 200), pic);
			pic.setTag(Environment.getExternalStorageDirectory().toString()
					+ "/hgzrt/pic" + "/12311.png");
		}
		// Clicking the image area stores this row's layout in ivClickNow, so the camera crop (with
		// isCameAddOne false) or a single album pick lands in this row.
		piclinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AppUtility.IsNetWorkAvailable(ThisActivity)) {
					ToastUtil.showToast(ThisActivity, "网络错误");
					return;
				}
				ivClickNow = (LinearLayout) v;
				if (ivClickNow != null) {
					if (dialog1 == null) {
						dialog1 = new AlertDialog.Builder(ThisActivity)
								.setItems(
										new String[] {
												getResources().getString(R.string.Camera),
												getResources().getString(R.string.Album) },
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												try {
													if (which == 0) {
														mCropParams.uri = Uri
																.fromFile(new File(
																		Environment
																				.getExternalStorageDirectory(),
																		"/hgzrt/pic/"
																				+ getPhotoFileName()));
														CropHelper.isCame = true;
														if (Build.VERSION.SDK_INT >= 19) {
															Intent intent = new Intent(
																	MediaStore.ACTION_IMAGE_CAPTURE);
															intent.putExtra(
																	MediaStore.EXTRA_OUTPUT,
																	mCropParams.uri);
															startActivityForResult(intent,
																	127);
														} else {
															Intent intent = CropHelper
																	.buildCaptureIntent(mCropParams.uri);
															startActivityForResult(intent,
																	127);
														}
													} else {
														// Album mode 999 with AlreadyHave 0 is used for
														// replacing one row's image; onResume then applies
														// only the first selected image.
														Intent intent = new Intent(
																PublicationActivity.this,
																AlbumActivity.class)
																.putExtra("type", 999)
																.putExtra("AlreadyHave", 0);
														startActivity(intent);
													}
												} catch (ActivityNotFoundException e) {
													ToastUtil
															.showToast(
																	PublicationActivity.this,
																	getResources()
																			.getString(
																					R.string.CantOpenAlbum));
												}
											}
										}).create();
					}
					if (!dialog1.isShowing()) {
						dialog1.show();
					}
				}
			}
		});
		LinearLayout.LayoutParams lp;
		// The content area is sized to the screen width minus 10 pixels, for example 1080 becomes
		// 1070, and each row gets a 10 pixel top margin.
		ViewGroup.LayoutParams pare = re.getLayoutParams();
		pare.width = screenWidth - 10;
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 10, 0, 0);
		view.setLayoutParams(lp);
		// Rows are appended at the end, so child order in lin is the order in which the rows are
		// posted.
		lin.addView(view);
	}

	private void CleanBitmapData() {

	}

	private Dialog mydialog;

	CropParams mCropParams = new CropParams();

	private LinearLayout ivClickNow;
	private AlertDialog dialog;
	private AlertDialog dialog1;
	private boolean isCameAddOne = false;

	/**
	 * Turns every pending album selection into a row, then clears the selection so the next resume
	 * does not add the same images again.
	 */
	private void AddViews() {
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			ThreadData td = new ThreadData();
			td.StrBit = Bimp.tempSelectBitmap.get(i).getImagePath();
			AddView(td);
		}
		Bimp.tempSelectBitmap.clear();
	}

	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private HandlerCustom LoadDataHandler;
	private File tempFile;
	private Bitmap bp;
	private int screenWidth = 0;
	private int screenHeight = 0;

	/**
	 * Returns o cast to clazz, or null when o is null or of another type.
	 */
	public static <T> T as(Class<T> clazz, Object o) {
		return clazz.isInstance(o) ? clazz.cast(o) : null;
	}

	private int index = 0;

	/**
	 * Rebuilds listThreadData in child order from each row's trimmed text and image tag; the tag
	 * cast works because AddView always stores a String path.
	 */
	public void GetData() {
		listThreadData.clear();
		for (int i = 0; i < lin.getChildCount(); i++) {
			RelativeLayout re = (RelativeLayout) lin.getChildAt(i).findViewById(
					R.id.my_publictaion_contentlines);
			ThreadData td = new ThreadData();
			ImageView ivtemp = (ImageView) re
					.findViewById(R.id.my_publictaion_img);
			EditText edtemp = (EditText) re
					.findViewById(R.id.my_publictaion_edtext);
			String strtext = edtemp.getText().toString().trim();
			String strbit = (String) ivtemp.getTag();
			td.strtxt = strtext;
			td.StrBit = strbit;
			listThreadData.add(td);
		}
	}

	/**
	 * Runs on the background thread; it first prunes empty rows, then sends text[i] and pic[i]
	 * fields for each remaining row, with photos recompressed into new files in the app's files
	 * directory.
	 */
	private void AddThread(String permission, List<ThreadData> listThreadData)
			throws IOException {
		MyDialog();
		MyTask mTask = new MyTask();
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", String.valueOf("1"));
		entities.put("permission", permission);
		Map<String, FileBody> files = new HashMap<String, FileBody>();
		for (int i = 0; i < listThreadData.size(); i++) {
			// Drops rows that have both the default image and blank text; decrementing i keeps the
			// next row from being skipped, for example with rows [default,""],[default,"hi"] the
			// first is removed and index 0 is checked again, so "hi" is kept.
			if (listThreadData
					.get(i)
					.StrBit
					.equals(Environment.getExternalStorageDirectory()
							.toString() + "/hgzrt/pic" + "/12311.png")) {
				if (listThreadData.get(i).strtxt.trim().equals("")) {
					listThreadData.remove(i);
					i--;
				}
			}
		}
		for (int i = 0; i < listThreadData.size(); i++) {
			// Because pruning happened first, the field indices run contiguously from 0 to the
			// remaining row count minus 1.
			entities.put("text[" + i + "]", listThreadData.get(i).strtxt);
			if (!listThreadData
					.get(i)
					.StrBit
					.equals(Environment.getExternalStorageDirectory()
							.toString() + "/hgzrt/pic" + "/12311.png")) {
				File f = new File(listThreadData.get(i).StrBit);
				long size = f.length();
				Bitmap bmp = ImageUtil.compressImageFromFile(listThreadData
						.get(i).StrBit);
				String strNewFilename = getFilesDir().getPath()
						+ getPhotoFileNamenot();
				File f1 = new File(strNewFilename);
				// The compressed image is written only when createNewFile creates a fresh file;
				// the file is attached as image/jpeg either way.
				if (f1.createNewFile()) {
					ImageUtil.compressBmpToFile(bmp, f1);
				}
				long size1 = f1.length();
				FileBody filebodyTestImg = new FileBody(f1, "image/jpeg",
						"utf-8");
				files.put("pic[" + i + "]", filebodyTestImg);
			} else {
				// A row without a photo still sends an empty pic[i], so text and pic indices stay
				// paired.
				entities.put("pic[" + i + "]", "");
			}
		}
		MultipartEntity postdata = AppUtility.GetMultipartEntity(entities,
				files);
		mTask.SetPostData(postdata);
		// Id 137 is how UIRefresh recognizes the response to this post.
		mTask.request.setId(137);
		String Url = "https://app.cosmetic.example/?m=app&c=blog&a=blog_add"
				+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	/**
	 * Hides the loading dialog unless the activity is finishing, parses the response, and on a
	 * successful status opens the new post by its blog_id and closes this screen; on any failure
	 * the submit button is re-enabled.
	 */
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if ((mydialog != null) && mydialog.isShowing()) {
			if ((ThisActivity != null) && !ThisActivity.isFinishing()) {
				mydialog.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				// A parse exception shows the refresh toast and returns before the id check.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(PublicationActivity.this, getResources()
						.getString(R.string.clickupdaterefresh));
				submit.setEnabled(true);
				return;
			}
			if (request.getId() == 137) {
				// A null result after parsing leaves the button disabled, because no branch below
				// runs.
				if (SETJSON.postThreadResult != null) {
					ToastUtil.showToast(PublicationActivity.this,
							SETJSON.postThreadResult.getMsg());
					if (SETJSON.postThreadResult.getStatus()) {
						submit.setEnabled(true);
						isformme = true;
						startActivity(new Intent(ThisActivity,
								CircleoffriendsContentActivity.class)
								.putExtra("blog_id",
										SETJSON.postThreadResult.getData()
												.getBlog_id()));
						finish();
					} else {
						submit.setEnabled(true);
					}
				}
			}
		} else {
			ToastUtil.showToast(PublicationActivity.this, getResources()
					.getString(R.string.clickupdaterefresh));
			submit.setEnabled(true);
		}
	}

	/**
	 * Returns i+1 for the first pair of neighbouring children whose tops bracket v's top, or the
	 * last index when no pair does; the drag handler uses it as the insert position.
	 */
	public int getLocation(View v) {
		int flag;
		for (int i = 0; i < lin.getChildCount(); i++) {
			View iv = lin.getChildAt(i);
			View iv2 = lin.getChildAt(i + 1);
			if (iv.getTop() < v.getTop() && iv2.getTop() > v.getTop()) {
				if (point1 < point2) {
					flag = i + 1;
				} else {
					flag = i + 1;
				}
				return flag;
			}
		}
		return lin.getChildCount() - 1;
	}

	int point1, point2;// 点1和点2

	int startX;
	int startY;

	// 触摸按下，移动，提起事件
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			int x = 0;
			int y = (int) event.getRawY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				point1 = v.getTop();
				startX = (int) event.getX();// 获取相对于当前组件的started X的坐标
				startY = y - v.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				v.layout(x - startX, y - startY, v.getWidth() + x - startX, y
						- startY + v.getHeight());
				v.bringToFront();
				v.postInvalidate();// 重绘
				break;
			case MotionEvent.ACTION_UP:
				point2 = v.getTop();
				// 计算将要放置的位置
				int dest = getLocation(v);
				// 把拖动的view移动到目标位置
				lin.removeView(v);
				lin.addView(v, dest);
				break;
			}
			return false;
		}
	};
	/**
	 * Public static flag that is set to true after a successful post.
	 */
	public static boolean isformme = false;

	/**
	 * Lazily creates a loading dialog that cannot be cancelled, keeps it for reuse, and shows it
	 * only if it is not already showing, so repeated calls do not stack dialogs.
	 */
	private void MyDialog() {
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
			mydialog.setCancelable(false);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
	}
}
