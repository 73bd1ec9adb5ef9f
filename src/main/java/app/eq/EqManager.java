package app.eq;

import android.content.SharedPreferences;

import com.clj.fastble.BleManager;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.selviro.melody.database.AppDatabase;
import com.selviro.melody.database.entity.EqInfoEntity;

import androidx.room.Room;

import java.util.List;

import app.device.DeviceRegistry;
import app.listener.EqListener;
import app.model.DeviceEqConfig;
import app.prefs.AppPreferences;
import app.util.AppHelper;

/**
 * EQ of the BLE EQ screen (Eq2Activity): sends a preset's ten gains to the earbuds as one packet
 * over the BLE link, and reports the gains shown for it to `listener` once the write succeeds
 * (EqWriteCallback). A custom preset sends the curve saved for it in eq_info, or flat gains when
 * none is saved. The preset chosen per device is kept in the preferences under
 * AppHelper.prefKey(address).
 */
public final class EqManager extends BTRcspEventCallback {
    public static final String SERVICE_UUID = "00001100-d102-11e1-9b23-00025b00a5a5";
    public static final String WRITE_UUID = "00001101-d102-11e1-9b23-00025b00a5a5";
    /** Header of the EQ packet: 00 0A 02 1B, then two bytes of gain per band. */
    public static final byte[] HEADER = {(byte) 0x00, (byte) 0x0A, (byte) 0x02, (byte) 0x1B};

    public final RCSPController rcspController;
    public final SearchCallback eqCallback;
    public EqListener listener;
    /** While false the write results are not reported to the listener. */
    public boolean canSend = true;
    /** Gains (dB) of the preset last sent. */
    public byte[] defaults = DeviceEqConfig.NATURE.defaults;

    public EqManager() {
        super();
        this.rcspController = RCSPController.getInstance();
        this.rcspController.addBTRcspEventCallback(this);
        this.eqCallback = new SearchCallback(4, this);
        DeviceRegistry.addCallback(this.eqCallback);
    }

    /** The preset kept for the current device; NATURE when none is kept. */
    public static DeviceEqConfig currentConfig() {
        String address = DeviceRegistry.instance.currentAddress;
        if (address == null) {
            return DeviceEqConfig.NATURE;
        }
        SharedPreferences preferences = (SharedPreferences) AppPreferences.getInstance().preferences;
        return DeviceEqConfig.fromPresetType(preferences.getInt(AppHelper.prefKey(address), 0));
    }

    /** The preset the save button stores the sliders under. */
    public static DeviceEqConfig getDefaultConfig() {
        DeviceEqConfig current = currentConfig();
        return current.presetType > 5 ? current : DeviceEqConfig.CUSTOM1;
    }

    /** A gain in 1/50 dB steps as two bytes, high byte first (two's complement). */
    public static byte[] encodeGain(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** The 24-byte EQ packet of ten gains in dB. */
    public static byte[] buildPacket(float[] gains) {
        byte[] packet = new byte[24];
        System.arraycopy(HEADER, 0, packet, 0, 4);
        for (int i = 0; i < 10; i++) {
            byte[] bytes = encodeGain((int) (gains[i] * 50));
            packet[4 + 2 * i] = bytes[0];
            packet[5 + 2 * i] = bytes[1];
        }
        return packet;
    }

    /**
     * Sends the preset to the earbuds. A custom preset's curve is read from eq_info off the main
     * thread first.
     */
    public final void setConfig(DeviceEqConfig config) {
        this.defaults = config.defaults;
        if (config.presetType <= 5) {
            send(config, config.defaults);
            return;
        }
        String address = DeviceRegistry.instance.currentAddress;
        new Thread(() -> {
            byte[] gains = config.defaults;
            if (address != null) {
                AppDatabase database = Room.databaseBuilder(AppHelper.appContext, AppDatabase.class, "app_database").build();
                EqInfoEntity saved = database.eqInfoDao().findEqInfo(config.index, address);
                database.close();
                if (saved != null && saved.presets != null && saved.presets.size() >= 10) {
                    gains = new byte[10];
                    List values = saved.presets;
                    for (int i = 0; i < 10; i++) {
                        gains[i] = (byte) Math.round(((Number) values.get(i)).floatValue());
                    }
                }
            }
            send(config, gains);
        }).start();
    }

    private void send(DeviceEqConfig config, byte[] gains) {
        float[] values = new float[10];
        for (int i = 0; i < 10; i++) {
            values[i] = gains[i];
        }
        BleManager.getInstance().write(DeviceRegistry.instance.device, SERVICE_UUID, WRITE_UUID,
                buildPacket(values), false, new EqWriteCallback(this, config.presetType, gains));
    }
}
