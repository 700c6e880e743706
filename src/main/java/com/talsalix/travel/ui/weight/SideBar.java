/*
 * Vertical index bar that splits its height evenly among 27 labels, draws the touched one
 * highlighted and turns each touch into a label index. A press or drag reports a label only when
 * the index changes, and lifting or cancelling clears the highlight and hides the preview text
 * view.
 */
package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Column of index letters ("#" for the hot cities, then A to Z). Touching or dragging over a letter
 * reports it to the LetterSelectListener and shows it in the text view given by setTextView; the
 * text view hides again when the finger lifts.
 */
public class SideBar extends View {
	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterSelectListener listener;
	private TextView textView;
	private int selected = -1;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(LetterSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets an equal slice of the height; a 540 px bar gives 20 px rows, and the
		// text size is 16 px unless the bar is narrower than 20 px.
		float rowHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selected ? Color.rgb(0x00, 0x88, 0xdd) : Color.DKGRAY);
			// The baseline sits 20% of a row above the row's bottom edge; with 20 px rows, label 0
			// is drawn at y 16 and label 1 at y 36.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch height picks the row by the same even split; y 50 on a 540 px bar gives 50 /
		// 540 × 27 = 2.5, cut to index 2, label "B".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		int action = event.getActionMasked();
		// Lift and cancel are tested before the index, so a finger released outside the bar still
		// clears the highlight.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			selected = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (index != selected && index >= 0 && index < LETTERS.length) {
			selected = index;
			if (listener != null) {
				listener.onLetterSelected(LETTERS[index]);
			}
			if (textView != null) {
				textView.setText(LETTERS[index]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		// The view is redrawn after every event, and returning true keeps the following move and
		// up events of the gesture coming here.
		invalidate();
		return true;
	}

	public interface LetterSelectListener {
		void onLetterSelected(String letter);
	}
}
