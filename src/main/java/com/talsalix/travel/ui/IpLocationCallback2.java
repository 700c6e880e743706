/*
 * Handles the IP lookup reply. When "code" is "0", it stores the ip and city from "data" in the
 * application's preferences under zb_id and zb_city, writing them synchronously with commit. Any
 * other code is only logged, and malformed JSON prints a stack trace without storing anything.
 */
package com.talsalix.travel.ui;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import net.BaseCallback;
import app.util.Logger;

class IpLocationCallback2 extends BaseCallback {

	IpLocationCallback2(FApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            JSONObject jb = new JSONObject(response);
            if (jb.getString("code").equals("0")) {
                JSONObject jo = jb.getJSONObject("data");
                SharedPreferences.Editor ed = application.appPrefs.edit();
                ed.putString("zb_id", jo.getString("ip"));
                // Strip the trailing "市" from the city name before storing it
                ed.putString("zb_city", jo.getString("city").contains("市") ? jo.getString("city").replace("市", " ")
                        .trim() : jo.getString("city"));
                ed.commit();
                Logger.d("提示", "您的IP地址是：" + jo.getString("ip"));
            } else {
                Logger.d("提示", "IP接口异常，无法获取IP地址！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    final FApplication application;  
}
