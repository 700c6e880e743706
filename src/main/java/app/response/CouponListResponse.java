/*
 * Parses a paged coupon listing, with the nested Coupon type turning each element of the
 * myCouponList array into a record. parse reads the common status fields, then the paging
 * counters, the coupon list and a couponCode from the result object.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponListResponse {
	static String tag = CouponListResponse.class.getSimpleName();

	public int status;
	public String message;
	public String errorCode;

	public int totalRecord;
	public int currentPage;
	public int pageSize;
	public int totalPage;

	public List<Coupon> coupons;
	public String couponCode;

	/**
	 * Here a JSONException is only printed and the freshly created response is still returned with
	 * every field at its default; null comes back only for blank input.
	 */
	public static CouponListResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			CouponListResponse response = new CouponListResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				if (json_result != null && json_result.length() > 0) {
					response.totalRecord = json_result.optInt("totalRecord");
					response.currentPage = json_result.optInt("currentPage");
					response.pageSize = json_result.optInt("pageSize");
					response.totalPage = json_result.optInt("totalPage");
					response.coupons = Coupon.parseList(json_result.optJSONArray("myCouponList"));
					// This couponCode belongs to the whole result, separate from the per-coupon
					// couponCode read in the Coupon constructor.
					response.couponCode = json_result.optString("couponCode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return response;
		}

		return null;
	}

	public static class Coupon {
		public String couponId;
		public int type;
		public String startDate;
		public String endDate;
		public String title;
		public int amount;
		public String couponCode;

		public Coupon() {
		}

		public Coupon(JSONObject json) {
			couponId = json.optString("couponID");
			type = json.optInt("type");
			title = json.optString("title");
			startDate = json.optString("startDate");
			endDate = json.optString("endDate");
			amount = json.optInt("amount");
			couponCode = json.optString("couponCode");
		}

		/**
		 * A null or empty array gives an empty list; otherwise the list keeps the array's order
		 * and length.
		 */
		public static List<Coupon> parseList(JSONArray job_arr) {
			List<Coupon> coupons = new ArrayList<Coupon>();
			if (job_arr != null && job_arr.length() > 0) {
				for (int i = 0; i < job_arr.length(); i++) {
					JSONObject json = job_arr.optJSONObject(i);
					coupons.add(new Coupon(json));
				}
			}
			return coupons;
		}
	}
}
