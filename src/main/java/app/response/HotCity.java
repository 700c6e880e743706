/*
 * Maps city JSON objects, each with a numeric id, a name and an image link, into records;
 * parseList converts a whole array, returning an empty list for null or empty input.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotCity {
	public int cityId;
	public String cityName;
	public String imageUrl;

	public HotCity() {
	}

	public HotCity(JSONObject json) {
		cityId = json.optInt("cityID");
		cityName = json.optString("cityName");
		imageUrl = json.optString("imageUrl");
	}

	public static List<HotCity> parseList(JSONArray job_arr) {
		List<HotCity> hotCities = new ArrayList<HotCity>();
		if (job_arr != null && job_arr.length() > 0) {
			for (int i = 0; i < job_arr.length(); i++) {
				JSONObject json = job_arr.optJSONObject(i);
				hotCities.add(new HotCity(json));
			}
		}
		return hotCities;
	}
}
