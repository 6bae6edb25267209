/*
 * Builds a UserInfo from the login JSON. The whole object is kept as text, the token fields come
 * from the top level, and the id, email and name come from the nested UserInfo object.
 */
package com.ef.mediahub.convertors.network;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToUserInfoConverter implements IConverter<JSONObject, UserInfo> {

    @Override
    public UserInfo convert(JSONObject from) {
        if (from == null) {
            return new UserInfo();
        }

        UserInfo userInfo = new UserInfo();
        userInfo.setAsJson(from.toString());
        // These are set before the try, so the token and its expiry stamp are kept even when the
        // nested UserInfo block is missing or incomplete.
        userInfo.setToken(from.optString("Token"));
        userInfo.setTokenExpiredStamp(from.optString("TokenExpiredStamp"));

        try {
            JSONObject userObject = from.getJSONObject("UserInfo");
            userInfo.setUserId(userObject.getString("UserId"));
            userInfo.setEmail(userObject.getString("Email"));
            userInfo.setName(userObject.getString("Name"));
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to parse user info", e);
        }

        return userInfo;
    }

}
