package com.galvozo.devicemanager.db;

/** Row of base_device: a device that passed pairing, with the random its auth uses. */
public class BaseDevice {
    private final String address;
    private final String name;
    private final byte[] random;

    public BaseDevice(String address, String name, byte[] random) {
        this.address = address;
        this.name = name;
        this.random = random;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public byte[] getRandom() {
        return random;
    }
}
