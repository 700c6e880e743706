package com.talsalix.travel.ui.mine;

import java.util.function.Consumer;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;

import app.response.OrderDetail;
import net.BaseCallback;

/**
 * Loads the order detail of the old generic order screens (OrderInfoActivity,
 * PayOrderInfoActivity). The detail is stored on the screen even when it failed; status 0 binds
 * it, status 1 shows its message. The loading indicator shows only when showProgress is set.
 */
class OrderInfoCallback extends BaseCallback {

	private final BaseActivity activity;
	private final boolean showProgress;
	private final Consumer<OrderDetail> store;
	private final Runnable bind;

	OrderInfoCallback(OrderInfoActivity activity, boolean showProgress) {
		this(activity, showProgress, d -> activity.orderDetail = d, activity::bindOrderInfo);
	}

	OrderInfoCallback(PayOrderInfoActivity activity) {
		this(activity, true, d -> activity.orderDetail = d, activity::bindOrderInfo);
	}

	private OrderInfoCallback(BaseActivity activity, boolean showProgress, Consumer<OrderDetail> store, Runnable bind) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.store = store;
		this.bind = bind;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (showProgress) {
			activity.showLoading();
		}
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		OrderDetail detail = OrderDetail.parse(response);
		store.accept(detail);
		if (detail != null && detail.status == 0) {
			bind.run();
		} else if (detail != null && detail.status == 1) {
			activity.showMessage(detail.message);
		}
	}

	@Override
	public void onFailure(Throwable t, String response) {
		super.onFailure(t, response);
		activity.showMessage(activity.stringOf(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (showProgress) {
			activity.hideLoading();
		}
	}
}
