package upgradeinfo;

import app.crash.BleTransport;
import com.selviro.melody.ota.view.presenter.UpgradePresenter;

import connection.ConnectionState;
import kotlin.jvm.functions.Function0;
import response.ResponseListener;

/**
 * Makes the link of the app's own OTA, once per presenter (UpgradePresenter.getUpgradeInfo):
 * the BLE transport with the UUIDs of the connected product, or SPP when UpgradePresenter.useSpp.
 */
public final class UpgradeInfoFactory implements Function0<ConnectionState> {
    public static final UpgradeInfoFactory INSTANCE = new UpgradeInfoFactory();

    @Override
    public ConnectionState invoke() {
        if (UpgradePresenter.useSpp) {
            return new ResponseListener();
        }
        BleTransport transport = new BleTransport();
        transport.initUuids();
        return transport;
    }
}
