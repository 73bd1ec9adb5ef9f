package app.crash

import com.clj.fastble.BleManager

import kotlinx.coroutines.delay

suspend fun serviceNotify(bleTransport: BleTransport) {
    // One notify request is made per queued entry. The entry itself is not read; each request uses
    // the transport's current device and UUIDs.
    for (ready in bleTransport.pendingNotify) {
        var device = bleTransport.device
        var uuidService = bleTransport.uuidServiceString
        var uuidNotify = bleTransport.uuidNotifyString

        // NotifyCallback receives the result of this request for this transport.
        BleManager.getInstance().notify(
            device,
            uuidService,
            uuidNotify,
            true,
            NotifyCallback(bleTransport))

        // Gives the notify request time to be set up before the next one or the first write
        delay(NOTIFY_SETTLE_MS)

    }

}

/** Pause after each notify request (the request's own result is not awaited). */
const val NOTIFY_SETTLE_MS = 200L
