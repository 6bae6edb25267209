/*
 * Adds a student avatar to the tag row layout. It also adds switches for the inherited picker, the
 * avatar and the row background, and loads the avatar from a URL as a circular image.
 */
package com.ef.mediahub.ui.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.components.CircleTransform;
import com.ef.mediahub.utils.image.ImageLoader;

public class StudentViewHolder extends TagViewHolder {

    private final ImageView avatar;

    public StudentViewHolder(View itemView) {
        super(itemView);

        avatar = itemView.findViewById(R.id.avatar);
    }

    public void showChooser(boolean visibility) {
        // INVISIBLE keeps the space reserved, so toggling the picker does not shift the row's
        // text.
        picker.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void showAvatar(boolean visibility) {
        avatar.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void showBackground(boolean showBackground) {
        if(showBackground) {
            // With the background removed the row shows no clickable-item background drawable.
            itemView.setBackgroundResource(R.drawable.item_clickable);
        }
        else {
            itemView.setBackgroundDrawable(null);
        }
    }

    public void loadAvatar(ImageLoader imageLoader, String avatarUrl) {
        Log.d("Mediahub", "Load Avatar: " + avatarUrl);
        // The same person icon serves as both placeholder and error image, so a failed or missing
        // URL still shows a default avatar, which the transformation crops to a circle.
        imageLoader.load(avatarUrl)
                .withPlaceholder(R.drawable.ic_person)
                .withErrorImage(R.drawable.ic_person)
                .withTransformation(new CircleTransform())
                .into(avatar);
    }
}
