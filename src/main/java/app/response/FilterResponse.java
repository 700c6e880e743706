/*
 * Parses a reply carrying four filter option groups, reading the common status fields and then
 * passing each named array under result to FilterOption.parseList.
 */
package app.response;

import java.util.List;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterResponse {
	static String tag = FilterResponse.class.getSimpleName();

	public int status;
	public String message;
	public String errorCode;

	public List<FilterOption> applicableUserList;
	public List<FilterOption> rangeList;
	public List<FilterOption> classList;
	public List<FilterOption> dayList;

	/**
	 * Blank input or text that is not valid JSON returns null.
	 */
	public static FilterResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			FilterResponse response = new FilterResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				// All four lists stay null when result is missing or empty; once result has any
				// key, each list is non-null and empty for an absent array.
				if (json_result != null && json_result.length() > 0) {
					response.rangeList = FilterOption.parseList(json_result.optJSONArray("rangeList"));
					response.applicableUserList = FilterOption.parseList(json_result.optJSONArray("applicableUserList"));
					response.classList = FilterOption.parseList(json_result.optJSONArray("classList"));
					response.dayList = FilterOption.parseList(json_result.optJSONArray("dayList"));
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
