package vn.com.velletec;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.toh.nhejk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "baidu";
    public static final int VERSION_CODE = 118;
    public static final String VERSION_NAME = "2.1.3 ";

    public enum VersionType {
        STANDARD(APPLICATION_ID), PRO(APPLICATION_ID + ".pro");

        public final String ApplicationId;

        VersionType(String applicationId) {
            ApplicationId = applicationId;
        }
    }
}
