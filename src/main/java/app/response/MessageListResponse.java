/*
 * Parses one page of the message list: status, message and errorcode, then the paging counters and
 * the myMsgList array, each element built through Message2. Empty content or malformed JSON gives
 * null. A missing or empty result leaves the counters at 0 and messages null, while a result
 * lacking myMsgList gives an empty list.
 */
package app.response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class MessageListResponse {

	static String TAG = MessageListResponse.class.getSimpleName();

	public int status;

	public String message;

	public String errorCode;

	public int totalRecord;

	public int currentPage;

	public int pageSize;

	public int totalPage;

	public List<Message2> messages;

	public static MessageListResponse parse(final String jsonStr) {
		Logger.log(TAG, jsonStr);
		if (!AppUtils.isEmptyString(jsonStr)) {
			MessageListResponse response = new MessageListResponse();
			try {
				JSONObject json = new JSONObject(jsonStr);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");
				JSONObject obj = json.optJSONObject("result");
				if (obj != null && obj.length() > 0) {
					// The four paging counters are copied as sent, and each defaults to 0 when
					// absent.
					response.totalRecord = obj.optInt("totalRecord");
					response.currentPage = obj.optInt("currentPage");
					response.pageSize = obj.optInt("pageSize");
					response.totalPage = obj.optInt("totalPage");
					response.messages = Message2.parseList(obj.optJSONArray("myMsgList"));
				}
				return response;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
