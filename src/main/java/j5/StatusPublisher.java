/*
 * Delivers a status event by handing hub.post a call to onStatus for each StatusSubscriber of the
 * hub. Only the event's status is passed on; its device and type are not.
 */
package j5;

import h5.StatusEvent;
import k5.StatusSubscriber;
import w4.EventHub;

/**
 * Publishes Bluetooth statuses to the status subscribers of its hub.
 */
public final class StatusPublisher {
    public final int type;
    public EventHub hub;

    public StatusPublisher(int type) {
        this.type = type;
    }

    public void publish(StatusEvent event) {
        EventHub eventHub = this.hub;
        // hub is assigned after construction, and events published before then are dropped.
        if (eventHub == null) {
            return;
        }
        for (Object subscriber : eventHub.subscribers) {
            if (subscriber instanceof StatusSubscriber) {
                eventHub.post(() -> ((StatusSubscriber) subscriber).onStatus(event.status));
            }
        }
    }
}
