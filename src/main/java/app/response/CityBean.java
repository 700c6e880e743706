/*
 * Parses city records from a JSON reply into static lists shared across the process. Each load
 * call replaces current, hotCities and cities, then appends both parsed lists to allCities, which
 * containsCity searches by name. The two parse helpers build identical records and differ only in
 * the hot flag they set.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance: load always swaps in a fresh one, while getInstance creates one only if
	 * none exists yet.
	 */
	public static CityBean current;

	private static final String TAG = "CityBean";

	public int status;

	public static List<CityBean> cities = new ArrayList<CityBean>();

	public static List<CityBean> hotCities = new ArrayList<CityBean>();

	/**
	 * Nothing here clears this list, so each load call adds its hot and regular cities again, and
	 * a city listed in both arrays appears twice.
	 */
	public static List<CityBean> allCities = new ArrayList<CityBean>();

	public String cityId;

	public String cityName;

	public String pinyin;

	public String initial;

	public boolean visible;

	public String letter;

	public boolean isHot;

	public CityBean() {
	}

	public CityBean(JSONObject json, boolean isHot) {
		cityId = json.optString("cityID");
		cityName = json.optString("cityName");
		this.isHot = isHot;
	}

	public static CityBean getInstance() {
		if (current == null) {
			current = new CityBean();
		}
		return current;
	}

	/**
	 * Only new JSONObject can throw, so for text that is not valid JSON current is still replaced
	 * by a blank instance with status 0, while the static lists keep their earlier contents.
	 */
	public static void load(String src) {
		Logger.log(TAG, src);
		current = new CityBean();
		try {
			JSONObject json = new JSONObject(src);
			current.status = json.optInt("status");

			JSONObject json_result = json.optJSONObject("result");
			// An absent result is swapped for an empty object so the array lookups below return
			// null and the parsers give empty lists.
			if (json_result == null) {
				json_result = new JSONObject();
			}

			JSONArray hotCitiArr = json_result.optJSONArray("hotCityList");
			hotCities = parseHotCities(hotCitiArr);

			JSONArray citiArr = json_result.optJSONArray("cityList");
			cities = parseCities(citiArr);

			allCities.addAll(parseHotCities(json_result.optJSONArray("hotCityList")));
			allCities.addAll(parseCities(json_result.optJSONArray("cityList")));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static List<CityBean> parseCities(JSONArray jas) {
		List<CityBean> list = new ArrayList<CityBean>();
		if (jas != null && jas.length() > 0) {
			for (int i = 0; i < jas.length(); i++) {
				JSONObject json = jas.optJSONObject(i);
				list.add(new CityBean(json, false));
			}
		}
		return list;
	}

	public static List<CityBean> parseHotCities(JSONArray jas) {
		List<CityBean> list = new ArrayList<CityBean>();
		if (jas != null && jas.length() > 0) {
			for (int i = 0; i < jas.length(); i++) {
				JSONObject json = jas.optJSONObject(i);
				list.add(new CityBean(json, true));
			}
		}
		return list;
	}

	/**
	 * Exact, case-sensitive match against the static allCities, so it returns false until load has
	 * run; which instance it is called on does not matter.
	 */
	public boolean containsCity(String cityName) {
		Logger.log(TAG, allCities.size() + "");
		boolean isContains = false;
		for (CityBean city : allCities) {
			if (city.cityName.equals(cityName)) {
				isContains = true;
				Logger.log("------------------", cityName);
				return isContains;
			}
		}
		return isContains;
	}

}
