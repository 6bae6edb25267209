/*
 * Builds a MediaCredentialsResponse from the credentials JSON. MediaId and GlobalId are copied as
 * strings, and each of the two upload URL blocks is handed to JsonToUploadUrlInfo.
 */
package com.ef.mediahub.convertors.network;

import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.MediaCredentialsResponse;

import org.json.JSONObject;

public class JsonToMediaCredsResponseConverter implements IConverter<JSONObject, MediaCredentialsResponse> {

    @Override
    public MediaCredentialsResponse convert(JSONObject from) {
        if (from == null) {
            return new MediaCredentialsResponse();
        }

        MediaCredentialsResponse response = new MediaCredentialsResponse();
        response.setMediaId(from.optString("MediaId"));
        response.setGlobalId(from.optString("GlobalId"));

        JsonToUploadUrlInfo jsonToUploadUrl = new JsonToUploadUrlInfo();
        // optJSONObject yields null when the key is missing or is not an object.
        // JsonToUploadUrlInfo turns that null into an empty UploadUrlInfo, so both setters receive
        // a non-null value.
        response.setUploadUrlInfo(jsonToUploadUrl.convert(from.optJSONObject("UploadUrlInfo")));
        response.setThumbnailUploadUrlInfo(jsonToUploadUrl.convert(from.optJSONObject("ThumbnailUploadUrlInfo")));

        return response;
    }

}
