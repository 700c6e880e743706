/*
 * Turns a JSON reply string into one page of product items. parse reads status, message and
 * "errorcode" from the top level, and reads the paging counters and the "productList" array from
 * the nested "result" object. Each array element is handed to the ProductItem constructor through
 * ProductItem.parseList. Null comes back only for empty input or malformed JSON; otherwise,
 * missing keys leave 0, an empty string, or a null list.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductPageResponse {
	static String TAG = ProductPageResponse.class.getSimpleName();
	public int status;
	public String message;
	public String errorCode;
	public int totalRecord;
	public int currentPage;
	public int pageSize;
	public int totalPage;
	
	public List<ProductItem> productList;
	
	public static ProductPageResponse parse(String str){
		// The raw reply is logged before any checks.
		Logger.log(TAG, str);
		if(!AppUtils.isEmptyString(str)){
			ProductPageResponse rlt = new ProductPageResponse();
			try {
				JSONObject jobj = new JSONObject(str);
				rlt.status = jobj.optInt("status");
				rlt.message = jobj.optString("message");
				rlt.errorCode = jobj.optString("errorcode");
				JSONObject resultObj = jobj.optJSONObject("result");
				// A missing or empty "result" leaves the paging fields at 0 and productList at
				// null; only the top-level fields are filled.
				if(resultObj!=null && resultObj.length()>0){
					rlt.totalRecord = resultObj.optInt("totalRecord");
					rlt.currentPage = resultObj.optInt("currentPage");
					rlt.pageSize = resultObj.optInt("pageSize");
					rlt.totalPage = resultObj.optInt("totalPage");
					
					rlt.productList = ProductItem.parseList(resultObj.optJSONArray("productList"));
				}
				return rlt;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static class ProductItem{
		public String productId;
		public int isCombined;
		public boolean combined;
		public int isFree;
		public boolean free;
		public int catalogId;
		public String catalogName;
		public String imageUrl;
		public String title;
		public String distance;
		public int recommendStar;
		public String recommendDes;
		public String viewCount;
		public String miniPrice;
		public boolean canMinus;
		
		public ProductItem(){}
		
		public ProductItem(JSONObject json){
			productId = json.optString("productID");
			isCombined = json.optInt("isCombined");
			// A value of 1 sets combined to true; 0 or any other value leaves it false.
			if(isCombined==0)
				combined = false;
			else if(isCombined==1)
				combined = true;
			
			isFree = json.optInt("isFree");
			if(isFree==0)
				free =true;
			else
				free = false;
			
			catalogId = json.optInt("catalogID");
			catalogName = json.optString("catalogName");
			imageUrl = json.optString("imageUrl");
			title = json.optString("title");
			distance = json.optString("distance");
			// recommendStar is read as an int (0 when absent), while recommendDes and viewCount
			// are kept as strings.
			recommendStar = json.optInt("recommendStar");
			recommendDes = json.optString("recommendDes");
			viewCount = json.optString("viewCount");
			miniPrice = json.optString("miniPrice");
			canMinus = json.optBoolean("canMinus");
		}
		
		/**
		 * Always returns a list, which is empty when the array is null or has no elements.
		 */
		public static List<ProductItem> parseList(JSONArray array){
			List<ProductItem> vlist = new ArrayList<ProductItem>();
			if(array!=null && array.length()>0){
				for(int i=0; i<array.length(); i++){
					vlist.add(new ProductItem(array.optJSONObject(i)));
				}
				return vlist;
			} else {
				return vlist;
			}
		}
	}
}
