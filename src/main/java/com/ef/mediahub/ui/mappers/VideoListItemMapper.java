/*
 * Binds a list cell with no data that opens the still-image camera when tapped. The result comes
 * back to the activity under PhotoPickerActivity.RESULT_CODE_VIDEO.
 */
package com.ef.mediahub.ui.mappers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.ef.mediahub.ui.photopicker.PhotoPickerActivity;
import com.ef.mediahub.ui.viewholders.ViewHolder;

public class VideoListItemMapper implements ListItemMapper<Void> {

    private final Activity activity;

    public VideoListItemMapper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void map(ViewHolder holder, Void aVoid) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                PackageManager packageManager = activity.getPackageManager();
                // The intent is started only if some activity can handle it. Starting an
                // unresolved intent throws ActivityNotFoundException, so without a handler the tap
                // does nothing.
                if (intent.resolveActivity(packageManager) != null) {
                    activity.startActivityForResult(intent, PhotoPickerActivity.RESULT_CODE_VIDEO);
                }
            }
        });
    }
}
