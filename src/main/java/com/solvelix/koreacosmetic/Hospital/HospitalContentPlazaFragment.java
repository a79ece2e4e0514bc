/*
 * Loads one hospital's blog posts page by page into a pull-to-refresh list and lets a logged-in
 * user reply to a post from a bar at the bottom of the screen. Refresh and load-more set OpType
 * and Page, then GetHospital62 sends request id 259. Replies are posted by GeiLou as request id
 * 234. Both answers come back through LoadDataHandler to UIRefresh, which reads the parsed result
 * from SETJSON's static fields and either replaces or extends Hlistdata. The hospital id and the
 * handler are set in onActivityCreated, which runs before any list callback can send a request.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.CircleoffriendsUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.PostContent;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Shows one hospital's blog posts in a paged pull-to-refresh list, with a reply bar at the bottom.
 * The list, adapter and CusList are static and hold the list of the page shown last: each page
 * takes them back when it resumes.
 */
public class HospitalContentPlazaFragment extends BaseFragment implements HandlerCallback{
	private HospitalContentActivity hospitalContentActivity;
	private View my_circleoffiends_down;
	public EditText edittext;
	public Button submit;
	private AlertDialog logindialog;
	private View rootView;
	private static CustomListView CusList;
	private String hospital_id;
	public static List<Blog_list> Hlistdata;
	public static HospitalContentPlazaAdapter Adapter;
	/**
	 * Index in Hlistdata of the post last opened from the list; it stays -1 until a post row is
	 * clicked.
	 */
	public static int Circleopostion = -1;
	private Dialog mydialog;
	private HandlerCustom LoadDataHandler;
	/**
	 * Chooses how UIRefresh merges a 259 response: 11321 appends to Hlistdata, while 11322
	 * replaces it and sets a new adapter.
	 */
	int OpType;
	/**
	 * Next page to request. Refresh sets it to 1 and each successful 259 response adds one, so
	 * after a refresh the next load-more asks for page 2.
	 */
	int Page;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// hospital_id must be read before anything builds a request URL. The handler created below
		// receives every network response and passes it to UIRefresh.
		GetIntentData();
		hospitalContentActivity = (HospitalContentActivity) getActivity();
		LoadDataHandler = new HandlerCustom(this);
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The activity passed here is replaced by getActivity() in onActivityCreated.
	 */
	public HospitalContentPlazaFragment(HospitalContentActivity hospitalContentActivity) {
		this.hospitalContentActivity = hospitalContentActivity;
	}

	public HospitalContentPlazaFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated and the list set up once per fragment instance, so listeners and
		// the header are not added a second time when onCreateView runs again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.hospital_plaza_list, container, false);
			CusList = (CustomListView) rootView.findViewById(R.id.base_custonlist);
			ListIni();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A cached view may still sit in the container of an earlier onCreateView, and Android
		// refuses to add a view that already has a parent, so it is detached first.
		if (parent != null) {
			parent.removeView(rootView);
		}
		SetLowVisiable(View.GONE);
		return rootView;
	}

	private void ListIni() {
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				OpType = 11322;
				Page = 1;
				GetHospital62(Page, false);
			}
		});
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				OpType = 11321;
				// If no refresh has set Page yet, load-more asks for page 2; otherwise it uses the
				// page counted up by UIRefresh.
				if (Page == 0) Page = 2;
				GetHospital62(Page, false);
			}
		});
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!Utility.isFastClick()) {
					// position 1 is the header that opens the publication page
					if (position == 1) {
						if (MyApplication.applicationContext.islogin) {
							getActivity().startActivity(new Intent(getActivity(), HospitalContentPlazaPublicationActivity.class).putExtra("group_id", HospitalContentActivity.data.getGroup_id()));
						} else {
							Utility.LoginDialog(getActivity());
						}

					} else {
						// Rows from position 2 on are posts, so position 4 opens Hlistdata index
						// 2. That index is kept in Circleopostion.
						Circleopostion = position - 2;
						startActivity(new Intent(getActivity(), CircleoffriendsContentActivity.class).putExtra("blog_id", Hlistdata.get(position - 2).getBlog_id()));
					}
				}
			}
		});
		CusList.addHeaderView(HeadIni());
		// Any touch on the list hides the reply bar; returning false lets the list still scroll
		// and take clicks.
		CusList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				SetLowVisiable(View.GONE);
				return false;
			}
		});
	}


	/**
	 * Finds and restyles the reply bar on every call, then applies viewparam as its visibility.
	 * The submit listener replies to the post at HospitalContentPlazaAdapter.index with type "1",
	 * so GeiLou sends the text as a form body.
	 */
	public void SetLowVisiable(int viewparam) {
		my_circleoffiends_down = rootView.findViewById(R.id.my_circleoffiends_down);
		my_circleoffiends_down.setBackgroundResource(R.color.service_title_pink);
		my_circleoffiends_down.findViewById(R.id.tiebarreturntext_lin_tiebarreturntext).setVisibility(View.GONE);
		edittext = (EditText) my_circleoffiends_down.findViewById(R.id.tiebarreturntext_lin_edittext);
		edittext.setBackgroundResource(R.drawable.base_round_5);
		Utility.SetDrawableBgColor(getActivity(), edittext, R.color.white, R.color.white);
		submit = (Button) my_circleoffiends_down.findViewById(R.id.btnsubmit);
		submit.setTextColor(getResources().getColor(R.color.service_title_pink));
		submit.setTextSize(14);
		submit.setBackgroundResource(R.color.white);
		submit.setText(getResources().getString(R.string.Finish));
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GeiLou(Hlistdata.get(HospitalContentPlazaAdapter.index).getBlog_id(), "1", edittext.getText().toString(), null);
			}
		});
		my_circleoffiends_down.setVisibility(viewparam);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Another hospital page opened over this one has put its own list into the shared fields;
		// this page takes its own back.
		if (rootView != null) {
			CusList = (CustomListView) rootView.findViewById(R.id.base_custonlist);
			if (CusList.getAdapter() != null) {
				// The header view makes the list wrap the post adapter in a HeaderViewListAdapter,
				// so the adapter is taken out of the wrapper before its data is read.
				Adapter = (HospitalContentPlazaAdapter) ((HeaderViewListAdapter) CusList.getAdapter()).getWrappedAdapter();
				Hlistdata = Adapter.data;
			}
		}
	}

	private void GetHospital62(int Page, boolean load) {
		// Asks for 20 posts of the given page of this hospital. Request id 259 routes the answer
		// to the matching branch of UIRefresh.
		String strURL = "https://app.clinic.example/?m=app&c=hospital_n&a=hospital_content" + "&hospital_id=" + hospital_id + "&page=" + Page + "&pagesize=20" + AppUtility.NTEPARAMETER(getActivity());
		AppUtility.RequestNetWorkData(strURL, 259, LoadDataHandler, getActivity(), load, false);
	}

	private void GetIntentData() {
		hospital_id = getActivity().getIntent().getStringExtra("hospital_id");
	}

	private View HeadIni() {
		LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = Inflater.inflate(R.layout.hospital_content_plaza_head_item, null);
		TextView view = (TextView) convertView.findViewById(R.id.my_publication_publication);
		TextView view1 = (TextView) convertView.findViewById(R.id.hospital_plaza_publication_hint);
		ImageView camera = (ImageView) convertView.findViewById(R.id.hospital_content_plaze_head_image);
		Utility.SetDrawableBgColor(getActivity(), camera, R.color.my_publication_pink, R.color.my_publication_pink);

		return convertView;
	}


	@Override
	public void UIRefresh(HttpRequestInfo request) {
		int id = request.getId();
		// Every response except id 256 closes the shared loading dialog and the reply dialog.
		if (id != 256) {
			AppUtility.DialogClose();
			if (mydialog != null && mydialog.isShowing()) {
				mydialog.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				// Parsing stores its results in static SETJSON fields. A parse error is only
				// logged, and the code below works with whatever those fields hold.
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (id == 259) {
				// With no parsed content, the list's refresh and load-more indicators are stopped
				// before the early return.
				if (SETJSON.hospitalcontent62 == null) {
					CusList.onRefreshComplete();
					CusList.onLoadMoreComplete();
					return;
				}
				if (SETJSON.hospitalcontent62.getStatus()) {
					hospitalContentActivity.ChangeAddCircleState(StringUtils.toInt(SETJSON.hospitalcontent62.getData().getGroup_status()));
					// has_next false marks the list as being at its last page.
					if (SETJSON.hospitalcontent62.getData().getHas_next())
						CusList.Islast(false);
					else
						CusList.Islast(true);
					List<Blog_list> listdata = SETJSON.hospitalcontent62.getData().getBlog_list();
					// Counted only when the status is true, so a page whose status is false is
					// asked for again next time.
					Page++;
					switch (OpType) {
						case 11320:
							Hlistdata = listdata;
							Adapter = new HospitalContentPlazaAdapter((HospitalContentActivity) getActivity(), this, listdata);
							CusList.setAdapter(Adapter);
							Adapter.notifyDataSetChanged();
							break;
						case 11321:
							Hlistdata.addAll(listdata);
							Adapter.notifyDataSetChanged();
							break;
						case 11322:
							Hlistdata = listdata;
							Adapter = new HospitalContentPlazaAdapter((HospitalContentActivity) getActivity(), this, listdata);
							CusList.setAdapter(Adapter);
							break;
						default:
							break;
					}
				}
			}
			// A reply posted by GeiLou. The new comment is built from the first content item of
			// the returned post plus its nickname and user id. It is added to the comments of the
			// post at HospitalContentPlazaAdapter.index, the same index used when sending.
			if (id == 234) {
				if (SETJSON.ccffpost == null) {
					return;
				}
				ToastUtil.showToast(getActivity(), SETJSON.ccffpost.getMsg());
				if (SETJSON.ccffpost.getStatus()) {
					CircleoffriendsUserInfo cu = new CircleoffriendsUserInfo(((PostContent) SETJSON.ccffpost.getData().getPost().getPost_content().get(0)).getContent(), SETJSON.ccffpost.getData().getPost().getNickname(), SETJSON.ccffpost.getData().getPost().getUser_id());
					Hlistdata.get(HospitalContentPlazaAdapter.index).getComment_user().getList().add(cu);
					edittext.setText("");
					Adapter.notifyDataSetChanged();
				}
			}
		} else {
			// A failed request is passed to NETWORKJudge with its own URL, id and this handler.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, getActivity(), false, true, null);
		}
		// Reached after every branch except the two early returns, so the indicators stop whether
		// or not the request succeeded.
		CusList.onRefreshComplete();
		CusList.onLoadMoreComplete();
	}

	/**
	 * 发表跟楼信息。
	 */
	private void GeiLou(String blog_id, String type, String content, Bitmap pic) {
		// Only a logged-in user may reply; otherwise the login dialog is shown. Empty text with no
		// picture is refused with a toast.
		if (MyApplication.applicationContext.islogin) {
			if (content.equals("") && pic == null) {
				submit.setEnabled(true);
				ToastUtil.showToast(getActivity(), "没有回复内容！");
			} else {
				// The loading dialog is made once and reused. With no activity attached, nothing
				// is sent.
				if (mydialog == null) {
					if (getActivity() == null) {
						return;
					}
					mydialog = AppUtility.createLoadingDialog(getActivity());
				}
				if (!mydialog.isShowing()) {
					mydialog.show();
				}
				MyTask mTask = new MyTask();
				Map<String, String> entities = new HashMap<String, String>();
				entities.put("dosubmit", "1");
				if (type.equals("1")) {
					// Type "1" sends only text as a URL-encoded form string, so an '&' or '=' in
					// the reply cannot split the fields. Other types send blog_id, type and the
					// picture as a multipart body.
					String strpost = "&dosubmit=1&blog_id=" + encodeFormValue(blog_id) + "&type=" + encodeFormValue(type) + "&content=" + encodeFormValue(content);
					mTask.SetPostData(strpost);
				} else {
					entities.put("blog_id", blog_id);
					entities.put("type", type);
					Map<String, FileBody> files = new HashMap<String, FileBody>();
					File f = AppUtility.GetBitmapfile(pic, "/hgzrt/pic/IdCardFront.jpg");
					FileBody filebodyTestImg = new FileBody(f, "image/jpeg", "utf-8");
					files.put("pic", filebodyTestImg);
					MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);
					mTask.SetPostData(postdata);
				}
				// Id 234 sends the answer to the reply branch of UIRefresh.
				mTask.request.setId(234);
				String Url = "https://app.clinic.example/?m=app&c=blog&a=post_add" + AppUtility.NTEPARAMETER(getActivity());
				mTask.request.setUrl(Url);
				mTask.execute(Url, LoadDataHandler, getActivity());
			}
		} else {
			Utility.LoginDialog(getActivity());
		}
	}

	/**
	 * Java always supports UTF-8, so the checked exception is rethrown as an unchecked one.
	 */
	private static String encodeFormValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Replaces the shared list and adapter from outside the fragment. CusList must already have
	 * been set by onCreateView.
	 */
	public static void MyAdapter(HospitalContentActivity Activity, HospitalContentPlazaFragment fragment, List<Blog_list> arrayList) {
		Hlistdata = arrayList;
		Adapter = new HospitalContentPlazaAdapter(Activity, fragment, arrayList);
		CusList.setAdapter(Adapter);
	}
}
