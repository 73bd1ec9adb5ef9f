/*
 * One runnable per reconnection timer; type selects which timer's armed flag is cleared and what
 * runs when that timer's delay ends.
 */
package app.bluetooth.reconnect;

import android.support.v4.media.WorkHolder;

import androidx.appcompat.widget.ReconnectionState;

import app.shared.MiscUtils;

import u4.BluetoothStatus;
import u4.ConnectionState;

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
				manager.reconnectTimer.armed.set(false);
				manager.onReconnectionTimeout();
				break;
			case 1: // Timeout
				manager.timeoutTimer.armed.set(false);
				// The timeout check re-reads the state. If the link is up, it stops through
				// onConnected. If the conditions startReconnection requires still hold, it reports
				// DEVICE_NOT_FOUND through onBluetoothStatus.
				ReconnectionState state = manager.state;
				if (state.linkState.get() ==
						ConnectionState.CONNECTED) {
					manager.onConnected();
				} else if (state.hasDevice.get() && state.reconnectionWanted.get() && state.bluetoothOn.get() && !state.reconnectionBlocked.get()) {
					MiscUtils.requireNull(((WorkHolder) manager.transport.target).listener);
					manager.onBluetoothStatus(BluetoothStatus.DEVICE_NOT_FOUND);
				}
				break;
			// Covers type 2 and any other value.
			default: // Retry
				manager.retryTimer.armed.set(false);
				manager.onReconnectionTimeout();
				break;
		}
	}
}
