/*
 * Parses a login reply into the common status fields plus the member id and mobile number from
 * result, using Android's TextUtils for the blank check.
 */
package app.response;

import android.text.TextUtils;

import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse2 {
	public String message;
	public int status;
	public String errorCode;

	public String memberId;
	public String mobile;

	private static String tag = LoginResponse2.class.getSimpleName();

	/**
	 * Both blank input and a JSONException fall through to the final return null; only a
	 * successfully parsed object returns early.
	 */
	public static LoginResponse2 parse(String src) {
		Logger.log(tag, src);
		try {
			if (!TextUtils.isEmpty(src)) {
				LoginResponse2 response = new LoginResponse2();
				JSONObject json = new JSONObject(src);
				response.message = json.optString("message");
				response.status = json.optInt("status");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				if (json_result != null && json_result.length() > 0) {
					response.memberId = json_result.optString("memberID");
					response.mobile = json_result.optString("mobile");
				}
				return response;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
