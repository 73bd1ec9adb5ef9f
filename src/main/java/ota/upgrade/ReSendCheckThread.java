/*
 * Runs a once-per-second loop that ages every entry in the shared UpgradeData.pending map and
 * resends any entry left unanswered too long. Ages live in the static UpgradeData.counts, while
 * resendCounts, owned by this thread, counts resends per key; the listener does the actual resend
 * and the timeout report. Keys also present in UpgradeData.notifyPending are not resent; instead
 * they post a message with what 3 to MessageHub.handler. The thread stops when interrupted, either
 * at the loop check or during the sleep.
 */
package ota.upgrade;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import device.MessageHub;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 重发检查线程类
public final class ReSendCheckThread extends Thread {
    public final ResendListener listener;
    public final String tag;
    // 发送次数限制
    public final int sendLimit = 10;
    // 最大重试次数
    public final int retryLimit = 3;
    public final HashMap resendCounts;

    public ReSendCheckThread(ResendListener reSendListen) {
        Intrinsics.checkNotNullParameter(reSendListen, "reSendListen");
        this.listener = reSendListen;
        this.tag = ReSendCheckThread.class.getSimpleName();
        // Clears the static age table so a new thread starts every pending key from zero.
        UpgradeData.counts.clear();
        this.resendCounts = new HashMap();
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                if (isInterrupted()) {
                    return;
                }
                if (!UpgradeData.pending.isEmpty()) {
                    Log.i(this.tag, this + "" + this.listener);
                    Iterator iterator = UpgradeData.pending.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        Long count = UpgradeData.counts.get(entry.getKey());
                        long current = 0L;
                        if (count != null) {
                            current = count;
                        }
                        UpgradeData.counts.put(entry.getKey(), current + 1L);
                    }

                    iterator = UpgradeData.counts.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        // Ages are compared with strict greater-than, so a key is handled on its
                        // 11th pass, about 11 seconds after it became pending.
                        if (((Number)entry.getValue()).longValue() > sendLimit) {
                            // Ages can remain for keys already removed from pending; this null
                            // check keeps those keys from being resent.
                            if (UpgradeData.pending.get(entry.getKey()) != null) {
                                if (UpgradeData.notifyPending.get(entry.getKey()) != null) {
                                    Message message = Message.obtain();
                                    message.what = 3;
                                    Handler handler = MessageHub.handler;
                                    if (handler != null) {
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    listener.forwardData(((Number)entry.getKey()).byteValue(), UpgradeData.pending.get(entry.getKey()));
                                }

                                // The first resend of a key records 1 and later resends add 1.
                                // Once the stored value reaches 3, that is from the fourth resend
                                // on, every further resend also calls onTimeout.
                                if (!resendCounts.containsKey(entry.getKey())) {
                                    resendCounts.put(entry.getKey(), 1L);
                                } else {
                                    if (((Number)resendCounts.get(entry.getKey())).longValue() >= retryLimit) {
                                        this.listener.onTimeout();
                                    }
                                    resendCounts.put(entry.getKey(), (((Number)resendCounts.get(entry.getKey())).longValue() + 1L));
                                }

                                // Resetting the age restarts the 11-pass wait before the next
                                // resend of this key.
                                UpgradeData.counts.put(entry.getKey(), 0L);
                            }
                        }
                    }
                } else {
                    // With nothing pending both tables are emptied, so keys added later get fresh
                    // ages and a fresh retry budget.
                    ConcurrentHashMap counts = UpgradeData.counts;
                    if (!counts.isEmpty()) {
                        counts.clear();
                    }

                    if (!resendCounts.isEmpty()) {
                        resendCounts.clear();
                    }
                }

                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
