package com.selviro.melody;

/**
 * Ids of the data-binding variables of the app's layouts (item_device, item_device_scanned).
 */
public class BR {
    public static final int _all = 0;

    public static final int item = 1;
}
