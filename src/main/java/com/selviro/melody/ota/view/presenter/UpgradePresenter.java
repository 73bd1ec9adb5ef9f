package com.selviro.melody.ota.view.presenter;

import androidx.activity.b_2;

import com.selviro.melody.ota.base.AbstractPresenter;

import connection.ConnectionState;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.listener.OtaConnectCallback;
import ota.upgrade.UpgradeContext;
import otaupgrade.StateFactory;
import app.ota.upgrade.UpgradeEventHandler;
import app.otaview.UpgradeView;
import upgradeinfo.UpgradeInfoFactory;

public final class UpgradePresenter extends AbstractPresenter<UpgradeView> {

    public final String TAG = "UpgradePresenter";

    public final Lazy upgradeInfoSource = LazyKt.lazy(UpgradeInfoFactory.INSTANCE);

    public UpgradeContext upgradeContext;

    public final b_2 handler = new b_2(19, this);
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

    public final Lazy upgradeContextSource = LazyKt.lazy(new StateFactory(this, 3));

    public UpgradePresenter(OtaConnectCallback callback) {
        // The connect callback doubles as the upgrade view.
        view = callback;
    }

    /**
     * Whatever the source yields is cast; anything other than a ConnectionState throws
     * ClassCastException.
     */
    public final ConnectionState getUpgradeInfo() {
        return (ConnectionState) upgradeInfoSource.getValue();
    }

}
