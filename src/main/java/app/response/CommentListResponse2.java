/*
 * Turns a JSON reply string into one page of comments. parse reads status, message and "errorcode"
 * from the top level, then reads the paging counters and the "productList" array from the nested
 * "result" object, handing each array element to the Comment constructor through
 * Comment.parseList. Missing keys fall back to org.json defaults: 0 for numbers and an empty
 * string for text. Null comes back only for empty input or malformed JSON; an absent "result"
 * still yields an object.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListResponse2 {
	static String TAG = CommentListResponse2.class.getSimpleName();
	public int status;
	public String message;
	public String errorCode;
	public int totalRecord;
	public int currentPage;
	public int pageSize;
	public int totalPage;
	
	public List<Comment> commentList;
	
	public static CommentListResponse2 parse(String str){
		// The raw reply is logged before the emptiness check, so even empty input reaches the log.
		Logger.log(TAG, str);
		if(!AppUtils.isEmptyString(str)){
			CommentListResponse2 rlt = new CommentListResponse2();
			try {
				JSONObject jobj = new JSONObject(str);
				rlt.status = jobj.optInt("status");
				rlt.message = jobj.optString("message");
				rlt.errorCode = jobj.optString("errorcode");
				JSONObject resultObj = jobj.optJSONObject("result");
				// An empty result object is treated like a missing one: the paging fields stay 0
				// and commentList stays null rather than becoming an empty list.
				if(resultObj!=null && resultObj.length()>0){
					rlt.totalRecord = resultObj.optInt("totalRecord");
					rlt.currentPage = resultObj.optInt("currentPage");
					rlt.pageSize = resultObj.optInt("pageSize");
					rlt.totalPage = resultObj.optInt("totalPage");
					
					// The comments are read from the key "productList", the same key the product
					// responses use.
					rlt.commentList = Comment.parseList(resultObj.optJSONArray("productList"));
				}
				return rlt;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static class Comment{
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
		public int star;
		public String content;
		public String viewCount;
		public String commentDate;
		public String userImage;
		public String nickName;
		public String mobile;
		
		public Comment(){}
		
		public Comment(JSONObject json){
			productId = json.optString("productID");
			// A value of 1 sets combined to true; 0 or any other value leaves it at its default of
			// false.
			isCombined = json.optInt("isCombined");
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
			star = json.optInt("star");
			content = json.optString("content");
			viewCount = json.optString("viewCount");
			commentDate = json.optString("commentDate");
			userImage = json.optString("userImage");
			nickName = json.optString("nickName");
			mobile = json.optString("mobile");
		}
		
		/**
		 * Always returns a non-null list, which is empty when the array is null or has no
		 * elements, so callers can iterate without a null check.
		 */
		public static List<Comment> parseList(JSONArray array){
			List<Comment> vlist = new ArrayList<Comment>();
			if(array!=null && array.length()>0){
				for(int i=0; i<array.length(); i++){
					vlist.add(new Comment(array.optJSONObject(i)));
				}
				return vlist;
			} else {
				return vlist;
			}
		}
	}
}
