/*
 * Parses a search page reply into two lists: searchList, built by BannerItem.parseList, and
 * catalogList, built by the nested Catalog type. Empty content or malformed JSON returns null.
 * When the result object is missing or empty, both lists stay null. When the result is present but
 * lacks catalogList, Catalog.parseList gives an empty list.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class SearchResponse {
    static String TAG = SearchResponse.class.getSimpleName();

    public int status;

    public String message;

    public String errorCode;

    public List<BannerItem> searchList;

    public List<Catalog> catalogList;

    public static SearchResponse parse(final String content) {
        Logger.log(TAG, content);
        if (!AppUtils.isEmptyString(content)) {
            SearchResponse resp = new SearchResponse();
            try {
                JSONObject json = new JSONObject(content);
                resp.status = json.optInt("status");
                resp.message = json.optString("message");
                resp.errorCode = json.optString("errorcode");
                JSONObject objResult = json.optJSONObject("result");
                // Both lists are parsed only from a non-empty result, so callers must handle null
                // lists as well as empty ones.
                if (objResult != null && objResult.length() > 0) {
                    resp.searchList = BannerItem.parseList(objResult.optJSONArray("searchList"));
                    resp.catalogList = Catalog.parseList(objResult.optJSONArray("catalogList"));
                }
                return resp;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A catalog entry keyed by catalogID, with its catalogName; absent keys give an id of 0 and an
     * empty name.
     */
    public static class Catalog {
        public int id;

        public String name;

        /**
         * Builds a Catalog in code with an id of 0 and a null name.
         */
        public Catalog() {
        }

        public Catalog(JSONObject obj) {
            id = obj.optInt("catalogID");
            name = obj.optString("catalogName");
        }

        /**
         * Each array element becomes one Catalog in order, and a null or empty array returns an
         * empty list.
         */
        public static List<Catalog> parseList(JSONArray array) {
            List<Catalog> list = new ArrayList<Catalog>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Catalog(array.optJSONObject(i)));
                }
                return list;
            } else {
                return list;
            }
        }
    }
}
