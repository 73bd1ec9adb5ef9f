package app.upgradeevents;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

import app.events.EventDispatcher;
import j5.UpgradeEvent;
import k5.StateSubscriber;

/**
 * Event bus of the upgrade manager: events go to the listeners of the state machine that uses the
 * bus (those that subscribe to upgrade events).
 */
public final class EventBus implements EventDispatcher {
    public final int capacity;
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public EventBus(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public void dispatch(ProgressEvent event) {
        Log.d("EventBus", "event " + event.type + ": " + event.data);
        for (Object listener : listeners) {
            if (listener instanceof StateSubscriber) {
                ((StateSubscriber) listener).onUpgradeEvent(new UpgradeEvent(event.type, event.data));
            }
        }
    }
}
