/*
 * Parses a JSON array of student objects into ContentValues rows and tags each row with the group
 * id given at construction. Only the array form is supported.
 */
package com.ef.mediahub.network.cmd.parsers;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentsParser implements Parser {

    private final String groupId;

    public StudentsParser(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public ContentValues parse(String content) throws JSONException {
        // Single-object parsing is not offered and always throws.
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public List<ContentValues> parseArray(String content) throws JSONException {
        List<ContentValues> result = new ArrayList<>();
        final JSONArray array = new JSONArray(content);
        final int length = array.length();
        for (int i = 0; i < length; i++) {
            // A capacity of 4 matches the four columns put below.
            ContentValues v = new ContentValues(4);
            // An element that is not an object fails this cast. A missing key makes getString or
            // getInt throw JSONException.
            JSONObject jsonObject = (JSONObject) array.get(i);
            v.put("CONTACT_NUMBER", jsonObject.getString("ContactNumber"));
            v.put("ENGLISH_NAME", jsonObject.getString("EnglishName"));
            v.put("CONTACT_ID", jsonObject.getInt("ContactId"));
            // Every row gets the same group id. An empty array yields an empty list.
            v.put("ASSOCIATED_GROUP_ID", groupId);

            result.add(v);
        }
        return result;
    }
}
