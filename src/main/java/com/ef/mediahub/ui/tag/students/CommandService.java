/*
 * Sends the request that fetches students for a tag, gated by init. init records whether the photo
 * cursor had rows, isValid reports that flag, and requestStudentsForTag builds the command from
 * the stored auth token and starts it with the receiver given at construction.
 */
package com.ef.mediahub.ui.tag.students;

import android.content.Context;

import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.utils.Tags;

import java.lang.ref.WeakReference;

public class CommandService {

    private final WeakReference<Context> contextRef;

    private final AppResultReceiver resultReceiver;

    private boolean isSafeToProceed = false;

    public CommandService(Context context, AppResultReceiver appResultReceiver) {
        contextRef = new WeakReference<>(context);
        resultReceiver = appResultReceiver;
    }

    public void init(int cursorLength) {
        // Zero rows leaves the service invalid; any other count, even a negative one, marks it
        // valid.
        isSafeToProceed = cursorLength != 0;
    }

    public boolean isValid() {
        return isSafeToProceed;
    }

    public void requestStudentsForTag(String groupId, int tagId) {
        Tags.Command.getStudentsCommandForTag(Storage.getAuthToken(contextRef.get()), groupId, tagId)
                .start(contextRef.get(), resultReceiver);
    }
}
