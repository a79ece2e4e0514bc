/*
 * Runs a hospital coupon prize wheel. On creation and again on every resume it sends the init
 * request (id 287), whose reply sets the remaining-draw label and the share data and, on the first
 * success, starts the scrolling coupon ticker. Tapping the needle disables it and sends the draw
 * request (id 288); the reply's position sets how far the wheel turns. When the spin ends,
 * TurntableDialogActivity opens for a result, and its return calls ImageViewIni again and
 * re-enables the needle. Replies arrive in UIRefresh, which reads them from static fields on
 * SETJSON.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.bean.GetHospitalCouponData;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ShareObj;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.koreacosmetic.Home.HomeFragment;
import com.solvelix.koreacosmetic.My.MyCouponActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.UMShare;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

public class TurntableActivity extends BaseActivity implements HandlerCallback {

	private Dialog loading; // loading DIALOG
	/**
	 * Built around this activity as the callback and passed to every network request, so the
	 * replies reach UIRefresh.
	 */
	private HandlerCustom LoadDataHandler;
	private List<TextView> lists;
	/** 显示块递增 */
	private int index;
	/**
	 * Stays true until the first successful init reply, so Ini runs once even though onResume
	 * repeats the init request.
	 */
	private boolean Isfrist;
	private String from;
	/** 医院id */
	private String hospital_id;
	/** 返回的转盘位置 */
	private int num;
	/** 转盘背景 */
	ImageView discbg;
	/** 转盘 */
	ImageView disc;
	/** 指针 */
	ImageView needle;

	private LinearLayout tool_turntable_shape;
	private UMShare um;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_turntable_activity);
		// Must exist before HospitalCouponInit, which hands it to the request.
		LoadDataHandler = new HandlerCustom(this);
		GetIntentData();
		TitleIni();
		// Set before the init request goes out, so the first reply finds it true.
		Isfrist = true;
		HospitalCouponInit();

		ImageViewIni();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the first launch sends the init request twice; on
		// later returns it refreshes the remaining count.
		HospitalCouponInit();
	}

	/**
	 * 标题初始调整
	 */
	private void TitleIni() {
		Utility.Titleini(ThisActivity, 101015, "");
		final ImageButton menu = (ImageButton) findViewById(R.id.Imgbtn_titleMenu);
		ImageButton search = (ImageButton) findViewById(R.id.Imgbtn_titleMenu1);
		menu.setImageResource(R.drawable.turntable_quan);
		search.setVisibility(View.VISIBLE);
		search.setImageResource(R.drawable.turntable_wenhao);
		// The left title button opens the user's coupon list.
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ThisActivity, MyCouponActivity.class));
			}
		});
		// The second title button opens a help page in the web activity.
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ThisActivity,BaseWebActivity.class).putExtra("url", "https://app.example/index.php?m=content&c=index&a=show&catid=63&id=1003"));
			}
		});

	}

	private void Share(ShareObj obj) {
		// A null share object only shows a toast; no popup opens.
		if (obj == null) {
			ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
			return;
		}
		if (obj.description == null || obj.description == null) {
			ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
			return;
		}
		// Kept in um so onActivityResult can pass login results on to the share SDK's SSO handler.
		um = new UMShare(ThisActivity, obj, new UMShare.EndShare() {
			@Override
			public void ShareSuccess() {

			}

			@Override
			public void ShareFail() {

			}
		});
		um.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 进行转盘初始
	 */
	private void ImageViewIni() {
		RelativeLayout re = (RelativeLayout) findViewById(R.id.tool_turntable_disc_relattive);
		// Sizes follow the screen width. With a width of 1080, the backdrop is (int)(1080/1.7) =
		// 635 px square and the disc is 635 - 80 = 555 px. The needle is a fixed 90 dp. A width of
		// zero finishes the activity instead.
		if (HomeFragment.getScreenWidth() != 0) {
			discbg = new ImageView(ThisActivity);
			discbg.setId(3470101);
			discbg.setBackgroundResource(R.anim.truntable_bg_anim);
			// The backdrop's background is an animation drawable, and it is started here so it
			// loops behind the disc.
			AnimationDrawable anim = (AnimationDrawable) discbg.getBackground();
			anim.start(); // 启动动画
			RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams((int) (HomeFragment.getScreenWidth() / 1.7), (int) (HomeFragment.getScreenWidth() / 1.7));
			laParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			laParams.addRule(RelativeLayout.CENTER_VERTICAL);
			re.addView(discbg, laParams);

			disc = new ImageView(ThisActivity);
			disc.setId(3470102);
			disc.setImageResource(R.drawable.tool_turntable_disc);
			RelativeLayout.LayoutParams laParams_dic = new RelativeLayout.LayoutParams((int) (HomeFragment.getScreenWidth() / 1.7) - 80, (int) (HomeFragment.getScreenWidth() / 1.7) - 80);
			laParams_dic.addRule(RelativeLayout.CENTER_HORIZONTAL);
			laParams_dic.addRule(RelativeLayout.CENTER_VERTICAL);
			re.addView(disc, laParams_dic);

			needle = new ImageView(ThisActivity);
			needle.setId(3470103);
			needle.setImageResource(R.drawable.tool_turntable_disc_needle);
			RelativeLayout.LayoutParams laParams_needle = new RelativeLayout.LayoutParams(Utility.dip2px(ThisActivity, 90), Utility.dip2px(ThisActivity, 90));
			laParams_needle.addRule(RelativeLayout.CENTER_HORIZONTAL);
			laParams_needle.addRule(RelativeLayout.CENTER_VERTICAL);
			re.addView(needle, laParams_needle);
		} else {
			ToastUtil.showToast(ThisActivity, "未获取到屏幕宽度");
			finish();
		}
		// needle stays null when the width check failed.
		if(needle!=null){
			needle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabled at once so repeated taps can't send more draw requests. It is
					// enabled again on a failed reply or when the spin ends.
					needle.setEnabled(false);
					GetHospitalCoupon();
				}
			});
		}
	}
	
	private void Ini() {
		RelativeLayout scrollview_linear = (RelativeLayout) findViewById(R.id.tool_turntable_shape_text_linear);
		// An empty listener makes this view clickable, so it takes taps itself instead of passing
		// them to views beneath.
		View view = findViewById(R.id.tool_turntable_shape_text_scrollview_nocheck);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tool_turntable_shape = (LinearLayout) findViewById(R.id.tool_turntable_shape);
		tool_turntable_shape.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the share object stored from the latest successful init reply.
				Share(SETJSON.shareobj);
			}
		});
		// 动态向scrollview中添加textview
		asdfasdfa(scrollview_linear);

	}

	/**
	 * 转盘动画
	 * 
	 */
	private void Animal(final GetHospitalCouponData getHospitalCouponData){
		if(disc!=null){
			// Ten full turns plus num sectors, so position 3 turns 3600 + 180 = 3780 degrees. The
			// pivot uses half the width on both axes because the disc is square, and fillAfter
			// keeps the wheel at its final angle.
			RotateAnimation	rotateAnimation = new RotateAnimation(0, 3600 + (num * 60),disc.getWidth() / 2, disc.getWidth() / 2);
			rotateAnimation.setDuration(3000);
			rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			rotateAnimation.setFillAfter(true);
			disc.startAnimation(rotateAnimation);
			rotateAnimation.setAnimationListener(new Animation.AnimationListener() {  
				@Override  
				public void onAnimationStart(Animation animation) {
					needle.setEnabled(false);
				}  
				@Override  
				public void onAnimationRepeat(Animation animation) {
					
				}  
				@Override  
				public void onAnimationEnd(Animation animation) {
					needle.setEnabled(true);
					// "1" opens the dialog as a loss and "2" opens it as a win with the coupon
					// details. The reply's message is shown as a toast whatever the value.
					if(getHospitalCouponData.getIs_win().equals("1"))//未中奖
						startActivityForResult(new Intent(ThisActivity,TurntableDialogActivity.class).putExtra("Iswin",getHospitalCouponData.getIs_win()), 0);
					else if(getHospitalCouponData.getIs_win().equals("2"))//中奖
						startActivityForResult(new Intent(ThisActivity,TurntableDialogActivity.class)
						.putExtra("Iswin",getHospitalCouponData.getIs_win())
						.putExtra("hospitalname", getHospitalCouponData.getName())
						.putExtra("time", getHospitalCouponData.getValidity())
						.putExtra("money", getHospitalCouponData.getDiscount())
						.putExtra("amount", getHospitalCouponData.getAmount()), 0);
					ToastUtil.showToast(ThisActivity, getHospitalCouponData.getMsg());
				}  
			});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the result dialog started by Animal.
		if(requestCode==0)ImageViewIni();
		// Runs for every result, so the needle can be tapped again after the dialog closes.
		needle.setEnabled(true);
		// Passes the result to the share SDK's SSO handler, for login during sharing.
		if (um != null) {
			UMSsoHandler ssoHandler = um.mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	private void GetIntentData() {
		hospital_id=getIntent().getStringExtra("hospital_id");

	}
	/**
	 * 网络请求(初始化医院优惠券即发放的优惠券类型)
	 */
	private void HospitalCouponInit() {
		// Init request 287 for the hospital id read from the launching intent.
		String strURL ="https://app.example/?m=app&c=coupon&a=init&hospital_id="+hospital_id+"&from="+from+AppUtility.NTEPARAMETER(this);
		AppUtility.RequestNetWorkData(strURL, 287, LoadDataHandler,this,false,false);
	}
	/**
	 * 网络请求 抽奖得优惠卷
	 */
	private void GetHospitalCoupon() {
		// Draw request 288. Its reply supplies the win flag, the position and the coupon details.
		String strURL ="https://app.example/?m=app&c=coupon&a=get_coupon&hospital_id="+hospital_id+AppUtility.NTEPARAMETER(this);
		AppUtility.RequestNetWorkData(strURL, 288, LoadDataHandler,this,false,false);
	}
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Replies with id 256 skip dialog closing here and skip the failure handling below.
		if(request.getId() !=256){
			AppUtility.DialogClose();
			if (loading != null && loading.isShowing()) loading.cancel();
		}
		if (request.isOpStatus()) {
			try {
				// Parse errors are only printed, so the SETJSON fields may still hold values from
				// an earlier reply.
				SETJSON.JSONResolve(this, request);
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//初始化数据
			if (request.getId() == 287) {
				if(SETJSON.hospitalcouponinit.getStatus()){
					SETJSON.shareobj=SETJSON.hospitalcouponinit.getData().getShare_info();
					TextView surplus_num = (TextView) findViewById(R.id.tool_turntable_shape_bg_text);
					// A count of "0" prompts the user to add draws; any other count is shown as
					// the number remaining.
					if(SETJSON.hospitalcouponinit.getData().getCount().equals("0"))
						surplus_num.setText("增加抽奖次数");
					else surplus_num.setText("剩余"+SETJSON.hospitalcouponinit.getData().getCount()+"次");
					if(Isfrist){
						Ini();
						Isfrist=false;
					}
				}else ToastUtil.showToast(ThisActivity, SETJSON.hospitalcouponinit.getMsg());
			}
			//抽奖
			if (request.getId() == 288) {
				if(SETJSON.gethospitalcouponinit.getStatus()){
					// A null or "0" position leaves num unchanged, so the wheel stops where the
					// previous draw's value sends it.
					if(SETJSON.gethospitalcouponinit.getData().getPosition()!=null&&!SETJSON.gethospitalcouponinit.getData().getPosition().equals("0"))
						num=Integer.parseInt(SETJSON.gethospitalcouponinit.getData().getPosition());
					Animal(SETJSON.gethospitalcouponinit.getData());
				}
				else{
					needle.setEnabled(true);
					ToastUtil.showToast(ThisActivity, SETJSON.gethospitalcouponinit.getMsg());
				}
			}
		} else {
			// A failed draw request re-enables the needle. Other failures, except id 256, go to
			// the shared network error handling.
			if (request.getId() == 288) needle.setEnabled(true);
			if(request.getId() !=256)
				AppUtility.NETWORKJudge(request,request.getUrl(),request.getId(), LoadDataHandler,this,false,true,null);
		}
	}
	/**
	 * Adds one ticker line, then calls itself again after a delay. Each line takes entry index mod
	 * size; with 3 entries, index 4 gives entry 1. The set's 10-second duration replaces every
	 * child's own duration, so all four animations run 10 s. Over that time the text drops 125 dp
	 * and scales 0.3 to 0.65 and back to 0.3. Its color is black up to 40%, red from 40% to 60%,
	 * then black again. Each line is removed when its animation ends.
	 */
	@SuppressLint("NewApi")
	private void asdfasdfa(final RelativeLayout ll) {
		// No coupon line to show: the ticker stays empty.
		if (SETJSON.hospitalcouponinit.getData().getCoupon_list().isEmpty())
			return;
		final TextView tv = new TextView(ThisActivity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tv.setLayoutParams(layoutParams);
		tv.setMaxLines(1);
		tv.setTextSize(13);
		tv.setGravity(Gravity.CENTER);
		tv.setText(SETJSON.hospitalcouponinit.getData().getCoupon_list().get(index%SETJSON.hospitalcouponinit.getData().getCoupon_list().size()));
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(tv, "scaleX", 0.3f, 0.65f, 0.3f);
		ObjectAnimator fadeY = ObjectAnimator.ofFloat(tv, "scaleY", 0.3f, 0.65f, 0.3f);

		fadeOut.setDuration(2000);
		final ObjectAnimator fadey = ObjectAnimator.ofFloat(tv, "y", 0, Utility.dip2px(ThisActivity, 125));
		fadey.setDuration(5000);

		// The near-equal fractions (0.4 and 0.4001, 0.6 and 0.6001) make the color jump between
		// black and red instead of blending.
		Keyframe kf11 = Keyframe.ofInt(.2f, 0xFF000000);
		Keyframe kf = Keyframe.ofInt(.4f, 0xFF000000);
		Keyframe kf0 = Keyframe.ofInt(.4001f, 0xFFFF0000);
		Keyframe kf1 = Keyframe.ofInt(.6f, 0xFFFF0000);
		Keyframe kf2 = Keyframe.ofInt(.6001f, 0xFF000000);
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("TextColor", kf11, kf, kf0, kf1, kf2);
		final ObjectAnimator yxBouncer = ObjectAnimator.ofPropertyValuesHolder(tv, pvhX).setDuration(2000);

		final AnimatorSet as = new AnimatorSet();
		as.playTogether(fadeOut, fadeY, fadey, yxBouncer);
		as.setDuration(10000);
		as.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				ll.removeView(tv);
			}
		});
		// 延时后在UI线程添加文字并启动动画，再继续添加下一条；页面关闭后不再添加
		new Thread(new Runnable() {
			@Override
			public void run() {
				SystemClock.sleep(800);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// This check ends the chain of calls once the activity is finishing.
						if (isFinishing())
							return;
						ll.addView(tv);
						index++;
						as.start();
						asdfasdfa(ll);
					}
				});

			}
		}).start();
	}
}
