/*
 * Image variant of the shared upload flow: both members pass straight to UploadMediaPolicy, so
 * images follow the same credential, thumbnail, content and commit sequence.
 */
package com.ef.mediahub.domain.upload.policies;

import android.content.Context;

import com.ef.mediahub.domain.upload.NetworkManager;
import com.ef.mediahub.model.MediaCredential;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.network.AppResultReceiver;

/**
 * this is a sub-policy of UploadMediaPolicy
 */
public class UploadImagePolicy extends UploadMediaPolicy {
    public UploadImagePolicy(Context context,
                             NetworkManager.UploadListener uploadListener,
                             AppResultReceiver resultReceiver,
                             String token) {
        super(context, uploadListener, resultReceiver, token);
    }

    /**
     * Overrides only to delegate; the upload behaves as in the base class.
     */
    @Override
    public void upload(MediaCredential mediaCredential, UploadMedia uploadMedia) {
        super.upload(mediaCredential, uploadMedia);
    }
}
