/*
 * Contract for uploading a media item; the policy also receives command results and can point the
 * shared receiver at another listener or back at itself.
 */
package com.ef.mediahub.domain.upload.policies;

import com.ef.mediahub.model.MediaCredential;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.network.AppResultReceiver;

public interface UploadPolicy extends AppResultReceiver.CommandListener {
    void upload(MediaCredential mediaCredential, UploadMedia uploadMedia);
    void cancel();

    void setListener(AppResultReceiver.CommandListener commandListener);
    void setItselfAsListener();
}
