package com.talsalix.travel.ui.mine;

/** WeChat prepay reply of PayOrderInfoActivity (see WxPrePayCallback). */
class WxPayCallback extends WxPrePayCallback {

	WxPayCallback(PayOrderInfoActivity activity) {
		super(activity);
	}
}
