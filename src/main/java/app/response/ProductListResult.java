/*
 * Parses the response listing a product's purchasable entries together with purchase flags. parse
 * reads the status trio, then, from a non-empty "result", the "productList" array via
 * Product.parseList along with needCardNo, canBuy, tips and selectDate.
 */
package app.response;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class ProductListResult implements Serializable {

	static String TAG = ProductListResult.class.getSimpleName();

	/**
	 * Null when "result" is missing or empty, because parseList is then never called.
	 */
	public List<Product> productList;
	public boolean needCardNo;
	public boolean canBuy;
	public String tips;
	public String selectDate;

	public int status;
	public String message;
	public String errorCode;

	/**
	 * Returns null for empty input or a JSONException; otherwise an object even for an error
	 * status, with the flags false and strings null when "result" is absent.
	 */
	public static ProductListResult parse(String json) {
		Logger.log(TAG, json);
		if (!AppUtils.isEmptyString(json)) {
			ProductListResult pResult = new ProductListResult();
			try {
				JSONObject jobj = new JSONObject(json);
				pResult.status = jobj.optInt("status");
				pResult.message = jobj.optString("message");
				pResult.errorCode = jobj.optString("errorcode");

				JSONObject result = jobj.optJSONObject("result");
				if (result != null && result.length() > 0) {
					pResult.productList = Product.parseList(result
							.optJSONArray("productList"));
					pResult.needCardNo = result
							.optBoolean("needCardNo");
					pResult.canBuy = result.optBoolean("canBuy");
					pResult.tips = result.optString("tips");
					pResult.selectDate = result.optString("selectDate");
				}
				return pResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
