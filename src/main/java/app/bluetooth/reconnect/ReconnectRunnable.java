package app.bluetooth.reconnect;

import android.support.v4.media.WorkHolder;

import androidx.appcompat.widget.a4_2;

import app.shared.MiscUtils;

import u4.BluetoothStatus;
import u4.ConnectionState;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One runnable serves three timers: type 0 is the reconnect timer, 1 the timeout check, and any
 * other value the retry timer.
 */
public final class ReconnectRunnable implements Runnable {

	public final int type;
	public final ReconnectionManager manager;

	public ReconnectRunnable(ReconnectionManager manager, int type) {
		this.manager = manager;
		this.type = type;
	}

	@Override public void run() {
		switch (type) {
			case 0: // Reconnect
				((AtomicBoolean) manager.reconnectTimer.c).set(false);
				// The flag was cleared just above, so scheduleTask can arm this timer again.
				manager.onReconnectionTimeout();
				break;
			case 1: // Timeout
				((AtomicBoolean) manager.timeoutTimer.c).set(false);
				a4_2 state = manager.state;
				// If not connected, DEVICE_NOT_FOUND is reported only under the same flag
				// conditions that startReconnection requires.
				if (((AtomicReference<ConnectionState>) state.h).get() ==
						ConnectionState.CONNECTED) {
					manager.onConnected();
				} else if (((AtomicBoolean) state.f).get() && ((AtomicBoolean) state.b).get() && ((AtomicBoolean) state.e).get() && !((AtomicBoolean) state.c).get()) {
					WorkHolder bond = (WorkHolder) manager.transport.target;
					MiscUtils.requireNull(bond.listener);
					manager.onBluetoothStatus(BluetoothStatus.DEVICE_NOT_FOUND);
				}
				break;
			default: // Retry
				((AtomicBoolean) manager.retryTimer.c).set(false);
				manager.onReconnectionTimeout();
				break;
		}
	}
}
