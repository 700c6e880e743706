/*
 * Text input view that applies the app font through FontUtils straight after each superclass
 * constructor, so a field built in code and one inflated from XML look the same.
 */
package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.util.FontUtils;

/** EditText in the app's font (FontUtils). */
public class FEditText extends EditText {

	public FEditText(Context context) {
		super(context);
		FontUtils.applyFontToTextView(this);
	}

	public FEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontUtils.applyFontToTextView(this);
	}

	public FEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontUtils.applyFontToTextView(this);
	}
}
