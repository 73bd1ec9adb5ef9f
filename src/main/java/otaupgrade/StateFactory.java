package otaupgrade;

import com.selviro.melody.ota.view.presenter.UpgradePresenter;

import app.listener.OtaConnectCallback;
import kotlin.jvm.functions.Function0;
import ota.upgrade.ModeHandleAdapter;
import ota.upgrade.UpgradeContext;

/**
 * Lazy parts of UpgradePresenter. Kind 3: the upgrade context over the presenter's link (mode 0
 * BLE, 1 SPP when UpgradePresenter.useSpp) for the firmware file of the screen, with the presenter's
 * event handler as its callbacks.
 */
public final class StateFactory implements Function0<Object> {
    public final UpgradePresenter presenter;
    public final int kind;

    public StateFactory(UpgradePresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            default: {
                String path = ((OtaConnectCallback) presenter.view).activity.firmwarePath;
                ModeHandleAdapter handle = new ModeHandleAdapter(presenter.getUpgradeInfo(), UpgradePresenter.useSpp ? 1 : 0);
                UpgradeContext context = new UpgradeContext(handle, path);
                context.statusCallback = presenter.callback;
                context.progressCallback = presenter.callback;
                return context;
            }
        }
    }
}
