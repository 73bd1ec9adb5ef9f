/*
 * Runs one deferred job chosen by kind: deleting a block record, handing a notification, device
 * info or request timeout to a callback, or, for any other kind, parsing a byte array of device
 * frames. Parsing walks the buffer frame by frame and checks each header's 4-bit sequence against
 * the FrameParser's expected value. It feeds payloads into the parser's ResponseMerger, which
 * collects multi-frame messages across calls. Finished messages go to the handler as what 1
 * (Notification) or what 0 (Response), and problems are reported as what 2 with a code in arg1.
 */
package com.galvozo.devicemanager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.shared.MiscUtils;
import com.galvozo.devicemanager.cmd.Notification;
import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.Response;
import com.galvozo.utils.ParserUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Locale;

public final class DeviceMessageTask implements Runnable {
    public final Object payload;
    public final Object target;
    /**
     * Selects the branch in run and decides how target and payload are cast, so a mismatched
     * pairing fails with ClassCastException.
     */
    public final int kind;

    public DeviceMessageTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ABBlockDb) this.target).blockRecordDao().deleteBlockRecord((String) this.payload);
                return;
            case 1:
                ((DeviceCommManager.NotificationCallback) this.target).onReceiveNotification(this.payload);
                return;
            case 2:
                ((DeviceCommManager.DeviceInfoCallback) this.target).onReceiveInfo(this.payload);
                return;
            case 3:
                ((DeviceCommManager.RequestCallback) this.target).onTimeout((Request) this.payload);
                return;
            default:
                // Any kind other than 0 to 3 needs a FrameParser target and a byte[] payload;
                // state carried between calls lives in the parser and its merger.
                FrameParser parser = (FrameParser) this.target;
                ByteBuffer buffer = ByteBuffer.wrap((byte[]) this.payload);
                // Frame layout: header, cmd, cmdType, packed (total, seq), payload length, payload
                do {
                    // A short remainder, including an empty array on the first pass, reports code
                    // 1 and drops the rest of the buffer.
                    if (buffer.remaining() < DeviceCommManager.FRAME_HEADER_SIZE) {
                        Log.w("i", "The length of received data is too short, " + buffer.remaining());
                        Message msg = parser.handler.obtainMessage(2);
                        msg.arg1 = 1;
                        parser.handler.sendMessage(msg);
                        return;
                    }
                    byte header = buffer.get();
                    byte frameSeq = (byte) (header & 0xf);
                    ParserUtils.getBitValue(header, 7);
                    // A sequence mismatch is only reported with code 0, and parsing goes on with
                    // this frame.
                    if (frameSeq != parser.frameSeq) {
                        Log.w("i", "Frame seq mismatch: Expected " + parser.frameSeq + " but got " + frameSeq);
                        Message msg = parser.handler.obtainMessage(2);
                        msg.arg1 = 0;
                        parser.handler.sendMessage(msg);
                    }
                    // The expected value resyncs to the received one plus one, wrapping within 4
                    // bits, so 15 is followed by 0.
                    parser.frameSeq = (byte) ((frameSeq + 1) & 0xf);
                    byte cmd = buffer.get();
                    byte cmdType = buffer.get();
                    byte packedTotalAndNext = buffer.get();
                    byte nextFrameSeq = (byte) (packedTotalAndNext & 0xf);
                    // The high nibble holds the part count minus one and the low nibble the part
                    // index; for 0x21, total is 3 and this frame is part 1.
                    int total = (packedTotalAndNext >> 4 & 0xf) + 1;
                    // Masking reads the length as unsigned, 0 to 255.
                    int payloadLen = buffer.get() & 0xff;
                    // A truncated payload reports code 2 and ends parsing of this buffer.
                    if (buffer.remaining() < payloadLen) {
                        Log.w("i", MiscUtils.newBuilderWithIntString("The length of payload mismatch: Expected ", payloadLen, " but got ").append(buffer.remaining()).toString());
                        Message msg = parser.handler.obtainMessage(2);
                        msg.arg1 = 2;
                        parser.handler.sendMessage(msg);
                        return;
                    }
                    byte[] payload = new byte[payloadLen];
                    buffer.get(payload);
                    ResponseMerger merger = parser.merger;
                    // A non-null totalFrames means a multi-frame message is in progress, so this
                    // frame must match its cmd, cmdType and total and carry the next expected
                    // index.
                    if (merger.totalFrames != null) {
                        if (merger.cmd != cmd || merger.cmdType != cmdType || merger.totalFrames.intValue() != total) {
                            Log.w("j", "Merge response packet error (cmd, cmdType, total): " + String.format(Locale.getDefault(), "Expected (%d, %d, %d), but got (%d, %d, %d)", merger.cmd, merger.cmdType, merger.totalFrames, cmd, cmdType, total));
                            Message msg = merger.handler.obtainMessage(2);
                            msg.arg1 = 4;
                            merger.handler.sendMessage(msg);
                            // The partial message is discarded and this frame's already-consumed
                            // payload is skipped; continue jumps to the loop test, so the
                            // remaining frames are still parsed.
                            merger.reset();
                            continue;
                        } else if (merger.frameSeq != nextFrameSeq) {
                            Log.w("j", "Frame seq mismatch: Expected " + merger.frameSeq + " but got parameter " + nextFrameSeq);
                            Message msg = merger.handler.obtainMessage(2);
                            msg.arg1 = 5;
                            merger.handler.sendMessage(msg);
                            merger.reset();
                            continue;
                        }
                    } else if (nextFrameSeq != 0) {
                        Log.w("j", "Wrong seq number: Expected 0, but got " + nextFrameSeq);
                        Message msg = merger.handler.obtainMessage(2);
                        msg.arg1 = 3;
                        merger.handler.sendMessage(msg);
                        continue;
                    } else {
                        merger.totalFrames = total;
                        merger.cmd = cmd;
                        merger.cmdType = cmdType;
                        merger.frameSeq = 0;
                    }
                    merger.outputStream.write(payload, 0, payloadLen);
                    // The last part has index total minus one: with total 3 the message completes
                    // on index 2, and a single-frame message (total 1, index 0) completes at once.
                    if (nextFrameSeq == merger.totalFrames.intValue() - 1) {
                        byte[] merged = merger.outputStream.toByteArray();
                        // Only cmdType 3 and 2 are delivered; for any other type the merged bytes
                        // are dropped, though the merger is still reset.
                        if (cmdType == 3) {
                            Message msg = merger.handler.obtainMessage(1);
                            msg.obj = new Notification(cmd, merged);
                            merger.handler.sendMessage(msg);
                        } else if (cmdType == 2) {
                            Message msg = merger.handler.obtainMessage(0);
                            msg.obj = new Response(cmd, merged);
                            merger.handler.sendMessage(msg);
                        }
                        merger.reset();
                    } else {
                        // Moves the expected index forward so the next frame must carry the
                        // following part.
                        merger.frameSeq++;
                    }
                } while (buffer.remaining() != 0);
                return;
        }
    }
}
