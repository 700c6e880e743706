/*
 * Turns a booking-info JSON reply into a BookingInfoResponse. parse reads the status, message and
 * errorcode envelope first. If a non-empty result object is present, it then reads the product id,
 * catalog id, card-number flag, selected date and the option list, which ProductOption.parseList
 * builds.
 */
package app.response;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class BookingInfoResponse implements Serializable {
  private static final long serialVersionUID = 1L;
  static String TAG = BookingInfoResponse.class.getSimpleName();
  public int status;
  public String message;
  public String errorCode;

  public static String proIdKey = "pro_id";

  public String productId;
  public int catalogId;
  public boolean needCardNo;
  public String selectDate;
  public List<ProductOption> options;

  /**
   * Returns null for an empty string, or when the text cannot be parsed as a JSON object. Returns
   * an object with only the envelope fields set when result is absent or has no keys.
   */
  public static BookingInfoResponse parse(String jsonStr) {
    Logger.log(TAG, jsonStr);
    if (AppUtils.isEmptyString(jsonStr)) {
      return null;
    }
    BookingInfoResponse b = new BookingInfoResponse();

    try {
      JSONObject json = new JSONObject(jsonStr);
      b.status = json.optInt("status");
      b.message = json.optString("message");
      b.errorCode = json.optString("errorcode");

      JSONObject detailJson = json.optJSONObject("result");
      if (detailJson == null || detailJson.length() <= 0) {
        return b;
      }
      b.productId = detailJson.optString("productID");
      b.catalogId = detailJson.optInt("catalogID");

      b.needCardNo = detailJson.optBoolean("needCardNo");
      b.selectDate = detailJson.optString("selectDate");
      // options is at least an empty list on this path, because ProductOption.parseList returns an
      // empty list for a missing optionList array.
      b.options = ProductOption.parseList(detailJson.optJSONArray("optionList"));
      return b;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
