/*
 * Collects a patient's name and phone number plus up to ten rows, each pairing a picture with a
 * text note, and posts them as a multipart form tied to the hospital_id from the launching intent.
 * Rows are inflated into the static container lin, and each row's ImageView tag holds its picture
 * path, or a fixed placeholder path when no picture is chosen. Pictures come from the camera,
 * reported back through onPhotoCropped, or from AlbumActivity, whose picks are read from the
 * static Bimp.tempSelectBitmap in onResume. GetData copies the rows into the static listThreadData
 * before opening HospitalAdvisoryOrderActivity or submitting, and the rows are rebuilt from that
 * list when an ISMJUmp flag is set. The server reply reaches UIRefresh, which finishes the screen
 * on success.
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
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.ToastWhiteStyle;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class HospitalAdvisoryActivity extends BasePhotoCropActivity implements
		HandlerCallback {
	/**
	 * Passed to MyTask with this activity, which implements HandlerCallback, so request results
	 * arrive in UIRefresh.
	 */
	private HandlerCustom LoadDataHandler;
	private Dialog dialogloading;
	EditText username, phone;
	private int screenWidth, screenHeight;
	private String hospital_id;
	NetWorkImage imageloader;
	ImageView add;
	TextView editor;
	private AlertDialog dialog, dialog1;
	private int index;
	/**
	 * lin holds every row view; ivClickNow is the picture frame most recently tapped, and onResume
	 * and onPhotoCropped use it to decide which row receives a single picked or captured image.
	 */
	public static LinearLayout lin,ivClickNow;
	/**
	 * When true, ImageViewTextViewAdd rebuilds the rows from listThreadData once and resets the
	 * flag.
	 */
	public static boolean ISMJUmp = false;

	CropParams mCropParams = new CropParams();
	/**
	 * True when the camera was started from the add button, so the photo becomes a new row; false
	 * when started from a row's frame, so the photo replaces that row's picture.
	 */
	private boolean isCameAddOne = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hospital_advisory_activity);
		Utility.Titleini(ThisActivity, 101017,
				this.getResources().getString(R.string.OnlineConsulatation));

		listThreadData = new ArrayList<ThreadData>();
		Button submit = (Button) findViewById(R.id.btn_titleMesg_submit);
		submit.setText(this.getResources().getString(R.string.Finish));

		LoadDataHandler = new HandlerCustom(this);

		username = (EditText) findViewById(R.id.hospital_advisory_edittext_username);
		phone = (EditText) findViewById(R.id.hospital_advisory_edittext_phone);
		username.setHint(getResources().getString(R.string.Realname));
		phone.setHint(getResources().getString(R.string.realphone));
		username.setHintTextColor(getResources().getColor(R.color.text_gray));
		phone.setHintTextColor(getResources().getColor(R.color.text_gray));

		username.setInputType(InputType.TYPE_CLASS_TEXT);
		phone.setInputType(InputType.TYPE_CLASS_PHONE);

		ImageViewTextViewAdd();

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utility.isFastClick()) {
					// 如果过快
					return;
				}

				// The name is checked before the phone, so at most one toast is shown per click.
				if (username.getText().toString().trim().equals("")) {
					ToastUtil.showToast(ThisActivity, getResources()
							.getString(R.string.service_sale_edithit_name));
					return;

				} else if (phone.getText().toString().trim().equals("")) {
					ToastUtil.showToast(ThisActivity,
							getResources().getString(R.string.hint_phone));
					return;

				}

				// Must run first: the post method reads listThreadData, not the row views.
				GetData();
				// An IOException from writing a compressed image, or any runtime error, lands
				// here; the loading dialog shown by the post method is cancelled so the screen is
				// not left blocked.
				try {
					PostHospitalAdvisoryLeaveNote(username.getText().toString()
							.trim(), phone.getText().toString().trim(), "");
				} catch (Exception e) {
					e.printStackTrace();
					if (dialogloading != null && dialogloading.isShowing()) {
						dialogloading.cancel();
					}
					ToastUtil.showToast(ThisActivity, "提交失败，请重试");
				}
			}

		});

		GetIntentData();
		
		ToastUtils.initStyle(new ToastWhiteStyle());
		ToastUtils.init(getApplicationContext());
	}
	
	
	
	
	/**
	 * Requests the storage permission group; a partial grant shows a toast, and a permanent denial
	 * opens the app's permission settings. The add button and row frames call this and then show
	 * their picker dialog straight away, without waiting for the callbacks.
	 */
	public void requestPermission(View view) {
	    XXPermissions.with(this)
	            .constantRequest()
	            .permission(Permission.Group.STORAGE)
	            .request(new OnPermission() {

	                @Override
	                public void hasPermission(List<String> granted, boolean isAll) {
	                    if (!isAll) {
	                        ToastUtils.show("获取权限成功，部分权限未正常授予");
	                    }
	                }

	                @Override
	                public void noPermission(List<String> denied, boolean quick) {
	                    if (quick) {
	                        ToastUtils.show("被永久拒绝授权，请手动授予权限");
	                        //如果是被永久拒绝就跳转到应用权限系统设置页面
	                        XXPermissions.gotoPermissionSettings(HospitalAdvisoryActivity.this);
	                    } else {
	                        ToastUtils.show("获取权限失败");
	                    }
	                }
	            });
	}
	
	/**
	 * Only reports by toast whether the storage group is held; it requests nothing.
	 */
	public void isHasPermission(View view) {
	    if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
	        ToastUtils.show("已经获取到权限，不需要再次申请了");
	    } else {
	        ToastUtils.show("还没有获取到权限或者部分权限未授予");
	    }
	}
	
	public void gotoPermissionSettings(View view) {
	    XXPermissions.gotoPermissionSettings(this);
	}
	
	
	
	public static List<ThreadData> listThreadData;
	@Override
	protected void onResume() {
		super.onResume();
		ImageViewTextViewAdd();
		if (lin.getChildCount() == 0) {
			AddView(null);
		}
		if (AlbumActivity.isClick) {
			AlbumActivity.isClick = false;
			// Only the first selected image is used for the tapped row; the list is cleared
			// afterwards so the check below does not also turn it into new rows.
			if (Bimp.tempSelectBitmap.size() != 0) {
				ImageView img = (ImageView) ivClickNow
						.findViewById(R.id.my_publictaion_img);
				img.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(
						Bimp.tempSelectBitmap.get(0).getImagePath(), 150, 200),
						img);
				img.setTag(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			Bimp.tempSelectBitmap.clear();
		}

		if (Bimp.tempSelectBitmap.size() != 0) {
			AddViews();
		}
	}

	/**
	 * Called from both onCreate and onResume, so each call recreates the image loader, rebinds the
	 * views and replaces the click listeners. If HospitalAdvisoryOrderActivity.ISMJUmp or this
	 * class's ISMJUmp is set, the rows stored in listThreadData are appended again.
	 */
	private void ImageViewTextViewAdd() {
		imageloader = new NetWorkImage(ThisActivity);
		lin = (LinearLayout) findViewById(R.id.hospital_quotedprice_lin);
		add = (ImageView) findViewById(R.id.hospital_quotedprice_addview);
		editor = (TextView) findViewById(R.id.hospital_quotedprice_publication_editor);
		if (HospitalAdvisoryOrderActivity.ISMJUmp) {
			HospitalAdvisoryOrderActivity.ISMJUmp = false;
			if (listThreadData != null) {
				// Only the picture path and text are copied into new ThreadData objects before
				// each AddView.
				for (int i = 0; i < listThreadData.size(); i++) {
					ThreadData td = new ThreadData();
					td.StrBit = listThreadData.get(i).StrBit;
					td.strtxt = listThreadData.get(i).strtxt;
					AddView(td);
				}
			}

		}
		editor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GetData();
				Intent intent = new Intent();
				intent.setClass(ThisActivity,
						HospitalAdvisoryOrderActivity.class);
				startActivity(intent);
			}
		});
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {							
				requestPermission(v);				
				// The picker opens while there are zero to nine rows; for example, with nine rows
				// a photo can still add a tenth, and with ten rows only the limit toast appears.
				if (lin.getChildCount() <= 9) {
					// Built once and reused, since its choices do not depend on row state.
					if (dialog == null) {
						dialog = new AlertDialog.Builder(ThisActivity)
								.setItems(
										new String[] {
												"照相机",
												"相册" },
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												try {
													if (which == 0) {
														// The capture target is a new file under the
														// external storage directory in /hgzrt/pic/, named
														// by getPhotoFileName; it is stored in mCropParams,
														// which getCropParams returns.
														mCropParams.uri = Uri
																.fromFile(new File(
																		Environment
																				.getExternalStorageDirectory(),
																		"/hgzrt/pic/"
																				+ getPhotoFileName()));
														CropHelper.isCame = true;
														isCameAddOne = true;
														// API 19 and above launch the plain capture intent
														// with EXTRA_OUTPUT; older versions use CropHelper's
														// capture intent. Both use request code 127, and
														// isCameAddOne tells onPhotoCropped where the image
														// goes.
														if (Build.VERSION.SDK_INT >= 19) {
															Intent intent = new Intent(
																	MediaStore.ACTION_IMAGE_CAPTURE);
															intent.putExtra(
																	MediaStore.EXTRA_OUTPUT,
																	mCropParams.uri);
															startActivityForResult(
																	intent,
																	127);
														} else {
															Intent intent = CropHelper
																	.buildCaptureIntent(mCropParams.uri);
															startActivityForResult(
																	intent,
																	127);
														}
													} else {
														// Album mode 1 receives the current row count as
														// AlreadyHave; chosen images are read back from
														// Bimp.tempSelectBitmap in onResume.
														startActivity(new Intent(
																ThisActivity,
																AlbumActivity.class)
																.putExtra("type",
																		1)
																.putExtra(
																		"AlreadyHave",
																		lin.getChildCount()));
													}

												} catch (ActivityNotFoundException e) {
													ToastUtil
															.showToast(
																	ThisActivity,
																	"您没有安装相册类应用，无法使用此功能！");
												}
											}
										}).create();
					}
					if (!dialog.isShowing()) {
						dialog.show();
					}
				} else {
					ToastUtil.showToast(ThisActivity, "最多10条！");
				}
			}
		});
		if (ISMJUmp) {
			ISMJUmp = false;
			if (listThreadData != null) {
				for (int i = 0; i < listThreadData.size(); i++) {
					ThreadData td = new ThreadData();
					td.StrBit = listThreadData.get(i).StrBit;
					td.strtxt = listThreadData.get(i).strtxt;
					AddView(td);
				}
			}
		}
	}

	/**
	 * Replaces listThreadData with one entry per row in display order, using the trimmed text and
	 * the picture tag. For example, a row with a photo and the note "a", followed by an untouched
	 * row, gives [{"a", photo path}, {"", placeholder path}].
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
			// The cast relies on every path in this class tagging the row image with a String.
			String strbit = (String) ivtemp.getTag();
			td.strtxt = strtext;
			td.StrBit = strbit;
			listThreadData.add(td);
		}
	}

	/**
	 * Each pending album image becomes a new row with no text set; the list is then cleared so the
	 * next onResume does not add them again.
	 */
	private void AddViews() {
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			ThreadData td = new ThreadData();
			td.StrBit = Bimp.tempSelectBitmap.get(i).getImagePath();
			AddView(td);
		}
		Bimp.tempSelectBitmap.clear();
	}

	/**
	 * Inflates one row, tags and shows its picture or the placeholder, wires its delete and picker
	 * listeners, and appends it to lin with a 10 px top margin.
	 */
	public void AddView(ThreadData data) {
		View addview = getLayoutInflater().inflate(
				R.layout.my_publication_item, null);
		// Only the width is used below: the row content is set 10 px narrower than the screen,
		// e.g. 1080 px wide gives 1070 px.
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		RelativeLayout re = (RelativeLayout) addview
				.findViewById(R.id.my_publictaion_contentlines);
		LinearLayout piclinear = (LinearLayout) addview
				.findViewById(R.id.my_publictaion_img_linear);
		Utility.SetDrawableBgColor(ThisActivity, piclinear, R.color.white,
				R.color.gray_1);
		final ImageView pic = (ImageView) addview
				.findViewById(R.id.my_publictaion_img);

		index++;
		pic.setTag(index + "");
		EditText text = (EditText) addview
				.findViewById(R.id.my_publictaion_edtext);
		text.setHint("请输入文字描述。。。。");
		ImageView imgdell = (ImageView) addview
				.findViewById(R.id.my_publictaion_img_dell);
		// Deleting the picture puts the placeholder image back
		imgdell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row and its text remain; because the tag now equals the placeholder path,
				// GetData and the post treat this row as having no picture.
				pic.setPadding(3, 3, 3, 3);
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(
						Environment.getExternalStorageDirectory()
								.toString() + "/hgzrt/pic" + "/12311.png",
						150, 200), pic);
				pic.setTag(Environment.getExternalStorageDirectory()
								.toString() + "/hgzrt/pic" + "/12311.png");
			}
		});

		if (data != null) {
			text.setText(data.strtxt);
			// A path of three characters or fewer, or null, counts as no picture; for example an
			// empty path falls to the placeholder branch.
			if (data.StrBit != null && data.StrBit.length() > 3) {
				pic.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(
						TheThumbnail.getImageThumbnailstr(data.StrBit, 150, 200), pic);
				pic.setTag(data.StrBit);
			} else {
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(
						Environment.getExternalStorageDirectory().toString()
								+ "/hgzrt/pic" + "/12311.png", 150, 200), pic);
				pic.setTag(Environment.getExternalStorageDirectory()
								.toString() + "/hgzrt/pic" + "/12311.png");
			}
		} else {
			imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(
					Environment.getExternalStorageDirectory().toString()
							+ "/hgzrt/pic" + "/12311.png", 150, 200), pic);
			pic.setTag(Environment.getExternalStorageDirectory().toString()
							+ "/hgzrt/pic" + "/12311.png");
		}

		// Records the tapped frame so the picked or captured image lands in this row. The dialog
		// is built once and shared by all rows, because the target row is read from ivClickNow
		// only when the result arrives.
		piclinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPermission(v);
				ivClickNow = (LinearLayout) v;
				if (ivClickNow != null) {
					if (dialog1 == null) {
						dialog1 = new AlertDialog.Builder(ThisActivity)
								.setItems(
										new String[] {
												"照相机",
												"相册" },
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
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
														// False makes onPhotoCropped replace the picture in
														// the ivClickNow row instead of adding a row.
														isCameAddOne = false;
														if (Build.VERSION.SDK_INT >= 19) {
															Intent intent = new Intent(
																	MediaStore.ACTION_IMAGE_CAPTURE);
															intent.putExtra(
																	MediaStore.EXTRA_OUTPUT,
																	mCropParams.uri);
															startActivityForResult(
																	intent,
																	127);
														} else {
															Intent intent = CropHelper
																	.buildCaptureIntent(mCropParams.uri);
															startActivityForResult(
																	intent,
																	127);
														}
													} else {
														// Album mode 999 with AlreadyHave 0; onResume puts
														// the first selected image into the tapped row when
														// AlbumActivity.isClick is set.
														startActivity(new Intent(
																HospitalAdvisoryActivity.this,
																AlbumActivity.class)
																.putExtra("type",
																		999)
																.putExtra(
																		"AlreadyHave",
																		0));
													}

												} catch (ActivityNotFoundException e) {
													ToastUtil
															.showToast(
																	HospitalAdvisoryActivity.this,
																	"您没有安装相册类应用，无法使用此功能！");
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

		// The row's inner layout keeps its own height and only its width changes.
		ViewGroup.LayoutParams pare = re.getLayoutParams();
		pare.width = screenWidth - 10;

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 10, 0, 0);
		addview.setLayoutParams(lp);
		lin.addView(addview);
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	private void GetIntentData() {
		hospital_id = getIntent().getStringExtra("hospital_id");
	}

	/**
	 * Shows a loading dialog, which is created on first use and reused. It then builds the form
	 * fields and image parts from listThreadData and sends them with MyTask. The dialog is
	 * cancelled in UIRefresh, or in the submit handler's catch block.
	 */
	private void PostHospitalAdvisoryLeaveNote(String name, String mobilephone,
			String message) throws IOException {
		if (dialogloading == null) {
			dialogloading = AppUtility.createLoadingDialog(this);
		}
		if (!dialogloading.isShowing()) {
			dialogloading.show();
		}

		MyTask mTask = new MyTask();

		// LinkedHashMap keeps the fields in insertion order: hospital_id, name, mobilephone, then
		// the per-row entries.
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("hospital_id", hospital_id);
		entities.put("name", name);
		entities.put("mobilephone", mobilephone);

		Map<String, FileBody> files = new HashMap<String, FileBody>();
		
		// Drop entries that have neither a picture nor text
		for (int i = 0; i < listThreadData.size(); i++) {
			if(listThreadData.get(i).StrBit.equals(Environment.getExternalStorageDirectory()
					.toString() + "/hgzrt/pic" + "/12311.png")&&listThreadData.get(i).strtxt.trim().equals("")){
				listThreadData.remove(i);
				i--;
			}
		}

		// Indices are renumbered after removal, so text[i] and pic[i] always pair the same row. A
		// real picture is sent as a file part, and a placeholder as an empty pic[i] field, so each
		// index appears under both names.
		for (int i = 0; i < listThreadData.size(); i++) {
			entities.put("text[" + i + "]", listThreadData.get(i).strtxt);
			if (!listThreadData.get(i).StrBit.equals(Environment.getExternalStorageDirectory()
					.toString() + "/hgzrt/pic" + "/12311.png")) {
				File f = new File(listThreadData.get(i).StrBit);
				f.length();
				// The source image is decoded with compression and written to a new file in the
				// app's internal files directory. The write happens only if createNewFile reports
				// that the file did not already exist. The file is then attached as image/jpeg.
				Bitmap bmp = ImageUtil
						.compressImageFromFile(listThreadData.get(i).StrBit);
				String strNewFilename = this.getFilesDir().getPath()+ getPhotoFileNamenot();
				File f1 = new File(strNewFilename);
				if (f1.createNewFile()) {
					ImageUtil.compressBmpToFile(bmp, f1);
				}
				f1.length();
				FileBody filebodyTestImg = new FileBody(
						f1,
						"image/jpeg",
						"utf-8");
				files.put("pic[" + i + "]", filebodyTestImg);
			} else {
				entities.put("pic[" + i + "]", "");
			}
		}

		MultipartEntity postdata = AppUtility.GetMultipartEntity(entities,
				files);
		mTask.SetPostData(postdata);
		// Request id 268 marks this submission for UIRefresh.
		mTask.request.setId(268);

		String Url = "https://app.clinic-consult.example/?m=app&c=hospital_n&a=hospital_order"
				+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		if (uri != null) {
			if (isCameAddOne) {
				isCameAddOne = false;
				AddView(new ThreadData("", uri.getPath()));
			} else {
				LinearLayout layout = (LinearLayout) ivClickNow
						.findViewById(R.id.my_publictaion_img_linear);
				ImageView img = (ImageView) ivClickNow
						.findViewById(R.id.my_publictaion_img);
				img.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(
						TheThumbnail.getImageThumbnailstr(uri.getPath(), 150, 200), img);
				img.setTag(uri.getPath());
			}
		}
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (dialogloading != null && dialogloading.isShowing()) {
			if (!(ThisActivity == null || ThisActivity.isFinishing())) {
				dialogloading.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (request.getId() == 268) {
				ToastUtil.showToast(this, SETJSON.basebean.getMsg());
				if (SETJSON.basebean.getStatus()) {
					finish();
				}
			}

		} else {
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
					LoadDataHandler, this, false, true, null);
		}
	}

}
