/*
 * Client-side binder proxy for IObjectWrapper, giving BaseProxy the remote binder and the
 * interface descriptor string.
 */
package wrapper;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

import binder.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements IObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
    }
}
