/*
 * Reports the result of a contact delete posted by ContactViewHolder, without showing any loading
 * view. Messages go out as long toasts through the adapter's context, because the holder holds no
 * activity. The reply is logged. Status 1 toasts the server's message, and a failed request toasts
 * the generic error.
 */
package com.talsalix.travel.ui.mine;

import android.widget.Toast;

import com.talsalix.travel.ui.R;

import app.response.BaseResponse;
import app.util.Logger;
import net.JsonApiCallback;
import org.json.JSONObject;

class DeleteContactCallback extends JsonApiCallback {
	final ContactViewHolder holder;

	DeleteContactCallback(ContactViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		Logger.debug(response.toString());
		BaseResponse apiResponse = BaseResponse.parse(response.toString());
		if (apiResponse != null && apiResponse.status == 0) {
			// the row has already been removed from the list
		} else if (apiResponse != null && apiResponse.status == 1) {
			Toast.makeText(holder.adapter.context, apiResponse.message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Throwable e, JSONObject errorResponse) {
		super.onFailure(e, errorResponse);
		Toast.makeText(holder.adapter.context, holder.adapter.context.getResources().getString(R.string.error_message), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
