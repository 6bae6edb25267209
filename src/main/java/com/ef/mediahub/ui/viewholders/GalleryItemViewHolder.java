/*
 * Binds one gallery grid cell: it loads a local image file into the cell's image view and shows or
 * hides two overlay views for the cell's selection states.
 */
package com.ef.mediahub.ui.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.ef.mediahub.R;
import com.ef.mediahub.utils.image.ImageLoader;

public class GalleryItemViewHolder extends ViewHolder {
    private final ImageView image;
    private final ImageView protector;
    private final View selector;

    public GalleryItemViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.gallery_image);
        protector = itemView.findViewById(R.id.gallery_protector);
        selector = itemView.findViewById(R.id.gallery_selector);
    }

    public void loadImage(ImageLoader imageLoader, String filePath) {
        imageLoader.load("file://" + filePath)
                .fit()
                .centerCrop()
                .into(image);
    }

    public void makeItemSelected(boolean selected) {
        // GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
        selector.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void makeSelected(boolean selected) {
        protector.setVisibility((selected ? View.VISIBLE : View.GONE));
    }
}
