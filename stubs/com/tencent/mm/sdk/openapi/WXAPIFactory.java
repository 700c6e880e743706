// Stand-in for the WeChat SDK's WXAPIFactory. No WeChat app is here: the API reports WeChat not
// installed (support level 0) and sendReq delivers nothing, so the app's own "not installed" path
// runs. Only tests may set testPaid: then WeChat counts as installed (support level 0x22000001)
// and sendReq of a PayReq opens the app's wxapi.WXPayEntryActivity as WeChat would, whose
// handleIntent hands it a pay response with errCode 0 (paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	/** Test-only: main code never sets this. */
	public static boolean testPaid = false;

	static final String EXTRA_PAY_ERR_CODE = "stub_wxapi_pay_errcode";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return testPaid;
			}

			@Override
			public int getWXAppSupportAPI() {
				return testPaid ? 0x22000001 : 0;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!testPaid || !(req instanceof PayReq)) {
					return false;
				}
				Intent intent = new Intent().setClassName(context.getPackageName(),
						context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_PAY_ERR_CODE, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp(BaseResp.TYPE_PAY);
				resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR_CODE, -2);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
