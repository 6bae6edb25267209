/*
 * Guesses soft keyboard visibility from the layout's height on each measure pass and reports it to
 * onSoftKeyboardShown, an empty hook for subclasses. A new height below the current one means the
 * keyboard is shown; a height equal to originHeight means it is hidden.
 */
package com.ef.mediahub.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SoftKeyboardLayout extends LinearLayout {

	/**
	 * Full height without the keyboard; only the first constructor sets it, so with the other
	 * constructors it stays 0.
	 */
	private int originHeight;

	public SoftKeyboardLayout(Context context, int originalHeight) {
		super(context);
		originHeight = originalHeight;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public SoftKeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public SoftKeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		// The hook fires on every qualifying measure pass, so the same value can be reported
		// several times in a row.
		if (getHeight() > measuredHeight) {
			onSoftKeyboardShown(true);
		} else if (originHeight == measuredHeight) {
			onSoftKeyboardShown(false);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void onSoftKeyboardShown(boolean isShown) {

	}
}
