/*
 * Builds one upgrade session and reports its state changes as progress events. The constructor
 * wires an event bus, a session hub that points back to this manager, and a task scheduler. It
 * also builds a state machine that wraps an inner machine and an error logger and carries four
 * listeners. The debug flags taken from that machine's logger are switched off. setState is the
 * reporting path: each real state change becomes one ProgressEvent on the bus.
 */
package app.upgrade;

import android.util.Log;

import androidx.appcompat.widget.UpgradeFlags;

import com.google.android.material.textfield.FrameErrorLogger;

import holder.ObjectHolder;

import app.upgradeevents.EventBus;
import app.upgradeevents.ProgressEvent;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bluetooth.reconnect.StatusListener;
import app.bluetooth.reconnect.VoiceFeatureProvider;

import upgrade.UpgradeProgress;
import upgrade.UpgradeState;

import app.statemachine.StateMachine;

import app.connection.ConnectionListener;

import core.TaskScheduler;

import source.DataSource;

import w4.EventHub;

public final class UpgradeManager {

    public final EventBus eventBus;
    public final StateMachine stateMachine;
    public final ConcurrentLinkedQueue queue;
    public final AtomicBoolean started;
    /**
     * Last state passed to setState, and null until the first call.
     */
    public UpgradeState currentState;
    // Session of the upgrade client: its flags, its hub (owner = the session's UpgradeHelper) and
    // its task manager
    public final UpgradeFlags flags;
    public final EventHub hub;
    public final TaskScheduler taskScheduler;

    public UpgradeManager(DataSource source) {
        this.eventBus = new EventBus(6);
        this.currentState = null;
        this.queue = new ConcurrentLinkedQueue();
        this.started = new AtomicBoolean(false);
        EventHub sessionHub = new EventHub();
        sessionHub.manager = this;
        UpgradeHelper upgradeHelper = new UpgradeHelper(sessionHub);
        this.hub = sessionHub;
        this.taskScheduler = new TaskScheduler(1);
        StatusListener statusListener = new StatusListener(4, upgradeHelper);
        ObjectHolder objectHolder = new ObjectHolder(1, this);
        VoiceFeatureProvider voiceFeatureProvider = new VoiceFeatureProvider(1, this);
        ConnectionListener connectionListener = new ConnectionListener(1, this);
        StateMachine innerMachine = new StateMachine(4, this);
        FrameErrorLogger errorHandler = new FrameErrorLogger(4);
        this.stateMachine = new StateMachine(innerMachine, errorHandler);
        this.stateMachine.setEventBus(eventBus);
        this.stateMachine.addListener(statusListener);
        this.stateMachine.addListener(objectHolder);
        this.stateMachine.addListener(voiceFeatureProvider);
        this.stateMachine.addListener(connectionListener);
        // The cast needs the logger's delegate to be an UpgradeFlags instance; any other delegate
        // throws ClassCastException here.
        this.flags = (UpgradeFlags) this.stateMachine.logger.delegate;
        this.flags.debugLogs.set(false);
        Log.i("UpgradeManager", "Debug logs are now deactivated.");
    }

    public final void setState(UpgradeState newState) {
        // Repeating the current state sends nothing. Because currentState starts null, the first
        // non-null state always produces an event.
        if (newState != this.currentState) {
            this.currentState = newState;
            double progress;
            // The four listed states report 0 and every other state reports 100. So UPLOAD gives
            // 0, and moving on to any unlisted state gives 100.
            if (newState == UpgradeState.UPLOAD || newState == UpgradeState.INITIALISATION || newState == UpgradeState.REBOOT || newState == UpgradeState.RECONNECTING) {
                progress = 0;
            } else {
                progress = 100;
            }
            UpgradeProgress upgradeProgress = new UpgradeProgress(2, newState, progress, 0);
            this.eventBus.dispatch(new ProgressEvent(1, upgradeProgress));
        }
    }
}
