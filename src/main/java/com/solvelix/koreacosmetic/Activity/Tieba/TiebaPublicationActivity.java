/*
 * Lets the user compose a post for the category passed in as the "Tiebanum" extra: a title plus a
 * stack of blocks, each pairing an optional picture with text, held in the LinearLayout lin.
 * onResume rebinds the views through ini(), makes sure at least one block exists, and turns
 * pictures from AlbumActivity (Bimp.tempSelectBitmap) or from onPhotoCropped into block images or
 * new blocks. Each block keeps its picture path in its ImageView tag, and a fixed file path under
 * external storage marks a block that has no picture. On submit, GetData copies every block into
 * the static listThreadData. After the user confirms, AddThread compresses the pictures and sends
 * a multipart form through MyTask on a background thread, and UIRefresh handles the reply.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import NewWorkImg.NetWorkImage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zendelio.CropParams;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ThreadData;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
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

public class TiebaPublicationActivity extends BasePhotoCropActivity  implements
		HandlerCallback{

	
	/**
	 * Set to true only after the server accepts a post, just before this screen opens the new
	 * thread; it is static, so other screens can read it.
	 */
	public static boolean isformme=false;

	EditText ed;
	/**
	 * Static so that other code can reach the block container; ini() reassigns it on every
	 * onResume.
	 */
	public static LinearLayout lin;
	ImageView Imageadd;
	TextView editor;
	Button submit;

	private HandlerCustom LoadDataHandler;
	private int Cat_Id;


	private Bitmap bp;
	
	private HashMap<String, SoftReference<Bitmap>> cacheBit;

	NetWorkImage imageloader;
	
	/**
	 * Shared snapshot of the blocks: GetData rebuilds it from lin, the reorder screen works from
	 * it, and ini() rebuilds blocks from it when TiebaPublicationOrderActivity.ISMJUmp is set.
	 * onCreate replaces it with an empty list.
	 */
	public static List<ThreadData> listThreadData;
	
	private AlertDialog dialog1;
	private Dialog mydialog;
	
	
	private AlertDialog dialog;

	private File tempFile;
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private int screenWidth=0;
	private int screenHeight=0;
	/**
	 * Running counter whose string value each new block's image tag gets first; AddView then
	 * always replaces that tag with a path.
	 */
	private int index=0;
	CropParams mCropParams = new CropParams();

	private LinearLayout ivClickNow;
	

	/**
	 * Clears Utility.isCameAddOne so that a crop result counts as a new block until a block's
	 * picture area is tapped, then reads the category id and sets up the reply handler, title bar,
	 * image loader and toast style.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba_publication_listview);

		Utility.isCameAddOne=false;
		
		InitProperty();

		listThreadData=new ArrayList<ThreadData>();

		LoadDataHandler=new HandlerCustom(this);
		//Set Title
		Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.Publication));
		
		LinearLayout blacks1 = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
		cacheBit = new HashMap<String, SoftReference<Bitmap>>();
		imageloader=new NetWorkImage(this);
		blacks1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThisActivity.finish();

			}
		});
		
		ToastUtils.initStyle(new ToastWhiteStyle());

		ToastUtils.init(getApplicationContext());


	}

	/**
	 * Finishes the activity when the intent has no extras; otherwise Cat_Id is read from
	 * "Tiebanum", which gives 0 if that key is missing.
	 */
	private void InitProperty(){
		if(getIntent().getExtras()==null){
			finish();
			return;
		}
		Cat_Id=getIntent().getExtras().getInt("Tiebanum");
	}





	/**
	 * Asks for the storage group through XXPermissions. A partial grant shows a toast, and a
	 * permanent denial (quick) opens the app's permission settings.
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
							// 如果是被永久拒绝就跳转到应用权限系统设置页面
							XXPermissions.gotoPermissionSettings(TiebaPublicationActivity.this);
						} else {
							ToastUtils.show("获取权限失败");
						}
					}
				});
	}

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


	@Override
	public CropParams getCropParams() {
	return mCropParams;
	}

	/**
	 * A null uri is ignored. With Utility.isCameAddOne set, the cropped file goes into the block
	 * whose picture area was tapped (ivClickNow); otherwise a new block with an empty text and
	 * that file is appended.
	 */
	@Override
	public void onPhotoCropped(Uri uri) {
	if (uri != null){
		if(Utility.isCameAddOne) {
			LinearLayout piclinear=(LinearLayout)ivClickNow.findViewById(R.id.my_publictaion_img_linear);
			ImageView pic=(ImageView) 		 ivClickNow.findViewById(R.id.my_publictaion_img);
			pic.setVisibility(View.VISIBLE);
			imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(uri.getPath(), 150, 200),pic);
			pic.setTag(uri.getPath());

		}else {
			Utility.isCameAddOne=false;
			AddView(new ThreadData("",uri.getPath()));
		}
	}
	}

	/**
	 * ini() runs on every resume, so views and listeners are bound again each time. A container
	 * with no children gets one empty block, so the screen never shows zero blocks.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ini();
		if(lin.getChildCount()==0){
			AddView(null);
		}
		// AlbumActivity.isClick means the picker was opened from a block's picture area: only the
		// first selected image goes into ivClickNow, and the selection is then cleared so the
		// AddViews step below adds nothing for it.
		if(AlbumActivity.isClick)
		{
			AlbumActivity.isClick=false;
			if(Bimp.tempSelectBitmap.size()!=0){
				if(ivClickNow==null){
					return;
				}
				LinearLayout piclinear=(LinearLayout)ivClickNow.findViewById(R.id.my_publictaion_img_linear);
				ImageView pic=(ImageView) 		 ivClickNow.findViewById(R.id.my_publictaion_img);
				pic.setVisibility(View.VISIBLE);

				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Bimp.tempSelectBitmap.get(0).getImagePath(), 150, 200),pic);
				pic.setTag(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			Bimp.tempSelectBitmap.clear();
		}
		// Any selection still left here came from the add path, and each picture becomes its own
		// new block.
		if (Bimp.tempSelectBitmap.size()!=0) {
			AddViews();
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Looks up the screen's views and attaches the submit, reorder and add listeners. When coming
	 * back from the reorder screen, it also rebuilds blocks from listThreadData, copying only the
	 * text and picture path of each entry.
	 */
	private void ini() {
		ed = (EditText) findViewById(R.id.publication_edittext);
		lin = (LinearLayout) findViewById(R.id.pubilcation_lin);
		Imageadd = (ImageView) findViewById(R.id.publication_btn_add);
		editor = (TextView) findViewById(R.id.publication_editor);
		submit = (Button) findViewById(R.id.btn_titleMesg_submit);
		submit.setText(getResources().getString(R.string.Finish));
		
		if(TiebaPublicationOrderActivity.ISMJUmp){
			TiebaPublicationOrderActivity.ISMJUmp=false;
			
			if(listThreadData!=null){
				for(int i=0;i<listThreadData.size();i++){
					ThreadData td=new ThreadData();
					td.StrBit=listThreadData.get(i).StrBit;
					td.strtxt=listThreadData.get(i).strtxt;
					AddView(td);
				}
			}
		}
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submit stays disabled from here on, and every early return, cancel or failure
				// turns it back on, so a second tap cannot start a second upload while one is
				// pending.
				submit.setEnabled(false);
				final String strtitle=ed.getText().toString().trim();
				// GetData runs before the checks so that listThreadData matches what is on screen.
				GetData();
				if(ed.getText().toString().equals("")){
					ToastUtil.showToast(TiebaPublicationActivity.this, getResources().getString(R.string.TitleCantBeEmpty));
					submit.setEnabled(true);
					return;
				}else if(listThreadData.size()==1 && listThreadData.get(0).strtxt.equals("")){
					ToastUtil.showToast(TiebaPublicationActivity.this, getResources().getString(R.string.ContentCantBeEmpty));
					submit.setEnabled(true);
					return;
				}else if(listThreadData.size()==0){
					ToastUtil.showToast(TiebaPublicationActivity.this, getResources().getString(R.string.ContentCantBeEmpty));
					submit.setEnabled(true);
					return;
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(TiebaPublicationActivity.this);
					builder.setMessage(getResources().getString(R.string.ItsPost)).setTitle(getResources().getString(R.string.Prompt));
					builder.setPositiveButton(getResources().getString(R.string.Confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									mydialog = AppUtility.createLoadingDialog(ThisActivity);
									mydialog.setCancelable(false);// 不可以用“返回键”取消
									mydialog.show();
									// The upload runs off the UI thread. The loading dialog cannot
									// be cancelled with Back, and UIRefresh closes it when the
									// reply arrives.
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												AddThread(Cat_Id+"", strtitle, listThreadData);
											} catch (IOException e) {
												e.printStackTrace();
												// The IOException is caught on the worker thread, so
												// closing the dialog and re-enabling submit are
												// posted back to the UI thread.
												TiebaPublicationActivity.this.runOnUiThread(new Runnable() {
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
					builder.setNegativeButton(getResources().getString(R.string.Cancel),
							new DialogInterface.OnClickListener() {

								@Override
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
				// The reorder screen works from listThreadData and sets ISMJUmp for the way back.
				GetData();
				startActivity(new Intent(ThisActivity, TiebaPublicationOrderActivity.class).putExtra("cat_id", Cat_Id));
			}
		});

		Imageadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add button works while the container holds nine or fewer blocks: at 9 it
				// opens the camera flow, and at 10 it shows the Upto10 toast.
				if(lin.getChildCount()<=9){
					if(!AppUtility.IsNetWorkAvailable(ThisActivity)){
						ToastUtil.showToast(ThisActivity,getResources().getString(R.string.NetWorkError));
					}else{
						requestPermission(v);
						Utility.OpenCamera(TiebaPublicationActivity.this,false,mCropParams,lin,0);
					}
				}else{
					ToastUtil.showToast(TiebaPublicationActivity.this,getResources().getString(R.string.Upto10));
				}
			}
		});
		
		final View view = getLayoutInflater().inflate(R.layout.my_publication_item,null);
		screenWidth=this.getResources().getDisplayMetrics().widthPixels;
		screenHeight=this.getResources().getDisplayMetrics().heightPixels;
		RelativeLayout re=(RelativeLayout) view.
				findViewById(R.id.my_publictaion_contentlines);
		final ImageView pic=(ImageView) 		 view.findViewById(R.id.my_publictaion_img);
		index++;
		pic.setTag(index+"");
		EditText text=(EditText) view.findViewById(R.id.my_publictaion_edtext);
		Button dell=(Button)view.findViewById(R.id.my_publictaion_dell);
		ImageView imgdell=(ImageView)view.findViewById(R.id.my_publictaion_img_dell);
		imgdell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				pic.setPadding(5,5,5,5);
				pic.setImageBitmap(null);
				pic.setTag(null);
			}
		});

		dell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(lin.getChildCount()>1)
				lin.removeView(view);
				else
				ToastUtil.showToast(ThisActivity,getResources().getString(R.string.Least1));
			}
		});
	}




	
	/**
	 * Inflates one block, sets its width to the screen width minus 10 and its top margin to 10,
	 * and appends it to lin. The image tag becomes data.StrBit when data carries a path longer
	 * than 3 characters; null data, or a shorter or null path, gets the no-picture path. For
	 * example, StrBit "" shows the no-picture image.
	 */
	public void AddView(ThreadData data){
		final View view = getLayoutInflater().inflate(R.layout.my_publication_item, null);
		screenWidth=this.getResources().getDisplayMetrics().widthPixels;
		screenHeight=this.getResources().getDisplayMetrics().heightPixels;
		RelativeLayout re=(RelativeLayout) view.
				findViewById(R.id.my_publictaion_contentlines);
		LinearLayout piclinear=(LinearLayout)view.
				findViewById(R.id.my_publictaion_img_linear);
		
		// Styles the picture area with the white and gray_1 colours through
		// Utility.SetDrawableBgColor.
		Utility.SetDrawableBgColor(ThisActivity, piclinear, R.color.white, R.color.gray_1);
		final ImageView pic=(ImageView) 		 view.findViewById(R.id.my_publictaion_img);
		index++;
		pic.setTag(index+"");
		EditText text=(EditText) view.findViewById(R.id.my_publictaion_edtext);
		ImageView imgdell=(ImageView)view.findViewById(R.id.my_publictaion_img_dell);
		Button dell=(Button)view.findViewById(R.id.my_publictaion_dell);
		// Removing a block is refused while it is the only child, which keeps at least one block
		// in the container.
		dell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(lin.getChildCount()>1)
				lin.removeView(view);
				else
				ToastUtil.showToast(ThisActivity,getResources().getString(R.string.Least1));
			}
		});
		// Clearing a block's picture puts the no-picture path back into the tag, so AddThread
		// sends an empty pic field for that block instead of a file.
		imgdell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				pic.setPadding(5,5,5,5);
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory()
						.toString() + "/hgzrt/pic"+"/12311.png", 150, 200),
						pic);
				pic.setTag(Environment.getExternalStorageDirectory()
						.toString() + "/hgzrt/pic"+"/12311.png");
			}
		});
		
		if(data!=null){
			text.setText(data.strtxt);
			if(data.StrBit!=null && data.StrBit.length()>3){
				pic.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(data.StrBit, 150, 200),
						pic);
				pic.setTag(data.StrBit);
			}else{
				imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory()
						.toString() + "/hgzrt/pic"+"/12311.png", 150, 200),
						pic);
				pic.setTag(Environment.getExternalStorageDirectory()
						.toString() + "/hgzrt/pic"+"/12311.png");
			}
		}else{
			imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory()
					.toString() + "/hgzrt/pic"+"/12311.png", 150, 200),
					pic);
			pic.setTag(Environment.getExternalStorageDirectory()
					.toString() + "/hgzrt/pic"+"/12311.png");
		}
		
		// Tapping a picture area stores that block's container in ivClickNow, which later code
		// uses as the target of the crop result and of the AlbumActivity result, and opens the
		// camera flow with true.
		piclinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPermission(v);
				if(!AppUtility.IsNetWorkAvailable(ThisActivity)){
					ToastUtil.showToast(ThisActivity,"网络错误");
				}else{
					ivClickNow= ((LinearLayout)v);
					if(ivClickNow!=null){
						Utility.OpenCamera(TiebaPublicationActivity.this,true,mCropParams,null,999);
					}
				}
			}
		});

		ViewGroup.LayoutParams pare=re.getLayoutParams();
		pare.width=screenWidth - 10;
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 10, 0, 0);
		view.setLayoutParams(lp);

		lin.addView(view);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}





	/**
	 * Appends one block per selected picture, each with no text, then clears the shared selection
	 * so a later resume does not add the same blocks again.
	 */
	private void AddViews() {
			for(int i=0;i<Bimp.tempSelectBitmap.size();i++){
				ThreadData td=new ThreadData();
			td.StrBit=Bimp.tempSelectBitmap.get(i).getImagePath();
			AddView(td);
			}
			Bimp.tempSelectBitmap.clear();

	}

	/**
	 * Returns o cast to T when it is an instance of clazz, and null otherwise; a null o gives
	 * null, because isInstance(null) is false.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T as(Class<T> clazz, Object o) {
		return clazz.isInstance(o) ? (T) o : null;
	}
	
	/**
	 * Walks lin's children in display order, so list index i matches the block's position on
	 * screen. Text is trimmed, and the picture path is read from the ImageView tag.
	 */
	public void GetData(){
		listThreadData.clear();
		for(int i=0;i<lin.getChildCount();i++){
			RelativeLayout re =  (RelativeLayout) lin.getChildAt(i).
					findViewById(R.id.my_publictaion_contentlines);
			ThreadData td=new ThreadData();
			ImageView ivtemp=(ImageView) re.findViewById(R.id.my_publictaion_img);
			EditText edtemp=(EditText) re.findViewById(R.id.my_publictaion_edtext);
			String strtext=edtemp.getText().toString().trim();
			String strbit=(String)ivtemp.getTag();
			td.strtxt=strtext;
			td.StrBit=strbit;
			listThreadData.add(td);
		}
	}
	int point1, point2;


	/**
	 * Builds the multipart form and hands it to MyTask. Text fields go into a LinkedHashMap, which
	 * keeps them in insertion order: dosubmit, title, cat_id, then text[i]. This method removes
	 * entries from the list it is given, and submit passes the shared listThreadData.
	 */
	private void AddThread(String cat_id,String strtitle,List<ThreadData> listThreadData) throws IOException{
		MyTask mTask = new MyTask();
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("title", strtitle);
		entities.put("cat_id", cat_id);

		Map<String, FileBody> files = new HashMap<String, FileBody>();
		// drop blocks that have neither a picture nor text
		for(int i2=0;i2<listThreadData.size();i2++){
			if(listThreadData.get(i2).StrBit.equals(Environment.getExternalStorageDirectory()
					.toString() + "/hgzrt/pic"+"/12311.png") && listThreadData.get(i2).strtxt.trim().equals(""))
			{
				// Stepping i2 back after a removal rechecks the entry that shifted into this slot.
				// For example, with blocks [empty, empty, text], both empty ones go and the text
				// block ends up at index 0, so text[i] and pic[i] are numbered from 0 without
				// gaps.
				listThreadData.remove(i2);
				i2--;
			}
		}

		// Blocks with a picture get a pic[i] file part. Each picture is first compressed by
		// ImageUtil into a new file under the app's files directory; blocks without a picture get
		// pic[i] as an empty text field.
		for (int i = 0; i < listThreadData.size(); i++) {
			entities.put("text[" + i + "]", listThreadData.get(i).strtxt);
			if(!listThreadData.get(i).StrBit.equals(Environment.getExternalStorageDirectory()
					.toString() + "/hgzrt/pic"+"/12311.png")){
				File f = new File(listThreadData.get(i).StrBit);
				long flL=f.length();

				Bitmap bmp=  ImageUtil.compressImageFromFile(listThreadData.get(i).StrBit);
				String strNewFilename  =getFilesDir().getPath() + getPhotoFileNamenot();
				File f1 = new File(strNewFilename);
				// createNewFile returns false when the name already exists, and in that case the
				// compressed bitmap is not written into it.
				if (f1.createNewFile()) {
					ImageUtil.compressBmpToFile(bmp, f1);
				}
				flL=f1.length();
				FileBody filebodyTestImg = new FileBody(f1, "image/jpeg", "utf-8");

				files.put("pic[" + i + "]", filebodyTestImg);


			} else   entities.put("pic[" + i + "]", "");
		}


		MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);
		mTask.SetPostData(postdata);

		// UIRefresh compares the request id with this same value before it reads a post result.
		mTask.request.setId(137);
		String Url = "https://app.forum-site.example/index.php?m=app&c=bar&a=thread_add"+AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	/**
	 * Handles the reply on the UI thread: the loading dialog is closed first, and then each
	 * failure path shows a toast and turns submit back on.
	 */
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if(mydialog!=null)
			mydialog.cancel();
		
		if (request.isOpStatus()) {
			try {
				// Fills SETJSON.postThreadResult. A reply that fails to parse turns submit back on
				// instead of reading an earlier result.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(this,getResources().getString(R.string.network_error_please_resubmit));
				submit.setEnabled(true);
				return;
			}
			// SETJSON.postThreadResult is read only for the request tagged in AddThread; its
			// message is shown whether the post succeeded or not.
			if(request.getId()==137){
				ToastUtil.showToast(this, SETJSON.postThreadResult.getMsg());
				
				if(SETJSON.postThreadResult.getStatus()){
					submit.setEnabled(true);
					isformme=true;
					try {
						startActivity(new Intent(this, CircleoffriendsContentActivity.class)
							.putExtra("blog_id", SETJSON.postThreadResult.getData().getThread_id())
							.putExtra("is_tieba", true).putExtra("tieba_type", Cat_Id));
					} catch (NumberFormatException e) {
						ToastUtil.showToast(this, "ID错误，不能查看");
					}
					
					// After a successful post the screen finishes, even when the
					// NumberFormatException branch above has shown its toast instead of opening
					// the thread.
					finish();
				}else submit.setEnabled(true);
			}
		}else{
			ToastUtil.showToast(this,getResources().getString(R.string.network_error_please_resubmit));
			submit.setEnabled(true);
		}
	}
	
	/**
	 * Finds where a dragged view should be inserted: it returns i1 + 1 for the first child whose
	 * top is above v's top while the next child's top is below it, and otherwise the last index.
	 * With child tops 0, 100 and 200 and v's top at 150, i1 = 1 matches, so 2 is returned.
	 */
	public int getLocation(View v) {
		int i;
		for (int i1 = 0; i1 < lin.getChildCount(); ++i1) {
			View iv = lin.getChildAt(i1);
			View iv2 = lin.getChildAt(i1 + 1);
			if (iv2 != null && iv.getTop() < v.getTop() && iv2.getTop() > v.getTop()) {
				if (point1 < point2) {
					i = i1 + 1;
				} else {
					i = i1 + 1;
				}
				return i;
			}
		}
		i = lin.getChildCount() - 1;
		return i;
	}

	
	/**
	 * Lets a view be dragged vertically: ACTION_DOWN records its top in point1 and the touch
	 * offset, ACTION_MOVE lays it out under the finger's raw Y, and ACTION_UP records point2 and
	 * re-inserts it at the index from getLocation.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		int startX;//相对触摸区域左上角的距离
		int startY;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 获取相对于按钮的坐标.
			int ea = event.getAction();
			int left = 0, top = 0, right = 0, bottom = 0;
			int ecx = (int) event.getRawY();
			switch (ea) {
				case MotionEvent.ACTION_DOWN:
					point1 = v.getTop();
					// 获取相对按钮的坐标.
					startX = (int) event.getX();
					// startY is the finger's distance below the view's top, so during a move the
					// view's top stays that far above the finger.
					startY = ecx - v.getTop();
					break;
				case MotionEvent.ACTION_MOVE:
					v.layout(left - startX, ecx - startY, v.getWidth() + left
									- startX, ecx - startY + v.getHeight());
					v.bringToFront();
					v.postInvalidate();
					break;
				case MotionEvent.ACTION_UP:
					point2 = v.getTop();
					int i = getLocation(v);
					lin.removeView(v);
					lin.addView(v, i);
					break;
			}
		// Returning false leaves the touch events unconsumed, so the view's own handlers still
		// receive them.
		return false;
		}
	};
	
		
}
