/*
 * A compound slideshow view that inflates item_slideshow and finds its scroll view, indicator and
 * title views. setBitmapList adds one ImageView per URL to the scroll view, loads only some images
 * at once, and registers the indicator as the scroll callback. The other methods pass size,
 * position, auto-scroll and click settings to ImageScrollView. getText must run before
 * setBitmapList for titles to reach the indicator.
 */
package com.solvelix.Slideshow;

import NewWorkImg.NetWorkImage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 自定义的滑动图片控件
 */
public class ScrollImage extends RelativeLayout {
	
	private ImageScrollView imageScrollView=null;
	private PageControlView pageControlView=null;
	private TextView txtpagetitle=null,txtpagecontent=null;
	/**
	 * Loads an image from its URL into the given ImageView through DisplayImage.
	 */
	public NetWorkImage imageLoader; 

	
	public ScrollImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// Inflating with this as root attaches the layout's children, so the findViewById calls
		// below can find them.
		inflater.inflate(R.layout.item_slideshow, this); 
		
		imageScrollView = (ImageScrollView) findViewById(R.id.myImageScrollView);
		pageControlView = (PageControlView) findViewById(R.id.myPageControlView);
		txtpagetitle=(TextView)findViewById(R.id.tv_title);
		imageLoader=new NetWorkImage(getContext()); 

	}


	/**
	 * 添加图片地址
	 * @param listpic	地址列表
	 * @param listtitle	标题列表，为null时不显示
	 * @param Isdown	是否显示指示的点，true显示
	 */
		public void setBitmapList(List<String> listpic,List<String> listtitle,Boolean Isdown) {
			
		      // listpic must not be null. An empty list adds no views and leaves the indicator
		      // unset.
		      int num = listpic.size();
		      imageScrollView.removeAllViews(); 
		      for(int i=0; i<num; i++){
		          ImageView imageView = new ImageView(getContext());                 
		          // Every view carries its URL as its tag, even when its image is not loaded here.
		          imageView.setTag( listpic.get(i));
		          // Reads the position already set through SetPosition, which does not change
		          // inside this loop.
		          int currentindex = imageScrollView.getCurrentScreenIndex();
		          
		          //加入当前显示的前后图片
		          boolean neighbour = false;
		          // With 5 images and index 4, only i=3 is a neighbour, so images 0, 1, 3 and 4
		          // load. Index 2 loads 0 to 3, and index 0 loads only 0 and 1.
		          if(listpic.size()>1)
		          {
		          if(currentindex ==listpic.size()-1)//页面索引到图片最后一张
		          {
		        	  neighbour = i==currentindex-1;
		          }
		          else if(currentindex ==0)//页面索引到图片第一张
		          {
		        	  neighbour = i==currentindex+1;
		          }
		          else
		          {
		          neighbour = i==currentindex-1 || i==currentindex+1;

		          }
		          }
		          //加载前两张图片及当前显示的图片
		          if(i==0||i==1||i==currentindex||neighbour)
		          {
		        	  imageLoader.DisplayImage(listpic.get(i), imageView);
		          }
		          
		          imageScrollView.addView(imageView);           
		      }
		      if(listtitle!=null)
		      {
		      // Passes the view set through getText, which is null if getText was not called
		      // first.
		      pageControlView.setPicTitle(txtpagecontent,listtitle);
		      }
		      // A single image gets no dots and no scroll callback. The count comes from the child
		      // count, which equals num.
		      if(num>1){
		      pageControlView.setCount(imageScrollView.getChildCount());
		      // Draws the dots with index 0 selected.
		      pageControlView.generatePageControl(0);
		      imageScrollView.setScrollToScreenCallback(pageControlView);}
		      //设置是否显示指示点
		      if(Isdown)
		      {
		    	  pageControlView.setVisibility(View.VISIBLE);
		      }
		      else
		      {
		    	  pageControlView.setVisibility(View.GONE);
		      }

		  }
	
	/**
	 * 设置图片高度
	 * @param height 高度
	 */
		  public void setHeight(int height)
		  {			  
			  // getLayoutParams returns null before the view has layout params, so this is only
			  // usable once the view is in a layout. The outer view and the scroll view get the
			  // same height.
			  ViewGroup.LayoutParams la=this.getLayoutParams();
			  la.height=height;
			  
			  ViewGroup.LayoutParams lap=imageScrollView.getLayoutParams();
			  lap.height=height;

		  }
		  /**
		   * 获取当前显示的图片
		   * @return 当前显示的ImageView
		   */
		  public ImageView CurrentImageView()
		  {
			   // getChildAt returns null when the index is out of range, for example when no
			   // images were added.
			   ImageView oldImageView = (ImageView) imageScrollView.getChildAt(getPosition());
			   return oldImageView;
		  }
		  /**
		   * 设置图片宽度
		   * @param width 宽度
		   */
			  public void setWidth(int width)
			  {
				  
				  ViewGroup.LayoutParams la=this.getLayoutParams();
				  la.width=width;
				  
				  ViewGroup.LayoutParams lap=imageScrollView.getLayoutParams();
				  lap.width=width;

			  }

	  /**
	   * 自动滚动
	   * @param _gap 时间间隔
	   */
	  public void start(int _gap)
	  {
		  // Passes the interval unchanged to ImageScrollView.
		  imageScrollView.start(_gap);
	  }
	  //取消自动滚动
	  public void stop()
	  {
		  imageScrollView.stop();
	  }
	  /**
	   * 设置默认显示图片的索引位置
	   * @param index 索引位置
	   */
	  public void SetPosition(int index)
	  {
		  imageScrollView.SetCurrentScreenIndex(index);
	  }
	  /**
	   * 获取当前的索引位置
	   * @return 当前的索引位置
	   */
	  public int getPosition()
	  {
		  return imageScrollView.getCurrentScreenIndex();
	  }
	  
	  /**
	   * 设置显示图片的文字标题
	   * @param tex 显示标题的控件
	   */
	  public void getText(TextView tex)
	  {
		  // Stores the title view that setBitmapList later passes to the indicator.
		  txtpagecontent=tex;		  
	  }

	  /**
	   * 设置每个图片的单击事件
	   * @param clickListener 单击事件监听
	   */
	  public void setClickListener(OnClickListener clickListener)
	  {
		  imageScrollView.setClickListener(clickListener);
        
	  }
	  }
