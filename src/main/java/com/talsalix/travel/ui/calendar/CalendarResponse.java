/*
 * Parses a calendar reply from a JSON string. It returns null for empty input or JSON that cannot
 * be parsed, and otherwise a response built from the top-level fields.
 */
package com.talsalix.travel.ui.calendar;

import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarResponse {
	private static String TAG = CalendarResponse.class.getSimpleName();

	
	public int status;
	public String message;
	public String code,errorCode;
	public ArrayList<DateEntity> calendarList;
	
	
	
	public static CalendarResponse parse(String data){
		Logger.d(TAG,data);
		
		CalendarResponse response = new CalendarResponse();
		if(!AppUtils.isEmptyString(data)){
			try {
				JSONObject json = new JSONObject(data);
				// The opt* getters give 0 or "" for missing keys rather than throwing.
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.code = json.optString("code");
				response.errorCode = json.optString("errorcode");
				JSONObject result = json.optJSONObject("result");
				
				// calendarList stays null when "result" is missing or an empty object.
				if(result != null && result.length() > 0){
					response.calendarList = DateEntity.listFromJson(result.optJSONArray("calendarList"));
				}
				
				return response;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
