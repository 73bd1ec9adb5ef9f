/*
 * Asks the device to switch earbud roles and, once the switch is confirmed, drops the link and
 * schedules a reconnect. attachContext sends a short frame carrying a new sequence number, caches
 * it in UpgradeData.pending and creates reconnectTask with a fresh counter. onResponse accepts
 * only a 7-byte reply with the expected header, a passing pending check and status byte 0. On
 * success, and when nextState leaves upgradeStatus other than -2 or -1, it marks the context
 * cancelled, disconnects BLE or stops the SPP chat threads, and stops the resend thread. It then
 * posts reconnectTask after 10 seconds.
 */
package ota.upgrade

import android.os.Handler
import android.util.Log
import com.clj.fastble.BleManager
import u2.ByteConverter
import chat.BluetoothChatHolder
import codec.HexUtils
import com.clj.fastble.data.BleDevice
import com.selviro.melody.ota.view.presenter.UpgradePresenter
import j6.Logger
import kotlin.jvm.internal.Ref
import java.util.Arrays

/**
 * 切换主从角色：收到切换回执后主动断开蓝牙，并延迟执行后续任务
 */
class SwitchRoleState : UpgradeState {
    @JvmField val stateTag: String = SwitchRoleState::class.java.simpleName
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this state, and it
     * throws if that thread has no Looper.
     */
    @JvmField val handler: Handler = Handler()
    /**
     * Defaults to 0; RollBackState passes the next count through the secondary constructor.
     */
    @JvmField var retryCount = 0
    @JvmField var reconnectTask: ReconnectTask? = null

    constructor() : super()

    /**
     * Delegating to this() runs the property initializers first, so stateTag is set before it is
     * logged.
     */
    constructor(retryCount: Int) : this() {
        Logger.log(stateTag, "重发--进入到切换状态 $retryCount")
        this.retryCount = retryCount
    }

    override fun start() {
        context.statusCallback?.dispatchEvent(100012, "")
    }


    override fun attachContext(upgradeContext: UpgradeContext) {
        super.attachContext(upgradeContext)
        // The counter starts at 0 and is shared with reconnectTask.
        val retryCounter = Ref.IntRef()
        Logger.log(stateTag, "进入到切换状态 $retryCount")
        val upgradeData = context.upgradeFileMapper.data
        // Four fixed bytes followed by the new sequence byte; the frame has no payload.
        val frame = ByteConverter.concat(byteArrayOf(-64, -25, 0, 1, upgradeData.nextSequence()))
        UpgradeData.pending.put(upgradeData.sequence, frame) //缓存命令
        Log.e("", "$upgradeData${upgradeData.sequence.toInt().and(0xff)}")
        this.sendData(frame)
        // reconnectTask is only posted by onResponse, which dereferences it with !!, so
        // attachContext must run before any reply.
        this.reconnectTask = ReconnectTask(this, retryCounter, 0)
    }

    override fun onResponse(data: ByteArray) {
        Logger.verbose(stateTag, HexUtils.toHexString(data, false))
        // Starts as a failure code, so a bad header or length goes to the failure branch.
        var replyCode = -300

        do {
            val header = Arrays.equals(Arrays.copyOfRange(data, 0, 4), byteArrayOf(-64, -25, 0, 3))
            if (!header || data.size != 7) break
            val answered = UpgradeData.answersPending(5, 6, data)
            // Code 200 is not 300, so an unmatched reply also takes the failure branch below.
            if (!answered) {
                replyCode = 200
                break
            }
            val status = byteArrayOf(0)
            System.arraycopy(data, 6, status, 0, 1)
            // Status 0 means success and is mapped to 300; any other status is kept and logged,
            // for example status 2 logs "2".
            replyCode = status[0].toInt()
            if (replyCode == 0) {
                replyCode = 300
            }
        } while (false)

        val switched = if (replyCode == 300) {
            true
        } else {
            Logger.log(context.upgradeFileMapper.tag, "" + replyCode)
            false
        }

        if (switched) {
            Logger.log(stateTag, "收到切换回执")
            super.nextState()
            when (upgradeStatus) {
                -2 -> Logger.log(stateTag, "")
                -1 -> {
                    Logger.log(stateTag, stateTag + "")
                    context.statusCallback?.dispatchEvent(-100001, null)
                }
                else -> {
                    // The flag is set before the link is dropped; the failure branch sets it back
                    // to false.
                    context.cancelled = true
                    val progressCallback = context.progressCallback
                    // The link is closed only when a progress callback is registered; useSpp
                    // decides between BLE and classic Bluetooth.
                    if (progressCallback != null) {
                        if (!UpgradePresenter.useSpp) {
                            //断开 BLE 连接
                            val device = UpgradePresenter.device as BleDevice
                            // FastBle: an active disconnect of a device it holds
                            BleManager.getInstance().disconnect(device)
                        } else {
                            //断开经典蓝牙连接
                            if (BluetoothChatHolder.instance == null) {
                                // The holder is created if absent, but a null chatService then
                                // means no thread is stopped.
                                BluetoothChatHolder.instance = BluetoothChatHolder()
                            }
                            val chatHolder = BluetoothChatHolder.instance!!
                            Log.e(chatHolder.tag, " disConnect ")
                            val chatService = chatHolder.chatService
                            if (chatService != null) {
                                // Holding the service's monitor while cancelling both threads and
                                // clearing them keeps other code synchronized on it from seeing a
                                // half-stopped service.
                                synchronized(chatService) {
                                    Log.d("BluetoothChatService", "stop")
                                    val connectThread = chatService.connectThread
                                    if (connectThread != null) {
                                        connectThread.cancel()
                                        chatService.connectThread = null
                                    }
                                    val connectedThread = chatService.connectedThread
                                    if (connectedThread != null) {
                                        connectedThread.cancel()
                                        chatService.connectedThread = null
                                    }
                                    chatService.updateState(0)
                                }
                            }
                        }
                    }
                    // The resend thread is stopped so that no pending frame is re-sent while the
                    // link is down.
                    context.resendThread?.interrupt()
                    context.resendThread = null
                    Logger.log(stateTag, "主动断开蓝牙")
                    // reconnectTask runs on the handler's Looper 10000 ms later, giving the device
                    // time to finish switching.
                    handler.postDelayed(reconnectTask!!, 10000L)
                }
            }
            // Reset after every confirmed receipt, including the -2 and -1 paths, so RollBackState
            // starts without a pairing flag.
            isTwsPair = false
        } else {
            Logger.log(stateTag, "收到切换回执异常")
            // A failed switch clears cancelled and ends the upgrade with event 200000.
            context.cancelled = false
            context.statusCallback?.dispatchEvent(200000, "")
        }
    }
}
