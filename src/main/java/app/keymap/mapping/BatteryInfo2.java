/*
 * Holds battery readings for the left and right earbuds and the case as plain ints, with no range
 * check.
 */
package app.keymap.mapping;

/**
 * 表示電池資訊的類別
 */
public final class BatteryInfo2 {

    public int leftBattery;
    public int rightBattery;
    public int caseBattery;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BatteryInfo{");
        sb.append("leftBattery=").append(leftBattery);
        sb.append(", rightBattery=").append(rightBattery);
        sb.append(", caseBattery=").append(caseBattery);
        // The three charging flags are printed as constant false because the class stores no
        // charging state.
        sb.append(", isLeftCharging=").append(false);
        sb.append(", isRightCharging=").append(false);
        sb.append(", isCaseCharging=").append(false);
        sb.append('}');
        return sb.toString();
    }
}
