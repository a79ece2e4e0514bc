/*
 * Builds a question post from a title, age, phone, a sex choice and a vertical list of up to ten
 * rows inside the static container lin, where each row holds text and one picture. Each row's
 * picture ImageView carries a String tag: the file path of the chosen image, or a placeholder path
 * under external storage when no image is set. Images come from the camera, returned through the
 * crop base class to onPhotoCropped, or from AlbumActivity, read back from Bimp.tempSelectBitmap
 * in onResume. isCameAddOne and ivClickNow decide whether a new image appends a row or fills the
 * row that was tapped. On submit, GetData copies the rows into the shared listThreadData,
 * AddThread drops rows that are fully empty, recompresses the images and posts a multipart form
 * through MyTask, and UIRefresh handles the reply.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * HandlerCallback lets MyTask report the finished request back through UIRefresh; the crop base
 * class reads getCropParams and calls onPhotoCropped.
 */
public class QuestionPublicationActivity extends BasePhotoCropActivity implements HandlerCallback {

    /**
     * Created in onCreate and passed with this to MyTask.execute, so replies reach UIRefresh.
     */
    private HandlerCustom LoadDataHandler;
    final static public int NONE = 0;
    final static public int PHOTOHRAPH = 1;// 拍照
    final static public int PHOTOZOOM = 2; // 缩放
    final static public int PHOTORESOULT = 3;// 结果
    final static private int CROP_BIG_PICTURE = 4;
    final static public String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Set to true only after the server accepts the post, just before finish; it is static, so the
     * value outlives this activity, and nothing here resets it.
     */
    static public boolean isformme = false;
    /**
     * Read from the "Tiebanum" extra, forwarded to the order screen as "cat_id" and handed to
     * AddThread.
     */
    private int Cat_Id;
    private Dialog mydialog;
    private File tempFile;
    private int screenWidth = 0, screenHeight = 0;
    /**
     * Static, so the order screen and later instances see the same rows; GetData rebuilds it from
     * the layout, and ini replays it when the order screen raises ISMJUmp.
     */
    public static List<ThreadData> listThreadData;
    /**
     * Static, but ini looks it up again on each resume, so it always points at the current
     * layout's container.
     */
    public static LinearLayout lin;
    EditText ed;
    TextView editor;
    Button submit;
    ImageView Imageadd;
    NetWorkImage imageloader;
    /**
     * dialog serves the add button and dialog1 serves the row pictures; each is built once on
     * first use and then reused.
     */
    private AlertDialog dialog, dialog1;
    /**
     * Bumped for every inflated row; its string is the picture's first tag, which AddView then
     * overwrites in every branch.
     */
    private int index = 0;
    private Bitmap bp;
    private LinearLayout ivClickNow;
    /**
     * sex holds the form value sent to the server: "2" for rbman and "1" for rbwoman, with "2" set
     * in onCreate.
     */
    private String sex, age, name;
    private RadioGroup rgsex;
    EditText publication_edittext_age, publication_edittext_phonetext;
    private HashMap<String, SoftReference<Bitmap>> cacheBit;
    /**
     * Shared by getCropParams and both camera branches; each camera choice overwrites uri with a
     * new file, so the base class works on the latest capture.
     */
    CropParams mCropParams = new CropParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // InitProperty runs first and needs the launching intent to carry an extras bundle; a
        // missing bundle makes getInt fail on null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_publication_listview);
        InitProperty();
        // Each new instance starts with an empty shared list, so rows from an earlier instance are
        // not replayed.
        listThreadData = new ArrayList<>();
        LoadDataHandler = new HandlerCustom(this);
        Utility.Titleini(ThisActivity, 101017,
                ("提 问").toString());
        LinearLayout blacks = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
        cacheBit = new HashMap<String, SoftReference<Bitmap>>();
        imageloader = new NetWorkImage(this);
        // A crop result that arrives before the add button's camera choice fills the tapped row
        // instead of appending one.
        isCameAddOne = false;
        // The back button finishes directly; rows are not saved to listThreadData on this path.
        blacks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanBitmapData();
                ThisActivity.finish();
            }
        });
        // Looked up once here because ini, which runs on every resume, needs it to pick a default
        // and attach its listener; the default "2" matches rbman.
        rgsex = (RadioGroup) findViewById(R.id.rgsex);
        this.sex = "2";

        // 初始化样式
        ToastUtils.initStyle(new ToastWhiteStyle());
        // 初始化工具类
        ToastUtils.init(getApplicationContext());
    }

    /**
     * The crop base class asks for these params to learn the target uri of the capture it crops.
     */
    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }



    /**
     * A null uri is ignored. With isCameAddOne set, the capture came from the add button and
     * becomes a new row. Otherwise it goes into the row saved in ivClickNow: a 150 by 200
     * thumbnail is shown and the tag is set to the path, which is what GetData later reads.
     */
    @Override
    public void onPhotoCropped(Uri contentUri) {
        if (contentUri != null) {
            if (isCameAddOne) {
                isCameAddOne = false;
                AddView(new ThreadData("", contentUri.getPath()));
            } else {
                LinearLayout linearlayout = (LinearLayout) ivClickNow
                        .findViewById(R.id.my_publictaion_img_linear);
                ImageView imageview = (ImageView) ivClickNow
                        .findViewById(R.id.my_publictaion_img);
                imageview.setVisibility(View.VISIBLE);
                imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(contentUri.getPath(),
                        150, 200), imageview);
                imageview.setTag(contentUri.getPath());
            }
        }
    }

    /**
     * Precondition: the intent extras must contain "Tiebanum"; Bundle.getInt returns 0 when only
     * the key is absent.
     */
    private void InitProperty() {
        Bundle bundle = getIntent().getExtras();
        Cat_Id = bundle.getInt("Tiebanum");
    }

    /**
     * True only between choosing the camera from the add button's chooser and the next crop
     * result, which clears it.
     */
    private boolean isCameAddOne = false;

    /**
     * Asks for the storage permission group and reports through toasts; a permanent denial (quick)
     * opens the app's settings page. The request is answered later through the callback, so
     * callers go on to open their chooser without waiting for the result.
     */
    public void requestPermission(View view) {
        XXPermissions.with(this)
                .constantRequest()
                //多个权限
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                        } else {
                            ToastUtils.show("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtils.show("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(QuestionPublicationActivity.this);
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Takes a View so it can act as a click handler; it only reports the current storage
     * permission state in a toast.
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

    /**
     * Runs on first show and on every return from the camera, album or order screen. ini rebinds
     * the views and listeners, and an empty list gets one blank placeholder row so the form never
     * shows zero rows.
     */
    @Override
    protected void onResume() {

        super.onResume();
        ini();
        if(lin.getChildCount()==0){
            AddView(null);
        }
        // When AlbumActivity.isClick is set, only the first selected image goes into the tapped
        // row (ivClickNow) and the whole selection is then cleared. As a result, the AddViews
        // check below only appends rows for selections made without that flag.
        if (AlbumActivity.isClick) {
            AlbumActivity.isClick = false;
            if (Bimp.tempSelectBitmap.size() != 0) {
                LinearLayout linearlayout = (LinearLayout) ivClickNow
                        .findViewById(R.id.my_publictaion_img_linear);
                ImageView imageview = (ImageView) ivClickNow
                        .findViewById(R.id.my_publictaion_img);
                imageview.setVisibility(View.VISIBLE);
                imageloader.DisplayImage(
                        TheThumbnail.getImageThumbnailstr(Bimp.tempSelectBitmap.get(0)
                                .getImagePath(), 150, 200), imageview);
                imageview.setTag(Bimp.tempSelectBitmap.get(0).getImagePath());
            }
            Bimp.tempSelectBitmap.clear();
        }
        // Any images still in the selection each become a new row; AddViews clears the selection
        // so the next resume does not add them again.
        if (Bimp.tempSelectBitmap.size() != 0) {
            AddViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void CleanBitmapData() {
    }

    /**
     * Called on every resume; setOnClickListener and setOnCheckedChangeListener replace the
     * previous listener, so handlers do not pile up.
     */
    private void ini() {
        ed = (EditText)this.findViewById(R.id.publication_edittext);
        publication_edittext_age = (EditText) this
                .findViewById(R.id.publication_edittext_age);
        publication_edittext_phonetext = (EditText) this
                .findViewById(R.id.publication_edittext_phonetext);
        lin = (LinearLayout)this.findViewById(R.id.pubilcation_lin);
        Imageadd = (ImageView)this.findViewById(R.id.publication_btn_add);
        submit = (Button)this.findViewById(R.id.btn_titleMesg_submit);
        editor=(TextView)this.findViewById(R.id.publication_editor);
        submit.setText(getResources().getString(R.string.Finish));
        // Return from the order screen: the flag is cleared first so the replay runs once. Each
        // saved row is copied into a fresh ThreadData before AddView appends it after the rows
        // already in lin.
        if (QuestionPublicationOrderActivity.ISMJUmp) {
            QuestionPublicationOrderActivity.ISMJUmp = false;
            if (listThreadData != null) {
                for (int i = 0; i < listThreadData.size(); i++) {
                    ThreadData td = new ThreadData();
                    td.bit = listThreadData.get(i).bit;
                    td.StrBit = listThreadData.get(i).StrBit;
                    td.strtxt = listThreadData.get(i).strtxt;
                    AddView(td);
                }
            }
        }
        // Picks rbman when nothing is checked. The listener is attached afterwards, so this does
        // not fire it, but sex is already "2" from onCreate.
        if (rgsex.getCheckedRadioButtonId() == -1) {
            ((RadioButton) findViewById(R.id.rbman)).setChecked(true);
        }
        rgsex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbman:
                        sex = "2";
                        break;
                    case R.id.rbwoman:
                        sex = "1";
                        break;
                }
            }
        });

        // submit is disabled at once to block double taps, and every rejecting branch below turns
        // it on again. Checks run in order: non-empty title, then GetData, then a lone row with
        // empty text is rejected (TEST = 1), then zero rows are rejected, then a confirm dialog.
        // For example, one row with a photo but no text is rejected, while two rows with no text
        // both pass to the dialog.
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit.setEnabled(false);
                String strtitle = ed
                        .getText().toString().trim();
                if ("".equals(strtitle.trim())) {
                    ToastUtil.showToast(QuestionPublicationActivity.this,
                            getResources().getString(R.string.NameCantBeEmpty));
                    submit.setEnabled(true);
                } else {
                    GetData();
                    int TEST = 0;
                    if (listThreadData.size() == 1) {
                        if (listThreadData.get(0).strtxt.equals("")) {
                            TEST = 1;
                        }
                    }
                    if (TEST == 1) {
                        ToastUtil.showToast(QuestionPublicationActivity.this, getResources().getString(R.string.ContentCantBeEmpty));
                        submit.setEnabled(true);
                    } else {
                        if (listThreadData.size() == 0) {
                            ToastUtil.showToast(QuestionPublicationActivity.this, getResources().getString(R.string.ContentCantBeEmpty));
                            submit.setEnabled(true);
                        } else {
                            ed = (EditText) QuestionPublicationActivity.this
                                    .findViewById(R.id.publication_edittext);
                            if ("".equals(ed.getText().toString().trim())) {
                                ToastUtil.showToast(QuestionPublicationActivity.this, getResources().getString(R.string.NameCantBeEmpty));
                                submit.setEnabled(true);
                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        QuestionPublicationActivity.this);
                                builder.setMessage(getResources().getString(R.string.ItsPost));
                                builder.setTitle(getResources().getString(R.string.Prompt));
                                builder.setPositiveButton(getResources().getString(R.string.Confirm),
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                // strtitle was captured before the dialog opened;
                                                // AddThread prunes the listThreadData it is given in
                                                // place.
                                                try {
                                                    AddThread(Cat_Id + "",
                                                            strtitle,
                                                            listThreadData);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                builder.setNegativeButton(
                                        getResources().getString(R.string.Cancel),
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // Cancelling the confirm dialog makes the form
                                                // submittable again.
                                                submit.setEnabled(true);
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                            }
                        }
                    }
                }
            }
        });
        // GetData saves the current rows into the static list first, so the order screen can read
        // them and ini can rebuild the rows when ISMJUmp comes back set.
        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetData();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();// 创建Bundle对象
                bundle.putInt("cat_id", Cat_Id);// 装入数据
                intent.putExtras(bundle);
                intent.setClass(ThisActivity, QuestionPublicationOrderActivity.class);
                startActivity(intent);
            }
        });
        // The chooser opens only while the list has at most 9 rows, so one camera capture brings
        // it to 10 at most; for example, 9 rows opens it and 10 rows shows the "at most 10" toast.
        // The album gets the current row count as "AlreadyHave".
        Imageadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestPermission(v);
                if (lin.getChildCount() <= 9) {
                    if (!AppUtility.IsNetWorkAvailable(ThisActivity)) {
                        ToastUtil.showToast(ThisActivity,"网络错误");                    } else {
                        if (dialog == null) {

                            dialog = new AlertDialog.Builder(ThisActivity).setItems(
                                    new String[]{"照相机", "相册"},
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            try {
                                                if (which == 0) {
                                                    // Each capture targets a new file under external
                                                    // storage "/hgzrt/pic/". isCameAddOne makes
                                                    // onPhotoCropped append a row, and CropHelper.isCame
                                                    // is raised for the crop helper. On API 19 and above
                                                    // the capture intent is built directly with an
                                                    // "output" extra; older devices use
                                                    // CropHelper.buildCaptureIntent. Both use request
                                                    // code 127.
                                                    mCropParams.uri = Uri.fromFile(
                                                            new File(Environment.getExternalStorageDirectory(), "/hgzrt/pic/" + getPhotoFileName()));
                                                    isCameAddOne = true;
                                                    CropHelper.isCame = true;
                                                    if (Build.VERSION.SDK_INT >= 19) {
                                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                        intent.putExtra("output", mCropParams.uri);
                                                        startActivityForResult(intent, 127);
                                                    } else {
                                                        Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                                                        startActivityForResult(intent, 127);
                                                    }
                                                } else {
                                                    // The album is opened without a result code; its
                                                    // selection is read back from Bimp in onResume.
                                                    startActivity(new Intent(QuestionPublicationActivity.this, AlbumActivity.class)
                                                            .putExtra("type", 0).putExtra("AlreadyHave", lin.getChildCount()));
                                                }
                                            } catch (Exception e) {
                                                // Any exception from either branch, not only a
                                                // missing app, ends in this toast.
                                                ToastUtil.showToast(QuestionPublicationActivity.this,"您没有安装相册类应用，无法使用此功能！");
                                            }
                                        }
                                    }).create();

                        }
                        // The cached dialog is reused, and show is skipped while it is already
                        // visible.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                } else {
                    ToastUtil.showToast(QuestionPublicationActivity.this,"最多10条！");
                }
            }
        });

        View view = getLayoutInflater().inflate(R.layout.my_publication_item,
                null);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout re = (RelativeLayout) view
                .findViewById(R.id.my_publictaion_contentlines);
        final ImageView pic = (ImageView) view
                .findViewById(R.id.my_publictaion_img);
        index++;
        pic.setTag(index + "");
        final EditText text = (EditText) view
                .findViewById(R.id.my_publictaion_edtext);
        final Button dell = (Button) view
                .findViewById(R.id.my_publictaion_dell);
        final ImageView imgdell = (ImageView) view
                .findViewById(R.id.my_publictaion_img_dell);
        imgdell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic.setPadding(5, 5, 5, 5);
                pic.setImageBitmap(null);
                pic.setTag(null)        ;
            }
        });
        dell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lin.getChildCount() > 1) {
                    lin.removeView(view);
                } else {
                    ToastUtil.showToast(ThisActivity, "手下留情啊...");
                }
            }
        });
    }

    /**
     * Inflates one row, gives its picture a String tag (a real image path or the placeholder
     * path), wires the delete, clear-image and pick-image handlers, then appends the row to lin.
     * Row order in lin is the order of text[i] and pic[i] in the post.
     */
    public void AddView(final ThreadData data) {
        View view = getLayoutInflater().inflate(R.layout.my_publication_item,
                null);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout re = (RelativeLayout) view
                .findViewById(R.id.my_publictaion_contentlines);
        final LinearLayout piclinear = (LinearLayout) view
                .findViewById(R.id.my_publictaion_img_linear);
        // Gives the picture frame its white and gray_1 background colours through the shared
        // Utility helper.
        Utility.SetDrawableBgColor(ThisActivity,piclinear,R.color.white,R.color.gray_1);
        final ImageView pic = (ImageView) view
                .findViewById(R.id.my_publictaion_img);
        index++;
        pic.setTag(index + "");
        final EditText text = (EditText) view
                .findViewById(R.id.my_publictaion_edtext);
        final Button dell = (Button) view
                .findViewById(R.id.my_publictaion_dell);
        // Removes only this row, and never the last one, so lin keeps at least one child.
        dell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lin.getChildCount() > 1) {
                    lin.removeView(view);
                } else {
                    ToastUtil.showToast(ThisActivity, "手下留情啊...");
                }
            }
        });
        final ImageView imgdell = (ImageView) view
                .findViewById(R.id.my_publictaion_img_dell);
        // Resets the picture to the placeholder path, so GetData and AddThread treat the row as
        // having no image.
        imgdell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic.setPadding(5, 5, 5, 5);
                imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/" + "12311.png",
                        150, 200), pic);
                pic.setTag(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/" + "12311.png");
            }
        });
        if (data != null) {
            text.setText(data.strtxt);
            if (data.StrBit != null) {
                // Only a path longer than 3 characters counts as a real image; null or shorter
                // values, such as the numeric index tag, fall back to the placeholder.
                if (data.StrBit.length() > 3) {
                    pic.setVisibility(View.VISIBLE);
                    imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(data.StrBit,
                            150, 200), pic);
                    pic.setTag(data.StrBit);
                } else {

                    imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/" + "12311.png",
                            150, 200), pic);
                    pic.setTag(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/" + "12311.png");
                }
            } else {
                imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/" + "12311.png",
                        150, 200), pic);
                pic.setTag(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/" + "12311.png");
            }
        } else {
            imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/" + "12311.png",
                    150, 200), pic);
            pic.setTag(Environment.getExternalStorageDirectory().toString() + "/hgzrt/pic" + "/" + "12311.png");
        }
        // Tapping a row's picture frame saves that frame in ivClickNow. The shared dialog1 handler
        // does not capture a row; the camera result (isCameAddOne stays false) or the album result
        // later looks up ivClickNow and fills whichever row was tapped last.
        piclinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestPermission(v);
                if (!AppUtility.IsNetWorkAvailable(ThisActivity)) {
                    ToastUtil.showToast(ThisActivity,"网络错误");                } else {
                    // v is the picture frame LinearLayout, and later lookups of my_publictaion_img
                    // inside it reach this row's ImageView.
                    ivClickNow = (LinearLayout) v;
                    if (ivClickNow != null) {
                        if (dialog1 == null) {
                            dialog1 = new AlertDialog.Builder(ThisActivity).setItems(
                                    new String[]{"照相机", "相册"},
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            try {

                                                if (which == 0)
                                                {
                                                    mCropParams.uri = Uri.fromFile(
                                                            new File(Environment.getExternalStorageDirectory(), "/hgzrt/pic/" + getPhotoFileName()));
                                                    CropHelper.isCame = true;
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                        intent.putExtra("output", mCropParams.uri);
                                                        startActivityForResult(intent, 127);
                                                    } else {
                                                        Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                                                        startActivityForResult(intent, 127);
                                                    }


                                                } else
                                                // 相册
                                                {

                                                    // Album type 999 with "AlreadyHave" 0 is the per-row
                                                    // mode; onResume puts the first selected image into
                                                    // ivClickNow when AlbumActivity.isClick is set.
                                                    startActivity(new Intent(QuestionPublicationActivity.this,
                                                            AlbumActivity.class).putExtra("type", 999).putExtra("AlreadyHave", 0));
                                                }
                                            } catch (ActivityNotFoundException e) {
                                                // Only ActivityNotFoundException is caught on this
                                                // path.
                                                ToastUtil.showToast(QuestionPublicationActivity.this,"您没有安装相册类应用，无法使用此功能！");
                                            }
                                        }
                                    }).create();

                        }
                        if (!dialog1.isShowing()) {
                            dialog1.show();
                        }
                    }
                }
            }
        });
        // The content area is 10 pixels narrower than the screen; each row also gets a 10-pixel
        // top margin.
        ViewGroup.LayoutParams pare = re.getLayoutParams();
        pare.width = screenWidth - 10;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 0, 0);
        view.setLayoutParams(lp);
        lin.addView(view);
    }

    @Override
    protected void onDestroy() {
        CleanBitmapData();
        super.onDestroy();
    }

    /**
     * Appends one row per selected album image, using only its path, then clears the shared
     * selection so the same images are not added twice.
     */
    private void AddViews() {
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            ThreadData td = new ThreadData();
            td.StrBit = Bimp.tempSelectBitmap.get(i).getImagePath();
            AddView(td);
        }
        Bimp.tempSelectBitmap.clear();
    }

    public static <T> T as(Class<T> clazz, Object o) {
        // Returns o cast to clazz, or null when o is null or of another type.
        return clazz.isInstance(o) ? clazz.cast(o) : null;
    }

    /**
     * Rebuilds the shared list from lin's children in display order. For each row it takes the
     * trimmed text and the picture's tag, which must be a String path. Every child must contain
     * my_publictaion_contentlines.
     */
    public void GetData() {
        listThreadData.clear();
        for (int i = 0; i < lin.getChildCount(); i++) {

            RelativeLayout re = (RelativeLayout) lin.getChildAt(i).findViewById(
                    R.id.my_publictaion_contentlines);
            ThreadData td = new ThreadData();
            ImageView ivtemp = (ImageView) re.findViewById(R.id.my_publictaion_img);
            EditText edtemp = (EditText) re.findViewById(R.id.my_publictaion_edtext);
            String strtext = edtemp.getText().toString().trim();
            String strbit = (String) ivtemp.getTag();
            td.strtxt = strtext;
            td.StrBit = strbit;
            listThreadData.add(td);

        }

    }

    //添加贴子
    private void AddThread(String cat_id, String strtitle, List<ThreadData> listThreadData)
            throws IOException {

        // One loading dialog is reused for all posts and cannot be cancelled by the user; it
        // closes in UIRefresh or when image processing fails.
        if (mydialog == null) {
            mydialog = AppUtility.createLoadingDialog(ThisActivity);
            mydialog.setCancelable(false);
        }
        if (!mydialog.isShowing()) {
            mydialog.show();
        }

        MyTask mTask = new MyTask();
        Map<String, String> entities = new LinkedHashMap<String, String>();
        entities.put("dosubmit", "1");
        entities.put("cat_id", "20002");
        // The title field ed is sent as "name"; age and phone are trimmed text, and sex is "1" or
        // "2".
        entities.put("age", this.publication_edittext_age.getText().toString()
                .trim());
        entities.put("name", this.ed.getText().toString().trim());
        entities.put("sex", this.sex);
        entities.put("mobilephone", this.publication_edittext_phonetext
                .getText().toString().trim());

        Map<String, FileBody> files = new HashMap<String, FileBody>();
        // 接受上传文件
        FileBody filebodyTestImg = null;

        //移除既无图片也无文字的项
        for (int i = 0; i < listThreadData.size(); i++) {
            // Removes rows that have both the placeholder image and blank text. The i-- re-checks
            // the element that shifted into slot i; for example, [empty, empty, photo] becomes
            // [photo]. Each StrBit must be non-null here.
            if (listThreadData
                    .get(i)
                    .StrBit
                    .equals(Environment.getExternalStorageDirectory().toString()
                            + "/hgzrt/pic" + "/" + "12311.png")
                    && listThreadData.get(i).strtxt.trim().equals("")) {
                listThreadData.remove(i);
                i--;
            }

        }


        // Indices are counted after pruning, so text[i] and pic[i] are contiguous from 0. A real
        // image goes out as a file part, and a placeholder goes out as an empty "pic[i]" field.
        for (int i = 0; i < listThreadData.size(); i++) {
            entities.put("text" + "[" + i + "]", listThreadData.get(i).strtxt);
            if (!listThreadData
                    .get(i)
                    .StrBit
                    .equals(Environment.getExternalStorageDirectory().toString()
                            + "/hgzrt/pic" + "/" + "12311.png")) {
                try {

                    File f = new File(listThreadData.get(i).StrBit);
                    f.length();
                    // Each image is decoded and compressed, then written to a new file in the
                    // app's files directory. It is only written when createNewFile reports that
                    // the file did not exist yet; the resulting file is uploaded as image/jpeg.
                    Bitmap bmp = ImageUtil.compressImageFromFile(listThreadData
                            .get(i).StrBit);

                    String strNewFilename = getFilesDir().getPath()
                            + getPhotoFileNamenot();
                    File f1 = new File(strNewFilename);
                    if (f1.createNewFile()) {
                        ImageUtil.compressBmpToFile(bmp, f1);
                    }
                    f1.length();
                    filebodyTestImg = new FileBody(f1, "image/jpeg", "utf-8");
                    files.put("pic" + "[" + i + "]", filebodyTestImg);

                } catch (Exception e) {
                    e.printStackTrace();
                    mydialog.cancel();
                    submit.setEnabled(true);
                    ToastUtil.showToast(QuestionPublicationActivity.this, "图片处理失败，请重新选择图片");
                    return;
                }
            } else {
                entities.put("pic" + "[" + i + "]", "");
            }
        }

        // Text fields and file parts are merged into one multipart body. Id 137 is what UIRefresh
        // checks to recognise this reply; NTEPARAMETER appends the common query parameters to the
        // URL.
        MultipartEntity data = AppUtility.GetMultipartEntity(entities, files);
        mTask.SetPostData(data);
        mTask.request.setId(137);
        String Url = "https://app.example/index.php?m=app&c=bar&a=thread_add"
                + AppUtility.NTEPARAMETER(this);
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, this);
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // The loading dialog closes for every reply, whether it succeeds or fails.
        if (mydialog != null) {
            mydialog.cancel();
        }
        if (request.isOpStatus()) {
            try {
                // Parses the reply into SETJSON's shared result objects; a parse error counts as a
                // network failure and lets the user resubmit.
                SETJSON.JSONResolveNew(this, request);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(this, "网络异常请重新提交！");
                submit.setEnabled(true);
                return;
            }
            // For the post request, the server's message is always shown. On success isformme is
            // set and the screen finishes; otherwise submit is enabled again so the user can
            // retry.
            if (request.getId() == 137) {
                ToastUtil.showToast(this, SETJSON.postThreadResult.getMsg());
                if (SETJSON.postThreadResult.getStatus()) {
                    submit.setEnabled(true);
                    isformme = true;
                    CleanBitmapData();
                    finish();
                } else {
                    submit.setEnabled(true);
                }
            }
        } else {
            ToastUtil.showToast(this, "网络异常请重新提交！");
            submit.setEnabled(true);
        }
    }

    /**
     * The view's top at press and at release; getLocation compares the two to tell the drag
     * direction.
     */
    int point1; // 按下时View的顶部位置
    int point2; // 抬起时View的顶部位置
    int startY, startX;

    /**
     * Drag-to-reorder handler. DOWN records the start top and the finger's offset, MOVE lays the
     * view out under the finger and brings it to the front, and UP removes the view and reinserts
     * it at getLocation's index. It returns false, so other handlers still see the event.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            int x = 0;
            int y = (int) event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    point1 = v.getTop(); // 记录最开始的位置
                    startX = (int) event.getX();
                    // startY is the raw finger y minus the view's top, so the view keeps the same
                    // offset from the finger while it moves.
                    startY = y - v.getTop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.layout(x - startX, y - startY, x - startX + v.getWidth(),
                            y - startY + v.getHeight());
                    v.bringToFront();
                    v.postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    point2 = v.getTop();
                    int targetIndex = getLocation(v);
                    lin.removeView(v);
                    lin.addView(v, targetIndex);
                    break;
            }
            return false;
        }
    };

    // 通过y坐标获取当前坐标的位置
    public int getLocation(View v) {
        // Walks pairs of neighbouring children looking for the gap that contains v's top and
        // returns i + 1 in both directions. For example, with tops 0, 100, 200, 300 and v dropped
        // at top 150, the pair at i = 1 matches (100 < 150 < 200), so the result is 2.
        int index = 0;
        int count = lin.getChildCount();
        for (int i = 0; i < count; i++) {
            View iv = lin.getChildAt(i);
            View iv2 = lin.getChildAt(i + 1);
            if (iv.getTop() < v.getTop() && iv2.getTop() > v.getTop()) {
                if (point1 < point2) // 往下移动，返回此View的index
                    index = i + 1;
                else
                    // 往上移动
                    index = i + 1;
                return index;
            }
        }
        // When no gap matches, the view goes to the last position.
        index = count - 1;
        return index;
    }

}
