package app.upgrade;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import h5.Publisher;
import j5.UpgradeEvent;
import upgrade.UpgradeProgress;
import upgrade.UpgradeState;
import w4.EventHub;

/**
 * Upgrade of one session of the upgrade client: its state, the commands queued to send, whether
 * one is on its way (busy), and the events it publishes on the session's hub (session.manager =
 * the session's UpgradeManager).
 */
public final class UpgradeHelper {
    public final EventHub session;
    public final Publisher publisher;
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    public final AtomicBoolean busy = new AtomicBoolean(false);
    public UpgradeState state;

    public UpgradeHelper(EventHub session) {
        this.session = session;
        this.publisher = new Publisher(session);
        session.owner = this;
    }

    // A new state is published as progress: 0 while it runs, 100 once it is over
    public void setState(UpgradeState newState) {
        if (newState != this.state) {
            this.state = newState;
            boolean running = newState == UpgradeState.UPLOAD || newState == UpgradeState.INITIALISATION
                    || newState == UpgradeState.REBOOT || newState == UpgradeState.RECONNECTING;
            publisher.publish(new UpgradeEvent(1, new UpgradeProgress(2, newState, running ? 0 : 100, 0)));
        }
    }
}
