package net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A callback that wants the reply as a JSON object. A 2xx reply whose body is not a JSON object
 * goes to onFailure, like a transport error or a non-2xx reply. Both forms of onSuccess and of
 * onFailure are called; subclasses override one of each.
 */
public abstract class JsonApiCallback extends BaseCallback {

	public void onSuccess(JSONObject response) {
	}

	public void onSuccess(int statusCode, JSONObject response) {
	}

	/** response is the body of a failed reply when that is a JSON object, else null. */
	public void onFailure(Throwable error, JSONObject response) {
	}

	@Override
	void success(int statusCode, String body) {
		JSONObject json;
		try {
			json = new JSONObject(body);
		} catch (JSONException e) {
			failure(e, statusCode, body);
			return;
		}
		onSuccess(statusCode, json);
		onSuccess(json);
	}

	@Override
	void failure(Throwable error, int statusCode, String body) {
		JSONObject json = null;
		if (body != null) {
			try {
				json = new JSONObject(body);
			} catch (JSONException e) {
				// not JSON: only the text form carries it
			}
		}
		onFailure(error, json);
		onFailure(error, body);
	}
}
