/*
 * Base for parcelable commands that are handed to NetworkService along with a ResultReceiver and
 * report back through one shared result Bundle. execute must run before the other steps so the
 * content resolver and receiver are captured. Failures are marked in result by handleError, and
 * notifyListeners then sends that same bundle.
 */
package com.ef.mediahub.network;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.CommandStatus;

public abstract class Command implements Parcelable {

    protected static final String TAG = "Mediahub";
    protected Bundle result = new Bundle();


    protected ContentResolver contentResolver;
    protected boolean isNotify;
    protected ResultReceiver resultReceiver;

    public void start(Context context, ResultReceiver receiver) {
        NetworkService.start(context, this, receiver);
    }

    public void execute(Context context, ResultReceiver resultReceiver) {
        this.contentResolver = context.getContentResolver();
        this.resultReceiver = resultReceiver;
    }

    protected void handleError() {
        handleError(null);
    }

    /**
     * Always sets the status to FAIL; a null code leaves any EXTRA_STATUS_CODE already in the
     * bundle unchanged.
     */
    protected void handleError(Integer code) {
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.FAIL);
        if (code != null) {
            result.putInt(Params.CommandMessage.EXTRA_STATUS_CODE, code);
        }
    }

    /**
     * Sends result with result code 0 only when isNotify is true and the receiver is non-null; any
     * exception from send is logged and not rethrown.
     */
    protected void notifyListeners(ResultReceiver resultRes) {
        try {
            Log.d(TAG, "isNotify: " + isNotify);
            Log.d(TAG, "ResultRes:" + (resultRes != null));

            if (isNotify && resultRes != null) {
                resultRes.send(0, result);
            }
        } catch (Exception e) {
            Log.e("NO_ITEMS", "Failed to send data", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
