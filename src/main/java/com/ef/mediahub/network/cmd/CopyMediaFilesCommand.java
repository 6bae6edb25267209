/*
 * Copies each given media item into a hidden folder under the app's external pictures directory,
 * points its row in the chosen-media table at the copy, and reports the outcome to the
 * ResultReceiver. The result bundle is filled in the constructor and changed by execute before
 * notifyListeners sends it. Across a Parcel the items travel as a count followed by each item, and
 * CREATOR reads them back in the same order.
 */
package com.ef.mediahub.network.cmd;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.Command;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.utils.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CopyMediaFilesCommand extends Command {

    private final List<MediaItem> mediaItems;

    public CopyMediaFilesCommand(List<MediaItem> mediaItems) {
        this.mediaItems = mediaItems;
        this.isNotify = true;

        // The id is CMD_MEDIA_FILES_COPY. Status starts as SUCCESS, and the error paths call
        // handleError.
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_MEDIA_FILES_COPY);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so createFromParcel knows how many parcelables follow.
        dest.writeInt(mediaItems.size());
        for (MediaItem item : mediaItems) {
            dest.writeParcelable(item, flags);
        }
    }

    public static Parcelable.Creator<CopyMediaFilesCommand> CREATOR = new Parcelable.Creator<CopyMediaFilesCommand>() {
        @Override
        public CopyMediaFilesCommand createFromParcel(Parcel source) {
            int size = source.readInt();
            List<MediaItem> items = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // MediaItem's class loader lets the concrete parcelable class resolve in the
                // receiving process.
                items.add(source.readParcelable(MediaItem.class.getClassLoader()));
            }

            return new CopyMediaFilesCommand(items);
        }

        @Override
        public CopyMediaFilesCommand[] newArray(int size) {
            return new CopyMediaFilesCommand[size];
        }
    };

    @Override
    public void execute(Context context, ResultReceiver receiver) {
        super.execute(context, receiver);
        FileManager fileManager = new FileManager(context);
        File storeFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // All checks run before any file is copied. getExternalFilesDir returns null when external
        // storage is unavailable. CODE_NO_FREE_SPACE is set only on this branch.
        if (storeFile != null && fileManager.isExternalStorageWritable() && fileManager.isEnoughMemory(storeFile.getPath(), mediaItems)) {
            for (MediaItem item : mediaItems) {
                // A null result from copyFile stops the loop at the first failed item. Items
                // copied before it keep their updated rows, and no status code is put on this
                // path.
                File newFile = fileManager.copyFile(item.getContentUri(), fileManager.addHiddenFolderToPath(storeFile));
                if (newFile != null) {
                    Log.d("Mediahub", "Copy file: " + newFile.getAbsolutePath());
                    updateDatabase(item, newFile.getAbsolutePath());
                } else {
                    handleError();
                    break;
                }
            }
        } else {
            result.putInt(Params.CommandMessage.EXTRA_STATUS_CODE, Params.Command.StatusCode.CODE_NO_FREE_SPACE);
            handleError();
        }

        // Runs on both branches, so each execute sends exactly one result carrying whatever status
        // the branches left.
        notifyListeners(receiver);
    }

    /**
     * Sets CHOSEN_CONTENT on the row whose ID_MEDIA_CHOSE equals the item's id, and changes
     * nothing if no row matches. For example, an item with id 42 copied to a file in the hidden
     * folder updates the row where ID_MEDIA_CHOSE is "42" to that file's absolute path.
     */
    private void updateDatabase(MediaItem item, String newPath) {
        Uri uri = Contract.contentUri(Contract.ChosenMediaTable.class);
        ContentValues cv = new ContentValues();
        cv.put("CHOSEN_CONTENT", newPath);
        String id = String.valueOf(item.getId());
        String[] args = new String[]{id};
        contentResolver.update(uri, cv, "ID_MEDIA_CHOSE=?", args);
    }

}
