// Stand-in for the AMap location SDK's error of a fix: code 0 means a good fix.
package com.amap.api.location;

public class AMapLocException {
	private final int errorCode;
	private final String errorMessage;

	public AMapLocException(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
