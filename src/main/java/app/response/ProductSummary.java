/*
 * Holds one product entry of a list reply. The JSON constructor reads scalar fields plus the tag
 * list, and parseList maps a productList array to summaries in order.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductSummary implements Serializable {
  private static final long serialVersionUID = 1L;
  public static String proIdKey = "pro_id";

  public String productId;
  /**
   * The raw isCombined value; the constructor derives combined from it.
   */
  public int combinedFlag;
  public boolean combined;
  public int catalogId;
  public String catalogName;
  public String imageUrl;
  public String title;
  public String distance;
  public int recommendStar;
  public String recommendDes;
  /**
   * viewCount and distance are kept as strings here, while the detail reply reads viewCount as an
   * int.
   */
  public String viewCount;
  public String miniPrice;
  public boolean canMinus;
  public String address;
  public int collectedCount;
  public boolean isCollected;
  public List<ProductTag> tags;

  public ProductSummary() {

  }

  public ProductSummary(JSONObject json) {
    productId = json.optString("productID");
    combinedFlag = json.optInt("isCombined");
    // Only 0 and 1 are mapped. Another value, e.g. 3, leaves combined at its default false.
    if (combinedFlag == 0) {
      this.combined = false;
    } else if (combinedFlag == 1) {
      this.combined = true;
    }
    catalogId = json.optInt("catalogID");
    catalogName = json.optString("catalogName");
    imageUrl = json.optString("imageUrl");
    title = json.optString("title");
    distance = json.optString("distance");
    recommendStar = json.optInt("recommendStar");
    recommendDes = json.optString("recommendDes");
    viewCount = json.optString("viewCount");
    miniPrice = json.optString("miniPrice");
    canMinus = json.optBoolean("canMinus");
    address = json.optString("address");
    collectedCount = json.optInt("collectedCount");
    // tags is filled from tagList through ProductTag.parseList before isCollected is read.
    tags = ProductTag.parseList(json.optJSONArray("tagList"));
    isCollected = json.optBoolean("isCollected");
  }

  /**
   * Returns a new list that is empty for a null or zero-length array and never null.
   */
  public static List<ProductSummary> parseList(JSONArray array) {
    List<ProductSummary> list = new ArrayList<ProductSummary>();
    if (array == null || array.length() <= 0) {
      return list;
    }
    for (int i = 0; i < array.length(); ++i) {
      list.add(new ProductSummary(array.optJSONObject(i)));
    }
    return list;
  }
}
