/*
 * Holds the three battery readings of one power report, each decoded from its raw byte by
 * PowerInfo when the object is built. The fields are final, so the getters and toString only read
 * them.
 */
package com.galvozo.devicemanager.models;

/** Battery of the left bud, the right bud and the case (info type 0x01). */
public final class DevicePower {
    public final PowerInfo leftSidePower;
    public final PowerInfo rightSidePower;
    public final PowerInfo casePower;

    /**
     * PowerInfo splits each byte into a 7-bit level and a charging bit. For example, 0xE4 gives
     * level 100 with charging set.
     */
    public DevicePower(byte left, byte right, byte box) {
        this.leftSidePower = new PowerInfo(left);
        this.rightSidePower = new PowerInfo(right);
        this.casePower = new PowerInfo(box);
    }

    public PowerInfo getLeftSidePower() {
        return leftSidePower;
    }

    public PowerInfo getRightSidePower() {
        return rightSidePower;
    }

    public PowerInfo getCasePower() {
        return casePower;
    }

    @Override
    public String toString() {
        // This prints each part through PowerInfo.toString, for example DevicePower(left=100%+,
        // right=80%, case=55%), where + marks a charging battery.
        return "DevicePower(left=" + leftSidePower + ", right=" + rightSidePower + ", case=" + casePower + ")";
    }
}
