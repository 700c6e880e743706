/*
 * Parses the user-center reply into a UserCenterResponse. It reads the status envelope, paging
 * counters, several counts, two boolean tips, a collection list and an optional user-info block.
 * CollectionItem and UserInfo are nested readers, each built from one JSON object.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class UserCenterResponse {
  static String TAG = UserCenterResponse.class.getSimpleName();
  // Named as MineFragment reads them; parse() shows each one's JSON key.
  public int code;
  public String message;
  public String errorCode;

  public int totalCount;
  public int pageIndex;
  public int pageSize;
  public int pageCount;
  public int interestNum;
  public int commentNum;
  public int messageNum;
  public int couponNum;
  public boolean hasMoreTip;
  public boolean hasOrderTip;

  public List<CollectionItem> collectList;
  public UserInfo userInfo;
  public String reserved1;
  public String reserved2;
  public String reserved3;

  /**
   * Returns null for empty input or a JSONException. When result is missing or {}, only code,
   * message and errorCode are set, and collectList and userInfo stay null.
   */
  public static UserCenterResponse parse(String jsonStr) {
    Logger.log(TAG, jsonStr);
    if (AppUtils.isEmptyString(jsonStr)) {
      return null;
    }
    UserCenterResponse c = new UserCenterResponse();

    try {
      JSONObject json = new JSONObject(jsonStr);
      c.code = json.optInt("status");
      c.message = json.optString("message");
      c.errorCode = json.optString("errorcode");

      JSONObject detailJson = json.optJSONObject("result");
      if (detailJson == null || detailJson.length() <= 0) {
        return c;
      }
      // Paging and count values read as 0 when their keys are missing, and the two booleans below
      // read as false.
      c.totalCount = detailJson.optInt("totalRecord");
      c.pageIndex = detailJson.optInt("currentPage");
      c.pageSize = detailJson.optInt("pageSize");
      c.pageCount = detailJson.optInt("totalPage");
      c.interestNum = detailJson.optInt("tagCount");
      c.commentNum = detailJson.optInt("cmtCount");
      c.messageNum = detailJson.optInt("msgCount");
      c.couponNum = detailJson.optInt("myCouponCount");
      // Both tip flags come from keys starting with a capital letter, unlike the other keys here.
      // A lower-case key in the reply would therefore leave them false.
      c.hasMoreTip = detailJson.optBoolean("IsExistNewVersion");
      c.hasOrderTip = detailJson.optBoolean("IsExistWaitPay");

      // collectList is never null once result has keys, because CollectionItem.parseList returns
      // an empty list for a missing array.
      c.collectList = CollectionItem.parseList(detailJson.optJSONArray("collectionList"));
      // The userInfo object is passed on only when present, since UserInfo reads from it
      // without a null check; otherwise userInfo stays null.
      JSONObject userJson = detailJson.optJSONObject("userInfo");
      if (userJson != null) {
        c.userInfo = new UserInfo(userJson);
      }
      return c;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Member id, nickname and avatar URL read from the userInfo object; missing keys become empty
   * strings.
   */
  public static class UserInfo {
    public String memberId;
    public String nickName;
    public String userImage;

    public UserInfo(JSONObject json) {
      memberId = json.optString("memberID");
      userImage = json.optString("userImage");
      nickName = json.optString("nickName");
    }
  }

  /**
   * One saved item in the collection list. Unlike the other product classes in this package,
   * catalogId is kept as a String here.
   */
  public static class CollectionItem {
    public String collectId;
    public String productId;
    public int isCombined;
    public boolean combined;
    public String catalogId;// 产品分类id
    public String imageUrl;
    public String title;// 标题
    public String miniPrice;// 最低价格
    public String distance;

    public CollectionItem(JSONObject json) {
      collectId = json.optString("collectID");
      productId = json.optString("productID");
      isCombined = json.optInt("isCombined");
      // isCombined 1 makes combined true, while 0 or any other value leaves it false.
      if (isCombined == 0) {
        this.combined = false;
      } else if (isCombined == 1) {
        this.combined = true;
      }
      catalogId = json.optString("catalogID");
      imageUrl = json.optString("imageUrl");
      title = json.optString("title");
      miniPrice = json.optString("miniPrice");
      distance = json.optString("distance");
    }

    /**
     * Returns an empty list for a null or zero-length array; otherwise one item per element, in
     * order.
     */
    public static List<CollectionItem> parseList(JSONArray array) {
      List<CollectionItem> list = new ArrayList<CollectionItem>();
      if (array == null || array.length() <= 0) {
        return list;
      }
      for (int i = 0; i < array.length(); ++i) {
        list.add(new CollectionItem(array.optJSONObject(i)));
      }
      return list;
    }
  }


}
