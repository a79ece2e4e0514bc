/*
 * Draws a row of page-indicator dots, and optionally a title per page, and acts as the page-change
 * callback for ImageScrollView. setCount, and setPicTitle when titles are wanted, must be called
 * before generatePageControl. generatePageControl rebuilds every dot each time it runs.
 */
package com.solvelix.Slideshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.Hospital.HospitalSlideshow;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 自定义的页数、标题控制view
 */
public class PageControlView extends LinearLayout  implements ImageScrollView.ScrollToScreenCallback{
	 /**
	  * Number of dots drawn and the total in the page label: index 2 with count 5 gives "3/5".
	  * With zero no dots are drawn.
	  */
	 private int count;
	 private Context context;
	 private List<String> listTitle=null;
	 private TextView txtTitleTextView,textString;
	

	 public PageControlView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
		}
	 /**
	     * 滚动时调用此方法，更新当前页数
	     */
	    public void callback(int currentIndex) {
	    	//更新页数并生成底部点
	    	HospitalSlideshow.UpdatePageIndex((currentIndex+1)+"/"+count);
	    	// The page label sent just above is 1-based, while the dots use the 0-based index.
	    	generatePageControl(currentIndex);
	    }
	    
	    /**
	     * 生成底部点
	     */
	    public void generatePageControl(int currentIndex){
	    	// Clears the old dots so repeated calls do not pile up.
	    	this.removeAllViews();
			if(listTitle!=null)
				{
				// Needs a non-null title view and a list with an entry for every index reached,
				// otherwise get throws.
				txtTitleTextView.setText(listTitle.get(currentIndex));
				}
			
	    	for(int i=0;i<count;i++){
				ImageView iv = new ImageView(context);
				
				if(currentIndex ==i){
			    	// The dot at currentIndex uses a different drawable from all the others.
			    	iv.setImageResource(R.drawable.point_unfocused);
			    } else{
			    	iv.setImageResource(R.drawable.point_focused);
			    }
				
				iv.setLayoutParams(new LayoutParams(1,0));
			
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Margins are in pixels and give 16 pixels between neighbouring dots.
				layoutParams.leftMargin=8;
				layoutParams.rightMargin=8;
				iv.setLayoutParams(layoutParams);
				
			    this.addView(iv);
	    }
	    	
	    }
	    public void setCount(int count) {
	    	this.count = count;
	    }
	    /**
	     * 设置显示标题的控件及标题列表
	     * @param txttitle	显示标题的控件
	     * @param list		标题数据
	     */
	    public void setPicTitle(TextView txttitle,List<String> list)
	    {
	    	txtTitleTextView=txttitle;
	    	listTitle=list;
	    }
}
