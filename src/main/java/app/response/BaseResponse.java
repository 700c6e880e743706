/*
 * Turns a JSON reply string into a response holding only the common status, message and error code
 * fields; blank input or text that is not valid JSON yields null instead of a partly filled
 * object.
 */
package app.response;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
	public int status;
	public String message;
	public String errorCode;
	public int resultCode;

	static String tag = BaseResponse.class.getSimpleName();

	/**
	 * Missing keys fall back to org.json defaults, so status reads 0 and message or error code
	 * read an empty string.
	 */
	public static BaseResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			BaseResponse response = new BaseResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				if (json_result != null) {
					json_result.length();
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
