/*
 * Turns Handler messages into calls on the object given as target. For a DeviceCommManager, a
 * response frees the in-flight request slot and sends the next queued request. It then pairs the
 * response with its waiting request, cancels that request's timeout and decodes the payload on a
 * background thread, and the success callback runs on the main thread. For an ABDevice, data
 * passes to its delegate only after authentication; for a BluetoothChatHolder, state changes are
 * logged or reported and received bytes go to the owner's data receiver.
 */
package com.galvozo.devicemanager

import android.os.Handler
import android.os.Message
import android.util.Log

import com.galvozo.devicemanager.cmd.Notification
import com.galvozo.devicemanager.cmd.Response
import com.galvozo.devicemanager.cmd.payloadhandler.PayloadHandler
import com.galvozo.utils.ThreadUtils
import com.jieli.bluetooth.impl.BluetoothDiscovery
import com.jieli.bluetooth.impl.BluetoothPair
import com.jieli.bluetooth.tool.DeviceReConnectManager
import com.jieli.bluetooth.tool.DeviceReconnectManagerModify

import chat.BluetoothChatHolder
import com.galvozo.devicemanager.models.ABDevice
import log.AppLogger

/**
 * Routes Handler messages by id: 0 goes to DeviceCommManager, 1 to 4 to the static handlers of the
 * bluetooth helpers, 5 to the ABDevice session, and any other id to BluetoothChatHolder. The cast throws
 * if target does not fit the id.
 */
class MessageDispatcher(val id: Int, val target: Any) : Handler.Callback {
    /**
     * Returns false only for an unknown what under id 0; ids 1 to 4 return whatever the delegate
     * returns, and every other path returns true.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (id) {
            0 -> {
                val commManager = this.target as DeviceCommManager
                var result = true
                when (msg.what) {
                    0 -> {
                        val response = msg.obj as Response
                        // The slot is freed and the next request sent before matching, so the
                        // queue advances even when the response pairs with no waiting request.
                        commManager.currentRequest = null
                        commManager.sendNextRequest()
                        // Picks the first requestCallbacks entry that ResponseMatcher accepts for
                        // this response and keeps its key as the request; null when no entry
                        // passes.
                        val request = commManager.requestCallbacks.entries.stream().filter(ResponseMatcher(response))
                            .findFirst().map { (key, _) -> key }.orElse(null)
                        if (request != null) {
                            // Dropping the runnable from both the map and the handler stops the
                            // timeout from firing for a request that has been answered.
                            val timeoutRunnable = commManager.timeoutRunnables.remove(request)
                            if (timeoutRunnable != null) {
                                commManager.handler.removeCallbacks(timeoutRunnable)
                            }
                        }
                        val command = response.command
                        val payload = response.payload
                        // For device info the callback is removed without being called; the
                        // payload is handled by processDeviceInfoData instead.
                        if (command == DeviceCommManager.CMD_DEVICE_INFO) {
                            if (request != null) commManager.requestCallbacks.remove(request)
                            commManager.processDeviceInfoData(payload)
                        } else {
                            if (request != null) {
                                // Removing the callback before calling it means one request is
                                // answered at most once; if its command has no handler class, the
                                // callback is dropped without a call.
                                val requestCallback = commManager.requestCallbacks.remove(request)
                                if (requestCallback != null) {
                                    val handlerClass = commManager.payloadHandlerClasses[command]
                                    if (handlerClass != null) {
                                        try {
                                            // The handler class needs a constructor that takes a
                                            // ByteArray; if reflection fails, the error is printed
                                            // and the callback never runs.
                                            val payloadHandler = handlerClass.getDeclaredConstructor(ByteArray::class.java)
                                                .newInstance(payload) as PayloadHandler
                                            val future = ThreadUtils.postOnBackgroundThread(payloadHandler)
                                            try {
                                                // get waits on this handler's thread until the
                                                // payload handler has produced its result; a failure
                                                // there is printed and the callback is skipped.
                                                val result = future.get()
                                                // The success callback is posted to the main thread
                                                // with the request and the decoded result.
                                                ThreadUtils.postOnMainThread(Runnable {
                                                    requestCallback.onSuccess(request, result)
                                                })
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        val notification = msg.obj as Notification
                        val command = notification.command
                        val payload = notification.payload
                        // The info notification is passed as raw payload to
                        // processNotificationData; any other command goes with its payload to
                        // processNotification.
                        if (command == DeviceCommManager.CMD_INFO_NOTIFICATION) {
                            commManager.processNotificationData(payload)
                        } else {
                            commManager.processNotification(command, payload)
                        }
                    }
                    2 -> {
                        // arg1 carries the error code; nothing happens when no error handler is
                        // set.
                        commManager.responseErrorHandler?.onError(msg.arg1)
                    }
                    else -> result = false
                }
                return result
            }
            1 -> {
                // Ids 1 to 4 hand the message to the static handleMessage of the matching class,
                // together with the target cast to that class.
                return BluetoothDiscovery.handleMessage(this.target as BluetoothDiscovery, msg)
            }
            2 -> {
                return BluetoothPair.handleMessage(this.target as BluetoothPair, msg)
            }
            3 -> {
                return DeviceReConnectManager.handleMessage(this.target as DeviceReConnectManager, msg)
            }
            4 -> {
                return DeviceReconnectManagerModify.handleMessage(this.target as DeviceReconnectManagerModify, msg)
            }
            5 -> {
                val deviceSession = this.target as ABDevice

                when (msg.what) {
                    1 -> {
                        // arg1 0 reports a disconnect and 2 reports a connect with the session's
                        // device; other arg1 values are ignored.
                        when (msg.arg1) {
                            0 -> {
                                deviceSession.connectionStateCallback?.onDisconnected()
                            }

                            2 -> {
                                deviceSession.connectionStateCallback?.onConnected(deviceSession.device)
                            }
                        }
                    }
                    2 -> {
                        // Received data reaches the delegate only after authentication; before
                        // that, the same message reports a failed auth result, which needs
                        // connectionStateCallback to be set.
                        val data = msg.obj as ByteArray?
                        if (deviceSession.isAuthenticated()) {
                            deviceSession.dataDelegate?.onReceiveData(data)
                        } else {
                            deviceSession.connectionStateCallback!!.onReceiveAuthResult(deviceSession, false)
                        }
                    }

                    3 -> {
                        // Outgoing data is passed on only when the session is authenticated and
                        // has a state callback; dataDelegate must then be set.
                        if (!deviceSession.isAuthenticated() || deviceSession.connectionStateCallback == null) return true
                        val data = msg.obj as ByteArray?
                        deviceSession.dataDelegate!!.onWriteData(data)
                    }
                }
            }
            else -> {
                val chatClient = this.target as BluetoothChatHolder

                val name = chatClient.tag
                val dataCallback = chatClient.dataCallback
                when (msg.what) {
                    1 -> when (msg.arg1) {
                        // Connected: the listener's onSuccess runs and the step is logged; with no
                        // connect callback, only the state is logged.
                        3 -> {
                            Log.e(name, "STATE_CONNECTED")
                            val bluetoothConnectCallback = chatClient.connectCallback
                            if (bluetoothConnectCallback != null) {
                                bluetoothConnectCallback.listener.onSuccess()
                                AppLogger.instance.log(6, " onConnecting2 ")
                            }
                        }

                        // Connecting only logs, and only when a connect callback is present.
                        2 -> {
                            Log.e(
                                name, "STATE_CONNECTING"
                            )
                            val bluetoothConnectCallback = chatClient.connectCallback
                            if (bluetoothConnectCallback != null) {
                                AppLogger.instance.log(6, " onConnecting3 ")
                            }
                        }

                        0 -> Log.e(
                            name,
                            "STATE_NONE " + msg.arg1 + "  BluetoothChatService " + chatClient.chatService,
                        )

                        1 -> Log.e(
                            name,
                            "STATE_LISTEN" + msg.arg1 + "  BluetoothChatService " + chatClient.chatService,
                        )

                        // A failed connection reports targetDevice to the connect callback, if one
                        // is set.
                        4 -> {
                            Log.e(
                                name,
                                "STATE_CONNECTED_FAIL " + chatClient.chatService,
                            )
                            val bluetoothConnectCallback = chatClient.connectCallback
                            if (bluetoothConnectCallback != null) {
                                bluetoothConnectCallback.onConnectFailed(chatClient.targetDevice)
                            }
                        }
                    }

                    3 -> {
                        val bytes = msg.obj as ByteArray
                    }

                    2 -> {
                        // Reads the bytes under the "BTdata" key; a missing or empty array, a
                        // missing data callback or a missing receiver drops the message.
                        val data: ByteArray? = msg.data.getByteArray("BTdata")
                        if (data != null) {
                            if (data.size > 0) {
                                if (dataCallback != null) {
                                    val receiver = dataCallback.owner.dataReceiver
                                    if (receiver != null) {
                                        receiver.onReceive(data)
                                    }
                                }
                            }
                        }
                    }

                    // The device name and toast messages are only logged.
                    4 -> Log.e(
                        name,
                        "MESSAGE_DEVICE_NAME " + msg.data.getString("device_name"),
                    )

                    5 -> Log.e(
                        name,
                        "MESSAGE_TOAST " + msg.data.getString("toast"),
                    )
                }
            }
        }
        return true
    }
}
