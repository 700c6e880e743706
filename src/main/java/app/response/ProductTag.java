/*
 * Turns JSON into product labels: parseList makes one ProductTag per array element through the
 * JSONObject constructor, and returns an empty list for a null array.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A label on a product ("tagList" items); the screens show its name.
 */
public class ProductTag implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;

	public ProductTag(JSONObject json) {
		// optString yields an empty string, not null, when "name" is missing.
		name = json.optString("name");
	}

	public static List<ProductTag> parseList(JSONArray array) {
		List<ProductTag> list = new ArrayList<ProductTag>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				list.add(new ProductTag(array.optJSONObject(i)));
			}
		}
		return list;
	}
}
