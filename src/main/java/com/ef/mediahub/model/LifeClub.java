/*
 * Plain holder for four string values of a life club: its id, topic id, code and name. It has no
 * logic or validation, and every field stays null until its setter is called.
 */
package com.ef.mediahub.model;

public class LifeClub {
    private String lifeClubId;
    private String lifeClubTopicId;
    private String lifeClubCode;
    private String lifeClubName;

    public String getLifeClubId() {
        return lifeClubId;
    }

    public void setLifeClubId(String lifeClubId) {
        this.lifeClubId = lifeClubId;
    }

    public String getLifeClubTopicId() {
        return lifeClubTopicId;
    }

    public void setLifeClubTopicId(String lifeClubTopicId) {
        this.lifeClubTopicId = lifeClubTopicId;
    }

    public String getLifeClubCode() {
        return lifeClubCode;
    }

    public void setLifeClubCode(String lifeClubCode) {
        this.lifeClubCode = lifeClubCode;
    }

    public String getLifeClubName() {
        return lifeClubName;
    }

    public void setLifeClubName(String lifeClubName) {
        this.lifeClubName = lifeClubName;
    }
}
