/*
 * Device kind codes as distinct powers of two, with NONE as 0.
 */
package com.ef.mediahub.model;

public class DeviceType {

    public static final int NONE = 0;
    public static final int PHONE = 1;
    public static final int PAD = 2;
    public static final int PC = 4;
    public static final int WEARABLE = 8;
}
