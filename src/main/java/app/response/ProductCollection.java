/*
 * Builds a saved-product record from one JSON object, and parseList, which CollectionPageResponse
 * calls, converts whole arrays. The constructor derives two values from raw codes, the combined
 * flag from isCombined and the duration unit label from costDaysType, and nests ProductTag records
 * parsed from tagList.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCollection implements Serializable {
	private static final long serialVersionUID = 1L;

	public static String PRO_ID_KEY = "pro_id";

	public int collectId;

	public String productId;

	public int isCombined;

	public boolean combined;

	/** 时长单位类型 */
	public int costDaysType;

	/** 时长单位 */
	public String costDaysUnit;
	/** 分类ID */
	public int catalogId;
	/** 商品封面 */
	public String imageUrl;
	/** 商品名称 */
	public String title;
	/** 最低消费 */
	public String miniPrice;
	/** 满意率 */
	public int satisfaction;
	/**
	 * 标签列表
	 */
	public List<ProductTag> tags;
	/** 浏览量 */
	public int viewCount;
	/** 评论量 */
	public int commentCount;
	/** 行程时长 */
	public int costDays;
	/** 行程时长 */
	public int costNights;

	public ProductCollection() {
	}

	public ProductCollection(JSONObject json) {
		collectId = json.optInt("collectID");
		productId = json.optString("productID");
		isCombined = json.optInt("isCombined");
		// Codes other than 0 and 1 leave combined at its default false, so an isCombined of 2
		// reads as not combined.
		if (isCombined == 0) {// 独立
			combined = false;
		} else if (isCombined == 1) {// 联票
			combined = true;
		}
		costDaysType = json.optInt("costDaysType");
		// Any nonzero type, for example 1 or 5, selects the hour label; only 0, which is also what
		// a missing key reads as, selects the day label.
		if (costDaysType == 0) {// 时间单位
			costDaysUnit = "天";
		} else {
			costDaysUnit = "小时";
		}
		catalogId = json.optInt("catalogID");
		imageUrl = json.optString("imageUrl");
		title = json.optString("title");
		miniPrice = json.optString("miniPrice");
		satisfaction = json.optInt("satisfaction");
		tags = ProductTag.parseList(json.optJSONArray("tagList"));
		viewCount = json.optInt("viewCount");
		commentCount = json.optInt("commentCount");
		costDays = json.optInt("costDays");
		costNights = json.optInt("costNights");
	}

	/**
	 * Result is never null: a null or empty array yields an empty list, otherwise one record per
	 * element in array order.
	 */
	public static List<ProductCollection> parseList(JSONArray job_arr) {
		List<ProductCollection> hotCities = new ArrayList<ProductCollection>();
		if (job_arr != null && job_arr.length() > 0) {
			for (int i = 0; i < job_arr.length(); i++) {
				JSONObject json = job_arr.optJSONObject(i);
				hotCities.add(new ProductCollection(json));
			}
		}
		return hotCities;
	}
}
