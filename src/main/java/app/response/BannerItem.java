package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A search hint (home search box, hot keywords, search history): the keyword searched for and the
 * title shown in its place when set.
 */
public class BannerItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String keyword;
	public String title;

	public BannerItem() {
	}

	public BannerItem(JSONObject json) {
		keyword = json.optString("keyword");
		title = json.optString("title");
	}

	/**
	 * A missing or empty array yields an empty list, never null.
	 */
	public static List<BannerItem> parseList(JSONArray array) {
		List<BannerItem> list = new ArrayList<BannerItem>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				list.add(new BannerItem(array.optJSONObject(i)));
			}
		}
		return list;
	}
}
