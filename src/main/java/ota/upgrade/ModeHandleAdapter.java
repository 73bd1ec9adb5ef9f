/*
 * Routes outgoing bytes to one of two transport types chosen by a mode number fixed at
 * construction. Mode 0 writes through a BleTransport, and any other mode dispatches through an
 * SppLink.
 */
package ota.upgrade;

import app.crash.BleTransport;
import connection.OtaLink;
import response.SppLink;
import kotlin.jvm.internal.Intrinsics;

public final class ModeHandleAdapter extends ModeHandle {

    public final int mode;

    @Override
    public final void dispatch(byte[] data) {
        // If the link held by the superclass is not the type the mode expects, the cast yields
        // null and the bytes are dropped without error.
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(data, "data");
                OtaLink link = this.link;
                BleTransport transport = (BleTransport) (link instanceof BleTransport ? link : null);
                if (transport != null) {
                    transport.writeData(data);
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(data, "data");
                OtaLink link = this.link;
                SppLink sppLink = (SppLink) (link instanceof SppLink ? link : null);
                if (sppLink != null) {
                    sppLink.dispatch(data);
                }
            }
        }
    }

    public ModeHandleAdapter(OtaLink link, int mode) {
        super(link);
        this.mode = mode;
    }
}
