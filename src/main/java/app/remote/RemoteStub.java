/*
 * Base Binder stub: it attaches itself under the given descriptor, answers asBinder with itself,
 * and routes incoming transactions to dispatchRequest, which subclasses override because the
 * default handles nothing.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    /**
     * 分发请求并为指定的转换码执行相应的服务方法。
     *
     * @param code  操作的转换码。
     * @param data  包含调用方法参数的传入 Parcel。
     * @param reply 如果有返回值，则回传给调用方的 Parcel。
     * @return 如果成功分发或处理了请求，则返回 true，否则返回 false。
     */
    public boolean dispatchRequest(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Call codes up to LAST_CALL_TRANSACTION must carry this stub's descriptor, which
        // enforceInterface checks. Higher system codes go to Binder's own handling first and reach
        // dispatchRequest only when it declines them.
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
        } else {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        }
        return dispatchRequest(code, data, reply);
    }

}
