/*
 * Builds the 49-cell month grid for a calendar GridView: a row of weekday headings followed by six
 * rows of days. initMonth, called once from the five-argument constructor, fills cellTexts with
 * trailing days of the previous month, this month's days and leading days of the next month, and
 * works out today's cell and the row count. getView styles each cell from those indices and
 * matches this month's cells to the dateEntities list by position. Each matched cell is registered
 * in the shared viewEntityMap by its date, so the hosting activity can later find and click it.
 */
package com.talsalix.travel.ui.calendar;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.Logger;

import com.talsalix.travel.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 一个月的日期表格的 Adapter，包含了这个月每一天的数据
 * 
 * */
public class CalendarAdapter extends BaseAdapter {
	// \u8981\u663e\u793a\u7684\u65e5\u671f\u7684\u5e74\uff0c\u6708\uff0c\u53ca\u7531\u6b64\u8ba1\u7b97\u5f97\u6765\u7684\u5929\u6570\uff0c\u6bcf\u884c\u7684\u5929\u6570
	private int month, daysOfMonth, lastMonthDays, dayStartIndex, parentId;
	/**
	 * The pattern has no zero padding, so each part of today's date compares equal to
	 * String.valueOf of an int (March 5 gives "3" and "5").
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

	/**
	 * todayIndex stays -1 when today is not in this month. rowCount counts the heading row plus
	 * six week rows, and initMonth can lower it to 6.
	 */
	private int firstWeekday, todayIndex = -1, rowCount = 7;
	/**
	 * 49 cells are 7 weekday headings plus 6 weeks of 7 days.
	 */
	private String[] cellTexts = new String[49];
	// 对当前日期位置的修正值
	private int indexFixer = 0;
	private boolean fixerDone = false, leapYear;
	// 今天的日期
	private String today = dateFormat.format(new Date());
	private String todayYear = today.split("-")[0];
	private String todayMonth = today.split("-")[1];
	private String todayDay = today.split("-")[2];

	private AbsListView.LayoutParams cellLayoutParams, headerLayoutParams = new AbsListView.LayoutParams(
			AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
	private Activity activity;
	private ArrayList<DateEntity> dateEntities;
	private HashMap<String, DayViewEntity> viewEntityMap;

	/**
	 * Only converts the 70dp cell height to pixels for this screen. It leaves activity and the
	 * data fields unset, which getView and initMonth both need.
	 */
	public CalendarAdapter(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		cellLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, dm));
	}

	public CalendarAdapter(Activity activity, ArrayList<DateEntity> dateEntities,
			HashMap<String, DayViewEntity> viewEntityMap, int year, int month) {

		this(activity);

		// activity has to be set before initMonth, because initMonth reads the weekday names from
		// its resources.
		this.activity = activity;
		this.dateEntities = dateEntities;
		this.viewEntityMap = viewEntityMap;
		this.month = month;

		this.initMonth(year, month);

	}

	private void initMonth(int year, int month) {
		CalendarUtils utils = new CalendarUtils();
		// \u62ff\u5230\u672c\u6708\u5929\u6570\u3001\u7b2c\u4e00\u5929\u662f\u661f\u671f\u51e0\u3001\u4e0a\u4e2a\u6708\u7684\u5929\u6570
		leapYear = utils.isLeapYear(year);
		daysOfMonth = utils.getDaysOfMonth(leapYear, month);
		firstWeekday = utils.getFirstWeekday(year, month);
		lastMonthDays = utils.getDaysOfMonth(leapYear, month - 1);
		Logger.i("isLeapyear=" + leapYear + " daysOfMonth=" + daysOfMonth + " weekdayOfMonth=" + firstWeekday
				+ " lastDaysOfMonth=" + lastMonthDays);

		int indexTemp = 1;

		// Row 0 holds the headings, so the 1st of the month sits at 7 plus its weekday column.
		// Column 0 is Sunday, as returned by CalendarUtils.getFirstWeekday.
		dayStartIndex = 7 + firstWeekday;

		// Chosen so that lastDay + i gives the previous month's day numbers ending at
		// lastMonthDays. With firstWeekday 3 and a 30-day previous month, dayStartIndex is 10 and
		// lastDay is 21, so cells 7, 8 and 9 show 28, 29 and 30.
		int lastDay = lastMonthDays - dayStartIndex + 1;
		String[] week = activity.getResources().getStringArray(R.array.weekday_name);

		for (int i = 0; i < cellTexts.length; i++) {

			if (i < 7) {
				cellTexts[i] = week[i];

			} else if (7 <= i && i < dayStartIndex) {

				cellTexts[i] = String.valueOf(lastDay + i);
			} else if (dayStartIndex <= i && i < dayStartIndex + daysOfMonth) {

				// nomal days
				String text = String.valueOf(i - dayStartIndex + 1);
				cellTexts[i] = String.valueOf(text);

				// whether the day is today
				if (todayYear.equals(String.valueOf(year)) && (todayMonth.equals(String.valueOf(month)))
						&& todayDay.equals(text)) {
					// Set only when year, month and day all match today.
					todayIndex = i;
				}

			} else {
				cellTexts[i] = String.valueOf(indexTemp);
				indexTemp++;

				// decide how many rows to split
				if (rowCount == 7 && 49 - i >= 7) {
					rowCount = 6;
				}
			}

		}

	}

	@Override
	public int getCount() {
		return cellTexts.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Cells tapped by the user report their position (7 or more for day cells) as the id. The
		// activity's own performItemClick calls pass -1, and onItemClick uses that to tell them
		// apart.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DayViewHolder viewHolder;

		DateEntity dateEntity = null;
		if (convertView == null) {

			convertView = View.inflate(activity, R.layout.calender_item_date, null);
			viewHolder = new DayViewHolder();
			viewHolder.layout = (CheckableRelativeLayout) convertView.findViewById(R.id.rlyDate);
			viewHolder.holidayLabel = (TextView) convertView.findViewById(R.id.txvHolidayLabel);
			viewHolder.cellBackground = (RelativeLayout) convertView.findViewById(R.id.rlyBaground);
			viewHolder.dayLabel = (TextView) convertView.findViewById(R.id.txvDay);
			viewHolder.priceLabel = (TextView) convertView.findViewById(R.id.txvPrice);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (DayViewHolder) convertView.getTag();
		}

		viewHolder.position = position;

		// /////// \u5f00\u59cb\u8d4b\u503c\uff0c\u663e\u793a
		viewHolder.layout.setLayoutParams(cellLayoutParams);
		// Views are recycled, so every property that a branch below may change is reset here
		// first. Otherwise a reused cell would keep the previous cell's colour, label or
		// visibility.
		viewHolder.layout.setActivated(false);
		viewHolder.layout.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
		viewHolder.layout.setVisibility(View.VISIBLE);
		viewHolder.cellBackground.setBackgroundDrawable(null);
		viewHolder.dayLabel.setText(cellTexts[position]);
		viewHolder.dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

		viewHolder.holidayLabel.setVisibility(View.GONE);
		viewHolder.priceLabel.setVisibility(View.GONE);

		viewHolder.holiday = false;// reset the holiday flag
		// titles and dates
		if (position < 7) {
			// Heading cells use wrap_content height and a smaller font instead of the 70dp
			// day-cell height.
			viewHolder.layout.setBackgroundColor(activity.getResources().getColor(R.color.color_bg_title_ffcccccc));

			// Columns 0 and 6 are the first and last weekday columns.
			if ((position == 0 || position == 6)) {
				viewHolder.dayLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ffff3b87));
			} else {
				viewHolder.dayLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ff333333));
			}

			viewHolder.layout.setLayoutParams(headerLayoutParams);
			viewHolder.dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		} else if (7 <= position && position < dayStartIndex) {

			// 上个月的日期 灰色
			viewHolder.dayLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ff999999));
		} else if (dayStartIndex <= position && position < daysOfMonth + dayStartIndex) {

			// normal vadates
			boolean previous = position < todayIndex;
			// A day before today cannot be picked. When today is not in this month, todayIndex is
			// -1 and no day counts as earlier.
			viewHolder.layout.setActivated(!previous);
			viewHolder.dayLabel.setTextColor(previous ? activity.getResources().getColor(R.color.color_word_ff999999)
					: activity.getResources().getColor(R.color.color_word_ff333333));

			// the data index is counted from today when today is in this month
			int dataIndex = -1;
			if (todayIndex != -1) {
				// When today is in this month, the data list is taken to begin at today, shifted
				// by indexFixer. Position todayIndex maps to index indexFixer.
				dataIndex = position - todayIndex + indexFixer;
				viewHolder.dayNumber = position - dayStartIndex + 1;
			} else {
				// nomral cases

				dataIndex = position - dayStartIndex;
				// Otherwise the list is taken to begin at the 1st, so position dayStartIndex maps
				// to index 0.
				viewHolder.dayNumber = dataIndex + 1;
			}

			// Cells with no matching entry, before the list starts or past its end, are greyed and
			// not activated.
			if (dataIndex >= 0 && dataIndex < dateEntities.size()) {
				dateEntity = dateEntities.get(dataIndex);

				if (todayIndex != -1 && !fixerDone) {

					// Runs once per adapter, on the first cell that finds data. With indexFixer
					// still 0, that is usually today's cell. If today is the 10th and the first
					// entry is the 8th, indexFixer is 2, and today reads entry 2.
					fixerDone = true;
					// offset between today and the day of the first data entry
					indexFixer = Integer.parseInt(todayDay) - Integer.parseInt(dateEntity.getDay());
					Logger.i("indexFixer = " + indexFixer);
					// The first entry comes after today, so today's own cell gets no data. It is
					// shown greyed and labelled as today.
					if (indexFixer < 0) {
						viewHolder.layout.setActivated(false);
						viewHolder.dayLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ff999999));
						viewHolder.dayLabel.setText(R.string.today);
						viewHolder.dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

						dateEntity = null;
					} else {
						// Re-indexes this cell with the new offset. Later cells get the offset
						// directly through the formula above.
						dataIndex += indexFixer;
						if (dataIndex < dateEntities.size()) {
							dateEntity = dateEntities.get(dataIndex);
							viewHolder.dateEntity = dateEntity;
						} else {
							dateEntity = null;
							viewHolder.layout.setActivated(false);
							viewHolder.dayLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ff999999));
						}
					}

				} else {
					viewHolder.dateEntity = dateEntity;

				}
			} else {
				// \u65e5\u671f\u4e0d\u5728\u6570\u636e\u4e2d
				viewHolder.layout.setActivated(false);
				viewHolder.dayLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ff999999));
			}

			if (dateEntity != null && !TextUtils.isEmpty((dateEntity.getDay()))
					&& (viewHolder.dayNumber == Integer.parseInt(dateEntities.get(dataIndex).getDay()))) {

				// Registers the cell under its date so the activity can click it by date. This
				// requires the entity's day to equal the cell's day number. parentId is 0 unless
				// setParentId is called, and only -1 skips registration.
				if (parentId != -1) {
					DayViewEntity dayViewEntity = new DayViewEntity();
					dayViewEntity.setChildPosition(position);
					dayViewEntity.setParentId(parentId);
					dayViewEntity.setDateEntity(dateEntity);
					viewEntityMap.put(dateEntity.getDate(), dayViewEntity);
				}

				// holiday showing
				if (dateEntity.getIsFestival().equals("1")) {
					viewHolder.holidayLabel.setVisibility(View.VISIBLE);
					viewHolder.holiday = true;
				}

				// update label
				if (!TextUtils.isEmpty(dateEntity.getFestival())) {
					viewHolder.dayLabel.setText(dateEntity.getFestival());

					// A festival name replaces the day number. Two characters are drawn at 14sp,
					// three at 10sp, and any other length keeps 18sp.
					if (dateEntity.getFestival().length() == 2) {
						viewHolder.dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					} else if (dateEntity.getFestival().length() == 3) {
						viewHolder.dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					}
				} else if (position == todayIndex) {
					viewHolder.dayLabel.setText(R.string.today);
					viewHolder.dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}

				// price showing
				String salePrice = dateEntity.getStatus();
				// Only status "1" leaves the cell bookable and shows its price. Every other status
				// greys and deactivates the cell.
				if (salePrice.equals("1")) {
					viewHolder.priceLabel.setVisibility(View.VISIBLE);
					viewHolder.priceLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ffff3b87));
					// When isEmptyString is true, the sale price is shown as it is. Otherwise a
					// fixed prefix character and a trailing space are added.
					if (AppUtils.isEmptyString(dateEntity.getSalePrice())) {
						viewHolder.priceLabel.setText(dateEntity.getSalePrice());
					} else {
						viewHolder.priceLabel.setText("\uffe5" + dateEntity.getSalePrice() + " ");
					}
				} else {

					// the date whether is not in range of book
					viewHolder.layout.setActivated(false);
					viewHolder.dayLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ff999999));

					// Only status "0" adds the sold-out text. Other statuses just disable the
					// cell.
					if (!salePrice.equals("-1") && salePrice.equals("0")) {
						// 售罄
						viewHolder.priceLabel.setVisibility(View.VISIBLE);
						viewHolder.priceLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ff999999));
						viewHolder.priceLabel.setText(R.string.sold_out);
					}
				}

			}
		} else {
			// out of screen date
			if (rowCount == 6 && position >= 42) {

				// INVISIBLE rather than GONE, so the hidden last row still keeps its grid slots.
				viewHolder.layout.setVisibility(View.INVISIBLE);

			} else {
				viewHolder.dayLabel.setTextColor(activity.getResources().getColor(R.color.color_word_ff999999));
			}

		}

		return convertView;
	}

	/**
	 * Stored as the cell view's tag. The activity reads dateEntity, month and selected from it in
	 * onItemClick.
	 */
	public class DayViewHolder {
		public int position;
		public int dayNumber = -1;
		public int month = CalendarAdapter.this.month;
		public boolean selected = false;
		public DateEntity dateEntity;
		public CheckableRelativeLayout layout;
		public RelativeLayout cellBackground;
		public TextView holidayLabel;
		public TextView dayLabel;
		public boolean holiday = false;
		public TextView priceLabel;

		@Override
		public String toString() {
			return "position=" + position + " month=" + month + " day=" + dayNumber;
		}
	}

	public LinearLayout.LayoutParams getGridLayoutParams() {

		// Every row is counted at the day-cell height, including the heading row, which actually
		// wraps its content.
		int height = cellLayoutParams.height * rowCount;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(headerLayoutParams.width, height);
		return params;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
}
