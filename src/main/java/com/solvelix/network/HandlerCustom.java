/*
 * Turns a handler message into a request result. Code 1 means success; any other code means
 * failure, with an error text looked up by that code. The request in msg.obj, or a new one if none
 * was attached, is then passed to the callback on the handler's thread.
 */
package com.solvelix.network;

import android.os.Handler;
import android.os.Message;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.utility.ConstantCustom;

public class HandlerCustom extends Handler{
	private HandlerCallback handlerCallback;
	
	public HandlerCustom(HandlerCallback handlerCallback){
		this.handlerCallback = handlerCallback;
	}
	
	@Override
	public void handleMessage(Message msg) {
		boolean OpStatus = false;
		switch(msg.what){			
		case 1:
			OpStatus = true;
			break;
		case 2:
			OpStatus = false;
			break;
		case 5:
			OpStatus = false;	
			break;	
		case 10:
			OpStatus = false;	
			break;	
		default:
			OpStatus = false;
			break;			
		}
		HttpRequestInfo request = (HttpRequestInfo)msg.obj;
		if(request != null){
			if(!OpStatus)
				request.setErrorMsg(ConstantCustom.GetMsgByCode(msg.what));
			request.setOpStatus(OpStatus);
			handlerCallback.UIRefresh(request);
		}else{
			HttpRequestInfo request1 = new HttpRequestInfo();
			request1.setErrorMsg(ConstantCustom.GetMsgByCode(msg.what));
			handlerCallback.UIRefresh(request1);
		}
	}
}
