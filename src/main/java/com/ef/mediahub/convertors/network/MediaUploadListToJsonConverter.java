/*
 * Serialises a list of MediaUpload into a JSON array, reusing one MediaUploadToJsonConverter for
 * every element.
 */
package com.ef.mediahub.convertors.network;

import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.MediaUpload;

import java.util.List;

import org.json.JSONArray;

public class MediaUploadListToJsonConverter implements IConverter<List<MediaUpload>, JSONArray> {

    private final MediaUploadToJsonConverter mediaUploadToJsonConverter;

    public MediaUploadListToJsonConverter() {
        mediaUploadToJsonConverter = new MediaUploadToJsonConverter();
    }

    @Override
    public JSONArray convert(List<MediaUpload> from) {
        if (from == null) {
            return new JSONArray();
        }

        JSONArray jsonArray = new JSONArray();

        for (MediaUpload mediaUpload : from) {
            // Order is kept, and a null element becomes {} rather than being skipped, so the array
            // length matches the list size.
            jsonArray.put(mediaUploadToJsonConverter.convert(mediaUpload));
        }

        return jsonArray;
    }
}
