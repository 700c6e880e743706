/*
 * Reads a user-profile reply into a UserProfileResponse: the status envelope first, then identity
 * and contact fields from the result object.
 */
package app.response;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

public class UserProfileResponse implements Serializable {
  private static final long serialVersionUID = -1931316420867550191L;
  private static final String TAG = UserProfileResponse.class.getSimpleName();
  public String message;
  public int status;
  public String errorCode;
  public String memberId;
  public String nickName;
  public String mobile;
  public String userImage;
  public String name;
  public int sex;
  public String birth;
  public String email;
  public String cardNo;

  public boolean hasPwd;

  /**
   * Returns null when the string is empty or org.json throws on it. When result is missing or has
   * no keys, only message, errorCode and status are filled and the profile fields stay null.
   */
  public static UserProfileResponse parse(String jsonStr) {
    Logger.log(TAG, jsonStr);
    if (TextUtils.isEmpty(jsonStr)) {
      return null;
    }
    UserProfileResponse response = new UserProfileResponse();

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
      // birth is kept as the raw string sent; no date parsing happens here.
      response.birth = resultJson.optString("birth");
      // sex is a numeric code copied as it is, and a missing key gives 0.
      response.sex = resultJson.optInt("sex");
      response.email = resultJson.optString("email");
      response.cardNo = resultJson.optString("cardNo");
      response.name = resultJson.optString("name");
      // hasPwd reads as false when the key is absent.
      response.hasPwd = resultJson.optBoolean("hasPwd");
      return response;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }
}
