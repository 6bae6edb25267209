/*
 * For each given media item, writes every student from the students table into the
 * selected-students table, with metadata built from false and that item's content URI. The student
 * list is read once and reused for every item. Each pass replaces the metadata on the same Student
 * objects before asContentValues captures it. The items travel through a Parcel as a count
 * followed by each item, and nothing is sent to the receiver.
 */
package com.ef.mediahub.network.cmd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.model.student.Student;
import com.ef.mediahub.network.Command;
import com.ef.mediahub.storage.Contract;

import java.util.List;

public class PopulateStudentsPerImageCommand extends Command {

    private final MediaItem[] items;

    public PopulateStudentsPerImageCommand(MediaItem... items) {
        this.items = items;
        isNotify = false;
    }

    @Override
    public void execute(Context context, ResultReceiver receiver) {
        super.execute(context, receiver);
        Uri uri = Contract.contentUri(Contract.StudentsTable.class);
        Cursor c = contentResolver.query(uri, null, null, null, null);
        // toStudentList has to read every row it needs here, because the cursor is closed right
        // after.
        List<Student> students = Student.toStudentList(c, uri);
        c.close();

        for (MediaItem item : items) {
            // There is one bulkInsert for each item, of one row for each student. For example, 3
            // items and 20 students give 3 calls and 60 rows, and with no students each call gets
            // an empty array.
            ContentValues[] cvs = new ContentValues[students.size()];
            for (int i = 0; i < students.size(); i++) {
                Student student = students.get(i);
                Student.StudentMetadata metadata = new Student.StudentMetadata(false, item.getContentUri());
                // This changes the shared Student objects, so asContentValues has to be taken
                // right away for the row to hold this item's metadata.
                student.setStudentMetadata(metadata);
                cvs[i] = student.asContentValues();
            }

            Log.d("Mediahub", "Students for bulk: " + cvs.length);
            contentResolver.bulkInsert(Contract.contentUri(Contract.SelectedStudentsTable.class), cvs);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(items.length);
        for (MediaItem item : items) {
            dest.writeParcelable(item, flags);
        }
    }


    public static final Parcelable.Creator<PopulateStudentsPerImageCommand> CREATOR = new Parcelable.Creator<PopulateStudentsPerImageCommand>() {
        @Override
        public PopulateStudentsPerImageCommand createFromParcel(Parcel source) {
            int size = source.readInt();
            MediaItem[] items = new MediaItem[size];
            for (int i = 0; i < size; i++) {
                // Reads the items in the order writeToParcel wrote them, using MediaItem's class
                // loader.
                items[i] = source.readParcelable(MediaItem.class.getClassLoader());
            }
            return new PopulateStudentsPerImageCommand(items);
        }

        @Override
        public PopulateStudentsPerImageCommand[] newArray(int size) {
            return new PopulateStudentsPerImageCommand[size];
        }
    };
}
