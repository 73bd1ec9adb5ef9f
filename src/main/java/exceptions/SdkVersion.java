package exceptions;

/**
 * The Android SDK level, read reflectively so the lookup also works off Android; null when it
 * cannot be read.
 */
public final class SdkVersion {
    public static final Integer sdkVersion = readSdkVersion();

    private static Integer readSdkVersion() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer ? (Integer) value : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
