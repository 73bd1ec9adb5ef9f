package ota.upgrade;

import app.crash.BleTransport;
import connection.ConnectionState;
import response.ResponseListener;
import kotlin.jvm.internal.Intrinsics;

public final class ModeHandleAdapter extends ModeHandle {

    public final int mode;

    @Override
    public final void dispatch(byte[] data) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(data, "data");
                ConnectionState receiver = this.receiver;
                BleTransport transport = (BleTransport) (receiver instanceof BleTransport ? receiver : null);
                if (transport != null) {
                    transport.writeData(data);
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(data, "data");
                ConnectionState receiver = this.receiver;
                ResponseListener listener = (ResponseListener) (receiver instanceof ResponseListener ? receiver : null);
                if (listener != null) {
                    listener.dispatch(data);
                }
            }
        }
    }

    public ModeHandleAdapter(ConnectionState adapter, int mode) {
        super(adapter);
        this.mode = mode;
    }
}
