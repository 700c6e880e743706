/*
 * Builds the home-screen model from a JSON reply. parse reads status, message and "errorcode" from
 * the top level. From the nested "result" object it then reads a title, a text, a top image, a
 * search list, an optional banner and an array of interest strings. The nested classes are
 * Serializable value holders, each filled by a JSONObject constructor, and most of them offer a
 * static parseList that maps a JSONArray element by element. Empty input or malformed JSON gives
 * null; any other input gives an object whose missing keys leave 0, empty strings or null.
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

public class HomeResponse implements Serializable{
	/**
	 * An explicit version id keeps serialized instances readable as long as the class shape stays
	 * the same.
	 */
	private static final long serialVersionUID = 1L;
	static String TAG = HomeResponse.class.getSimpleName();
	public int status;
	public String title;
	public String text;
	/**
	 * This fully qualified name selects the package-level BannerItem type, not the nested
	 * BannerItem declared further down in this class.
	 */
	public List<app.response.BannerItem> searchList;
	public String topImg;
	
	public String message;
	public String errorCode;
	
	public String[] interestList;
	public Banner banner;
	
	
	public static HomeResponse parse(String str){
		Logger.log(TAG, str);
		if(!AppUtils.isEmptyString(str)){
			HomeResponse rlt = new HomeResponse();
			try {
				JSONObject jobj = new JSONObject(str);
				rlt.status = jobj.optInt("status");
				rlt.message = jobj.optString("message");
				rlt.errorCode = jobj.optString("errorcode");
				JSONObject resultObj = jobj.optJSONObject("result");
				if(resultObj!=null && resultObj.length()>0){
					rlt.title = resultObj.optString("title");
					rlt.text = resultObj.optString("text");
					// Here too, the package-level BannerItem.parseList is called, not the nested
					// class's method of the same name.
					rlt.searchList = app.response.BannerItem.parseList(resultObj.optJSONArray("searchList"));
					rlt.topImg = resultObj.optString("topImg");
					
					JSONObject bannerObj = resultObj.optJSONObject("banner");
					// banner stays null unless "banner" is a non-empty object, so callers must
					// check it before use.
					if(bannerObj!=null && bannerObj.length()>0){
						rlt.banner = new Banner(bannerObj);
					}
					
					JSONArray array = resultObj.optJSONArray("interestList");
					// interestList stays null, not a zero-length array, when the key is missing or
					// the array is empty; for example, ["a","b"] gives a String[2] holding "a" and
					// "b".
					if(array!=null && array.length()>0){
						rlt.interestList = new String[array.length()];
						for(int i=0; i<array.length(); i++){
							rlt.interestList[i] = array.optString(i);
						}
					}
				}
				return rlt;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	public static class BannerItem implements Serializable{
		private static final long serialVersionUID = 1L;
		public String productId;
		public String imageUrl;
		
		public String bannerId;
		public int catalogId;
		
		public BannerItem(){}
		
		public BannerItem(JSONObject json){
			productId = json.optString("productID");
			imageUrl = json.optString("imageUrl");
			bannerId = json.optString("bannerID");
			catalogId = json.optInt("catalogID");
		}
		
		/**
		 * Returns an empty list, never null, when the array is missing or empty.
		 */
		public static List<BannerItem> parseList(JSONArray array){
			List<BannerItem> rlist = new ArrayList<BannerItem>();
			if(array!=null && array.length()>0){
				for(int i=0; i<array.length(); i++){
					rlist.add(new BannerItem(array.optJSONObject(i)));
				}
				return rlist;
			} else {
				return rlist;
			}
		}
	}
	
	public static class ProductSection implements Serializable{
		private static final long serialVersionUID = 1L;
		public String title;
		public int count;
		
		public List<SectionProduct> productList;
		
		public ProductSection(){}
		
		public ProductSection(JSONObject json){
			title = json.optString("title");
			count = json.optInt("count");
			// productList is never null after this constructor, because SectionProduct.parseList
			// returns an empty list for a missing array.
			productList = SectionProduct.parseList(json.optJSONArray("productList"));
		}
		
		/**
		 * Expects a non-null array, since the loop reads array.length() directly with no guard.
		 */
		public static List<ProductSection> parseList(JSONArray array){
			List<ProductSection> slist = new ArrayList<ProductSection>();
			for(int i=0; i<array.length(); i++){
				slist.add(new ProductSection(array.optJSONObject(i)));
			}
			return slist;
		}
	}
	
	public static class SectionProduct implements Serializable{
		private static final long serialVersionUID = 1L;
		public String productId;
		public String imageUrl;
		
		public SectionProduct(){}
		
		public SectionProduct(JSONObject json){
			productId = json.optString("productID");
			imageUrl = json.optString("imageUrl");
		}
		
		public static List<SectionProduct> parseList(JSONArray array){
			List<SectionProduct> rlist = new ArrayList<SectionProduct>();
			if(array!=null && array.length()>0){
				for(int i=0; i<array.length(); i++){
					rlist.add(new SectionProduct(array.optJSONObject(i)));
				}
				return rlist;
			} else {
				return rlist;
			}
		}
	}
	
	
	public static class Banner implements Serializable{
		private static final long serialVersionUID = 1L;
		public String bannerId;
		public String desc;
		public String imageUrl;
		public boolean show;
		
		public Banner(){}
		public Banner(JSONObject json){
			bannerId = json.optString("bannerID");
			desc = json.optString("desc");
			imageUrl = json.optString("imageUrl");
			// optBoolean accepts a JSON boolean or the strings "true"/"false" in any case; a
			// missing key or any other value gives false.
			show = json.optBoolean("isShow");
		}
	}
}
