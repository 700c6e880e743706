/*
 * A Serializable product record filled from one JSON object, with parseList mapping an array of
 * such objects into a list. ProductSearchResponse uses this class for its productList. Missing
 * keys fall back to org.json defaults: 0, false or an empty string.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product2 implements Serializable{
	private static final long serialVersionUID = 1L;
	public static String proIdKey = "pro_id";
	public String topicId;
	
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
	public int satisfaction;
	public int viewCount;
	public String miniPrice;
	public boolean canMinus;
	public String collectedCount;
	
	public Product2(){}
	
	public Product2(JSONObject json){
		topicId = json.optString("topicID");
		productId = json.optString("productID");
		isCombined = json.optInt("isCombined");
		// A value of 1 sets combined to true; 0 or any other value leaves it at false.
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
		satisfaction = json.optInt("satisfaction");
		// viewCount is read as an int here, whereas the comment and page item classes keep it as a
		// string.
		viewCount = json.optInt("viewCount");
		miniPrice = json.optString("miniPrice");
		// Gives false when "canMinus" is missing or is not a boolean or a "true"/"false" string.
		canMinus = json.optBoolean("canMinus");
		collectedCount = json.optString("collectedCount");
	}
	
	/**
	 * Never returns null; a missing or empty array gives an empty list.
	 */
	public static List<Product2> parseList(JSONArray array){
		List<Product2> vlist = new ArrayList<Product2>();
		if(array!=null && array.length()>0){
			for(int i=0; i<array.length(); i++){
				vlist.add(new Product2(array.optJSONObject(i)));
			}
			return vlist;
		} else {
			return vlist;
		}
	}
}
