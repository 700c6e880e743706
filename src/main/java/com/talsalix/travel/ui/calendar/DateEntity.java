/*
 * Holds one calendar day: its date text, festival fields, sale price, stock and status, all as
 * strings, plus year, month and day split out of the date. Instances are built from JSON through
 * fromJson or listFromJson and travel between screens as Parcelable; CalenderActivity groups them
 * by month and reads price and stock to refuse ranges over unavailable days.
 */
package com.talsalix.travel.ui.calendar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日期实体
 */
public class DateEntity implements Parcelable {
	private String date;
	private String festival;
	private String isFestival;
	private String salePrice;
	private String stock;
	private String status;
	private String year;
	private String month;
	private String day;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
		// The date splits on "-" into year, month and day in that order, as in "yyyy-M-d" text;
		// fewer than three parts throws ArrayIndexOutOfBoundsException, and null or empty text
		// leaves the old parts in place.
		if (!TextUtils.isEmpty(date)) {
			String[] arr = date.split("-");
			this.setDay(arr[2]);
			this.setMonth(arr[1]);
			this.setYear(arr[0]);
		}
	}

	public String getIsFestival() {
		return isFestival;
	}

	public void setIsFestival(String isFestival) {
		this.isFestival = isFestival;
	}

	public String getFestival() {
		return festival;
	}

	public void setFestival(String festival) {
		this.festival = festival;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public DateEntity() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses this creator to rebuild instances read from a Parcel.
	 */
	public static final Parcelable.Creator<DateEntity> CREATOR = new DateEntityCreator();

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// The write order must match the reads in the Parcel constructor exactly, since Parcel
		// values carry no names.
		dest.writeString(date);
		dest.writeString(festival);
		dest.writeString(isFestival);
		dest.writeString(salePrice);
		dest.writeString(stock);
		dest.writeString(status);
		dest.writeString(year);
		dest.writeString(month);
		dest.writeString(day);
	}

	// 创建数据结构原形，用于解析生成
	public DateEntity(Parcel in) {
		try {
			date = in.readString();
			festival = in.readString();
			isFestival = in.readString();
			salePrice = in.readString();
			stock = in.readString();
			status = in.readString();
			// year, month and day are read directly rather than through setDate, so they come back
			// exactly as written.
			year = in.readString();
			month = in.readString();
			day = in.readString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static DateEntity fromJson(JSONObject json) {
		DateEntity model = new DateEntity();
		try {
			// A missing key leaves only that field null. The date is set first, so year, month
			// and day exist whenever "date" does.
			model.setDate(json.optString("date", null));
			model.setIsFestival(json.optString("isFestival", null));
			model.setFestival(json.optString("festival", null));
			model.setSalePrice(json.optString("salePrice", null));
			model.setStock(json.optString("stock", null));
			model.setStatus(json.optString("status", null));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return model;
	}

	public static ArrayList<DateEntity> listFromJson(JSONArray array) {
		ArrayList<DateEntity> list = new ArrayList<DateEntity>();
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				// optJSONObject gives null for an entry that is not an object; such entries are
				// skipped. A null or empty array gives an empty list.
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					list.add(fromJson(item));
				}
			}
		}
		return list;
	}

	@Override
	public String toString() {
		// Lists all nine fields, including the derived year, month and day.
		return "date=" + date + " isFestival=" + isFestival + " festival=" + festival + " salePrice=" + salePrice
				+ " stock=" + stock + " status=" + status + " year=" + year + " month=" + month + " day=" + day;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
