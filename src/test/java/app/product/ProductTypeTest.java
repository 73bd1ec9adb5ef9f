package app.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.common.BitFlags;

/** The product table: the advert's code finds the product, whose flags open the link of its connect type. */
public class ProductTypeTest {

    @Test
    public void flagsOpenExactlyTheLinkOfTheConnectType() {
        for (ProductType product : ProductType.values()) {
            assertTrue(product.name(), BitFlags.hasBit(product.getFlags(), product.getConnectType()));
            assertEquals(product.name(), 1, Integer.bitCount(product.getFlags()));
            assertEquals(product, ProductType.fromCode(product.getCode()));
        }
        // RCSP key settings and the vendor OTA go by flags == 1.
        assertEquals(1, ProductType.U3_pro.getFlags());
        assertNull(ProductType.fromCode(0x1234));
    }
}
