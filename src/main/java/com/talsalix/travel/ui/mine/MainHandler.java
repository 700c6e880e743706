package com.talsalix.travel.ui.mine;

/** Alipay result of PayOrderInfoActivity (see OrderInfoHandler). */
class MainHandler extends OrderInfoHandler {

	MainHandler(PayOrderInfoActivity activity) {
		super(activity);
	}
}
