/*
 * Parses a reply carrying a single integer state under result alongside the common status fields,
 * returning null for blank or malformed input.
 */
package app.response;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class StateResponse {
	public int status;
	public String message;
	public String errorCode;
	public int state;

	static String tag = StateResponse.class.getSimpleName();

	public static StateResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			StateResponse response = new StateResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				// state stays 0 both when result is missing and when it lacks the key, so a 0
				// cannot tell those cases apart.
				if (json_result != null && json_result.length() > 0) {
					response.state = json_result.optInt("state");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return response;
		}

		return null;
	}
}
