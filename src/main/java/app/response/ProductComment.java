/*
 * Turns one comment JSON object into a record of the reviewed order, product, rating and text, and
 * parseList, which CommentListResponse uses, converts arrays of them in order.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductComment implements Serializable {
	private static final long serialVersionUID = 1L;

	public static String PRO_ID_KEY = "pro_id";

	public int commentId;

	/**
	 * Read with optInt, so a non-numeric order number becomes 0, while OrderDetailResponse keeps
	 * orderNo as a string.
	 */
	public int orderNo;


	public String productId;

	public String title;

	public int catalogId;

	public String catalogName;

	public int star;

	public String content;

	public String commentDate;

	public String imageUrl;

	public String paidFee;
	public String buyQty;
	public int isCombined;

	public boolean combined;

	public ProductComment() {
	}

	public ProductComment(JSONObject json) {
		commentId = json.optInt("commentID");
		orderNo = json.optInt("orderNo");
		productId = json.optString("productID");
		title = json.optString("title");
		catalogId = json.optInt("catalogID");
		catalogName = json.optString("catalogName");
		star = json.optInt("star");
		content = json.optString("content");
		commentDate = json.optString("commentDate");
		imageUrl = json.optString("imageUrl");
		paidFee = json.optString("paidFee");
		buyQty = json.optString("buyQty");
		isCombined = json.optInt("isCombined");
		// Only 0 and 1 are mapped; any other isCombined value leaves combined false by default.
		if(isCombined == 0){
			combined = false;
		}else if(isCombined == 1){
			combined = true;
		}
	}

	/**
	 * Null or empty arrays give an empty list, never null.
	 */
	public static List<ProductComment> parseList(JSONArray job_arr) {
		List<ProductComment> hotCities = new ArrayList<ProductComment>();
		if (job_arr != null && job_arr.length() > 0) {
			for (int i = 0; i < job_arr.length(); i++) {
				JSONObject json = job_arr.optJSONObject(i);
				hotCities.add(new ProductComment(json));
			}
		}
		return hotCities;
	}
}
