/*
 * Shows a set of month grids built from the DateEntity list in the "datas" extra, and turns taps
 * on day cells into either one picked date returned to the caller or a start-to-end range. Each
 * month view gets a CalendarAdapter that shares dayInfoMap, so later code can find any day's cell
 * by its "yyyy-M-d" text and fire a programmatic click on it. Programmatic clicks carry id -1,
 * which onItemClick and CustomGridView treat differently from user taps; suppressedClicks counts
 * them so they skip logging. Choice mode, range flag and range endpoints live in the CalendarState
 * singleton, which CustomGridView reads and onDestroy resets.
 */
package com.talsalix.travel.ui.calendar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Logger;
import app.util.PageNames;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日期控件
 */
@SuppressLint("NewApi")
public class CalenderActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ArrayList<DateEntity> dateEntities;
	String pageName = CalenderActivity.class.getSimpleName();
	/**
	 * Month and day are not zero-padded; selectRange builds dayInfoMap keys with this format, so
	 * the keys and DateEntity date strings must follow the same pattern.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

	private String selectedSingleDate = null; // 当前选择的单个日期
	/**
	 * The two endpoints drive onDateTapped: both null means nothing picked, only the start set
	 * means waiting for an end, both set means a full range.
	 */
	private Date rangeStartDate = null;
	private Date rangeEndDate = null;
	private HashMap<String, DayViewEntity> dayInfoMap = new HashMap<String, DayViewEntity>(); // 记录当前日历控件的所有日期
	private int choiceMode;
	private HashSet<String> selectedMultiDates = new HashSet<String>(); // 保存多选的日期
	/**
	 * Month number of the last single pick; 0 means nothing picked yet, so the first pick never
	 * triggers a deselect.
	 */
	private int selectedIndex;
	/**
	 * Set by clickSelectedCells to the number of cells it is about to click; each resulting
	 * onItemClick call decrements it instead of logging.
	 */
	private int suppressedClicks = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calender_act_calender);
		((TextView) findViewById(R.id.title)).setText("日期选择");
		Bundle b = getIntent().getExtras();

		// choiceMode返回当前的选择模式：多选（CHOICE_MODE_MULTIPLE）/ 单选（CHOICE_MODE_SINGLE）
		choiceMode = GridView.CHOICE_MODE_SINGLE;
		// Stored on the singleton because CustomGridView reads the mode there when deciding how to
		// treat a click.
		CalendarState.getInstance().setChoiceMode(choiceMode);

		// The list must come ordered by date, because groupByMonth starts a new month whenever an
		// entry's month differs from the previous one.
		dateEntities = b.getParcelableArrayList("datas");
		renderCalendar(dateEntities);
	}

	// 动态加载日历layout添加到父layout中
	@SuppressWarnings("unused")
	private void renderCalendarJson(String jsonObject) {
		// Builds the months from a JSON response instead of the intent list; nothing in this class
		// calls it.
		ArrayList<ArrayList<DateEntity>> calendarList = parseCalendarJson(jsonObject);
		// 创建要显示日历的layout
		LinearLayout llyContent = (LinearLayout) this.findViewById(R.id.llyContent);
		for (int i = 0; i < calendarList.size(); i++) {
			View calendarView = View.inflate(this, R.layout.calender_view_calender, null);
			if (i < 4) {
				calendarView.setId(getResources().getIdentifier("id_view_calendar_child_" + i, "id", getPackageName()));
			}
			bindMonthView(calendarView, calendarList.get(i));
			llyContent.addView(calendarView);
		}
	}

	// 动态加载日历layout添加到父layout中
	private void renderCalendar(ArrayList<DateEntity> dates) {
		ArrayList<ArrayList<DateEntity>> calendarList = this.groupByMonth(dates);
		// 创建要显示日历的layout
		LinearLayout llyContent = (LinearLayout) this.findViewById(R.id.llyContent);
		for (int i = 0; i < calendarList.size(); i++) {
			View calendarView = View.inflate(this, R.layout.calender_view_calender, null);
			// Only the first four month views get an id from the id_view_calendar_child_ names;
			// the adapter stores this id as each cell's parent id, which deselectDate and
			// clickSelectedCells use to find the grid again, skipping cells whose parent id is -1.
			if (i < 4) {
				calendarView.setId(getResources().getIdentifier("id_view_calendar_child_" + i, "id", getPackageName()));
			}
			bindMonthView(calendarView, calendarList.get(i));
			llyContent.addView(calendarView);
		}
	}

	// 设置日历月标题及日期
	private void bindMonthView(View calendarView, ArrayList<DateEntity> data) {
		// 显示日期标题
		DateEntity entity = data.get(0); // 取数组第一天的日期
		// The title uses the first entry's year and month, so the group must not be empty;
		// groupByMonth creates each group together with its first entry.
		final String dateTitle = this.getString(R.string.month_title_format, entity.getYear(), entity.getMonth());
		((TextView) calendarView.findViewById(R.id.txvDateTitle)).setText(dateTitle);
		// 创建grid布局来显示日历
		CustomGridView ncgCalender = (CustomGridView) calendarView.findViewById(R.id.grvCalender);
		// Passing dayInfoMap lets the adapter fill the shared date-to-cell map that the range code
		// reads.
		CalendarAdapter caAdapter = new CalendarAdapter(this, data, dayInfoMap, Integer.parseInt(entity.getYear()),
				Integer.parseInt(entity.getMonth()));
		caAdapter.setParentId(calendarView.getId());
		ncgCalender.setAdapter(caAdapter);

		// Uses the activity's field, which onCreate sets to single mode.
		ncgCalender.setChoiceMode(choiceMode);

		// 设置grid高度
		ncgCalender.setLayoutParams(caAdapter.getGridLayoutParams());

		ncgCalender.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计渠道
		MobclickAgent.onPageStart(pageName); // 参数为当前子页面名称
		// Paired with onPause so the analytics library can time this page.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计渠道
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * 根据月份组织数据
	 */
	private ArrayList<ArrayList<DateEntity>> groupByMonth(ArrayList<DateEntity> dates) {
		ArrayList<ArrayList<DateEntity>> monthGroups = new ArrayList<ArrayList<DateEntity>>();
		String tempMonth = "";
		ArrayList<DateEntity> currentGroup = null;
		// Only the month text is compared, not the year, and only against the previous entry:
		// months 1, 1, 2, 1 give groups of sizes 2, 1 and 1.
		for (int i = 0; i < dates.size(); i++) {
			DateEntity entity = dates.get(i);
			if (!entity.getMonth().equals(tempMonth)) {
				tempMonth = entity.getMonth();
				currentGroup = new ArrayList<DateEntity>();
				monthGroups.add(currentGroup);
			}
			// The null check matters only when the first entry's month equals the empty starting
			// value; such entries are dropped.
			if (currentGroup != null) {
				currentGroup.add(entity);
			}
		}
		return monthGroups;
	}

	/**
	 * @描述 拆分月份数据集合
	 */
	private ArrayList<ArrayList<DateEntity>> parseCalendarJson(String jsonObject) {
		ArrayList<ArrayList<DateEntity>> monthGroups = new ArrayList<ArrayList<DateEntity>>();
		try {
			JSONObject dataObj = new JSONObject(jsonObject);
			// Only status 0 is parsed; any other status logs message and errorcode and yields an
			// empty list, and a JSONException yields the groups completed before the failure.
			if (dataObj.getInt("status") == 0) {
				JSONObject resultObj = dataObj.getJSONObject("result");
				JSONArray calendList = resultObj.getJSONArray("calendarList");
				String tempMonth = "";
				ArrayList<DateEntity> currentGroup = null;
				for (int i = 0; i < calendList.length(); i++) {
					DateEntity entity = DateEntity.fromJson(calendList.getJSONObject(i));
					Logger.debug("------sss-------", entity.getMonth() + "   ====");
					if (!entity.getMonth().equals(tempMonth)) {
						tempMonth = entity.getMonth();
						currentGroup = new ArrayList<DateEntity>();
						monthGroups.add(currentGroup);
					}
					if (currentGroup != null) {
						currentGroup.add(entity);
					}
				}
				return monthGroups;
			} else {
				String message = dataObj.getString("message");
				int errorCode = dataObj.getInt("errorcode");
				Logger.error("message=" + message + " errorcode=" + errorCode);
				return monthGroups;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return monthGroups;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CalendarAdapter.DayViewHolder holder = (CalendarAdapter.DayViewHolder) view.getTag();
		Intent intent = null;
		// 1 and 2 are the values of GridView.CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE.
		if (choiceMode == 1) {
			// id -1 marks a programmatic click from deselectDate, which must not count as a new
			// pick.
			if (id == -1) {
				return;
			}
			// When the new pick is in another month than the last one, the old cell is cleared by
			// a programmatic click, because each month grid keeps its own checked state.
			if ((selectedIndex != 0) && (selectedIndex != holder.month) && (selectedSingleDate != null)) {
				deselectDate(selectedSingleDate);
			}
			selectedIndex = holder.month;
			selectedSingleDate = holder.dateEntity.getDate();
			intent = new Intent();
			Bundle b = new Bundle();
			b.putString("usedate", selectedSingleDate);
			b.putString("from_page", PageNames.PAGE_CALENDAR);
			intent.putExtras(b);
			// Hands back the date under "usedate" and closes the page at once; the printed lines
			// after it are logging only.
			setResult(RESULT_OK, intent);
			onBackPressed();
			System.out.println("==============单选选择的日期==============");
			System.out.println("selectedSingleDate :" + selectedSingleDate);
		} else if (choiceMode == 2) {
			// ids -1 and -2 mark programmatic clicks; only user taps move the range state forward.
			if (id != -1 && id != -2) { // 如果的有效点击才进行日期筛选
				onDateTapped(holder);
			}

			// The grid's click handling has already run CheckableRelativeLayout.setChecked, so
			// holder.selected is current and the set mirrors the cells' checked state.
			if (holder.selected) {
				selectedMultiDates.add(holder.dateEntity.getDate());
			} else {
				selectedMultiDates.remove(holder.dateEntity.getDate());
			}

			if (suppressedClicks == 0) {
				System.out.println("==============多选选择的日期==============");
				for (String date : selectedMultiDates) {
					System.out.println("selected :" + date);
				}
			} else {
				suppressedClicks--;
			}
		}
	}

	/**
	 * 设置开始日期和结束日期
	 */
	public void onDateTapped(CalendarAdapter.DayViewHolder holder) {
		try {
			Date date = dateFormat.parse(holder.dateEntity.getDate()); // 字符串转日期
			// Trace with day numbers: tap 5 with nothing set gives start 5; tap 3 is earlier, so
			// cell 3 is unchecked again; tap 8 makes selectRange check 6 and 7 and stores end 8;
			// tapping 8 again unchecks 6 and 7 and clears the end.
			if (rangeStartDate == null && rangeEndDate == null) {
				rangeStartDate = date; // 直接选择开始日期
			} else if (rangeStartDate != null && rangeEndDate != null) {
				// 如果开始日期等于点击的日期，清除已经选择的范围,不选择结束日期
				if (rangeStartDate.compareTo(date) == 0) {
					// The range flag must be cleared before selectRange, because CustomGridView
					// rejects clicks on non-endpoint cells while a range is set, which would block
					// unchecking the days between.
					CalendarState.getInstance().setRangeSelected(false); // 重置范围
					// Walks back from the end to the tapped start, unchecking the days between;
					// the old end then becomes the new start.
					selectRange(-1, rangeEndDate, date);
					rangeStartDate = rangeEndDate;
					rangeEndDate = null;
				} else if (rangeEndDate.compareTo(date) == 0) {
					// 如果结束日期等于点击的日期，清除已经选择的结束日期
					CalendarState.getInstance().setRangeSelected(false); // 重置范围
					selectRange(1, rangeStartDate, date);
					rangeEndDate = null;
				}
			} else if (rangeStartDate != null && rangeEndDate == null) {
				CalendarState rangeState = CalendarState.getInstance();
				// 判断用户选择的结束日期是否在开始日期前面
				int compare = rangeStartDate.compareTo(date);
				// 如果早于开始日期，取消这个日期的选择
				if (compare > 0) {
					// The grid has already checked the tapped cell, so a programmatic click
					// unchecks it.
					deselectDate(holder.dateEntity.getDate());
				} else if (compare == 0) {
					// 如果等于开始日期，重置日期
					rangeStartDate = null;
				} else if (compare < 0) {
					// 设置结束日期
					boolean valid = selectRange(1, rangeStartDate, date);
					// selectRange gives false when an unavailable day lies between; then the end
					// cell has been unchecked and no range is stored.
					if (valid) {
						rangeEndDate = date;
						rangeState.setRangeSelected(true);
						// Stored as formatted text because CustomGridView compares them with cell
						// date strings.
						rangeState.getRangeDates()[0] = dateFormat.format(rangeStartDate);
						rangeState.getRangeDates()[1] = dateFormat.format(rangeEndDate);
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在开始和结束日期之间设置选中
	 * 
	 * @param add
	 *            1 往后递增 -1 往前递增
	 */
	public boolean selectRange(int add, Date from, Date to) {
		// Steps from 'from' toward 'to' by add days, excluding both ends: from day 3 to day 6 with
		// add 1 visits 4 and 5. The loop ends only on an exact match, so 'to' must lie in the add
		// direction and differ from 'from'.
		Calendar fromCal = Calendar.getInstance();
		fromCal.setTime(from);

		Calendar toCal = Calendar.getInstance();
		toCal.setTime(to);

		// Collects the days between so they are clicked only after every one has passed the check.
		WeakHashMap<String, DayViewEntity> temp = new WeakHashMap<String, DayViewEntity>();
		ArrayList<String> heldDates = new ArrayList<String>(); // keeps the keys of temp reachable
		DayViewEntity ref;
		for (;;) {
			fromCal.add(Calendar.DAY_OF_YEAR, add);
			if (fromCal.compareTo(toCal) == 0) {
				break;
			}
			String date = dateFormat.format(fromCal.getTime());
			ref = dayInfoMap.get(date);
			/* 加入验证 */
			heldDates.add(date);
			temp.put(date, ref);
			// A day with sale price "-1" or stock "0" refuses the whole range: a toast shows, the
			// tapped end cell is unchecked, and no day between has been clicked yet.
			if (ref.getDateEntity().getSalePrice().equals("-1") || ref.getDateEntity().getStock().equals("0")) {
				Toast.makeText(CalenderActivity.this, R.string.wrong_selecting_tips, Toast.LENGTH_SHORT).show();
				return deselectDate(dateFormat.format(to.getTime()));
			}
		}
		boolean result = clickSelectedCells(temp);
		heldDates.clear();
		return result;
	}

	/**
	 * 选择动作代理
	 */
	public boolean clickSelectedCells(WeakHashMap<String, DayViewEntity> temps) {
		// Each programmatic click flips a cell, so the same call checks a fresh range and unchecks
		// an existing one.
		Set<String> keys = temps.keySet();
		// Set before clicking, since performItemClick reaches onItemClick synchronously and each
		// of those calls decrements this count.
		suppressedClicks = keys.size();
		for (String str : keys) {
			DayViewEntity ref = temps.get(str);
			if (ref.getParentId() != -1) {
				CustomGridView grid = (CustomGridView) this.findViewById(ref.getParentId()).findViewById(R.id.grvCalender);
				// p serves as both child index and adapter position.
				int p = ref.getChildPosition();
				grid.performItemClick(grid.getChildAt(p), p, -1);
			}
		}
		return true;
	}

	/**
	 * 取消日期选择，代理点击事件并取消TextView的选择
	 */
	public boolean deselectDate(String date) {
		// In multiple mode the id -1 click flips the cell; in single mode CustomGridView clears
		// the whole grid's choices instead. Always false, which selectRange passes on when a range
		// is refused.
		DayViewEntity ref = dayInfoMap.get(date);
		if (ref.getParentId() != -1) {
			CustomGridView grid = (CustomGridView) this.findViewById(ref.getParentId()).findViewById(R.id.grvCalender);
			int p = ref.getChildPosition();
			grid.performItemClick(grid.getChildAt(p), p, -1);

		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared singleton so a later calendar starts with no mode or range left over.
		CalendarState.getInstance().reset();
	}
}
