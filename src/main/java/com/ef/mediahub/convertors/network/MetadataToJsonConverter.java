/*
 * Turns a file's Metadata into the JSON object that the credentials request uses for both MetaData
 * and ThumbnailMetaData.
 */
package com.ef.mediahub.convertors.network;

import android.text.TextUtils;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

public class MetadataToJsonConverter implements IConverter<Metadata, JSONObject> {

    @Override
    public JSONObject convert(Metadata from) {
        if (from == null) {
            return new JSONObject();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("FileName", from.getFileName());
            // Duration is written only when it is non-empty, so metadata with a null or empty
            // duration has no Duration key. The other fields are put without any check.
            if (!TextUtils.isEmpty(from.getDuration())) {
                object.put("Duration", from.getDuration());
            }
            object.put("Height", from.getHeight());
            object.put("Width", from.getWidth());
            object.put("Hash", from.getHash());
            object.put("Mime", from.getMime());
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to make json", e);
        }

        return object;
    }
}
