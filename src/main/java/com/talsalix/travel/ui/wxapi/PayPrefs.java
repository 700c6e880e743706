/*
 * Stores the current payment order's number, name, price and category in a private
 * shared-preferences file so the payment result screens can read them back. One instance is shared
 * through getInstance, and every getter returns an empty string for a missing key.
 */
package com.talsalix.travel.ui.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.Logger;

public class PayPrefs {

	public static final String PREFS_NAME = "wx_pay_p";
	static PayPrefs instance;
	/**
	 * Static, so each constructor call points every instance at the file opened through its own
	 * context.
	 */
	static SharedPreferences prefs;

	public String orderNoKey = "wx_orderno";
	public String nameKey = "wx_name";
	public String priceKey = "wx_price";
	public String categoryKey = "wx_catelog";

	public PayPrefs(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);

	}

	public static PayPrefs getInstance(Context context) {
		// The first caller's context opens the file; contexts passed later are ignored.
		if (instance == null)
			instance = new PayPrefs(context);
		return instance;
	}

	public void clear() {
		Logger.debug("clreap----START-----"+prefs.getString(nameKey, ""));
		prefs.edit().clear().commit();
		Logger.debug("clreap---------"+prefs.getString(nameKey, ""));
	}
	
	public void save(String orderno, String name, String price, String category) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(orderNoKey, orderno);
		editor.putString(nameKey, name);
		editor.putString(priceKey, price);
		editor.putString(categoryKey, category);
		editor.commit();
	}

	public String getOrderNo() {
		return prefs.getString(orderNoKey, "");
	}
	public String getPrice(){
		return prefs.getString(priceKey, "");
	}
	public String getName(){
		return prefs.getString(nameKey, "");
	}
	
	public String getCategory(){
		return prefs.getString(categoryKey, "");
	}

}
