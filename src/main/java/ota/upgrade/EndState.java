package ota.upgrade;

import app.ota.upgrade.UpgradeEventHandler;
import j6.Logger;

/**
 * The earbuds answered E2 with 0: they already run this firmware. Nothing is sent; the resend
 * check stops and the screen is told.
 */
public final class EndState extends UpgradeState {
    public final String stateTag = EndState.class.getSimpleName();

    @Override
    public void start() {
        UpgradeEventHandler handler = getContext().statusCallback;
        if (handler != null) {
            handler.dispatchEvent(100012, "已是最新版本");
        }
    }

    @Override
    public void attachContext(UpgradeContext upgradeContext) {
        super.attachContext(upgradeContext);
        Logger.info(stateTag, "设备无需升级");
        ReSendCheckThread thread = getContext().resendThread;
        if (thread != null) {
            thread.interrupt();
        }
        getContext().resendThread = null;
        UpgradeData.pending.clear();
        upgradeStatus = -1;
        start();
    }

    @Override
    public void onResponse(byte[] data) {
        Logger.log(stateTag, codec.HexUtils.toHex(data, false));
    }
}
