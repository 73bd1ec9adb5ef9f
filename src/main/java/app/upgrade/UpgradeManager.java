package app.upgrade;

import android.util.Log;

import androidx.appcompat.widget.v_2;

import com.google.android.material.textfield.FrameErrorLogger;

import holder.ObjectHolder;

import app.events.EventDispatcher;
import app.upgradeevents.EventBus;
import app.upgradeevents.ProgressEvent;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.bluetooth.reconnect.StatusListener;
import app.bluetooth.reconnect.VoiceFeatureProvider;

import upgrade.UpgradeProgress;
import upgrade.UpgradeState;

import app.log.LogController;

import app.statemachine.StateMachine;

import app.connection.ConnectionListener;

import core.FragmentHelper;

import source.DataSource;

import w4.EventHub;

/**
 * Owns the upgrade event bus and state machine, and reports each state change as a progress event.
 */
public final class UpgradeManager {

    public final EventBus eventBus;
    public final StateMachine stateMachine;
    public final ConcurrentLinkedQueue queue;
    public final AtomicBoolean started;
    public UpgradeState currentState;
    // Session of the upgrade client: its flags, its hub (owner = the session's UpgradeHelper) and
    // its task manager
    public final Object flags;
    public final Object hub;
    public final Object helper;

    public UpgradeManager(DataSource source) {
        this.eventBus = new EventBus(6);
        this.currentState = null;
        this.queue = new ConcurrentLinkedQueue();
        this.started = new AtomicBoolean(false);
        new AtomicInteger(254);
        new AtomicInteger(254);
        EventHub sessionHub = new EventHub();
        sessionHub.manager = this;
        UpgradeHelper upgradeHelper = new UpgradeHelper(sessionHub);
        this.hub = sessionHub;
        this.helper = new FragmentHelper(1);
        StatusListener statusListener = new StatusListener(4, upgradeHelper);
        ObjectHolder objectHolder = new ObjectHolder(1, this);
        VoiceFeatureProvider voiceFeatureProvider = new VoiceFeatureProvider(1, this);
        ConnectionListener connectionListener = new ConnectionListener(1, this);
        StateMachine innerMachine = new StateMachine(4, this);
        FrameErrorLogger textfieldHelper = new FrameErrorLogger(4);
        this.stateMachine = new StateMachine(innerMachine, textfieldHelper);
        this.stateMachine.setEventBus(eventBus);
         this.stateMachine.addListener(statusListener);
        this.stateMachine.addListener(objectHolder);
        this.stateMachine.addListener(voiceFeatureProvider);
        this.stateMachine.addListener(connectionListener);
        this.flags = ((LogController) this.stateMachine.logger).delegate;
         ((AtomicBoolean) ((v_2) ((LogController) this.stateMachine.logger).delegate).f).set(false);
        Log.i("UpgradeManager", "Debug logs are now deactivated.");
    }

    /**
     * States are compared by reference, so setting the same state again sends no event. A null
     * state after a set one counts as a change and reports 100.
     */
    public final void setState(UpgradeState newState) {
        if (newState != this.currentState) {
            this.currentState = newState;
            double progress;
            // These four in-progress states report 0. Every other state reports 100.
            if (newState == UpgradeState.UPLOAD || newState == UpgradeState.INITIALISATION || newState == UpgradeState.REBOOT || newState == UpgradeState.RECONNECTING) {
                progress = (double) 0L;
            } else {
                progress = (double) 100L;
            }
            UpgradeProgress pro = new UpgradeProgress(2, newState, progress, 0);
            EventDispatcher firmwareEventBus = this.eventBus;
            firmwareEventBus.dispatch(new ProgressEvent(1, pro));
        }
    }
}
