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
    @JvmField val tag4: String = SwitchRoleState::class.java.simpleName
    @JvmField val handler: Handler = Handler()
    @JvmField var retryCount = 0
    @JvmField var delayedDisconnect: ReconnectTask? = null

    constructor() : super()

    constructor(retryCount: Int) : this() {
        Logger.log(tag4, "重发--进入到切换状态 $retryCount")
        this.retryCount = retryCount
    }

    override fun start() {
        context.statusCallback?.dispatchEvent(100012, "")
    }


    override fun attachContext(upgradeContext: UpgradeContext) {
        super.attachContext(upgradeContext)
        val retryCounter = Ref.IntRef()
        Logger.log(tag4, "进入到切换状态 $retryCount")
        val data = context.upgradeFileMapper
        val upgradeData = data.data
        val frame = ByteConverter.concat(byteArrayOf(-64, -25, 0, 1, upgradeData.checksum()))
        UpgradeData.pending.put(upgradeData.id, frame) //缓存命令
        Log.e("", "$upgradeData${upgradeData.id.toInt().and(0xff)}")
        this.sendData(frame)
        this.delayedDisconnect = ReconnectTask(this, retryCounter, 0)
    }

    override fun onResponse(data: ByteArray) {
        Logger.verbose(tag4, HexUtils.toHexString(data, false))
        val upgradeFileMapper = context.upgradeFileMapper
        upgradeFileMapper.data
        var queryResponse = -300

        do {
            val header = Arrays.equals(Arrays.copyOfRange(data, 0, 4), byteArrayOf(-64, -25, 0, 3))
            if (!header || data.size != 7) break
            val isWrong = UpgradeData.checkRange(5, 6, data)
            if (!isWrong) {
                queryResponse = 200
                break
            }
            val status = byteArrayOf(0)
            System.arraycopy(data, 6, status, 0, 1)
            queryResponse = status[0].toInt()
            if (queryResponse == 0) {
                queryResponse = 300
            }
        } while (false)

        val switched = if (queryResponse == 300) {
            true
        } else {
            Logger.log(upgradeFileMapper.tag, "" + queryResponse)
            false
        }

        if (switched) {
            Logger.log(tag4, "收到切换回执")
            super.nextState()
            when (upgradeStatus) {
                -2 -> Logger.log(tag4, "")
                -1 -> {
                    Logger.log(tag4, tag4 + "")
                    context.statusCallback?.dispatchEvent(-100001, null)
                }
                else -> {
                    context.cancelled = true
                    val presenter = context.progressCallback
                    if (presenter != null) {
                        if (!UpgradePresenter.useSpp) {
                            //断开 BLE 连接
                            val device = UpgradePresenter.device as BleDevice
                            // FastBle: an active disconnect of a device it holds
                            BleManager.getInstance().disconnect(device)
                        } else {
                            //断开经典蓝牙连接
                            if (BluetoothChatHolder.instance == null) {
                                BluetoothChatHolder.instance = BluetoothChatHolder()
                            }
                            val chatHolder = BluetoothChatHolder.instance!!
                            Log.e(chatHolder.tag, " disConnect ")
                            val chatService = chatHolder.chatService
                            if (chatService != null) {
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
                    val task = context.resendThread
                    task?.interrupt()
                    context.resendThread = null
                    Logger.log(tag4, "主动断开蓝牙")
                    handler.postDelayed(delayedDisconnect!!, 10000L)
                }
            }
            isRunning = false
        } else {
            Logger.log(tag4, "收到切换回执异常")
            context.cancelled = false
            context.statusCallback?.dispatchEvent(200000, "")
        }
    }
}
