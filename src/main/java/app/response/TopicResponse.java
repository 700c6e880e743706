/*
 * Parses a topic listing reply. parse reads status, message and "errorcode" from the top level,
 * and reads a title and a "topicList" array from "result". Each topic object in turn carries its
 * own "productList" array, which is mapped into TopicProduct entries, giving a two-level list.
 * Null comes back only for empty input or malformed JSON, and a missing or empty "result" leaves
 * title and topicList null.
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

public class TopicResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	static String TAG = TopicResponse.class.getSimpleName();
	public int status;
	public String message;
	public String errorCode;
	public String title;
	public List<Topic> topicList;
	
	public static TopicResponse parse(String str){
		Logger.log(TAG, str);
		if(!AppUtils.isEmptyString(str)){
			TopicResponse rlt = new TopicResponse();
			try {
				JSONObject jobj = new JSONObject(str);
				rlt.status = jobj.optInt("status");
				rlt.message = jobj.optString("message");
				rlt.errorCode = jobj.optString("errorcode");
				JSONObject resultObj = jobj.optJSONObject("result");
				if(resultObj!=null && resultObj.length()>0){
					rlt.title = resultObj.optString("title");
					// Topic.parseList never returns null, so topicList is non-null whenever result
					// is non-empty.
					rlt.topicList = Topic.parseList(resultObj.optJSONArray("topicList"));
				}
				return rlt;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * A minimal product reference inside a topic, holding only an id and an image URL.
	 */
	public static class TopicProduct implements Serializable{
		public String productId;
		public String imageUrl;
		
		public TopicProduct(){}
		
		public TopicProduct(JSONObject json){
			productId = json.optString("productID");
			imageUrl = json.optString("imageUrl");
		}
		
		public static List<TopicProduct> parseList(JSONArray array){
			List<TopicProduct> vlist = new ArrayList<TopicProduct>();
			if(array!=null && array.length()>0){
				for(int i=0; i<array.length(); i++){
					vlist.add(new TopicProduct(array.optJSONObject(i)));
				}
				return vlist;
			} else {
				return vlist;
			}
		}
	}
	
	public static class Topic implements Serializable{
		/**
		 * A shared static key name held by the class; the parsing code does not read it.
		 */
		public static String topicIdKey = "topic_id";
		public String topicId;
		public String title;
		public String topicDesc;
		public String imageUrl;
		public String startDate;
		public String endDate;
		public List<TopicProduct> products;
		
		public Topic(){}
		
		public Topic(JSONObject json){
			topicId = json.optString("topicID");
			title = json.optString("title");
			// The JSON key is "topicDes" while the field is named topicDesc.
			topicDesc = json.optString("topicDes");
			imageUrl = json.optString("imageUrl");
			// The start and end dates are kept as raw strings; no date parsing takes place here.
			startDate = json.optString("startDate");
			endDate = json.optString("endDate");
			// products is never null after construction, because TopicProduct.parseList returns an
			// empty list for a missing array.
			products = TopicProduct.parseList(json.optJSONArray("productList"));
		}
		
		/**
		 * Returns an empty list for a null or empty array; otherwise it returns one Topic per
		 * element, in array order.
		 */
		public static List<Topic> parseList(JSONArray array){
			List<Topic> vlist = new ArrayList<Topic>();
			if(array!=null && array.length()>0){
				for(int i=0; i<array.length(); i++){
					vlist.add(new Topic(array.optJSONObject(i)));
				}
				return vlist;
			} else {
				return vlist;
			}
		}
	}
	
	
	
}
