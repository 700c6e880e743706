package com.talsalix.travel.ui;

import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The payment stand-ins in stubs/ answer unpaid. A test that needs a paid answer applies one of
 * these with @Config(shadows = PaidPayments.Alipay.class) or PaidPayments.WeChat.class.
 */
public class PaidPayments {

	/** Alipay's pay answers success (resultStatus 9000). */
	@Implements(PayTask.class)
	public static class Alipay {
		@Implementation
		protected String pay(String orderInfo) {
			return "resultStatus={9000};memo={};result={}";
		}
	}

	/**
	 * WeChat counts as installed (support level 0x22000001); sendReq of a PayReq opens the app's
	 * wxapi.WXPayEntryActivity as WeChat would, whose handleIntent hands it a pay response with
	 * errCode 0 (paid).
	 */
	@Implements(WXAPIFactory.class)
	public static class WeChat {
		static final String PAID = "test_wxapi_paid";

		@Implementation
		protected static IWXAPI createWXAPI(final Context context, String appId) {
			return new IWXAPI() {
				@Override
				public boolean registerApp(String id) {
					return true;
				}

				@Override
				public boolean isWXAppInstalled() {
					return true;
				}

				@Override
				public int getWXAppSupportAPI() {
					return 0x22000001;
				}

				@Override
				public boolean sendReq(BaseReq req) {
					if (!(req instanceof PayReq)) {
						return false;
					}
					context.startActivity(new Intent().setClassName(context.getPackageName(),
							context.getPackageName() + ".wxapi.WXPayEntryActivity").putExtra(PAID, true)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					return true;
				}

				@Override
				public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
					if (intent == null || !intent.hasExtra(PAID)) {
						return false;
					}
					BaseResp resp = new BaseResp(BaseResp.TYPE_PAY);
					resp.errCode = 0;
					handler.onResp(resp);
					return true;
				}
			};
		}
	}
}
