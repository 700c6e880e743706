/*
 * Parses a search reply that carries product items plus four filter option lists. parse fills the
 * top-level status fields, then reads from "result" the paging counters, the "productList" array
 * and the arrays "optionList1" to "optionList4", each mapped through its own parseList. Null comes
 * back only for empty input or malformed JSON.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponse2 {
	static String TAG = SearchResponse2.class.getSimpleName();
	public int status;
	public String message;
	public String errorCode;
	public int totalRecord;
	public int currentPage;
	public int pageSize;
	public int totalPage;
	
	public List<ProductItem> productList;
	
	public List<FilterOption> optionList1;
	public List<FilterOption> optionList2;
	public List<FilterOption> optionList3;
	public List<FilterOption> optionList4;
	
	public static SearchResponse2 parse(String str){
		Logger.log(TAG, str);
		if(!AppUtils.isEmptyString(str)){
			SearchResponse2 rlt = new SearchResponse2();
			try {
				JSONObject jobj = new JSONObject(str);
				rlt.status = jobj.optInt("status");
				rlt.message = jobj.optString("message");
				rlt.errorCode = jobj.optString("errorcode");
				JSONObject resultObj = jobj.optJSONObject("result");
				// If "result" is missing or empty, the product list and all four option lists stay
				// null.
				if(resultObj!=null && resultObj.length()>0){
					rlt.totalRecord = resultObj.optInt("totalRecord");
					rlt.currentPage = resultObj.optInt("currentPage");
					rlt.pageSize = resultObj.optInt("pageSize");
					rlt.totalPage = resultObj.optInt("totalPage");
					
					rlt.productList = ProductItem.parseList(resultObj.optJSONArray("productList"));
					
					// Each option list is read on its own, so a missing array gives an empty list
					// only for that slot, leaving the others unaffected.
					rlt.optionList1 = FilterOption.parseList(resultObj.optJSONArray("optionList1"));
					rlt.optionList2 = FilterOption.parseList(resultObj.optJSONArray("optionList2"));
					rlt.optionList3 = FilterOption.parseList(resultObj.optJSONArray("optionList3"));
					rlt.optionList4 = FilterOption.parseList(resultObj.optJSONArray("optionList4"));
				}
				return rlt;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static class FilterOption{
		public String id;
		public String name;
		
		public FilterOption(){}
		
		/**
		 * Both fields become empty strings when their keys are missing.
		 */
		public FilterOption(JSONObject json){
			id = json.optString("id");
			name = json.optString("name");
		}
		
		/**
		 * Always returns a non-null list, which is empty when the array is null or has no
		 * elements.
		 */
		public static List<FilterOption> parseList(JSONArray array){
			List<FilterOption> vlist = new ArrayList<FilterOption>();
			if(array!=null && array.length()>0){
				for(int i=0; i<array.length(); i++){
					vlist.add(new FilterOption(array.optJSONObject(i)));
				}
				return vlist;
			} else {
				return vlist;
			}
		}
	}
}
