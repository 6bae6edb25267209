/*
 * Runs a converter over a list of UploadMedia and sends the list back to the ResultReceiver under
 * EXTRA_MESSAGE. Both constructors call init, so a command rebuilt from a Parcel has the same id,
 * status and notify flag as the one that was written.
 */
package com.ef.mediahub.network.cmd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.UploadMediaToUploadMediaWithDurationConverter;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.network.Command;
import com.ef.mediahub.network.Params;

import java.util.ArrayList;

public class PrepareDataCommand extends Command {

    private ArrayList<UploadMedia> medias;

    /**
     * CMD_PREPARE_MEDIA is this command's id in results, with status preset to SUCCESS.
     */
    public PrepareDataCommand(ArrayList<UploadMedia> medias) {
        this.medias = medias;
        init();
    }

    protected PrepareDataCommand(Parcel in) {
        // createTypedArrayList reads what writeTypedList wrote, using UploadMedia.CREATOR. A null
        // list is written as a marker and reads back as null.
        medias = in.createTypedArrayList(UploadMedia.CREATOR);
        init();
    }

    private void init() {
        this.isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_PREPARE_MEDIA);
        // Nothing in execute changes this status.
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(medias);
    }

    public static final Parcelable.Creator<PrepareDataCommand> CREATOR = new Parcelable.Creator<PrepareDataCommand>() {
        @Override
        public PrepareDataCommand createFromParcel(Parcel in) {
            return new PrepareDataCommand(in);
        }

        @Override
        public PrepareDataCommand[] newArray(int size) {
            return new PrepareDataCommand[size];
        }
    };

    @Override
    public void execute(Context context, ResultReceiver receiver) {
        super.execute(context, receiver);
        Log.d("PREP_TEST", "[2] PrepareDataCommand: start");
        UploadMediaToUploadMediaWithDurationConverter converter = new UploadMediaToUploadMediaWithDurationConverter();
        // The return value of convert is not used. The list sent below is medias itself, so only
        // the changes the converter makes in place on these objects reach the receiver.
        converter.convert(medias);
        result.putParcelableArrayList(Params.CommandMessage.EXTRA_MESSAGE, medias);
        notifyListeners(receiver);
    }

}
