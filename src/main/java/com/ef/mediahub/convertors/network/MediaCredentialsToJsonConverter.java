/*
 * Builds the request JSON that asks for media credentials. It holds the target group or life club,
 * the activity type, the upload method, the metadata of the file and its thumbnail, and the
 * student ids.
 */
package com.ef.mediahub.convertors.network;

import android.text.TextUtils;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.MediaCredential;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaCredentialsToJsonConverter implements IConverter<MediaCredential, JSONObject> {

    @Override
    public JSONObject convert(MediaCredential from) {
        if (from == null) {
            return new JSONObject();
        }

        JSONObject object = new JSONObject();

        try {
            // TextUtils.isEmpty treats null and "" alike, and only one of the two keys is written.
            // A life club id of "" with group id "g1" gives {"GroupId":"g1"}, while a life club id
            // of "c7" gives {"LifeClubId":"c7"} and drops the group.
            boolean isGroupId = TextUtils.isEmpty(from.getLifeClubId());
            object.put(isGroupId ? "GroupId" : "LifeClubId", isGroupId ? from.getGroupId() : from.getLifeClubId());
            object.put("ActivityType", from.getActivityType());
            object.put("UploadMethod", from.getUploadMethod());

            MetadataToJsonConverter metadataToJsonConverter = new MetadataToJsonConverter();
            object.put("MetaData", metadataToJsonConverter.convert(from.getMetadata()));
            object.put("ThumbnailMetaData", metadataToJsonConverter.convert(from.getThumbnailMetadata()));

            object.put("StudentIds", getStudentsIds(from.getStudentIds()));
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to parse json", e);
        }

        return object;
    }

    private JSONArray getStudentsIds(List<String> ids) {
        JSONArray jsonArray = new JSONArray();

        // The list must be non-null. An empty list yields [], and duplicate ids are kept in order.
        for (String id : ids) {
            jsonArray.put(id);
        }

        return jsonArray;
    }
}
