package app.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.common.StringUtils;

/** The product table: the advert's code finds the product, whose flags open the link of its connect type. */
public class BluetoothLogsTest {

    @Test
    public void flagsOpenExactlyTheLinkOfTheConnectType() {
        for (BluetoothLogs product : BluetoothLogs.values()) {
            assertTrue(product.name(), StringUtils.hasBit(product.getFlags(), product.getConnectType()));
            assertEquals(product.name(), 1, Integer.bitCount(product.getFlags()));
            assertEquals(product, BluetoothLogs.fromCode(product.getCode()));
        }
        // RCSP key settings and the vendor OTA go by flags == 1.
        assertEquals(1, BluetoothLogs.U3_pro.getFlags());
        assertNull(BluetoothLogs.fromCode(0x1234));
    }
}
