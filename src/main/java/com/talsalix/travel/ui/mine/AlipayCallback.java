package com.talsalix.travel.ui.mine;

/** Alipay prepay reply of PayOrderInfoActivity (see AlipayPrePayCallback). */
class AlipayCallback extends AlipayPrePayCallback {

	AlipayCallback(PayOrderInfoActivity activity) {
		super(activity);
	}
}
