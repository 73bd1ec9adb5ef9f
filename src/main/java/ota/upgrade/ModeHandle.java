package ota.upgrade;

import connection.OtaLink;

/**
 * Joins the OTA state machine to one link: frames of the current state go out through dispatch,
 * replies of the link reach the current state (see OtaLink.onReceive).
 */
public abstract class ModeHandle {
    public final OtaLink link;
    // The state that receives the replies, set in UpgradeState.attachContext
    public UpgradeState state;

    public ModeHandle(OtaLink link) {
        this.link = link;
        if (link != null) {
            link.handle = this;
        }
    }

    public abstract void dispatch(byte[] data);
}
