/*
 * Parses the product detail response into one Serializable object holding text, counters,
 * coordinates, image URL arrays and several nested lists. parse fills the status trio first. Only
 * when "result" is a non-empty object does it read the other fields, delegating arrays to the
 * parseList methods of ProductTag, HotGroup, Product, DayRoute and QaItem, and the "banner" object
 * to HomeResponse.Banner.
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

public class ProductDetail implements Serializable {

	static String TAG = ProductDetail.class.getSimpleName();

	private static final long serialVersionUID = 1L;

	public static String multipInfoKey = "multip_info";

	public String productId;
	public String title;
	public String address;
	public int discount;
	public int costDays;
	public int costNights;
	public int costDaysType;// 0：表示天，1：表示小时
	/**
	 * Not sent by the server; parse derives it from costDaysType.
	 */
	public String costUnit;
	public int catalogId;
	public String catalogName;
	public String shareUrl;
	public double longitude;
	public double latitude;
	public int viewCount;
	public int commentCount;
	public String content;
	public int satisfaction;
	public boolean canComment;
	public boolean collected;
	/**
	 * Both arrays stay null, not zero-length, when their JSON arrays are missing or empty.
	 */
	public String[] userImages;
	public String[] imageList;
	public String proDes;
	public String proDetailDes;
	public List<ProductTag> tags;
	public List<HotGroup> hotGroups;
	/**
	 * Product entries built from the "optionList" array.
	 */
	public List<Product> options;

	/**
	 * Built from the array under the "proDetailDes" key, the same key that proDetailDes reads as
	 * text.
	 */
	public List<DayRoute> days;

	public int status;
	public String message;
	public String errorCode;
	public String couponTitle;
	public String couponDes;
	public String proName;
	public int collectedCount;
	/**
	 * Set only when "banner" is a non-empty object; otherwise null.
	 */
	public HomeResponse.Banner banner;
	public List<QaItem> qaList;

	public static ProductDetail parse(String json) {
		Logger.log(TAG, json);
		if (!AppUtils.isEmptyString(json)) {
			ProductDetail detail = new ProductDetail();
			try {
				JSONObject jobj = new JSONObject(json);
				detail.status = jobj.optInt("status");
				detail.message = jobj.optString("message");
				detail.errorCode = jobj.optString("errorcode");
				JSONObject items = jobj.optJSONObject("result");
				if (items != null && items.length() > 0) {
					detail.productId = items.optString("productID");
					detail.title = items.optString("title");
					detail.address = items.optString("address");

					detail.costDays = items.optInt("costDays");
					detail.costNights = items.optInt("costNights");
					detail.costDaysType = items.optInt("costDaysType");
					// costDaysType 0, which a missing key also produces, picks the first unit
					// string; any other value, such as 1 or 2, picks the second.
					if (detail.costDaysType == 0) {
						detail.costUnit = "\u5929";
					} else {
						detail.costUnit = "\u5c0f\u65f6";
					}

					detail.catalogId = items.optInt("catalogID");
					detail.catalogName = items.optString("catalogName");
					detail.shareUrl = items.optString("shareUrl");
					detail.longitude = items.optDouble("longitude");
					detail.latitude = items.optDouble("latitude");
					detail.viewCount = items.optInt("viewCount");
					detail.content = items.optString("content");

					detail.commentCount = items.optInt("commentCount");
					detail.satisfaction = items.optInt("satisfaction");
					detail.canComment = items.optBoolean("canComment");

					// Copies each entry as text with optString in array order, so userImages[i]
					// matches element i of "userImage".
					JSONArray userImage = items.optJSONArray("userImage");
					if (userImage != null && userImage.length() > 0) {
						detail.userImages = new String[userImage.length()];
						if (userImage != null && userImage.length() > 0) {
							for (int i = 0; i < userImage.length(); i++) {
								detail.userImages[i] = userImage.optString(i);
							}
						}
					}

					detail.proDes = items.optString("proDes");
					detail.proDetailDes = items.optString("proDetailDes");
					// The JSON key is "isCollect", while the field is named collected.
					detail.collected = items.optBoolean("isCollect");
					detail.tags = ProductTag.parseList(items.optJSONArray("tagList"));

					JSONArray imageList = items.optJSONArray("imgList");
					if (imageList != null && imageList.length() > 0) {
						detail.imageList = new String[imageList.length()];
						if (imageList != null && imageList.length() > 0) {
							for (int i = 0; i < imageList.length(); i++) {
								detail.imageList[i] = imageList.optString(i);
							}
						}
					}
					// HotGroup.parseList and DayRoute.parseList, both below, return an empty list
					// rather than null when their key is missing.
					detail.hotGroups = HotGroup.parseList(items.optJSONArray("hotGroupList"));
					detail.options = Product.parseList(items.optJSONArray("optionList"));

					detail.days = DayRoute.parseList(items.optJSONArray("proDetailDes"));

					detail.discount = items.optInt("discount");
					detail.couponDes = items.optString("couponDes");
					detail.couponTitle = items.optString("couponTitle");

					JSONObject bannerObj = items.optJSONObject("banner");
					if (bannerObj != null && bannerObj.length() > 0) {
						detail.banner = new HomeResponse.Banner(bannerObj);
					}

					detail.proName = items.optString("proName");
					detail.collectedCount = items.optInt("collectedCount");

					detail.qaList = QaItem.parseList(items.optJSONArray("qaList"));
				}
				// Returned even when "result" is missing; then only the status trio is set and
				// every list and array field is null.
				return detail;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached for empty input or after a JSONException.
		return null;
	}

	/**
	 * One day of the route, with its day label and description both read as strings.
	 */
	public static class DayRoute implements Serializable {

		private static final long serialVersionUID = 1L;
		public String day;
		public String dayRouteDes;

		public DayRoute(JSONObject jobj) {
			this.day = jobj.optString("day");
			this.dayRouteDes = jobj.optString("dayRouteDes");
		}

		/**
		 * A null or empty array gives an empty list; otherwise one DayRoute per element, in order.
		 */
		public static List<DayRoute> parseList(JSONArray jarr) {
			ArrayList<DayRoute> list = new ArrayList<DayRoute>();
			if (jarr != null && jarr.length() > 0) {
				for (int i = 0; i < jarr.length(); i++) {
					list.add(new DayRoute(jarr.optJSONObject(i)));
				}
				return list;
			}
			return list;
		}
	}

	public static class HotGroup implements Serializable {
		private static final long serialVersionUID = 1L;
		public String productId;
		public String title;
		public int catalogId;
		public String catalogName;
		public int viewCount;
		public String imageUrl;
		/**
		 * isCombined keeps the raw integer, and the constructor derives combined from it.
		 */
		public int isCombined;
		public boolean combined;

		public HotGroup() {

		}

		public HotGroup(JSONObject jobj) {
			this.productId = jobj.optString("productID");
			this.title = jobj.optString("title");
			this.catalogId = jobj.optInt("catalogID");
			this.catalogName = jobj.optString("catalogName");
			this.viewCount = jobj.optInt("viewCount");
			this.imageUrl = jobj.optString("imageUrl");
			this.isCombined = jobj.optInt("isCombined");
			// Only 0 and 1 are mapped. Any other value, such as 2, leaves combined at its default
			// false, the same as 0.
			if (isCombined == 0)
				combined = false;
			else if (isCombined == 1)
				combined = true;
		}

		/**
		 * Never returns null: a null or empty array yields an empty list.
		 */
		public static List<HotGroup> parseList(JSONArray jarr) {
			ArrayList<HotGroup> list = new ArrayList<HotGroup>();
			if (jarr != null && jarr.length() > 0) {
				for (int i = 0; i < jarr.length(); i++) {
					list.add(new HotGroup(jarr.optJSONObject(i)));
				}
				return list;
			}
			return list;
		}
	}
}
