/*
 * Collects a business-licence note and an ID-card note, plus up to one photo for each, and posts
 * them as a multipart request to the hospital "join_group" endpoint. Each photo slot is a copy of
 * the same included layout. PickImgClick records the tapped slot in ivClickNow and offers camera
 * or album. The camera result arrives through onPhotoCropped, and the album result is read from
 * static Bimp/AlbumActivity state in onResume. Both store the chosen file path as the slot
 * ImageView's tag, which Join_group later reads, compresses into app storage and uploads. The
 * response returns through UIRefresh, which on success sets the static flag and finishes.
 */
package com.solvelix.koreacosmetic.Hospital;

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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * 
 * 加入圈子Activity
 * 
 */
public class JoinHospitalCircleActivity extends BasePhotoCropActivity implements HandlerCallback {
	/**
	 * Chooser dialog, built lazily on the first slot tap and reused for both slots.
	 */
	private AlertDialog dialog1;

	/**
	 * Holds the camera output URI set just before capture, and is handed to the crop base class
	 * through getCropParams.
	 */
	private CropParams mCropParams = new CropParams();

	/**
	 * Handler passed to every MyTask, created with this activity as its HandlerCallback.
	 */
	private HandlerCustom LoadDataHandler;

	/* 是否已从本页成功加入圈子 */
	public static boolean isformJoinHospitalCircleActivity = false;
	/* 拍照的照片存储位置 */
	private File tempFile;

	private static final int CROP_BIG_PICTURE = 4; // 截取原图片

	public static final int PHOTORESOULT = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	/**
	 * Slot container the user tapped last; onResume and onPhotoCropped both draw into it, so a
	 * picked image always lands in the slot that started the pick.
	 */
	private LinearLayout ivClickNow;
	private Button submit;
	private View.OnClickListener pickImageclick;
	private LinearLayout ivlicense;
	private LinearLayout ivIdentity;
	private View license, Identity;
	/**
	 * Group id from the launching intent's "group_id" extra, sent unchanged as a form field.
	 */
	private String group_id;
	/**
	 * Loading dialog, created on the first submit and cancelled in UIRefresh.
	 */
	private Dialog mydialog;
	NetWorkImage imageloader;
	private HashMap<String, SoftReference<Bitmap>> cacheBit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hospital_joincircle_activity);
		LoadDataHandler = new HandlerCustom(this);
		Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.AddCircle));
		Ini();
		GetIntentData();

		LinearLayout blacks1 = (LinearLayout) this.findViewById(R.id.Imgbtn_titleback);
		// imageloader is only used from onResume and onPhotoCropped, which run after onCreate, so
		// creating it after Ini() is in time.
		cacheBit = new HashMap<String, SoftReference<Bitmap>>();
		imageloader = new NetWorkImage(this);
		blacks1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 清除
				CleanBitmapData();
				JoinHospitalCircleActivity.this.ThisActivity.finish();
			}
		});
	}

	private void GetIntentData() {
		group_id = getIntent().getStringExtra("group_id");
	}

	private void CleanBitmapData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isClick is set only when the album was chosen, and is reset here so later resumes do not
		// reapply the same selection.
		if (AlbumActivity.isClick) {
			AlbumActivity.isClick = false;
			if (Bimp.tempSelectBitmap.size() != 0) {
				LinearLayout layout = (LinearLayout) ivClickNow.findViewById(R.id.my_publictaion_img_linear);
				ImageView img = (ImageView) ivClickNow.findViewById(R.id.my_publictaion_img);
				img.setVisibility(View.VISIBLE);

				// Only the first selected image is used; a 150x200 thumbnail is shown, while the
				// tag keeps the full path for upload.
				imageloader.DisplayImage(
						TheThumbnail.getImageThumbnailstr(Bimp.tempSelectBitmap.get(0).getImagePath(), 150, 200), img);

				// 记录所选图片路径，提交时使用
				img.setTag(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			// Cleared even when nothing was selected, so the next album visit starts empty.
			Bimp.tempSelectBitmap.clear();
		}
	}

	private void Ini() {
		final TextView text = (TextView) this.findViewById(R.id.hospital_joincircle_statement);
		text.setText(getResources().getString(R.string.hospital_jion_hospital_cart));

		license = this.findViewById(R.id.hospital_joincircle_license);
		Identity = this.findViewById(R.id.hospital_joincircle_Identity);
		// Both slots include the same layout, so the same child id is looked up inside each
		// container to reach the right one.
		ivlicense = (LinearLayout) license.findViewById(R.id.my_publictaion_img_linear);
		ivIdentity = (LinearLayout) Identity.findViewById(R.id.my_publictaion_img_linear);
		// Separate listener instances, but they share dialog1 and ivClickNow.
		ivlicense.setOnClickListener(new PickImgClick());
		ivIdentity.setOnClickListener(new PickImgClick());

		InputBoxIni(license, getResources().getString(R.string.RemarksLicense), 0);
		InputBoxIni(Identity, getResources().getString(R.string.PleaseIDCard), 1);
		submit = (Button) this.findViewById(R.id.btn_titleMesg_submit);
		submit.setText(getResources().getString(R.string.Finish));
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isFastClick filters rapid repeat taps so one press opens a single confirmation.
				if (!Utility.isFastClick()) {
					final EditText licenseEdit = (EditText) license.findViewById(R.id.my_publictaion_edtext);
					final EditText IdentityEdit = (EditText) Identity.findViewById(R.id.my_publictaion_edtext);
					// Both text notes are required and the photos are optional; if either note is
					// blank, the ID-card prompt is shown.
					if (!licenseEdit.getText().toString().trim().equals("")
							&& !IdentityEdit.getText().toString().trim().equals("")) {
	AlertDialog.Builder dialong = new AlertDialog.Builder(ThisActivity);
				dialong.setMessage(getResources().getString(R.string.ItsPost))
				.setTitle(getResources().getString(R.string.Prompt))
				.setPositiveButton(getResources().getString(R.string.Confirm), new  DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								try {// 确定加入圈子
									// Values are re-read and trimmed at confirm time, so edits
									// made while the dialog was open are sent.
									Join_group(IdentityEdit.getText().toString().trim(), licenseEdit.getText().toString().trim());
								} catch (IOException e) {
								}
							}
						})
				.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								dialog.dismiss();
							}
						}).create().show();
					} else
						ToastUtil.showToast(ThisActivity, getResources().getString(R.string.PleaseIDCard));
				}
			}
		});
	}

/**
 * 	输入框
 */
	private void InputBoxIni(View v, String hint, int num) {
		DisplayMetrics dm;
		dm = this.getResources().getDisplayMetrics();
		// Example: on a 1080-px-wide screen the content row is given a width of 1070 px.
		final int screenWidth = dm.widthPixels;
		RelativeLayout re = (RelativeLayout) v.findViewById(R.id.my_publictaion_contentlines);
		LinearLayout linear = (LinearLayout) v.findViewById(R.id.my_publictaion_img_linear);
		Utility.SetDrawableBgColor(ThisActivity, linear, R.color.white, R.color.white);
		EditText edittext = (EditText) v.findViewById(R.id.my_publictaion_edtext);
		edittext.setHint(hint);
		v.findViewById(R.id.my_publictaion_img_dell).setVisibility(View.GONE);
		// 設置margin
		ViewGroup.LayoutParams pare = re.getLayoutParams();
		pare.width = screenWidth - 10;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 10, 0, 0);
		// Replaces the slot's params with LinearLayout params carrying a 10-px top margin, which
		// assumes the slot sits in a LinearLayout.
		v.setLayoutParams(lp);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		submit.setEnabled(true);
		// 關閉加載對話框
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (mydialog != null && mydialog.isShowing()) {
				if (ThisActivity != null && !ThisActivity.isFinishing()) {
					mydialog.cancel();
				}
			}
		}
		if (request.isOpStatus()) {
			try {
				// Parsing stores the result in the static SETJSON.basebean, which the id check
				// below reads.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 264 is the id Join_group sets; a true status marks the static join flag before
			// finishing, so other screens can see the join succeeded.
			if (request.getId() == 264) {
				if (SETJSON.basebean != null) {
					ToastUtil.showToast(this, SETJSON.basebean.getMsg());
					if (SETJSON.basebean.getStatus()) {
						isformJoinHospitalCircleActivity = true;
						this.finish();
					}
				}
			}
		} else {
			// Transport failure: the user is asked to refresh and may submit again.
			ToastUtil.showToast(this, getResources().getString(R.string.clickupdaterefresh));
			submit.setEnabled(true);
		}
	}

	/**
	 * Remembers which slot was tapped, then offers Camera (index 0) or Album (any other index).
	 */
	private class PickImgClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ivClickNow = (LinearLayout) v;
			if (ivClickNow != null) {
				if (dialog1 == null) {
					dialog1 = new AlertDialog.Builder(ThisActivity)
							.setItems(
									new String[] { getResources().getString(R.string.Camera),
											getResources().getString(R.string.Album) },
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											try {
												if (which == 0) {
													// Capture target is a file in the external-storage
													// folder /examplecorp/pic/, named by
													// getPhotoFileName.
													mCropParams.uri = Uri.fromFile(new File(Environment
															.getExternalStorageDirectory(), "/examplecorp/pic/"
															+ JoinHospitalCircleActivity.getPhotoFileName()));
													CropHelper.isCame = true;
													// From API 19, a plain ACTION_IMAGE_CAPTURE with
													// EXTRA_OUTPUT is used; older builds use
													// CropHelper's capture intent. Both use request code
													// 127.
													if (Build.VERSION.SDK_INT >= 19) {
														Intent intent = new Intent(
																MediaStore.ACTION_IMAGE_CAPTURE);
														intent.putExtra(
																MediaStore.EXTRA_OUTPUT,
																mCropParams.uri);
														startActivityForResult(intent, 127);
													} else {
														Intent intent = CropHelper
																.buildCaptureIntent(mCropParams.uri);
														startActivityForResult(intent, 127);
													}
												} else {
													// Set before launching so onResume, on return, knows
													// to read Bimp.tempSelectBitmap.
													AlbumActivity.isClick = true;
													// 相册
													startActivity(new Intent(JoinHospitalCircleActivity.this, AlbumActivity.class)
															.putExtra("type", 999).putExtra("AlreadyHave", 0));
												}
											} catch (ActivityNotFoundException e) {
												// Reached when no app can handle the camera or album
												// intent.
												ToastUtil	.showToast(
																		JoinHospitalCircleActivity.this,
																		getResources()	.getString(R.string.CantOpenAlbum));
											}
										}
									}).create();
				}
				// Prevents a second show while the chooser is already on screen.
				if (!dialog1.isShowing()) {
					dialog1.show();
				}
			}
		}
	}

	// 将进行比例的裁剪
	@Override
	public CropParams getCropParams() {
		// Same instance whose uri was set before capture.
		return mCropParams;
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		// A null uri leaves the slot's image and tag unchanged.
		if (uri == null) {
			return;
		} else {
			ImageView img = (ImageView) ivClickNow.findViewById(R.id.my_publictaion_img);
			img.setVisibility(View.VISIBLE);
			imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(uri.getPath(), 150, 200), img);
			// The tag holds the cropped file path that Join_group uploads.
			img.setTag(uri.getPath());
		}
	}

	/**
	 * 加入圈子
	 * 
	 * @throws IOException
	 *             void
	 */
	private void Join_group(String identity_card_text, String business_license_text) throws IOException {
		// The loading dialog is reused across submits and shown only if not already visible.
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
		MyTask mTask = new MyTask();
		Map<String, String> entities = new HashMap<String, String>();
		entities.put("group_id", group_id);
		entities.put("identity_card_text", identity_card_text);
		entities.put("business_license_text", business_license_text);
		Map<String, FileBody> files = new HashMap<String, FileBody>();
		FileBody filebodyTestImg;
		// 判断营业执照
		if (((ImageView) ivlicense.findViewById(R.id.my_publictaion_img)).getTag() != null) {
			// 先进行压缩在获取数据
			String strbitmap = (String) ((ImageView) ivlicense.findViewById(R.id.my_publictaion_img)).getTag();
			// The licence photo is decoded through compressImageFromFile and rewritten into a new
			// file under the app's files directory before upload.
			File sourceFile = new File(strbitmap);
			@SuppressWarnings("unused")
			long tt = sourceFile.length();
			Bitmap bmp = ImageUtil.compressImageFromFile(strbitmap);
			String strNewFilename = getFilesDir().getPath() + getPhotoFileNamenot();
			File targetFile = new File(strNewFilename);
			// createNewFile returns false when the file already exists; the bitmap is then not
			// written, and that existing file is attached.
			boolean bl = targetFile.createNewFile();
			if (bl) {
				ImageUtil.compressBmpToFile(bmp, targetFile);
			}
			tt = targetFile.length();
			// Part names business_license_pic and identity_card_pic are the server field names;
			// both parts are sent as image/jpeg.
			filebodyTestImg = new FileBody(targetFile, "image/jpeg", "utf-8");
			files.put("business_license_pic", filebodyTestImg);// 营业执照
			AppUtility.GetMultipartEntity(entities, files);
		}
		// 判断身份证
		if (((ImageView) ivIdentity.findViewById(R.id.my_publictaion_img)).getTag() != null) {
			// 先进行压缩在获取数据
			String strbitmap = (String) ((ImageView) ivIdentity.findViewById(R.id.my_publictaion_img)).getTag();
			File sourceFile = new File(strbitmap);
			long tt = sourceFile.length();
			Bitmap bmp = ImageUtil.compressImageFromFile(strbitmap);
			String strNewFilename = getFilesDir().getPath() + getPhotoFileNamenot();
			File targetFile = new File(strNewFilename);
			boolean bl = targetFile.createNewFile();
			if (bl) {
				ImageUtil.compressBmpToFile(bmp, targetFile);
			}
			tt = targetFile.length();
			filebodyTestImg = new FileBody(targetFile, "image/jpeg", "utf-8");
			files.put("identity_card_pic", filebodyTestImg);// 身份证
			// The posted entity is built here, after both slots are checked, so it carries the
			// licence picture too whenever one was added above.
			MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);
			mTask.SetPostData(postdata);
		} else {
			// Without an ID-card photo, the entity holds the text fields and at most the licence
			// picture.
			MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);
			mTask.SetPostData(postdata);
		}
		// Id 264 routes the response to the success branch in UIRefresh.
		mTask.request.setId(264);
		// AppUtility.NTEPARAMETER appends this device's query parameters to the endpoint.
		String Url = "https://app.examplecorp.example/?m=app&c=hospital_n&a=join_group"
				+ AppUtility.NTEPARAMETER(JoinHospitalCircleActivity.this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	/**
	 * 退出圈子
	 * 
	 * 
	 *            void
	 */
	@SuppressWarnings("unused")
	private void Quit_Group() {
		// Sends a form-encoded body with id 265; UIRefresh has no branch for 265 beyond closing
		// the dialogs and parsing.
		MyTask mTask = new MyTask();
		String postdata = "&group_id=" + group_id;
		mTask.SetPostData(postdata);
		mTask.request.setId(265);
		String Url = "https://app.examplecorp.example/?m=app&c=hospital_n&a=quit_group"
				+ AppUtility.NTEPARAMETER(JoinHospitalCircleActivity.this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}
}
