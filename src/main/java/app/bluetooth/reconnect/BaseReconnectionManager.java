/*
 * Tracks Bluetooth reconnection state and runs reconnection timers on a shared task scheduler. The
 * constructor creates the state, subscribes five subscribers to the event hub, each holding this
 * manager, and seeds bluetoothOn from the adapter. onBluetoothStatus sends ordinal 3 to the
 * subclass's onConnected, ignores a fixed set of ordinals and logs the rest. scheduleTask and
 * cancelTask work as a pair through a timer's armed flag and its taskId.
 */
package app.bluetooth.reconnect;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import androidx.appcompat.widget.ReconnectionState;

import core.TaskScheduler;
import app.callback.CallbackDispatcher;
import m5.ScheduledTask;
import app.shared.TaggedDelegate;
import u4.BluetoothStatus;
import w4.EventHub;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks the reconnection state and schedules or cancels the reconnection tasks.
 */
public abstract class BaseReconnectionManager {

	public final CallbackDispatcher service;
	public final TaggedDelegate transport;
	public final ReconnectionState state;

	/**
	 * A null adapter counts as disabled, which leaves state.bluetoothOn false so startReconnection schedules
	 * nothing.
	 */
	public BaseReconnectionManager(CallbackDispatcher service, EventHub bus, TaggedDelegate transport, BluetoothAdapter adapter) {
		this.state = new ReconnectionState();
		// Voice UI
		final VoiceFeatureProvider voiceProvider = new VoiceFeatureProvider(0, this);
		// Upgrade
		UpgradeFeatureProvider upgradeProvider = new UpgradeFeatureProvider(this);
		// Bluetooth
		StatusListener statusListener = new StatusListener(0, this);
		BluetoothFeatureProvider bluetoothProvider = new BluetoothFeatureProvider(this);
		StatusCallbackHolder callbackHolder = new StatusCallbackHolder(0, this);
		this.service = service;
		this.transport = transport;
		// Setup bus
		bus.addSubscriber(callbackHolder);
		bus.addSubscriber(bluetoothProvider);
		bus.addSubscriber(statusListener);
		bus.addSubscriber(upgradeProvider);
		bus.addSubscriber(voiceProvider);
		// Initial state
		boolean isAdapterOn = adapter != null && adapter.isEnabled();
		state.bluetoothOn.set(isAdapterOn);
	}

	/* Bluetooth Events */

	/**
	 * Handle Bluetooth status
	 */
	public final void onBluetoothStatus(BluetoothStatus status) {
		// The switch is on the ordinal, so reordering BluetoothStatus constants changes which
		// statuses are ignored and which one triggers onConnected.
		switch (status.ordinal()) {
			case 1:
			case 2:
			case 6:
			case 7:
			case 10:
				return;
			case 3: onConnected(); return;
			// Ordinals 0, 4, 5, 8, 9 and anything above 10 land here and are only logged.
			default: Log.w("ReconnectionObserver", "[onBluetoothStatus] unexpected status: " + status);
		}
	}

	/**
	 * Handles a connected device by stopping the pending reconnection tasks.
	 */
	public abstract void onConnected();

	/**
	 * compareAndSet lets only the first call schedule while the timer is armed; later calls are
	 * no-ops, so an armed timer keeps its original delay. The task is put in the scheduler's map
	 * before it is submitted, so cancelTask can find it by id.
	 */
	public final void scheduleTask(ReconnectRunnable task, androidx.recyclerview.widget.ReconnectTimer timer, long delayMillis) {
		if (timer.armed.compareAndSet(false, true)) {
			TaskScheduler scheduler = ((TaskScheduler) service.target).scheduler;
			long id = ((AtomicLong) scheduler.idSource.target).incrementAndGet();
			ScheduledTask scheduled = new ScheduledTask(scheduler, task, id);
			scheduler.tasks.put(id, scheduled);
			scheduler.executor.schedule(scheduled, delayMillis, TimeUnit.MILLISECONDS);
			timer.taskId = id;
		}
	}

	// Cancel reconnection internal timer
	public final void cancelTask(androidx.recyclerview.widget.ReconnectTimer timer, boolean force) {
		// With force set, the last stored taskId is cancelled even when the timer is not armed; if
		// that task already ran or was removed, remove returns null and nothing happens.
		if (timer.armed.compareAndSet(true, false) || force) {
			long id = timer.taskId;
			TaskScheduler scheduler = ((TaskScheduler) service.target).scheduler;
			ScheduledTask task = scheduler.tasks.remove(id);
			// The executor entry is not cancelled; only the task's active flag is cleared.
			if (task != null) task.active.set(false);
		}
	}

}
