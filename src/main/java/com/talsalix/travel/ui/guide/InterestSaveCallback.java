/*
 * Completes an interest save for a UserInsterestUpate screen. A status 0 reply sets the owner's
 * saved flag and asks it to finish with a result. Any other parsed status shows the server message
 * and leaves the screen open. A progress indicator covers the request, and a network failure shows
 * the generic error.
 */
package com.talsalix.travel.ui.guide;

import app.response.BaseResponse;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

class InterestSaveCallback extends BaseCallback {

    final UserInsterestUpate owner;

    InterestSaveCallback(UserInsterestUpate it) {
        owner = it;
    }

    @Override
    public void onSuccess(String resultStr) {
        super.onSuccess(resultStr);
        BaseResponse response = BaseResponse.parse(resultStr);
        if (response != null && response.status == 0) {
            // The flag is set first so it is already true when finishWithResult runs.
            owner.saved = true;
            owner.finishWithResult();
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
