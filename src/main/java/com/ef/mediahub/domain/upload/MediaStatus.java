/*
 * Carries upload events between the upload code and its listeners as local broadcasts inside the
 * app. The instance methods record an analytics event for the final outcomes and send an Intent
 * whose action is the name of a State.CommandStatus constant. registerReceiver subscribes a
 * receiver to exactly those four actions. On the receiving side, State turns an Intent's action
 * back into the enum to tell which event arrived. Every registerReceiver call needs a matching
 * unregisterReceiver with the same receiver.
 */
package com.ef.mediahub.domain.upload;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ef.mediahub.R;
import com.ef.mediahub.model.MediaState;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.utils.Analytics;

public class MediaStatus {

    /**
     * You should unregister receiver for this actions
     *
     * @see #unregisterReceiver(BroadcastReceiver, Context)
     */
    public static void registerReceiver(BroadcastReceiver receiver, Context context) {
        // The filter lists every CommandStatus value, so any Intent delivered to this receiver has
        // an action that State.getState can parse.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(State.CommandStatus.UPLOADED.toString());
        intentFilter.addAction(State.CommandStatus.UPLOADED_PART.toString());
        intentFilter.addAction(State.CommandStatus.CANCELED.toString());
        intentFilter.addAction(State.CommandStatus.FAILED.toString());
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver, Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void uploaded(Context context) {
        Analytics.track(context, R.string.ga_category_upload_media,
                R.string.ga_action_media_success);
        notifyListeners(context, State.CommandStatus.UPLOADED);
    }

    /**
     * progressTotal is forwarded unchanged in the broadcast's extras. No analytics event is
     * recorded for partial progress, only for the uploaded, failed and canceled outcomes.
     */
    public void uploadPart(Context context, int progressTotal) {
        notifyListeners(context, State.CommandStatus.UPLOADED_PART, progressTotal);
    }

    public void failed(Context context) {
        Analytics.track(context, R.string.ga_category_upload_media,
                R.string.ga_action_media_failed);
        notifyListeners(context, State.CommandStatus.FAILED);
    }

    public void canceled(Context context) {
        Analytics.track(context, R.string.ga_category_upload_media,
                R.string.ga_action_media_canceled);
        notifyListeners(context, State.CommandStatus.CANCELED);
    }

    private void notifyListeners(Context context, State.CommandStatus command) {
        Intent intent = new Intent();
        intent.setAction(command.toString());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void notifyListeners(Context context, State.CommandStatus command, int progressTotal) {
        Intent intent = new Intent();
        intent.setAction(command.toString());
        // The value is stored as an int, so receivers read it with getIntExtra under this exact
        // key.
        intent.putExtra(".PARAM_MEDIA_UPLOADED_PERCENT", progressTotal);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static class State {

        public static boolean isCanceled(Intent intent) {
            return getState(intent) == CommandStatus.CANCELED;
        }

        public static boolean isUploaded(Intent intent) {
            return getState(intent) == CommandStatus.UPLOADED;
        }

        public static boolean isFailed(Intent intent) {
            return getState(intent) == CommandStatus.FAILED;
        }

        public static boolean isUploadedPart(Intent intent) {
            return getState(intent) == CommandStatus.UPLOADED_PART;
        }

        public static String getStateAsString(Intent intent) {
            return getState(intent).toString();
        }

        /**
         * Enum.valueOf throws IllegalArgumentException when the action is not one of the four
         * constant names, and NullPointerException when the Intent has no action. The is* helpers
         * should therefore only be given Intents that passed registerReceiver's filter.
         */
        private static CommandStatus getState(Intent intent) {
            String action = intent.getAction();
            return CommandStatus.valueOf(action);
        }

        /**
         * Only MediaState.UPLOADED causes a write; any other status returns without touching the
         * provider. The update sets STATE to UPLOADED on every AwaitingCommandsTable row whose
         * MEDIA_ID equals mediaItemId, which is passed as a selection argument rather than built
         * into the where clause.
         */
        public static void updateStatus(MediaState status, ContentResolver resolver, String mediaItemId) {
            if (MediaState.UPLOADED.equals(status)) {
                ContentValues values = new ContentValues();
                values.put("MEDIA_ID", mediaItemId);
                values.put("STATE", MediaState.UPLOADED.toString());
                resolver.update(
                        Contract.contentUri(Contract.AwaitingCommandsTable.class),
                        values,
                        "MEDIA_ID=?",
                        new String[]{mediaItemId});
            }
        }

        public enum CommandStatus {
            UPLOADED,
            UPLOADED_PART,
            CANCELED,
            FAILED
        }

    }

}
