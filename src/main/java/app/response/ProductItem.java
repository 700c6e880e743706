/*
 * Converts a product listing JSON object into a record, deriving boolean flags from the integer
 * isCombined and isFree codes and reading canMinus directly as a boolean; parseList maps a whole
 * array in order.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 商品ID */

	public String productId;
	/** 联票 */
	public int isCombined;
	/**联票*/
	public boolean combined;


	/** 免票 */
	public int isFree;
	public boolean free;

	/** 分类ID */
	public int catalogId;
	/** 分类名称 */
	public String catalogName;

	/** 商品封面 */
	public String imageUrl;

	/** 商品名称 */
	public String title;

	/** 投放范围描述 */
	public String distance;

	/** 满意率 */
	public int satisfaction;

	/** 浏览量 */
	public int viewCount;

	/** 最低消费 */
	public String miniPrice;

	public boolean canMinus;

    public String collectedCount;

	public ProductItem() {
	}

	public ProductItem(JSONObject json) {
		productId = json.optString("productID");
		isCombined = json.optInt("isCombined");
		// Values other than 0 or 1 leave combined false.
		if (isCombined == 0) {// 独立
			combined = false;
		} else if (isCombined == 1) {// 联票
			combined = true;
		}
		isFree = json.optInt("isFree");
		// The mapping is inverted: isFree 0 sets free to true and any other value, such as 1, sets
		// it false; a missing key also reads as 0 and so gives true.
		if(isFree == 0){//免票
			free = true;
		}else{
			free = false;
		}
		catalogId = json.optInt("catalogID");
		catalogName = json.optString("catalogName");
		imageUrl = json.optString("imageUrl");
		title = json.optString("title");
		distance = json.optString("distance");
		satisfaction = json.optInt("satisfaction");
		viewCount = json.optInt("viewCount");
		miniPrice = json.optString("miniPrice");
		// optBoolean accepts a JSON true or the string true in any case; an absent key or other
		// values give false.
		canMinus = json.optBoolean("canMinus");
        // Read as text, so a numeric count arrives in its string form.
        collectedCount = json.optString("collectedCount");
	}

	public static List<ProductItem> parseList(JSONArray job_arr) {
		List<ProductItem> items = new ArrayList<ProductItem>();
		if (job_arr != null && job_arr.length() > 0) {
			for (int i = 0; i < job_arr.length(); i++) {
				JSONObject json = job_arr.optJSONObject(i);
				items.add(new ProductItem(json));
			}
		}
		return items;
	}
}
