package com.galvozo.devicemanager.models;

/** One battery of the earbuds: level 0..100 and whether it is charging. */
public final class PowerInfo {
    public final int powerLevel;
    public final boolean charging;

    /** From the wire byte: bits 0..6 the level, bit 7 charging. */
    public PowerInfo(byte raw) {
        this.powerLevel = raw & 0x7f;
        this.charging = (raw & 0x80) != 0;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    @Override
    public String toString() {
        return powerLevel + (charging ? "%+" : "%");
    }
}
