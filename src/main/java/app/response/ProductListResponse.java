/*
 * Parses a paged product-list reply: the status envelope, then paging counters, a tips string and
 * the product summaries built by ProductSummary.parseList.
 */
package app.response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class ProductListResponse {
  static String TAG = ProductListResponse.class.getSimpleName();
  public int status;
  public String message;
  public String errorCode;

  public int totalRecord;
  public int currentPage;
  public int pageSize;
  public int totalPage;
  public String tips;
  public List<ProductSummary> productList;

  /**
   * Returns null for empty input or unparseable text. When result is missing or {}, only the
   * envelope is set and productList stays null rather than empty.
   */
  public static ProductListResponse parse(String jsonStr) {
    Logger.log(TAG, jsonStr);
    if (AppUtils.isEmptyString(jsonStr)) {
      return null;
    }
    ProductListResponse s = new ProductListResponse();

    try {
      JSONObject json = new JSONObject(jsonStr);
      s.status = json.optInt("status");
      s.message = json.optString("message");
      s.errorCode = json.optString("errorcode");

      JSONObject detailJson = json.optJSONObject("result");
      if (detailJson == null || detailJson.length() <= 0) {
        return s;
      }
      // Paging values are copied as sent, and missing ones read as 0. Nothing here checks that
      // currentPage lies within totalPage.
      s.totalRecord = detailJson.optInt("totalRecord");
      s.currentPage = detailJson.optInt("currentPage");
      s.pageSize = detailJson.optInt("pageSize");
      s.totalPage = detailJson.optInt("totalPage");
      s.tips = detailJson.optString("tips");
      s.productList = ProductSummary.parseList(detailJson.optJSONArray("productList"));
      return s;
    } catch (JSONException e) {

      e.printStackTrace();
    }

    return null;
  }
}
