package com.android.volley.toolbox;

import com.android.volley.VolleyError;

/**
 * Puts what the ImageLoader returns into the NetworkImageView that asked: the bitmap, else the
 * view's default image while loading, or its error image on failure. An answer that arrives at once
 * during a layout pass is applied after the pass, since a view may not change its image inside one.
 */
class ImageResponseListener implements ImageLoader.ImageListener {
	private final NetworkImageView view;
	private final boolean isInLayoutPass;

	ImageResponseListener(NetworkImageView view, boolean isInLayoutPass) {
		this.view = view;
		this.isInLayoutPass = isInLayoutPass;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (view.errorImageResId != 0) {
			view.setImageResource(view.errorImageResId);
		}
	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
		if (isImmediate && isInLayoutPass) {
			view.post(new Runnable() {
				public void run() {
					onResponse(response, false);
				}
			});
			return;
		}
		if (response.getBitmap() != null) {
			view.setImageBitmap(response.getBitmap());
		} else if (view.defaultImageResId != 0) {
			view.setImageResource(view.defaultImageResId);
		}
	}
}
