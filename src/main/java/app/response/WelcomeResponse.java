/*
 * Parses the welcome reply into a red dot flag and a welcome image URL. Unlike the other parse
 * methods shown, it never returns null. Empty content or malformed JSON gives an object with
 * status 0, hasRedDot false and null strings.
 */
package app.response;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeResponse {
    private static String TAG = WelcomeResponse.class.getSimpleName();

    public int status;

    public String message;

    public String errorCode;

    public boolean hasRedDot;

    public String welcomeImage;

    public static WelcomeResponse parse(final String content) {
        Logger.log(TAG, content);
        // Creating the object before the empty check is what lets the method return an object in
        // every case.
        WelcomeResponse resp = new WelcomeResponse();
        if (!AppUtils.isEmptyString(content)) {
            try {
                JSONObject json = new JSONObject(content);
                resp.status = json.optInt("status");
                resp.message = json.optString("message");
                resp.errorCode = json.optString("errorcode");
                JSONObject objResult = json.optJSONObject("result");
                // Any result object is read here, even an empty one, since optBoolean and
                // optString fall back to false and "".
                if (objResult != null) {
                    resp.hasRedDot = objResult.optBoolean("IsExistRedDot");
                    resp.welcomeImage = objResult.optString("welcomeImg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resp;
    }
}
