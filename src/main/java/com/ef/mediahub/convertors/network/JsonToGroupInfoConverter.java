/*
 * Turns a JSON array of group records into a list of GroupInfo models, one per element in array
 * order. A null array gives an empty list, and optString turns a missing key into an empty string.
 */
package com.ef.mediahub.convertors.network;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToGroupInfoConverter implements IConverter<JSONArray, List<GroupInfo>> {

    @Override
    public List<GroupInfo> convert(JSONArray from) {
        if (from == null) {
            return new ArrayList<>();
        }

        List<GroupInfo> groupInfoList = new ArrayList<>();
        try {
            final int length = from.length();
            // The try wraps the whole loop, so an element that is not an object stops parsing
            // there. With three elements where the second is a number, only the first GroupInfo is
            // returned.
            for (int i = 0; i < length; i++) {
                JSONObject object = from.getJSONObject(i);

                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setGroupId(object.optString("GroupId"));
                groupInfo.setGroupCode(object.optString("GroupCode"));
                groupInfo.setGroupName(object.optString("GroupName"));

                groupInfoList.add(groupInfo);
            }
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed obtain content values", e);
        }

        return groupInfoList;
    }
}
