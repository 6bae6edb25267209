/*
 * Holds a video list item with no views or behavior of its own.
 */
package com.ef.mediahub.ui.viewholders;

import android.view.View;

public class VideoViewHolder extends ViewHolder {
    public VideoViewHolder(View itemView) {
        super(itemView);
    }

}
