/*
 * Connects the RCSP SDK's equalizer events to the app's EQ screen. A reported mode below 6 has its
 * band values wrapped in DeviceSettings and sent straight to the listener. For mode 6 and above,
 * the preset last saved for the current address is read from SharedPreferences and its stored
 * gains are loaded on a background thread, with EqResultCallbackImpl delivering them.
 * setEqToDevice goes the other way: it rounds float gains to bytes and sends them as mode 6 to the
 * device in use. The result callbacks read canSend to decide whether to update the UI.
 */
package app.eq;

import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.emoji2.text.EqInfoLoadTask;

import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;

import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.product.ProductType;
import app.keymap.mapping.DeviceRecord;
import app.keymap.mapping.DeviceSettings;
import app.listener.EqListener;
import app.model.EqPreset;
import app.prefs.AppPreferences;
import app.report.ReportHelper;
import app.shape.EqConfigCallback;
import app.util.AppHelper;


public final class EqModelImpl extends BTRcspEventCallback {

    public final RCSPController rcspController;
    public final SearchCallback rcspCallback;
    public final EqListener presetListener;
    public EqListener listener;
    public boolean canSend = true;

    public EqModelImpl() {
        super();

        this.rcspController = RCSPController.getInstance();
        this.rcspCallback = new SearchCallback(3, this);
        this.presetListener = new EqListener(6, this);

        this.rcspController.addBTRcspEventCallback(this);

        DeviceRegistry.addCallback(this.rcspCallback);
    }

    /**
     * True only when a current device exists and its product type reports chip type 2.
     */
    public final boolean isBlueTurn() {
        DeviceRecord record = DeviceManager.instance.getCurrentDevice();
        if (record == null) {
            return false;
        } else {
            ProductType deviceType = ProductType.fromCode(record.kind);
            AppHelper.log("EqModelImpl", "isBlueturn = " + ReportHelper.chipTypeName(ProductType.fromCode(record.kind).getChipType()));
            return deviceType.getChipType() == 2;
        }
    }

    /**
     * Does nothing when no listener is attached.
     */
    public final void notifyEq(final DeviceSettings settings) {
        final EqListener listener = this.listener;
        if (listener != null) {
            listener.onEqSettings(settings);
        }
    }

    /*
     * 将设备返回的数据转换为数组
     * */
    public final float[] toGains(byte[] bytes) {
        // Example: a byte of 7 at index 8 becomes band 2 with a gain of -3.0. Bands that the input
        // is too short to reach stay at 0.
        float[] gains = new float[10];

        // 第6到15字节为10段增益，减去10的偏移
        for (int index = 0; index < bytes.length; ++index) {
            // Bytes before index 6 and after index 15 are skipped.
            if (index >= 6 && index <= 15) {
                int band = index - 6;
                gains[band] = (float) bytes[index];
                gains[band] -= 10.0F;
            }
        }

        return gains;
    }

    /**
     * freqs and gains are sent as parallel arrays. Each gain is rounded and then narrowed to a
     * byte, so 3.5 becomes 4 and -2.5 becomes -2. Mode 6 is the same threshold onEqChange uses to
     * choose between the direct path and the stored-preset path.
     */
    public final void setEqToDevice(int[] freqs, float[] gains) {
        EqInfo info = new EqInfo();
        info.setFreqs(freqs);
        int length = gains.length;
        byte[] values = new byte[length];

        for (int index = 0; index < length; ++index) {
            values[index] = (byte) Math.round(gains[index]);
        }

        info.setMode(6);
        info.setValue(values);
        AppHelper.log("EqModelImpl", "setEqDataToDevice = " + info);

        RCSPController rcsp = this.rcspController;
        // The write goes to whichever device the controller currently reports as in use.
        BluetoothDevice device = rcsp.getUsingDevice();
        rcsp.configEqInfo(device, info, new EqConfigCallback(0));
    }

    @Override
    public final void onEqChange(BluetoothDevice device, final EqInfo info) {
        AppHelper.log("EqModelImpl", "onEqChange = " + info);
        // 如果changeMode <6则直接通知设置界面
        if (info.getMode() < 6) {
            final int mode = info.getMode();

            // NATURE is the fallback when no preset value equals the reported mode.
            EqPreset eqType = EqPreset.NATURE;
            for (final EqPreset type : EqPreset.all) {
                if (type.value == mode) {
                    eqType = type;
                    break;
                }
            }

            // The raw bytes are copied as they are, without the -10 offset that toGains applies.
            float[] gains = new float[info.getCount()];

            for (int index = 0; index < gains.length; ++index) {
                gains[index] = (float) info.getValue()[index];
            }

            DeviceSettings settings = new DeviceSettings();

            settings.uiConfig = eqType;
            info.getFreqs();
            settings.eqBands = gains;
            notifyEq(settings);
            AppHelper.log("EqModelImpl", "wrongs10");
        } else {
            // 否则按当前保存的模式获取EQ
            final EqPreset eqType = getCurrentEqType();
            // Flag 1 makes the callback take its non-zero branch, which updates the UI when
            // canSend allows instead of writing to the device.
            fetchEq(eqType, new EqResultCallbackImpl(this, eqType, 1));
        }
    }

    @Override
    public final void onEqPresetChange(final BluetoothDevice device, final EqPresetInfo info) {
        AppHelper.log("EqModelImpl", "onEqPresetChange = " + info);
    }

    // 返回上一次保存的模式，如果没有当前设备地址或未找到对应模式，则返回默认的自然模式
    public static EqPreset getCurrentEqType() {

        // 获取当前使用的设备地址
        final String address = DeviceManager.instance.currentAddress;

        // 没有当前设备地址时使用自然模式
        if (TextUtils.isEmpty(address)) {
            return EqPreset.NATURE;
        }

        // 读取上一次设置的值,并转换为EQ模式
        AppPreferences prefsHolder = AppPreferences.getInstance();
        String key = AppHelper.eqModeKey(address);
        SharedPreferences preferences = (SharedPreferences) prefsHolder.preferences;
        // A missing key reads as 0. If no preset has value 0, the loop falls through to NATURE.
        int savedValue = preferences.getInt(key, 0);
        final EqPreset[] types = EqPreset.all;
        int length = types.length;

        for (int index = 0; index < length; ++index) {
            EqPreset type = types[index];
            if (type.value == savedValue) {
                return type;
            }
        }

        return EqPreset.NATURE;
    }


    /**
     * With no current address this returns at once, and the callback is never called. Otherwise
     * the lookup runs on a new thread, so callers must not expect the result before this returns.
     */
    public static void fetchEq(final EqPreset eqType, final EqResultCallback callback) {
        String address = DeviceManager.instance.currentAddress;
        if (TextUtils.isEmpty(address)) {
            return;
        }

        final Thread thread = new Thread(new EqInfoLoadTask(address, eqType, callback, 5));
        thread.start();
    }

}
