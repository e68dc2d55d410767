/*
 * Fixed build constants marking this module as a release, non-debug build.
 */
package app.solrania;

public final class SolraNiaBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.solrania";
  public static final String BUILD_TYPE = "release";
}
