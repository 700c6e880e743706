/*
 * Holds one message read from a JSON object and turns a JSON array into a list of them, one per
 * element in array order. The integer isRead is kept as sent and is also mirrored as the boolean
 * read.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Message2 implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String PRO_ID_KEY = "pro_id";

	public int msgId;

	public int msgType;

	public String title;

	public String sendTime;

	public String content;

	public int isRead;

	public boolean read;

	public Message2(JSONObject json) {
		msgId = json.optInt("msgID");
		msgType = json.optInt("msgType");
		title = json.optString("title");
		sendTime = json.optString("sendTime");
		content = json.optString("content");
		isRead = json.optInt("isRead");
		// Only 0 counts as unread; 1, 2 or -1 all set read to true.
		if (isRead == 0) {
			read = false;
		} else {
			read = true;
		}
	}

	public static List<Message2> parseList(JSONArray jsonArray) {
		List<Message2> list = new ArrayList<Message2>();
		// A null or empty array yields an empty list, never null, so callers can iterate without a
		// check.
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(new Message2(jsonArray.optJSONObject(i)));
			}
			return list;
		} else {
			return list;
		}
	}

}
