package info;

/**
 * A firmware version as shown on the update screen, e.g. "1.2.3".
 */
public final class VersionInfo {
    public String version;
}
