package scan;

import java.util.Locale;

/**
 * The manufacturer data (company id 0xB822) of one earbuds advert, parsed: bytes 0-1 the product
 * code (big-endian), 2-7 the classic Bluetooth address, 8 the state (1 = already connected to a
 * phone, 0 = free). A shorter advert leaves the missing parts at type 0, address null, state 0.
 */
public final class AdvertData {
    public final byte[] data;
    public int type;
    public Object address;
    public int state;

    public AdvertData(byte[] data) {
        this.data = data;
        if (data.length >= 2) {
            this.type = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        }
        if (data.length >= 8) {
            this.address = String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X",
                    data[2] & 0xFF, data[3] & 0xFF, data[4] & 0xFF, data[5] & 0xFF, data[6] & 0xFF, data[7] & 0xFF);
        }
        if (data.length >= 9) {
            this.state = data[8];
        }
    }

    @Override
    public String toString() {
        return "AdvertData{type=" + type + ", address=" + address + ", state=" + state + '}';
    }
}
