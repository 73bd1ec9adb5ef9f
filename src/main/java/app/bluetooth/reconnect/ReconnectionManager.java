package app.bluetooth.reconnect;

import android.bluetooth.BluetoothAdapter;
import android.support.v4.media.WorkHolder;

import androidx.appcompat.widget.ReconnectionState;

import h5.StatusEvent;
import app.callback.CallbackDispatcher;
import j5.StatusPublisher;
import app.shared.MiscUtils;
import app.shared.TaggedDelegate;
import u4.BluetoothStatus;
import u4.ConnectionState;
import w4.EventHub;

/**
 * Concrete manager with three one-shot timers (reconnect, timeout check, retry) and a publisher
 * for the final timeout event.
 */
public final class ReconnectionManager extends BaseReconnectionManager {

	// Reconnect task and timer
	public final ReconnectRunnable reconnectTask;
	public final androidx.recyclerview.widget.ReconnectTimer reconnectTimer;

	// Connection timeout task and timer
	public final ReconnectRunnable timeoutTask;
	public final androidx.recyclerview.widget.ReconnectTimer timeoutTimer;

	// Retry task and timer
	public final ReconnectRunnable retryTask;
	public final androidx.recyclerview.widget.ReconnectTimer retryTimer;

	public final StatusPublisher statusBus;

	public ReconnectionManager(CallbackDispatcher service, EventHub bus, TaggedDelegate transport, BluetoothAdapter adapter) {
		super(service, bus, transport, adapter);
		// Tasks
		reconnectTask = new ReconnectRunnable(this, 0);
		// scheduleTask and cancelTask use each timer's armed flag and its taskId field as the
		// scheduled task id.
		reconnectTimer = new androidx.recyclerview.widget.ReconnectTimer(1);
		timeoutTask = new ReconnectRunnable(this, 1);
		timeoutTimer = new androidx.recyclerview.widget.ReconnectTimer(1);
		retryTask = new ReconnectRunnable(this, 2);
		retryTimer = new androidx.recyclerview.widget.ReconnectTimer(1);
		// Bus
		statusBus = new StatusPublisher(1);
		// Registered on the bus so the RECONNECTION_TIME_OUT event reaches subscribers.
		bus.addPublisher(statusBus);
	}

	@Override public final void onConnected() {
		// Full stop only when reconnectionWanted is set and neither afterUpgradeReboot nor userDisconnected; if afterUpgradeReboot is set, only an armed reconnect
		// timer is cancelled.
		if (state.reconnectionWanted.get() && !state.afterUpgradeReboot.get() && !state.userDisconnected.get()) {
			// Stop reconnecting when connected
			state.reconnectionWanted.getAndSet(false);
			cancelTask(reconnectTimer, true);
			cancelTask(retryTimer, true);
			cancelTask(timeoutTimer, true);
		} else if (state.afterUpgradeReboot.get())
			cancelTask(reconnectTimer, false);
	}

	// Entry point: schedules the reconnection tasks when all conditions are met
	public final void startReconnection() {
		// Already connected, so this is handled as a connection and nothing is scheduled.
		if (state.linkState.get() == ConnectionState.CONNECTED) {
			onConnected();
			return;
		}
		if (!state.hasDevice.get() || !state.reconnectionWanted.get() || !state.bluetoothOn.get()) {
			return;
		}
		// reconnectionBlocked blocks scheduling even when the other flags allow it.
		if (state.reconnectionBlocked.get()) {
			return;
		}
		// With afterUpgradeReboot set and the reconnect timer not yet armed, the check runs after 2000 ms and
		// reconnection gives up at 40000 ms. Otherwise the check runs after 100 ms; without afterUpgradeReboot,
		// retry fires after 4000 ms.
		long minReconnectRate = 40000L;
		long timeoutDelay = 100L;
		if (state.afterUpgradeReboot.get()) {
			// Cancel retry and schedule reconnect
			cancelTask(retryTimer, false);
			// Read before scheduleTask arms the timer; afterwards the flag is always true and the
			// delay would stay 100 ms.
			if (!reconnectTimer.armed.get())
				timeoutDelay = 2000L;
			scheduleTask(reconnectTask, reconnectTimer, minReconnectRate);
		} else {
			scheduleTask(retryTask, retryTimer, 4000L);
		}
		// Check connection status in a while
		scheduleTask(timeoutTask, timeoutTimer, timeoutDelay);
	}

	/**
	 * Clears reconnectionWanted and force-cancels all three timers, even those whose flags are already cleared,
	 * then publishes the timeout.
	 */
	public final void onReconnectionTimeout() {
		state.reconnectionWanted.getAndSet(false);
		cancelTask(reconnectTimer, true);
		cancelTask(retryTimer, true);
		cancelTask(timeoutTimer, true);
		MiscUtils.requireNull(((WorkHolder) transport.target).listener);
		// Dispatch the final reconnection timeout event
		statusBus.publish(new StatusEvent(null, 1, BluetoothStatus.RECONNECTION_TIME_OUT));
	}

}
