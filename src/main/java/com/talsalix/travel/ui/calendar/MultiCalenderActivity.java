package com.talsalix.travel.ui.calendar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.view.ViewCompat;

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
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Date picker that builds one month grid per month of the passed-in entries and returns the chosen
 * dates to the caller. In multi mode the first tap sets the start and a later tap closes the range
 * and finishes.
 */
@SuppressLint("NewApi")
public class MultiCalenderActivity extends BaseActivity implements OnItemClickListener {
	ArrayList<DateEntity> dateEntities;

	String pageName = MultiCalenderActivity.class.getSimpleName();
	// 年-月-日 格式
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
	// \u9009\u4e2d\u7684\u65e5\u671f
	private String selectedDate = null;
	private Date startDate = null, endDate = null;
	// gridview item \u6240\u5bf9\u5e94\u7684\u65e5\u671f\u5b9e\u4f53
	private HashMap<String, DayViewEntity> viewEntityMap = new HashMap<String, DayViewEntity>();
	private ArrayList<DateEntity> selectedDates = new ArrayList<DateEntity>();
	private int choiceMode, selectedMonth;

	/**
	 * Number of synthetic clicks from clickCells still to arrive. While above zero, onItemClick
	 * only records the toggled cell and skips the result and finish logic.
	 */
	private int pendingSkips = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calender_act_calender);
		((TextView) findViewById(R.id.title)).setText("\u65e5\u671f\u9009\u62e9");
		Bundle b = getIntent().getExtras();
		// Fixed to multi-select; the same value goes to CalendarState and to every grid in
		// bindMonthView.
		choiceMode = 2;
		// \u591a\u9009
		CalendarState.getInstance().setChoiceMode(choiceMode);
		// The extras and the "datas" list must be present. Entries are expected in date order so
		// that groupByMonth yields one run per month.
		dateEntities = b.getParcelableArrayList("datas");
		addMonthViews(dateEntities);

	}

	/**
	 * show month views parsed from a calendar json string
	 * 
	 * @param result
	 *            the json string
	 * */
	private void showMonthsFromJson(String result) {
		ArrayList<ArrayList<DateEntity>> arrayLists = parseCalendarJson(result);
		View view = null;
		LinearLayout llm = (LinearLayout) findViewById(R.id.llyContent);
		for (int i = 0; i < arrayLists.size(); i++) {
			view = View.inflate(this, R.layout.calender_view_calender, null);
			// set ids to parent view the first four monthview
			if (i < 4) {
				view.setId(getResources().getIdentifier("id_view_calendar_child_" + i, "id", getPackageName()));
			}
			bindMonthView(view, arrayLists.get(i));
			llm.addView(view);
		}

	}

	private void addMonthViews(ArrayList<DateEntity> dateEntities) {
		ArrayList<ArrayList<DateEntity>> arrayLists = groupByMonth(dateEntities);
		View view = null;
		LinearLayout llm = (LinearLayout) findViewById(R.id.llyContent);
		for (int i = 0; i < arrayLists.size(); i++) {
			view = View.inflate(this, R.layout.calender_view_calender, null);
			// set ids to parent view the first four monthview
			if (i < 4) {
				// The id must be set before bindMonthView, which hands it to the adapter as
				// parentId. The first four views get a resource id, the rest a generated one, and
				// getIdentifier returns 0 if none exists. Cells register in viewEntityMap only when
				// parentId is not -1.
				view.setId(getResources().getIdentifier("id_view_calendar_child_" + i, "id", getPackageName()));
			} else {
				view.setId(ViewCompat.generateViewId());
			}
			bindMonthView(view, arrayLists.get(i));
			llm.addView(view);
		}
	}

	/**
	 * add data to a month view
	 * 
	 * @param monthView
	 *            the view to bind
	 * @param datas
	 *            data source
	 * */
	private void bindMonthView(View monthView, ArrayList<DateEntity> datas) {

		// groupByMonth never yields an empty group, so index 0 exists. Year and month must be
		// numeric strings or parseInt throws.
		DateEntity common = datas.get(0);

		String date = getString(R.string.month_title_format, common.getYear(), common.getMonth());
		((TextView) monthView.findViewById(R.id.txvDateTitle)).setText(date);

		CustomGridView gridView = (CustomGridView) monthView.findViewById(R.id.grvCalender);
		CalendarAdapter adapter = new CalendarAdapter(MultiCalenderActivity.this, datas, viewEntityMap,
				Integer.parseInt(common.getYear()), Integer.parseInt(common.getMonth()));
		// Must be set before the grid first draws, since getView reads parentId when it registers
		// cells.
		adapter.setParentId(monthView.getId());
		gridView.setAdapter(adapter);
		gridView.setChoiceMode(choiceMode);
		gridView.setLayoutParams(adapter.getGridLayoutParams());

		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		showTip("\u8bf7\u9009\u62e9\u5165\u4f4f\u65e5\u671f!");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * 
	 * @param rawDatas
	 *            the datasource
	 * */
	private ArrayList<ArrayList<DateEntity>> groupByMonth(ArrayList<DateEntity> rawDatas) {
		ArrayList<ArrayList<DateEntity>> monthes = new ArrayList<ArrayList<DateEntity>>();
		// extract data
		DateEntity ev = null;
		// temp list hold data belong the same month
		ArrayList<DateEntity> monthCol = null;
		String monthTemp = "";
		// Starts a new group whenever the month string changes, so input must be sorted; a month
		// that reappears later forms a second group. Empty input gives an empty list.
		for (int i = 0; i < rawDatas.size(); i++) {
			ev = rawDatas.get(i);
			if (!ev.getMonth().equals(monthTemp)) {
				monthTemp = ev.getMonth();
				monthCol = new ArrayList<DateEntity>();
				monthes.add(monthCol);
			}

			if (monthCol != null) {
				monthCol.add(ev);
			}
		}

		return monthes;
	}

	/**
	 * 
	 * @param datas
	 *            the json datasource
	 * */
	private ArrayList<ArrayList<DateEntity>> parseCalendarJson(String datas) {
		ArrayList<ArrayList<DateEntity>> arrayLists = new ArrayList<ArrayList<DateEntity>>();
		try {
			JSONObject json = new JSONObject(datas);
			int iStatus = json.getInt("status");
			if (iStatus == 0) {
				JSONObject result = json.getJSONObject("result");
				JSONArray jsonArray = result.getJSONArray("calendarList");

				// extract data
				DateEntity ev = null;
				// temp list hold data belong the same month
				ArrayList<DateEntity> monthCol = null;
				String monthTemp = "";
				for (int i = 0; i < jsonArray.length(); i++) {
					ev = DateEntity.fromJson(jsonArray.getJSONObject(i));
					Logger.d("------sss-------", ev.getMonth() + "   ====");
					if (!ev.getMonth().equals(monthTemp)) {
						monthTemp = ev.getMonth();
						monthCol = new ArrayList<DateEntity>();
						arrayLists.add(monthCol);
					}

					if (monthCol != null) {
						monthCol.add(ev);
					}
				}
			} else {
				Logger.i("message=" + json.getString("message") + " errorcode=" + json.getInt("errorcode"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayLists;
	}

	/**
	 * this is a common listener for all gridview(monthview)\u2019s item click event
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// get data holder
		CalendarAdapter.DayViewHolder viewHolder = (CalendarAdapter.DayViewHolder) view.getTag();

		// Mode 1 returns the tapped date at once. Synthetic clicks (id -1) are ignored.
		if (choiceMode == 1) {
			// 单选选中
			if (id != -1) {
				// Tapping a different month clears the previously selected cell first.
				if (selectedMonth != 0 && selectedMonth != viewHolder.month) {
					if (selectedDate != null) {
						deselectDate(selectedDate);
					}
				}
				selectedMonth = viewHolder.month;

				selectedDate = viewHolder.dateEntity.getDate();
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("usedate", selectedDate);
				intent.putExtras(b);
				this.setResult(RESULT_OK, intent);
				onBackPressed();
				Logger.i("==============单选选择的日期==============");
				Logger.i("selectedSingleDate :" + selectedDate);
			}
		} else if (choiceMode == 2) {
			// 多选选中
			if (id == -1) {
				Logger.i("============111111111111=====");
			} else if (id == -2) {
				Logger.i("=============2222222222222222============");
			} else {
				Logger.i("=============333333333333============");
				// Real taps carry id = position, never negative. clickCells and deselectDate pass
				// -1, so only real taps reach handleDateClick and the range logic cannot re-enter
				// itself.
				handleDateClick(viewHolder);
			}
			// 根据选中状态更新 selectedDates
			if (viewHolder.selected) {
				selectedDates.add(viewHolder.dateEntity);
			} else {
				selectedDates.remove(viewHolder.dateEntity);
			}

			// Zero for a plain real tap, or once every synthetic click of a range has been counted
			// off. With two or more dates the page finishes, returning the list under "usedate".
			if (pendingSkips == 0) {
				Logger.i("==============多选选择的日期==============");
				if(selectedDates.size() == 1)
					showTip("请选择离店日期!");
				for (DateEntity entity : selectedDates) {
					Logger.i("=========2222222222222222==========");
					System.out.println("selected :" + entity.getDate());
				}
				if (selectedDates.size() > 1) {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putParcelableArrayList("usedate", selectedDates);
					b.putString("from_page", PageNames.PAGE_CALENDAR);
					intent.putExtras(b);
					this.setResult(RESULT_OK, intent);
					onBackPressed();

				}

			} else {
				Logger.i("=======sssss=======多选选择的日期==============");

				pendingSkips--;
			}
			Logger.i("====888=====多选选择的日期==============" + selectedDates.size());
		}
	}

	/**
	 * With neither date set, a tap sets the start. With only a start, an earlier tap is undone, a
	 * tap on the same day clears the start and a later tap selects the range. With both set,
	 * tapping the start or the end shrinks the range back to one end; other taps change nothing
	 * here.
	 */
	public void handleDateClick(CalendarAdapter.DayViewHolder viewHolder) {

		try {
			Date date = dateFormat.parse(viewHolder.dateEntity.getDate());
			if (startDate == null && endDate == null) {
				// click add startDate
				startDate = date;

			} else if (startDate != null && endDate != null) {
				// alter an existing seletion

				if (startDate.compareTo(date) == 0) {// 选中的是开始时间
					// unselect the startDate

					CalendarState.getInstance().setRangeSelected(false);
					// Walks back from endDate, toggling the cells strictly between. The old end
					// then becomes the only start.
					selectRange(-1, endDate, date);
					startDate = endDate;
					endDate = null;
				} else if (endDate.compareTo(date) == 0) { // 选中的是结束时间
					// unselect the endDate
					CalendarState.getInstance().setRangeSelected(false);
					selectRange(1, startDate, date); // from startDate to endDate
														// auto click
					endDate = null;
				}
			} else if (startDate != null && endDate == null) {
				// close range startDate
				CalendarState states = CalendarState.getInstance();
				// A result above zero means the tap is earlier than the start, so that cell is
				// clicked again to undo its toggle.
				int result = startDate.compareTo(date);
				if (result > 0) {
					// 此日期早于已选日期时无效点击
					deselectDate(viewHolder.dateEntity.getDate());
				} else {
					if (result == 0) {
						// 选择同一个day两次,则清除之前的选择
						startDate = null;
					} else if (result < 0) {
						// the normal seletion

						// select cells,then set the endDate
						if (selectRange(1, startDate, date)) {
							// endDate is set only if every day between is bookable; otherwise
							// selectRange has already undone the tap.
							endDate = date;
							states.setRangeSelected(true);
							// set range and start/end datas
							String[] rangeDates = states.getRangeDates();
							// Stored in the same unpadded format that the viewEntityMap keys use.
							rangeDates[0] = dateFormat.format(startDate);
							rangeDates[1] = dateFormat.format(endDate);
						}
					}

				}

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * clicks the cells lying between two dates
	 * 
	 * @param step
	 *            date step,positive is ascending
	 * @param startDate
	 *            start date
	 * */
	public boolean selectRange(int step, Date startDate, Date endDate) {

		// Visits only the days strictly between the two dates: from day 1 to day 4 with step 1 it
		// checks days 2 and 3. The loop ends only when stepping reaches endDate, so step must
		// point toward it. Every visited day needs a viewEntityMap entry.
		Calendar startDateR = Calendar.getInstance();
		startDateR.setTime(startDate);
		Calendar endNextDate = Calendar.getInstance();
		endNextDate.setTime(endDate);
		WeakHashMap<String, DayViewEntity> viewEntities = new WeakHashMap<String, DayViewEntity>();
		// Holds the keys strongly so that no entry is dropped before the cells are clicked.
		ArrayList<String> keys = new ArrayList<String>();
		while (true) {

			// add step
			startDateR.add(Calendar.DAY_OF_YEAR, step);

			// test end condition
			if (startDateR.compareTo(endNextDate) == 0) {
				break;

			}

			// get dates between
			String date = dateFormat.format(startDateR.getTime());

			DayViewEntity viewEntity = viewEntityMap.get(date);

			// save to temp
			viewEntities.put(date, viewEntity);
			keys.add(date);

			// One unbookable day (price "-1" or stock "0") rejects the whole range. Nothing
			// between is clicked, the tapped cell is toggled back and false is returned.
			if (viewEntity.getDateEntity().getSalePrice().equals("-1") || viewEntity.getDateEntity().getStock().equals("0")) {
				Toast.makeText(this, R.string.wrong_selecting_tips, Toast.LENGTH_SHORT).show();
				return deselectDate(dateFormat.format(endDate.getTime()));
			}
		}
		// clicks real cells
		boolean clicked = clickCells(viewEntities);
		keys.clear();
		return clicked;

	}

	/**
	 * just like user selections
	 * */
	public boolean clickCells(WeakHashMap<String, DayViewEntity> viewEntities) {

		Set<String> dates = viewEntities.keySet();
		// Must equal the number of performItemClick calls that follow so that onItemClick's
		// countdown returns to zero.
		pendingSkips = dates.size();

		for (Iterator<String> iter = dates.iterator(); iter.hasNext();) {
			DayViewEntity entity = viewEntities.get(iter.next());
			if (entity.getParentId() != -1) {
				CustomGridView gridView = (CustomGridView) findViewById(entity.getParentId()).findViewById(
						R.id.grvCalender);
				int pos = entity.getChildPosition();

				// getChildAt takes a child index, which matches the adapter position only while
				// the grid's first visible item is position 0.
				View view = gridView.getChildAt(pos);
				
				// perform the normal click event,the view hold all params
				// needed in this event
				gridView.performItemClick(view, pos, -1);

			}

		}

		return true;
	}

	/***
	 * @param date
	 *            specific a date
	 * @return the operation state.
	 * */
	public boolean deselectDate(String date) {

		// The date must already be registered by the adapter or this throws. Always returns false,
		// so selectRange reports failure.
		DayViewEntity dayViewEntity = viewEntityMap.get(date);
		if (dayViewEntity.getParentId() != -1) {
			// clicks virtual cells
			CustomGridView gridView = (CustomGridView) findViewById(dayViewEntity.getParentId()).findViewById(
					R.id.grvCalender);

			int pos = dayViewEntity.getChildPosition();
			View view = gridView.getChildAt(pos);
			gridView.performItemClick(view, pos, -1);
		}
		return false;

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops the singleton so the next calendar starts with no range and no mode.
		CalendarState.getInstance().reset();
	}
}
