package com.renbefen.names;

// Fields from build type: release
public final class BuildConfig
{
  public static final String APPLICATION_ID = "com.renbefen.names";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "2.5";
  public static final boolean RELEASE_VERSION = true;
  public static final int VERSION_CODE = 12;
}
