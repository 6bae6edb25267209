/*
 * Picks the student-photo endpoint from a stored region flag and records that flag from a location
 * response. saveLocation stores true only when a successful response's dc equals "China", and
 * stores false for any other region. Unsuccessful responses leave the stored flag as it was.
 * getPhotoUri chooses the China or default URL string resource, passes it through ServerUrl.of,
 * and parses the result.
 */
package com.ef.mediahub.domain;

import android.content.Context;
import android.net.Uri;

import com.ef.mediahub.R;
import com.ef.mediahub.model.LocationResponse;
import com.ef.mediahub.network.ServerUrl;
import com.ef.mediahub.storage.Storage;

public class LocationContext {

    private static final String REGION_CHINA = "China";
    private Context context;

    public LocationContext(Context context) {
        this.context = context;
    }

    public Uri getPhotoUri() {
        final int photoUrlId = Storage.isChinaLocation(context) ? R.string.api_url_student_photo_china : R.string.api_url_student_photo;
        return Uri.parse(ServerUrl.of(context.getString(photoUrlId)));
    }

    public void saveLocation(LocationResponse response) {
        if (response.isSuccessfulStatus()) {
            // Calling equals on the constant makes a null dc count as false.
            final boolean flag = REGION_CHINA.equals(response.getDc());
            Storage.saveLocation(context, flag);
        }
    }
}
