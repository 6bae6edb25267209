/*
 * A mutable holder with no checks. A field that is never set stays null, and the id is kept as a
 * String rather than a number.
 */
package com.ef.mediahub.model;

/**
 * A group as the groups API lists it, all values as text.
 */
public class GroupInfo {

    private String groupId;
    private String groupCode;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
