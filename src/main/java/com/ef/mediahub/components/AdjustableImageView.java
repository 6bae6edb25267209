/*
 * When view bounds are adjusted, the view sizes itself from the drawable's aspect ratio whenever
 * exactly one dimension is fixed by the parent. The setter override records the flag locally
 * because onMeasure needs it. The derived side is capped by the size the parent offers, unless an
 * ancestor is a scrolling container, where it is used uncapped.
 */
package com.ef.mediahub.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Improves the default behaviour of the android ImageView
 * with the 'adjustViewBounds' to work correctly within ListView
 * and RecyclerView.
 */
public class AdjustableImageView extends AppCompatImageView {

	/**
	 * Copy of the flag passed to setAdjustViewBounds, kept so onMeasure can read it.
	 */
	boolean adjustViewBounds;

	public AdjustableImageView(Context context) {
		super(context);
	}

	public AdjustableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdjustViewBounds(boolean adjust) {
		adjustViewBounds = adjust;
		super.setAdjustViewBounds(adjust);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		if (adjustViewBounds) {
			int origDrawableWidth = d.getIntrinsicWidth();
			int origDrawableHeight = d.getIntrinsicHeight();

			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);

			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);

			// Example: an exact height of 200 with a 300x150 drawable gives a width of 300*200/150
			// = 400, which is then capped by the offered width outside scrolling containers.
			if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
				// Fit the image within the space available to us
				int tempWidth = origDrawableWidth * heightSize / origDrawableHeight;

				if (isInScrollingContainer()) {
					setMeasuredDimension(tempWidth, heightSize);
				} else {
					int parentWidthSize = Math.min(tempWidth, widthSize);
					setMeasuredDimension(parentWidthSize, heightSize);
				}
			} else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
				// Fit the image within the space available to us
				int tempHeight = origDrawableHeight * widthSize / origDrawableWidth;

				if (isInScrollingContainer()) {
					setMeasuredDimension(widthSize, tempHeight);
				} else {
					int parentHeightSize = Math.min(tempHeight, heightSize);
					setMeasuredDimension(widthSize, parentHeightSize);
				}
			} else {
				// With both sides exact, or neither, the default ImageView measuring applies.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public boolean isInScrollingContainer() {
		ViewParent p = getParent();
		// Walks up through every ViewGroup ancestor; the first one that delays child pressed state
		// counts as a scrolling container.
		while (p instanceof ViewGroup) {
			if (((ViewGroup) p).shouldDelayChildPressedState()) {
				return true;
			}
			p = p.getParent();
		}
		return false;
	}
}
