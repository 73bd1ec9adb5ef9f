/*
 * Checks, after reconnecting, that the role switch brought the other earbud forward. attachContext
 * sends the same read-info command as ReadFirmwareInfoState, so parseDeviceInfo yields the same
 * array layout. onResponse records the side that now answers in versions[1] and compares it with
 * versions[0] from the first pass. If the sides match, or either one is null, it re-enters
 * SwitchRoleState with retryCount + 1 until retryCount exceeds 2. Different sides on a TWS pair
 * lead to UpgradeStage(2).
 */
package ota.upgrade

import android.util.Log
import codec.HexUtils
import j6.Logger

class RollBackState(val retryCount: Int) : UpgradeState() {
    val stateTag: String = RollBackState::class.java.simpleName //日志标记

    override fun start() {
        // isTwsPair is shared state; when SwitchRoleState confirms a switch it sets it to false,
        // so that path picks the empty message.
        context.statusCallback?.dispatchEvent(100012, if (isTwsPair) "角色切换成功，副耳开始升级" else "")
    }

    override fun attachContext(upgradeContext: UpgradeContext) {
        super.attachContext(upgradeContext)
        this.sendData(context.buildReadInfoCommand())
        Logger.log(stateTag, "ReConnectAfterAttachDeviceInformationState 重连蓝牙之后")
    }

    /**
     * 状态作为 响应处理者，处理系统发过来的数据,根据推算结果，推动状态流转
     */
    override fun onResponse(data: ByteArray) {
        Logger.verbose(stateTag, HexUtils.toHexString(data, false))
        val information = context.parseDeviceInfo(data)
        if (information != null && information[0] == 300) {
            isTwsPair = information[3] as Boolean
            val isLeft = information[4] as Boolean
            // Records the side reported by this reply; comparing it with versions[0] is the test
            // of whether the switch took effect.
            versions[1] = if (isLeft) "Left" else "Right"
            deviceInfo[1] = "第二次升级的是" + versions[1]
            context.statusCallback?.dispatchEvent(100015, deviceInfo)
            Log.e(stateTag, " isDoubleDeviceBranchReady $isTwsPair isLeft $isLeft")
            Logger.log(
                stateTag,
                "第一次升级的数据 " + versions[0] + "  第二次升级的数据" + versions[1]
            )
            // The same side answering again, or a missing side, counts as a failed switch.
            if (versions[0] == versions[1] || versions[0] == null || versions[1] == null) {
                Logger.log(
                    stateTag,
                    "rollBackState切换不成功,升级失败"
                )
                Logger.log(stateTag, "$stateTag rollBackState $retryCount")
                // retryCount 0 to 2 retries with the count plus one; 3 or more ends the upgrade
                // with event 200000.
                if (retryCount > 2) {
                    Logger.log(
                        stateTag,
                        "rollBackState切换不成功,升级失败"
                    )
                    context.statusCallback?.dispatchEvent(
                        200000, "切换不成功,升级失败"
                    )
                } else {
                    context.statusCallback?.dispatchEvent(100012, "角色切换之后，没有成功，重试")
                    // The new SwitchRoleState sends the switch command again as soon as it is
                    // attached.
                    context.upgradeState = SwitchRoleState(retryCount + 1)
                    context.upgradeState!!.attachContext(context)
                }
            } else if (isTwsPair) {
                super.nextState()
                when (upgradeStatus) {
                    -2 -> Logger.log(stateTag, "")
                    -1 -> {
                        Logger.log(
                            stateTag,
                            stateTag + ""
                        )
                        context.statusCallback?.dispatchEvent(-100001, null)
                    }
                    else -> {
                        // Seconds since stateStartTime; for example 3200 ms gives 3.2.
                        stepTimes.add("完成重连之后设备状态判断耗时 " + (System.currentTimeMillis() - stateStartTime) / 1000.0f)
                        context.statusCallback?.dispatchEvent(100016, arrayOf<List<String>>(stepTimes))
                        // Stage 2 is the same stage ReadFirmwareInfoState starts, now run for the
                        // second earbud.
                        context.upgradeState = UpgradeStage(2)
                        context.upgradeState!!.attachContext(context)
                    }
                }
            } else {
                // The sides differ, but the reply does not report a pair, so the upgrade stops.
                context.statusCallback?.dispatchEvent(200000, "切换之后TWS，没有连接")
            }
        } else {
            // A 200 result is only logged and leaves the state unchanged.
            if (information != null && information[0] == 200) {
                logMessage(RollBackState::class)
            } else context.statusCallback?.dispatchEvent(200000, stateTag + "")
        }
    }
}
