/*
 * Two methods must agree on dividerSize and orientation: getItemOffsets reserves a gap after every
 * child, and onDraw paints a filled rectangle into that same gap. The constructor reads the size
 * and colour from resources once, and every draw reuses the single paint. Any orientation other
 * than LinearLayoutManager.VERTICAL takes the horizontal branch in both methods.
 */
package com.ef.mediahub.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.mediahub.R;

/**
 * Draws a divider of R.dimen.divider_height in R.color.student_divider after each item: below it
 * in a VERTICAL list, to its right in a HORIZONTAL one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int dividerSize;
    private final int orientation;

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0)
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // getDimensionPixelSize rounds to whole pixels, and to at least 1 for a non-zero
        // dimension, so the offsets and the rectangles use the same integer.
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
        paint.setColor(ContextCompat.getColor(context, R.color.student_divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom inset is reserved, so the last item also gets a gap and a divider
            // below it.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently laid out are visited, so dividers are painted just for items
        // on screen. onDraw runs before the children draw, so an item overlapping the gap covers
        // it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Decoration insets sit outside the margins, so the gap starts past the bottom
                // margin. For example, a child ending at y=200 with bottomMargin 8 and dividerSize
                // 2 gets a rectangle from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                // Spans the parent's width minus its left and right padding, leaving the padding
                // unpainted.
                canvas.drawRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
            } else {
                // Horizontal case, same rule: a child ending at x=300 with rightMargin 4 and size
                // 2 fills x 304 to 306.
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop(),
                        left + dividerSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
