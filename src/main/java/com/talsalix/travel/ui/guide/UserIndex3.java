/*
 * Runs the second guide step. onCreate attaches InterestAdapter to the grid and posts
 * Welcome/V1401Startup2.aspx, and refreshAdapter later takes the interest list from indexData.
 * Rows are bound by InterestViewHolder, whose tap calls toggleInterest; unlike the first step,
 * several interests can be selected together. The next button is highlighted while any interest is
 * selected. Tapping it posts the selected interests, together with app and device details, as one
 * JSON string to Welcome/V1401SaveStartup2.aspx. The back key returns to UserIndex2 with this
 * screen's extras.
 */
package com.talsalix.travel.ui.guide;

import app.response.InterestResponse;
import app.response.OptionsResponse.Option;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;

import app.util.PageNames;
import app.util.AppUtils;
import app.util.InterestImages;
import app.util.Logger;

import cn.jpush.android.api.JPushInterface;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android： 根据下面的逻辑进行接口的调用和处理
 * 
 * 引导界面第二步兴趣
 * 
 * 1.1调用接口，Welcome/V1401Startup2.aspx
 * 1.2获取数据以后，填充进兴趣到gridview
 * 1.3 选择和取消各个兴趣的类型
 * 1.4点击下一步按钮，
 * 		1.4.1  如果什么都没有选择，提示用户；
 * 		1.4.2  如果至少选择一个，调用接口Welcome/V1401SaveStartup2.aspx 
 * 1.6 按返回键，进入 UserIndex2界面
 * 
 */
public class UserIndex3 extends BaseActivity {

	GridView interestGrid;

	LayoutInflater inflater;

	Bundle extras;
	TextView nextButton;

	InterestAdapter interestAdapter;
	/**
	 * Must be set before refreshAdapter runs.
	 */
	InterestResponse indexData;

	SharedPreferences prefs;
	/**
	 * Public static names for the preference file opened in onCreate and for a key in it.
	 */
	public static String INDEX_PREF_NAME = "user_index_in";
	public static String SAVE_NEW_KEY = "user_save_new";

	String tag = UserIndex3.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_index3);
		
		interestGrid = (GridView) findViewById(R.id.interest_grid) ;
		inflater = LayoutInflater.from(this);
		extras = getIntent().getExtras();
		 interestAdapter = new InterestAdapter();
		interestGrid.setAdapter(interestAdapter);
		prefs = getSharedPreferences(INDEX_PREF_NAME, MODE_PRIVATE);
		nextButton = (TextView) findViewById(R.id.three_next_bt);
		
		requestStartup();
	}

	
	/**
	 *  调用接口， Welcome/V1401Startup2.aspx ，
	 */
	
	private void requestStartup() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("CityName", AppUtils.getCityName(this));

		HttpClient.getInstance().post("Welcome/V1401Startup2.aspx", params,new InterestStartupCallback(this));

	}



	/**
	 * 1.2获取数据以后，填充进兴趣的gridview
	 */
	final void refreshAdapter(){
		// The adapter shares indexData's list object, so toggles change those same Options, which
		// buildInterestJson later reads.
		interestAdapter.items = indexData.interestList;
		interestAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.three_next_bt:
			// 点击下一步按钮，
			/**
			 * 1.4.1  如果什么都没有选择，提示用户；
			 * 1.4.2  如果至少选择一个，调用接口Welcome/V1401SaveStartup2.aspx 
			 */
			if(hasInterestSelected() >0) {
				
				// Reached only when at least one interest is selected; otherwise the user is
				// prompted to pick one.
				saveInterests();
			} else {
				if(hasInterestSelected() <= 0) {
					showMessage("请您选择一个喜欢的！");
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// CLEAR_TOP brings an existing UserIndex2 in the task to the top and closes the
			// activities above it. This screen then finishes, and returning true consumes the key.
			Intent intent = new Intent(this, UserIndex2.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(extras);
			startActivity(intent);
			finish();
			return true;
		}     
		return super.onKeyDown(keyCode, event);
	}
	

	private void updateNextButton() {
	
		if(hasInterestSelected() > 0) {
			nextButton.setSelected(true);
		} else {
			nextButton.setSelected(false);
		}
	}
	
	private void saveInterests() {	
		
		RequestParams params = new RequestParams();
		// Unlike the startup request, everything travels in the single JsonName parameter as the
		// text of the object from buildInterestJson.
		params.put("JsonName", buildInterestJson().toString());
		
		HttpClient.getInstance().post("Welcome/V1401SaveStartup2.aspx", params, new Index3SaveCallback(this));

	}
	
	/**
	 * Items [id 3 "Food" selected, id 5 "Art" not] give interestList [{"ID":3,"Name":"Food"}],
	 * followed by page, platform, version, channel, device and city fields. If a put throws, the
	 * trace is printed and the object is returned with the fields added before the failure.
	 */
	private JSONObject buildInterestJson() {
		JSONObject interestData = new JSONObject();
		
		try {
			JSONArray interestArray = new JSONArray();
			for(int i =0; i < interestAdapter.items.size(); i++){
					Option interest = interestAdapter.items.get(i);
					if(interest.selected) {
						JSONObject item = new JSONObject();
						item.put("ID",  interest.id);
						item.put("Name", interest.name);
						interestArray.put(item);
					}
			}
			
			interestData.put("interestList", interestArray);
			interestData.put("FromPage", PageNames.PAGE_STARTUP);
			interestData.put("Platform", "1");
			interestData.put("Version", AppUtils.getVersionName(this));
			interestData.put("Channel", "FJ0012");
			interestData.put("IMEI", AppUtils.getDeviceId(this));
			interestData.put("MacAddress", AppUtils.getMacAddress(this));
			interestData.put("MobileBrand", AppUtils.getDeviceBrand());
			interestData.put("MobileModel", AppUtils.getDeviceModel());
			interestData.put("IP", AppUtils.getIpId(this));
			interestData.put("CityName", AppUtils.getCityName(this));
			
			return interestData;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return interestData;
	}
  
	/**
	 * Returns 1 as soon as any interest is selected, and 0 otherwise, including for an empty list.
	 * Unlike the first step's scans, it records nothing.
	 */
	private int hasInterestSelected() {
		for(Option interest:interestAdapter.items) {
			if(interest.selected) {
				return 1;
			}
		}
		return 0;
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(tag);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(tag);
		super.onPause();
	}

	/**
	 * Starts with an empty list, so the grid shows nothing until refreshAdapter swaps in the
	 * server list.
	 */
	class InterestAdapter extends BaseAdapter {
		public List<Option> items = new ArrayList<Option>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InterestViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new InterestViewHolder();
				convertView = inflater.inflate(R.layout.index_item,null);

				viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
				viewHolder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (InterestViewHolder) convertView.getTag();
			}
			viewHolder.bind(convertView, items.get(position));

			return convertView;
		}
	}

	class InterestViewHolder implements View.OnClickListener{
		View itemView;
		TextView titleView;
		ImageView checkView;
		Option item;

		/**
		 * Runs on every getView, recycled rows included, so item and the listener follow the shown
		 * Option. The next-button refresh matches the data after refreshAdapter or a toggle.
		 */
		public void bind(View view, Option items) {
			item = items;
			titleView.setText(items.name);
			itemView = view;
			checkView.setImageResource(InterestImages.getImageRes(items.id));
			checkView.setSelected(items.selected);
			itemView.setOnClickListener(this);
			titleView.setSelected(items.selected);
			/**
			 * 1.3 选择和取消各个兴趣的类型
			 */
			updateNextButton();
		}

		@Override
		public void onClick(View v) {
			toggleInterest(item);
			return;
		}
	}
	/**
	 * Multiple choice: only the Option whose id matches the tapped one flips, and the others keep
	 * their state. With Food on, tapping Art leaves both on; tapping Food again leaves only Art.
	 */
	private void toggleInterest(Option interest) {
		for (Option interests : interestAdapter.items) {
			if (interests.id == interest.id) {
				Logger.d(tag, "====================" + !interests.selected);
				interests.setSelected(!interests.selected);
			}
		}
		updateNextButton();
		interestAdapter.notifyDataSetChanged();
	}
}
