/*
 * Sends an analytics event whose category and action come from string resources, labelled with the
 * stored school code.
 */
package com.ef.mediahub.utils;

import android.content.Context;
import android.content.res.Resources;

import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.storage.Storage;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Analytics {

    public static void track(Context context, int category, int action){

        Tracker t = MediahubApplication.getTracker();

        // No tracker is available, so the event is dropped silently.
        if(t==null){
            return;
        }

        // Both arguments are resource ids, resolved to strings here before the event is built.
        Resources res=context.getResources();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(res.getString(category))
                .setAction(res.getString(action))
                .setLabel(Storage.getSchoolCode(context))
                .build());

    }
}
