/*
 * Parses a reply carrying two option lists, sexList and roleList, both built from the nested
 * Option type. Empty content or malformed JSON returns null, and a missing or empty result object
 * leaves both lists null. InterestResponse also builds its list with Option. The selected flag can
 * be changed after parsing through setSelected.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class OptionsResponse {

	static String TAG = OptionsResponse.class.getSimpleName();

	public int status;

	public String message;

	public String errorCode;

	public List<Option> sexList;

	public List<Option> roleList;

	public static OptionsResponse parse(final String content) {
		Logger.log(TAG, content);
		if (!AppUtils.isEmptyString(content)) {
			OptionsResponse resp = new OptionsResponse();
			try {
				JSONObject json = new JSONObject(content);
				resp.status = json.optInt("status");
				resp.message = json.optString("message");
				resp.errorCode = json.optString("errorcode");
				JSONObject objResult = json.optJSONObject("result");
				if (objResult != null && objResult.length() > 0) {
					resp.sexList = Option.parseList(objResult.optJSONArray("sexList"));
					resp.roleList = Option.parseList(objResult.optJSONArray("roleList"));
				}
				return resp;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * One choice with an id, a display name and a selected flag read from isSelected; missing keys
	 * give 0, "" and false.
	 */
	public static class Option {
		public int id;

		public String name;

		public boolean selected;

		/**
		 * Changes the flag in place, so every holder of this same Option object sees the new
		 * state.
		 */
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		/**
		 * Builds an Option in code with id 0, a null name and selected false.
		 */
		public Option() {

		}

		public Option(JSONObject json) {
			id = json.optInt("id");
			name = json.optString("name");
			selected = json.optBoolean("isSelected");
		}

		public static List<Option> parseList(JSONArray jsonArray) {
			List<Option> list = new ArrayList<Option>();
			// A null or empty array yields an empty list rather than null, and each element
			// becomes one Option in array order.
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(new Option(jsonArray.optJSONObject(i)));
				}
				return list;
			} else {
				return list;
			}
		}
	}
}
