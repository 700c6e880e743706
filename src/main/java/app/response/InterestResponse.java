/*
 * Parses an interest list reply into status, message, errorcode and a list of Option entries.
 * Empty content or malformed JSON gives null. A missing or empty result object leaves interestList
 * null, while a result without the array gives an empty list through Option.parseList.
 */
package app.response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.response.OptionsResponse.Option;
import app.util.AppUtils;
import app.util.Logger;

public class InterestResponse {
	static String TAG = InterestResponse.class.getSimpleName();

	public int status;

	public String message;

	public String errorCode;

	public List<Option> interestList;

	public static InterestResponse parse(final String content) {
		Logger.log(TAG, content);
		if (!AppUtils.isEmptyString(content)) {
			InterestResponse resp = new InterestResponse();
			try {
				JSONObject json = new JSONObject(content);
				// optInt and optString fill in 0 and "" for missing keys rather than throwing.
				resp.status = json.optInt("status");
				resp.message = json.optString("message");
				resp.errorCode = json.optString("errorcode");
				JSONObject objResult = json.optJSONObject("result");
				if (objResult != null && objResult.length() > 0) {
					resp.interestList = Option.parseList(objResult.optJSONArray("interestList"));
				}
				return resp;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
