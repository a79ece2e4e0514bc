/*
 * Lets the user reorder and delete the parts of a thread being composed, each a text plus an image
 * path, taken from the shared QuestionPublicationActivity.listThreadData. On the first resume, ini
 * copies that list into JazzArtist entries and shows them in a DragSortListView through
 * JazzAdapter. Dragging a row calls onDrop, which moves the entry in mArtists; checking a row's
 * checkbox swaps its drag handle for a delete button. The back key, the title-bar back button and
 * the Finish button all call SaveContent. SaveContent writes mArtists back into listThreadData in
 * the new order, clears the shared layout, sets ISMJUmp and closes the screen.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ThreadData;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.utility.TheThumbnail;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 *
 * 问题发布详细控制器
 */
public class QuestionPublicationOrderActivity extends BaseActivity implements HandlerCallback{
	/**进行操作传值**/
	public static boolean ISMJUmp = false;
	//集合的创建
	private JazzAdapter adapter;
	/**
	 * Working copy of the thread parts in display order; it stays null until the first onResume
	 * builds it.
	 */
	private List<JazzArtist> mArtists;
	private int screenWidth = 0;
	private int screenHeight = 0;
	 private String [] mArtistNames;
    private Bitmap[] mArtistAlbums;
    DragSortListView lins;
	int point1,point2;
	 MatrixCursor cursor;
	private int index = 4;
	
	 Hashtable<String,String> numbers = new Hashtable<String,String>();
	 Hashtable<String,String> Hindextolocation = new Hashtable<String,String>();
	int startX,startY;
	/**
	 * from and to are list positions reported by DragSortListView. The entry is taken out of
	 * mArtists and reinserted at to, so drop(0, 2) on [A, B, C] gives [B, C, A]. The adapter is
	 * then rebuilt over mArtists so the list shows the new order.
	 */
	private DragSortListView.DropListener onDrop=new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			//集合索引值更换图片，输入框内容更换
			JazzArtist item = adapter.getItem(from);
			mArtists.remove(item);
			mArtists.add(to, item);
		    adapter	= new JazzAdapter(mArtists);
		    lins.setAdapter(adapter);
		    adapter.notifyDataSetChanged();
			adapter.remove(item);
			adapter.insert(item, to);
		}
	};
	/**
	 * 
	 * 移除事件
	 * */
	private DragSortListView.RemoveListener onRemove=new DragSortListView.RemoveListener() {
		// which is the list position of the row being removed.
		public void remove(int which) {
			adapter.remove(adapter.getItem(which));
		}
	};

	/**
	 * Category id read from the intent extra "cat_id" in InitProperty.
	 */
	int Cat_Id;
	/**
	 * 
	 * oncreate方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba_publication_order);
		// The starting intent must carry extras; getExtras() returns null otherwise, and the
		// getInt call throws.
		InitProperty();
		/**
		 * 标题栏样式设定
		 */
		Utility.Titleini(ThisActivity, 101017, "发表主题");
		// The title-bar back button saves the current order instead of only closing the screen.
		LinearLayout ibtnback = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
		ibtnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveContent();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mArtists is built from the shared listThreadData on the first resume only, so unsaved
		// changes made on this screen survive a pause.
		if (mArtists == null) {
			ini();
		}
	}
	
	private void InitProperty(){
		Intent intent = getIntent();
		Cat_Id = intent.getExtras().getInt("cat_id");
	}


	/***
	 * 初始化控件
	 * 之前的编辑界面都已经加载好
	 * 直接利用相对布局的集合类数据建立集和数据（）
	 * 包含图片与输入框内容信息
	 * 附加删除按纽
	 */
	private void ini() {
		// Wires the drag and remove listeners and the Finish button, then builds mArtists and sets
		// the adapter.
		lins = (DragSortListView) findViewById(R.id.publication_lins);
		lins.setDropListener(onDrop);
		lins.setRemoveListener(onRemove);
		/***
		 * 
		 * 按钮完成事件
		 */
		Button editor = (Button) findViewById(R.id.btn_titleMesg_submit);
		editor.setText(getResources().getString(R.string.Finish));
		editor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveContent();

			}
		});
		mArtists = new ArrayList<JazzArtist>();
		// Each entry's albums is its index in the shared list as a string, so the third part gets
		// "2". The value moves with the entry when rows are dragged, and the row's delete button
		// compares against it.
		for(int i=0;i<QuestionPublicationActivity.listThreadData.size();i++){
			JazzArtist ja = new JazzArtist();
			ja.name = QuestionPublicationActivity.listThreadData.get(i).strtxt;
			ja.strbitmap = QuestionPublicationActivity.listThreadData.get(i).StrBit;
			ja.albums = i+"";
			mArtists.add(ja);
		}
		adapter	= new JazzAdapter(mArtists);
		lins.setAdapter(adapter);
	}

	
	/**
	 * Required by HandlerCallback; this screen sends no requests, so the method does nothing.
	 */
	@Override
	public void UIRefresh(HttpRequestInfo request) {
	

	}
	
	/**
	 * 
	* 功能    提示框
	 */
	public void PromptBuilder() {
		// Confirm closes the screen without writing anything back to the shared list; Cancel only
		// dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(ThisActivity);
		builder.setMessage(getResources().getString(R.string.ExitEdit));
		builder.setTitle(getResources().getString(R.string.NotBeenSaved));
		builder.setPositiveButton(getResources().getString(R.string.Confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						QuestionPublicationOrderActivity.this.finish();
					}
				});
		builder.setNegativeButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * 按下返回键时保存排序并退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish does not run; SaveContent
		// finishes the activity itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SaveContent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void CleanBitmapData(){
		// Walks each child row of the shared layout lin, finds its image view and recycles the
		// bitmap behind it. The drawable's callback is detached first. Rows whose image has no
		// drawable are skipped.
		for (int i = 0; i < QuestionPublicationActivity.lin.getChildCount(); i++) {
			RelativeLayout re = (RelativeLayout)QuestionPublicationActivity.lin.getChildAt(i).findViewById(R.id.my_publictaion_contentlines);
			ThreadData td = new ThreadData();
			ImageView ivtemp = (ImageView)re.findViewById(R.id.my_publictaion_img);
			BitmapDrawable bd = (BitmapDrawable)ivtemp.getDrawable();
			if(bd!=null){
				bd.setCallback(null);
				bd.getBitmap().recycle();
			}
		}
	}
	/**
	 * Both the shared list and the shared layout are emptied before the rebuild. Only the image
	 * path and text of each entry are copied into new ThreadData objects. ISMJUmp is a static flag
	 * that other code can read once this screen has closed.
	 */
	public void SaveContent(){
		QuestionPublicationActivity.listThreadData.clear();
		QuestionPublicationActivity.lin.removeAllViews();
		for(int i=0;i<mArtists.size();i++){
			
			ThreadData td = new ThreadData();
			td.StrBit = mArtists.get(i).strbitmap;
			td.strtxt = mArtists.get(i).name;
			QuestionPublicationActivity.listThreadData.add(td);
		}
		mArtists.clear();
		ISMJUmp = true;
		QuestionPublicationOrderActivity.this.finish();
	}
	
	/**
	 * One row of the list: name holds the text, strbitmap holds the image path, and albums holds
	 * the original index as a string.
	 */
	private class JazzArtist {
		public String name;
		public String albums;
		public String strbitmap;

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * Binds mArtists to rows of item_publicationorder; getView fills each row itself rather than
	 * relying on ArrayAdapter's default text binding.
	 */
	private class JazzAdapter extends ArrayAdapter<JazzArtist> {
		private LayoutInflater mInflater;

		public JazzAdapter(List<JazzArtist> artists) {
			super(QuestionPublicationOrderActivity.this, R.layout.item_publicationorder, R.id.item_publication_order_text, artists);
			mInflater = LayoutInflater.from(QuestionPublicationOrderActivity.this);
		}

		    @Override
		    public View getView(final int position, View convertView, ViewGroup parent) {
		        View v = convertView;
		        ViewHolder holder;
		        // A new row is inflated and its views are looked up once, then cached in a
		        // ViewHolder stored as the row's tag. Recycled rows reuse that holder.
		        if (v == null) {
		        	holder = new ViewHolder();
		            v = mInflater.inflate(R.layout.item_publicationorder, null);
		            ImageView img = (ImageView) v.findViewById(R.id.item_publication_order_img);
		            CheckBox check = (CheckBox) v.findViewById(R.id.item_publication_order_checkbox);
		            TextView et = (TextView) v.findViewById(R.id.item_publication_order_text);
		            Button dell = (Button) v.findViewById(R.id.click_remove);
		            ImageView handle = (ImageView) v.findViewById(R.id.drag_handle);
		            
		            holder.et = et;
		            holder.img = img;
		            holder.check = check;
		            holder.dell = dell;
		            holder.handle = handle;
		            v.setTag(holder);
		        } else {
		            holder = (ViewHolder) v.getTag();
		        }
		        // The holder is copied into a final variable so the listeners created below can
		        // refer to it.
		        final ViewHolder holderwork = holder;
		        // The tag is set on each bind so that it names the entry this row now shows.
		        holderwork.img.setTag(getItem(position).albums);
		        // The delete button reads the entry id from the image tag and scans mArtists from
		        // the end. On a match, it removes the entry at this row's position and rebuilds
		        // the adapter so the list redraws.
		        holderwork.dell.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ImageView vv = (ImageView) holderwork.img;
						String str =(String)vv.getTag();
						for(int i = mArtists.size()-1;i>=0;i--){
							if(mArtists.get(i).albums.equals(str)){
								mArtists.remove(position);
								adapter	= new JazzAdapter(mArtists);
							    lins.setAdapter(adapter);
							    adapter.notifyDataSetChanged();
							}
						}
						
					}
		        	
		        });
		        // A checked box shows the delete button and hides the drag handle; an unchecked
		        // box does the reverse.
		        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		        	
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(holderwork.check.isChecked()){
							holderwork.dell.setVisibility(View.VISIBLE);
							holderwork.handle.setVisibility(View.GONE);
						}else{
							holderwork.dell.setVisibility(View.GONE);
							holderwork.handle.setVisibility(View.VISIBLE);
						}
					
					}
		        });
		        // Each bind resets the row to unchecked with the handle showing, so a recycled row
		        // does not keep the state of the entry it showed before.
		        holderwork.check.setChecked(false);
		        holderwork.dell.setVisibility(View.GONE);
		        holderwork.handle.setVisibility(View.VISIBLE);
		        String albums = getItem(position).albums;
		        // Decodes a thumbnail bounded by 300x400 from the stored path on every bind. When
		        // decoding returns null, the image is cleared.
		        Bitmap bp = TheThumbnail.getImageThumbnail(mArtists.get(position).strbitmap, 300, 400);
		        holderwork.et.setText(mArtists.get(position).name);
		        // The image gets a 5-pixel padding on every side.
		        holderwork.img.setPadding(5, 5, 5, 5);
		        if (bp != null) {
		        	holderwork.img.setImageBitmap(bp);
		        } else {
		        	holderwork.img.setImageDrawable(null);
		        }
		        return v;
		    }

	}
		    /**
		     * Caches the text, image, checkbox, delete button and drag handle of one row, so
		     * getView does not look them up again for recycled rows.
		     */
		    private class ViewHolder {
		   	 
		        public TextView et;
		     
		        public ImageView img;
		     
		        public CheckBox check;
		        public Button dell;
		        public ImageView handle;
		    }

}
