/*
 * Contract for preparing an UploadMedia before upload: process starts the work and returns a
 * Status, and Callbacks receives the prepared item.
 */
package com.ef.mediahub.domain.upload.policies;

import android.content.Context;

import com.ef.mediahub.model.Status;
import com.ef.mediahub.model.UploadMedia;

public interface PreprocessPolicy {
    Status process(Context context, UploadMedia uploadMedia);
    void cancel();

    interface Callbacks {
        void onPreprocessFinish(Status status, UploadMedia uploadMedia);
        void onPreprocessFailed(Status status, UploadMedia uploadMedia);
    }
}
