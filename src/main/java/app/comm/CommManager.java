package app.comm;

import androidx.lifecycle.MutableLiveData;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.payloadhandler.DeviceInfoPayloadHandler;

import java.util.Map;

/**
 * The app's device-manager channel: the nth entry of infoData holds the latest value of device-info type n
 * (1..25), from answers to DeviceInfoRequest and from info notifications. Values are set on the
 * main thread; a field is null until the device reported that type.
 */
public final class CommManager extends DeviceCommManager {
    /** Info type 0x01: battery: DevicePower. */
    public final MutableLiveData<Object> powerInfo = new MutableLiveData<>();
    /** Info type 0x02: firmware version: Integer major<<16 | minor<<8 | patch. */
    public final MutableLiveData<Object> versionInfo = new MutableLiveData<>();
    /** Info type 0x03: Integer value of the type. */
    public final MutableLiveData<Object> thirdInfo = new MutableLiveData<>();
    /** Info type 0x04: EQ: byte[16], mode at [5], ten gains + 10 at [6..15]. */
    public final MutableLiveData<Object> eqInfo = new MutableLiveData<>();
    /** Info type 0x05: Integer value of the type. */
    public final MutableLiveData<Object> fifthInfo = new MutableLiveData<>();
    /** Info type 0x06: Integer value of the type. */
    public final MutableLiveData<Object> sixthInfo = new MutableLiveData<>();
    /** Info type 0x07: Integer value of the type. */
    public final MutableLiveData<Object> seventhInfo = new MutableLiveData<>();
    /** Info type 0x08: work mode: Integer, 0 normal, 1 game. */
    public final MutableLiveData<Object> workModeInfo = new MutableLiveData<>();
    /** Info type 0x09: Integer value of the type. */
    public final MutableLiveData<Object> ninthInfo = new MutableLiveData<>();
    /** Info type 0x0A: key map, Map<Integer, Integer> key 1..8 (odd left, even right) -> function. */
    public final MutableLiveData<Object> keyMapInfo = new MutableLiveData<>();
    /** Info type 0x0B: Integer value of the type. */
    public final MutableLiveData<Object> eleventhInfo = new MutableLiveData<>();
    /** Info type 0x0C: ANC mode: Integer, app.model.AncMode code (0 off, 1 ANC common, 2 ANC deep, 3 pass-through). */
    public final MutableLiveData<Object> ancModeInfo = new MutableLiveData<>();
    /** Info type 0x0D: Integer value of the type. */
    public final MutableLiveData<Object> thirteenthInfo = new MutableLiveData<>();
    /** Info type 0x0E: Integer value of the type. */
    public final MutableLiveData<Object> fourteenthInfo = new MutableLiveData<>();
    /** Info type 0x0F: Integer value of the type. */
    public final MutableLiveData<Object> fifteenthInfo = new MutableLiveData<>();
    /** Info type 0x10: Integer value of the type. */
    public final MutableLiveData<Object> sixteenthInfo = new MutableLiveData<>();
    /** Info type 0x11: Integer value of the type. */
    public final MutableLiveData<Object> seventeenthInfo = new MutableLiveData<>();
    /** Info type 0x12: Integer value of the type. */
    public final MutableLiveData<Object> eighteenthInfo = new MutableLiveData<>();
    /** Info type 0x13: Integer value of the type. */
    public final MutableLiveData<Object> nineteenthInfo = new MutableLiveData<>();
    /** Info type 0x14: Integer value of the type. */
    public final MutableLiveData<Object> twentiethInfo = new MutableLiveData<>();
    /** Info type 0x15: Integer value of the type. */
    public final MutableLiveData<Object> twentyFirstInfo = new MutableLiveData<>();
    /** Info type 0x16: Integer value of the type. */
    public final MutableLiveData<Object> twentySecondInfo = new MutableLiveData<>();
    /** Info type 0x17: Integer value of the type. */
    public final MutableLiveData<Object> twentyThirdInfo = new MutableLiveData<>();
    /** Info type 0x18: Integer value of the type. */
    public final MutableLiveData<Object> twentyFourthInfo = new MutableLiveData<>();
    /** Info type 0x19: dual connection: Integer, 0 off, 1 on. */
    public final MutableLiveData<Object> dualConnectionInfo = new MutableLiveData<>();

    public final MutableLiveData<Object>[] infoData;

    @SuppressWarnings("unchecked")
    public CommManager() {
        super();
        this.infoData = new MutableLiveData[]{
                powerInfo,
                versionInfo,
                thirdInfo,
                eqInfo,
                fifthInfo,
                sixthInfo,
                seventhInfo,
                workModeInfo,
                ninthInfo,
                keyMapInfo,
                eleventhInfo,
                ancModeInfo,
                thirteenthInfo,
                fourteenthInfo,
                fifteenthInfo,
                sixteenthInfo,
                seventeenthInfo,
                eighteenthInfo,
                nineteenthInfo,
                twentiethInfo,
                twentyFirstInfo,
                twentySecondInfo,
                twentyThirdInfo,
                twentyFourthInfo,
                dualConnectionInfo};
        // Info type 0 = the whole info payload, decoded to a map of type -> value.
        registerDeviceInfoCallback((byte) 0, DeviceInfoPayloadHandler.class, new app.bluetooth.device.DeviceInfoCallback(1, this));
    }

    /** Sets each reported type 1..25 on its field; other types (e.g. 0xFF, the packet size) are skipped. */
    public final void handleDeviceInfo(Map info) {
        if (info == null) {
            return;
        }
        for (Object entry : info.entrySet()) {
            Map.Entry typeAndValue = (Map.Entry) entry;
            int type = (Integer) typeAndValue.getKey();
            if (type >= 1 && type <= infoData.length) {
                infoData[type - 1].setValue(typeAndValue.getValue());
            }
        }
    }
}
