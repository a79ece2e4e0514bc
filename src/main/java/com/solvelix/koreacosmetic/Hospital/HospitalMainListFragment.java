/*
 * Tab fragment that shows a paged hospital list for a fixed district chosen by num, which
 * subclasses set in their constructors. onCreateView maps num to district_id, inflates and wires
 * the list once, then calls lazyLoad. lazyLoad fetches the first page only when the view is ready,
 * the fragment is visible and no list has been loaded yet. Requests use id 258 and answers come
 * back to UIRefresh through HandlerCustom; OpType (11320 first load, 11321 load more, 11322
 * refresh) and Page carry the pending action and the next page between the two. During the first
 * load it shows its own overlay view, mydialog, and the request's own dialog stays off.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Hospital_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class HospitalMainListFragment extends BaseFragment implements HandlerCallback {
    /**
     * Set by subclass constructors before onCreateView reads it; 0 if no subclass sets it.
     */
    protected int num;
    int OpType, Page;

    /**
     * num values outside 0 to 3 leave district_id as it was, empty at first.
     */
    private String district_id = "";

    HospitalMainListAdapter Adapter;
    List<Hospital_list> Hlistdata;
    CustomListView CList;
    private HandlerCustom LoadDataHandler;
    /**
     * Overlay view in the layout, shown while the first page loads.
     */
    private View mydialog;
    /**
     * Becomes true in the first onCreateView; lazyLoad makes no request before that.
     */
    private boolean isPrepared;
    /**
     * Kept across view recreation so the list and its rows survive.
     */
    private View rootView;
    private TextView tvhospital_main_address;

    private boolean isscoll = false;
    private boolean isloadingmore = false;

    public HospitalMainListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Example: HospitalMainListFragment2 sets num to 1, so its requests carry district id
        // "5000".
        switch (num) {
            case 0:
                district_id = "";
                break;
            case 1:
                district_id = "5000";
                break;
            case 2:
                district_id = "1";
                break;
            case 3:
                district_id = "6000";
                break;
        }
        // The view is inflated and wired only once. Later calls reuse rootView and first detach it
        // from its old parent, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.base_customlist_activity, container, false);

            ListIni(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // A new handler is made on every onCreateView, even when rootView is reused.
        LoadDataHandler = new HandlerCustom(this);
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment; both flags must be true before any request.
        if (!isPrepared || !isVisible) {
            return;
        }
        // An empty first reply leaves Hlistdata null, so the next lazyLoad tries again.
        if (Hlistdata == null) {//列表已加载过就不再加载

            OpType = 11320;
            Page = 1;
            GetHospitalList62(Page, true);
        }


    }

    private void ListIni(View v) {
        CList = (CustomListView) v.findViewById(R.id.base_custonlist);
        rootView.findViewById(R.id.base_nocontent).setVisibility(View.GONE);
        mydialog = (View) rootView.findViewById(R.id.CusList_dialog);
        // The overlay starts transparent.
        mydialog.setBackgroundColor(getResources().getColor(R.color.transparent));
        CList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Hlistdata != null && Hlistdata.size() != 0) {
                    mydialog.setBackgroundColor(getResources().getColor(R.color.black_half));
                }
                OpType = 11322;
                Page = 1;
                GetHospitalList62(Page, false);

            }
        });
        CList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isloadingmore = true;
                OpType = 11321;
                // Load more reuses Page, which already points one past the last page received.
                GetHospitalList62(Page, false);
            }
        });


        CList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The same hospital id is sent under both extras.
                startActivity(new Intent(getActivity(), HospitalContentActivity.class)
                        .putExtra("hospital_id", Hlistdata.get(position - 1).getHospital_id())
                        .putExtra("group_id", Hlistdata.get(position - 1).getHospital_id())
                );
            }
        });
    }

    /**
     * Slides v vertically between fractions of its own height over 500 ms; e.g. golastY -1 to goY
     * 0 moves it in from one height above. fillAfter keeps it at the end position. VISIBLE is
     * applied when the slide starts and GONE when it ends, so the view stays on screen for the
     * whole slide.
     */
    private void Animear(final View v, float golastY, float goY, final int goVisibility) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, golastY,
                Animation.RELATIVE_TO_SELF, goY
        );
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (goVisibility == View.VISIBLE) {
                    v.setVisibility(goVisibility);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (goVisibility == View.GONE) {
                    v.setVisibility(goVisibility);
                }
            }
        });
        v.setAnimation(animation);
        v.startAnimation(animation);

    }


    //医院列表
    private void GetHospitalList62(int nowPage, boolean iszzz) {
        // iszzz true (first load) shows the overlay, and false (refresh or load more) hides it.
        // The request below is sent with its own dialog flag set to false.
        if (iszzz) {
            if (mydialog != null && mydialog.getVisibility() == View.GONE) {
                mydialog.setVisibility(View.VISIBLE);
            }
        } else {
            if (mydialog != null && mydialog.getVisibility() == View.VISIBLE) {
                mydialog.setVisibility(View.GONE);
            }
        }
        // Page size is fixed at 20; AppUtility.NTEPARAMETER appends further query parameters.
        String strURL = "https://app.clinic-service.example/?m=app&c=hospital_n&a=hospital_list&page=" + nowPage + "&pagesize=20&district_id=" + district_id + AppUtility.NTEPARAMETER(getActivity());
        AppUtility.RequestNetWorkData(strURL, 258, LoadDataHandler, getActivity(), false, false);
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Any reply except one with id 256 closes the AppUtility dialog.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
        }
        if (request.isOpStatus()) {
            try {
                // Parsing stores its result in the static SETJSON.hospitallist62. A parse
                // exception is only printed, and the code below then reads whatever that field
                // holds.
                SETJSON.JSONResolveNew(getActivity(), request);
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (request.getId() == 258) {
                if (SETJSON.hospitallist62 != null) {
                    if (SETJSON.hospitallist62.getStatus()) {
                        if (SETJSON.hospitallist62.getEmpty_list()) {
                            // An empty load more only ends its indicator. Any other empty reply
                            // shows the no-content view, and an empty refresh also clears the
                            // rows. Page is unchanged.
                            if (OpType == 11321) {
                                CList.onLoadMoreComplete();
                                return;
                            }
                            rootView.findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
                            if (OpType == 11322) {
                                CList.onRefreshComplete();
                                if (Hlistdata != null && Adapter != null) {
                                    Hlistdata.clear();
                                    Adapter.notifyDataSetChanged();
                                }
                            }
                            return;

                        } else {
                            rootView.findViewById(R.id.base_nocontent).setVisibility(View.GONE);
                            if (SETJSON.hospitallist62.getData().getHas_next()) {
                                CList.Islast(false);
                            } else {
                                CList.Islast(true);
                            }
                            List<Hospital_list> listdata = SETJSON.hospitallist62.getData().getHospital_list();
                            // Example: the first load asks for page 1 and leaves Page at 2; the
                            // next load more asks for page 2 and leaves Page at 3.
                            Page++;
                            // First load and refresh replace the list and build a new adapter.
                            // Load more appends to the list the adapter already holds, so it needs
                            // an earlier successful first load or refresh.
                            switch (OpType) {
                                case 11320:
                                    Hlistdata = listdata;
                                    Adapter = new HospitalMainListAdapter(getActivity(), listdata, LoadDataHandler);
                                    CList.setAdapter(Adapter);
                                    Adapter.notifyDataSetChanged();
                                    break;
                                case 11321:
                                    if (CList != null) {
                                        Hlistdata.addAll(listdata);
                                        Adapter.notifyDataSetChanged();
                                        CList.onLoadMoreComplete();
                                    } else {
                                        return;
                                    }
                                    break;
                                case 11322:
                                    if (CList != null) {
                                        Hlistdata = listdata;
                                        Adapter = new HospitalMainListAdapter(getActivity(), listdata, LoadDataHandler);
                                        CList.setAdapter(Adapter);
                                        CList.onRefreshComplete();
                                    } else {
                                        return;
                                    }
                                    break;
                            }
                        }
                    } else {
                        // Server-side failure: show its message and stop whichever indicator the
                        // action started.
                        ToastUtil.showToast(getActivity(), SETJSON.hospitallist62.getMsg());
                        if (OpType == 11321) {
                            CList.onLoadMoreComplete();
                        } else if (OpType == 11322) {
                            CList.onRefreshComplete();
                        }


                    }
                    // Reached after a non-empty reply or a server-side failure; hides the
                    // first-load overlay.
                    if (mydialog != null && mydialog.getVisibility() == View.VISIBLE) {
                        mydialog.setVisibility(View.GONE);
                    }
                }
            }


        } else {
            // On transport failure the overlay is hidden before NETWORKJudge handles the request.
            if (mydialog != null && mydialog.getVisibility() == View.VISIBLE) {
                mydialog.setVisibility(View.GONE);
            }
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, getActivity(), false, true, null);
        }
    }

}
