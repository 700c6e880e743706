/*
 * Parses an app version check reply: common status fields, then from result the update type,
 * message and update link, the current version, a share link and a protocol string.
 */
package app.response;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionResponse {
	static String tag = VersionResponse.class.getSimpleName();

	public int status;
	public String message;
	public String errorCode;

	public int updateType;
	public String updateMessage;
	public String updateUrl;
	public String currentVersion;
	public String shareUrl;
	public String protocol;

	public static VersionResponse parse(String src) {
		Logger.log(tag, src);
		// The object is built before the blank check, yet blank input still returns null below, so
		// this instance is then discarded.
		VersionResponse response = new VersionResponse();
		if (!AppUtils.isEmptyString(src)) {
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				if (json_result != null && json_result.length() > 0) {
					response.currentVersion = json_result.optString("currentVersion");
					response.updateType = json_result.optInt("updateType");
					// The JSON key is updateURL in capitals, while shareUrl below uses mixed case.
					response.updateUrl = json_result.optString("updateURL");
					response.updateMessage = json_result.optString("updateMessage");
					response.shareUrl = json_result.optString("shareUrl");
					response.protocol = json_result.optString("protocol");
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
