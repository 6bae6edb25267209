package com.ef.mediahub.storage.cache;

import android.content.Context;
import android.os.Environment;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.test.TestUtil;
import com.ef.mediahub.utils.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides a public interface for all interactions with the cache within the MediaHub.
 */

public class Cache implements CacheQueryHandler.QueryListener {
    /**
     * Tables that clean() empties. PreviewTable is read for file paths but is not in this list, so
     * its rows are not deleted here.
     */
    private static final List<Class> cacheTables = new ArrayList<>();

    static {
        cacheTables.add(Contract.ChosenMediaTable.class);
        cacheTables.add(Contract.MediaMetadata.class);
        cacheTables.add(Contract.GroupsTable.class);
        cacheTables.add(Contract.LifeClubsTable.class);
        cacheTables.add(Contract.LetsTalkTable.class);
        cacheTables.add(Contract.StudentsTable.class);
        cacheTables.add(Contract.MediaStorageTable.class);
        cacheTables.add(Contract.AwaitingCommandsTable.class);
        cacheTables.add(Contract.UsersTable.class);
        cacheTables.add(Contract.SelectedStudentsTable.class);
    }

    private final Context context;

    /**
     * Cache is responsible for all cache related actions.
     *
     * @param context The Context within which work is done.
     */
    public Cache(Context context) {
        this.context = context;
    }

    /**
     * Removes all content from cache.
     */
    public void clean() {
        // Returns at once. The query runs on a worker thread and the rest happens in
        // onQueryComplete. The handler is a Handler, so this thread needs a Looper.
        new CacheQueryHandler(context).getCachedItems(this);
    }

    /**
     * Removes the cached media files and the hidden pictures folder from storage.
     * Removes all data from the cached tables of the Database and clears the saved media item metadata.
     */
    @Override
    public void onQueryComplete(List<MediaItem> previews) {
        // Files go first, then table rows, both using the list already read from the preview
        // query.
        deleteMediaFiles(previews);
        deleteTables();
        Log.d(TestUtil.TAG, "Cache clean \n");
        new TestUtil().checkSelectedMedia(context);
    }

    private void deleteMediaFiles(List<MediaItem> previews) {
        long size = 0;
        for (MediaItem mediaItem : previews) {
            // The content URI string is used directly as a file path. A missing file adds 0 bytes
            // and a failed delete is only logged, so the loop keeps going.
            File f = new File(mediaItem.getContentUri());
            size += f.length();

            boolean deleted = f.delete();
            Log.d("Mediahub", "Media: " + mediaItem.getContentUri());
            Log.d("CACHE", "Content has been deleted: " + deleted);
        }

        // Integer division to KiB, e.g. 1536 bytes logs 1.
        Log.d("CACHE", "Cache: " + (size / 1024));

        FileManager fileManager = new FileManager(context);
        File hiddenFolder = fileManager.addHiddenFolderToPath(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        fileManager.deleteCache(hiddenFolder);
    }

    private void deleteTables() {
        // Deletes are queued without waiting; completion is only logged.
        new CacheQueryHandler(context).deleteCachedItems(cacheTables);
        Storage.saveMediaitemMetadata(context, null);
    }
}
