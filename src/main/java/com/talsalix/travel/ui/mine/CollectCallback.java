/*
 * Handles the reply to a request whose success clears the whole collect list. On status 0 it
 * toasts the server message, empties the holder's data and redraws the list. Other statuses only
 * toast the message, and a network failure toasts the generic error text.
 */
package com.talsalix.travel.ui.mine;

import android.widget.Toast;

import com.talsalix.travel.ui.R;

import net.JsonApiCallback;

import org.json.JSONObject;

import app.response.BaseResponse;

class CollectCallback extends JsonApiCallback {

	final CollectActivity.CollectViewHolder adapter;

	CollectCallback(CollectActivity.CollectViewHolder adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(JSONObject body) {
		super.onSuccess(body);
		BaseResponse result = BaseResponse.parse(body.toString());
		// A null parse result matches neither branch, so nothing is shown.
		if (result != null && result.status == 0) {
			Toast.makeText(adapter.adapter.context, result.message, Toast.LENGTH_LONG).show();
			// The data is cleared before the notify call, so the redraw sees the emptied list.
			adapter.deleteAll();
			adapter.adapter.notifyDataSetChanged();
		} else if (result != null) {
			Toast.makeText(adapter.adapter.context, result.message, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onFailure(Throwable error, JSONObject content) {
		super.onFailure(error, content);
		Toast.makeText(adapter.adapter.context, adapter.adapter.context.getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
