/*
 * Resets the pending list to the current notify UUID, waits for notify setup, then runs the write
 * and marks the transport ready.
 */
package app.crash

suspend fun notifyEnable(bleTransport: BleTransport, writeTask: () -> Unit) {
    if (bleTransport.pendingNotify.size != 0) {
        bleTransport.pendingNotify.clear()
    }

    var uuidNotify = bleTransport.uuidNotifyString

    bleTransport.pendingNotify.add(uuidNotify)

    bleTransport.awaitReady()
    writeTask()
    bleTransport.ready = true
}
