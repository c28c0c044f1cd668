package com.zoho.voicesdk;

/**
 * The UI SDK's build constants (a release build, as the app's BuildConfig).
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
