/*
 * Turns a JSON response holding one page of comments into a CommentListResult. parse reads the
 * top-level status, message and errorcode. Only when a non-empty "result" object is present does
 * it also read the paging counters, the rating summary, canComment and the "commentList" array,
 * which Comment.parseList turns into Comment objects one element at a time. Missing keys fall back
 * to the org.json defaults: an empty string, 0 or false.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class CommentListResult {

	static String TAG = CommentListResult.class.getSimpleName();

	/**
	 * One entry of "commentList"; the JSON key is "commentID" with an upper-case ID, and keys are
	 * matched exactly.
	 */
	public static class Comment {
		public String commentId;
		public String userImage;
		public String userName;
		public String mobile;
		public int star;
		public String content;
		public String commentDate;

		public Comment() {

		}

		public Comment(JSONObject jobj) {
			this.commentId = jobj.optString("commentID");
			this.userImage = jobj.optString("userImage");
			this.userName = jobj.optString("userName");
			this.mobile = jobj.optString("mobile");
			this.star = jobj.optInt("star");
			this.content = jobj.optString("content");
			this.commentDate = jobj.optString("commentDate");
		}

		/**
		 * Always returns a list, never null: a null or empty array gives an empty list, and an
		 * array of three objects gives three Comments in array order.
		 */
		public static List<Comment> parseList(JSONArray jarr) {
			ArrayList<Comment> list = new ArrayList<Comment>();
			if (jarr != null && jarr.length() > 0) {
				for (int i = 0; i < jarr.length(); i++) {
					list.add(new Comment(jarr.optJSONObject(i)));
				}
				return list;
			}
			return list;
		}
	}

	public int totalRecord;
	public int currentPage;
	public int pageSize;
	public int totalPage;
	public int satisfaction;
	public int commentTotal;
	/**
	 * Stays null when the response has no non-empty "result", but is an empty list when "result"
	 * exists without "commentList".
	 */
	public List<Comment> comments;
	public boolean canComment;

	public int status;
	public String message;
	public String errorCode;

	public CommentListResult() {

	}

	/**
	 * Returns null for empty input or for text that is not a JSON object. Otherwise it returns a
	 * result even when status reports an error, so callers must check status themselves.
	 */
	public static CommentListResult parse(String json) {
		Logger.log(TAG, json);
		if (!AppUtils.isEmptyString(json)) {
			CommentListResult cResult = new CommentListResult();
			try {
				JSONObject jobj = new JSONObject(json);
				cResult.status = jobj.optInt("status");
				cResult.message = jobj.optString("message");
				cResult.errorCode = jobj.optString("errorcode");

				JSONObject result = jobj.optJSONObject("result");
				if (result != null && result.length() > 0) {
					cResult.totalRecord = result
							.optInt("totalRecord");
					cResult.currentPage = result
							.optInt("currentPage");
					cResult.pageSize = result.optInt("pageSize");
					cResult.totalPage = result.optInt("totalPage");
					cResult.commentTotal = result.optInt("commentTotal");
					cResult.satisfaction = result.optInt("satisfaction");
					cResult.comments = Comment
							.parseList(result
									.optJSONArray("commentList"));

					cResult.canComment = result.optBoolean("canComment");
				}
				return cResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
