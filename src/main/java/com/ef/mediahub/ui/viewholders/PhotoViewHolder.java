/*
 * Binds one photo-picker cell: it loads a photo with Glide, toggles a badge that marks video items
 * and exposes the picker image for the adapter to style.
 */
package com.ef.mediahub.ui.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ef.mediahub.R;

public class PhotoViewHolder extends ViewHolder {

    private final ImageView imageView;
    private final ImageView picker;
    private final ImageView videoIndicatorView;

    public PhotoViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.photo_item);
        picker = itemView.findViewById(R.id.photo_item_picker);
        videoIndicatorView = itemView.findViewById(R.id.photo_item_video_indicator);
    }

    public ImageView getPicker() {
        return picker;
    }

    public void showVideo(boolean visibility) {
        videoIndicatorView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void loadImage(final String filePath) {
        final Context context = imageView.getContext();
        // The bitmap is requested at a fixed width and height read from integer resources, not at
        // the view's measured size, and is then center-cropped into the cell.
        Glide.with(context)
                .load(filePath)
                .override(context.getResources().getInteger(R.integer.photo_resize_size_photo_picker_width),context.getResources().getInteger(R.integer.photo_resize_size_photo_picker_height))
                .centerCrop()
                .into(imageView);
    }
}
