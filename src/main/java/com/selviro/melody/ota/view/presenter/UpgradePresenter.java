package com.selviro.melody.ota.view.presenter;

import androidx.activity.DeviceJobRunnable;

import com.selviro.melody.ota.base.AbstractPresenter;

import connection.OtaLink;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.listener.OtaConnectCallback;
import ota.upgrade.UpgradeContext;
import otaupgrade.UpgradeContextFactory;
import app.ota.upgrade.UpgradeEventHandler;
import app.otaview.UpgradeView;
import upgradeinfo.UpgradeInfoFactory;

public final class UpgradePresenter extends AbstractPresenter<UpgradeView> {

    public final String TAG = "UpgradePresenter";

    public final Lazy upgradeInfoSource = LazyKt.lazy(UpgradeInfoFactory.INSTANCE);

    public UpgradeContext upgradeContext;

    public final DeviceJobRunnable connectTimeout = new DeviceJobRunnable(19, this);
    /**
     * Static, so the MTU and the connection state are shared by every presenter instance.
     */
    public static int mtu = 23;
    public static int connectState;

    /**
     * Also static, so device and useSpp outlive any single presenter.
     */
    public static Object device;

    public static boolean useSpp;
    public final UpgradeEventHandler callback = new UpgradeEventHandler(this);

    public final Lazy upgradeContextSource = LazyKt.lazy(new UpgradeContextFactory(this, 3));

    public UpgradePresenter(OtaConnectCallback callback) {
        // The connect callback doubles as the upgrade view.
        view = callback;
    }

    /**
     * Whatever the source yields is cast; anything other than an OtaLink throws
     * ClassCastException.
     */
    public final OtaLink getUpgradeInfo() {
        return (OtaLink) upgradeInfoSource.getValue();
    }

}
