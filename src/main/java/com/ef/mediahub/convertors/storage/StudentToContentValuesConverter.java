/*
 * Converts a whole list of Student objects into an array of ContentValues rows in one call,
 * because the converter's source type is the list itself. Each row holds AVATAR, ENGLISH_NAME,
 * CONTACT_ID and ASSOCIATED_GROUP_ID, and the last is filled from the student's group id.
 */
package com.ef.mediahub.convertors.storage;

import android.content.ContentValues;

import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.student.Student;

import java.util.List;

public class StudentToContentValuesConverter implements IConverter<List<Student>, ContentValues[]> {
    @Override
    public ContentValues[] convert(List<Student> studentList) {
        // Null input gives an empty array. Otherwise the array has exactly one row per student, at
        // the same index as in the list.
        if (studentList == null) {
            return new ContentValues[0];
        }

        ContentValues[] contentValues = new ContentValues[studentList.size()];
        for (int i = 0; i < studentList.size(); i++) {
            Student student = studentList.get(i);
            ContentValues studentContentValue = new ContentValues();
            studentContentValue.put("AVATAR", student.getAvatar());
            studentContentValue.put("ENGLISH_NAME", student.getEnglishName());
            studentContentValue.put("CONTACT_ID", student.getContactId());
            studentContentValue.put("ASSOCIATED_GROUP_ID", student.getGroupId());
            contentValues[i] = studentContentValue;
        }
        return contentValues;
    }
}
