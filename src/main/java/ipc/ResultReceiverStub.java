/*
 * Accepts IResultReceiver calls over Binder and passes each result code and optional Bundle to a
 * local ResultReceiver.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;
import android.support.v4.os.ResultReceiver;

/**
 * Binder end of IResultReceiver. Every accepted call is forwarded to receiver.send.
 */
public final class ResultReceiverStub extends Binder implements IResultReceiver {

	public static final int TRANSACTION_CODE = 0;

	public final ResultReceiver receiver;

	public ResultReceiverStub(ResultReceiver receiver) {
		this.receiver = receiver;
		// Registering the descriptor lets queryLocalInterface return this object to callers in the
		// same process.
		attachInterface(this, "android.support.v4.os.IResultReceiver");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		return handleTransaction(code, data, reply, flags);
	}

	public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
	  throws RemoteException {
		// enforceInterface throws SecurityException if a call transaction's data does not start
		// with this descriptor.
		if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
			data.enforceInterface("android.support.v4.os.IResultReceiver");
		}
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString("android.support.v4.os.IResultReceiver");
				return true;
			}
			case FIRST_CALL_TRANSACTION: {
				// The parcel holds the result code, then an int flag where 0 means no Bundle
				// follows. Left-to-right argument evaluation keeps the reads in that order.
				send(data.readInt(), data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
				return true;
			}
		}
		// Other codes, such as ping or dump, get Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	@Override
	public void send(int resultCode, Bundle resultData) {
		this.receiver.send(resultCode, resultData);
	}
}
