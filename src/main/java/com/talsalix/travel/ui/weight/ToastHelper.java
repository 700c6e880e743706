package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.widget.Toast;

/** The app's toasts. */
public class ToastHelper {

	/**
	 * A toast of text for duration (Toast.LENGTH_SHORT or LENGTH_LONG). style: every caller passes
	 * 0, the plain system toast, the only style there is.
	 */
	public static Toast makeToast(Context context, String text, int style, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
