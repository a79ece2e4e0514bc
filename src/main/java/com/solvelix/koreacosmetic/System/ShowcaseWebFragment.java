/*
 * Requests the provider's show page by request 209 and, when the response status is true, loads
 * the returned URL into a WebView. It also wires a button that opens a chat with the provider, or
 * the login screen if no user is logged in. The request is sent only when the view is first
 * created. Its result arrives in UIRefresh through the handler made in onCreate, and UIRefresh
 * then sets up the cached rootView.
 */
package com.solvelix.koreacosmetic.System;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ServerShow;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class ShowcaseWebFragment extends BaseFragment implements HandlerCallback {
	private View rootView;
	private String SpType, id;
	private HandlerCustom LoadDataHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadDataHandler = new HandlerCustom(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The request is sent only on first inflation; later calls reuse the cached view and the
		// page already loaded in it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.service_webview_activity, container,
					false);
			GetIntent();
			GetServerShow(id, SpType);
		}
		// The cached view may still belong to its previous container and must be detached before
		// it is returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 获取Intent
	 */
	private void GetIntent() {
		SpType = (String) getActivity().getIntent().getExtras()
				.get("spType");
		id = (String) getActivity().getIntent().getExtras()
				.get("ID");
	};

	/**
	 * Runs on each successful 209 response, reattaching the button listener and reloading the URL.
	 */
	private void Ini(View v, String url) {
		WebView web = (WebView) v.findViewById(R.id.base_webview);
		Button submit = (Button) v.findViewById(R.id.service_webview_submit);
		Utility.SetDrawableBgColor(getActivity(), submit,
				R.color.service_title_pink, R.color.gary_dd);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login flag is read at click time, so a login made after the page loaded
				// takes effect without rebuilding.
				if (MyApplication.applicationContext.islogin) {
					Intent intent = new Intent(getActivity(), ChatPage.class);
					// Passes the provider id taken from the "ID" extra on to the chat page as
					// "user_id".
					intent.putExtra("user_id", id);
					startActivity(intent);
				} else {
					Intent loginintent = new Intent();
					loginintent.setClass(getActivity(), LoginActivity.class);
					startActivity(loginintent);
				}
			}
		});
		WebIni(web, url);
	}

	/**
	 * webview初始化
	 */
	@SuppressLint("NewApi")
	private void WebIni(WebView web, String url) {
		// Pinch zoom is turned on but the on-screen zoom buttons are hidden;
		// setDisplayZoomControls needs API 11, hence the NewApi suppression.
		web.getSettings().setDisplayZoomControls(false);
		WebSettings webSettings = web.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		web.loadUrl(url);
		web.setWebViewClient(new webViewClient());
	}

	/**
	 * Asks for page 1 with a page size of 5, tagged 209, with the flag passed as false.
	 */
	private void GetServerShow(String user_id, String sp_type) {
		String strurl = "https://app.service.example/?m=app&c=service&a=service_show&user_id=" + user_id
				+ "&sp_type=&page=1&pagesize=5&sp_type="
				+ sp_type;
		AppUtility.RequestNetWorkData(strurl
				+ AppUtility.NTEPARAMETER(getActivity()),
				209,
				LoadDataHandler, getActivity(), false, false);

	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			// 取消Dialog
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			try {

				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (WebDataException e) {
				e.printStackTrace();
			}
			switch (request.getId()) {
			// 服务商展示页面
			case 209:
				// Reads the static result that JSONResolveNew filled; a false status shows the
				// server's message as a toast and loads nothing.
				if (SETJSON.servershow != null) {
					if (!SETJSON.servershow.getStatus()) {
						ToastUtil.showToast(getActivity(),
								SETJSON.servershow.getMsg());
					} else {
						ServerShow servershow = SETJSON.servershow;
						String url = servershow.getData().getShow_url();
						Ini(rootView, url);
					}
				}
				break;
			}
		}

	}

	/**
	 * Loads every clicked link in the same WebView and returns true, so navigation stays in this
	 * fragment instead of going to an external browser.
	 */
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
