/*
 * Queries whether the device can accept this upgrade and picks the next state from its answer.
 * attachContext reads the ID block from the upgrade file at the offset and length held in the
 * mapper's data. It records the file size on the mapper, frames the block with a new sequence
 * number, caches the frame in UpgradeData.pending under that sequence and sends it. onResponse
 * checks the 7-byte reply, stores its last byte as the command and turns it into result. Types 3
 * and 0 lead to UpgradeStage(0) or EndState after nextState; any other type, or a malformed reply,
 * is reported with event 200000.
 */
package ota.upgrade

import android.util.Log
import mapper.UpgradeFileMapper
import u2.ByteConverter
import codec.HexUtils
import com.blankj.utilcode.util.FileUtils
import j6.Logger
import java.util.Arrays

class QueryUpgradeState : UpgradeState() {
    /**
     * Null after a malformed reply; a reply that fails the pending check gives a one-element array
     * holding 200.
     */
    var result: Array<Any?>? = null //0:状态码 1:升级类型 2:错误消息
    val stateTag: String = QueryUpgradeState::class.java.simpleName //日志标记
    /**
     * Stays -1 until a reply with code 300 sets it from the command byte.
     */
    var upgradeType = -1 //升级类型

    override fun start() {
        context.statusCallback?.dispatchEvent(100012, "")
    }

    override fun attachContext(upgradeContext: UpgradeContext) {
        super.attachContext(upgradeContext)

        //查询是否能够升级
        val queryUpgrade = run {

            val mapper = context.upgradeFileMapper
            val idOffset = ByteConverter.toUnsignedLong(mapper.data.idBlockOffset)
            val idLength = ByteConverter.toUnsignedInt(mapper.data.idBlockLength)
            val filepath = mapper.filePath
            val idBlock = UpgradeFileMapper.readBlock(idLength, filepath, idOffset)
            val file = FileUtils.getFileByPath(filepath)
            // A null lookup gives 0, a directory gives FileUtils.getLength of its contents, a
            // regular file gives its length, and anything else, such as a missing path, gives -1.
            val fileSize = if (file == null) 0L
            else if (file.isDirectory) FileUtils.getLength(file)
            else if (file.exists() && file.isFile) file.length()
            else -1L

            mapper.fileSize = fileSize
            val upgradeData = mapper.data

            // Layout: two fixed prefix bytes, a length field, one sequence byte, then the ID
            // block. The length field is the block length plus one, which is the size of the
            // sequence byte plus the block; a 16-byte block gives 17.
            val frame = ByteConverter.concat(
                byteArrayOf(-64, -30),
                ByteConverter.toBytes(ByteConverter.toUnsignedInt(upgradeData.idBlockLength) + 1),
                byteArrayOf(upgradeData.nextSequence()),
                idBlock
            )

            // This reads upgradeData.sequence after nextSequence() has already run while the frame
            // was built, so the cache key is the sequence byte inside the frame.
            UpgradeData.pending.put(upgradeData.sequence, frame) //缓存命令
            // The sequence is masked with 0xff so it logs as 0 to 255 rather than as a signed
            // byte.
            Log.e("", "$upgradeData${upgradeData.sequence.toInt().and(0xff)}")
            frame
        }

        sendData(queryUpgrade)
        Logger.log(stateTag, "询问是否能够升级")
    }

    /**
     * 状态作为 响应处理者，处理系统发过来的数据,根据推算结果，推动状态流转
     */
    override fun onResponse(data: ByteArray) {
        Logger.verbose(stateTag, HexUtils.toHexString(data, false))
        val upgradeFileMapper = context.upgradeFileMapper
        val upgradeData = upgradeFileMapper.data
        var replyCode = 200
        // The do/while(false) serves as a breakable block: each break leaves replyCode set for the
        // mapping that follows.
        do {
            // copyOfRange pads with zeros when data has fewer than 4 bytes, so a short reply does
            // not throw here; the size check then rejects it.
            val header = Arrays.equals(Arrays.copyOfRange(data, 0, 4), byteArrayOf(-64, -30, 0, 3))
            if (!header || data.size != 7) {
                replyCode = -300
                break
            }
            // When answersPending returns false, the code is 200, which is only logged, and no
            // state change happens.
            val answered = UpgradeData.answersPending(5, 6, data)
            if (!answered) {
                replyCode = 200
                break
            }
            val command = byteArrayOf(0)
            // The byte at index 6 becomes the command, and the value of that command is the
            // upgrade type tested below.
            System.arraycopy(data, 6, command, 0, 1)
            upgradeData.command = command[0]
            upgradeData.payload = byteArrayOf(0, 0, 0, 0)
            upgradeData.pendingReply = null
            replyCode = 300
        } while (false)

        // Code -300 (bad header or length) maps to null, which falls through to the final failure
        // dispatch.
        result = when (replyCode) {
            200 -> arrayOf<Any?>(200)
            300 -> {
                // The signed byte is used as the map key, so bytes above 127 become negative keys.
                // A missing entry gives an empty message.
                val message = upgradeFileMapper.errorMessages[upgradeFileMapper.data.command!!.toInt()] ?: ""
                arrayOf<Any?>(300, upgradeFileMapper.data.command!!.toInt(), message)
            }
            else -> null
        }

        val response = result
        if (response != null && response[0] == 200) {
            logMessage(QueryUpgradeState::class)
        } else {
            val current = result
            if (current != null && current[0] == 300) {
                val type = current[1] as Int
                val messageString = current[2].toString()
                Log.e(stateTag, "handleNextState $type")
                this.upgradeType = type
                // Only types 3 and 0 advance; any other type dispatches 200000 with the error
                // message.
                if (upgradeType == 3 || upgradeType == 0) {
                    // nextState may change upgradeStatus: -2 only logs, -1 reports -100001, and
                    // any other value continues the upgrade.
                    super.nextState()
                    when (upgradeStatus) {
                        -2 -> Logger.log(stateTag, "")
                        -1 -> {
                            Logger.log(stateTag, stateTag + "")
                            context.statusCallback?.dispatchEvent(-100001, null)
                        }
                        else -> {
                            // Elapsed seconds for this step, for example 2500 ms gives 2.5.
                            stepTimes.add("完成询问是否能够升级耗时 " + (System.currentTimeMillis() - stateStartTime) / 1000.0f)
                            context.statusCallback?.dispatchEvent(100016, arrayOf<List<String>>(stepTimes))
                            if (upgradeType == 3) {
                                // Type 3 starts UpgradeStage(0) and type 0 goes to EndState;
                                // attachContext runs the new state at once.
                                context.upgradeState = UpgradeStage(0)
                                context.upgradeState!!.attachContext(context)
                            } else if (upgradeType == 0) {
                                context.upgradeState = EndState()
                                context.upgradeState!!.attachContext(context)
                            }
                        }
                    }
                } else context.statusCallback?.dispatchEvent(200000, stateTag + "" + messageString)
            } else {
                context.statusCallback?.dispatchEvent(200000, stateTag + "")
            }
        }
    }


}
