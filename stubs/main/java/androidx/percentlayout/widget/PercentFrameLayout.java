// Stand-in for androidx.percentlayout's PercentFrameLayout, which the registry does not serve (see below).
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx.percentlayout:percentlayout's PercentFrameLayout, which the package
 * registry does not serve. It is the root of fragment_students and the root type of
 * FragmentStudentsBinding; it lays its children out as a plain FrameLayout and reads no
 * layout_*Percent attributes.
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
