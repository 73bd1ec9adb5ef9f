package app.product;

import com.selviro.melody.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import keyevent.KeyEventType;

/**
 * The earbud products the app knows, keyed by the product code carried in their advert
 * (DeviceRecord.kind). Flags tell which link a connect opens, tested bit by bit
 * (BitFlags.hasBit): bit 1 RCSP, bit 2 the device-manager module, bit 3 BLE after bonding.
 * The connect type says the same as one number (1 RCSP, 2 device manager, 3 BLE); `type` picks the
 * key-setting page (1 RCSP keys, 2 device-manager keys); `supported` tells whether the product has
 * noise control; `status` is the product image; `chipType` is what the firmware and EQ talk over
 * (ReportHelper: 1 RCSP, 2 device manager).
 */
public enum ProductType {
    PRODUCT_1(1, "PRODUCT_1", 1 << 1, R.drawable.uib_product_1, 2, 2, 2, true,
            Arrays.asList(KeyEventType.CLICK, KeyEventType.DOUBLE_CLICK, KeyEventType.TRIPLE_HIT, KeyEventType.LONG_PRESS)),
    U3_pro(0xF003, "U3 pro", 1, R.drawable.uib_product_u3, 1, 1, 1, true,
            Arrays.asList(KeyEventType.CLICK, KeyEventType.DOUBLE_CLICK, KeyEventType.LONG_PRESS)),
    Ux(0xF002, "Ux", 1 << 2, R.drawable.uib_product_ux, 3, 3, 0, false,
            Collections.<KeyEventType>emptyList());

    public final int code;
    public final String defaultName;
    public final int flags;
    public final int status;
    public final int chipType;
    public final int connectType;
    public final int type;
    public final boolean supported;
    public final List<KeyEventType> supportedEvents;

    ProductType(int code, String defaultName, int flags, int status, int chipType, int connectType,
                  int type, boolean supported, List<KeyEventType> supportedEvents) {
        this.code = code;
        this.defaultName = defaultName;
        this.flags = flags;
        this.status = status;
        this.chipType = chipType;
        this.connectType = connectType;
        this.type = type;
        this.supported = supported;
        this.supportedEvents = supportedEvents;
    }

    public final int getCode() {
        return code;
    }

    public final String getDefaultName() {
        return defaultName;
    }

    public final int getFlags() {
        return flags;
    }

    public final int getStatus() {
        return status;
    }

    public final int getChipType() {
        return chipType;
    }

    public final int getConnectType() {
        return connectType;
    }

    public final int getType() {
        return type;
    }

    public final boolean isSupported() {
        return supported;
    }

    public final List<KeyEventType> getSupportedEvents() {
        return supportedEvents;
    }

    /** Null for a code no product has. */
    public static ProductType fromCode(int code) {
        for (ProductType product : values()) {
            if (product.code == code) {
                return product;
            }
        }
        return null;
    }

    public static ProductType getProductType(int code) {
        return fromCode(code);
    }

    public static ProductType getProductInfo(int code) {
        return fromCode(code);
    }

    public static ProductType fromType(int code) {
        return fromCode(code);
    }

    public static ProductType fromKind(int code) {
        return fromCode(code);
    }

    public static ProductType lookup(int code) {
        return fromCode(code);
    }

    public static ProductType forKind(int code) {
        return fromCode(code);
    }
}
