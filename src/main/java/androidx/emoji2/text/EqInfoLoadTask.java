package androidx.emoji2.text;

import androidx.room.Room;

import com.selviro.melody.database.AppDatabase;
import com.selviro.melody.database.entity.EqInfoEntity;

import app.eq.EqResultCallback;
import app.model.EqPreset;
import app.util.AppHelper;

/**
 * The app's own Runnable (kind 5, EqModelImpl.fetchEq): reads the custom EQ curve saved in eq_info
 * for a device address and preset (custom_index = EqPreset.value) and hands it to the callback
 * with onEqInfo, or calls onEqSet when none is saved. Runs on its own thread.
 */
public final class EqInfoLoadTask implements Runnable {
    public final String address;
    public final EqPreset eqType;
    public final EqResultCallback callback;
    public final int kind;

    public EqInfoLoadTask(String address, EqPreset eqType, EqResultCallback callback, int kind) {
        this.address = address;
        this.eqType = eqType;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A curve being saved right now (the save button saves, then reads back) is read once written.
        com.jieli.bluetooth.impl.CustomEqSaveTask.awaitSaves();
        AppDatabase database = Room.databaseBuilder(AppHelper.appContext, AppDatabase.class, "app_database").build();
        EqInfoEntity info;
        try {
            info = database.eqInfoDao().findEqInfo(eqType.value, address);
        } finally {
            database.close();
        }
        if (info != null && info.presets != null && info.presets.size() >= 10) {
            callback.onEqInfo(info);
        } else {
            callback.onEqSet();
        }
    }
}
