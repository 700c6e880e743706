/*
 * Bottom-anchored dialog that lists the navigation apps found on the device and opens driving
 * directions to a fixed destination in the one the user taps. The full constructor looks up the
 * installed apps once, fills the list adapter and applies window placement. A tap maps the item's
 * type to an app-specific intent built from the destination coordinates and then closes the
 * dialog. create uses the bare constructor, which is enough for isAnyMapInstalled.
 */
package com.talsalix.travel.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.AppUtils;
import com.talsalix.travel.ui.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapNavigationDialog extends Dialog implements AdapterView.OnItemClickListener {

	String tag = MapNavigationDialog.class.getSimpleName();
	Context context;
	LayoutInflater inflater;
	MapAdapter adapter;

	/**
	 * type 1 means Autonavi and type 2 means Baidu, as set in buildMapItems and matched in
	 * onItemClick.
	 */
	class MapItem {
		String name;
		int type;
	}

	/**
	 * Destination coordinates and address, put into the navigation intents.
	 */
	double longitude, latitude;
	String address;

	public MapNavigationDialog(Context context, int theme, double longitude, double latitude, String address) {
		super(context, theme);
		this.context = context;
		this.longitude = longitude;
		this.latitude = latitude;
		this.address = address;

		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View expendedView = inflater.inflate(R.layout.gps_ly, null);

		ListView mGrid = (ListView) expendedView.findViewById(R.id.share_grid);
		adapter = new MapAdapter();
		// Installed apps are checked only here, so the list shows what was installed when the
		// dialog was built.
		adapter.items = buildMapItems();
		mGrid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mGrid.setOnItemClickListener(this);

		// Asks for far more width than any screen has, so the content takes the full width the
		// window allows.
		expendedView.setMinimumWidth(10000);

		ImageView closeView = (ImageView) expendedView.findViewById(R.id.close);
		closeView.setOnClickListener(new DismissClickListener(this));

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

		layoutParams.x = 0; // 窗口位置的X坐标
		layoutParams.y = -1000; // 窗口位置的Y坐标

		// Together with the x and y above, places the window at the bottom of the screen.
		layoutParams.gravity = Gravity.BOTTOM;

		// Pushes the changed layout params to the window.
		this.onWindowAttributesChanged(layoutParams);

		this.setCanceledOnTouchOutside(false);
		this.setContentView(expendedView);
	}
	
	/**
	 * The one-argument constructor sets no layout, adapter, coordinates or address;
	 * isAnyMapInstalled works on such a dialog because it needs only getContext.
	 */
	static public MapNavigationDialog create(Context context){
		return new MapNavigationDialog(context);
	}

	public MapNavigationDialog(Context context) {
		super(context);
	}
	
	public boolean isAnyMapInstalled(){
		// Checks only Autonavi and Baidu, the two apps buildMapItems can list.
		return isAutonaviInstalled() || isBaiduMapInstalled();
	}
	
	/**
	 * Counts an app as installed when the package manager knows its package.
	 */
	private boolean isAppInstalled(String packageName) {
		try {
			getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private List<MapItem> buildMapItems() {
		List<MapItem> items = new ArrayList<MapItem>();
		// Autonavi is added before Baidu, which fixes their list positions; with neither installed
		// the list is empty.
		if (isAutonaviInstalled()) {
			 MapItem item = new MapItem();
			 item.name = "高德地图";
			item.type = 1;
			items.add(item);
		}

		if(isBaiduMapInstalled()){
			MapItem item = new MapItem();
			item.name	= "百度地图";
			item.type = 2;
			items.add(item);
		}

		return items;
	}

	private boolean isAutonaviInstalled() {
		return isAppInstalled("com.autonavi.minimap");
	}

	private boolean isAutonaviNavigatorInstalled() {
		return isAppInstalled("com.autonavi.xmgd.navigator");
	}
	
	private boolean isBaiduMapInstalled(){
		return isAppInstalled("com.baidu.BaiduMap");
	}
	
	private boolean isGoogleMapInstalled(){
		return isAppInstalled("com.google.android.apps.maps");
	}
	

	/**
	 * Its items list is replaced in the constructor, so the adapter only shows what buildMapItems
	 * found.
	 */
	class MapAdapter extends BaseAdapter {
		public List<MapItem> items = new ArrayList<MapItem>();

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
			MapItemHolder holder;
			if (convertView == null) {
				holder = new MapItemHolder();
				convertView = inflater.inflate(R.layout.hotkey_itme, null);
				holder.keyText = (TextView) convertView.findViewById(R.id.key);
				convertView.setTag(holder);
			} else {
				holder = (MapItemHolder) convertView.getTag();
			}
			
			// Each row shows only the app's display name.
			holder.keyText.setText(items.get(position).name);

			return convertView;
		}
	}

	class MapItemHolder {
		TextView keyText;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// The clicked row's index matches the adapter's list because the adapter draws that same
		// list in order.
		MapItem item = adapter.items.get(index);
		if(item.type == 1){
			openAutonavi();
		}else if(item.type == 2){
			openBaidu();
		}else if(item.type == 3){
			openAutonavi();
		}
		// Runs after any branch, so the dialog closes even when the item type matched no branch.
		dismiss();
	}
	
	private void openAutonavi(){
		// Destination goes in as plain numbers; for example lat 31.2 and lon 121.5 give
		// "...&lat=31.2&lon=121.5&dev=1&style=0".
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=exampleapp&poiname=&lat=" + latitude
				+ "&lon=" + longitude + "&dev=1&style=0"));
		// Restricting the package makes only Autonavi handle the URI.
		intent.setPackage("com.autonavi.minimap");
		context.startActivity(intent);
	}
	private void openBaidu(){
		try {
			// Intent.getIntent parses the intent: URI text into an Intent; the origin is the
			// current location and city from AppUtils, and only the address is URI-encoded.
			Intent intent = Intent
					.getIntent("intent://map/direction?origin=latlng:" 
							+ AppUtils.getLatitude(context)  + "," + AppUtils.getLongitude(context) + "|name:" + AppUtils.getCity(context) + "&destination=" 									+ latitude+ "," + longitude+ "|" + Uri.encode(address)
									+ "&mode=driving&region=" + AppUtils.getIpCity(context) + "&src=exampleapp|exampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			context.startActivity(intent);
		} catch (URISyntaxException e) {
			// A URI that cannot be parsed is only logged; no app opens, but onItemClick still
			// dismisses the dialog.
			e.printStackTrace();
		}
	}
	private void openGoogle(){
		int flag = 0;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + "saddr=" + AppUtils.getLatitude(context) + "," 
				+ AppUtils.getLongitude(context) + "&" + "daddr="+ latitude+ "," + longitude+ "&" + "dirflg=d"));
		intent.addFlags(flag);
		intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		context.startActivity(intent);
		
	}
}
