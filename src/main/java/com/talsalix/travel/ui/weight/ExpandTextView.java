package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

/**
 * Text that shows its first MAX_COLLAPSED_LINES lines with a toggle under it (layout
 * text_expand_item: a TextView expandable_text and a TextView expand_collapse). The toggle opens
 * the whole text and closes it again, animating the height and fading the text in from
 * animationStartValue. The toggle only shows when the text is longer than the collapsed lines.
 */
public class ExpandTextView extends LinearLayout implements View.OnClickListener {
	static final int MAX_COLLAPSED_LINES = 4;
	static final int ANIMATION_MS = 300;

	TextView textView;
	TextView toggleView;
	/** Height of this view below the text, measured when collapsed (ExpandHeightCalculator). */
	int textBottomMargin;
	float animationStartValue = 0.7f;

	private boolean collapsed = true;
	private boolean relayout;
	private int collapsedHeight;
	private int fullTextHeight;

	public ExpandTextView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		textView = (TextView) findViewById(R.id.expandable_text);
		toggleView = (TextView) findViewById(R.id.expand_collapse);
		toggleView.setOnClickListener(this);
	}

	public void setText(String text) {
		relayout = true;
		textView.setText(text);
		requestLayout();
	}

	static void applyStartValue(TextView view, float alpha) {
		view.setAlpha(alpha);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!relayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		toggleView.setVisibility(View.GONE);
		textView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
			return;
		}
		fullTextHeight = textView.getMeasuredHeight();
		if (collapsed) {
			textView.setMaxLines(MAX_COLLAPSED_LINES);
		}
		toggleView.setText(collapsed ? "展开" : "收起");
		toggleView.setVisibility(View.VISIBLE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (collapsed) {
			post(new ExpandHeightCalculator(this));
			collapsedHeight = getMeasuredHeight();
		}
	}

	@Override
	public void onClick(View v) {
		collapsed = !collapsed;
		toggleView.setText(collapsed ? "展开" : "收起");
		final int startHeight = getHeight();
		final int endHeight = collapsed ? collapsedHeight : fullTextHeight + textBottomMargin;
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				int height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
				textView.setMaxHeight(height - textBottomMargin);
				textView.setAlpha(animationStartValue + (1 - animationStartValue) * interpolatedTime);
				getLayoutParams().height = height;
				requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration(ANIMATION_MS);
		animation.setAnimationListener(new ExpandAnimationListener(this));
		clearAnimation();
		startAnimation(animation);
	}
}
