/*
 * Handles a message-list request made from a MessageIndexActivity.MessageHolder and reaches the
 * screen through holder.outer. It shows no loading view and logs each reply. Status 0 redraws the
 * list with notifyDataSetChanged, and status 1 shows the server's message as a long toast. A
 * failed request toasts the generic error string read through the activity's getResString.
 */
package com.talsalix.travel.ui.mine;

import android.widget.Toast;

import com.talsalix.travel.ui.R;

import app.response.BaseResponse;
import app.util.Logger;
import net.JsonApiCallback;
import org.json.JSONObject;

class MessageIndexCallback extends JsonApiCallback {
	final MessageIndexActivity.MessageHolder holder;

	MessageIndexCallback(MessageIndexActivity.MessageHolder holder) {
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
			holder.outer.adapter.notifyDataSetChanged();
		} else if (apiResponse != null && apiResponse.status == 1) {
			Toast.makeText(holder.outer.adapter.context, apiResponse.message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Throwable e, JSONObject errorResponse) {
		super.onFailure(e, errorResponse);
		Toast.makeText(holder.outer.adapter.context, holder.outer.getResString(R.string.error_message),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
