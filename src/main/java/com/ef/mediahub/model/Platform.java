/*
 * Platform codes as distinct powers of two, so values can be ORed together, for example IOS |
 * ANDROID = 3.
 */
package com.ef.mediahub.model;

public class Platform {

    public static final int NONE = 0;
    public static final int IOS = 1;
    public static final int ANDROID = 2;
    public static final int WIN_PHONE = 4;
    public static final int BLACKBERRY = 8;
    public static final int WEB = 16;
}
