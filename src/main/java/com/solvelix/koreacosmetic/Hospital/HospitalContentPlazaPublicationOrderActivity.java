/*
 * Lets the user reorder or delete the draft items of a post, each a text and an image path taken
 * from HospitalContentPlazaPublicationActivity.listThreadData. The items are copied into mArtists
 * on the first resume and shown in a DragSortListView. Drops, swipe removals and a row's delete
 * button all change mArtists directly. The back key, the title back button and the finish button
 * all call SaveContent, which rewrites listThreadData in the new order, empties the host's layout
 * lin and closes this screen.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.AlertDialog;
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

public class HospitalContentPlazaPublicationOrderActivity extends BaseActivity implements HandlerCallback {
    private JazzAdapter adapter;
    private List<JazzArtist> mArtists;
    private Bitmap[] mArtistAlbums;
    private String[] mArtistNames;
    MatrixCursor cursor;
    DragSortListView lins;
    private int screenWidth = 0; // 屏幕宽度
    private int screenHeight = 0; // 屏幕高度
    private int index = 4;
    /**
     * Set to true by SaveContent just before it finishes.
     */
    public static boolean ISMJUmp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_publication_order);
        Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.Publication));// 设置标题
        LinearLayout ibtnback = (LinearLayout) findViewById(R.id.Imgbtn_titleback);
        ibtnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveContent();// 保存内容
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are built from the draft list on the first resume only, so changes not yet
        // saved survive a pause.
        if (mArtists == null) {
            ini();
        }
    }

    /**
     * Each row keeps its starting position as a string key in albums, so the third draft gets "2".
     * The key stays with the item when it moves, which lets the delete button find it after
     * reordering. When listThreadData is null, no adapter is set.
     */
    private void ini() {
        lins = (DragSortListView) findViewById(R.id.publication_lins);
        lins.setDropListener(onDrop);
        lins.setRemoveListener(onRemove);
        Button editor = (Button) findViewById(R.id.btn_titleMesg_submit);
        editor.setText(getResources().getString(R.string.Finish));
        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveContent();
            }
        });
        mArtists = new ArrayList<JazzArtist>();
        if (HospitalContentPlazaPublicationActivity.listThreadData != null) {
            for (int i = 0; i < HospitalContentPlazaPublicationActivity.listThreadData.size(); i++) {
                JazzArtist ja = new JazzArtist();
                ja.name = HospitalContentPlazaPublicationActivity.listThreadData.get(i).strtxt;
                ja.strbitmap = HospitalContentPlazaPublicationActivity.listThreadData.get(i).StrBit;
                ja.albums = i + "";
                mArtists.add(ja);
            }
            adapter = new JazzAdapter(mArtists);
            lins.setAdapter(adapter);
        }
    }

    /**
     * Moves the dragged item in mArtists and rebuilds the adapter on that list. An ArrayAdapter
     * built from a list works on that same list, so the remove and insert that follow change
     * mArtists too. For [A,B,C] and drop(0,2), both steps leave [B,C,A].
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            JazzArtist item = adapter.getItem(from);
            mArtists.remove(item);
            mArtists.add(to, item);
            adapter = new JazzAdapter(mArtists);
            lins.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.remove(item);
            adapter.insert(item, to);
        }
    };

    /**
     * Removing through the adapter removes the item from mArtists, since the adapter is built on
     * that list.
     */
    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            adapter.remove(adapter.getItem(which));
        }
    };

    /**
     * name is the item's text, strbitmap its image path and albums its starting index as a string.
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

    private class JazzAdapter extends ArrayAdapter<JazzArtist> {

        private LayoutInflater mInflater;

        /**
         * The rows come from the list passed in, so changes made through the adapter reach
         * mArtists.
         */
        public JazzAdapter(List<JazzArtist> artists) {
            super(HospitalContentPlazaPublicationOrderActivity.this, R.layout.item_publicationorder, R.id.item_publication_order_text, artists);
            mInflater = LayoutInflater.from(HospitalContentPlazaPublicationOrderActivity.this);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final ViewHolder holder;
            // Views are inflated once and then reused. The holder keeps their child views, so a
            // recycled row skips findViewById.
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
            } else
                holder = (ViewHolder) v.getTag();
            // The tag is set each time a row is bound, so a recycled view carries the current
            // item's index.
            holder.img.setTag(getItem(position).albums);
            final ViewHolder holderwork = holder;
            // The delete button finds the item by the key in the image's tag, not by row position.
            // It walks mArtists from the end so that a removal does not shift the entries still to
            // be checked. It rebuilds the adapter after each removal.
            holderwork.dell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView vv = holderwork.img;
                    String str = (String) vv.getTag();
                    for (int i = mArtists.size() - 1; i >= 0; i--) {
                        if (mArtists.get(i).albums.equals(str)) {
                            mArtists.remove(i);
                            adapter = new JazzAdapter(mArtists);
                            lins.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // A recycled row starts unchecked, with the delete button hidden and the drag handle
            // shown, whatever state its last item left behind.
            holderwork.check.setChecked(false);
            holderwork.dell.setVisibility(View.GONE);
            holderwork.handle.setVisibility(View.VISIBLE);
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // checked rows show the delete button instead of the drag handle
                    if (holderwork.check.isChecked()) {
                        holderwork.dell.setVisibility(View.VISIBLE);
                        holderwork.handle.setVisibility(View.GONE);
                    } else {
                        holderwork.dell.setVisibility(View.GONE);
                        holderwork.handle.setVisibility(View.VISIBLE);
                    }
                }
            });
            String albums = getItem(position).albums;
            // The bitmap is decoded at 300x400 on every getView. When it is null, the image view
            // is cleared.
            Bitmap bp = TheThumbnail.getImageThumbnail(mArtists.get(position).strbitmap, 300, 400);
            // Text and image are read from mArtists at the same position that getItem uses, since
            // the adapter shares that list.
            holderwork.et.setText(mArtists.get(position).name);
            holderwork.img.setPadding(5, 5, 5, 5);
            if (bp != null) {
                holderwork.img.setImageBitmap(bp);
            } else {
                holderwork.img.setImageDrawable(null);
            }
            return v;
        }

    }

    private class ViewHolder {
        public ImageView img;
        public TextView et;
        public CheckBox check;
        public Button dell;
        public ImageView handle;
    }

    /**
     * This screen sends no requests, so responses need no handling.
     */
    @Override
    public void UIRefresh(HttpRequestInfo request) {
    }

    /**
     * Asks before leaving without saving. Confirm closes the screen and leaves the drafts
     * unchanged; Cancel only dismisses the dialog.
     */
    public void PromptBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ThisActivity);
        builder.setMessage(getResources().getString(R.string.ExitEdit));
        builder.setTitle(getResources().getString(R.string.NotBeenSaved));
        builder.setPositiveButton(getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the new order instead of simply leaving, and returning true stops the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SaveContent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rewrites listThreadData in the current order of mArtists and removes every view from the
     * host's lin. listThreadData, lin and mArtists must all be non-null; mArtists is emptied
     * afterwards.
     */
    public void SaveContent() {
        HospitalContentPlazaPublicationActivity.listThreadData.clear();
        HospitalContentPlazaPublicationActivity.lin.removeAllViews();
        for (int i = 0; i < mArtists.size(); i++) {
            ThreadData td = new ThreadData();
            td.StrBit = mArtists.get(i).strbitmap;
            td.strtxt = mArtists.get(i).name;
            HospitalContentPlazaPublicationActivity.listThreadData.add(td);
        }
        mArtists.clear();
        ISMJUmp = true;
        finish();
    }

    Hashtable<String, String> numbers = new Hashtable<String, String>();
    Hashtable<String, String> Hindextolocation = new Hashtable<String, String>();

    int startY;
    int startX;

    int point1;
    int point2;

}
