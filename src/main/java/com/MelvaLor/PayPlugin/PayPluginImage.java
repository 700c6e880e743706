/*
 * Loads a bundled bitmap resource through the plugin class loader and exposes its size and its
 * pixels as ints with red and blue swapped. The constructor decodes once; getPixels converts
 * lazily and caches. After a failed decode every getter reports zero and getPixels returns an
 * empty array.
 */
package com.MelvaLor.PayPlugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

import plugin.PluginResources;

public class PayPluginImage {
	Bitmap bitmap = null;
	Context context = null;
	int[] pixels = null;
	private int variant;

	static {
		System.loadLibrary("ucpayplugin");
	}

	public PayPluginImage(Context context, int variant) {
		this.context = context;
		this.variant = variant;
		InputStream inputStream = null;
		try {
			// Any failure to open or decode the resource is swallowed, which leaves bitmap null.
			inputStream = PluginResources.class.getClassLoader().getResourceAsStream("res/drawable/mobilepayplugin.bin");
			bitmap = new BitmapDrawable(inputStream).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
		} catch (Exception e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public int[] getPixels()
	{
		// The cached array is already swapped, so later calls never swap it twice.
		if (pixels != null)
			return this.pixels;

		if (this.bitmap == null)
			return new int[0];

		int width = this.bitmap.getWidth();
		int height = this.bitmap.getHeight();
		int rowBytes = this.bitmap.getRowBytes();
		int pixelCount = rowBytes * height;

		if (this.bitmap != null) {
			// The array holds rowBytes*height ints, more than the width*height that getPixels
			// fills; the extra entries stay zero, and zero is unchanged by the swap.
			this.pixels = new int[height * rowBytes];
			this.bitmap.getPixels(this.pixels, 0, width, 0, 0, width, height);
		}
		// swap the red and blue channels
		for (int index = 0; index < pixelCount; index ++)
		{
			// Example: 0xFF112233 gives red 0x11 and blue 0x330000, masking keeps 0xFF002200, and
			// the result is 0xFF332211.
			int pix = pixels[index];
			int redValue = ((pix >> 16) & 0xFF);
			int blueValue = ((pix << 16) & 0xFF0000);
			int swapped = ((pix & 0xFF00FF00) | redValue);
			pixels[index] = (swapped | blueValue);
		}

		return this.pixels;
	}

	public int getWidth()
	{
		return (this.bitmap != null) ? this.bitmap.getWidth() : 0;
	}

	public int getHeight()
	{
		return (this.bitmap != null) ? this.bitmap.getHeight() : 0;
	}

	public int getRowBytes()
	{
		return (this.bitmap != null) ? this.bitmap.getRowBytes() : 0;
	}
}
