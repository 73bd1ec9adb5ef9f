package app.model;

/**
 * Earbud side of a key setting. keyNum is the key number the RCSP KeySettings command takes.
 */
public enum DeviceBasicInfo {
    LEFT(1),
    RIGHT(2);

    public final int keyNum;

    DeviceBasicInfo(int keyNum) {
        this.keyNum = keyNum;
    }
}
