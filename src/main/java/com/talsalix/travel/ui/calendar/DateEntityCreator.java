/*
 * A Parcelable creator that rebuilds a DateEntity from a parcel and makes typed DateEntity arrays.
 * Both overrides delegate to the public helpers.
 */
package com.talsalix.travel.ui.calendar;

import android.os.Parcel;
import android.os.Parcelable;

class DateEntityCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return createEntity(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createEntityArray(size);
	}

	public DateEntity[] createEntityArray(int size) {
		return new DateEntity[size];
	}

	public DateEntity createEntity(Parcel in) {
		return new DateEntity(in);
	}

}
