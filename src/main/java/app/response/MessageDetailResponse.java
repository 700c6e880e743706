/*
 * Parses a single message detail reply, reading first the status, message and errorcode, then
 * msgID, msgType, title, content and sendTime from the result object. Empty content or malformed
 * JSON returns null. A missing or empty result still returns the object, with msgId and msgType at
 * 0 and the strings left null.
 */
package app.response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class MessageDetailResponse {

	static String TAG = MessageDetailResponse.class.getSimpleName();

	public int status;

	public String message;

	public String errorCode;

	public int msgId;

	public int msgType;

	public String title;

	public String content;

	public String sendTime;

	public static MessageDetailResponse parse(final String jsonStr) {
		Logger.log(TAG, jsonStr);
		if (!AppUtils.isEmptyString(jsonStr)) {
			MessageDetailResponse response = new MessageDetailResponse();
			try {
				JSONObject json = new JSONObject(jsonStr);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");
				JSONObject obj = json.optJSONObject("result");
				// An empty result object is treated like a missing one, so the detail fields keep
				// their defaults.
				if (obj != null && obj.length() > 0) {
					response.msgId = obj.optInt("msgID");
					response.msgType = obj.optInt("msgType");
					response.title = obj.optString("title");
					response.content = obj.optString("content");
					response.sendTime = obj.optString("sendTime");
				}
				return response;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
