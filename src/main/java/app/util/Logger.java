package app.util;

import android.util.Log;

import com.talsalix.travel.ui.AppConstants;

/**
 * The app's log: every call writes to logcat when AppConstants.DEBUG is on, and nothing otherwise.
 * Callers name the same two writes (tagged and untagged) in several ways.
 */
public final class Logger {
	private static final String DEFAULT_TAG = "travel";

	private Logger() {
	}

	public static void log(String tag, Object msg) {
		if (AppConstants.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void log(String msg) {
		log(DEFAULT_TAG, msg);
	}

	public static void debug(String tag, String msg) {
		log(tag, msg);
	}

	public static void debug(String msg) {
		log(DEFAULT_TAG, msg);
	}

	public static void d(String tag, String msg) {
		log(tag, msg);
	}

	public static void logTagged(String tag, String msg) {
		log(tag, msg);
	}

	public static void logWithTag(String tag, String msg) {
		log(tag, msg);
	}

	public static void i(String msg) {
		log(DEFAULT_TAG, msg);
	}

	public static void info(String msg) {
		log(DEFAULT_TAG, msg);
	}

	public static void print(String msg) {
		log(DEFAULT_TAG, msg);
	}

	public static void logMessage(String msg) {
		log(DEFAULT_TAG, msg);
	}

	public static void error(String msg) {
		if (AppConstants.DEBUG) {
			Log.e(DEFAULT_TAG, msg);
		}
	}
}
