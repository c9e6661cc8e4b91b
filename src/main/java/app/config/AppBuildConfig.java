/*
 * Holds compile-time build constants: a non-debug release build with an empty flavor, plus the
 * application id and version code and name.
 */
package app.config;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.hb.rssai";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 114;
    public static final String VERSION_NAME = "2.1.4";
    public static final boolean IS_PRERELEASE = false;
}
