/*
 * Debug helpers that write store contents and upload progress to the log under TAG.
 * studentsAreExists reads the selected-students table and logs each contact id. checkMedia queries
 * the awaiting-commands table for one state, turns the rows into AwaitingCommand objects through
 * the nested Retrofit Converter, and logs how many carry that state. The queries run synchronously
 * on the calling thread.
 */
package com.ef.mediahub.test;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.MediaState;
import com.ef.mediahub.storage.Contract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Converter;

public class TestUtil {
    public static final String TAG = "TAG_TEST";

    public static boolean studentsAreExists(Context context, int orderNumber){
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Contract.contentUri(Contract.SelectedStudentsTable.class), null, null, null,null);
        // The count is read before the loop, and a fresh cursor starts before its first row, so
        // moveToNext visits every row once; true means at least one row.
        int count = cursor.getCount();
        while(cursor.moveToNext()){
            Log.d(TestUtil.TAG, "Student tag: " + cursor.getString(cursor.getColumnIndex("CONTACT_ID")) + " " + orderNumber);
        }
        cursor.close();
        return count > 0;
    }

    public void trackUpload(String previousMessage, String currentMessage){
        // TextUtils.isEmpty is true for both null and "", so an empty message is also logged as
        // null.
        if(TextUtils.isEmpty(previousMessage)){
            Log.d(TAG, "previous message is null");
        }
        if(TextUtils.isEmpty(currentMessage)){
            Log.d(TAG, "current message is null");
        }
        Log.d(TAG, "Time: " + System.currentTimeMillis());
        Log.d(TAG, "Prev message: " + previousMessage + "  Cur message: " + currentMessage);
    }

    public void trackProcessed(){
        Log.d(TAG,"track processed");
    }

    public void trackPreprocessed(int orderNumber){
        Log.d(TAG,"Preprocessed " + orderNumber);
    }

    public void trackUpload(int orderNumber){
        Log.d(TAG, "Upload " + orderNumber);
    }

    public void checkMediaWithoutState(Context context){
        checkMedia(context, MediaState.NO_STATE);
    }

    public void checkMediaUploaded(Context context){
        checkMedia(context, MediaState.UPLOADED);
    }

    public void checkAwaitingMedia(Context context){
        checkMedia(context, MediaState.PREPROCESSED);
    }

    public void checkSelectedMedia(Context context){
        Log.d(TAG, "checkSelectedMedia");

    }

    private void checkMedia(Context context, MediaState mediaState) {
        // Rows with no state match the query but are never counted later; for PREPROCESSED, rows
        // in states PREPROCESSED, null and UPLOADED return the first two and give a count of 1.
        String selection = "STATE=? OR STATE IS NULL";
        String [] selectionArgs = {mediaState.toString()};
        Cursor cursor = context.getContentResolver().query(Contract.contentUri(Contract.AwaitingCommandsTable.class), null, selection, selectionArgs, null);
        int mediaInDBCount = 0;
        try {
            List<AwaitingCommandsConverter.AwaitingCommand> awaitingCommands = new AwaitingCommandsConverter().convert(cursor);
            mediaInDBCount = getAmountOfMediaForState(awaitingCommands, mediaState);
        } catch (IOException e) {
            Log.d(TAG, "Failed obtain query result", e);
        }
        if(cursor != null) {
            cursor.close();
        }

        Log.d(TAG, "Media in db " + mediaInDBCount + " for state " + mediaState);

    }

    private int getAmountOfMediaForState(List<AwaitingCommandsConverter.AwaitingCommand> awaitingCommands, MediaState state) {
        int result = 0;
        for(AwaitingCommandsConverter.AwaitingCommand awaitingCommand : awaitingCommands){
            // The comparison starts from the enum's text, so a null row state adds 0 instead of
            // throwing.
            result += state.toString().equals(awaitingCommand.getState()) ? 1 : 0;
        }
        return result;
    }

    public class AwaitingCommandsConverter implements Converter<Cursor , List<AwaitingCommandsConverter.AwaitingCommand>> {
        private int mediaIdIdx;
        private int stateIdx;

        @Override
        public List<AwaitingCommand> convert(Cursor cursor) throws IOException {
            List<AwaitingCommand> awaitingCommands = new ArrayList<>();
            // Column indexes are looked up once per convert call and kept in fields, so they match
            // whichever cursor is being read; the loop then reads MEDIA_ID and STATE by those
            // indexes.
            initIdx(cursor);
            while (cursor.moveToNext()) {
                AwaitingCommand awaitingCommand = new AwaitingCommand();
                awaitingCommand.setMediaId(cursor.getString(mediaIdIdx));
                awaitingCommand.setState(cursor.getString(stateIdx));
                awaitingCommands.add(awaitingCommand);
            }
            return awaitingCommands;
        }

        private void initIdx(Cursor cursor) {
            mediaIdIdx = cursor.getColumnIndex("MEDIA_ID");
            stateIdx = cursor.getColumnIndex("STATE");
        }

        public class AwaitingCommand{
            private String mediaId;
            private String state;

            public AwaitingCommand() {
            }

            public String getMediaId() {
                return mediaId;
            }

            public void setMediaId(String id) {
                this.mediaId = id;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
