package app.report;

/**
 * Names of the products' chip types for logs: 1 RCSP, 2 device manager, 3 BLE (the numbers of
 * ProductType.getChipType()).
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static String chipTypeName(int chipType) {
        switch (chipType) {
            case 1:
                return "RCSP";
            case 2:
                return "DEVICE_MANAGER";
            case 3:
                return "BLE";
            default:
                return "UNKNOWN(" + chipType + ")";
        }
    }
}
