package com.jieli.bluetooth.impl;

import androidx.room.Room;

import com.selviro.melody.database.AppDatabase;
import com.selviro.melody.database.entity.EqInfoEntity;

import java.util.ArrayList;

import app.model.EqPreset;
import app.util.AppHelper;

/**
 * Saves a custom RCSP EQ curve of one device in eq_info (the app's own Runnable, placed in
 * this package), off the main thread: device_tag = the device address, name = the preset,
 * is_custom = true, custom_index = the preset's RCSP mode, freq and gain = the curve. Kind 1 is
 * the one its caller (EqViewModel2) makes.
 */
public final class CustomEqSaveTask implements Runnable {
    public final String address;
    public final EqPreset preset;
    public final int[] freqs;
    public final float[] gains;
    public final int kind;

    public CustomEqSaveTask(String address, EqPreset preset, int[] freqs, float[] gains, int kind) {
        this.address = address;
        this.preset = preset;
        this.freqs = freqs;
        this.gains = gains;
        this.kind = kind;
        synchronized (CustomEqSaveTask.class) {
            pendingSaves++;
        }
    }

    /** Saves made but not yet written; a read of eq_info (EqModelImpl's) waits for them. */
    private static int pendingSaves;

    public static void awaitSaves() {
        synchronized (CustomEqSaveTask.class) {
            while (pendingSaves > 0) {
                try {
                    CustomEqSaveTask.class.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public void run() {
        try {
            save();
        } finally {
            synchronized (CustomEqSaveTask.class) {
                pendingSaves--;
                CustomEqSaveTask.class.notifyAll();
            }
        }
    }

    private void save() {
        EqInfoEntity entity = new EqInfoEntity();
        entity.name = address;
        entity.description = preset.name();
        entity.enabled = kind == 1;
        entity.selectedIndex = preset.value;
        ArrayList bands = new ArrayList();
        for (int f : freqs) bands.add(f);
        entity.bands = bands;
        ArrayList values = new ArrayList();
        for (float g : gains) values.add(g);
        entity.presets = values;
        AppDatabase database = Room.databaseBuilder(AppHelper.appContext, AppDatabase.class, "app_database").build();
        database.eqInfoDao().saveEqInfo(entity);
        database.close();
        AppHelper.log("EqModelImpl", "custom eq saved for " + address + " mode " + preset.value);
    }
}
