/*
 * Handles the option-list request of MultipleProDetailActivity, showing progress on start and
 * hiding it on finish. On success the response is parsed into selectedOptions. Status 0 marks a
 * date as selected and rebuilds the options through refreshOptions. Status 1 shows the server's
 * message, and a network failure shows the generic error string.
 */
package com.talsalix.travel.ui;

import app.response.ProductListResult;

import net.BaseCallback;

class DetailListCallback extends BaseCallback
{
    final MultipleProDetailActivity activity;

    DetailListCallback(MultipleProDetailActivity a)
    {
        activity = a;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        activity.selectedOptions = ProductListResult.parse(response);
        if (activity.selectedOptions != null && activity.selectedOptions.status == 0) {
            activity.dateSelected = true;
            // The old groups are emptied first so refreshOptions does not add the new result after
            // them.
            activity.groupAdapter.groups.clear();
            activity.refreshOptions();
        } else if (activity.selectedOptions != null && activity.selectedOptions.status == 1) {
            activity.showToast(activity.selectedOptions.message);
        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
        activity.showToast(activity.getResString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgress();
    }
}
