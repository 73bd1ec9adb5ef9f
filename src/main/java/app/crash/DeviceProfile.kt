package app.crash

/**
 * The OTA profile of the earbuds being upgraded: typeCode picks the BLE UUID set of BleTransport.
 * 200000 is the app's own-OTA product (service 00007033, write 00002001, notify 00002002); 202093
 * the other UUID set. The upgrade flow may set it before BleTransport.initUuids().
 */
object DeviceProfile {
    @JvmField
    var typeCode: Int = 200000
}
