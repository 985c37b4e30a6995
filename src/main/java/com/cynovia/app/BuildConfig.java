package com.cynovia.app;

/**
 * Automatic generated BuildConfig class containing some variables regarding your application.
 *
 * The available variables are: {@code DEBUG (boolean)}, {@code APPLICATION_ID (String)},
 * {@code BUILD_TYPE (String)}, {@code VERSION_CODE (int)},
 * {@code VERSION_NAME (String)}.
 *
 * To access the value in your code simply use the class as follow:
 *
 * <pre>
 * if (BuildConfig.DEBUG) {
 *     // Do something for debug builds.
 * }
 * </pre>
 */
public final class BuildConfig {

    /** Debug mode, set by the build type used to generate the APK. */
    public static final boolean DEBUG = Boolean.parseBoolean("false");

    /** Application unique ID. */
    public static final String APPLICATION_ID = "com.cynovia.app";

    /** Build type used to generate the APK. */
    public static final String BUILD_TYPE = "release";

    /** Application version code. */
    public static final int VERSION_CODE = 4;

    /** Application version name. */
    public static final String VERSION_NAME = "4.0";

}
