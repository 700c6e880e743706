/*
 * Parses a JSON reply holding a status envelope and an optional code field inside result into a
 * CodeResponse.
 */
package app.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

public class CodeResponse {
  private static String TAG = CodeResponse.class.getSimpleName();
  public int status;
  public String errorCode;
  public String message;
  public String code;

  public static CodeResponse parse(String jsonStr) {
    Logger.log(TAG, jsonStr);
    try {
      // Empty or null input skips the whole body and falls through to return null, as does a
      // JSONException from malformed text.
      if (!TextUtils.isEmpty(jsonStr)) {
        CodeResponse response = new CodeResponse();
        JSONObject json = new JSONObject(jsonStr);
        response.message = json.optString("message");
        response.status = json.optInt("status");
        response.errorCode = json.optString("errorcode");
        JSONObject result = json.optJSONObject("result");
        // code stays null, not an empty string, when result is missing or {}.
        if (result != null && result.length() > 0) {
          response.code = result.optString("code");
        }
        return response;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }
}
