/*
 * Parses a paged comment listing: top-level status fields, then from the result object the paging
 * counters and the commentList array, each element of which ProductComment.parseList converts into
 * a record.
 */
package app.response;

import java.util.List;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListResponse {
	static String tag = CommentListResponse.class.getSimpleName();

	public int status;
	public String message;
	public String errorCode;

	public int totalRecord;
	public int currentPage;
	public int pageSize;
	public int totalPage;

	public List<ProductComment> comments;

	/**
	 * Returns null for blank or malformed input; if result is missing or empty the counters stay 0
	 * and comments stays null, while a present result without commentList gives an empty list.
	 */
	public static CommentListResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			CommentListResponse response = new CommentListResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				if (json_result != null && json_result.length() > 0) {
					response.totalRecord = json_result.optInt("totalRecord");
					response.currentPage = json_result.optInt("currentPage");
					response.pageSize = json_result.optInt("pageSize");
					response.totalPage = json_result.optInt("totalPage");
					response.comments = ProductComment.parseList(json_result.optJSONArray("commentList"));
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
