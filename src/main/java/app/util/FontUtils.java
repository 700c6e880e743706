/*
 * Applies one bundled typeface from the app's assets to text views, buttons and paints. Each apply
 * method replaces the typeface only when it is null or has NORMAL style, so bold or italic text
 * keeps its own font. getDefaultFont loads the asset on first use and caches it in a static field,
 * synchronized so concurrent first calls load it once.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

public class FontUtils {
	private static Typeface defaultFont;
	private static Typeface fallbackFont;
	private static Typeface altFont;
	private static Typeface otherFont;
	
	/**
	 * Apply font to {@link TextView} text.
	 * 
	 * @param textView
	 */
	public static void applyFontToTextView(TextView textView) {
		if (textView.getTypeface() == null) {
			textView.setTypeface(getDefaultFont(textView.getContext()));
		} else {
			int style = textView.getTypeface().getStyle();
			switch (style) {
			case Typeface.NORMAL:
				textView.setTypeface(getDefaultFont(textView.getContext()));
				break;
			default:
				break;

			}
		}
	}
	
	/**
	 * Apply font to {@link Button} text.
	 * 
	 * @param button
	 */
	public static void applyFontToButton(Button button) {
		if (button.getTypeface() == null) {
			button.setTypeface(getDefaultFont(button.getContext()));
		} else {
			int style = button.getTypeface().getStyle();
			switch (style) {
			case Typeface.NORMAL:
				button.setTypeface(getDefaultFont(button.getContext()));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Apply font to {@link Paint} text.
	 * 
	 * @param context
	 * @param paint
	 */
	public static void applyFontToPaint(Context context, Paint paint) {
		if (paint.getTypeface() == null) {
			paint.setTypeface(getDefaultFont(context));
		} else {
			int style = paint.getTypeface().getStyle();
			switch (style) {
			case Typeface.NORMAL:
				paint.setTypeface(getDefaultFont(context));
				break;
			default:
				break;
			}
		}
	}
	
	public static synchronized Typeface getDefaultFont(Context context) {
		if (defaultFont == null) {
			defaultFont = loadFont(context.getAssets(), "font/FZLTQMGBK.TTF");
		}
		return defaultFont;
	}
	
	private static Typeface loadFont(AssetManager assets, String path) {
		Typeface font;
		try {
			// If the asset cannot be loaded Typeface.DEFAULT comes back, and getDefaultFont caches
			// it like the real font, so the load is not retried while the process lives.
			font = Typeface.createFromAsset(assets, path);
		} catch (Exception e) {
			font = Typeface.DEFAULT;
		}
		return font;
	}
}
