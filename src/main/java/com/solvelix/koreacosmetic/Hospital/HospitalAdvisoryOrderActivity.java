/*
 * Lets the user reorder or delete the entries of HospitalAdvisoryActivity.listThreadData, each a
 * text plus an image path, and then writes the new order back. onResume builds the working list
 * mArtists once and binds it to a DragSortListView through JazzAdapter, whose rows switch between
 * a delete button and a drag handle with a checkbox. The drop and remove listeners edit that list.
 * The back key, the title back button and the Finish button all go through SaveContent.
 * SaveContent rebuilds the shared static list and clears the shared container
 * HospitalAdvisoryActivity.lin, sets ISMJUmp and finishes.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

public class HospitalAdvisoryOrderActivity   extends  BaseActivity implements HandlerCallback  {
	/**
	 * Working copy of the entries. It is null until the first onResume, which is what makes ini
	 * run only once, and SaveContent empties it without setting it back to null.
	 */
	private List<JazzArtist> mArtists;
	DragSortListView  lins;
	private JazzAdapter adapter;
	private int screenWidth = 0;
	private int screenHeight=0;
	private int index=4;
	/**
	 * Static, so it outlives this activity. SaveContent sets it to true and nothing in this class
	 * sets it back to false.
	 */
	public static boolean ISMJUmp=false;
	int point1,point2;
	int startX,startY;
	MatrixCursor cursor;
	 private String[] mArtistNames;
     private Bitmap[] mArtistAlbums;
     Hashtable<String,String> numbers=new Hashtable<String,String>();
     Hashtable<String,String> Hindextolocation=new Hashtable<String,String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba_publication_order);
		Utility.Titleini(ThisActivity,101017,getResources().getString(R.string.Publication));
		LinearLayout ibtnback = (LinearLayout) this.findViewById(R.id.Imgbtn_titleback);
		// The title back button saves, just like Finish and the hardware back key, so the user has
		// no path that leaves the order unsaved.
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
		// Building the list only when mArtists is null keeps a reorder in progress from being
		// replaced by the shared list when the activity resumes.
		if (mArtists == null) {
		    ini();
		}
	   	

	}
	private void ini(){
		   lins = (DragSortListView)findViewById(R.id.publication_lins);
	        lins.setDropListener(onDrop);
	        lins.setRemoveListener(onRemove);
	  
    	    Button editor=(Button)findViewById(R.id.btn_titleMesg_submit);
			editor.setText(getResources().getString(R.string.Finish));
			editor.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
	    		  
	    			 SaveContent();
				
	    	  }
			});
		

	
	    	 // Each entry copies strtxt into name and StrBit into strbitmap, and stores its
	    	 // starting index as a string in albums. For example, the third entry gets "2". Rows
	    	 // use albums as their image tag.
	    	 mArtists=new ArrayList<JazzArtist>();
			 for(int i=0;i<HospitalAdvisoryActivity.listThreadData.size();i++){
				 JazzArtist ja=new JazzArtist();
				 ja.name=HospitalAdvisoryActivity.listThreadData.get(i).strtxt;
				 ja.strbitmap=HospitalAdvisoryActivity.listThreadData.get(i).StrBit;
				 ja.albums=i+"";
				 mArtists.add(ja);
			 }
		 
	
		
		adapter = new JazzAdapter(mArtists);
        lins.setAdapter(adapter);
	}
	


/**
 * Adapter built on item_publicationorder. Its default text binding uses JazzArtist.toString, and
 * getView overrides the whole row.
 */
private class JazzAdapter extends ArrayAdapter<JazzArtist> {

    private LayoutInflater mInflater;
    public JazzAdapter(List<JazzArtist> artists){
        super(HospitalAdvisoryOrderActivity.this, R.layout.item_publicationorder,R.id.item_publication_order_text, artists);
        mInflater = LayoutInflater.from(HospitalAdvisoryOrderActivity.this);
       }
    
   
    //每一个item
    public View getView(final int position, View convertView, ViewGroup parent) {
          // Rows are recycled. A new row inflates its views once and keeps them in a ViewHolder
          // stored as the row tag, and a reused row reads that holder back.
          View v = convertView;
          final ViewHolder holder;
          if (v == null) {
              holder = new ViewHolder();
              v = mInflater.inflate(R.layout.item_publicationorder, null);
              final ImageView img=(ImageView)v.findViewById(R.id.item_publication_order_img);
              final CheckBox check=(CheckBox)v.findViewById(R.id.item_publication_order_checkbox);
              final TextView et=(TextView)v.findViewById(R.id.item_publication_order_text);
              final Button dell=(Button)v.findViewById(R.id.click_remove);
              final ImageView handle=(ImageView)v.findViewById(R.id.drag_handle);
              holder.et=et;
              holder.img=img;
              holder.check=check;
              holder.dell=dell;
              holder.handle=handle;
              holder.img.setTag(getItem(position).albums);
              v.setTag(holder);
          } else {
              holder = (ViewHolder) v.getTag();
          }
          // The tag is set again on every bind, because a reused row still carries the albums
          // value of the entry it showed before.
          holder.img.setTag(getItem(position).albums);
          //事件的监听
          final  ViewHolder  holderwork=holder;
          // On delete, this scans mArtists from the end for an entry whose albums matches the row
          // image tag. On a match it removes the entry at this row's position and sets a fresh
          // adapter on the list.
          holderwork.dell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 ImageView vv = holderwork.img;
                  String str = (String) vv.getTag();
                  for(int i=mArtists.size()-1;i>=0;i--){
                  	if(mArtists.get(i).albums.equals(str)){
                  		mArtists.remove(position);
                  		adapter = new JazzAdapter(mArtists);
                          lins.setAdapter(adapter);
                          adapter.notifyDataSetChanged();
                  	}
                  }
			}
		});
          // A checked box shows the delete button and hides the drag handle, and an unchecked box
          // does the reverse, so one row is never both deletable and draggable at once.
          holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        	  
        	  @Override
        	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        		  
        		  if(holderwork.check.isChecked()){
        			  holderwork.dell.setVisibility(View.VISIBLE);
        			  holderwork.handle.setVisibility(View.GONE);
      		  }else{
      			holderwork.dell.setVisibility(View.GONE);
      			  holderwork.handle.setVisibility(View.VISIBLE);
      		  }
        		  
        	  }
          });
          // The listener is attached before this reset, so a reused row that was checked fires it
          // and goes back to drag mode. The explicit visibility calls below cover rows whose box
          // was already unchecked.
          holderwork.check.setChecked(false);
          holderwork.dell.setVisibility(View.GONE);
          holderwork.handle.setVisibility(View.VISIBLE);
          final String albums = getItem(position).albums;
          // The thumbnail is decoded from the stored path at 300 by 400 on every bind. When it
          // comes back null the image is cleared, so a reused row doesn't keep the previous
          // picture.
          Bitmap bp=TheThumbnail.getImageThumbnail(mArtists.get(position).strbitmap, 300, 400);
          holderwork.et.setText(mArtists.get(position).name);
          holderwork.img.setPadding(5, 5, 5, 5);
          if(bp!=null){
            holderwork.img.setImageBitmap(bp);
          } else {
            holderwork.img.setImageDrawable(null);
          }
          return v;
      }

    

}

private class ViewHolder {
public ImageView img,handle;
public Button dell;
public TextView et;
public CheckBox check;

}
/**
 * One list entry: name is the text, strbitmap is the image path, and albums is the starting index
 * used to match the row. toString returns name so that ArrayAdapter shows it.
 */
private class JazzArtist {
public String name;
public String strbitmap;
public String albums;

@Override
public String toString() {
     return name;
}
}
//拖动排序
private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
   @Override
   public void drop(int from, int to) {
       JazzArtist item = adapter.getItem(from);
       mArtists.remove(item);
       mArtists.add(to, item);

       adapter=new JazzAdapter(mArtists);
       lins.setAdapter(adapter);
       adapter.notifyDataSetChanged();
       adapter.remove(item);
       adapter.insert(item, to);

   }
};

//点击删除的监听
private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
   @Override
   public void remove(int which) {
       adapter.remove(adapter.getItem(which));
   }
};
  
     
	/**
	 * Required by HandlerCallback. This screen makes no requests, so the method does nothing.
	 */
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		
	}

	/**
	 * Confirm closes the dialog and finishes without saving. Cancel only closes the dialog.
	 */
	public void PromptBuilder(){
	    AlertDialog.Builder builder=new AlertDialog.Builder(ThisActivity);
	    
	    builder.setMessage(getResources().getString(R.string.ExitEdit));
	    builder.setTitle(getResources().getString(R.string.NotBeenSaved));
	    builder.setPositiveButton(getResources().getString(R.string.Confirm),new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which)
	        {   dialog.dismiss();
	           HospitalAdvisoryOrderActivity.this.finish();
	        }
	    });
	    builder.setNegativeButton(getResources().getString(R.string.Cancel),new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which)
	        { 
	            dialog.dismiss();
	        }
	    });
	    Dialog dialog =builder.create();
	    dialog.show();
	}
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {

	        boolean flag = false;
	        
	        // The back key is consumed by returning true and saves instead of closing directly.
	        // Every other key goes to the default handling.
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:          //响应返回键
	            flag = true;

	            SaveContent();
	            break;
	        }

	        if (!flag)
	            return super.onKeyDown(keyCode, event);
	        else
	            return true;
	    }
		
	public void SaveContent(){
		// The shared list and its views are cleared before the refill, so the new order replaces
		// the old entries instead of being added after them.
		HospitalAdvisoryActivity.listThreadData.clear();
		HospitalAdvisoryActivity.lin.removeAllViews();
		for(int i=0;i<mArtists.size();i++){
			// A new ThreadData is built for each entry in its current order, keeping only the
			// image path and the text.
			ThreadData td=new ThreadData();
			td.StrBit=mArtists.get(i).strbitmap;
			td.strtxt=mArtists.get(i).name;
			HospitalAdvisoryActivity.listThreadData.add(td);
		}
		// After the refill, mArtists is empty but not null.
		mArtists.clear();
		ISMJUmp=true; 
		HospitalAdvisoryOrderActivity.this.finish();
	}


}
