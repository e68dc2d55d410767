package app.resources;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "live.up.synoza.com.resource";
  public static final String BUILD_TYPE = "release";
}
