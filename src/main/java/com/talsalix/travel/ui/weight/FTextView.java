/*
 * Text view that applies the app font through FontUtils straight after each superclass
 * constructor, so a label built in code and one inflated from XML look the same.
 */
package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.FontUtils;

/** TextView in the app's font (FontUtils). */
public class FTextView extends TextView {

	public FTextView(Context context) {
		super(context);
		FontUtils.applyFontToTextView(this);
	}

	public FTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontUtils.applyFontToTextView(this);
	}

	public FTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontUtils.applyFontToTextView(this);
	}
}
