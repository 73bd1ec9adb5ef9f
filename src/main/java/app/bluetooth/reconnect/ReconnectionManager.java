package app.bluetooth.reconnect;

import android.bluetooth.BluetoothAdapter;
import android.support.v4.media.WorkHolder;

import androidx.appcompat.widget.a4_2;

import h5.StatusEvent;
import app.callback.CallbackDispatcher;
import j5.StatusPublisher;
import app.shared.MiscUtils;
import app.shared.TaggedDelegate;
import u4.BluetoothStatus;
import u4.ConnectionState;
import w4.EventHub;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Concrete manager with three one-shot timers (reconnect, timeout check, retry) and a publisher
 * for the final timeout event.
 */
public final class ReconnectionManager extends BaseReconnectionManager {

	// Reconnect task and timer
	public final ReconnectRunnable reconnectTask;
	public final androidx.recyclerview.widget.h_2 reconnectTimer;

	// Connection timeout task and timer
	public final ReconnectRunnable timeoutTask;
	public final androidx.recyclerview.widget.h_2 timeoutTimer;

	// Retry task and timer
	public final ReconnectRunnable retryTask;
	public final androidx.recyclerview.widget.h_2 retryTimer;

	public final StatusPublisher statusBus;

	public ReconnectionManager(CallbackDispatcher service, EventHub bus, TaggedDelegate transport, BluetoothAdapter adapter) {
		super(service, bus, transport, adapter);
		// Tasks
		reconnectTask = new ReconnectRunnable(this, 0);
		// scheduleTask and cancelTask use each timer's c flag as armed and its b field as the
		// scheduled task id.
		reconnectTimer = new androidx.recyclerview.widget.h_2(1);
		timeoutTask = new ReconnectRunnable(this, 1);
		timeoutTimer = new androidx.recyclerview.widget.h_2(1);
		retryTask = new ReconnectRunnable(this, 2);
		retryTimer = new androidx.recyclerview.widget.h_2(1);
		// Bus
		statusBus = new StatusPublisher(1);
		// Registered on the bus so the RECONNECTION_TIME_OUT event reaches subscribers.
		bus.addPublisher(statusBus);
	}

	@Override public final void onConnected() {
		a4_2 state = this.state;
		// Full stop only when b is set and neither d nor g; if d is set, only an armed reconnect
		// timer is cancelled.
		if (((AtomicBoolean) state.b).get() && !((AtomicBoolean) state.d).get() && !((AtomicBoolean) state.g).get()) {
			// Stop reconnecting when connected
			((AtomicBoolean) state.b).getAndSet(false);
			cancelTask(reconnectTimer, true);
			cancelTask(retryTimer, true);
			cancelTask(timeoutTimer, true);
		} else if (((AtomicBoolean) state.d).get())
			cancelTask(reconnectTimer, false);
	}

	// Entry point: schedules the reconnection tasks when all conditions are met
	public final void startReconnection() {
		a4_2 state = this.state;
		// Already connected, so this is handled as a connection and nothing is scheduled.
		if (((AtomicReference<ConnectionState>) state.h).get() == ConnectionState.CONNECTED) {
			onConnected();
			return;
		}
		if (!((AtomicBoolean) state.f).get() || !((AtomicBoolean) state.b).get() || !((AtomicBoolean) state.e).get()) {
			return;
		}
		// c blocks scheduling even when the other flags allow it.
		if (((AtomicBoolean) state.c).get()) {
			return;
		}
		// With d set and the reconnect timer not yet armed, the check runs after 2000 ms and
		// reconnection gives up at 40000 ms. Otherwise the check runs after 100 ms; without d,
		// retry fires after 4000 ms.
		long minReconnectRate = 40000L;
		long timeoutDelay = 100L;
		if (((AtomicBoolean) state.d).get()) {
			// Cancel retry and schedule reconnect
			cancelTask(retryTimer, false);
			// Read before scheduleTask arms the timer; afterwards the flag is always true and the
			// delay would stay 100 ms.
			if (!((AtomicBoolean) reconnectTimer.c).get())
				timeoutDelay = 2000L;
			scheduleTask(reconnectTask, reconnectTimer, minReconnectRate);
		} else {
			scheduleTask(retryTask, retryTimer, 4000L);
		}
		// Check connection status in a while
		scheduleTask(timeoutTask, timeoutTimer, timeoutDelay);
	}

	/**
	 * Clears b and force-cancels all three timers, even those whose flags are already cleared,
	 * then publishes the timeout.
	 */
	public final void onReconnectionTimeout() {
		((AtomicBoolean) state.b).getAndSet(false);
		cancelTask(reconnectTimer, true);
		cancelTask(retryTimer, true);
		cancelTask(timeoutTimer, true);
		WorkHolder bond = (WorkHolder) transport.target;
		MiscUtils.requireNull(bond.listener);
		// Dispatch the final reconnection timeout event
		statusBus.publish(new StatusEvent(null, 1, BluetoothStatus.RECONNECTION_TIME_OUT));
	}

}
