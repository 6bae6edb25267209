/*
 * Returns a device identifier kept in Storage. The first time, when no ID is stored or the stored
 * one is empty, it creates a random UUID and saves it.
 */
package com.ef.mediahub.interactors;

import android.content.Context;
import android.text.TextUtils;

import com.ef.mediahub.storage.Storage;

import java.util.UUID;

public class DeviceIdInteractor {

    public String getDeviceId(Context context) {
        final String savedDeviceId = Storage.getDeviceId(context);
        if (TextUtils.isEmpty(savedDeviceId)) {
            final String newDeviceId = UUID.randomUUID().toString();
            Storage.saveDeviceId(context, newDeviceId);
            return newDeviceId;
        }

        return Storage.getDeviceId(context);
    }

}
