/*
 * Builds UploadMedia records from the media-with-students view. Each row is mapped three ways:
 * media fields through a private PreviewMapper, the comma-separated assigned students, and the
 * upload state. Column positions are cached on the first row. A null cursor gives an empty object
 * or an empty list instead of failing.
 */
package com.ef.mediahub.convertors.mappers.media;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.mediahub.convertors.mappers.DataMapper;
import com.ef.mediahub.model.MediaState;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UploadMediaMapper implements DataMapper<UploadMedia> {

    /**
     * This index is the guard for the lookups. If the view has no assigned_students column it
     * stays -1, so both lookups run again on every row.
     */
    private int studentsRawIdx = NOT_INITIALIZED;
    private int stateIdx = NOT_INITIALIZED;

    /**
     * A private instance, separate from the one DataLocator holds, so its cached indexes describe
     * this view's columns.
     */
    private final PreviewMapper previewMapper = new PreviewMapper();

    @Override public UploadMedia createFromCursor(Cursor cursor, Uri uri) {
        // A null cursor yields a blank UploadMedia with none of its fields set by this method.
        if (cursor == null) {
            return new UploadMedia();
        }

        initializeIndexes(cursor);
        // Reads the media columns of the same row the cursor is on, following PreviewMapper's
        // column rules.
        MediaItem preview = previewMapper.createFromCursor(cursor, uri);
        UploadMedia uploadMedia = new UploadMedia();
        uploadMedia.setMediaItem(preview);
        uploadMedia.setStudents(getStudentsRaw(cursor));
        uploadMedia.setState(getMediaState(cursor));

        return uploadMedia;
    }

    @Override public List<UploadMedia> createListFromCursor(Cursor cursor, Uri uri) {
        if (cursor == null) {
            return new ArrayList<>();
        }

        List<UploadMedia> uploadMediaList = new ArrayList<>();
        // Reading starts from the cursor's current position, so a cursor that has already moved
        // skips the earlier rows.
        while (cursor.moveToNext()) {
            UploadMedia uploadMedia = createFromCursor(cursor, uri);
            uploadMediaList.add(uploadMedia);
        }

        return uploadMediaList;
    }

    public void initializeIndexes(Cursor cursor) {
        if (studentsRawIdx != NOT_INITIALIZED) {
            return;
        }
        studentsRawIdx = cursor.getColumnIndex("assigned_students");
        // STATE is required, and a cursor without it throws IllegalArgumentException here.
        stateIdx = cursor.getColumnIndexOrThrow("STATE");
    }

    private MediaState getMediaState(Cursor cursor) {
        String state = cursor.getString(stateIdx);
        // A null or empty state maps to NO_STATE. Any other text must match a MediaState constant
        // name exactly, or valueOf throws IllegalArgumentException.
        return TextUtils.isEmpty(state) ? MediaState.NO_STATE : MediaState.valueOf(state);
    }

    private List<String> getStudentsRaw(Cursor cursor) {
        String studentsRaw = studentsRawIdx == NOT_INITIALIZED ? null : cursor.getString(studentsRawIdx);
        // Without the column the list is empty. Splits on commas, e.g. "s1,s2" gives [s1, s2].
        // Spaces are kept and the returned list is fixed-size.
        return TextUtils.isEmpty(studentsRaw) ? new ArrayList<>() : Arrays.asList(studentsRaw.split(","));
    }
}
