/*
 * Lets a hospital user compose and post a price quote. The quote is an ordered list of rows, each
 * holding a picture and text, plus a Chinese price and a Korean price kept in step through an
 * exchange rate. onResume binds the views and adds rows from the camera, the album or the ordering
 * screen, and it always keeps at least one row on screen. Each row's image path lives in its
 * ImageView tag and its text in its EditText. On submit, GetData copies the rows into
 * listThreadData, AddThread compresses the pictures and posts a multipart request from a worker
 * thread, and UIRefresh handles the reply. The static lin, listThreadData and isformme are shared
 * with other screens, and the default image path marks a row with no chosen picture.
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
import android.view.MotionEvent;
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
import com.solvelix.bean.ThreadData;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ImageUtil;
import com.solvelix.utility.StringUtils;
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

public class PublicQuotedPriceActivity extends BasePhotoCropActivity implements
		HandlerCallback {

	/** 照相 */
	public static final int PHOTOHRAPH = 1;
	/** 从相册选图片 */
	public static final int PHOTOZOOM = 2;
	/** 空 */
	public static final int NONE = 0;
	/** 简单剪裁 */
	public static final int PHOTORESOULT = 3;
	private static final int CROP_BIG_PICTURE = 4;

	/**
	 * Picture area of the row tapped last; onPhotoCropped and the album-return branch of onResume
	 * put the new image into this row.
	 */
	private LinearLayout ivClickNow;

	private EditText cnprice;
	private EditText krprice;
	/**
	 * The hospital, classification and title extras are sent with the upload and passed on to the
	 * quote list screen after a successful post.
	 */
	private String hospital_id;
	private String classification_id;
	private String title;
	ImageView add;
	Button submit;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Static container of the rows. ini rebinds it on every resume, and GetData, getLocation and
	 * the row delete buttons all read it.
	 */
	public static LinearLayout lin;
	private HashMap<String, SoftReference<Bitmap>> cacheBit;
	NetWorkImage imageloader;
	private AlertDialog dialog;
	private AlertDialog dialog1;
	TextView editor;
	private File tempFile;

	private Dialog mydialog;

	private int screenWidth = 0;
	private int screenHeight = 0;

	private Bitmap bp;
	/**
	 * Rows copied out of lin by GetData. It is static so the ordering screen can read and reorder
	 * it, and ini can rebuild rows from it on return.
	 */
	public static List<ThreadData> listThreadData;
	/**
	 * Set to true after a successful post, just before the quote list screen opens.
	 */
	public static boolean isformme = false;
	/**
	 * True only between choosing Camera from the add button and the crop callback, so that photo
	 * becomes a new row instead of replacing a tapped row's picture.
	 */
	private boolean isCameAddOne = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_publicquotedprice_activity);
		listThreadData = new ArrayList<ThreadData>();
		// MyTask delivers request results through this handler to UIRefresh.
		LoadDataHandler = new HandlerCustom(this);
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().get("title") != null) {
			Utility.Titleini(ThisActivity, 101017, "" + getIntent().getExtras().get("title")); // 初始化标题栏
		} else {
			Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.Publication)); // 初始化标题栏
		}
		getIntentData();
		cacheBit = new HashMap<String, SoftReference<Bitmap>>();
		imageloader = new NetWorkImage(this);

		LinearLayout blacks1 = (LinearLayout) this
				.findViewById(R.id.Imgbtn_titleback);
		isCameAddOne = false;
		blacks1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CleanBitmapData();
				ThisActivity.finish();
			}
		});
	}

	private void CleanBitmapData() {

	}

	/** 拍照、相册共用一个CropParams */
	CropParams mCropParams = new CropParams();

	/**
	 * 拍照、相册都需要实现这个方法
	 */
	@Override
	public CropParams getCropParams() {
		// Camera and album share this one instance, and its uri is reassigned before each camera
		// launch.
		return mCropParams;
	}

	private void getIntentData() {
		hospital_id = getIntent().getStringExtra("hospital_id");
		classification_id = getIntent().getStringExtra("classification_id");
		title = getIntent().getStringExtra("title");
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		if (uri != null) {
			// 裁剪后取得的图片的路径
			if (isCameAddOne) {
				// Reset first, so later crops go back to replacing a tapped row's picture; the new
				// row gets empty text.
				isCameAddOne = false;
				AddView(new ThreadData("", uri.getPath()));
			} else {
				// Otherwise the crop came from a row tap, so that row's picture is updated in
				// place, and the tag keeps the path that GetData reads later.
				decodeUriAsBitmap(uri);// 解析为bim
				ImageView img = (ImageView) ivClickNow
						.findViewById(R.id.my_publictaion_img);
				img.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(
						TheThumbnail.getImageThumbnailstr(uri.getPath(), 150,
								200), img);
				img.setTag(uri.getPath());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ini must run before the focus listeners and AddView, because it assigns cnprice, krprice
		// and lin, which they use.
		ini();
		IniTextEditFousChange();

		// Keeps at least one row on screen.
		if (lin.getChildCount() == 0)
			AddView(null);
		// Album opened from a row tap (type 999): only the first chosen image is used, replacing
		// that row's picture. The selection is cleared afterwards, so the block below does not
		// also add it as a new row.
		if (AlbumActivity.isClick) {
			AlbumActivity.isClick = false;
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

		// Album opened from the add button (type 1): each chosen image becomes a new row, in
		// selection order.
		if (Bimp.tempSelectBitmap.size() != 0) {
			AddViews();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 价格输入框焦点转换事件
	 */
	private void IniTextEditFousChange() {
		cnprice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Converts only when the field loses focus and is not blank, so the other field is
				// not rewritten while the user types.
				if (!hasFocus) {
					if (!cnprice.getText().toString().trim().equals("")) {
						// Multiplies by the rate and truncates to a whole number. For example, a
						// parsed value of 100 with a rate of 180.5 puts 18050 in the Korean field.
						float floattemp = StringUtils.toInt(cnprice.getText()
								.toString().trim());
						krprice.setText((long) (floattemp * SETJSON.secondlp
								.getData().getExchange_rate()) + "");
					}
				}
			}
		});
		krprice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!krprice.getText().toString().trim().equals("")) {
						// Divides by the rate and truncates toward zero. For example, 1000 with a
						// rate of 180.5 gives 5.54, which is shown as 5.
						float floattemp = StringUtils.toInt(krprice.getText()
								.toString().trim());
						cnprice.setText((long) (floattemp / SETJSON.secondlp
								.getData().getExchange_rate()) + "");
					}
				}
			}
		});
	}

	/**
	 * Binds fields to the layout and sets labels, styles and listeners; because it runs on every
	 * resume, the listeners are set again each time.
	 */
	private void ini() {
		cnprice = (EditText) findViewById(R.id.hospital_quotedprice_public_price_cn);
		krprice = (EditText) findViewById(R.id.hospital_quotedprice_public_price_kr);
		TextView text_cn = (TextView) findViewById(R.id.price_cn);
		TextView text_kr = (TextView) findViewById(R.id.price_kr);
		TextView str2or1 = (TextView) findViewById(R.id.str2or1);
		text_cn.setText(getResources().getString(R.string.ChinesePrice));
		text_kr.setText(getResources().getString(R.string.KoreaPrice));
		str2or1.setText(getResources().getString(R.string.TwotoOne));
		Utility.SetDrawableBgColor(ThisActivity, cnprice, R.color.white,R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity, krprice, R.color.white,R.color.gray);

		lin = (LinearLayout) findViewById(R.id.hospital_quotedprice_lin);
		add = (ImageView) findViewById(R.id.hospital_quotedprice_addview);
		submit = (Button) findViewById(R.id.btn_titleMesg_submit);
		editor = (TextView) findViewById(R.id.hospital_quotedprice_publication_editor);
		submit.setText(getResources().getString(R.string.Finish));
		// 判断是否从u排序管理中跳过来的
		if (PublicQuotedPriceOrderActivity.ISMJUmp) {
			// Returning from the ordering screen clears the flag and adds one row per
			// listThreadData entry in its current order, copying only the path and the text.
			PublicQuotedPriceOrderActivity.ISMJUmp = false;
			if (listThreadData != null) {
				for (int i = 0; i < listThreadData.size(); i++) {
					ThreadData td = new ThreadData();
					td.StrBit = listThreadData.get(i).StrBit;
					td.strtxt = listThreadData.get(i).strtxt;
					AddView(td);
				}
			}
		}
		/** 发布 */
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays disabled until a toast, Cancel, a failed upload or the reply turns it back
				// on, so a second tap cannot start a second post.
				submit.setEnabled(false);
				GetData();
				// A single row with empty text and the default image path counts as no content.
				if (listThreadData.size() == 1
						&& listThreadData.get(0).strtxt.equals("")
						&& listThreadData
								.get(0)
								.StrBit
								.equals(Environment.getExternalStorageDirectory().toString()
										+ "/hgzrt/pic" + "/12311.png")) {
					ToastUtil
							.showToast(
									PublicQuotedPriceActivity.this,
									getResources().getString(R.string.Quotes)
											+ getResources().getString(R.string.ContentCantBeEmpty));
					submit.setEnabled(true);
				} else {
					if (listThreadData.size() != 0) {
						// At least one of the two prices must be filled in.
						if (cnprice.getText().toString().equals("")
								&& krprice.getText().toString().equals("")) {
							ToastUtil
									.showToast(
											PublicQuotedPriceActivity.this,
											getResources()
													.getString(
															R.string.PleaseFillLastOnePrice));
							submit.setEnabled(true);
							return;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(
								PublicQuotedPriceActivity.this);
						builder.setMessage(getResources().getString(
								R.string.ItsPost));
						builder.setTitle(getResources().getString(
								R.string.Prompt));
						builder.setPositiveButton(
								getResources().getString(R.string.Confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										// The loading dialog is shown before the worker thread
										// starts.
										MyDialog();
										// 开启新线程将数据上传
										new Thread(new Runnable() {
											@Override
											public void run() {
												// The upload runs off the UI thread. If an
												// IOException occurs while the compressed image
												// files are written, the loading dialog is closed
												// and submit is re-enabled on the UI thread.
												try {
													AddThread(listThreadData);
												} catch (IOException e) {
													e.printStackTrace();
													PublicQuotedPriceActivity.this.runOnUiThread(new Runnable() {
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
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										submit.setEnabled(true);
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else {
						ToastUtil
								.showToast(
										PublicQuotedPriceActivity.this,
										getResources().getString(R.string.Quotes)
												+ getResources().getString(
														R.string.ContentCantBeEmpty));
						submit.setEnabled(true);
					}
				}
			}

		});
		/** 报价排序管理 */
		editor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rows are copied into listThreadData first, so the ordering screen sees the
				// current content.
				GetData();
				Intent intent = new Intent();
				intent.setClass(ThisActivity, PublicQuotedPriceOrderActivity.class);
				startActivity(intent);
			}
		});

		/** 添加图片 */
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new row is allowed only while there are at most 19 rows, which gives up to 20.
				// AlreadyHave tells the album how many rows already exist.
				if (lin.getChildCount() <= 19) {
					// Built once and reused on later taps.
					if (dialog == null) {
						dialog = new AlertDialog.Builder(ThisActivity)
								.setItems(
										new String[] {
												getResources().getString(
														R.string.Camera),
												getResources().getString(
														R.string.Album) },
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												try {
													if (which == 0) {
														// Camera: the output file goes in the pic folder
														// under external storage, named by getPhotoFileName,
														// and the same uri is kept in mCropParams for the
														// crop step.
														mCropParams.uri = Uri
																.fromFile(new File(
																		Environment
																				.getExternalStorageDirectory(),
																		"/hgzrt/pic/"
																				+ getPhotoFileName()));
														CropHelper.isCame = true;
														isCameAddOne = true;
														// From API 19 a plain capture intent with
														// EXTRA_OUTPUT is used, and older versions use
														// CropHelper.buildCaptureIntent; both use request
														// code 127.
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
														startActivity(new Intent(
																PublicQuotedPriceActivity.this,
																AlbumActivity.class)
																.putExtra(
																		"type",
																		1)
																.putExtra(
																		"AlreadyHave",
																		lin.getChildCount()));
													}
												} catch (ActivityNotFoundException e) {
													ToastUtil
															.showToast(
																	PublicQuotedPriceActivity.this,
																	getResources()
																			.getString(
																					R.string.CantOpenAlbum));
												}
											}
										}).create();
					}
					if (!dialog.isShowing())
						dialog.show();
				} else {
					ToastUtil
							.showToast(
									PublicQuotedPriceActivity.this,
									getResources()
											.getString(R.string.Upto20));
				}
			}
		});

		final View view = getLayoutInflater().inflate(
				R.layout.my_publication_item, null);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		final RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.my_publictaion_contentlines);
		final ImageView pic = (ImageView) view
				.findViewById(R.id.my_publictaion_img);
		final LinearLayout layout1 = (LinearLayout) view
				.findViewById(R.id.my_publictaion_img_linear);
		// Advances the shared counter that also seeds the first tag of each row picture in
		// AddView.
		index++;
		pic.setTag(index + "");
		final EditText text = (EditText) view
				.findViewById(R.id.my_publictaion_edtext);
		Button dell = (Button) view.findViewById(R.id.my_publictaion_dell);
		final ImageView imgdell = (ImageView) view
				.findViewById(R.id.my_publictaion_img_dell);
		imgdell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing this picture sets its tag to null, so GetData reads a null path for it.
				pic.setPadding(3, 3, 3, 3);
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
					ToastUtil
							.showToast(ThisActivity,
									getResources().getString(R.string.Least1));
				}
			}
		});
	}

	int startX, startY;
	/** 初始y坐标 **/
	int point1;
	/** 移动后y坐标 **/
	int point2;

	/**
	 * Drags a view vertically only, since x is pinned to 0. On down it keeps the finger's offset
	 * from the view top, on move it lays the view out at raw y minus that offset, and on up it
	 * reinserts the view at the index from getLocation. Returning false leaves the event
	 * unconsumed.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int ea = event.getAction();
			int x = (int) 0;
			int y = (int) event.getRawY();
			switch (ea) {
			case MotionEvent.ACTION_DOWN:
				// 记录触摸点坐标
				point1 = v.getTop();
				startX = (int) event.getX();
				startY = y - v.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				// 获取移动时的x,y坐标
				x = (int) 0;
				y = (int) event.getRawY();
				// 计算移动的距离
				int left = x - startX;
				int top = y - startY;
				// 根据移动距离来修改x，y坐标
				v.layout(
						left,
						top,
						left + v.getWidth(),
						top + v.getHeight());
				v.bringToFront();
				// 用刷新取代单纯的移动，
				v.postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				// 记录移动后的位置并重新插入
				point2 = v.getTop();
				y = (int) event.getRawY();
				int i = getLocation(v);
				lin.removeView(v);
				lin.addView(v, i);
			}
			return false;
		}
	};

	/**
	 * Returns the slot just after the first child whose top is above v's top while the next
	 * child's top is below it. For example, tops 0, 200 and 400 with v at 250 give 2. If no pair
	 * matches, it returns the last index.
	 */
	public int getLocation(View v) {
		for (int i = 0; i < lin.getChildCount(); i++) {
			View iv = lin.getChildAt(i);
			View iv2 = lin.getChildAt(i + 1);
			if (iv.getTop() < v.getTop() && iv2.getTop() > v.getTop()) {
				if (point1 < point2) {

					return i + 1;
				} else {

					return i + 1;
				}
			}

		}
		return lin.getChildCount() - 1;
	}

	/**
	 * Counter whose value becomes the first tag of each new picture view; AddView then replaces
	 * that tag with an image path.
	 */
	private int index = 0;

	/**
	 * Inflates one row, wires its buttons and picture, and appends it to lin. With null data, or a
	 * path of three characters or fewer, the picture shows the default image and its tag holds
	 * that path; otherwise it shows and tags the given path.
	 */
	public void AddView(ThreadData data) {
		final View view = getLayoutInflater().inflate(
				R.layout.my_publication_item, null);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		final RelativeLayout re = (RelativeLayout) view
				.findViewById(R.id.my_publictaion_contentlines);
		final LinearLayout piclinear = (LinearLayout) view
				.findViewById(R.id.my_publictaion_img_linear);
		Utility.SetDrawableBgColor(ThisActivity, piclinear, R.color.white,R.color.gray_1);
		final ImageView pic = (ImageView) view
				.findViewById(R.id.my_publictaion_img);
		index++;
		pic.setTag(index + "");
		final EditText text = (EditText) view
				.findViewById(R.id.my_publictaion_edtext);
		Button dell = (Button) view.findViewById(R.id.my_publictaion_dell);
		dell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The last remaining row cannot be deleted; a toast is shown instead.
				if (lin.getChildCount() > 1) {
					lin.removeView(view);
				} else {
					ToastUtil
							.showToast(ThisActivity,
									getResources().getString(R.string.Least1));
				}
			}
		});
		final ImageView imgdell = (ImageView) view
				.findViewById(R.id.my_publictaion_img_dell);
		imgdell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing a picture restores the default image and tag, so GetData and AddThread
				// treat the row as having no picture.
				pic.setPadding(3, 3, 3, 3);
				imageloader.DisplayImage(
						TheThumbnail.getImageThumbnailstr(
								Environment.getExternalStorageDirectory()
										.toString()
										+ "/hgzrt/pic" + "/12311.png", 150, 200),
						pic);
				pic.setTag(Environment.getExternalStorageDirectory().toString()
						+ "/hgzrt/pic" + "/12311.png");
			}
		});

		if (data != null) {
			text.setText(data.strtxt);
			if (data.StrBit != null && data.StrBit.length() > 3) {
				pic.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(
						TheThumbnail.getImageThumbnailstr(data.StrBit, 150, 200), pic);
				pic.setTag(data.StrBit);
			} else {
				imageloader.DisplayImage(
						TheThumbnail.getImageThumbnailstr(
								Environment.getExternalStorageDirectory()
										.toString()
										+ "/hgzrt/pic" + "/12311.png", 150, 200),
						pic);
				pic.setTag(Environment.getExternalStorageDirectory().toString()
						+ "/hgzrt/pic" + "/12311.png");
			}
		} else {
			imageloader.DisplayImage(
					TheThumbnail.getImageThumbnailstr(
							Environment.getExternalStorageDirectory()
									.toString()
									+ "/hgzrt/pic" + "/12311.png", 150, 200),
					pic);
			pic.setTag(Environment.getExternalStorageDirectory().toString()
					+ "/hgzrt/pic" + "/12311.png");
		}

		piclinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records which row was tapped before opening dialog1, because that dialog is
				// built once and reused for every row.
				ivClickNow = (LinearLayout) v;
				if (ivClickNow != null) {
					if (dialog1 == null) {
						dialog1 = new AlertDialog.Builder(ThisActivity)
								.setItems(
										new String[] {
												getResources().getString(
														R.string.Camera),
												getResources().getString(
														R.string.Album) },
										new DialogInterface.OnClickListener() {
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
														// isCameAddOne stays false here, so the cropped
														// photo replaces this row's picture.
														CropHelper.isCame = true;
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
														// Album type 999 with AlreadyHave 0; onResume uses
														// only the first image chosen.
														startActivity(new Intent(
																PublicQuotedPriceActivity.this,
																AlbumActivity.class)
																.putExtra(
																		"type",
																		999)
																.putExtra(
																		"AlreadyHave",
																		0));
													}
												} catch (ActivityNotFoundException e) {
													ToastUtil
															.showToast(
																	PublicQuotedPriceActivity.this,
																	getResources()
																			.getString(
																					R.string.CantOpenAlbum));
												}
											}
										}).create();
					}
					if (!dialog1.isShowing())
						dialog1.show();
				}
			}
		});
		ViewGroup.LayoutParams pare = re.getLayoutParams();
		// Row content is sized to the screen width less 10 pixels, with a 10 pixel top margin
		// between rows.
		pare.width = screenWidth - 10;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 10, 0, 0);
		view.setLayoutParams(lp);
		lin.addView(view);
	}

	/**
	 * Adds one row per selected album image, then clears the selection so a later resume does not
	 * add the same images again.
	 */
	private void AddViews() {
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			ThreadData td = new ThreadData();
			td.StrBit = Bimp.tempSelectBitmap.get(i).getImagePath();
			AddView(td);
		}
		Bimp.tempSelectBitmap.clear();
	}

	/** 类型匹配时转换，否则返回null */
	public static <T> T as(Class<T> clazz, Object o) {
		// For example, as(String.class, 5) returns null, while as(String.class, "a") returns "a".
		return clazz.isInstance(o) ? clazz.cast(o) : null;
	}

	/**
	 * 组装数据
	 * */
	public void GetData() {
		// Rebuilt from scratch, so listThreadData mirrors lin's current rows and order. The path
		// comes from each ImageView tag and the text is trimmed.
		listThreadData.clear();
		for (int i = 0; i < lin.getChildCount(); i++) {
			View v = lin.getChildAt(i);
			RelativeLayout re = (RelativeLayout) v
					.findViewById(R.id.my_publictaion_contentlines);
			ThreadData td = new ThreadData();
			String strbit;
			String strtext;
			ImageView ivtemp = (ImageView) re
					.findViewById(R.id.my_publictaion_img);
			EditText edtemp = (EditText) re
					.findViewById(R.id.my_publictaion_edtext);
			strtext = edtemp.getText().toString().trim();
			strbit = (String) ivtemp.getTag();
			td.strtxt = strtext;
			td.StrBit = strbit;
			listThreadData.add(td);
		}
	}

	/** 上传报价数据 */
	private void AddThread(List<ThreadData> listThreadData) throws IOException {
		// Shows the loading dialog only if it is hidden; the confirm handler has already requested
		// it once.
		MyDialog();
		MyTask mTask = new MyTask();

		// Insertion order is kept for the plain form fields.
		Map<String, String> entities = new LinkedHashMap<String, String>();
		String price = cnprice.getText().toString().trim();
		String additional_price = krprice.getText().toString().trim();
		entities.put("price", price);
		entities.put("hospital_id", hospital_id);
		entities.put("classification_id", classification_id);
		entities.put("additional_price", additional_price);
		// 文件上传实体类
		Map<String, FileBody> files = new HashMap<String, FileBody>();

		// Drops rows that have neither a picture nor text, and i-- re-checks the element that
		// shifts into the removed slot. For example, rows [empty, empty, text] leave only [text],
		// which is posted as text[0].
		for (int i = 0; i < listThreadData.size(); i++) {
			if (listThreadData
					.get(i)
					.StrBit
					.equals(Environment.getExternalStorageDirectory().toString()
							+ "/hgzrt/pic" + "/12311.png")
					&& listThreadData.get(i).strtxt.trim().equals("")) {
				listThreadData.remove(i);
				i--;
			}
		}
		for (int i = 0; i < listThreadData.size(); i++) {
			// Indexes follow the compacted list, so text[i] and pic[i] always belong to the same
			// row.
			entities.put("text[" + i + "]", listThreadData.get(i).strtxt);

			if (!listThreadData
					.get(i)
					.StrBit
					.equals(Environment.getExternalStorageDirectory().toString()
							+ "/hgzrt/pic" + "/12311.png")) {

				File f = new File(listThreadData.get(i).StrBit);
				Long l = f.length();
				// Each picture is compressed into a new file in the app's files directory. The
				// bitmap is written only when createNewFile creates the file, and that file is
				// attached as pic[i] with type image/jpeg.
				Bitmap bmp = ImageUtil.compressImageFromFile(listThreadData
						.get(i).StrBit);
				String strNewFilename = getFilesDir().getPath()
						+ getPhotoFileNamenot();
				File f1 = new File(strNewFilename);
				if (f1.createNewFile()) {
					ImageUtil.compressBmpToFile(bmp, f1);
				}
				l = f1.length();
				FileBody filebodyTestImg = new FileBody(f1, "image/jpeg",
						"utf-8");
				files.put("pic[" + i + "]", filebodyTestImg);
			} else {
				// Rows without a picture still send pic[i] as an empty text field, so the indexes
				// stay aligned with text[i].
				entities.put("pic[" + i + "]", "");
			}

		}
		MultipartEntity postdata = AppUtility.GetMultipartEntity(entities,
				files);

		mTask.SetPostData(postdata);
		// Id 233 tags this request so UIRefresh can recognise its reply.
		mTask.request.setId(233);
		String Url = "https://app.cosmetic-clinic.example/?m=app&c=hospital_n&a=price_add"
				+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		// The result comes back through LoadDataHandler to UIRefresh.
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The loading dialog is closed on every reply, whether it succeeded or failed.
		if (mydialog != null && mydialog.isShowing()) {
			mydialog.cancel();
		}
		// On success the reply is parsed into SETJSON.basebean; a failed request shows a refresh
		// hint and re-enables submit.
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 233) {// 发布
				if (SETJSON.basebean != null) {
					ToastUtil.showToast(this, SETJSON.basebean.getMsg());
					// On a true status it opens the quote list screen with the same title,
					// hospital and classification, then closes this screen.
					if (SETJSON.basebean.getStatus()) {
						submit.setEnabled(true);
						isformme = true;
						startActivity(new Intent(ThisActivity,
								HospitalQuotedPriceActivity.class).putExtra(
								"title", title).putExtra("hospital_id",
								hospital_id).putExtra("classification_id",
								classification_id));
						finish();
					} else {
						submit.setEnabled(true);
					}
				}
			}
		} else {
			ToastUtil.showToast(PublicQuotedPriceActivity.this,
					getResources().getString(R.string.clickupdaterefresh));
			submit.setEnabled(true);
		}
	}

	/**
	 * Creates the non-cancelable loading dialog once and shows it only when hidden, so the two
	 * calls made per submit still show a single dialog.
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

	/**
	 * Created in onCreate and passed to each MyTask so replies reach UIRefresh.
	 */
	private HandlerCustom LoadDataHandler;
}
