/*
 * Models one purchasable option of a product, built from a JSON element. parseList turns an
 * optionList array into a list of options in array order.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductOption implements Serializable {
  private static final long serialVersionUID = 1L;
  public static String singleStKey = "single_st";

  public int optionId;
  public String optionName;
  /**
   * Kept as the text sent by the server; it is not converted to a number.
   */
  public String miniPrice;
  public String optionDes;
  public String desc;
  public int stock;
  /**
   * Not read from JSON, so every parsed option starts with selected at 0.
   */
  public int selected = 0;

  public ProductOption() {

  }

  public ProductOption(JSONObject json) {
    optionId = json.optInt("optionID");
    optionName = json.optString("optionName");
    miniPrice = json.optString("miniPrice");
    optionDes = json.optString("optionDes");
    stock = json.optInt("stock");
    desc = json.optString("desc");

  }

  /**
   * Always returns a list, empty when the array is null or has no elements.
   */
  public static List<ProductOption> parseList(JSONArray array) {
    List<ProductOption> list = new ArrayList<ProductOption>();
    if (array == null || array.length() <= 0) {
      return list;
    }
    for (int i = 0; i < array.length(); ++i) {
      list.add(new ProductOption(array.optJSONObject(i)));
    }
    return list;
  }

}
