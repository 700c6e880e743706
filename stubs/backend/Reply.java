/* Stand-in for the app's backend (see BackendServer): what an endpoint answers. */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply. The app's envelope is {"status":0|1,"message":"…","errorcode":"…","result":{…}}: 0 =
 * done, 1 = refused, the app shows message.
 */
public class Reply {

	public final int code;
	public final String contentType;
	public final byte[] body;

	public Reply(int code, String contentType, byte[] body) {
		this.code = code;
		this.contentType = contentType;
		this.body = body;
	}

	/** status 0 with a message the app may show and the payload (null = {}). */
	public static Reply ok(String message, JSONObject result) throws JSONException {
		return envelope(0, message, "", result == null ? new JSONObject() : result);
	}

	/** status 1: the app shows message. */
	public static Reply fail(String message) throws JSONException {
		return envelope(1, message, "1", new JSONObject());
	}

	public static Reply envelope(int status, String message, String errorcode, JSONObject result)
			throws JSONException {
		return json(new JSONObject().put("status", status).put("message", message)
				.put("errorcode", errorcode).put("result", result));
	}

	public static Reply json(JSONObject json) {
		return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	public static Reply html(String html) {
		return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply bytes(String contentType, byte[] data) {
		return new Reply(200, contentType, data);
	}

	/** A non-2xx reply with a text body. */
	public static Reply status(int code, String text) {
		return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * One page of rows (page is 1-based; out of range gives an empty list) as the app's list
	 * replies carry it: totalRecord, currentPage (the page asked for), pageSize, totalPage (at
	 * least 1) and the rows under listKey.
	 */
	public static JSONObject page(List<JSONObject> rows, int page, int pageSize, String listKey)
			throws JSONException {
		int totalPage = Math.max(1, (rows.size() + pageSize - 1) / pageSize);
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * pageSize; i >= 0 && i < rows.size() && i < page * pageSize; i++) {
			list.put(rows.get(i));
		}
		return new JSONObject().put("totalRecord", rows.size()).put("currentPage", page)
				.put("pageSize", pageSize).put("totalPage", totalPage).put(listKey, list);
	}
}
