package connection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ota.upgrade.ModeHandle;

/**
 * The link the app's own OTA talks over: BLE (app.crash.BleTransport) or classic SPP
 * (response.SppLink). Frames go out through writeData; what the earbuds answer comes back
 * through onReceive and is handed to the state the ModeHandle holds.
 */
public abstract class OtaLink {
    // Set by the ModeHandle built on this link
    public ModeHandle handle;

    public abstract void writeData(byte[] data);

    public abstract void connect(Object deviceId, Function0<Unit> onOk, Function0<Unit> onFail, Function0<Unit> onCancel);

    public abstract void initUuids();

    // A reply of the earbuds: goes to the current OTA state, if an upgrade is running
    public void onReceive(byte[] data) {
        ModeHandle modeHandle = this.handle;
        if (modeHandle != null && modeHandle.state != null) {
            modeHandle.state.onResponse(data);
        }
    }
}
