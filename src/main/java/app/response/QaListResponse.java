/*
 * Parses a paged Q&A list reply into a QaListResponse: the envelope fields, then paging counters
 * and the items QaItem.parseList builds from qaList.
 */
package app.response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class QaListResponse {
    static String TAG = QaListResponse.class.getSimpleName();
    public int status;
    public String message;
    public String errorCode;

    public int totalRecord;
    public int currentPage;
    public int pageSize;
    public int totalPage;
    public List<QaItem> qaList;

    /**
     * Gives null for empty input or text that is not a JSON object. If result is missing or {},
     * only status, message and errorCode are set and qaList stays null. Once result has any key,
     * qaList is at least an empty list.
     */
    public static QaListResponse parse(String jsonStr) {
        Logger.log(TAG, jsonStr);
        if (AppUtils.isEmptyString(jsonStr)) {
            return null;
        }
        QaListResponse s = new QaListResponse();

        try {
            JSONObject json = new JSONObject(jsonStr);
            s.status = json.optInt("status");
            s.message = json.optString("message");
            s.errorCode = json.optString("errorcode");

            JSONObject detailJson = json.optJSONObject("result");
            if (detailJson == null || detailJson.length() <= 0) {
                return s;
            }
            // Missing paging keys read as 0; the values are copied without cross-checks.
            s.totalRecord = detailJson.optInt("totalRecord");
            s.currentPage = detailJson.optInt("currentPage");
            s.pageSize = detailJson.optInt("pageSize");
            s.totalPage = detailJson.optInt("totalPage");
            s.qaList = QaItem.parseList(detailJson.optJSONArray("qaList"));
            return s;
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return null;
    }
}
