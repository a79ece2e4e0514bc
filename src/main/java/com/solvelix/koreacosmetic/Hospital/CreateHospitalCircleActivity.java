/*
 * Screen that creates or edits a hospital circle: the user enters a Chinese and a Korean name, may
 * attach a square avatar, and submits them as a multipart POST. Submitting calls CreateCircle,
 * which starts a MyTask and shows a loading dialog; the reply comes back through UIRefresh, which
 * closes the activity when the server reports success. The avatar takes one of two routes. Camera:
 * capture to tempFile, crop, return. Album: pick, crop, return. Either way onActivityResult stores
 * the cropped bitmap in the ImageView's tag, which is where the submit button reads it.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class CreateHospitalCircleActivity extends BaseActivity implements HandlerCallback {
    /** 用来标识请求照相功能的activity */
    public static final int PHOTOHRAPH = 7;
    /** 用来标识请求gallery的activity */
    public static final int PHOTOZOOM = 8;
    /** 用来标识请求裁剪图片后的activity */
    public static final int PHOTORESOULT = 9;
    /** 选择相机或相册的对话框 */
	private AlertDialog dialogPhotolbumAndCamera;
	/**
	 * Read from the "city" intent extra and sent unchanged as the district_id form field.
	 */
	private String district_id;
	/**
	 * Chooses the URL action, either "create_group" or "edit_group" (see GetIntentData).
	 */
	private String paramA;

    /** 照相的缓存文件 */
    private File tempFile;

    /** 显示头像 */
    ImageView avatar;
    /** Name */
    EditText cn, kr;

    /**
     * Handler given to MyTask and to NETWORKJudge; it is built with this activity as callback, so
     * results arrive in UIRefresh.
     */
    private HandlerCustom LoadDataHandler;
    LinearLayout avatarlinear;
    /*** 取消时返回的resultCode */
    public static final int NONE = 0;
    /*** 图片类型 */
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Loading dialog created lazily by MyDialog and cancelled in UIRefresh.
     */
    private Dialog mydialog;
    /**
     * Within this class it only decides which title is shown.
     */
    String hosptialid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_createcircle_activity);

        LoadDataHandler = new HandlerCustom(CreateHospitalCircleActivity.this);
        //点击  修改医院的时候 储存 ID
        if (getIntent() != null) {
            // A non-empty "ID" extra means an existing hospital is being modified, so the title
            // switches to ModifyHospital.
            hosptialid = (String) getIntent().getExtras().get("ID");
            if (hosptialid != null && !hosptialid.equals("")) {
                Utility.Titleini(ThisActivity, 101017,getResources().getString(R.string.ModifyHospital));
            } else {
                Utility.Titleini(ThisActivity, 101017,getResources().getString(R.string.CreateHospitalCircle));
            }
        }else{
            Utility.Titleini(ThisActivity, 101017,getResources().getString(R.string.ModifyHospital));
	
        }
        cn = (EditText) findViewById(R.id.hospital_createcircle_edittext_cn);
        kr = (EditText) findViewById(R.id.hospital_createcircle_edittext_kr);

        TextView text = (TextView) findViewById(R.id.hospital_createcircle_text);
        text.setText(getResources().getString(R.string.Fill)+getResources().getString(R.string.HospitalName));

        avatar = (ImageView) findViewById(R.id.hospital_createcircle_avatar_img);
        // Inset padding while the placeholder is shown; onActivityResult resets it to zero once a
        // real photo is set.
        avatar.setPadding(30, 30, 30, 30);

        cn.setHint(getResources().getString(R.string.ChineseName));
        kr.setHint(getResources().getString(R.string.KoreaName));

        cn.setHintTextColor(getResources().getColor(R.color.text_gray_2));
        kr.setHintTextColor(getResources().getColor(R.color.text_gray_2));

        Utility.SetDrawableBgColor(ThisActivity, avatar,
                R.color.my_publication_pink, R.color.my_publication_pink);

        // Must run before any submit, because CreateCircle reads district_id and paramA.
        GetIntentData();

        Button submit = (Button) findViewById(R.id.btn_titleMesg_submit);
        submit.setText(getResources().getString(R.string.Finish));
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFastClick guards against double taps sending the request twice.
                if (!Utility.isFastClick()) {
                    Bitmap bmp = null;
                    // The tag holds the uncropped-corner bitmap set in onActivityResult; with no
                    // photo chosen it is null and no avatar part is sent.
                    if (null != avatar.getTag()) {
                        bmp = (Bitmap) avatar.getTag();
                    }
                    CreateCircle(cn.getText().toString().trim(), kr
                            .getText().toString().trim(), bmp);
                }
            }
        });


        /** 创建缓存文件 */
        tempFile = new File(
                Environment.getExternalStorageDirectory()
                        + "/hgzrt/pic/", getPhotoFileName());
        // Tapping the avatar area opens the camera/album chooser; tempFile is already assigned
        // above, so the camera branch always has a target file.
        avatarlinear=(LinearLayout)findViewById(R.id.hospital_createcircle_avatar_linear);
        avatarlinear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!Utility.isFastClick()) {
			    startCramedialog();
				}
			}
		});
    }
    
    private void GetIntentData() {
		district_id=getIntent().getStringExtra("city");
		paramA=getIntent().getStringExtra("paramA");
		// A null or empty paramA means create; any other value, whatever its content, means edit.
		if(paramA==null){
			paramA="create_group";
		}else if("".equals(paramA)){
			paramA="create_group";
		}else{
			paramA="edit_group";
		}
	}

    @SuppressWarnings({ "deprecation" })
	private void CreateCircle(String name, String additional_name,
                              Bitmap avatar) {

        // Rejects only when both names are blank after trimming; for example cn "" and kr "A"
        // still proceeds to the request.
        if ("".equals(name.trim()) && "".equals(additional_name.trim())) {
            ToastUtil.showToast(ThisActivity, getResources().getString(R.string.hospitalsName_CantNull));
        } else {
            MyTask mTask = new MyTask();
            // Text fields of the multipart body; district_id may be null when the "city" extra was
            // absent.
            Map<String, String> entities = new HashMap<String, String>();
            entities.put("name", name);
            entities.put("additional_name", additional_name);
            entities.put("district_id", district_id);

            Map<String, FileBody> files = new HashMap<String, FileBody>();
            // The bitmap is turned into a File at a fixed path by AppUtility.GetBitmapfile and
            // attached as the "avatar" part with type image/jpeg.
            if (avatar != null) {
                File f = AppUtility.GetBitmapfile(
                        avatar, "/hgzrt/pic/IdCardFront.jpg");
                FileBody filebodyTestImg = new FileBody(f, "image/jpeg","utf-8");
                files.put("avatar", filebodyTestImg);// 名字
            }

            MultipartEntity postdata = AppUtility
                    .GetMultipartEntity(entities, files);
            mTask.SetPostData(postdata);
            // 0x105 equals 261, the case UIRefresh matches to handle this reply.
            mTask.request.setId(0x105);// 储存ID 用于在回调中识别此请求

            // 创建或修改医院圈子
            String Url = "https://app.example/?m=app&c=hospital_n&a="+paramA
                    + AppUtility.NTEPARAMETER(CreateHospitalCircleActivity.this);
            // The URL is stored on the request as well as passed to execute, so UIRefresh can hand
            // it to NETWORKJudge on failure.
            mTask.request.setUrl(Url);
            mTask.execute(Url, LoadDataHandler,
                    CreateHospitalCircleActivity.this);
            // Shown after execute; UIRefresh cancels it when the reply arrives.
            MyDialog();
        }

    }

    /**
     * 数据解析
     */
    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Cancels the loading dialog only while it is visible and the activity is not finishing,
        // to avoid touching a dialog of a dead window.
        if (null != mydialog && mydialog.isShowing() && null != ThisActivity
                && !ThisActivity.isFinishing()) {
            mydialog.cancel();
        }
        // For this screen's request, id 261 is not 256, so AppUtility.DialogClose always runs
        // here.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
        }
        if (request.isOpStatus()) {

            // A parse failure is logged and the reply is ignored, so an earlier
            // SETJSON.basebean is never read.
            try {
                SETJSON.JSONResolveNew(CreateHospitalCircleActivity.this,
                        request);
            } catch (Exception e) {

                e.printStackTrace();
                return;
            }
            // Only id 261 (the create/edit request) is acted on; other ids are parsed and then
            // ignored.
            switch (request.getId()) {
                case 261:
                    ToastUtil.showToast(CreateHospitalCircleActivity.this, SETJSON.basebean.getMsg());
                    // The message is toasted whatever the status; the screen closes only when the
                    // status is true, so on failure the user can correct the form and resubmit.
                    if (SETJSON.basebean.getStatus()) {
                        this.finish();
                    }
                    break;
            }

        } else {
            // Unsuccessful requests go to AppUtility.NETWORKJudge together with their URL, id and
            // LoadDataHandler.
            AppUtility.NETWORKJudge(request, request.getUrl(),
                    request.getId(), LoadDataHandler, this,
                    false, true, null);
        }
    }

    /** 使用系统当前日期加以调整作为照片的名称 */
    public static String getPhotoFileName() {
        // The quoted 'IMG' is literal text, so names look like IMG_ followed by date and time to
        // the second, plus .jpg.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 从相册或者相机选择图片
     */
    private void startCramedialog() {
        // Built once and reused; the item index decides the route, 0 for camera and anything else
        // for album.
        if (dialogPhotolbumAndCamera == null) {

            dialogPhotolbumAndCamera = new AlertDialog.Builder(ThisActivity)
                    .setItems(
                            new String[] { getResources().getString(R.string.Camera),
                                    getResources().getString(R.string.Album) },
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    if (which == 0) {
                                        // 通过系统提供的方法来照相
                                        Intent intent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        // 设置缓存文件路径并在IMAGE_CAPTURE中返回。
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(tempFile));
                                        // The camera writes into tempFile via EXTRA_OUTPUT, so its
                                        // result intent is not needed; onActivityResult crops
                                        // tempFile instead.
                                        startActivityForResult(intent, PHOTOHRAPH);
                                    } else {
                                        // 如果是按了选择 从相册里选择
                                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                                        // Restricts the picker to images on external storage; the
                                        // chosen Uri returns in the result intent's data.
                                        intent.setDataAndType(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                IMAGE_UNSPECIFIED);
                                        startActivityForResult(intent, PHOTOZOOM);

                                    }
                                }
                            }).create();
        }

        // Prevents a second show call while the chooser is already open.
        if (!dialogPhotolbumAndCamera.isShowing()) {
            dialogPhotolbumAndCamera.show();
        }
    }

    /**
     * Chains picker results. Camera (7) or album (8) goes to the crop activity, whose result (9)
     * supplies the final bitmap. A resultCode of 0 (cancel) stops the chain at any step.
     */
    @Override
    // 相机和相册选择后返回的数据
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {

        // 如果是点的取消，则直接返回，否则resultCode会为一个0
        if (resultCode != NONE) {
            // 如果返回的requestCode是PHOTOHRAPH也就是 调用照相机返回的数据
            if (requestCode == PHOTOHRAPH) {

                // 调用剪切是因为 如果没有保存的话 这个uri获取不到
                // 照相就必须为保存照片
                // 也就是剪切的时候有数据能带到 发送接口的时候才能提交
                startPhotoZoom(Uri.fromFile(tempFile));
            } else {
                // Checked after the camera branch because the camera result may carry no intent,
                // while album and crop results need one.
                if (null == data) {
                    return;
                }

                // 通过系统选择后传过来携带的Uri
                if (requestCode == PHOTOZOOM) {
                    startPhotoZoom(data.getData());
                }
                // The crop result carries the bitmap itself in the "data" extra, because
                // startPhotoZoom sets return-data to true.
                if (requestCode == PHOTORESOULT) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);



                        // Removes the placeholder padding and pink background so the photo fills
                        // the view.
                        avatar.setPadding(0, 0, 0, 0);
                        avatar.setBackgroundResource(R.color.transparent);
                        // The rounded copy is only for display; if rounding returns null the plain
                        // photo is shown instead.
                        Bitmap photocach= Utility.toRoundCorner(photo, 500);

                        if (null != photocach) {
                            avatar.setImageBitmap(photocach);
                        } else {
                            avatar.setImageBitmap(photo);
                        }

                        // The raw cropped bitmap, not the rounded copy, is what the submit button
                        // uploads.
                        avatar.setTag(photo);
                    }
                }
            }
        }
    }

    /**
     * 进入裁剪页面
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // Equal aspect values force a square crop.
        intent.putExtra("aspectY", 1);
        //裁剪的图片的大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 设置是否返回数据
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        // Output is 300 by 300 pixels, small enough to return inline as the "data" extra read in
        // onActivityResult.
        startActivityForResult(intent, PHOTORESOULT);



    }




	/**
	 * Reuses one loading dialog across submissions and shows it only if it is not already visible.
	 */
	private void MyDialog() {
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
	}

}
