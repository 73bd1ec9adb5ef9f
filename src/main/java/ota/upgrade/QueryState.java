package ota.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.TaskRunnable;
import android.util.Log;

import com.selviro.melody.ota.view.presenter.UpgradePresenter;

import app.ota.upgrade.UpgradeEventHandler;
import j6.Logger;
import mapper.UpgradeFileMapper;
import u2.ByteConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data transfer: the firmware file is cut into blocks on `thread`; each block goes out as
 * C0 E4 LEN SEQ offset(4) data, the next one once the earbuds acknowledged the last
 * (C0 E4 00 02 status SEQ). Replies are handled on the main thread (TaskRunnable 11), the block list
 * arrives there too (TaskRunnable 12). After the last block ThreadStopTask moves on to E6.
 */
public final class QueryState extends UpgradeState {
    public final String tag6 = QueryState.class.getSimpleName();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Thread thread;
    public List<byte[]> blocks;
    public int blockSize;
    public int sent;

    @Override
    public void start() {
        UpgradeEventHandler handler = getContext().statusCallback;
        if (handler != null) {
            handler.dispatchEvent(100012, "");
        }
    }

    @Override
    public void attachContext(UpgradeContext upgradeContext) {
        super.attachContext(upgradeContext);
        final UpgradeFileMapper mapper = getContext().upgradeFileMapper;
        // ATT header 3, frame head 5, offset 4
        this.blockSize = Math.max(8, UpgradePresenter.mtu - 12);
        this.thread = new Thread(() -> {
            List<byte[]> list = new ArrayList<>();
            File file = new File(mapper.filePath);
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[blockSize];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    list.add(Arrays.copyOf(buffer, read));
                }
            } catch (IOException e) {
                Log.e(tag6, "read firmware " + mapper.filePath, e);
                list = null;
            }
            if (list != null) {
                mainHandler.post(new TaskRunnable(QueryState.this, list));
            } else {
                mainHandler.post(() -> {
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(200000, "升级文件读取失败");
                    }
                });
            }
        });
        this.thread.start();
        Logger.info(tag6, "开始传输升级数据");
    }

    // The blocks of the file, on the main thread
    public void handleUpdateList(List list) {
        this.blocks = (List<byte[]>) list;
        this.sent = 0;
        if (blocks.isEmpty()) {
            mainHandler.post(new ThreadStopTask(this, 0));
        } else {
            sendBlock();
        }
    }

    private void sendBlock() {
        UpgradeData data = getContext().upgradeFileMapper.getData();
        byte[] block = blocks.get(sent);
        byte[] offset = new byte[]{(byte) (sent * blockSize >> 24), (byte) (sent * blockSize >> 16),
                (byte) (sent * blockSize >> 8), (byte) (sent * blockSize)};
        byte[] frame = ByteConverter.concat(new byte[]{-64, -28}, ByteConverter.toBytes(1 + offset.length + block.length),
                new byte[]{data.checksum()}, offset, block);
        UpgradeData.pending.put(data.id, frame);
        sendData(frame);
    }

    @Override
    public void onResponse(byte[] data) {
        mainHandler.post(new TaskRunnable(this, data));
    }

    // A reply of the earbuds, on the main thread
    public void handleData(byte[] data) {
        Logger.log(tag6, codec.HexUtils.toHex(data, false));
        if (data.length < 6 || data[0] != (byte) 0xC0 || data[1] != (byte) 0xE4 || blocks == null) {
            Logger.log(tag6, "不是数据传输的响应");
            return;
        }
        if (!UpgradeData.checkRange(5, 6, data)) {
            logMessage(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(QueryState.class));
            return;
        }
        UpgradeEventHandler handler = getContext().statusCallback;
        if (data[4] != 0) {
            if (handler != null) {
                handler.dispatchEvent(200000, tag6 + " " + (data[4] & 0xff));
            }
            return;
        }
        sent++;
        if (handler != null) {
            handler.dispatchEvent(100012, (sent * 100 / blocks.size()) + "%");
        }
        if (sent >= blocks.size()) {
            mainHandler.post(new ThreadStopTask(this, 0));
        } else {
            sendBlock();
        }
    }

    @Override
    public void nextState() {
        super.nextState();
        if (upgradeStatus == -2) {
            Logger.info(tag6, "暂停");
        } else if (upgradeStatus == -1) {
            UpgradeEventHandler handler = getContext().statusCallback;
            if (handler != null) {
                handler.dispatchEvent(-100001, null);
            }
        } else {
            pendingCommands.add("完成传输升级数据耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / ((float) 1000)));
            UpgradeEventHandler handler = getContext().statusCallback;
            if (handler != null) {
                handler.dispatchEvent(100016, new List[]{pendingCommands});
            }
            getContext().upgradeState = new UpgradeStage(1);
            getContext().upgradeState.attachContext(getContext());
        }
    }
}
