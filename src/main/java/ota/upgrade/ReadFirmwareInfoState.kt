/*
 * Opens an upgrade session by reading the device's firmware information. attachContext resets
 * syncMode, both timers and upgradeStatus, then sends the context's read-info command. onResponse
 * passes the reply to parseDeviceInfo and reads the array it returns. Index 0 is the code, 1 the
 * version names, 2 the battery levels, 3 the TWS-pair flag, 4 the left flag and 5 sync mode. A 300
 * result fills deviceInfo, warns on low battery and, after nextState, moves to UpgradeStage(2)
 * unless upgradeStatus is -2 or -1.
 */
package ota.upgrade

import codec.HexUtils
import j6.Logger

class ReadFirmwareInfoState : UpgradeState() {

    override fun start() {
        context.statusCallback?.dispatchEvent(100012, "")
    }

    override fun attachContext(upgradeContext: UpgradeContext) {
        super.attachContext(upgradeContext)
        syncMode = false
        // stateStartTime is the base for the step duration added to stepTimes below.
        startTime = System.currentTimeMillis()
        stateStartTime = startTime
        // Starts at 1; an unpaired device or low battery sets it to -2 in onResponse, which blocks
        // the move to the next stage.
        upgradeStatus = 1
        this.sendData(context.buildReadInfoCommand())
    }


    /**
     * 状态作为 响应处理者，处理系统发过来的数据,根据推算结果，推动状态流转
     */
    override fun onResponse(data: ByteArray) {
        Logger.verbose("", HexUtils.toHexString(data, false))

        val information = context.parseDeviceInfo(data)
        if (information != null && information[0] == 200) {

            logMessage(ReadFirmwareInfoState::class)

        } else if (information != null && information[0] == 300) {

            isTwsPair = information[3] as Boolean
            val isLeft = information[4] as Boolean
            syncMode = information[5] as Boolean
            val levels: Array<Int?> = information[2] as Array<Int?>

            // 电量不低于 50 才允许升级，电量未知按不满足处理
            val canUpgrade = if (isTwsPair) {
                //双耳版本
                if ((levels[0] ?: 0) >= 50 && (levels[1] ?: 0) >= 50) 1 else 0
            } else {
                //单耳版本
                if ((levels[0] ?: 0) >= 50) 1 else 0
            }

            // versions[0] is set here only for an asynchronous TWS pair; RollBackState compares it
            // with the side reported after the switch.
            if (!syncMode) {
                if (isTwsPair) {
                    versions[0] = if (isLeft) "Left" else "Right"
                    Logger.log("", "目前正在TWS非同步升级过程中")
                    Logger.log("", "第一次升级的是" + versions[0])
                    deviceInfo[0] = "第一次升级的是" + versions[0]
                }
            } else {
                if (isTwsPair) {
                    Logger.log("", "目前正在TWS同步升级过程中")
                    deviceInfo[0] = "目前正在TWS同步升级过程中"
                }
            }
            val versionNames = information[1] as Array<String?>
            // Joins the two version names; a null element is printed as "null".
            deviceInfo[2] = """${versionNames[0]}${versionNames[1]}"""

            // This dispatches the prompt event 100013 but still calls nextState; if upgradeStatus
            // is still -2 afterwards, the when only logs and no stage starts.
            if (!isTwsPair || canUpgrade == 0) {
                upgradeStatus = -2
                var message = if (!isTwsPair) "" else ""

                if (canUpgrade == 0) {
                    message += "目前的电量低于50%可能升级失败，继续OTA升级吗？"
                }

                context.statusCallback?.dispatchEvent(100013, message)
            }
            // deviceInfo is dispatched for every 300 result, whether or not the upgrade can go on.
            context.statusCallback?.dispatchEvent(100015, deviceInfo)

            super.nextState()
            when (upgradeStatus) {
                -2 -> Logger.log("", "")
                -1 -> {
                    Logger.log("", "")
                    context.statusCallback?.dispatchEvent(-100001, null)
                }
                else -> {
                    context.statusCallback?.dispatchEvent(100012, if (syncMode) "双耳同步升级" else "双耳非同步升级")
                    context.statusCallback?.dispatchEvent(100012, if (isTwsPair) "" else "")
                    stepTimes.add("完成读取固件信息耗时 " + (System.currentTimeMillis() - stateStartTime) / 1000.0f)
                    context.statusCallback?.dispatchEvent(100016, arrayOf<List<String>>(stepTimes))
                    // attachContext starts UpgradeStage(2) at once.
                    context.upgradeState = UpgradeStage(2)
                    context.upgradeState!!.attachContext(context)
                }
            }
        } else {
            context.statusCallback?.dispatchEvent(200000, "")
        }
    }
}
