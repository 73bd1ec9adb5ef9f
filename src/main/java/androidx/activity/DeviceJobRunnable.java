package androidx.activity;

import androidx.room.Room;

import com.selviro.melody.database.AppDatabase;
import com.selviro.melody.database.entity.DeviceInfoEntity;
import com.selviro.melody.ota.base.AndroidApplication;
import com.selviro.melody.ota.view.presenter.UpgradePresenter;

import app.bluetooth.device.BluetoothConnectionManager;
import app.bluetooth.device.BluetoothStateReceiver;
import app.device.BluetoothManager;
import app.device.LocationTracker;
import app.keymap.mapping.DeviceRecord;

/**
 * The app's merged Runnable; kind picks the job:
 * 14 BluetoothManager: the 20 s scan window is over, the scan stops;
 * 15 (address): the device_info row of the address is deleted (run on a worker thread);
 * 16 (DeviceRecord): the record is saved to device_info (run on a worker thread);
 * 18 LocationTracker: the location request window is over, location stops;
 * 19 UpgradePresenter: the upgrade link did not come up in time, the view is told;
 * 20 BluetoothStateReceiver: a known device's headset link is up again, the device-manager link
 * is opened again with the pending callback.
 */
public final class DeviceJobRunnable implements Runnable {
    public static final String DATABASE_NAME = "app_database";

    public final int kind;
    public final Object target;

    public DeviceJobRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14: {
                BluetoothManager manager = (BluetoothManager) target;
                if (manager.scanning) {
                    manager.stopScan();
                }
                return;
            }
            case 15: {
                DeviceInfoEntity entity = new DeviceInfoEntity();
                entity.mac = (String) target;
                AppDatabase database = openDatabase();
                try {
                    database.deviceInfoDao().delete(entity);
                } finally {
                    database.close();
                }
                return;
            }
            case 16: {
                AppDatabase database = openDatabase();
                try {
                    database.deviceInfoDao().insert(new DeviceInfoEntity((DeviceRecord) target));
                } finally {
                    database.close();
                }
                return;
            }
            case 18:
                ((LocationTracker) target).stopLocation();
                return;
            case 19: {
                UpgradePresenter presenter = (UpgradePresenter) target;
                if (presenter.view != null) {
                    presenter.view.onConnectResult(-1, "timeout");
                }
                return;
            }
            default: {
                BluetoothConnectionManager manager = ((BluetoothStateReceiver) target).manager;
                manager.connectDevice(manager.currentDevice, manager.pendingCallback);
                return;
            }
        }
    }

    public static AppDatabase openDatabase() {
        return Room.databaseBuilder(AndroidApplication.instance, AppDatabase.class, DATABASE_NAME).build();
    }
}
