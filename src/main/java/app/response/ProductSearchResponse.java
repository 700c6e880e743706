/*
 * Parses a product search reply: the top-level status fields, and from "result" the paging
 * counters, a result flag, the search key, a catalog id and a list of Product2 records. Null comes
 * back only for empty input or malformed JSON.
 */
package app.response;

import java.util.List;

import app.util.AppUtils;
import app.util.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchResponse {
	static String TAG = ProductSearchResponse.class.getSimpleName();
	public int status;
	public String message;
	public String errorCode;
	public int totalRecord;
	public int currentPage;
	public int pageSize;
	public int totalPage;
	
	public int hasResultCode;
	public boolean hasResult;
	public String key;
	public int catalogId;
	public List<Product2> productList;
	
	public static ProductSearchResponse parse(String str){
		Logger.log(TAG, str);
		if(!AppUtils.isEmptyString(str)){
			ProductSearchResponse rlt = new ProductSearchResponse();
			try {
				JSONObject jobj = new JSONObject(str);
				rlt.status = jobj.optInt("status");
				rlt.message = jobj.optString("message");
				rlt.errorCode = jobj.optString("errorcode");
				JSONObject resultObj = jobj.optJSONObject("result");
				// When "result" is missing or empty, every field below keeps its default, so
				// hasResult is false and productList is null.
				if(resultObj!=null && resultObj.length()>0){
					rlt.totalRecord = resultObj.optInt("totalRecord");
					rlt.currentPage = resultObj.optInt("currentPage");
					rlt.pageSize = resultObj.optInt("pageSize");
					rlt.totalPage = resultObj.optInt("totalPage");
					
					rlt.hasResultCode = resultObj.optInt("hasResult");
					// hasResult is true only for a code of exactly 1; 0, a missing key or any
					// other number gives false.
					if(rlt.hasResultCode==1)
						rlt.hasResult = true;
					else
						rlt.hasResult = false;
					rlt.key = resultObj.optString("key");
					rlt.catalogId = resultObj.optInt("catalogID");
					
					// Product2.parseList returns an empty list, not null, when "productList" is
					// absent inside a non-empty result.
					rlt.productList = Product2.parseList(resultObj.optJSONArray("productList"));
				}
				return rlt;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
}
