/*
 * Video variant of the shared upload flow: its constructor and upload pass straight to
 * UploadMediaPolicy, so videos follow the same four-command sequence as images.
 */
package com.ef.mediahub.domain.upload.policies;

import android.content.Context;

import com.ef.mediahub.domain.upload.NetworkManager;
import com.ef.mediahub.model.MediaCredential;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.network.AppResultReceiver;

public class UploadVideoPolicy extends UploadMediaPolicy {
    public UploadVideoPolicy(Context context,
                             NetworkManager.UploadListener uploadListener,
                             AppResultReceiver resultReceiver,
                             String token) {
        super(context, uploadListener, resultReceiver, token);
    }

    /**
     * No video-specific handling is added; this delegates unchanged.
     */
    @Override
    public void upload(MediaCredential mediaCredential, UploadMedia uploadMedia) {
        super.upload(mediaCredential, uploadMedia);
    }
}
