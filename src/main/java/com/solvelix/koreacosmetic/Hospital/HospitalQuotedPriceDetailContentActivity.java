/*
 * Shows a paged thread of posts for one hospital quoted-price item, chosen by the blog_id intent
 * extra, and lets the user reply with text or a cropped photo. onCreate sets up the title bar, the
 * list and the reply bar, then requests page 1 under request id 232. HandlerCustom hands every
 * response to UIRefresh, which parses it through SETJSON and, depending on OpType, either replaces
 * the list or appends to it, while collecting image URLs into listpics for the adapter. Replies go
 * through GeiLou as request id 234, and a successful reply is appended to the shown list. Page and
 * OpType are shared between the request methods and UIRefresh, so a response is merged according
 * to the mode that was set when its request was sent.
 */
package com.solvelix.koreacosmetic.Hospital;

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
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelio.BasePhotoCropActivity;
import com.zendelio.CropHelper;
import com.zendelio.CropParams;
import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.CricleoffriendsContent;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.PostContent;
import com.solvelix.bean.Post_list;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentAdapter;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.koreacosmetic.My.Righttop_Dialog;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class HospitalQuotedPriceDetailContentActivity extends BasePhotoCropActivity
                                                    implements HandlerCallback
{
	private static String ConstStrURL;
	private HandlerCustom LoadDataHandler;
	private Dialog loading;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older instance never clears a newer one.
	 */
	public static HospitalQuotedPriceDetailContentActivity detailcontentactivity;
	/**
	 * A 60dp blank footer that is added once, when the last page arrives; keeping it means later
	 * last-page responses add no second footer.
	 */
	private View spacerFooter;

	CustomListView CusList;
	CircleoffriendsContentAdapter Adapter;
	/**
	 * Selects how UIRefresh merges the next 232 response: 11320 and 11322 replace the list and
	 * build a new adapter, and 11321 appends to the existing one.
	 */
	int OpType;
	/**
	 * The next page to request. It starts at 1 and goes up after every successful 232 response, so
	 * load-more always asks for the page after the last one shown.
	 */
	int Page;
    List<Post_list> Hlistdata;

    private Button btnlogin;
    private View menu;
	private String blog_id;
	private String classification_id;
	
	private boolean candel=false;
	
	public static boolean isJumpMe=false;
	public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private EditText edittext;
    
    /**
     * Read by the base class through getCropParams; the camera click sets a 3:2 aspect and a
     * 1200x800 output before the chooser opens.
     */
    CropParams mCropParams = new CropParams();
    
    public static Bitmap theSendbmp;
    private int crop=300;
    private static final int PHOTO_REQUEST_CUT = 3;
    private boolean LoginState=false;
    
    String strurl;
    public Button submit;
    private AlertDialog dialog;
    private AlertDialog dialog1;
    private File tempFile;
    private File sdcardTempFile;
    String name;
    /**
     * Image URLs gathered from the loaded posts in list order; it is cleared only by the reload in
     * onResume, and each load-more appends to it.
     */
    private List<String> listpics=new ArrayList<String>();
    
    
    /**
     * Also dismisses the shared progress dialog so it does not stay up after this window is gone.
     */
    @Override
	protected void onDestroy() 
    {
		super.onDestroy();
		if(detailcontentactivity==this)
		{
			detailcontentactivity=null;
		}
		if(AppUtility.mypDialog!=null)
		{
			AppUtility.mypDialog.dismiss();
		}
	}
    /**
     * Ini and DownIni must run before the first request, because UIRefresh uses CusList and
     * submit; GetIntentData must run before it too, because the URL embeds blog_id.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_circleoffriends_customlitview_activity);
		LoadDataHandler=new HandlerCustom(HospitalQuotedPriceDetailContentActivity.this);
		detailcontentactivity=this;
		Utility.Titleini(ThisActivity, 101018, getResources().getString(R.string.GotoTop));
		tempFile=new File(Environment.getExternalStorageDirectory(), "/hgzrt/pic/"+getPhotoFileName());
		//实现点击返回顶部方法
		TextView text_title=(TextView)findViewById(R.id.text_title);
		text_title.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Adapter.notifyDataSetChanged();
				CusList.setSelection(0);
			}
		});
		menu=findViewById(R.id.Imgbtn_titleMenu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// The favourite flag is read from the most recently parsed content response, so it
				// reflects the last load.
				startActivity(new Intent(ThisActivity, Righttop_Dialog.class)
				.putExtra("ShareCircleType", "21")
				.putExtra("is_fav", SETJSON.circleooffriendcontent.getData().getIs_fav())
				.putExtra("classification_id", classification_id)
				.putExtra("thetype", 6)
				.putExtra("blog_id", blog_id)
				.putExtra("candel",candel)
				.putExtra("paramsdel", "&c=hospital_n&a=price_del"));
			}
		});
		btnlogin=(Button)findViewById(R.id.btn_titleMesg_submit);
		btnlogin.setText(getResources().getString(R.string.login));
		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ThisActivity, LoginActivity.class);
				ThisActivity.startActivity(intent);
			}
		});
		Ini();
		DownIni();
		GetIntentData();
		
		OpType=11320;
		Page=1;
		GetCircleoffriendsContent(Page);
	}

	/**
	 * When Righttop_Dialog.isformme is set and data has already been loaded, clears the posts and
	 * image URLs and reloads page 1 as an initial load, then resets the flag so the reload happens
	 * once.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if(Righttop_Dialog.isformme&&Hlistdata!=null)
		{
			Hlistdata.clear();
			listpics.clear();
			OpType=11320;
			Page=1;
			GetCircleoffriendsContent(Page);
			Righttop_Dialog.isformme=false;
		}
		if(OpType != 11321 || OpType != 11322){
			ResumeIniTitle();
		}
	}

	private void Ini() 
	{
		CusList=(CustomListView)findViewById(R.id.base_custonlist);
		CusList.setCanRefresh(false);
		CusListIni();
	}
	
	/**
	 * Pull-to-refresh is off; load-more switches to append mode and requests the current Page.
	 */
	private void CusListIni() 
	{
		CusList.setCanRefresh(false);
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener()
			{
				@Override
				public void onLoadMore() 
				{
					OpType = 11321;
					GetCircleoffriendsContent(Page);
				}
			});
	}
	
	/**
	 * Chooses between the menu and the login button from the application-wide login flag, while
	 * IniTitle makes the same choice from the server's is_login value "2".
	 */
	private void ResumeIniTitle()
	{
		if(MyApplication.applicationContext.islogin){
			menu.setVisibility(View.VISIBLE);
			btnlogin.setVisibility(View.GONE);
		}else {
			btnlogin.setVisibility(View.VISIBLE);
			menu.setVisibility(View.GONE);
		}
	}
	private void IniTitle()
	{
		if("2".equals(SETJSON.circleooffriendcontent.getData().getIs_login())){
			menu.setVisibility(View.VISIBLE);
			btnlogin.setVisibility(View.GONE);
		}else {
			btnlogin.setVisibility(View.VISIBLE);
			menu.setVisibility(View.GONE);
		}
			
	}
	
	private void GetIntentData() {
		blog_id = getIntent().getStringExtra("blog_id");
		classification_id=getIntent().getStringExtra("classification_id");
	}
	
	/**
	 * Sends a GET request with the page, the sort order from Righttop_Dialog.post_order and 20
	 * posts per page; id 232 routes the result to the list branch of UIRefresh.
	 */
	private void GetCircleoffriendsContent(int Page) 
	{
		String strurl="https://api.clinicapp.example/?m=app&c=hospital_n&a=price_content&blog_id="
				+blog_id+"&page="+Page+"&post_order="+Righttop_Dialog.post_order+"&pagesize=20"
				+AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(strurl, 232, LoadDataHandler, ThisActivity, true, false);
	}
	
	/**
	 * Styles the reply bar. Submit sends a text reply of type "1", and the camera sets the crop
	 * parameters and opens the chooser, whose cropped result comes back through onPhotoCropped.
	 */
	private void DownIni() 
	{
		View down=findViewById(R.id.my_circleoffiends_down);
		down.setBackgroundResource(R.color.service_title_pink);
		ImageView camera=(ImageView)down.findViewById(R.id.tiebarreturntext_lin_tiebarreturntext);
		camera.setImageResource(R.drawable.base_camera_white);
		edittext=(EditText)down.findViewById(R.id.tiebarreturntext_lin_edittext);
		edittext.setBackgroundResource(R.drawable.base_round_5);
		Utility.SetDrawableBgColor(ThisActivity, edittext, R.color.white, R.color.white);
		submit=(Button)down.findViewById(R.id.btnsubmit);
		submit.setTextColor(getResources().getColor(R.color.service_title_pink));
		submit.setTextSize(14);
		submit.setBackgroundResource(R.color.white);
		submit.setText(getResources().getString(R.string.Finish));
	
		
		submit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				GeiLou(blog_id,"1",edittext.getText().toString(),null);
			}
		});
		
		camera.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				CropHelper.isCircleoffriends=true;
				mCropParams.aspectX=3;
				mCropParams.aspectY=2;
				mCropParams.outputX=1200;
				mCropParams.outputY=800;
				OpenCameraRoll();
			}
		});
	}
	
	/**
	 * Runs for each response and re-enables submit every time; parse errors are only printed, and
	 * the branch is then chosen by request id.
	 */
	@Override
	public void UIRefresh(HttpRequestInfo request)
	{
		submit.setEnabled(true);
		if (request.isOpStatus()) 
		{
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (request.getId() == 232) 
			{
				// An early return here also skips the dialog closing at the end of the method.
				if (SETJSON.circleooffriendcontent==null) 
				{
					return;
				}
				if (SETJSON.circleooffriendcontent.getStatus()) 
				{
					if(SETJSON.circleooffriendcontent.getData().getPrivilege()!=null)
					{
					      candel=SETJSON.circleooffriendcontent.getData().getPrivilege().getCan_del()||SETJSON.circleooffriendcontent.getData().getPrivilege().getCan_del();
					}
					
					CricleoffriendsContent data = SETJSON.circleooffriendcontent;
					// When has_next is false, the list is marked as last and the spacer footer is
					// added if none exists yet.
					if (data.getData().getHas_next()) 
						CusList.Islast(false);
					else 
					{
						CusList.Islast(true);
						if(spacerFooter==null)
						{
							TextView text=new TextView(ThisActivity);
							AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,Utility.dip2px(ThisActivity, 60));
							text.setLayoutParams(params);
							CusList.addFooterView(text);
							spacerFooter=text;
						}
					}
					
					List<Post_list> listdata = data.getData().getPost_list();
					// Incremented before merging: after the first load Page becomes 2, so the next
					// load-more fetches page 2.
					Page=Page+1;
					switch(OpType)
					{
					case 11320 :
						IniTitle();
						Hlistdata=listdata;
						AddPicUrl(Hlistdata);
						Adapter=new CircleoffriendsContentAdapter(ThisActivity,listdata,blog_id,false,listpics,SETJSON.circleooffriendcontent.getData().getCan_save());
						CusList.setAdapter(Adapter);
						Adapter.notifyDataSetChanged();
						break;
					case 11322 :
						Hlistdata=listdata;
						AddPicUrl(Hlistdata);
						Adapter=new CircleoffriendsContentAdapter(ThisActivity,listdata,blog_id,false,listpics,SETJSON.circleooffriendcontent.getData().getCan_save());
						CusList.setAdapter(Adapter);
						Adapter.notifyDataSetChanged();
						break;
					case 11321 :
						// Adds the new posts to the list the adapter already holds, and only the
						// new posts' URLs go into listpics, so earlier images are not listed
						// twice.
						Hlistdata.addAll(listdata);
						AddPicUrl(listdata);
						Adapter.notifyDataSetChanged();
						CusList.onLoadMoreComplete();
						break;
					}
				} 
				else
				{
					// A failed status shows the server message and closes the screen.
					ToastUtil.showToast(ThisActivity, SETJSON.circleooffriendcontent.getMsg());
					finish();
				}
			}
			// On success the returned post is wrapped as a Post_list and added at the end, and the
			// input is cleared.
			if (request.getId() == 234) 
			{
				ToastUtil.showToast(ThisActivity, SETJSON.ccffpost.getMsg());
				if(SETJSON.ccffpost.getStatus() ){
					Hlistdata.add(new Post_list(SETJSON.ccffpost.getData()));
					//刷新
					edittext.setText("");
					Adapter.notifyDataSetChanged();
				}
			}
			
		} 
		else
		{
			// Network failures are handed to AppUtility.NETWORKJudge with the same id and handler.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, this, false, true, null);
		}
		
		// The loading dialogs are closed for every id except 256.
		if (request.getId()!=256) 
		{
			AppUtility.DialogClose();
			if (loading != null&&loading.isShowing() && ThisActivity != null&& !ThisActivity.isFinishing())
				loading.cancel();
		}
	}
	

	/**
	 * Empty text with no picture shows the NoReply toast. Text is posted as a form string, while a
	 * picture is written to a file and sent as multipart with the field "pic". Id 234 and the URL
	 * are set on the task's request so that UIRefresh can route the result.
	 */
	private void GeiLou(String blog_id, String type, String content, Bitmap pic)
	{
		if(!content.equals("")|| pic != null)
		{
			if (loading == null)
				loading = AppUtility.createLoadingDialog(this);
			if (!loading.isShowing())
				loading.show();
			Map<String, String> entities = new HashMap<String, String>();
			MyTask mTask = new MyTask();
			entities.put("dosubmit", "1");
			String Url = "https://api.clinicapp.example/?m=app&c=blog&a=post_add"+AppUtility.NTEPARAMETER(ThisActivity);
			if (type.equals("1")) 
			{
				// Encode the reply so characters like '&' cannot add extra form fields
				String encodedContent;
				try {
					encodedContent = URLEncoder.encode(content, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// Java always supports UTF-8, so this fallback is not expected to run.
					encodedContent = content;
				}
				String strpost="&dosubmit=1&blog_id=" + blog_id + "&type=" + type+ "&content=" + encodedContent;
				mTask.SetPostData(strpost);
			} 
			else 
			{
				entities.put("blog_id", blog_id);
				entities.put("type", type);
				Map<String, FileBody> files = new HashMap<String, FileBody>();
				// The same file path is used for every picture reply and is overwritten each time.
				File f = AppUtility.GetBitmapfile(pic,"/hgzrt/pic/IdCardFront.jpg");
				FileBody filebodyTestImg = new FileBody(f, "image/jpeg","utf-8");
				files.put("pic", filebodyTestImg);
				MultipartEntity postdata = AppUtility.GetMultipartEntity(entities,files);
				mTask.SetPostData(postdata);
			}
			mTask.request.setId(234);
			mTask.request.setUrl(Url);
			mTask.execute(Url, LoadDataHandler, this);
		}
		else
		{
			submit.setEnabled(true);
			ToastUtil.showToast(ThisActivity, getResources().getString(R.string.NoReply));
		}
	}

	private void sentPicToNext(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null)
		{
			Bitmap photo = bundle.getParcelable("data");
			ByteArrayOutputStream baos = null;
			try
			{
				baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] photodata = baos.toByteArray();
				System.out.println(photodata.toString());
			} catch (Exception e) {
				e.getStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * The chooser is built once and reused. Item 0 takes a photo and any other item picks from the
	 * album; on API 19 and above plain capture or pick intents are used, and below that
	 * CropHelper's intents are used, with four distinct request codes.
	 */
	private void OpenCameraRoll()
	{
		if (dialog1 == null) 
		{
			dialog1 = new AlertDialog.Builder(ThisActivity).
					setItems(
							new String[] {
									getResources().getString(R.string.Camera),
									getResources().getString(R.string.Album) },
						new DialogInterface.OnClickListener()
				{
				public void onClick(DialogInterface dialog, int which) 
				{
					try
					{
						if (0 == which) 
						{
							CropHelper.isCame=true;
							if(Build.VERSION.SDK_INT>=19)
							{
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						        // The camera writes the full image to mCropParams.uri, the
						        // location the crop step works from.
						        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
						        startActivityForResult(intent, 130);
							}
							else
							{
								Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
				                startActivityForResult(intent, 128);
							}
						} 
						else 
						{
							CropHelper.isCame = false;
							if(Build.VERSION.SDK_INT>=19)
							{
								Intent intent = new Intent(Intent.ACTION_PICK, null);
				                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				                startActivityForResult(intent, 126);
							}
							else
							{
								Intent intent = CropHelper.buildCropFromGalleryIntent(mCropParams);
				                startActivityForResult(intent, 127);
							}
						}
					} 
					catch (ActivityNotFoundException e)
					{
						ToastUtil.showToast(ThisActivity,getResources().getString(R.string.CantOpenAlbum));
					}
				}
			}).create();
		}
		if (!dialog1.isShowing())
			dialog1.show();
	}
	/**
	 * The base class takes its crop settings from here, so the values set in the camera click
	 * apply to the next crop.
	 */
	@Override
	public CropParams getCropParams() 
	{
		return mCropParams;
	}
	/**
	 * A null URI is ignored; otherwise the decoded bitmap is sent as a picture reply of type "2"
	 * with empty text.
	 */
	@Override
	public void onPhotoCropped(Uri uri) 
	{
		if(uri!=null)
		{
			Bitmap bitmap =decodeUriAsBitmap(uri);
			GeiLou(blog_id, "2", "", bitmap);
		}
	}
	/**
	 * Walks each post's content parts and keeps the content of every part of type "2"; posts with
	 * null content are skipped. For example, a post with a text part and an image part followed by
	 * a post with one image part adds two URLs, in that order.
	 */
	private void AddPicUrl(List<Post_list> hlistdata2)
	{
		for (int i = 0; i < hlistdata2.size(); i++) 
		{
			if(hlistdata2.get(i).getPost_content()!=null)
			{
				for (int j = 0; j < hlistdata2.get(i).getPost_content().size(); j++) 
				{
					if("2".equals(((PostContent) hlistdata2.get(i).getPost_content().get(j)).getType()))
					{
						listpics.add(((PostContent) hlistdata2.get(i).getPost_content().get(j)).getContent());
					}
				}
			}
			
		}
	}
}
