package app.scan;

/**
 * The helper chosen from API 26; the scanner-compat library picks the platform scanner for the
 * SDK level itself, so it scans the same way as the legacy helper.
 */
public class Api26DeviceHelper extends LegacyDeviceHelper {
}
