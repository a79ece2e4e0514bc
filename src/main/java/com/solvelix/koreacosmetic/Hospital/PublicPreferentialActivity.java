/*
 * Lets a hospital publish a discounted-price offer as a list of rows, each pairing a picture with
 * text, together with offer and original prices in two currencies and a person limit, all sent as
 * one multipart request. onCreate sets the title and fixed labels, while onResume calls ini(),
 * which looks up the fields, wires the listeners and makes sure at least one row exists. Pictures
 * arrive either through onPhotoCropped after a camera capture or through Bimp.tempSelectBitmap,
 * which onResume reads after the album screen. Each row keeps its picture path in the ImageView
 * tag, with a fixed placeholder path meaning no picture, and GetData copies tags and texts into
 * the static listThreadData. On submit, AddThread drops rows that hold only the placeholder,
 * compresses each real picture and posts through MyTask, whose reply arrives in UIRefresh.
 */
package com.solvelix.koreacosmetic.Hospital;

import NewWorkImg.NetWorkImage;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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

/**
 * Acts as the HandlerCallback for its own upload, so MyTask results come back through UIRefresh,
 * and as a crop activity whose base class reads getCropParams and delivers camera pictures to
 * onPhotoCropped.
 */
@SuppressLint("HandlerLeak")
public class PublicPreferentialActivity extends BasePhotoCropActivity implements HandlerCallback
{
    /**
     * Passed to MyTask.execute together with this activity so that the request result is routed
     * back to UIRefresh.
     */
    private HandlerCustom LoadDataHandler;
    TextView editor;
    Button submit;
    ImageView add;
    public final static String IMAGE_UNSPECIFIED = "image/*";
    private final static int CROP_BIG_PICTURE = 4;
    /**
     * Static so the rows survive a trip to PublicPreferentialOrderActivity: GetData fills it
     * before that screen opens, and ini() rebuilds rows from it when
     * PublicPreferentialOrderActivity.ISMJUmp is set. onCreate replaces it with an empty list, and
     * AddThread removes placeholder-only entries from it in place.
     */
    public static List<ThreadData> listThreadData;
    /**
     * Set to true only after a successful publish in UIRefresh; nothing in this class sets it back
     * to false.
     */
    public static boolean isformme = false;
    /**
     * Static row container, reassigned by ini() on every onResume; its child count drives the
     * 20-row limit, the at-least-one-row rule and the AlreadyHave extra for the album.
     */
    public static LinearLayout lin;
    /**
     * Both come from the launching Intent and are sent unchanged as form fields; getStringExtra
     * gives null for a missing extra.
     */
    private String hospital_id, classification_id;
    /**
     * Incremented for each inflated row and used as the row image's first tag, which AddView then
     * overwrites with a path.
     */
    private int index = 0;
    NetWorkImage imageloader;
    private Bitmap bp;
    private HashMap<String, SoftReference<Bitmap>> cacheBit;
    /**
     * dialog serves the add-row button and dialog1 the per-row picture area; each is built on
     * first use and reused afterwards.
     */
    private AlertDialog dialog, dialog1;
    /**
     * Offer price and original price, each in two currencies, plus the per-person limit; the focus
     * listeners keep each currency pair converted into each other.
     */
    private EditText cnyouhui, kryouhui, cnyuanjia, kryuanjia, maxmans;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospita_publicpreferential_activity);
        // A new empty list on each creation, so entries left by an earlier instance are dropped.
        listThreadData = new ArrayList<ThreadData>();
        LoadDataHandler = new HandlerCustom(this);
        // 顶部公共部分
        Utility.Titleini(ThisActivity, 101017,
                getResources().getString(R.string.Publication));
        // 获取上一个界面传过来的数据
        GetIntentData();
        cacheBit = new HashMap<String, SoftReference<Bitmap>>();
        imageloader = new NetWorkImage(this);
        LinearLayout blacks = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
        // Cleared so that a camera result only adds a row after the add-row dialog's Camera choice
        // sets the flag again.
        isCameAddOne = false;
        // Ini() only fills fixed caption texts; the editable fields, rows and listeners are set up
        // later by ini() from onResume.
        Ini();
        // 顶部返回按钮
        blacks.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CleanBitmapData();
                ThisActivity.finish();
            }
        });
    }

    private void CleanBitmapData()
    {
    }

    /**
     * Fills the fixed captions of the price section from string resources; it runs once, from
     * onCreate, and touches no editable field.
     */
    private void Ini()
    {
        TextView preferential_2or1 = (TextView) findViewById(R.id.preferential_2or1);
        TextView price_cn = (TextView) findViewById(R.id.price_cn);
        TextView price_kr = (TextView) findViewById(R.id.price_kr);
        TextView price_2or1 = (TextView) findViewById(R.id.price_2or1);
        TextView price_cn_1 = (TextView) findViewById(R.id.price_cn_1);
        TextView price_kr_1 = (TextView) findViewById(R.id.price_kr_1);
        TextView limit = (TextView) findViewById(R.id.limit);
        TextView max_mains = (TextView) findViewById(R.id.max_mains);

        max_mains.setText(getResources().getString(R.string.MaxMains));
        limit.setText(getResources().getString(R.string.Limit));
        price_kr_1.setText(getResources().getString(R.string.ChinesePrice));
        price_cn_1.setText(getResources().getString(R.string.KoreaPrice));
        price_2or1.setText(getResources().getString(R.string.Price_2to1));
        price_kr.setText(getResources().getString(R.string.KoreaPrice));
        price_cn.setText(getResources().getString(R.string.ChinesePrice));
        preferential_2or1.setText(getResources().getString(
                R.string.Preferential_2to1));
    }

    /**
     * The crop base class reads these parameters; both camera branches write the output file's Uri
     * into mCropParams before starting the capture, so this object carries the target path.
     */
    @Override
    public CropParams getCropParams()
    {
        return mCropParams;
    }

    /**
     * 获取上一个界面传过来的数据
     */
    private void GetIntentData()
    {
        // Reads the two ids the previous screen put into the Intent; they are only used later as
        // form fields in AddThread.
        classification_id = this.getIntent().getStringExtra("classification_id");
        hospital_id = this.getIntent().getStringExtra("hospital_id");
    }

    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    /**
     * Picture area of the row tapped last; onPhotoCropped and the album branch of onResume put the
     * new picture into the ImageView inside it, so it must be set before either runs for a per-row
     * pick.
     */
    private LinearLayout ivClickNow;
    CropParams mCropParams = new CropParams();
    private File tempFile;

    /**
     * True only between choosing Camera in the add-row dialog and the resulting onPhotoCropped,
     * which then appends a new row instead of replacing the picture in ivClickNow.
     */
    private boolean isCameAddOne = false;

    /**
     * Called by the crop base class with the captured picture's Uri; a null Uri leaves the screen
     * unchanged.
     */
    @Override
    public void onPhotoCropped(Uri uri)
    {
        // 当拍照或从图库选取图片成功后回调
        if (uri != null)
        {
            if (isCameAddOne)
            {
                // Reset before adding so a later per-row camera capture replaces a picture instead
                // of adding yet another row.
                isCameAddOne = false;
                // Empty text plus the file path make a new row; AddView shows the thumbnail and
                // stores the path as the tag.
                AddView(new ThreadData("", uri.getPath()));
            }
            else
            {
                // 拍照成功
                decodeUriAsBitmap(uri);// 创建一个bitmap
                // Replaces the picture of the row whose area was tapped last, as recorded by the
                // per-row click handler in AddView.
                ImageView img = (ImageView) ivClickNow
                        .findViewById(R.id.my_publictaion_img);
                img.setVisibility(View.VISIBLE);
                // Shows a 150 by 200 thumbnail while the tag keeps the full file path, which
                // GetData later reads for the upload.
                imageloader.DisplayImage(
                        TheThumbnail.getImageThumbnailstr(uri.getPath(), 150,
                                200), img);
                img.setTag(uri.getPath());
            }
        }
    }

    /**
     * Runs after every return to the screen, including from the camera, the album and the editing
     * screen, so it re-runs ini() and then merges any album selection.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        ini();
        // Guarantees at least one row: an empty container gets a blank row showing the placeholder
        // picture.
        if (lin.getChildCount() == 0)
        {
            AddView(null);
        }
        // When AlbumActivity.isClick is set, only the first selected image is used and it replaces
        // the picture in the row tapped last; the whole selection is then cleared.
        if (AlbumActivity.isClick)
        {
            AlbumActivity.isClick = false;
            if (Bimp.tempSelectBitmap.size() != 0)
            {
                // 选取图片成功
                ImageView img = (ImageView) ivClickNow
                        .findViewById(R.id.my_publictaion_img);
                img.setVisibility(View.VISIBLE);
                imageloader.DisplayImage(
                        TheThumbnail.getImageThumbnailstr(
                                Bimp.tempSelectBitmap.get(0).getImagePath(),
                                150, 200), img);
                img.setTag(Bimp.tempSelectBitmap.get(0).getImagePath());
            }
            // Clearing here keeps the check below from also turning the same selection into new
            // rows.
            Bimp.tempSelectBitmap.clear();

        }
        // A selection left without the isClick flag becomes new rows, one per image, through
        // AddViews.
        if (Bimp.tempSelectBitmap.size() != 0)
        {
            AddViews();// 生成相册添加图片的ImageView
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Looks up the form fields and the row container, re-attaches every listener and restores
     * saved rows; because onResume calls it each time, all listeners set here are replaced on
     * every resume.
     */
    private void ini()
    {
        cnyouhui = (EditText) findViewById(R.id.hospital_youhui_public_price_cn);
        kryouhui = (EditText) findViewById(R.id.hospital_youhui_public_price_kr);
        cnyuanjia = (EditText) findViewById(R.id.hospital_youhui_yuanjia_cn);
        kryuanjia = (EditText) findViewById(R.id.hospital_youhui_yuanjia_kr);
        maxmans = (EditText) findViewById(R.id.hospital_youhui_maxmans);

        // Each editable field gets the white and gray background colors through
        // Utility.SetDrawableBgColor.
        Utility.SetDrawableBgColor(ThisActivity, cnyouhui, R.color.white,
                R.color.gray);
        Utility.SetDrawableBgColor(ThisActivity, kryouhui, R.color.white,
                R.color.gray);
        Utility.SetDrawableBgColor(ThisActivity, cnyuanjia, R.color.white,
                R.color.gray);
        Utility.SetDrawableBgColor(ThisActivity, kryuanjia, R.color.white,
                R.color.gray);
        Utility.SetDrawableBgColor(ThisActivity, maxmans, R.color.white,
                R.color.gray);

        lin = (LinearLayout) findViewById(R.id.hospital_quotedprice_lin);
        add = (ImageView) findViewById(R.id.hospital_quotedprice_addview);
        submit = (Button) findViewById(R.id.btn_titleMesg_submit);
        editor = (TextView) findViewById(R.id.hospital_quotedprice_publication_editor);
        submit.setText(getResources().getString(R.string.Finish));
        // The flag is consumed once: it is cleared first, then one row is appended per saved
        // entry, copying only picture path and text.
        if (PublicPreferentialOrderActivity.ISMJUmp)
        {
            PublicPreferentialOrderActivity.ISMJUmp = false;
            if (listThreadData != null)
            {
                for (int i = 0; i < listThreadData.size(); i++)
                {
                    // Fresh objects are built for the new rows, so the rows do not depend on the
                    // saved entries, which the next GetData clears.
                    ThreadData td = new ThreadData();
                    td.StrBit = listThreadData.get(i).StrBit;
                    td.strtxt = listThreadData.get(i).strtxt;
                    AddView(td);
                }
            }
        }
        // 发布按钮
        submit.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabled at once to block a second tap; the rejection paths below, the Cancel
                // button, the IOException handler and the result branches in UIRefresh enable it
                // again.
                submit.setEnabled(false);
                // Rebuilds listThreadData from the rows currently on screen, so the checks below
                // see what the user sees.
                GetData();
                // Rejects a form whose only row has no text and still shows the placeholder
                // picture, that is, a row with no content at all.
                if (listThreadData.size() == 1
                        && listThreadData.get(0).strtxt.equals("")
                        && listThreadData.get(0).StrBit
                                .equals(Environment.getExternalStorageDirectory().toString()
                                        + "/hgzrt/pic" + "/12311.png"))
                {
                    ToastUtil.showToast(PublicPreferentialActivity.this,
                            getResources().getString(R.string.Quotes)
                                    + getResources().getString(
                                            R.string.ContentCantBeEmpty));
                    submit.setEnabled(true);
                }
                else
                {
                    // Rejects an empty row list before any field is checked.
                    if (listThreadData.size() == 0)
                    {
                        ToastUtil.showToast(PublicPreferentialActivity.this,
                                getResources().getString(R.string.Preferential)
                                        + getResources().getString(
                                                R.string.ContentCantBeEmpty));
                        submit.setEnabled(true);
                    }
                    else
                    {
                        // Only the first offer price field is checked for emptiness here; the
                        // other price fields and the person limit may be sent empty.
                        if (cnyouhui.getText().toString().equals(""))
                        {
                            ToastUtil.showToast(
                                    PublicPreferentialActivity.this,
                                    getResources().getString(R.string.Please)
                                            + getResources().getString(
                                                    R.string.Fill)
                                            + getResources().getString(
                                                    R.string.Limit));
                            submit.setEnabled(true);
                        }
                        else
                        {
                            // Asks for confirmation before posting; the upload only starts from
                            // the positive button, and Cancel re-enables submit.
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    PublicPreferentialActivity.this);
                            builder.setMessage(getResources().getString(
                                    R.string.ItsPost));
                            builder.setTitle(getResources().getString(
                                    R.string.Prompt));
                            builder.setPositiveButton(
                                    getResources().getString(R.string.Confirm),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(
                                                DialogInterface dialog, int which)
                                        {
                                            // Shows the non-cancelable loading dialog before the
                                            // background work starts, so the form can't be changed
                                            // meanwhile.
                                            MyDialog();
                                            // The upload runs on a separate thread because
                                            // AddThread compresses every picture into a file and
                                            // builds the multipart body.
                                            new Thread(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    // The five field values are read and trimmed here
                                                    // and handed to AddThread as plain form values.
                                                    String price = cnyouhui
                                                            .getText()
                                                            .toString().trim();
                                                    String additional_price = kryouhui
                                                            .getText()
                                                            .toString().trim();
                                                    String original_price = cnyuanjia
                                                            .getText()
                                                            .toString().trim();
                                                    String additional_original_price = kryuanjia
                                                            .getText()
                                                            .toString().trim();
                                                    String person_limit = maxmans
                                                            .getText()
                                                            .toString()
                                                            .trim();
                                                    try
                                                    {
                                                        AddThread(listThreadData, price,
                                                                additional_price,
                                                                original_price,
                                                                additional_original_price,
                                                                person_limit);
                                                    }
                                                    catch (IOException e)
                                                    {
                                                        // On an IOException, for example from creating the
                                                        // compressed file, the loading dialog is closed and
                                                        // submit re-enabled through runOnUiThread, since
                                                        // views may only be touched on the UI thread.
                                                        e.printStackTrace();
                                                        PublicPreferentialActivity.this.runOnUiThread(new Runnable()
                                                        {
                                                            @Override
                                                            public void run()
                                                            {
                                                                if (mydialog != null && mydialog.isShowing())
                                                                {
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
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which)
                                        {
                                            submit.setEnabled(true);
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    }
                }
            }
        });
        // 跳转到编辑界面
        editor.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saves the current rows into the static listThreadData so the editing screen can
                // work with them.
                GetData();
                Intent intent = new Intent();
                intent.setClass(ThisActivity,
                        PublicPreferentialOrderActivity.class);
                PublicPreferentialActivity.this.startActivity(intent);
            }
        });
        // 添加一个item
        add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Caps rows added through this button at 20: with 19 rows the chooser may add a
                // 20th, with 20 the toast is shown instead.
                if (lin.getChildCount() <= 19)
                {
                    // The chooser is built once and reused on later taps; its handler reads fields
                    // at click time.
                    if (dialog == null)
                    {
                        dialog = new AlertDialog.Builder(ThisActivity)
                                .setItems(
                                        new String[]
                                        {
                                                getResources().getString(
                                                        R.string.Camera),
                                                getResources().getString(
                                                        R.string.Album) },
                                        new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which)
                                            {
                                                try
                                                {
                                                    // Choice 0 is Camera and choice 1 is Album, matching
                                                    // the order of the item array above.
                                                    if (which == 0)
                                                    {
                                                        // Camera output goes to a new file in hgzrt/pic on
                                                        // external storage, named by getPhotoFileName; the
                                                        // same Uri is kept in mCropParams for the crop
                                                        // handling.
                                                        mCropParams.uri = Uri
                                                                .fromFile(new File(
                                                                        Environment
                                                                                .getExternalStorageDirectory(),
                                                                        "/hgzrt/pic/"
                                                                                + getPhotoFileName()));
                                                        // Marks this capture as adding a row, so
                                                        // onPhotoCropped appends instead of replacing a
                                                        // picture.
                                                        isCameAddOne = true;
                                                        CropHelper.isCame = true;
                                                        // From API level 19 the plain system capture intent
                                                        // with EXTRA_OUTPUT is used, on older versions
                                                        // CropHelper.buildCaptureIntent; both start with
                                                        // request code 127.
                                                        if (Build.VERSION.SDK_INT >= 19)
                                                        {
                                                            Intent intent = new Intent(
                                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                                            intent.putExtra(
                                                                    MediaStore.EXTRA_OUTPUT,
                                                                    mCropParams.uri);
                                                            startActivityForResult(
                                                                    intent, 127);
                                                        }
                                                        else
                                                        {
                                                            Intent intent = CropHelper
                                                                    .buildCaptureIntent(mCropParams.uri);
                                                            startActivityForResult(
                                                                    intent, 127);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // The album receives the current row count as
                                                        // AlreadyHave; the chosen images come back through
                                                        // Bimp.tempSelectBitmap, which onResume reads.
                                                        startActivity(new Intent(
                                                                PublicPreferentialActivity.this,
                                                                AlbumActivity.class)
                                                                .putExtra(
                                                                        "type",
                                                                        1)
                                                                .putExtra(
                                                                        "AlreadyHave",
                                                                        lin.getChildCount()));
                                                    }
                                                }
                                                catch (ActivityNotFoundException e)
                                                {
                                                    // Shown when no activity can handle the capture or
                                                    // album intent.
                                                    ToastUtil
                                                            .showToast(
                                                                    PublicPreferentialActivity.this,
                                                                    getResources()
                                                                            .getString(
                                                                                    R.string.CantOpenAlbum));
                                                }

                                            }
                                        }).create();
                    }
                    // Avoids showing the same dialog twice on quick repeated taps.
                    if (!dialog.isShowing())
                    {
                        dialog.show();
                    }
                }
                else
                {
                    ToastUtil.showToast(PublicPreferentialActivity.this, "最多20条！");
                }
            }
        });
        View view = getLayoutInflater().inflate(R.layout.my_publication_item,
                null);
        // 屏幕宽度获取
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        final RelativeLayout re = (RelativeLayout) view
                .findViewById(R.id.my_publictaion_contentlines);
        final ImageView pic = (ImageView) view
                .findViewById(R.id.my_publictaion_img);
        LinearLayout piclinear = (LinearLayout) view
                .findViewById(R.id.my_publictaion_img_linear);
        index++;
        pic.setTag(index + "");
        final EditText text = (EditText) view
                .findViewById(R.id.my_publictaion_edtext);
        final Button dell = (Button) view.findViewById(R.id.my_publictaion_dell);
        final ImageView imgdell = (ImageView) view
                .findViewById(R.id.my_publictaion_img_dell);

        imgdell.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This clear-picture handler leaves a null tag, unlike the one in AddView, which
                // restores the placeholder path.
                pic.setPadding(3, 3, 3, 3);
                pic.setImageBitmap(null);
                pic.setTag(null);
            }
        });
        // 删除一个item
        dell.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (lin.getChildCount() > 1)
                {
                    lin.removeView(view);
                }
                else
                {
                    ToastUtil.showToast(ThisActivity,
                            getResources().getString(R.string.Least1));
                }
            }
        });
        // Attaches the currency-conversion focus listeners; it runs after the fields were looked
        // up above, since the listeners read them.
        IniTextEditFousChange();
    }

    /**
     * When a field loses focus and is not empty, it fills its counterpart: the first currency
     * times the exchange rate from SETJSON.secondlp gives the second, and the second divided by
     * the rate gives the first, cut to a whole number by the long cast.
     */
    private void IniTextEditFousChange()
    {
        cnyouhui.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    if (cnyouhui.getText().toString().trim().equals(""))
                    {
                    }
                    else
                    {
                        // Example: if toInt yields 100 and the rate is 170.5, the second field
                        // becomes 17050; an empty field leaves its counterpart untouched.
                        float floattemp = StringUtils.toInt(cnyouhui.getText()
                                .toString().trim());
                        kryouhui.setText(((long) (floattemp * SETJSON.secondlp
                                .getData().getExchange_rate())) + "");
                    }
                }
            }
        });
        kryouhui.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    if (kryouhui.getText().toString().trim().equals(""))
                    {
                    }
                    else
                    {
                        float floattemp = StringUtils.toInt(kryouhui.getText()
                                .toString().trim());
                        // Division truncates: 1000 with a rate of 170.5 gives 5.86, written as 5;
                        // leaving the first field afterwards recomputes the second from that 5.
                        cnyouhui.setText((long) (floattemp / SETJSON.secondlp
                                .getData().getExchange_rate()) + "");
                    }
                }
            }
        });
        // Same two-way conversion as above, for the original-price pair.
        cnyuanjia.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    if (cnyuanjia.getText().toString().trim().equals(""))
                    {
                    }
                    else
                    {
                        float floattemp = StringUtils.toInt(cnyuanjia.getText()
                                .toString().trim());
                        kryuanjia.setText(((long) (floattemp * SETJSON.secondlp
                                .getData().getExchange_rate())) + "");
                    }
                }
            }
        });
        kryuanjia.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    if (kryuanjia.getText().toString().trim().equals(""))
                    {
                    }
                    else
                    {
                        float floattemp = StringUtils.toInt(kryuanjia.getText()
                                .toString().trim());
                        cnyuanjia.setText((long) (floattemp / SETJSON.secondlp
                                .getData().getExchange_rate()) + "");
                    }
                }
            }
        });
    }

    /**
     * Inflates one row, wires its delete, clear-picture and pick-picture handlers, sets its
     * picture from data, sizes it to the screen and appends it to lin. A null data, or a StrBit
     * that is null or at most 3 characters long, gives the placeholder picture, so the image tag
     * of each row added here ends up holding a path.
     */
    public void AddView(ThreadData data)
    {
        View view = getLayoutInflater().inflate(R.layout.my_publication_item,
                null);
        // 屏幕宽度获取
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        final RelativeLayout re = (RelativeLayout) view
                .findViewById(R.id.my_publictaion_contentlines);
        final LinearLayout piclinear = (LinearLayout) view
                .findViewById(R.id.my_publictaion_img_linear);
        Utility.SetDrawableBgColor(ThisActivity, piclinear, R.color.white,
                R.color.gray_1);
        final ImageView pic = (ImageView) view
                .findViewById(R.id.my_publictaion_img);
        index++;
        // The numeric tag is only temporary; every branch below overwrites it with a path.
        pic.setTag(index + "");
        final EditText text = (EditText) view
                .findViewById(R.id.my_publictaion_edtext);
        final Button dell = (Button) view.findViewById(R.id.my_publictaion_dell);
        dell.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // At least one row must remain: with a single row the toast is shown instead of
                // removing it.
                if (lin.getChildCount() > 1)
                {
                    lin.removeView(view);
                }
                else
                {
                    ToastUtil.showToast(ThisActivity,
                            getResources().getString(R.string.Least1));
                }
            }
        });
        final ImageView imgdell = (ImageView) view
                .findViewById(R.id.my_publictaion_img_dell);

        // 删除图片
        imgdell.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing a picture puts back the placeholder path, which the submit check and
                // AddThread treat as no picture.
                pic.setPadding(3, 3, 3, 3);
                imageloader.DisplayImage(
                        TheThumbnail.getImageThumbnailstr(Environment
                                .getExternalStorageDirectory().toString()
                                + "/hgzrt"
                                + "/pic"
                                + "/12311.png", 150, 200), pic);
                pic.setTag(Environment.getExternalStorageDirectory().toString()
                        + "/hgzrt" + "/pic" + "/12311.png");
            }
        });
        if (data != null)
        {
            text.setText(data.strtxt);
            // Example: an empty StrBit falls to the placeholder branch, while a stored file path
            // is shown as a 150 by 200 thumbnail and kept as the tag.
            if (data.StrBit != null && data.StrBit.length() > 3)
            {
                pic.setVisibility(View.VISIBLE);
                imageloader.DisplayImage(
                        TheThumbnail.getImageThumbnailstr(data.StrBit, 150,
                                200), pic);
                pic.setTag(data.StrBit);
            }
            else
            {
                imageloader
                        .DisplayImage(
                                TheThumbnail.getImageThumbnailstr(Environment
                                        .getExternalStorageDirectory()
                                        .toString()
                                        + "/hgzrt" + "/pic" + "/12311.png",
                                        150, 200), pic);
                pic.setTag(Environment.getExternalStorageDirectory().toString()
                        + "/hgzrt" + "/pic" + "/12311.png");
            }
        }
        else
        {
            imageloader.DisplayImage(TheThumbnail.getImageThumbnailstr(
                    Environment.getExternalStorageDirectory().toString()
                            + "/hgzrt" + "/pic" + "/12311.png", 150, 200), pic);
            pic.setTag(Environment.getExternalStorageDirectory().toString()
                    + "/hgzrt" + "/pic" + "/12311.png");
        }
        // Tapping the picture area records it in ivClickNow before the chooser opens, so the
        // reused dialog1 acts on whichever row was tapped last.
        piclinear.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ivClickNow = (LinearLayout) v;
                if (ivClickNow != null)
                {
                    if (dialog1 == null)
                    {
                        dialog1 = new AlertDialog.Builder(ThisActivity)
                                .setItems(
                                        new String[]
                                        {
                                                getResources().getString(
                                                        R.string.Camera),
                                                getResources().getString(
                                                        R.string.Album) },
                                        new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which)
                                            {
                                                try
                                                {
                                                    if (which == 0)
                                                    {
                                                        mCropParams.uri = Uri
                                                                .fromFile(new File(
                                                                        Environment
                                                                                .getExternalStorageDirectory(),
                                                                        "/hgzrt/pic/"
                                                                                + getPhotoFileName()));
                                                        // isCameAddOne stays false here, so onPhotoCropped
                                                        // replaces the picture in ivClickNow instead of
                                                        // adding a row.
                                                        CropHelper.isCame = true;
                                                        if (Build.VERSION.SDK_INT >= 19)
                                                        {
                                                            Intent intent = new Intent(
                                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                                            intent.putExtra(
                                                                    MediaStore.EXTRA_OUTPUT,
                                                                    mCropParams.uri);
                                                            startActivityForResult(
                                                                    intent, 127);
                                                        }
                                                        else
                                                        {
                                                            Intent intent = CropHelper
                                                                    .buildCaptureIntent(mCropParams.uri);
                                                            startActivityForResult(
                                                                    intent, 127);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // AlreadyHave is 0 here and the type extra differs
                                                        // from the add-row path; onResume puts the first
                                                        // chosen image into ivClickNow when
                                                        // AlbumActivity.isClick is set.
                                                        startActivity(new Intent(
                                                                PublicPreferentialActivity.this,
                                                                AlbumActivity.class)
                                                                .putExtra(
                                                                        "type",
                                                                        999)
                                                                .putExtra(
                                                                        "AlreadyHave",
                                                                        0));
                                                    }
                                                }
                                                catch (ActivityNotFoundException e)
                                                {
                                                    ToastUtil
                                                            .showToast(
                                                                    PublicPreferentialActivity.this,
                                                                    getResources()
                                                                            .getString(
                                                                                    R.string.CantOpenAlbum));
                                                }
                                            }
                                        }).create();
                    }
                    if (!dialog1.isShowing())
                    {
                        dialog1.show();
                    }
                }
            }
        });
        // 自适应屏幕，屏幕宽度减去10
        ViewGroup.LayoutParams pare = re.getLayoutParams();
        // Example: on a 1080-pixel-wide screen the row content becomes 1070 pixels wide; each row
        // also gets a 10-pixel top margin.
        pare.width = screenWidth - 10;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 0, 0);
        view.setLayoutParams(lp);
        lin.addView(view);
    }

    // 将选中的图片显示到界面
    @SuppressLint("ResourceAsColor")
    private void AddViews()
    {
        // One row per selected image, with empty text, appended after the existing rows; clearing
        // afterwards stops the next onResume from adding them again.
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++)
        {
            ThreadData td = new ThreadData();
            td.StrBit = Bimp.tempSelectBitmap.get(i).getImagePath();
            AddView(td);
        }
        Bimp.tempSelectBitmap.clear();
    }

    private int screenWidth = 0;
    private int screenHeight = 0;
    int point1 = 0;
    int point2 = 0;

    @SuppressWarnings("unchecked")
    public static <T> T as(Class<T> clazz, Object o)
    {
        // Returns o cast to T when it is an instance of clazz, otherwise null; as(String.class, 5)
        // gives null, and a null o also gives null because isInstance(null) is false.
        return clazz.isInstance(o) ? (T) o : null;
    }

    int startX = 0;
    int startY = 0;

    /**
     * 将每个view中的数据生成对象
     */
    public void GetData()
    {
        // Starts from an empty list so repeated calls don't duplicate entries; one entry per row
        // is then built in screen order.
        listThreadData.clear();
        for (int i = 0; i < lin.getChildCount(); i++)
        {
            RelativeLayout re = (RelativeLayout) lin.getChildAt(i).findViewById(
                    R.id.my_publictaion_contentlines);
            ThreadData td = new ThreadData();
            ImageView ivtemp = (ImageView) re.findViewById(R.id.my_publictaion_img);
            EditText edtemp = (EditText) re.findViewById(R.id.my_publictaion_edtext);
            String strtext = edtemp.getText().toString().trim();
            // The tag holds the picture path or the placeholder path, set by AddView,
            // onPhotoCropped, onResume or the clear-picture handler.
            String strbit = (String) ivtemp.getTag();
            td.strtxt = strtext;
            td.StrBit = strbit;
            listThreadData.add(td);
        }
    }

    /**
     * 根据获取的数据生成实体进行编辑提交
     */
    private void AddThread(List<ThreadData> listThreadData, String price,
            String additional_price, String original_price,
            String additional_original_price, String person_limit)
            throws IOException
    {
        // The isShowing check inside MyDialog means this second call does not show the dialog
        // again when the confirm handler already showed it.
        MyDialog();
        MyTask mTask = new MyTask();
        // LinkedHashMap keeps insertion order, so the form fields follow the order in which they
        // are put in.
        Map<String, String> entities = new LinkedHashMap<String, String>();
        entities.put("hospital_id", hospital_id);
        entities.put("classification_id", classification_id);
        entities.put("price", price);
        entities.put("additional_price", additional_price);
        entities.put("original_price", original_price);
        entities.put("additional_original_price", additional_original_price);
        entities.put("person_limit", person_limit);
        Map<String, FileBody> files = new HashMap<String, FileBody>();
        // 删除图片为占位图12311且没有文字的元素
        for (int i = 0; i < listThreadData.size(); i++)
        {
            // Removal shifts the next element into slot i, so i-- makes the loop examine it too;
            // with [empty, empty, filled] both empty rows go and only the filled row is left. This
            // edits the caller's list, which is the static listThreadData.
            if (listThreadData.get(i).StrBit.equals(Environment
                    .getExternalStorageDirectory().toString()
                    + "/hgzrt"
                    + "/pic"
                    + "/12311.png")
                    && listThreadData.get(i).strtxt.trim().equals(""))
            {
                listThreadData.remove(i);
                i--;
            }
        }
        File f;
        String strNewFilename;
        // Indices follow the compacted list, so text[i] and pic[i] describe the same row; a row
        // without a picture sends pic[i] as an empty text field instead of a file.
        for (int i = 0; i < listThreadData.size(); i++)
        {
            entities.put("text[" + i + "]", listThreadData.get(i).strtxt);
            if (!listThreadData.get(i).StrBit.equals(Environment
                    .getExternalStorageDirectory().toString()
                    + "/hgzrt"
                    + "/pic"
                    + "/12311.png"))
            {
                f = new File(listThreadData.get(i).StrBit);
                f.length();
                // The picture is re-encoded into a new file in the app's private files directory,
                // named by getPhotoFileNamenot, and that copy is uploaded instead of the original.
                Bitmap bmp = ImageUtil
                        .compressImageFromFile(listThreadData.get(i).StrBit);
                strNewFilename = getFilesDir().getPath()
                        + getPhotoFileNamenot();
                File f1 = new File(strNewFilename);
                boolean isSucess = f1.createNewFile();
                // createNewFile returns false when the file already exists; the compressed bitmap
                // is then not written, yet that file is still attached below.
                if (isSucess)
                {
                    ImageUtil.compressBmpToFile(bmp, f1);
                }
                f1.length();
                // Attached as image/jpeg with a utf-8 charset under the key pic[i].
                FileBody filebodyTestImg = new FileBody(f1, "image/jpeg",
                        "utf-8");
                files.put("pic[" + i + "]", filebodyTestImg);
            }
            else
            {
                entities.put("pic[" + i + "]", "");
            }
        }
        // AppUtility.GetMultipartEntity merges the text fields and the file parts into one request
        // body.
        MultipartEntity postdata = AppUtility.GetMultipartEntity(entities,
                files);
        mTask.SetPostData(postdata);
        // Id 233 tags this request so UIRefresh can recognize the publish reply.
        mTask.request.setId(233);
        // The endpoint is followed by the common parameters that AppUtility.NTEPARAMETER appends.
        String Url = "https://app.koreacare.example/?m=app&c=hospital_n&a=coupon_add"
                + AppUtility.NTEPARAMETER(this);
        mTask.request.setUrl(Url);
        // The result is handed back to UIRefresh through LoadDataHandler and this callback.
        mTask.execute(Url, LoadDataHandler, this);
    }

    private Dialog mydialog;

    /**
     * 回调方法
     */
    @Override
    public void UIRefresh(HttpRequestInfo request)
    {
        // Closes the loading dialog first, but only while the activity is not finishing.
        if (mydialog != null && mydialog.isShowing() && ThisActivity != null)
        {
            if (!ThisActivity.isFinishing())
            {
                mydialog.cancel();
            }
        }
        // A failed request shows a refresh hint and re-enables submit; a successful one is parsed
        // by SETJSON.JSONResolveNew, and its outcome is read from SETJSON.basebean.
        if (request.isOpStatus())
        {
            try
            {
                SETJSON.JSONResolveNew(this, request);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (request.getId() == 233)
            {
                if (SETJSON.basebean != null)
                {
                    ToastUtil.showToast(this, SETJSON.basebean.getMsg());
                    // On success the static flags tell other screens an offer was added, the two
                    // earlier quoted-price screens are finished, and then this one.
                    if (SETJSON.basebean.getStatus())
                    {
                        submit.setEnabled(true);
                        isformme = true;
                        JoinHospitalCircleActivity.isformJoinHospitalCircleActivity = true;
                        if (HospitalContentQuotedPriceType.QuotedPriceType != null)
                            HospitalContentQuotedPriceType.QuotedPriceType.finish();
                        HospitalContentQuotedPriceLower.QuotedPriceLower
                                .finish();
                        finish();
                    }
                    else
                    {
                        // A rejected publish keeps the form as it is so it can be edited and sent
                        // again; the server message was already shown above.
                        submit.setEnabled(true);
                    }
                }
            }
        }
        else
        {
            ToastUtil.showToast(
                    this,
                    this.getResources().getString(
                            R.string.clickupdaterefresh));
            submit.setEnabled(true);
        }
    }

    /**
     * 获取移动后得位置
     */
    public int getLocation(View v)
    {
        // Finds the position a dragged view should take in lin by comparing its top edge with the
        // tops of neighboring children. Example: with child tops 0, 100 and 200 and v.getTop()
        // 150, the pair at i = 1 encloses it and 2 is returned; when no pair encloses it, the last
        // index is returned.
        for (int i = 0; i < lin.getChildCount(); i++)
        {
            View iv = lin.getChildAt(i);
            View iv2 = lin.getChildAt(i + 1);
            if (iv.getTop() < v.getTop() && iv2.getTop() > v.getTop())
            {
                if (point1 < point2)
                {
                    return i + 1;
                }
                else
                {
                    return i + 1;
                }
            }
        }
        return lin.getChildCount() - 1;
    }

    /**
     * 等待对话框
     */
    private void MyDialog()
    {
        // Built lazily once and made non-cancelable, so the back key can't close it while a
        // request runs; in this class it is closed only by UIRefresh or the IOException handler.
        if (mydialog == null)
        {
            mydialog = AppUtility.createLoadingDialog(ThisActivity);
            mydialog.setCancelable(false);
        }
        if (!mydialog.isShowing())
        {
            mydialog.show();
        }
    }
}
