package app.crash

import ble.BleHelper

import kotlin.coroutines.ContinuationInterceptor

import kotlinx.coroutines.suspendCancellableCoroutine

import app.task.w_2
import app.task.x_2

suspend fun serviceNotify(bleTransport: BleTransport) {
    // One notify request is made per queued entry. The entry itself is not read; each request uses
    // the transport's current device and UUIDs.
    for (ready in bleTransport.pendingNotify) {
        var device = bleTransport.device
        var uuidService = bleTransport.uuidServiceString
        var uuidNotify = bleTransport.uuidNotifyString

        // NotifyCallback receives the result of this request for this transport.
        BleHelper.instance.notify(
            device,
            uuidService,
            uuidNotify,
            true,
            NotifyCallback(bleTransport))

        // Suspends until the context's delay handler resumes the continuation
        suspendCancellableCoroutine<Unit> { continuation ->
            val delay = continuation.context[ContinuationInterceptor] as? x_2 ?: w_2.a
            delay.m(continuation)
        }

    }

}
