package ota.upgrade;

import app.crash.BleTransport;
import device.ConnectionState;
import device.UpgradeReceiver;
import response.ResponseListener;
import support.AppHelper;

public final class ModeHandleAdapter extends ModeHandle {

    public final int mode;

    @Override
    public final void dispatch(byte[] data) {
        switch (this.mode) {
            case 0: {
                AppHelper.checkNotNullParameter(data, "data");
                UpgradeReceiver receiver = this.receiver;
                BleTransport transport = (BleTransport) (receiver instanceof BleTransport ? receiver : null);
                if (transport != null) {
                    transport.writeData(data);
                }
                break;
            }
            default: {
                AppHelper.checkNotNullParameter(data, "data");
                UpgradeReceiver receiver = this.receiver;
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
