package binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client end of a remote binder interface: keeps the remote binder and the interface token that
 * every call must carry.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public BaseProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
