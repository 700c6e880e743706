/*
 * Parses an IP lookup response. When its code is "0" it saves the reported IP and city into the
 * home fragment's settings preferences under zb_id and zb_city; otherwise it only logs.
 */
package com.talsalix.travel.ui;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import net.BaseCallback;
import app.util.Logger;

class IpLocationCallback extends BaseCallback {

	final HomeFragment owner;

	IpLocationCallback(HomeFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);

		try {
			JSONObject jsonObject = new JSONObject(responseInfo);
			if (jsonObject.getString("code").equals("0")) {
				JSONObject ipdata = jsonObject.getJSONObject("data");
				SharedPreferences.Editor ed = owner.settingsPrefs.edit();
				ed.putString("zb_id", ipdata.getString("ip"));
				ed.putString("zb_city", ipdata.getString("city"));
				ed.commit();
				Logger.log("提示", "您的IP地址是：" + ipdata.getString("ip"));
			} else {
				Logger.log("提示", "IP接口异常，无法获取IP地址！");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
