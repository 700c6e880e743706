// Stand-in for the AMap location SDK's fix: a Location with the place's city, district, road and
// address, and the error of the fix (code 0 = good).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String city = "";
	private String district = "";
	private String road = "";
	private AMapLocException exception = new AMapLocException(0, "");

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	public String getAddress() {
		return city + district + road;
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public void setAMapException(AMapLocException exception) {
		this.exception = exception;
	}
}
