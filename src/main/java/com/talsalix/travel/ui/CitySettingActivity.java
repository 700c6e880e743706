/*
 * City picker screen: it shows the stored address city, a grid of hot cities, an alphabetised list
 * with a letter side bar, and a search box that filters the list. City data comes from the
 * CityBean singleton, or from an HttpClient request when its city list is empty. filledData gives
 * each city a pinyin initial, or "#" for hot cities, and the list is sorted with PinyinComparator.
 * One CityListAdapter moves between two list views as the search text changes, and tapping a city
 * saves its name under "zb_city" and leaves the screen.
 */
package com.talsalix.travel.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talsalix.travel.ui.weight.MyGridView;
import com.talsalix.travel.ui.weight.SideBar;
import com.umeng.analytics.MobclickAgent;

import app.response.CityBean;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PinyinComparator;
import app.util.PinyinConverter;
import net.HttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Description: 城市选择界面
 * </p>
 */
public class CitySettingActivity extends BaseActivity implements TextWatcher {

	 private PinyinConverter characterParser;
	 
    /**
     * cityListView receives the adapter while the search box has text, and hotelCityListView
     * receives it when the box is empty.
     */
    ListView cityListView;
    ListView hotelCityListView;
    CityListAdapter cityListAdapter;
    HotCityAdapter hotCityAdapter;
    MyGridView hotCityGrid;
    EditText searchEdit;
    LayoutInflater inflater;
    LinearLayout overlayLayout;
    
    SharedPreferences prefs;
    
    private SideBar sideBar;
    private TextView dialogText;
    
    /** 根据拼音来排列ListView里面的数据类 */
    PinyinComparator cityComparator;
    
    ImageView clearButton, errorIcon;
    TextView gpsAddressView, hotelCityTitle;
    
    /**
     * displayedCities is what the adapter shows and what onItemClick indexes. searchedCities is a
     * scratch list that filterCities refills on each call.
     */
    List<CityBean> displayedCities = new ArrayList<CityBean>();
    List<CityBean> searchedCities = new ArrayList<CityBean>();
    
    String tag = CitySettingActivity.class.getSimpleName();
    
    String fromPage ;
    
    /**
     * A section is the char code of the first character of a city's initial, so 'A' is section 65
     * and all hot cities share section '#'.
     */
    class CityListAdapter extends BaseAdapter implements SectionIndexer{
    	public List<CityBean> cities = new ArrayList<CityBean>();
    	
		@Override
		public int getCount()
		{
			return cities.size();
		}

		@Override
		public Object getItem(int index)
		{
			return cities.get(index);
		}

		@Override
		public long getItemId(int index)
		{
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent)
		{
			CityListHolder holder;
			if(convertView == null)
			{
				holder = new CityListHolder();
				convertView = inflater.inflate(R.layout.city_list_item, null);
				holder.nameView = (TextView)convertView.findViewById(R.id.city_list_itme_name);
				holder.initialView = (TextView) convertView.findViewById(R.id.catalog);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_bx);
				convertView.setTag(holder);
			}
			else
			{
				holder = (CityListHolder)convertView.getTag();
			}
            
            // The letter header shows only on the first row of its section. Example: with initials
            // "#","#","A","A", row 2 maps to section 65, whose first row is 2, so header "A"
            // shows. Row 3 also maps to 65, but 2 != 3, so its header is hidden.
            if(index == getPositionForSection(getSectionForPosition(index))){  
            	holder.initialView.setVisibility(View.VISIBLE);
            	if (cities.get(index).initial.equals("#")) {
            		// filledData tags hot cities "#", so their header reads as the hot-city title
            		// instead of a letter.
            		holder.initialView.setText("热门城市");
				}
            	else {
            		holder.initialView.setText(cities.get(index).initial);
				}
                
            }else{  
            	holder.initialView.setVisibility(View.GONE);
            }
			holder.bind(cities.get(index));
			return convertView;
		}
		@Override
		public Object[] getSections()
		{
				return null;
		}

		@Override
		public int getPositionForSection(int sectionIndex)
		{
            // This linear scan returns the first matching row, or -1 when no city has that
            // initial.
            for (int i = 0; i < getCount(); i++) {  
                String sortStr = cities.get(i).initial;  
                char firstChar = sortStr.toUpperCase().charAt(0);  
                if (firstChar == sectionIndex) {  
                    return i;  
                }  
            }  
            return -1;  
		}
		private String initialOf(String cityName)
		{
				String firstChar = cityName.trim().substring(0, 1).toUpperCase();
				if (!firstChar.matches("[A-Z]")) firstChar = "#";
				return firstChar;
		}
		@Override
		public int getSectionForPosition(int position)
		{
			return cities.get(position).initial.charAt(0);  
		}
     }
    class HotCityHolder
	{
		TextView nameView;
		
		public void bind(CityBean city)
		{
			nameView.setText(city.cityName);
			// The entry whose name equals the stored address city is marked selected.
			if (city.cityName.equals(AppUtils.getAddressCity(CitySettingActivity.this))) {
				
				nameView.setSelected(true);
			}
			else {
				nameView.setSelected(false);
			}
		}
	}
    class CityListHolder
	{
		TextView nameView;
		TextView initialView;
		CheckBox checkBox;
		
		public void bind(CityBean city)
		{
			nameView.setText(city.cityName);
			if (city.cityName.equals(AppUtils.getAddressCity(CitySettingActivity.this))) {
				// Only the matching row shows the check box; every other row hides it.
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setChecked(true);
				nameView.setSelected(true);
			}
			else {
				checkBox.setVisibility(View.GONE);
				nameView.setSelected(false);
			}
		}
	}  
    class HotCityAdapter extends BaseAdapter
    {
    	public List<CityBean> cities = new ArrayList<CityBean>();
    	
		@Override
		public int getCount()
		{
			return cities.size();
		}

		@Override
		public Object getItem(int index)
		{
			return cities.get(index);
		}

		@Override
		public long getItemId(int index)
		{
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent)
		{
			HotCityHolder holder;
			if(convertView == null)
			{
				holder = new HotCityHolder();
				convertView = inflater.inflate(R.layout.hotcity_item, null);
				holder.nameView = (TextView)convertView.findViewById(R.id.city_title);
				convertView.setTag(holder);
			}
			else
			{
				holder = (HotCityHolder)convertView.getTag();
			}
			holder.bind(cities.get(index));
			return convertView;
		}
     }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_setting);
		// The launching intent must carry extras, or ex.getString throws.
		Bundle ex = getIntent().getExtras();
		fromPage = ex.getString("from_page");
		Logger.log(tag,"-------------------"+ex.getString("from_page"));
		hotelCityTitle = (TextView)findViewById(R.id.hotel_city_title);
		prefs = AppUtils.getAddressPrefs(getApplicationContext());
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		characterParser = PinyinConverter.getInstance();
		
		cityComparator = new PinyinComparator();
		
		searchEdit = (EditText) findViewById(R.id.add_tx);
		searchEdit.addTextChangedListener(this);
		
		clearButton = (ImageView)findViewById(R.id.clean);

		errorIcon = (ImageView)findViewById(R.id.cry_icon);
		gpsAddressView = (TextView)findViewById(R.id.gps_address);

		// When no address city is stored, an error icon and a fallback message appear instead.
		if( !AppUtils.isEmptyString(AppUtils.getAddressCity(this)) )
		{
			gpsAddressView.setText(AppUtils.getAddressCity(this));
		}
		else
		{
			errorIcon.setVisibility(View.VISIBLE);
			gpsAddressView.setText("无法获取您当前所在城市");
		}
		
		overlayLayout = (LinearLayout) findViewById(R.id.over_ly);
		cityListView = (ListView)findViewById(R.id.city_list);
		cityListView.setOnItemClickListener(this);
		
		hotCityGrid = (MyGridView) findViewById(R.id.hot_city);
		hotCityAdapter = new HotCityAdapter();
		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityGrid.setOnItemClickListener(this);
		// Clearing affects only the adapter's own empty starting list. The next line makes the
		// adapter share the singleton's hotCities list itself, which onItemClick also indexes.
		hotCityAdapter.cities.clear();
		hotCityAdapter.cities = CityBean.getInstance().hotCities;
		hotCityAdapter.notifyDataSetChanged();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);		
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new CitySideBarListener(this));
		
		hotelCityListView = (ListView)findViewById(R.id.hotel_city_list);
		hotelCityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		hotelCityListView.setFastScrollEnabled(true);
		hotelCityListView.setOnItemClickListener(this);
		
		cityListAdapter = new CityListAdapter();
		hotelCityListView.setAdapter(cityListAdapter);
		hotelCityListView.setOnScrollListener(new CityListScrollListener(this));
		// Cached cities are used when present; otherwise the list starts empty and the cities are
		// requested from the server.
		if (CityBean.getInstance().cities.size() > 0) {
			displayedCities.clear();
			displayedCities = filledData(CityBean.getInstance().cities);
			Collections.sort(displayedCities,cityComparator);
			cityListAdapter.cities = displayedCities;
			cityListAdapter.notifyDataSetChanged();
		}
		else {
			firstLoadCityList();
		}
    	
	}

	private void firstLoadCityList() {
		HttpClient.getInstance().get("City/V20101GetCityList.aspx",
				new CitySettingCallback(this));
	}
	@Override
	public void beforeTextChanged(CharSequence cs, int start, int count,int after) {
		
		
	}

	// the number of characters in EditText changed
	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// Length is checked before trimming, so input of only spaces still shows the overlay and
		// filters by the empty string, which every city name contains.
		if(cs.length() > 0)
		{
			clearButton.setVisibility(View.VISIBLE);
			overlayLayout.setVisibility(View.VISIBLE);
			String keyWord = cs.toString().trim();
			displayedCities = filledData(filterCities(keyWord));
			// 按照首字母大写排列  
			Collections.sort(displayedCities,cityComparator);
			// The adapter is reattached to whichever list view is active, and cityListView has no
			// adapter until the first non-empty search.
			cityListView.setAdapter(cityListAdapter);
			cityListAdapter.cities = displayedCities;
			cityListAdapter.notifyDataSetChanged();
		}
		else
		{
			clearButton.setVisibility(View.GONE);
			overlayLayout.setVisibility(View.GONE);
			searchedCities.clear();
			// Rebuilding from the singleton list restores the full alphabetised list once the
			// search text is removed.
			displayedCities = filledData(CityBean.getInstance().cities);
			// 按照首字母大写排列  
			Collections.sort(displayedCities,cityComparator);
			hotelCityListView.setAdapter(cityListAdapter);
			cityListAdapter.cities = displayedCities;
			cityListAdapter.notifyDataSetChanged();
			
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		
	}

	@Override
	public void onClick(View v) {
		// super handles the back button; this method adds only the clear button.
		super.onClick(v);
		switch (v.getId()){
			case R.id.clean:
				// Clearing the text fires onTextChanged with an empty sequence, which hides the
				// overlay and restores the full list.
				searchEdit.getText().clear();
				break;
			default:
				break;
		}
	}
	
	/**
	 * The match is a case-sensitive substring test over all cities. The returned list is the
	 * shared searchedCities field, not a copy.
	 */
	private List<CityBean> filterCities(String keywords)
	{
		searchedCities.clear();
		for(CityBean city : CityBean.getInstance().cities)
		{
			if(city.cityName.contains(keywords))
			{
				Logger.log("--------------",city.cityName);
				searchedCities.add(city);
			}
		}
		return searchedCities;
	}
	/*
	 * 为ListView填充数据
	 */
	List<CityBean> filledData(List<CityBean> cities){
		// This returns a new list but sets initial on the CityBean objects themselves, so the
		// singleton's entries change too.
		List<CityBean> cityList = new ArrayList<CityBean>();
		
		for(int i = 0; i < cities.size(); i++){
			
			CityBean cityModel = cities.get(i);
			
			if (!cityModel.isHot) {
				//汉字转换成拼音
				String pinyin = characterParser.toPinyin(cityModel.cityName);
				// This one pinyin spelling is overridden so the city sorts under "C" rather than
				// "Z".
				if (pinyin.equals("zhongqing")) {
					pinyin = "chongqing";
				}
				
				// The pinyin must be non-empty, or substring throws. If its first letter is not
				// A–Z, the city keeps whatever initial it already had.
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母  
	            if(sortString.matches("[A-Z]")){  
	            	cityModel.initial = sortString.toUpperCase();  
	            }
			}
			else {
				cityModel.initial = "#";  
			}
			  
	            cityList.add(cityModel);
			}
		return cityList;
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		Object holder = view.getTag();
		SharedPreferences.Editor editor = prefs.edit();
		// Clearing and committing first wipes every key in this preferences file, so "zb_city"
		// ends up as its only entry.
		editor.clear().commit();
		
		// The tapped view's holder type tells which adapter the click came from, since the list
		// and the grid both report clicks here.
		if(holder instanceof CityListHolder)
		{
			// position indexes displayedCities, which must be the list cityListAdapter currently shows.
			editor.putString("zb_city",displayedCities.get(position).cityName);
			editor.commit();
			cityListAdapter.notifyDataSetChanged();
		}
		else if(holder instanceof HotCityHolder)
		{
			// Here position indexes the same hotCities list that hotCityAdapter shows.
			editor.putString("zb_city",CityBean.getInstance().hotCities.get(position).cityName);
			editor.commit();
			hotCityAdapter.notifyDataSetChanged();
		}	
		
		// Once the choice is saved, the screen closes.
		onBackPressed();
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and session resume are reported to Umeng analytics under the class's simple
		// name, and onPause reports the matching end.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	
}
