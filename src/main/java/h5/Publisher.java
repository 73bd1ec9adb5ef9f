/*
 * Delivers each upgrade event by walking the hub's subscribers and handing hub.post a call to
 * onUpgradeEvent for every StateSubscriber; other subscribers are skipped.
 */
package h5;

import j5.UpgradeEvent;
import k5.StateSubscriber;
import w4.EventHub;

/**
 * Publishes upgrade events to the upgrade subscribers of its hub.
 */
public final class Publisher {
    public final EventHub hub;

    public Publisher(EventHub hub) {
        this.hub = hub;
    }

    public void publish(UpgradeEvent event) {
        for (Object subscriber : hub.subscribers) {
            if (subscriber instanceof StateSubscriber) {
                hub.post(() -> ((StateSubscriber) subscriber).onUpgradeEvent(event));
            }
        }
    }
}
