package com.ef.mediahub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ef.mediahub.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "4.0.0";
  // Fields from build type: release
  public static final boolean Debug = false;
}
