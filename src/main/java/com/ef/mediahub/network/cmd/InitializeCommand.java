/*
 * When executed, seeds the tags table with one row for each entry of the tags string-array
 * resource. It writes no data to a Parcel and sends nothing to the ResultReceiver.
 */
package com.ef.mediahub.network.cmd;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.network.Command;
import com.ef.mediahub.storage.Contract;

public class InitializeCommand extends Command {
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<InitializeCommand> CREATOR = new Parcelable.Creator<InitializeCommand>() {
        @Override
        public InitializeCommand createFromParcel(Parcel source) {
            return new InitializeCommand();
        }

        @Override
        public InitializeCommand[] newArray(int size) {
            return new InitializeCommand[size];
        }
    };


    @Override
    public void execute(Context context, ResultReceiver receiver) {
        super.execute(context, receiver);
        initTagsStorage(context.getResources());
        Log.d("Mediahub", "Initialized successfully");
    }

    /**
     * Issues one insert for each tag, each carrying a one-entry ContentValues. For example, an
     * array of two tags gives two insert calls. Nothing here checks for existing rows, so running
     * execute again issues the same inserts again.
     */
    private void initTagsStorage(Resources resources) {
        String[] tags = resources.getStringArray(R.array.tags);
        for (String tag : tags) {
            ContentValues cv = new ContentValues(1);
            cv.put("TAG", tag);
            contentResolver.insert(Contract.contentUri(Contract.TagsTable.class), cv);
        }
    }
}
