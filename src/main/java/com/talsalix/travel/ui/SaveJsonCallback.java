/*
 * JSON request callback for the home fragment. On success it parses the reply as a BaseResponse
 * and discards the result, so no state or view changes.
 */
package com.talsalix.travel.ui;

import org.json.JSONObject;

import net.JsonApiCallback;
import app.response.BaseResponse;

class SaveJsonCallback extends JsonApiCallback {
	final HomeFragment owner;

	SaveJsonCallback(HomeFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		BaseResponse.parse(response.toString());

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
