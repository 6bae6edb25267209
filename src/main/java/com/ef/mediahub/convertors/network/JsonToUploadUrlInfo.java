/*
 * Reads the AmazonId, Expires and PreSignedURL strings of one upload slot into an UploadUrlInfo.
 * Null input gives an empty one.
 */
package com.ef.mediahub.convertors.network;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.UploadUrlInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToUploadUrlInfo implements IConverter<JSONObject, UploadUrlInfo> {

    @Override
    public UploadUrlInfo convert(JSONObject from) {
        if (from == null) {
            return new UploadUrlInfo();
        }

        UploadUrlInfo uploadUrlInfo = new UploadUrlInfo();

        try {
            // getString throws when a key is absent, and the setters run in order. So a missing
            // Expires leaves AmazonId set but leaves Expires and the URL unset.
            uploadUrlInfo.setAmazonId(from.getString("AmazonId"));
            uploadUrlInfo.setExpires(from.getString("Expires"));
            uploadUrlInfo.setPreSignedUrl(from.getString("PreSignedURL"));
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to map json to object", e);
        }

        return uploadUrlInfo;
    }

}
