package com.galvozo.devicemanager;

import android.os.Handler;

import java.io.ByteArrayOutputStream;

/**
 * Joins the frames of one message: cmd, cmdType and frame count are taken from its first frame
 * (index 0); {@code frameSeq} is the index expected next. {@code totalFrames} is null between
 * messages.
 */
public final class ResponseMerger {
    public final Handler handler;
    public final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    public Integer totalFrames;
    public byte cmd;
    public byte cmdType;
    public int frameSeq;

    public ResponseMerger(Handler handler) {
        this.handler = handler;
    }

    public void reset() {
        totalFrames = null;
        cmd = 0;
        cmdType = 0;
        frameSeq = 0;
        outputStream.reset();
    }
}
