/*
 * Models one selectable filter entry read from JSON, with a selected flag that starts false and
 * changes only through setSelected; parseList maps a JSON array to entries in order.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterOption {
	static String tag = FilterOption.class.getSimpleName();

	public int id;
	public String name;
	public int type;
	public boolean selected;

	public void setSelected(boolean isSelected) {
		this.selected = isSelected;
	}

	public FilterOption(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		type = json.optInt("type");
	}

	/**
	 * Null or empty input gives an empty list, never null.
	 */
	public static List<FilterOption> parseList(JSONArray job_arr) {
		List<FilterOption> items = new ArrayList<FilterOption>();
		if (job_arr != null && job_arr.length() > 0) {
			for (int i = 0; i < job_arr.length(); i++) {
				JSONObject json = job_arr.optJSONObject(i);
				items.add(new FilterOption(json));
			}
		}
		return items;
	}
}
