/*
 * Writes the MediaId, AmazonId and ThumbnailAmazonId of one MediaUpload into a JSON object. Null
 * input gives an empty object.
 */
package com.ef.mediahub.convertors.network;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.MediaUpload;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaUploadToJsonConverter implements IConverter<MediaUpload, JSONObject> {

    @Override
    public JSONObject convert(MediaUpload from) {
        if (from == null) {
            return new JSONObject();
        }

        JSONObject object = new JSONObject();

        try {
            // With org.json, putting a null value removes the key instead of storing null. So an
            // id getter that returns null leaves that key out of the output.
            object.put("MediaId", from.getMediaId());
            object.put("AmazonId", from.getAmazonId());
            object.put("ThumbnailAmazonId", from.getThumbnailAmazonId());
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to convert media to json", e);
        }

        return object;
    }

}
