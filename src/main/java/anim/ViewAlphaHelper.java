package anim;

import android.view.View;

/**
 * Fades a title bar in as the page scrolls: sets the view's alpha (0 clear, 1 opaque).
 */
public final class ViewAlphaHelper {

	private ViewAlphaHelper() {
	}

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	public static void applyAlpha(View view, float alpha) {
		setAlpha(view, alpha);
	}

	public static void setViewAlpha(View view, float alpha) {
		setAlpha(view, alpha);
	}
}
