/*
 * Computes a reduced width and height for an image file so that it fits within the desired bounds,
 * reading only the image's dimensions. Half the ratio of the long side to the short side becomes a
 * fixed scale step, applied again and again until both sides fit.
 */
package com.ef.mediahub.convertors;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Pair;

public class ImageToDesiredParamsConverter implements IConverter<String, Pair<Integer, Integer>> {

	private final int desiredHeight;
	private final int desiredWidth;

	public ImageToDesiredParamsConverter(int desiredWidth, int desiredHeight) {
		this.desiredWidth = desiredWidth;
		this.desiredHeight = desiredHeight;
	}

	@Override
	public Pair<Integer, Integer> convert(String thumbnailUri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(thumbnailUri, options);

		int width = options.outWidth;
		int height = options.outHeight;
		double ratio;
		if (Math.max(width, height) == height) {
			ratio = (double) height / (double) width / 2.0;
		} else {
			ratio = (double) width / (double) height / 2.0;
		}
		// At exactly 1 (a 2:1 image) neither multiplying nor dividing shrinks the sides, so they
		// are halved.
		if (ratio == 1.0) {
			ratio = 0.5;
		}
		return scaleDown(width, height, ratio);
	}

	private Pair<Integer, Integer> scaleDown(int width, int height, double ratio) {
		Log.d("Mediahub", "Scaled width: " + width +
				"\n Scaled height: " + height +
				"\nRatio " + ratio);
		// Example: fitting 4000x3000 into 1000x1000 uses a ratio of 0.667 and steps through
		// 2666x2000, 1777x1333 and 1184x888 to 789x592, which fits. A ratio above 1 divides
		// instead, so 3000x1000 (ratio 1.5) becomes 2000x666.
		if (width > desiredWidth || height > desiredHeight) {
			int scaledWidth, scaledHeight;
			scaledWidth = isRatioSmallerThenOne(ratio) ? (int) (width * ratio) : (int) (width / ratio);
			scaledHeight = isRatioSmallerThenOne(ratio) ? (int) (height * ratio) : (int) (height / ratio);
			return scaleDown(scaledWidth, scaledHeight, ratio);
		} else {
			return new Pair<>(width, height);
		}
	}

	private boolean isRatioSmallerThenOne(double ratio) {
		return ratio < 1.0;
	}
}
