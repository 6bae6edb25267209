/*
 * Models a student contact and converts it in three ways. It becomes ContentValues for a database
 * row, a JSONObject or JSONArray for sending, or it is built from a Cursor through
 * StudentPerImageMapper. The nested StudentMetadata, when present, adds an image path and a
 * selection flag to the row. The JSON form carries only the contact number, English name and
 * contact id.
 */
package com.ef.mediahub.model.student;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.convertors.mappers.StudentPerImageMapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Student {

    private int contactId;
    private String englishName;
    private String avatar;
    private String groupId;
    private String contactNumber;
    private StudentMetadata studentMetadata;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public StudentMetadata getStudentMetadata() {
        return studentMetadata;
    }

    public void setStudentMetadata(StudentMetadata studentMetadata) {
        this.studentMetadata = studentMetadata;
    }

    /**
     * The keys are column names. groupId is stored as ASSOCIATED_GROUP_ID, and metadata's imageId
     * goes into IMAGE_PATH.
     */
    public ContentValues asContentValues() {
        final ContentValues cvStudent = new ContentValues();
        cvStudent.put("CONTACT_NUMBER", this.contactNumber);
        cvStudent.put("ASSOCIATED_GROUP_ID", this.groupId);
        cvStudent.put("CONTACT_ID", this.contactId);
        cvStudent.put("ENGLISH_NAME", this.englishName);
        cvStudent.put("AVATAR", this.avatar);
        // Metadata columns are added only when metadata exists, so a student without it produces a
        // row with no IMAGE_PATH or SELECTED key at all, rather than null values.
        if (this.studentMetadata != null) {
            cvStudent.put("IMAGE_PATH", this.studentMetadata.imageId);
            cvStudent.put("SELECTED", this.studentMetadata.selected);
        }

        return cvStudent;
    }

    /**
     * The keys use different names and casing from the ContentValues columns, and groupId, avatar
     * and metadata are left out. JSONObject.put with a null value removes the name, so a null
     * contactNumber or englishName makes that key absent.
     */
    public JSONObject asJson() throws JSONException {
        JSONObject studentJson = new JSONObject();
        studentJson.put("ContactNumber", this.contactNumber);
        studentJson.put("EnglishName", this.englishName);
        studentJson.put("ContactId", this.contactId);

        return studentJson;
    }

    /**
     * put(i, …) keeps list order, so two students produce a two-element array with the first
     * student at index 0. A failure in any asJson call aborts the whole conversion.
     */
    public static JSONArray toJsonArray(List<Student> students) throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0, size = students.size(); i < size; i++) {
            jsonArray.put(i, students.get(i).asJson());
        }

        return jsonArray;
    }

    /**
     * Creates a fresh StudentPerImageMapper for each call and hands it the cursor together with
     * the item Uri.
     */
    public static List<Student> toStudentList(Cursor cursorStudentsPerImage, Uri currentItemUri) {
        return new StudentPerImageMapper().createListFromCursor(cursorStudentsPerImage, currentItemUri);
    }

    /**
     * Immutable pair of a selection flag and an image id. Student.asContentValues reads its
     * private fields directly, which Java allows from the enclosing class.
     */
    public static class StudentMetadata {
        private final boolean selected;
        private final String imageId;

        public StudentMetadata(final boolean selected, final String imageId) {
            this.selected = selected;
            this.imageId = imageId;
        }

        public String getImageId() {
            return imageId;
        }
    }
}
