/*
 * Represents one question-and-answer entry read from a JSON object, and turns a qaList array into
 * a list of them. Both the product-detail reply and the Q&A list reply build their items through
 * it.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QaItem implements Serializable {

    /**
     * All six fields are read with optString, so a missing key gives an empty string, not null.
     * There is no no-argument constructor, so instances come only from JSON.
     */
    public QaItem(JSONObject json) {
        userName = json.optString("userName");
        mobile = json.optString("mobile");
        question = json.optString("question");
        answer = json.optString("answer");
        postTime = json.optString("postTime");
        userImage = json.optString("userImage");
    }

    public String userName;
    public String mobile;
    public String question;
    public String answer;
    public String postTime;
    public String userImage;

    /**
     * Returns an empty list for a null or empty array; otherwise one item per element, in order.
     */
    public static List<QaItem> parseList(JSONArray array) {
        List<QaItem> list = new ArrayList<QaItem>();
        if (array == null || array.length() <= 0) {
            return list;
        }
        for (int i = 0; i < array.length(); ++i) {
            list.add(new QaItem(array.optJSONObject(i)));
        }
        return list;
    }
}
