/*
 * Parses one page of a saved-product listing: the common status fields from the top level, then
 * paging counters and the collectionList array from the nested result object, whose elements
 * ProductCollection.parseList turns into records.
 */
package app.response;

import java.util.List;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionPageResponse {
	public List<ProductCollection> collections;
	public int status;
	public String message;
	public String errorCode;
	public int totalRecord;
	public int currentPage;
	public int pageSize;
	public int totalPage;

	static String tag = CollectionPageResponse.class.getSimpleName();

	public static CollectionPageResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			CollectionPageResponse response = new CollectionPageResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				// When result is absent or has no keys, the paging ints stay 0 and collections
				// stays null rather than an empty list, so callers must check for null.
				if (json_result != null && json_result.length() > 0) {
					response.totalRecord = json_result.optInt("totalRecord");
					response.currentPage = json_result.optInt("currentPage");
					response.pageSize = json_result.optInt("pageSize");
					response.totalPage = json_result.optInt("totalPage");
					response.collections = ProductCollection.parseList(json_result.optJSONArray("collectionList"));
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
