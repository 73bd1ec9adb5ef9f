package com.galvozo.devicemanager;

import android.os.Handler;

/**
 * State of the incoming frame stream: the link sequence expected next (low nibble of the header)
 * and the merger that joins the frames of one message. DeviceMessageTask (kind 4 and up) does the
 * parsing; results and errors go to {@code handler} as what 0 response, 1 notification, 2 error.
 */
public final class FrameParser {
    public final Handler handler;
    public final ResponseMerger merger;
    public byte frameSeq;

    public FrameParser(Handler handler) {
        this.handler = handler;
        this.merger = new ResponseMerger(handler);
    }

    public void reset() {
        frameSeq = 0;
        merger.reset();
    }
}
