/*
 * Builds Student models from cursor rows, one row at a time or for every remaining row, and adds
 * selection metadata only for queries other than the students table.
 */
package com.ef.mediahub.convertors.mappers;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.model.student.Student;
import com.ef.mediahub.storage.Contract;

import java.util.ArrayList;
import java.util.List;

/**
 * Translates cursor rows into student models
 */
public class StudentPerImageMapper implements DataMapper<Student> {
    @Override
    public Student createFromCursor(Cursor cursor, Uri uri) {
        // Indices are looked up by column name on every row, so the column order in the query does
        // not matter.
        final int CONTACT_ID_COLUMN_INDEX = cursor.getColumnIndex("CONTACT_ID");
        final int CONTACT_NUMBER_COLUMN_INDEX = cursor.getColumnIndex("CONTACT_NUMBER");
        final int STUDENT_ENGLISH_NAME_COLUMN_INDEX = cursor.getColumnIndex("ENGLISH_NAME");
        final int GROUP_ID_COLUMN_INDEX = cursor.getColumnIndex("ASSOCIATED_GROUP_ID");
        final int STUDENT_SELECTED_COLUMN_INDEX = cursor.getColumnIndex("SELECTED");
        final int IMAGE_PATH_COLUMN_INDEX = cursor.getColumnIndex("IMAGE_PATH");
        final int AVATAR_URI_COLUMN_INDEX = cursor.getColumnIndex("AVATAR");

        final Student student = new Student();

        student.setContactId(cursor.getInt(CONTACT_ID_COLUMN_INDEX));
        student.setContactNumber(cursor.getString(CONTACT_NUMBER_COLUMN_INDEX));
        student.setEnglishName(cursor.getString(STUDENT_ENGLISH_NAME_COLUMN_INDEX));
        student.setGroupId(cursor.getString(GROUP_ID_COLUMN_INDEX));
        student.setAvatar(cursor.getString(AVATAR_URI_COLUMN_INDEX));

        // SELECTED and IMAGE_PATH are read only for other URIs; a SELECTED value of 1 means
        // selected and any other number means not.
        if (!uri.equals(Contract.contentUri(Contract.StudentsTable.class))) {
            student.setStudentMetadata(
                    new Student.StudentMetadata(
                            cursor.getInt(STUDENT_SELECTED_COLUMN_INDEX) == SQLITE_TRUE_VALUE,
                            cursor.getString(IMAGE_PATH_COLUMN_INDEX)
                    )
            );
        }

        return student;
    }

    @Override
    public List<Student> createListFromCursor(Cursor cursor, Uri uri) {
        final List<Student> students = new ArrayList<>();
        // moveToNext starts from the cursor's current position, so rows already passed are not
        // read; the cursor is left after the last row and is not closed here.
        while (cursor.moveToNext()) {
            students.add(createFromCursor(cursor, uri));
        }

        return students;
    }
}
