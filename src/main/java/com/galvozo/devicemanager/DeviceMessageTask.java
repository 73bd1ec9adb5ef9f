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
    public final int kind;

    public DeviceMessageTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind picks how target and payload are cast; a mismatched pairing fails with a
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ABBlockDb db = (ABBlockDb) this.target;
                String address = (String) this.payload;
                db.blockRecordDao().deleteBlockRecord(address);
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
                FrameParser parser = (FrameParser) this.target;
                byte[] bytes = (byte[]) this.payload;
                ByteBuffer buffer = ByteBuffer.wrap(bytes);
                // Frame layout: header, cmd, cmdType, packed (total, seq), payload length, payload
                do {
                    // Five bytes is the fixed frame header; shorter input aborts the rest of the
                    // buffer with error code 1.
                    if (buffer.remaining() < DeviceCommManager.FRAME_HEADER_SIZE) {
                        Log.w("i", "The length of received data is too short, " + buffer.remaining());
                        Message msg = parser.handler.obtainMessage(2);
                        msg.arg1 = 1;
                        parser.handler.sendMessage(msg);
                        return;
                    }
                    byte header = buffer.get();
                    byte packedFrameSeqAndStart = (byte) (header & 0xf);
                    ParserUtils.getBitValue(header, 7);
                    // A mismatch is reported but the frame is still processed.
                    if (packedFrameSeqAndStart != parser.frameSeq) {
                        Log.w("i", "Frame seq mismatch: Expected " + ((int) parser.frameSeq) + " but got " + ((int) packedFrameSeqAndStart));
                        Message msg2 = parser.handler.obtainMessage(2);
                        msg2.arg1 = 0;
                        parser.handler.sendMessage(msg2);
                    }
                    // Resync to the received sequence plus one, wrapping in four bits, e.g. 15
                    // becomes 0.
                    parser.frameSeq = (byte) ((packedFrameSeqAndStart + 1) & 0xf);
                    byte cmd = buffer.get();
                    byte cmdType = buffer.get();
                    byte packedTotalAndNext = buffer.get();
                    byte nextFrameSeq = (byte) (packedTotalAndNext & 0xf);
                    // High nibble holds the frame count minus one, low nibble this frame's index:
                    // 0x21 means 3 frames, index 1.
                    int total = (packedTotalAndNext >> 4 & 0xf) + 1;
                    // Masked so lengths 128 to 255 do not go negative.
                    int payloadLen = buffer.get() & 0xff;
                    if (buffer.remaining() < payloadLen) {
                        Log.w("i", MiscUtils.newBuilderWithIntString("The length of payload mismatch: Expected ", payloadLen, " but got ").append(buffer.remaining()).toString());
                        Message msg3 = parser.handler.obtainMessage(2);
                        msg3.arg1 = 2;
                        parser.handler.sendMessage(msg3);
                        return;
                    }
                    byte[] payload = new byte[payloadLen];
                    buffer.get(payload);
                    ResponseMerger merger = parser.merger;
                    if (merger.totalFrames != null) {
                        if (merger.cmd != cmd || merger.cmdType != cmdType || merger.totalFrames.intValue() != total) {
                            Log.w("j", "Merge response packet error (cmd, cmdType, total): " + String.format(Locale.getDefault(), "Expected (%d, %d, %d), but got (%d, %d, %d)", Byte.valueOf(merger.cmd), Byte.valueOf(merger.cmdType), merger.totalFrames, Byte.valueOf(cmd), Byte.valueOf(cmdType), Integer.valueOf(total)));
                            Message msg4 = merger.handler.obtainMessage(2);
                            msg4.arg1 = 4;
                            merger.handler.sendMessage(msg4);
                            merger.reset();
                            // Continue jumps to the remaining-bytes check; this frame's payload
                            // was already consumed and is discarded.
                            continue;
                        } else if (merger.frameSeq != nextFrameSeq) {
                            Log.w("j", "Frame seq mismatch: Expected " + merger.frameSeq + " but got parameter " + ((int) nextFrameSeq));
                            Message msg5 = merger.handler.obtainMessage(2);
                            msg5.arg1 = 5;
                            merger.handler.sendMessage(msg5);
                            merger.reset();
                            continue;
                        }
                    } else if (nextFrameSeq != 0) {
                        Log.w("j", "Wrong seq number: Expected 0, but got " + ((int) nextFrameSeq));
                        Message msg6 = merger.handler.obtainMessage(2);
                        msg6.arg1 = 3;
                        merger.handler.sendMessage(msg6);
                        continue;
                    } else {
                        merger.totalFrames = Integer.valueOf(total);
                        merger.cmd = cmd;
                        merger.cmdType = cmdType;
                        merger.frameSeq = 0;
                    }
                    merger.outputStream.write(payload, 0, payloadLen);
                    // The last frame has index total minus one, so a single-frame message
                    // completes at once.
                    if (nextFrameSeq == merger.totalFrames.intValue() - 1) {
                        byte[] bytes2 = merger.outputStream.toByteArray();
                        // Message what 1 carries notifications, 0 responses, 2 errors; other
                        // cmdType values are merged and then dropped.
                        if (cmdType == 3) {
                            Notification noti = new Notification(cmd, bytes2);
                            Message msg7 = merger.handler.obtainMessage(1);
                            msg7.obj = noti;
                            merger.handler.sendMessage(msg7);
                        } else if (cmdType == 2) {
                            Response resp = new Response(cmd, bytes2);
                            Message msg8 = merger.handler.obtainMessage(0);
                            msg8.obj = resp;
                            merger.handler.sendMessage(msg8);
                        }
                        // Reset after every completed message, so the next frame must start at
                        // index 0 again.
                        merger.reset();
                    } else {
                        merger.frameSeq++;
                    }
                } while (buffer.remaining() != 0);
                return;
        }
    }
}
