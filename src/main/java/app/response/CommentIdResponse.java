/*
 * Reads the common status fields of a JSON reply plus the comment identifier under result,
 * returning null for blank or malformed input.
 */
package app.response;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentIdResponse {
	public String commentId;
	public int status;
	public String message;
	public String errorCode;

	static String tag = CommentIdResponse.class.getSimpleName();

	public static CommentIdResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			CommentIdResponse response = new CommentIdResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				// commentId stays null when result is missing or empty, but becomes an empty
				// string when result exists without a commentID key.
				if (json_result != null && json_result.length() > 0) {
					response.commentId = json_result.optString("commentID");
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
