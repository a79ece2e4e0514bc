/*
 * Tracks vertical drags on the list and, when the finger lifts, hides two views with a slide-up
 * animation if the last movement was upward, or brings them back with a slide-down otherwise.
 * mMotionY is reset on every move event, so the direction comes from the last two move samples
 * only. The listener always returns false, so the list still handles scrolling.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class PubuliuOnTouch implements View.OnTouchListener{
	private   float mMotionY;//触摸点
	/**
	 * Difference between the last two move samples, not from the down point: moves at y=300 then
	 * 290 give -10, which hides the views on release.
	 */
	private int mDeltaY;//移动距离
    private View view,btn;
    
    private Handler mHandler = new Handler();
    private boolean bIsDown = false,bIsMoved = false,bIsTop = false;
    private Runnable showBottomBarRunnable = new Runnable(){
        @Override
        public void run() {
            showView(view);
        }};
	public PubuliuOnTouch(View error, View btn) {
		this.view=error;//paiming_lin
		this.btn=btn;
	}
	@Override
	public boolean onTouch(View v, MotionEvent m) {
		final float curY = m.getY();//获取当前触摸点
		// ACTION_MASK strips the pointer-index bits, so multi-touch events still match these
		// cases.
		int execution = m.getAction() & MotionEvent.ACTION_MASK;
		switch (execution) {
		case MotionEvent.ACTION_DOWN:
			action_down(curY);
			break;
		case MotionEvent.ACTION_UP:
			bIsMoved=false;
			bIsDown=false;
			if (!(mDeltaY< 0)) {
				
			}
			// Negative means the last movement was upward; a tap without movement reuses the
			// previous drag's value.
			if (mDeltaY < 0) {
				hideView(view);//判断当前移动距离是否小于0 如果小于0 向上移动 否则就向下移动
				
				hideView(btn);
			} else{
				showView(view);
				showView(btn);
			}
			bIsMoved=false;
			break;
		case MotionEvent.ACTION_MOVE:
			mDeltaY = (int)(curY - mMotionY);//与上一次触摸点的距离
			bIsMoved = true;
			mHandler.removeCallbacks(showBottomBarRunnable);
			action_down(curY);
			break;
		}
		return false;//不再对任何事件进行处理
	}
	private void action_down(float curY) {
		mMotionY=curY;
		bIsDown = true;
		mHandler.removeCallbacks(showBottomBarRunnable);
	}
	private void hideView(View v) {//hide
		// Only a VISIBLE view is animated, so repeated hides don't restart it; the view becomes
		// GONE once the animation ends.
		if (v!=null&&v.getVisibility()==View.VISIBLE) {
			// Moves vertically from -5 to -50 pixels over 200 ms, with the x delta held at the
			// view's left edge.
			TranslateAnimation tran=new TranslateAnimation(v.getLeft(),v.getLeft(),-5,-50);//平移动画
			tran.setDuration(200);
			tran.setInterpolator(new OvershootInterpolator(1.0f));
			v.startAnimation(tran);
			tran.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}
				@Override
		        public void onAnimationRepeat(Animation animation) {
		        	v.setVisibility(View.GONE);
		        }

		        @Override
		        public void onAnimationEnd(Animation animation) {
		        	v.setVisibility(View.GONE);
		        }
			});
		}
	}
	private void showView(View v) {// show
		if (v!=null&&v.getVisibility()==View.GONE) {
			// Marked INVISIBLE so it takes layout space again during the slide; it turns VISIBLE
			// when the 300 ms animation from -60 to -5 ends.
			v.setVisibility(View.INVISIBLE);
			TranslateAnimation tran=new TranslateAnimation(v.getLeft(),v.getLeft(),-60,-5);//平移动画
			tran.setDuration(300);
			tran.setInterpolator(new OvershootInterpolator(1.0f));
			v.startAnimation(tran);
			tran.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}
				@Override
		        public void onAnimationRepeat(Animation animation) {
		        }
		        @Override
		        public void onAnimationEnd(Animation animation) {
		            v.setVisibility(View.VISIBLE);
		        }
			});
		}
	}
}
