/*
 * Lets the user pick trip filters from four grids (range, user, class and day) filled from a
 * server response, then runs a ripple, breathing-button and sound sequence before a result list is
 * opened. onCreate wires the views and adapters and calls loadPrePage to request the options, and
 * refreshLists copies pageInfo's four lists into the adapters. Each row's view holder sends taps
 * to a toggle method: range, user and day keep at most one option selected, while class allows up
 * to three, tracked in selectedItems. openCustomizeList packs the selections into extras, starts
 * CustomizeListActivity and stops the sound and animations.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.talsalix.travel.ui.customize.CustomizeListActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talsalix.travel.ui.weight.MyGridView;
import com.umeng.analytics.MobclickAgent;

import net.RequestParams;
import net.HttpClient;
import app.response.FilterOption;
import app.response.FilterResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;

import java.util.ArrayList;
import java.util.List;

public class CustomizeActivity extends BaseActivity {
	/**
	 * Posts the delayed steps of the customize sequence; AnimationHandler is given this activity
	 * so it can reach its views.
	 */
	private Handler handler = new AnimationHandler(this);
	String tag = CustomizeActivity.class.getSimpleName();
	TextView cityText;
	Button customizeButton;
	LinearLayout linearLayout;
	/**
	 * Class options chosen so far, in the order they were picked; toggleClass keeps this list at
	 * three entries or fewer, and isClassSelected matches against it by id.
	 */
	List<FilterOption> selectedItems = new ArrayList<FilterOption>();
	MyGridView rangeGrid;
	MyGridView userGrid;

	MyGridView classGrid;
	MyGridView dayGrid;
	RangeAdapter rangeAdapter;
	ClassAdapter classAdapter;
	UserAdapter userAdapter;
	DayAdapter dayAdapter;
	LayoutInflater inflater;
	FilterResponse pageInfo;
	private ImageView wave1View;
	private AnimationSet wave1Animation;
	ImageView wave2View;
	AnimationSet wave2Animation;
	ImageView wave3View;
	AnimationSet wave3Animation;
	private AnimationSet buttonAnimation;
	CircleImageView btnImage;
	ImageLoader imageLoader;
	RelativeLayout topLayout;
	int soundId;
	SoundPool soundPool;
	String fromPage;
	private static final int MESSAGE_DELAY = 600;
	private static final long LONG_DELAY = 4800;
	/**
	 * While true, onKeyDown swallows the back key; openCustomizeList sets it back to false.
	 */
	boolean isReady;

	/**
	 * Holds the title and check views of one recycled class row; bind reattaches it to whichever
	 * option the row now shows, so a tap toggles the current item rather than the one the view was
	 * first built for.
	 */
	class ClassViewHolder implements View.OnClickListener {
		View itemView;
		TextView titleView;
		FilterOption item;
		ImageView checkView;

		public void bind(View parent, FilterOption item) {
			this.item = item;
			titleView.setText(item.name);
			itemView = parent;
			// The check mark and the title both take the option's selected flag, so either view's
			// state-based look follows the selection.
			checkView.setSelected(item.selected);
			itemView.setOnClickListener(this);
			titleView.setSelected(item.selected);
		}

		@Override
		public void onClick(View v) {
			toggleClass(item);

		}

	}

	/**
	 * Day row holder; it differs from the other holders only in appending a unit to the label, and
	 * its taps go to toggleDay.
	 */
	class DayViewHolder implements View.OnClickListener {
		View itemView;
		TextView titleView;
		FilterOption item;
		ImageView checkView;

		public void bind(View parent, FilterOption item) {
			this.item = item;
			StringBuffer sb = new StringBuffer();
			sb.append(item.name);
			// Type 0 appends the day unit and type 1 the hour unit; any other type leaves the name
			// bare, e.g. name "3" with type 1 shows "3小时".
			if (item.type == 0) {
				sb.append("天");
			} else if (item.type == 1) {
				sb.append("小时");
			}

			titleView.setText(sb.toString());
			itemView = parent;
			checkView.setSelected(item.selected);
			itemView.setOnClickListener(this);
			titleView.setSelected(item.selected);
		}

		@Override
		public void onClick(View v) {

			toggleDay(item);

		}

	}

	/**
	 * Range row holder; its taps go to toggleRange, which allows one range at a time.
	 */
	class RangeViewHolder implements View.OnClickListener {
		View itemView;
		TextView titleView;
		FilterOption item;
		ImageView checkView;

		public void bind(View parent, FilterOption item) {
			this.item = item;
			titleView.setText(item.name);
			itemView = parent;
			checkView.setSelected(item.selected);
			itemView.setOnClickListener(this);
			titleView.setSelected(item.selected);
		}

		@Override
		public void onClick(View v) {

			toggleRange(item);

		}

	}

	/**
	 * Backs the class grid; refreshLists replaces items with the response list, so the grid is
	 * empty until then, and item ids are just positions.
	 */
	class ClassAdapter extends BaseAdapter {
		public List<FilterOption> items = new ArrayList<FilterOption>();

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
			ClassViewHolder holder = null;
			// A fresh row gets a new holder stored as the view's tag; a recycled row reuses its
			// tagged holder, and bind runs in both cases so the row shows the item now at this
			// position.
			if (convertView == null) {
				holder = new ClassViewHolder();
				convertView = inflater.inflate(R.layout.customize_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
				convertView.setTag(holder);
			} else {
				holder = (ClassViewHolder) convertView.getTag();
			}
			holder.bind(convertView, items.get(position));
			return convertView;
		}

	}

	/**
	 * Backs the user grid with the same recycling pattern; its holders send taps to toggleUser.
	 */
	class UserAdapter extends BaseAdapter {

		public List<FilterOption> items = new ArrayList<FilterOption>();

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
			UserViewHolder holder = null;
			if (convertView == null) {
				holder = new UserViewHolder();
				convertView = inflater.inflate(R.layout.customize_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);

				convertView.setTag(holder);
			} else {
				holder = (UserViewHolder) convertView.getTag();
			}
			holder.bind(convertView, items.get(position));

			return convertView;
		}

	}

	class UserViewHolder implements View.OnClickListener {
		View itemView;
		TextView titleView;
		FilterOption item;
		ImageView checkView;

		public void bind(View parent, FilterOption item) {
			this.item = item;
			titleView.setText(item.name);
			itemView = parent;
			checkView.setSelected(item.selected);
			itemView.setOnClickListener(this);
			titleView.setSelected(item.selected);
		}

		@Override
		public void onClick(View v) {
			toggleUser(item);

		}

	}

	/**
	 * Backs the day grid; its holders add the day or hour unit to each label.
	 */
	class DayAdapter extends BaseAdapter {
		public List<FilterOption> items = new ArrayList<FilterOption>();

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
			DayViewHolder holder = null;
			if (convertView == null) {
				holder = new DayViewHolder();
				convertView = inflater.inflate(R.layout.customize_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
				convertView.setTag(holder);
			} else {
				holder = (DayViewHolder) convertView.getTag();
			}
			holder.bind(convertView, items.get(position));
			return convertView;
		}

	}

	/**
	 * Backs the range grid; its holders send taps to toggleRange.
	 */
	class RangeAdapter extends BaseAdapter {

		public List<FilterOption> items = new ArrayList<FilterOption>();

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
			RangeViewHolder holder = null;
			if (convertView == null) {
				holder = new RangeViewHolder();
				convertView = inflater.inflate(R.layout.customize_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
				convertView.setTag(holder);
			} else {
				holder = (RangeViewHolder) convertView.getTag();
			}
			holder.bind(convertView, items.get(position));
			return convertView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.fragment_customize);
		inflater = LayoutInflater.from(this);
		// The caller's from_page extra is kept so loadPrePage can send it as FromPage.
		fromPage = getIntent().getExtras().getString("from_page");
		Logger.d(tag, "-------------------" + getIntent().getExtras().getString("from_page"));
		imageLoader = FApplication.getInstance().getImageLoader();

		customizeButton = (Button) this.findViewById(R.id.customize);
		// Clicks reach this activity's onClick, which picks its action by view id.
		customizeButton.setOnClickListener(this);
		rangeGrid = (MyGridView) findViewById(R.id.range_grid);
		userGrid = (MyGridView) findViewById(R.id.user_grid);
		classGrid = (MyGridView) findViewById(R.id.class_grid);
		dayGrid = (MyGridView) findViewById(R.id.day_grid);
		cityText = (TextView) this.findViewById(R.id.city_tx);
		topLayout = (RelativeLayout) this.findViewById(R.id.top_ly);

		rangeAdapter = new RangeAdapter();
		classAdapter = new ClassAdapter();
		userAdapter = new UserAdapter();
		dayAdapter = new DayAdapter();

		rangeGrid.setAdapter(rangeAdapter);
		userGrid.setAdapter(userAdapter);
		classGrid.setAdapter(classAdapter);
		dayGrid.setAdapter(dayAdapter);

		// Selection is handled by the click listeners each view holder sets in bind, not by
		// onItemClick.
		rangeGrid.setOnItemClickListener(this);
		userGrid.setOnItemClickListener(this);
		classGrid.setOnItemClickListener(this);
		dayGrid.setOnItemClickListener(this);

		// Each wave gets its own AnimationSet, so each can be started and cleared on its own view.
		wave1Animation = createRippleAnimation();
		wave2Animation = createRippleAnimation();
		wave3Animation = createRippleAnimation();
		buttonAnimation = createBreathAnimation();
		btnImage = (CircleImageView) this.findViewById(R.id.btn);
		wave1View = (ImageView) this.findViewById(R.id.wave1);
		wave2View = (ImageView) this.findViewById(R.id.wave2);
		wave3View = (ImageView) this.findViewById(R.id.wave3);
		// The stored avatar is loaded only when logged in with a non-empty avatar URL; the image
		// listener shows the default icon both while loading and on error.
		if (UserSession.isLoggedIn(this)) {
			if (!AppUtils.isEmptyString(UserSession.getAvatar(this))) {
				imageLoader.get(UserSession.getAvatar(this), ImageLoader.getImageListener(btnImage, R.drawable.a_icon, R.drawable.a_icon));
			} else {
				btnImage.setImageResource(R.drawable.a_icon);
			}
		} else {
			btnImage.setImageResource(R.drawable.a_icon);
		}
		// At most 2 simultaneous streams on the system audio stream.
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
		// Runs last, so the adapters already exist when the response's lists are put into them.
		loadPrePage();
	}

	/**
	 * Scales the view from 1.0 to 3.6 about its centre while fading alpha from 1 to 0; the set's
	 * 1800 ms duration applies to both children, and each infinite repeat restarts from small and
	 * opaque.
	 */
	private AnimationSet createRippleAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 3.6f, 1.0f, 3.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1800);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setRepeatCount(Animation.INFINITE);

		animationSet.setDuration(1800);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);

		return animationSet;
	}

	/**
	 * Grows and shrinks between 0.96 and 1.02 about the centre. Each phase lasts 1800 ms and it
	 * repeats forever.
	 */
	private AnimationSet createBreathAnimation() {
		AnimationSet ret = new AnimationSet(true);
		ScaleAnimation scaleL = new ScaleAnimation(0.96f, 1.02f, 0.96f, 1.02f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		scaleL.setDuration(1800);
		scaleL.setRepeatCount(Animation.INFINITE);
		scaleL.setRepeatMode(Animation.REVERSE);

		ret.addAnimation(scaleL);

		return ret;
	}

	/**
	 * Stops a frame animation, recycles the bitmap of each bitmap frame and detaches every
	 * callback; a null argument returns at once, and the frames cannot be drawn afterwards.
	 */
	private static void recycleFrames(AnimationDrawable frames) {
		if (frames == null)
			return;
		frames.stop();
		for (int i = 0; i < frames.getNumberOfFrames(); i++) {
			Drawable frame = frames.getFrame(i);
			if (frame instanceof BitmapDrawable) {
				((BitmapDrawable) frame).getBitmap().recycle();
			}
			frame.setCallback(null);
		}
		frames.setCallback(null);
	}

	/**
	 * Shows the top overlay, loads the sound with a load listener attached, starts the button's
	 * breathing and the first wave, then posts two handler messages.
	 */
	private void startCustomize() {
		topLayout.setVisibility(View.VISIBLE);
		soundId = soundPool.load(this, R.raw.music, 1);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		btnImage.startAnimation(buttonAnimation);
		wave1View.startAnimation(wave1Animation);
		// message codes handled by AnimationHandler
		handler.sendEmptyMessageDelayed(546, MESSAGE_DELAY);
		// Sent 600 ms after the first message.
		handler.sendEmptyMessageDelayed(819, 1200);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only while isReady is true; otherwise default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isReady) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first.
		super.onClick(v);
		Bundle bun = new Bundle();
		switch (v.getId()) {
		// Opens city selection, tagged with the DIY page so that screen knows its caller.
		case R.id.address_layout:
			Intent cityintent = new Intent(this, CitySettingActivity.class);
			bun.putString("from_page", PageNames.PAGE_DIY);
			cityintent.putExtras(bun);
			startActivity(cityintent);
			break;
		case R.id.customize:
			// Does nothing until the options response has loaded with status 0; then at least one
			// class must be picked, otherwise a toast asks for one.
			if (pageInfo != null && pageInfo.status == 0) {

				int count = countSelectedClasses();
				if (count > 0) {
					MobclickAgent.onEvent(this, EventKeys.DINGZHI_DINGZHI);
					startCustomize();
				} else {
					this.showToast("请您至少选择一个玩什么");
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the range, user and day ids (each null when none is picked) and the pipe-joined class
	 * names, then pauses all sound, clears isReady and stops every animation, so the screen is
	 * still when the user comes back.
	 */
	final void openCustomizeList() {
		MobclickAgent.onEvent(this, EventKeys.DINGZHI_DINGZHI);
		Bundle bun = new Bundle();

		Intent intent = new Intent(this, CustomizeListActivity.class);
		bun.putString("rangeId", getRangeId());
		bun.putString("userId", getWhoId());
		bun.putString("classId", getClassIds());
		bun.putString("dayId", getDayId());
		bun.putString("from_page", PageNames.PAGE_DIY);
		intent.putExtras(bun);
		startActivity(intent);

		soundPool.autoPause();
		soundPool.stop(soundId);
		this.isReady = false;
		wave1View.clearAnimation();
		wave2View.clearAnimation();
		wave3View.clearAnimation();
		btnImage.clearAnimation();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Re-reads the saved city each time, so a city changed in CitySettingActivity shows on return,
	 * and hides the overlay that startCustomize shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		cityText.setText(AppUtils.getAddressCity(this));

		topLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
		Logger.d(tag, "--------------------onPause--------------");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pool is released here, after which none of its sounds can play.
		soundPool.release();
	}

	/**
	 * Posts device information, the calling page and the member id to fetch the filter options.
	 */
	private void loadPrePage() {
		RequestParams params = new RequestParams();
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);

		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Diy/V20101GetPrePage.aspx", params, new CustomizeCallback(this));
	}

	/**
	 * Needs pageInfo to be set; the adapters get the response's list objects themselves, so the
	 * toggles below change the flags on those same items.
	 */
	final void refreshLists() {
		rangeAdapter.items = pageInfo.rangeList;
		rangeAdapter.notifyDataSetChanged();

		userAdapter.items = pageInfo.applicableUserList;
		userAdapter.notifyDataSetChanged();

		classAdapter.items = pageInfo.classList;
		classAdapter.notifyDataSetChanged();

		dayAdapter.items = pageInfo.dayList;
		dayAdapter.notifyDataSetChanged();

	}

	/**
	 * Returns the first selected range's id as text (id 7 gives "7"), or null if none is selected.
	 */
	private String getRangeId() {
		String ret = null;
		for (FilterOption item : rangeAdapter.items) {
			if (item.selected) {
				ret = "" + item.id;
				break;
			}
		}
		return ret;
	}

	private String getWhoId() {
		String ret = null;
		for (FilterOption item : userAdapter.items) {
			if (item.selected) {
				ret = "" + item.id;
				break;
			}
		}
		return ret;
	}

	/**
	 * Counts selected flags on the adapter's items rather than the size of selectedItems.
	 */
	private int countSelectedClasses() {
		int ret = 0;
		for (FilterOption item : classAdapter.items) {
			if (item.selected) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * Joins the names of the selected classes with "|": with A and C selected it returns "A|C",
	 * and with none selected an empty string.
	 */
	private String getClassIds() {
		StringBuffer sb = new StringBuffer();
		for (FilterOption item : classAdapter.items) {
			if (item.selected) {
				if (sb.length() > 0) {
					sb.append("|");
				}
				sb.append(item.name);
			}
		}
		return sb.toString();
	}

	private String getDayId() {
		String ret = null;
		for (FilterOption item : dayAdapter.items) {
			if (item.selected) {
				ret = "" + item.id;
				break;
			}
		}
		return ret;
	}

	/**
	 * Flips the tapped range and clears all the others, so at most one stays selected; tapping the
	 * selected one again leaves none.
	 */
	private void toggleRange(FilterOption checkItem) {
		for (FilterOption item : rangeAdapter.items) {

			if (item.id == checkItem.id) {
				Logger.d(tag, "====================" + !item.selected);
				item.setSelected(!item.selected);
			} else {
				item.setSelected(false);
			}
		}
		rangeAdapter.notifyDataSetChanged();

	}

	private void toggleUser(FilterOption checkItem) {
		for (FilterOption item : userAdapter.items) {
			if (item.id == checkItem.id) {
				Logger.d(tag, "====================" + !item.selected);
				item.setSelected(!item.selected);
			} else {
				item.setSelected(false);
			}
		}
		this.userAdapter.notifyDataSetChanged();
	}

	/**
	 * Reports whether an option with the same id is already in selectedItems.
	 */
	private boolean isClassSelected(FilterOption checkItem) {
		boolean ret = false;
		for (FilterOption item : selectedItems) {
			if (item.id == checkItem.id) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * An empty list takes the tapped item; an item already listed is flipped and removed;
	 * otherwise it is added only while fewer than three are held. With three chosen, a fourth tap
	 * shows the "at most three" toast and changes nothing.
	 */
	public void toggleClass(FilterOption checkItem) {
		Logger.d(tag, selectedItems.size() + "-------------------------");
		if (selectedItems.size() == 0) {
			checkItem.setSelected(!checkItem.selected);
			selectedItems.add(checkItem);
		} else {
			Logger.d(tag, selectedItems.size() + "--------sssss-----------------");

			if (isClassSelected(checkItem)) {
				checkItem.setSelected(!checkItem.selected);
				selectedItems.remove(checkItem);
			} else {
				if (selectedItems.size() < 3) {
					checkItem.setSelected(!checkItem.selected);
					selectedItems.add(checkItem);
				} else {
					showToast("您最多只能选择三个");
				}
			}
			Logger.d(tag, selectedItems.size() + "-------dddd------------------");

		}

		classAdapter.notifyDataSetChanged();

	}

	/**
	 * Single-choice like toggleRange: flips the tapped day, clears the rest and redraws the grid.
	 */
	private void toggleDay(FilterOption checkItem) {
		for (FilterOption item : dayAdapter.items) {
			if (item.id == checkItem.id) {
				Logger.d(tag, "====================" + !item.selected);
				item.setSelected(!item.selected);
			} else {
				item.setSelected(false);
			}
		}
		this.dayAdapter.notifyDataSetChanged();
	}
}
