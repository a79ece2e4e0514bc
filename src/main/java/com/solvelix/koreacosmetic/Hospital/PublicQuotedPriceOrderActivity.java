/*
 * Lets the user reorder and delete the text-and-image entries held in
 * PublicQuotedPriceActivity.listThreadData before they are posted. On the first resume, ini copies
 * each entry into a JazzArtist and binds the list through JazzAdapter to a DragSortListView. Drags
 * go through onDrop, swipe removals through onRemove, and the per-row delete button through a
 * listener set in getView; all three edit the shared mArtists list. The title back arrow, the
 * Finish button and the back key all call SaveContent, which writes the new order back to the
 * shared list and finishes.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.database.MatrixCursor;
import android.graphics.Bitmap;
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
 * 我要发贴-报价对发表的东西
 * 排序
 */

public class PublicQuotedPriceOrderActivity extends BaseActivity implements HandlerCallback
{

	public static boolean ISMJUmp = false;
	DragSortListView lins;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba_publication_order);
		Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.Publication));
		LinearLayout ibtnback = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
		ibtnback.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				SaveContent();
				
			}
		});
		
	}
	
	@Override
	protected void onResume()
	{
		
		super.onResume();
		// The list is built from PublicQuotedPriceActivity.listThreadData on the first resume only,
		// so unsaved reordering and deletions survive later resumes.
		if (mArtists == null)
		{
			ini();
		}
	}
	
	private void ini()
	{
		lins = (DragSortListView) findViewById(R.id.publication_lins);
		lins.setDropListener(onDrop);
		lins.setRemoveListener(onRemove);
		
		Button editor = (Button) findViewById(R.id.btn_titleMesg_submit);
		editor.setText(getResources().getString(R.string.Finish));
		editor.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				SaveContent();
			}
		});
		
		mArtists = new ArrayList<JazzArtist>();
		// Each entry keeps its text and image string, and albums gets the loop index as a string
		// (the third entry gets "2"), so albums values are unique and identify a row for the
		// delete button.
		for (int i = 0; i < PublicQuotedPriceActivity.listThreadData.size(); i++ )
		{
			JazzArtist ja = new JazzArtist();
			ja.name = PublicQuotedPriceActivity.listThreadData.get(i).strtxt;
            ja.strbitmap = PublicQuotedPriceActivity.listThreadData.get(i).StrBit;
            ja.albums=i+"";
            mArtists.add(ja);
         	
		}
		
		// ArrayAdapter keeps the list it is given, so adapter.remove and insert change mArtists
		// itself, the same list SaveContent reads.
		adapter = new JazzAdapter(mArtists);
		lins.setAdapter(adapter);
	}
	
	 private List<JazzArtist> mArtists;
	 private Bitmap[] mArtistAlbums;
	
	 private String[] mArtistNames;
	 private JazzAdapter adapter;
	@Override
	public void UIRefresh(HttpRequestInfo request)
	{
		
	}

	private int screenWidth =0;
	private int screenHeight =0;
	int startX;
	int startY;
	private int index=4;
	 /**
	  * The back key is consumed and routed to SaveContent, so leaving by back writes the current
	  * order back instead of discarding it.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean ret = false;
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	SaveContent();
				ret = true;
	        } else {
	            ret = super.onKeyDown(keyCode, event);
	        }
	        return ret;
	    }
	 

	Hashtable<String, String> numbers = new Hashtable<String, String>();

	Hashtable<String, String> Hindextolocation = new Hashtable<String, String>();

	MatrixCursor cursor;

	int point1, point2;

	
	private class JazzAdapter extends ArrayAdapter<JazzArtist>
	{
		private LayoutInflater mInflater;
		
		public JazzAdapter(List<JazzArtist> Artists)
		{
			super(PublicQuotedPriceOrderActivity.this, R.layout.item_publicationorder, R.id.item_publication_order_text, Artists);
			mInflater = LayoutInflater.from(PublicQuotedPriceOrderActivity.this);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			View v = convertView;
			
			
			final ViewHolder holderwork;
			if (v == null)
			{
				
				ViewHolder holder = new ViewHolder();
				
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
				holder.img.setTag(((JazzArtist) getItem(position)).albums);
				
			
				v.setTag(holder);
				holderwork = holder;
			}
			
			else
			{
				holderwork = (ViewHolder) v.getTag();
				
			}
			// A recycled row may now show a different item, so the albums key is re-stored on
			// every bind for the delete listener to read.
			holderwork.img.setTag(((JazzArtist) getItem(position)).albums);
			holderwork.dell.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					 ImageView vv = holderwork.img;
					 String str = (String) vv.getTag();
					 // Scanning from the end means a removal does not shift indexes still to be
					 // visited; the adapter is then rebuilt over the shortened list.
					 for(int i=mArtists.size()-1;i>=0;i--)
					 {
						 if (mArtists.get(i).albums.equals(str))
						 {
							 mArtists.remove(i);
							 adapter = new JazzAdapter(mArtists);
							 lins.setAdapter(adapter);
							 adapter.notifyDataSetChanged();
							 
						 }
					 }
					
				}
			});
			
			// The listener is set before setChecked(false) below, so unchecking a recycled row
			// runs it; the explicit visibility calls after that cover a box that was already
			// unchecked and fires no event.
			holderwork.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (holderwork.check.isChecked())
					{
						holderwork.dell.setVisibility(View.VISIBLE);
						holderwork.handle.setVisibility(View.GONE);
					}
					else
					{
						holderwork.dell.setVisibility(View.GONE);
						holderwork.handle.setVisibility(View.VISIBLE);
					}
					
				}
			});
			// Each bind starts unchecked with the handle shown and the delete button hidden, so a
			// checked state is not kept when rows scroll.
			holderwork.check.setChecked(false);
			holderwork.dell.setVisibility(View.GONE);
			holderwork.handle.setVisibility(View.VISIBLE);
			
			String albums = ((JazzArtist) getItem(position)).albums;
			// The thumbnail is bounded to 300x400. When no bitmap is produced, the image is
			// cleared.
			Bitmap bp = TheThumbnail.getImageThumbnail(mArtists.get(position).strbitmap, 300, 400);
			holderwork.et.setText(mArtists.get(position).name);
			holderwork.img.setPadding(5, 5, 5, 5);
			if (bp != null)
			{
				holderwork.img.setImageBitmap(bp);
			}
			else
			{
				holderwork.img.setImageDrawable(null);
			}
			
			return v;
		}
	}
	
	private class ViewHolder
	{
		
		public Button dell;

		public ImageView img;

		public ImageView handle;

		public CheckBox check;

		public TextView et;

	}
	
	/**
	 * One editable entry: name is the text, strbitmap the string handed to
	 * TheThumbnail.getImageThumbnail, and albums the index string set in ini.
	 */
	private class JazzArtist
	{



		public String name;

		public String albums;

		public String strbitmap;
		
		@Override
		public String toString()
		{
			return name;
		}
	}
	
	/**
	 * Moves the item and rebinds a new adapter; the later remove and insert act on the same list
	 * and leave it in place. Example: [A,B,C] with drop(0,2) becomes [B,C,A], then removing A and
	 * inserting it at 2 gives [B,C,A] again.
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener()
	{
		@Override
		public void drop(int from, int to)
		{
			JazzArtist item = adapter.getItem(from);

			mArtists.remove(item);
            mArtists.add(to,item);
            
            adapter = new JazzAdapter(mArtists);
			lins.setAdapter(adapter);
			adapter.notifyDataSetChanged();
            adapter.remove(item);
            adapter.insert(item,to);
    
		}
	};

	/**
	 * Removes the item at which through the adapter, which changes mArtists and refreshes the
	 * list.
	 */
	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener()
	{
		
		@Override
		public void remove(int which)
		{
			adapter.remove(adapter.getItem(which));

		}
	};

	/**
	 * Rebuilds the shared list from mArtists in display order, copying only text and image string;
	 * the albums index is not carried over. The shared container's views are also removed, and
	 * mArtists is emptied before finish.
	 */
	public void SaveContent()
	{
		PublicQuotedPriceActivity.listThreadData.clear();
		
		PublicQuotedPriceActivity.lin.removeAllViews();

		for(int i=0;i<mArtists.size();i++)
		{
			ThreadData td = new ThreadData();
			td.StrBit=mArtists.get(i).strbitmap;
			td.strtxt=mArtists.get(i).name;
			PublicQuotedPriceActivity.listThreadData.add(td);
		}
		
		mArtists.clear();
		ISMJUmp = true;
		finish();
	}

}
