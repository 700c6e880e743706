/*
 * Reports the result of a contact deletion request. Success is silent, while a failed request, an
 * unparsable reply or a nonzero status shows a long toast.
 */
package com.talsalix.travel.ui;

import android.widget.Toast;

import org.json.JSONObject;

import app.response.BaseResponse;
import app.util.Logger;
import net.JsonApiCallback;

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

		Logger.log(response.toString());
		BaseResponse result = BaseResponse.parse(response.toString());
		if (result == null || result.status != 0) {
			// A null parse result has no message, so the generic error string is used instead.
			String message = result != null ? result.message
					: holder.adapter.context.getResources().getString(R.string.error_message);
			// The context comes from the holder's adapter, which showContact set before the delete
			// click.
			Toast.makeText(holder.adapter.context, message, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onFailure(Throwable e, JSONObject response) {
		super.onFailure(e, response);
		Toast.makeText(
				holder.adapter.context,
				holder.adapter.context.getResources().getString(R.string.error_message),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
