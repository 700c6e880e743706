/*
 * Holiday tab fragment that shows a list of topic banners and opens a topic's product list when
 * one is tapped. onCreateView inflates the list and wires the adapter, and onActivityCreated sends
 * the list request. HolidayListCallback stores the parsed response in holidayResult and calls
 * refreshList. The page the user came from is read from the host MainTabActivity before this page
 * records itself as current, and that earlier value is sent to the server.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import net.HttpClient;
import net.RequestParams;
import app.response.TopicResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.holiday.HolidayListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HolidayFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener {

	String logTag = HolidayFragment.class.getSimpleName();
	View rootView;

	ListView listView;

	HolidayAdapter adapter;

	TopicResponse holidayResult;

	LayoutInflater inflater;

	ImageLoader imageLoader;
	
	MainTabActivity mainActivity;
	
	String fromPage;

	boolean isLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_holiday, null);
		
		// The cast requires the host to be MainTabActivity. Reading fromPage before setFromPage
		// keeps the previous page rather than this one.
		mainActivity = (MainTabActivity) getActivity();
		
		fromPage = mainActivity.fromPage;
		
		mainActivity.setFromPage(PageNames.PAGE_HOLIDAY);
		
		Logger.log(logTag, "--------------------" + fromPage);

		listView = (ListView) rootView.findViewById(R.id.pro_list);
		adapter = new HolidayAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Shared image loader that the view holders pass to NetworkImageView for each banner URL.
		imageLoader = FApplication.getInstance().getImageLoader();

		// umeng event
		MobclickAgent.onEvent(getActivity(), EventKeys.HOME_JIARI);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadHolidayList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng
		MobclickAgent.onPageEnd(logTag);
		Logger.log(logTag, "------------onPause-------------");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng
		MobclickAgent.onPageStart(logTag);
		Logger.log(logTag, "------------onResume-------------");
	}

	/**
	 * Caches the banner image view of one recycled row and the topic it currently shows.
	 */
	class HolidayViewHolder {

		TopicResponse.Topic item;

		NetworkImageView image;

		public void bind(TopicResponse.Topic item) {
			this.item = item;
			image.setImageUrl(item.imageUrl, imageLoader);
		}

	}

	class HolidayAdapter extends BaseAdapter {

		/**
		 * refreshList replaces this list outright, so read it through the adapter each time rather
		 * than keeping a reference.
		 */
		public List<TopicResponse.Topic> items = new ArrayList<TopicResponse.Topic>();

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

			HolidayViewHolder holder;

			// Inflates and tags a row only when the list has no recycled view to reuse; otherwise
			// the tagged holder is taken back and rebound.
			if (convertView == null) {
				holder = new HolidayViewHolder();
				convertView = inflater.inflate(R.layout.holiday_itme, null);
				holder.image = (NetworkImageView) convertView
						.findViewById(R.id.img_one);
				convertView.setTag(holder);
			} else {
				holder = (HolidayViewHolder) convertView.getTag();
			}

			holder.bind(items.get(position));

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getActivity(), HolidayListActivity.class);
		TopicResponse.Topic item = adapter.items.get(position);
		// Passes the topic id, title and this page's name so the list activity knows what to load
		// and where the user came from.
		bundle.putString(TopicResponse.Topic.topicIdKey, item.topicId);
		bundle.putString("topicName", item.title);
		bundle.putString("from_page", PageNames.PAGE_HOLIDAY);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void loadHolidayList() {
		// The request carries city, screen size, location, device info, the previous page and
		// member id. The callback shows and hides the loading dialog.
		RequestParams params = new RequestParams();

		params.put("CityId", AppUtils.getCityId(getActivity()));
		params.put("CityName", AppUtils.getAddressCity(getActivity()));
		params.put("pixels", ScreenUtil.getScreenPixels(getActivity()));
		params.put("Longitude", AppUtils.getLongitude(getActivity()));
		params.put("Latitude", AppUtils.getLatitude(getActivity()));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(getActivity()));
		
		HttpClient.getInstance().request("Topic/Holiday/V20101GetHolidayList.aspx", params,
				new HolidayListCallback(this));
	}

	final void refreshList() {
		// Clears the old list, then points the adapter at the new topic list and redraws;
		// holidayResult must already hold a successful response.
		adapter.items.clear();
		adapter.items = holidayResult.topicList;
		adapter.notifyDataSetChanged();
	}

}
