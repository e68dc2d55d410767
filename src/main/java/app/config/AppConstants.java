/*
 * Holds build-time flags: debug off, the package name and a release build type.
 */
package app.config;

/**
 * 用于保存 项目中用到的一些公共变量
 */

public final class AppConstants {
    public static final boolean debug = false;
    public static final String packageName = "io.agora.openlive";
    public static final String buildType = "release";


}
