package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size as the backend's "Pixels" parameter expects it: width and height in pixels, "720*1280".
 */
public final class ScreenUtil {

	private ScreenUtil() {
	}

	public static String getPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public static String getScreenPixels(Context context) {
		return getPixels(context);
	}

	public static String getScreenSize(Activity activity) {
		return getPixels(activity);
	}
}
