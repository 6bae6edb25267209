/*
 * Light view of one student's selection state: the contact id as a string, a path and a selected
 * flag. It round-trips through a Bundle via asBundle and the Bundle constructor, which share the
 * EXTRA_ keys. asContentValues produces ContentValues with only the SELECTED column.
 */
package com.ef.mediahub.model.student;

import android.content.ContentValues;
import android.os.Bundle;

public class StudentRow {

    /**
     * These keys are shared by asBundle and the Bundle constructor, so changing one side alone
     * breaks the round trip.
     */
    private static final String EXTRA_SELECTED = ".EXTRA_SELECTED";
    private static final String EXTRA_PATH = ".EXTRA_PATH";
    private static final String EXTRA_CONTACT_ID = ".EXTRA_CONTACT_ID";
    private String contactId;
    private String path;
    private boolean selected;

    public StudentRow() {

    }

    public StudentRow(final String contactId, final String path, final boolean selected) {
        this.contactId = contactId;
        this.path = path;
        this.selected = selected;
    }

    /**
     * A missing key gives null for contactId or path and false for selected, which are Bundle's
     * defaults for getString and getBoolean.
     */
    public StudentRow(final Bundle extras) {
        this.contactId = extras.getString(EXTRA_CONTACT_ID);
        this.path = extras.getString(EXTRA_PATH);
        this.selected = extras.getBoolean(EXTRA_SELECTED);
    }

    public void setContactId(final String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sized for its single entry: only the selection flag is written, so an update using these
     * values leaves the contact id and path columns untouched.
     */
    public ContentValues asContentValues() {
        final ContentValues cv = new ContentValues(1);
        cv.put("SELECTED", selected);
        return cv;
    }

    public Bundle asBundle() {
        final Bundle args = new Bundle();
        args.putString(EXTRA_CONTACT_ID, contactId);
        args.putBoolean(EXTRA_SELECTED, selected);
        args.putString(EXTRA_PATH, path);

        return args;
    }
}
