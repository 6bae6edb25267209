/*
 * Writes a student's selection changes for one image into the selected-students table. Callers set
 * the current image path first with setSelectedImage. onClick rebuilds a StudentRow from a clicked
 * list item's Bundle, and onSelectAll walks a list of rows. Both paths stamp the stored path onto
 * each row and issue an update matched on contact ID and image path.
 */
package com.ef.mediahub.domain;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.student.StudentRow;
import com.ef.mediahub.storage.BaseAsyncQueryHandler;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.ui.ListFragment;

import java.util.List;

public class StudentService implements ListFragment.ListItemListener {
    private ContentResolver cr;
    private String selectedImage;

    public StudentService(Context context) {
        this.cr = context.getContentResolver();
    }

    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }

    @Override
    public void onClick(Bundle data) {
        StudentRow student = new StudentRow(data);
        // The stored path becomes part of the WHERE match, so it must be the image whose rows are
        // being edited.
        student.setPath(selectedImage);
        updateStudentRecord(student);
    }

    public void onSelectAll(boolean isSelectAll, List<StudentRow> items) {
        for (StudentRow student : items) {
            // Rows already in the target state are skipped. Example: select-all over [selected,
            // unselected] flips and writes only the second row.
            if (
                    (isSelectAll && student.isSelected()) ||
                            (!isSelectAll && !student.isSelected())
            ) {
                continue;
            }
            student.setSelected(!student.isSelected());
            student.setPath(selectedImage);
            updateStudentRecord(student);
        }
    }

    private void updateStudentRecord(StudentRow student) {
        Log.d("Mediahub", "Update student from student service");
        // A fresh handler is built for each row written.
        BaseAsyncQueryHandler handler = new BaseAsyncQueryHandler(cr);
        handler.update(
                Contract.contentUri(Contract.SelectedStudentsTable.class),
                student.asContentValues(),
                "CONTACT_ID=? AND IMAGE_PATH=?",
                new String[]{student.getContactId(), student.getPath()}
        );
    }
}
