/*
 * Persists one device's EQ choice on a worker thread. It builds an EqInfoEntity keyed by address
 * that holds the preset index, preset name, frequencies and gains, and saves it through Room. It
 * then closes the database and posts a DeviceStepRunnable to the main looper, so the manager
 * continues on the UI thread only after the save has returned.
 */
package app.eq;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.DeviceStepRunnable;
import androidx.room.Room;

import com.selviro.melody.database.AppDatabase;
import com.selviro.melody.database.entity.EqInfoEntity;

import app.model.DeviceEqConfig;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class EqSaveTask implements Runnable {

    public final EqManager model;
    public final String address;
    public final DeviceEqConfig presetType;
    public final int[] freqs;
    public final float[] gains;

    public EqSaveTask(final EqManager model, final String address, final DeviceEqConfig presetType, final int[] freqs, final float[] gains) {
        super();
        this.model = model;
        this.address = address;
        this.presetType = presetType;
        this.freqs = freqs;
        this.gains = gains;
    }

    @Override
    public final void run() {
        final EqManager model = this.model;

        // A new database instance is opened for each run and closed after the save. Room rejects
        // main-thread queries by default, so this task must run off the UI thread.
        AppDatabase database = Room.databaseBuilder(AppHelper.appContext, AppDatabase.class, "app_database").build();

        final EqInfoEntity entity = new EqInfoEntity();
        entity.name = this.address;
        entity.selectedIndex = this.presetType.index;
        entity.description = this.presetType.name();
        // The int frequencies are boxed into a List of Integer to fit the entity's list field.
        entity.bands = Arrays.stream(this.freqs).boxed().collect(Collectors.toList());
        final float[] gainValues = this.gains;
        final ArrayList values = new ArrayList();
        for (final float value : gainValues) {
            values.add(value);
        }
        entity.presets = values;

        database.eqInfoDao().saveEqInfo(entity);
        database.close();

        // Posting happens only after saveEqInfo and close return. If the save throws, nothing is
        // posted.
        new Handler(Looper.getMainLooper()).post(new DeviceStepRunnable(model, 14, this.presetType));
    }

}
