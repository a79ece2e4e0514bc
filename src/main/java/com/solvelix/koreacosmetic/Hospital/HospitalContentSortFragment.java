/*
 * Shows a hospital's public coupon list in a fragment, reading all data from the static
 * HospitalContentActivity.data. The inflated root view is kept across onCreateView calls. Each
 * call, or an outside call to Notify, reruns Ini, which sets up the header bar and edit toggle,
 * and LIstIni, which builds a new HospitalContentSortAdapter stored in the static Adapter field.
 * Tapping position 1 opens a turntable screen. Other positions open a coupon's detail screen after
 * its index is recorded in the static Circleopostion.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.Tool.TurntableActivity;
import com.solvelix.koreacosmetic.Activity.Tool.TurntableDialogActivity;
import com.solvelix.network.HandlerCustom;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class HospitalContentSortFragment extends BaseFragment {
    private View rootView;
    private CustomListView CusList;
    /**
     * Replaced with a new adapter on every LIstIni run. The edit toggle in Ini calls
     * notifyDataSetChanged on whichever instance is current.
     */
    public static HospitalContentSortAdapter Adapter;
    /**
     * Stays -1 until a coupon row is tapped, then holds that coupon's index in coupon_list, which
     * is the list position minus 2.
     */
    public static int Circleopostion = -1;
    private Dialog loading;
    private HandlerCustom LoadDataHandler;
    TextView editor;
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and its header image are built only once. Adding the header outside this check
        // would stack a new image on every onCreateView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hospital_content_quotedprice_activity, container, false);
            CusList = (CustomListView) rootView.findViewById(R.id.base_custonlist);
            ImageView imageview = new ImageView(getActivity());
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageview.setImageResource(R.drawable.tool_turntable_ad);
            CusList.addHeaderView(imageview);
        }
        // Detaches the kept root view from its previous parent, because Android throws when a view
        // that already has a parent is returned to be added again.
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }
        Notify();
        return rootView;
    }

    /**
     * Does nothing before the view exists. Once it exists, it rebinds the header and rebuilds the
     * adapter from the current static data.
     */
    public void Notify() {
        if (rootView != null) {
            Ini();
            LIstIni();
        }
    }

    private void Ini() {
        if (rootView != null) {
            LinearLayout linear = (LinearLayout) rootView.findViewById(R.id.hospital_content_quotedprice);
            ImageView img = (ImageView) rootView.findViewById(R.id.hospital_content_quotedprice_img);
            Utility.SetDrawableBgColor(getActivity(), img, R.color.pink_ffa8c5, R.color.pink_ffa8c5);
            img.setImageResource(R.drawable.baes_gift_png);
            TextView text = (TextView) rootView.findViewById(R.id.hospital_content_quotedprice_title);
            text.setTextColor(getResources().getColor(R.color.service_botton_blue));
            text.setText(getActivity().getString(R.string.PublicPreferential));
            editor = (TextView) rootView.findViewById(R.id.hospital_content_quotedprice_myquotedprice);
            // With no data loaded, the host activity is finished and an error toast is shown. The
            // cast assumes the host is HospitalContentActivity.
            if (HospitalContentActivity.data == null) {
                HospitalContentActivity act = (HospitalContentActivity) getActivity();
                act.finish();
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Loading_error));
            } else {
                // Only accounts with can_edit get the edit toggle and can open the quoted-price
                // screen. Others get a toast explaining they lack the certified account.
                if (HospitalContentActivity.data.getCan_edit()) {
                    editor.setVisibility(View.VISIBLE);
                    editor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Flips each stored visibility entry between GONE and VISIBLE. Indices
                            // with no entry are skipped, and the adapter redraws after each
                            // flipped entry.
                            for (int i = 0; i < CusList.getCount(); i++) {
                                if (HospitalContentSortAdapter.getIsSelected().get(i) == null) {
                                    continue;
                                }
                                if (HospitalContentSortAdapter.getIsSelected().get(i) == View.GONE) {
                                    HospitalContentSortAdapter.getIsSelected().put(i, View.VISIBLE);
                                } else {
                                    HospitalContentSortAdapter.getIsSelected().put(i, View.GONE);
                                }
                                Adapter.notifyDataSetChanged();

                            }

                        }
                    });
                    linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the quoted-price type screen with istype "1", the hospital id
                            // and is_quptedprice set to the integer 2.
                            if (!Utility.isFastClick()) {
                                startActivity(new Intent(getActivity(), HospitalContentQuotedPriceType.class)
                                        .putExtra("istype", "1").putExtra("hospital_id",HospitalContentActivity.data.getHospital_id())
                                        .putExtra("is_quptedprice",2));
                            }
                        }
                    });
                } else {
                    editor.setVisibility(View.GONE);
                    linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.YouNotCircleCertifiedHospitalAccount));
                        }
                    });
                }
            }
        }
    }

    private void LIstIni() {
        // The empty-content placeholder is always hidden here, even when no adapter is created
        // because coupon_list is null.
        rootView.findViewById(R.id.base_nocontent).setVisibility(View.GONE);
        if (HospitalContentActivity.data != null) {
            if (HospitalContentActivity.data.getCoupon().getCoupon_list() != null) {
                Adapter = new HospitalContentSortAdapter(getActivity(), HospitalContentActivity.data.getCoupon().getCoupon_list(), false, null, true);
                CusList.setAdapter(Adapter);
            }
        }

        CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!Utility.isFastClick()) {
                    if (position == 1) {
                        // A null Join_coupon is handled like "1" and opens the dialog with Iswin
                        // "0". A value of "2" opens the full turntable, and any other value shows
                        // a parameter-error toast.
                        if (HospitalContentActivity.data.getJoin_coupon() != null) {
                            if (HospitalContentActivity.data.getJoin_coupon().equals("1")) {
                                startActivity(new Intent(getActivity(), TurntableDialogActivity.class)
                                        .putExtra("Iswin", "0"));
                            } else if (HospitalContentActivity.data.getJoin_coupon().equals("2")) {
                                startActivity(new Intent(getActivity(), TurntableActivity.class)
                                        .putExtra("hospital_id", HospitalContentActivity.data.getHospital_id()));
                            } else {
                                ToastUtil.showToast(getActivity(), getResources().getString(R.string.ParameterError));
                            }
                        } else {
                            startActivity(new Intent(getActivity(), TurntableDialogActivity.class)
                                    .putExtra("Iswin", "0"));
                        }
                    } else {
                        // Subtracts two to turn a list position into a coupon_list index, so
                        // position 2 maps to coupon 0. The same index chooses the Blog_list whose
                        // blog_id is passed on.
                        Circleopostion = position - 2;
                        startActivity(new Intent(getActivity(), HospitalContentSortContentActivity.class)
                                .putExtra("blog_id", ((Blog_list) HospitalContentActivity.data.getCoupon().getCoupon_list().get(position - 2)).getBlog_id())
                                .putExtra("my_coupon", false));
                    }
                }
            }
        });
    }
}
