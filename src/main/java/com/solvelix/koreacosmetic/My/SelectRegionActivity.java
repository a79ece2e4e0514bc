/*
 * Shows the region-selection layout and takes network responses through the shared handler
 * callback. Successful responses are parsed into SETJSON, with any exception only printed. Failed
 * ones go to AppUtility.NETWORKJudge with this screen's handler. Like the registration screen, it
 * closes the loading dialog for every request id except 256.
 */
package com.solvelix.koreacosmetic.My;

import android.os.Bundle;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.zrmnsq.R;

/**
 * 选择地区
 * 
 */
public class SelectRegionActivity extends BaseActivity implements HandlerCallback 
{	
	private HandlerCustom LoadDataHandler;	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_selectregion_activity);
        LoadDataHandler = new HandlerCustom(this);
    }
   
	@Override
	public void UIRefresh(HttpRequestInfo request) 
	{
		if(request.getId()!=256)
		{
			AppUtility.DialogClose();
		}
		if(request.isOpStatus())
		{
			//网络请求成功
			try {
				SETJSON.JSONResolveNew(SelectRegionActivity.this, request);
			} catch (Exception e) 
			{				
				e.printStackTrace();
			}
			request.getId();
		}
		else
		{
			// The handler, URL and id are passed on so that NETWORKJudge can act on the failed
			// request.
			AppUtility.NETWORKJudge(request,request.getUrl(),request.getId(),LoadDataHandler,SelectRegionActivity.this, false, true, null);
		}		
	}	
}
