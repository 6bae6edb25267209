/*
 * Updates one student selection row in SelectedStudentsTable through an asynchronous query
 * handler.
 */
package com.ef.mediahub.storage;

import android.content.ContentResolver;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.student.StudentRow;

public class StudentsRepository {
    private void updateStudentRecord(final ContentResolver contentResolver, final StudentRow student) {
        Log.d("Mediahub", "Update student from student service");
        // The where clause matches the CONTACT_ID, IMAGE_PATH pair that SelectedStudentsTable
        // declares as its unique key.
        new BaseAsyncQueryHandler(contentResolver).update(Contract.contentUri(Contract.SelectedStudentsTable.class), student.asContentValues(), "CONTACT_ID=? AND IMAGE_PATH=?", new String[]{student.getContactId(), student.getPath()});
    }
}
