package app.otaview;

/**
 * What the OTA presenter tells its screen: a result or question code and its text.
 */
public interface UpgradeView {
    void onConnectResult(int code, String message);
}
