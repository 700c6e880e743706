// Stand-in for the WeChat SDK's WXAPIFactory. No WeChat app is here: the API reports WeChat not
// installed (support level 0), sendReq delivers nothing and handleIntent finds no response, so the
// app's own "not installed" path runs. It never answers paid; a test that needs a paid answer
// shadows it (src/test, PaidPayments.WeChat).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
