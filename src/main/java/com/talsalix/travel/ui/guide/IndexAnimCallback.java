/*
 * Handles the reply to a UserIndex1 request, with the owner's progress indicator shown from start
 * to finish. A status 0 reply flips the owner's view flipper to its next child with a push-up
 * animation, then starts the owner's second startup load. Any other parsed status shows the server
 * message. A network failure shows the generic error text.
 */
package com.talsalix.travel.ui.guide;

import android.view.animation.AnimationUtils;

import app.response.BaseResponse;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

class IndexAnimCallback extends BaseCallback {

	final UserIndex1 owner;

	IndexAnimCallback(UserIndex1 it) {
		owner = it;
	}

	@Override
	public void onSuccess(String resultStr) {
		super.onSuccess(resultStr);
		BaseResponse response = BaseResponse.parse(resultStr);
		if (response != null && response.status == 0) {
			owner.pendingBack = true;
			// Both animations are set before showNext so this transition uses the push-up pair.
			owner.flipper.setInAnimation(AnimationUtils.loadAnimation(owner,
					R.anim.index_push_up_in));
			owner.flipper.setOutAnimation(AnimationUtils.loadAnimation(owner,
					R.anim.index_push_up_out));
			owner.flipper.showNext();
			owner.loadStartup2();
		} else if (response != null) {
			owner.showToast(response.message);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.showToast(owner.getResString(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		owner.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		owner.showProgress();
	}
}
