package ota.upgrade;

import connection.OtaLink;

/**
 * Joins the OTA state machine to one link: frames of the current state go out through dispatch,
 * replies of the link reach the current state (see OtaLink.onReceive).
 */
public abstract class ModeHandle {
    public final OtaLink receiver;
    // The state that receives the replies, set in UpgradeState.attachContext
    public UpgradeState state;

    public ModeHandle(OtaLink receiver) {
        this.receiver = receiver;
        if (receiver != null) {
            receiver.handle = this;
        }
    }

    public abstract void dispatch(byte[] data);
}
