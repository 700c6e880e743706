/*
 * Parses a login reply into a LoginResponse: the status envelope first, then member fields from
 * the result object, with the integer isBind flag also turned into the boolean bound.
 */
package app.response;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

public class LoginResponse implements Serializable {
  private static final long serialVersionUID = -1931316420867550191L;
  private static final String TAG = LoginResponse.class.getSimpleName();
  public String message;
  public int status;
  public String errorCode;
  public String memberId;
  public String nickName;
  public String mobile;
  public String userImage;
  public String uid;
  public int isBind;
  public boolean bound;
  public boolean hasPwd;

  /**
   * Returns null for empty input or text that org.json cannot parse as an object. With no result
   * object, or an empty one, only message, errorCode and status are filled and every member field
   * keeps its default.
   */
  public static LoginResponse parse(String jsonStr) {
    Logger.log(TAG, jsonStr);
    if (TextUtils.isEmpty(jsonStr)) {
      return null;
    }
    LoginResponse response = new LoginResponse();

    try {
      JSONObject json = new JSONObject(jsonStr);
      response.message = json.optString("message");
      response.errorCode = json.optString("errorcode");
      response.status = json.optInt("status");

      JSONObject resultJson = json.optJSONObject("result");
      if (resultJson == null || resultJson.length() <= 0) {
        return response;
      }

      response.memberId = resultJson.optString("memberID");
      response.nickName = resultJson.optString("nickName");
      response.mobile = resultJson.optString("mobile");
      response.userImage = resultJson.optString("userImage");
      response.uid = resultJson.optString("uid");
      response.isBind = resultJson.optInt("isBind");
      response.hasPwd = resultJson.optBoolean("hasPwd");
      // Only isBind equal to 1 counts as bound. A 0, a missing key (read as 0) or any other number
      // such as 2 all give false.
      if (response.isBind == 1) {
        response.bound = true;
      } else {
        response.bound = false;
      }
      return response;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }
}
