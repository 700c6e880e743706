/*
 * Maps a product-detail JSON reply into a ProductDetailResponse, including nested lists of tags,
 * options, extra sections, related products and Q&A items. parse fills the envelope first, then
 * reads from a non-empty result object: scalar fields, two string arrays, and lists built by each
 * element type's own parseList. RelatedProduct and DetailSection follow the same pattern here: a
 * JSONObject constructor reads one element and a static parseList loops over an array. A missing
 * array gives an empty list from the parseList helpers, but leaves the two String arrays null.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class ProductDetailResponse implements Serializable {
  private static final long serialVersionUID = 1L;
  static String TAG = ProductDetailResponse.class.getSimpleName();
  public int status;
  public String message;
  public String errorCode;

  public static String singleInfoKey = "single_info";
  public static String proIdKey = "pro_id";

  public String productId;
  public String title;
  public String address;
  public int costDaysType;
  /**
   * Derived from costDaysType inside parse rather than read from the JSON.
   */
  public String costUnit;
  public int catalogId;
  public String catalogName;
  public String shareUrl;
  /**
   * Read with optDouble, so a missing coordinate becomes NaN rather than 0.
   */
  public double longitude;
  public double latitude;
  public int viewCount;
  public int star;
  public String content;
  /**
   * Stays null when the userImage array is missing or empty; otherwise it has exactly one entry
   * per array element.
   */
  public String[] userImages;
  public int minusAmount;
  public int commentCount;
  public String proDes;
  public String proDetailDes;
  public boolean isCollect;
  public List<ProductTag> tags;
  public String[] imageList;
  public List<ProductOption> options;
  public List<DetailSection> otherInfos;
  public String traffic;
  public List<RelatedProduct> relatedProducts;
  public String couponDes;
  public String couponTitle;
  /**
   * Set only when the banner object exists and has at least one key; otherwise it stays null.
   */
  public HomeResponse.Banner banner;
  public String proName;
  public int collectedCount;
  public int satisfaction;
  public boolean canComment;
  public List<QaItem> qaList;

  /**
   * Returns null for empty input or text that is not a JSON object. Returns d with just status,
   * message and errorCode when result is missing or {}.
   */
  public static ProductDetailResponse parse(String jsonStr) {
    Logger.log(TAG, jsonStr);
    if (AppUtils.isEmptyString(jsonStr)) {
      return null;
    }
    ProductDetailResponse d = new ProductDetailResponse();

    try {
      JSONObject json = new JSONObject(jsonStr);
      d.status = json.optInt("status");
      d.message = json.optString("message");
      d.errorCode = json.optString("errorcode");

      JSONObject detailJson = json.optJSONObject("result");
      if (detailJson == null || detailJson.length() <= 0) {
        return d;
      }
      d.productId = detailJson.optString("productID");
      d.title = detailJson.optString("title");
      d.address = detailJson.optString("address");
      d.costDaysType = detailJson.optInt("costDaysType");
      // costDaysType 0 picks the 天 label, and every other value, e.g. 1 or 2, picks the 小时 label.
      // A missing key reads as 0, so it also gives 天.
      if (d.costDaysType == 0) {
        d.costUnit = "天";
      } else {
        d.costUnit = "小时";
      }
      d.catalogId = detailJson.optInt("catalogID");
      d.catalogName = detailJson.optString("catalogName");
      d.shareUrl = detailJson.optString("shareUrl");
      d.longitude = detailJson.optDouble("longitude");
      d.latitude = detailJson.optDouble("latitude");
      d.viewCount = detailJson.optInt("viewCount");
      d.star = detailJson.optInt("star");
      d.content = detailJson.optString("content");
      d.minusAmount = detailJson.optInt("minusAmount");
      d.commentCount = detailJson.optInt("commentCount");
      d.satisfaction = detailJson.optInt("satisfaction");
      d.canComment = detailJson.optBoolean("canComment");
      JSONArray userImgArray = detailJson.optJSONArray("userImage");
      if (userImgArray != null && userImgArray.length() > 0) {
        d.userImages = new String[userImgArray.length()];
        if (userImgArray != null && userImgArray.length() > 0) {
          // Slot i takes the element at index i, so a two-element array gives a length-2 array in
          // the same order.
          for (int i = 0; i < userImgArray.length(); ++i) {
            d.userImages[i] = userImgArray.optString(i);
          }
        }
      }
      d.proDes = detailJson.optString("proDes");
      d.proDetailDes = detailJson.optString("proDetailDes");
      d.isCollect = detailJson.optBoolean("isCollect");
      d.tags = ProductTag.parseList(detailJson.optJSONArray("tagList"));
      JSONArray imgArray = detailJson.optJSONArray("imgList");
      // imgList is handled the same way as userImage: imageList stays null when the array is
      // absent or empty.
      if (imgArray != null && imgArray.length() > 0) {
        d.imageList = new String[imgArray.length()];
        for (int i = 0; i < imgArray.length(); ++i) {
          d.imageList[i] = imgArray.optString(i);
        }
      }
      // The shown parseList helpers return an empty list for a missing array, so options,
      // otherInfos, relatedProducts and qaList are never null once result has keys.
      d.options = ProductOption.parseList(detailJson.optJSONArray("optionList"));
      d.otherInfos = DetailSection.parseList(detailJson.optJSONArray("otherInfo"));
      d.traffic = detailJson.optString("traffic");
      // Related products are read from the hotGroupList key.
      d.relatedProducts = RelatedProduct.parseList(detailJson.optJSONArray("hotGroupList"));
      d.couponDes = detailJson.optString("couponDes");
      d.couponTitle = detailJson.optString("couponTitle");
      JSONObject bannerJson = detailJson.optJSONObject("banner");
      if (bannerJson != null && bannerJson.length() > 0) {
        d.banner = new HomeResponse.Banner(bannerJson);
      }
      d.proName = detailJson.optString("proName");
      d.collectedCount = detailJson.optInt("collectedCount");
      d.qaList = QaItem.parseList(detailJson.optJSONArray("qaList"));

      return d;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * One related product built from a single JSON element, with combined derived from isCombined.
   */
  public static class RelatedProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    public String productId;
    public String title;
    public int catalogId;
    public String catalogName;
    public int viewCount;
    public int isCombined;
    public boolean combined;
    public String imageUrl;

    public RelatedProduct() {

    }

    public RelatedProduct(JSONObject json) {
      productId = json.optString("productID");
      title = json.optString("title");
      catalogId = json.optInt("catalogID");
      catalogName = json.optString("catalogName");
      viewCount = json.optInt("viewCount");
      imageUrl = json.optString("imageUrl");
      isCombined = json.optInt("isCombined");
      // isCombined 1 sets combined true and 0 sets it false. Any other value, such as 2, leaves
      // the default false.
      if (isCombined == 0) {
        this.combined = false;
      } else if (isCombined == 1) {
        this.combined = true;
      }
    }

    /**
     * Returns a new list, empty for a null or zero-length array, and never null. Elements are
     * fetched with optJSONObject and keep the array's order.
     */
    public static List<RelatedProduct> parseList(JSONArray array) {
      List<RelatedProduct> list = new ArrayList<RelatedProduct>();
      if (array == null || array.length() <= 0) {
        return list;
      }
      for (int i = 0; i < array.length(); ++i) {
        list.add(new RelatedProduct(array.optJSONObject(i)));
      }
      return list;
    }
  }

  /**
   * A title and content pair read from one element of the otherInfo array; missing keys give empty
   * strings.
   */
  public static class DetailSection implements Serializable {
    public DetailSection() {

    }

    public DetailSection(JSONObject json) {
      title = json.optString("title");
      content = json.optString("content");
    }

    public String title;
    public String content;

    /**
     * Same contract as RelatedProduct.parseList: an empty list for a null or empty array,
     * otherwise one entry per element in order.
     */
    public static List<DetailSection> parseList(JSONArray array) {
      List<DetailSection> list = new ArrayList<DetailSection>();
      if (array == null || array.length() <= 0) {
        return list;
      }
      for (int i = 0; i < array.length(); ++i) {
        list.add(new DetailSection(array.optJSONObject(i)));
      }
      return list;
    }
  }
}
