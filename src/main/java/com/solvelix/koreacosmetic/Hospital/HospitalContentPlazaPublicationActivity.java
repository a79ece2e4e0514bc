/*
 * Builds a post made of up to twenty rows, each an image plus a text, and uploads it as one
 * multipart request. onResume calls ini to bind views and listeners, keeps at least one row on
 * screen, and merges album picks passed through the static Bimp.tempSelectBitmap list, while
 * camera shots come back through onPhotoCropped. On submit, GetData copies each row's trimmed text
 * and image-tag path into the static listThreadData, and a worker thread runs AddThread, which
 * drops rows with neither picture nor text, compresses chosen images into new files and posts
 * them. UIRefresh handles the reply and closes the screen when the server reports success.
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
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class HospitalContentPlazaPublicationActivity extends BasePhotoCropActivity implements HandlerCallback {
	/**
	 * Row container; each row's image view carries its file path as its tag, which is what GetData
	 * reads and AddThread uploads.
	 */
	public static LinearLayout lin;
	ImageView add;
	/**
	 * Set to true only after a successful post, just before finish.
	 */
	public static boolean isformme=false;
	private final static int CROP_BIG_PICTURE = 4;
	/**
	 * Snapshot of the rows, rebuilt by GetData; AddThread removes blank rows from this same list
	 * in place, and ini rebuilds rows from it when
	 * HospitalContentPlazaPublicationOrderActivity.ISMJUmp is set.
	 */
	public static List<ThreadData> listThreadData;
	Button submit;
	TextView editor;
	CheckBox checkbox;
	/**
	 * Built once and reused: dialog serves the add button, dialog1 serves replacing the picture of
	 * an existing row.
	 */
	private AlertDialog dialog;
	private AlertDialog dialog1;
	private Dialog mydialog;
	public final static String IMAGE_UNSPECIFIED = "image/*";
	public final static int PHOTORESOULT = 3;// 结果
	private String group_id;
	private HandlerCustom LoadDataHandler;
	private Bitmap bp;
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	private File tempFile;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * True while a camera shot started from the add button is pending, so onPhotoCropped appends a
	 * new row instead of replacing the picture in ivClickNow.
	 */
	private boolean isCameAddOne = false;
	private HashMap<String, SoftReference<Bitmap>> cacheBit;

	/**
	 * Tops of the dragged view recorded by touchListener on press and on release.
	 */
	int point1, point2;
	/**
	 * Image container of the row whose picture is being replaced; set by that row's click and read
	 * by onPhotoCropped and onResume.
	 */
	private LinearLayout ivClickNow;
	NetWorkImage imageloader;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_circle_publication);
		// A fresh list on each creation, so rows kept from an earlier instance of this screen are
		// not reused.
		listThreadData = new ArrayList<ThreadData>();
		// The handler calls back into this activity, so network replies arrive in UIRefresh.
		LoadDataHandler=new HandlerCustom(this);
		Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.Publication));
		GetIntent();
		LinearLayout blacks = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
		cacheBit = new HashMap<String, SoftReference<Bitmap>>();
		imageloader = new NetWorkImage(this);
		isCameAddOne = false;
		blacks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CleanBitmapData();
				ThisActivity.finish();
			}
		});
		// Sets up the ToastUtils style and context used by the permission messages.
		ToastUtils.initStyle(new ToastWhiteStyle());
		ToastUtils.init(getApplicationContext());
	}

	int startX;
	int startY;
	
	private void CleanBitmapData() {
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	private void GetIntent() {
		// Null when the caller passes no group_id extra; the value is sent as the group_id field
		// of the post.
		group_id = getIntent().getStringExtra("group_id");
	}
	 @Override
	    public void onPhotoCropped(Uri contentUri) {
	        
	        // A null result leaves the rows unchanged.
	        if (contentUri == null) {
	            return;
	        }
	        if(isCameAddOne)
	        {
	        	 isCameAddOne=false;
	        	 // The new row gets empty text and the cropped file path as its image.
	        	 ThreadData td=new ThreadData("",contentUri.getPath());
	        	 AddView(td);	
	        }else {
	        	decodeUriAsBitmap(contentUri);
			ImageView img=(ImageView) ivClickNow.findViewById(R.id.my_publictaion_img);
			img.setVisibility(View.VISIBLE);
			imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(contentUri.getPath(), 150, 200), img);
				// The tag carries the path so GetData uploads this file for the row.
				img.setTag(contentUri.getPath());
	        }
	    }
	 
	 //动态获取权限
		public void requestPermission(View view) {
			// Asks for the storage group each time an add, replace or delete handler calls it; the
			// caller's action goes on without waiting for the answer.
			XXPermissions.with(this)
					// 申请多个权限
					.constantRequest()
					.permission(Permission.Group.STORAGE)
					.request(new OnPermission() {

				@Override
				public void hasPermission(List<String> granted, boolean isAll) {
					// Some permissions were granted but not all.
					if (!isAll) {
						ToastUtils.show("获取权限成功，部分权限未正常授予");
					}
				}

				@Override
				public void noPermission(List<String> denied, boolean quick) {
					// quick is true when the denial is permanent, so only the system settings page
					// can grant it.
					if (quick) {
						ToastUtils.show("被永久拒绝授权，请手动授予权限");
						//如果是被永久拒绝就跳转到应用权限系统设置页面
						XXPermissions.gotoPermissionSettings(HospitalContentPlazaPublicationActivity.this);
					} else {
						ToastUtils.show("获取权限失败");
					}
				}
			});
		}
		/**
		 * Only reports by toast whether the storage group is already granted; it requests nothing.
		 */
		public void isHasPermission (View view) {
			if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
				ToastUtils.show("已经获取到权限，不需要再次申请了");
			} else {
				ToastUtils.show("还没有获取到权限或者部分权限未授予");
			}
		}
		public void gotoPermissionSettings (View view) {
			XXPermissions.gotoPermissionSettings(this);
		}
	 
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so views are looked up again and all listeners are replaced.
		ini();
		// Keeps at least one row, with no text and the default image path.
		if (lin.getChildCount() == 0) {
			AddView(null);
		}
		// When the album flags isClick, only the first selected image replaces the picture in
		// ivClickNow, and the selection is cleared here so the AddViews step below does not also
		// turn it into new rows.
		if(AlbumActivity.isClick)
		{
			AlbumActivity.isClick=false;
			if(Bimp.tempSelectBitmap.size()!=0){
				ImageView img=(ImageView) ivClickNow.findViewById(R.id.my_publictaion_img);
			img.setVisibility(View.VISIBLE);
			imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Bimp.tempSelectBitmap.get(0).getImagePath(), 150, 200), img);
			img.setTag(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			Bimp.tempSelectBitmap.clear();
		}
		// Any other album selection becomes one new row per image.
		if (Bimp.tempSelectBitmap.size() != 0) {
			AddViews(); // 添加多问
		}
		
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void ini() {
		checkbox = (CheckBox) findViewById(R.id.my_circle_publication_chekbox);
		// Hidden, so the permission value sent depends only on the checkbox's checked state.
		checkbox.setVisibility(View.GONE);
		lin = (LinearLayout) findViewById(R.id.my_pubilcation_lin);
		add = (ImageView) findViewById(R.id.my_pubilcation_addview);
		submit = (Button) findViewById(R.id.btn_titleMesg_submit);
		editor = (TextView) findViewById(R.id.my_circle_publication_editor);
		submit.setText(getResources().getString(R.string.Finish));
		// Set by the order screen; rows stored in listThreadData are appended again, copying just
		// text and image path, and the flag is reset so this runs once.
		if (HospitalContentPlazaPublicationOrderActivity.ISMJUmp) {
			HospitalContentPlazaPublicationOrderActivity.ISMJUmp = false;
			if (listThreadData != null) {
				for (int i = 0; i < listThreadData.size(); i++) {
					ThreadData td = new ThreadData();
					td.StrBit = listThreadData.get(i).StrBit;
					td.strtxt = listThreadData.get(i).strtxt;
					AddView(td);
				}
			}
		}
		submit.setOnClickListener(new View.OnClickListener() {
			// 提交
			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap cannot start a second upload; each failure path
				// and the cancel button enable it again.
				submit.setEnabled(false);
				GetData();
				// A single row whose trimmed text is empty is rejected even if it has a picture;
				// with two rows the check passes and AddThread later drops any row lacking both.
				if (listThreadData.size() == 1 && listThreadData.get(0).strtxt.equals("")) {
					ToastUtil.showToast(HospitalContentPlazaPublicationActivity.this, getResources().getString(R.string.ContentCantBeEmpty));
					submit.setEnabled(true);
				} else if (listThreadData.size() == 0) {
					ToastUtil.showToast(HospitalContentPlazaPublicationActivity.this, getResources().getString(R.string.ContentCantBeEmpty));
					submit.setEnabled(true);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(HospitalContentPlazaPublicationActivity.this);
					builder.setMessage(getResources().getString(R.string.ItsPost));
					builder.setTitle(getResources().getString(R.string.Prompt));
					builder.setPositiveButton(getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							MyDialog();
							// The upload runs off the UI thread because AddThread compresses and
							// writes image files.
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Sent as the permission field: 3 when the checkbox is
									// checked, otherwise 1.
									String permission = "1";
									if (checkbox.isChecked()) {
										permission = "3";
									} else {
										permission = "1";
									}
									try {
										AddThread(permission, listThreadData);
									} catch (IOException e) {
										e.printStackTrace();
										// Only an IOException while preparing files lands here;
										// other failures are handled by UIRefresh, so the dialog
										// is closed and submit enabled on the UI thread.
										HospitalContentPlazaPublicationActivity.this.runOnUiThread(new Runnable() {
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
					builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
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
				// Takes the current rows into listThreadData first, so the order screen works on
				// what is now on screen.
				GetData();
				Intent intent = new Intent();
				intent.setClass(ThisActivity, HospitalContentPlazaPublicationOrderActivity.class);
				startActivity(intent);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPermission(v);
				// Adding is allowed while fewer than twenty rows exist: with 19 rows the dialog
				// opens, with 20 the toast is shown.
				if (lin.getChildCount() <= 19) {
					if (dialog == null) {
						dialog = new AlertDialog.Builder(ThisActivity)
								.setItems(new String[] { getResources().getString(R.string.Camera), getResources().getString(R.string.Album) }, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										 try {
										 if(which==0)
										 {
											 // The shot is written under /hgzrt/pic on external
											 // storage with a generated name, and isCameAddOne
											 // makes the result become a new row.
											 mCropParams.uri=Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/hgzrt/pic/" + getPhotoFileName()));
											 isCameAddOne=true;
											 CropHelper.isCame=true;
													// From API 19 a plain capture intent with
													// EXTRA_OUTPUT is used, otherwise CropHelper builds
													// it; both use request code 127.
													if (Build.VERSION.SDK_INT >= 19) {
														Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
														intent.putExtra(MediaStore.EXTRA_OUTPUT,mCropParams.uri);
														startActivityForResult(intent, 127);
														return;
													}
													Intent intent=CropHelper.buildCaptureIntent(mCropParams.uri);
													startActivityForResult(intent, 127);
										 }
										 else {
											 	// The album receives type 1 and the current row
											 	// count as AlreadyHave.
											 	startActivity(new Intent(HospitalContentPlazaPublicationActivity.this,AlbumActivity.class).putExtra("type", 1).putExtra("AlreadyHave", lin.getChildCount()));
										}
										} catch(ActivityNotFoundException e) {
											ToastUtil.showToast(HospitalContentPlazaPublicationActivity.this, getResources().getString(R.string.CantOpenAlbum));
										}
									}
								}).create();
					}
					if (!dialog.isShowing())
						dialog.show();
				} else {
					ToastUtil.showToast(HospitalContentPlazaPublicationActivity.this, "最多20条！");
				}
			}
		});
		View view = getLayoutInflater().inflate(R.layout.my_publication_item, null);
		screenWidth = (getResources().getDisplayMetrics().widthPixels);
		screenHeight = (getResources().getDisplayMetrics().heightPixels);
		final RelativeLayout re = (RelativeLayout) view.findViewById(R.id.my_publictaion_contentlines);
		final ImageView pic = (ImageView) view.findViewById(R.id.my_publictaion_img);
		final LinearLayout piclinear = (LinearLayout) view.findViewById(R.id.my_publictaion_img_linear);
		index++;
		pic.setTag(new StringBuilder().append(index).toString());
		EditText text = (EditText) view.findViewById(R.id.my_publictaion_edtext);
		Button dell = (Button) view.findViewById(R.id.my_publictaion_dell);
		ImageView imgdell = (ImageView) view.findViewById(R.id.my_publictaion_img_dell);
		imgdell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pic.setPadding(3, 3, 3, 3); 
				pic.setImageBitmap(null);
				pic.setImageResource(R.drawable.ico_camera);
			}
		});
		dell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPermission(v);
				if (lin.getChildCount() > 1) {
					lin.removeView(view);
				} else {
					ToastUtil.showToast(ThisActivity, "手下留情啊...");
				}
			}
		});
		 
	}

	/**
	 * Inflates one row, fills it from data or with the default image path, wires its delete,
	 * picture-reset and picture-replace handlers, and appends it to lin.
	 */
	public void AddView(ThreadData data) {
		View view = getLayoutInflater().inflate(R.layout.my_publication_item, null);
		screenWidth = (getResources().getDisplayMetrics().widthPixels);
		screenHeight = (getResources().getDisplayMetrics().heightPixels);
		final RelativeLayout re = (RelativeLayout) view.findViewById(R.id.my_publictaion_contentlines);
		final LinearLayout piclinear = (LinearLayout) view.findViewById(R.id.my_publictaion_img_linear);
		Utility.SetDrawableBgColor(ThisActivity, piclinear, R.color.white, R.color.gray);
		final ImageView pic = (ImageView) view.findViewById(R.id.my_publictaion_img);
	    // The counter gives each new image view a numeric tag, which the branches below always
	    // replace with a path.
	    index++;
		pic.setTag(new StringBuilder().append(index).toString());
		EditText text = (EditText) view.findViewById(R.id.my_publictaion_edtext);
		Button dell = (Button) view.findViewById(R.id.my_publictaion_dell);
		dell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row is removed only while more than one remains, so deletion never empties the
				// list.
				if (lin.getChildCount() > 1) {
					lin.removeView(view);
				} else {
					ToastUtil.showToast(ThisActivity, "手下留情啊...");
				}
			}
		});
		final ImageView imgdell = (ImageView) view.findViewById(R.id.my_publictaion_img_dell);
		// Resetting a picture sets the default path as tag, so AddThread then treats the row as
		// having no picture.
		imgdell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pic.setPadding(3, 3, 3, 3);
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/12311.png", 150, 200), pic);
				pic.setTag(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/12311.png");
			}
		});
		if (data != null) {
			text.setText(data.strtxt);
			// A path counts only if longer than three characters; null, "" or "abc" fall back to
			// the default image path.
			if (data.StrBit != null && data.StrBit.length() > 3) {
				pic.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(data.StrBit, 150, 200), pic);
				pic.setTag(data.StrBit);
			} else {
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/12311.png", 150, 200), pic);
				pic.setTag(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/12311.png");
			}
		} else {
			imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/12311.png", 150, 200), pic);
			pic.setTag(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/12311.png");
		}
		// Remembers which row was clicked before the shared dialog1 opens, so a reused dialog
		// still acts on the latest row.
		piclinear.setOnClickListener(new View.OnClickListener() {// 更改
					@Override
					public void onClick(View v) {
						requestPermission(v);
						ivClickNow=(LinearLayout) v;
						if(ivClickNow!=null){
						if (dialog1 == null) {
							dialog1 = new AlertDialog.Builder(ThisActivity)
									.setItems(new String[] { "照相机", "相册" }, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											
											 try {
												 Intent openCameraIntent ;
											 if(which==0)
											 {
												 // isCameAddOne is not set here, so the camera result
												 // replaces the picture in ivClickNow.
												 mCropParams.uri=Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/hgzrt/pic/" + getPhotoFileName()));
												 CropHelper.isCame=true;
													if (Build.VERSION.SDK_INT >= 19) {
														openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
														openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,mCropParams.uri);
														startActivityForResult(openCameraIntent, 127);
														return;
													}
													openCameraIntent=CropHelper.buildCaptureIntent(mCropParams.uri);
													startActivityForResult(openCameraIntent, 127);
											 }
											 else {
											 // Type 999 with AlreadyHave 0 tells the album this
											 // pick replaces one picture.
											 startActivity(new Intent(HospitalContentPlazaPublicationActivity.this,AlbumActivity.class).putExtra("type", 999).putExtra("AlreadyHave", 0));
										}
											 } catch(ActivityNotFoundException e) {
												ToastUtil.showToast(HospitalContentPlazaPublicationActivity.this, "您没有安装相册类应用，无法使用此功能！");
											} 
										}
									}).create();
						}
						if (!dialog1.isShowing())
							dialog1.show();
						}
					}
				});

		ViewGroup.LayoutParams paramesa1 = re.getLayoutParams();
		// The row's content area spans the screen width less 10 pixels, and each row gets a top
		// margin of 10.
		paramesa1.width = screenWidth - 10;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 10, 0, 0);
		view.setLayoutParams(lp);
		lin.addView(view);
	}

	private void AddViews() {
		// Each selected image becomes a row with empty text.
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			ThreadData td = new ThreadData();
			td.StrBit = Bimp.tempSelectBitmap.get(i).getImagePath();
			AddView(td);
		}
		// Cleared so the next onResume does not append the same images again.
		Bimp.tempSelectBitmap.clear();
	}

	public static <T> T as(Class<T> clazz, Object o) {
		// Returns null when o is not an instance, including when o is null, since isInstance(null)
		// is false.
		return clazz.isInstance(o) ? clazz.cast(o) : null;
	}

	public void GetData() {
		// Rebuilt from scratch in on-screen order, so removed rows and new order are reflected.
		listThreadData.clear();
		for (int i = 0; i < lin.getChildCount(); i++) {
			RelativeLayout re = (RelativeLayout) lin.getChildAt(i).findViewById(R.id.my_publictaion_contentlines);
			ThreadData td = new ThreadData();
			ImageView ivtemp = (ImageView) re.findViewById(R.id.my_publictaion_img);
			EditText edtemp = (EditText) re.findViewById(R.id.my_publictaion_edtext);
			String strtext = edtemp.getText().toString().trim();
			String strbit = (String) ivtemp.getTag();
			td.strtxt = strtext;
			td.StrBit = strbit;
			listThreadData.add(td); // 塞入

		}
	}
	/**
	 * Runs on the worker thread. The parameter is the static list itself, so removing blank rows
	 * here also changes listThreadData.
	 */
	private void AddThread(String permission, List<ThreadData> listThreadData) throws IOException {
		MyDialog();
		MyTask mTask = new MyTask();
		// A LinkedHashMap keeps group_id, dosubmit and permission ahead of the text and pic fields
		// in insertion order.
		Map<String, String>entities = new LinkedHashMap<String, String>();
		entities.put("group_id", group_id);
		entities.put("dosubmit", "1");
		entities.put("permission", permission);
		Map<String, FileBody> files = new HashMap<String, FileBody>();
		int i;
		for (i = 0; i < listThreadData.size(); i++) {
			// Drops rows with the default image and blank text; i-- rechecks the slot the next row
			// shifts into, so for rows [blank, blank, text] both blanks are removed.
			if (listThreadData.get(i).StrBit.equals(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/12311.png")&& listThreadData.get(i).strtxt.trim().equals("")) {
				listThreadData.remove(i);
				i--;
			}
		}
		// Indexes run over the kept rows, so they stay contiguous: for rows [blank, B] row B is
		// sent as text[0] and pic[0].
		for (i = 0; i < listThreadData.size(); i++) {
			entities.put("text[" + i + "]",listThreadData.get(i).strtxt);
			if (!listThreadData.get(i).StrBit.equals(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/12311.png")) {
				File f=new File(listThreadData.get(i).StrBit);
				f.length();
				// Each chosen image is compressed into a new file under the app's files directory,
				// and that file is what gets uploaded.
				Bitmap bmp=ImageUtil.compressImageFromFile(listThreadData.get(i).StrBit);
				String strNewFilename = getFilesDir().getPath() + getPhotoFileNamenot();
				File f1=new File(strNewFilename);
				// The compressed bitmap is written only when the file was newly created.
				if(f1.createNewFile())
				{
					ImageUtil.compressBmpToFile(bmp, f1);
				}
				f1.length();
				FileBody filebodyTestImg = new FileBody(f1, "image/jpeg", "utf-8");
				files.put("pic[" + i + "]", filebodyTestImg);		
			} else {
				// Rows without a picture send pic[i] as an empty text field instead of a file.
				entities.put("pic[" + i + "]", "");
			}
		}
		MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);
		mTask.SetPostData(postdata);
		// Id 233 marks this request so UIRefresh knows to handle the post result.
		mTask.request.setId(233);
		String Url="https://app.cosmetic-api.example/?m=app&c=hospital_n&a=blog_add"+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Replies with id 256 leave the loading dialogs open; for others the dialog is closed only
		// while the activity is still alive.
		if(request.getId()!=256)
		{
		AppUtility.DialogClose();
		if (mydialog != null && mydialog.isShowing() && ThisActivity != null && !ThisActivity.isFinishing()) {
			mydialog.cancel();
		}
		}
		if (request.isOpStatus()) {
			 try {
				// Parses the reply into SETJSON.basebean; a parse error is reported and submit
				// enabled again.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(HospitalContentPlazaPublicationActivity.this, "网络异常！");
				submit.setEnabled(true);
				return;
			}
			if (request.getId() == 233) {
				if (SETJSON.basebean != null) {
					ToastUtil.showToast(HospitalContentPlazaPublicationActivity.this, SETJSON.basebean.getMsg());
					// Success marks isformme and closes the screen; otherwise the server message
					// is shown and submit enabled again.
					if (SETJSON.basebean.getStatus()) {
						submit.setEnabled(true);
						isformme=true;
						finish();
					} else {
						submit.setEnabled(true);
					}
				}
			}
		} else {
			ToastUtil.showToast(HospitalContentPlazaPublicationActivity.this, "网络异常！");
			submit.setEnabled(true);
		}

	}

	// 获取 view 应该所处的 位置 即是第几个!
	public int getLocation(View v) {
		// Returns the index where a dropped view belongs: the first slot between two children
		// whose tops straddle v's top, else the last index. With tops 0, 200, 400 and v at 250, i
		// is 1 and the result is 2.
		int location;
		for (int i = 0; i < lin.getChildCount(); i++) {
			View iv = lin.getChildAt(i);
			View iv2 = lin.getChildAt(i + 1);
			location = i;
			if (iv.getTop() < v.getTop() && iv2.getTop() > v.getTop()) {
				// 向下移动
				if (point1 < point2) {
					location = i + 1;
				} else
					location = i + 1;
				return location;
			}
		}
		location = lin.getChildCount() - 1;
		return location;
	}

	/**
	 * Counter giving each inflated row's image view its first tag.
	 */
	private int index=0;
	
	/**
	 * One instance for the activity; both camera choices overwrite its uri before starting
	 * capture.
	 */
	CropParams mCropParams = new CropParams();
	// 拖动
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On press it records the top and the touch offset, on move it lays the view out at
			// the finger's raw Y, and on release it reinserts the view at the index from
			// getLocation.
			int action = event.getAction();
			int x = 0;
			int y = (int) event.getRawY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				point1 = v.getTop();
				startX = (int) event.getX();
				startY = y - v.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				v.layout(x - startX, y - startY, x - startX + v.getWidth(), y - startY + v.getHeight());
				v.bringToFront();
				v.postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				point2 = v.getTop();
				int location;
				location = getLocation(v);
				lin.removeView(v);
				lin.addView(v, location);
				break;
			}
			// Returns false, so the event still reaches the view's other handlers.
			return false;
		}
	};

	private void MyDialog() {
		// Created once and not cancelable by the user; it is shown only if not already showing, so
		// repeated calls do not stack dialogs.
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(this);
			mydialog.setCancelable(false);
		}
		if (!mydialog.isShowing())
			mydialog.show();
	}
}
