package source;

/**
 * Where the upgrade client (app.upgrade.UpgradeManager) takes the firmware from; no source is
 * implemented in the app, whose updates run through UpgradeContext and BleOtaManager.
 */
public interface DataSource {
}
