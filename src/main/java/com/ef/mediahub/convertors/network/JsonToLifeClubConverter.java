/*
 * Maps a JSON array of life club records to LifeClub models, one per element in array order. The
 * id, code, name and topic id are copied as strings.
 */
package com.ef.mediahub.convertors.network;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.LifeClub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToLifeClubConverter implements IConverter<JSONArray, List<LifeClub>>{
    @Override
    public List<LifeClub> convert(JSONArray from) {
        if (from == null) {
            return new ArrayList<>();
        }

        List<LifeClub> lifeClubList = new ArrayList<>();

        try {
            final int length = from.length();
            // getJSONObject throws when an element is not an object. The catch sits outside the
            // loop, so clubs parsed before that index are kept and the rest are dropped.
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = from.getJSONObject(i);

                LifeClub lifeClub = new LifeClub();
                lifeClub.setLifeClubId(jsonObject.optString("LifeClubId"));
                lifeClub.setLifeClubCode(jsonObject.optString("LifeClubCode"));
                lifeClub.setLifeClubName(jsonObject.optString("LifeClubName"));
                lifeClub.setLifeClubTopicId(jsonObject.optString("LifeClubTopicId"));

                lifeClubList.add(lifeClub);
            }
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to obtain life clubs", e);
        }

        return lifeClubList;
    }
}
