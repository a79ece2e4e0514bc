/*
 * Shows a selfie score result: the user's photo, decoded at reduced size from a file path in the
 * launching intent, plus the score, comment and remark image taken from the shared SETJSON.score
 * data. The title share button, or a tap on the whole layout when the intent asks for MustShare,
 * opens a prompt dialog. The first time that dialog opens, it takes a screenshot, uploads it as a
 * multipart POST with request id 199, and on success UIRefresh replaces the thumbnail in
 * SETJSON.shareobj. Confirming the dialog opens a UMShare popup, and onActivityResult forwards SSO
 * login results to it. The ranking button opens PubuliuMainActivity.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import NewWorkImg.NetWorkImage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ShareObj;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ScreenShot;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.UMShare;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class ScoreActivity extends BaseActivity implements HandlerCallback {
	private String clientID;
	private String imageurl;
	private ImageView ivphotograph;
	/**
	 * Static, so it outlives this activity and is shared by every instance. It holds the last
	 * bitmap that compressImageFromFile decoded successfully.
	 */
	private static Bitmap thebit = null;
	private TextView score_text;
	private TextView score_remark_text;
	private ImageView score_remark_img;
	private NetWorkImage ll;
	private LinearLayout llall;// 分享整个线性布局
	private Button text_btn;
	int screenWidthDip;
	int screenHeightDip;
	private Uri cutscreen;
	private UMShare um;
	private Dialog mydialog;
	private View.OnClickListener backclick;
	private View.OnClickListener phclick;
	private View.OnClickListener shareclick;

	/** 是否已经截屏过的标识 */
	private boolean isFirstCutScreen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any upload, because UpdateShareImage passes this handler to MyTask so
		// that responses come back to UIRefresh.
		LoadDataHandler = new HandlerCustom(this);
		setContentView(R.layout.activity_score);
		ll = new NetWorkImage(this);
		Utility.Titleini(ThisActivity, 101017, "自拍打分");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These are raw pixels, not dip values. Proportion multiplies them by its fractions.
		screenWidthDip = dm.widthPixels;
		screenHeightDip = dm.heightPixels;

		FrameLayout score_pic_frame = (FrameLayout)findViewById(R.id.score_pic_frame);

		ImageView view = (ImageView) findViewById(R.id.score_text_bg);

		TextView score_text = (TextView) findViewById(R.id.score_text);
		TextView score_remark_text = (TextView) findViewById(R.id.score_remark_text);
		ImageView score_remark_img = (ImageView) findViewById(R.id.score_remark_img);

		llall = (LinearLayout) findViewById(R.id.llall);
		ImageButton Title_share = (ImageButton) findViewById(R.id.Imgbtn_titleMenu);
		Title_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		text_btn = (Button) findViewById(R.id.btn_titleMesg_submit);
		text_btn.setText("排行榜");
		// 打开排行榜
		phclick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ThisActivity, PubuliuMainActivity.class);
				startActivity(intent);
			}
		};

		// The layout params are changed in place before the first layout pass. On a 1080x1920
		// screen the frame becomes 810 wide by 1152 high.
		Proportion(score_pic_frame, 0.75, 0.6);
		Proportion(score_remark_text, 0.65, 0.25);
		Proportion(score_remark_img, 0.375, 0.3);

		// Must run before GetInentData, which draws the photo into ivphotograph, the view looked
		// up here.
		IniControl();

		GetInentData();

		backclick = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
		shareclick = new View.OnClickListener() {
			public void onClick(View v) {
				// Sets the layout and ranking listeners again before showing the share prompt.
				llall.setOnClickListener(shareclick);
				text_btn.setOnClickListener(phclick);
				dialog();
			}
		};
		// This relies on GetInentData having already read the MustShare extra. Otherwise the flag
		// is still its default of false.
		if (IsMustShare) {
			llall.setOnClickListener(shareclick);
		} else {
			llall.setOnClickListener(null);
		}

		text_btn.setOnClickListener(phclick);
		// SETJSON.score must already hold a result when this activity starts. A null there throws
		// here.
		score_text.setText(SETJSON.score.getData().getScore());
		score_remark_text.setText(SETJSON.score.getData().getComment());
		ll.DisplayImage(SETJSON.score.getData().getPic(), score_remark_img);
		// This shared object is what the share dialog sends, and a successful screenshot upload
		// later rewrites its thumb.
		SETJSON.shareobj = SETJSON.score.getData().getShare_info();
	}

	private void Share(ShareObj obj) {
		// SETJSON.shareobj is null when the score data had no share info.
		if (obj == null) {
			ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
		} else {
			um = new UMShare(this, obj, new UMShare.EndShare() {

				@Override
				public void ShareSuccess() {
				}

				@Override
				public void ShareFail() {
				}
			});
			// The popup is anchored to the bottom of the window's decor view. The um field is kept
			// so onActivityResult can reach its controller.
			um.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	private void GetInentData() {
		Intent intent = this.getIntent();
		// The "uri" extra is read as a plain file path and passed straight to
		// BitmapFactory.decodeFile.
		imageurl = intent.getStringExtra("uri");
		String struri = intent.getStringExtra("uri");
		IsMustShare = intent.getBooleanExtra("MustShare", false);
		ivphotograph.setImageBitmap(compressImageFromFile(struri));
	}

	private void IniControl() {
		score_text = (TextView) findViewById(R.id.score_text);
		score_remark_text = (TextView) findViewById(R.id.score_remark_text);
		score_remark_img = (ImageView) findViewById(R.id.score_remark_img);
		ivphotograph = (ImageView) this.findViewById(R.id.ivphotograph);

	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Reads only the image bounds first, then decodes with a power-free integer sample size so the
	 * long side fits roughly within 480 wide or 800 high.
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// A 1920x1080 landscape image gives be = 1920/480 = 4. A 1080x1920 portrait image gives be
		// = (int) 2.4 = 2. Square images are scaled by their width.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1, so the image is never upscaled.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		// If this decode fails, the method returns the previous static bitmap instead of null.
		if (bitmap != null) {
			thebit = bitmap;
		}
		return thebit;
	}

	/**
	 * Width comes from x and height from y, both as fractions of the screen size. The view is not
	 * re-laid out here.
	 */
	private void Proportion(View view, double x, double y) {
		ViewGroup.LayoutParams pare = view.getLayoutParams();

		pare.height = (int) (screenHeightDip * y);
		pare.width = (int) (screenWidthDip * x);
	}

	private AlertDialog dialogshow;
	private boolean IsMustShare = false;

	private void dialog() {
		// A new timestamped path is built on every call, but only the first call writes a
		// screenshot to it.
		cutscreen = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/hgzrt/pic/" + getPhotoFileName());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("点击分享即可随机获得1-50点魅力值！");

		builder.setTitle("提示");
		builder.setPositiveButton("开始分享", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Share(SETJSON.shareobj);

			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The dialog is created once and then reused. Builders from later calls are discarded.
		if (dialogshow == null) {
			dialogshow = builder.create();
		}
		if (!dialogshow.isShowing()) {
			dialogshow.show();

		}

		// The screenshot and upload happen only once per activity instance, so repeated share taps
		// do not upload again.
		if (isFirstCutScreen == false) {
			ScreenShot.shoot(ThisActivity, cutscreen.getPath());// 截屏保存并上传获得图片链接
			isFirstCutScreen = true;// 设为已经截屏过的状态
			UpdateShareImage(cutscreen);
		}
	}

	// 上传分享页面的截图
	private HandlerCustom LoadDataHandler;

	private void UpdateShareImage(Uri uri) {
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
		MyTask mTask = new MyTask();
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");

		Map<String, FileBody> files = new HashMap<String, FileBody>();
		// Cleared first so that, if the screenshot cannot be decoded, compressImageFromFile
		// returns null and the upload is abandoned instead of sending an older photo.
		thebit = null;
		Bitmap bit = compressImageFromFile(uri.getPath());
		if (bit == null) {
			mydialog.cancel();
			return;
		}
		// The bitmap is re-encoded to one fixed file name, which each upload overwrites.
		File f = AppUtility.GetBitmapfile(bit, "/hgzrt/pic/" + "IdCardFront.jpg");
		FileBody filebodyTestImg = new FileBody(f, "image/jpeg", "utf-8");
		files.put("file", filebodyTestImg);
		MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);

		mTask.SetPostData(postdata);

		// UIRefresh uses id 199 to apply the returned image URL to the share object.
		mTask.request.setId(199);
		String Url = "https://app.example/index.php?m=app&c=face&a=upload_pic_share" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The shared progress dialog is closed for every response except id 256. The local loading
		// dialog is then cancelled only while the activity is still alive.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (mydialog != null && mydialog.isShowing()
				&& ThisActivity != null && !ThisActivity.isFinishing()) {
			mydialog.cancel();
		}
		if (request.isOpStatus()) {

			try {
				// Parsing fills the SETJSON fields that are read below. If it throws, nothing else
				// happens and no message is shown.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (request.getId() == 196) {
				ToastUtil.showToast(this, SETJSON.basebean.getMsg());
			}

			if (request.getId() == 192) {
				if (!SETJSON.score.getStatus())
					ToastUtil.showToast(this, SETJSON.score.getMsg());
			}
			// After a successful upload, the shared thumbnail is replaced by the screenshot URL.
			// Otherwise it keeps the value from the score data. Nothing is replaced when
			// SETJSON.shareobj is null.
			if (request.getId() == 199) { // 分享页面上传图片
				// The response must parse with status true before the URL is copied into thumb.
				if (SETJSON.shareobj != null && SETJSON.updateshareimage != null && SETJSON.updateshareimage.getStatus()) {
					SETJSON.shareobj.thumb = SETJSON.updateshareimage.data.getUrl();
				}
			}

		} else {
			// If the request itself fails, the request's error message is shown instead.
			ToastUtil.showToast(this, request.getErrorMsg());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO授权回调 */
		if (um == null) {
			// um stays null until Share has run, so results that arrive before any share are
			// ignored.
			return;
		}
		// Looks up the SSO handler registered for this request code on the share controller. Codes
		// without a handler are ignored.
		UMSsoHandler ssoHandler = um.mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
