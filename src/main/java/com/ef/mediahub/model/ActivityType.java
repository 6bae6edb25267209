/*
 * Integer codes for activity kinds, numbered 0 to 5; MediaItemMetadata parses its tag and compares
 * it with LIFE_CLUB.
 */
package com.ef.mediahub.model;

public class ActivityType {

    public static final int DEFAULT = 0;
    public static final int CLASSROOM = 1;
    public static final int LIFE_CLUB = 2;
    public static final int EVENT = 3;
    public static final int TEST = 4;
    public static final int LETS_TALK = 5;
}
