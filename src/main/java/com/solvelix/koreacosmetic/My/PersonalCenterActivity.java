/*
 * Shows the signed-in user's profile as three groups of rows and lets the user edit the avatar,
 * nickname, signature, account type and sex. onResume draws rows from the cached
 * SETJSON.theuserinfo when it exists, then always requests fresh data; each reply comes back
 * through UIRefresh, which parses it and redraws. Clickable rows share one listener that picks the
 * action from the row id. For the avatar, a camera or gallery image goes through a crop step whose
 * output file is read back, decoded into bmp and uploaded. The field uritempfile carries the image
 * location between these activity results.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.RoundImageLoader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaren.multilistview.CitySelectActivity;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.ToastWhiteStyle;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalAlpyActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class PersonalCenterActivity extends BaseActivity implements HandlerCallback
{
	/**
	 * Compared with resultCode in onActivityResult: any nonzero result, including RESULT_OK (-1),
	 * lets the photo branches run.
	 */
	public static final int NONE = 0;
	/**
	 * Request codes for the camera, gallery and crop activities; onActivityResult tells the three
	 * steps apart by these values.
	 */
	public static final int PHOTOHRAPH = 7;// 拍照
	public static final int PHOTOZOOM = 8; // 相册
	public static final int PHOTORESOULT = 9;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Holds the cropped avatar decoded in onActivityResult; ModifyUserAvatar uploads it right
	 * after, so it must be set first.
	 */
	Bitmap photo;

	private HandlerCustom LoadDataHandler;

	private File tempFile;
	private Bitmap bmp;
	private AlertDialog dialog1; // 拍照或者相册AlertDialog
	/**
	 * Points first at the camera output file, then at the crop output file once startPhotoZoom
	 * reassigns it; the crop result is read back from here.
	 */
	private Uri uritempfile;// 图片的uri
	LinearLayout topLinear;
	LinearLayout conLinear;
	LinearLayout downLinear;

	/**
	 * Set by ModifySex to 2 or 1 and read by UIRefresh when the edit reply arrives, so the sex row
	 * shows the value that was sent.
	 */
	private int sexdindex;
	private String type;
	public RoundImageLoader imageavatarLoader;

	private Dialog loading;

	private ImageView ivhead;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_personal_activity);
		// All network replies started here come back through this handler to UIRefresh, keyed by
		// request id.
		LoadDataHandler = new HandlerCustom(this);
		imageavatarLoader = new RoundImageLoader(this);
		Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.Personal));
		topLinear = findViewById(R.id.personl_data_informationline);
		conLinear = findViewById(R.id.personl_data_vipline);
		downLinear = findViewById(R.id.personl_data_arealine);

		tempFile = new File(Environment.getExternalStorageDirectory(), "/hgzrt/pic/" + getPhotoFileName());
		// 初始化toast风格

		ToastUtils.initStyle(new ToastWhiteStyle());
		// 初始化Toast
		ToastUtils.init(getApplicationContext());

	}

	public void requestPermission(View view)
	{

		XXPermissions.with(this)
				// 可设置被拒绝后继续申请，直到用户授权或者永久拒绝
				.constantRequest()
				.permission(Permission.Group.STORAGE)
				.request(new OnPermission()
				{

					@Override
					public void hasPermission(List<String> granted, boolean isAll)
					{
						if (!isAll)
						{
							ToastUtils.show("获取权限成功，部分权限未正常授予");
						}
					}

					@Override
					public void noPermission(List<String> denied, boolean quick)
					{
						if (quick)
						{
							ToastUtils.show("被永久拒绝授权，请手动授予权限");
							// 如果是被永久拒绝就跳转到应用权限系统设置页面
							XXPermissions.gotoPermissionSettings(PersonalCenterActivity.this);
						}
						else
						{
							ToastUtils.show("获取权限失败");
						}
					}
				});
	}

	/** 是否有这个权限 */
	public void isHasPermission(View view)
	{
		if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE))
		{
			ToastUtils.show("已经获取到权限，不需要再次申请了");
		}
		else
		{
			ToastUtils.show("还没有获取到权限或者部分权限未授予");
		}
	}

	/** 跳转到应用权限设置页，如果没有提供readExternalStorage权限，建议您使用此方法引导到权限设置页 */
	public void gotoPermissionSettings(View view)
	{
		XXPermissions.gotoPermissionSettings(this);
	}

	// 确定拍照图片保存路径
	@SuppressLint("SimpleDateFormat")
	public static String getPhotoFileName()
	{
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Draws from cached data first so the screen is not empty while the fresh request below is
		// pending; the reply to that request redraws everything again.
		if (SETJSON.theuserinfo != null)
		{
			topLinear.removeAllViews();
			conLinear.removeAllViews();
			downLinear.removeAllViews();
			Addaboutme(topLinear, conLinear, downLinear);
			IniHeadControl();
		}

		GetTheUserInfo();
	}

	private void IniHeadControl()
	{
		// Runs on every redraw, so the click listeners are set again each time; the dialog in
		// dialog1 is built once and reused.
		ivhead = findViewById(R.id.ivhead);
		TextView ivhead_text = findViewById(R.id.ivhead_text);
		ivhead_text.setText(getResources().getString(R.string.avatar));
		View ivhead_linear = findViewById(R.id.ivhead_linear);
		imageavatarLoader.DisplayImage(SETJSON.theuserinfo.getData().getAvatar(), ivhead);
		ivhead_linear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Lets a tap anywhere on the avatar row act like a tap on the image itself.
				ivhead.performClick();
			}
		});
		ivhead.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The permission request runs asynchronously and does not block; the chooser
				// dialog below opens whatever the grant result.
				requestPermission(v);
				if (dialog1 == null)
				{
					dialog1 = new AlertDialog.Builder(ThisActivity).setItems(new String[]
					{ "照相机", "相册" }, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{

							// Deleted and created again so the camera writes into a fresh, empty
							// file each time; an IOException is only printed and the flow goes on.
							File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
							try
							{
								if (outputImage.exists())
								{
									outputImage.delete();
								}
								outputImage.createNewFile();
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							// Item 0 is the camera, which writes to uritempfile; item 1 is the
							// gallery, whose picked image arrives as the result data URI.
							if (which == 0)
							{
								uritempfile = Uri.fromFile(outputImage);
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempfile);
								startActivityForResult(intent, PHOTOHRAPH);
							}
							else
							{
								Intent intent = new Intent(Intent.ACTION_PICK, null);
								intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
								startActivityForResult(intent, PHOTOZOOM);
							}

						}

					}).create();

				}
				// The check stops a second show call when the dialog is already open.
				if (!dialog1.isShowing())
				{
					dialog1.show();

				}
			}
		});
	}

	private void EditUserinfo(Bitmap bitmap, String nickname, String signature, String district, String account_type)
	{
		MyDialog();
		MyTask mTask = new MyTask();
		Map<String, String> entities = new HashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("type", type);

		// Only the first non-null text field is sent; for example, with both nickname and
		// signature given, only nickname goes into the form.
		if (nickname != null)
		{
			entities.put("nickname", nickname);
		}
		else if (signature != null)
		{
			entities.put("signature", signature);
		}
		else if (district != null)
		{
			entities.put("district", district);
		}
		else if (account_type != null)
		{
			entities.put("account_type", account_type);
		}
		Map<String, FileBody> files = new HashMap<String, FileBody>();
		MultipartEntity postdata;
		if (bitmap != null)
		{
			File f = AppUtility.GetBitmapfile(bitmap, "/hgzrt/pic/IdCardFront.jpg");
			FileBody filebodyTestImg = new FileBody(f, "image/jpeg", "utf-8");
			files.put("file", filebodyTestImg);
			postdata = AppUtility.GetMultipartEntity(entities, files);
		}
		else
		{

			postdata = AppUtility.GetMultipartEntity(entities, files);
		}

		mTask.SetPostData(postdata);
		mTask.request.setId(229);
		String Url = "https://app.sample-host.example/index.php?m=app&c=user&a=edit_one_info" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	/**
	 * Sends bmp as the multipart part "file" with type "avatar", under request id 117; UIRefresh
	 * has no id-specific branch for 117, so it only closes the loading dialog and parses the
	 * reply.
	 */
	private void ModifyUserAvatar()
	{
		MyDialog();
		MyTask mTask = new MyTask();
		Map<String, String> entities = new HashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("type", "avatar");
		Map<String, FileBody> files = new HashMap<String, FileBody>();

		// Writes the bitmap to a file on external storage, because the multipart body needs a file
		// rather than an in-memory bitmap.
		File f = AppUtility.GetBitmapfile(bmp, "/hgzrt/pic/IdCardFront.jpg");
		f.getAbsoluteFile();
		FileBody filebodyTestImg = new FileBody(f, "image/jpeg", "utf-8");
		files.put("file", filebodyTestImg);

		MultipartEntity postdata;
		postdata = AppUtility.GetMultipartEntity(entities, files);

		mTask.SetPostData(postdata);
		mTask.request.setId(117);
		String Url = "https://app.sample-host.example/index.php?m=app&c=user&a=edit_one_info" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);

	}

	@SuppressLint("Recycle")
	private void Addaboutme(LinearLayout aboutmelinear, LinearLayout wealthlinear, LinearLayout systemlinear)
	{
		aboutmelinear.removeAllViews();
		wealthlinear.removeAllViews();
		systemlinear.removeAllViews();
		String[] personal_array = getResources().getStringArray(R.array.my_personal);
		List<String> liststr = GetPersonalText();
		// Row i gets id 3470101 + i and text liststr.get(i), so personal_array must not have more
		// than the 10 entries GetPersonalText builds; for example, i = 7 becomes 3470108, the sex
		// row. Rows 0–3 go to the top group, 4–6 to the middle group, and the rest to the bottom
		// group.
		for (int i = 0; i < personal_array.length; i++)
		{
			if (i < 4)
			{
				View v;
				// 用户ID锁定不可点击，账户类型不显示分隔线
				if (i == 1)
				{
					v = ItemTextIni(personal_array[i], liststr.get(i),
							3470101 + i, true, true);
				}
				else
				{
					if (i == 3)
					{
						v = ItemTextIni(personal_array[i], liststr.get(i),
								3470101 + i, false, false);
					}
					else
					{
						v = ItemTextIni(personal_array[i], liststr.get(i),
								3470101 + i, false, true);
					}
				}
				aboutmelinear.addView(v);
			}
			else if (i < 7)
			{
				View v;
				// 财富里只有vip可以点击
				if (i != 6)
				{
					v = ItemTextIni(personal_array[i], liststr.get(i),
							3470101 + i, true, true);
				}
				else
				{
					v = ItemTextIni(personal_array[i], liststr.get(i),
							3470101 + i, false, false);
				}
				wealthlinear.addView(v);
			}
			else
			{
				// Every bottom-group row (sex, district, signature) can be clicked and has a
				// separator line.
				systemlinear.addView(ItemTextIni(personal_array[i], liststr.get(i),
						3470101 + i, false, true));
			}
		}
	}

	/** 获取用户资料 */
	private void GetTheUserInfo()
	{
		String strURL = "https://app.sample-host.example/index.php?m=app&c=user&a=my_info" + AppUtility.NTEPARAMETER(this);
		// Uses request id 230; UIRefresh rebuilds the rows and the avatar when this reply
		// succeeds.
		AppUtility.RequestNetWorkData(strURL, 230, LoadDataHandler, this, true, false);
	}

	private View ItemTextIni(String personal_array, String mesagestr, int btnid, boolean islock, boolean lines)
	{
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View convertView = null;
		convertView = inflater.inflate(R.layout.my_personal_activity_item, null);

		TextView title = (TextView) convertView.findViewById(R.id.personal_data_item_title);
		TextView message = (TextView) convertView.findViewById(R.id.personal_data_item_content);
		ImageView lock = (ImageView) convertView.findViewById(R.id.personal_data_item_lock);

		title.setText(personal_array);
		message.setText(mesagestr);

		// The numeric id is how btncheck, onActivityResult and UIRefresh find this row again
		// later.
		convertView.setId(btnid);

		convertView.findViewById(R.id.lines).setVisibility(lines ? View.VISIBLE : View.GONE);
		// 未锁定的条目可以点击，锁定的显示锁图标
		if (!islock)
		{
			lock.setVisibility(View.GONE);
			// Only unlocked rows get a listener; locked rows show the lock icon and do nothing
			// when tapped.
			convertView.setOnClickListener(new btncheck());
		}
		else
		{
			lock.setVisibility(View.VISIBLE);
		}
		return convertView;

	}

	/** 更改性别 */
	private void ModifySex(String sex)
	{
		MyDialog();
		// Any value other than "男" maps to 1. For example, "男" gives the post data
		// "&type=sex&sex=2". The request reuses id 229, so the reply updates the sex row in
		// UIRefresh.
		sexdindex = sex.equals("男") ? 2 : 1;
		MyTask mTask = new MyTask();
		String strPostData = "&type=sex&sex=" + sexdindex;
		mTask.SetPostData(strPostData);
		mTask.request.setId(229);
		String Url = "https://app.sample-host.example/index.php?m=app&c=user&a=edit_one_info" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{// 姓名
			// Result code 2 writes the returned text into the nickname row (3470101), and result
			// code 3 writes it into the signature row (3470110); both arrive under request code 1.
			if (resultCode == 2)
			{
				View v = findViewById(3470101);
				if (v == null)
				{
					return;
				}
				TextView title = v.findViewById(R.id.personal_data_item_content);
				title.setText((String) data.getExtras().get("username"));
				return;
			}
			else if (resultCode == 3)
			{// 个签
				View v = findViewById(3470110);
				TextView title = v.findViewById(R.id.personal_data_item_content);
				title.setText((String) data.getExtras().get("username"));
				return;
			}

		}
		else if (requestCode == 3)
		{
			if (resultCode == 2)
			{
				View v = findViewById(3470104);
				TextView title = v.findViewById(R.id.personal_data_item_content);

				title.setText((String) data.getExtras().get("accounttype"));
			}
		}
		else if (resultCode != NONE)// Activity.RESULT_OK
		{
			if (requestCode == PHOTOHRAPH)
			{// 当选择拍照时调用
				// The camera wrote to uritempfile, so that file is what gets cropped;
				// startPhotoZoom then points uritempfile at the crop output.
				startPhotoZoom(uritempfile);
			}
			else if (data != null)
			{
				if (requestCode == PHOTOZOOM)
				{// 当选择从本地获取图片时
					// 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
					startPhotoZoom(data.getData());
				}
				// By now uritempfile names Crop.jpg, which the crop activity filled. The decoded
				// image goes to bmp and is uploaded at once; if the file cannot be opened, the
				// upload is skipped.
				if (requestCode == PHOTORESOULT)
				{
					try
					{
						InputStream is = getContentResolver().openInputStream(uritempfile);
						try
						{
							bmp = BitmapFactory.decodeStream(is);
						}
						finally
						{
							try
							{
								is.close();
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
						}
						ModifyUserAvatar();
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

	}

	private void startPhotoZoom(Uri uri)
	{
		// The crop output lives in the app's external cache and is deleted and created again, so a
		// stale crop is never read back.
		File CropPhoto = new File(getExternalCacheDir(), "Crop.jpg");

		try
		{
			if (CropPhoto.exists())
			{
				CropPhoto.delete();

			}
			CropPhoto.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		uritempfile = Uri.fromFile(CropPhoto);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// 支持缩放裁剪比例
		intent.putExtra("scale", "true");

		// 裁剪框的比例，1:1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		// With return-data false the cropped image is not put in the result intent, so
		// onActivityResult reads it from the EXTRA_OUTPUT file instead.
		intent.putExtra("return-data", false);// 注意这个参数，会影响图片能不能输出
		intent.putExtra("noFaceDetection", true);// 去除人脸识别功能
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempfile);

		startActivityForResult(intent, PHOTORESOULT);
	}

	private List<String> GetPersonalText()
	{
		// The order here must match the row order in Addaboutme, because row i shows element i.
		List<String> listtext = new ArrayList<String>();
		listtext.add(SETJSON.theuserinfo.getData().getNickname());
		listtext.add(SETJSON.theuserinfo.getData().getUser_id());// ID
		listtext.add(SETJSON.theuserinfo.getData().getPhone());
		listtext.add(SETJSON.theuserinfo.getData().getAccount_type_name());// 账户类型
		listtext.add(SETJSON.theuserinfo.getData().getLevel());// 等级
		listtext.add(SETJSON.theuserinfo.getData().getPoint());// 金钱

		// A VIP value of "0" shows "未开通"; any other value is shown with a "Vip" prefix, for
		// example "2" becomes "Vip2".
		if (SETJSON.theuserinfo.getData().getVip().equals("0"))// Vip
		{
			listtext.add("未开通");
		}
		else
		{
			listtext.add("Vip" + SETJSON.theuserinfo.getData().getVip());
		}
		listtext.add(SETJSON.theuserinfo.getData().getSex_name());
		listtext.add(SETJSON.theuserinfo.getData().getDistrict_name());
		listtext.add(SETJSON.theuserinfo.getData().getSignature());//签名
		return listtext;
	}

	@Override
	public void UIRefresh(HttpRequestInfo request)
	{
		// Requests with id 256 leave the loading dialogs open; every other reply closes them
		// before it is handled.
		if (request.getId() != 256)
		{
			AppUtility.DialogClose();
			if (loading != null && loading.isShowing())
			{
				loading.cancel();
			}
		}

		if (request.isOpStatus())
		{
			try
			{
				// Parsing fills the shared SETJSON fields that the id checks below read; a parse
				// exception is only printed.
				SETJSON.JSONResolve(this, request);
				SETJSON.JSONResolveNew(this, request);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (request.getId() == 230)
			{// 获取用户信息
				// After a failed parse the cached user info may still be null; returning here
				// keeps the code from building rows from it.
				if (SETJSON.theuserinfo == null)
				{
					return;
				}
				if (SETJSON.theuserinfo.getStatus())
				{
					Addaboutme(topLinear, conLinear, downLinear);
					IniHeadControl();

				}
			}
			if (request.getId() == 229)
			{// 编辑用户信息
				if (SETJSON.basebean == null)
				{
					return;
				}
				if (SETJSON.basebean.getStatus())
				{
					// Both sex edits and other edits under id 229 reach this branch, and on
					// success it sets the sex row from sexdindex.
					TextView sex = findViewById(3470108)
							.findViewById(R.id.personal_data_item_content);
					if (sexdindex == 2)
					{
						sex.setText(getResources().getString(R.string.man));
					}
					else
					{
						sex.setText(getResources().getString(R.string.woman));
					}

				}
				Toast.makeText(this, SETJSON.basebean.getMsg(), Toast.LENGTH_LONG).show();

			}
			if (request.getId() == 230)
			{
			}

		}
		else
		{
			// A failed request is handed to the shared network-error handling, with the same
			// handler, url and id.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, this, false, true, null);
		}

	}

	private void MyDialog()
	{
		// The loading dialog is created once and reused; UIRefresh cancels it when the reply
		// arrives.
		if (loading == null)
		{
			loading = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!loading.isShowing())
		{
			loading.show();
		}
	}

	// 条目的id为3470101加上条目序号
	private class btncheck implements View.OnClickListener
	{

		/**
		 * Only the ids of clickable rows from Addaboutme have a case here; locked rows never get
		 * this listener.
		 */
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{

			case 3470101:
			{
				TextView title = findViewById(3470101)
						.findViewById(R.id.personal_data_item_content);
				// The row text is refreshed from the cached user info before it is passed on as
				// the current nickname, under request code 1.
				title.setText(SETJSON.theuserinfo.getData().getNickname());
				startActivityForResult(new Intent(ThisActivity, ChangeNicknameActivity.class).putExtra("username", title.getText().toString()).putExtra("isusername", true), 1);

			}
				break;
			case 3470103:
			{
				TextView txtphone = findViewById(3470103)
						.findViewById(R.id.personal_data_item_content);
				txtphone.setText(SETJSON.theuserinfo.getData().getPhone());

				// An empty phone opens the binding screen with IsShowPwd true; a phone that is
				// already bound passes false.
				if ("".equals(SETJSON.theuserinfo.getData().getPhone()))
				{

					startActivity(new Intent(ThisActivity, BindingPhoneActivity.class)
							.putExtra("IsShowPwd", true));

				}
				else
				{
					startActivity(new Intent(ThisActivity, BindingPhoneActivity.class)
							.putExtra("IsShowPwd", false));

				}

			}
				break;
			case 3470104:
			{
				TextView view = findViewById(3470104)
						.findViewById(R.id.personal_data_item_content);
				// The account-type code is passed in; the reply is handled under request code 3 in
				// onActivityResult.
				startActivityForResult((new Intent(ThisActivity, AccountTypeActivity.class)).putExtra("num", SETJSON.theuserinfo.getData().getAccount_type()), 3);

			}
				break;
			case 3470107:
			{
				// Both branches open the same screen with AlpyType 1, whatever the VIP value is.
				if (SETJSON.theuserinfo.getData().getVip().equals("0"))
				{

					startActivity(new Intent(ThisActivity, HospitalAlpyActivity.class).putExtra("AlpyType", 1));
				}
				else
				{
					startActivity(new Intent(ThisActivity, HospitalAlpyActivity.class).putExtra("AlpyType", 1));
				}
			}
				break;
			case 3470108:
			{
				TextView sex = findViewById(3470108)
						.findViewById(R.id.personal_data_item_content);

				// Toggles the value: a row showing the woman string asks for man, and any other
				// text asks for woman.
				if (sex.getText().toString().equals(getResources().getString(R.string.woman)))
				{
					ModifySex(getResources().getString(R.string.man));
				}
				else
				{
					ModifySex(getResources().getString(R.string.woman));
				}
			}
				break;
			case 3470109:
			{
				Intent intentcityselect = new Intent();
				intentcityselect.setClass(ThisActivity, CitySelectActivity.class);
				// Started without a result code, so this screen does not write back the district;
				// the next onResume reload shows it.
				startActivity(intentcityselect);
			}
				break;
			case 3470110:
			{
				TextView title = findViewById(3470110)
						.findViewById(R.id.personal_data_item_content);
				// Reuses the nickname editor with isusername false; onActivityResult writes result
				// code 3 into the signature row.
				startActivityForResult(new Intent(ThisActivity, ChangeNicknameActivity.class).putExtra("username", title.getText().toString())
						.putExtra("isusername", false), 1);

			}
				break;

			default:
				break;

			}
		}

	}
}
