package com.example.p2esdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.example.p2esdk";
  public static final String BUILD_TYPE = "debug";
}
