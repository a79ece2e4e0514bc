// Stand-in for the Umeng share SDK's UMSsoHandler: the handler of a single sign-on result.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
