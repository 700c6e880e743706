/*
 * Image view that draws its picture inside a rounded-corner clip the size of the whole view, with
 * a fixed corner radius given in dp.
 */
package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView whose picture is clipped to a rectangle with rounded corners. */
public class RoundedCornerImageView extends ImageView {
	static final float RADIUS_DP = 6;

	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RoundedCornerImageView(Context context) {
		super(context);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is turned into pixels on each draw; at density 2.0 the 6 dp radius becomes 12
		// px.
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// The clip is saved and restored around the image drawing only, so whatever draws after
		// this onDraw on the same canvas is not clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
