/*
 * Parses a JSON reply listing customers: parse reads the top-level status fields and hands the
 * customerList array inside result to Customer.parseList, which builds one Customer per element.
 * Blank or malformed input gives null.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListResponse {
	public List<Customer> customers;
	public int status;
	public String message;
	public String errorCode;

	static String tag = CustomerListResponse.class.getSimpleName();

	/**
	 * Numeric fields such as customerId, cardType and sex read 0, and text fields an empty string,
	 * when their keys are absent, as org.json's opt getters do.
	 */
	public static class Customer implements Serializable {
		public String cardNo;
		public int customerId;
		public int cardType;
		public String name;
		public int sex;
		public String birth;

		public Customer(JSONObject json) {
			cardNo = json.optString("cardNo");
			customerId = json.optInt("customerID");
			cardType = json.optInt("cardType");
			name = json.optString("name");
			sex = json.optInt("sex");
			birth = json.optString("birth");
		}

		/**
		 * Returns a new list on every call, empty when the array is null or has no elements.
		 */
		public static List<Customer> parseList(JSONArray job_arr) {
			List<Customer> customers = new ArrayList<Customer>();
			if (job_arr != null && job_arr.length() > 0) {
				for (int i = 0; i < job_arr.length(); i++) {
					JSONObject json = job_arr.optJSONObject(i);
					customers.add(new Customer(json));
				}
			}
			return customers;
		}
	}

	public static CustomerListResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			CustomerListResponse response = new CustomerListResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				// customers stays null when result is missing or has no keys, but is an empty list
				// when result exists without customerList.
				if (json_result != null && json_result.length() > 0) {
					response.customers = Customer.parseList(json_result.optJSONArray("customerList"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return response;
		}

		return null;
	}
}
