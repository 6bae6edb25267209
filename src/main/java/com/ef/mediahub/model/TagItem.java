package com.ef.mediahub.model;

import android.os.Bundle;

/**
 * A row of a tag list: a tag, group, club or student. A tapped row travels as getAsBundle(),
 * read back with getId(Bundle) and getTag(Bundle).
 */
public class TagItem {

    private static final String EXTRA_ID = ".EXTRA_ID";
    private static final String EXTRA_TAG = ".EXTRA_TAG";

    private int id;
    private String tagCode;
    private String tagName;
    private boolean selected;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Bundle getAsBundle() {
        Bundle bundle = new Bundle(2);
        bundle.putInt(EXTRA_ID, id);
        bundle.putString(EXTRA_TAG, tagCode);
        return bundle;
    }

    public static int getId(Bundle bundle) {
        return bundle.getInt(EXTRA_ID);
    }

    /**
     * The tag code, the name R.array.tags lists.
     */
    public static String getTag(Bundle bundle) {
        return bundle.getString(EXTRA_TAG);
    }
}
