/*
 * Keeps the logged-in member's identity in two ways. parse reads a login-style reply into a
 * UserSession, and the static methods read, write and clear a private SharedPreferences file. save
 * replaces the whole file so that all stored keys are rewritten together. The getters then read
 * single keys and give empty strings, or false, when nothing has been saved. isLoggedIn treats a
 * non-empty stored member id as logged in.
 */
package app.response;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class UserSession {
  private static UserSession instance;
  /**
   * Each static method reassigns this field to the preferences obtained from the context it was
   * given.
   */
  private static SharedPreferences prefs;
  public static String TAG = UserSession.class.getSimpleName();

  public String memberId;
  public String mobile;
  public String message;
  public String errorCode;
  public int status;

  private static String prefsName = "user_share";

  /**
   * Returns null for empty input or text that is not a JSON object. Without a non-empty result,
   * memberId and mobile stay null. parse does not write to preferences.
   */
  public static UserSession parse(String jsonStr) {
    Logger.log(TAG, jsonStr);
    if (AppUtils.isEmptyString(jsonStr)) {
      return null;
    }

    try {
      UserSession user = new UserSession();

      JSONObject json = new JSONObject(jsonStr);
      user.status = json.optInt("status");
      user.errorCode = json.optString("errorcode");
      user.message = json.optString("message");
      JSONObject resultJson = json.optJSONObject("result");
      if (resultJson == null || resultJson.length() <= 0) {
        return user;
      }
      user.memberId = resultJson.optString("memberID");
      user.mobile = resultJson.optString("mobile");

      return user;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String getNickName(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return prefs.getString("nickName", "");
  }

  public static String getAvatar(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    // The avatar is stored under the useImg key, which is the same key save writes it to.
    return prefs.getString("useImg", "");
  }

  public static String getMemberId(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return prefs.getString("memberID", "");
  }

  public static String getMobile(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return prefs.getString("mobile", "");
  }
  public static String getName(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return prefs.getString("name", "");
  }

  /**
   * Each call stores a new UserSession in instance, holding the saved member id. The result is
   * true only when that id is non-empty, so it is false before any save or right after clear.
   */
  public static boolean isLoggedIn(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    instance = new UserSession();
    instance.memberId = prefs.getString("memberID", "");
    if (AppUtils.isEmptyString(instance.memberId)) {
      return false;
    }
    return true;
  }

  public static boolean hasPwd(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return prefs.getBoolean("hasPwd", false);
  }

  /**
   * Removes every key in the file. commit writes synchronously, so later getters on the same
   * thread see the empty defaults.
   */
  public static void clear(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    editor.commit();
  }

  /**
   * Synchronized on the class, so two saves cannot interleave their edits. The clear before the
   * puts drops any key not written here, and all six values go out in a single commit.
   */
  public static synchronized void save(Context context, String memberId, String mobile,
      String useImg, String nickName,boolean hasPwd,String name) {

    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    editor.putString("memberID", memberId);
    editor.putString("mobile", mobile);
    editor.putString("useImg", useImg);
    editor.putString("nickName", nickName);
    editor.putBoolean("hasPwd", hasPwd);
    editor.putString("name", name);
    editor.commit();
  }
}
