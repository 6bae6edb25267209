/*
 * Converts a JSON array of students into Student models. Every student parsed in a call is tagged
 * with the group id given at construction.
 */
package com.ef.mediahub.convertors.network;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.student.Student;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToStudentConverter implements IConverter<JSONArray, List<Student>> {

    private final String groupId;

    public JsonToStudentConverter(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public List<Student> convert(JSONArray from) {
        if (from == null) {
            return new ArrayList<>();
        }

        List<Student> studentList = new ArrayList<>();

        try {
            final int length = from.length();

            for (int i = 0; i < length; i++) {
                Student student = new Student();

                JSONObject jsonObject = from.getJSONObject(i);
                // optInt returns 0 when StudentId is absent or not numeric, so such a student gets
                // contact id 0 rather than raising an error.
                student.setContactId(jsonObject.optInt("StudentId"));
                student.setEnglishName(jsonObject.optString("DisplayName"));
                student.setAvatar(jsonObject.optString("AvatarURL"));
                student.setGroupId(groupId);

                studentList.add(student);
            }
        } catch (JSONException e) {
            // This is reached when an element is not an object. Students built before that element
            // stay in the returned list, and later ones are not parsed.
            Log.e("Mediahub", "Failed to parse student response", e);
        }

        return studentList;
    }
}
