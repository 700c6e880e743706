package com.talsalix.travel.ui.weight;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A more advanced {@code Animation} implementation that animates the rotation of the View on the
 * Y-axis to create a "Flip" effect.
 *
 */
public class Flip3dAnimation extends Animation {

	/* Maximum depth (Z translation) of the camera, reached halfway through the animation */
	public static final float DEPTH_SCALE = 310;

	public static final boolean DEBUG_FLAG_A = false;

	public static final boolean DEBUG_FLAG_B = true;


	public static final boolean DEBUG_FLAG_C = false;

	/**
	 * Duration in milliseconds, applied in the constructor.
	 */
	public static final long DURATION = 800;


	/**
	 * The X location that this {@code Animation} will use as the "center" of the rotation (in
	 * pixels), where 0 is the left side of the parent element.
	 */
	private final float centerX;

	/**
	 * The Y location that this {@code Animation} will use as the "center" of the rotation (in
	 * pixels), where 0 is the top of the parent element.
	 */
	private final float centerY;

	private final boolean reverse;

	/**
	 * The {@code Camera} that will be translated on the Z-Axis during the animation in order to
	 * provide the "zoom" portion of the animation
	 */
	private Camera camera;

	/** Optional callback implementation for progress of the animation */
	private ProgressListener listener;

	/**
	 * Creates a new {@code Flip3dAnimation} with the x/y location where the rotation should take
	 * place and the direction of the flip.
	 *
	 * @param x
	 *            The X location (in pixels) of the center of the rotation, where 0 is the left side
	 *            of the parent element.
	 * @param y
	 *            The Y location (in pixels) of the center of the rotation, where 0 is the top edge
	 *            of the parent element.
	 * @param reverse
	 *            Whether the flip runs from 0 to 180 degrees instead of from 360 to 180 degrees.
	 */
	public Flip3dAnimation(float x, float y, boolean reverse) {
		centerX = x;
		centerY = y;
		this.reverse = reverse;
		setDuration(DURATION);
	}

	/**
	 * Initializes this {@code Animation} and creates the {@link Camera} used for the rotation.
	 *
	 * @param width
	 *            This View's width
	 * @param height
	 *            This View's height
	 * @param parentWidth
	 *            The width of the parent element holding this View
	 * @param parentHeight
	 *            The height of the parent element holding this View.
	 */
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation relies on this camera, so initialize must run before the first
		// frame.
		camera = new Camera();
	}

	/**
	 * Allows you to attach a listener whose callback method will be called with the interpolated
	 * time on each step of the animation.
	 *
	 * @param progressListener
	 *            The maintained reference of the listener class.
	 */
	public void setProgressListener(ProgressListener progressListener) {
		listener = progressListener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		
		if (listener != null) {
			// The listener gets each frame's time before that frame's matrix is computed.
			listener.onProgress(interpolatedTime);
		}


		float fromDegrees = 0;
		float toDegrees = 0;

		// Both directions end at 180 degrees. For reverse the angle rises from 0; otherwise it
		// falls from 360.
		if (reverse) {
			fromDegrees = 0;
			toDegrees = 180;

		} else if (!reverse) {
			fromDegrees = 360;
			toDegrees = 180;

		}

		// Linear in time. At t=0.25, reverse gives 45 and forward gives 315.
		final float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
		float rotDegrees = degrees;

		boolean scalingDown = interpolatedTime > 0.5f;

		// Past the halfway point, 180 is subtracted so the angle stays within ±90. Reverse at
		// t=0.75 goes from 135 to -45, and forward goes from 225 to 45.
		if (scalingDown) {
			rotDegrees -= 180;

		}


		// Depth rises to 310*0.5=155 at t=0.5 and is 0 at t=0 and t=1.
		float depthZ = DEPTH_SCALE * (0.5f - Math.abs(interpolatedTime - 0.5f));

		Matrix matrix = transformation.getMatrix();

		// save and restore keep each frame's translate and rotate from piling up on the shared
		// camera.
		camera.save();

		camera.translate(0, 0, depthZ);
		// Rotate the 3D camera on the Y axis to the specified degrees
		camera.rotateY(rotDegrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Shift the matrix so that the rotation happens around (centerX, centerY)
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	/**
	 * Callback that can be implemented by an application class and provided to
	 * {@link Flip3dAnimation#setProgressListener(ProgressListener)} so that the application is
	 * notified as the animation progresses.
	 *
	 */
	public interface ProgressListener {

		void onProgress(float interpolatedTime);
	}

}
